/*
 * Opens WebActivity with a URL and display options packed as intent extras, under the keys that
 * activity reads.
 */
package com.bririrex.app.ui.router

import android.content.Context
import android.content.Intent
import com.bririrex.app.ui.activity.WebActivity
import com.bririrex.app.ui.util.TextUtils
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object CommonKtIntents {
    @JvmStatic
    @JvmOverloads
    fun toWeb(
        context: Context,
        webUrl: String?,
        title: String = "",
        isCanGoBack: Boolean = true,
        hasTitleBar: Boolean = true,
        autoGravity: Boolean = true,
    ) {
        context.startActivity(
            Intent(context, WebActivity::class.java).apply {
                // Assigning flags replaces any earlier flags. If WebActivity is already in the
                // task, the activities above it are cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("web_url", webUrl)
                // An empty title adds no "title" extra at all.
                if (!TextUtils.isEmpty(title)) {
                    putExtra("title", title)
                }
                putExtra("isCanGoBack", isCanGoBack)
                putExtra("has_title_bar", hasTitleBar)
                putExtra("auto_gravity", autoGravity)
            }
        )
    }
}
