/*
 * Launch handler whose tryLaunch ignores its arguments and always returns false.
 */
package unnamed;

import android.content.Context;

public class DefaultPermissionChecker extends AbstractLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String params) {
        return false;
    }
}
