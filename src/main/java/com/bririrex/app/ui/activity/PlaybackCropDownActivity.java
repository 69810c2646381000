/*
 * Downloads one recorded video from a connected camera while previewing it. The user can stop
 * early to keep a cropped clip, and the saved file then plays locally with share, report and
 * delete actions. onCreate runs initViews, initListener and initData, and initData calls
 * startDownload. startDownload either plays the device URL straight away or waits for other
 * transfers to stop before playing it. The proxy listener stores byte counts in fields, and
 * mUiHandler turns them into progress on a one-second loop. The finish button or a stall calls
 * stopDownload, which leads to onFinishDown saving the file and finishDownload switching the page
 * to playback. mCurrentDownloadStatus is shared by all these paths and decides what each event
 * does.
 */
package com.bririrex.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.proxy.HttpServer;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * 远程回看裁剪下载页面
 */
public class PlaybackCropDownActivity extends AbsActionbarActivity implements View.OnClickListener, IDeviceStateListener {
    /**
     * Log tag for every VLog call here, including the static getCropVideoTargetName.
     */
    private static final String TAG = "PlaybackCropDownActivity";

    /**视频download状态*/
    @IntDef({PLAYBACK_DOWNLOADING, PLAYBACK_ERROR, PLAYBACK_DOWNLOADED})
    private @interface PlaybackDownloadStatus{}

    /**视频预览下载中*/
    private static  final int PLAYBACK_DOWNLOADING = 2;
    /**视频下载失败*/
    private static  final int PLAYBACK_ERROR = 4;
    /**视频预览下载完成*/
    private static  final int PLAYBACK_DOWNLOADED = 8;

    /** 预览封面图地址 */
    public static final String KEY_VIDEO_COVER_URL = "key_video_cover_url";
    /** 预览视频路径名称 */
    public static final String KEY_PLAYBACK_NAME   = "key_playback_name";
    /** 下载完成按钮更新的消息 */
    private static final int   MSG_CLICKABLE_FINISH_DOWNLOAD = 16;
    /** 下载进度中界面更新的消息 */
    private static final int   MSG_UPDATE_DOWN_VIEWS = 32;
    /** 视频播放进度更新消息 */
    private static final int   MSG_UPDATE_SEEK_PROGRESS = 64;
    /** 下载异常时停止下载 */
    private static final int   MSG_DWON_EX_STOP = 128;

    /** 取消下载按钮 */
    private TextView mBtnDownloadCancel;
    /** 下载页面标题 */
    private TextView mTvDownloadTitle;
    /** 265设置 */
    private View mH265SettingView;
    /**
     * Clickable text inside mH265SettingView that opens the device settings page; updateTitle
     * shows the container only for a downloaded H.265 file the phone cannot decode in hardware,
     * and only while the device flag videoH265 is 1.
     */
    private TextView mTvH265Setting;
    /** 播放器视图 */
    private PlaySurfaceView mPlaySurfaceView;
    /** 视频当前播放时间 */
    private TextView mTvDownCurrentTime;
    /** 下载进度条 */
    private ProgressBar mDownProgressBar;
    /** 时间拖动条 */
    private SeekBar mSeekBar;
    /** 视频总时间 */
    private TextView mTvDownTotalTime;
    /** 下载指示灯 */
    private ImageView mIvDownloadingLight;
    /** 已下载时长 */
    private TextView mTvDownloadingDuration;
    /** 下载速度 */
    private TextView mTvDownloadingSpeed;
    /** 下载完成按钮 */
    private TextView mBtnFinishDownload;
    /** 下载进度提示文字 */
    private TextView mTvDownloadTips;
    /** 已下载完视频菜单视图 */
    private View mDownloadedMenuView;
    /** 已下载完视频进行分享的按钮 */
    private TextView mBtnShareMenu;
    /** 已下载完视频进行举报的按钮 */
    private TextView mBtnReportMenu;
    /** 已下载完视频进行删除的按钮 */
    private TextView mBtnDeleteMenu;

    /** 设备对象 */
    private Device mDevice;
    /** 文件信息*/
    private DevFileInfo mDevFileInfo;
    /** 播放器事件处理 */
    private EventHandler mEventHandler;
    /** 代理下载监听 */
    private HttpServer.ProxyDownListener mProxyDownListener;
    /** 上一次刷新时的下载长度 */
    private long mDownFileLastLength;
    /** 下载文件长度 */
    private long mDownFileLength;
    /** 下载文件最大长度*/
    private long mDownFileMaxLength;
    /** 视频时长(毫秒) */
    private long mDownloadVideoDuration;
    /**下载视频任务停止监听*/
    private DeviceDownloadMgr.OnDownLoadStopLitener mStopOtherDownloadListener = new DeviceDownloadMgr.OnDownLoadStopLitener() {
        // Passed to stopOtherResourceDownloading by startDownload; when a device download manager
        // accepts it, startDownload does not play anything itself and the preview download starts
        // only from here.
        @Override
        public void onDownLoadStopComplete() {
            VLog.v(TAG, "onDownloadStopComplete");
            // Waits 100 ms after the other transfers report stopped before asking the device for
            // the playback URL.
            VThreadUtil.sleep(100);
            // Starts the proxied playback of the device file; mProxyDownListener is what feeds
            // byte counts into mDownFileLength for the progress loop.
            playVideo(getPlayVideoFile(mDevFileInfo), mProxyDownListener);
        }

        // Log only; the start of the download is driven by onDownLoadStopComplete alone.
        @Override
        public void onImageDownLoadStop() {
            VLog.v(TAG, "onImageDownloadStop");
        }

        // Log only, like onImageDownLoadStop.
        @Override
        public void onVideoDownLoadStop() {
            VLog.v(TAG, "onVideoDownloadStop");
        }
    };
    /** 已经下载的时间长度 */
    private int mDownTimeLength;
    /** 视频封面图地址 */
    private String mPlaybackCoverUrl;
    /** 本地裁剪下载完成存放地址 */
    private String mDownloadLocalUrl;
    /** 是否正在拖动进度条 */
    private boolean mIsPlaySeekDrag;
    /** UI消息处理 */
    private WeakHandler<PlaybackCropDownActivity> mUiHandler = new WeakHandler<PlaybackCropDownActivity>(this) {
        // Serves both this activity's own messages and player events, because initListener adds
        // this handler to the player's EventHandler.
        @Override
        public void handleMessage(Message msg) {
            // Once status is PLAYBACK_ERROR, any message closes the page. Errors set from
            // background callbacks (onDownError, a failed rename) therefore take effect at the
            // next handler tick.
            if(mCurrentDownloadStatus == PLAYBACK_ERROR){
                finish();
                return;
            }
            switch (msg.what) {
                // Sent by updateFinishButtonEnable once at least 5 seconds of video are
                // downloaded; it enables the button and swaps its background.
                case MSG_CLICKABLE_FINISH_DOWNLOAD:
                    mBtnFinishDownload.setEnabled(true);
                    mBtnFinishDownload.setClickable(true);
                    mBtnFinishDownload.setBackgroundResource(R.drawable.playback_finish_download_sel);
                    break;
                // The one-second download refresh loop; updateDownloadingViews re-posts this
                // message and finishDownload removes it.
                case MSG_UPDATE_DOWN_VIEWS:
                    updateDownloadingViews();
                    break;
                // Seek-bar refresh loop used after the download; refreshPlayProgress re-posts
                // itself every 500 ms.
                case MSG_UPDATE_SEEK_PROGRESS:
                    refreshPlayProgress();
                    break;
                // Posted at most once, by the two stall detectors, when they both trip. It stops
                // the download the same way the finish button does but leaves mIsStopDownload
                // false, so the file keeps its original name.
                case MSG_DWON_EX_STOP:
                    stopDownload();
                    break;
                // Player event 265: stops the seek refresh. After the download, it pins the bar
                // and time text to the full length, e.g. 30500 ms gives progress 30 and "00:30".
                case 265:
                    mUiHandler.removeMessages(MSG_UPDATE_SEEK_PROGRESS);
                    if(mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
                        mSeekBar.setProgress((int) (mDownloadVideoDuration / 1000));
                        mTvDownCurrentTime.setText(getSeekTime(mDownloadVideoDuration));
                    }
                    break;
                // Player events 274 and 260. After the download they restart the seek refresh.
                // During the download, the first one stores the player's total time as
                // mDownloadVideoMaxDuration (used to turn bytes into seconds). Later ones stop the
                // player when the H.265 file cannot be played, so it is only downloaded.
                case 274:
                case 260:
                    if(mCurrentDownloadStatus == PLAYBACK_DOWNLOADED){
                        mUiHandler.sendEmptyMessage(MSG_UPDATE_SEEK_PROGRESS);
                    }
                    if(mCurrentDownloadStatus != PLAYBACK_DOWNLOADED) {
                        if(mDownloadVideoMaxDuration == 0) {
                            mDownloadVideoMaxDuration = mPlaySurfaceView.getMediaPlayer().getTotalTime();
                        }else if (isUnSupportPlayH265()) {
                            mPlaySurfaceView.getMediaPlayer().stop();
                        }
                    }
                    // Only 274 schedules a cover repaint, 200 ms later, through message 515.
                    if (msg.what == 274) {
                        mUiHandler.sendEmptyMessageDelayed(515, 200);
                    }
                    break;
                // Repaints the cover with isForce false, so updatePlaybackVideoCover skips it
                // while an unplayable H.265 file is still downloading.
                case 515:
                    //刷新封面图
                    updatePlaybackVideoCover(mPlaybackCoverUrl, false);
                    break;
                // Player event 261 removes the pending seek refresh, but only after the download.
                case 261:
                    if(mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
                        mUiHandler.removeMessages(MSG_UPDATE_SEEK_PROGRESS);
                    }
                    break;
                // Any other player event code is ignored.
                default:
                    return;
            }
        }
    };
    /** Activity是否是因为切走不可见暂停 */
    private boolean mIsPause;
    /** 当前播放时间 */
    private long mCurrentPlayTime;
    /** 当前播放下载状态*/
    @PlaybackDownloadStatus
    private int mCurrentDownloadStatus = PLAYBACK_DOWNLOADING;
    /** 曝光举报时使用的关联图片 */
    private VImage  mAttachImage;

    /**
     * Latch that lets MSG_DWON_EX_STOP be sent only once per activity.
     */
    private boolean isStopDwonExError;
    /**
     * Consecutive one-second ticks whose buffered progress was 98% or more.
     */
    private int     downProssExNum = 0;
    /**
     * Set after ten such ticks; cleared as soon as progress drops below 98.
     */
    private boolean isDownProssExError = false;
    /**
     * Consecutive ticks in which no new bytes arrived.
     */
    private int     downWifiExNum = 0;
    /**
     * Set after ten stalled ticks; cleared when bytes arrive again.
     */
    private boolean isDownWifiExError = false;
    /** 下载指示灯闪烁计数 */
    private int mDownCount;
    /** 下载过程中从播放器获取的视频总时长 */
    private long    mDownloadVideoMaxDuration = 0;


    /**
     * Once a finished clip is stored, the video table has a record for mDownloadLocalUrl and the
     * page closes at once; otherwise the user must confirm leaving the unfinished download.
     */
    private void cancelDownload() {
        if(AppLib.getInstance().localResMgr.videoDao.queryByFilePath(mDownloadLocalUrl) != null) {
            finish();
        }else{
            // The back key dismisses the dialog without leaving.
            SimpleDialog dialog = new SimpleDialog(this);
            dialog.isBackCancel = true;
            dialog.setSimpleDes(getString(R.string.play_live_file_exit_down));
            dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter(){
                @Override
                public void onConfirm(SimpleDialog simpleDialog) {
                    super.onConfirm(simpleDialog);
                    // Marks the download as done before finishing, so disconnected() and the
                    // home-key receiver no longer treat it as active.
                    mCurrentDownloadStatus = PLAYBACK_DOWNLOADED;
                    finish();
                }
            });

            dialog.show();

        }
    }

    /**
     * Releases the listeners, player and handler, and restarts the transfers paused by
     * stopOtherResourceDownloading. It runs from onStop when finishing and again from onDestroy;
     * mEventHandler is nulled, so the handler is removed from it only once.
     */
    private void destroyResource() {
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
        AppLib.getInstance().liveMgr.unRegister(GlobalMsgID.H265_SETTING_CHANGED,this);

        // Detaches mUiHandler from the player event source so player events stop reaching this
        // activity.
        if (mEventHandler != null) {
            mEventHandler.removeHandler(mUiHandler);
            mEventHandler = null;
        }

        // Releases the player view and its surface.
        if (mPlaySurfaceView != null) {
            mPlaySurfaceView.destory();
        }

        // Clears the weak handler so queued refresh messages no longer run.
        if (mUiHandler != null) {
            mUiHandler.destroy();
        }
        // Counterpart of the stopOtherResourceDownloading call made in startDownload.
        restoreOtherResourceDownloading();
    }

    /**
     * Clips longer than 20 s go to the filter page first, e.g. 25000 ms opens VideoFilterActivity.
     * Shorter clips get three report images prepared and open the report editor directly.
     */
    private void exposureAction() {
        String filePath = mDownloadLocalUrl.replace("file://", "");
        if (mDownloadVideoDuration > 20000L) {
            Intent intent = new Intent(this, VideoFilterActivity.class);
            intent.putExtra("key_src_video_path", filePath);
            intent.putExtra("key_video_duration", mDownloadVideoDuration);
            intent.putExtra("key_is_share_exposure", true);
            startActivity(intent);
        }else {
            // An image linked to this video is reused only if its own download finished; otherwise
            // the first image is cut from the video.
            mAttachImage = AppLib.getInstance().localResMgr.imageDao.queryByAttachVideoPath(filePath, true);
            if (mAttachImage == null || !mAttachImage.isDownFinish) {
                mAttachImage = null;
            }
            // startEditPage runs right after this task is launched, not when it ends. The editor
            // therefore gets image paths that are written later, and each REPORT_IMGn_UPDATE
            // notification announces one finished image.
            SystemUtils.asyncTaskExec( new AsyncTask<Object, Void, Integer>(){
                String videoResolution = null;
                @Override
                protected Integer doInBackground(Object... params) {
                    int code = 0;
                    try {
                        //获取视频分辨率
                        videoResolution = VideoOperateService.getVideoResolution(mDownloadLocalUrl, "1920x1080");
                        if(mAttachImage != null) {
                            // Copies the linked image to the first report path, then writes the
                            // GPS data read from the original into the copy.
                            JpegGpsInfo jpgGps = MapUtils.readGpsByJpegFile(mAttachImage.localUrl);
                            FileUtils.copyFile(mAttachImage.localUrl,ReportEditActivity.TRAFFIC_IMAGE_PATH1);
                            MapUtils.writeGpsInfoToJpeg(VApplication.getContext(), ReportEditActivity.TRAFFIC_IMAGE_PATH1, jpgGps);
                        }else {
                            // Without a linked image, the first image is extracted from the video
                            // with argument 5f. The second and third always come from the video,
                            // with 2f and 8f.
                            code = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH1, videoResolution, 5f);
                        }
                        AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG1_UPDATE, null);
                        code = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH2, videoResolution, 2f);
                        AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG2_UPDATE, null);
                        code = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH3, videoResolution, 8f);
                        AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG3_UPDATE, null);
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                    return code;
                }

                @Override
                protected void onPostExecute(Integer code) {
                    super.onPostExecute(code);
                }

            });

            startEditPage();
        }
    }

    /**
     * Switches the page from download mode to playback mode. It runs on the main thread, posted by
     * onFinishDown after the file is saved.
     */
    private void finishDownload() {
        // Stops the download refresh and the pending finish-button message, and starts the seek
        // refresh one second later.
        mUiHandler.removeMessages(MSG_CLICKABLE_FINISH_DOWNLOAD);
        mUiHandler.removeMessages(MSG_UPDATE_DOWN_VIEWS);
        mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_PROGRESS, 1000);

        // Hides every download-only indicator and the finish controls.
        mIvDownloadingLight.setVisibility(View.GONE);
        mTvDownloadingDuration.setVisibility(View.GONE);
        mTvDownloadingSpeed.setVisibility(View.GONE);
        mBtnFinishDownload.setVisibility(View.GONE);
        mTvDownloadTips.setVisibility(View.GONE);

        // The buffering progress bar is replaced by the draggable seek bar, and the
        // share/report/delete menu appears.
        mDownProgressBar.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.VISIBLE);
        mDownloadedMenuView.setVisibility(View.VISIBLE);
        //初始化播放时间进度条
        initPlayProgress();
        // Status is already PLAYBACK_DOWNLOADED here, so updateTitle hides the title and turns on
        // pause support.
        updateTitle();
        // The cancel button now reads "close"; cancelDownload finds the saved record and closes
        // without asking.
        mBtnDownloadCancel.setText(getString(R.string.comm_close));
        // With status now downloaded, the cover is drawn even for H.265 files.
        updatePlaybackVideoCover(mPlaybackCoverUrl, false);
        //视频播放
        playVideo(mDownloadLocalUrl, null);
    }

    /**
     * 裁剪后视频保存名称
     * 格式：start+durationTime.filetype
     * ipc_AC0139_20200214_192932_30.mp4
     */
    public static String getCropVideoTargetName(String inputVideoPath, long downTimeLength) {
        // The name is parsed by underscores. If the name part is ipc_AC0139_20200214_192932_30
        // with extension mp4, and downTimeLength is 12, the trailing numeric "30" is replaced and
        // the result is ipc_AC0139_20200214_192932_12.mp4. Names the parsing cannot handle come
        // back as the input file name.
        VLog.v(TAG,"getCropVideoTargetName input:"+inputVideoPath);
        // Set to 1 when the name carries the H.265 marker; the marker comes back as "_H" before
        // the extension.
        int supportH265 = 0;
        String downloadVideoPath = FileUtils.getFileName(inputVideoPath);
        /**
         * 判断是否是H265视频文件
         */
        if (SportUtils.isH265VideoFile(downloadVideoPath)) {
            // The marker is removed first so it does not disturb the underscore parsing below.
            downloadVideoPath = SportUtils.removeH265VideoName(downloadVideoPath);
            supportH265 = 1;
        }
        String targetName = FileUtils.getUrlFileName(downloadVideoPath);
        String downloadTime = targetName;
        // The extension comes from the original input path, not from the cleaned name.
        String downloadFileType =  FileUtils.getFileExtension(inputVideoPath);
        String downloadFilePrefix = "";
        //ipc_AC0139_20200214_192932_30.mp4
        int lastPos = downloadTime.lastIndexOf("_");
        // A name with no underscore is returned unchanged.
        if(lastPos==-1){
            return FileUtils.getFileName(inputVideoPath);
        }else{
            downloadTime = downloadTime.substring(lastPos+1);
            // A trailing segment that is not numeric is dropped, so the numeric segment before it
            // becomes the one replaced. A numeric trailing segment is kept and replaced itself.
            if(!StringUtils.isNumbers(downloadTime)) {
                targetName = targetName.substring(0, lastPos);
            }else{
                downloadTime = targetName;
            }
        }
        //再判断最后一段是否是纯数字
        lastPos = targetName.lastIndexOf("_");
        // After dropping a suffix, an underscore must still remain; otherwise the original name is
        // returned.
        if(lastPos==-1){
            return FileUtils.getFileName(inputVideoPath);
        }

        // Splits into the prefix that is kept and the last segment, which must be all digits.
        downloadTime = targetName.substring(lastPos+1);
        downloadFilePrefix = targetName.substring(0,lastPos);
        // A last segment that is not all digits means the name does not fit the pattern, so the
        // original file name is returned.
        if(!StringUtils.isNumbers(downloadTime)){
            return FileUtils.getFileName(inputVideoPath);
        }
        String targetVideoPath = downloadFilePrefix;

        // With the H.265 flag the example above becomes ipc_AC0139_20200214_192932_12_H.mp4.
        if (supportH265 == 1) {
            targetVideoPath += "_" + downTimeLength + "_H" + "." + downloadFileType;
        } else {
            targetVideoPath += "_" + downTimeLength + "." + downloadFileType;
        }

        return targetVideoPath;
    }

    /**
     * 获取连接视频对象
     * @param fileName 文件名称
     * @return 匹配的文件信息，找不到时返回null
     */
    @Nullable
    private DevFileInfo getDevFileByName(@NonNull String fileName) {
        // Linear search by exact name in the device's video list. It returns null when the list is
        // null or empty or nothing matches, and initData then closes the page.
        List<DevFileInfo> fileInfoList = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
        DevFileInfo devFileInfo = null;
        if (fileInfoList != null && !fileInfoList.isEmpty()) {
            for (DevFileInfo info : fileInfoList) {
                if (info.name.equals(fileName)) {
                    devFileInfo = info;
                    break;
                }
            }
        }
        return devFileInfo;
    }

    @NonNull
    private String getPlayVideoFile(@NonNull DevFileInfo fileInfo) {
        // The device router builds the streaming URL for this file on mDevice.
        DeviceRouterMgr mgr = DeviceRouterMgr.getInstance();
        String playbackUrl = mgr.router.getPlayBackFileUrl(mDevice, fileInfo);
        return playbackUrl;
    }

    /**
     * 将毫秒时间格式化为 分:秒
     * @param position 时间(毫秒)
     * @return 格式化后的时间
     */
    @NonNull
    private String getSeekTime(long position) {
        // Formats as minutes and seconds only; hours wrap. For example, 3725000 ms is 3725 s,
        // which shows "02:05". Negative input is shown as its absolute value.
        String seekTime;
        long timeMillis = Math.abs(position);
        long playTime = timeMillis / 1000l;
        final int seconds = (int) (playTime % 60);
        final int minutes = (int) (playTime / 60 % 60);

        seekTime = String.format("%02d:%02d", minutes, seconds);

        return seekTime;
    }

    /**
     * Detects a download stuck at 98% or more. After ten such one-second ticks it sets its flag,
     * and if the byte-stall flag is also set it sends the stop message once.
     */
    private void handleDownProssExError(int downPross) {

        // A tick below 98% resets both the counter and the flag, so only an unbroken run counts.
        if (downPross >= 98) {
            if (++downProssExNum >= 10) {
                downProssExNum = 0;
                isDownProssExError = true;
                if (isDownWifiExError && !isStopDwonExError) {
                    isStopDwonExError = true;
                    mUiHandler.sendEmptyMessage(MSG_DWON_EX_STOP);
                }
            }
        } else {
            isDownProssExError = false;
            downProssExNum = 0;
        }
    }

    /**
     * Detects a transfer that stopped delivering bytes. downSize is the growth since the last
     * tick, so zero or less means nothing new arrived. After ten such ticks it sets its flag and,
     * together with the progress flag, triggers the one-time stop.
     */
    private void handleDownWifiExError(long downSize) {

        if (downSize <= 0) {
            if (++downWifiExNum >= 10) {
                downProssExNum = 0;
                isDownWifiExError = true;
                if (isDownProssExError && !isStopDwonExError) {
                    isStopDwonExError = true;
                    mUiHandler.sendEmptyMessage(MSG_DWON_EX_STOP);
                }
            }
        } else {
            // Any tick that brings new bytes clears this detector.
            isDownWifiExError = false;
            downWifiExNum = 0;
        }
    }

    /**
     * Resolves the device and the file from the Intent extras. The page closes early when the
     * device is unknown, disconnected, or lacks the file. onCreate keeps running after finish(),
     * hence its isFinishing check.
     */
    private void initData() {
        String uuid = getIntent().getStringExtra("extra_uuid");
        String bssid = getIntent().getStringExtra("extra_bssid");
        String fileName = getIntent().getStringExtra(KEY_PLAYBACK_NAME);
        mPlaybackCoverUrl = getIntent().getStringExtra(KEY_VIDEO_COVER_URL);
        mDevice = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
        VLog.v(TAG, "device uuid = " + uuid + ", bssid = " + bssid);
        if (mDevice == null) {
            VLog.v(TAG, "device is null");
            finish();
            return;
        }
        else if(!mDevice.isConnected){
            // Tells the user which device is disconnected before closing.
            VToast.makeLong(MessageFormat.format(getString(R.string.device_msg_disconncet), mDevice.getName()));
            finish();
            return;
        }

        mDevFileInfo = getDevFileByName(fileName);
        if (mDevFileInfo == null) {
            VLog.v(TAG, "playback file is null");
            finish();
            return;
        }
        //删除异常的短小视频文件
        String fileCacheUrl = StorageMgr.getTrunkPath(mDevice,1) + fileName;
        File videoFile = new File(fileCacheUrl);
        if (videoFile.exists() && videoFile.length() < 1000) {
            VLog.v(TAG,"the crop video file length small "+videoFile.length()+", delete file = "+videoFile.delete());
        }

        // For an H.265 file the phone cannot decode, the loading overlay is hidden and the title
        // switches to the crop-download text, since nothing will be shown while downloading.
        if (isUnSupportPlayH265()) {
            //隐藏加载背景图
            mPlaySurfaceView.setCacheWaitLayout(false);
            mTvDownloadTitle.setText(getString(R.string.playback_crop_down_title));
        }

        //禁用下载完成按钮
        mBtnFinishDownload.setEnabled(false);
        mBtnFinishDownload.setClickable(false);
        //硬解码开启
        mPlaySurfaceView.setHwDecodeMode(true);
        //关闭循环播放
        mPlaySurfaceView.setPlayLoop(false);
        //开始下载
        startDownload();
    }

    /**
     * Must run before initData. startDownload passes mProxyDownListener, and onDestroy unregisters
     * homeReceiver unconditionally, so both must exist first.
     */
    private void initListener() {
        // The six buttons all route to onClick, which dispatches on view id.
        mTvH265Setting.setOnClickListener(this);
        mBtnDownloadCancel.setOnClickListener(this);
        mBtnFinishDownload.setOnClickListener(this);
        mBtnShareMenu.setOnClickListener(this);
        mBtnReportMenu.setOnClickListener(this);
        mBtnDeleteMenu.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        //播放器事件监听
        mEventHandler = EventHandler.getInstance();
        mEventHandler.addHandler(mUiHandler);
        // Device connection changes arrive in disconnected() and H.265 setting changes in
        // msgArrival(); destroyResource removes both.
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.H265_SETTING_CHANGED,this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is how the home-key press is detected in homeReceiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, filter);

        // The proxy callbacks only store sizes and status in fields. The one-second UI loop reads
        // them, so no view is touched from these callbacks.
        mProxyDownListener = new HttpServer.ProxyDownListener() {

            @Override
            public void onStart(String taskId, long fileSize) {
                VLog.v(TAG, "onStart = " + fileSize + " " + taskId);
                // The total file size; it is the denominator of every progress, duration and stall
                // figure.
                mDownFileMaxLength = fileSize;
            }

            @Override
            public void onDownloadProgressChanged(String taskId, long downloadedSize) {
                // Stores the bytes received so far. For devices where VerConstant.isLiteOsPlatform
                // is true, the first 5 MiB count as zero and 5 MiB is subtracted after that. For
                // example, 8 MiB received shows as 3 MiB until the maximum is reached.
                mDownFileLength = downloadedSize;
                if (mDevice != null && VerConstant.isLiteOsPlatform(mDevice)) {
                    if (mDownFileLength <= 5 * 1024 * 1024) {
                        mDownFileLength = 0;
                    }
                    if (mDownFileLength < mDownFileMaxLength && mDownFileLength > 5 * 1024 * 1024) {
                        mDownFileLength = mDownFileLength - 5 * 1024 * 1024;
                    }
                }
                // Counts above the announced size are capped at it, and the download is then
                // marked finished.
                if (mDownFileLength > mDownFileMaxLength) {
                    mDownFileLength = mDownFileMaxLength;
                    mCurrentDownloadStatus = PLAYBACK_DOWNLOADED;
                }
            }

            @Override
            public void onCanceled(String taskId) {

            }

            @Override
            public void onDownError(String error) {
                VLog.v(TAG, "onDownError = " + error);
                // Marking the error makes the next handler message close the page.
                mCurrentDownloadStatus = PLAYBACK_ERROR;
                VToast.makeLong(R.string.play_live_crop_down_video_error);
            }

            @Override
            public void onFinish(String taskId, String fileName, boolean isCoverCache) {
                VLog.v(TAG, "onFinish = " + taskId);
                // Only a download still marked as in progress is saved; taskId is passed as the
                // temporary path and fileName as the file actually written.
                if (mCurrentDownloadStatus ==  PLAYBACK_DOWNLOADING) {
                    onFinishDown(taskId, fileName);
                }
            }
        };
    }

    /**
     * The seek bar works in whole seconds, e.g. 30500 ms gives a maximum of 30.
     */
    private void initPlayProgress() {
        mSeekBar.setMax((int) (mDownloadVideoDuration / 1000));
        mSeekBar.setProgress((int) 0);
        mTvDownCurrentTime.setText(getSeekTime(0l));
        mTvDownTotalTime.setText(getSeekTime(mDownloadVideoDuration));
    }

    /**
     * Binds every view once; all other methods assume these fields are set.
     */
    private void initViews() {
        mBtnDownloadCancel = findViewById(R.id.btn_download_cancel);
        mTvDownloadTitle = findViewById(R.id.tv_download_title);
        mH265SettingView = findViewById(R.id.ll_h265_setting);
        mTvH265Setting = findViewById(R.id.tv_h265_setting);
        mPlaySurfaceView = findViewById(R.id.play_surface_view);
        mTvDownCurrentTime = findViewById(R.id.tv_down_current_time);
        mDownProgressBar = findViewById(R.id.down_progress);
        mSeekBar = findViewById(R.id.time_seek_bar);
        mTvDownTotalTime = findViewById(R.id.tv_down_total_time);
        mIvDownloadingLight = findViewById(R.id.iv_downloading_light);
        mTvDownloadingDuration = findViewById(R.id.tv_down_progress);
        mTvDownloadingSpeed = findViewById(R.id.tv_down_speed);
        mBtnFinishDownload = findViewById(R.id.btn_finish_download);
        mTvDownloadTips = findViewById(R.id.tv_finish_down_tips);
        mDownloadedMenuView = findViewById(R.id.ll_downloaded_menu);
        mBtnShareMenu = findViewById(R.id.btn_share_menu);
        mBtnReportMenu = findViewById(R.id.btn_report_menu);
        mBtnDeleteMenu = findViewById(R.id.btn_delete_menu);

        // The surface is sized 16:9 from the shorter screen side, e.g. a 1080x2340 screen gives
        // 1080x607.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int port = Math.min(dm.widthPixels, dm.heightPixels);
        int height = port * 9 / 16;
        LinearLayout.LayoutParams  msurfaceViewLp = (LinearLayout.LayoutParams) mPlaySurfaceView.getLayoutParams();
        msurfaceViewLp.height = height;
        msurfaceViewLp.width = port;
        msurfaceViewLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mPlaySurfaceView.setLayoutParams(msurfaceViewLp);

        // Keeps the screen on for the whole page, so long downloads are not cut by screen timeout.
        DisplayUtils.keepScreenOn(this, true);
    }
    /**
     * True only when the file name marks it as H.265 and the phone's decode mode is SF_DECODE. It
     * reads mDevFileInfo, so it is only valid after initData found the file.
     */
    private boolean isUnSupportPlayH265() {
        return SportUtils.isH265VideoFile(mDevFileInfo.name) && PhoneMgr.supportHardDecode == PhoneMgr.SF_DECODE;
    }

    /**
     * Saves the finished file on a background thread. The file is renamed to the local video path,
     * recorded in the video table, and finishDownload is posted to the main thread. If the written
     * file does not exist, nothing happens and the waiting dialog stays open.
     */
    private void onFinishDown(final String tempVideoFileUrl, final String finalVideoFileUrl) {
        if(!new File(finalVideoFileUrl).exists()){
            return;
        }
        //视频下载完成打点统计
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_DOWNLOAD_VIDEO_END));
        new Thread(new VRunnable("onFinishDown---save") {
            @Override
            public void vrun() {
                try {
                    String fileName = FileUtils.getFileName(tempVideoFileUrl);

                    // When the user pressed finish, the saved name encodes the seconds actually
                    // downloaded (see getCropVideoTargetName); otherwise the temporary file name
                    // is kept.
                    if (mIsStopDownload) {
                        fileName = getCropVideoTargetName(tempVideoFileUrl, mDownTimeLength);
                    }
                    /**
                     * 停止下载标志复位
                     */
                    mIsStopDownload = false;
                    // The local storage path for this name and device comes from VVideo and
                    // becomes the rename target.
                    VVideo videoRes = new VVideo(fileName, mDevice);

                    File videoFile = new File(videoRes.localUrl);
                    File srcFile = new File(finalVideoFileUrl);
                    boolean b = srcFile.renameTo(videoFile);
                    int count = 0;
                    // The first rename is retried up to three more times, 200 ms apart, so at most
                    // four attempts over about 600 ms.
                    while (!b && count++ < 3) {
                        VThreadUtil.sleep(200);
                        srcFile = new File(finalVideoFileUrl);
                        b = srcFile.renameTo(videoFile);
                    }

                    if (b) {
                        //获取视频时长
                        mDownloadVideoDuration = VideoOperateService.getVideoDuration(videoRes.localUrl);
                        videoRes.isDownFinish = true;
                        videoRes.duration = mDownloadVideoDuration;
                        videoRes.isAssociateFile = VerConstant.isSupportPostCam(mDevice);
                        //用于预览播放
                        mDownloadLocalUrl = videoRes.localUrl;
                        mCurrentDownloadStatus = PLAYBACK_DOWNLOADED;
                        // Inserts a new record, or updates the existing one for the same path, so
                        // saving the same name again does not duplicate it.
                        if (AppLib.getInstance().localResMgr.videoDao.queryByFilePath(videoRes.localUrl) == null) {
                            AppLib.getInstance().localResMgr.videoDao.insert(videoRes);
                        } else {
                            AppLib.getInstance().localResMgr.videoDao.updateByLocalUrl(videoRes);
                        }
                        // Registers the file with the media scanner and tells listeners that the
                        // device's download list changed.
                        AppLib.getInstance().localResMgr.videoDao.scanFileByPath(new String[]{videoRes.localUrl});
                        AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE,mDevice);
                        AppLib.getInstance().globalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses the waiting dialog opened by stopDownload before
                                // switching to playback.
                                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                                    mWaitingDialog.dismiss();
                                    mWaitingDialog = null;
                                }

                                finishDownload();
                            }
                        });

                        VLog.v(TAG, "download local url = " + mDownloadLocalUrl);
                    } else {
                        // A failed rename sets the error status, so the page closes at the next
                        // handler message.
                        VLog.v(TAG, "file copy failed");
                        mCurrentDownloadStatus = PLAYBACK_ERROR;
                        VToast.makeLong(R.string.play_live_crop_down_video_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Plays from the start.
     */
    private void playVideo(String videoUrl, HttpServer.ProxyDownListener proxyDownListener) {
        this.playVideo(videoUrl, 0, proxyDownListener);
    }

    /**
     * Updates the seek bar from the player and re-posts itself every 500 ms, unless the user is
     * dragging. A duration of zero or less from onFinishDown is replaced by the player's total
     * time here.
     */
    private void refreshPlayProgress() {
        this.mUiHandler.removeMessages(MSG_UPDATE_SEEK_PROGRESS);
        AbsMediaPlayerLib mediaPlayer = this.mPlaySurfaceView.getMediaPlayer();
        if (mDownloadVideoDuration <= 0l) {
            mDownloadVideoDuration = mediaPlayer.getTotalTime();
            this.mSeekBar.setMax((int) (this.mDownloadVideoDuration / 1000));
            this.mTvDownTotalTime.setText(getSeekTime(this.mDownloadVideoDuration));
        }
        long curTime = mediaPlayer.getCurTime();
        // The position is capped at the duration so the bar never passes its maximum.
        curTime = curTime < mDownloadVideoDuration ? curTime : mDownloadVideoDuration;
        this.mCurrentPlayTime = curTime;
        this.mSeekBar.setProgress((int) (curTime / 1000));
        this.mTvDownCurrentTime.setText(getSeekTime(curTime));
        //发送重新获取时间的消息
        if (!this.mIsPlaySeekDrag) {
            mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_PROGRESS, 500);
        }
    }

    /**
     * Deletes the saved clip after confirmation and closes on success.
     */
    private void removePlaybackVideo() {
        final String fileUrl = mDownloadLocalUrl.replace("file://", "");
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.isBackCancel = true;
        dialog.setSimpleDes(getString(R.string.delete_video_confirm));
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog simpleDialog) {
                super.onConfirm(simpleDialog);
                //删除逻辑
                mPlaySurfaceView.stop();
                // Share and report are disabled during the delete and enabled again only if it
                // fails.
                mBtnShareMenu.setClickable(false);
                mBtnReportMenu.setClickable(false);
                boolean success = AppLib.getInstance().localResMgr.delteVideoFileByPath(fileUrl);
                if (success) {
                    VToast.makeShort(R.string.album_msg_all_file_deleted);
                    // Notifies listeners of the device's download list before closing, as
                    // onFinishDown does after saving.
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE,mDevice);
                    finish();
                } else {
                    mBtnShareMenu.setClickable(true);
                    mBtnReportMenu.setClickable(true);
                    VToast.makeShort(R.string.comm_file_del_failed);
                }
            }
        });

        dialog.show();
    }

    private void reportPlaybackVideo() {
        // Clips shorter than 5000 ms and thumbnail-stream videos are rejected before the login
        // check.
        if (this.mDownloadVideoDuration < 5000L) {
            //视频时长不能小于5秒
            VToast.makeShort(R.string.share_video_time_too_short);
            return;
        }else if (VVideo.isThumbVideo(mDownloadLocalUrl)) {
            VToast.makeLong(R.string.report_select_video_is_smallstream);
            return;
        }
        mPlaySurfaceView.stop();
        // exposureAction runs once the check calls back, whatever value isSuccess has.
        ShareUtils.checkShareEnable(this, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isSuccess) {
                exposureAction();
            }
        });
    }

    /**
     * Reacts to the home key. During a download it leaves the page; after it, it only stops
     * playback and the seek refresh. onStop then sets mIsPause so onResume can restart at
     * mCurrentPlayTime.
     */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    Log.v(TAG, "homeReceiver on down ok");
                    if(mCurrentDownloadStatus != PLAYBACK_DOWNLOADED){
                        finish();

                    }else{
                        if(mPlaySurfaceView!=null) {
                            mPlaySurfaceView.stop();
                            mUiHandler.removeMessages(MSG_UPDATE_SEEK_PROGRESS);
                        }
                    }
                }
            }
        }
    };

    /** 恢复其他资源的下载任务 */
    private void restoreOtherResourceDownloading() {
        // Undoes stopOtherResourceDownloading, using getCurOprDev, and does nothing when there is
        // no device or operating device.
        if (mDevice == null || mDevice.getCurOprDev() == null) {
            return;
        }
        // Turns the device's super-download mode off on a background thread.
        new VRunnable("setSuperDownloadEnable") {
            @Override
            public void vrun() {
                AppLib.getInstance().devMgr.setSuperDownloadEnable(mDevice.getCurOprDev(),false);
            }
        }.start();

        //重启本地下载任务
        DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());
        // Drops the stop listener so mStopOtherDownloadListener cannot start playback after this
        // page is gone.
        if (deviceDownloadMgr != null) {
            deviceDownloadMgr.cancelDownLoadStopLitener();
        }
        // Other downloads resume only when the device allows automatic download. On a
        // hard-associated pair the other camera also resumes: the main device when the current one
        // is the rear camera, otherwise the slave.
        if (mDevice.getCurOprDev().canAutoDown()&& deviceDownloadMgr != null) {
            //停止下载
            deviceDownloadMgr.onStopDownLoadingLockVideo();
            if (mDevice.isAssociateByHard()) {
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                } else {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                }
                if (deviceDownloadMgr != null) {
                    deviceDownloadMgr.onStopDownLoadingLockVideo();
                }
            } else {
                // Devices that are not hard-associated restart every download task, matching the
                // downMgr.stop(null) done for unassociated devices when stopping.
                VLog.i(TAG, "deviceDownloadMgr==null restart all");
                try {
                    AppLib.getInstance().localResMgr.downMgr.start(null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }
        //下载缩略图任务
        PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurOprDev());
        if (playbackMgr != null) {
            playbackMgr.startDownloadThumbTask(mDevice.getCurOprDev());
        }
        if (mDevice.isAssociateByHard()) {
            Device tempDevice = null;
            if (mDevice.getCurOprDev().isPostCamDev()) {
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                tempDevice = mDevice;

            } else {
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                tempDevice = mDevice.getSlaveDev();
            }

            if (playbackMgr != null) {
                playbackMgr.startDownloadThumbTask(tempDevice);
            }
        }
    }

    /**
     * Opens the share page with the saved clip, its cover and its duration; the player stops first
     * so it does not keep playing underneath.
     */
    private void sharePlaybackVideo() {
        //视频分享点击打点统计
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_SHARE_NUM));
        mPlaySurfaceView.stop();
        Intent intent = new Intent(this, SaveAndShareActivity.class);
        intent.putExtra("extra_video_flag", true);
        intent.putExtra("extra_video_cover", mPlaybackCoverUrl);
        intent.putExtra("extra_src_video_path", mDownloadLocalUrl);
        intent.putExtra("extra_video_duration", mDownloadVideoDuration);
        startActivity(intent);
    }

    /** 是否点击完成按钮停止下载 */
    private boolean mIsStopDownload;

    /**
     * 开始下载
     */
    private void startDownload() {
        // Below the storage threshold nothing starts, including the one-second refresh loop.
        if (!AppLib.getInstance().phoneMgr.storeMgr.isAllowDownload()) {
            VToast.makeShort(R.string.play_live_file_exit_down_storage_doorsill_hint);
            return;
        }

        //视频下载开始打点统计
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_DOWNLOAD_VIDEO_START));
        // True means a download manager accepted the stop listener, and playback waits for
        // onDownLoadStopComplete. False means nothing had to be stopped, so playback starts now.
        if(!stopOtherResourceDownloading(this.mStopOtherDownloadListener,true)) {
            playVideo(getPlayVideoFile(mDevFileInfo), this.mProxyDownListener);
        }

        // Starts the one-second download refresh loop.
        mUiHandler.sendEmptyMessage(MSG_UPDATE_DOWN_VIEWS);
    }

    /**
     * The resolution is read on the calling thread, and the three report image paths are passed
     * whether or not the background task has written them yet.
     */
    private void startEditPage() {
        String resolution = VideoOperateService.getVideoResolution(mDownloadLocalUrl, "1920x1080");
        Intent intent = new Intent(PlaybackCropDownActivity.this, ReportEditActivity.class);
        intent.putExtra("extra_src_video_path", mDownloadLocalUrl);
        intent.putExtra("extra_video_duration", mDownloadVideoDuration);
        intent.putExtra("extra_video_resolution", resolution);
        intent.putExtra("extra_src_image_path1", ReportEditActivity.TRAFFIC_IMAGE_PATH1);
        intent.putExtra("extra_src_image_path2", ReportEditActivity.TRAFFIC_IMAGE_PATH2);
        intent.putExtra("extra_src_image_path3", ReportEditActivity.TRAFFIC_IMAGE_PATH3);
        startActivity(intent);
    }

    /**
     * 统计下载时长
     */
    private void staticVideoLength(long downTimeLenth){
        // Buckets the downloaded length into 30-second bands up to 300. For example, 75 goes to
        // DURING_3, while values of 30 or less, and any above 300, are counted as DURING_1.
        VLog.v(TAG,"staticVideoLength downTimeLenth = "+downTimeLenth);
        StatisticConstant.STATISTIC_COUNT_INFO itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_1;
        if(downTimeLenth<=0){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_1;
        }else if(downTimeLenth>0 && downTimeLenth<=30){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_1;
        }else if(downTimeLenth>30 && downTimeLenth<=60){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_2;
        }else if(downTimeLenth>60 && downTimeLenth<=90){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_3;
        }else if(downTimeLenth>90 && downTimeLenth<=120){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_4;
        }else if(downTimeLenth>120 && downTimeLenth<=150){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_5;
        }else if(downTimeLenth>150 && downTimeLenth<=180){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_6;
        }else if(downTimeLenth>180 && downTimeLenth<=210){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_7;
        }else if(downTimeLenth>210 && downTimeLenth<=240){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_8;
        }else if(downTimeLenth>240 && downTimeLenth<=270){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_9;
        }else if(downTimeLenth>270 && downTimeLenth<=300){
            itemType = StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_10;
        }

        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(itemType));
    }

    private WaitingDialog mWaitingDialog;

    /**
     * One waiting dialog is created, with argument 60, and reused if stop is requested again. It
     * stays up until onFinishDown dismisses it.
     */
    private void stopDownload() {
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog.createGeneralDialog(this, getString(R.string.play_live_save_crop_video));
            mWaitingDialog.show(60);
        }

        try {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_DOWNLOAD_VIDEO_END));
            // Asks the player view to end the download at the seconds reached so far, in
            // milliseconds; 12 s gives 12000.
            mPlaySurfaceView.stopDownFile(mDownTimeLength*1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止其他下载任务 */
    private boolean stopOtherResourceDownloading(DeviceDownloadMgr.OnDownLoadStopLitener downLoadStopListener, boolean stopThumb) {
        // Frees the device for this download and returns false when there is no device or
        // connected device. It turns super-download on, stops thumbnail tasks on this device and
        // its paired camera, and stops the whole download manager for unassociated devices. The
        // result tells startDownload whether to wait for the listener.
        if (mDevice == null || mDevice.getCurConnectDev() == null) {
            return  false;
        }

        new VRunnable("setSuperDownloadEnable") {
            @Override
            public void vrun() {
                AppLib.getInstance().devMgr.setSuperDownloadEnable(mDevice.getCurConnectDev(),true);
            }
        }.start();
        // startDownload always passes true here.
        if (stopThumb) {
            PlaybackMgr playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurConnectDev());
            if (playbackMgr != null) {
                playbackMgr.stopDownloadThumbTask();
            }

            if (mDevice.isAssociateByHard()) {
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


        // Unassociated devices stop every download task; associated ones only lock video downloads
        // below.
        if (!mDevice.isAssociated()) {
            AppLib.getInstance().localResMgr.downMgr.stop(null);
        }

        //停止本地下载/缩略图下载任务
        DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());

        if (deviceDownloadMgr != null) {
            // Only the current device's manager gets the listener, so onDownLoadStopComplete can
            // fire from this registration alone; the paired camera gets null.
            deviceDownloadMgr.onStartDownLoadLockVideo(downLoadStopListener);

            if (mDevice.isAssociateByHard()) {
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                } else {
                    deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                }
                if (deviceDownloadMgr != null) {
                    deviceDownloadMgr.onStartDownLoadLockVideo(null);
                }
            }
            // True only when the current device had a download manager.
            return true;
        }
        return  false;

    }

    /**
     * Converts downloaded bytes to seconds of video. For example, 3 MiB of 12 MiB with a 60000 ms
     * total gives 0.25 × 60000 / 1000 = 15 s, shown as "00:15". Before any size arrives both
     * lengths are 0; 0f/0 is NaN and the int cast yields 0.
     */
    private void updateDownloadingDuration() {
        if(this.mDownloadVideoMaxDuration==0 ) {
            this.mDownloadVideoMaxDuration = mPlaySurfaceView.getMediaPlayer().getTotalTime();
        }
        mDownTimeLength = (int)((float)mDownFileLength / mDownFileMaxLength * this.mDownloadVideoMaxDuration / 1000.0f);
        String value = getSeekTime(mDownTimeLength*1000);
        mTvDownloadingDuration.setText(MessageFormat.format(getString(R.string.playback_download_duration), value));
    }

    /** 下载指示灯 */
    private void updateDownloadingLight() {
        // The counter cycles -1, 0, 1, so the light alternates between shown and hidden on each
        // one-second tick.
        mDownCount++;
        // 每次刷新交替显示和隐藏
        if (mDownCount >= 1) {
            mIvDownloadingLight.setVisibility(View.INVISIBLE);
            mDownCount = -1;
        } else {
            mIvDownloadingLight.setVisibility(View.VISIBLE);
        }
    }

    /** 下载进度条 */
    private void updateDownloadingProgress() {
        // The secondary progress shows the buffered share and the primary shows the play position,
        // both in percent. For example, 11.8 of 12 MiB gives 98, which feeds the 98% stall check.
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        float downFileRatio = (float) mDownFileLength / mDownFileMaxLength;
        long curTime = mediaPlayer.getCurTime();
        long totalTime = mediaPlayer.getTotalTime();
        /** 缓冲进度 */
        int downProgress = (int) (downFileRatio * 100);
        /** 播放进度 */
        int playProgress = (int) (((float)curTime / (float) totalTime ) * 100);

        mDownProgressBar.setSecondaryProgress(downProgress);
        mDownProgressBar.setProgress(playProgress);
        VLog.v(TAG, "download progress = " + downProgress + ", current play progress = " + playProgress);

        handleDownProssExError(downProgress);
    }

    /** 下载速度 */
    private void updateDownloadingSpeed() {
        // Bytes gained since the previous tick. The loop runs once a second, so this is a
        // per-second speed. It relies on mDownFileLastLength being updated only at the end of
        // updateDownloadingViews.
        String downSpeed = FileUtils.showFileSize(mDownFileLength - mDownFileLastLength) + "/S";

        mTvDownloadingSpeed.setText(downSpeed);

        handleDownWifiExError(mDownFileLength - mDownFileLastLength);
    }

    /** 下载播放时间 */
    private void updateDownloadingTime() {
        // An H.265 file that cannot be played shows 00:00 and the total captured from the first
        // player event, because the player gives no running time in that mode.
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        if (isUnSupportPlayH265() && mCurrentDownloadStatus == PLAYBACK_DOWNLOADING) {
            mTvDownCurrentTime.setText(getSeekTime(0));
            //不支持播放并缓存到本地,时间 0/0 读取不到时间，所以这里这样处理;
            if(mediaPlayer!=null && this.mDownloadVideoMaxDuration!=0) {
                mTvDownTotalTime.setText(getSeekTime(this.mDownloadVideoMaxDuration));
                VLog.v(TAG, "updateDownloadingTime:" + getSeekTime(mediaPlayer.getTotalTime()));
            }
        } else {
            if(mediaPlayer!=null) {
                mTvDownCurrentTime.setText(getSeekTime(mediaPlayer.getCurTime()));
                mTvDownTotalTime.setText(getSeekTime(mediaPlayer.getTotalTime()));
            }
        }
    }

    /**
     * Re-posts itself first, so the loop continues every second until finishDownload removes it.
     * The order matters: duration sets mDownTimeLength for the finish-button check, and the last
     * length is saved only after the speed is computed.
     */
    private void updateDownloadingViews() {
        mUiHandler.removeMessages(MSG_UPDATE_DOWN_VIEWS);
        mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_DOWN_VIEWS, 1000);

        updateDownloadingProgress();
        updateDownloadingDuration();
        updateDownloadingSpeed();
        updateDownloadingTime();
        updateDownloadingLight();
        updateFinishButtonEnable();

        mDownFileLastLength = mDownFileLength;
    }

    /** 判断是否到了完成按钮可以点击的时刻(切片 >= 5s) */
    private void updateFinishButtonEnable() {
        // Below 5 seconds the button stays disabled. Once enabled it is not re-sent, because the
        // check requires it to be both disabled and unclickable.
        if (mDownTimeLength < 5) {
            return;
        }
        if (!mBtnFinishDownload.isEnabled() && !mBtnFinishDownload.isClickable()) {
            VLog.v(TAG, "downTimeLength = " + mDownTimeLength + ", button is clickable");
            mUiHandler.sendEmptyMessage(MSG_CLICKABLE_FINISH_DOWNLOAD);
        }
    }

    /**
     * Shows a local cover if the file exists. Otherwise it falls back to the device's HTTP URL,
     * the file name without extension plus "_T.jpg". Non-forced calls are skipped while an
     * unplayable H.265 file is still downloading.
     */
    private void updatePlaybackVideoCover(String coverPath, boolean isForce) {
        if (StringUtils.isEmpty(coverPath)) {
            return;
        }

        if (isForce || !isUnSupportPlayH265()  || mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
            String portrait = coverPath;
            File file = new File(coverPath);
            if (!file.exists()) {
                String remoteCoverUrl = "http://" + this.mDevice.ipAddrStr + "/" + FileUtils.getFileNameNoEx(this.mDevFileInfo.name) + "_T.jpg";
                portrait = remoteCoverUrl;
            }
            mPlaySurfaceView.setPlaybackCover(portrait, isForce);
            VLog.v(TAG, "cover path = " + coverPath + "\nreal path = " + portrait);
        }
    }

    /**
     * Called from finishDownload and each onResume. After download it hides the title and allows
     * pause. The H.265 settings entry follows the device flag, so a change made on the settings
     * page shows on return.
     */
    private void updateTitle() {
        //非本地视频播放需要屏蔽掉其他界面操作
        if (mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
            mPlaySurfaceView.setCacheWaitLayout(true);
            mPlaySurfaceView.setSupportPause(true);
            mTvDownloadTitle.setVisibility(View.GONE);
        }
        //设置h265菜单可见,下载完成后的视频才可设置
        if (isUnSupportPlayH265() && mDevice.params.videoH265 != 1 && mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
            mH265SettingView.setVisibility(View.GONE);
        } else if (isUnSupportPlayH265() && mDevice.params.videoH265 == 1 && mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
            mH265SettingView.setVisibility(View.VISIBLE);
        }
    }

    /** 设备事件处理Start *****************************************************************************/
    @Override
    public void connected(Device dev) {
    }

    /**
     * Closes the page only during a download and only for this device's uuid; a finished clip
     * stays playable offline.
     */
    @Override
    public void disconnected(Device dev) {
        if(this.mCurrentDownloadStatus != PLAYBACK_DOWNLOADED) {
            if (!this.isFinishing() && mDevice != null && dev.devUuid.equalsIgnoreCase(mDevice.devUuid)) {
                VToast.makeLong(MessageFormat.format(getString(R.string.device_msg_disconncet), dev.getName()));
                finish();
            }
        }
    }

    /**
     * Stores the new H.265 setting on the device object so the next updateTitle uses it. Returns
     * false.
     */
    @Override
    public boolean msgArrival(int msgId, Object arg) {
        switch (msgId){
            case GlobalMsgID.H265_SETTING_CHANGED:
                VLog.v(TAG,"receive notify h265 setting = "+arg);
                mDevice.params.videoH265 = (Integer)arg;
                break;
        }
        return false;
    }
    /** 设备事件处理End *****************************************************************************/
    @Override
    public void onBackPressed() {
        // Back goes through the same confirm-or-close logic as the cancel button.
        cancelDownload();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_download_cancel) {
            cancelDownload();
        } else if (viewId == R.id.btn_finish_download) {
            // The flag is set before stopping so onFinishDown names the file by the downloaded
            // length.
            mIsStopDownload = true;
            stopDownload();
        } else if (viewId == R.id.btn_share_menu) {
            sharePlaybackVideo();
        } else if (viewId == R.id.btn_report_menu) {
            reportPlaybackVideo();
        } else if (viewId == R.id.btn_delete_menu) {
            removePlaybackVideo();
        } else if(viewId == R.id.tv_h265_setting){
            // Opens the settings for this device by the same uuid and bssid extras this page was
            // started with.
            Intent intent = new Intent(this, DeviceSettingNewActivity.class);
            intent.putExtra("extra_uuid", mDevice.devUuid);
            intent.putExtra("extra_bssid", mDevice.bssid);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen and no action bar. The three init calls must run in this order, as explained
        // in initListener.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playback_crop_down);
        getSupportActionBar().hide();

        initViews();
        initListener();
        initData();
        // initData may already have called finish(), so the forced first cover is drawn only for a
        // page that stays open.
        if (!isFinishing()) {
            updatePlaybackVideoCover(mPlaybackCoverUrl, true);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases resources, then unregisters the home-key receiver registered in initListener.
        destroyResource();
        unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        // Returns false for shouldReconnectApCamera.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // Playback is resumed only after onStop and only for a downloaded clip. The player first
        // seeks to the saved time, then playback restarts there and the seek refresh resumes.
        super.onResume();
        updateTitle();

        if (this.mIsPause && mCurrentDownloadStatus == PLAYBACK_DOWNLOADED) {
            VLog.v(TAG, "on Resume current play time = " + this.mCurrentPlayTime);
            this.mIsPause = false;
            String playUrl = this.mPlaySurfaceView.getPlayingUrl();
            AbsMediaPlayerLib mediaPlayer = this.mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null && !StringUtils.isEmpty(playUrl)) {
                //恢复到暂停前的播放位置
                mediaPlayer.seekToPause(playUrl, 2, this.mCurrentPlayTime);
            }
            HttpServer.ProxyDownListener downListener = mPlaySurfaceView.getProxyDownListener();
            playVideo(playUrl, this.mCurrentPlayTime, downListener);
            this.mUiHandler.sendEmptyMessage(MSG_UPDATE_SEEK_PROGRESS);
        }
    }
    @Override
    protected void onStop() {
        // Marks the page as paused so onResume knows to restore playback; when finishing,
        // resources are released here already.
        super.onStop();
        this.mIsPause = true;
        VLog.v(TAG, "on Stop save current play time = " + this.mCurrentPlayTime);
        if (this.isFinishing()) {
            destroyResource();
        }
    }



    /**
     * While dragging, refreshPlayProgress stops re-posting, so the bar is not pulled back. On
     * release it seeks to progress × 1000 ms (42 gives 42000), resumes a stopped player and
     * restarts the refresh.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            VLog.v(TAG, "onStartTrackingTouch");
            PlaybackCropDownActivity.this.mIsPlaySeekDrag = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            VLog.v(TAG, "onStopTrackingTouch");
            PlaybackCropDownActivity.this.mIsPlaySeekDrag = false;
            AbsMediaPlayerLib mediaPlayer = PlaybackCropDownActivity.this.mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                }
                PlaybackCropDownActivity.this.mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_PROGRESS, 500);
            }

        }
    };

    /**
     * An H.265 file the phone cannot play, while still downloading, is only downloaded, with pause
     * disabled. Every other case plays the path from startTime, with pause allowed.
     */
    private void playVideo(String filePath, long startTime, HttpServer.ProxyDownListener downListener) {
        if (isUnSupportPlayH265() && mCurrentDownloadStatus ==  PLAYBACK_DOWNLOADING) {
            mPlaySurfaceView.setSupportPause(false);
            mPlaySurfaceView.downVideo(filePath, downListener);
        } else {
            mPlaySurfaceView.setSupportPause(true);
            mPlaySurfaceView.playVideo(filePath, startTime, downListener);
        }
    }
}
