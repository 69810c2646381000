/*
 * Collects a hotspot name and password, stores them as preferences, and sends them to the device
 * as a control command on a background task. On success it saves the updated device and shows a
 * note dialog, and confirming that dialog reports the device as disconnected. The device manager's
 * isChangingDevName flag is set true when a save starts, and is cleared when the dialog is
 * confirmed or the fragment is destroyed. Subclasses change the texts, image, prefix, input check
 * and start-up values through the protected hooks, while the save flow stays the same.
 */
package com.bririrex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDeviceBindAMapFragment extends AbsFragment
{
    /**
     * Static and reassigned by the subclass constructor, so it is shared by every instance of both
     * classes, and the last constructed one sets the tag for all of them.
     */
    protected static String       logTag = "SettingDeviceBindAMapFragment";

    /**
     * Must be set through setParameters before a save, since the background task writes to it and
     * sends the command with it.
     */
    protected Device              device;

    protected TextView     bindTitleView;
    protected EditText            ssidEdit;
    protected EditText            passwordEdit;
    protected TextView            devicePrefixView;
    protected TextView            hotspotDetailView;

    /**
     * Created in onPreExecute and dismissed in onPostExecute of each save task.
     */
    protected WaitingDialog waitingDialog;

    /** 忽略相应阶段全局设备重连 */
    @Override
    protected boolean isReconnectApNeeded() {
    	return false;
    }

    @Override
    public void setParameters(Object obj)
    {
        // The cast throws ClassCastException if the caller passes anything other than a Device.
        device = (Device) obj;
    }

    public SettingDeviceBindAMapFragment()
    {
    }

    /**
     * The next few methods are resource hooks that subclasses override to reuse this screen with
     * other texts and images.
     */
    protected String getConnectNoteContent(){
        return getString(R.string.banma_connect_note_content_ali);
    }

    /**
     * 热点详情获取
     */
    protected int getHotspotDetailTitleRes() {
        return R.string.amap_hotspot_detail_title;
    }
    protected int getHotspotImageRes() {
        return R.drawable.ic_amap_box_hotspot;
    }

    @Override
    public String getTitle()
    {
        return getStrings(R.string.amap_car_box);
    }
    
    protected int getBoxDetailMsgTipRes(){
    	return R.string.amap_box_detail_msg_tip;
    }

    protected String getPassword(){
        // Trimmed, so leading and trailing spaces are neither sent nor counted.
        return passwordEdit.getText().toString().trim();
    }
    /**
     * Restores the values that doSave last stored under the same two keys. An empty stored value
     * leaves the field as the layout set it.
     */
    protected void initData(){
        // 使用概念上的“档”，以便保存用户上次输入的信息
        String ssid = (String)VParams.getParam("amap_bind_ssid_tagstring", "");
        String pwd = (String)VParams.getParam("amap_bind_pwd_tagstring", "");
        if (!StringUtils.isEmpty(ssid)) {
            ssidEdit.setText(ssid);
        }
        if (!StringUtils.isEmpty(pwd)) {
            passwordEdit.setText(pwd);
        }
    }
    protected String getFullSsid(){
        // The prefix text comes first. For example, prefix "X" and typed " car1 " give "Xcar1".
        // This full name is both sent to the device and matched against the scanned Wi-Fi list.
        return devicePrefixView.getText()+ssidEdit.getText().toString().trim();
    }
    protected boolean validateInput(){
        String ssid = ssidEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        // Either field being blank after trimming shows a toast and stops the save.
        if (StringUtils.isEmpty(ssid) || StringUtils.isEmpty(pwd))
        {
            VToast.makeLong(getString(R.string.comm_msg_input_cannot_blank));
            return false;
        }
        return true;
    }
    @SuppressLint("StaticFieldLeak")
    private void doSave()
    {
        // Validation runs before the task starts, so invalid input never shows the waiting dialog.
        if (!validateInput())
        {
            return;
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected void onPreExecute()
            {
                waitingDialog = WaitingDialog.createGeneralDialog(getActivity(), getStrings(R.string.banma_connecting));
                waitingDialog.show();
                // Stays true while the command is in flight. It is reset only by the dialog's
                // confirm button or by onDestroy.
                AppLib.getInstance().devMgr.isChangingDevName = true;
            }

            @Override
            protected Integer doInBackground(Object... params)
            {
                // 保存热点id和热点密码
                VParams.putParam("amap_bind_ssid_tagstring", ssidEdit.getText().toString().trim());
                // Stored before the command is sent, so the typed values are kept even when
                // pairing fails.
                VParams.putParam("amap_bind_pwd_tagstring", passwordEdit.getText().toString().trim());

                int resultCode = 0;
                JSONObject wifiObj = new JSONObject();
                try {
                    String ssid = getFullSsid(); 
                    String password = getPassword();
                    wifiObj.put("ssid", ssid);
                    wifiObj.put("password", password);
                    // The device fields are updated in memory before the result is known. They are
                    // only written to the database on success.
                    device.thirdDeviceSsid = ssid;
                    device.thirdDevicePwd = password;

                    //找ssid相对应的bssid
                    for (WifiHandler.VWifi wifi: AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getCameraWifiList()) {
                        if (wifi.SSID.equals(ssid)) {
                            device.thirdDeviceBssid = wifi.BSSID;
                        }
                    }

                } catch (JSONException e) {
                    // The exception is only logged, and the command below is still sent with
                    // whatever fields were put before the failure.
                    VLog.e(logTag, e.toString());
                }
                // Blocking call on the worker thread. A faultNo of 0 means success, and any other
                // value is passed to onPostExecute as a failure.
                resultCode = RemoteOptor.synSendCtrlCmd(device, AbsApi.Smart_Car_SetBanmaWifiAuthInfo, wifiObj).faultNo;
                if(resultCode == 0){
                	// Persists the new hotspot name, password and BSSID. The 2-second sleep that
                	// follows keeps the waiting dialog up that much longer before the result is
                	// shown.
                	AppLib.getInstance().devMgr.devDao.update(device);
                	TimeUtils.sleep(2000L);
                }
                return resultCode;
            }

            @Override
            protected void onPostExecute(Integer resultCode)
            {
                waitingDialog.dismiss();
                if (resultCode == 0)
                {
                    // Marks the device bound in memory only. The database write above happened
                    // before this flag was set.
                    device.params.iovIsBind = true;
                    showIOVBindDlg();
                }else{
                    VToast.makeShort(getStrings(R.string.setting_msg_camera_match_pair_fail));
                }

            }

        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clearing first drops items contributed by the activity or other fragments, so only the
        // pair button is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_amap_done, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_amap_done), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItem menuItem = menu.findItem(R.id.action_amap_done);
        SpannableString menuTitle = new SpannableString(getStrings(R.string.device_pair));
        // Colors the whole title black. Span flags 0 apply it to every character from 0 to length.
        menuTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, menuTitle.length(),  0);
        menuItem.setTitle(menuTitle);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the pair item starts a save, but the keyboard is hidden for every item selected.
        if (item.getItemId() == R.id.action_amap_done)
        {
            doSave();
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ssidEdit.getWindowToken(), 0);
        InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The superclass view is discarded. Only this fragment's own inflated layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_setting_device_bind_amap, container, false);
        bindTitleView = view.findViewById(R.id.bind_title);
        devicePrefixView = view.findViewById(R.id.tv_device_name_prefix);
        ssidEdit = view.findViewById(R.id.et_bind_amap_ssid);
        passwordEdit = view.findViewById(R.id.et_bind_amap_pwd);
        hotspotDetailView = view.findViewById(R.id.tv_hotspot_detail_msg);
        hotspotDetailView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHotspotDetailMsgDialog();
			}
		});

        //为了防止触发点击事件
        view.findViewById(R.id.ll_setting_fragment_device_bind_amap_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must run after the views are looked up, because initData writes into them.
        initData();
        return view;
    }

    /**
     * 热点弹窗提示
     */
    private void showHotspotDetailMsgDialog(){
        // The dialog is 90% of the shorter screen side, whichever orientation. For example,
        // 2340x1080 in landscape gives 1080*0.9 = 972 pixels wide.
        DisplayMetrics dm = getRes().getDisplayMetrics();
        int dlgWidth;
        if(dm.widthPixels > dm.heightPixels) {
            dlgWidth = (int) (dm.heightPixels*0.9);
        } else {
            dlgWidth = (int) (dm.widthPixels*0.9);
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setViewLayoutParams(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setSimpleTitleBig(getBoxDetailMsgTipRes());
        dialog.setSimpleDes(getHotspotDetailTitleRes());
        dialog.getSimpleDes().setTextSize(14);
        dialog.setSimpleExplainImage(getHotspotImageRes());
        dialog.setSimpleConfirmTxt(R.string.comm_btn_confirm1);
        dialog.getSimpleConfirmButton().setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff5d64));
        dialog.setSimpleCancelVisible(false);
        // The back key can close this dialog, unlike the bind note dialog, which sets isBackCancel
        // to false.
        dialog.isBackCancel = true;

        // The default adapter listener adds no action of its own to the confirm button.
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter());
        dialog.show();
    }

    /**
     * Posted on this fragment's UI handler, so it is dropped once the screen is destroyed, with
     * the size taken from the screen. For example, 1080x2340 gives about 864x655.
     */
    private void showIOVBindDlg() {
        post(new Runnable() {
            @Override
            public void run() {
                // Uses the application's display metrics rather than the activity's to size the
                // dialog.
                DisplayMetrics dm = VApplication.getApplication().getResources().getDisplayMetrics();
                int windowSmallWidth = (int)(dm.widthPixels * 0.8);
                int windowSmallHeight = (int)(dm.heightPixels * 0.28);
                final InfoSimpleDlg infoDlg = new InfoSimpleDlg(getActivity(), getConnectNoteContent(), windowSmallWidth ,windowSmallHeight);
                infoDlg.setTileText(getActivity().getString(R.string.banma_connect_note_title));
                // Back cannot close this dialog, so the confirm button is the way out that clears
                // the flag and disconnects.
                infoDlg.isBackCancel = false;
                infoDlg.setConfirmBtnText(getString(R.string.comm_btn_confirm1));
                infoDlg.title.setTextSize(16);
                infoDlg.text.setTextSize(14);
                infoDlg.confirm.setTextSize(17);
                infoDlg.confirm.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_ff5d64));
                infoDlg.setCancelVisible(false);
                infoDlg.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoDlg.dismiss();
                        // Clears the flag set in onPreExecute before telling the device manager
                        // this device is disconnected.
                        AppLib.getInstance().devMgr.isChangingDevName = false;
                        AppLib.getInstance().devMgr.deviceDisconnected(device);
                    }
                });
                infoDlg.show();
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The activity may already be gone when the view is torn down. If it is still there, the
        // pair list fragment, found by its tag, is asked to refresh its title.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("DevicePairListFragment");
            if (fragment != null && fragment instanceof DevicePairListFragment)
            {
                ((DevicePairListFragment)fragment).updateTitle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag in case the screen closes before the bind note dialog is confirmed or
        // after a failed save.
        AppLib.getInstance().devMgr.isChangingDevName = false;
    }
}
