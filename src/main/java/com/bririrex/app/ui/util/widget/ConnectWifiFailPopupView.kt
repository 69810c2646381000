/*
 * Shows a centered popup that tells the user to join a device's Wi-Fi by hand, with the SSID and
 * password in the text and the password already copied to the clipboard. init must run before p
 * builds the content, because p reads the lateinit device. init also registers for the
 * user-cancelled connect message, which dismiss unregisters. The positive button stores a flag
 * keyed by BSSID, informs SearchDeviceActivity if it is current, and opens the system Wi-Fi
 * screen.
 */
package com.bririrex.app.ui.util.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.fennera.geely.R
import com.fennera.geely.databinding.PopupCommonConnectWifiFailBinding
import com.lxj.xpopup.core.CenterPopupView
import com.bririrex.app.VApplication
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.GlobalMsgID
import com.bririrex.app.sdk.bz.devmgr.model.Device
import com.bririrex.app.sdk.framework.IMsgObserver
import com.bririrex.app.sdk.sharedata.VParams
import com.bririrex.app.ui.activity.SearchDeviceActivity
import com.bririrex.app.ui.util.DeviceConnectUtils
import java.text.MessageFormat

/**
 * 连接wifi失败弹窗
 */
class ConnectWifiFailPopupView(context: Context) : CenterPopupView(context), IMsgObserver {


    private lateinit var device: Device

    override fun dismiss() {
        AppLib.getInstance().devMgr.unRegister(this)
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_connect_wifi_fail
    }

    fun init(device: Device): ConnectWifiFailPopupView {
        this.device = device
        // While the popup is registered, a user-cancelled connect message closes it through
        // msgArrival.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_CONNECT_USER_CANCELLED, this)
        return this
    }

    override fun msgArrival(globalMsgID: Int, msgData: Any?): Boolean {
        when (globalMsgID) {
            GlobalMsgID.DEVICE_CONNECT_USER_CANCELLED -> {
                // The dismissal runs on the current activity's UI thread, because the popup's
                // views must be touched there.
                VApplication.getApplication().curActivity.runOnUiThread { dismiss() }
            }
        }
        return false
    }

    override fun p() {
        super.p()
        val binding = PopupCommonConnectWifiFailBinding.bind(popupImplView)
        binding.tvSubContent.text =
            MessageFormat.format(context.getString(R.string.connect_wifi_to_system_ssid_pwd), device.ssid, device.wifiPwd)
        val cm =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The password is copied as soon as the content is built, before either button is pressed.
        val clipData = ClipData.newPlainText("Label", device.wifiPwd)
        cm.setPrimaryClip(clipData)
        binding.tvPos.setOnClickListener {
            dismiss()
            // The key is the BSSID plus a fixed suffix, so a BSSID of aa:bb:cc:dd:ee:ff gives
            // aa:bb:cc:dd:ee:ff_tagboolean.
            val key = String.format(
                "%s_tagboolean",
                device.bssid
            )
            VParams.putParam(key, true)
            val activity = VApplication.getApplication().curActivity
            if (activity is SearchDeviceActivity) {
                activity.saveWifiSystemConnected()
            }
            DeviceConnectUtils.tryOpenSystemWifiView(true)
        }
        binding.tvNeg.setOnClickListener {
            dismiss()
        }
    }


}
