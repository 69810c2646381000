/*
 * Installs an insets listener that keeps the view's top padding equal to the status bar height.
 */
package com.bririrex.app.sdk.extentions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view's top by the status bar's height, for a screen drawn under the status bar.
 */
fun View.statusPaddingEdge() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Top padding is replaced, not added to, so repeated dispatches never stack.
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        insets
    }
    // Forces a new dispatch so the listener runs at once.
    ViewCompat.requestApplyInsets(this)
}
