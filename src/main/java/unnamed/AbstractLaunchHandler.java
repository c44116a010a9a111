/*
 * Implements a chain of launch handlers: a handler first tries the data itself and, if it
 * declines, passes the same context and data to the next linked handler.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractLaunchHandler implements LaunchHandler {

    protected LaunchHandler nextHandler;

    /**
     * 是否解析
     */
    public abstract boolean tryLaunch(Context context, String data);

    @Override
    public boolean doLaunch(Context context, String data) {
        // Returns false only when this handler and every handler linked after it decline the data;
        // a null next handler ends the chain.
        boolean b = tryLaunch(context, data);
        if (b) {
            return true;
        }
        if (nextHandler != null) {
            return nextHandler.doLaunch(context, data);
        }
        return false;
    }

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return nextHandler;
    }

    @Override
    public void setNextLaunchHandle(LaunchHandler handler) {
        nextHandler = handler;
    }
}
