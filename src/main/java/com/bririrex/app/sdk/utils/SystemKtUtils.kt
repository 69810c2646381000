/*
 * Ends the app from any activity: the task's screens are finished, then the process is killed.
 */
package com.bririrex.app.sdk.utils

import android.app.Activity
import android.os.Process
import kotlin.system.exitProcess

/**
 * Leaving the app.
 */
object SystemKtUtils {
    /** Closes every screen of the task and ends the process. */
    @JvmStatic
    fun exit(activity: Activity) {
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
