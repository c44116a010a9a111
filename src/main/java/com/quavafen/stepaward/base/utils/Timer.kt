/*
 * Launches a coroutine in the caller's scope that counts down one second per step and runs the
 * callbacks on that scope's dispatcher.
 */
package com.quavafen.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 倒计时: 每秒回调剩余秒数, 结束时回调完成
 */
object Timer {

    /**
     * Cancelling the returned Job during a delay ends the loop, and onFinish is not called.
     */
    fun countDown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job {
        return scope.launch {
            // For seconds = 3 it calls onTick(3), onTick(2) and onTick(1), each followed by a
            // one-second delay, then onFinish about 3 s after the start; seconds <= 0 goes
            // straight to onFinish.
            for (left in seconds downTo 1) {
                onTick(left)
                delay(1000)
            }
            onFinish()
        }
    }
}
