/*
 * Keeps one ContextCallback in a static field that every instance shares; setCallback replaces it,
 * and invokeCallback passes a context to it or does nothing while none is set.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

/**
 * 回调统一管理
 */
public class CallbackHolder {

    public static final CallbackHolder INSTANCE = new CallbackHolder();

    /**
     * Public and static, so code can also assign it directly without going through setCallback.
     */
    public static ContextCallback callback;

    public final void setCallback(@Nullable ContextCallback callback) {
        CallbackHolder.callback = callback;
    }

    public final void invokeCallback(@Nullable Context context) {
        // Reading the field once into a local means a setCallback(null) on another thread between
        // the check and the call cannot cause a NullPointerException.
        ContextCallback current = callback;
        if (current != null) {
            current.invoke(context);
        }
    }
}
