/*
 * An abstract on-screen control layer for a video player. It funnels seek-bar drags, its own timed
 * commands and the player's event codes through one WeakHandler, which updates the play/pause icon
 * and mpLib's status, auto-hides the OSD after a run of idle refresh ticks, and polls the player
 * clock to report picture time through onPlayTimeChange. Subclasses finish the view setup in
 * initControllerViewExt and see every handled message afterwards in handleMessageExt.
 * initControllerView must run before player events arrive, because the event cases use pauseButton
 * without a null check. registPalyerEventHandler must also run first, since that is what attaches
 * the handler to a player EventHandler. The class also applies volume and brightness changes with
 * a short-lived hint, draws battery and clock, and switches between stretched and aspect-kept
 * display.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib.PLAYER_STATUS;
import com.bririrex.app.sdk.player.PlayerSpecialOprateInterface;
import com.bririrex.app.sdk.player.UnsupportPlayerException;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.AbsPlayerActivity;
import com.bririrex.app.ui.activity.LocalPlayerActivity;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

import java.io.File;

import org.videolan.libvlc.EventHandler;

/**
 * Acts as the click listener for the views wired in initControllerView; onClick reacts to the
 * pause, back, snapshot and full-screen adapter ids.
 */
public abstract class VMediaController extends MediaController implements View.OnClickListener{
    private static final String TAG = "VMediaController";
    /**
     * Counts OSD refresh ticks (message 3) since the last user action; with refreshDelay 500 and
     * threshold 4, the fifth tick, about 2.5 s in, hides the OSD.
     */
    protected int osdRefreshCount = 0;
    /**
     * Static and not final, so a change made through one controller applies to every instance.
     */
    protected static int refreshHideThreshold = 4;
    
    protected SeekBar progressSeekBar;
    protected TextView videoTitleText;
    private TextView optInfo;
    protected TextView playTimeText;
    // 标识是否点击过暂停按钮
    public boolean isPauseManually = false;
    protected View timeCropLayout;
    protected VCallBack switchDevCallback;
    /**
     * While true, hide() returns at once and the OSD stays on screen.
     */
    protected boolean hideLocked;
    public ImageView fullAdaterImg;
    public boolean isAddSportOverlay;

    protected TimeCropSeekBar timeCropSeekBar;
    /**
     * Gates both isPopupShowing and the swap from timeCropSeekBar to timeCropLayout when playback
     * starts.
     */
    public boolean isShowTimeCropBar = false;

    /**
     * Message codes posted to messageHandler; codes 2 and 3 are used as bare literals for the time
     * text and the OSD refresh tick. Player event codes from EventHandler arrive on the same
     * handler.
     */
    private final static int PLAY_STATUS_CHANGED      = 0;
    private final static int CMD_CLEAR_CONTROLHINT    = 4;
    private final static int CMD_CLEAR_CONTROLHINT_DELAY    = 5;
    private final static int CMD_UPDATE_PLAY_TIME     = 4370;
    
    public final static int CODE_MODE_GRAPHIC_LIVE = 0x0;
    public final static int CODE_MODE_DISPLAY = 0x1;
    
    /**
     * Delay in milliseconds between OSD refresh ticks.
     */
    protected int refreshDelay = 500;
    protected WeakHandler messageHandler;
    
    protected PlayerFrameLayout playerFrameLayout;
    protected ImageView pauseButton;
    protected ImageView recordButton;
    protected ImageView snapshotButton;
    /**
     * Stays -1 until a setMediaPath call succeeds.
     */
    public int playType = -1;
    /**
     * Video width divided by height, taken when playback starts; setFullScreenAdapter falls back
     * to 16/9 when it is not above zero.
     */
    private float videoScale;
    
    /**
     * playTime is in seconds and is bumped by one after every refreshCount reported steps.
     * playBackTime is the start value that reports are offset from, and offestPlayTime is
     * subtracted from the player clock.
     */
    private long playTime = 0;
    private long offestPlayTime;
    private long playBackTime;
    private int refreshBackCount;
    protected int avDataPort = NetworkContast.avDataPort;
    
    /**
     * curProssIndex is the last reported step index. refreshCount is the number of steps per
     * second, and REFRESH_TIME is the polling period in ms.
     */
    private int curProssIndex = 0;
    private int refreshCount = 1;
    private int REFRESH_TIME = 30;
    
    private static final int MAX_LIGHT=100;
    private static final int MAX_VOLUME=100;
    /**
     * Both start at -1 and hold percentages once set; setVolume and setLightness add their deltas
     * to these fields.
     */
    private int mVolume=-1;
    private int lightness=-1;
    private int startVolume;
    private int startLightness;
    
    public SportHandlerMgr sportHandlerMgr;
    /**
     * The port passed to mpLib.setAvDataPort when playPause reloads a player that is neither
     * playing nor paused.
     */
    public void setAvDataPort(int videoPort){
        avDataPort=videoPort;
    }
    
    public boolean isShowMediaDlg = false;
    /**
     * While this dialog shows, isPopupShowing keeps the OSD from auto-hiding.
     */
    protected BottomDialog popupDialog;
    
    /**
     * Builds the single handler that serves seek feedback, refresh ticks, play-time polling, hint
     * clearing and player events.
     */
    public VMediaController(AbsActionbarActivity mediaPlayerLAc, AbsMediaPlayerLib mpLib, View oSDView){
        super( mediaPlayerLAc, mpLib, oSDView);
        
        messageHandler = new WeakHandler<VMediaController>(this) {
            @Override
            public void handleMessage(Message msg) {
                // Returns early when the controller's handler field is null.
                Handler curHandler = messageHandler;
                if (curHandler == null) {
                    return;
                }
                TextView timeText = playTimeText;
                switch (msg.what) {
                    // 播放时间控制command
                    case 2:
                        // arg1 holds the seek position in ms; arg2 is never set by the senders
                        // here, so it arrives as 0.
                        if (timeText != null) {
                            setTimeText(timeText, msg.arg1, msg.arg2);
                        }
                        break;
                    case CMD_UPDATE_PLAY_TIME: {
                        // Reposts itself every REFRESH_TIME ms, which forms the polling loop that
                        // startHeartbeatTimer starts and stopHeartbeatTimer ends.
                        updatePlayTime();
                        messageHandler.sendEmptyMessageDelayed(CMD_UPDATE_PLAY_TIME, REFRESH_TIME);
                        break;
                    }
                    case PLAY_STATUS_CHANGED:
                        updatePlayStatus(mpLib.getStatus());
                        break;
                    case 268:
                        // Message code 268 is passed on to the onStatusChangedExt hook.
                        onStatusChangedExt();
                        break;
                    // First step of hiding the hint: showOptInfo sends this code, and it schedules
                    // the clear three seconds later.
                    case CMD_CLEAR_CONTROLHINT_DELAY:
                        messageHandler.sendEmptyMessageDelayed(CMD_CLEAR_CONTROLHINT,3000);
                        break;
                    case CMD_CLEAR_CONTROLHINT:
                        if(optInfo!=null){
                            optInfo.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // 刷新osd界面command：一段时间内没有动作后会自动隐藏osd界面
                    case 3: {
                        // Drops any pending tick first, so ticks posted from several places
                        // collapse into one and the loop never runs twice.
                        messageHandler.removeMessages(3);
                        osdRefreshCount++;
                        if (isShowing()) {
                            updatePlayStatus(mpLib.getStatus());
                            if (isSupportHide()) {
                                // isPopupShowing clamps the counter while a popup is open, so the
                                // hide fires on the first tick after the popup closes.
                                if(osdRefreshCount > refreshHideThreshold && !isPopupShowing()){//播放器osd的自动隐藏
                                    VLog.v(TAG, "mRefreshCount hide OSD.");
                                    hide(false);
                                    osdRefreshCount = 0;
                                }
                            }
                            // Both branches repost after refreshDelay, but scheduleRefresh posts
                            // nothing while seeking. When the OSD is not showing, nothing is
                            // reposted and the loop ends until showPre restarts it.
                            if (mpLib.getStatus() != PLAYER_STATUS.PLAYER_PLAYING) {
                                messageHandler.sendEmptyMessageDelayed(3,refreshDelay);
                            } else {
                                scheduleRefresh(true);
                            }
                        }
                        break;
                    }
                        // 播放器状态变化command
                    case EventHandler.MediaPlayerStopped:
                        // Stopped, error and paused events record the status and show the play
                        // icon. They also re-enable the button that playPause disabled.
                        mpLib.setStatus(PLAYER_STATUS.PLAYER_STOP);
                        pauseButton.setImageResource(getPlayIconRes());
                        pauseButton.setEnabled(true);
                        break;
                    case EventHandler.MediaPlayerEncounteredError:
                        mpLib.setStatus(PLAYER_STATUS.PLAYER_ERR);
                        pauseButton.setImageResource(getPlayIconRes());
                        pauseButton.setEnabled(true);
                        // On players with special operations, an error is also treated as the end
                        // of a single file.
                        if (mpLib instanceof PlayerSpecialOprateInterface) {
                            VLog.e(TAG, "EventHandler.MediaPlayerEncounteredError: singleFilePlayEnd");
                            ((PlayerSpecialOprateInterface)mpLib).singleFilePlayEnd();
                        }
                        break;
                    case EventHandler.MediaPlayUnsupport:
                        VLog.v(TAG, "case EventHandler.MediaPlayUnsupport:");
                        if (mpLib != null) {
                            VLog.v(TAG, "mpLib.getStatus()" + mpLib.getStatus());
                            // An unsupported-media event only acts once the status is already
                            // PLAYER_END.
                            if (mpLib.getStatus() == PLAYER_STATUS.PLAYER_END) {
                                if (mpLib instanceof PlayerSpecialOprateInterface) {
                                    ((PlayerSpecialOprateInterface)mpLib).singleFilePlayEnd();
                                }
                            }
                        }
                        break;
                    case EventHandler.MediaPlayerEndReached:
                        // Players with special operations handle their own end. For others the
                        // status is set to END, the player is stopped again unless this is a
                        // LocalPlayerActivity, and the activity is told through playEnd; that cast
                        // needs mActivity to be an AbsPlayerActivity.
                        if (mpLib instanceof PlayerSpecialOprateInterface) {
                            ((PlayerSpecialOprateInterface)mpLib).singleFilePlayEnd();
                        } else {
                            VLog.v(TAG, "EventHandler.MediaPlayerEndReached mpLib.setStatus(PLAYER_STATUS.PLAYER_END);");
                            mpLib.setStatus(PLAYER_STATUS.PLAYER_END);
                            pauseButton.setImageResource(getPlayIconRes());
                            if( ! (mActivity instanceof LocalPlayerActivity)) {
                                VLog.v(TAG, "play ended ,stop it again.");
                                mpLib.stop();
                            }
                            pauseButton.setEnabled(true);
                            ((AbsPlayerActivity) mActivity).playEnd(0, null);
                        }
                        break;
                    case EventHandler.MediaPlayerPlaying:
                        // Restarts the refresh ticks, and when the crop bar is enabled swaps the
                        // crop seek bar out for its layout.
                        mpLib.setStatus(PLAYER_STATUS.PLAYER_PLAYING);
                        pauseButton.setImageResource(getPauseIconRes());
                        scheduleRefresh(true);
                        pauseButton.setEnabled(true);
                        if (isShowTimeCropBar && timeCropSeekBar != null && timeCropLayout != null) {
                            timeCropSeekBar.setVisibility(View.INVISIBLE);
                            timeCropLayout.setVisibility(View.VISIBLE);
                        }
                        if(PhoneMgr.IS_FULL_SCREEN){
                            if(fullAdaterImg != null){
                                // Float division, so a 1920x1080 video gives about 1.78.
                                videoScale = (float) mpLib.getVideoWidth()
                                        / (float) mpLib.getVideoHeight();
                                fullAdaterImg.setVisibility(View.VISIBLE);
                            
                                // Reads the saved stretch flag (false when unset) and applies it,
                                // keeping the button icon in line with the stored choice.
                                boolean isFullScreen = (Boolean) VParams
                                        .getParam(
                                                "app_is_flow_control_first_tagboolean",
                                                false);
                                fullAdaterImg
                                        .setImageResource(isFullScreen ? R.drawable.full_screen_close
                                                : R.drawable.full_screen_open);
                                setFullScreenAdapter(isFullScreen);
                                
                            }
                        } 
                        break;
                    case EventHandler.MediaPlayerPaused:
                        mpLib.setStatus(PLAYER_STATUS.PLAYER_PAUSE);
                        pauseButton.setImageResource(getPlayIconRes());
                        pauseButton.setEnabled(true);
                        break;
                    default:
                        break;
                }
            
                // Runs for every message, including those handled above, after the built-in
                // handling.
                handleMessageExt(msg);
            }
        };
    }
    
    /**
     * Reports true only when the crop bar mode is on and either the surface menu or popupDialog is
     * showing. While it is true, the counter is clamped to threshold+1; with threshold 4 it stays
     * at 5, then reaches 6 and hides on the next tick after the popup closes.
     */
    protected boolean isPopupShowing() {
        if(!isShowTimeCropBar){
            return false;
        }
        if(playerFrameLayout != null && playerFrameLayout.frameSurface != null
                && playerFrameLayout.frameSurface.isShowingMenuPop()){
            if(osdRefreshCount > refreshHideThreshold){
                osdRefreshCount = refreshHideThreshold + 1;
            }
            return true;
        }
        
        if (popupDialog != null && popupDialog.isShowing()) {
            if(osdRefreshCount > refreshHideThreshold){
                osdRefreshCount = refreshHideThreshold + 1;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void hidePre(boolean animate) {
        // 子类复写
    }
    @Override
    public void hide(boolean animate) {
        if (hideLocked) {
            return;
        }
        if(messageHandler!=null){
            // Stops the refresh loop; showPre starts it again.
            messageHandler.removeMessages(3);
        }
        super.hide(animate);
    }
    
    @Override
    public void showPre() {
        // Resets the idle count and starts ticking only while playing; it also redraws battery and
        // clock on each show.
        osdRefreshCount = 0;
        if (mpLib.getStatus() == PLAYER_STATUS.PLAYER_PLAYING) {
            scheduleRefresh(true);
        }
        updatePatteryTime();
    }
    
    /**
     * Posts nothing while seeking or when schedule is false; onStopTrackingTouch sends a tick
     * itself once the drag ends.
     */
    protected void scheduleRefresh(boolean schedule) {
        if (this.isSeeking) {
            return;
        }
        if (schedule) {
            messageHandler.sendEmptyMessageDelayed(3, refreshDelay);
        }
    }
    
    /**
     * curSec is treated as milliseconds and hours are dropped: 125000 shows 02:05, and 3725000
     * also shows 02:05. totalSec is not used here.
     */
    protected void setTimeText(TextView text, long curSec, int totalSec) {
        text.setText(String.format("%02d:%02d",Math.abs(curSec)/1000/60%60, Math.abs(curSec)/1000%60));
    }
    /**
     * Attaches seek-bar handling to progressSeekBar when the layout has one.
     */
    private void initListener() {
        if (progressSeekBar != null) {
            progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
                    // Only drags by the user while the OSD shows update the time text, reset the
                    // idle count and stop the sport preview.
                    if (fromuser && isShowing()) {
                        osdRefreshCount = 0;
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = progress;
                        messageHandler.sendMessage(msg);
                        if(sportHandlerMgr != null){
                            sportHandlerMgr.setStopPreview();
                        }
                    }
                }
                public void onStartTrackingTouch(SeekBar seekbar) {
                    // Setting isSeeking stops scheduleRefresh from posting ticks during the drag;
                    // pending time messages are dropped before the current position is posted.
                    isSeeking = true;
                    osdRefreshCount = 0;
                    messageHandler.removeMessages(2);
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = progressSeekBar.getProgress();
                    messageHandler.sendMessage(msg);
                }
                public void onStopTrackingTouch(SeekBar seekbar) {
                    int progress = seekbar.getProgress();
                    // On release, pending ticks are replaced by one immediate tick, the player
                    // seeks to the bar value, and the position is stored before seeking is
                    // cleared.
                    messageHandler.removeMessages(3);
                    messageHandler.sendEmptyMessage(3);
                    mpLib.seekTo(progress);
                    playPostion = progress;
                    isSeeking = false;
                    if(sportHandlerMgr != null){
                        sportHandlerMgr.reSetPlayProgress();
                    }
                }
            });
        }
    }
    
    /**
     * setVolume adds its argument to mVolume, so the result is mVolume + startVolume + i: with
     * mVolume 40, startVolume 0 and i 10 the target is 50.
     */
    public void adjustVolume(int i) {
        //音量控制需要为从startVolume和当前i做件
        setVolume(i + startVolume);
    }
    
    
    @Override
    public void onClick(View v) {
        // Any click resets the idle count, so the OSD stays up for a full timeout after each tap.
        osdRefreshCount = 0;
        if (v.getId() == R.id.pause) {
            playPause();
        } else if (v.getId() == R.id.title_back) {
          setLandspaceOrVertical(false);// 设置为竖屏
        } else if(v.getId()==R.id.menu_snapshot){
            snapshot();
        } else if (v.getId() == R.id.full_srceen_adater_img) {
            // Flips the stored stretch flag and applies the new value at once.
            boolean isFullScreen = (Boolean)VParams.getParam("app_is_flow_control_first_tagboolean", false);
            VParams.putParam("app_is_flow_control_first_tagboolean", !isFullScreen);
            setFullScreenAdapter(!isFullScreen);
        }
       
    }
    //设置屏幕锁定
    public void setLandspaceOrVertical(boolean isLandspace){
        // Turns off automatic rotation and fixes the orientation; the back button passes false.
        mActivity.enableAutoGrivate(false, isLandspace);
    }
    
    /**
     * Toggles playback. If the player is not ready, only a buffering toast is shown. The button is
     * disabled until a player event or updatePlayStatus re-enables it. Playing leads to pause,
     * paused leads to play, and any other status stops the player and reloads videoPath.
     */
    public void playPause() {
        if (!isPlayReady()) {
            VToast.makeShort(R.string.play_buffering);
            return;
        }
        pauseButton.setEnabled(false);

        if (mpLib.getStatus() == PLAYER_STATUS.PLAYER_PLAYING) {
            mpLib.pause();
            isPauseManually = true;
        } else {
            if (mpLib.getStatus() == PLAYER_STATUS.PLAYER_PAUSE) {
                //从暂停状态到播放状态
                mpLib.play();
            } else {
                mpLib.stop();
                try {
                    mpLib.setAvDataPort(avDataPort);
                    if(!StringUtils.isEmpty(videoPath)){
                        // The scheme is stripped only to test whether the file exists; the
                        // unmodified videoPath is passed to the player.
                        String fileName = videoPath.replace("file://", "");
                        boolean isLocalFile = false;
                        File localFile = new File(fileName);
                        isLocalFile = localFile.exists();
                        // 本地文件为2，否则为1
                        mpLib.setMediaPath(videoPath, isLocalFile ? 2 : 1);
                    }
                } catch (UnsupportPlayerException e) {
                    VLog.e(TAG, e);
                }
            }
            // Cleared on both resume and reload, so only an explicit pause from playing leaves it
            // true.
            isPauseManually = false;
        }
    }
    
    protected boolean isPlayReady(){
        // Default that always allows toggling; subclasses can gate playPause by overriding it.
        return true;
    }
    
    /**
     * Last position chosen by a seek-bar release.
     */
    private long playPostion=0;
    
    /**
     * PREPARED and PLAYING show the pause icon, while IDLE, PAUSE, END and ERR show the play icon.
     * Every one of these re-enables the button; any other status leaves it untouched.
     */
    protected void updatePlayStatus(PLAYER_STATUS playerStatus) {
        Log.v(TAG, "playerStatus:"+playerStatus);
        if (playerStatus == PLAYER_STATUS.PLAYER_IDLE) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPlayIconRes());
        } else if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPauseIconRes());
        } else if (playerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPauseIconRes());
        } else if (playerStatus == PLAYER_STATUS.PLAYER_PAUSE) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPlayIconRes());
        } else if (playerStatus == PLAYER_STATUS.PLAYER_END) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPlayIconRes());
        } else if (playerStatus == PLAYER_STATUS.PLAYER_ERR) {
            pauseButton.setEnabled(true);
            pauseButton.setImageResource(getPlayIconRes());
        }
    }
    
    protected int getPauseIconRes() {
        return R.drawable.player_sel_pause;
    }
    
    protected int getPlayIconRes() {
        return R.drawable.player_sel_play;
    }
    
    @Override
    protected void initControllerView(View oSDOLRoot) {
        optInfo = mOsdRoot.findViewById(R.id.control_hint);
        videoTitleText = (TextView) mOsdRoot
                .findViewById(R.id.player_video_title);
        
        String videoName = mActivity.getIntent().getDataString();
        if(!StringUtils.isEmpty(videoName)){
            updateVideoTitle(videoName);
        }
        backButton = mOsdRoot.findViewById(R.id.title_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        snapshotButton=mOsdRoot.findViewById(R.id.menu_snapshot);
        if(snapshotButton!=null){
            snapshotButton.setOnClickListener(this);
        }
        progressSeekBar = mOsdRoot.findViewById(R.id.timeseek_bar);
        pauseButton = mOsdRoot.findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);
        recordButton = mOsdRoot.findViewById(R.id.player_menu_rec);
        if(recordButton!=null) {
            recordButton.setOnClickListener(this);
            // The record button starts with a false tag.
            recordButton.setTag(false);
        }
 
        batteryTimeLayout = mOsdRoot.findViewById(R.id.time_battery_layout);
        batteryChangeingImg = mOsdRoot.findViewById(R.id.battery_charging_image);
        batteryLevelImg = mOsdRoot.findViewById(R.id.battery_level_image);
        batteryLevelText = mOsdRoot.findViewById(R.id.battery_level_text);
        TimeText = mOsdRoot.findViewById(R.id.time_text);
        initListener();
        initControllerViewExt();
    }
    
    protected abstract void initControllerViewExt();
    protected abstract void handleMessageExt(Message msg);
    /**
     * Does nothing when the layout lacks the hint view. Otherwise it starts the two-step clear, so
     * the hint disappears about three seconds later.
     */
    protected void showOptInfo(String content){
        if(optInfo!=null){
            optInfo.setText(content);
            optInfo.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessage(CMD_CLEAR_CONTROLHINT_DELAY);
        }
    }
    
    public void snapshot(){};
    
    public void setBtnSwitchDevCallback(VCallBack callback) {
        this.switchDevCallback = callback;
    }
    
    
    /**
     * Attaching the handler here is what routes player events into handleMessage;
     * removePalyerEventHandler detaches it.
     */
    public void registPalyerEventHandler(EventHandler event){
        event.addHandler(messageHandler);
    }
    public void removePalyerEventHandler(EventHandler event){
        event.removeHandler(messageHandler);
    }
    
    
    public void onConfigurationChanged(Configuration newConfig){
        // 子类复写
    }

    /**
     * 设置显示电池电量和实时时间
     * @param isDisplay
     */
    public void setDisplayPatteryTime(boolean isDisplay){
        if(batteryTimeLayout!=null){
            if(isDisplay){
                batteryTimeLayout.setVisibility(View.VISIBLE);
            }else{
                batteryTimeLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 更新电池电量等时间信息
     */
    public void updatePatteryTime(){
        // Does nothing unless all four battery and time views were found.
        if(batteryChangeingImg==null||batteryLevelImg==null||batteryLevelText==null|| TimeText==null){
            return;
        }
        PhoneMgr phoneMgr = AppLib.getInstance().phoneMgr;
        int power = phoneMgr.statusMgr.getPatteryInfo().getPercent();
        int patteryImg = R.drawable.battery_level_5;
        // Percent to icon: above 95 is level 5, above 70 level 4, above 50 level 3, above 25 level
        // 2, above 5 level 1, otherwise level 0. For example, 60 gives level 3.
        if(power > 95){
            patteryImg = R.drawable.battery_level_5;
        }else if(power > 70){
            patteryImg = R.drawable.battery_level_4;
        }else if(power > 50){
            patteryImg = R.drawable.battery_level_3;
        }else if(power > 25){
            patteryImg = R.drawable.battery_level_2;
        }else if(power > 5){
            patteryImg = R.drawable.battery_level_1;
        }else {
            patteryImg = R.drawable.battery_level_0;
        }
        if(phoneMgr.statusMgr.getPatteryInfo().isCharging()){
            batteryChangeingImg.setVisibility(View.VISIBLE);
            // While charging, only the two lowest bands use charging icons: 20 gives charging_1,
            // while 60 keeps level 3 with the charging indicator shown.
            if(power > 5 && power <= 25){
                patteryImg = R.drawable.battery_charging_1;
            }else if(power <= 5){
                patteryImg = R.drawable.battery_charging_0;
            }
        }else {
            batteryChangeingImg.setVisibility(View.GONE);
        }
        batteryLevelImg.setImageResource(patteryImg);
        batteryLevelText.setText(power+"%");
        TimeText.setText(TimeUtils.formatShort(System.currentTimeMillis(), true));
    }
    
    
    /**
     * Does nothing until setPlayerFrameLayout has been called; fullAdaterImg and frameSurface must
     * then be present.
     */
    protected void setFullScreenAdapter(boolean isFullScreen){
        if (playerFrameLayout == null) {
            VLog.i(TAG, "setFullScreenAdater playerFrameLayout==null");
            return;
        }
        int virticalBarHeight = DisplayUtils.getVirtualBarHeight(mActivity, true);
        DisplayMetrics dm = DisplayUtils.getDisplaySize(mActivity);
        // 默认 16:9 宽高比
        videoScale = videoScale > 0 ? videoScale : (16f / 9f);
        VLog.v(TAG, "setFullScreenAdater isfull:" + isFullScreen + " " + videoScale + " " +mpLib.getVideoWidth() + " " + mpLib.getVideoHeight());
        if (isFullScreen) {
            // 拉伸到全屏，全屏按钮得变成全屏关闭状态
            fullAdaterImg.setImageResource(R.drawable.full_screen_close);
            // Stretch mode has no margins and gives the surface the whole display; gestures on the
            // surface are only enabled in this mode.
            playerFrameLayout.frameSurface.gestureEnable = true;
            // 拉伸到全屏
            mpLib.setMargin(0, 0, 0, 0);
            mpLib.setSurfaceParentWidth(dm.widthPixels);
            mpLib.setSurfaceParentHeight(dm.heightPixels);
            mpLib.updateZoomMode();
        } else {
            // 不拉伸全屏，全屏按钮得变成全屏打开状态
            fullAdaterImg.setImageResource(R.drawable.full_screen_open);
            playerFrameLayout.frameSurface.gestureEnable = false;
            // 按视频比例显示：需要做黑边处理
            float defae = (dm.widthPixels-virticalBarHeight-dm.heightPixels*videoScale)/2f;
            mpLib.setMargin((int)defae,0,(int)defae,0);
            mpLib.setSurfaceParentWidth((int)(dm.heightPixels*videoScale));
            mpLib.setSurfaceParentHeight(dm.heightPixels);
            mpLib.updateZoomMode();
        }
    }
  
    public long getPlayTime(){
        // The base class is always in preview mode and so always returns Integer.MAX_VALUE, the
        // live marker; subclasses that override isPreviewMode get playTime in seconds.
        return isPreviewMode() ? 2147483647 : playTime;
    }
    
    
    public void stopDeviceVodSate(){
    }

    public boolean isPreviewMode(){
        return true;
    }
    public int getPlayback(){
        return 2;
    }

    /**
     * The time of the picture: a recording at playTime (s) from offset, or live (Integer.MAX_VALUE).
     */
    public void setPlaytime(long playTime, long offset) {
        if (playTime >= Integer.MAX_VALUE) {
            stopHeartbeatTimer();
        } else {
            startHeartbeatTimer(playTime, offset);
        }
    }

    private void startHeartbeatTimer(long playTime, long offestPlayTime) {
        // Counters and times are reset before the device checks, so they hold the new values even
        // when polling is not started.
        curProssIndex = 0;
        this.playTime = playTime;
        this.playBackTime = playTime;
        this.offestPlayTime = offestPlayTime;
        refreshBackCount = 0;
        VLog.v(TAG, "startHeartbeatTimer " + this.playTime + " " + TimeUtils.formatFull(this.playTime*1000, false));
        
        Device dev = AppLib.getInstance().devMgr.getCurConnectDev();
        if (dev == null) {
            VLog.v(TAG, "startHeartbeatTimer dev is null, ruturn");
            return;
        }
        
        // Steps per second come from the larger of the GPS and G-sensor refresh rates, and 0
        // becomes 1. Models whose sport type is 1 get no polling.
        int refreshTime = Math.max(dev.getCurOprDev().gpsRefreshTime, dev.getCurOprDev().gsensorRefreshTime);
        if(refreshTime==0){
            refreshTime=1;
        }
        int supportSport = VerConstant.supportSportType(dev.model);
        if (supportSport == 1) {
            VLog.v(TAG, "startHeartbeatTimer is sr data,ruturn");
            return;
        }
        refreshCount = refreshTime;
        // With one step per second the player is polled every 300 ms; otherwise it is polled every
        // 30 ms.
        REFRESH_TIME = refreshCount == 1 ? 300 : 30;
        VLog.v(TAG, "refreshCount:"+refreshCount);
        // seekType 0 marks the start, with the time in milliseconds.
        onPlayTimeChange(0, this.playTime * 1000);
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(CMD_UPDATE_PLAY_TIME, REFRESH_TIME);
        }
    }
    /**
     * Ends the polling loop, marks the time as live and reports it with seekType 2. playTime is a
     * long, so multiplying by 1000 does not overflow.
     */
    private void stopHeartbeatTimer() {
        if (messageHandler != null) {
            messageHandler.removeMessages(CMD_UPDATE_PLAY_TIME);
        }
        playTime = Integer.MAX_VALUE;
        onPlayTimeChange(2, playTime * 1000);
    }
    private void updateCurAspectRatio(int playType){
        // playType 0 selects aspect ratio 1 and any other type selects 2; the zoom is then
        // recomputed.
        if(playType == 0){
            mpLib.setCurAspectRatio(1);
        } else {
            mpLib.setCurAspectRatio(2);
        }
        mpLib.updateZoomMode();
    }
    
    /**
     * Turns the player clock into step indices and reports each new step with seekType 1. With 5
     * steps per second each step is 200 ms, so a clock of 1250 ms gives index 6. With playBackTime
     * 100 s, step 6 is reported as 100000 + 1200 = 101200 ms.
     */
    private void updatePlayTime() {
        if (mpLib == null) {
            return;
        }

        long curTime = mpLib.getCurTime() - offestPlayTime;
        
        long timeCount = 1000 / refreshCount;
        int currIndex = (int)(curTime / timeCount);
        // 存在时间不对齐 有快进的可能
        if (curProssIndex != 0 && currIndex - curProssIndex > 5) {
            return;
        }
        if (currIndex > curProssIndex) {
            VLog.v(TAG, "onPlayTimeChange:"+currIndex + " " + curProssIndex + " " + offestPlayTime + " " + curTime);
            curProssIndex = currIndex;
            refreshBackCount++;
            onPlayTimeChange(1, playBackTime * 1000 + currIndex * timeCount);
            // After refreshCount steps playTime gains one second and the step count restarts.
            if (refreshBackCount == refreshCount) {
                playTime = playTime + refreshBackCount/refreshCount;
                refreshBackCount = 0;
            }
        }
    }
    
    @Override
    public void destroy() {
        // The handler is destroyed before stopHeartbeatTimer runs, and that method still calls
        // removeMessages on it and reports a final live time.
        super.destroy();
        messageHandler.destroy();
        stopHeartbeatTimer();
    }
    
    public void updateRecordPlayMenu(){
    }
    public void updateRecordMenuStatus(boolean isOpen){
    }
    
    public void exitPlayer(){
        // If exitOsd returns true, the activity finishes at once with result 102. Otherwise the
        // callback finishes it only when handed Boolean true, hiding the OSD first; the obj must
        // be a Boolean.
        if(exitOsd(true, new VCallBack() {
            
            @Override
            public Object callBack(Object obj) {
                boolean isTrue = (Boolean) obj;
                if (isTrue) {
                    hide(true);
                    mActivity.setResult(102);
                    mActivity.finish();
                }
                return null;
            }
        })){
            mActivity.setResult(102);
            mActivity.finish();
        }
    }
    public void createShareCameraDlg(){
        
    }
    
    
    public int getLightness(){
        int lightness=255;
        
        // 系统亮度
        lightness = Settings.System.getInt(mActivity.getContentResolver(),
                     Settings.System.SCREEN_BRIGHTNESS, 255);
        return (100*lightness)/255;
    }
    
    public int getCurVolume(){
        // A local variable, so the mVolume field is not updated here.
        int mVolume=-1;
        AudioManager amanager = (AudioManager) mActivity
                .getSystemService(Context.AUDIO_SERVICE);
        int streamVolumeMax = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolumeCurrent = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The music stream level as a percentage using integer division: 7 of 15 gives 46. A
        // maximum of 0 gives 0.
        if(streamVolumeMax!=0){
            mVolume = streamVolumeCurrent*MAX_VOLUME/streamVolumeMax;
        }else{
            mVolume=0;
        }
        return mVolume;
    }
    
    /**
     * 设置声音：
     * @param adjustPercent：指声音的加减例如20，30
     */
    public void setVolume(int adjustPercent){
        int tempVol=adjustPercent+mVolume;
        if(tempVol>MAX_VOLUME)
        {
            tempVol=MAX_VOLUME;
        }
        if(tempVol < 0){
            tempVol = 0;
        }
        if(tempVol==this.mVolume){
            // 音量未变化，只提示当前音量
            showOptInfo(mActivity.getString(R.string.volume_hint) + tempVol);
            return;
        }
        this.mVolume=tempVol;
        
        
        AudioManager amanager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
        int maxVol = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol * tempVol / 100, 0);
        showOptInfo(mActivity.getString(R.string.volume_hint) + tempVol);
    }
    
    
    /**
     * Adds the delta to the lightness field and clamps the sum to 0–100. Only this window's
     * brightness changes, not the system setting: 30 plus 20 gives 0.5.
     */
    public void setLightness(int lightnessTemp){
        int currentLightnessTemp = lightnessTemp+lightness;
        if(currentLightnessTemp>MAX_LIGHT)
        {
            currentLightnessTemp=MAX_LIGHT;
        }
        if(currentLightnessTemp < 0){
            currentLightnessTemp = 0;
        }
        if(currentLightnessTemp==this.lightness){
            showOptInfo(mActivity.getString(R.string.player_brightness) + currentLightnessTemp);
            return;
        }
        this.lightness=currentLightnessTemp;
        WindowManager.LayoutParams params = mActivity
                     .getWindow().getAttributes();
        float nUserValue = (float)this.lightness / 100f;

        // 存在非法值
        if (nUserValue > 0 && nUserValue <= 1) {
                // A result of 0 leaves the window's previous brightness in place, but the field
                // and the hint still show 0.
                params.screenBrightness = nUserValue;
        }
        mActivity.getWindow().setAttributes(params);
        showOptInfo(mActivity.getString(R.string.player_brightness) + this.lightness);
    }  
    
    
    
    /**
     * Needed by setFullScreenAdapter and isPopupShowing, which both do nothing useful until it is
     * set.
     */
    public void setPlayerFrameLayout(PlayerFrameLayout playerFrameLayout){
        this.playerFrameLayout=playerFrameLayout;
    }
    
    public String videoPath;
    public boolean videoIsDownload;
    /**
     * Does nothing when mpLib is null.
     */
    public void setMediaPath(String path,int playType) {
        if(mpLib!=null){
            videoPath=path;
            String setPath = path;
            // File paths without a scheme are turned into content URIs; a camera's address (its
            // live stream) stays as it is. Only the value given to the player changes, and
            // videoPath keeps the original.
            if(path.startsWith("/")) {
                setPath = FileCompatUtils.getContentUri(this.mActivity,path,true).toString();
            }
            if(path.startsWith("file://") && path.contains("DCIM")){
                String filePath = path.replace("file://","");
                setPath = FileCompatUtils.getContentUri(this.mActivity,filePath,true).toString();
            }
            // Network paths are only logged. For other paths the log records whether both the file
            // and the converted URI exist.
            if(path.startsWith("http")){
                VLog.d("FileCompatUtils", "setMediaPath -> 原 url = " + path);
            } else {
                boolean isFileExists = FileUtils.isFileExist(path.replace("file://",""));
                VLog.d("FileCompatUtils", "setMediaPath -> 原 url = " + path + "，isFilePathExists = " + isFileExists
                        + "，最终的 finalUrl = " + setPath
                        +"，isFileUriExists = " + FileCompatUtils.isUriFileExists(mActivity.getContext(), setPath));
            }
            try {
                // If the player rejects the path, it is re-initialised and the aspect ratio and
                // path are tried once more. playType is stored only when a call succeeds.
                updateCurAspectRatio(playType);
                mpLib.setMediaPath(setPath, playType);
                this.playType=playType;
            } catch (UnsupportPlayerException e) {
                VLog.e(TAG, e);
                try {
                    mpLib.init();
                    updateCurAspectRatio(playType);
                    mpLib.setMediaPath(setPath, playType);
                    this.playType=playType;
                } catch (UnsupportPlayerException e1) {
                    VLog.e(TAG, e1);
                }
            }
        }
    }
    
    /**
     * A variant that passes the path through unchanged, with no content-URI conversion and no
     * aspect-ratio update; it uses the same single retry after init.
     */
    public void setMediaPath(String path,int playType,int field) {
        if(mpLib!=null){
            videoPath=path;
            try {
                mpLib.setMediaPath(path, playType,field);
                this.playType=playType;
            } catch (UnsupportPlayerException e) {
                VLog.e(TAG, e);
                try {
                    mpLib.init();
                    mpLib.setMediaPath(path, playType,field);
                    this.playType=playType;
                } catch (UnsupportPlayerException e1) {
                    VLog.e(TAG, e1);
                }
            }
        }
    }
    
    /**
     * Found in initControllerView and left null when the layout lacks them; updatePatteryTime and
     * setDisplayPatteryTime check for that.
     */
    private TextView batteryLevelText;
    private ImageView batteryLevelImg,batteryChangeingImg;
    private TextView TimeText;
    private View batteryTimeLayout;
    private View backButton;
    public void timeLongUser(){
    }
    
    protected void onStatusChangedExt(){
        
    }
    /**
     * Called here with seekType 0 at start, 1 for each polled step and 2 for live or stop; time is
     * in milliseconds.
     */
    public void onPlayTimeChange(int seekType,long time){
        // 子类复写
    }
    public void onGpsStatusChange(GpsStateInfo gpsStateInfo, boolean serviceDied) {
        // 子类复写
    }
    public void asynMenuAction(int menuType, int action, Object attachment) {
        // 子类复写
        
    }
    public void onOprDevSwitch(){// 切换设备
        VLog.v(TAG, "switchDev");
    }
    
    /**
     * Lets other views trigger these actions. The snapshot id clicks the real button, which
     * reaches onClick and then snapshot. Play/pause is ignored while the sport overlay is added.
     */
    public void onPerformClick(View clickView, VCallBack callBack) {
        switch (clickView.getId()) {
            case R.id.menu_snapshot:
                snapshotButton.performClick();
                break;
            case R.id.play_pause :
                if(isAddSportOverlay){
                    return;
                }else{
                    playPause();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Set while the seek bar is dragged; scheduleRefresh reads it to hold back ticks.
     */
    protected boolean isSeeking=false;
    protected String videoTitle = "";
    public void updateVideoTitle(String videoPath){
        if(videoPath==null){
            videoTitle = "";
        } else {
            int findPosition=videoPath.lastIndexOf('/');
            if(findPosition!=-1){
                videoTitle=videoPath.substring(findPosition+1);
            }else{
                videoTitle = videoPath;
            }
        }
        if(videoTitleText!=null){
            videoTitleText.setText(videoTitle);
        }
    }
}
