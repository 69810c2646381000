/*
 * Lets the user put a connected device into remote-control pairing mode and follows the attempt
 * through a countdown dialog. setParameters supplies the Device and device service; onCreateView
 * then checks the device and registers for DEVICE_REMOTE_CTRL_MATCH_OPT_RSP, which onDestroy
 * undoes. A button tap sends the pairing request from AsyncTask.doInBackground, and only a zero
 * fault number opens the dialog and starts a countdown from mDevice.matchTime. The countdown
 * closes the dialog at zero, while a pairing response stops it and reports success in the dialog
 * or failure as a toast. onPause stops both the timer and the dialog.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.dialog.SimpleTipDialog;

public class DeviceRemoteCtrlPairingFragment extends AbsTabFragment implements IMsgObserver {
    private final static String TAG = "DeviceRemoteCtrlPairingFragment";

    private Device mDevice;
    private DeviceService mDevMgr;

    private TextView mBtnRemoteCtrlPair;
    private SimpleTipDialog mRemoteCtrlPairDialog;
    /**
     * Non-null only between startRemoteCtrlPairTimer and stopRemoteCtrlPairTimer.
     */
    private VTimer mRemoteCtrlPairTimer;

    /***********************************************************
     ************************* Override *************************
     ***********************************************************/

    @Override
    public String getTitle() {
        return getStrings(R.string.setting_lable_camera_remote_ctrl_pair);
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return null != mDevice && mDevice.devType == 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_device_remote_ctrl_pairing, container, false);
        mBtnRemoteCtrlPair = rootView.findViewById(R.id.btn_remote_ctrl_pair);
        // initListener still runs after initData has called finish, so registration depends only
        // on mDevMgr being set.
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void setParameters(Object obj) {
        // Other argument types are ignored and both fields stay null, so initData finishes the
        // screen and initListener skips registration.
        if (obj instanceof Device) {
            mDevice = (Device) obj;
            mDevMgr = AppLib.getInstance().devMgr;
        }
    }

    @Override
    public void tabFragmentAppear(boolean isHidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRemoteCtrlPairTimer();
        dismissRemoteCtrlPairDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDevMgr is set only by setParameters with a Device; without one nothing was registered.
        if (mDevMgr != null) {
            mDevMgr.unRegister(GlobalMsgID.DEVICE_REMOTE_CTRL_MATCH_OPT_RSP, this);
        }
    }

    @Override
    public boolean msgArrival(final int msgId, final Object arg) {
        switch (msgId) {
            case GlobalMsgID.DEVICE_REMOTE_CTRL_MATCH_OPT_RSP:
                // The reply is handled inside a posted Runnable; a null or non-Boolean arg is
                // ignored there, and any running countdown continues.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (arg != null && arg instanceof Boolean) {
                            boolean result = (boolean) arg;
                            // The timer stops on either result, so a later tick cannot overwrite
                            // the success text.
                            stopRemoteCtrlPairTimer();
                            if (result) {
                                remoteCtrlPairSuccess();
                            } else {
                                dismissRemoteCtrlPairDialog();
                                VToast.makeShort(R.string.setting_msg_camera_match_pair_fail);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
        return false;
    }

    /***********************************************************
     ************************* Private **************************
     ***********************************************************/

    private void initData() {
        // Without a connected device the screen closes before the button gets a listener, so no
        // pairing request can be sent.
        if (mDevice == null || !mDevice.isConnected) {
            VLog.v(TAG, "device is null or disconnected");
            finish();
            return;
        }

        mBtnRemoteCtrlPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteCtrlPair();
            }
        });
    }

    private void initListener() {
        if (mDevMgr == null) {
            return;
        }
        mDevMgr.register(GlobalMsgID.DEVICE_REMOTE_CTRL_MATCH_OPT_RSP, this);
    }

    private void remoteCtrlPair() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabled while the request is in flight and re-enabled in onPostExecute on both
                // outcomes, so repeated taps cannot overlap requests.
                mBtnRemoteCtrlPair.setClickable(false);
            }

            @Override
            protected Integer doInBackground(Object[] objects) {
                return DevapiSender.setDeviceButtonPairMode(mDevice).faultNo;
            }

            @Override
            protected void onPostExecute(Integer faultNo) {
                super.onPostExecute(faultNo);
                if (faultNo == 0) {
                    showRemoteCtrlPairDialog();
                    startRemoteCtrlPairTimer();
                } else {
                    dismissRemoteCtrlPairDialog();
                    VToast.makeShort(R.string.setting_msg_camera_match_pair_fail);
                }
                mBtnRemoteCtrlPair.setClickable(true);
            }
        });
    }

    private void remoteCtrlPairSuccess() {
        // Shows the success text and leaves closing to dismissTimeOut; if the dialog is already
        // gone nothing is shown.
        if (mRemoteCtrlPairDialog != null && mRemoteCtrlPairDialog.isShowing()) {
            mRemoteCtrlPairDialog.setSimpleTipText(R.string.setting_msg_camera_match_pair_success);
            mRemoteCtrlPairDialog.dismissTimeOut();
        }
    }

    private void showRemoteCtrlPairDialog() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        mRemoteCtrlPairDialog = new SimpleTipDialog(activity);
        // Sized from screen width: half the width wide and 14% of it tall, e.g. 1080 px gives 540
        // by 151 (151.2 truncated).
        mRemoteCtrlPairDialog.setViewLayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.14));
        mRemoteCtrlPairDialog.show();
    }

    private void updateRemoteCtrlPairDialog(int seconds) {
        // Ticks or responses arriving after the dialog has closed do nothing here.
        if (mRemoteCtrlPairDialog == null || !mRemoteCtrlPairDialog.isShowing()) {
            return;
        }

        String content = String.format(getStrings(R.string.setting_con_camera_remote_ctrl_pair_time), seconds);
        mRemoteCtrlPairDialog.setSimpleTipText(content);
    }

    private void dismissRemoteCtrlPairDialog() {
        if (mRemoteCtrlPairDialog != null && mRemoteCtrlPairDialog.isShowing()) {
            mRemoteCtrlPairDialog.dismiss();
            mRemoteCtrlPairDialog = null;
        }
    }

    private void startRemoteCtrlPairTimer() {
        mRemoteCtrlPairTimer = new VTimer("remote_ctrl_pair_timer");
        // With no initial delay and a 1000 ms period, the first tick fires at once: for matchTime
        // 30 the dialog shows 29 immediately, counts down to 1, and the tick near 29 s reaches 0
        // and closes it.
        mRemoteCtrlPairTimer.schedule(new RemoteCtrlPairTimerTask(this, mDevice.matchTime), 0, 1000);
    }

    private void stopRemoteCtrlPairTimer() {
        // The null check makes repeated calls from onPause, a response and the final tick
        // harmless.
        if (null != mRemoteCtrlPairTimer) {
            mRemoteCtrlPairTimer.cancel();
            mRemoteCtrlPairTimer = null;
        }
    }

    /***********************************************************
     ************************* Inner Class **********************
     ***********************************************************/

    private static final class RemoteCtrlPairTimerTask extends WeakTimerTask<DeviceRemoteCtrlPairingFragment> {
        /**
         * Changed only inside the posted Runnable, so the count moves when that Runnable runs, not
         * when the tick fires.
         */
        int remainingSeconds;

        RemoteCtrlPairTimerTask(DeviceRemoteCtrlPairingFragment fragment, int seconds) {
            super(fragment);
            this.remainingSeconds = seconds;
        }

        @Override
        protected void onWeakRun(final DeviceRemoteCtrlPairingFragment fragment) {
            get().post(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds--;
                    // At zero the countdown ends without ever showing 0; otherwise the dialog text
                    // shows the new remaining count.
                    if (remainingSeconds <= 0) {
                        fragment.stopRemoteCtrlPairTimer();
                        fragment.dismissRemoteCtrlPairDialog();
                    } else {
                        fragment.updateRemoteCtrlPairDialog(remainingSeconds);
                    }
                }
            });
        }
    }
}
