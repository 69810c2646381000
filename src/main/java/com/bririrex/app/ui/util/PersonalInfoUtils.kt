/*
 * Caches whether any device is registered and the logged-in user, both refreshed by queryData.
 */
package com.bririrex.app.ui.util

import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.bz.usermgr.model.account.User
import kotlin.jvm.JvmStatic

object PersonalInfoUtils {
    const val TAG = "PersonalInfoUtils"

    var device = false

    var user: User? = null

    @JvmStatic
    fun queryData(): Boolean {
        try {
            device = AppLib.getInstance().devMgr.devs.isNotEmpty()
            val userMgr = AppLib.getInstance().userMgr
            // user is null when nobody is logged in. Any throwable returns false, possibly after
            // device has already been updated.
            user = if (userMgr.isLogon) userMgr.queryUser() else null
        } catch (throwable: Throwable) {
            return false
        }
        return true
    }
}
