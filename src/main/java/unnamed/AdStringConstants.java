/*
 * Groups string constants in nested interfaces; each value is computed once by CipherUtils.decrypt
 * when its interface is first initialized.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;

/**
 * 常用字符串常量
 */
public interface AdStringConstants {

    interface CommonStrings {
        String value = CipherUtils.decrypt("");

        interface CommonStringsDetail {
            String value = CipherUtils.decrypt("");
        }
    }

    interface ExtraStrings {
        String value = CipherUtils.decrypt("");

        interface ExtraStringsDetail {
            String value = CipherUtils.decrypt("");
        }
    }
}
