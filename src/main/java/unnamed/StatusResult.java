/*
 * Wraps a StateData of Object with three state codes, idle, loading and error, and an optional
 * message passed to the base class.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.StateData;

public class StatusResult extends StateData<Object> {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    public StatusResult(int state) {
        super(state);
    }

    public StatusResult(int state, Object msg) {
        super(state, msg);
    }
}
