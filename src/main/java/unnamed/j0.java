package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的解析和格式化
 */
public class j0 {

    /**
     * 文字转金额, 不是数字时为0
     */
    public static double o0000Oo0(String amount) {
        return wh.oOooO00(amount);
    }

    /**
     * 保留指定位小数
     */
    public static String oooo0oO0(double amount, int scale) {
        return BigDecimal.valueOf(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
