/*
 * Runs the player's on-screen controls for a device camera, moving the stream between live view
 * and playback of recorded device files. A seek-bar release, a rewind or fast-forward tap, or a
 * handler message ends in changeLiveLocation, which switches the stream in an AsyncTask and then
 * restarts a once-per-second timer. That timer's CurrentTimeTask posts to the UI handler to update
 * the time label, seek cursor and rewind button, and to track mCurrentPlaybackTime. A second timer
 * samples the total received bytes every two seconds and shows a transfer rate. curLiveMode,
 * mCurPlaybackFileInfo and mCurrentPlaybackTime are written both from background tasks and from UI
 * callbacks, so every path reads whatever value the last writer left.
 */
package com.bririrex.app.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.PlaybackVideoListActivity;
import com.bririrex.app.ui.activity.VideoCropSelectPartActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.WindowUtils;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.seekbar.timeseek.OnSeekBarDragListener;
import com.bririrex.app.ui.widget.seekbar.timeseek.TimeCropSeekBarUI6;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播播放控制条
 */
public class VyLiveNewMediaController extends AbsLiveMediaController implements PlaybackMgr.UpdateThumbListener, IMsgObserver {

    private static final String TAG = "VyLiveNewMediaController";

    /**
     * 更新时间进度框
     */
    private VTimer                 mCurrentTimeTimer;
    /**
     * 当前播放的时间
     */
    private long mCurrentPlaybackTime;
    /**
     * Last list passed to setTimeData; msgArrival hands this same list back to the seek bar when a
     * new video file arrives, so it must stay the current device's list.
     */
    private List<PlaybackFileInfo> dataHolders;
    /**
     * Filled in download's background step with either the current playback position or the first
     * device file's start, then sent as the "current_playback_time" extra.
     */
    private long          mPlaybackStartTime;
    /**
     * 当前回放的文件
     */
    private DevFileInfo   mCurPlaybackFileInfo;
    /**
     * 时间进度条
     */
    private TimeCropSeekBarUI6 mTimeSeekBar;
    /**
     * 播放器底导航条
     */
    private ViewGroup          mMediaControlLayout;
    /**
     * 全屏下的录像回放，快进，暂停,快退
     */
    private ImageView          mBtnRewind;
    private ImageView          mBtnFastForward;
    private ImageView          mBtnPause;
    private ImageView mBtnMicro;                                                // 录像
    private ImageView mBtnSwitchCameraPortrait;                                 // 切换摄像头
    private ImageView mBtnSnapshot;                                             // 截图
    private ImageView mBtnDownload;                                             // 下载
    private ImageView mBtnFrameAdjust;                                          // 视频显示缩放按钮
    private ImageView mBtnSwitchLandscape;                                      // 横屏切换按钮
    private TextView  mTvCurRecordTime;                                         // 时间显示
    /**
     * 直播码流
     */
    private TextView  tvSmallStream;
    private TextView  mTvTransportRate;                                         // 传输速率
    private ImageView mBtnSwitchCameraLandscape;                                // 切换摄像头
    private View      mSurfacePauseBtn;
    private OnSeekBarDragListener        mOnSeekBarDragListener;
    private TextView                     mTvRewindFastForwardTips;
    /**
     * Pixel sizes for the pause and seek buttons; they stay 0 until initViews converts them from
     * dp, so changeMediaCtrlButtonSize must not run before initViews.
     */
    private int                          PORTRAIT_PAUSE_SIZE                = 0;
    private int                          PORTRAIT_REWIND_FASTFORWARD_SIZE   = 0;
    private int                          LANDSCAPE_PAUSE_SIZE               = 0;
    private int                          LANDSCAPE_REWIND_FASTFORWARD_SIZE  = 0;
    /**
     * Handler what-code that hides the rewind/fast-forward tip; sendHideMediaControlTipMsg posts
     * it 3000 ms later, and it must not collide with the other codes handled in handleMessageExt.
     */
    private static final int             HIDE_MEDIA_CONTROL_TIPS            = 2;
    /**
     * Step size in seconds for rewind and fast forward; it is multiplied by 1000 wherever it is
     * compared with the player's millisecond position.
     */
    private static final int             FORWARD_AND_BACK_TEN_S             = 10;
    private Context                      mContext;
    private OnRspMsgCallbackListener     mOnRspMsgCallbackListener;
    /**
     * Transfer-rate state: the timer, the last formatted text, a flag set by stop() and read by
     * resume(), and the previous byte count and wall-clock sample in ms.
     */
    private VTimer                       mRateTimer;
    private String                       mCurrentRate;
    private boolean                      mIsStopCalculate;
    private long                         mLastRate;
    private long                         mLastTime;
    /**
     * 计时器是否计时中
     */
    private boolean                      mIsCalculatingTime;
    private boolean                      isS801ScaleHeighten;
    /**
     * Guard for frameScale: while true a new scale animation is refused. It starts true, so frame
     * scaling stays blocked until resetScale clears it.
     */
    public boolean                       mIsStartAnimate                    = true;
    /**
     * Drawable applied by changeFrameAdjustButtonResource; frameScale switches it between the
     * shrink and stretching selectors, and resetScale puts back the stretching one.
     */
    private int                          mCurrentFrameScaleResId            = R.drawable.player_frame_stretching_selector;
    private ViewGroup.LayoutParams       mSurfaceViewLayoutParams           = null;

    /**
     * The activity is kept as a Context for string lookups and the dp conversions in initViews.
     */
    public VyLiveNewMediaController(AbsActionbarActivity activity, AbsMediaPlayerLib mediaLibProxy, View playRecordParentView) {
        super(activity, mediaLibProxy, playRecordParentView);
        mContext = activity;
    }

    @Override
    protected void initControllerViewExt() {
        super.initControllerViewExt();
        initViews();
        initData();
        initListener();
    }

    /**
     * Acts only when the full-screen flag is set and the device's display mode is not already 0;
     * it then asks the device to store display_mode 0, and the local params copy is updated only
     * if the save succeeds.
     */
    private void initDisplay() {
        if(PhoneMgr.IS_FULL_SCREEN){
            if(deviceParams.displayMode==0){
                return;
            }
            asynMenuAction(3, 0, null, null);
        }
    }

    /**
     * Starts rate sampling and begins the clock from the current wall time in ms with the full
     * date format, the same start that changeLiveLocation uses for live mode.
     */
    private void initData() {
        calculateRate();
        stopCalculateTime();
        calculateTime(new Date().getTime(), true);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mTvTransportRate = mOsdRoot.findViewById(R.id.tv_transport_rate);
        mTvCurRecordTime = mOsdRoot.findViewById(R.id.tv_current_record_time);
        mBtnSwitchCameraPortrait = mOsdRoot.findViewById(R.id.btn_switch_camera_portrait);
        mBtnSwitchCameraLandscape = mOsdRoot.findViewById(R.id.btn_switch_camera_landscape);
        mBtnSnapshot = mOsdRoot.findViewById(R.id.btn_player_snapshot);
        mBtnDownload = mOsdRoot.findViewById(R.id.btn_player_download);
        mBtnMicro = mOsdRoot.findViewById(R.id.btn_player_micro);
        tvSmallStream = mOsdRoot.findViewById(R.id.tv_small_stream);
        mBtnFrameAdjust = mOsdRoot.findViewById(R.id.btn_frame_adjust);
        mTvRewindFastForwardTips = mOsdRoot.findViewById(R.id.tv_rewind_fastforward_tips);
        mMediaControlLayout = mOsdRoot.findViewById(R.id.rl_media_control_layout);
        mBtnRewind = mOsdRoot.findViewById(R.id.btn_rewind);
        mBtnPause = mOsdRoot.findViewById(R.id.pause);
        mBtnFastForward = mOsdRoot.findViewById(R.id.btn_fast_forward);
        mBtnSwitchLandscape = mOsdRoot.findViewById(R.id.btn_player_switch_landscape);
        mTimeSeekBar = mOsdRoot.findViewById(R.id.time_seek_bar);
        // dp to px conversion; for example at a density of 2.0 the four sizes become 50, 56, 70
        // and 60 px.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        PORTRAIT_PAUSE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
        PORTRAIT_REWIND_FASTFORWARD_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, metrics);
        LANDSCAPE_PAUSE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, metrics);
        LANDSCAPE_REWIND_FASTFORWARD_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
        // hasVirtualBar stands in for the landscape flag here, as it does in showPre and
        // setLandscapeButtonVisibility.
        setSwitchCameraVisibility(hasVirtualBar?Configuration.ORIENTATION_LANDSCAPE:Configuration.ORIENTATION_PORTRAIT);
        setLandscapeButtonVisibility(hasVirtualBar?Configuration.ORIENTATION_LANDSCAPE:Configuration.ORIENTATION_PORTRAIT);
        // Runs last because it reads deviceParams, which the superclass sets up before this method
        // is called.
        initDisplay();
    }

    /**
     * 设置视图监听器
     */
    private void initListener() {
        // Every button routes to this class's onClick, which dispatches on the view id.
        tvSmallStream.setOnClickListener(this);
        mBtnSwitchCameraPortrait.setOnClickListener(this);
        mBtnSwitchCameraLandscape.setOnClickListener(this);
        mBtnSwitchLandscape.setOnClickListener(this);
        mBtnSnapshot.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);
        mBtnMicro.setOnClickListener(this);
        mBtnFrameAdjust.setOnClickListener(this);
        mBtnRewind.setOnClickListener(this);
        mBtnFastForward.setOnClickListener(this);
        // Paired with the unregister call in destroy and with the re-registration on the new
        // manager in onOprDevSwitch.
        playbackMgr.registerUpdateThumbListener(this, true);
        mTimeSeekBar.setOnTimeCropSeekBarTouchListener(new TimeCropSeekBarUI6.ITimeCropSeekBar() {

            @Override
            public void onTimeCropSeekBarTouchGetThumb(String imagePath, long time_s) {
                if (mOnSeekBarDragListener != null) {
                    mOnSeekBarDragListener.onActionDrag(imagePath, time_s);
                }
                setRecordTimeVisibility(false);
                setMediaControlVisibility(false);
            }

            @Override
            public void onTimeCropSeekBarTouch(float percent) {
                if (mOnSeekBarDragListener != null) {
                    mOnSeekBarDragListener.onActionDown(percent);
                }
                // hideLocked makes setRecordTimeVisibility hide the label even when asked to show
                // it, until the finger is lifted.
                hideLocked = true;
            }

            @Override
            public void onTimeCropSeekBarActionUp(long time_s) {
                osdRefreshCount = 0;
                if (mOnSeekBarDragListener != null) {
                    mOnSeekBarDragListener.onActionUp(time_s);
                }
                setRecordTimeVisibility(true);
                setMediaControlVisibility(true);
                hideLocked = false;
                // When the device storage reports a problem, the drop position is ignored and the
                // player goes back to live.
                if (!mdev.isSdcardStatsOK()) {
                    changeLiveLocation(Integer.MAX_VALUE);
                    VToast.makeShort(R.string.device_storage_exception);
                    return;
                }
                changeLiveLocation(time_s);
                // Chooses the toast by target: a value of at least Integer.MAX_VALUE means live, 0
                // means there are no recordings, and anything else means playback. A toast appears
                // only when curLiveMode is not already the target mode.
                if (time_s >= Integer.MAX_VALUE) {
                    if (curLiveMode != LIVE_MODE_LIVE) {
                        VToast.makeShort(R.string.player_into_real_time_preview);
                    }
                } else if (time_s == 0) {
                    VToast.makeShort(R.string.camera_no_playback_files_tip);
                } else if (curLiveMode != LIVE_MODE_PLAYBACK) {
                    VToast.makeShort(R.string.player_into_playback);
                }
            }
        });
        AppLib.getInstance().liveMgr.register(GlobalMsgID.DEVICE_NEW_CAPTURE_COMING, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_HAS_NEW_VIDEO_FILE, this);
    }

    /**
     * Absolute playback position in seconds; it is 0 after a switch to live and is refreshed each
     * second by the timer as the file start plus the player position.
     */
    public long getCurrentPlaybackTime() {
        return mCurrentPlaybackTime;
    }

    public void setOnSeekBarDragListener(OnSeekBarDragListener onSeekBarDragListener) {
        mOnSeekBarDragListener = onSeekBarDragListener;
    }

    @SuppressLint("StaticFieldLeak")
    public void changeLiveLocation(final long playTime) {
        stopCalculateTime();
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                VLog.v(TAG, "playBackStartTime:"+ playTime);
                int dataType = 0;
                // For example, a playTime of 5000 goes to playback, while both 0 and
                // Integer.MAX_VALUE take the live branch below.
                if (playTime < Integer.MAX_VALUE && playTime != 0) {
                    if (VerConstant.supportSportType(mdev.getCurOprDev().model) == 1) {
                        // For sport-type models a playback action listener is installed first. In
                        // BelteTix app mode null is passed instead.
                        playbackSwitcher.playBackAction(GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix ? null : playbackActionListener);
                    }
                    // curLiveMode is passed before it is changed, so the switcher sees which mode
                    // the stream is leaving.
                    PlaybackSwitcher.SearchPlayPoint sp = playbackSwitcher.toPlayback(curLiveMode, playTime);
                    if (null != sp) {
                        mCurrentPlaybackTime = playTime;
                        setPlaytime(playTime, sp.offset);
                        // Finds the device file whose name matches the current playback URL's file
                        // name, ignoring case; if none matches, mCurPlaybackFileInfo keeps its
                        // previous value.
                        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr
                                .getDevVideoFiles(mdev.getCurOprDev());
                        if (devVideoFiles != null && !devVideoFiles.isEmpty()) {
                            String p = playbackSwitcher.getCurPlaybackFileUrl();
                            if (p != null && !StringUtils.isEmpty(p)) {
                                p = FileUtils.getFileName(p);
                                for (DevFileInfo devFileInfo : devVideoFiles) {
                                    if (devFileInfo.name.equalsIgnoreCase(p)) {
                                        mCurPlaybackFileInfo = devFileInfo;
                                        break;
                                    }
                                }
                            }
                        }
                        curLiveMode = LIVE_MODE_PLAYBACK;
                        // The clock starts from playTime converted to ms, with the short format,
                        // because in playback the timer measures movement from the player's own
                        // position.
                        calculateTime(playTime * 1000, false);
                    }
                }else{
                    // The live-mode reset happens only when toLive succeeds and the mode was not
                    // already live; the clock restarts from the wall time in every case.
                    if(playbackSwitcher.toLive(videoPath)){
                        if(curLiveMode != LIVE_MODE_LIVE){
                            seekProgress = Integer.MAX_VALUE;
                            setPlaytime(Integer.MAX_VALUE, 0);
                            curLiveMode = LIVE_MODE_LIVE;
                            mCurrentPlaybackTime = 0;
                        }
                    }
                    calculateTime(new Date().getTime(), true);
                }
                return dataType;
            }

            @Override
            protected void onPostExecute(Integer dataType) {
                // Runs on the UI thread. Live mode clears the current file, moves the cursor back
                // to live, resumes the paused downloads and hides the stream-quality toggle.
                // Playback shows that toggle only for devices with small-stream support and pauses
                // other downloads without stopping thumbnail download.
                if (curLiveMode == LIVE_MODE_LIVE){
                	mCurPlaybackFileInfo = null;
                    mTimeSeekBar.restoreCursorToLive();
                    restoreOtherResourceDownloading();
                    tvSmallStream.setVisibility(View.GONE);
                }else{
                    if (1 == mdev.supportSmallStream) {
                        tvSmallStreamSetText();
                        tvSmallStream.setVisibility(View.VISIBLE);
                    }else{
                        tvSmallStream.setVisibility(View.GONE);
                    }
                    stopOtherResourceDownloading(null, false);
                }
                // showPre re-applies every orientation- and mode-dependent visibility, because
                // several of them depend on the curLiveMode just set.
                showPre();
                liveVideoService.notifyMessage(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, 
                        curLiveMode == LIVE_MODE_PLAYBACK ? ILiveStateListener.PLAYBACK_STATUS.playback : ILiveStateListener.PLAYBACK_STATUS.live);
            }
        });
    }

    /**
     * 新录像时间轴，录像回放时间计算。
     * @param startTimeForeronce 开始回放绝对时间，一秒一秒增加
     * @param recordTimeForLocal 是否为本地录像时间。 true为本地录像时间
     */
    private void calculateTime(long startTimeForeronce, boolean recordTimeForLocal) {
        // The first device file is captured once per timer and used in every tick to decide
        // whether rewind can go back another 10 s.
        List<DevFileInfo> devVideoFiles = null;
        if (mdev != null) {
            devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        }
        DevFileInfo firstPlaybackFile = null;
        if (devVideoFiles != null && !devVideoFiles.isEmpty()){
        	firstPlaybackFile = devVideoFiles.get(0);
        }
        stopCalculateTime();
        mCurrentTimeTimer = new VTimer("current_timer");
        // Replaces any running timer and ticks at once, then every 1000 ms.
        mCurrentTimeTimer.schedule(new CurrentTimeTask(this, firstPlaybackFile, startTimeForeronce, recordTimeForLocal), 0, 1000);
        mIsCalculatingTime = true;
    }
    
    /**
     * Holds its controller through WeakTimerTask; elapsedTime and lastCurTime change only inside
     * the runnable posted to the UI handler, so successive ticks never write them at the same
     * time.
     */
    private static final class CurrentTimeTask extends WeakTimerTask<VyLiveNewMediaController> {
        /**
		 * elapsedTime:播放时间绝对值（毫秒）
		 * showFullTime:显示完整时间（true，false）
		 */
        long elapsedTime;
        boolean showFullTime;
        /**
         * Player position in ms at the previous tick; 0 means no earlier sample, so the playback
         * branch is skipped on the first tick after a restart.
         */
        long lastCurTime;
        private DevFileInfo firstPlaybackFile;
        
        CurrentTimeTask(VyLiveNewMediaController owner, DevFileInfo firstPlaybackFile, long elapsedTime, boolean showFullTime) {
			super(owner);
			this.elapsedTime = elapsedTime;
			this.showFullTime = showFullTime;
			this.firstPlaybackFile = firstPlaybackFile;
		}

		@Override
        protected void onWeakRun(final VyLiveNewMediaController controller) {
            // The timer runs on its own thread, so all view and field work is posted to the global
            // UI handler.
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    if(null == controller.mediaLib || null == controller.playbackSwitcher){
                        return;
                    }
                    long curTime = controller.mediaLib.getCurTime();
                    String curFileUrl = controller.playbackSwitcher.getCurPlaybackFileUrl();
                    // Movement of the player position since the last tick in ms; for example 12500
                    // after 11500 gives 1000.
                    float rangleTime = curTime - lastCurTime;
                    // 实时模式
                    if (StringUtils.isEmpty(curFileUrl)) {
                        controller.setRecordTimeVisibility(true);
                        elapsedTime +=  1000;
                        String currentPreText = TimeUtils.getTimePlayBackSeekBar(elapsedTime, showFullTime);
                        controller.mTvCurRecordTime.setText(currentPreText);
                    } else if(lastCurTime != 0 && curTime != 0) {
                        // 缩时模式
                        VLog.v(TAG, "rangleTime:"+rangleTime);
                        // For this file kind the measured movement is multiplied by 30: 1000 ms of
                        // player movement adds 30000 ms and moves the cursor 30 s. The label stays
                        // hidden in this branch, and the base time is the name text after the
                        // URL's first underscore up to the next underscore.
                        if (PlaybackFileInfo.isSFile(curFileUrl)) {
                            if (rangleTime > 0){
                            	elapsedTime += rangleTime*30;
                            	controller.mTimeSeekBar.setCursorX(rangleTime*30/1000f);
                                String tenapsf = curFileUrl.substring(curFileUrl.indexOf("_") + 1, curFileUrl.length());
                                String currentDateTime = tenapsf.substring(0, tenapsf.indexOf("_"));
                                // Only the base is parsed here; setCurentTimeText adds the player
                                // position times 30 to it.
                                setCurentTimeText(curTime*30, currentDateTime);
                            }
                            controller.setRecordTimeVisibility(false);
                        } else {
                            controller.setRecordTimeVisibility(true);
                            elapsedTime +=  rangleTime;
                            controller.mTimeSeekBar.setCursorX(rangleTime/1000f);
                            // For ordinary files the base time is the text after the last slash up
                            // to the first underscore in the URL, and the unscaled movement
                            // advances the cursor.
                            String currentDateTime = curFileUrl.substring(curFileUrl.lastIndexOf("/") + 1, curFileUrl.indexOf("_"));
                            setCurentTimeText(curTime, currentDateTime);
                        }
                    }
                    if(null != firstPlaybackFile && null != controller.mCurPlaybackFileInfo){
                        // In the first file, rewind needs the player at 10000 ms or later; in a
                        // later file it needs that file's start at least 10 s after the first
                        // file's start. With no file known, rewind stays enabled.
                        boolean enable = StringUtils.isEqual(firstPlaybackFile.name, controller.mCurPlaybackFileInfo.name)?(curTime >= 10 * 1000):((controller.mCurPlaybackFileInfo.startTime-firstPlaybackFile.startTime) >= 10);
                        controller.setRewindButtonEnable(enable);
                    }else{
                        controller.setRewindButtonEnable(true);
                    }
                    VLog.v(TAG, "curTime = " + curTime + ", url = " + curFileUrl + ", rangeTime = " + rangleTime);
                    lastCurTime = curTime;
                    if(null != controller.mCurPlaybackFileInfo){
                    	// For example, a file start of 5000 s and a player position of 12500 ms
                    	// give 5012.
                    	controller.mCurrentPlaybackTime = controller.mCurPlaybackFileInfo.startTime+curTime/1000;
                    	VLog.v(TAG, "currentPlaybackTime = "+ controller.mCurrentPlaybackTime);
                    }
                }

                private void setCurentTimeText(long curTime, String currentDateTime) {
                    // Parses the yyyyMMddHHmmss base into a time in ms and adds the offset in ms
                    // before formatting it with the full date.
                    long currentPlaybackTime = TimeUtils.getComeTimeFromStr(currentDateTime, "yyyyMMddHHmmss") + curTime;
                    String timePlayBackSeekBar = TimeUtils.getTimePlayBackSeekBar(currentPlaybackTime, true);
                    controller.mTvCurRecordTime.setText(timePlayBackSeekBar);
                }
            });
        }
    }

    /**
     * 停止时间计算
     */
    private void stopCalculateTime() {
        // Can be called repeatedly; when no timer exists it only clears the flag.
        mIsCalculatingTime = false;
        if (null != mCurrentTimeTimer) {
            mCurrentTimeTimer.cancel();
            mCurrentTimeTimer = null;
        }
    }

    /**
     * hideLocked overrides a request to show; the view is changed only when its state differs from
     * the target.
     */
    private void setRecordTimeVisibility(boolean isVisible) {
        if (!isVisible || hideLocked) {
            if (mTvCurRecordTime.getVisibility() == View.VISIBLE) {
                mTvCurRecordTime.setVisibility(View.GONE);
            }
        } else {
            if (mTvCurRecordTime.getVisibility() == View.GONE) {
                mTvCurRecordTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The bar can be shown only in playback mode; in live mode every call hides it.
     */
    private void setMediaControlVisibility(boolean isVisible) {
        if (isVisible && curLiveMode == LIVE_MODE_PLAYBACK) {
            if (mMediaControlLayout.getVisibility() == View.GONE) {
                mMediaControlLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMediaControlLayout.getVisibility() == View.VISIBLE) {
                mMediaControlLayout.setVisibility(View.GONE);
            }

        }

    }

    private void setSwitchCameraVisibility(int orientation) {
        // The flag is true exactly when the orientation equals ORIENTATION_PORTRAIT, and that
        // state selects the portrait button.
        boolean isLandzscape = orientation==Configuration.ORIENTATION_PORTRAIT;
        // Either button is shown only when the device is associated and the player is in playback
        // mode or the device does not support picture-in-picture; the background shows whether
        // switching is possible.
        mBtnSwitchCameraPortrait.setVisibility(isLandzscape && mdev != null && mdev.isAssociated()
                && (curLiveMode == LIVE_MODE_PLAYBACK || VerConstant.isNotSupportPictureInPicture(mdev)) 
                ? View.VISIBLE : View.GONE);
        mBtnSwitchCameraLandscape.setVisibility(!isLandzscape && mdev != null && mdev.isAssociated()
                && (curLiveMode == LIVE_MODE_PLAYBACK || VerConstant.isNotSupportPictureInPicture(mdev)) 
                ? View.VISIBLE : View.GONE);
        mBtnSwitchCameraPortrait.setBackgroundResource(mdev != null && mdev.isSupportSwitch() ? R.drawable.player_switch_camera_selector
                        : R.drawable.player_cannot_switch_camera_selector);
        mBtnSwitchCameraLandscape.setBackgroundResource(mdev != null && mdev.isSupportSwitch() ? R.drawable.player_switch_camera_selector
                        : R.drawable.player_cannot_switch_camera_selector);
    }

    /**
     * 横竖屏时,录音,截图,下载按钮显示
     */
    private void setLandscapeButtonVisibility(int orientation) {
        // Snapshot and download are hidden when the orientation equals ORIENTATION_PORTRAIT; the
        // micro button additionally needs live mode, and its icon follows voiceMicrophone == 1.
        boolean isLandscape = orientation==Configuration.ORIENTATION_PORTRAIT;
        mBtnSnapshot.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mBtnMicro.setVisibility(!isLandscape && curLiveMode == LIVE_MODE_LIVE ? View.VISIBLE:View.GONE);
        mBtnDownload.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mBtnMicro.setBackgroundResource(deviceParams.voiceMicrophone 
                ==1?R.drawable.open_micro_button_selector_landscape:R.drawable.close_micro_button_selector_landscape);
    }

    private void fastForwardProgress() {
        // Without a current playback file there is no position to step from, so the tap does
        // nothing.
        if (mCurPlaybackFileInfo == null) {
            return;
        }
        // File length in seconds divided by the compression ratio; for example a 60 s file with
        // ratio 1 gives 60, or 60000 ms.
        long duration = (long) ((mCurPlaybackFileInfo.endTime - mCurPlaybackFileInfo.startTime)/mCurPlaybackFileInfo.compressRaito);
        long durationMils = duration * 1000;
        // 当前文件绝对时间戳
        long fastForwardTime = mCurPlaybackFileInfo.startTime + (mediaLib.getCurTime()/1000) + FORWARD_AND_BACK_TEN_S;
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        if (devVideoFiles != null && !devVideoFiles.isEmpty()) {
            DevFileInfo devFileInfo = devVideoFiles.get(devVideoFiles.size() - 1);
            VLog.v(TAG, "switch latest file timestamp = " + devFileInfo.endTime);
            // 快进超过最新文件，切换到实时
            if (fastForwardTime >= devFileInfo.endTime) {
                VLog.v(TAG, "switch fast, to live, fast timestamp = " + fastForwardTime + ", latest file timestamp = " + devFileInfo.endTime);
                changeLiveLocation(Integer.MAX_VALUE);
            } else {
                // 快进不跨文件
                long msc = mediaLib.getCurTime();
                long tc = msc/1000;
                VLog.v(TAG, "switch fast click before, curTime = " + tc + ", duration = " + duration + ", cur path = " + mCurPlaybackFileInfo.name + ", timestamp = " + (mCurPlaybackFileInfo.startTime + tc));
                // With 60000 ms of playable length and the player at 52000 ms, only 8000 ms
                // remain, which is under 10000, so the jump crosses into the next file.
                if (durationMils - msc < FORWARD_AND_BACK_TEN_S * 1000) {
                    // 快进跨文件
                    fastForwardTime = rewindFastForwardSwitchFilePlay(false);
                }
                changeLiveLocation(fastForwardTime);
                // The cursor nudge and tip appear only when the jump did not turn into live.
                if (fastForwardTime < Integer.MAX_VALUE) {
                    mTimeSeekBar.setCursorX(FORWARD_AND_BACK_TEN_S);
                    mTvRewindFastForwardTips.setVisibility(View.VISIBLE);
                    mTvRewindFastForwardTips.setText(mContext.getString(R.string.fast_forward_progress_ten_seconds));
                    sendHideMediaControlTipMsg();
                }
            }
        }
    }

    private void rewindProgress() {
        // Without a current playback file there is nothing to rewind, so the tap does nothing.
        if (mCurPlaybackFileInfo == null) {
            return;
        }
        // For example, a start of 5000 with the player at 30000 ms gives 5000 + 30 - 10 = 5020.
        long rewindTime = mCurPlaybackFileInfo.startTime + (mediaLib.getCurTime()/1000) - FORWARD_AND_BACK_TEN_S;
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        if (devVideoFiles != null && !devVideoFiles.isEmpty()) {
            // 后退拖回视频起点文件
            DevFileInfo devFileInfo = devVideoFiles.get(0);
            VLog.v(TAG, "switch first file timestamp = " + devFileInfo.startTime);
            // Stepping back to or before the first file's start jumps to that start and disables
            // rewind until the timer's 10 s rule enables it again.
            if (rewindTime <= devFileInfo.startTime) {
                VLog.v(TAG, "switch rewind, switch path = " + devFileInfo.name + ",rewind after timeStamp = " + rewindTime + ", first file timestamp = " + devFileInfo.startTime);
                changeLiveLocation(devVideoFiles.get(0).startTime);
                setRewindButtonEnable(false);
            } else {
                // 快退不跨文件
                long msc = mCurPlaybackFileInfo.endTime - mCurPlaybackFileInfo.startTime;
                long duration = (long) (msc/mCurPlaybackFileInfo.compressRaito);
                msc = mediaLib.getCurTime();
                long tc = msc/1000;
                VLog.v(TAG, "switch rewind click before, curTime = " + tc + ", duration = " + duration + ", cur path = " + mCurPlaybackFileInfo.name + ", timestamp = " + (mCurPlaybackFileInfo.startTime + tc));
                // Under 10 s into the current file, stepping back 10 s must continue in the
                // previous file.
                if (tc < FORWARD_AND_BACK_TEN_S) {
                    // 快退跨文件
                    rewindTime = rewindFastForwardSwitchFilePlay(true);
                }
                changeLiveLocation(rewindTime);
            }
        }

        // Also covers the jump to the first file, so the tip shows for any rewind that did not end
        // in live.
        if (rewindTime < Integer.MAX_VALUE) {
            mTimeSeekBar.setCursorX(-FORWARD_AND_BACK_TEN_S);
            mTvRewindFastForwardTips.setVisibility(View.VISIBLE);
            mTvRewindFastForwardTips.setText(mContext.getString(R.string.rewind_progress_ten_seconds));
            sendHideMediaControlTipMsg();
        }
    }

    /**
     * 快退，快进跨文件播放
     * @param rewind true为快退，false为快进
     * @return 切换后的绝对时间戳
     */
    private long rewindFastForwardSwitchFilePlay(boolean rewind) {
        // Position, length and time left are taken from the old file, so these lines must run
        // before mCurPlaybackFileInfo is replaced below.
        long msc = mCurPlaybackFileInfo.endTime - mCurPlaybackFileInfo.startTime;
        long duration = (long) (msc/mCurPlaybackFileInfo.compressRaito);
        msc = mediaLib.getCurTime();
        long tc = msc/1000;
        long remainTime = duration * 1000 - msc;
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        long seekTime;
        long curTimestamp;
        if (devVideoFiles != null && !devVideoFiles.isEmpty()) {
            for (int i = 0; i < devVideoFiles.size(); i++) {
                DevFileInfo info = devVideoFiles.get(i);
                if (info.name.equals(mCurPlaybackFileInfo.name)) {
                    if (rewind) {
                        // 是否有上一个文件
                        if ((i - 1) < 0) {
                            VLog.v(TAG, "switch file rewind, non last file, to live");
                            return Integer.MAX_VALUE;
                        }
                    } else {
                        // 是否有下一个文件
                        if ((i + 1) > devVideoFiles.size() - 1) {
                            VLog.v(TAG, "switch file fast forward, non next file, to live");
                            return Integer.MAX_VALUE;
                        }
                    }
                    if (rewind) {
                        i = i - 1;
                    } else {
                        i = i + 1;
                    }
                    mCurPlaybackFileInfo = devVideoFiles.get(i);
                    long fileDuration = mCurPlaybackFileInfo.endTime - mCurPlaybackFileInfo.startTime;
                    fileDuration = (long) (fileDuration/mCurPlaybackFileInfo.compressRaito);
                    if (rewind) {
                        // Rewind lands as far before the previous file's end as the 10 s step
                        // overshoots; for example a 60 s previous file with tc = 4 gives 60 - 6 =
                        // 54.
                        seekTime = fileDuration - (FORWARD_AND_BACK_TEN_S - tc);
                    } else {
                        // Fast forward carries the leftover into the next file; for example 7000
                        // ms remaining gives 10 - 7 = 3 s into that file.
                        seekTime = FORWARD_AND_BACK_TEN_S - (remainTime/1000);
                    }
                    // 切换后得绝对时间戳
                    curTimestamp = seekTime + mCurPlaybackFileInfo.startTime;
                    VLog.v(TAG, "switch click after, file path = " + mCurPlaybackFileInfo.name + ", seekTime = " + seekTime + ", timeStamp = " + curTimestamp + ", file start timestamp = " + mCurPlaybackFileInfo.startTime);
                    return curTimestamp;
                }
            }
        }
        return 0;
    }

    /**
     * Hides the tip 3000 ms later through the HIDE_MEDIA_CONTROL_TIPS case in handleMessageExt; a
     * newer tap adds another delayed hide and does not replace the earlier one.
     */
    private void sendHideMediaControlTipMsg() {
        Message msg = Message.obtain();
        msg.what = HIDE_MEDIA_CONTROL_TIPS;
        messageHandler.sendEmptyMessageDelayed(HIDE_MEDIA_CONTROL_TIPS, 3000);
    }

    @Override
    public void updateThumb(List<PlaybackMgr.ThumbInfo> datas) {

    }

    @Override
    protected void handleMessageExt(Message msg) {
        super.handleMessageExt(msg);
        switch (msg.what) {
        case 15:
            if(null != msg.obj){
                List<PlaybackFileInfo> tmpdataHolders = new ArrayList<PlaybackFileInfo>();
                tmpdataHolders.addAll((List<PlaybackFileInfo>)msg.obj);
                setTimeData(tmpdataHolders);
            }else{
                setTimeData(null);
            }
            break;
        case 16:
            // The time arrives as a String; a parse failure is only logged.
            if (null != msg.obj) {
                try {
                    String psTime = (String) msg.obj;
                    long ptime = Long.parseLong(psTime);
                    replayMedia(ptime);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
            break;
        case 4098:
            if (null != msg.obj) {
                String path = ((Bundle)msg.obj).getString("url");
                // Asks the switcher for the file after the one that ended; null means there is
                // none, and the player falls back to live.
                mCurPlaybackFileInfo = playbackSwitcher.playbackNextFile(path);
                if(null == mCurPlaybackFileInfo){
                	VLog.v(TAG, "single end, file is null, switch live");
                	setPlaytime(Integer.MAX_VALUE, 0);
                    changeLiveLocation(Integer.MAX_VALUE);
                }else{
                	VLog.v(TAG, "single end, switch playback file, path = "+mCurPlaybackFileInfo.name);
                	setPlaytime(mCurPlaybackFileInfo.startTime, 0);
                    mTimeSeekBar.setCurrentPlayFile(mCurPlaybackFileInfo);
                    liveVideoService.notifyMessage(GlobalMsgID.PLAYBACK_NEXT_OR_LIVEPLAY, 
                            curLiveMode == LIVE_MODE_PLAYBACK ? ILiveStateListener.PLAYBACK_STATUS.playback : ILiveStateListener.PLAYBACK_STATUS.live);
                }
            }
            break;
        case HIDE_MEDIA_CONTROL_TIPS:
            mTvRewindFastForwardTips.setVisibility(View.GONE);
            break;
        case 17:
            if (null != msg.obj) {
                ILiveStateListener.PLAYBACK_STATUS ps = (ILiveStateListener.PLAYBACK_STATUS) msg.obj;
                // A status is applied only when it belongs to the current device or the device is
                // hard-associated.
                if (mdev != null && (mdev.getCurOprDev().equals(ps.dev) || mdev.isAssociateByHard())) {
                    updatePlaybackStatus(ps, true);
                }
            }
            break;
        case 274:
            resetScale();
            changeFrameAdjustButtonResource();
            break;
        default:
            break;
        }
    }

    /**
     * The smaller sizes are used when the orientation equals ORIENTATION_PORTRAIT;
     * mSurfacePauseBtn is resized only if it was set.
     */
    private void changeMediaCtrlButtonSize(int orientation) {
        boolean isLandscape = orientation==Configuration.ORIENTATION_PORTRAIT;
        changeSize(mBtnPause, isLandscape ? PORTRAIT_PAUSE_SIZE : LANDSCAPE_PAUSE_SIZE);
        changeSize(mBtnRewind, isLandscape ? PORTRAIT_REWIND_FASTFORWARD_SIZE : LANDSCAPE_REWIND_FASTFORWARD_SIZE);
        changeSize(mBtnFastForward, isLandscape ? PORTRAIT_REWIND_FASTFORWARD_SIZE
                : LANDSCAPE_REWIND_FASTFORWARD_SIZE);
        changeSize(mSurfacePauseBtn, isLandscape ? PORTRAIT_PAUSE_SIZE : LANDSCAPE_PAUSE_SIZE);
    }

    /**
     * Does nothing when the view or its layout params are null; otherwise the view becomes a
     * square of the given size.
     */
    private void changeSize(View view, int size) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = size;
                params.height = size;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Changes state only when enabled, clickable and the request disagree, so the once-per-second
     * calls from the timer do not re-set the background on every tick. A button that is enabled
     * but not clickable, or the reverse, is left as it is.
     */
    private void setRewindButtonEnable(boolean enable) {
        if (mBtnRewind.isEnabled() && mBtnRewind.isClickable() && !enable) {
            mBtnRewind.setEnabled(false);
            mBtnRewind.setClickable(false);
            mBtnRewind.setBackgroundResource(R.drawable.ic_rewind_selected);
        } else if (!mBtnRewind.isEnabled() && !mBtnRewind.isClickable() && enable) {
            mBtnRewind.setEnabled(true);
            mBtnRewind.setClickable(true);
            mBtnRewind.setBackgroundResource(R.drawable.rewind_video_button_selector);
        }
    }

    /**
     * The list, which may be null, is kept for msgArrival and handed to the seek bar together with
     * the current device.
     */
    private void setTimeData(List<PlaybackFileInfo> dataHolders) {
        this.dataHolders = dataHolders;
        mTimeSeekBar.setDataSource(dataHolders, mdev.getCurOprDev());
    }

    @SuppressLint("StaticFieldLeak")
    private void asynMenuAction(final int action, final int value, final GeneralParam generalParam,
            final VCallBack callBack) {
        if (action == 5) {
            if (!VerConstant.isAllowSwitchImageQualityNow(mdev.getCurOprDev())) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VToast.makeLong(R.string.not_switch_frequency);
                    }
                });
                return;
            } else {
                if (VerConstant.isUnSupportSwitchImageQuality(mdev.getCurOprDev())) {
                    // For the devices this check matches, the switch time is stored so the next
                    // rate-limit check can measure from it.
                    VerConstant.setLastSwitchImageQuality(System.currentTimeMillis());
                }
            }
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object[] params) {
                int result = 0;
                switch (action) {
                case 5: {
                    GeneralParam newGeneralParam = new GeneralParam();
                    // Maps 0, 1 and 2 to "high", "middle" and "low".
                    String imgQuality = JsonUtils.turnInt2String(value, 
                    		new int[] { 0, 1, 2 },
                    		new String[] { "high", "middle", "low" });
                    newGeneralParam.strParam.put("image_quality", imgQuality);
                    // faultNo 0 counts as success; any other value makes onPostExecute show the
                    // failure toast and leaves the local params unchanged.
                    result = deviceService.generalSaveParams(mdev.getCurOprDev(), newGeneralParam).faultNo;
                    break;
                }
                case 3: {
                    GeneralParam newGeneralParam = new GeneralParam();
                    newGeneralParam.intParam.put("display_mode", value);
                    result = deviceService.generalSaveParams(mdev.getCurOprDev(), newGeneralParam).faultNo;
                    break;
                }
                case 14:
                    result = deviceService.generalSaveParams(mdev.getCurOprDev(), generalParam).faultNo;
                    break;
                case 9:
                    result = deviceService.generalSaveParams(mdev.getCurOprDev(), generalParam).faultNo;
                    break;
                }
                // 通知底层分辨率变更
                if (0 == result && action == 5){
                    AppLib.getInstance().liveMgr.notifyResRatioChanged(value);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
            	// A post-camera device keeps its params on the main device object; otherwise they
            	// are on the current operating device.
            	DeviceParamInfo param ;
            	if(mdev.getCurOprDev().isPostCamDev()){
            		param = mdev.params;
            	}else{
            		param = mdev.getCurOprDev().params;
            	}
                int promptId = -1;
                if(result == 0 ){
                    switch (action) {
                    case 5: {
                        param.videoGraphicQC = value;
                        break;
                    }
                    case 3: {
                        param.displayMode = value;
                        break;
                    }
                    case 14:
                        // Toggles the recording window around events between 0 and 5 on both
                        // sides, based on the old eventBefore value.
                        if(param.eventBefore == 0){
                            param.eventBefore = 5;
                            param.eventAfter = 5;
                        }else{
                            param.eventBefore = 0;
                            param.eventAfter = 0;
                        }
                        promptId = param.eventBefore != 0?R.string.comm_msg_set_videoandimg_success
                                :R.string.comm_msg_set_videoandimg_unset_success;
                        break;
                    case 9:
                        // Flips the local microphone state only after the device accepted the
                        // opposite value sent by operateRecord. A caller's callback gets the new
                        // state as a boolean; without one, the landscape button icon is updated
                        // here.
                        param.voiceMicrophone = param.voiceMicrophone==1
                            ?0:1;
                        if(null != callBack){
                            callBack.callBack(param.voiceMicrophone
                                    ==1?true:false);
                        }else{
                            mBtnMicro.setBackgroundResource(param.voiceMicrophone 
                                    ==1?R.drawable.open_micro_button_selector_landscape
                                            :R.drawable.close_micro_button_selector_landscape);
                        }
                        VToast.makeShort(param.voiceMicrophone 
                                ==1?mContext.getString(R.string.player_camera_record_open)
                                :mContext.getString(R.string.player_camera_record_close));
                        break;
                    }
                }else{
                    promptId = R.string.comm_msg_set_failed;
                }
                // -1 means no toast is needed, which is the case for actions 5, 3 and 9 on
                // success.
                if(promptId != -1){
                    VToast.makeShort(promptId);
                }
            }
        });
    }

    /**
     * 设置画面缩放按钮图片
     */
    private void changeFrameAdjustButtonResource() {
            mBtnFrameAdjust.setBackgroundResource(mCurrentFrameScaleResId);
    }

    @Override
    public void onConfigurationChanged(Configuration mewConfig) {
        super.onConfigurationChanged(mewConfig);
        s801ScaleInit();
    }

    private void s801ScaleInit() {
        isS801ScaleHeighten = false;
        resetScale();
        changeFrameAdjustButtonResource();
    }

    /**
     * Only stores the icon id; changeFrameAdjustButtonResource must be called to show it.
     */
    private void resetScale() {
        mIsStartAnimate = false;
        mCurrentFrameScaleResId = R.drawable.player_frame_stretching_selector;
    }

    /**
     * 拉伸屏幕
     */
    private void frameScale() {
        if (mIsStartAnimate) {
            return;
        }
        mIsStartAnimate = true;
        final FrameSurfaceView surfaceView = playerFrameLayout.frameSurface;
        final ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.mSurfaceView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int endWidth = 0, endHeight = 0;
        DisplayMetrics dm = DisplayUtils.getDisplaySize(activity);
        if (!isS801ScaleHeighten) {
            if (hasVirtualBar) {
                endHeight = dm.heightPixels;
            } else {
                endHeight = layoutParams.height;
            }
            endWidth = endHeight * 16 / 5;
            isS801ScaleHeighten = true;
            mCurrentFrameScaleResId = R.drawable.player_frame_shrink_selector;
        } else {
            endWidth = dm.widthPixels;
            endHeight = endWidth * 5 / 16;
            isS801ScaleHeighten = false;
            mCurrentFrameScaleResId = R.drawable.player_frame_stretching_selector;
        }
        changeFrameAdjustButtonResource();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(surfaceViewLayoutParams.width, endWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Both animators write to the same LayoutParams object and re-apply it, which
                // makes the surface lay out again at the new size on each frame.
                surfaceViewLayoutParams.width = (Integer) valueAnimator.getAnimatedValue();
                surfaceView.mSurfaceView.setLayoutParams(surfaceViewLayoutParams);
            }
        });
        ValueAnimator heightAnimator = ValueAnimator.ofInt(surfaceViewLayoutParams.height, endHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                surfaceViewLayoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                surfaceView.mSurfaceView.setLayoutParams(surfaceViewLayoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(125);
        animatorSet.playTogether(widthAnimator, heightAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The guard is released only when the animation ends, so taps during the 125 ms
                // run are ignored.
                mIsStartAnimate = false;
            }
        });
        animatorSet.start();
    }

    @Override
    public void onOprDevSwitch() {
        VLog.v(TAG, "switchDev");
        if (null != mdev) {
            playbackMgr.unRegisterUpdateThumbListener(this);
            playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getCurOprDev());
            if(mdev.getCurOprDev().isPostCamDev()){
            	deviceParams = mdev.params;
            }else{
            	deviceParams = mdev.getCurOprDev().params;
            }
            mTimeSeekBar.playbackMgr=null;
            setTimeData(AppLib.getInstance().liveMgr.getDevPlaybackList(mdev.getCurOprDev()));
            playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getCurOprDev());
            playbackMgr.registerUpdateThumbListener(this, true);
            if(switchDevCallback != null){
                switchDevCallback.callBack(curLiveMode);
            }
            exitOsd(true, null);
        }
    }

    @Override
    public void onPlayTimeChange(int mode, long time) {
        super.onPlayTimeChange(mode, time);
        // Forwards the new time to the activity under android.R.attr.label as the message id, then
        // broadcasts it to PLAY_BACK_EVENT listeners.
        activity.onMsg(android.R.attr.label, time);
        // 通知播放时间变化
        AppLib.getInstance().liveMgr.notifyMessage(GlobalMsgID.PLAY_BACK_EVENT, time);
    }

    @Override
    protected void updatePlayStatus(AbsMediaPlayerLib.PLAYER_STATUS ps) {
    }

    @Override
    protected int getPauseIconRes() {
        return R.drawable.pause_video_button_selector;
    }

    @Override
    protected int getPlayIconRes() {
        return R.drawable.play_video_button_selector;
    }

    @Override
    protected void showSettingDialog(Device dev) {
    }

    /**
     * Optional; changeMediaCtrlButtonSize skips it while it is null.
     */
    public void setSurfacePauseButton(View surfacePauseButton) {
        mSurfacePauseBtn = surfacePauseButton;
    }

    @Override
    public void hidePre(boolean isAnim) {
        super.hidePre(isAnim);
        if (null != playerFrameLayout) {
            playerFrameLayout.updateFrameOsdShow(false);
        }
    }

    @Override
    public void showPre() {
        super.showPre();
        changeViewsShow(hasVirtualBar?Configuration.ORIENTATION_LANDSCAPE:Configuration.ORIENTATION_PORTRAIT);
        if (null != playerFrameLayout) {
            playerFrameLayout.updateFrameOsdShow(true);
        }
    }

    /**
     * 横竖屏切换相关视图修改
     *
     * @param orientation
     *            屏幕方向
     */
    private void changeViewsShow(final int orientation) {
        boolean isLandspace = orientation==Configuration.ORIENTATION_PORTRAIT;
        // 标题或者返回按钮
        mOsdRoot.findViewById(R.id.title_back).setVisibility(isLandspace ? View.GONE : View.VISIBLE);
        mBtnSwitchLandscape.setVisibility(isLandspace ? View.VISIBLE : View.GONE);
        setSwitchCameraVisibility(orientation);
        setFrameAdjustButtonVisibility();
        setMediaControlVisibility(true);
        setLandscapeButtonVisibility(orientation);
        changeMediaCtrlButtonSize(orientation);
        if(null != mOnRspMsgCallbackListener && isLandspace){
            mOnRspMsgCallbackListener.onRspMsgCallback(deviceParams);
        }
    }

    private void setFrameAdjustButtonVisibility() {
        // Shown only in playback mode for an associated device whose model string matches, and
        // then only while the post-camera is the operating device.
        if(curLiveMode == LIVE_MODE_PLAYBACK && mdev != null && mdev.isAssociated() && "BelteTix S801".equals(VerConstant.modeMatchMethod(mdev))){
            changeFrameAdjustButtonResource();
            mBtnFrameAdjust.setVisibility(mdev.getCurOprDev().isPostCamDev() 
                    ? View.VISIBLE : View.GONE);
        }else{
            mBtnFrameAdjust.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean exitOsd(boolean withAnim, VCallBack callBack) {
        boolean needHide = true;
        if(null != popupDialog && popupDialog.isShowing()){
            popupDialog.dismiss();
            needHide = false;
        }
        if(needHide){
            if( isShowing()){
                hide(withAnim);
            }
        }
        if(null != callBack){
            callBack.callBack(false);
        }
        return needHide;
    }

    @Override
    public void updateRecordPlayMenu() {
        super.updateRecordPlayMenu();
        // A post-camera device reports through the main device object, so the OSD is labelled with
        // that object.
        Device mOprDev = mdev.getCurOprDev().isPostCamDev() ? mdev : mdev.getCurOprDev();
        // 刷新OSD上摄像头标记信息等信息
        if(null != playerFrameLayout){
            playerFrameLayout.setCurOprDevice(mOprDev);
            playerFrameLayout.updateFrameOsdShow(isShowing());
        }
    }
    
    @SuppressLint("StaticFieldLeak")
    private void download() {
        // 满足条件时先进入回放文件列表
        if((mdev.params.video_download_mode == 1
                && mdev.devApiType == 0
                && !GlobalConfig.isCarVersion())
                || mdev.devApiType == 2){
            Intent selectIntent = new Intent(activity,PlaybackVideoListActivity.class);
            int colleFlag = VAlbum.getIdByDevice(mdev);
            selectIntent.putExtra("extra_uuid", mdev.devUuid);
            selectIntent.putExtra("extra_bssid", mdev.bssid);
            selectIntent.putExtra("file_list_key", colleFlag);
            selectIntent.putExtra("is_special_config_cam", true);
            activity.startActivity(selectIntent);
            return;
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object[] params) {
                // In playback the crop starts from the current position; in live it starts from
                // the first device file.
                if(curLiveMode != LIVE_MODE_LIVE){
					mPlaybackStartTime = mCurrentPlaybackTime;
                }else{
					List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
					if (devVideoFiles != null && !devVideoFiles.isEmpty()){
						mPlaybackStartTime = devVideoFiles.get(0).startTime;
					}else{
						return -1;
					}
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if(result != 0){
                    VToast.makeShort(R.string.camera_no_playback_files_tip);
                    VLog.v(TAG, "devVideoFiles is null or empty");
                }else{
                    AppLib.getInstance().statisticMgr.addStatisticEvent(
                            new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_AXIS_FINISH_DOWNLOAD_MANUAL));
                    Intent selectIntent = new Intent(activity,VideoCropSelectPartActivity.class);
                    selectIntent.putExtra("extra_bssid", mdev.bssid);
                    selectIntent.putExtra("extra_uuid", mdev.devUuid);
                    selectIntent.putExtra("current_playback_time", mPlaybackStartTime);
                    selectIntent.putExtra("time_crop_seek_bar_cursor_percent", 
                            curLiveMode == LIVE_MODE_PLAYBACK ? 
                                    mTimeSeekBar.getCursorPercent():0f);
                    activity.startActivity(selectIntent);
                }
            }
            
        });
        
    }
    
    /**
     * 恢复被暂停的下载
     */
    private void restoreOtherResourceDownloading(){
    	if(mdev == null || mdev.getCurOprDev() == null){
    		return;
    	}
        DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                .getDeviceDownloadMgr(mdev.getCurOprDev());
        if(null != deviceDownloadMgr){
            deviceDownloadMgr.cancelDownLoadStopLitener();
        }
        if (mdev.getCurOprDev().canAutoDown() && null != deviceDownloadMgr) {
            deviceDownloadMgr.onStopDownLoadingLockVideo();
            if (mdev.isAssociateByHard()) {
                DeviceDownloadMgr slaveDeviceDownloadMgr;
                // The paired device is the main device object when the post-camera is operating,
                // otherwise the slave device; the same rule appears in the thumbnail part below.
                if(mdev.getCurOprDev().isPostCamDev()){
                    slaveDeviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                            .getDeviceDownloadMgr(mdev);
                }else{
                    slaveDeviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                            .getDeviceDownloadMgr(mdev.getSlaveDev());
                }
                if (null != slaveDeviceDownloadMgr) {
                    slaveDeviceDownloadMgr.onStopDownLoadingLockVideo();
                }
            }else{
                VLog.i(TAG, "deviceDownloadMgr==null restart all");
                try {
                    AppLib.getInstance().localResMgr.downMgr.start(null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }
        PlaybackMgr devPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getCurOprDev());
        if (devPlaybackMgr != null) {
            devPlaybackMgr.startDownloadThumbTask(mdev.getCurOprDev());
        }
        if (mdev.isAssociateByHard()) {
        	PlaybackMgr slaveDevPlaybackMgr;
        	Device devices;
        	if(mdev.getCurOprDev().isPostCamDev()){
        		slaveDevPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev);
        		devices = mdev;
        	}else{
        		slaveDevPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getSlaveDev());
        		devices = mdev.getSlaveDev();
        	}
            if (slaveDevPlaybackMgr != null) {
                slaveDevPlaybackMgr.startDownloadThumbTask(devices);
            }
        }
    }
    
    /**
     * 暂停其他资源的下载，isConnectedDev为true时同时停止回放缩略图下载
     * @param listener 下载停止监听
     * @param isConnectedDev 是否停止回放缩略图下载
     */
    private void stopOtherResourceDownloading(final DeviceDownloadMgr.OnDownLoadStopLitener listener, boolean isConnectedDev) {
        // Runs only when a device is connected. Thumbnail download stops only when isConnectedDev
        // is true, and the whole download pool stops only for an unassociated device. The given
        // listener goes to the current device's lock-video start, the paired device gets null.
        if (null != mdev && mdev.getCurConnectDev() != null) {
        	if(isConnectedDev){
	            PlaybackMgr devPlaybackMgr = AppLib.getInstance().liveMgr
	                    .getDevPlaybackMgr(mdev.getCurConnectDev());
	            if (devPlaybackMgr != null) {
	                devPlaybackMgr.stopDownloadThumbTask();
	            }
	            if (mdev.isAssociateByHard()) {
	                PlaybackMgr slaveDevPlaybackMgr;
		        	if(mdev.getCurOprDev().isPostCamDev()){
		        		slaveDevPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev);
		        	}else{
		        		slaveDevPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getSlaveDev());
		        	}
	                if (null != slaveDevPlaybackMgr) {
	                    slaveDevPlaybackMgr.stopDownloadThumbTask();
	                }
	            }
        	}
            // 此处停止下载线程池
            if(!mdev.isAssociated()){
                AppLib.getInstance().localResMgr.downMgr.stop(null);
            }
            DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                    .getDeviceDownloadMgr(mdev.getCurOprDev());
            if (null != deviceDownloadMgr) {
                deviceDownloadMgr.onStartDownLoadLockVideo(listener);
                if (mdev.isAssociateByHard()) {
                    DeviceDownloadMgr slaveDeviceDownloadMgr;
                    if(mdev.getCurOprDev().isPostCamDev()){
                        slaveDeviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                                .getDeviceDownloadMgr(mdev);
                    }else{
                        slaveDeviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                                .getDeviceDownloadMgr(mdev.getSlaveDev());
                    }
                    if (null != slaveDeviceDownloadMgr) {
                        slaveDeviceDownloadMgr.onStartDownLoadLockVideo(null);
                    }
                }
            }
        }
    }

    /**
     * Flips the quality flag, then reloads the current position so the stream reopens at the new
     * quality; in live mode the saved position is 0, so the reload stays live.
     */
    private void switchSmallStream() {
        mdev.isStartSmallStream = !mdev.isStartSmallStream;
        tvSmallStreamSetText();
        changeLiveLocation(mCurrentPlaybackTime);
    }

    private void tvSmallStreamSetText() {
        tvSmallStream.setText(mdev.isStartSmallStream ? activity.getString(R.string.palyer_2k_palyback_qualit_of_nd)
                : activity.getString(R.string.palyer_2k_palyback_qualit_of_hd));
    }

    @Override
    public boolean msgArrival(int what, Object result) {
        // Returns true without handling when the activity is finishing or no handler exists; every
        // handled message returns false.
        if (activity.isFinishing() || messageHandler == null) {
            return true;
        }
        switch (what) {
        case GlobalMsgID.RESOURCE_HAS_NEW_VIDEO_FILE:
            // The seek bar is refreshed with the stored list before the event is forwarded to the
            // handler as 8194, the same code the live capture callback uses.
            mTimeSeekBar.setDataSource(dataHolders, mdev.getCurOprDev());
            Message msg = Message.obtain();
            msg.what = 8194;
            msg.obj = result;
            messageHandler.sendMessage(msg);
            break;
        case GlobalMsgID.DEVICE_NEW_CAPTURE_COMING:
            msg = Message.obtain();
            msg.what = 8194;
            msg.obj = result;
            messageHandler.sendMessage(msg);
            break;
        case GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE: 
            if(mdev.getCurOprDev().isPostCamDev()){
                deviceParams = mdev.params;
            }else{
                deviceParams = mdev.getCurOprDev().params;
            }
            if(null != mOnRspMsgCallbackListener){
                mOnRspMsgCallbackListener.onRspMsgCallback(deviceParams);
            }
            break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public boolean isSupportHide() {
        // While WindowUtils reports a shown window, the controls are not allowed to hide.
        if (WindowUtils.isShown) {
            return false;
        }
        return super.isSupportHide();
    }
    
    private static final class SuperDownloadRunnable extends VRunnable {

        Device   device;
        boolean enable;

        @Override
        public void vrun() {
            boolean result = AppLib.getInstance().devMgr.setSuperDownloadEnable(device.getCurConnectDev(), enable);
            VLog.v(TAG, "isOpenSuperDownload = " + enable + ", result = " + result);
        }

        protected SuperDownloadRunnable() {
            super(null);
        }
    }
    
    @Override
    public void timeLongUser() {
        super.timeLongUser();
        //刷新seekbar进度
        setTimeData(AppLib.getInstance().liveMgr.getDevPlaybackList(mdev.getCurOprDev()));
    }
    
    @Override
    @SuppressLint("StaticFieldLeak")
    public void snapshot(){
        // Checks in order: a connected device, a device firmware that supports capture, then an
        // available SD card; the first check that fails shows its toast and stops.
        if(null == mdev || !mdev.isConnected){
            VToast.makeShort(R.string.device_con_connect_deviceWifi);
            return;
        }
        if (VerConstant.isLowerDdpCamV3(mdev.getCurOprDev().isPostCamDev()?mdev:mdev.getCurOprDev())) {
            VToast.makeShort(R.string.down_capture_ddp_need_v3);
            return;
        }
        if (!CommonUtil.sdCardIsAvailable()) {
            VToast.makeLong(R.string.no_sdcard_des);
            return;
        }
        AppLib.getInstance().fcMgr.updateData("appPicture");
        playerFrameLayout.surfaceSnapshotView.setVisibility(View.VISIBLE);
        // A 750 ms fade from half opacity to clear over the snapshot view acts as a flash, and the
        // view is hidden again when the fade ends.
        Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
        alphaAnimation.setDuration(750);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        playerFrameLayout.surfaceSnapshotView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playerFrameLayout.surfaceSnapshotView.setVisibility(View.GONE);
            }
        });
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            String savePath = "";
                    
            Device captureDevice = mdev.getCurOprDev().isPostCamDev() ? mdev : mdev.getCurOprDev();
            
            String filePrefix = mdev.getCurOprDev().isPostCamDev()?"B_":"A_";
            
            @Override
            protected void onPreExecute() {
                 // Runs on the UI thread when the task starts, so the file name carries the tap
                 // time. Files from the post-camera start with "B_", others with "A_".
                 savePath = StorageMgr.getTrunkPath(captureDevice, 0)
                        +filePrefix+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            }
            
            @Override
            protected Integer doInBackground(Object... params) {
                boolean snapshotRst = false;
                // Live snapshots are taken by the device and arrive through the callback as
                // message 8194; the device's faultNo becomes the result. Playback snapshots are
                // written locally and returned as -1 unless the file exists afterwards.
                if(curLiveMode == LIVE_MODE_LIVE){
                    return AppLib.getInstance().liveMgr.captureImg(mdev.getCurOprDev(), new VCallBack() {
                        
                        @Override
                        public Object callBack(Object data) {
                            Message msg = Message.obtain();
                            msg.what = 8194;
                            msg.obj = data;
                            messageHandler.sendMessage(msg);
                            return data;
                        }
                    }).faultNo;
                }else{
                    snapshotRst = mediaLib.snapshot(savePath);
                    File downedFile = new File(savePath);
                    VLog.v(TAG, "snapshot:rst="+snapshotRst+","+savePath+",downedFile.exists()"+downedFile.exists());
                    if(snapshotRst && downedFile.exists()){
                        AppLib.getInstance().localResMgr.saveDownFile(downedFile, false, mdev);
                    }else{
                        return -1;
                    }
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (result != 0) {
                    VToast.makeLong(R.string.snapshot_failed);
                } else if (curLiveMode != LIVE_MODE_LIVE) {
                    if (activity.isActivityShow() && !activity.isFinishing()) {
                        if (GlobalConfig.isBeltetixCustom()) {
                            VToast.makeLong(R.string.player_snapshot_toast);
                        }
                        AppLib.getInstance().localResMgr
                                .notifyMessage(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, savePath);
                    }
                }
            }
        });
    }
    
    @Override
    public void onPerformClick(View anchor, final VCallBack callBack) {
        switch (anchor.getId()) {
        case R.id.menu_down_new:
            download();
            break;
        case R.id.menu_snapshot:
            snapshot();
            break;
        case R.id.btn_setting_micro:
            operateRecord(callBack);
            break;
        case R.id.play_pause:
            if(curLiveMode == LIVE_MODE_PLAYBACK){
                playPause();
                if (mIsCalculatingTime) {
                    mBtnPause.setVisibility(View.GONE);
                    stopCalculateTime();
                } else {
                    mBtnPause.setVisibility(View.VISIBLE);
                    changeLiveLocation(mCurrentPlaybackTime);
                }
                if(null != callBack){
                    if(mediaLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING){
                        callBack.callBack(View.GONE);
                    }else if(mediaLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE){
                        callBack.callBack(View.VISIBLE);
                    }else{
                        callBack.callBack(View.GONE);
                    }
                }
            }
            break;
        case R.id.media_switch_btn:
            mdev.getCurOprDev().associatDevSwitchDev();
            break;
        }
    }
    
    private void operateRecord(final VCallBack callBack) {
        GeneralParam newGeneralParam = new GeneralParam();
        // Sends the opposite of the current microphone state; asynMenuAction flips the local value
        // only after the device accepts.
        newGeneralParam.strParam.put("mic_switch", deviceParams.voiceMicrophone 
                == 1?"off":"on");
        asynMenuAction(9, 0, newGeneralParam,callBack);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_switch_camera_portrait:
            case R.id.btn_switch_camera_landscape:
                if(mdev != null && mdev.isSupportSwitch()){
                    mdev.getCurOprDev().associatDevSwitchDev();
                }else{
                    VToast.makeLong(R.string.double_camera_not_support_switch);
                }
                break;
            case R.id.btn_player_switch_landscape:
                setLandspaceOrVertical(true);
                break;
            case R.id.btn_player_snapshot:
                snapshot();
                break;
            case R.id.btn_player_download:
                download();
                break;
            case R.id.btn_player_micro:
                operateRecord(null);
                break;
            case R.id.tv_small_stream:
                switchSmallStream();
                break;
            case R.id.btn_frame_adjust:
                frameScale();
                break;
            case R.id.btn_rewind:
                rewindProgress();
                break;
            case R.id.pause:
                // The pause button stops the clock while it runs; otherwise it reloads the saved
                // position, which restarts playback and the clock.
                if (mIsCalculatingTime) {
                    stopCalculateTime();
                } else {
                        changeLiveLocation(mCurrentPlaybackTime);
                }
                break;
            case R.id.btn_fast_forward:
                fastForwardProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void setLandspaceOrVertical(boolean landspace) {
        activity.enableAutoGrivate(false, landspace);
        hasVirtualBar = landspace;
        resetScale();
        hide(true);
        changeViewsShow(landspace?Configuration.ORIENTATION_LANDSCAPE:Configuration.ORIENTATION_PORTRAIT);
        // 延时恢复跟随重力感应
        VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.enableAutoGrivate(true, hasVirtualBar);
            }
        }, 500);
    }
    
    public void setOnRspMsgCallbackListener(OnRspMsgCallbackListener onRspMsgCallbackListener) {
        mOnRspMsgCallbackListener = onRspMsgCallbackListener;
    }

    /** 响应信息回调 */
    public interface OnRspMsgCallbackListener {
        void onRspMsgCallback(DeviceParamInfo deviceParams);
    }
    
    /**
     * Acts only after stop(): restarts rate sampling, jumps to live and toggles playback back on.
     */
    public void resume() {
        if (mIsStopCalculate) {
            mIsStopCalculate = false;
            calculateRate();
            changeLiveLocation(Integer.MAX_VALUE);
            playPause();
        }
    }
    
    /**
     * Stops both timers and toggles playback; mIsStopCalculate lets resume() know there is
     * something to undo.
     */
    public void stop() {
        stopCalculateRate();
        stopCalculateTime();
        mIsStopCalculate = true;
        playPause();
    }
    
    @Override
    public void destroy() {
        super.destroy();
        playbackMgr.unRegisterUpdateThumbListener(this);
        AppLib.getInstance().liveMgr.unRegister(GlobalMsgID.DEVICE_NEW_CAPTURE_COMING, this);
        AppLib.getInstance().devMgr.unRegister(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, this);
        AppLib.getInstance().localResMgr.unRegister(GlobalMsgID.RESOURCE_HAS_NEW_VIDEO_FILE, this);
        stopCalculateRate();
        stopCalculateTime();
    }
    
    @Override
    public void updatePlaybackStatus(ILiveStateListener.PLAYBACK_STATUS status, boolean isSwitchStream) {
        switch (status) {
            case live:
                curLiveMode = LIVE_MODE_LIVE;
                break;
            case playback:
                curLiveMode = LIVE_MODE_PLAYBACK;
                break;
            default:
                break;
        }
        if (isSwitchStream && curLiveMode == LIVE_MODE_LIVE) {
            changeLiveLocation(Integer.MAX_VALUE);
        }
    }
    
    /**
     * Bytes per second from the change in total received bytes; for example 500000 bytes over 2000
     * ms gives 250000. A non-positive interval is treated as 2000 ms, and no rate is computed
     * until a baseline has been stored.
     */
    private static final class RateTimerTask extends WeakTimerTask<VyLiveNewMediaController> {

        RateTimerTask(VyLiveNewMediaController owner) {
            super(owner);
        }

        @Override
        protected void onWeakRun(final VyLiveNewMediaController controller) {
            long curRate = TrafficStats.getTotalRxBytes();
            long curTime = System.currentTimeMillis();
            if (controller.mLastRate != 0) {
                long itime = curTime - controller.mLastTime;
                itime = itime <= 0 ? 2000 : itime;
                long irate = 1000L * (curRate - controller.mLastRate) / itime;
                controller.mCurrentRate = FileUtils.showFileSize(irate) + "/S";
            }
            controller.mLastRate = curRate;
            controller.mLastTime = curTime;
            // Only the text update is posted to the UI thread; the sampling fields are written on
            // the timer thread.
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    VLog.v(TAG, "current transport rate = " + controller.mCurrentRate);
                    controller.mTvTransportRate.setText(controller.mCurrentRate);
                }
            });
        }
    }
    
    /**
     * Stores a baseline first so the first tick, 500 ms later, already yields a rate; later ticks
     * come every 2000 ms.
     */
    private void calculateRate(){
        mLastRate = TrafficStats.getTotalRxBytes();
        mLastTime = System.currentTimeMillis();
        mRateTimer = new VTimer("rate_timer");
        mRateTimer.schedule(new RateTimerTask(this), 500, 2 * 1000);
    }

    /**
     * Can be called repeatedly; without a timer it does nothing.
     */
    private void stopCalculateRate() {
        if (mRateTimer != null) {
            mRateTimer.cancel();
            mRateTimer = null;
        }
    }
}
