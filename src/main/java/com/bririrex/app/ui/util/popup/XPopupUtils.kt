/*
 * Shows permission-related popups with XPopup in view mode, each destroyed on dismiss. One builds
 * an explanation popup with confirm and cancel callbacks and drag disabled. The other shows a
 * horizontally centered popup and returns its view so the caller can dismiss it later.
 */
package com.bririrex.app.ui.util.popup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.bririrex.app.ui.util.PermissionInfo
import com.bririrex.app.ui.widget.popup.MultiPermissionExplainPopup
import com.bririrex.app.ui.widget.popup.PermissionRequestingPopup

object XPopupUtils {

  fun showMultiPermissionExplain(context: Context, permissionInfoList: List<PermissionInfo>, confirmListener: () -> Unit, cancelListener: () -> Unit) {
    val multiPermissionExplainPopup = MultiPermissionExplainPopup(context).init(permissionInfoList, confirmListener, cancelListener)
    XPopup.Builder(context)
      .enableDrag(false)
      .isViewMode(true)
      .isDestroyOnDismiss(true)
      .asCustom(multiPermissionExplainPopup)
      .show()
  }

  fun showRequestingPopup(context: Context, permissionInfoList: List<PermissionInfo>): BasePopupView? {
    return if (permissionInfoList.isNotEmpty()) {
      XPopup.Builder(context)
        .isViewMode(true)
        .isCenterHorizontal(true)
        .isDestroyOnDismiss(true)
        .asCustom(PermissionRequestingPopup(context).init(permissionInfoList))
        .show()
    } else {
      // An empty list shows nothing, so callers must handle null.
      null
    }
  }

}
