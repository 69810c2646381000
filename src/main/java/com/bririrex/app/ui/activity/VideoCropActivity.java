/*
 * Lets the user pick a time range from a device's recorded playback and download it as a clipped
 * video. Thumbnail lists pushed through updateThumb fill a cover-flow strip and the crop seek bar.
 * Scrolling the strip, dragging the seek bar and tapping a thumbnail all write the shared
 * playbackDate (seconds) and keep both widgets on the same time. Each interaction re-arms a 5 s
 * delayed CMD_PLAY_BACK on the handler, so playback starts only after the user stops moving. A
 * FileDownloadListener locks the strip, seek bar and play button while a lock-file download runs,
 * and device and manager messages can switch cameras, reset controls or close the screen.
 */
package com.bririrex.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.CropVideoDownHanler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.PopupView;
import com.bririrex.app.ui.widget.ShowcaseCoordinator;
import com.bririrex.app.ui.widget.coverflow.CoverFlow;
import com.bririrex.app.ui.widget.coverflow.CoverFlowImageAdapter;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.VideoCropDownDialog;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 视频裁剪界面
 * 
 */
public class VideoCropActivity extends AbsActionbarActivity implements View.OnClickListener,
        PlaybackMgr.UpdateThumbListener, IMsgObserver, IDeviceStateListener {

    public static final String  TAG                 = "VideoCropActivity";
    public static final int     DFT_THUMB_WIDTH     = 160;
    public static final int     DFT_THUMB_HEIGHT    = 96;
    /**
     * Delay in milliseconds between the last scroll or seek and the automatic start of playback.
     * Every interaction removes the pending message and posts a new one, so only the last one
     * fires.
     */
    public static final int     PLAY_BACK_DELAY_TIME  = 5000;
    public static final int     CMD_PLAY_BACK         = 1;
    public static final int     CMD_SHOW_POP        = 2;
    /**
     * Intent extra key for the initial thumbnail time in seconds. When it is absent, onCreate
     * stores Integer.MAX_VALUE, which updateThumb treats as a marker meaning select the last
     * thumbnail.
     */
    public static final String  TIME_THUMB_INITIAL  = TAG + "_time_thumb_initial";

    /** 滚动列表缩略图5s后开始播放视频*/
    protected WeakHandler      handler              = new WeakHandler<VideoCropActivity>(this) {
                                                        @Override
                                                        public void handleMessage(Message msg) {
                                                            // CMD_PLAY_BACK runs doOnitemClick once the autoplay
                                                            // delay expires. CMD_SHOW_POP shows the seek bar's
                                                            // control popup and is only posted 800 ms after the
                                                            // first selection.
                                                            switch (msg.what) {
                                                                case CMD_PLAY_BACK:
                                                                    doOnitemClick();
                                                                    break;
                                                                case CMD_SHOW_POP:
                                                                    cropSeekBarLay.showNorCtrPop();
                                                            }
                                                        }
                                                    };
    /**
     * Player width in pixels, set with videoHeight in initVideoWith. Both must be set before
     * updateThumbImgSize and CropVideoDownHanler.setVideoWith read them.
     */
    public int                                       videoWith;
    /**
     * Device found from the intent's uuid and bssid; it never changes, while curCropDevice may
     * move to its slave device. Null means onCreate finished early.
     */
    public Device                                    dev;
    public TimeCropSeekBar                           cropSeekBarLay;
    public int                                       videoHeight;
    protected boolean                                isCropPending         = false;
    protected PlaybackMgr                            playbackMgr;
    private TextView                                 titleView;
    private PopupWindow                              seekBarPopWindowInof;
    private PopupWindow                              seekBarPopWindowImg;
    private ImageView                                mediaSwitchBtn;
    private View                                     coverView;
    private View                                     coverageView;
    private TextView                                 thumbTimeText;
    private TextView                                 phoneTimeText;
    private VVideo                                   curCropVideo;
    private View                                     videoPlayArea;
    private RelativeLayout                           currtimeLayout;
    private FileDownloadListener                     downloadListener;
    private Device                                   curCropDevice;
    /**
     * Selected playback time in seconds; 0 means nothing chosen yet, which makes startPlayeBack do
     * nothing.
     */
    protected long                                   playbackDate          = 0;
    /**
     * True between ACTION_DOWN and ACTION_UP on the strip. Together with isFistInit it decides
     * whether onItemSelected reacts, so selections set from code are ignored once the first one
     * has been handled.
     */
    private boolean                                  isDragingImgFlow;
    /**
     * Set when the thumbnail source changes, at start and on a camera switch. The next updateThumb
     * then chooses the selection by time instead of keeping the old item, and clears the flag.
     */
    private boolean                                  isNewSwitch           = true;
    private ImageView                                backImg;
    private ImageView                                videoDownBtn;
    private CircleNetworkImageView videoPlayBtn;
    private VTimer                                   timer;
    /**
     * Path of the last finished clip download, opened by the play button; onResume clears it if
     * the file no longer exists.
     */
    private String                                   curDownedFilePath;
    private CoverFlow                                playbackFlow;
    private CoverFlowImageAdapter                    playbackFlowAdapter;
    public boolean                                   isWifiDisconnect      = false;
    private DownloadMgr                              downMgr;
    private ImageView                                batteryChangeingImg;
    private ImageView                                batteryLevelImg;
    private TextView                                 batteryLevelText;
    private View                                     cropVideoView;
    private CropVideoDownHanler                      cropVideoHanler;
    /**
     * Quality chosen in VideoCropDownDialog: true when the dialog reports downQualitType 1. It is
     * passed to getCropVideo and to CropVideoDownHanler.
     */
    private boolean                                  isSmallStream         = false;
    /**
     * Initial or last selected thumbnail time in seconds, or Integer.MAX_VALUE as the no-time
     * marker. updateThumb resets it to the marker after using a real time once.
     */
    private long                                     thumbTime;
    /**
     * True until the first handled selection, which alone schedules autoplay and the control
     * popup.
     */
    private boolean                                  isFistInit               = true;
    /**
     * Navigation bar height in pixels; showPopView uses it to keep the popups clear of the area
     * the bar covers.
     */
    private int                                      virtualBarHeigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device is looked up before any view work. If it can't be found, the activity
        // finishes before setContentView and before any registration, and onDestroy relies on this
        // by checking dev.
        String uuid = this.getIntent().getStringExtra("extra_uuid");
        String bssid = this.getIntent().getStringExtra("extra_bssid");
        thumbTime = this.getIntent().getLongExtra(TIME_THUMB_INITIAL, Integer.MAX_VALUE);
        VLog.v(TAG, "device uuid : " + uuid + ",bssid:" + bssid);
        dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
        downMgr = AppLib.getInstance().localResMgr.downMgr;
        //数据异常
        if (dev == null) {
            finish();
            return;
        }
        setContentView(R.layout.crop_activity_layout);

        // Together with the registrations in initListener, these subscriptions cover the message
        // ids msgArrival handles; all of them are removed in onDestroy.
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        AppLib.getInstance().devMgr.register(262145, this);

        // ACTION_CLOSE_SYSTEM_DIALOGS carries the reason "homekey" when Home is pressed;
        // homeReceiver uses it to stop a running clip download.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);
        // Must run before updateThumbImgSize and the CropVideoDownHanler setup, both of which read
        // videoHeight and videoWith.
        initVideoWith();

        batteryChangeingImg = findViewById(R.id.battery_charging_image);
        batteryLevelImg = findViewById(R.id.battery_level_image);
        batteryLevelText = findViewById(R.id.battery_level_text);
        phoneTimeText = findViewById(R.id.time_text);
        titleView = findViewById(R.id.player_video_title);
        coverView = findViewById(R.id.playback_flow_out);
        coverageView = findViewById(R.id.coverage_view);
        currtimeLayout = findViewById(R.id.time_current_layout);
        thumbTimeText = findViewById(R.id.time_current);
        videoDownBtn = findViewById(R.id.video_down_btn);
        backImg = findViewById(R.id.title_back);
        mediaSwitchBtn = findViewById(R.id.media_switch_btn);
        videoPlayArea = findViewById(R.id.video_play_ly);
        videoPlayBtn = findViewById(R.id.video_play_btn);
        videoPlayArea.setVisibility(View.GONE);
        cropSeekBarLay = findViewById(R.id.crop_seekbar_lay);

        mediaSwitchBtn.setVisibility(dev.isAssociated() ? View.VISIBLE : View.GONE);
        updateSwithcBtnBg();
        // Starts on the device's current operating device. The media switch button and message
        // 265220 can later change it.
        curCropDevice = dev.getCurOprDev();

        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(curCropDevice);
        // From here on, updateThumb receives thumbnail lists for curCropDevice. A new PlaybackMgr
        // must be registered whenever curCropDevice changes, and the old one unregistered.
        playbackMgr.registerUpdateThumbListener(this, true);

        //缩略图列表
        playbackFlow = findViewById(R.id.playback_flow);
        playbackFlow.setUnselectedScale(0.3f);
        playbackFlowAdapter = new CoverFlowImageAdapter(this);
        playbackFlowAdapter.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        // Called before setAdapter, so thumbnails get their size from videoHeight from the first
        // layout.
        updateThumbImgSize();
        playbackFlow.setAdapter(playbackFlowAdapter);
        initListener();

        updatePatteryTime();
        DisplayUtils.keepScreenOn(this, true);

        cropVideoView = findViewById(R.id.crop_video_down_layout);
        // CropVideoDownHanler gets the header, seek bar and strip views, and shows or hides them
        // around playback and downloads.
        cropVideoHanler = new CropVideoDownHanler(cropVideoView, VideoCropActivity.this);
        cropVideoHanler.setVideoWith(videoWith, videoHeight);
        cropVideoHanler.setVideoCropView(dev, titleView, backImg, cropSeekBarLay, currtimeLayout,
                coverView, coverageView);
    }

    /**
     * 滚动停止后的操作
     */
    private void doOnitemClick() {
        // Clears any pending delayed autoplay, so a direct tap and the timer don't both start
        // playback. Playback starts only when cropVideoHanler reports the crop view hidden or
        // already in playback.
        handler.removeMessages(CMD_PLAY_BACK);
        if (cropVideoHanler.isViewHide() || cropVideoHanler.isInPlayback()) {
            dismissPopView();
            startPlayeBack();
        }
    }

    private Device getAssociationDevice() {
        return dev;
    }

    /**
     * 隐藏播放界面
     */
    private void hideCropVideoView() {
        cropVideoHanler.hideCropView();
    }

    private void initListener() {
        backImg.setOnClickListener(this);
        titleView.setOnClickListener(this);
        videoDownBtn.setOnClickListener(this);
        videoPlayBtn.setOnClickListener(this);
        mediaSwitchBtn.setOnClickListener(this);
        // Message 131073 refreshes the battery display, 265220 re-checks camera switching and
        // 265478 resets the download controls. All are handled in msgArrival.
        notifier.register(131073, this);
        AppLib.getInstance().devMgr.register(265220, this);
        AppLib.getInstance().liveMgr.register(265478, this);
        downloadListener = new FileDownloadListener() {
            @Override
            public void onStart(FileLoadInfo fileLoadInfo) {
            }

            @Override
            public void onDownloadSizeChanged(final FileLoadInfo fileLoadInfo) {
                // Only lock-file downloads drive these controls; other files are ignored here.
                if (!fileLoadInfo.isLockFile()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The locked state is applied again on every progress tick, so the
                        // controls stay locked during the whole download. Progress is shown as a
                        // percentage, e.g. 42 shows "42%".
                        cropSeekBarLay.setSeekEnable(false);
                        playbackFlow.setScrollEnable(false);
                        videoPlayBtn.setEnabled(false);
                        videoDownBtn.setImageResource(R.drawable.player_sel_video_down_end);
                        int progress = fileLoadInfo.getProgress();
                        cropSeekBarLay.setCropProgress(progress);
                        cropSeekBarLay.setCropProgressText(progress + "%");
                    }
                });
            }

            @Override
            public void onFinish(final FileLoadInfo fileLoadInfo) {
                if (!fileLoadInfo.isLockFile()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Finish handling is skipped when the activity is closing or not shown.
                        if (isFinishing() || !isActivityShow()) {
                            return;
                        }
                        //下载完成
                        videoDownBtn.setImageResource(R.drawable.player_sel_video_down);
                        cropSeekBarLay.setSeekEnable(true);
                        playbackFlow.setScrollEnable(true);
                        videoPlayBtn.setEnabled(true);
                        cropSeekBarLay.setCropProgress(0);
                        cropSeekBarLay.setCropProgressText(null);
                        VToast.makeShort(String.format(getString(R.string.download_msg_down_success),
                                FileUtils.getFileName(fileLoadInfo.localPath)));
                        // Remembered so the play button can open this clip in LocalPlayerActivity.
                        // The button image becomes the full image of the selected thumbnail.
                        curDownedFilePath = fileLoadInfo.localPath;
                        PlaybackMgr.ThumbInfo thumbInfo = (PlaybackMgr.ThumbInfo) playbackFlow.getSelectedItem();
                        if (thumbInfo != null) {
                            videoPlayBtn.setImageDrawable(Drawable.createFromPath(thumbInfo.fullPath));
                        }
                    }
                });
            }

            @Override
            public void onDownError(FileLoadInfo fileLoadInfo) {
                // The error toast is shown for every file, before the lock-file check; only lock
                // files reset the controls.
                VToast.makeShort(MessageFormat.format(
                        getString(R.string.download_msg_fiel_down_error), FileUtils.getFileName(fileLoadInfo.localPath)));
                if (!fileLoadInfo.isLockFile()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //下载状态恢复
                        videoDownBtn.setImageResource(R.drawable.player_sel_video_down);
                        cropSeekBarLay.setSeekEnable(true);
                        playbackFlow.setScrollEnable(true);
                        videoPlayBtn.setEnabled(true);
                        cropSeekBarLay.setCropProgress(0);
                        cropSeekBarLay.setCropProgressText(null);
                    }
                });
            }

            @Override
            public void onCanceled(FileLoadInfo fileLoadInfo) {
                // The cancel toast is shown only when the cancelled file is this screen's clip,
                // compared by local path.
                if (curCropVideo != null && fileLoadInfo.localPath.equals(curCropVideo.localUrl)) {
                    VToast.makeShort(MessageFormat.format(getString(R.string.download_msg_cancel_down_success),
                            FileUtils.getFileName(fileLoadInfo.localPath)));
                }
                if (!fileLoadInfo.isLockFile()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //下载状态恢复
                        videoDownBtn.setImageResource(R.drawable.player_sel_video_down);
                        cropSeekBarLay.setSeekEnable(true);
                        playbackFlow.setScrollEnable(true);
                        videoPlayBtn.setEnabled(true);
                        cropSeekBarLay.setCropProgress(0);
                        cropSeekBarLay.setCropProgressText(null);
                    }
                });
            }
        };
        playbackFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections not caused by a drag are ignored after the first one, so setSelection
                // calls from the seek bar listeners or updateThumb don't repeat this work.
                if (!isDragingImgFlow && !isFistInit) {
                    return;
                }
                handler.removeMessages(CMD_PLAY_BACK);
                // While a clip is downloaded or downloading, selecting in the strip neither moves
                // the seek bar nor schedules playback.
                if (cropVideoHanler.isFileDowned()
                        || cropVideoHanler.isFileDowning()) {
                    return;
                }
                PlaybackMgr.ThumbInfo thumbInfo = (PlaybackMgr.ThumbInfo) playbackFlow.getSelectedItem();
                if(thumbInfo!=null) {
                    long thumbTimeSc = thumbInfo.time;
                    // Thumbnail times are in milliseconds and playbackDate is in seconds. For
                    // example, 90500 ms becomes 90 s, because integer division drops the
                    // remainder.
                    thumbTime = thumbTimeSc / 1000;
                    playbackDate = thumbTime;
                    // Every item except the last maps to a seek bar position. The last one pins
                    // the bar to its maximum and shows the hint popups instead.
                    if (position < playbackFlow.getCount() - 1) {
                        cropSeekBarLay.setProgressByTime(thumbTime);
                        dismissPopView();
                        if(isFistInit) {
                            isFistInit = false;
                            cropSeekBarLay.setVisibilityNotPopup();
                            // Only on the first selection: autoplay after 5 s and the seek bar
                            // control popup after 800 ms.
                            handler.sendEmptyMessageDelayed(CMD_PLAY_BACK, PLAY_BACK_DELAY_TIME);
                            handler.sendEmptyMessageDelayed(CMD_SHOW_POP, 800);
                        }
                    } else {
                        cropSeekBarLay.setProgressMax(true);
                        showPopView();
                    }
                    thumbTimeText.setText(TimeUtils.formatFull(thumbTimeSc, false));
                    VLog.v(TAG, "position = " + position + " playbackDate=" + playbackDate);
                    // During a drag the delay is re-armed on every selection change, because the
                    // previous message was removed at the top of this method.
                    if (isDragingImgFlow) {
                        handler.sendEmptyMessageDelayed(CMD_PLAY_BACK, PLAY_BACK_DELAY_TIME);
                    }
                }
                // Moving to a new time hides an active playback view.
                if (cropVideoHanler.isInPlayback()) {
                    hideCropVideoView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        playbackFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same time update as a selection, but without its guards, then calls
                // doOnitemClick so playback starts at once instead of after the delay.
                PlaybackMgr.ThumbInfo thumbInfo = (PlaybackMgr.ThumbInfo) playbackFlow.getSelectedItem();
                if(thumbInfo!=null) {
                    long thumbTimeSc = thumbInfo.time;
                    thumbTime = thumbTimeSc / 1000;
                    playbackDate = thumbTime;
                    if (position < playbackFlow.getCount() - 1) {
                        cropSeekBarLay.setProgressByTime(thumbTime);
                        dismissPopView();
                    }
                    thumbTimeText.setText(TimeUtils.formatFull(thumbTimeSc, false));
                }
                doOnitemClick();
            }
        });

        playbackFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN cancels autoplay and hides the popups, and ACTION_UP re-arms the 5 s
                // autoplay. Returning false leaves the event to the strip, so scrolling still
                // works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isDragingImgFlow = true;
                    //开始拖动时候 界面隐藏
                    dismissPopView();
                    cropSeekBarLay.dismissCtrlPopupWindow();
                    handler.removeMessages(CMD_PLAY_BACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isDragingImgFlow = false;
                    handler.sendEmptyMessageDelayed(CMD_PLAY_BACK, PLAY_BACK_DELAY_TIME);
                    // At maximum progress, the last-thumbnail popups shown by onItemSelected stay
                    // visible.
                    if(cropSeekBarLay.getProgress() != cropSeekBarLay.getMax()) {
                        cropSeekBarLay.setVisibility(View.VISIBLE);
                        dismissPopView();
                    }
                }
                return false;
            }
        });
        cropSeekBarLay.setOnSeekListener(new TimeCropSeekBar.OnSeekListener() {
            @Override
            public void onTotalSeek(TimeCropSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the strip. getTimeByProgress gives seconds, so the time is
                // multiplied by 1000 for getIndexByTime; e.g. 90 s looks up 90000 ms.
                if (fromUser) {
                    isDragingImgFlow = false;
                    handler.removeMessages(CMD_PLAY_BACK);
                    playbackDate = seekBar.getTimeByProgress(progress);
                    playbackFlow.setSelection(playbackMgr.getIndexByTime(playbackDate*1000));
                    cropSeekBarLay.setProgressByTime(playbackDate);
                    VLog.v(TAG, "onTotalSeek progress= " + seekBar.getProgress() + " Time="
                            + playbackDate);
                    thumbTimeText.setText(TimeUtils.formatFull(playbackDate*1000, false));
                    if (cropVideoHanler.isInPlayback()) {
                        hideCropVideoView();
                    }
                    handler.sendEmptyMessageDelayed(CMD_PLAY_BACK, PLAY_BACK_DELAY_TIME);
                }
                dismissPopView();
            }

            @Override
            public void onStartTrackingSeek(TimeCropSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingSeek(TimeCropSeekBar seekBar) {
            }
        });
        cropSeekBarLay.setOnRangeSeekListener(new TimeCropSeekBar.OnRangeSeekListener() {
            //seekbar的可见时间回调
            @Override
            public void onSeekTimeChanged(TimeCropSeekBar seekBar, long fstTime, long lstTime,
                    boolean fromUser) {
                if (fromUser) {
                    handler.removeMessages(CMD_PLAY_BACK);
                    isDragingImgFlow = false;
                    // fstTime and lstTime are in milliseconds, with -1 meaning not given. A
                    // start-handle change sets playbackDate and re-arms autoplay, while an
                    // end-handle change only moves the strip to its thumbnail.
                    if(fstTime != -1) {
                        playbackDate = fstTime / 1000;
                        playbackFlow.setSelection(playbackMgr.getIndexByTime(fstTime));
                        VLog.v(TAG, "onSeekTimeChanged progress= " + seekBar.getProgress() + " Time="
                                + playbackDate);
                        thumbTimeText.setText(TimeUtils.formatFull(fstTime, false));
                        handler.sendEmptyMessageDelayed(CMD_PLAY_BACK, PLAY_BACK_DELAY_TIME);
                    } else if(lstTime != -1) {
                    	playbackFlow.setSelection(playbackMgr.getIndexByTime(lstTime));
                    }
                    if (cropVideoHanler.isInPlayback()) {
                        hideCropVideoView();
                    }
                    dismissPopView();
                }
            }

            //seekbar的progress回调
            @Override
            public void onSeekProgessChanged(TimeCropSeekBar seekBar, int fstProgess, int lstProgess,
                    boolean fromUser) {
            }
            
            @Override
            public void onStopTrackingSeek(TimeCropSeekBar seekBar, long fstTime, long lstTime) {
            }
            
            @Override
            public void onStartTrackingSeek(TimeCropSeekBar seekBar, long fstTime, long lstTime) {
            }
        });
        // Updates the phone clock 500 ms after start and then every 10 s. The text is set through
        // the handler, and the timer is cancelled in onDestroy.
        timer = new VTimer("videocrop_activity_phonetime_timer");
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               handler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       phoneTimeText.setText(TimeUtils.formatShort(System.currentTimeMillis(), true));
   
                                   }
                               });
                           }
                       },
                500, 10000);
    }

    /**
     *	初始化视频宽度
     */
    private void initVideoWith() {
        // Uses the shorter screen side, so the result is the same in either orientation. Example:
        // on 1080 x 1920 with a 100 px title, h = 1080, videoHeight = 980 * 1.25 / 2 = 612 after
        // truncation, and videoWith = 612 * 16 / 9 = 1088, a 16:9 area.
        int videoTitleHeight = (int) getResources()
                .getDimension(R.dimen.player_live_vertical_title_height);

        DisplayMetrics metric = DisplayUtils.getDisplaySize(this);
        //长 宽
        int h = metric.heightPixels;
        int w = metric.widthPixels;
        h = (h <= w) ? h : w;
        videoHeight = (int) ((h - videoTitleHeight) * 1.25 / 2);
        videoWith = videoHeight * 16 / 9;
        virtualBarHeigh = DisplayUtils.getVirtualBarHeight(this, true);
        VLog.v(TAG, "virtualBarHeigh="+virtualBarHeigh);
    }

    public void dismissPopView() {
        // Closes both hint popups created by showPopView; it does nothing when they were never
        // created or are already closed.
        if (seekBarPopWindowInof != null && seekBarPopWindowInof.isShowing()) {
            seekBarPopWindowInof.dismiss();
        }
        if (seekBarPopWindowImg != null && seekBarPopWindowImg.isShowing()) {
            seekBarPopWindowImg.dismiss();
        }
    }

    /**
     * 引导
     */
    private void showGuideVideoCropActivity() {
        // Shown once: the flag is stored before the guide is built, so a failure doesn't bring it
        // back. The four layouts chain through their dismiss listeners (1, then 2, then 3, then
        // 4). The seek bar's thumb and crop-selection views stay hidden until the last one is
        // dismissed or building throws.
        Boolean isShowedGuide = (Boolean) VParams.getParam("videocropactivity_tagboolean",
                false);
        if (!isShowedGuide) {
            try {
                VParams.putParam("videocropactivity_tagboolean", true);
                final ShowcaseCoordinator.Builder firstBuilder = new ShowcaseCoordinator.Builder(this,
                        R.layout.guide_video_crop_4);
                firstBuilder.setOnDismissShowcaseLayoutListener(new ShowcaseCoordinator.OnDismissShowcaseLayoutListener() {

                    @Override
                    public void onDismiss() {
                        cropSeekBarLay.settotalThumbVisiable(true);
                        cropSeekBarLay.setcropSelectlayVisiable(true);
                    }
                });
                final ShowcaseCoordinator.Builder builder1 = new ShowcaseCoordinator.Builder(this,
                        R.layout.guide_video_crop_3).addShowcase(videoDownBtn, R.id.iv_download, R.id.llyt_download)
                        .setOnDismissShowcaseLayoutListener(new ShowcaseCoordinator.OnDismissShowcaseLayoutListener() {

                            @Override
                            public void onDismiss() {
                                firstBuilder.build();
                            }
                        });
                final ShowcaseCoordinator.Builder builder2 = new ShowcaseCoordinator.Builder(this,
                        R.layout.guide_video_crop_2)
                        .setOnDismissShowcaseLayoutListener(new ShowcaseCoordinator.OnDismissShowcaseLayoutListener() {

                            @Override
                            public void onDismiss() {
                                builder1.build();
                            }
                        });

                final ShowcaseCoordinator.Builder showcase = new ShowcaseCoordinator.Builder(this,
                        R.layout.guide_video_crop_1)
                        .setOnDismissShowcaseLayoutListener(new ShowcaseCoordinator.OnDismissShowcaseLayoutListener() {

                            @Override
                            public void onDismiss() {
                                builder2.build();
                            }
                        });
                showcase.build();
                cropSeekBarLay.settotalThumbVisiable(false);
                cropSeekBarLay.setcropSelectlayVisiable(false);
            } catch (Throwable t) {
                cropSeekBarLay.settotalThumbVisiable(true);
                cropSeekBarLay.setcropSelectlayVisiable(true);
            }
        }
    }

    private void showPopView() {
        // Old popups and the seek bar's own control popup are closed first, so only one set is
        // shown at a time.
        dismissPopView();
        cropSeekBarLay.dismissCtrlPopupWindow();
        int[] locationInfo = new int[2];
        int[] locationImg = new int[2];
        DisplayMetrics metric = DisplayUtils.getDisplaySize(this);

        int popupHeightInfo = (int) getResources()
                .getDimension(R.dimen.player_live_seekbar_popupview_info_height);
        int seekbarHeight = (int) getResources().getDimension(R.dimen.player_live_seekbar_height);

        //长 宽
        int h = Math.max(metric.heightPixels, metric.widthPixels);
        int w = Math.min(metric.heightPixels, metric.widthPixels);

        //初始化popupview
        View popupViewInfo = VViewInflate.inflate(R.layout.video_seekbar_popuview_info_right_layout, null);
        View popupViewImg = VViewInflate.inflate(R.layout.video_seekbar_popuview_img, null);

        int deBugHeight = 30;
        locationImg[1] = w - seekbarHeight - deBugHeight;
        int deBugWith = 5;
        locationImg[0] = h - popupViewImg.getMeasuredWidth() - deBugWith;

        //显示在滚动条半行以上的位置时
        locationInfo[0] = (h - popupViewInfo.getMeasuredWidth() / 2) - virtualBarHeigh;
        // An x position that would reach the area covered by the navigation bar is pulled left by
        // the bar height plus 20 px, or plus 30 px for the text popup.
        if (locationImg[0] >= h - virtualBarHeigh) {
            locationImg[0] -= virtualBarHeigh + 20;
        }
        if (locationInfo[0] >= h - virtualBarHeigh) {
            locationInfo[0] -= virtualBarHeigh + 30;
        }
        locationInfo[1] = locationImg[1] - popupHeightInfo;

        VLog.v(TAG, "locationImg=" + popupHeightInfo + " " + locationInfo[0] + " "
                + locationInfo[1] + " " + popupViewImg.getMeasuredHeight() + " "
                + virtualBarHeigh);

        TextView textInfo = (TextView) (popupViewInfo.findViewById(R.id.text_info));
        textInfo.setText(R.string.play_live_seekbar_crop_play_hint);
        seekBarPopWindowImg = new PopupView().showActionWindow(this,
                cropSeekBarLay, popupViewImg, locationImg);
        seekBarPopWindowInof = new PopupView().showActionWindow(this,
                cropSeekBarLay, popupViewInfo, locationInfo);

    }

    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String homeKey   = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On Home (reason "homekey") a running clip download is stopped.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKey)) {
                        Log.v(TAG, "homeReceiver on down ok");
                        if (cropVideoHanler.isFileDowning()) {
                            cropVideoHanler.stopDownload();
                        }
                        //finish了 广播也注销了
                        if (!cropVideoHanler.isFileDowned()) {
                            finish();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_back || viewId == R.id.player_video_title) {
            backActionCtrl();
        } else if (viewId == R.id.video_down_btn) {
            AppLib.getInstance().fcMgr.updateData("cut");
            // The download is refused when the phone storage manager disallows it.
            if (!AppLib.getInstance().phoneMgr.storeMgr.isAllowDownload()) {
                VToast.makeShort(R.string.storage_msg_arrive_doorsill_hint);
                return;
            }
            FileLoadInfo fileLoadInfo = downMgr.getFileLoadInfo(curCropVideo);
            //如果下载截取视频
            if (fileLoadInfo != null && fileLoadInfo.isLoading) {
                final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(this,
                        getString(R.string.comm_msg_confirm_end_crop_video));
                dlg.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoDownBtn.setImageResource(R.drawable.player_sel_video_down);
                        cropSeekBarLay.setCropProgress(0);
                        cropSeekBarLay.setCropProgressText(null);
                        FileLoadInfo loadInfo = downMgr.getFileLoadInfo(curCropVideo);
                        if (loadInfo != null && loadInfo.isLoading) {
                            ArrayList<VBaseFile> items = new ArrayList<VBaseFile>();
                            items.add(curCropVideo);
                            downMgr.delete(items);
                        }
                        cropSeekBarLay.setSeekEnable(true);
                        playbackFlow.setScrollEnable(true);
                        videoPlayBtn.setEnabled(true);
                        dlg.dismiss();
                    }
                });
                dlg.isBackCancel = true;
                dlg.show();
                return;
            }

            // Devices with 2K or 2K+ and a small stream first let the user choose the quality, and
            // downQualitType 1 selects the small stream. Other devices download with the current
            // isSmallStream value.
            if ((curCropDevice.isSuport2K() || curCropDevice.isSuport2KPlus())
                    && curCropDevice.isSuportSmallStream()) {
                curCropVideo = cropSeekBarLay.getCropVideo(curCropDevice);
                final VideoCropDownDialog downDialog = new VideoCropDownDialog(this, curCropVideo,
                        curCropDevice);
                downDialog.setDownCallback(new VideoCropDownDialog.DownCallBack() {
                    @Override
                    public void downCallback() {
                        isSmallStream = downDialog.downQualitType == 1;
                        VLog.d(TAG, "isSmallStream:" + isSmallStream);
                        cropVideoHanler.setIsSmallStream(isSmallStream);
                        downCropVideo();
                    }
                });
                downDialog.show();
            } else {
                downCropVideo();
            }

        } else if (viewId == R.id.video_play_btn) {
            //play 本地视频
            Intent intent = new Intent(this, LocalPlayerActivity.class);
            // LocalPlayerActivity receives a one-element path array and start position 0.
            String[] videos = new String[1];
            videos[0] = curDownedFilePath;
            intent.putExtra("extra", videos);
            intent.putExtra("position", 0);
            startActivity(intent);
        } else if(viewId == R.id.media_switch_btn) {
            if(dev!=null&&dev.isSupportSwitch()) {
                FileLoadInfo fileLoadInfo = downMgr.getFileLoadInfo(curCropVideo);
                //如果下载截取视频
                if (fileLoadInfo != null && fileLoadInfo.isLoading) {
                    VToast.makeShort(R.string.double_camera_cropping_unable_switch);
                    return;
                }
                // Toggles curCropDevice between dev and its slave and moves the thumbnail listener
                // to the new device's PlaybackMgr. isNewSwitch makes the next updateThumb pick the
                // selection again. With no slave, the device stays the same but the listener is
                // still re-registered.
                isNewSwitch = true;
                playbackMgr.unRegisterUpdateThumbListener(this);
                Device slaveDev = dev.getSlaveDev();
                if (slaveDev != null) {
                    curCropDevice = (curCropDevice == slaveDev) ? dev : slaveDev;
                }
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(curCropDevice);
                playbackMgr.registerUpdateThumbListener(this, true);
            } else {
                VToast.makeLong(R.string.double_camera_not_support_switch);
            }
        }
    }

    /**
     * 下载截取视频
     */
    private void downCropVideo() {
        // An existing file of at least 1000 bytes counts as already downloaded and ends here. A
        // smaller one, e.g. 400 bytes, is deleted and downloaded again.
        curCropVideo = cropSeekBarLay.getCropVideo(curCropDevice, isSmallStream);
        File file = new File(curCropVideo.localUrl);
        if (file.exists()) {
            if (file.length() >= 1000L) {
                VToast.makeShort(R.string.download_msg_video_lock_already_down);
                return;
            }
            VLog.i(TAG, "the crop video file length small " + file.length() + " delete it.");
            file.delete();
        }
        // Controls are locked before the download starts. The download listener, the cancel dialog
        // or message 265478 unlocks them.
        cropSeekBarLay.setSeekEnable(false);
        playbackFlow.setScrollEnable(false);
        videoPlayBtn.setEnabled(false);
        // The warning toast is shown when there is no device or the device doesn't support
        // recording while cropping; the download still starts.
        if (curCropDevice == null || !curCropDevice.isSupportRecordVideoWhenCroping()) {
            VToast.makeShort(R.string.download_msg_video_lock_down_stop_record);
        }
        videoDownBtn.setImageResource(R.drawable.player_sel_video_down_end);
        ArrayList<VBaseFile> items = new ArrayList<VBaseFile>();
        items.add(curCropVideo);
        downMgr.download(items);
    }

    private void backActionCtrl() {
        // Downloaded: hides the crop view, or finishes if the device disconnected meanwhile.
        // Downloading: asks for confirmation before hiding the view. Otherwise: finishes.
        if (cropVideoHanler.isFileDowned()) {
            if (isWifiDisconnect) {
                finish();
            } else {
                hideCropVideoView();
            }
        } else if (cropVideoHanler.isFileDowning()) {
            final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(this,
                    getString(R.string.play_live_file_exit_down));
            dlg.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCropVideoView();
                    dlg.dismiss();
                }
            });
            dlg.isBackCancel = true;
            dlg.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backActionCtrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop, so download callbacks update this
        // screen only between those two calls.
        downMgr.registerListener(downloadListener);
        if(!StringUtils.isEmpty(curDownedFilePath) && !new File(curDownedFilePath).exists()) {
            curDownedFilePath = null;
            videoPlayArea.setVisibility(View.GONE);
        }
        cropVideoHanler.onResume();
    }

    @Override
    protected void onStop() {
        // isFinishing is passed so the helper can tell a final stop from a background stop.
        cropVideoHanler.onStop(isFinishing());
        downMgr.unRegisterListener(downloadListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate returned early: nothing was registered or created
        if (dev == null) {
            return;
        }
        if (playbackMgr != null){
            playbackMgr.unRegisterUpdateThumbListener(this);
        }
        unregisterReceiver(homeReceiver);
        notifier.unRegister(this);
        AppLib.getInstance().devMgr.unRegister(this);
        downMgr.unRegisterListener(downloadListener);
        AppLib.getInstance().liveMgr.unRegister(this);
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
        timer.cancel();
        timer = null;
        handler.destroy();
        cropVideoHanler.onDestory();
    }

    @Override
    public boolean msgArrival(int msgId, Object obj) {
        // 262145 closes the screen; the other ids post their work to the handler. The method
        // returns false for every id.
        if (msgId == 262145) {
            finish();
        } else if (msgId == 131073) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updatePatteryTime();
                }
            });
        } else if (msgId == 265220) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When the screen is on the slave camera and dev no longer supports switching,
                    // any clip download is deleted and thumbnails go back to dev's PlaybackMgr.
                    if (dev != curCropDevice && !dev.isSupportSwitch()) {
                        isNewSwitch = true;
                        FileLoadInfo fileLoadInfo = downMgr.getFileLoadInfo(curCropVideo);
                        //停止lock文件下载
                        if (fileLoadInfo != null && fileLoadInfo.isLoading) {
                            ArrayList<VBaseFile> items = new ArrayList<VBaseFile>();
                            items.add(curCropVideo);
                            downMgr.delete(items);
                        }
                        playbackMgr.unRegisterUpdateThumbListener(VideoCropActivity.this);
                        curCropDevice = dev;
                        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(curCropDevice);
                        playbackMgr.registerUpdateThumbListener(VideoCropActivity.this, true);
                    }
                    mediaSwitchBtn.setVisibility(dev.isAssociated() ? View.VISIBLE : View.GONE);
                    updateSwithcBtnBg();
                }
            });
        } else if (msgId == 265478) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The reset is skipped when the activity is closing or not shown.
                    if (isFinishing() || !isActivityShow()) {
                        return;
                    }
                    //下载状态恢复
                    videoDownBtn.setImageResource(R.drawable.player_sel_video_down);
                    cropSeekBarLay.setSeekEnable(true);
                    playbackFlow.setScrollEnable(true);
                    videoPlayBtn.setEnabled(true);
                    cropSeekBarLay.setCropProgress(0);
                    cropSeekBarLay.setCropProgressText(null);
                    VToast.makeLong(R.string.other_user_opertor_camera);
                }
            });
        }
        return false;
    }

    @Override
    public void updateThumb(List<PlaybackMgr.ThumbInfo> list) {
        // The posted work uses this array copy, not the list passed in.
        final PlaybackMgr.ThumbInfo[] thumbs = list.toArray(new PlaybackMgr.ThumbInfo[list.size()]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The selected item is read before the adapter changes, so its time can be found
                // again in the new list.
                final PlaybackMgr.ThumbInfo thumbInfo = (PlaybackMgr.ThumbInfo) playbackFlow.getSelectedItem();
                playbackFlowAdapter.updateImges(thumbs);
                cropSeekBarLay.setDataSource(AppLib.getInstance().liveMgr.getDevPlaybackList(curCropDevice));
                // Selection runs in a later handler pass than the adapter update.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a new source or an empty selection, the Integer.MAX_VALUE marker
                        // selects the last thumbnail. Otherwise the index getIndexByTime gives for
                        // the selected or stored time is chosen, and the marker is restored.
                        // Without a source change, the old thumbnail's time is looked up in the
                        // new adapter.
                        if(isNewSwitch || thumbInfo==null) {
                            if(thumbTime == Integer.MAX_VALUE) { //更新完后显示在最后一张
                                playbackFlow.setSelection(thumbs.length-1, false);
                            } else {
                                int lastIndex = playbackMgr.getIndexByTime(thumbInfo!=null?thumbInfo.time:thumbTime*1000);
                                playbackFlow.setSelection(lastIndex, false);
                                thumbTime = Integer.MAX_VALUE;
                            }
                        } else if(thumbInfo!=null) {
                            int selectIndex = playbackFlowAdapter.getPositionByTime(thumbInfo.time);
                            playbackFlow.setSelection(selectIndex, false);
                        }
                        isNewSwitch = false;
                    }
                });
            }
        });
    }

    @Override
    public void connected(Device device) {
        isWifiDisconnect = false;
    }

    @Override
    public void disconnected(Device device) {
        // With a downloaded clip the screen stays open and only records the disconnect, so a later
        // back press finishes it. Otherwise it shows the device name and finishes on the UI
        // thread.
        if (cropVideoHanler.isFileDowned()) {
            isWifiDisconnect = true;
            return;
        }
        final Device d = device;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (d != null) {
                    VToast.makeLong(MessageFormat.format(
                            getString(R.string.device_msg_disconncet), d.getName()));
                }
                finish();
            }
        });
    }

    /**
     * 视频开始播放
     */
    private void startPlayeBack() {
        // Zero means no thumbnail or seek time has been chosen, so nothing is started.
        if (playbackDate == 0) {
            VLog.i(TAG, "startPlayeBack ,playbackDate==0");
            return;
        }
        VLog.v(TAG, "startPlayeBack ,playbackDate:" + playbackDate);
        cropVideoHanler.startPlayBack(playbackDate);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        if (dev == null) {
            return false;
        }
        // Only devType 1 asks the base class to reconnect.
        return dev.devType == 1;
    }

    /**
     * 更新电池状态
     */
    private void updatePatteryTime() {
        PhoneMgr phoneMgr = AppLib.getInstance().phoneMgr;
        int batteryLevel = phoneMgr.statusMgr.getPatteryInfo().getPercent();
        int drawableId = 0;
        // The thresholds are exclusive: 96 % gives level 5, 60 % level 3 and 5 % level 0.
        if (batteryLevel > 95) {
            drawableId = R.drawable.battery_level_5;
        } else if (batteryLevel > 70) {
            drawableId = R.drawable.battery_level_4;
        } else if (batteryLevel > 50) {
            drawableId = R.drawable.battery_level_3;
        } else if (batteryLevel > 25) {
            drawableId = R.drawable.battery_level_2;
        } else if (batteryLevel > 5) {
            drawableId = R.drawable.battery_level_1;
        } else {
            drawableId = R.drawable.battery_level_0;
        }
        if (phoneMgr.statusMgr.getPatteryInfo().isCharging()) {
            batteryChangeingImg.setVisibility(View.VISIBLE);

            // While charging, 25 % or less switches to the charging images, e.g. 20 % shows
            // charging 1 and 4 % charging 0.
            if (batteryLevel <= 5) {
                drawableId = R.drawable.battery_charging_0;
            } else if (batteryLevel <= 25) {
                drawableId = R.drawable.battery_charging_1;
            }
        } else {
            batteryChangeingImg.setVisibility(View.GONE);
        }
        batteryLevelImg.setImageResource(drawableId);
        batteryLevelText.setText(batteryLevel + "%");
    }

    public void updateThumbImgSize() {
        DisplayMetrics metric = DisplayUtils.getDisplaySize(this);

        //长 宽
        int h = metric.heightPixels;
        int w = metric.widthPixels;
        int width;
        int conlumSize;
        //横屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (w < h) ? h : w;
            conlumSize = 7;
        } else {
            width = (w > h) ? h : w;
            conlumSize = 5;
        }

        int conlumn = width / conlumSize;
        // Reads curCropDevice, so it must run after curCropDevice is set in onCreate.
        VLog.d(TAG, "updateThumbImgSize() curCropDevice:" + curCropDevice.model);
        //更新界面大小
        if (playbackFlowAdapter != null) {
            // Thumbnail size depends only on the video height: videoHeight 612 gives 612 / 2.6 =
            // 235 px high and 235 * 16 / 12 = 313 px wide.
            int imgHeight = (int) (videoHeight / 2.6f);
            int imgWidth = imgHeight * 16 / 12;
            VLog.v(TAG, "updateThumbImgSize,width:" + imgWidth + ",desHeight:" + imgHeight);
            playbackFlowAdapter.updateImgSize(imgWidth, imgHeight);
        }

    }

    private void updateSwithcBtnBg() {
        // The button stays visible either way; only its image shows whether dev supports
        // switching.
        if (dev != null && dev.isSupportSwitch()) {
            mediaSwitchBtn.setImageResource(R.drawable.player_sel_media_switch);
        } else {
            mediaSwitchBtn.setImageResource(R.drawable.player_sel_media_not_switch);
        }

    }
}
