/*
 * Plays a device's recorded video beside a time-crop seek bar so the user can pick a start point,
 * then passes the chosen file path and times to VideoCropNewActivity. onCreate first sizes the
 * layouts, then resolves the device from intent extras and builds the player and the OSD
 * controller. It then wires listeners and pauses the device's other downloads, and onDestroy
 * undoes each of those registrations and download changes. When the crop screen returns a
 * duration, a background search gathers device files that cover that many seconds, and the UI
 * moves the seek-bar cursor and the playback time forward. A handler message repeating every 500
 * ms enables the download button only while the controller's residual time is at least 5000.
 */
package com.bririrex.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.player.VideoCropSelectPartController;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.seekbar.timeseek.OnSeekBarDragListener;
import com.bririrex.app.ui.widget.seekbar.timeseek.TimeCropSeekBarUI6;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * Implements the device-state and network-switch listeners so the screen can close itself when its
 * device disconnects or the camera Wi-Fi drops.
 */
public class VideoCropSelectPartActivity extends AbsActionbarActivity implements IDeviceStateListener, NetworkSwitchListener {
    private static final String                           TAG                              = "VideoCropSelectPartActivity";
    private Device                                        mDevice;
    private ViewGroup                                     mSurfaceViewLayout;
    private PlaySurfaceView                               mPlaySurfaceView;
    private View                                          mWaitProgress;
    private TextView                                      mBtnStartDownload;
    private LinearLayout                                  mOsdLayout;
    private VideoCropSelectPartController                 mVideoCropOsdController;
    /**
     * Message id for the periodic residual-time check; the handler reposts it to itself every 500
     * ms from onResume until onStop removes it.
     */
    private static final int                              MSG_PLAY_TIME_RESIDUAL           = 2;
    /**
     * Besides its own messages, this handler is added to the libVLC EventHandler in initListener
     * and removed again in onDestroy, so it can also receive messages from that dispatcher.
     */
    private WeakHandler<VideoCropSelectPartActivity>      mUiHandler                       = new WeakHandler<VideoCropSelectPartActivity>(this) {
        
                                                                                               @Override
                                                                                               public void handleMessage(Message msg) {
                                                                                                   switch (msg.what) {
                                                                                                       // 回放缓冲进度
                                                                                                       case 259:
                                                                                                           Bundle bundle = (Bundle) msg.obj;
                                                                                                           int cacheValue = bundle.getInt("cache_value");
                                                                                                           // A cache value of 100 or more does not hide the
                                                                                                           // spinner at once; it schedules message 515 for 1500
                                                                                                           // ms later, and any lower value shows the spinner
                                                                                                           // again if it was gone.
                                                                                                           if (cacheValue >= 100) {
                                                                                                               if (mWaitProgress.getVisibility() == View.VISIBLE)
                                                                                                                   mUiHandler.sendEmptyMessageDelayed(515, 1500);
                                                                                                           } else {
                                                                                                               if (mWaitProgress.getVisibility() == View.GONE)
                                                                                                                   mWaitProgress.setVisibility(View.VISIBLE);
                                                                                                           }
                                                                                                           break;
                                                                                                       // 缓冲完成后隐藏等待进度
                                                                                                       case 515:
                                                                                                           if (mWaitProgress.getVisibility() == View.VISIBLE)
                                                                                                               mWaitProgress.setVisibility(View.GONE);
                                                                                                           break;
                                                                                                       case MSG_PLAY_TIME_RESIDUAL:
                                                                                                           // Drops any queued copy before reposting, so only
                                                                                                           // one check stays pending even if onResume posts
                                                                                                           // another.
                                                                                                           mUiHandler.removeMessages(MSG_PLAY_TIME_RESIDUAL);
                                                                                                           if (mVideoCropOsdController != null) {
                                                                                                                // Residual time below 5000 greys out and disables
                                                                                                                // the button, and 5000 or more restores it; for
                                                                                                                // example 4000 disables and 6000 enables. The
                                                                                                                // enabled and clickable checks make each switch run
                                                                                                                // once rather than reapplying colours every 500 ms.
                                                                                                                if (mVideoCropOsdController.getResidualTime() < 5000) {
                                                                                                                   if (mBtnStartDownload.isEnabled() && mBtnStartDownload.isClickable()) {
                                                                                                                       mBtnStartDownload.setTextColor(ContextCompat.getColor(VideoCropSelectPartActivity.this,R.color.gray_4c4c4c));
                                                                                                                       mBtnStartDownload.setBackgroundResource(R.drawable.play_share_button_bg_unable);
                                                                                                                       mBtnStartDownload.setEnabled(false);
                                                                                                                       mBtnStartDownload.setClickable(false);
                                                                                                                   }
                                                                                                               } else {
                                                                                                                   if (!mBtnStartDownload.isEnabled() && !mBtnStartDownload.isClickable()) {
                                                                                                                       mBtnStartDownload.setTextColor(getResources().getColorStateList(R.color.textcolor_sel_white));
                                                                                                                       mBtnStartDownload.setBackgroundResource(R.drawable.play_share_button_bg);
                                                                                                                       mBtnStartDownload.setEnabled(true);
                                                                                                                       mBtnStartDownload.setClickable(true);
                                                                                                                   }
                                                                                                               }
                                                                                                           }
                                                                                                           // Reschedules itself, so the loop keeps running
                                                                                                           // until onStop removes the message.
                                                                                                           mUiHandler.sendEmptyMessageDelayed(MSG_PLAY_TIME_RESIDUAL, 500);
                                                                                                           break;
                                                                                                   }
                                                                                               }
                                                                                           };
    /**
     * Stops playback when a close-system-dialogs intent arrives whose "reason" extra equals
     * "homekey". Other reasons and other actions are ignored.
     */
    private final BroadcastReceiver                       mHomeReceiver                    = new BroadcastReceiver() {
        final String reasonExtraKey = "reason";
        final String homeKeyReason  = "homekey";
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtraKey);
                if (reason != null && reason.equals(homeKeyReason)) {
                    if (mPlaySurfaceView != null) {
                        mPlaySurfaceView.stop();
                    }
                }
            }
        }
    };
    /**
     * Callbacks from the OSD controller: file changes feed the player a new URL, and the pause
     * callback toggles playback.
     */
    private VideoCropSelectPartController.OnVideoCropSelectPartOsdListener mOnVideoCropSelectPartOsdListener = new VideoCropSelectPartController.OnVideoCropSelectPartOsdListener() {
        
                                                                                                  
        @Override
        public void onPlaybackFileChanged(String startPlaybackFile, long residualTime) {
            if (mVideoCropOsdController != null) {
                // The new URL is read back from the controller instead of using the file name
                // passed in.
                String path = mVideoCropOsdController.getCurrentPlaybackFilePath();
                mPlaySurfaceView.updatePlayUrl(path);
            }
        }
        
        @Override
        public void onPause() {
            // One callback serves both directions: a playing player is paused, and a stopped or
            // paused one is told to play.
            AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.play();
                }
            }
        }
    };
    private ViewGroup                                     mPlaybackThumbLayout;
    private ImageView                                     mIvPlaybackThumb;
    private TextView                                      mTvPlaybackTimestamp;
    private TimeCropSeekBarUI6                            mTimeCropSeekBar;
    public static final String                            CURRENT_PLAYBACK_START_TIME      = "current_playback_time";
    /**
     * True while the dimming background is applied to the thumbnail layout during a drag, so the
     * colour is set only once per drag and cleared on release.
     */
    private boolean                                       mIsAddPlaybackThumbBg            = false;
    /**
     * Intent key for the initial cursor position as a fraction; 0 means the cursor starts centred,
     * and values of 0.7 or more put the tip popup on the right.
     */
    public static final String                            TIME_CROP_SEEK_BAR_CURSOR_PERCENT = "time_crop_seek_bar_cursor_percent";
    /**
     * 默认拖动SeekBar的时候，需要显示提示
     */
    public static final String                            DRAG_SEEK_BAR_SHOW_POP_TIP       = "drag_seek_bar_show_pop_tip";
    /**
     * Read from the DRAG_SEEK_BAR_SHOW_POP_TIP extra, which defaults to true; when false,
     * showDragSeekBarTipPop returns at once.
     */
    private boolean                                       mIsDragSeekBarShowTip;
    private VTimer                                        mDragSeekBarTipDismissTimer;
    private float                                         mCursorPercent;
    private boolean                                       mIsDragSeekBar;
    private OnSeekBarDragListener                         mOnSeekBarDragListener           = new OnSeekBarDragListener() {
                                                                                               @Override
                                                                                               public void onActionDown(float percent) {
                                                                                               }
                                                                                               
                                                                                               @Override
                                                                                               public void onActionDrag(String url, long residualTime) {
                                                                                                   // Any drag closes the hint popup and cancels its
                                                                                                   // dismiss timer.
                                                                                                   mIsDragSeekBar = true;
                                                                                                   dismissDragSeekBarTipPop();
                                                                                                   // A residual time of Integer.MAX_VALUE or more is
                                                                                                   // treated as having no preview position, so the
                                                                                                   // thumbnail overlay is hidden instead of updated.
                                                                                                   if (residualTime >= Integer.MAX_VALUE) {
                                                                                                       setPlaybackThumbVisibility(false);
                                                                                                   } else {
                                                                                                       // The dimming background is added only while the OSD
                                                                                                       // is hidden, and only on the first drag event that
                                                                                                       // needs it.
                                                                                                       if (!mVideoCropOsdController.isOsdShowing()) {
                                                                                                           if (!mIsAddPlaybackThumbBg) {
                                                                                                               mIsAddPlaybackThumbBg = true;
                                                                                                               mPlaybackThumbLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_60));
                                                                                                           }
                                                                                                       }
                                                                                                       setPlaybackThumbVisibility(true);
                                                                                                       // residualTime is scaled by 1000 before formatting,
                                                                                                       // so it arrives in seconds here; for example 75
                                                                                                       // becomes 75000 for the formatter.
                                                                                                       String timestamp = TimeUtils.getTimePlayBackSeekBar(residualTime * 1000, false);
                                                                                                       mTvPlaybackTimestamp.setText(timestamp);
                                                                                                       // Once the activity is finishing, no Glide load is
                                                                                                       // started against it.
                                                                                                       if (!isFinishing()) {
                                                                                                           // Loads the preview image for the dragged position,
                                                                                                           // showing the default image until it arrives and
                                                                                                           // caching the transformed result on disk.
                                                                                                           Glide.with(getContext()).load(url).placeholder(R.drawable.ic_crop_seek_bar_default_img)
                                                                                                                   .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvPlaybackThumb);
                                                                                                       }
                                                                                                   }
                                                                                               }
                                                                                               
                                                                                               @Override
                                                                                               public void onActionUp(long residualTime) {
                                                                                                   // On release the preview is hidden and, if a drag
                                                                                                   // dimmed it, the thumbnail layout goes back to
                                                                                                   // transparent.
                                                                                                   setPlaybackThumbVisibility(false);
                                                                                                   if (mIsAddPlaybackThumbBg) {
                                                                                                       mIsAddPlaybackThumbBg = false;
                                                                                                       mPlaybackThumbLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.comm_transparent_00));
                                                                                                   }
                                                                                               }
                                                                                           };
    private PopupWindow                                   mDragSeekBarTipPop;
    private boolean                                       mIsShowPopTip;
    /**
     * Taps on the video surface: a surface tap toggles the OSD, and the play and pause buttons
     * both route to the controller.
     */
    private PlaySurfaceView.OnPlayClickListener mPlaySurfaceClickListener = new PlaySurfaceView.OnPlayClickListener() {
        
        @Override
        public void onSurfaceClick(View v, PlaySurfaceView playSurfaceView) {
            if (mVideoCropOsdController == null) {
                return;
            }
            if (mVideoCropOsdController.isOsdShowing()) {
                mVideoCropOsdController.hideOsd();
            } else {
                mVideoCropOsdController.showOsd();
            }
        }
        
        @Override
        public void onPlayBtnClick(View imageView, PlaySurfaceView playSurfaceView) {
            // Both buttons call clickPause, which toggles in the controller; the two handlers
            // differ only in hiding or showing the centre play button.
            mPlaySurfaceView.playCacheBtn.setVisibility(View.GONE);
            if (mVideoCropOsdController != null) {
                mVideoCropOsdController.clickPause();
            }
        }
        
        @Override
        public void onPauseBtnClick(View imageView, PlaySurfaceView playSurfaceView) {
            mPlaySurfaceView.playCacheBtn.setVisibility(View.VISIBLE);
            if (mVideoCropOsdController != null) {
                mVideoCropOsdController.clickPause();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, which adds the player and OSD views into layouts
        // found here. initListener needs the controller and surface view that initData creates.
        setContentView(R.layout.activity_video_crop_select_part);
        initViews();
        initData();
        initListener();
        // Passes no listener and asks for thumbnail tasks to be stopped as well; if initData
        // finished early because no device was found, the method does nothing and returns false.
        stopOtherResourceDownloading(null, true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up button simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void initViews() {
        getSupportActionBar().setTitle(getString(R.string.video_crop_select_part));
        mSurfaceViewLayout = this.findViewById(R.id.surface_view_layout);
        mOsdLayout = findViewById(R.id.ll_osd_layout);
        mWaitProgress = findViewById(R.id.wait_progress);
        mBtnStartDownload = findViewById(R.id.btn_video_crop);
        mPlaybackThumbLayout = findViewById(R.id.rl_playback_thumb_layout);
        mTvPlaybackTimestamp = findViewById(R.id.tv_playback_timestamp);
        mIvPlaybackThumb = findViewById(R.id.iv_playback_thumb);
        mTimeCropSeekBar = findViewById(R.id.vg_time_crop_seek_bar);
        mTimeCropSeekBar.setVisibility(View.VISIBLE);
        ViewGroup playerLayout = findViewById(R.id.rl_player_layout);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Uses the shorter screen side as the width and a 16:9 height; for example on 1080x2340,
        // width = 1080 and height = 1080*9/16 = 607 after integer division.
        int width = outMetrics.widthPixels > outMetrics.heightPixels ? outMetrics.heightPixels : outMetrics.widthPixels;
        int height = width * 9 / 16;
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams osdLayoutParams = mOsdLayout.getLayoutParams();
        ViewGroup.LayoutParams thumbLayoutParams = mPlaybackThumbLayout.getLayoutParams();
        // The same size goes to the player, OSD and thumbnail layouts so the overlays line up with
        // the video exactly; a layout without params keeps its XML size.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            playerLayout.setLayoutParams(layoutParams);
        }
        if (osdLayoutParams != null) {
            osdLayoutParams.width = width;
            osdLayoutParams.height = height;
            mOsdLayout.setLayoutParams(osdLayoutParams);
        }
        if (thumbLayoutParams != null) {
            thumbLayoutParams.width = width;
            thumbLayoutParams.height = height;
            mPlaybackThumbLayout.setLayoutParams(thumbLayoutParams);
        }
    }
    
    private void initData() {
        String bssid = getIntent().getStringExtra("extra_bssid");
        String uuid = getIntent().getStringExtra("extra_uuid");
        // Both identifiers are needed to find the device; a missing or empty one closes the screen
        // before any player is created.
        if (bssid == null || uuid == null || StringUtils.isEmpty(bssid) || StringUtils.isEmpty(uuid)) {
            VLog.v(TAG, "bssid or uuid is null or empty");
            finish();
            return;
        }
        mDevice = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
        // An unknown device also closes the screen, leaving mPlaySurfaceView and
        // mVideoCropOsdController null, which the later null checks account for.
        if (mDevice == null) {
            VLog.v(TAG, "device is null");
            finish();
            return;
        }
        mIsDragSeekBarShowTip = getIntent().getBooleanExtra(DRAG_SEEK_BAR_SHOW_POP_TIP, true);
        mPlaySurfaceView = new PlaySurfaceView(this);
        int playerFlag = 17;
        // init returns the media player that the following lines configure; the encoding type is
        // set before mediaPlayer.init() and the decode and aspect settings after it.
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.init(this, playerFlag, true);
        mediaPlayer.setStreamEncType(mDevice.params.previewEncType);
        mediaPlayer.init();
        mediaPlayer.setHwDecodeMode(true);
        mediaPlayer.setCurAspectRatio(2);
        // The AV data port comes from the device currently being operated, which may differ from
        // mDevice itself.
        mediaPlayer.setAvDataPort(mDevice.getCurOprDev().avDataPort);
        mPlaySurfaceView.setPlayCacheBtnBackground(R.drawable.play_video_button_selector);
        mPlaySurfaceView.setCacheWaitLayout(false);
        // Pause is switched off on the surface view itself, so play and pause go through the
        // controller instead.
        mPlaySurfaceView.setSupportPause(false);
        mPlaySurfaceView.setPauseVisible(false);
        mPlaySurfaceView.setHwDecodeMode(true);
        mPlaySurfaceView.setPlayback(true);
        mSurfaceViewLayout.addView(mPlaySurfaceView);
        View osdView = VViewInflate.inflate(R.layout.video_crop_select_part_osd_layout, null);
        mOsdLayout.addView(osdView);
        // init osd controller
        mVideoCropOsdController = new VideoCropSelectPartController(this, mediaPlayer, mOsdLayout);
        DisplayUtils.keepScreenOn(this, true);
        // The device's playback file list becomes the seek bar's data source, and the start time
        // defaults to 0 when the extra is absent.
        List<PlaybackFileInfo> playbackFileInfoList = AppLib.getInstance().liveMgr.getDevPlaybackList(mDevice.getCurOprDev());
        long playbackStartTime = getIntent().getLongExtra(CURRENT_PLAYBACK_START_TIME, 0);
        mCursorPercent = getIntent().getFloatExtra(TIME_CROP_SEEK_BAR_CURSOR_PERCENT, 0);
        mVideoCropOsdController.setTimeCropSeekBar(mTimeCropSeekBar);
        mVideoCropOsdController.setDevice(mDevice.getCurOprDev());
        mVideoCropOsdController.drawLive(false);
        // A cursor percent of 0 centres the cursor; any other value places it at that fraction.
        // The position is set before the data source and the playback location are applied.
        if (mCursorPercent == 0) {
            mVideoCropOsdController.setCursorMiddle(0);
        } else {
            mVideoCropOsdController.setCursorPercent(mCursorPercent);
        }
        mVideoCropOsdController.setTimeCropSeekBarDataSource(playbackFileInfoList);
        mVideoCropOsdController.changePlaybackLocation(playbackStartTime);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the residual-time loop on every resume, while the hint popup is scheduled only
        // once per activity, 2000 ms after the first resume.
        mUiHandler.sendEmptyMessageDelayed(MSG_PLAY_TIME_RESIDUAL, 500);
        if (!mIsShowPopTip) {
            mIsShowPopTip = true;
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDragSeekBarTipPop();
                }
            }, 2000);
        }
    }
    
    @Override
    protected void onStop() {
        // Stops the controller and the player and ends the residual loop; playback restarts later
        // through the controller's onResume, for example from onActivityResult.
        super.onStop();
        if (mVideoCropOsdController != null) {
            mVideoCropOsdController.onStop();
        }
        if (mPlaySurfaceView != null) {
            mPlaySurfaceView.stop();
        }
        mUiHandler.removeMessages(MSG_PLAY_TIME_RESIDUAL);
    }
    
    @Override
    protected void onDestroy() {
        // Undoes each registration made in initListener and the download pause made in onCreate.
        super.onDestroy();
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
        restoreOtherResourceDownloading();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomeReceiver);
        // The handler is removed from the event dispatcher before it is destroyed and set to null
        // below, so no later dispatch reaches it.
        EventHandler.getInstance().removeHandler(mUiHandler);
        stopDismissTipTimer();
        dismissDragSeekBarTipPop();
        // Fields are nulled after release so late callbacks, such as the UI runnable in
        // searchPlaybackFiles, see null and return.
        if (mVideoCropOsdController != null) {
            mVideoCropOsdController.onDestroy();
            mVideoCropOsdController = null;
        }
        if (mUiHandler != null) {
            mUiHandler.destroy();
            mUiHandler = null;
        }
        if (mPlaySurfaceView != null) {
            mPlaySurfaceView.destory();
            mPlaySurfaceView = null;
        }
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(this);
    }
    
    private void initListener() {
        // Logs two statistic events, then opens the crop screen with the device ids, the current
        // file path, the controller's playback timestamp and the player's current time. The result
        // comes back in onActivityResult.
        mBtnStartDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_AXIS_DOWNLOAD));
                AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_AXIS_BEGIN_DOWNLOAD));
                final Intent intent = new Intent(VideoCropSelectPartActivity.this, VideoCropNewActivity.class);
                intent.putExtra("extra_bssid", mDevice.bssid);
                intent.putExtra("extra_uuid", mDevice.devUuid);
                String playbackFilePath = mVideoCropOsdController.getCurrentPlaybackFilePath();
                String key = "key_playback_url";
                intent.putExtra(key, playbackFilePath);
                long currentPlaybackTime = mVideoCropOsdController.getCurrentPlaybackTime();
                key = "key_playback_cur_timestamp";
                intent.putExtra(key, currentPlaybackTime);
                // Unlike the timestamp above, this value is read from the media player itself.
                long curTime = mPlaySurfaceView.getMediaPlayer().getCurTime();
                key = "key_playback_cur_time";
                intent.putExtra(key, curTime);
                startActivityForResult(intent, 0);
            }
        });
        // Listeners are attached only when initData got as far as creating the controller.
        if (mVideoCropOsdController != null && mOnVideoCropSelectPartOsdListener != null) {
            mVideoCropOsdController.setOnVideoCropOsdListener(mOnVideoCropSelectPartOsdListener);
            mVideoCropOsdController.setOnSeekBarDragListener(mOnSeekBarDragListener);
        }
        if (mPlaySurfaceView != null) {
            mPlaySurfaceView.setOnPlayClickListener(mPlaySurfaceClickListener);
        }
        // Each registration here has a matching unregistration in onDestroy.
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mHomeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);
        EventHandler.getInstance().addHandler(mUiHandler);
    }
    
    private void showDragSeekBarTipPop() {
        if (!mIsDragSeekBarShowTip) {
            return;
        }
        try {
            boolean right = false;
            int layoutId = R.layout.video_crop_select_pop_left_layout;
            // 游标靠右时使用右侧的提示布局
            VLog.v(TAG, "cursor percent = " + mCursorPercent);
            // The right-hand layout is used when the cursor sits at 0.7 or more of the bar; for
            // example 0.8 uses the right layout, while 0.5 or the centred 0 use the left.
            if (mCursorPercent != 0 && mCursorPercent >= 0.7f) {
                right = true;
                layoutId = R.layout.video_crop_select_pop_right_layout;
            }
            View popView = VViewInflate.inflate(layoutId, null);
            View popContainer = popView.findViewById(R.id.video_crop_pop_parent);
            // Measures with unspecified specs so the popup's natural width and height are known
            // before it is shown.
            popView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            if (right) {
                // The right layout spans the full width and is placed with a right margin set
                // below, while the left layout is only as wide as its measured content.
                mDragSeekBarTipPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mDragSeekBarTipPop = new PopupWindow(popView, popView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mDragSeekBarTipPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDragSeekBarTipPop.setOutsideTouchable(true);
            mDragSeekBarTipPop.update();
            mDragSeekBarTipPop.setAnimationStyle(android.R.style.Animation_Dialog);
            // 计算popup window的定位坐标位置
            int[] location = new int[2];
            mTimeCropSeekBar.getLocationOnScreen(location);
            // px is the seek bar's top on screen minus the popup height, which puts the popup just
            // above the bar, and it is passed as the y argument. py is the cursor centre and is
            // used as x.
            int px = location[1] - popView.getMeasuredHeight();
            int py = (int) mTimeCropSeekBar.getCursorMiddle();
            // A centred cursor (percent 0) puts the popup 10 dp from the left instead of at the
            // cursor.
            if (mCursorPercent == 0) {
                py = DisplayUtils.dip2px(this, 10);
            }
            if (right) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
                int displayWidth = DisplayUtils.getDisplaySize(this).widthPixels;
                // The right margin aligns the container's right edge with a point 20 dp right of
                // the cursor; for example 1080 - 800 - 60 (20 dp at density 3) = 220 px.
                int margin = displayWidth - (int) mTimeCropSeekBar.getCursorMiddle() - DisplayUtils.dip2px(this, 20);
                params.rightMargin = margin;
                popContainer.setLayoutParams(params);
            }
            mDragSeekBarTipPop.showAtLocation(mTimeCropSeekBar, Gravity.NO_GRAVITY, py, px);
            // The popup closes itself after 2000 ms unless a drag closes it first.
            startDismissTipTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void dismissDragSeekBarTipPop() {
        // The timer is cancelled even when no popup is showing; the reference is cleared only when
        // a showing popup is dismissed.
        stopDismissTipTimer();
        if (mDragSeekBarTipPop != null && mDragSeekBarTipPop.isShowing()) {
            mDragSeekBarTipPop.dismiss();
            mDragSeekBarTipPop = null;
        }
    }
    
    private void startDismissTipTimer() {
        // Cancels any earlier timer first, so at most one dismiss task is pending.
        stopDismissTipTimer();
        mDragSeekBarTipDismissTimer = new VTimer("drag_seek_bar_dismiss_tip");
        WeakTimerTask weakTimerTask = new DragSeekBarTipDismissTask(this);
        mDragSeekBarTipDismissTimer.schedule(weakTimerTask, 2000);
    }
    
    private void stopDismissTipTimer() {
        if (mDragSeekBarTipDismissTimer != null) {
            mDragSeekBarTipDismissTimer.cancel();
            // The cancelled timer is purged and dropped; a fresh one is created on the next start.
            mDragSeekBarTipDismissTimer.purge();
            mDragSeekBarTipDismissTimer = null;
        }
    }
    
    /**
     * 设置设备的超级下载开关
     */
    private static final class SuperDownloadRunnable extends VRunnable {
        
        /**
         * Runs on the thread pool to switch the device's super-download flag: true from
         * stopOtherResourceDownloading and false from restoreOtherResourceDownloading.
         */
        Device  device;
        boolean superDownloadEnable;
        
        SuperDownloadRunnable(String name, Device device, boolean superDownloadEnable) {
            super(name);
            this.device = device;
            this.superDownloadEnable = superDownloadEnable;
        }
        
        @Override
        public void vrun() {
            AppLib.getInstance().devMgr.setSuperDownloadEnable(device.getCurOprDev(), superDownloadEnable);
        }
    }
    
    /**
     * Runs on the timer thread while holding only a weak reference, and hops to the UI thread
     * because the popup must be dismissed there.
     */
    private static final class DragSeekBarTipDismissTask extends WeakTimerTask<VideoCropSelectPartActivity> {
        
        DragSeekBarTipDismissTask(VideoCropSelectPartActivity referent) {
            super(referent);
        }
        
        @Override
        protected void onWeakRun(final VideoCropSelectPartActivity reference) {
            reference.runOnUi(new Runnable() {
                @Override
                public void run() {
                    reference.dismissDragSeekBarTipPop();
                }
            });
        }
    }
    
    /**
     * Switches only between GONE and VISIBLE; a layout that is INVISIBLE is left as it is.
     */
    private void setPlaybackThumbVisibility(boolean show) {
        if (show) {
            if (mPlaybackThumbLayout.getVisibility() == View.GONE) {
                mPlaybackThumbLayout.setVisibility(View.VISIBLE);
            }
        } else if (mPlaybackThumbLayout.getVisibility() == View.VISIBLE) {
            mPlaybackThumbLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Walks the device's file list from the start file, adding each file's span divided by its
     * compressRaito until the total reaches the requested duration, then passes the collected
     * files to the callback. If the start file is never found or the total stays below the
     * duration, the callback is never called.
     */
    private static final class SearchPlaybackRunnable extends VRunnable {
        
        /**
         * Result list filled by vrun and by addGSensorFile, in the order the files are added.
         */
        private List<DevFileInfo> devFileInfoList;
        private long              startTimestamp;
        private long              duration;
        private Device            device;
        private DevFileInfo       startFile;
        private VCallBack         callBack;
        
        SearchPlaybackRunnable(String name, Device device, long startTimestamp, long duration, DevFileInfo startFile, VCallBack callBack) {
            super(name);
            this.device = device;
            this.startTimestamp = startTimestamp;
            this.duration = duration;
            this.startFile = startFile;
            this.callBack = callBack;
            devFileInfoList = new ArrayList<>();
        }
        
        private long addGSensorFile(long curDuration) {
            // In download mode 1 no locked files are counted and the running total is returned
            // unchanged.
            if (device.getCurOprDev().params.video_download_mode == 1) {
                return curDuration;
            }
            int did = VAlbum.getIdByDevice(device.getCurOprDev());
            // Locked videos already stored locally for this device, queried with type 0.
            List<VVideo> lockFileList = AppLib.getInstance().localResMgr.videoDao.queryAllExistByType(did, 0);
            if (lockFileList == null || lockFileList.isEmpty()) {
                return curDuration;
            }
            // The search window is [startTimestamp, startTimestamp + duration] in seconds; for
            // example start 1000 and duration 60 gives 1000..1060.
            long curEndTimestamp = startTimestamp + duration;
            // 将本次查询时间范围内的urgent文件统计进来
            for (VVideo urgentVideo : lockFileList) {
                // 将毫秒级转成秒级
                long startTime =  SportUtils.getVideoStartTimeByName(SportUtils.getVideoNameNoExByPath(urgentVideo.name)) / 1000;
                long fileDuration = urgentVideo.duration / 1000;
                long endTime = startTime + fileDuration;
                // Only files lying entirely inside the window count; one that starts before it or
                // ends after it is skipped.
                if (startTime >= startTimestamp && endTime <= curEndTimestamp) {
                    VLog.v(TAG, "urgent file = " + urgentVideo);
                    DevFileInfo devFileInfo = new DevFileInfo();
                    // Locked files are counted at full length, with a ratio of 1.
                    devFileInfo.compressRaito = 1;
                    devFileInfo.name = urgentVideo.name;
                    devFileInfo.startTime = startTime;
                    devFileInfo.endTime = endTime;
                    devFileInfoList.add(devFileInfo);
                    curDuration += fileDuration;
                }
            }
            return curDuration;
        }
        
        @Override
        public void vrun() {
            List<DevFileInfo> devFileInfos = AppLib.getInstance().liveMgr.getDevVideoFiles(device);
            // Without device files the search ends with no callback, so the cursor is not moved.
            if (devFileInfos == null || devFileInfos.isEmpty()) {
                return;
            }
            long curReduceTimestamp = 0;
            // 是否已经找到起始文件
            boolean isFoundStartFile = false;
            for (int i = 0; i < devFileInfos.size(); i++) {
                // The start file is matched with equals, contributes its span divided by its
                // ratio, and becomes the first entry of the result.
                if (!isFoundStartFile && startFile.equals(devFileInfos.get(i))) {
                    curReduceTimestamp += (startFile.endTime - startFile.startTime) / startFile.compressRaito;
                    devFileInfoList.add(startFile);
                    isFoundStartFile = true;
                }
                // Before each later file is added, locked files in the window are folded in and
                // the total is checked, so enough locked footage ends the search before that file
                // is added.
                if (isFoundStartFile && !startFile.equals(devFileInfos.get(i))) {
                    curReduceTimestamp = addGSensorFile(curReduceTimestamp);
                    if (curReduceTimestamp >= duration) {
                        if (callBack != null) {
                            callBack.callBack(devFileInfoList);
                        }
                        return;
                    }
                    // Example: duration 90, a 60 s start file at ratio 1 gives 60; a next 60 s
                    // file at ratio 2 adds 30, reaching 90, and the check below fires the
                    // callback.
                    curReduceTimestamp += (devFileInfos.get(i).endTime - devFileInfos.get(i).startTime) / devFileInfos.get(i).compressRaito;
                    devFileInfoList.add(devFileInfos.get(i));
                }
                // Checked after every element, so a start file that alone covers the duration
                // returns at once.
                if (curReduceTimestamp >= duration) {
                    if (callBack != null) {
                        callBack.callBack(devFileInfoList);
                    }
                    return;
                }
            }
        }
    }
    
    private void searchPlaybackFiles(final long duration) {
        // The search starts from the controller's current time and file; no file, no device or a
        // zero duration ends it without searching.
        final long startTimestamp = mVideoCropOsdController.getCurrentPlaybackTime();
        DevFileInfo devFileInfo = mVideoCropOsdController.getCurrentPlaybackFile();
        if (devFileInfo == null || mDevice == null || duration == 0) {
            return;
        }
        VCallBack callBack = new VCallBack() {
            
            @Override
            public Object callBack(Object obj) {
                // The callback runs on the search thread and posts view and controller updates to
                // the UI thread.
                List<DevFileInfo> result = (List<DevFileInfo>) obj;
                if (result == null || result.isEmpty()) {
                    return null;
                }
                // By default the cursor moves by the duration and the next playback time is start
                // + duration.
                long cursorX = duration;
                long nextPlaybackTime = startTimestamp + duration;
                for (DevFileInfo fileInfo : result) {
                    // If any result name is an S file, both values use the duration multiplied by
                    // the last file's compressRaito; for example duration 30 at ratio 4 gives
                    // cursor 120 and next time start + 120.
                    if (PlaybackFileInfo.isSFile(fileInfo.name)) {
                        DevFileInfo lastFile = result.get(result.size() - 1);
                        cursorX = (long) (duration * lastFile.compressRaito);
                        nextPlaybackTime = startTimestamp + cursorX;
                        break;
                    }
                }
                final long finalCursorX = cursorX;
                final long finalNextPlaybackTime = nextPlaybackTime;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while the search ran; a null
                        // controller means there is nothing to update.
                        if (mVideoCropOsdController == null) {
                            return;
                        }
                        mTimeCropSeekBar.setCursorX(finalCursorX);
                        mVideoCropOsdController.setCurrentPlaybackTime(finalNextPlaybackTime);
                        // Playback resumes here because onActivityResult skips its own resume call
                        // when a search is started.
                        mVideoCropOsdController.onResume();
                    }
                });
                return null;
            }
        };
        SearchPlaybackRunnable runnable = new SearchPlaybackRunnable("search_playback", mDevice.getCurOprDev(),
                startTimestamp,
                duration, devFileInfo, callBack);
        VThreadPool.start(runnable);
    }
    
    @Override
    protected boolean shouldReconnectApCamera() {
        // Only a device whose devType is 1 asks the base activity to reconnect the AP camera.
        if (mDevice != null && mDevice.devType == 1) {
            return true;
        }
        return false;
    }
    
    private boolean stopOtherResourceDownloading(DeviceDownloadMgr.OnDownLoadStopLitener listener, boolean isStopThumbTask) {
        // Acts only when a connected device exists: it enables super download on the pool, stops
        // thumbnail tasks and pauses other downloads. It returns true only when a download manager
        // for the operated device was found.
        if (mDevice != null && mDevice.getCurConnectDev() != null) {
            VThreadPool.start(new SuperDownloadRunnable("super_download_enable_thread", mDevice, true));
            if (isStopThumbTask) {
                // 停止当前缩图下载
                PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurConnectDev());
                if (playbackMgr != null) {
                    playbackMgr.stopDownloadThumbTask();
                }
                if (mDevice.isAssociateByHard()) {
                    // For a hard-associated pair, the other camera is mDevice itself when the
                    // operated device is the post camera, and the slave device otherwise.
                    if (mDevice.getCurOprDev().isPostCamDev()) {
                        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                    } else {
                        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                    }
                    if (playbackMgr != null) {
                        playbackMgr.stopDownloadThumbTask();
                    }
                }
            }
            // 停止绑定设备其他文件的下载
            AppLib.getInstance().localResMgr.downMgr.stop(null);
            DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());
            if (deviceDownloadMgr != null) {
                deviceDownloadMgr.onStartDownLoadLockVideo(listener);
                // 停止当前绑定从设备其他文件的下载
                if (mDevice.isAssociateByHard()) {
                    DeviceDownloadMgr deviceDownloadMgr2 = null;
                    if (mDevice.getCurOprDev().isPostCamDev()) {
                        deviceDownloadMgr2 = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                    } else {
                        deviceDownloadMgr2 = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                    }
                    if (deviceDownloadMgr2 != null) {
                        deviceDownloadMgr2.onStartDownLoadLockVideo(null);
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    private void restoreOtherResourceDownloading() {
        // Reverses stopOtherResourceDownloading: it clears super download, drops the stop listener
        // and, when auto download is allowed, resumes downloads.
        if (mDevice != null && mDevice.getCurOprDev() != null) {
            VThreadPool.start(new SuperDownloadRunnable("super_download_enable_thread", mDevice, false));
            DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());
            if (deviceDownloadMgr != null) {
                deviceDownloadMgr.cancelDownLoadStopLitener();
            }
            // 恢复当前绑定设备开始下载
            if (mDevice.getCurOprDev().canAutoDown() && deviceDownloadMgr != null) {
                deviceDownloadMgr.onStopDownLoadingLockVideo();
                if (mDevice.isAssociateByHard()) {
                    DeviceDownloadMgr deviceDownloadMgr2 = null;
                    if (mDevice.getCurOprDev().isPostCamDev()) {
                        deviceDownloadMgr2 = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                    } else {
                        deviceDownloadMgr2 = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                    }
                    if (deviceDownloadMgr2 != null) {
                        deviceDownloadMgr2.onStopDownLoadingLockVideo();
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
            // 恢复缩图下载
            PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurOprDev());
            if (playbackMgr != null) {
                playbackMgr.startDownloadThumbTask(mDevice.getCurOprDev());
            }
            if (mDevice.isAssociateByHard()) {
                PlaybackMgr playbackMgr2 = null;
                Device thumbDevice;
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    playbackMgr2 = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                    thumbDevice = mDevice;
                } else {
                    playbackMgr2 = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                    thumbDevice = mDevice.getSlaveDev();
                }
                if (playbackMgr2 != null) {
                    playbackMgr2.startDownloadThumbTask(thumbDevice);
                }
            }
            
        }
    }
    
    @Override
    public void connected(Device device) {
    
    }
    
    @Override
    public void disconnected(Device device) {
        // Only a disconnect of this screen's device, matched by uuid ignoring case, shows a toast
        // with the device name and closes the screen.
        if (mDevice != null && device.devUuid.equalsIgnoreCase(mDevice.devUuid)) {
            VToast.makeLong(MessageFormat.format(getString(R.string.device_msg_disconncet), device.getName()));
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result just resumes playback; an OK result with a nonzero duration
        // starts the file search, which resumes playback itself.
        if (resultCode != RESULT_OK || data == null) {
            mVideoCropOsdController.onResume();
            return;
        }
        long duration = data.getLongExtra("video_crop_duration", 0);
        if (duration != 0) {
            searchPlaybackFiles(duration);
        }
    }
    
    @Override
    public void onCameraWifiConnected(Device device) {
    
    }
    
    @Override
    public void onCameraWifiDisconnected(boolean isPreDisConn) {
        // Closes the screen only when isPreDisConn is false; otherwise the screen stays open.
        if (!isPreDisConn) {
            VLog.v(TAG, "onCameraWifiDisconnected isPreDisConn = " + isPreDisConn + ", finish");
            finish();
        }
    }
    
    @Override
    public void onInternetConnected(WifiHandler netLink) {
    
    }
}
