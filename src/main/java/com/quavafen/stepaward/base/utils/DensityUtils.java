/*
 * Converts dp to pixels using the system display density.
 */
package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
