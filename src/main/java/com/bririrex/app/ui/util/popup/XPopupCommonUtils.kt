package com.bririrex.app.ui.util.popup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.bririrex.app.sdk.bz.devmgr.model.Device
import com.bririrex.app.ui.util.widget.ConnectWifiFailPopupView
import com.bririrex.app.ui.widget.popup.CommonConfirmPopup
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object XPopupCommonUtils {

    /**
     * JvmOverloads gives Java callers overloads for the trailing defaults. The empty-string
     * defaults go to init unchanged.
     */
    @JvmOverloads
    @JvmStatic
    fun showConfirm(context: Context, title: String = "", content: CharSequence = "",
                    confirmBtnText: String = ""/*Sets the text of the confirmation button in the floating window.*/,
                    cancelBtnText: String = ""/*Sets the text of the cancel button in the floating window.*/,
                    onConfirmListener: () -> Unit = {}/*Listener for the confirmation button in the floating window*/,
                    onCancelListener: () -> Unit = {}/*Listener for the cancel button in the floating window*/,
                    showClose: Boolean = false, isDismissOnTouchOutside: Boolean = true) {
        val confirmPop = CommonConfirmPopup(context)
            .init(title, content, confirmBtnText, cancelBtnText, onConfirmListener, onCancelListener, showClose)
        // With destroy-on-dismiss, the popup is not reused, so each call builds a fresh
        // CommonConfirmPopup.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(isDismissOnTouchOutside)
            .isViewMode(true)
            .asCustom(confirmPop).show()
    }

    @JvmStatic
    fun showConnectWifiFailOptions(context: Context, device: Device): ConnectWifiFailPopupView {
        val connectWifiFailPopupView = ConnectWifiFailPopupView(context).init(device)
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asCustom(connectWifiFailPopupView)
            .show()
        // Returns the popup that was shown, so the caller can keep a reference to update or
        // dismiss it.
        return connectWifiFailPopupView
    }

}
