/*
 * Handles clicks on one nearby device's live-view button. A logged-out user is sent to login.
 * Otherwise the button is swapped for a status view, and the device's sharing info is fetched in
 * the background. A device that is not sharing gets a call request, whose callback polls for the
 * play URL or reports failure. A sharing device is checked against the viewer limit and then
 * opened, after one URL lookup if none is cached. Every failure path hides the status view and
 * shows the button again.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.model.VodDevShareInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.bz.vod.service.VodMsgCallback;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.activity.LoginActivity;
import com.bririrex.app.ui.util.VToast;

import java.util.TimerTask;

/**
 * Click handler for the live-view button of one nearby device; it runs login check, share lookup,
 * call request and URL polling in that order.
 */
class NearbyVodClickListener implements View.OnClickListener {
    /**
     * The owning view provides vodMgr, vodBtn, vodStatus, activity, runOnUi and the player launch
     * used in every branch.
     */
    final OnRoadNearbyHandlerView nearbyView;
    /**
     * device is shared and changed by the flow: shareInfo and rtmpUrl are written into it and stay
     * there for later clicks.
     */
    final VodDevice device;

    NearbyVodClickListener(OnRoadNearbyHandlerView nearbyView, VodDevice device) {
        this.nearbyView = nearbyView;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        VLog.v("OnRoadNearbyHandlerView", "livebroadcastBtn onClick");
        // The user is captured here and is passed later to the call request made from a background
        // thread.
        final User user = AppLib.getInstance().userMgr.getUser();
        // A null user counts as logged out; the flow stops here and goes to the login screen.
        if ((user == null) || (!user.isLogon)) {
            VToast.makeShort(R.string.user_need_logon);
            // The intent is built from the owning view's activity field, which is null when that
            // view was not created with an Activity context.
            Intent loginIntent = new Intent(this.nearbyView.activity, LoginActivity.class);
            // This is Intent.FLAG_ACTIVITY_NEW_TASK, which keeps startActivity working when the
            // activity reference is not an Activity context.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.nearbyView.activity.startActivity(loginIntent);
            return;
        }
        // Swap the button for the status view straight away, so a second click cannot start a
        // parallel request while the queries run.
        this.nearbyView.vodBtn.setVisibility(View.GONE);
        // The status text is first set as if the device were sharing, before the query answers;
        // onPostExecute corrects it.
        this.nearbyView.vodStatus.setVisibility(View.VISIBLE);
        this.nearbyView.updateVodStatusText(true);
        // The query runs in doInBackground off the UI thread, and onPostExecute handles the result
        // back on the UI thread.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VodDevShareInfo>() {
            @Override
            protected VodDevShareInfo doInBackground(Object... params) {
                VLog.v("OnRoadNearbyHandlerView", "querySharedInfoByCid");
                return nearbyView.vodMgr.querySharingInfo(device);
            }

            @Override
            protected void onPostExecute(VodDevShareInfo shareInfo) {
                // A null result keeps whatever shareInfo the device already had, so isSharing()
                // below falls back to that older state instead of failing.
                if (shareInfo != null) {
                    device.shareInfo = shareInfo;
                } else {
                    VLog.e("OnRoadNearbyHandlerView", "querySharedInfoByCid return null");
                }
                // The status text follows the sharing state after the query, using the fresh or
                // the kept shareInfo.
                nearbyView.updateVodStatusText(device.isSharing());
                VLog.d("OnRoadNearbyHandlerView", "vodDevice.isSharing():" + device.isSharing());
                if (!device.isSharing()) {
                    // Not shared yet: ask the device owner to start sharing
                    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
                        // The call request is started from a worker thread, and its callbacks may
                        // arrive on any thread.
                        @Override
                        protected Void doInBackground(Object... params) {
                            // This runs off the UI thread, so every UI change in the callbacks
                            // below goes through runOnUi.
                            VodMsgCallback callback = new VodMsgCallback() {
                                @Override
                                public void onError() {
                                    // All three failure callbacks (error, reject, timeout) restore
                                    // the same UI: a failure toast, the status view hidden and the
                                    // button shown.
                                    VLog.v("OnRoadNearbyHandlerView", "onError");
                                    nearbyView.runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            VToast.makeLong(R.string.camera_vod_failed_text);
                                            nearbyView.vodStatus.setVisibility(View.GONE);
                                            nearbyView.vodBtn.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(String response) {
                                    VLog.v("OnRoadNearbyHandlerView", "onResponse resp = " + response);
                                    // The reject reply is matched by this exact spelling; any
                                    // other reply counts as accepted.
                                    if ("rejuct".equals(response)) {
                                        nearbyView.runOnUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                VToast.makeLong(R.string.camera_vod_failed_text);
                                                nearbyView.vodStatus.setVisibility(View.GONE);
                                                nearbyView.vodBtn.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    } else {
                                        // A URL already on the device skips polling and opens the
                                        // player at once.
                                        if (StringUtils.isEmpty(device.rtmpUrl)) {
                                            // Poll for the play url every 3 s, giving up after 3 failures
                                            final VTimer timer = new VTimer("get_rtmp_url");
                                            // The first check runs 3 s after scheduling and then
                                            // every 3 s; three empty results in a row give up, so
                                            // failure shows after about 9 s.
                                            timer.schedule(new TimerTask() {
                                                // errNum belongs to this one TimerTask instance, so
                                                // every call request starts counting from zero.
                                                int errNum = 0;

                                                @Override
                                                public void run() {
                                                    // The field is overwritten on every poll, so an
                                                    // empty answer also clears any earlier value.
                                                    device.rtmpUrl = AppLib.getInstance().devnetMgr.devnetDao.checkPlayUrl(device.devUuid);
                                                    if (StringUtils.isEmpty(device.rtmpUrl)) {
                                                        // Trace: empty at 3 s gives errNum 1, at 6 s gives
                                                        // 2, at 9 s gives 3, and the timer is then cancelled
                                                        // and the failure is shown.
                                                        this.errNum = (1 + this.errNum);
                                                        VLog.v("OnRoadNearbyHandlerView", "errNum = " + this.errNum);
                                                        if (this.errNum >= 3) {
                                                            timer.cancel();
                                                            // errNum is reset after cancel; cancel does not
                                                            // interrupt the run already in progress.
                                                            this.errNum = 0;
                                                            nearbyView.runOnUi(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    VToast.makeLong(R.string.camera_vod_failed_text);
                                                                    nearbyView.vodStatus.setVisibility(View.GONE);
                                                                    nearbyView.vodBtn.setVisibility(View.VISIBLE);
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        // A URL was found: cancelling stops further polls,
                                                        // and the URL stays on the device for the next
                                                        // click.
                                                        timer.cancel();
                                                        this.errNum = 0;
                                                        // This is called from the timer thread, not through
                                                        // runOnUi, unlike the other branch.
                                                        nearbyView.startVodPlayerActivity(device);
                                                    }
                                                }
                                            }, 3000L, 3000L);
                                        } else {
                                            // A URL cached from an earlier session opens the
                                            // player on the UI thread with no polling.
                                            nearbyView.runOnUi(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nearbyView.startVodPlayerActivity(device);
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onTimeOut() {
                                    VLog.v("OnRoadNearbyHandlerView", "timeOut");
                                    nearbyView.runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            VToast.makeLong(R.string.camera_vod_failed_text);
                                            nearbyView.vodStatus.setVisibility(View.GONE);
                                            nearbyView.vodBtn.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            };
                            // This is the only call that asks the device side to start sharing;
                            // its callback above decides between failure, polling and playing.
                            nearbyView.vodMgr.startCallRequest(device.devUuid, user, callback);
                            // Nothing is passed to onPostExecute, because all results come back
                            // through the VodMsgCallback.
                            return null;
                        }
                    });
                    // Returning here skips the viewer-limit check; that check applies only when
                    // the device is already sharing.
                    return;
                }
                // shareInfo is used without a null check; isSharing() being true is relied on to
                // mean shareInfo is set.
                VLog.d("OnRoadNearbyHandlerView", "vodDevice.shareInfo.getShareUserList().size():" + device.shareInfo.getShareUserList().size());
                // Too many viewers already watching this device
                if (device.shareInfo.getShareUserList().size() >= 10) {
                    // Example: with 10 users already in the share list, 10 >= 10 blocks this
                    // viewer; with 9, the flow goes on.
                    VToast.makeLong(R.string.onroad_nearby_click_retry_text);
                    nearbyView.vodStatus.setVisibility(View.GONE);
                    // Only this path changes the button label to the retry text, and no later code
                    // here sets it back.
                    nearbyView.vodBtn.setText(R.string.camera_vod_retry_text);
                    nearbyView.vodBtn.setVisibility(View.VISIBLE);
                    return;
                }
                VLog.d("OnRoadNearbyHandlerView", "vodDevice.rtmpUrl:" + device.rtmpUrl);
                // A sharing device with no cached URL gets a single lookup here, not the 3-try
                // polling used after a call request.
                if (StringUtils.isEmpty(device.rtmpUrl)) {
                    // The lookup runs off the UI thread and its result is handled in onPostExecute
                    // on the UI thread.
                    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, String>() {
                        @Override
                        protected String doInBackground(Object... params) {
                            return AppLib.getInstance().devnetMgr.devnetDao.checkPlayUrl(device.devUuid);
                        }

                        @Override
                        protected void onPostExecute(String playUrl) {
                            // The null check comes first; a null or empty URL restores the button
                            // and shows the failure toast.
                            if ((playUrl == null) || (StringUtils.isEmpty(playUrl))) {
                                VToast.makeLong(R.string.camera_vod_failed_text);
                                nearbyView.vodStatus.setVisibility(View.GONE);
                                nearbyView.vodBtn.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The URL is cached on the device, so the next click on this device
                            // goes straight to the player.
                            device.rtmpUrl = playUrl;
                            nearbyView.startVodPlayerActivity(device);
                        }
                    });
                    // This return keeps the player from opening twice: once here and once in
                    // onPostExecute.
                    return;
                }
                VLog.v("OnRoadNearbyHandlerView", "---1-----startVodPlayerActivity(vodDevice)---");
                // This path is reached only when the device is sharing, is under the viewer limit
                // and already has a URL.
                nearbyView.startVodPlayerActivity(device);
            }
        });
    }
}
