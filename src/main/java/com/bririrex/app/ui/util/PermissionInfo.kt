/*
 * Fixed set of permission groups the app requests. Each group pairs a name and an explanation
 * string with the system permissions it covers, an icon, and whether a guide should reopen.
 * Because the class is sealed, only the objects declared here exist.
 */
package com.bririrex.app.ui.util

import android.Manifest
import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bririrex.beltetix.app.sdk.R

/**
 * desSrcId is a var, so changing it on a shared object affects every user of that object.
 */
sealed class PermissionInfo(@StringRes
                        val nameSrcId: Int, var desSrcId: Int, @JvmField
                            val permissions: List<String>, @DrawableRes
                            val iconSrcId: Int = 0, // 是否需要重新启动引导跳转
                            val reopenGuide: Boolean = true) {
    /**
     * Storage mixes permissions from different API levels and opts out of reopenGuide.
     */
    @SuppressLint("InlinedApi")
    object Storage : PermissionInfo(R.string.common_storage, R.string.common_permission_explain_storage,
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
            ),
            R.drawable.ic_permission_storage,
            false
        )

    object Location : PermissionInfo(R.string.common_location, R.string.common_permission_explain_location,
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            R.drawable.ic_permission_location
        )
}
