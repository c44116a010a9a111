/*
 * Turns text into an amount and formats amounts to a fixed number of decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的解析和格式化
 */
public class AmountUtils {

    /**
     * 文字转金额, 不是数字时为0
     */
    public static double parse(String amount) {
        try {
            // Any exception, including one from null input, yields 0.
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 保留指定位小数
     */
    public static String format(double amount, int scale) {
        // Rounds the decimal form half up, so format(2.345, 2) gives "2.35". toPlainString avoids
        // exponent notation.
        return BigDecimal.valueOf(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
