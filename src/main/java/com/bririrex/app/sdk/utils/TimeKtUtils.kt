/*
 * getFormattedTime writes a time in the phone's zone and language; countDown drives its callbacks
 * from a Runnable that reposts itself on the main looper.
 */
package com.bririrex.app.sdk.utils

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Times as text, and a countdown on the main thread.
 */
object TimeKtUtils {

    /**
     * A new SimpleDateFormat on each call means threads never share formatter state.
     */
    @JvmStatic
    fun getFormattedTime(timeMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timeMs))

    /**
     * Calls onTick with seconds, seconds - 1, ... 1, a second apart on the main thread, then
     * onFinish with null (or with the error that stopped it).
     */
    @JvmStatic
    fun countDown(seconds: Int, onTick: (Int) -> Unit, onFinish: (Throwable?) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        // The remaining count lives in the Runnable, which reposts itself a second after each
        // tick; nothing is returned that could stop it early.
        val tick = object : Runnable {
            var left = seconds
            override fun run() {
                try {
                    if (left <= 0) {
                        onFinish(null)
                        return
                    }
                    onTick(left)
                    left--
                    handler.postDelayed(this, 1000L)
                } catch (t: Throwable) {
                    onFinish(t)
                }
            }
        }
        // The first tick runs without delay: 3 gives onTick 3 at once, then 2 and 1 a second
        // apart, then onFinish a second later.
        handler.post(tick)
    }
}
