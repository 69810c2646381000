/*
 * Shows which car unit a device is currently paired with and lets the user unpair it. The caller
 * must hand over the device through setParameters before the view, title or menu is built, because
 * those read mDevice without a null check. Choosing the menu action opens a confirmation dialog,
 * and confirming calls doSave. doSave sends the unbind command on a background task, resets the
 * device's pairing fields and saves them, and then marks the device disconnected. A separate
 * button opens a rebinding fragment, and it is only visible for deviceType 2.
 */
package com.bririrex.app.ui.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;

/**
 * 解除配对
 */
public class RelievePairingFragment extends AbsFragment {

    private static final String TAG = "RelievePairingFragment";

    private Device mDevice;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the two steps of one unbind task
     * share it through this field.
     */
    private WaitingDialog generalDialog;

    @Override
    protected boolean isReconnectApNeeded() {

        return false;
    }

    @Override
    public String getTitle() {
        // A car binding from pairInfo takes precedence over the iovIsBind flag when choosing the
        // title string.
        if(mDevice.params.pairInfo.isCarBind()){
            return getStrings(R.string.geely_car);
        } else {
            return getStrings(mDevice.params.iovIsBind ?
                    R.string.banma_car_machine
                    : R.string.amap_car_box);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem doneItem = menu.findItem(R.id.action_done);

        // The span covers the whole text, from 0 to its length, so the complete "done" item title
        // is drawn in black.
        SpannableString s = new SpannableString(getStrings(R.string.relieve_pairing));
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        doneItem.setTitle(s);

        // Refreshes the action bar so it picks up getTitle, which depends on the bound device.
        updateActionBarTitle();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_relieve_pairing, container, false);
        ImageView ivPairingHotspot = view.findViewById(R.id.iv_pairing_hotspot);
        ivPairingHotspot.setBackgroundResource(getPairingImage());

        TextView tvHotspotName = view.findViewById(R.id.tv_hotspot_name);
        // The hotspot name is taken from the first available source: pairInfo.deviceSsid if it is
        // not empty; otherwise mDevice.ssid when the SSID passes IOVWifiUtils.isSsidStartsWithIOV;
        // otherwise thirdDeviceSsid.
        String pairingName = "";
        if(!StringUtils.isEmpty(mDevice.params.pairInfo.deviceSsid)){
            pairingName = mDevice.params.pairInfo.deviceSsid;
        } else {
            if(IOVWifiUtils.isSsidStartsWithIOV(mDevice)){
                pairingName = mDevice.ssid;
            } else {
                pairingName = mDevice.thirdDeviceSsid;
            }
        }
        tvHotspotName.setText(MessageFormat.format(getStrings(R.string.paring_hotspot_name), pairingName));

        view.findViewById(R.id.ll_relieve_pairing).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        view.findViewById(R.id.btn_update_bind_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDevice == null) {
                    return;
                }
                AbsFragment fragment = null;
                // Type 1 maps to the IOV bind screen and type 2 to the AMap bind screen. Any other
                // type leaves fragment null, so the click does nothing.
                switch (mDevice.params.pairInfo.deviceType) {
                    case 1:
                        fragment = new SettingDeviceBindIOVFragment();
                        break;
                    case 2:
                        fragment = new SettingDeviceBindAMapFragment();
                        break;
                    default:
                        break;
                }
                // Switching only works inside DeviceSettingNewActivity, and the new fragment is
                // handed the same Device instance.
                if (fragment != null && activity instanceof DeviceSettingNewActivity) {
                    fragment.setParameters(mDevice);
                    ((DeviceSettingNewActivity) activity).switchFragmentInFragment(fragment);
                }
            }
        });
        // Although the switch above also handles type 1, the button is shown only for type 2 and
        // is GONE for every other type.
        view.findViewById(R.id.btn_update_bind_info).setVisibility(mDevice.params.pairInfo.deviceType == 2 ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When this view is torn down, the list fragment registered under the tag
        // "DevicePairListFragment", if it is still attached, is told to refresh its title.
        FragmentManager fm = getActivity() == null ? null : getActivity().getSupportFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("DevicePairListFragment");
            if (fragment != null && fragment instanceof DevicePairListFragment) {
                DevicePairListFragment devicePairListFragment = (DevicePairListFragment) fragment;
                devicePairListFragment.updateTitle();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem v) {
        if (v.getItemId() == R.id.action_done) {
            showRelievePairingDialog();
            // Handling the action only opens the confirmation dialog. The actual unbind starts
            // later, when the user confirms.
            return false;
        }
        return super.onOptionsItemSelected(v);
    }

    @Override
    public void setParameters(Object o) {
        mDevice = (Device) o;
    }

    /**
     * Types 0 and 1, and any type not listed, use the banma image. Type 2 uses the AMap image, and
     * type 32 uses the launcher icon.
     */
    private int getPairingImage(){
        int imgId = R.drawable.ic_pairing_banma;
        switch (mDevice.params.pairInfo.deviceType){
            case 0:
            case 1:
                imgId = R.drawable.ic_pairing_banma;
                break;
            case 2:
                imgId = R.drawable.ic_pairing_amap;
                break;
            case 32:
                imgId = R.drawable.ic_launcher;
                break;
            default:
                break;
        }
        return imgId;
    }

    private void showRelievePairingDialog() {
        DisplayMetrics displayMetrics = getRes().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int w;
        // The dialog width is 80% of the shorter screen side, so it is the same in either
        // orientation. For example, 1080×1920 and 1920×1080 both give (int)(1080 × 0.8) = 864
        // pixels.
        if (width > height) {
            w = (int) ((float) height * 0.8);
        } else {
            w = (int) ((float) width * 0.8);
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setViewLayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setSimpleTitleBig(R.string.dialog_title_relieve_pairing);
        // The description wording depends on the device: the car-machine wording is used when
        // iovIsBind is set or pairInfo reports a car binding, and the car-box wording otherwise.
        dialog.setSimpleDes(MessageFormat.format(getStrings(R.string.dialog_content_relieve_pairing), (mDevice.params.iovIsBind ||
                mDevice.params.pairInfo.isCarBind() ?
                getStrings(R.string.dialog_content_car_machine) :
                getStrings(R.string.dialog_content_car_box))));
        // Sets a fixed text size of 14 on the description after its text has been set.
        dialog.getSimpleDes().setTextSize(14);
        dialog.setSimpleCancelTxt(R.string.comm_btn_cancel);
        dialog.setSimpleConfirmTxt(R.string.relieve_pairing);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                doSave();
            }
        });
        dialog.show();
    }

    private void doSave() {

        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected void onPreExecute() {
                // The waiting dialog is shown on the UI thread before the background command
                // starts, and it stays up until onPostExecute dismisses it.
                generalDialog = WaitingDialog.createGeneralDialog(getActivity(), getStrings(R.string.banma_connecting));
                generalDialog.show();
            }

            @Override
            protected Integer doInBackground(Object... params) {
                int faultNo = 0;
                try {
                    // Sends the unbind control command synchronously and keeps only its faultNo.
                    // Any exception is turned into -1.
                    faultNo = RemoteOptor.synSendCtrlCmd(mDevice, AbsApi.Smart_Car_UnbindBanma, null).faultNo;
                } catch (Exception e) {
                    e.printStackTrace();
                    faultNo = -1;
                }
                // Only faultNo 0 is success: an exception (-1), or a network failure or timeout
                // (the transport's error code), counts as failure.
                if (faultNo == 0) {
                    // Only after a successful command, this waits 2000 ms before returning, which
                    // keeps the waiting dialog on screen that much longer.
                    TimeUtils.sleep(2000L);
                }
                return faultNo;
            }

            @Override
            protected void onPostExecute(Integer faultNo) {
                generalDialog.dismiss();
                if (faultNo == 0) {
                    // On success, the pairing state is reset in memory: the bind flag is cleared,
                    // the paired SSID is emptied and the type becomes 0. Because type 0 maps to
                    // the banma image in getPairingImage, that is the image shown afterwards.
                    mDevice.params.iovIsBind = false;
                    mDevice.params.pairInfo.deviceSsid = "";
                    mDevice.params.pairInfo.deviceType = 0;
                    // IOVWifiUtils.swap is called only when the SSID passes isSsidStartsWithIOV,
                    // which is the same check used for the hotspot name in onCreateView.
                    if (IOVWifiUtils.isSsidStartsWithIOV(mDevice)) {
                        IOVWifiUtils.swap(mDevice);
                    }
                    // The IP address is reset to NetworkContast.VYOU_DFT_IPADDR, and the stored
                    // third-device SSID, password and BSSID are cleared.
                    mDevice.ipAddrStr = NetworkContast.VYOU_DFT_IPADDR;
                    mDevice.thirdDeviceSsid = null;
                    mDevice.thirdDevicePwd = null;
                    mDevice.thirdDeviceBssid = null;
                    // The cleared fields are written through devDao.update first, and only then is
                    // the device reported as disconnected to the device manager.
                    AppLib.getInstance().devMgr.devDao.update(mDevice);
                    AppLib.getInstance().devMgr.deviceDisconnected(mDevice);
                    VToast.makeShort(getStrings(R.string.unbind_banma_pair_success));
                } else {
                    VToast.makeShort(getStrings(R.string.unbind_banma_pair_fail));
                }
            }
        });
    }
}
