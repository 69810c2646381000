/*
 * Reports whether the active network both claims internet access and has passed the system's
 * connectivity validation.
 */
package com.bririrex.app.ui.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

object NetworkKtUtils {
    /**
     * 判断网络是否连接可用
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkAvailable(context: Context): Boolean {
        // Returns false instead of failing when the connectivity service cannot be obtained.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Both capabilities are required. For example, a captive-portal Wi-Fi may have INTERNET
        // but not VALIDATED, which gives false. Null capabilities also give false.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
    }
}
