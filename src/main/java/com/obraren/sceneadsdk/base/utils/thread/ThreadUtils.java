/*
 * Hands a Runnable to MainThreadDispatcher to run on the main thread.
 */
package com.obraren.sceneadsdk.base.utils.thread;

import unnamed.MainThreadDispatcher;

/**
 * 切换到主线程执行
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        MainThreadDispatcher.post(runnable);
    }
}
