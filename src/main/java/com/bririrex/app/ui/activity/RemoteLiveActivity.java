/*
 * Plays a device's live video stream in a PLVideoView and keeps the remote session alive while the
 * screen is open. onCreate looks up the device from the intent extras, registers for device and
 * phone messages, and builds and configures the player. It then starts a background loop that
 * sends a keep-alive through devnetMgr every few seconds. Each successful reply replaces the
 * shared devnetInfo, which drives the camera-switch button, the flow labels and the flow-threshold
 * dialogs. Playback uses liveUrlRtmp, taken from the intent or replaced when a forced restart asks
 * the device to push media again. Snapshots are requested from the device and shown as a
 * thumbnail, the full-size image arrives later as a message and is saved locally, and finish or
 * onDestroy set exiting to stop the loop.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fennera.geely.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.model.DevnetInfo;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.bz.flowcontrol.FlowControlService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.FlowRemindDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.TimerTask;

/**
 * Handles clicks on its own controls and receives flow-remind callbacks from the flow control
 * service, but registers for those callbacks only while a mobile network is connected (see
 * registerRemindListener).
 */
public class RemoteLiveActivity extends AbsActionbarActivity implements OnClickListener,FlowControlService.OnFlowRemindListener {
    private static final String TAG                 = "RemoteLiveActivity";
    /**
     * Intent extra key for the initial stream address; restartDevicePushMedia later overwrites
     * liveUrlRtmp with the address the device reports.
     */
    public static final String LIVE_URL = "live_url";
    private PLVideoView       plVideoView;
    /**
     * Screen size, normalised in initP so widthPixels always holds the short side and heightPixels
     * the long side, whatever the orientation at start.
     */
    private DisplayMetrics    dm;
    /**
     * Set from the configuration in initP and again in onConfigurationChanged;
     * updateOrientationChange and onBackPressed branch on it.
     */
    private boolean           isLandscape;
    private VTimer            waitTimer;
    private View              loadingView;
    private TextView          loadingWaitText;
    private VNetworkImageView captureView;
    private ImageView         ivSwitchCam;
    private Device            device;
    private RelativeLayout    retryView;
    /**
     * Written by the heartbeat thread on each successful liveKeep and read by the UI, capture and
     * camera-switch code; it stays null until the first successful reply, so a capture before then
     * ends with a failure toast.
     */
    private DevnetInfo        devnetInfo;
    /**
     * Guard that keeps only one capture request running; set in startCapture and cleared in the
     * runnable's onFinish2.
     */
    private boolean           isSnapshot;
    private DevnetMgr         devnetMgr;
    private DeviceService     devService;
    private String            liveUrlRtmp;
    // 远程图片的链接
    private String            lastCaptureThumb, lastCaptureFhd;
    // 以 MB 为单位的流量提示
    private int lastFlowHintIndex = 0;
    /**
     * Ascending thresholds in MB; lastFlowHintIndex i marks the current band FLOW_HINT[i] <= flow
     * < FLOW_HINT[i + 1], and the array has 15 entries.
     */
    private final static int[] FLOW_HINT = {0, 10, 50, 100, 200, 400, 600, 1000, 1400, 1800,
                                                    2200, 2600, 3000, 3400, 3800};
    public final int          SHARE_TIME_PERIOD    = 1000;
    /**
     * Countdown start, in seconds, for the flow dialog's leave button; timeShutDownDlg is reset to
     * it when the user chooses to keep watching.
     */
    public static final int   TIME_SHUT_DOWN_DLE   = 10;
    /**
     * Read by the heartbeat loop on another thread and by onRemind; finish and onDestroy set it.
     */
    protected boolean         exiting              = false;
    private int               timeShutDownDlg      = TIME_SHUT_DOWN_DLE;
    /**
     * Dialog for crossed flow thresholds, which carries the auto-close countdown; flowRemindDialog
     * below is the one used for the mobile-network and onRemind prompts.
     */
    private FlowRemindDialog    remindDialog;
    private boolean             ignoreFlowRemind;
    private FlowRemindDialog flowRemindDialog;
    /**
     * Milliseconds the loading view may stay visible before the wait timer swaps it for the retry
     * page.
     */
    private static final int BUFFER_WAIT_TIME = 20000;

    /**
     * Both capture buttons lead to startCapture; updateOrientationChange shows only one of them at
     * a time, depending on orientation.
     */
    private void initListener() {
        this.findViewById(R.id.actionbar_back_portrait).setOnClickListener(this);
        this.findViewById(R.id.actionbar_back_landscape).setOnClickListener(this);
        this.findViewById(R.id.media_full_btn).setOnClickListener(this);
        this.findViewById(R.id.retry_ly).setOnClickListener(this);
        this.findViewById(R.id.media_capture_btn).setOnClickListener(this);
        this.findViewById(R.id.media_capture_btn_1).setOnClickListener(this);
        this.findViewById(R.id.capture_img_id).setOnClickListener(this);
        this.findViewById(R.id.media_switch_btn).setOnClickListener(this);
    }

    /**
     * Reads the uuid, bssid and live-url extras, normalises the screen size, looks up the device
     * and registers this activity for the messages handled in msgArrival. It must run before
     * startLiveKeepAndStatus, which uses device and devnetMgr.
     */
    private void initP() {
        String devUuid = getIntent().getStringExtra("extra_uuid");
        String bssid = getIntent().getStringExtra("extra_bssid");
        liveUrlRtmp = getIntent().getStringExtra(LIVE_URL);
        VLog.v(TAG, "device uuid : " + devUuid + ",bssid:" +bssid);
        isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 拿到屏幕像素
        dm = DisplayUtils.getDisplaySize(this);
        // Example: a 1920x1080 landscape screen becomes width 1080 and height 1920, so the 9/16
        // layout maths in updateOrientationChange always starts from the short side.
        if (dm.heightPixels < dm.widthPixels) {
            int tmp = dm.heightPixels;
            dm.heightPixels = dm.widthPixels;
            dm.widthPixels = tmp;
        }
        devService = AppLib.getInstance().devMgr;
        devnetMgr = AppLib.getInstance().devnetMgr;
        // The next line calls toString on the result, so this lookup must find the device for the
        // activity to start.
        device = devService.getDevByUuidAndBssid(devUuid, bssid);
        VLog.v(TAG, "device = " + device.toString());
        // These three registrations route DEVNET_LIVE_CAPTURE_FHD, DEVNET_LIVE_BATTERY_LOW and
        // PHONE_MOBILE_CONNECTED to msgArrival; onDestroy unregisters them.
        devnetMgr.register(GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD, this);
        devnetMgr.register(GlobalMsgID.DEVNET_LIVE_BATTERY_LOW, this);
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_MOBILE_CONNECTED, this);
    }

    /**
     * Detaches the buffering indicator when buffering starts and reattaches loadingView when it
     * ends. When the first frame renders, the retry and loading pages are hidden and a
     * preview-success statistic is recorded.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    plVideoView.setBufferingIndicator(null);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    plVideoView.setBufferingIndicator(loadingView);
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    showRetryPage(false);
                    // Hiding the loading page also calls stopWaitViewTimer, so the 20 s timeout no
                    // longer switches to the retry page.
                    showLoadPage(false, "");
                    AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_PREVIEW_SUCCESS));

                    break;
            }
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            VLog.v(TAG,"OnCompletionListener.onCompletion");
        }
    };

    /**
     * Groups the player's error codes: the first pair only shows a failure toast, the second group
     * shows the retry page, and any other code is just logged. Every code returns true.
     */
    private PLOnErrorListener mOnErrorListener     = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            VLog.d(TAG, "mOnErrorListener errorCode:" + errorCode);
            switch (errorCode) {
                case -1:
                case -9527:
                    VToast.makeLong(R.string.g4_dev_qiniu_remote_livevideo_failed);
                    break;
                case -2:
                case -3:
                case -4:
                case -5:
                case -2003:
                case -4410:
                    showRetryPage(true);
                    break;
                default:
                    break;
            }
            return true; // 错误已经被处理
        }
    };

    /**
     * Prepare and video-size callbacks both reapply the layout; updateOrientationChange re-posts
     * itself to the main thread when it is called from another thread.
     */
    private PLOnPreparedListener   onPreparedListener  = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            VLog.d(TAG, "----------onPrepared--------:" + System.currentTimeMillis());
            updateOrientationChange();
        }
    };

    private PLOnVideoSizeChangedListener   mOnVideoSizeChangedListener  = new PLOnVideoSizeChangedListener() {
        public void onVideoSizeChanged(int width, int height) {
            VLog.v(TAG, "OnVideoSizeChangedListener.onVideoSizeChanged,width:" + width + " height:" + height);
            updateOrientationChange();
        }
    };

    /**
     * Needs plVideoView from initView. It attaches the five listeners and sets the options before
     * any path is played: log level 5, a 30000 ms timeout and the live-streaming flag.
     */
    private void initPlvideoView() {
        plVideoView.setOnInfoListener(mOnInfoListener);
        plVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        plVideoView.setOnCompletionListener(mOnCompletionListener);
        plVideoView.setOnErrorListener(mOnErrorListener);
        plVideoView.setOnPreparedListener(onPreparedListener);

        AVOptions options = new AVOptions();
            options.setInteger(AVOptions.KEY_LOG_LEVEL, 5);
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_TIMEOUT, 30 * 1000);
        // A value of 1 turns on the player's live-streaming mode through KEY_LIVE_STREAMING.
        int isLivestreaming = 1;
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, isLivestreaming);

        plVideoView.setAVOptions(options);
    }

    /**
     * The loading view is shown at once and doubles as the player's buffering indicator, so it
     * stays up until rendering starts, an error shows the retry page or the wait timer fires.
     */
    private void initView() {
        plVideoView = this.findViewById(R.id.video_player_view);
        loadingView = this.findViewById(R.id.video_loading);
        loadingWaitText = findViewById(R.id.waitting_text);
        loadingView.setVisibility(View.VISIBLE);
        retryView = this.findViewById(R.id.retry_ly);
        captureView = findViewById(R.id.capture_img_id);
        ivSwitchCam = findViewById(R.id.media_switch_btn);

        plVideoView.setBufferingIndicator(loadingView);
        plVideoView.setDisplayAspectRatio(2);
    }

    /**
     * Checked on every onResume, so the remind listener is added only when the phone is on mobile
     * data at that moment; onDestroy removes it.
     */
    private void registerRemindListener() {
        if(netMgr.isMobileNetworkConnected()) {
            AppLib.getInstance().flowControlMgr.registerRemindListener(this);
        }
    }

    /**
     * Asks the device through devnetMgr.liveStart to push media again and reports progress through
     * the callbacks. onStep returns !isActivityShow(), so it answers true whenever the screen is
     * hidden.
     */
    private void restartDevicePushMedia() {
        devnetMgr.liveStart(device, new OnDevnetConnectListener() {
            @Override
            public boolean onStep(int step) {
                VLog.v(TAG, "onStep remote preview on doing: " + step);
                return !isActivityShow();
            }

            @Override
            public void onException(int step, int error) {
                VLog.e(TAG, "onException remote preview: " + step + "  error: " + error);
                int msgId = R.string.svr_network_err;
                // Error -3 takes priority over the step, giving the network-error toast whatever
                // step failed.
                if (error==-3) {
                    VToast.makeLong(R.string.svr_network_err);
                    return;
                }
                // Maps step and error to a message, with network error as the default. Step 1 with
                // 101, 102 or 103 gives the SIM messages, step 2 with 203 gives device-not-online,
                // any other step-2 error gives no-authority, step 3 always gives
                // device-not-online, and any other step keeps the default.
                switch (step) {
                    case 1:
                        if(error==101){
                            msgId = R.string.vod_connect_SIMcard_disable;
                        }else if(error==102){
                            msgId = R.string.sim_first_activate_no_flow_tip;
                        }else if(error==103){
                            msgId = R.string.sim_need_user_enable_tip;
                        }
                        break;
                    case 2:
                        msgId = R.string.g4_dev_remote_link_not_authority_tip;
                        if(error==201){
                        }else if(error==202){
                        }else if(error==203){
                            msgId = R.string.vod_device_not_online_text;
                        }
                        break;
                    case 3:
                        msgId = R.string.vod_device_not_online_text;
                        break;
                    default:
                        break;
                }
                VToast.makeLong(msgId);
            }

            @Override
            public void onResult(final String url) {
                // 播放地址
                liveUrlRtmp = url;
                // The new address is stored first, then played on the UI thread, because the
                // player view must be driven from the main thread.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        playCurrentUrl();
                    }
                });
            }

            @Override
            public void onCancel(int step) {
                VLog.v(TAG, "onCancel remote preview: " + step);
            }
        });
    }

    /**
     * Returns false only after onDestroy has set plVideoView to null; startLiveVideo uses a true
     * result to skip the device restart.
     */
    private boolean playCurrentUrl() {
        if (plVideoView != null) {
            plVideoView.setVideoPath(liveUrlRtmp);
            plVideoView.start();
            return true;
        } else {
            VLog.v(TAG, "playCurrentUrl plVideoView = null");
            return false;
        }
    }

    /**
     * Showing restarts the 20 s wait timer and hiding cancels it, so the timer only runs while the
     * loading page is meant to be visible; the text is set in both cases.
     */
    private void showLoadPage(boolean show, String wait) {
        if (show) {
            startWaitTimmer();
            loadingWaitText.setText(wait);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingWaitText.setText(wait);
            loadingView.setVisibility(View.GONE);
            stopWaitViewTimer();
        }
    }

    /**
     * Runs when a mobile network connects. Playback is stopped first, then confirm resumes the
     * same liveUrlRtmp through playCurrentUrl and cancel closes the screen. Any earlier
     * flowRemindDialog is dismissed so only one is tracked.
     */
    private void showMobileNetAlarmDlg() {
        stopCurPalying();
        if (flowRemindDialog != null) {
            flowRemindDialog.dismiss();
        }
        flowRemindDialog = DialogUitls.createFlowRemindDialog(RemoteLiveActivity.this, false);
        if (flowRemindDialog != null) {
            flowRemindDialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    flowRemindDialog.dismiss();
                    playCurrentUrl();
                }
            });
            flowRemindDialog.setOnCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    flowRemindDialog.dismiss();
                    finish();
                }
            });

            flowRemindDialog.show();
        }
    }

    private void showRetryPage(boolean show) {
        retryView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the capture request on a background thread using the camera index from the latest
     * heartbeat, then shows the returned thumbnail address on the UI thread. The full-size image
     * arrives separately as DEVNET_LIVE_CAPTURE_FHD.
     */
    private void startCapture() {
        if (isSnapshot) {
            VLog.v(TAG, "isSnapshotting...");
            return;
        }
        isSnapshot = true;
        if (device != null) {
            StatisticCountInfo statistic = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.REMOTE_SPECIAL_PHOTO);
            statistic.uuid = device.devUuid;
            statistic.model = device.model;
            AppLib.getInstance().statisticMgr.addStatisticEvent(statistic);
        }
        new VRunnable("start_capture") {
            @Override
            public void vrun() {
                // Copied to a local because the heartbeat thread can replace devnetInfo while this
                // request runs.
                final DevnetInfo info = devnetInfo;
                if (info == null) {
                    VToast.makeLong(R.string.snapshot_failed);
                    return;
                }
                final MqttResponse response = devnetMgr.liveCapture(device, info.remoteOptCam);
                if (response.isSuccess() && response.myData != null) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                           showCaptureThumb((String) response.myData);
                        }
                    });

                } else {
                    VToast.makeLong(R.string.snapshot_failed);
                    VLog.v(TAG, "startCapture: devnetMgr.liveCapture failed....");
                }
            }

            @Override
            protected void onFinish2() {
                super.onFinish2();
                isSnapshot = false;
            }
        }.start();
    }

    /**
     * Saves the converted address as lastCaptureThumb and shows the image, with the tag holding
     * its expiry time (now + 5000 ms). The delayed check hides the view only if the latest expiry
     * has passed. Example: captures at t=0 and t=2000 set tags 5000 and 7000; the check at 5000
     * sees 5000 < 7000 and keeps the view, and the check at 7000 hides it.
     */
    public void showCaptureThumb(String url) {
        VLog.v(TAG, "showCaptureThumb thumb url = " + url);
        String remoteUrl = RemoteUtils.getQiniuRemoteUrl(url);
        VLog.v(TAG, "remote url = " + remoteUrl);
        lastCaptureThumb = remoteUrl;
        captureView.setVisibility(View.VISIBLE);
        captureView.setTag(Long.valueOf(System.currentTimeMillis() + 5000));
        captureView.setImageUrl(remoteUrl);
        runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                Long die = (Long) captureView.getTag();
                if (System.currentTimeMillis() >= die)
                    captureView.setVisibility(View.GONE);
            }
        }, 5000);

    }

    /**
     * lastCaptureFhd keeps the address as received, and the local file name comes from it, before
     * the address is converted for download. The image loads through the shared Volley
     * ImageLoader, then the cached file is copied into the device's storage path.
     */
    private void startCaptureDownload(String url) {
        lastCaptureFhd = url;
        final String filePath = StorageMgr.getTrunkPath(device, 0) + FileUtils.getFileName(url);
        url = RemoteUtils.getQiniuRemoteUrl(url);
        VLog.v(TAG, "remote url = " + url);
        VCacheUtil.cacheImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                VLog.v(TAG, "response.getDiskPath() = " + response.getDiskPath() + ", saveFilePath = " + filePath);
                boolean fileCopyRet = FileUtils.copyFile(response.getDiskPath(), filePath);
                if (!fileCopyRet) {
                    // 拷贝缓存文件失败时，改用内存中的 bitmap 保存
                    VLog.v(TAG,"FileUtils.copyFile(response.getDiskPath(), saveFilePath), failed.");
                    Bitmap bm = response.getBitmap();
                    VLog.v(TAG,"bm != null"+ Boolean.toString(bm!=null) + ", bm.isRecycled() = " +
                            (null != bm ? bm.isRecycled() : "invalid, bm = null."));
                    if (null != bm ) {
                        Bitmap.Config bmConfig = bm.getConfig();
                        // Bitmap.getConfig can return null, so RGB_565 is used then. Only the copy
                        // is recycled after saving, and the loader's own bitmap is left alone.
                        Bitmap obm = bm.copy(bmConfig != null ? bmConfig : Bitmap.Config.RGB_565, false);
                        ImgUtils.saveBitmapToFile(obm, filePath);
                        obm.recycle();
                    }
                }else{
                    VLog.v(TAG,"FileUtils.copyFile(response.getDiskPath(), saveFilePath), success.");
                }
                // This check covers both the file copy and the bitmap fallback; only a file that
                // really exists is passed to localResMgr.
                File f = new File(filePath);
                boolean result = f.exists();
                if(result){
                    VLog.v(TAG,"save down file.");
                    AppLib.getInstance().localResMgr.saveDownFile(f, false ,device);
                }else{
                    VLog.v(TAG,"down file not exit.");
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VToast.makeLong(R.string.snapshot_failed);
                VLog.e(TAG, "onErrorResponse", error);
            }
        });
    }

    /**
     * Milliseconds between heartbeats while the screen is shown.
     */
    private static final int KEEP_INTERVAL = 3000;

    private void startLiveKeepAndStatus() {
        new VRunnable("send_live_keep_heartbeat") {
            @Override
            public void vrun() {
                // The loop runs until finish() or onDestroy sets exiting. While the activity is hidden it polls
                // every 300 ms without sending. While shown it sends a heartbeat every
                // KEEP_INTERVAL ms.
                while (!exiting) {
                    if(!isActivityShow()){
                        TimeUtils.sleep(300);
                        continue;
                    }
                    // Runs on the heartbeat thread and blocks until the device replies.
                    final MqttResponse response = devnetMgr.liveKeep(device);

                    if (response.isSuccess()) {
                        devnetInfo = (DevnetInfo) response.myData;
                        // The UI runnable reads the field when it runs, so it uses whatever reply
                        // is newest by then. updateFlow here can open the threshold dialog or
                        // finish the activity.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                updateSwitchIv(devnetInfo.hasRearCamera());
                                updateFlow(devnetInfo.getPushFlow());
                            }
                        });
                    }
                    TimeUtils.sleep(KEEP_INTERVAL);
                }
            }


        }.start();
    }

    /**
     * Shows the loading page, which starts the 20 s timer. Without forceRestart it first replays
     * the current address and asks the device to restart only if that fails; the retry page always
     * forces the restart.
     */
    private void startLiveVideo(final boolean forceRestart) {
        showLoadPage(true, getString(R.string.play_buffering));
        if (!forceRestart && playCurrentUrl()) {
            return;
        }
        new VRunnable("startPlay_forceRestart") {
            @Override
            public void vrun() {
                restartDevicePushMedia();
            }
        }.start();
    }

    /**
     * Cancels any earlier timer, then after BUFFER_WAIT_TIME checks on the UI thread whether
     * loading is still visible; if so it shows a busy toast, hides loading and shows the retry
     * page.
     */
    private void startWaitTimmer() {
        stopWaitViewTimer(); 
        waitTimer = new VTimer("wait_show_timer");
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUi(new Runnable() {
                    public void run() {
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            VToast.makeShort(R.string.device_update_network_busy);
                            showLoadPage(false, "");
                            showRetryPage(true);
                        }
                    }
                });
            }
        }, BUFFER_WAIT_TIME);
    }

    private void stopCurPalying() {
        plVideoView.stopPlayback();
    }

    /**
     * Called from onDestroy; the stop request runs on a background thread and still uses device
     * after the view is released.
     */
    private void stopLiveVideo() {
        new VRunnable("stop_remote_video") {
            @Override
            public void vrun() {
                devnetMgr.liveStop(device);
            }
        }.start();
    }

    /**
     * Writes the flow, to two decimals, into both labels, then moves the threshold index one band
     * per call when the flow leaves the current band. Example: at index 0 a flow of 12.3 is
     * outside [0, 10), so the index becomes 1 and the dialog says 10MB; 12.5 on the next heartbeat
     * stays in [10, 50) and returns. A jump to 120 moves only to index 2 (50MB), then to index 3
     * (100MB) on the following call.
     */
    private void updateFlow(double pushFlow) {
        String t = MessageFormat.format(getString(R.string.devnet_exp_flow_use), String.format("%.2f",pushFlow)+"MB");
        ((TextView) this.findViewById(R.id.tv_flow_portrait)).setText(t);
        ((TextView) this.findViewById(R.id.tv_flow_landscape)).setText(t);
        if (ignoreFlowRemind) {
            return;
        }
        
        // 到尽头了
        if (lastFlowHintIndex + 1 >= FLOW_HINT.length) {
            finish();
            return;
        }
        
        // A flow below the current lower bound also falls through and advances the index.
        if (FLOW_HINT[lastFlowHintIndex] <= pushFlow && pushFlow < FLOW_HINT[lastFlowHintIndex + 1]) {
            return;
        }
        lastFlowHintIndex++;

        final double sizeMB = pushFlow;
        // When a dialog is already up, its countdown is already scheduled; the replacement keeps
        // the current timeShutDownDlg value and does not post a second countdown.
        final boolean counting = remindDialog != null && remindDialog.isShowing();
        if (counting) {
            remindDialog.dismiss();
        }
        remindDialog = DialogUitls.createRemoteFlowRemindDialog(this,
                                                                MessageFormat.format(getString(R.string.sim_card_flow_used_dlg_tip), FLOW_HINT[lastFlowHintIndex] + "MB"),
                                                                getString(R.string.remote_live_flow_remind_ignore));
        remindDialog.setConfirmBtnText(getString(R.string.sim_card_flow_dlg_keep_txt));
        remindDialog.setCancelBtnText(MessageFormat.format(getString(R.string.sim_card_flow_dlg_leave_txt),timeShutDownDlg));

        remindDialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeping the stream resets the countdown value for the next dialog. The pending
                // tick still decrements once and then stops, because the dialog is no longer
                // showing.
                timeShutDownDlg = TIME_SHUT_DOWN_DLE;
                VLog.v(TAG, "timeShutDownDlg = " + timeShutDownDlg + ", sizeMB = " + sizeMB);
                remindDialog.dismiss();
            }
        });
        remindDialog.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
                finish();
            }
        });
        // Toggles the ignore checkbox. While ignoreFlowRemind is true, updateFlow only updates the
        // labels and onRemind shows nothing.
        remindDialog.setRemindListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = remindDialog.isCheck();
                remindDialog.check(!check);
                ignoreFlowRemind = !check;
            }
        });

        remindDialog.show();
        remindDialog.isBackCancel = false;
        // This starts the one-second countdown unless one is already running. When it reaches
        // zero the activity finishes, even if the dialog is still open.
        if (!counting) {
            runOnUiDelayed(runnableCount, 1000);
        }
    }
    /**
     * Ticks once a second on the UI thread. Each tick decrements timeShutDownDlg; at zero or below
     * it dismisses the dialog and finishes, otherwise it refreshes the leave-button text and
     * re-posts only while the dialog is showing. Starting from 10, an untouched dialog closes the
     * screen after ten ticks, about 10 s.
     */
    private Runnable runnableCount = new Runnable() {
        @Override
        public void run() {
            timeShutDownDlg--;
            VLog.v(TAG, "timeShutDownDlg = " + timeShutDownDlg);
            // remindDialog is null only before the first threshold dialog has been created.
            if (remindDialog == null) {
                VLog.v(TAG, "remindDialog = null");
                return;
            }
            VLog.v(TAG, "remindDialog.isShowing() = " + remindDialog.isShowing());
            if (timeShutDownDlg <= 0) {
                if (remindDialog.isShowing()) {
                    remindDialog.dismiss();
                }
                RemoteLiveActivity.this.finish();
            } else {
                if (remindDialog.isShowing()) {
                    remindDialog.setCancelBtnText(MessageFormat.format(getString(R.string.sim_card_flow_dlg_leave_txt), timeShutDownDlg));
                    runOnUiDelayed(runnableCount, 1000);
                }
            }
        }
    };
    /**
     * Sizes the controls from the short screen side. Example with 1080: 1080 * 9 / 16 = 607
     * (integer division) for the control area in both orientations, and 1080 * 16 / 9 = 1920.
     * Landscape gives the container and surface 1920x1080 centred, portrait gives them full width
     * by 607 high.
     */
    private void updateOrientationChange() {
        if(!SystemUtils.isInMainThread()){
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    updateOrientationChange();
                }
            });
            return;
        }

        VLog.v(TAG, "updateOrientationChange isLandscape = " + isLandscape);
        ViewGroup.LayoutParams params;
        int pixels = dm.widthPixels;
        int pixelOrientationFix = pixels * 9 / 16;
        int pixelOrientationFix2nd = pixels * 16 / 9;
        params = this.findViewById(R.id.media_ctrl_parent).getLayoutParams();
        params.height = pixelOrientationFix;
        this.findViewById(R.id.media_ctrl_parent).setLayoutParams(params);
        if (isLandscape) {

            this.findViewById(R.id.actionbar_landscape).setVisibility(View.VISIBLE);
            this.findViewById(R.id.actionbar_portrait).setVisibility(View.GONE);
            this.findViewById(R.id.tv_flow_portrait).setVisibility(View.GONE);
            this.findViewById(R.id.content_portrait).setVisibility(View.GONE);
            this.findViewById(R.id.media_capture_btn).setVisibility(View.VISIBLE);
            this.findViewById(R.id.media_capture_btn_1).setVisibility(View.GONE);
            this.findViewById(R.id.media_full_btn).setVisibility(View.GONE);
            // The casts to RelativeLayout.LayoutParams throw ClassCastException if the parents are
            // another layout type; the catch logs it and leaves the earlier visibility changes in
            // place.
            try {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.rl_player)
                        .getLayoutParams();
                lp.width = pixelOrientationFix2nd;
                // In landscape the player fills the short side as its height and is centred, with
                // the width kept at 16:9.
                lp.height = dm.widthPixels;
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                findViewById(R.id.rl_player).setLayoutParams(lp);// 控制容器
                RelativeLayout.LayoutParams clp2 = (RelativeLayout.LayoutParams) plVideoView.getSurfaceView()
                        .getLayoutParams();
                clp2.width = pixelOrientationFix2nd;
                clp2.height = dm.widthPixels;
                plVideoView.getSurfaceView().setLayoutParams(clp2);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        } else {
            this.findViewById(R.id.actionbar_landscape).setVisibility(View.GONE);
            this.findViewById(R.id.actionbar_portrait).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tv_flow_portrait).setVisibility(View.VISIBLE);
            this.findViewById(R.id.content_portrait).setVisibility(View.VISIBLE);
            this.findViewById(R.id.media_capture_btn).setVisibility(View.GONE);
            this.findViewById(R.id.media_capture_btn_1).setVisibility(View.VISIBLE);
            this.findViewById(R.id.media_full_btn).setVisibility(View.VISIBLE);
            try {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.rl_player)
                        .getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = pixelOrientationFix;
                findViewById(R.id.rl_player).setLayoutParams(lp); // 控制容器
                ViewGroup.LayoutParams lp2 = plVideoView.getSurfaceView().getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = pixelOrientationFix;
                plVideoView.getSurfaceView().setLayoutParams(lp2);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        }
    }

    /**
     * Acts only when the button's visibility actually changes, so repeated heartbeats with the
     * same answer leave the layout alone. Showing the switch button gives the player match-parent
     * params and aligns the capture button to the bottom; hiding it centres the capture button.
     */
    private void updateSwitchIv(boolean hascam) {
        if (hascam) {
            if (ivSwitchCam.getVisibility() != View.VISIBLE) {
                ivSwitchCam.setVisibility(View.VISIBLE);
                plVideoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.media_capture_btn).getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        } else {
            if (ivSwitchCam.getVisibility() != View.GONE) {
                ivSwitchCam.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.media_capture_btn).getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
    }

    /**
     * Calling it when no timer exists does nothing, so showLoadPage and startWaitTimmer call it
     * freely.
     */
    public void stopWaitViewTimer() {
        VLog.v(TAG, "stop wait Timer.");
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public void finish() {
        // Set before super.finish so the heartbeat loop ends on its next check even if onDestroy
        // comes later.
        exiting = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back does not close the screen; it calls enableAutoGrivate(true, false)
        // instead.
        if (isLandscape) {
            enableAutoGrivate(true, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. Portrait back finishes, the landscape back and full-screen buttons
     * call enableAutoGrivate with different flags, retry forces a device restart, and the capture
     * buttons take a snapshot. The camera switch runs on a background thread and updates
     * remoteOptCam only when the reply succeeds with true; otherwise only a toast is shown, and
     * the loading page stays until rendering starts or the 20 s timer fires.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back_portrait) {
            finish();
        }else if (id == R.id.actionbar_back_landscape) {
            enableAutoGrivate(false, false);
        }else if (id == R.id.media_full_btn) {
            enableAutoGrivate(false, true);
        }else if (id == R.id.retry_ly) {// retry
            startLiveVideo(true);
        }else if (id == R.id.media_switch_btn) {
            showLoadPage(true, getString(R.string.play_buffering));
            new VRunnable("media_switch_btn") {
                @Override
                public void vrun() {
                    final int optcam;
                    // Camera 0 switches to 1, and any other value switches to 0.
                    if (devnetInfo.remoteOptCam == 0) {
                        optcam = 1;
                    } else {
                        optcam = 0;
                    }
                    MqttResponse response = devnetMgr.liveSwitchCam(device, optcam);
                    if (response.isSuccess() && (Boolean) response.myData) {
                        devnetInfo.remoteOptCam = optcam;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                showLoadPage(false, "");
                            }
                        });
                    } else {
                        VToast.makeLong(R.string.remote_switch_cam_fail);
                    }
                }
            }.start();
        }else if (id == R.id.media_capture_btn || id == R.id.media_capture_btn_1) {
            startCapture();
        }else if (id == R.id.capture_img_id) {
            // 缩略图与高清图同名（前14位）时打开高清图
            String photo_url = lastCaptureThumb;
            // Both names must be longer than 14 characters; otherwise the thumbnail address is
            // sent as both the thumbnail and the full-size image.
            if (null != lastCaptureFhd) {
                String name_thumb = FileUtils.getFileName(lastCaptureThumb);
                String name_fhd = FileUtils.getFileName(lastCaptureFhd);
                if (name_thumb.length() > 14 && name_fhd.length() > 14
                        && name_thumb.substring(0, 14).equals(name_fhd.substring(0, 14))) {
                        photo_url = lastCaptureFhd;
                }
            }
            VLog.v(TAG, "jump 2 RemoteImageActivity, url_thumb = " + lastCaptureThumb + ", url_fhd = " + photo_url);

            Intent it = new Intent(this, RemoteImageActivity.class);
            it.putExtra("url_thumb", lastCaptureThumb);
            it.putExtra("url_fhd", photo_url);
            startActivity(it);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only isLandscape is recomputed; dm needs no update because it is stored short side
        // first.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateOrientationChange();
    }

    /**
     * Order matters: initView must run before initPlvideoView, which uses plVideoView, and initP
     * before startLiveKeepAndStatus, which uses device. updateFlow(0) at index 0 stays inside [0,
     * 10) and only writes 0.00MB to the labels. Playback itself first starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableAutoGrivate(false,false);
        setContentView(R.layout.activity_remote_player);
        initP();
        initView();
        initListener();
        initPlvideoView();
        DisplayUtils.keepScreenOn(this, true);
        startLiveKeepAndStatus();
        updateSwitchIv(false);
        updateFlow(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exiting stops the heartbeat loop. plVideoView is set to null after stopping, so a later
        // playCurrentUrl returns false, and the device is told to stop pushing on a background
        // thread.
        exiting = true;
        AppLib.getInstance().devnetMgr.unRegister(this);
        AppLib.getInstance().phoneMgr.unRegister(this);
        AppLib.getInstance().flowControlMgr.unRegisterRemindListener(this);
        plVideoView.stopPlayback();
        plVideoView = null;
        stopLiveVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume replays the stream by setting the path again and starting it, not by resuming
        // this pause.
        plVideoView.pause();
    }

    @Override
    public void onRemind(long remindDay) {
        // Called by the flow control service; the work is posted to the global handler and skipped
        // if the screen is closing or reminders are ignored. Unlike showMobileNetAlarmDlg,
        // playback is not stopped here: confirm only dismisses and cancel finishes.
        AppLib.getInstance().globalHandler.post(new VRunnable("onRemind " + remindDay) {
            @Override
            public void vrun() {
                if(isFinishing() || exiting){
                    return;
                }
                if(ignoreFlowRemind){
                    return;
                }
                if(flowRemindDialog != null){
                    flowRemindDialog.dismiss();
                }
                flowRemindDialog = DialogUitls.createFlowRemindDialog(RemoteLiveActivity.this, true);
                if (flowRemindDialog != null) {
                    flowRemindDialog.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            flowRemindDialog.dismiss();
                        }
                    });
                    flowRemindDialog.setOnCancelListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flowRemindDialog.dismiss();
                            finish();
                        }
                    });
                    flowRemindDialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        VLog.d(TAG,"----- onResume()------System.currentTimeMillis():"+System.currentTimeMillis());
        super.onResume();
        // Every resume, including the first after onCreate, sets liveUrlRtmp on the player again
        // and starts it.
        playCurrentUrl();
        registerRemindListener();
    }

    @Override
    public void onMsg(int what, Object obj) {
    }

    @Override
    public boolean msgArrival(int what, final Object obj) {
        super.msgArrival(what, obj);
        switch (what) {
            case GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD:
                VLog.v(TAG, "GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD: 0x" + Integer.toHexString(what) + "  " + obj);
                if (StringUtils.isEmpty((String) obj)) {
                    // 如果获取不到自拍照那么不执行下载动作。
                    VToast.makeLong(R.string.snapshot_failed);
                    return false;
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        startCaptureDownload((String) obj);
                    }
                });
                return false;
            case GlobalMsgID.DEVNET_LIVE_BATTERY_LOW:
                finish();
                return false;
            case GlobalMsgID.PHONE_MOBILE_CONNECTED:
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        showMobileNetAlarmDlg();
                    }
                });
                return false;
            default:
                break;
        }
        return false;
    }
}
