/*
 * Runs the live and playback video screen for one connected camera. It finds the device from the
 * fragment arguments, builds a media player and an on-screen controller, connects them to the
 * surface, map and info panels, and subscribes to app-wide device, track and live messages. Player
 * events reach msgHandler, which updates the wait and pause views and then passes each message on
 * to handleCommandMessage. Starting a stream runs a background task that sends the device its
 * preview or mode commands; on success it re-inits the player and gives it the stream path on the
 * UI thread. The isPreparePlaying flag, guarded by resumePlayingLock, keeps resume, visibility
 * changes and network or device switches from starting two such tasks at once.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.player.TcpAndIjkPlayerLib;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.CameraLiveActivity;
import com.bririrex.app.ui.activity.DownloadImageActivity;
import com.bririrex.app.ui.handlerbean.PlaybackGuideHandler;
import com.bririrex.app.ui.handlerbean.PlaybackH265Handler;
import com.bririrex.app.ui.handlerbean.PlaybackPasswordHandler;
import com.bririrex.app.ui.handlerbean.PlaybackTrackHandler;
import com.bririrex.app.ui.player.FrameHorizontalShowView;
import com.bririrex.app.ui.player.FrameMapView;
import com.bririrex.app.ui.player.FrameSurfaceView;
import com.bririrex.app.ui.player.FrameVerticalShowView;
import com.bririrex.app.ui.player.LiveMediaCtrller;
import com.bririrex.app.ui.player.MediaCtrlLineLayouter;
import com.bririrex.app.ui.player.PlayerFrameLayout;
import com.bririrex.app.ui.player.PlayerStatusRelativeLayout;
import com.bririrex.app.ui.player.VMediaController;
import com.bririrex.app.ui.player.VyLiveNewMediaController;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.util.widget.WeakVTask;
import com.bririrex.app.ui.widget.seekbar.timeseek.OnSeekBarDragListener;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.videolan.libvlc.EventHandler;

/**
 * Implements IMsgObserver so that the AppLib managers registered in onInit can deliver their
 * messages to msgArrival. The host context must also implement OnOrientationChangedListener, or
 * onAttach throws.
 */
public class CameraLiveFragment extends LiveTabFragment implements IMsgObserver {
    private static final String TAG = "CameraLiveFragment";
    /**
     * Raw offset of the default time zone, read once when the class loads. PLAY_BACK_EVENT times
     * are shifted by it before they reach the track handler. getRawOffset leaves out daylight
     * saving, and a zone change after class load is not seen.
     */
    private static final long TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();
    /**
     * Delay before VTimerTask checks the camera Wi-Fi link while the wait view is up: 60000 ms,
     * that is 60 s.
     */
    private static final long PLAYBACK_BUFFER_WAIT_TIME = 60000;
    /**
     * Passed as the count-down to the guide handler's checkAndShowGuide in onResume, but only when
     * the screen is in portrait.
     */
    public static final int GUIDE_COUNT_DOWN_SECONDS = 10000;

    /**
     * Private command codes posted to msgHandler. Player events from the shared EventHandler
     * arrive through the same handler as plain numeric codes, such as 259, 260, 265, 274 and 276,
     * and both switches below handle them.
     */
    private static final int CMD_VIDEO_OUT = 0;
    private static final int CMD_CAPTURE_GONE = 2;
    private static final int CMD_EXIT = 9;
    private static final int CMD_HIDE_WAIT = 10;
    /**
     * Argument key read by isFromDeviceSearch. When it is true and both the guide and password
     * dialogs have already been shown, the H.265 settings dialog check runs.
     */
    public static final String IS_FROM_DEVICE_SEARCH = "is_from_device_search";

    /**
     * Thumbnail of the most recently downloaded capture. Its view tag holds the file path that its
     * click listener opens.
     */
    private ImageView captureView;
    /**
     * Preview box shown while the playback seek bar is dragged. updateCenterView sizes it per
     * orientation, and setPlaybackThumbVisibility toggles it.
     */
    private ViewGroup mPlaybackThumbLayout, mPlaybackThumbGroup;
    private ImageView mIvPlaybackThumb;
    private TextView mTvPlaybackTimestamp;
    /**
     * 用于播放的实例
     */
    private AbsMediaPlayerLib mLib = null;
    /**
     * Created in initOsd as a VyLiveNewMediaController. Several methods cast it straight to
     * LiveMediaCtrller or VyLiveNewMediaController, so giving it another type breaks them.
     */
    private VMediaController mediaCtrl;
    private LinearLayout mediaCtrlView;
    private PlayerFrameLayout playerFrameLay;
    private FrameSurfaceView frameSurfaceView;
    private FrameHorizontalShowView frameHorShow;
    private FrameMapView frameMapView;
    private FrameVerticalShowView frameVerShow;
    private View playerView;

    private View playBtn;

    private ImageView ivPlayPause;

    /**
     * Fetched again from EventHandler.getInstance on each register and unregister call, rather
     * than kept from the first lookup.
     */
    private EventHandler eventHandler;
    /**
     * 用于显示视频的surfaceview
     */
    private SurfaceView mSurfaceView = null;
    /**
     * Shows the recording indicator and the battery-exhausted fatal message.
     */
    private PlayerStatusRelativeLayout mStatusView = null;
    /**
     * Visible from initOsd until the first frame arrives. onPause shows it again, and while it is
     * visible onResume re-arms the wait watchdog.
     */
    private View playerWaitView;
    private TextView playerWaitText;

    /**
     * Device found from the uuid and bssid arguments. When it is null or not connected,
     * onCreateView finishes the activity early, and the player, controller and handler fields are
     * left unset.
     */
    private Device dev;

    /**
     * Handles player events from EventHandler, added in registePlayerMsgNotifier, and this
     * fragment's own command codes. Each message is handled here first and then passed to
     * handleCommandMessage, so one code can get both treatments. For example, CMD_VIDEO_OUT hides
     * the wait view here and records a statistic there.
     */
    protected WeakHandler msgHandler = new WeakHandler<CameraLiveFragment>(this) {
        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity is finishing; handleCommandMessage repeats this
            // check for itself.
            if(activity.isFinishing()){
                return;
            }
            switch (msg.what) {
                case CMD_VIDEO_OUT:
                    playerWaitView.setVisibility(View.GONE);
                    // The controls stay hidden while the guide is on screen or after a device
                    // switch has set isSwitchDevice.
                    if (null != getOwner() && !guideHandler.isAlreadyShow() && !isSwitchDevice) {
                        mediaCtrl.show();
                    }

                    VLog.v(TAG, "CMD_VIDEO_OUT isPlaybackFirstFrameOut = true");
                    isPlaybackFirstFrameOut = true;
                    // Rotation is turned on at the first frame unless the guide is showing.
                    // enableGravity sets isEnableGravity, so this branch calls it at most once.
                    if (!guideHandler.isAlreadyShow() && !isEnableGravity) {
                        enableGravity(true, false);
                    }
                    break;
                case CMD_CAPTURE_GONE:
                    if (captureView != null) {
                        captureView.setImageBitmap(null);
                        captureView.setVisibility(View.GONE);
                    }
                    break;
                case CMD_EXIT:
                    activity.finish();
                    break;
                // Keeps the wait view up while isBuffering is set by message 259, marks the first
                // frame as out, and starts the cover fade that follows a device switch.
                case 274:
                    if (!isBuffering) {
                        playerWaitView.setVisibility(View.GONE);
                    }
                    isPlaybackFirstFrameOut = true;

                    frameSwitchAnimate();

                    VLog.v(TAG, "EventHandler.MediaPlayerVout isPlaybackFirstFrameOut = true");
                    break;
                // Clears the first-frame flag, so a full buffer reported by 259 will not schedule
                // the wait view's hide until a new frame arrives.
                case 276:
                    VLog.v(TAG, "EventHandler.MediaSetDataSource isPlaybackFirstFrameOut = false");
                    isPlaybackFirstFrameOut = false;
                    break;
                case 265:
                    // In playback mode only, 265 shows the overlay pause icon and 260 hides it; in
                    // live mode both leave it alone. The visibility check avoids a redundant set.
                    if (mediaCtrl instanceof LiveMediaCtrller && ((LiveMediaCtrller) mediaCtrl).curLiveMode == LiveMediaCtrller.LIVE_MODE_PLAYBACK) {
                        if (ivPlayPause.getVisibility() != View.VISIBLE) {
                            ivPlayPause.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 260:
                    if (mediaCtrl instanceof LiveMediaCtrller && ((LiveMediaCtrller) mediaCtrl).curLiveMode == LiveMediaCtrller.LIVE_MODE_PLAYBACK) {
                        if (ivPlayPause.getVisibility() != View.GONE) {
                            ivPlayPause.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 266:
                    if (msg.obj != null && (msg.obj instanceof Bundle)) {
                        Bundle bundle = (Bundle) msg.obj;
                    }
                    break;
            }
            // Runs for every code, including those already handled above.
            handleCommandMessage(msg);
        }
    };

    /**
     * Shared track service. The callbacks read its gpsStateInfo and last location to redraw the
     * live GPS state.
     */
    public TrackService trackMgr = AppLib.getInstance().trackMgr;
    /**
     * GPS status shown during playback, built with 3 and updated in updateGpsStatus. The frame
     * view is redrawn only when its state value changes.
     */
    private GpsStateInfo playSpanGpsStatus = new GpsStateInfo(3);

    private PlaybackTrackHandler trackHandler;
    /**
     * Called by PlaybackTrackHandler to send track and position data to the map, the horizontal
     * panel and the surface overlay. updatePlaytime and updateOverlay post their view work to
     * msgHandler instead of running it inline.
     */
    private PlaybackTrackHandler.TrackCallback playbackCallback = new PlaybackTrackHandler.TrackCallback() {
        @Override
        public void onReinitPreviewTrack(GpsTrack gpsTrack) {
            // onDestroy sets frameMapView to null, so a callback that arrives later stops here.
            if (frameMapView == null) {
                return;
            }
            playerFrameLay.updateFrameView(trackMgr.gpsStateInfo, true);
            frameMapView.updateLocation(trackMgr.getCurrLastLocation());
            frameMapView.refreshGpsTrack(gpsTrack);
            frameSurfaceView.updateGpsTrack(gpsTrack);
            updateOverlay(gpsTrack);
        }

        @Override
        public void onCurrGprmcinfo(GpsRmcInfo info) {
            if (mediaCtrl == null) {
                return;
            }
            // Position fixes move the panels only in preview. In playback, positions come through
            // updatePlaytime instead.
            if (mediaCtrl.isPreviewMode() && info != null) {
                if (frameMapView == null) {
                    return;
                }
                frameMapView.updateLocation(info);
                frameHorShow.updateLocation(info);
                frameSurfaceView.updateGpsRmcInfo(info);
            }
        }

        @Override
        public void updatePlaytime(GpsTrack gpsTrack, GpsRmcInfo gpsRmcInfo, boolean isRemove, long time) {
            // With a fix, all three panels move to it. With no fix and isRemove false, they only
            // show the play time. With isRemove true and no fix, only updateGpsStatus runs. When
            // frameMapView is null, updateGpsStatus is the only work done.
            updateOverlay(gpsTrack);
            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateGpsStatus(isRemove, gpsTrack);
                    if (gpsRmcInfo != null && frameMapView != null) {
                        frameHorShow.updateLocation(gpsRmcInfo);
                        if (frameMapView != null) {
                            frameMapView.updateLocation(gpsRmcInfo);
                        }
                        frameSurfaceView.updateGpsRmcInfo(gpsRmcInfo);
                    }else if (!isRemove && frameMapView != null) {
                        frameHorShow.setPlayTime(time);
                        if (frameMapView != null) {
                            frameMapView.setPlayTime(time);
                        }
                        frameSurfaceView.setPlayTime(time);
                    }
                }
            });
        }

        @Override
        public boolean isPreview() {
            // A missing controller counts as preview, so the handlers act as in live mode before
            // initOsd or when it was skipped. The other three callbacks use the same test.
            return mediaCtrl == null || mediaCtrl.isPreviewMode();
        }

        @Override
        public void onUpdateTrack(GpsTrack gpsTrack) {
            frameHorShow.updateTrack(gpsTrack);
            frameMapView.refreshGpsTrack(gpsTrack);
            frameSurfaceView.updateGpsTrack(gpsTrack);
        }
    };

    private PlaybackGuideHandler guideHandler;
    /**
     * Hiding the guide runs removeLiveGuide, which turns on rotation, shows the controls and moves
     * on to the H.265 and password dialogs.
     */
    private PlaybackGuideHandler.GuideCallback guideCallback = new PlaybackGuideHandler.GuideCallback() {
        @Override
        public void onGuideShow(ViewGroup guideContent) {
            frameVerShow.updateGuideLiveVisible(true);
        }

        @Override
        public void onGuideHide(ViewGroup guideContent) {
            removeLiveGuide();
        }

        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreviewMode();
        }
    };

    private PlaybackH265Handler h265Handler;
    /**
     * Gives the H.265 handler the playback URL from the controller, and redraws the H.265 warning
     * for the current orientation when the setting changes.
     */
    private PlaybackH265Handler.H265Callback h265Callback = new PlaybackH265Handler.H265Callback() {

        @Override
        public String getPlaybackUrl() {
            if (mediaCtrl == null) {
                return null;
            }
            // The cast assumes the controller built in initOsd.
            return ((LiveMediaCtrller) mediaCtrl).getPlaybackFileUrl();
        }

        @Override
        public void onConfigH265(boolean status) {
            // The status argument is ignored; the warning is worked out again from the handler's
            // own state.
            updateH265Warn(currentOrientation);
        }

        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreviewMode();
        }
    };

    private PlaybackPasswordHandler passwordHandler;
    /**
     * Cancelling the password prompt moves on to the H.265 settings dialog for the current
     * activity.
     */
    private PlaybackPasswordHandler.PasswordCallback passwordCallback = new PlaybackPasswordHandler.PasswordCallback() {
        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreviewMode();
        }

        @Override
        public void onCancel() {
            h265Handler.checkAndSettingH265Dialog(activity);
        }
    };

    /**
     * When set, the stream path is the device's IP address string; otherwise it is the play URL.
     * The switch-device callback compares this flag and isSupportMp4 before and after a switch to
     * decide whether to re-init the player.
     */
    private boolean isUseTcp;
    private boolean isSupportMp4;
    /**
     * Set under resumePlayingLock before a play task starts, and cleared in that task's
     * onPostResult. While it is true, playDevice, onResume and updateRemindVisibility start no
     * further task.
     */
    private boolean isPreparePlaying = false;
    /**
     * Set by CMD_VIDEO_OUT and 274 and cleared by 276. It gates the delayed hide when the buffer
     * is full, and the re-enabling of rotation when the fragment is shown again.
     */
    private boolean isPlaybackFirstFrameOut = false;
    /**
     * Set in onAttach only when the host is a CameraLiveActivity. Most methods here use it without
     * a null check.
     */
    private Activity activity;

    /**
     * Set by the switch-device callback. While it is true, playDevice starts play whatever the
     * player status is, and CMD_VIDEO_OUT does not show the controls.
     */
    private boolean isSwitchDevice = false;
    /**
     * Armed by the snapshot callback when a switch happens during playback, and cleared by
     * frameSwitchAnimate when it fades the cover out.
     */
    private boolean isSwitchDeviceAnimate = false;
    private NetworkSwitchListener swihListener;
    /**
     * Guards the test-and-set of isPreparePlaying in every place that starts a play task.
     */
    private final Object resumePlayingLock = new Object();

    /**
     * One-shot watchdog armed while the wait view is up. The share timer below repeats every
     * second instead.
     */
    private VTimer waitTimer;
    private VTimer shareTimeCountTimer;

    /**
     * Set in initMpLib and again on a device switch; handed to the controller's setMediaPath after
     * a play task succeeds.
     */
    private String strVideoPath;
    /**
     * Each flag lets one preview or one playback statistic be recorded. onPause sets both back to
     * true, so each visit is counted at most once per mode.
     */
    private boolean isNeed2StatisticPreview = true;
    private boolean isNeed2StatisticPlayback = true;

    private OnOrientationChangedListener mOnOrientationChangedListener;

    /**
     * When true, updateRemindVisibility restarts play even if the player status alone would not
     * call for it; that method clears it.
     */
    private boolean isPlayEndOccurWhenInvisible = false;
    /**
     * Set by enableGravity. CMD_VIDEO_OUT checks it so that rotation is only turned on once.
     */
    private boolean isEnableGravity = false;

    /**
     * Only devType 1 asks the base class to reconnect to the access point; a null device returns
     * false.
     */
    @Override
    protected boolean isReconnectApNeeded() {
        if (dev != null && dev.devType == 1) {
            return true;
        }
        return false;
    }

    /**
     * Second stage of msgHandler. It records the preview or playback statistic when video starts
     * (CMD_VIDEO_OUT, 260 and 274), and in playback mode it drives the buffering wait view from
     * 259 and 515.
     */
    protected void handleCommandMessage(Message msg) {
        if(activity.isFinishing()){
            return;
        }
        switch (msg.what) {
            case CMD_VIDEO_OUT:
                statisticOperation();
                break;
            case 260:
            case 274:
                VLog.v(TAG, "start___player:  "
                        + msg.what);
                statisticOperation();
                break;
            case 259:
                // Buffer progress only matters in playback; the cast assumes the LiveMediaCtrller
                // built in initOsd.
                if (((LiveMediaCtrller) mediaCtrl).curLiveMode == LiveMediaCtrller.LIVE_MODE_PLAYBACK) {
                    if (msg.obj != null) {
                        // For example, cache_value 100 after the first frame, with the wait view
                        // up, sends 515 after 1500 ms to hide it. A value such as 40 cancels any
                        // pending 515 and shows the buffering page. A value of 0 changes no views
                        // but still marks buffering.
                        int percent = ((Bundle) msg.obj).getInt("cache_value");
                        if (percent >= 100) {
                            if (isPlaybackFirstFrameOut && playerWaitView.getVisibility() == View.VISIBLE) {
                                msgHandler.sendEmptyMessageDelayed(515, 1500);
                            }
                        } else if (percent > 0) {
                            msgHandler.removeMessages(515);
                            if (playerWaitView.getVisibility() != View.VISIBLE) {
                                showWaitPage(true, getStrings(R.string.play_buffering));
                            }
                        }
                    } else {
                        // A 259 with no Bundle attached shows the buffering page without looking
                        // at any percentage.
                        showWaitPage(true, getStrings(R.string.play_buffering));
                    }
                    // Set even at 100 percent, and only 515 clears it. Until then the 274 handler
                    // leaves the wait view visible.
                    isBuffering = true;
                }
                break;
            // The delayed hide after the buffer fills. Message 259 removes it when buffering
            // starts again before it fires.
            case 515:
                if (playerWaitView.getVisibility() == View.VISIBLE) {
                    showWaitPage(false, "");
                }
                isBuffering = false;
                break;
            case CMD_HIDE_WAIT:
                showWaitPage(false, "");
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the host activity and the orientation listener before the base class attaches.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof CameraLiveActivity) {
            this.activity = (Activity) context;
        }

        // Fails here at attach time, rather than at the first rotation, when the host does not
        // implement the listener.
        if (!(context instanceof OnOrientationChangedListener)) {
            throw new RuntimeException(context.toString() + "must implements OnOrientationChangedListener");
        }
        mOnOrientationChangedListener = (OnOrientationChangedListener) context;

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up first because initMpLib and initOsd read playerWaitView,
        // mSurfaceView and mediaCtrlView.
        phoneMgr = AppLib.getInstance().phoneMgr;
        View view = inflater.inflate(R.layout.player_activity_layout, container, false);
        playBtn = view.findViewById(R.id.play_pause);
        ivPlayPause = view.findViewById(R.id.iv_play_pause);
        playerView = view.findViewById(R.id.player_spacing);
        captureView = view.findViewById(R.id.capture_img_id);
        playerFrameLay = view.findViewById(R.id.playerFramelayout);
        frameSurfaceView = view.findViewById(R.id.surface_view_lay);
        frameMapView = view.findViewById(R.id.map_view_lay);
        frameVerShow = view.findViewById(R.id.vertical_show_view);
        frameHorShow = view.findViewById(R.id.horizontal_show_view);
        mediaCtrlView = view.findViewById(R.id.control_surface_view);
        playerWaitView = view.findViewById(R.id.wait_progress);
        frameMapView.initMap(activity, null);

        // The player draws into the surface owned by frameSurfaceView, so this must be read before
        // initMpLib creates the player.
        mSurfaceView = frameSurfaceView.getContentView();

        mPlaybackThumbLayout = view.findViewById(R.id.rl_playback_thumb_layout);
        mPlaybackThumbGroup = view.findViewById(R.id.playback_thumb_group);
        mTvPlaybackTimestamp = view.findViewById(R.id.tv_playback_timestamp);
        mIvPlaybackThumb = view.findViewById(R.id.iv_playback_thumb);

        frameSurfaceView.gestureEnable = true;

        mStatusView = view.findViewById(R.id.status_view);
        mStatusView.init(null);

        // An unknown or disconnected device finishes the activity and returns the bare view. mLib,
        // mediaCtrl and the four handlers stay unset on this path, and the lifecycle methods guard
        // against it by checking dev.
        String devUuid = getArguments().getString("extra_uuid");
        String devBssid = getArguments().getString("extra_bssid");
        dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(devUuid, devBssid);
        if (null == dev || !dev.isConnected) {
            VLog.i(TAG, "initMpLib faild device uuid : " + devUuid + ",bssid:" + devBssid + " dev.isNull:" + (dev == null));
            activity.finish();
            return view;
        }

        // initMpLib must run before initOsd, which hands the new player to the controller; the
        // panels below then receive both.
        initMpLib();
        initOsd();
        initListener();
        // 视频帧，地图，上下视图调整
        frameSurfaceView.setMediaPlayerLib(mLib);
        frameSurfaceView.setMediaCtrl(mediaCtrl);
        frameMapView.setMediaCtrl(mediaCtrl);
        frameVerShow.setMediaCtrl(mediaCtrl);
        frameHorShow.setMediaCtrl(mediaCtrl);
        playerFrameLay.setMediaCtrl(mediaCtrl);
        // Sizes the player for portrait first; onConfigurationChanged resizes it on each rotation.
        updateCenterView(Configuration.ORIENTATION_PORTRAIT);
        // The handlers are created after the controller exists, because all four callbacks read
        // mediaCtrl.
        trackHandler = new PlaybackTrackHandler(dev, frameMapView.mapviewHandler, playbackCallback);
        guideHandler = new PlaybackGuideHandler(activity, dev, guideCallback);
        h265Handler = new PlaybackH265Handler(dev, true, h265Callback);
        passwordHandler = new PlaybackPasswordHandler(activity, dev, passwordCallback);
        onInit();
        // The record indicator is on only when the device supports record status and its current
        // operating device reports that recording has started.
        setRecordStatusEnable(
                FeatureSupportChecker.isSupportRecordStatus(dev)
                        && dev.getCurOprDev().recordInfo.isStarted
        );
        DisplayUtils.keepScreenOn(activity, true);

        frameSurfaceView.showReferenceLine();

        // One device model hides the microphone and snapshot buttons.
        if ("BelteTix S601".equals(VerConstant.modeMatchMethod(dev))) {
            frameVerShow.updateMicroBtnShow(View.GONE);
            frameVerShow.updateSnapshotBtnShow(View.GONE);
        }

        // Removes switch-animation snapshots left from an earlier session; onDestroy clears the
        // folder again.
        deleteAnimateSnapshotFolder();
        return view;
    }

    private void deleteAnimateSnapshotFolder() {
        FileUtils.DeleteFolder(frameSnapshotDir, null);
    }

    /**
     * In portrait, the width is the shorter screen side and the height is 9/16 of it: a 1080 x
     * 2340 screen gives 1080 x 607, since 9720 / 16 truncates. In landscape both stay -1, which is
     * ViewGroup.LayoutParams.MATCH_PARENT, so the player and the seek thumb layout fill their
     * parent.
     */
    private void updateCenterView(int orientation) {
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics dm = getRes().getDisplayMetrics();
        int w = -1;
        int h = -1;
        if (isPortrait) {
            w = Math.min(dm.widthPixels, dm.heightPixels);
            h = (w * 9) / 16;
        }
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        if (lp != null) {
            lp.width = w;
            lp.height = h;
            playerView.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams playbackThumbLayoutParams = mPlaybackThumbLayout.getLayoutParams();
        if (playbackThumbLayoutParams != null) {
            playbackThumbLayoutParams.width = w;
            playbackThumbLayoutParams.height = h;
            mPlaybackThumbLayout.setLayoutParams(playbackThumbLayoutParams);
        }

        ViewGroup.LayoutParams playbackThumbGroupParams = mPlaybackThumbGroup.getLayoutParams();
        if (playbackThumbGroupParams != null) {
            // The seek-thumb box takes its size from per-orientation dimension resources; the cast
            // truncates the float pixels.
            playbackThumbGroupParams.width = (int) (isPortrait ?
                    getRes().getDimension(R.dimen.player_timeseek_thumb_portrait_width) :
                    getRes().getDimension(R.dimen.player_timeseek_thumb_landscape_width));
            playbackThumbGroupParams.height = (int) (isPortrait ?
                    getRes().getDimension(R.dimen.player_timeseek_thumb_portrait_height) :
                    getRes().getDimension(R.dimen.player_timeseek_thumb_landscape_height));
            mPlaybackThumbGroup.setLayoutParams(playbackThumbGroupParams);
        }
    }

    /**
     * 初始化状态监听器
     */
    private void registePlayerMsgNotifier() {
        // Called from onResume and paired with unRegistePlayerMsgNotifier in onPause and release,
        // so player events only reach msgHandler while the fragment is resumed.
        eventHandler = EventHandler.getInstance();
        mediaCtrl.registPalyerEventHandler(eventHandler);
        eventHandler.addHandler(msgHandler);
    }

    private void unRegistePlayerMsgNotifier() {
        eventHandler = EventHandler.getInstance();
        if (mediaCtrl != null) {
            mediaCtrl.removePalyerEventHandler(eventHandler);
        }
        eventHandler.removeHandler(msgHandler);
    }

    /**
     * Called from onDestroy. It stops and destroys the player, then removes the event handler.
     * Each step is wrapped on its own, so a failure in player teardown still lets the listeners
     * and timers be removed.
     */
    private void release() {
        VLog.v(TAG, "release...");
        try {
            if (mLib != null) {
                VLog.v(TAG, "player mLib stop.");
                mLib.stop();
                mLib.destory();
                mLib = null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        try {
            unRegistePlayerMsgNotifier();
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        stopWaitViewTimer();
        // Passing true clears the child player shown inside the surface view.
        upDateChildMediaPlayDev(true);

        AppLib.getInstance().devMgr.unRegister(this);
        AppLib.getInstance().localResMgr.unRegister(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, this);
        AppLib.getInstance().trackMgr.unRegister(this);
        AppLib.getInstance().alarmMgr.unRegister(this);
    }

    /**
     * Replaces any earlier controller view with a fresh OSD layout. The controller is only built
     * while the activity is alive; otherwise mediaCtrl stays null.
     */
    private void initOsd() {
        mediaCtrlView.removeAllViews();

        //Activity未销毁
        if (null != dev && !activity.isFinishing()) {
            View view = VViewInflate.inflate(R.layout.live_player_osd_layout, null);
            mediaCtrlView.addView(view);
            mediaCtrl = new VyLiveNewMediaController((AbsActionbarActivity) activity, mLib, mediaCtrlView);
            ((LiveMediaCtrller) mediaCtrl).updateStausWhenLive(dev);
            if (mediaCtrl instanceof VyLiveNewMediaController) {
                ((VyLiveNewMediaController) mediaCtrl).setOnRspMsgCallbackListener(new VyLiveNewMediaController.OnRspMsgCallbackListener() {
                    @Override
                    public void onRspMsgCallback(DeviceParamInfo devParam) {
                        // The microphone icon follows the reported voiceMicrophone value, where 1
                        // means on.
                        frameVerShow.updateMicroStatus(1 == devParam.voiceMicrophone);
                    }
                });

                ((VyLiveNewMediaController) mediaCtrl).setOnSeekBarDragListener(new OnSeekBarDragListener() {
                    @Override
                    public void onActionDrag(String filePath, long progress) {
                        // Integer.MAX_VALUE and above count as out of range and hide the thumb.
                        // onStop and PLAY_BACK_EVENT use the same value for that purpose.
                        if (progress >= Integer.MAX_VALUE) {
                            setPlaybackThumbVisibility(false);
                            return;
                        }

                        setPlaybackThumbVisibility(true);
                        // The progress is multiplied by 1000 before formatting, so 75 becomes
                        // 75000.
                        mTvPlaybackTimestamp.setText(TimeUtils.getTimePlayBackSeekBar(progress * 1000, false));
                        if (activity != null && !activity.isFinishing()) {
                            // Glide needs a live context, so the thumbnail image is not loaded
                            // once the activity is finishing.
                            Glide.with(getContext()).load(filePath).placeholder(R.drawable.ic_crop_seek_bar_default_img).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvPlaybackThumb);
                        }
                    }

                    @Override
                    public void onActionDown(float progress) {

                    }

                    @Override
                    public void onActionUp(long progress) {
                        setPlaybackThumbVisibility(false);
                    }
                });

                ((VyLiveNewMediaController) mediaCtrl).setSurfacePauseButton(ivPlayPause);
                ((MediaCtrlLineLayouter) mediaCtrlView).setMediaCtrl(mediaCtrl);
                ((MediaCtrlLineLayouter) mediaCtrlView).setmFrameSurfaceView(frameSurfaceView, frameVerShow, frameHorShow);
            }

            mediaCtrl.init();
            playerWaitView.setVisibility(View.VISIBLE);
            // The notify argument is an int: 1 attaches the other camera as the child player, and
            // any other value clears it. The TCP and MP4 flags of the newly current device are
            // compared with the old ones. If either changed, the player is set up again before
            // playDevice runs, which with isSwitchDevice set plays whatever the player status is.
            mediaCtrl.setBtnSwitchDevCallback(new VCallBack() {
                @Override
                public Object callBack(Object notify) {
                    if (dev != null) {
                        VLog.d(TAG, "setBtnSwitchDevCallback:dev:" + dev.model);
                        int type = (int) notify;
                        isSwitchDevice = true;
                        boolean oldIsUseTcp = isUseTcp;
                        boolean oldIsSupportMp4 = isSupportMp4;

                        isUseTcp = dev.getCurOprDev().isLiveTcp();

                        isSupportMp4 = dev.getCurOprDev().isSupportMp4();

                        // True when either flag changed. For example, switching from a TCP camera
                        // to a non-TCP one re-inits the player even if MP4 support is the same.
                        boolean isNeedReInitLib = (oldIsUseTcp == isUseTcp) && (oldIsSupportMp4 == isSupportMp4) ? false : true;

                        if (isUseTcp) {
                            strVideoPath = dev.getCurOprDev().ipAddrStr;
                        } else {
                            strVideoPath = dev.getCurOprDev().getPlayUrl();
                        }
                        if (type == 1) {
                            upDateChildMediaPlayDev(false);
                        } else {
                            upDateChildMediaPlayDev(true);
                        }
                        
                        // 切换正副设备时开关参数变化，需要重新初始化播放器
                        if (isNeedReInitLib) {
                            // mediaCtrl and frameSurfaceView keep the player they were given, so
                            // that player is stopped and set up again like initMpLib's non-RTSP
                            // branch, rather than replaced by one that nothing plays or frees.
                            mLib.stop();
                            mLib.setStreamEncType(dev.params.previewEncType);
                            mLib.init();

                            mLib.setAvDataPort(dev.getCurOprDev().avDataPort);
                            mLib.setPlayBack(true);
                            mLib.setPercent2Start(5);
                            mLib.setHwDecodeMode(true);
                        }

                        playDevice(dev.getCurOprDev());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Chooses the engine: type 18 with cached bitmap frames when the device supports RTSP preview,
     * otherwise type 17 with the preview encoding. It falls back to TcpAndIjkPlayerLib when the
     * factory returns null. The settings after init apply to whichever engine was picked.
     */
    private void initMpLib() {
        // False attaches the other camera of an associated, switch-capable pair as the child
        // player.
        upDateChildMediaPlayDev(false);
        // Frame mode 2 is used for GPS-capable devices and 1 otherwise; GPS_STATE_CHANGE applies
        // the same choice again in preview.
        if (FeatureSupportChecker.isSuporGps(dev)) {
            playerFrameLay.setFrameMode(2);
        } else {
            playerFrameLay.setFrameMode(1);
        }

        // Surface gestures are turned off for devApiType 1.
        if (dev.devApiType == 1) {
            frameSurfaceView.gestureEnable = false;
        }
        isUseTcp = dev.getCurOprDev().isLiveTcp();
        isSupportMp4 = dev.getCurOprDev().isSupportMp4();
        VLog.v(TAG, "---device version :" + dev.version + ",dev api type:" + dev.devApiType
                + "isUseTcp:" + isUseTcp + ",support mp4:" + isSupportMp4);

        if (isUseTcp) {
            strVideoPath = dev.getCurOprDev().ipAddrStr;
        } else {
            strVideoPath = dev.getCurOprDev().getPlayUrl();
        }

        if (dev.isSupportPreviewRtsp() || VerConstant.supportLiveRtsp(dev)) {
            mLib = MediaPlayerFactory.getMediaPlayerLib(mSurfaceView, activity,
                    18, true);
            mLib.setCachaBtimapFrame(3,2);
        } else {
            mLib = MediaPlayerFactory.getMediaPlayerLib(mSurfaceView, activity,
                    17, true);
            mLib.setStreamEncType(dev.params.previewEncType);
        }

        if (mLib == null){
            mLib = new TcpAndIjkPlayerLib(mSurfaceView, activity, true);
        }

        mLib.setShowSurfaceViewBottom(true);
        mLib.init();
        mLib.setAvDataPort(dev.getCurOprDev().avDataPort);
        mLib.setHwDecodeMode(true);
        mLib.setPlayBack(true);
        mLib.setPercent2Start(5);
        mLib.setCacheView(playerWaitView);
        mLib.setCurAspectRatio(1);
    }

    /**
     * A single tap toggles the controls, but hides them only when the controller allows hiding.
     * The capture thumbnail opens DownloadImageActivity with its tagged path as a one-item array.
     * The network listener is registered in onResume and removed in onPause and onDestroy.
     */
    private void initListener() {
        playBtn.setVisibility(View.GONE);
        frameSurfaceView.setOnSingleClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          if (mediaCtrl != null){
                                                              if (mediaCtrl.isShowing()) {
                                                                  if (mediaCtrl.isSupportHide()) {
                                                                      mediaCtrl.hide(true);
                                                                  }
                                                              } else {
                                                                  mediaCtrl.show();
                                                              }
                                                          }
                                                      }
                                                  }
        );
        captureView.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               String[] paths = new String[1];
                                               paths[0] = (String) v.getTag();
                                               Intent intent = new Intent(activity, DownloadImageActivity.class);
                                               intent.putExtra("key_download_images", paths);
                                               intent.putExtra("key_download_image_position", 0);
                                               CameraLiveFragment.this.startActivity(intent);
                                           }
                                       }
        );

        swihListener = new NetworkSwitchListener() {
            @Override
            public void onCameraWifiConnected(Device dev) {
                // The dev parameter hides the field here, so this plays the current operating
                // device of the camera that connected.
                playDevice(dev.getCurOprDev());
                upDateChildMediaPlayDev(false);
            }

            @Override
            public void onCameraWifiDisconnected(boolean isHasConnect) {
                upDateChildMediaPlayDev(true);
            }

            @Override
            public void onInternetConnected(WifiHandler wifiHandler) {

            }
        };
    }

    private boolean isFromDeviceSearch() {
        Bundle bundle = getArguments();
        // A missing key gives false, but the arguments Bundle itself must be present.
        return bundle.getBoolean(IS_FROM_DEVICE_SEARCH, false);
    }

    /**
     * 设置onConfig change屏幕方向改变，不改变activity，不重新create
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // The host hears about the new orientation first. The controls are hidden, and the aspect
        // mode is set to 1 in preview or 2 in playback before the zoom is refreshed.
        // currentOrientation is updated before the H.265 warning so the warning follows the new
        // orientation. The status bar is only toggled outside the car version.
        super.onConfigurationChanged(config);
        VLog.v(TAG, "onConfigurationChanged");
        if (mOnOrientationChangedListener != null) {
            mOnOrientationChangedListener.onOrientationChanged(config.orientation);
        }

        mediaCtrl.hide(true);
        frameVerShow.dismissLiveAttentionPopup();
        if (mLib != null) {
            if (mediaCtrl != null) {
                if (mediaCtrl.isPreviewMode()) {
                    mLib.setCurAspectRatio(1);
                } else {
                    mLib.setCurAspectRatio(2);
                }
            }
            mLib.updateZoomMode();
        }

        frameSurfaceView.updateChildSurfaceShow(true, config);
        playerFrameLay.updateByFigurationChanged(config);
        updateCenterView(config.orientation);
        // Applies the app's current locale again after the configuration change.
        AppLib.getInstance().configMgr.setCurLocal(AppLib.getInstance().configMgr.getCurLocale());

        currentOrientation = config.orientation;

        updateH265Warn(currentOrientation);
        updatePlaybackH265();

        if (!GlobalConfig.isCarVersion()) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideStatusBar();
            } else {
                showStatusBar();
            }
        }

        ((VyLiveNewMediaController)mediaCtrl).onConfigurationChanged(config);
    }

    /**
     * Landscape goes full screen by setting FLAG_FULLSCREEN on the window.
     */
    private void hideStatusBar() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the fullscreen bit from the window attributes and drops FLAG_LAYOUT_NO_LIMITS, so the
     * layout sits below the status bar again.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attr);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Changed only in onConfigurationChanged; the H.265 warning code reads it to choose between
     * the inline warning and the icon.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Subscribes this fragment to the device, share, resource, alarm, live and GPS messages that
     * msgArrival handles; release and onDestroy remove these registrations between them. It then
     * refreshes the SD card and battery indicators for dev.
     */
    private void onInit() {
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_POWEROFF_MSG, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_LOGON_FAILED, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_BATTARY_EXHAUSTED, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SHARE_STATE_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_SHARE_NETFLOE_CHANG, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_BUTTON_BATTERY_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_DELETED_UPDATE, this);
        AppLib.getInstance().vodService.register(GlobalMsgID.DEVICE_SHARE_USER_CHANGE, this);
        AppLib.getInstance().vodService.register(GlobalMsgID.APP_SHARE_STATE_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, this);
        AppLib.getInstance().alarmMgr.register(GlobalMsgID.SD_DEVICE_IS_OK, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.PLAYBACK_NEXT_OR_LIVEPLAY, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.H265_SETTING_CHANGED, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.PLAY_BACK_EVENT, this);
        trackMgr.register(GlobalMsgID.GPS_STATE_CHANGE, this);
        if (null != mediaCtrl) {
            mediaCtrl.timeLongUser();
        }
        frameSurfaceView.updateSdCardStatus(dev);
        frameSurfaceView.updateBattery(dev);
    }

    /**
     * Cancels any running watchdog first, so only the newest one stays pending and each call
     * restarts the full 60 s delay.
     */
    private void startWaitTimmer() {
        stopWaitViewTimer();

        waitTimer = new VTimer("wait_show_timer");
        waitTimer.schedule(new VTimerTask(this), PLAYBACK_BUFFER_WAIT_TIME);
    }

    public void stopWaitViewTimer() {
        VLog.v(TAG, "stop wait Timer.");
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Handling is posted to the UI thread with runOnUiThread, so the false returned here does not
     * depend on what the switch does.
     */
    @Override
    public boolean msgArrival(final int what, final Object obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case GlobalMsgID.LIVE_PLAY_MODE_CHANGED:
                    case GlobalMsgID.PLAYBACK_NEXT_OR_LIVEPLAY:
                        ILiveStateListener.PLAYBACK_STATUS status = (ILiveStateListener.PLAYBACK_STATUS) obj;
                        // The play button is visible only in playback. Live mode also hides the
                        // overlay pause icon. The child player is released for playback and
                        // attached for live.
                        playBtn.setVisibility(ILiveStateListener.PLAYBACK_STATUS.playback == status ? View.VISIBLE :
                                View.GONE);
                        if (status == ILiveStateListener.PLAYBACK_STATUS.live) {
                            ivPlayPause.setVisibility(View.GONE);
                        }
                        upDateChildMediaPlayDev((ILiveStateListener.PLAYBACK_STATUS.playback == status) ? true : false);
                        updateH265Warn(currentOrientation);
                        updatePlaybackH265();
                        break;
                    case GlobalMsgID.H265_SETTING_CHANGED:
                        VLog.v(TAG, "receive notify h265 setting = " + obj);
                        // Stores the new H.265 setting on the device params; obj must be an
                        // Integer.
                        dev.params.videoH265 = (Integer) obj;
                        break;
                    case GlobalMsgID.PLAY_BACK_EVENT:
                        // A time whose seconds reach Integer.MAX_VALUE is passed on as that value
                        // unshifted; other times are shifted by the zone's raw offset. In UTC+8,
                        // with an offset of 28800000 ms, a time of 1000000000 becomes 971200000.
                        long playTime = (Long) obj;
                        if (playTime / 1000 < Integer.MAX_VALUE) {
                            trackHandler.updatePlaytime(playTime - TIMEZONE_OFFSET);
                        } else {
                            trackHandler.updatePlaytime(Integer.MAX_VALUE);
                        }
                        break;
                    case GlobalMsgID.RESOURCE_IMG_DOWNLOADED:
                        showCaptureThumb((String) obj);
                        break;
                    case GlobalMsgID.SD_DEVICE_IS_OK:
                        if (frameSurfaceView != null) {
                            frameSurfaceView.updateSdCardStatus(dev);
                        }
                        break;
                    case GlobalMsgID.DEVICE_BUTTON_BATTERY_CHANGE:
                        if (frameSurfaceView != null) {
                            frameSurfaceView.updateBattery(dev);
                        }
                        break;
                    case GlobalMsgID.DEVICE_POWEROFF_MSG:
                        // Shows a toast first. A rear camera device stops there, while any other
                        // power-off falls through and finishes the activity, just like a failed
                        // logon or a deleted device.
                        VToast.makeLong(MessageFormat.format(getStrings(R.string.device_msg_disconncet),
                                ((Device) obj).getName()));
                        if (((Device) obj).isPostCamDev()) {
                            VLog.v(TAG, "PostCamDev don't finish");
                            break;
                        }
                    case GlobalMsgID.DEVICE_LOGON_FAILED:
                    case GlobalMsgID.DEVICE_DELETED_UPDATE:
                        activity.finish();
                        break;
                    case GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE:
                        mediaCtrl.onOprDevSwitch();
                        break;
                    case GlobalMsgID.DEVICE_SHARE_STATE_CHANGE:
                        // The share user list and the one-second share timer run only while the
                        // device is sharing and supports remote video.
                        if (dev.vodRelativeDev.isSharing() && dev.isSupportRemoteVedio()) {
                            if (frameMapView != null) {
                                frameMapView.setShareUserListVisibility(true);
                                frameMapView.refreshShareData();
                                startShareTimeCounter();
                            }
                        } else {
                            if (frameMapView != null) {
                                frameMapView.setShareUserListVisibility(false);
                                stopShaTimeCountTimer();
                            }
                        }
                        break;
                    case GlobalMsgID.DEVICE_SHARE_USER_CHANGE:
                        // This return leaves the posted Runnable, so it has the same effect as a
                        // break.
                        if (frameMapView == null) {
                            return;
                        }
                        frameMapView.refreshShareData();
                        break;
                    case GlobalMsgID.DEVICE_BATTARY_EXHAUSTED:
                        String str = getStrings(R.string.dev_battery_exhausted);
                        mStatusView.showFatalInfo(true, str);
                        break;
                    case GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE:
                        // A null obj counts as not recording.
                        setRecordStatusEnable(FeatureSupportChecker.isSupportRecordStatus(dev)
                                && (obj == null ? false : (Boolean) obj));
                        break;
                    case GlobalMsgID.GPS_STATE_CHANGE:
                        // The live GPS state is applied only in preview; during playback,
                        // updateGpsStatus sets the frame view from the track file instead.
                        if (mediaCtrl == null || !mediaCtrl.isPreviewMode()) {
                            return;
                        }
                        if (FeatureSupportChecker.isSuporGps(dev)) {
                            playerFrameLay.setFrameMode(2);
                        } else {
                            playerFrameLay.setFrameMode(1);
                        }
                        playerFrameLay.updateFrameView(obj == null ? null : (GpsStateInfo) obj);
                        break;
                    default:
                        break;
                }
            }
        });

        return false;
    }

    /**
     * Called from onPause, so each later resume can count one preview and one playback again.
     */
    private void resetStatisticFlag() {
        isNeed2StatisticPreview = true;
        isNeed2StatisticPlayback = true;
    }

    /**
     * Records at most one preview and one playback event per reset of the flags. For example,
     * after onPause the next video start in preview counts once, and later starts in the same mode
     * are skipped.
     */
    private void statisticOperation() {
        if (mediaCtrl == null) {
            return;
        }
        if (mediaCtrl.isPreviewMode()) {
            if (isNeed2StatisticPreview) {
                isNeed2StatisticPreview = false;
                AppLib.getInstance().statisticMgr.addStatisticEvent(
                        new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_PREVIEW));
            }
        } else if (isNeed2StatisticPlayback) {
            isNeed2StatisticPlayback = false;
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_PLAYBACK));
        }
    }

    /**
     * Runs last in onDestroy, and only for a connected device. It cancels the stop listener on the
     * current device's download manager. For auto-download devices it calls
     * onStopDownLoadingLockVideo on that manager and, for hardware-associated pairs, on the
     * partner's manager; otherwise it restarts the whole download manager. Thumbnail download
     * tasks then start for the current device and, when associated, for its partner.
     */
    private void restoreOtherResourceDownloading() {
        if (dev == null || dev.getCurOprDev() == null) {
            return;
        }
        if (!dev.isConnected) {
            VLog.v(TAG, "!dev.isConnected return.");
            return;
        }
        DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(dev.getCurOprDev());
        if (deviceDownloadMgr != null) {
            deviceDownloadMgr.cancelDownLoadStopLitener();
        }

        if (dev.getCurOprDev().canAutoDown() && deviceDownloadMgr != null) {
            deviceDownloadMgr.onStopDownLoadingLockVideo();
            if (dev.isAssociateByHard()) {
                // When the current device is the rear one the partner is dev itself; otherwise the
                // partner is dev's slave.
                if (dev.getCurOprDev().isPostCamDev()) {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(dev);
                } else {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(dev.getSlaveDev());
                }
                if (deviceDownloadMgr != null) {
                    deviceDownloadMgr.onStopDownLoadingLockVideo();
                }
            } else {
                VLog.i(TAG, "deviceDownloadMgr==null restart all");
                try {
                    AppLib.getInstance().localResMgr.downMgr.start(null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }
        PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(dev.getCurOprDev());
        if (playbackMgr != null) {
            playbackMgr.startDownloadThumbTask(dev.getCurOprDev());
        }
        if (dev.isAssociateByHard()) {
            // worker tracks the same partner choice, so that the thumbnail task runs for the
            // device whose manager was fetched.
            Device worker = dev;
            if (dev.getCurOprDev().isPostCamDev()) {
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(dev);
            } else {
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(dev.getSlaveDev());
                worker = dev.getSlaveDev();
            }
            if (playbackMgr != null) {
                playbackMgr.startDownloadThumbTask(worker);
            }
        }
    }

    /**
     * 开启分享时间计时器
     */
    private void startShareTimeCounter() {
        // The previous timer is cancelled so only one adds to the share duration. Ticks start at
        // once and repeat every 1000 ms.
        stopShaTimeCountTimer();
        shareTimeCountTimer = new VTimer("share_time_counter");
        shareTimeCountTimer.schedule(new ShareTimeCountTimerTask(this), 0, 1000);
    }

    private void stopShaTimeCountTimer() {
        if (shareTimeCountTimer != null) {
            shareTimeCountTimer.cancel();
            shareTimeCountTimer = null;
        }
    }

    /**
     * Hides the controls and sets the play time to Integer.MAX_VALUE, the value the seek listener
     * treats as out of range. It then resets the H.265 dialog flag and stops the controller.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dev == null) {
            return;
        }
        if (mediaCtrl != null) {
            if (mediaCtrl.isSupportHide()) {
                mediaCtrl.hide(false);
            }
            mediaCtrl.setPlaytime(Integer.MAX_VALUE, 0);
        }

        h265Handler.resetUpdateDlgFlag();
        if(mediaCtrl != null && mediaCtrl instanceof VyLiveNewMediaController){
            ((VyLiveNewMediaController)mediaCtrl).stop();
        }
    }

    /**
     * Set by message 259 and cleared by 515 or CMD_HIDE_WAIT paths; while it is true, the 274
     * handler leaves the wait view visible.
     */
    private boolean isBuffering = false;

    @Override
    public void onResume() {
        VLog.v(TAG, "onResume");
        // The network listener is registered before super.onResume and skipped when the activity
        // is finishing.
        if (!activity.isFinishing()) {
            AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(swihListener);
        }
        super.onResume();
        if (dev == null) {
            return;
        }
        // Player events, the map and the frame layout are resumed before play is restarted, so
        // that the first events reach msgHandler.
        registePlayerMsgNotifier();
        if (null != frameMapView) {
            frameMapView.resume();
        }
        playerFrameLay.onResume();
        frameVerShow.updateMicroStatus(1 == dev.params.voiceMicrophone);

        Configuration config = getRes().getConfiguration();
        frameSurfaceView.updateChildSurfaceShow(true, config);
        // The playback guide is offered only in portrait; in landscape the status bar is hidden
        // instead.
        if (getRes().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            guideHandler.checkAndShowGuide(GUIDE_COUNT_DOWN_SECONDS);
        } else {
            hideStatusBar();
        }
        AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.LIVE_PLAY_SHOW_COLLECTDRIVEDATA_DLG, this);

        boolean isConnectedByBSSID = AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(dev);
        VLog.v(TAG, "dev.bssid:" + dev.bssid + ",isConnectedByBSSID(dev.bssid):" + isConnectedByBSSID + ",play status:" + mLib.getStatus());

        // Restarts live play on the camera Wi-Fi when the player is idle, ended or in error.
        // A paused player only resumes.
        if (isConnectedByBSSID && (mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_ERR)) {
            // Test-and-set under the lock, so that a concurrent playDevice or
            // updateRemindVisibility cannot start a second task. Returning here also skips the
            // rest of onResume, including the share UI, the watchdog, the service check and the
            // controller resume.
            synchronized (resumePlayingLock) {
                if (isPreparePlaying) {
                    return;
                }
                isPreparePlaying = true;
                new OnResumePlayVTask(this).startVTask();
            }
        } else if (mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
            mLib.play();
        }

        if (dev.vodRelativeDev.isSharing() && dev.isSupportRemoteVedio() && (frameMapView != null)) {
            frameMapView.setShareUserListVisibility(true);
            startShareTimeCounter();
        } else {
            if (frameMapView != null) {
                frameMapView.setShareUserListVisibility(false);
                stopWaitViewTimer();
            }
        }

        // onPause leaves the wait view visible, so coming back normally re-arms the 60 s watchdog
        // here.
        if (playerWaitView.getVisibility() == View.VISIBLE) {
            startWaitTimmer();
        }

        if (frameMapView != null) {
            frameMapView.setmActivity((AbsActionbarActivity) activity);
        }

        // Restarts the service by stopping it and then starting it. On API 26 and above it is
        // started as a foreground service, as Android requires for starts from the background.
        if (!ShakeHandsService.isALive) {
            VLog.i(TAG, "the mailbox is not alive,restart it.");
            Intent userMsgServVI = new Intent(activity, ShakeHandsService.class);
            ShakeHandsService.setEnable(true);
            activity.stopService(userMsgServVI);
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(userMsgServVI);
            } else {
                activity.startService(userMsgServVI);
            }
        }

        // The H.265 dialog is offered only when the screen was entered from device search and both
        // the guide and password dialogs have already been shown.
        if (isFromDeviceSearch()
                && guideHandler.isAlreadyShow()
                && passwordHandler.isAlreadyShow()) {
            h265Handler.checkAndSettingH265Dialog(activity);
        }

        ((LiveMediaCtrller) mediaCtrl).curLiveMode = LiveMediaCtrller.LIVE_MODE_LIVE;
        // The mode has just been reset to live, so the H.265 warning and the playback label are
        // redrawn for live.
        updateH265Warn(currentOrientation);
        updatePlaybackH265();

        if(mediaCtrl != null && mediaCtrl instanceof VyLiveNewMediaController){
            ((VyLiveNewMediaController)mediaCtrl).resume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment during playback removes both play buttons and passes 2147483647L,
        // which equals Integer.MAX_VALUE, to changeLiveLocation. Showing it again turns rotation
        // back on only if a frame has already been shown.
        if (hidden) {
            if (((LiveMediaCtrller) mediaCtrl).curLiveMode == LiveMediaCtrller.LIVE_MODE_PLAYBACK && mediaCtrl instanceof VyLiveNewMediaController) {
                playBtn.setVisibility(View.GONE);
                ivPlayPause.setVisibility(View.GONE);
                ((VyLiveNewMediaController) mediaCtrl).changeLiveLocation(2147483647L);
            }
        } else if (isPlaybackFirstFrameOut) {
            enableGravity(true, false);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (frameMapView != null) {
            frameMapView.onLowMemory();
        }
        if (playerFrameLay != null) {
            playerFrameLay.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (frameMapView != null) {
            frameMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Scheduled once by waitTimer after PLAYBACK_BUFFER_WAIT_TIME. On the UI thread it finishes
     * the activity with a busy toast, but only if the phone is no longer on the current camera's
     * Wi-Fi. If the link is still up nothing happens and no new timer is set.
     */
    private static class VTimerTask extends WeakTimerTask<CameraLiveFragment> {
        VTimerTask(CameraLiveFragment owner) {
            super(owner);
        }

        @Override
        protected void onWeakRun(final CameraLiveFragment owner) {
            if (owner != null) {
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (owner.dev != null && !AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(owner.dev.getCurOprDev())) {
                            VLog.v(TAG, "after 40 sec, play back first frame video not out, finish.");
                            VToast.makeShort(R.string.device_update_network_busy);
                            owner.activity.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * The map pauses even when dev is null. The player is stopped on a pool thread instead of the
     * UI thread, and the wait view is shown again so that onResume re-arms the watchdog. When the
     * activity is finishing, release in onDestroy stops the player instead.
     */
    @Override
    public void onPause() {
        VLog.v(TAG, "onPause");
        super.onPause();
        if (null != frameMapView) {
            frameMapView.pause();
        }
        if (dev == null) {
            return;
        }
        unRegistePlayerMsgNotifier();
        playerFrameLay.onPause();
        frameSurfaceView.updateChildSurfaceShow(false, null);

        if (!activity.isFinishing()) {
            // The runnable keeps the mLib reference current at this moment and stops that object.
            VThreadPool.start(new StopMediaPlayerRunnable("stop_lib_runnable", mLib));

            stopWaitViewTimer();
            playerWaitView.setVisibility(View.VISIBLE);
        }
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(swihListener);
        resetStatisticFlag();
    }

    /**
     * Starts play only when the player is idle or ended, or during a device switch; unlike
     * onResume, an error status alone does not restart it here. In live mode it runs PlayerVTask.
     * In playback it first takes a cover snapshot, then in the callback moves playback to the
     * current time on the new device and arms the cover fade.
     */
    private void playDevice(Device dev) {
        if(activity.isFinishing()){
            return;
        }
        synchronized (resumePlayingLock) {
            if (isPreparePlaying) {
                return;
            }

            if (mLib == null) {
                VLog.v(TAG, "mLib == null");
                return;
            }

            if (mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END
                    || isSwitchDevice) {
                /** 网络恢复后播放视频 */
                VLog.v(TAG, "network resume play to live.");
                if (((LiveMediaCtrller) mediaCtrl).curLiveMode == LiveMediaCtrller.LIVE_MODE_LIVE) {
                    // Set under the lock before the task starts, so that a second caller sees it
                    // and returns.
                    isPreparePlaying = true;
                    new PlayerVTask(this, dev).startVTask();
                } else if (mediaCtrl instanceof VyLiveNewMediaController) {
                    snapshot(new VCallBack() {
                        @Override
                        public Object callBack(final Object data) {
                            long time = ((VyLiveNewMediaController) mediaCtrl).getCurrentPlaybackTime();
                            ((VyLiveNewMediaController) mediaCtrl).changeLiveLocation(time);
                            isSwitchDeviceAnimate = true;
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Cache folder for switch snapshots, cleared in onCreateView and onDestroy. frameSnapshotFile
     * is static and shared by all instances; it holds the last snapshot path that
     * frameSwitchAnimate reads.
     */
    private static final String frameSnapshotDir = StorageMgr.CACHE_PATH_TEMP + "frameSnapshot/";
    private static String frameSnapshotFile;

    private void snapshot(VCallBack callBack) {
        VThreadPool.start(new SnapshotRunnable("snapshot_thread", this, mLib, callBack));
    }

    /**
     * Implemented by the host context, which onAttach checks. It receives the new orientation at
     * the start of onConfigurationChanged.
     */
    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    /**
     * Public so the host can call it; it passes false to the controller's setLandspaceOrVertical.
     */
    public void onBackPressed() {
        mediaCtrl.setLandspaceOrVertical(false);
    }

    @Override
    public void onDestroy() {
        // release runs first so the player stops and the observers are removed. The handler,
        // controller and views are then torn down inside one try, so that a failure there still
        // lets the timers, handlers and registrations be cleaned up afterwards.
        super.onDestroy();
        release();
        try {
            // The pending capture-hide and exit messages are removed before the handler is
            // destroyed.
            if (msgHandler != null) {
                msgHandler.removeMessages(CMD_CAPTURE_GONE);
                msgHandler.removeMessages(CMD_EXIT);
                msgHandler.destroy();
            }
            if (mediaCtrl != null) {
                mediaCtrl.destroy();
            }
            if (frameMapView != null) {
                frameMapView.destroy();
                frameMapView = null;
            }
            if (playerFrameLay != null) {
                playerFrameLay.destroy();
            }
            frameSurfaceView.updateChildSurfaceShow(false, null);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        stopShaTimeCountTimer();
        trackHandler.destroy();
        guideHandler.destroy();
        h265Handler.destroy();
        passwordHandler.destroy();

        // Removes every registration made in onInit and the network listener from onResume; the
        // single-ID localResMgr removal in release is repeated here as a removal of all IDs.
        AppLib.getInstance().devMgr.unRegister(this);
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().trackMgr.unRegister(this);
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(swihListener);
        AppLib.getInstance().liveMgr.unRegister(this);
        AppLib.getInstance().vodService.unRegister(this);

        deleteAnimateSnapshotFolder();
        restoreOtherResourceDownloading();
    }

    /**
     * Written on every showWaitPage call and read by its delayed Runnable, so only the most recent
     * call's value counts.
     */
    private boolean isWaitPageWanted = false;

    /**
     * Showing arms the 60 s watchdog at once but shows the view only after 2 s, so short stalls do
     * not flash it. A hide before then keeps the delayed show from taking effect.
     */
    private void showWaitPage(boolean isShow, String content) {
        isWaitPageWanted = isShow;
        if (isShow) {
            startWaitTimmer();
            //两秒后再显示等待页面
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isWaitPageWanted) {
                        playerWaitView.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        } else {
            // Hiding acts at once and also cancels the watchdog.
            playerWaitView.setVisibility(View.GONE);
            stopWaitViewTimer();
        }
    }

    public void setRecordStatusEnable(boolean enable) {
        mStatusView.showRecStaus(enable);
    }

    /**
     * The path is stored as the view tag for the click listener, and CMD_CAPTURE_GONE clears the
     * bitmap after 5000 ms. A second capture within that time does not remove the earlier message,
     * so the newer thumbnail can disappear sooner than 5 s.
     */
    public void showCaptureThumb(String path) {
        captureView.setVisibility(View.VISIBLE);
        captureView.setTag(path);
        captureView.setImageBitmap(ImgUtils.getImageThumbnail(path,
                getRes().getDimensionPixelSize(R.dimen.capture_thumb_width),
                getRes().getDimensionPixelSize(R.dimen.capture_thumb_height)));
        if (msgHandler != null) {
            msgHandler.sendEmptyMessageDelayed(CMD_CAPTURE_GONE, 5000);
        }
    }

    /**
     * Manages the small second-camera player inside the surface view. Devices without
     * picture-in-picture only get a reference-line notice. True clears the child player. False
     * shows the partner of a connected, associated, switch-capable pair: the slave when the main
     * device is current, otherwise the main device.
     */
    public void upDateChildMediaPlayDev(boolean isRelease) {
        if (VerConstant.isNotSupportPictureInPicture(dev)) {
            AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.DEVICE_REFERENCE_LINE_NOTIFY, null);
            return;
        }
        if (isRelease) {
            frameSurfaceView.updateChildMediaPlayer(null);
            return;
        }

        if (dev == null) {
            return;
        }

        if (dev.isConnected && dev.isAssociated() && dev.isSupportSwitch()) {
            Device device = dev;
            if (dev.getCurOprDev().equals(dev)) {
                device = dev.getSlaveDev();
            }
            frameSurfaceView.updateChildMediaPlayer(device);
        } else {
            frameSurfaceView.updateChildMediaPlayer(null);
        }
    }

    /**
     * Runs the same restart logic as onResume when the reminder becomes visible, and it also
     * restarts play when isPlayEndOccurWhenInvisible is set. Any other visibility value does
     * nothing.
     */
    @Override
    public void updateRemindVisibility(int visibility) {
        if (activity == null || dev == null) {
            return;
        }
        VLog.v(TAG, "updateRemindVisibility visible = " + (visibility == View.VISIBLE));
        if (visibility == View.VISIBLE) {
            boolean isConnectedByBSSID = AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(dev);
            VLog.v(TAG, "dev.bssid:" + dev.bssid + ",isConnectedByBSSID(dev.bssid):" + isConnectedByBSSID
                    + ",play status:" + mLib.getStatus() + ", isPlayEndOccurWhenInvisible = "
                    + isPlayEndOccurWhenInvisible);
            if (isConnectedByBSSID && (isPlayEndOccurWhenInvisible
                    || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE
                    || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END
                    || mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_ERR)) {
                isPlayEndOccurWhenInvisible = false;
                synchronized (resumePlayingLock) {
                    if (isPreparePlaying) {
                        return;
                    }
                    isPreparePlaying = true;
                    new OnResumePlayVTask(this).startVTask();
                }
            } else if (mLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
                mLib.play();
            }
        }
    }

    /**
     * With isRemove, the frame view is redrawn from the live GPS state. Otherwise, for a track
     * with elapsed time, the file name is matched and the fifth group decides the state: 2 or more
     * gives 2, and fewer or absent gives 1. A name that does not match sets 3 without redrawing,
     * and no track or zero time gives 0.
     */
    private void updateGpsStatus(boolean isRemove, GpsTrack track) {
        if (isRemove) {
            playerFrameLay.updateFrameView(trackMgr.gpsStateInfo, true);
        } else if (track != null && track.alreadyTime > 0) {
            // For example, GPS_12345678901234_5_7_3.txt matches with group 5 equal to 3, giving
            // state 2. GPS_12345678901234_5.txt matches without the optional part, so group 5 is
            // null and the state is 1. Eight digits at most always fit in an int.
            Matcher matcher = Pattern.compile("GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt")
                    .matcher(track.trackFileName);
            if (!matcher.matches()) {
                playSpanGpsStatus.state = 3;
            } else {
                String satellites = matcher.group(5);
                if (!StringUtils.isEmpty(satellites) && Integer.parseInt(satellites) >= 2) {
                    if (playSpanGpsStatus.state != 2) {
                        playSpanGpsStatus.state = 2;
                        playerFrameLay.updateFrameView(playSpanGpsStatus, true);
                    }
                } else {
                    if (playSpanGpsStatus.state != 1) {
                        playSpanGpsStatus.state = 1;
                        playerFrameLay.updateFrameView(playSpanGpsStatus, true);
                    }
                }
            }
        } else {
            if (playSpanGpsStatus.state != 0) {
                playSpanGpsStatus.state = 0;
                playerFrameLay.updateFrameView(playSpanGpsStatus, true);
            }
        }
    }

    /**
     * Builds the route line and event markers on the calling thread, then applies them through
     * msgHandler. When a line exists, both location views jump to its first point. Nothing is
     * drawn after the activity finishes or once frameMapView is null.
     */
    private void updateOverlay(final GpsTrack track) {
        if (track == null) {
            return;
        }
        final OptionLine optionLine = OverlayFactory.getOptionLine(track);
        final List eventDatas = track.getEventDatas(dev);
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && frameMapView != null) {
                    frameMapView.setTrackByFile(optionLine, eventDatas, track.isLive());
                    frameHorShow.updateTrack(track);
                    frameSurfaceView.updateGpsTrack(track);
                    frameMapView.refreshGpsTrack(track);
                    if (optionLine != null) {
                        frameHorShow.updateLocation(optionLine.getPoints().get(0));
                        frameMapView.updateLocation(optionLine.getPoints().get(0), 0.0F);
                    }
                    return;
                }
                VLog.v(TAG, "updateOverlay return");
            }
        });
    }

    /**
     * Runs after the guide closes: it hides the guide marker, turns on rotation and shows the
     * controls. When eligible it offers the H.265 dialog, and it then asks the password handler to
     * show its prompt.
     */
    private void removeLiveGuide() {
        frameVerShow.updateGuideLiveVisible(false);
        enableGravity(true, false);
        mediaCtrl.show();

        if (isFromDeviceSearch() && guideHandler.isAlreadyShow() && passwordHandler.isAlreadyShow()) {
            h265Handler.checkAndSettingH265Dialog(activity);
        }

        passwordHandler.showModifyDevicePassword();
    }

    /**
     * Portrait shows the inline warning when needed and never the icon or popup. Landscape never
     * shows the inline warning; when needed it shows the icon and posts the popup to msgHandler
     * instead of opening it inline.
     */
    private void updateH265Warn(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (h265Handler.isNeedShowWarn()) {
                frameSurfaceView.showH265Warn();
            } else {
                frameSurfaceView.hideH265Warn();
            }
            frameSurfaceView.mIvH265Warn.setVisibility(View.GONE);
            frameSurfaceView.closeH265WarnPopup();
        } else {
            frameSurfaceView.hideH265Warn();
            if (h265Handler.isNeedShowWarn()) {
                frameSurfaceView.mIvH265Warn.setVisibility(View.VISIBLE);
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        frameSurfaceView.showH265WarnPopup();
                    }
                });
            } else {
                frameSurfaceView.mIvH265Warn.setVisibility(View.GONE);
                frameSurfaceView.closeH265WarnPopup();
            }
        }
    }

    @Override
    public void enableGravity(boolean enable, boolean showDelay) {
        // isEnableGravity is set whether enable is true or false, so after any successful call
        // CMD_VIDEO_OUT stops calling this.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof AbsActionbarActivity) {
                isEnableGravity = true;
                ((AbsActionbarActivity) activity).enableAutoGrivate(enable, showDelay);
            }
        }
    }

    /**
     * The playback H.265 label follows the handler's show flag, looked up by id inside the surface
     * view.
     */
    private void updatePlaybackH265() {
        if (h265Handler.isNeedShowFlag()) {
            frameSurfaceView.findViewById(R.id.tv_playback_h265).setVisibility(View.VISIBLE);
        } else {
            frameSurfaceView.findViewById(R.id.tv_playback_h265).setVisibility(View.GONE);
        }
    }

    /**
     * Changes the thumb layout only when its visibility actually differs, so repeated drag events
     * do not set it again.
     */
    private void setPlaybackThumbVisibility(boolean visibility) {
        if (visibility) {
            if (mPlaybackThumbLayout.getVisibility() == View.GONE) {
                mPlaybackThumbLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPlaybackThumbLayout.getVisibility() == View.VISIBLE) {
                mPlaybackThumbLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tick adds 1000 ms to the share duration of the currently connected device, which is
     * looked up from devMgr rather than taken from dev. It then posts a refresh of the VOD time on
     * the horizontal panel and the surface view.
     */
    private static class ShareTimeCountTimerTask extends WeakTimerTask<CameraLiveFragment> {
        ShareTimeCountTimerTask(CameraLiveFragment owner) {
            super(owner);
        }

        @Override
        protected void onWeakRun(final CameraLiveFragment owner) {
            AppLib.getInstance().devMgr.getCurConnectDev().vodRelativeDev.shareInfo.shareDurationAdd(1000L);
            get().post(new Runnable() {
                @Override
                public void run() {
                    owner.frameHorShow.refreshVodTime();
                    owner.frameSurfaceView.refreshVodTime();
                }
            });
        }
    }

    /**
     * The background step sends start commands to the device passed by playDevice. API type 1
     * reads the record status, syncs the time and sets work mode 1. API type 2 selects the rear or
     * front view and then starts preview. Any other type asks liveMgr to switch to live, retrying
     * once after 500 ms. On success the UI step re-inits the player and sets its data port and
     * path; on failure it shows a toast and finishes.
     */
    private static class PlayerVTask extends WeakVTask<CameraLiveFragment, Object, Boolean> {
        private Device dev;

        PlayerVTask(CameraLiveFragment owner, Device dev) {
            super(owner);
            this.dev = dev;
        }

        @Override
        protected Boolean doBackgroundWork(Object param) {
            CameraLiveFragment owner = weakContext.get();
            if(owner == null || owner.activity.isFinishing()){
                return Boolean.FALSE;
            }
            // The type-1 test reads the fragment's device, while the type-2 test below reads the
            // device passed in.
            if (owner.dev.devApiType == 1) {
                DevapiSender.getMediaRecordStatus(dev);
                AppLib.getInstance().devMgr.synDateTime2Device(dev);
                RspMsg msg = DevapiSender.setMediaWorkMode(dev, 1);
                if (msg.faultNo == 0) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            } else if (dev.devApiType == 2) {
                RspMsg msg = null;
                if (dev.getCurOprDev().isPostCamDev()) {
                    msg = RemoteOptor.synSendCtrlCmd(dev.getCurOprDev(), AbsApi.DEV_PREVIEW_REAR, null);
                    VLog.v(TAG, "DEV_PREVIEW_REAR:" + msg.dataStr);
                } else {
                    msg = RemoteOptor.synSendCtrlCmd(dev.getCurOprDev(), AbsApi.DEV_PREVIEW_FRONT, null);
                    VLog.v(TAG, "DEV_PREVIEW_FRONT:" + msg.dataStr);
                }
                // Preview is started only after the view command succeeds.
                if (msg.faultNo == 0) {
                    msg = RemoteOptor.synSendCtrlCmd(dev.getCurOprDev(), AbsApi.DEV_PREVIEW_START, null);
                    if (msg.faultNo == 0) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                } else {
                    if (msg.faultNo == 0) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                }
            } else {
                boolean switchRet = AppLib.getInstance().liveMgr.playbaclLiveSwitch(dev.getCurOprDev(), 1, "");
                if (!switchRet) {
                    TimeUtils.sleep(500);
                    switchRet = AppLib.getInstance().liveMgr.playbaclLiveSwitch(dev.getCurOprDev(), 1, "");
                }
                return switchRet;
            }
        }

        @Override
        protected void onPostResult(Boolean doWorkResult) {
            CameraLiveFragment owner = weakContext.get();
            if(owner == null || owner.activity.isFinishing()){
                return;
            }
            if (doWorkResult) {
                if (owner.mediaCtrl != null) {
                    // The player is set up again before the path is set, because the controller's
                    // setMediaPath starts the stream on it.
                    owner.mLib.init();
                    owner.mLib.setAvDataPort(dev.getCurOprDev().avDataPort);
                    owner.mediaCtrl.setMediaPath(owner.strVideoPath, 0);
                    if (owner.mediaCtrl instanceof VyLiveNewMediaController) {
                        ((VyLiveNewMediaController) owner.mediaCtrl).updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS.live, false);
                    }
                }
            } else {
                VToast.makeShort(R.string.player_playing_err);
                owner.activity.finish();
            }
            // Cleared whether or not play started, so that a later playDevice or resume can try
            // again.
            owner.isPreparePlaying = false;
        }
    }

    /**
     * Resume-time version of PlayerVTask that always targets the main device. For API type 2 it
     * selects the view of the current camera, then starts preview, and fails if either fails.
     */
    private static class OnResumePlayVTask extends WeakVTask<CameraLiveFragment, Object, Boolean> {
        /**
         * The API type is read from the current operating device, but the type-2 commands go to
         * the main device object. Unlike PlayerVTask, the UI step also requires mLib and attaches
         * the child player again afterwards.
         */
        OnResumePlayVTask(CameraLiveFragment owner) {
            super(owner);
        }

        @Override
        protected Boolean doBackgroundWork(Object param) {
            CameraLiveFragment owner = weakContext.get();
            if(owner == null || owner.activity.isFinishing()){
                return Boolean.FALSE;
            }
            boolean synSendCtrlCmdSuc = false;
            if (owner.dev.getCurOprDev().devApiType == 1) {
                DevapiSender.getMediaRecordStatus(owner.dev.getCurOprDev());
                AppLib.getInstance().devMgr.synDateTime2Device(owner.dev.getCurOprDev());
                RspMsg msg = DevapiSender.setMediaWorkMode(owner.dev, 1);
                if (msg.faultNo == 0) {
                    synSendCtrlCmdSuc = true;
                } else {
                    synSendCtrlCmdSuc = false;
                }
            } else if (owner.dev.getCurOprDev().devApiType == 2) {
                // The reply to this general preview command is ignored; only the view and start
                // replies decide the result.
                RemoteOptor.synSendCtrlCmd(owner.dev, AbsApi.DEV_PREVIEW, null);
                RspMsg msg;
                if (owner.dev.getCurOprDev().isPostCamDev()) {
                    msg = RemoteOptor.synSendCtrlCmd(owner.dev, AbsApi.DEV_PREVIEW_REAR, null);
                } else {
                    msg = RemoteOptor.synSendCtrlCmd(owner.dev, AbsApi.DEV_PREVIEW_FRONT, null);
                }
                if (msg.faultNo == 0) {
                    msg = RemoteOptor.synSendCtrlCmd(owner.dev, AbsApi.DEV_PREVIEW_START, null);
                }
                // If the view command fails, its faultNo decides the result and preview is never
                // started.
                synSendCtrlCmdSuc = msg.faultNo == 0;
            } else {
                synSendCtrlCmdSuc = AppLib.getInstance().liveMgr.playbaclLiveSwitch(owner.dev.getCurOprDev(), 1, "");
                if (!synSendCtrlCmdSuc) {
                    TimeUtils.sleep(500);
                    synSendCtrlCmdSuc = AppLib.getInstance().liveMgr.playbaclLiveSwitch(owner.dev.getCurOprDev(), 1, "");
                }

            }
            return synSendCtrlCmdSuc;
        }

        @Override
        protected void onPostResult(Boolean doWorkResult) {
            CameraLiveFragment owner = weakContext.get();
            if(owner == null || owner.activity.isFinishing()){
                return;
            }
            if (doWorkResult) {
                if (owner.mediaCtrl != null && owner.mLib != null) {
                    owner.mLib.init();
                    owner.mLib.setAvDataPort(owner.dev.getCurOprDev().avDataPort);
                    owner.mediaCtrl.setMediaPath(owner.strVideoPath, 0);
                    if (owner.mediaCtrl instanceof VyLiveNewMediaController) {
                        ((VyLiveNewMediaController) owner.mediaCtrl).updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS.live, false);
                    }
                }
            } else {
                VToast.makeShort(R.string.player_playing_err);
                owner.activity.finish();
            }
            owner.isPreparePlaying = false;
            owner.upDateChildMediaPlayDev(false);
        }
    }

    /**
     * Stops the given player on a pool thread, so onPause does not block the UI while the stream
     * closes.
     */
    private static final class StopMediaPlayerRunnable extends VRunnable {
        AbsMediaPlayerLib player;

        StopMediaPlayerRunnable(String threadName, AbsMediaPlayerLib player) {
            super(threadName);
            this.player = player;
        }

        @Override
        public void vrun() {
            player.stop();
        }
    }

    /**
     * Only one device model takes a snapshot, saved as a JPEG in frameSnapshotDir and named by the
     * current time to the second. onFinish2 then shows it as the surface's videoCover on the UI
     * thread and waits 300 ms before running the callback, which moves playback to the new device.
     */
    private static class SnapshotRunnable extends VRunnable {
        private CameraLiveFragment fragment;
        private AbsMediaPlayerLib mediaPlayer;
        private VCallBack callBack;

        SnapshotRunnable(String threadName, CameraLiveFragment fragment, AbsMediaPlayerLib mediaPlayer, VCallBack callBack) {
            super(threadName);
            this.fragment = fragment;
            this.mediaPlayer = mediaPlayer;
            this.callBack = callBack;
        }

        @Override
        public void vrun() {
            if (fragment.dev == null || !fragment.dev.isAssociated()) {
                return;
            }

            if ("BelteTix S801".equals(VerConstant.modeMatchMethod(fragment.dev)) && mediaPlayer != null) {
                FileUtils.createIfNoExists(frameSnapshotDir);
                frameSnapshotFile = frameSnapshotDir + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                VLog.v(TAG, "snapshot rst = " + mediaPlayer.snapshot(frameSnapshotFile) + ", snapshot path = " + frameSnapshotFile);
            }
        }

        @Override
        protected void onFinish2() {
            super.onFinish2();

            if (fragment.dev != null && fragment.dev.isAssociated() && "BelteTix S801".equals(VerConstant.modeMatchMethod(fragment.dev))) {
                if (fragment != null && !StringUtils.isEmpty(frameSnapshotFile) && new File(frameSnapshotFile).exists()) {
                    fragment.msgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.frameSurfaceView.videoCover.setVisibility(View.VISIBLE);
                            Glide.with(fragment.getActivity()).load(frameSnapshotFile).into(fragment.frameSurfaceView.videoCover);
                        }
                    });

                    VThreadUtil.sleep(300);
                }
            }

            // The callback runs in onFinish2 for every model, even when no snapshot was taken.
            if (callBack != null) {
                callBack.callBack(null);
            }
        }
    }

    /**
     * Runs on message 274, and only when a switch snapshot file exists and isSwitchDeviceAnimate
     * is set. The flag is cleared at once so later frames do not replay the fade. After 1000 ms
     * the cover fades from opaque to clear over 2000 ms and is hidden when the fade ends.
     */
    private void frameSwitchAnimate() {
        if (!StringUtils.isEmpty(frameSnapshotFile) && new File(frameSnapshotFile).exists() && isSwitchDeviceAnimate) {
            isSwitchDeviceAnimate = false;

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = new AlphaAnimation(1f, 0f);
                    animation.setDuration(2000);
                    animation.setInterpolator(new DecelerateInterpolator());
                    frameSurfaceView.videoCover.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            frameSurfaceView.videoCover.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }, 1000);
        }
    }
}
