/*
 * Process-wide flags, false by default, which any caller may read or set.
 */
package com.bririrex.app.ui.util

import kotlin.jvm.JvmStatic

object AppLifecycleUtils {
    @JvmStatic
    var showPauseRecord: Boolean = false

    @JvmStatic
    var showAllowCollectDriveData: Boolean = false
}
