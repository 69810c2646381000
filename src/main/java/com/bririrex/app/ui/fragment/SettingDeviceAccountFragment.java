/*
 * Lets the user change a connected device's Wi-Fi name or its Wi-Fi password, in one of two modes
 * that setParameters picks before the view is built. initView shows and fills only the layout for
 * that mode. The text watchers and focus listeners give live feedback on length and allowed
 * characters. The done menu item runs doSave, which checks the input and passes a name and
 * password pair to handleSave. handleSave sends the account to the device on a background task,
 * then updates the stored Device, its album name and the phone's saved Wi-Fi profile, and may
 * restart the device's Wi-Fi. Its result code then leads to a toast, to the reboot countdown in
 * handleRebootUIWait, or to closing the screen.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticStatusInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.input_filter.InputFilterUtils;
import com.bririrex.app.ui.widget.dialog.CountdownDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;
import java.util.List;

public class SettingDeviceAccountFragment extends AbsFragment {

    private static final String TAG = "SettingDeviceAccountFragment";
    // ui
    private View mView;
    private TextView tvModifyTips;
    private TextView tvEditNamePrefix;
    private EditText editName;
    private TextView tvEditNameLimit;
    private EditText editNewPwd;
    private TextView tvEditNewPwdLimit;
    private EditText editconfirmPwd;
    private TextView tvEditConfirmPwdLimit;

    // data
    public static final String SETTING_NAME = "setting_username";
    public static final String SETTING_PASSWORD = "setting_password";
    /**
     * The device being edited. The background task in handleSave overwrites its ssid, password and
     * name fields in place after the device accepts the change.
     */
    private Device device;
    /**
     * The name shown when the screen opened, in the same form doSave builds for saving. If the
     * edited name matches it, doSave closes the screen without sending anything.
     */
    private String lastWifiName;
    /**
     * Selects the mode, either SETTING_NAME or SETTING_PASSWORD. With any other value, neither
     * layout is shown, doSave does nothing and getTitle returns null.
     */
    private String currSettingView = SETTING_NAME;

    private DeviceService devService;
    /**
     * Controls whether the done menu item is visible. onDestroy sets it to false and redraws the
     * menu, so the item disappears once this fragment is gone.
     */
    private boolean isShowing = true;

    /**
     * Must run before onCreateView, because initView reads device and currSettingView, and
     * handleSave uses devService.
     */
    public void setParameters(Device device, String settingView) {
        this.devService = AppLib.getInstance().devMgr;
        this.device = device;
        this.currSettingView = settingView;
    }

    /**
     * Colours the name's prefix and length hint as the user types, and rejects an edit that makes
     * the name fail StringUtils.isDeviceNameFilter.
     */
    private TextWatcher editNameTW = new TextWatcher() {
        // Holds the most recent text that passed the filter, so a rejected edit can be rolled back
        // to it.
        String lastValidName = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                tvEditNamePrefix.setTextColor(ContextCompat.getColor(activity, R.color.color_6d6d6d));
            } else {
                tvEditNamePrefix.setTextColor(ContextCompat.getColor(activity, R.color.black_full));
            }
            // Lengths 2 to 21 count as valid. For example, 1 character or 22 characters turns the
            // hint red, while 21 characters leaves it grey.
            if (s.length() < 2 || s.length() >= 22) {
                tvEditNameLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_FF4B53));
            } else {
                tvEditNameLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_afafaf));
            }
            tvEditNameLimit.setText(MessageFormat.format(getString(R.string.device_wifi_name_limit_txt), s.length()));

            // To reject an edit, the watcher restores the last valid text and moves the cursor to
            // its end. The setText call fires this watcher again with valid text, so lastValidName
            // keeps its value.
            if (!StringUtils.isDeviceNameFilter(s.toString())) {
                if (StringUtils.isDeviceNameFilter(lastValidName)) {
                    editName.setText(lastValidName);
                    editName.setSelection(lastValidName.length());
                }
            } else {
                lastValidName = s.toString();
            }
        }
    };

    private TextWatcher editNewPwdTW = new TextWatcher() {
        String lastValidPwd = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only ever turns the hint grey, for lengths 8 to 31. The hint is turned red only
            // by editPwdFocusChange, when the field loses focus with fewer than 8 characters.
            if (s.length() >= 8 && s.length() < 32) {
                tvEditNewPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_afafaf));
            }
            tvEditNewPwdLimit.setText(MessageFormat.format(getString(R.string.device_wifi_password_limit_txt), s.length()));

            // An edit with anything other than letters and digits is rolled back to lastValidPwd,
            // in the same way the name watcher rolls back a name.
            if (!StringUtils.isOnlyLetterAndNumber(s.toString())) {
                if (StringUtils.isOnlyLetterAndNumber(lastValidPwd)) {
                    editNewPwd.setText(lastValidPwd);
                    editNewPwd.setSelection(lastValidPwd.length());
                }
            } else {
                lastValidPwd = s.toString();
            }
        }
    };

    private View.OnFocusChangeListener editPwdFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving the field with 7 or fewer characters marks the hint red. Focusing the field
            // again always clears the hint back to grey.
            if (!hasFocus) {
                if (editNewPwd.getText().length() < 8) {
                    tvEditNewPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_FF4B53));
                }
            } else {
                tvEditNewPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_afafaf));
            }
        }
    };

    /**
     * Works like editNewPwdTW but on the confirmation field. It keeps its own lastValidPwd, so
     * rollbacks in one field never affect the other.
     */
    private TextWatcher editConfirmPwdTW = new TextWatcher() {
        String lastValidPwd = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // As in the new-password watcher, typing can only clear the red hint. Only the focus
            // listener below can set it.
            if (s.length() >= 8 && s.length() < 32) {
                tvEditConfirmPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_afafaf));
            }
            tvEditConfirmPwdLimit.setText(MessageFormat.format(getString(R.string.device_wifi_password_limit_txt), s.length()));

            if (!StringUtils.isOnlyLetterAndNumber(s.toString())) {
                if (StringUtils.isOnlyLetterAndNumber(lastValidPwd)) {
                    editconfirmPwd.setText(lastValidPwd);
                    editconfirmPwd.setSelection(lastValidPwd.length());
                }
            } else {
                lastValidPwd = s.toString();
            }
        }
    };

    private View.OnFocusChangeListener editConfirmPwdFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (editconfirmPwd.getText().length() < 8) {
                    tvEditConfirmPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_FF4B53));
                }
            } else {
                tvEditConfirmPwdLimit.setTextColor(ContextCompat.getColor(activity, R.color.color_afafaf));
            }
        }
    };

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    private void createSaveConfirmDlg() {
        SimpleDialog simpleDialog = new SimpleDialog(VApplication.getApplication().curActivity);
        simpleDialog.isBackCancel = true;
        simpleDialog.setSimpleDes(R.string.setting_double_main_device_modify_info_tip);
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                doSave();
            }
        });
        simpleDialog.show();
    }

    /**
     * Checks the input for the current mode and calls handleSave with a full name and password
     * pair. A name change reuses the device's current password, and a password change reuses the
     * device's current name.
     */
    protected void doSave() {
        String newPwd;

        if (currSettingView.equals(SETTING_NAME)) {
            String name;
            String newName = editName.getText().toString().trim();
            // For one model string, the trimmed input is saved as typed. For every other model,
            // VerConstant.saveWifiName builds the saved name from the input and the device.
            if ("BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(device))) {
                name = newName;
            } else {
                name = VerConstant.saveWifiName(newName, device);
            }
            // The minimum length is checked on the trimmed input, not on the name built from it. A
            // name of 1 character shows the error and keeps focus on the field.
            if (newName.length() < 2) {
                editName.setError(MessageFormat.format(getStrings(R.string.setting_other_camera_name_error),
                        2));
                editName.requestFocus();
                return;
            } else {
                hideSoftInput();
            }

            // If the name built for saving equals lastWifiName, nothing changed, so the screen
            // closes without contacting the device.
            if (!IOVWifiUtils.isSsidStartsWithIOV(device)) {
                if (name.equals(lastWifiName)) {
                    finish();
                    return;
                }
            } else {
                if (name.equals(lastWifiName)) {
                    finish();
                    return;
                }
            }

            // Picks the password field that matches the device's SSID kind, so the password the
            // device already has is sent along with the new name.
            if (!IOVWifiUtils.isSsidStartsWithIOV(device)) {
                newPwd = device.wifiPwd;
            } else {
                newPwd = device.thirdDevicePwd;
            }
            handleSave(name, newPwd);

        } else if (currSettingView.equals(SETTING_PASSWORD)) {
            newPwd = editNewPwd.getText().toString();
            if (StringUtils.isEmpty(newPwd)) {
                newPwd = "";
            }
            String confirmPwd = editconfirmPwd.getText().toString();
            if (StringUtils.isEmpty(confirmPwd)) {
                confirmPwd = "";
            }

            // The length is checked before the match. A 7-character password fails on length even
            // if the confirmation matches, and an 8-character one fails if the confirmation
            // differs.
            if (newPwd.length() < 8) {
                editNewPwd.setError(MessageFormat.format(getStrings(R.string.wifi_pwd_noblank), 8));
                editNewPwd.requestFocus();
                return;
            } else if (!newPwd.equals(confirmPwd)) {
                editconfirmPwd.setError(getStrings(R.string.setting_other_camera_confirm_pwd_error));
                editconfirmPwd.requestFocus();
                return;
            } else {
                hideSoftInput();
            }
            // This per-bssid flag is stored before handleSave runs, so it is set even if the
            // device later rejects the change.
            VParams.putParam(String.format("app_reset_ssid_password%s_tagboolean", device.bssid), Boolean.TRUE);

            String needSavingDevName;
            // Builds the name the same way initView builds lastWifiName, so the device keeps its
            // current name while only the password changes.
            if ("BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(device))) {
                String bssid;
                if (IOVWifiUtils.isSsidStartsWithIOV(device)) {
                    bssid = device.thirdDeviceBssid;
                } else {
                    bssid = device.bssid;
                }
                needSavingDevName = VerConstant.filterWifiName(device.getName(), bssid);
            } else {
                needSavingDevName = device.deviceName;
            }
            handleSave(needSavingDevName, confirmPwd);
        }
    }

    /**
     * onPreExecute shows the waiting dialog, disables automatic connection and marks a name change
     * in progress. doInBackground talks to the device and updates local data. onPostExecute undoes
     * the two flags and reacts to the returned code.
     */
    private void handleSave(final String name, final String pwd) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            // Sentinel result codes, compared only in onPostExecute. Besides these, 0 means the
            // save finished and -1 means an exception occurred.
            int successCode = 13579;
            int rebootWifiFailCode = 24680;
            int switchoverFailCode = 12345;
            @Override
            protected Integer doInBackground(Object... unused) {
                try {
                    // The last argument tells the device whether this is a name change (true) or a
                    // password change (false).
                    if (DevapiSender.setDeviceAccount(device, name, pwd,
                            currSettingView.equals(SETTING_NAME)).faultNo != 0) {
                        // A nonzero faultNo returns successCode, which onPostExecute treats as a
                        // save failure. In that case no local data has been changed yet.
                        return successCode;
                    }

                    // Looked up before ssid is overwritten below; the saved Wi-Fi profile is found
                    // by bssid when the name or the password really changes. It stays -1 when
                    // neither changes.
                    int selectedNetId = -1;
                    if (!device.ssid.equals(name) || !pwd.equals(device.wifiPwd)) {
                        selectedNetId = netMgr.getWifiNetworkIdByBssid(device.bssid);
                    }
                    // 统计设备密码修改信息
                    if (!IOVWifiUtils.isSsidStartsWithIOV(device)) {
                        // The comparison must run before the device fields are overwritten further
                        // down. Otherwise the old password would already equal pwd, and no event
                        // would be logged.
                        if (!device.wifiPwd.equals(pwd)) {
                            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_UPDATE_PASSWORD,
                                    device.devUuid, StatisticConstant.STATUS_CAMERA_PASSWORD.CHANGE.value), true);
                        }
                    } else {
                        if (!device.thirdDevicePwd.equals(pwd)) {
                        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticStatusInfo(StatisticConstant.STATISTIC_STATUS_INFO.DEV_UPDATE_PASSWORD,
                                device.devUuid, StatisticConstant.STATUS_CAMERA_PASSWORD.CHANGE.value), true);
                        }
                    }

                    //修改设备属性
                    if (!IOVWifiUtils.isSsidStartsWithIOV(device)) {
                        device.ssid = name;
                        device.wifiPwd = pwd;
                    } else {
                        device.thirdDeviceSsid = name;
                        device.thirdDevicePwd = pwd;
                    }
                    // deviceName is updated for both SSID kinds. updateByBssid then persists the
                    // whole modified Device, keyed by its bssid.
                    device.deviceName = name;
                    devService.devDao.updateByBssid(device);
                    //修改相册名称
                    List<VAlbum> albumList = AppLib.getInstance().localResMgr.albumDao.queryByDevName(device.bssid);
                    if (!albumList.isEmpty()) {
                        VAlbum vAlbum = albumList.get(0);
                        vAlbum.name = device.getName();
                        AppLib.getInstance().localResMgr.albumDao.update(vAlbum);
                    }
                    // Devices of this SSID kind finish here. They skip the Wi-Fi restart, the
                    // profile removal, the notification and the wait.
                    if (IOVWifiUtils.isSsidStartsWithIOV(device)) {
                        return 0;
                    } else {
                        // BelteTix X720 不重启wifi
                        if (!VerConstant.modeMatchMethod(device.model).equalsIgnoreCase("BelteTix X720")) {
                            // If restarting the Wi-Fi fails, rebootWifiFailCode is returned.
                            // onPostExecute then keeps the waiting dialog open and falls back to
                            // rebooting the whole device.
                            if (DevapiSender.setDeviceRebootWifi(device).faultNo != 0) {
                                return rebootWifiFailCode;
                            }
                        }

                        if (!IOVWifiUtils.isSsidStartsWithIOV(device)) {
                            // Drops the phone's saved profile for the old network, so it does not
                            // keep reconnecting with stale credentials. A selectedNetId of -1
                            // reaches here when neither the name nor the password changed.
                            netMgr.removeWifiConfigByNetworkId(selectedNetId);
                        }
                        devService.notifyMessage(GlobalMsgID.DEVICE_WIFI_REBOOT_START, null);
                        // Blocks this background thread for 8 seconds after the restart notice,
                        // and only then lets onPostExecute report the outcome.
                        TimeUtils.sleep(8 * 1000);// 休眠8s
                    }
                    return 0;
                } catch (Exception e) {
                    // Any exception, for example from the device call or a null device field, is
                    // logged. It returns -1, which is reported as a save failure.
                    VLog.e(TAG, e);
                    return -1;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                // These two flags are restored first, before any early return below, so automatic
                // connection is re-enabled on every path.
                ShakeHandsService.setEnable(true);
                devService.isChangingDevName = false;
                // For devApiType 1, the result is handled without checking visibility and without
                // closing the screen. Success only marks the device as disconnected.
                if (device.devApiType == 1)
                {
                    WaitingDialog.dismissGeneralDialog();
                    if (result == successCode || result == -1) {
                        VToast.makeShort(R.string.comm_msg_save_failed);
                    } else {
                        devService.deviceDisconnected(device);
                    }
                    return;
                }
                // The waiting dialog stays open for rebootWifiFailCode because handleRebootUIWait
                // keeps using it and dismisses it once the device reboot call returns.
                if (result != rebootWifiFailCode) {
                    WaitingDialog.dismissGeneralDialog();
                }
                // If the fragment is no longer visible, it gets no toast, no screen close and no
                // change notification, although the device data was already saved.
                if (!isVisible()) {
                    return;
                } else if (result == successCode || result == -1) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                } else if (result == rebootWifiFailCode) {
                    handleRebootUIWait();
                } else if (result == switchoverFailCode) {
                    devService.deviceDisconnected(device);
                    finish();
                    VToast.makeShort(R.string.setting_msg_switchover_wifi_fail);
                } else {
                    finish();
                    VToast.makeShort(R.string.comm_msg_save_success);
                    devService.notifyMessage(GlobalMsgID.DEVICE_WIFI_ACCOUNT_CHANGE, device);
                }
            }

            // Runs on the UI thread before doInBackground. The flags set here are cleared again at
            // the start of onPostExecute.
            @Override
            protected void onPreExecute() {
                WaitingDialog.createGeneralDialog(getActivity(), getStrings(R.string.comm_waiting)).show();

                // 设置不自动连接设备
                ShakeHandsService.setEnable(false);
                devService.isChangingDevName = true;
            }
        });
    }

    /**
     * Asks the device to reboot on a background task, then shows a countdown of 35 seconds. When
     * it reaches zero, it sends DEVICE_REBOOT_FINISH and closes the hosting activity.
     */
    private void handleRebootUIWait() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected Integer doInBackground(Object... unused) {
                return DevapiSender.setDeviceReboot(device).faultNo;
            }

            @Override
            protected void onPostExecute(Integer result) {
                WaitingDialog.dismissGeneralDialog();

                // This runs after the waiting dialog is dismissed, so the dialog closes even if
                // the fragment has been hidden in the meantime.
                if (!isVisible()) {
                    return;
                }
                devService.deviceDisconnected(device);

                // A nonzero faultNo means the reboot request failed. The device is still marked
                // disconnected, the user sees a toast and the activity closes.
                if (result != 0) {
                    VToast.makeShort(R.string.setting_msg_reboot_device_fail);
                    getActivity().finish();
                    return;
                }

                final String countdownFormat = getStrings(R.string.setting_con_reboot_device_wait);
                // The first text uses 35, the same value passed to dlg.show below. After that,
                // each tick replaces the text with the seconds remaining.
                String countdownText = String.format(countdownFormat, 35);
                CountdownDlg dlg = new CountdownDlg(getActivity(), countdownText) {
                    @Override
                    public void onCountdown(int seconds) {
                        // If the fragment is hidden while counting down, the dialog simply closes,
                        // without sending the reboot-finished message.
                        if (!SettingDeviceAccountFragment.this.isVisible()) {
                            dismiss();
                            return;
                        }

                        if (seconds > 0) {
                            updateText(String.format(countdownFormat, seconds));
                        } else {
                            dismiss();
                            devService.notifyMessage(GlobalMsgID.DEVICE_REBOOT_FINISH, device);
                            SettingDeviceAccountFragment.this.getActivity().finish();
                        }
                    }
                };
                // The dialog is shown only while the fragment is still visible and its activity is
                // not finishing, because both may have changed during the reboot call.
                if (isVisible() && !getActivity().isFinishing()) {
                    dlg.show(35);
                }
            }
        });
    };

    @Override
    public String getTitle() {
        // Returns the title that matches the mode, or null when currSettingView matches neither
        // constant.
        if (currSettingView.equals(SETTING_NAME))
            return getStrings(R.string.device_setting_wifi_name);
        else if (currSettingView.equals(SETTING_PASSWORD))
            return getStrings(R.string.device_setting_wifi_password);
        return null;
    }

    /**
     * Hides the keyboard for all three fields, whichever layout is shown, because initView looks
     * up all three fields in both modes.
     */
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editName.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(editNewPwd.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(editconfirmPwd.getWindowToken(), 0);
    }

    private void initView() {
        tvModifyTips = mView.findViewById(R.id.tv_modify_tips);

        tvEditNamePrefix = mView.findViewById(R.id.tv_device_name_prefix);
        editName = mView.findViewById(R.id.edit_name);
        tvEditNameLimit = mView.findViewById(R.id.tv_device_name_limit);

        editNewPwd = mView.findViewById(R.id.edit_new_password);
        tvEditNewPwdLimit = mView.findViewById(R.id.tv_device_new_password_limit);

        editconfirmPwd = mView.findViewById(R.id.edit_confire_password);
        tvEditConfirmPwdLimit = mView.findViewById(R.id.tv_device_confirm_password_limit);

        // Only the layout for the current mode is made visible, and only that mode's fields get
        // initial text or input filters.
        if (currSettingView.equals(SETTING_NAME)) {
            mView.findViewById(R.id.setting_device_name_layout).setVisibility(View.VISIBLE);
            tvModifyTips.setText(getString(R.string.modify_device_wifi_name_tips));

            tvEditNamePrefix.setText(device.filtedWifiHead);
            String name;
            if ("BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(device))) {
                String bssid;
                if (IOVWifiUtils.isSsidStartsWithIOV(device)) {
                    bssid = device.thirdDeviceBssid;
                } else {
                    bssid = device.bssid;
                }

                name = VerConstant.filterWifiName(device.getName(), bssid);
            } else {
                name = device.getName();
            }

            // Stores the displayed name, built in the same form doSave uses, so doSave can tell
            // when the user has changed nothing.
            lastWifiName = name;
            // The length hint is filled in here by hand because initListener runs after initView.
            // The setText below therefore does not reach editNameTW, and a null or empty name
            // counts as length 0.
            tvEditNameLimit.setText(MessageFormat.format(getString(R.string.device_wifi_name_limit_txt),
                            StringUtils.isEmpty(name) ? 0 : name.length()));
            editName.setText(name);
        } else if (currSettingView.equals(SETTING_PASSWORD)) {
            // The same filter array is shared by both password fields, so they accept the same
            // characters and length.
            InputFilter[] filters = InputFilterUtils.getFilters(new String[]{"space", "emoji", "device_pwd_length"});
            editNewPwd.setFilters(filters);
            editconfirmPwd.setFilters(filters);

            mView.findViewById(R.id.setting_device_password_layout).setVisibility(View.VISIBLE);
            tvModifyTips.setText(getString(R.string.modify_device_wifi_password_tips));

            tvEditNewPwdLimit.setText(MessageFormat.format(getString(R.string.device_wifi_password_limit_txt), 0));
            tvEditConfirmPwdLimit.setText(MessageFormat.format(getString(R.string.device_wifi_password_limit_txt), 0));
        }
    }

    private void initListener() {
        editName.addTextChangedListener(editNameTW);
        editNewPwd.addTextChangedListener(editNewPwdTW);
        editNewPwd.setOnFocusChangeListener(editPwdFocusChange);
        editconfirmPwd.addTextChangedListener(editConfirmPwdTW);
        editconfirmPwd.setOnFocusChangeListener(editConfirmPwdFocusChange);

        // Pressing Enter on the confirmation field only hides the keyboard. Returning false lets
        // the key event continue to its normal handling.
        editconfirmPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    hideSoftInput();
                }
                return false;
            }
        });
    }

    /**
     * The done action always runs doSave. doSave either shows a field error or starts a save, and
     * in both cases the event counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            doSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        hideSoftInput();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the text watchers from the fields.
        editName.removeTextChangedListener(editNameTW);
        editNewPwd.removeTextChangedListener(editNewPwdTW);
        editconfirmPwd.removeTextChangedListener(editConfirmPwdTW);

        // Hides the done item: onPrepareOptionsMenu reads isShowing when the menu is prepared
        // again after the invalidate call.
        isShowing = false;
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows or hides the done item from isShowing, which is true until onDestroy runs.
        menu.findItem(R.id.action_done).setVisible(isShowing);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_done),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with no parent, so its root layout parameters are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.setting_fragment_device_account_layout, null);

        // initView must run before initListener, so the initial setText in name mode runs before
        // editNameTW is attached and does not trigger it.
        initView();
        initListener();

        return mView;
    }

}
