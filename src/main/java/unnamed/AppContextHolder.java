/*
 * Exposes the application Context kept in AppGlobals, plus two constant flags: enabled is true,
 * disabled is false.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {

    public static Context getContext() {
        return AppGlobals.appContext;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDisabled() {
        return false;
    }

}
