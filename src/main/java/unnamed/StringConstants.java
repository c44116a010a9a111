/*
 * Groups string keys into nested interfaces: common, callback, statistics and a grouped pair. Each
 * value comes from CipherUtils.decrypt, run when its interface is first initialized, so the values
 * are fixed for the process after that. Names such as KEY_PRIMARY repeat across groups and must be
 * qualified with their interface.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;

/**
 * 字符串常量配置类
 * 使用接口嵌套方式组织字符串常量
 */
public interface StringConstants {

    interface CommonStrings {
        String KEY_PRIMARY = CipherUtils.decrypt("");
    }

    interface CallbackStrings {
        String KEY_PRIMARY = CipherUtils.decrypt("");

        String KEY_SECONDARY = CipherUtils.decrypt("");

        String KEY_TERTIARY = CipherUtils.decrypt("");

        String KEY_QUATERNARY = CipherUtils.decrypt("");

        String KEY_QUINARY = CipherUtils.decrypt("");

        String KEY_SENARY = CipherUtils.decrypt("");

        String KEY_SEPTENARY = CipherUtils.decrypt("");
    }

    interface StatisticsStrings {

        String KEY_PRIMARY = CipherUtils.decrypt("");

        String KEY_SECONDARY = CipherUtils.decrypt("");
    }

    /**
     * The two inner groups reuse the names of the top-level groups but hold separate values, so
     * GroupedStrings.GroupedCommonStrings.KEY_PRIMARY is a different constant from
     * CommonStrings.KEY_PRIMARY.
     */
    interface GroupedStrings {

        interface GroupedCallbackStrings {
            String KEY_PRIMARY = CipherUtils.decrypt("");

            String KEY_SECONDARY = CipherUtils.decrypt("");
        }

        interface GroupedCommonStrings {
            String KEY_PRIMARY = CipherUtils.decrypt("");

            String KEY_SECONDARY = CipherUtils.decrypt("");

            String KEY_TERTIARY = CipherUtils.decrypt("");

            String KEY_QUATERNARY = CipherUtils.decrypt("");
        }
    }
}
