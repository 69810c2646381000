/*
 * An abstract base for screens that need the internet: on every resume it asks the inherited
 * netMgr whether the internet is connected and reports the outcome to the subclass through
 * onInternetResult. When already online it reports true at once. When offline it hands a fresh
 * NetworkConnectListener to netMgr.startInternetConnectTask. That listener can show a waiting
 * dialog while the task runs, dismisses it when the result arrives, and then forwards the result.
 * Results are dropped while the activity is finishing or isActivityShow() is false. Subclasses opt
 * into the dialog with setShowNetworkWaitDlg.
 */
package com.bririrex.app.ui.activity;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * 需要网络环境的Activity
 */
public abstract class InternetNeedActivity extends AbsActionbarActivity {

    /**
     * Replaced with a new listener on each offline resume and cleared in onDestroy.
     */
    private NetworkConnectListener networkListener;
    /**
     * Off by default, so no waiting dialog appears unless a subclass turns it on.
     */
    private boolean isShowNetworkWaitDlg = false;

    /**
     * onInternetResult 调用封装
     * 
     * @param internetSucc 联网结果
     */
    private void internetInnerResult(boolean internetSucc) {
        // 当前页面如果已在背后，唤醒无意义
        if (isFinishing()) {
            return;
        }
        // Results arriving while isActivityShow() returns false are discarded, so the subclass
        // callback is never invoked for a hidden screen.
        if (!isActivityShow()) {
            return;
        }

        onInternetResult(internetSucc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!netMgr.isInternetConnected()) {
            networkListener = new NetworkConnectListener() {
                WaitingDialog waitingDialog;

                @Override
                public boolean onPreConn(boolean isConn, boolean cancelTask) {
                    // When the task reports it is already connected, the success result goes
                    // straight through. Otherwise the optional dialog is shown. The returned
                    // isConn is given back to the task unchanged.
                    if (isConn) {
                        internetInnerResult(true);
                    } else {
                        if (isShowNetworkWaitDlg) {
                            waitingDialog = WaitingDialog.createGeneralDialog(getContext(),
                                    getResources().getString(R.string.comm_con_wait_internet_switch));
                            waitingDialog.show(10);
                        }
                    }

                    return isConn;
                }

                @Override
                public void onConnectResult(boolean isConn, boolean cancelTask) {
                    // Stays null when the dialog flag was off or onPreConn saw a connection, so
                    // the dismiss is guarded.
                    VDialog dialog = waitingDialog;
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    internetInnerResult(isConn);
                }

                @Override
                public boolean onConnecting() {
                    // Returns true once the activity is no longer shown; what the connect task
                    // does with that answer is decided inside netMgr.
                    return !isActivityShow();
                }

                @Override
                public void onException(int rsCode) {
                    // 不关心异常
                }
            };
            netMgr.startInternetConnectTask(networkListener);
        } else {
            internetInnerResult(true);
        }
    }

    /**
     * 是否需要回连wifi
     */
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * The flag is read when the listener's onPreConn runs, so it must be set before onResume
     * starts the connect task to take effect.
     */
    protected void setShowNetworkWaitDlg(boolean showNetworkWaitDlg) {
        this.isShowNetworkWaitDlg = showNetworkWaitDlg;
    }

    /**
     * 联网状态回调
     * 
     * @param internetSucc true 联网成功，false 未联网成功
     */
    protected abstract void onInternetResult(boolean internetSucc);
}
