/*
 * Lets the user trim a local video to a time window before it is shared or attached to a report.
 * onCreate reads the source path, duration and resolution from the intent and builds the player,
 * seek bar and quality toggle. It then waits for the shared video service to stop (waitOprStop),
 * which leads into cover extraction (updateVideoCover) and then thumbnail loading
 * (updateVideothum) before seeking is unlocked. Pressing next either crops the chosen range on a
 * background task and then clicks next again with the cropped temp file, or moves on to the share
 * filter screen, or to the report editor in the exposure flow. Fields carry the state between
 * these steps: the selected range, the current duration and whether the working file is the
 * cropped copy.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.video.VideoOperateListener;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.networkvideo.OnVideoOperateListener;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.InfoToastDialog;
import com.bririrex.app.ui.widget.seekbar.VideoCropSeekBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ShareVideoCropActivity extends AbsActionbarActivity implements IMsgObserver, View.OnClickListener {
    public static final String TAG = "ShareVideoCropActivity";
    public static final String IS_FROM_PLAYBACK = "is_from_playback";
    public static final String IS_FROM_SHARINGEXPOSURESELECTaCTIVITY =
            "is_from_SharingExposureSelectActivity";
    /**
     * Message codes handled by uiHandler; the progress message is posted again every REFRESH_TIME
     * milliseconds while playback runs.
     */
    private static final int TIP_SHOW_HIDE_MSG = 65537;
    private static final int INIT_DATA_MSG = 65538;
    private static final int CMD_UPDATE_LOCAL_PROGRESS = 131074;
    private static final int SHOW_INFO_TIME = 1;
    public static final String ALL_RES_LIST_KEY = "all_res_list";
    public static final String ALL_RES_DURATIN_KEY = "all_duration_list";
    public static final String ALL_RES_RELUTION_KEY = "all_relution_list";
    /**
     * Time in milliseconds that a tip stays visible before the delayed hide message from
     * showTipTextView clears it.
     */
    private static final int TIP_SHOW_TIME = 3000;
    /**
     * Clip length limits in milliseconds. A length passes when MINVIDEOTIME <= length <= the
     * limit; 30999 lets a 30.999 s clip through while the tip text says 30 s, and the exposure
     * flow uses the stricter 20000.
     */
    private static final int MINVIDEOTIME = 5000;
    private static final int MAXVIDEOTIME = 30999;
    private static final int MAXVIDEOTIME_EXPOSURE = 20000;

    /**
     * Read from the intent extras; selects the report flow (20 s limit, forced original quality,
     * report editor as the next page) instead of the share flow.
     */
    private boolean isFromSharingExposureActivity = false;
    private boolean isFromPlayback = false;
    private String resolution; //精度
    /**
     * Quality level derived from the resolution string; a level of 4 or more makes the
     * keep-quality toggle visible.
     */
    private int cvideoQuality = 0;
    /**
     * Duration in milliseconds of the current working file; replaced by the length of the range
     * after a successful crop.
     */
    private long cvideoDuration;
    private String srcVideoPath;
    private String videoCoverPath;
    private boolean isKeepQuality; //是否保持原画
    /**
     * Checked by background work and service callbacks to abandon cover and thumbnail work; the
     * code here only reads it.
     */
    private boolean isUserExit;
    /**
     * Copy of isFinishing() taken in onPause, so later callbacks skip seek bar updates once the
     * activity is closing.
     */
    private boolean isFinishing;
    private boolean isSupportWatermark; //是否支持加水印
    private VideoOperateService videoMgr;
    private VideoCropSeekBar cropSeekBar;
    private FrameLayout videoLy;
    ViewGroup.LayoutParams videoLp;
    View pulishBt;
    private ImageView realFrameImg;
    /**
     * Becomes true once a crop succeeds; from then on getOptFile returns tempVideoPath instead of
     * the source path.
     */
    private boolean isTempFile = false;
    /**
     * Set when cover extraction returns the unusual-video result code; while it is set, the next
     * button only shows a toast.
     */
    private boolean isUnusualVideo;
    private boolean isShareVideo;

    private String tempVideoPath;
    private TextView tipTv;
    VVideoView videoView;

    AsyncTask<Object, Boolean, Object> task;
    AsyncTask<Object, Boolean, Object> runTask = null;
    Queue<AsyncTask<Object, Boolean, Object>> taskQuene = new LinkedList<AsyncTask<Object, Boolean, Object>>();

    private ActionBar actionBar;
    private View customView;

    private InfoToastDialog toastDialog;

    private View qualitySettingLy;
    private ImageView qualitySettingStatusIv;
    private TextView qualitySettingStatusTv;
    private VImage attachImage;
    /**
     * Interval in milliseconds between play-progress updates of the crop seek bar.
     */
    private long REFRESH_TIME = 100;
    /**
     * Start of the last dragged range in milliseconds, or -1 if the left handle was never moved;
     * used to restart playback from that point.
     */
    long startSeekTime = -1;
    /**
     * Set after playback stops or a range is dragged, so the next onPlay with isFull set seeks
     * back to startSeekTime.
     */
    private boolean isPlayEnd = false;

    private WeakHandler<ShareVideoCropActivity> uiHandler =
            new WeakHandler<ShareVideoCropActivity>(this){
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case TIP_SHOW_HIDE_MSG :
                            showTipTextView(false,"");
                            break;
                        case INIT_DATA_MSG :
                            startToShareCrop();
                            break;
                        // While no media player exists yet, the message is posted again without
                        // touching the seek bar, so polling continues until onPause, onPlay or
                        // onStop removes it.
                        case CMD_UPDATE_LOCAL_PROGRESS:
                            if (VideoOperateMgr.getInstance().getMediaPlayer() == null) {
                                uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_LOCAL_PROGRESS, REFRESH_TIME);
                                break;
                            }
                            //更新进度条
                            long currentProgress =
                                    VideoOperateMgr.getInstance().getMediaPlayer().getCurTime();
                            VLog.v(TAG, "curPlayProgress " + currentProgress);
                            cropSeekBar.setProgress(currentProgress);
                            uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_LOCAL_PROGRESS, REFRESH_TIME);
                            break;
                    }
                }
            };

    /**
     * Only the first entry of each array is used. The resolution falls back to the one read from
     * the file (default 1920x1080) when its array is missing or empty. If the path or duration
     * array is missing or empty, nothing is set, leaving srcVideoPath null and cvideoDuration 0.
     */
    private void handleBundle(Bundle savedInstanceSate) {
        Bundle bundle = getIntent().getExtras();
        String[] list = null;
        long[] videoDurationList = null;

        String[] videoResList = null;
        if (bundle != null) {
            list = bundle.getStringArray(ALL_RES_LIST_KEY);
            videoDurationList = getIntent().getLongArrayExtra(ALL_RES_DURATIN_KEY);
            videoResList = getIntent().getStringArrayExtra(ALL_RES_RELUTION_KEY);
            isFromSharingExposureActivity =
                    bundle.getBoolean(IS_FROM_SHARINGEXPOSURESELECTaCTIVITY, false);
            isFromPlayback = bundle.getBoolean(IS_FROM_PLAYBACK, false);
            isShareVideo = bundle.getBoolean("extra_video_share", false);
        }

        if (list != null && list.length > 0 && videoDurationList != null && videoDurationList.length>0){
            srcVideoPath = list[0];
            cvideoDuration = videoDurationList[0];
            resolution = videoResList!=null&&videoResList.length>0?videoResList[0]:VideoOperateService.getVideoResolution(srcVideoPath,"1920x1080");
            VLog.v(TAG,"resolution="+resolution+",cvideoDuration="+cvideoDuration);
            cvideoQuality = VideoOperateService.getVideoQualityByRelution(resolution);
            // Selects the whole video, 0 to cvideoDuration, so an untouched selection needs no
            // crop in onClick.
            resetLeftAndRightSeekTime();
            if(isFromSharingExposureActivity){
                isKeepQuality = true;
            }
        }
    }

    /**
     * Stops the shared thumbnail extractor and deletes temp files in the crop folder of the source
     * video before this session starts, then hooks up the next button and the tip text.
     */
    private void initP() {
        actionBar = getSupportActionBar();
        videoMgr = AppLib.getInstance().videoMgr;

        if (AppLib.getInstance().localResMgr.thumbUtil!=null){
            AppLib.getInstance().localResMgr.thumbUtil.stop();
        }

        videoMgr.deleteVideoAllTempFile(VideoOperateService.getDefualtCropDir(srcVideoPath));
        pulishBt = findViewById(R.id.share_video_next);
        pulishBt.setOnClickListener(this);
        tipTv = findViewById(R.id.share_video_crop_tips_text);
    }

    /**
     * In the exposure flow the toggle icon is hidden and the text shows the 20 s limit, since
     * quality is kept anyway. Otherwise the row appears only when isSuportQualitySetting is true;
     * INVISIBLE keeps its space in the layout.
     */
    private void initQualitySettingView() {
        qualitySettingLy = findViewById(R.id.quality_setting_ly);
        qualitySettingStatusIv = findViewById(R.id.quality_setting_status_iv);
        qualitySettingStatusTv = findViewById(R.id.quality_setting_status_text);
        qualitySettingStatusIv.setOnClickListener(this);
        if (isFromSharingExposureActivity) {
            qualitySettingStatusIv.setVisibility(View.GONE);
            qualitySettingStatusTv.setTextColor(getResources().getColor(R.color.gray_80));
            qualitySettingStatusTv.setText(MessageFormat.format(getResources().getString(R.string.share_video_report_crop_tips), 20));
        } else {
            qualitySettingLy.setVisibility(isSuportQualitySetting() ? View.VISIBLE : View.INVISIBLE);
        }
    }
    private void initSeekbarLayout() {
        cropSeekBar = findViewById(R.id.videoCropSeekBar);
        cropSeekBar.setSeekListener(new VideoCropSeekBar.OnSeekListener() {
            @Override
            public void onSeekTime(long start, long end) {
                // Seeking and the next button are locked while the preview frame is fetched; the
                // next button comes back only in onSeekFinal.
                cropSeekBar.setSeekEnable(false);
                pulishBt.setEnabled(false);
                boolean isPlay = VideoOperateMgr.getInstance().forceStopVideoPlay(videoView,false);
                if (AppLib.getInstance().localResMgr.thumbUtil!=null){
                    VLog.v(TAG,"get bitmap in block seek dragchanged");
                    // The frame lookup takes whole seconds, so a start of 12500 ms becomes 12.
                    int time = (int)(start/1000.0f);
                    Bitmap frameBitmap = AppLib.getInstance().localResMgr.thumbUtil.getFrameAtTime(time);
                    setRealVideoFrame(frameBitmap);
                    cropSeekBar.setSeekEnable(true);
                    // Only when forceStopVideoPlay returned true are the player moved to the new
                    // start and restarted.
                    if (isPlay){
                        /** 移动了进度条的位置，但是视频还是从选择的那个起始位置开始播放 */
                        VideoOperateMgr.getInstance().getMediaPlayer().seekTo(start);
                        VideoOperateMgr.getInstance().rechartMediaPlayer();
                    }
                }
                // Seeking is unlocked here too, which covers the case where thumbUtil is null and
                // the block above was skipped.
                cropSeekBar.setSeekEnable(true);
                setRightSeekTime(end);
                // Marks playback as ended so the next full play seeks to startSeekTime, and moves
                // the progress marker to the new start.
                isPlayEnd = true;
                cropSeekBar.setProgress(start);
            }
            @Override
            public void onSeekFinal() {
                pulishBt.setEnabled(true);
            }

            @Override
            public void onSeekStartTime(long time) {
                // The handle callbacks keep leftSeekTime and rightSeekTime current; onClick
                // compares their difference with cvideoDuration to decide whether a crop is
                // needed.
                startSeekTime = time;
                setLeftSeekTime(time);
            }

            @Override
            public void onSeekEndTime(long time) {
                setRightSeekTime(time);
            }
        });
    }

    private void initVideoLayout() {
        videoLy = findViewById(R.id.shareVideoLy);
        videoLp = videoLy.getLayoutParams();
        DisplayMetrics displayMetrics = DisplayUtils.getDisplaySize(this);
        // The player box takes the shorter screen side as its width and a 16:9 height. On a
        // 1080x2340 screen it is 1080 wide and 1080*9/16 = 607 high (integer division); the same
        // size is later passed to cover extraction.
        videoLp.width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        videoLp.height = videoLp.width*9/16;
        videoLy.setLayoutParams(videoLp);

        realFrameImg = findViewById(R.id.real_video_frame_img);
        videoView = findViewById(R.id.share_video_crop_view);
        videoView.setCoverImage(R.drawable.background_share_video);
        VideoOperateMgr.getInstance().registerVideoView(this,videoView);
        // getOptFile() is still the source path here, because no crop has run yet.
        VideoOperateMgr.getInstance().reInitVideoView(videoView,"file://"+getOptFile(),cvideoQuality,false,cvideoDuration,videoCoverPath,null,videoLp.width,videoLp.height);
        videoView.setSupportPause(true);
        videoView.setSupportFullPlay(false);
        videoView.setSurfaceViewEnable(true);
        videoView.setIsSupportSeekBar(false);
        videoView.setSupportSport(false);
        videoView.setSupportShowOsd(false);
        VideoOperateMgr.getInstance().registerVideoOperateListener(this,new OnVideoOperateListener() {
            @Override
            public void onIntoFullPlay(Activity act, VVideoView videoView, String url) {
            }

            @Override
            public void onPause(Activity act, VVideoView videoView, String url) {
                // Pause and stop cancel the progress polling; play clears any pending message
                // before posting a new one, so only one polling chain runs.
                uiHandler.removeMessages(CMD_UPDATE_LOCAL_PROGRESS);
            }

            @Override
            public void onPlay(Activity act, VVideoView videoView, String url,boolean isFull) {
               uiHandler.removeMessages(CMD_UPDATE_LOCAL_PROGRESS);
                uiHandler.sendEmptyMessage(CMD_UPDATE_LOCAL_PROGRESS);
                /** 播放结束后重新开始时，从选择的起始位置播放 */
                if (isFull&&isPlayEnd&&startSeekTime!=-1){
                    VideoOperateMgr.getInstance().getMediaPlayer().seekTo(startSeekTime);
                }
                isPlayEnd = false;
            }

            @Override
            public void onStop(Activity act, VVideoView videoView, String url) {
                uiHandler.removeMessages(CMD_UPDATE_LOCAL_PROGRESS);
                // Integer.MAX_VALUE pushes the progress marker past the end of the bar once
                // playback stops.
                cropSeekBar.setProgress(Integer.MAX_VALUE);
                isPlayEnd = true;
            }
        });
    }

    public void setLeftSeekTime(long startSeekTime){
        leftSeekTime = startSeekTime;
    }

    public void setRightSeekTime(long endSeekTime){
        rightSeekTime = endSeekTime;
    }

    /**
     * Range check done before cropping. With the share limit, 0..31000 gives 31000 > 30999 and is
     * rejected as too long, and 2000..6000 gives 4000 < 5000 and is rejected as too short; each
     * rejection shows a tip.
     */
    private boolean isCropVideoTimeValid(long startSeekTime,long endSeekTime) {
        long timeDiff = endSeekTime - startSeekTime;
        if(timeDiff > (isFromSharingExposureActivity?MAXVIDEOTIME_EXPOSURE:MAXVIDEOTIME)) {
            showTipTextView(true,(isFromSharingExposureActivity ?
                    MessageFormat.format(getString(R.string.share_video_report_crop_tips), 20)
                    : MessageFormat.format(getString(R.string.report_video_time_too_long),30)));
            return false;
        } else if(timeDiff  < MINVIDEOTIME) {
            showTipTextView(true,getString(R.string.share_video_time_too_short));
            return false;
        }
        return true;
    }

    /**
     * Applies the same limits to the whole duration and returns true, with a tip, when it falls
     * outside them; onClick goes on without cropping only when this returns false.
     */
    private boolean isNeedCrop(){
        if(cvideoDuration > (isFromSharingExposureActivity?MAXVIDEOTIME_EXPOSURE:MAXVIDEOTIME)) {
            showTipTextView(true,(isFromSharingExposureActivity ?
                    MessageFormat.format(getString(R.string.share_video_report_crop_tips), 20)
                    : MessageFormat.format(getString(R.string.report_video_time_too_long),30)));
            return true;
        }if (cvideoDuration<MINVIDEOTIME){
            showTipTextView(true,getString(R.string.share_video_time_too_short));
            return true;
        }
        return false;
    }

    /**
     * Working file: the cropped temp copy after a successful crop, otherwise the source video.
     */
    final String  getOptFile() {
        return isTempFile?tempVideoPath:srcVideoPath;
    }

    final void setRealVideoFrame(Bitmap realVideoFrame){
        // A null frame hides the overlay image so the player view shows through.
        if (realVideoFrame==null){
            realFrameImg.setVisibility(View.GONE);
            return;
        }
        realFrameImg.setVisibility(View.VISIBLE);
        realFrameImg.setImageBitmap(realVideoFrame);
    }

    private void showTipTextView(boolean isShow,String tipMsg){
        if (!isShow){
            tipTv.setVisibility(View.GONE);
        }else{
            // Showing a tip also schedules TIP_SHOW_HIDE_MSG, which hides it again after
            // TIP_SHOW_TIME (3 s).
            uiHandler.sendEmptyMessageDelayed(TIP_SHOW_HIDE_MSG,TIP_SHOW_TIME);
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tipMsg);
        }
    }

    private void doCropVideo(final long leftSeekTime, final long rightSeekTime, final long totalDuration){
        // Validates the range, locks the UI and stops playback, then asks the video service to
        // stop its current work. The crop starts from the stop callback, on finish and on error
        // alike, so it begins only after the stop request completes or fails.
        if (!isCropVideoTimeValid(leftSeekTime,rightSeekTime)){
            return;
        }
        tipTv.setVisibility(View.GONE);
        pulishBt.setEnabled(false);
        cropSeekBar.setSeekEnable(false);
        cropSeekBar.setWaiting(true);
        VideoOperateMgr.getInstance().forceStopVideoPlay(videoView,false);
        videoMgr.stop(new VideoOperateListener() {
            @Override
            public boolean interrupt() {
                return false;
            }

            @Override
            public void onError(String path) {
                waiDoCropVideo(leftSeekTime,rightSeekTime,totalDuration);
            }

            @Override
            public void onStart(String path) {

            }

            @Override
            public void onFinish(String path) {
                waiDoCropVideo(leftSeekTime,rightSeekTime,totalDuration);
            }

            @Override
            public void onEncodeEx(String path, String tag, String msg) {
            }

            @Override
            public void onInterrupt(String path) {

            }

            @Override
            public void onProgressChanged(String path, int what, Object tag) {

            }

            @Override
            public void onProgressChagnedDetail(String path, int what, long progress, long total, Object obj) {

            }
        });
    }

    private void waiDoCropVideo(final long leftSeekTime, final long rightSeekTime, final long totalDuration) {
        // Cuts leftSeekTime..rightSeekTime from the working file into a new file on a background
        // task, then extracts a cover image at the player size. ret ends up as the cover
        // extraction result, so a failed cover also counts as a failed crop.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Boolean, Integer>() {
            String newPath = "";

            @Override
            protected Integer doInBackground(Object... params) {
                int ret;
                newPath = VideoOperateService.getCropVideoTargetName(getOptFile(), leftSeekTime, rightSeekTime);
                ret = VideoOperateService.splitVideo(leftSeekTime, rightSeekTime, totalDuration, getOptFile(), newPath,true);
                if (ret == 0) {
                    videoCoverPath = VideoOperateService.getDefualtCoverfile(newPath);
                    ret = VideoOperateService.extractImgFromVideo(newPath, videoCoverPath, videoLp.width, videoLp.height, 0);
                    VVideo video =
                            new VVideo(FileUtils.getFileName(newPath), FileUtils.getFileUrlNoName(newPath) + "/");
                    video.duration = rightSeekTime - leftSeekTime;
                    // Sport track data is carried over to the cropped clip only in the share flow,
                    // and only when the source has local sport data (a result of 0 or more).
                    if (!isFromSharingExposureActivity) {//报道页不需要处理运动轨迹
                        if (SportHandHelper.isHasLoclSportData(srcVideoPath) >= 0) { //有运动数据
                            SportHandlerMgr.AnalysisCropVideo(srcVideoPath, newPath, video);
                        }
                    }
                }

                return ret;
            }

            @Override
            protected void onPostExecute(Integer ret) {
                VLog.v(TAG,"VedioCrop end: newPath:"+newPath);
                // The UI is unlocked whatever the result. On failure the working file and range
                // stay as they were, so next can be pressed again.
                pulishBt.setEnabled(true);
                cropSeekBar.setWaiting(false);
                cropSeekBar.setSeekEnable(true);
                // On success the working file switches to the crop and cvideoDuration becomes the
                // range length, then next is clicked again. For a 2000..20000 range,
                // cvideoDuration becomes 18000, which now equals rightSeekTime - leftSeekTime, so
                // onClick skips cropping and goes through isNeedCrop to doNextOpt.
                if (ret == 0) {
                    isTempFile = true;
                    tempVideoPath = newPath;
                    cvideoDuration = rightSeekTime - leftSeekTime;
                    VideoOperateMgr.getInstance().reInitVideoView(videoView, "file://" + tempVideoPath,cvideoQuality, false, cvideoDuration,videoCoverPath,null,videoLp.width, videoLp.height);
                    /** 裁剪完成，继续下一步 */
                    pulishBt.performClick();
                } else {
                    VToast.makeLong(R.string.share_video_opt_faild);
                }
            }
        });
    }

    /**	更新视频封面 **/
    private void updateVideoCover(final String lastpath){
        // Extracts a cover for the given file off the UI thread; returns -5 without doing any work
        // when the user has exited. Back on the UI thread the next button is enabled and the seek
        // bar gets the path and duration. A result of 0 reloads the player with the new cover,
        // 1118481 marks the video unusual and keeps seeking locked, and any result other than -5
        // goes on to load thumbnails.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Boolean, Integer>() {
            protected Integer doInBackground(Object... params) {
            	if (isUserExit){
            		 return -5;
            	}
                int ret=0;
                videoCoverPath = VideoOperateService.getDefualtCoverfile(lastpath);
                ret = VideoOperateService.extractImgFromVideo(lastpath, videoCoverPath, videoLp.width, videoLp.height,0);
                return ret;
            }

            protected void onPostExecute(Integer ret) {
                pulishBt.setEnabled(true);
                cropSeekBar.updateVideoInfo(lastpath,cvideoDuration);
                if (ret==0){
                    VideoOperateMgr.getInstance().reInitVideoView(videoView,"file://"+lastpath,cvideoQuality,false,cvideoDuration,videoCoverPath,null,videoLp.width, videoLp.height);
                }
                if (ret==1118481){
                    VToast.makeLong(R.string.video_unusual_text);
                    isUnusualVideo = true;
                    cropSeekBar.setSeekEnable(false);
                }else if (ret!= -5){
                	updateVideothum(lastpath);
                }
            }
        });
    }
    /**	更新视频缩略图 **/
    private void updateVideothum(String lastpath){
    	// Requests thumbnails for the seek bar, passing the duration divided by 10000 as a float
    	// (30000 ms gives 3.0). onStart resets the bar and the range on the UI thread before
    	// thumbnails arrive, onProgressChanged adds each thumbnail, and onFinish unlocks seeking.
    	videoMgr.getVideoThum(cvideoDuration/10000f, lastpath, null, new VideoOperateListener() {
			
			@Override
			public void onStart(String path) {
				runOnUiThread(new Runnable() {
                    public void run() {
                    	if(!isFinishing) {
	                        cropSeekBar.initSeekbar();
	                        // The reset also restores the full 0..cvideoDuration range, discarding
	                        // any earlier selection.
	                        resetLeftAndRightSeekTime();
	                        cropSeekBar.getCropThumbnailView().removeAllViews();
                        }
                    }
                });
			}
			
			@Override
			public void onProgressChanged(String path, int what, Object data) {
				if( isFinishing) {
					return;
				}
				// Thumbnails arrive as a file path, a bitmap or a list of bitmaps; null and any
				// other type are ignored.
				if(data == null) {
					return;
				}
				if(data instanceof String) {
					cropSeekBar.addVedioThumb((String) data);
				} else if(data instanceof Bitmap) {
					cropSeekBar.addVedioThumb((Bitmap) data);
				} else if(data instanceof List<?>) {
					VLog.v(TAG, "get bitmap list");
					List<Bitmap> bitmaps = (ArrayList)data;
					for (Bitmap bitmap : bitmaps){
						cropSeekBar.addVedioThumb(bitmap);
					}
				}
			}
			
			@Override
			public void onProgressChagnedDetail(String path, int what, long progress, long total, Object obj) {
				
			}
			
			@Override
			public void onInterrupt(String path) {
				
			}
			
			@Override
			public boolean interrupt() {
				// Lets the service abort thumbnail work once the user has exited.
				return isUserExit;
			}
			
			@Override
			public void onFinish(String path) {
				runOnUiThread(new Runnable() {
                    public void run() {
                    	if(!isFinishing) {
		                    cropSeekBar.setSeekEnable(true);
		                    cropSeekBar.setWaiting(false);
                    	}
                    	// In the exposure flow the next button is enabled here; in the share flow
                    	// updateVideoCover has already enabled it.
                    	if (isFromSharingExposureActivity){
	                        pulishBt.setEnabled(true);
	                    }
                    }
                });
			}
			
			@Override
			public void onError(String path) {
				// Unlike onStart and onFinish, this callback touches the views directly rather
				// than through runOnUiThread.
				if(!isFinishing) {
                	cropSeekBar.setWaiting(false);
				}
				if (isFromSharingExposureActivity) {
					pulishBt.setEnabled(true);
				}
			}
			
			@Override
			public void onEncodeEx(String path, String tag, String msg) {
				
			}
		});
    }

    private void doNextOpt(){
        // Ignored while the next button is disabled, which covers clicks during cropping, dragging
        // and initial loading. The exposure flow prepares report images from the working file and
        // opens the report editor; the share flow opens the filter screen.
        if(!pulishBt.isEnabled()) {
            return;
        }
        VideoOperateMgr.getInstance().forceStopVideoPlay(videoView, false);

        if (isFromSharingExposureActivity){
            /** 报道页面：重新获取视频的关联图片 */
            attachImage = AppLib.getInstance().localResMgr.imageDao.queryByAttachVideoPath(srcVideoPath, true);
            if (attachImage!=null) {
                /** 只保留已下载完成的图片 */
                if(!attachImage.isDownFinish) {
                    attachImage = null;
                }
            }

            // Falls back to 1920x1080 both through the default argument and when null is returned.
            String videoResolution = VideoOperateService.getVideoResolution(srcVideoPath, "1920x1080");
            if (videoResolution == null) {
                videoResolution = "1920x1080";
            }
            doReportEdit(getOptFile(),videoResolution);
        }else {
            startToShareCrop();
        }
    }
    private void startToShareCrop() {
        cropSeekBar.setWaiting(false);
        uiHandler.removeMessages(INIT_DATA_MSG);

        // The watermark flag is true when the source has local sport data. Without a crop,
        // tempVideoPath is null and extra_video_iscrop is false; this activity finishes once the
        // filter screen is started.
        isSupportWatermark = SportHandHelper.isHasLoclSportData(srcVideoPath)<0?false:true;
        Intent intent = new Intent(this, ShareVideoFilterActivity.class);
        intent.putExtra("extra_video_cover", videoCoverPath);
        intent.putExtra("share_filter_videopath", srcVideoPath);
        intent.putExtra("share_filter_crop_videopath", tempVideoPath);
        intent.putExtra("extra_video_duration", cvideoDuration);
        intent.putExtra("extra_video_resolution", resolution);
        intent.putExtra("extra_video_iskeepquality", isKeepQuality);
        intent.putExtra("extra_video_support_watermark", isSupportWatermark);
        intent.putExtra("extra_video_iscrop", isTempFile);
        intent.putExtra("extra_video_share", isShareVideo);
        intent.putExtra("extra_is_from_playback", isFromPlayback);
        startActivity(intent);
        finish();
    }

    private void doReportEdit(final String videoPath, final String destRelution){
        // Writes three report images on a background task. The first is a copy of the downloaded
        // attached image with its GPS data written back, or a frame taken from the video at 5.0
        // when there is none; the other two are taken from the video at 2.0 and 8.0. A message is
        // sent through the video service after each image. The report editor opens right after the
        // task starts, without waiting for it, so the images may still be in progress when that
        // screen appears.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            protected Integer doInBackground(Object... params) {
                int ret=0;
                try {
                    if (attachImage!=null) { //获取报道页画面弹框的图片
                        JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(attachImage.localUrl);
                        FileUtils.copyFile(attachImage.localUrl,ReportEditActivity.TRAFFIC_IMAGE_PATH1);
                        MapUtils.writeGpsInfoToJpeg(VApplication.getContext(),ReportEditActivity.TRAFFIC_IMAGE_PATH1,gpsInfo);
                    }else{ //获取报道页画面弹框的图片
                        ret = VideoOperateService.extractImgFromVideo(videoPath, ReportEditActivity.TRAFFIC_IMAGE_PATH1, destRelution, 5.0f);
                    }
                    AppLib.getInstance().videoMgr.notifyMessage(
                            196612, null);
                    ret = VideoOperateService.extractImgFromVideo(videoPath, ReportEditActivity.TRAFFIC_IMAGE_PATH2, destRelution, 2.0f);
                    AppLib.getInstance().videoMgr.notifyMessage(
                            196613, null);
                    ret = VideoOperateService.extractImgFromVideo(videoPath, ReportEditActivity.TRAFFIC_IMAGE_PATH3, destRelution, 8.0f);
                    AppLib.getInstance().videoMgr.notifyMessage(
                            196614, null);
                }catch (Exception e){
                    // An exception skips the remaining images and is only logged; onPostExecute
                    // does not use the result.
                    VLog.e(TAG,e);
                }
                return ret;
            }

            protected void onPostExecute(Integer ret) {
                super.onPostExecute(ret);
            }
        });
        startReportEditPage();
    }

    private void startReportEditPage(){
        Intent intent = new Intent(this, ReportEditActivity.class);
        // The editor receives the working file, so the cropped clip is reported when one exists.
        intent.putExtra("extra_src_video_path", getOptFile());
        intent.putExtra("extra_video_duration", cvideoDuration);
        intent.putExtra("extra_video_resolution", resolution);
        intent.putExtra("extra_src_image_path1",ReportEditActivity.TRAFFIC_IMAGE_PATH1);
        intent.putExtra("extra_src_image_path2",ReportEditActivity.TRAFFIC_IMAGE_PATH2);
        intent.putExtra("extra_src_image_path3",ReportEditActivity.TRAFFIC_IMAGE_PATH3);
        startActivity(intent);
        finish();
    }

    /**
     * Selected range in milliseconds within the working file; resetLeftAndRightSeekTime sets it to
     * 0..cvideoDuration.
     */
    long leftSeekTime;
    long rightSeekTime;
    private void resetLeftAndRightSeekTime(){
        setLeftSeekTime(0);
        setRightSeekTime(cvideoDuration);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_video_crop_activity);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.color_black_1a1c1e));
        // handleBundle must run first, because initP, initVideoLayout and initQualitySettingView
        // read srcVideoPath, cvideoDuration and cvideoQuality. waitOprStop comes after the views
        // exist, because it uses pulishBt and cropSeekBar.
        handleBundle(savedInstanceState);

        // flagEnabled comes from the base activity; when it is false, no views or listeners are
        // set up.
        if (!flagEnabled)
            return;

        AppLib.getInstance().sportsTrackMgr.queryWatermark();
        initP();
        updateActionBarMenu();
        initVideoLayout();
        initSeekbarLayout();
        initQualitySettingView();
        // toastDialog is still null here, so this sets only the icon and text colour and shows no
        // toast.
        updateQualitySettingView();
        waitOprStop();
        changeStatusBarColor(R.color.comm_bottom_menu_btn_bg_nor);
    }

    private boolean isSuportQualitySetting() {
        return cvideoQuality >= 4;
    }

    private void waitOprStop() {
        // Locks the next button and seeking, then stops the current work of the video service.
        // When stopping finishes or fails, and the user has not exited, cover extraction for the
        // source video starts, followed by thumbnail loading.
        pulishBt.setEnabled(false);
        cropSeekBar.setSeekEnable(false);
        videoMgr.stop(new VideoOperateListener() {
            @Override
            public boolean interrupt() {
                return isUserExit;
            }

            @Override
            public void onError(String path) {
            	if(isUserExit) {
            		return;
            	}
                updateVideoCover(srcVideoPath);
            }

            @Override
            public void onStart(String path) {

            }

            @Override
            public void onFinish(String path) {
            	if(isUserExit) {
            		return;
            	}
                updateVideoCover(srcVideoPath);
            }

            @Override
            public void onEncodeEx(String path, String tag, String msg) {
            }

            @Override
            public void onInterrupt(String path) {

            }

            @Override
            public void onProgressChanged(String path, int what, Object tag) {

            }

            @Override
            public void onProgressChagnedDetail(String path, int what, long progress, long total, Object obj) {

            }
        });
    }


    @Override
    public boolean msgArrival(int what, Object obj) {
        // No messages are handled here.
        return false;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return  false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void updateActionBarMenu() {
        super.updateActionBarMenu();
        // Replaces the standard action bar content with a custom back button and title. When the
        // parent is a Toolbar, its padding and insets are set to zero; the save area is hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        customView = VViewInflate.inflate(R.layout.share_video_custom_layout,null);

		TextView backTv = customView.findViewById(R.id.share_video_back_tv);
		backTv.setText(R.string.comm_btn_back);

		TextView editTitle = customView.findViewById(R.id.edit_title);
		editTitle.setText(R.string.player_title_crop);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionBar.setCustomView(customView,layoutParams);
        ViewParent parent = customView.getParent();
        if (parent instanceof Toolbar) {
            Toolbar tb = (Toolbar) parent;
            tb.setPadding(0,0,0,0);
            tb.setContentInsetsAbsolute(0, 0);
        }
        View backLy = findViewById(R.id.share_video_back_ly);
        backLy.setOnClickListener(this);

		View rightMenuLy = findViewById(R.id.share_video_save_ly);
		rightMenuLy.setVisibility(View.INVISIBLE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Image extraction is stopped whenever the activity finishes, whether through back, home
        // or after the next screen is opened.
        VideoOperateService.stopExtractImges();
    }
    @Override
    protected void onResume() {
        super.onResume();
        VideoOperateMgr.getInstance().onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taken here because callbacks arriving after onPause check this field rather than calling
        // isFinishing() themselves.
        isFinishing = isFinishing();
        VideoOperateMgr.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toastDialog != null) {
            toastDialog.dismiss();
            toastDialog = null;
        }
        if (uiHandler != null) {
            // Releases the handler that carries the tip, init and progress messages.
            uiHandler.destroy();
        }
        // videoView is null if onCreate returned early before
        // initVideoLayout.
        if (videoView != null) {
            videoView.onDestry();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.share_video_back_ly) {
            finish();
        } else if (vid == R.id.share_video_next) {
            VLog.v(TAG,"share_video_next onclick");
            /** 视频异常时不能继续 */
            if (isUnusualVideo) {
                VToast.makeLong(R.string.video_unusual_text);
                return;
            }
            // A selection narrower than the whole working file is cropped first, and the crop
            // callback then clicks next again. A full-length selection goes on only when the whole
            // duration is within limits; otherwise isNeedCrop shows a tip and nothing else
            // happens.
            if((rightSeekTime - leftSeekTime) != cvideoDuration) {
                doCropVideo(leftSeekTime, rightSeekTime, cvideoDuration);
            }else if (!isNeedCrop()){
                doNextOpt();
            }
        } else if (vid == R.id.quality_setting_status_iv) {
            toggleQualtySetting();
        }
    }

    private void toggleQualtySetting() {
        // The dialog is created on the first toggle, so the quality toast appears for user toggles
        // but not during the initial setup in onCreate.
        if (toastDialog == null) {
            toastDialog = new InfoToastDialog(this);
        }
        isKeepQuality = !isKeepQuality;
        updateQualitySettingView();
    }

    private void updateQualitySettingView() {
        // Only the UI changes here; isKeepQuality itself is passed on to the filter screen in
        // startToShareCrop.
        if (isKeepQuality) {
            qualitySettingStatusIv.setImageResource(R.drawable.content_icon_sel_picture);
            qualitySettingStatusTv.setTextColor(getResources().getColor(R.color.white_full));
            if (toastDialog != null) {
                toastDialog.setDlgImg(R.drawable.content_icon_sel_picture);
                toastDialog.setDlgText(getString(R.string.share_video_filtered_onpen_quality_text));
                toastDialog.show(SHOW_INFO_TIME);
            }
        } else {
            qualitySettingStatusIv.setImageResource(R.drawable.content_icon_nor_picture);
            qualitySettingStatusTv.setTextColor(getResources().getColor(R.color.gray_80));
            if (toastDialog != null) {
                toastDialog.setDlgImg(R.drawable.content_icon_nor_picture_show);
                toastDialog.setDlgText(getString(R.string.share_video_filtered_close_quality_text));
                toastDialog.show(SHOW_INFO_TIME);
            }
        }
    }

}
