/*
 * Base for handlers that store an AppState and receive onStateChanged right after each setState.
 */
package unnamed;

/**
 * 状态处理器
 */
public abstract class StateHandler {

    AppState state;

    StateHandler() {}

    /**
     * 设置状态
     */
    public void setState(AppState newState) {
        state = newState;
        onStateChanged();
    }

    abstract void onStateChanged();

    abstract void onStop();
}
