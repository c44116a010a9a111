package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 应用的Context
 */
public class qj {

    public static Context oO0oo00O() {
        return Utils.getApp();
    }
}
