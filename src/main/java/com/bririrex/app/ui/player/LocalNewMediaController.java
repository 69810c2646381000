/*
 * Runs the on-screen controls for a video played inside LocalPlayerActivity: previous and next
 * file, download, share, delete, report, snapshot, the speed label and the portrait or landscape
 * layout. While a device is attached, setDevice turns off the app's automatic downloads and
 * thumbnail fetches (stopAutoDown), and destroy turns them back on (restoreAutoDown). Download
 * callbacks arrive on mFileDownloadListener and are turned into messages on messageHandler, and
 * handleMessageExt then updates the progress dialog and the views. Two timers run beside playback:
 * RateTimerTask fills the received-bytes rate label, and CurrentTimeTask fills the recording-time
 * label. mDownloadedVideoMap records, by playlist position, which entries already have a finished
 * local copy, so moving to one of them switches to that copy.
 */
package com.bririrex.app.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.UnsupportPlayerException;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.utils.file.FilePathUtils;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.AbsPlayerActivity;
import com.bririrex.app.ui.activity.LocalPlayerActivity;
import com.bririrex.app.ui.activity.ReportEditActivity;
import com.bririrex.app.ui.activity.VideoFilterActivity;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Fields such as activity, mediaPlayerLib, messageHandler, progressSeekBar, playTimeText,
 * playerFrameLayout and mOsdRoot come from VMediaController. Several helpers cast activity to
 * LocalPlayerActivity through getActivity, so this controller only works when hosted by that
 * activity.
 */
public class LocalNewMediaController extends VMediaController {
    private static final String TAG = "LocalNewMediaController";
	/**
	 * Private message codes for messageHandler. They differ from the other codes this class
	 * handles (2, 260, 265) and removes (3), so handleMessageExt can tell them apart in one
	 * switch.
	 */
	private static final int           MSG_VIDEO_PROGRESS_UPDATE=17;
	private static final int           MSG_DOWNLOAD_FINISH=18;
	private static final int           MSG_DOWNLOAD_PROGRESS_UPDATE=19;
	private static final int           MSG_DOWNLOAD_FINISH_DISMISS_DIALOG=20;
	private static final int           MSG_DOWNLOAD_CANCEL_DISMISS_DIALOG=21;
    /**
     * Holds the state last returned by sportHandlerMgr.previewSwitchShow(). updateMenu uses it to
     * pick the open or closed icon for mBtnSr.
     */
    public boolean mIsSROpen=true;
    private ImageView mBtnPause;
    private ImageView mBtnLastFile;
    private ImageView mBtnNextFile;
    /**
     * Button sizes in pixels. They stay 0 until initViews converts them from dp, and
     * changeMediaCtrlButtonSize applies them on each orientation change.
     */
    private int PORTRAIT_PAUSE_SIZE=0;
    private int PORTRAIT_CHANGE_FILE_SIZE=0;
    private int LANDSCAPE_PAUSE_SIZE=0;
    private int LANDSCAPE_CHANGE_FILE_SIZE=0;
	
	private View mPlayerWaitView;
    private String mCurrentRate;
    private TextView mTvTotalTime;
    private TextView mTvCurRecordTime;
    /**
     * Written by CurrentTimeTask as its accumulated time divided by 1000. It is handed back to
     * calculateTime as the start value when resume() or the landscape pause button restarts the
     * timer.
     */
    private long mCurrentPlaybackTime;
    /**
     * Total length in ms, refreshed in scheduleRefresh from the player. It stays 0 until the first
     * refresh. exposureAction compares it with 20 000 ms and the report menu compares it with 5000
     * ms.
     */
    private long mVideoDuration;
    private VVideo mVideo;
    private VImage mAttachImage;
    private Device mDevice;
    private Context mContext;
    /**
     * Both flags come from the launching intent and default to false. mIsSpecialCam turns off
     * auto-download and the download statistic, and it changes how times are derived from file
     * names.
     */
    private boolean mIsSpecialCam;
    private boolean mIsPlayback;
    private OnUpdateViewsListener mOnUpdateViewsListener;
    private OnPlayFileChangedListener mOnPlayFileChangedListener;
    /**
     * Re-entry guard for the report flow. onPerformClick ignores report taps while it is true.
     * exposureAction sets it, and it is cleared just before the filter or edit activity starts.
     */
    private boolean mIsExposure=false;
    /**
     * Set by stop() so that resume() restarts the two timers only once after a stop, and does
     * nothing otherwise.
     */
    private boolean mIsStopCalculate;
    /**
     * Blocks a second snapshot while one is still running. Every early return in snapshot() clears
     * it, and so do the task's onPostExecute and onCancelled.
     */
    private boolean isSnapshot;

    /**
     * Setting the field to null after dismissing lets updateDownloadVideoDialog and finishDownload
     * skip later, late-arriving messages.
     */
    private void dismissDialog(){
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog=null;
        }
    }
    /**
     * activity is assigned by the super constructor, so the intent extras can only be read after
     * super(...) has run.
     */
    public LocalNewMediaController(AbsActionbarActivity context,AbsMediaPlayerLib mpLib,View parent) {
        super(context,mpLib, parent);
        mContext=context;
        mIsSpecialCam=activity.getIntent().getBooleanExtra("is_special_cam",false);
        mIsPlayback=activity.getIntent().getBooleanExtra("is_playback",false);
    }
    @Override
    public void destroy() {
        super.destroy();
        dismissDialog();
        stopCalculateRate();
        stopCalculateTime();
        mDownloadMgr.unRegisterListener(mFileDownloadListener);
        restoreAutoDown();

        if (mDownloadedVideoMap != null) {
            mDownloadedVideoMap.clear();
            mDownloadedVideoMap = null;
        }
    }

    @Override
    protected void initControllerViewExt() {
        initViews();
        initData();
        initListener();
	}

    @Override
    protected int getPauseIconRes() {
        return R.drawable.pause_video_button_selector;
    }

    @Override
    protected int getPlayIconRes() {
        return R.drawable.play_video_button_selector;
    }

    @SuppressLint("StaticFieldLeak")
    public void setDevice(Device device) {
        mDevice = device;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Object[] params) {
                return stopAutoDown();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if(aBoolean){
                    autoDownload();
                }
            }
        });
    }

    /**
     * Optional. download() hides this view after it pauses playback, and it skips the view when
     * none was set.
     */
    public void setPlayerWaitView(View waitView){
        mPlayerWaitView=waitView;
    }

    public void setOnUpdateViewsListener(OnUpdateViewsListener listener){
        this.mOnUpdateViewsListener=listener;
    }

    public void setOnPlayFileChangedListener(OnPlayFileChangedListener listener){
        this.mOnPlayFileChangedListener=listener;
    }

    /**
     * Every view is looked up under mOsdRoot. The seek bar is reset to 0, so a reused layout does
     * not show an old position.
     */
    private void initViews() {
        mOsdLayout = mOsdRoot.findViewById(R.id.rl_player_osd_root);
        mTitleBarLayout = mOsdRoot.findViewById(R.id.rl_player_title_bar);
        mTvTransportRate = mOsdRoot.findViewById(R.id.tv_transport_rate);
        mTvCurRecordTime = mOsdRoot.findViewById(R.id.tv_current_record_time);
        mBtnMore = mOsdRoot.findViewById(R.id.btn_player_more);
        mBtnSr = mOsdRoot.findViewById(R.id.btn_player_sr);
        mLandscapeButtonLayout = mOsdRoot.findViewById(R.id.ll_landscape_button_layout);
        mBtnDownload = mOsdRoot.findViewById(R.id.btn_player_download);
        mBtnShare = mOsdRoot.findViewById(R.id.btn_player_share);
        mBtnLastFile = mOsdRoot.findViewById(R.id.btn_player_last_file);
        mBtnNextFile = mOsdRoot.findViewById(R.id.btn_player_next_file);
        mBtnPause = mOsdRoot.findViewById(R.id.pause);
        playTimeText = mOsdRoot.findViewById(R.id.tv_player_current_time);
        mTvTotalTime = mOsdRoot.findViewById(R.id.tv_player_total_time);
        mBtnSwitchLandscape = mOsdRoot.findViewById(R.id.btn_player_switch_landscape);
        mProgressLayout=mOsdRoot.findViewById(R.id.ll_player_progress_layout);


        // applyDimension multiplies dp by the screen density, and the cast truncates the result.
        // For example, 25 dp at density 2.0 gives 50 px, and 28 dp at density 1.5 gives 42 px.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        PORTRAIT_PAUSE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm);
        PORTRAIT_CHANGE_FILE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, dm);
        LANDSCAPE_PAUSE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dm);
        LANDSCAPE_CHANGE_FILE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        progressSeekBar.setProgress(0);
	}

	private void initListener() {
		mOsdLayout.setOnClickListener(this);
		mBtnMore.setOnClickListener(this);
		mBtnSr.setOnClickListener(this);
		mBtnDownload.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mBtnLastFile.setOnClickListener(this);
		mBtnNextFile.setOnClickListener(this);
        mBtnSwitchLandscape.setOnClickListener(this);

        // Each callback first drops lock files. Files are matched only by name, so a stream URL
        // and the local copy of the same recording count as the same video.
        mFileDownloadListener = new FileDownloadListener() {

            @Override
            public void onDownloadSizeChanged(FileLoadInfo info) {
                if(info.isLockFile()) return;
                String currentVideoName = FileUtils.getFileName(getCurrentVideoPath());
                String downloadedVideoName = FileUtils.getFileName(info.localPath);
                // Progress reaches the dialog only for a download the user started on the file now
                // showing. It goes through messageHandler, so the dialog is touched on the
                // handler's thread and not the downloader's.
                if (mIsManualDownload&&downloadedVideoName.equals(currentVideoName)) {
                    Message message = Message.obtain();
                    message.what = MSG_DOWNLOAD_PROGRESS_UPDATE;
                    message.arg1 = info.getProgress();
                    messageHandler.sendMessage(message);
                }
            }
            
            @Override
            public void onCanceled(FileLoadInfo info) {
                if(info.isLockFile()) return;
                // Only a user-started download reacts here. restorePlay undoes the pause from
                // download(). The flag is cleared before the dismiss message is queued, and the
                // toast names the cancelled file.
                if (mIsManualDownload) {
                    restorePlay();
                	mIsManualDownload = false;
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_CANCEL_DISMISS_DIALOG);
                    VToast.makeShort(MessageFormat.format(mContext.getString(R.string.download_msg_cancel_down_success), FileUtils.getFileName(info.localPath)));
                }
            }

            @Override
            public void onStart(FileLoadInfo info) {
                VLog.v(TAG, "mFileDownloadListener FileLoadInfo remotePath:" + info.remotePath);
            }

            @Override
            public void onFinish(FileLoadInfo info) {
                // The statistic and the resource-change notice fire for every non-lock file that
                // finishes, auto downloads included. Only a finish whose name matches the current
                // video switches playback to the local copy.
                if(info.isLockFile()) return;
                AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_DOWNLOAD));
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
                String currentVideoName = FileUtils.getFileName(getCurrentVideoPath());
                String downloadedVideoName = FileUtils.getFileName(info.localPath);
                if (downloadedVideoName.equals(currentVideoName)) {
                    if (mIsManualDownload) {
                        mIsManualDownload = false;
                        messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH_DISMISS_DIALOG);
                    }
                    // The copy is keyed by the playlist position at finish time. playPreviousFile
                    // and playNextFile look it up later to play the local file rather than the
                    // stream.
                    getDownloadedMap().put(getCurPos(), info.localPath);
                    videoPath = info.localPath;
                    VLog.d(TAG,"下载完毕，videoPath = " + videoPath);
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
                }
            }
            
            @Override
            public void onDownError(FileLoadInfo info) {
                if(info.isLockFile()) return;
                if (mIsManualDownload) {
                    restorePlay();
                	mIsManualDownload = false;
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_CANCEL_DISMISS_DIALOG);
                    VToast.makeShort(MessageFormat.format(mContext.getString(R.string.download_msg_fiel_down_error), FileUtils.getFileName(info.localPath)));
                }
            }
        };
        mDownloadMgr.registerListener(mFileDownloadListener);
	}

    private void initVideo(){
        if (videoPath == null) return;
        String realPath = videoPath.replace("file://","");
        if (mVideo == null || !realPath.equals(mVideo.localUrl)) {
            mVideo = videoPlayBackMiniOneAndS601(realPath);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void exposureAction() {
        mIsExposure = true;
        String path = videoPath.replace("file://","");
        initVideo();
        if (mVideoDuration > 20 * 1000) {
            long duration = VideoOperateService.getVideoDuration(getCurrentVideoPath());
            Intent intent = new Intent(activity, VideoFilterActivity.class);
            intent.putExtra("key_src_video_path", path);
            intent.putExtra("key_video_duration", duration);
            intent.putExtra("key_is_share_exposure", true);
            activity.startActivity(intent);
            mIsExposure = false;
            return;
        }
        // An attached image linked to this video is used only if it finished downloading.
        // Otherwise the first still is taken from the video instead.
        mAttachImage = AppLib.getInstance().localResMgr.imageDao.queryByAttachVideoPath(path, true);
        if (mAttachImage != null && !mAttachImage.isDownFinish) {
            mAttachImage = null;
        }

        // The stills are made one at a time: image 1 (either a copy of the attached photo or a
        // frame at 5.0), then image 2 at 2.0, then image 3 at 8.0. A REPORT_IMGn_UPDATE message
        // goes out after each one. startEditPage opens while this is still running, so those
        // messages are what tell the edit page that a file now exists.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            String videoResolution = null;
            @Override
            protected Integer doInBackground(Object[] params) {
                // result stays 0 if mVideo is null. Otherwise it ends up as the return value of
                // the last extractImgFromVideo call. Any exception is logged, and the remaining
                // steps are skipped.
                int result = 0;
                try {
                    if (mVideo == null) return result;
                    videoResolution = VideoOperateService.getVideoResolution(mVideo.localUrl
                            ,"1920x1080");
                    if (mAttachImage != null) {
                        // The GPS data is read from the source photo and written into the copy at
                        // TRAFFIC_IMAGE_PATH1, so the copy keeps the location.
                        JpegGpsInfo gpsInfo = MapUtils.readGpsByJpegFile(mAttachImage.localUrl);
                        FileUtils.copyFile(mAttachImage.localUrl,ReportEditActivity.TRAFFIC_IMAGE_PATH1);
                        MapUtils.writeGpsInfoToJpeg(VApplication.getContext(),ReportEditActivity.TRAFFIC_IMAGE_PATH1, gpsInfo);
                    } else {
                        result = VideoOperateService.extractImgFromVideo(mVideo.localUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH1
                                ,videoResolution, 5.0f);
                    }
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG1_UPDATE, null);
                    result = VideoOperateService.extractImgFromVideo(mVideo.localUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH2
                            ,videoResolution, 2.0f);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG2_UPDATE, null);
                    result = VideoOperateService.extractImgFromVideo(mVideo.localUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH3
                            ,videoResolution, 8.0f);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG3_UPDATE, null);
                } catch (Exception mediaError) {
                    VLog.e(TAG, mediaError);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                super.onPostExecute(aVoid);
            }
        });
        startEditPage();
    }

    /**
     * Does nothing when mVideo is null. Otherwise it passes the video path, its recorded duration,
     * the resolution (defaulting to "1920x1080") and the three fixed image paths that
     * exposureAction writes.
     */
    private void startEditPage() {
        if (mVideo != null) {
            String resolution = VideoOperateService.getVideoResolution(mVideo.localUrl,"1920x1080");
            Intent intent = new Intent(activity, ReportEditActivity.class);
            intent.putExtra("extra_src_video_path", mVideo.localUrl);
            intent.putExtra("extra_video_duration", mVideo.duration);
            intent.putExtra("extra_video_resolution", resolution);
            intent.putExtra("extra_src_image_path1", ReportEditActivity.TRAFFIC_IMAGE_PATH1);
            intent.putExtra("extra_src_image_path2", ReportEditActivity.TRAFFIC_IMAGE_PATH2);
            intent.putExtra("extra_src_image_path3", ReportEditActivity.TRAFFIC_IMAGE_PATH3);
            mIsExposure = false;
            activity.startActivity(intent);
        }
    }

    /**
     * Hides the previous and next buttons when the playlist has 0 or 1 entries. If the starting
     * video is already downloaded, it is put in the map at its position. It also starts the rate
     * timer, which only stop() or destroy() cancels.
     */
    private void initData(){
    	mDownloadMgr=AppLib.getInstance().localResMgr.downMgr;
    	if(getActivity().getVideoNum()<=1){
    		mBtnLastFile.setVisibility(View.GONE);
            mBtnNextFile.setVisibility(View.GONE);
    	}
        String path = getCurrentVideoPath();
        int pos = getCurPos();
        if (isVideoDownloaded(path)) {
            getDownloadedMap().put(pos, path);
        }
        calculateRate();
	}

    public boolean isManualDownloading(){
        return mIsManualDownload;
    }

    /**
     * Pairs with resume(). The flag makes the next resume() restart both timers, with the time
     * timer continuing from mCurrentPlaybackTime.
     */
    public void stop() {
        stopCalculateRate();
        stopCalculateTime();
        mIsStopCalculate = true;
    }

    public void resume(){
        if (mIsStopCalculate) {
            mIsStopCalculate = false;
            calculateRate();
            calculateTime(mCurrentPlaybackTime);
        }
    }
	
	/**
	 * The progress dialog opens first. The playing path is then turned into a local or playlist
	 * path, and a single file marked isCheck is queued. It is marked as an associated file when
	 * the device supports a second camera.
	 */
	private void download(){
        // 主要功能事件
        if (!mIsSpecialCam) {
            AppLib.getInstance().statisticMgr
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EVENT_DOWNLOAD));
        }
        showDownloadVideoDialog();
        String realVideoPath = getRealVideoPath(videoPath);
        if (StringUtils.isEmpty(realVideoPath)) {
            VLog.v(TAG,"download, real video path is empty");
            return;
        }

        VBaseFile file = videoPlayBackMiniOneAndS601(realVideoPath);
        if (file != null) {
            List<VBaseFile> files = new ArrayList<>(1);
            file.isCheck = true;
            file.isAssociateFile = VerConstant.isSupportPostCam(mDevice);
            files.add(file);
            // The flag is set before the download is queued, so the first progress or finish
            // callback is already treated as user-started and reaches the dialog.
            mIsManualDownload = true;
            mDownloadMgr.download(files);
            VLog.v(TAG, "download, origin path = " + videoPath + ", VVideoPath = " + file.localUrl);

            // If the player is already paused, ended, stopped or at playback end, it is left
            // alone. Otherwise it is paused and the video cover is shown, and restorePlay reverses
            // this when the download is cancelled or fails.
            if (mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE
                    || mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END
                    || mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_STOP
                    || mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYBACK_END) {
                VLog.v(TAG,"media player already pause");
                return;
            }
            mediaPlayerLib.pause();
            getActivity().showVideoCover(true, null,null,0, 0);
            if (mPlayerWaitView != null) {
                mPlayerWaitView.setVisibility(View.GONE);
            }
        }
    }
	
	/**
	 * Asks for confirmation first. Devices whose params report isNonsupportUrgentEventLoop delete
	 * through the download manager, which counts as success straight away. Others use localResMgr,
	 * which reports whether the delete worked.
	 */
	private void delete(){
        final String path = getCurrentVideoPath();
        SimpleDialog simpleDialog = new SimpleDialog(activity);
        simpleDialog.isBackCancel = true; // 点return键可返回
        simpleDialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                boolean isDeleted = false;
                if (mDevice != null && mDevice.params.isNonsupportUrgentEventLoop()) {
                    ArrayList<VBaseFile> list = new ArrayList<>();
                    list.add(videoPlayBackMiniOneAndS601(path));
                    mDownloadMgr.delete(list);
                    isDeleted = true;
                } else {
                    isDeleted = AppLib.getInstance().localResMgr.delteVideoFileByPath(path);
                }

                // On success the activity finishes, since the file it was showing is gone. On
                // failure the user only gets a toast.
                if (isDeleted) {
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
                    VToast.makeShort(R.string.album_msg_all_file_deleted);
                    activity.finish();
                } else {
                    VToast.makeShort(R.string.comm_file_del_failed);
                }
            }
        });
        simpleDialog.show();
	}
	
	/**
	 * Starts an internet connection task before anything else. Community or Youmera builds open
	 * VideoFilterActivity with the local path. Other builds hand the original file URI, still with
	 * its scheme, to the system share sheet.
	 */
	private void share() {
        // 主要功能事件(分享页)
        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);

        initVideo();
        if (videoPath == null) {
            VLog.e(TAG, "videoPath == null");
            return;
        }
        AppLib.getInstance().statisticMgr
                .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_GO_SHARE));

        AppLib.getInstance().statisticMgr
                .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_SHARE));

        String path = videoPath.replace("file://","");
        long duration = VideoOperateService.getVideoDuration(path);
        // isHasLoclSportData returns an index-like value, so any result of 0 or more, including 0,
        // turns on the watermark option.
        boolean isSupportWater = SportHandHelper.isHasLoclSportData(path) >= 0;
        if (GlobalConfig.isSupportBeltetixCommunity() || GlobalConfig.appMode == GlobalConfig.APP_MODE.Youmera) {
            Intent intent = new Intent(activity, VideoFilterActivity.class);
            intent.putExtra("key_src_video_path", path);
            intent.putExtra("key_video_duration", duration);
            intent.putExtra("key_is_share_video", true);
            intent.putExtra("key_is_support_water", isSupportWater);
            activity.startActivity(intent);
            VLog.v(TAG, "isSupportWater = " + isSupportWater + ", path = " + path);
        } else {
            ShareUtils.getInstance().showShare(activity, false, "", Uri.parse(videoPath), mVideoDuration, ShareUtils.SHARE_TYPE_VIDEO);
        }
	}
	
	@Override
	@SuppressLint("StaticFieldLeak")
	public void snapshot(){
	    if(isSnapshot){
	        return;
        }
        isSnapshot=true;
        if (!CommonUtil.sdCardIsAvailable()) {
            VToast.makeLong(R.string.no_sdcard_des);
            isSnapshot=false;
            return;
        }

        if (mediaPlayerLib != null && mediaPlayerLib.getCurTime() < 200) {
            isSnapshot=false;
            return;
        }

        // 主要功能事件
        AppLib.getInstance().fcMgr.updateData("appPicture");
        // The overlay fades from alpha 0.5 to 0 over 750 ms and is hidden again when the animation
        // ends.
        playerFrameLayout.surfaceSnapshotView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 0f);
        animation.setDuration(750);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        playerFrameLayout.surfaceSnapshotView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playerFrameLayout.surfaceSnapshotView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The position is captured on the UI thread before the task starts, so the frame matches
        // the moment of the tap rather than when the worker gets to it.
        final long time = mediaPlayerLib.getCurTime();
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            String savePath = "";
            long endTime;
            long totalTime;
            boolean isAssociate = false;
            @Override
            protected void onCancelled(Integer integer) {
                super.onCancelled(integer);
                isSnapshot = false;
            }

            @Override
            protected Integer doInBackground(Object[] params) {
                // onPreExecute runs on the UI thread before this, so savePath already holds the
                // final name. The temp file reuses that name inside the temp folder.
                String tempName = FilePathUtils.getTemp()+FileUtils.getFileName(savePath);
                boolean rst=mediaPlayerLib.snapshot(tempName, time);
                VLog.v(TAG, "拍照存放到临时中转文件夹，snapshot:rst=" + rst+","+tempName);
                if(!rst){
                    try {
                        // 重置latch状态
                        screenshotLatch = new CountDownLatch(1);
                        activity.runOnUi(()->{
                            screenshot(mediaPlayerLib.mSurfaceView);
                        });
                        // 等待是否截图完成
                        screenshotLatch.await();
                        // -1 makes onPostExecute show the failure toast. A successful copy is
                        // written to the temp name by saveBitmap.
                        if(!isScreenshotSuccess){
                            return -1;
                        }
                        saveBitmap(screenshotBitmap, tempName);
                    } catch (InterruptedException e) {
                        VLog.e(TAG, e.toString());
                    }
                }
                // The returned URI is only logged. Success is decided afterwards by
                // saveCaptureFile, which checks that savePath exists.
                Uri finalUri = FileCompatUtils.copyToDCIMSpecified(tempName, savePath);
                if(finalUri != null) {
                    String fileUriStr = finalUri.toString();
                    VLog.d(TAG,"截图复制完毕，uriStr = " + fileUriStr);
                }
                return saveCaptureFile(savePath);
            }
            @Override
            protected void onPreExecute() {
                // The name is the trunk path, then an optional camera prefix, then a 14-digit
                // yyyyMMddHHmmss stamp, then ".jpg". The "B_" or "A_" prefix is added only for
                // paired-camera videos: "B_" when isRearCamFile matches, otherwise "A_".
                String realVideoPath = getRealVideoPath(videoPath);
                if (!StringUtils.isEmpty(realVideoPath)) {
                    VBaseFile vBaseFile = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(realVideoPath);
                    // A video counts as paired when it has no database record but is a playback on
                    // a device with a second camera, or when its record is flagged
                    // isAssociateFile. A tag file name also makes it paired.
                    isAssociate = (vBaseFile == null && mIsPlayback && VerConstant.isSupportPostCam(mDevice))
                            || (vBaseFile != null && vBaseFile.isAssociateFile);

                    String videoName = FileUtils.getFileName(realVideoPath);
                    VLog.v(TAG, "snapshot, current video path = " + videoName + ", isAssociateFile = " + isAssociate);
                    boolean parallelCam = isAssociate || VBaseFile.isTagFile(videoName);
                    if (parallelCam) {
                        isAssociate = true;
                        String camFlag = VBaseFile.isRearCamFile(videoName)
                                ? "B_" : "A_";
                        savePath = StorageMgr.getTrunkPath(null, 0) + camFlag
                                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    } else {
                        savePath = StorageMgr.getTrunkPath(null, 0)
                                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    }
                } else {
                    savePath = StorageMgr.getTrunkPath(null, 0)
                            + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                }

                // The end point is one second past the current position, capped at the total. For
                // example, at 9500 ms of 10 000 ms the end would be 10 500, so it is cut to 10
                // 000.
                endTime = mediaPlayerLib.getCurTime() + 1000;
                totalTime = mediaPlayerLib.getTotalTime();
                if (endTime > totalTime) {
                    endTime = totalTime;
                }
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                // 0 means success. Any other value, including -1 from a failed capture or a
                // missing file, shows the failure toast. The thumbnail is shown only while the
                // activity is visible and not finishing.
                if (aVoid != 0) {
                    VToast.makeLong(R.string.snapshot_failed);
                } else {
                    if(GlobalConfig.isBeltetixCustom()) {
                        VToast.makeLong(R.string.player_snapshot_toast);
                    }
                    if(activity.isActivityShow() && !activity.isFinishing()) {
                        ((AbsPlayerActivity) activity).showCaptureThumb(savePath);
                    }
                }
                isSnapshot = false;
            }
        });
	}

    /**
     * These are shared between the snapshot worker and the UI-thread PixelCopy callback. The
     * success flag is written before countDown, and await returns only after countDown, so the
     * worker sees the value the callback set.
     */
    CountDownLatch screenshotLatch = new CountDownLatch(1);
    private boolean isScreenshotSuccess = false;
    Bitmap screenshotBitmap = null;

	/**
	 * Must be called on a thread with a Looper, as it is through runOnUi, because new Handler()
	 * binds the copy callback to the calling thread. The bitmap matches the surface's current
	 * size.
	 */
	public void screenshot(SurfaceView surfaceView){
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        screenshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PixelCopy.request(surfaceView, screenshotBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                if (copyResult == PixelCopy.SUCCESS) {
                    isScreenshotSuccess = true;
                    VLog.i(TAG, "SUCCESS ");
                } else {
                    isScreenshotSuccess = false;
                    VLog.i(TAG, "FAILED");
                }
                // 结果写入后再唤醒等待线程
                screenshotLatch.countDown();
            }
        }, new Handler());
    }

    /*保存bitmap到本地path*/
    public boolean saveBitmap(Bitmap bm, String path) {
        File root = new File(path);
        if (root.exists()) {
            return true;
        }
        try {
            FileOutputStream fos = new FileOutputStream(root);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(root)));
            VLog.i(TAG, "已经保存");
            return true;
        } catch (FileNotFoundException e) {
            VLog.e(TAG,e.toString());
        } catch (IOException e) {
            VLog.e(TAG,e.toString());
        }
        return false;
    }

    /**
     * Returns 0 when the file exists and has been handed to localResMgr.saveDownFile for the
     * current device, and -1 when the file is missing.
     */
    private int saveCaptureFile(String tmp){
        File downFile=new File(tmp);
        VLog.v(TAG, "downedFile.exists()" + downFile.exists());
        if(downFile.exists()){
            AppLib.getInstance().localResMgr.saveDownFile(downFile, false, mDevice);
        }else{
            return -1;
        }
        return 0;
    }

    /**
     * lastVideoPath keeps the outgoing file so autoDownload can cancel its download. The map is
     * checked at the position getCurPos reports after getPreVideoPath. If there is a local copy,
     * only the listener and views are updated with its file URI and playAnotherUri is not called.
     * Otherwise the stream plays and auto-download starts.
     */
    private void playPreviousFile(){
        lastVideoPath = getCurrentVideoPath();
        videoPath = getActivity().getPreVideoPath();
        String path = getDownloadedMap().get(getCurPos());
        if (path != null && !StringUtils.isEmpty(path)) {
            String currentVideoPath = videoPath.replace("file://","");
            VLog.v(TAG, "currentVideoPath = " + currentVideoPath);
            VLog.v(TAG, "downloadedVideoPath = " + path);
            videoPath = "file://" + path;
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnUpdateViewsListener != null) {
                        mOnUpdateViewsListener.onViewsUpdate(videoPath);
                    }
                    changeViewsShow(activity.getResources().getConfiguration().orientation);
                }
            });
        } else {
            playAnotherUri(videoPath);
            changeSwitchButtonVisible();
            autoDownload();
        }
     }

    /**
     * Same flow as playPreviousFile, but it stops early when the activity reports no next path.
     */
    private void playNextFile(){
        lastVideoPath = getCurrentVideoPath();
        videoPath = getActivity().getNextVideoPath();
        if (videoPath == null) return;
        String path = getDownloadedMap().get(getCurPos());
        if (path != null && !StringUtils.isEmpty(path)) {
            String currentVideoPath = videoPath.replace("file://","");
            VLog.v(TAG, "currentVideoPath = " + currentVideoPath + " downloadedVideoPath = " + path);
            videoPath = "file://" + path;
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnUpdateViewsListener != null) {
                        mOnUpdateViewsListener.onViewsUpdate(videoPath);
                    }
                    changeViewsShow(activity.getResources().getConfiguration().orientation);
                }
            });
        } else {
            playAnotherUri(videoPath);
            changeSwitchButtonVisible();
            autoDownload();
        }
    }
    
    private String lastVideoPath;
    /**
     * Never runs for devices with devApiType 1. It runs only when auto-download is on and the
     * current position has no finished copy. It then cancels the previous file's download, if that
     * was a different file name, and queues the current file when that file is not on disk and has
     * a record.
     */
    private void autoDownload() {
        if(mDevice!=null&&mDevice.devApiType==1){
            return;
        }
        if (isAutoDown()) {
            if(getDownloadedMap().get(getCurPos())==null){
                // 取消上一个文件的下载
                if (lastVideoPath != null && !StringUtils.isEmpty(lastVideoPath)
                        && !FileUtils.getFileName(videoPath).equals(FileUtils.getFileName(lastVideoPath))
                        && !StringUtils.isEmpty(getRealVideoPath(lastVideoPath))) {
                    VBaseFile vBaseFile = videoPlayBackMiniOneAndS601(lastVideoPath);
                    if (vBaseFile != null) {
                        List<VBaseFile> fList = new ArrayList<>(1);
                        vBaseFile.isCheck = true;
                        fList.add(vBaseFile);
                        mDownloadMgr.canel(fList);
                        VLog.v(TAG, "cancel, last origin path = " + lastVideoPath + ", VVideoPath = " + vBaseFile.localUrl);
                    }
                }
                String curVideoPath = getCurrentVideoPath();
                // 自动下载当前文件
                VBaseFile vBaseFile = videoPlayBackMiniOneAndS601(curVideoPath);
                // The existence check is on the current path, so a stream URL always counts as not
                // present and gets queued, as long as a file record was found.
                if (!FileUtils.isFileExist(curVideoPath) && vBaseFile != null) {
                    List<VBaseFile> fList2 = new ArrayList<>(1);
                    vBaseFile.isCheck = true;
                    fList2.add(vBaseFile);
                    mDownloadMgr.download(fList2);
                    VLog.v(TAG, "autoDown, origin path = " + curVideoPath + ", VVideoPath = " + vBaseFile.localUrl);
                }
            }
        }
    }

    /**
     * Runs on the thread pool because it calls device and download managers. The auto flags are
     * restored only when isAutoDown still allows it, but the other resource downloads are restored
     * for any device.
     */
    private void restoreAutoDown() {
        VThreadPool.start(new VRunnable("restoreAutoDown_thread") {
            @Override
            public void vrun() {
                if(mDevice!=null){
                    if(isAutoDown()){
                        updateAutoDown(true);
                    }
                    restoreOtherResourceDownloading();
                }
            }
        });
    }

    /**
     * Called from setDevice's background task. When auto-download is on, it clears the flags on
     * every device and cancels one VVideo built from each playlist file name. The return value
     * reports whether the other downloads were actually stopped.
     */
    private boolean stopAutoDown(){
        if(mDevice!=null){
            if (isAutoDown()) {
                updateAutoDown(false);
                String[] files = getActivity().getVideoPaths();
                List<VBaseFile> validfList = new ArrayList<>(files.length);
                for(String file:files){
                    VBaseFile vBaseFile=new VVideo(FileUtils.getFileName(file), mDevice);
                    vBaseFile.isCheck=true;
                    validfList.add(vBaseFile);
                }
                mDownloadMgr.canel(validfList);
            }
            return stopOtherResourceDownloading(true);
        }
        return false;
    }

    /**
     * Applies to every device known to devMgr. When recovery is true, the settings copy the
     * config's Wi-Fi options, and when it is false, both are cleared. For example, with recovery
     * true, video true and image false, isAutoDown ends up as canAutoDownVideo() ||
     * canAutoDownImage(). A device that is its own association parent passes the same values to
     * associationdevList.get(0).
     */
    private void updateAutoDown( boolean recovery) {
        DeviceService deviceService = AppLib.getInstance().devMgr;
        if (deviceService.getDevs() != null && deviceService.getDevs().size() > 0) {
            for (Device device : deviceService.getDevs()) {
                device.isAutoDownVideo = recovery ? (AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi) : false;
                device.isAutoDownImage = recovery ? (AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi) : false;
                device.isAutoDown = device.canAutoDownVideo() || device.canAutoDownImage() ? true : false;
                if (device.isAssociaParentSelf()) {
                    Device assDev = device.associationdevList.get(0);
                    assDev.isAutoDownVideo = recovery ? (AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi) : false;
                    assDev.isAutoDownImage = recovery ? (AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi) : false;
                    assDev.isAutoDown = assDev.canAutoDownVideo() || assDev.canAutoDownImage() ? true : false;
                }

            }
        }
    }

    /**
     * Needs a connected device, and returns false otherwise. It turns super download on from a
     * worker thread and, when asked, stops thumbnail downloads on the connected device and on its
     * hardware-paired camera. The paired camera is mDevice when the current device is the post
     * camera, and the slave device otherwise. It then stops the whole download manager.
     */
    private boolean stopOtherResourceDownloading(boolean needStopThumb) {
        if(mDevice!=null&&mDevice.getCurConnectDev()!=null){
            VThreadPool.start(new SuperDownloadRunnable("super_download", mDevice, true));
            if(needStopThumb){
                PlaybackMgr playbackMgr =AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurConnectDev());
                if (playbackMgr != null) {
                    playbackMgr.stopDownloadThumbTask();
                }
                if(mDevice.isAssociateByHard()){
                    PlaybackMgr devplaybackMgr=mDevice.getCurOprDev().isPostCamDev()?AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice):AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                    if (devplaybackMgr != null) {
                        devplaybackMgr.stopDownloadThumbTask();
                    }
                }
            }
            AppLib.getInstance().localResMgr.downMgr.stop(null);
            return true;
        }
        return false;
    }
    /**
     * The reverse of stopOtherResourceDownloading, keyed on the current operating device. It turns
     * super download off, removes the stop listener, and, when auto-download is allowed, resumes
     * lock-video downloading on this device and its paired camera, or restarts the whole download
     * manager when the device is not hardware-paired. Thumbnail tasks restart either way.
     */
    private void restoreOtherResourceDownloading() {
        if(mDevice!=null&&mDevice.getCurOprDev()!=null) {
            VThreadPool.start(new SuperDownloadRunnable("super_download", mDevice, false));
            DeviceDownloadMgr deviceDownLoadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());
            if (deviceDownLoadMgr != null) {
                deviceDownLoadMgr.cancelDownLoadStopLitener();
            }
            if(mDevice.getCurOprDev().canAutoDown()&&deviceDownLoadMgr!=null){
                deviceDownLoadMgr.onStopDownLoadingLockVideo();
                if(mDevice.isAssociateByHard()){
                    DeviceDownloadMgr slaveSdevDeivceDownLoadMgr=null;
                    if(mDevice.getCurOprDev().isPostCamDev()){
                        slaveSdevDeivceDownLoadMgr=AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                    }else{
                        slaveSdevDeivceDownLoadMgr=AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                    }

                    if(slaveSdevDeivceDownLoadMgr!=null){
                        slaveSdevDeivceDownLoadMgr.onStopDownLoadingLockVideo();
                    }
                }else{
                    VLog.i(TAG,"deviceDownloadMgr==null restart all");
                    try {
                        AppLib.getInstance().localResMgr.downMgr.start(null);
                    }catch (Exception e){
                        VLog.e(TAG,e);
                    }
                }
            }

            PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurOprDev());
            if (playbackMgr != null) {
                playbackMgr.startDownloadThumbTask(mDevice.getCurOprDev());
            }
            if(mDevice.isAssociateByHard()){
                PlaybackMgr devplaybackMgr=mDevice.getCurOprDev().isPostCamDev()?AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice):AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                if (devplaybackMgr != null) {
                    Device oprDev=mDevice.getCurOprDev().isPostCamDev()?mDevice:mDevice.getSlaveDev();
                    devplaybackMgr.startDownloadThumbTask(oprDev);
                }
            }
        }
    }

    /**
     * The cast throws if the host is not a LocalPlayerActivity.
     */
    private LocalPlayerActivity getActivity(){
        return (LocalPlayerActivity) activity;
    }

    @Override
    protected void handleMessageExt(Message msg) {
        switch (msg.what) {
            case 260:
                messageHandler.sendEmptyMessage(MSG_VIDEO_PROGRESS_UPDATE);
                break;
            case 265:
                messageHandler.removeMessages(MSG_VIDEO_PROGRESS_UPDATE);
                progressSeekBar.setProgress(0);
                setTimeText(playTimeText, 0, 0);
                mIsCalculatingTime = false;
                stopCalculateTime();
                show();
                break;
            case MSG_VIDEO_PROGRESS_UPDATE:
                messageHandler.removeMessages(MSG_VIDEO_PROGRESS_UPDATE);
                // Removing before re-queueing keeps at most one progress message pending, so
                // repeated 260 messages do not stack up loops.
                messageHandler.sendEmptyMessageDelayed(MSG_VIDEO_PROGRESS_UPDATE, 1000);
                break;
            //更新信息
            case 2:
            	setTimeText(playTimeText, msg.arg1, msg.arg2);
		        break;
            case MSG_DOWNLOAD_FINISH:
                messageHandler.removeMessages(MSG_DOWNLOAD_FINISH);
                if(mOnUpdateViewsListener!=null){
                    mOnUpdateViewsListener.onViewsUpdate(videoPath);
                }
                changeViewsShow(activity.getResources().getConfiguration().orientation);
                break;
            case MSG_DOWNLOAD_PROGRESS_UPDATE:
                messageHandler.removeMessages(MSG_DOWNLOAD_PROGRESS_UPDATE);
                updateDownloadVideoDialog(msg.arg1);
                break;
            case MSG_DOWNLOAD_FINISH_DISMISS_DIALOG:
                messageHandler.removeMessages(MSG_DOWNLOAD_FINISH_DISMISS_DIALOG);
                finishDownload();
                break;
            case MSG_DOWNLOAD_CANCEL_DISMISS_DIALOG:
                messageHandler.removeMessages(MSG_DOWNLOAD_CANCEL_DISMISS_DIALOG);
                dismissDialog();
                break;
		}
    }

    @Override
    protected void scheduleRefresh(boolean forceHide) {
        super.scheduleRefresh(forceHide);
        if (isSeeking) {
            return;
        }
        mVideoDuration = mediaPlayerLib.getTotalTime();
        updateTotalTime(mVideoDuration);
        if(mediaPlayerLib.getTotalTime() != progressSeekBar.getMax()) {
            progressSeekBar.setMax((int) mVideoDuration);
        }
        long curPlayTime = mediaPlayerLib.getCurTime();
        curPlayTime = (curPlayTime > mVideoDuration ? mVideoDuration : curPlayTime);
        updateCurTime(curPlayTime);
        progressSeekBar.setProgress((int) curPlayTime);
    }
    
	/**
	 * 更新总文件时间
	 */
	private void updateTotalTime(long totalTime) {
	    setTimeText(mTvTotalTime, totalTime, 1);
	}
    
	/**
	 * 更新当前播放到的文件时间
	 */
    private void updateCurTime(long curPlayTime) {
        setTimeText(playTimeText, curPlayTime, 1);
    }

    /**
     * The buttons are kept square, with the larger landscape sizes in landscape. changeSize skips
     * any view that is null, such as a surface pause button that was never set.
     */
    private void changeMediaCtrlButtonSize(int orientation) {
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        changeSize(mBtnPause, isPortrait ? PORTRAIT_PAUSE_SIZE : LANDSCAPE_PAUSE_SIZE);
        changeSize(mBtnLastFile, isPortrait ? PORTRAIT_CHANGE_FILE_SIZE : LANDSCAPE_CHANGE_FILE_SIZE);
        changeSize(mBtnNextFile, isPortrait ? PORTRAIT_CHANGE_FILE_SIZE : LANDSCAPE_CHANGE_FILE_SIZE);
        changeSize(mSurfacePauseBtn, isPortrait ? PORTRAIT_PAUSE_SIZE : LANDSCAPE_PAUSE_SIZE);
    }

    private void changeSize(View view, int size) {
        if (view != null) {
            ViewGroup.LayoutParams vp = view.getLayoutParams();
            if(vp != null) {
                vp.width = size;
                vp.height = size;
                view.setLayoutParams(vp);
            }
        }
    }

    /**
     * Portrait hides the title bar and the landscape button row and shows the switch-to-landscape
     * button, and landscape does the opposite. If the player reports a total of 0 or less, the
     * duration from the last refresh is shown instead.
     */
    private void changeViewsShow(int orientation){
        mTitleBarLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        mLandscapeButtonLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        mBtnSwitchLandscape.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
        VLog.v(TAG, "changeViewsShow orientation = " + orientation
                + ", mpLib.getTotalTime() = " + mediaPlayerLib.getTotalTime()
                + ", mVideoDuration = " + mVideoDuration);
        long totalTime = mediaPlayerLib.getTotalTime()>0?mediaPlayerLib.getTotalTime():mVideoDuration;
        setTimeText(mTvTotalTime, totalTime, 0);
        long playTime = mediaPlayerLib.getCurTime();
        setTimeText(playTimeText, playTime, 0);
        changeMediaCtrlButtonSize(orientation);
        changeSwitchButtonVisible();
    }

    /**
     * Hides the button that would step past either end of the list. For example, position 0 of 3
     * hides previous, and position 2 of 3 hides next. With a single video, both are hidden.
     */
    private void changeSwitchButtonVisible() {
        int index = getCurPos();
        int totalNum = getActivity().getVideoNum();
        mBtnLastFile.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        mBtnNextFile.setVisibility(index == (totalNum - 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * percentage is on the 0–100 scale set by setMax(100) and comes from FileLoadInfo.getProgress.
     */
    private void updateDownloadVideoDialog(int percentage) {
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.setProgress(percentage,MessageFormat.format(mContext.getString(R.string.operate_file_percent), percentage));
        }
    }

    /**
     * Each call builds a new dialog and replaces the reference. The close button and the back key
     * both cancel the download. onKey returns false, so the dialog still handles the key itself.
     */
    private void showDownloadVideoDialog() {
        mProgressDialog = new FileOperateProgressDialog(mContext, true);
        mProgressDialog.setCloseVisible(true);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressTitle(MessageFormat.format(mContext.getString(R.string.operate_file_percent), 0));
        mProgressDialog.setProgressDes(MessageFormat.format(mContext.getString(R.string.dialog_operate_file_des),
                mContext.getString(R.string.dialog_operate_file_download)));
        mProgressDialog.setCloseCallback(new VCallBack() {
            @Override
            public Object callBack(Object obj) {
                cancelDownload();
                return null;
            }
        });
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelDownload();
                }
                return false;
            }
        });
        mProgressDialog.show();
    }

    /**
     * Shows the finished text and lets the dialog close itself after its timeout. The reference is
     * cleared so later progress messages are ignored.
     */
    private void finishDownload() {
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.changeViewsWhenFinish(mContext.getString(R.string.dialog_download_finish_des));
            mProgressDialog.dismissTimeOut();
            mProgressDialog = null;
        }
    }

    /**
     * Playback is restored before the path check, so the player comes back even when the path
     * cannot be resolved. The cancel goes through the same file lookup that download() used.
     */
    private void cancelDownload() {
        restorePlay();
        String realVideoPath = getRealVideoPath(videoPath);
        if (StringUtils.isEmpty(realVideoPath)) {
            VLog.v(TAG,"cancel download, real video path is empty");
            return;
        }
        VBaseFile file = videoPlayBackMiniOneAndS601(realVideoPath);
        if (file != null) {
            List<VBaseFile> toDownloadFiles = new ArrayList<VBaseFile>(1);
            file.isCheck = true;
            toDownloadFiles.add(file);
            mDownloadMgr.canel(toDownloadFiles);
        }
    }

    /**
     * Returns false for one model name regardless of settings. Otherwise auto-download follows the
     * video-on-Wi-Fi setting, except for special cameras.
     */
    private boolean isAutoDown() {
        if(mDevice!=null ){
            if( "BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(mDevice))){
                return false;
            }
        }
        return AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi&&!mIsSpecialCam;
    }

    /**
     * A running player is stopped first. The new source is loaded only when the app is not in the
     * background, with type 1 for http URLs and 2 for anything else. The activity, the listener
     * and videoPath are updated either way.
     */
    private void playAnotherUri(String path) {
        // 关闭当前视频
        VLog.v(TAG, "play another url." + AppLib.getInstance().phoneMgr.statusMgr.isBgRunning());
        if (mediaPlayerLib.isPlaying()) {
            mediaPlayerLib.stop();
        }
        try {
            if(!AppLib.getInstance().phoneMgr.statusMgr.isBgRunning()) {
                mediaPlayerLib.setMediaPath(path,path.startsWith("http")? 1 : 2);
            }
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
        if (activity instanceof LocalPlayerActivity) {
            getActivity().setStrVideoPath(path);
        }
        if (mOnPlayFileChangedListener != null) {
            mOnPlayFileChangedListener.onPlayFileChanged(path);
        }
        this.videoPath = path;
    }

    /**
     * Posted to the UI handler because download callbacks can arrive off the UI thread. playPause
     * is the base toggle, so this resumes a player that download() paused and removes the cover.
     */
    private void restorePlay() {
        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
            @Override
            public void run() {
                playPause();
                getActivity().showVideoCover(false, null,null,0, 0);
            }
        });
    }

    /**
     * An edited file with a 13-character timestamp is read as a number and shown as "yyyy/MM/dd"
     * plus "HH:mm:ss". Otherwise the time comes from the file name, using the edited-time or
     * create-time rule, and the title uses the part before the first "_". For example, "abc_def"
     * uses "abc". An empty name or a name that cannot be parsed gives "".
     */
    public String getRecordTime(String fileName) {
        if (StringUtils.isEmpty(fileName)) return "";
        String sportOrEditedTime = SportUtils.getEditedFileTimestamp(fileName);
        String recordFileName = "";
        String recordFileTime = "";
        if (sportOrEditedTime != null && sportOrEditedTime.length() == 13) {
            VLog.v(TAG, "isEdited, time = " + sportOrEditedTime);
            long nowDate = Long.valueOf(sportOrEditedTime);
            String sform = "yyyy/MM/dd";
            String str = TimeUtils.format(nowDate, sform, true);
            recordFileName = SportUtils.getStringTimeSlot("HH:mm:ss", nowDate);
            return str + " " + recordFileName;
        } else {
            recordFileName = SportUtils.getVideoNameNoExByPath(fileName);
            if (!StringUtils.isEmpty(recordFileName)) {
                long begreatTime = 0;
                //事件视频跟定时视频创建时间在文件名获取
                boolean isSportShareVideo = SportUtils.isEditedFile(fileName);
                if (isSportShareVideo) {
                    begreatTime = SportUtils.getVideoEditedTimeByName(recordFileName);
                } else {
                    begreatTime = SportUtils.getVideoCreateTimeByName(recordFileName, !mIsSpecialCam);
                }
                String[] name = recordFileName.split("_");
                if(name.length>0)
                    recordFileTime = SportUtils.getFileTitle(name[0], begreatTime);
                return recordFileTime;
            }
        }
        return "";
    }

    private String getCurrentVideoPath() {
        return getActivity().getCurrentVideoPath();
    }

    /**
     * Null or empty input gives "". Local paths only lose the file scheme. For stream URLs, the
     * playlist is searched for the first entry the router pairs with that file name, and "" is
     * returned when there is none.
     */
    private String getRealVideoPath(String originPath) {
        if (originPath == null || StringUtils.isEmpty(originPath)) return "";
        String currentVideoPath = originPath.replace("file://","");
        if (currentVideoPath.startsWith("http")) {
            String[] paths = getActivity().getVideoPaths();
            if (paths == null || paths.length <= 0) {
                return "";
            }
            String originVideoName = FileUtils.getFileName(currentVideoPath);
            for(String p : paths) {
                String pName = FileUtils.getFileName(p);
                boolean ret =  DeviceRouterMgr.getInstance().router.isReturnPath(pName, originVideoName, getActivity().playbackVideos);
                if (ret) {
                    return p;
                }
            }
            return "";
        } else {
            return currentVideoPath;
        }
    }

    private int getCurPos() {
        return getActivity().getCurPos();
    }
    
    /**
     * 视频下载成功后，记录下载的路径，关闭后清空
     */
    private SparseArray<String> mDownloadedVideoMap = new SparseArray<String>();

    /**
     * Rebuilt lazily because destroy sets the field to null. It maps a playlist position to the
     * local path of a finished download.
     */
    private SparseArray<String> getDownloadedMap() {
        if (mDownloadedVideoMap == null) {
            mDownloadedVideoMap = new SparseArray<String>();
        }
        return mDownloadedVideoMap;
    }
    
    private DownloadMgr mDownloadMgr;
    private FileDownloadListener mFileDownloadListener;
    private boolean mIsManualDownload; //是否点击的下载
    private ImageView mBtnDownload;
    private ImageView mBtnSr;
    private ImageView mBtnShare;
    private ImageView mBtnMore;
    private ViewGroup mLandscapeButtonLayout;
    private ViewGroup mTitleBarLayout;
    private TextView mTvTransportRate;

    private ImageView mBtnSwitchLandscape;
    private ViewGroup mProgressLayout;
    /**
     * The previous TrafficStats total of received bytes and its wall-clock time. RateTimerTask
     * takes the difference from these on each tick. A byte count of 0 means no earlier sample
     * exists yet.
     */
    private long mLastRate;
    private long mLastTime;
    private FileOperateProgressDialog mProgressDialog;
    private View mSurfacePauseBtn;
    private ViewGroup mOsdLayout;

    public void setSportHandlerMgr(SportHandlerMgr handlerMgr) {
        sportHandlerMgr = handlerMgr;
    }

    @Override
    public void showPre() {
        super.showPre();
    }

    @Override
    public void setLandspaceOrVertical(boolean isLandscape) {
        super.setLandspaceOrVertical(isLandscape);
        if (isAddSportOverlay) {
            exit();
            return;
        }
        hide(true);
        changeViewsShow(isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.enableAutoGrivate(true, isLandscape);
            }
        },500);
    }

    /**
     * Only shows a confirm dialog with the sr_adding_text_tip text. Its confirm button just
     * dismisses it, and back also closes it.
     */
    private void exit() {
        InfoSimpleDlg dialog = DialogUitls.createConfirmDlg(activity, activity.getString(R.string.sr_adding_text_tip));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.isBackCancel=true;
        dialog.show();
    }
	
	/**
	 * Returns true only for a local path when both the Chinese-build check and the account-service
	 * check pass, and the file name contains none of the four prefixes. For example,
	 * "f_share_x.mp4" returns false.
	 */
	public boolean isSupportReport(String path) {
		// 国际版、海外版目前不做举报
		if (!path.startsWith("http")
			&& GlobalConfig.isChinese()
			&& GlobalConfig.isSupportAccountService()) {
			path = path.replace("file://","");
			String fileName = FileUtils.getFileName(path);
			VLog.v(TAG,"isSupportReportPath = " + fileName);
			if ((!fileName.contains("f_video_"))
					&& !fileName.contains("f_network_")
					&& !fileName.contains("f_sport_")
					&& !fileName.contains("f_share_")) {
				return true;
			}
			return false;
		}
		return false;
	}

	private void stopCalculateRate() {
		if (mRateTimer != null) {
			mRateTimer.cancel();
            mRateTimer = null;
		}
	}
	
    /**
     * Takes the first sample here, so the first tick can already compute a rate. The task is
     * scheduled with a 500 ms delay and a 2000 ms period.
     */
    private void calculateRate() {
        mLastRate = TrafficStats.getTotalRxBytes();
        mLastTime = System.currentTimeMillis();
		mRateTimer = new VTimer("rate_timer");
		
		mRateTimer.schedule(new RateTimerTask(this), 500, 2000);
    }

    public void setSurfacePauseBtn(View btn) {
        mSurfacePauseBtn = btn;
    }

    /**
     * Static, with a weak reference, so the timer does not keep the controller alive. The work is
     * posted to the UI handler because it reads the player and sets a TextView.
     */
    private static final class CurrentTimeTask extends TimerTask {
        WeakReference controllerRef;
        long recordedTime;
        long lastCurTime;

        CurrentTimeTask(LocalNewMediaController controller, long initTime) {
            controllerRef = new WeakReference(controller);
            recordedTime = initTime;
        }

        @Override
        public void run() {
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    if(controllerRef.get() == null
                            || ((LocalNewMediaController)controllerRef.get()).mediaPlayerLib == null) {
                        return;
                    }
                    long curTime = ((LocalNewMediaController)controllerRef.get()).mediaPlayerLib.getCurTime();
                    String path = ((LocalPlayerActivity)((LocalNewMediaController)controllerRef.get()).activity).getCurrentVideoPath().replace("file://","");
                    // The first tick, or one with a 0 position, only records the baseline. For
                    // isSFile paths, only steps between 0 and 2000 ms are counted, and they are
                    // scaled by 30. For example, a 1000 ms step adds 30 000, and position 2000 is
                    // shown as 60 000. Other files add the raw step.
                    float gap = curTime - lastCurTime;
                    if (lastCurTime != 0 && curTime != 0) {
                        if (PlaybackFileInfo.isSFile(path)) {
                            if (gap < 2000 && gap > 0) {
                                recordedTime += gap * 30;
                                long playTime = curTime * 30;
                                setCurrentTimeText(path, playTime);
                            }
                        } else {
                            recordedTime += gap;
                            setCurrentTimeText(path, curTime);
                        }
                    }
                    // Integer division, so an accumulated 65 432 becomes 65.
                    lastCurTime = curTime;
                    ((LocalNewMediaController)controllerRef.get()).mCurrentPlaybackTime = recordedTime / 1000;
                }
            });
        }

        /**
         * For devApiType 1 devices with a database record, the label shows the file's create time
         * and does not move. Edited files use their stamp: 13 characters are read as a number, and
         * 14 are parsed as yyyyMMddHHmmss. A parse error leaves the label unchanged, and a missing
         * stamp clears it. Other files show the create time from the name plus curTime.
         */
        private void setCurrentTimeText(String path, long curTime) {
            if (((LocalNewMediaController)controllerRef.get()).mDevice != null
                    && ((LocalNewMediaController)controllerRef.get()).mDevice.devApiType == 1) {
                VBaseFile file = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(path);
                if (file != null) {
                    String time = TimeUtils.format(file.createTime, "yyyy-MM-dd HH:mm:ss", true);
                    ((LocalNewMediaController)controllerRef.get()).mTvCurRecordTime.setText(time);
                    return;
                }
            }

            if (SportUtils.isEditedFile(path)) {
                String sportOrEditedTime = SportUtils.getEditedFileTimestamp(path);
                if (sportOrEditedTime != null) {
                    VLog.v(TAG, "isEdited, time = " + sportOrEditedTime);
                    String timeStr = null;
                    if (sportOrEditedTime.length() == 13) {
                        long nowDate = Long.valueOf(sportOrEditedTime);
                        timeStr = TimeUtils.getTimePlayBackSeekBar(nowDate, true);
                    } else if (sportOrEditedTime.length() == 14) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                            Date nowDate = sdf.parse(sportOrEditedTime);
                            timeStr = TimeUtils.getTimePlayBackSeekBar(nowDate.getTime(), !((LocalNewMediaController)controllerRef.get()).mIsSpecialCam);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (timeStr != null) {
                        ((LocalNewMediaController)controllerRef.get()).mTvCurRecordTime.setText(timeStr);
                    }
                } else {
                    ((LocalNewMediaController)controllerRef.get()).mTvCurRecordTime.setText("");
                }
            } else {
                String videoName = SportUtils.getVideoNameNoExByPath(path);
                long begreatTime = SportUtils.getVideoCreateTimeByName(videoName
                        , !((LocalNewMediaController)controllerRef.get()).mIsSpecialCam) + curTime;
                String str = TimeUtils.getTimePlayBackSeekBar(begreatTime, true);
                ((LocalNewMediaController)controllerRef.get()).mTvCurRecordTime.setText(str);
            }
        }
    }

    /**
     * The rate is the byte difference times 1000 divided by the elapsed ms, with 2000 used when
     * the elapsed time is 0 or less. For example, 400 000 bytes over 2000 ms gives 200 000 per
     * second, formatted by showFileSize with "/S" added.
     */
    private static final class RateTimerTask extends TimerTask {
        WeakReference controllerRef;

        RateTimerTask(LocalNewMediaController controller) {
            controllerRef = new WeakReference(controller);
        }

        @Override
        public void run() {
            long current = TrafficStats.getTotalRxBytes();
            long time = System.currentTimeMillis();
            if (((LocalNewMediaController)controllerRef.get()).mLastRate != 0) {
                long time_ = (time - ((LocalNewMediaController)controllerRef.get()).mLastTime);
                ((LocalNewMediaController)controllerRef.get()).mCurrentRate = FileUtils.showFileSize(
                    (current - ((LocalNewMediaController)controllerRef.get()).mLastRate) * 1000 / (time_ > 0 ? time_ : 2000)) + "/S";
            }
            ((LocalNewMediaController)controllerRef.get()).mLastRate = current;
            ((LocalNewMediaController)controllerRef.get()).mLastTime = time;
            // The label is set on the UI handler. The shared rate string is read there, after the
            // reference is checked.
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    if(controllerRef.get() == null) {
                        return;
                    }
                    VLog.v(TAG, "current transport rate = " + ((LocalNewMediaController)controllerRef.get()).mCurrentRate);
                    ((LocalNewMediaController)controllerRef.get()).mTvTransportRate.setText(((LocalNewMediaController)controllerRef.get()).mCurrentRate);
                }
            });
        }
    }

    /**
     * Any running time timer is cancelled first, so only one CurrentTimeTask is ever active. It
     * ticks immediately and then every 1000 ms.
     */
    private void calculateTime(long startTime) {
        stopCalculateTime();
        mCurrentTimeTimer = new VTimer("current_timer");
        mCurrentTimeTimer.schedule(new CurrentTimeTask(this, startTime), 0, 1000);
        mIsCalculatingTime = true;
    }

    private boolean mIsCalculatingTime;
    /**
     * The start value is the create time taken from the file name plus the player's current
     * position.
     */
    public void startCalculateTime(String videoPath) {
        videoPath = SportUtils.getVideoNameNoExByPath(videoPath);
        calculateTime(SportUtils.getVideoCreateTimeByName(videoPath) + mediaPlayerLib.getCurTime());
    }
    public void stopCalculateTime() {
        mIsCalculatingTime = false;
        if (mCurrentTimeTimer != null) {
            mCurrentTimeTimer.cancel();
            mCurrentTimeTimer = null;
        }
    }

    private VTimer mCurrentTimeTimer;
    private VTimer mRateTimer;

    /**
     * For a downloaded video, share replaces download, and the SR button appears only for SR
     * videos. For a video that is not downloaded, only download is shown. The layout is then
     * refreshed for the current orientation.
     */
    public void updateMenu(boolean hasDownload, boolean isSRVideo, boolean hasMore) {
        if(hasDownload){
            mBtnDownload.setVisibility(View.GONE);
            mBtnShare.setVisibility(View.VISIBLE);
            if (isSRVideo) {
                mBtnSr.setBackgroundResource(mIsSROpen ? R.drawable.ic_sr_open : R.drawable.ic_sr_close);
    			mBtnSr.setVisibility(View.VISIBLE);
			} else {
    			mBtnSr.setVisibility(View.GONE);
			}
        }else{
            mBtnDownload.setVisibility(View.VISIBLE);
            mBtnShare.setVisibility(View.GONE);
            mBtnSr.setVisibility(View.GONE);
        }
        mBtnMore.setVisibility(hasMore? View.VISIBLE : View.GONE);
        changeViewsShow(activity.getResources().getConfiguration().orientation);
    }

    /**
     * Gets the file URI of a local copy that should now be shown in place of the stream.
     */
    public interface OnUpdateViewsListener {
        void onViewsUpdate(String path);
    }

    /**
     * Gets each new source path set by playAnotherUri.
     */
    public interface OnPlayFileChangedListener {
        void onPlayFileChanged(String path);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rl_player_osd_root) {
            hide(true);
        } else if (id == R.id.btn_player_more) {
            hide(true);
            if (playerFrameLayout != null && playerFrameLayout.frameSurface != null) {
                String path = getCurrentVideoPath();
                if (isVideoDownloaded(path)) {
                    playerFrameLayout.frameSurface.showMoreMenuView(false, isSupportReport(path));
                } else {
                    playerFrameLayout.frameSurface.showMoreMenuView(false, false);
                }
            }
        } else if (id == R.id.btn_player_sr) {
            if (sportHandlerMgr != null) {
                mIsSROpen = sportHandlerMgr.previewSwitchShow();
                mBtnSr.setImageResource(mIsSROpen? R.drawable.ic_sr_open : R.drawable.ic_sr_close);
            }
        } else if (id == R.id.btn_player_download) {
            download();
        } else if (id == R.id.btn_player_share) {
            share();
        } else if (id == R.id.btn_player_last_file) {
            playPreviousFile();
        } else if (id == R.id.pause) {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mIsCalculatingTime) {
                    stopCalculateTime();
                } else {
                    calculateTime(mCurrentPlaybackTime);
                }
            }
        } else if (id == R.id.btn_player_next_file) {
            playNextFile();
        } else if (id == R.id.btn_player_switch_landscape) {
            setLandspaceOrVertical(true);
        }
    }

    /**
     * Runs on the thread pool because the device call may block. The flag turns super download on
     * or off for the connected device, and the result is only logged.
     */
    private static final class SuperDownloadRunnable extends VRunnable {
        Device device;
        boolean isOpenSuperDownload;

        SuperDownloadRunnable(String name, Device device, boolean isOpenSuperDownload) {
            super(name);
            this.device = device;
            this.isOpenSuperDownload = isOpenSuperDownload;
        }

        @Override
        public void vrun() {
            boolean result = AppLib.getInstance().devMgr.setSuperDownloadEnable(device.getCurConnectDev(), isOpenSuperDownload);
            VLog.v(TAG, "isOpenSuperDownload = " + isOpenSuperDownload + ", result = " + result);
        }
    }

    @Override
    public void onPerformClick(View v, com.bririrex.app.sdk.common.VCallBack callBack) {
        int i = v.getId();
        if (i == R.id.btn_delete) {
            String path = getCurrentVideoPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && FileUtils.isFileExist(path)) {
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(path);
                isShowMediaDlg = FileOptUtils.deleletPathsByMedia(activity
                        , 121, filePaths);
            } else {
                delete();
            }

        } else if (i == R.id.more_menu_delete_layout) {
            delete();

        } else if (i == R.id.tv_player_report_btn ||
                i == R.id.more_menu_report_layout) {
            if (mVideoDuration < 5000) {
                VToast.makeShort(R.string.share_video_time_too_short);
                return;
            }
            if (VVideo.isThumbVideo(videoPath)
                    || videoPath.contains("f_sport_")) {
                VToast.makeLong(R.string.report_select_video_is_smallstream);
                return;
            }
            if (mIsExposure) {
                return;
            }
            ShareUtils.checkShareEnable(activity, new ServerUiUtils.OnLogonCallback() {

                @Override
                public void onLogon(boolean logonSuccess) {
                    exposureAction();
                }
            });
        } else if (i == R.id.iv_sr_btn) {
            if (sportHandlerMgr != null) {
                mIsSROpen = sportHandlerMgr.previewSwitchShow();
                if (callBack != null) {
                    callBack.callBack(mIsSROpen);
                }
            }
        } else if (i == R.id.iv_snapshot_btn || i == R.id.menu_snapshot) {
            snapshot();

        } else if (i == R.id.menu_down_new) {
            download();

        } else if (i == R.id.tv_player_share_btn) {
            share();

        } else if (i == R.id.play_pause) {
            playPause();
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mIsCalculatingTime) {
                    stopCalculateTime();
                } else {
                    calculateTime(mCurrentPlaybackTime);
                }
            }
            // The callback gets a visibility value for a play overlay: GONE while playing, VISIBLE
            // when paused, and GONE in any other state.
            if (callBack != null) {
                if (mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING) {
                    callBack.callBack(View.GONE);
                } else if (mediaPlayerLib.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
                    callBack.callBack(View.VISIBLE);
                } else {
                    callBack.callBack(View.GONE);
                }
            }

        } else {
            super.onPerformClick(v, callBack);
        }
    }

    @Override
    public void hide(boolean smooth) {
        if (messageHandler != null) {
            messageHandler.removeMessages(3);
        }
        super.hide(smooth);
    }
    
    /**
     * Starts from the database record for the path, but a playlist entry with the same localUrl
     * takes precedence. That entry is cast to VVideo and its cacheImgUrl is cleared in place.
     * Returns null when neither source has the path.
     */
    private VVideo videoPlayBackMiniOneAndS601(String path) {
        VVideo video = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(path);
        if(getActivity().playbackVideos!=null&&getActivity().playbackVideos.size()>0){
            for(VBaseFile vBaseFile:getActivity().playbackVideos){
                if(vBaseFile.localUrl.equals(path)){
                    video=(VVideo)vBaseFile;
                    video.cacheImgUrl="";
                    break;
                }
            }
        }
        return video;
    }

    private boolean isVideoDownloaded(String path) {
        return getActivity().isVideoDownloaded(path);
    }
    
}
