/*
 * Picks ContentActionHandler when actionType equals one decrypted constant and
 * DefaultActionHandler for anything else; a null actionType throws NullPointerException.
 */
package unnamed;

import com.xmbranch.app.CipherUtils;

public class ActionHandlerFactory {

    public static ActionHandler createHandler(String actionType) {
        if (actionType.equals(CipherUtils.decrypt(""))) {
            return new ContentActionHandler();
        }
        return new DefaultActionHandler();
    }
}
