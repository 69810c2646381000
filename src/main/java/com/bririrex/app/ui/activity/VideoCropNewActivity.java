/*
 * Downloads a clip of a camera's recorded playback, starting near a chosen position and lasting at
 * least 5 s and at most 180 s. It plays the clip through a local proxy while it downloads, then
 * saves it as a local video that can be replayed, shared or sent to the report editor. initData
 * resolves the device and builds a download URL from the device file list, and startDownload
 * pauses the device's other downloads before playing that URL. mUiHandler, the player's
 * EventHandler and a one-second timer keep progress, time and sport overlays current; when the
 * download stops, onFinishDown moves the temp file into place and posts finishDownload.
 * mVideoCropStatus is the shared state that every path checks, and onDestroy resumes the paused
 * downloads.
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.jni.model.output.SR_S_FEATURE_INFO;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.proxy.HttpServer;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.player.VideoCropNewController;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.seekbar.DownPlaybackSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.videolan.libvlc.EventHandler;

/**
 * 视频剪切
 */
public class VideoCropNewActivity extends AbsActionbarActivity implements View.OnClickListener,
        IDeviceStateListener, NetworkSwitchListener {

    private static final String TAG = "VideoCropNewActivity";

    /**
     * Intent extra with the playback URL of the recording the crop starts in; initData closes the
     * page when it is missing or empty, and its file name is matched against the device file list.
     */
    public static final String KEY_PLAYBACK_URL = "key_playback_url";
    /**
     * Intent extra with a start timestamp that must be non-zero or the page closes;
     * getDownloadFileUrl later replaces the stored value with the computed download start in
     * seconds.
     */
    public static final String KEY_PLAYBACK_CUR_TIMESTAMP = "key_playback_cur_timestamp";
    /**
     * Intent extra with the play position in milliseconds inside the playback file; it defaults to
     * 0, which starts the crop at the beginning of that file.
     */
    public static final String KEY_PLAYBACK_CUR_TIME = "key_playback_cur_time";

    /**
     * 最小剪切 5 秒
     */
    private static final long MIN_DOWN_SECONDS = 5;
    /**
     * 最大剪切 3 分钟
     */
    private static final long MAX_DOWN_SECONDS = 180;

    /**
     * Restricts mVideoCropStatus to the three values below; the flow moves from downloading either
     * to downloaded, after the file was moved into place, or to download error, after a proxy
     * error or a failed move.
     */
    @IntDef({ VIDEO_CROP_DOWNLOADING, VIDEO_CROP_DOWNLOADED, VIDEO_CROP_DOWNLOAD_ERROR })
    private @interface VideoCropStatus {
    }

    /**
     * Initial state; while it holds, the main button stops the download, the Home key or a camera
     * disconnect close the page, and proxy finish callbacks are accepted.
     */
    public static final int VIDEO_CROP_DOWNLOADING = 2;
    /**
     * Set on the worker thread in onFinishDown once the clip is in its local place; from then on
     * the page plays the local file and the main button shares it.
     */
    public static final int VIDEO_CROP_DOWNLOADED = 4;
    /**
     * While this is set, any message that reaches mUiHandler closes the page, so an error shows at
     * most a toast before the activity finishes.
     */
    public static final int VIDEO_CROP_DOWNLOAD_ERROR = 8;

    private TextView mTvVideoCropQuit;
    private ViewGroup mDownMsgLayout;
    private DownPlaybackSeekBar mSeekBar;
    private TextView mTvVideoCropDownSpeed;
    private TextView mTvVideoCropDownTime;
    private TextView mTvVideoCropTips;
    private TextView mBtnVideoCrop;
    private TextView mTvVideoCropTitle;
    private ViewGroup mSurfaceViewLayout;
    /**
     * Player view created in initViews instead of being inflated, and added to mSurfaceViewLayout;
     * onDestroy releases it and sets the field to null.
     */
    private PlaySurfaceView mPlaySurfaceView;
    private ViewGroup mOsdLayout;
    private SportHandlerView mSportHandlerView;
    private TextView mTvVideoCropDuration;
    private TextView mTvVideoCropTime;
    /**
     * Loading indicator shown while the player reports a cache value under 100 during download,
     * and hidden by the delayed 515 message once it has been visible for at least 500 ms.
     */
    private View mWaitProgress;

    /**
     * Progress dialog shown only when the user stops the download by hand; the UI post in
     * onFinishDown dismisses it right before finishDownload runs.
     */
    private WaitingDialog mWaitingDialog;
    private TextView mBtnVideoCropReport;
    /**
     * OSD controller built with the media player present in initViews; it is used after the
     * download for showing and hiding the OSD and for changing the pause icon.
     */
    private VideoCropNewController mVideoCropOsdController;

    /**
     * Device resolved from the uuid and bssid extras; most device calls go through getCurOprDev,
     * while the stop guard and the super download switch use getCurConnectDev.
     */
    private Device mDevice;
    private @VideoCropStatus int mVideoCropStatus = VIDEO_CROP_DOWNLOADING;
    /**
     * Playback start in seconds, set by startHeartbeatTimer; updateSportView rebuilds a
     * millisecond time from it as mPlayTime * 1000 plus the elapsed progress steps.
     */
    private long mPlayTime;
    /**
     * Local path of the saved clip, set only after the temp file was moved or copied; share and
     * exposureAction do nothing while it is null.
     */
    private String mDownloadLocalUrl;
    /**
     * Proxy URL carrying the synthetic clip name from getDownloadFileUrl; the player downloads
     * this URL while it plays it.
     */
    private String mDownloadUrl;
    private String mPlaybackUrl; // 回放的视频的 url
    /**
     * Name prefix "L_" plus the start time as yyyyMMddHHmmss; onFinishDown appends the real
     * duration, the post camera suffix and the extension to name the saved file.
     */
    private String mStartDownName;
    /**
     * Device file the clip starts in; setProgressEventData begins its file search at this entry.
     */
    private DevFileInfo mStartFile;
    /**
     * Millisecond timestamp of the GPS point looked up during download, floored to a whole refresh
     * step.
     */
    private long mFindDownTime;
    /**
     * Read from the intent, then overwritten in getDownloadFileUrl with the download start in
     * seconds, which the seek bar, the clock and the sport lookup use.
     */
    private long mPlaybackStartTimestamp; // 视频创建时间戳
    /**
     * Play position in milliseconds inside the playback file, read from the intent.
     */
    private long mPlaybackCurTime; // 视频当前播放时间
    /**
     * Device files the clip spans, in list order, filled by getRealPlaybackDuration; the sport
     * updaters walk it with mDownFileIndex. The shown code appends to it and never clears it.
     */
    private List<DevFileInfo> mDownFileList = new ArrayList<>();
    /**
     * GPS points recorded during download, keyed by refresh step index, and read back by
     * updateSportView while the status is still downloading.
     */
    private SparseArray<GpsRmcInfo> mFindDownGps = new SparseArray<>();
    /**
     * Saved clip length in milliseconds, capped at MAX_DOWN_SECONDS * 1000 in onFinishDown and
     * handed to share, the report editor and the result intent.
     */
    private long mDownloadVideoDuration;
    /**
     * Planned clip length in seconds: the summed play length when the device files run out, or
     * MAX_DOWN_SECONDS when the limit is reached; messages 260 and 274 fill it from the player's
     * total time while it is 0.
     */
    private long mDownloadVideoMaxDuration;
    /**
     * Downloaded length in whole seconds, first taken from the player position in stopDownload,
     * then replaced by the file's measured duration when that is positive.
     */
    private long mDownTimeLength;

    /**
     * Index into mDownFileList of the file the sport updaters are in; it advances when the offset
     * passes mDownedFileDuration.
     */
    private int mDownFileIndex;
    /**
     * Last refresh step index handled by the sport updaters; a step lasts 1000 / mRefreshCount
     * milliseconds.
     */
    private int mDownProgressIndex;
    /**
     * Last step index handled by updateSportView; startDownload, startHeartbeatTimer and
     * stopHeartbeatTimer reset it to 0.
     */
    private int mCurProgressIndex;
    /**
     * Content length from the proxy's onStart; it is the divisor for download progress and the
     * clamp for mDownFileLength.
     */
    private long mDownFileMaxLength;
    /**
     * Step index at which the current file began, so the step inside the file is
     * mDownProgressIndex minus this value.
     */
    private long mDownFileProgress;
    /**
     * Cumulative play seconds up to the end of the current file; for the first file it is its play
     * length minus the start offset.
     */
    private long mDownedFileDuration;
    /**
     * Milliseconds into the start file where the clip begins, 500 ms before the requested position
     * and never below 0.
     */
    private long mFirstDownOffset;
    /**
     * Sport mode: 0 follows the track manager's GPS points by time, 1 relies on SportHandlerMgr's
     * per-file analysis; initSport sets it.
     */
    private int mSupportType = 0;
    /**
     * Sport samples per second; one step is 1000 / mRefreshCount ms, so the default of 10 gives
     * 100 ms steps.
     */
    private int mRefreshCount = 10;
    /**
     * Whether sport data exists; initSrSport sets it, and the first GPS point found in
     * onPlayTimeChange or onDownTimeChange switches it on.
     */
    private boolean mIsSupportSport;
    private SportHandlerMgr mSportHandlerMgr;
    /**
     * Finished image attached to the saved clip; exposureAction copies it as the first report
     * image instead of extracting a frame.
     */
    private VImage mAttachImage;

    /**
     * Set once by updateSportData when the download passes 3 s into the first compressed file;
     * onFinishDown then renames the clip with "f_shrink_" and skips sport analysis.
     */
    private boolean mDownFileHasCompress; // 是否已下载到压缩档
    /**
     * Holds the play second at which the first compressed file begins, 0 when the start file
     * itself is compressed; getDownloadFileUrl resets it to -1 before each plan.
     */
    private long mCompressFileIndex = -1; // 压缩档的下标

    /**
     * Raw offset of the default time zone, read once when the class loads and without daylight
     * saving; onDownTimeChange subtracts it from local millisecond times before the GPS lookup.
     */
    public static final long TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();

    /**
     * Returned by getRealPlaybackDuration when less than MIN_DOWN_SECONDS of video remains;
     * getDownloadFileUrl turns exactly this value into a toast and an abort.
     */
    private static final int ERROR_DOWN_MIN = -100;
    /**
     * Own message codes; they differ from the numeric codes from 259 to 515 that the handler also
     * receives from the player's EventHandler.
     */
    private static final int MSG_UPDATE_VIDEO_CROP_VIEWS = 64;
    private static final int MSG_CLICKABLE_FINISH_DOWNLOAD = 32;
    private static final int MSG_UPDATE_SPORT_FLAG = 256;
    private static final int MSG_UPDATE_SPORT_PLAY_FLAG = 512;
    private static final int MSG_UPDATE_MINI3_SPORT_DATA = 1024;

    /**
     * Handles these codes and the player's event codes, because initListener adds it to the
     * player's EventHandler; onDestroy removes it there, destroys it and sets it to null.
     */
    private WeakHandler<VideoCropNewActivity> mUiHandler = new WeakHandler<VideoCropNewActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            // 下载出错时关闭页面
            if (mVideoCropStatus == VIDEO_CROP_DOWNLOAD_ERROR && !isFinishing()) {
                // The error check runs before the switch, so any message, including the one-second
                // refresh, closes the page once a download error was recorded.
                finish();
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_VIDEO_CROP_VIEWS:
                    // Self-rescheduling refresh of progress, time, button state and speed, once a
                    // second during download.
                    updateDownloadingVideoCropViews();
                    break;
                case MSG_CLICKABLE_FINISH_DOWNLOAD:
                    // 播放 5s 之后按钮为可点击状态
                    mBtnVideoCrop.setEnabled(true);
                    mBtnVideoCrop.setClickable(true);
                    mBtnVideoCrop.setTextColor(getResources().getColorStateList(R.color.textcolor_sel_white));
                    mBtnVideoCrop.setBackgroundResource(R.drawable.play_share_button_bg);
                    break;
                case MSG_UPDATE_SPORT_FLAG: {
                    updateSportView();
                    // Loops every 30 ms until stopHeartbeatTimer removes the pending message.
                    mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_SPORT_FLAG, 30);
                    break;
                }
                case MSG_UPDATE_SPORT_PLAY_FLAG:
                    // Shows the normal sport view unless the model uses sport type 1, which drives
                    // its view through the analysis in initSrSport.
                    if (VerConstant.supportSportType(mDevice.model) != 1) {
                        initNormalSport();
                    }
                    break;
                case MSG_UPDATE_MINI3_SPORT_DATA:
                    // Removing first keeps a single pending loop when this code is sent again; the
                    // loop then repeats every 50 ms.
                    mUiHandler.removeMessages(MSG_UPDATE_MINI3_SPORT_DATA);
                    updateMiniSportData(mPlaySurfaceView.getMediaPlayer().getCurTime());
                    mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_MINI3_SPORT_DATA, 50);
                    break;
                case 261:
                    // After the download, shows the duration label again when it was hidden.
                    if (mVideoCropStatus == VIDEO_CROP_DOWNLOADED && mTvVideoCropDuration.getVisibility() == View.GONE) {
                        mTvVideoCropDuration.setVisibility(View.VISIBLE);
                    }
                    break;
                case 274:
                case 260:
                    // 设置提示view的可见性
                    if (mVideoCropStatus == VIDEO_CROP_DOWNLOADED && mTvVideoCropDuration.getVisibility() == View.VISIBLE
                            && msg.what == 260) {
                        // After the download only code 260 hides the duration label; code 274
                        // shares the rest of this branch.
                        mTvVideoCropDuration.setVisibility(View.GONE);
                    }
                    // While not downloaded and with no planned length, takes the player's total
                    // time once so the timeline stays in step with the player.
                    if (mVideoCropStatus != VIDEO_CROP_DOWNLOADED && mDownloadVideoMaxDuration == 0 && mPlaySurfaceView.getMediaPlayer() != null) {
                        // 设置播放控件totalTime = 下载总时长：保持时间轴一致
                        mDownloadVideoMaxDuration = mPlaySurfaceView.getMediaPlayer().getTotalTime();
                    }
                    // Hiding the loading indicator is deferred 1.5 s through message 515 rather
                    // than done at once.
                    if (mWaitProgress.getVisibility() == View.VISIBLE) {
                        mUiHandler.sendEmptyMessageDelayed(515, 1500);
                    }
                    break;
                case 259:
                    // 缓冲进度
                    if (((Bundle) msg.obj).getInt("cache_value") >= 100) {
                        // A cache value of 100 or more schedules hiding; a lower value shows the
                        // indicator during download and stamps the time for the 500 ms minimum.
                        if (mWaitProgress.getVisibility() == View.VISIBLE) {
                            mUiHandler.sendEmptyMessageDelayed(515, 1500);
                        }
                    } else {
                        if (mWaitProgress.getVisibility() == View.GONE && mVideoCropStatus != VIDEO_CROP_DOWNLOADED) {
                            mLastShowWaitingTime = System.currentTimeMillis();
                            mWaitProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 515:
                    // 隐藏等待进度
                    if (mWaitProgress.getVisibility() == View.VISIBLE && System.currentTimeMillis() - mLastShowWaitingTime >= 500) {
                        // Hides only after at least 500 ms on screen: shown at time t, a 515
                        // arriving at t + 300 ms is dropped, while one at t + 1500 ms hides it.
                        mWaitProgress.setVisibility(View.GONE);
                    }
                    break;
                case 265:
                    // After the download this shows the OSD with the play icon and the duration
                    // label; during the download the same code ends it through stopDownload(true),
                    // which takes the current play time as the clip length.
                    if (mVideoCropStatus == VIDEO_CROP_DOWNLOADED) {
                        mVideoCropOsdController.showOsd();
                        mVideoCropOsdController.updatePauseResId(R.drawable.play_video_button_selector);
                        if (mTvVideoCropDuration.getVisibility() == View.GONE) {
                            mTvVideoCropDuration.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stopDownload(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 停止其他资源的缓存
     */
    private boolean stopOtherResourceDownloading(DeviceDownloadMgr.OnDownLoadStopLitener listener, boolean clickable) {
        // Returns false when no device is connected, so startDownload plays at once instead of
        // waiting for the stop callback.
        if (mDevice == null || mDevice.getCurConnectDev() == null)
            return false;
        // Switches the camera's super download on from a pool thread;
        // restoreOtherResourceDownloading switches it off the same way.
        VThreadPool.start(new SuperDownloadRunnable("super_download_thread", mDevice, true));
        // Thumbnail tasks are stopped only when clickable is true; startDownload passes true.
        if (clickable) {
            //关闭缓存视频缩略图任务
            PlaybackMgr playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurConnectDev());
            if (playBackMgr != null) {
                playBackMgr.stopDownloadThumbTask();
            }
            // With hardware association the partner is handled too: mDevice itself when the
            // operated device is the post camera, otherwise the slave device.
            if (mDevice.isAssociateByHard()) {
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                } else {
                    playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                }
                if (playBackMgr != null) {
                    playBackMgr.stopDownloadThumbTask();
                }
            }
        }
        //关闭视频缓存
        if (!mDevice.isAssociated())
            AppLib.getInstance().localResMgr.downMgr.stop(null);
        //挂起设备下载队列
        DeviceDownloadMgr devDownloadMgr = AppLib.getInstance().localResMgr.downMgr
                .getDeviceDownloadMgr(mDevice.getCurOprDev());
        // Returns true only when a download manager exists for the operated device; the caller
        // then waits for the listener before playing.
        if (devDownloadMgr != null) {
            // Only this manager receives the listener while the partner is suspended with null, so
            // only this manager's completion starts playback.
            devDownloadMgr.onStartDownLoadLockVideo(listener);
            if (mDevice.isAssociateByHard()) {
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    devDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                } else {
                    devDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                }
                if (devDownloadMgr != null) {
                    devDownloadMgr.onStartDownLoadLockVideo(null);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 恢复其他资源的缓存
     */
    private void restoreOtherResourceDownloading() {
        // Nothing is resumed when there is no device or no operated device.
        if (mDevice == null || mDevice.getCurOprDev() == null)
            return;
        // Switches super download off again from a pool thread.
        VThreadPool.start(new SuperDownloadRunnable("super_download_thread", mDevice, false));
        DeviceDownloadMgr devDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getCurOprDev());
        if (devDownloadMgr != null) {
            // The pending stop listener is dropped whatever the auto download setting.
            devDownloadMgr.cancelDownLoadStopLitener();
        }
        // Queued downloads resume only when the operated device allows auto download and has a
        // manager.
        if (mDevice.getCurOprDev().canAutoDown() && devDownloadMgr != null) {
            devDownloadMgr.onStopDownLoadingLockVideo();
            if (mDevice.isAssociateByHard()) {
                if (mDevice.getCurOprDev().isPostCamDev()) {
                    devDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice);
                } else {
                    devDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(mDevice.getSlaveDev());
                }
                if (devDownloadMgr != null) {
                    devDownloadMgr.onStopDownLoadingLockVideo();
                }
            } else {
                // Without hardware association the whole download manager is started again,
                // matching the stop(null) applied to non-associated devices; an exception here is
                // only logged.
                VLog.i(TAG, "deviceDownloadMgr==null restart all");
                try {
                    AppLib.getInstance().localResMgr.downMgr.start(null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }
        // Thumbnail tasks restart whatever the auto download setting, for the operated device and,
        // with hardware association, for its partner.
        PlaybackMgr playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getCurOprDev());
        if (playBackMgr != null) {
            playBackMgr.startDownloadThumbTask(mDevice.getCurOprDev());
        }
        if (mDevice.isAssociateByHard()) {
            if (mDevice.getCurOprDev().isPostCamDev()) {
                playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                if (playBackMgr != null) {
                    playBackMgr.startDownloadThumbTask(mDevice);
                }
            } else {
                playBackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice.getSlaveDev());
                if (playBackMgr != null) {
                    playBackMgr.startDownloadThumbTask(mDevice.getSlaveDev());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews creates the player and OSD controller that initListener
        // wires up, and initData starts the download, which needs the proxy listener created in
        // initListener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop_new);
        getSupportActionBar().hide();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the clock task first so it stops posting view updates.
        stopCalculateTime();
        if (mVideoCropOsdController != null) {
            mVideoCropOsdController.unregisterEventHandler();
        }
        if (mUiHandler != null) {
            // Unhooks the handler from the player's event source before destroying it; the fields
            // set to null here are checked by the null guards in this method.
            EventHandler.getInstance().removeHandler(mUiHandler);
            // 这里需要置空
            mUiHandler.destroy();
            mUiHandler = null;
        }
        if (mPlaySurfaceView != null) {
            mPlaySurfaceView.destory();
            mPlaySurfaceView = null;
        }
        if (mSportHandlerMgr != null) {
            mSportHandlerMgr.onDestry();
            mSportHandlerMgr = null;
        }
        // The dialog is dismissed only while it is showing.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }

        // Unregistered through the same LocalBroadcastManager used in initListener.
        LocalBroadcastManager.getInstance(VideoCropNewActivity.this)
                .unregisterReceiver(mAppProcessQuitToBackgroundReceiver);

        // Removing both listeners keeps device and network callbacks away from the finished page.
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(this);
        // 视频剪切回流
        restoreOtherResourceDownloading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only after the saved clip was interrupted; during download the Home key
        // already closed the page.
        if (mIsAppProcessQuitToBackground && mVideoCropStatus == VIDEO_CROP_DOWNLOADED) {
            mIsAppProcessQuitToBackground = false;
            // 恢复视频播放
            restorePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop; onResume clears it and restores playback only once downloaded.
        mIsAppProcessQuitToBackground = true;
        // The position is saved in milliseconds before stopping, so restorePlayback can continue
        // from it.
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        if (mediaPlayer != null) {
            // 记录播放进度
            mCurrentPlayTime = mediaPlayer.getCurTime();
            // 停止播放
            mPlaySurfaceView.stop();
        }
    }

    private void restorePlayback() {
        // Seeks in paused mode when a player and a non-empty URL exist, then replays the same URL
        // from the saved position with the existing proxy listener; playVideo runs even when the
        // seek was skipped.
        String playingUrl = mPlaySurfaceView.getPlayingUrl();
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        if (mediaPlayer != null && playingUrl != null && !StringUtils.isEmpty(playingUrl)) {
            mediaPlayer.seekToPause(playingUrl, 2, mCurrentPlayTime);
        }
        HttpServer.ProxyDownListener proxyDownListener = mPlaySurfaceView.getProxyDownListener();
        playVideo(playingUrl, mCurrentPlayTime, proxyDownListener);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        // Asks the base activity to reconnect the camera hotspot only for devType 1.
        if (mDevice != null && mDevice.devType == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onCameraWifiConnected(Device device) {

    }

    @Override
    public void onCameraWifiDisconnected(boolean isPreDisConn) {
        // Losing the camera Wi-Fi closes the page unless the clip is saved, since a saved clip
        // plays from local storage; calls with isPreDisConn true are ignored.
        if (!isPreDisConn && !isFinishing() && mVideoCropStatus != VIDEO_CROP_DOWNLOADED) {
            VLog.v(TAG, "onCameraWifiDisconnected isPreDisConn = " + isPreDisConn
                    + ", camerawifi disconnect, finish activity.");
            finish();
        }
    }

    @Override
    public void onInternetConnected(WifiHandler wifiHandler) {

    }

    @Override
    public void connected(Device device) {

    }

    @Override
    public void disconnected(Device device) {
        // Only the matching device, with the uuid compared without case, closes the page during
        // download, after a toast naming it.
        if (mVideoCropStatus == VIDEO_CROP_DOWNLOADING && !isFinishing()) {
            if (mDevice != null && device.devUuid.equalsIgnoreCase(mDevice.devUuid)) {
                String pattern = getString(R.string.device_msg_disconncet);
                // MessageFormat fills the placeholders of the pattern with the device name.
                String msg = MessageFormat.format(pattern, device.getName());
                VToast.makeLong(msg);
                finish();
            }
        }
    }

    private void initViews() {
        mTvVideoCropTitle = findViewById(R.id.tv_video_crop_title);
        mTvVideoCropQuit = findViewById(R.id.tv_video_crop_quit);
        mTvVideoCropTime = findViewById(R.id.tv_video_crop_time);
        mSurfaceViewLayout = findViewById(R.id.surface_view_layout);
        mSportHandlerView = findViewById(R.id.sport_handler_view);
        mOsdLayout = findViewById(R.id.ll_osd_layout);
        mTvVideoCropDuration = findViewById(R.id.tv_video_crop_duration);
        mWaitProgress = findViewById(R.id.wait_progress);
        mDownMsgLayout = findViewById(R.id.rl_down_msg_layout);
        mSeekBar = findViewById(R.id.video_crop_seek_bar);
        mTvVideoCropDownSpeed = findViewById(R.id.tv_video_crop_down_speed);
        mTvVideoCropDownTime = findViewById(R.id.tv_video_crop_down_time);
        mTvVideoCropTips = findViewById(R.id.tv_video_crop_tips);
        mBtnVideoCrop = findViewById(R.id.btn_video_crop);
        mBtnVideoCropReport = findViewById(R.id.btn_video_crop_report);
        // Starts with the greyed look; MSG_CLICKABLE_FINISH_DOWNLOAD switches to the active look
        // after 5 s of play.
        mBtnVideoCrop.setTextColor(ContextCompat.getColor(this, R.color.gray_4c4c4c));
        mBtnVideoCrop.setBackgroundResource(R.drawable.play_share_button_bg_unable);
        int horizontal = (int) getResources().getDimension(R.dimen.crop_finish_btn_horizontal_padding);
        int vertical = (int) getResources().getDimension(R.dimen.crop_btn_vertical_padding);
        mBtnVideoCrop.setPadding(horizontal, vertical, horizontal, vertical);

        ViewGroup playerLayout = findViewById(R.id.rl_player_layout);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The shorter screen side is the width and the height is 16:9 in integer math, e.g. 1080
        // px wide gives 1080 * 9 / 16 = 607 px; the player, surface, sport and OSD layers all get
        // this size so they overlap exactly.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = width * 9 / 16;  // 动态重置宽高
        ViewGroup.LayoutParams playerParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams surfaceParams = mSurfaceViewLayout.getLayoutParams();
        ViewGroup.LayoutParams sportParams = mSportHandlerView.getLayoutParams();
        ViewGroup.LayoutParams osdParams = mOsdLayout.getLayoutParams();
        if (playerParams != null) {
            playerParams.width = width;
            playerParams.height = height;
            playerLayout.setLayoutParams(playerParams);
        }
        if (surfaceParams != null) {
            surfaceParams.width = width;
            surfaceParams.height = height;
            mSurfaceViewLayout.setLayoutParams(surfaceParams);
        }
        if (sportParams != null) {
            sportParams.width = width;
            sportParams.height = height;
            mSportHandlerView.setLayoutParams(sportParams);
        }
        if (osdParams != null) {
            osdParams.width = width;
            osdParams.height = height;
            mOsdLayout.setLayoutParams(osdParams);
        }

        // 初始化播放控件
        mPlaySurfaceView = new PlaySurfaceView(this, null);
        // Set up for playback without looping and without pause while downloading; finishDownload
        // sets the loop and pause flags again before playing the saved file.
        mPlaySurfaceView.setPlayCacheBtnBackground(R.drawable.play_video_button_selector);
        mPlaySurfaceView.setCacheWaitLayout(false);
        mPlaySurfaceView.setHwDecodeMode(true);
        mPlaySurfaceView.setPlayLoop(false);
        mPlaySurfaceView.setSupportPause(false);
        mPlaySurfaceView.setPlayback(true);
        mSurfaceViewLayout.addView(mPlaySurfaceView);
        // init crop osd
        int osd = R.layout.video_crop_new_osd_layout;
        mOsdLayout.addView(VViewInflate.inflate(osd, null));
        // The controller keeps the media player object returned at this point.
        mVideoCropOsdController = new VideoCropNewController(mPlaySurfaceView.getMediaPlayer(), mOsdLayout);

        // Keeps the screen on while the page is open.
        DisplayUtils.keepScreenOn(VideoCropNewActivity.this, true);
    }

    private void initListener() {
        mTvVideoCropTitle.setOnClickListener(this);
        mTvVideoCropQuit.setOnClickListener(this);
        mBtnVideoCrop.setOnClickListener(this);
        mBtnVideoCropReport.setOnClickListener(this);

        // OSD play and pause go through mOnVideoCropOsdListener, surface taps through
        // mPlaySurfaceClickListener.
        mVideoCropOsdController.setOnVideoCropOsdListener(mOnVideoCropOsdListener);
        mPlaySurfaceView.setOnPlayClickListener(mPlaySurfaceClickListener);

        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);
        // Player events arrive in mUiHandler as messages with the numeric codes of its switch.
        EventHandler.getInstance().addHandler(mUiHandler); // 进度更新

        // Registered for the close-system-dialogs action so the receiver can react to the Home key
        // reason.
        LocalBroadcastManager.getInstance(VideoCropNewActivity.this).registerReceiver(mAppProcessQuitToBackgroundReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Created before initData calls startDownload, which hands this listener to the player.
        mProxyDownListener = new HttpServer.ProxyDownListener() {
            @Override
            public void onFinish(String name, String url, boolean isSuc) {
                VLog.v(TAG, "onFinish = " + name);
                // Finish callbacks after the status left downloading are dropped, so a save or an
                // error is not followed by a second file move.
                if (mVideoCropStatus != VIDEO_CROP_DOWNLOADING) {
                    return;
                }
                // The proxy's name argument becomes onFinishDown's url and its url argument
                // becomes the path of the downloaded file.
                onFinishDown(name, url);
            }

            @Override
            public void onCanceled(String url) {

            }

            @Override
            public void onStart(String url, long contentLength) {
                VLog.v(TAG, "onStart = " + contentLength + " " + url);
                // Stores the total length; until this arrives the total is 0 and the progress
                // callback clamps the downloaded bytes to 0.
                mDownFileMaxLength = contentLength;

            }

            @Override
            public void onDownloadProgressChanged(String url, long len) {
                // Clamped to the reported total so the download fraction stays at or below 1.
                mDownFileLength = len;
                if (mDownFileLength > mDownFileMaxLength) {
                    mDownFileLength = mDownFileMaxLength;
                }
            }

            @Override
            public void onDownError(String msg) {
                VLog.v(TAG, "onDownError = " + msg);
                // The handler closes the page on its next message; the toast is skipped while the
                // app runs in the background.
                mVideoCropStatus = VIDEO_CROP_DOWNLOAD_ERROR;
                if (!AppLib.getInstance().phoneMgr.statusMgr.isBgRunning())
                    VToast.makeLong(R.string.play_live_crop_down_video_error);
            }
        };
    }

    private void initData() {
        // 获取设备
        String bssid = getIntent().getStringExtra("extra_bssid");
        String uuid = getIntent().getStringExtra("extra_uuid");
        if (bssid == null || uuid == null || StringUtils.isEmpty(bssid) || StringUtils.isEmpty(uuid)) {
            VLog.v(TAG, "bssid or uuid is null or empty");
            finish();
            return;
        }
        mDevice = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
        if (mDevice == null) {
            VLog.v(TAG, "device is null");
            finish();
            return;
        }

        // 读取播放的视频的 url
        mPlaybackUrl = getIntent().getStringExtra(KEY_PLAYBACK_URL);
        if (mPlaybackUrl == null || StringUtils.isEmpty(mPlaybackUrl)) {
            VLog.v(TAG, "playback url is null or empty");
            finish();
            return;
        }
        // 读取开始裁剪视频的时间戳
        mPlaybackStartTimestamp = getIntent().getLongExtra(KEY_PLAYBACK_CUR_TIMESTAMP, 0);
        if (mPlaybackStartTimestamp == 0) {
            VLog.v(TAG, "playback time is zero");
            finish();
            return;
        }
        mPlaybackCurTime = getIntent().getLongExtra(KEY_PLAYBACK_CUR_TIME, 0);

        // 获取下载的链接
        mDownloadUrl = getDownloadFileUrl();
        if (mDownloadUrl == null || StringUtils.isEmpty(mDownloadUrl)) {
            VLog.v(TAG, "download url is null or empty");
            finish();
            return;
        }

        // 先不可点击
        mBtnVideoCrop.setEnabled(false);
        mBtnVideoCrop.setClickable(false);

        // 开始下载
        startDownload();
    }

    /**
     * Finds the device file the playback URL names and returns it when the position lies inside
     * it, or the following list entry when the position is at or past its end; it returns null
     * when nothing matches.
     */
    private DevFileInfo getDevFileByName(@NonNull final String fileName, final long curTimeMs) {
        try {
            List<DevFileInfo> fileList = AppLib.getInstance().liveMgr
                    .getDevVideoFiles(mDevice.getCurOprDev());
            for (int i = 0; i < fileList.size(); i++) {
                DevFileInfo fi = fileList.get(i);
                if (fi == null) {
                    continue;
                }
                // Matches the exact name or the name after delete_S2String, both without case.
                if (fi.name.equalsIgnoreCase(fileName) || fi.name.equalsIgnoreCase(mDevice.delete_S2String(fileName))) {
                    // Compares the file's recorded length in ms with the play position scaled by
                    // the compression ratio: a 60 s file at ratio 1 with position 59000 returns
                    // this file, while position 60000 returns the next one.
                    if ((fi.endTime - fi.startTime) * 1000 > curTimeMs * fi.compressRaito) {
                        return fi;
                    } else if (i + 1 < fileList.size()) {
                        return fileList.get(i + 1);
                    }
                }
            }
        } catch (Exception e) {
            // Errors while reading the list, such as a null list, are printed and the method
            // returns null.
            e.printStackTrace();
        }
        return null;
    }

    private String getDownloadFileUrl() {
        // Works on local copies of the intent values.
        final String playbackUrl = this.mPlaybackUrl;
        final long curTimeMs = this.mPlaybackCurTime;
        String playbackFileName = FileUtils.getFileName(playbackUrl);
        DevFileInfo startFile = getDevFileByName(playbackFileName, curTimeMs);
        if (startFile == null) {
            VLog.v(TAG, "start file is null");
            return null;
        }
        VLog.v(TAG, "StartFile = " + startFile.toString());
        long startOffset = curTimeMs;
        // When getDevFileByName moved on to the following file, the clip starts at that file's
        // beginning.
        if (!startFile.name.equalsIgnoreCase(playbackFileName)) {
            startOffset = 0;
        }
        // Starts 500 ms early and clamps at 0: position 12300 gives 11800, position 300 gives 0.
        startOffset = startOffset - 500;
        if (startOffset < 0) {
            startOffset = 0;
        }

        // Reset before getRealPlaybackDuration, which records the first compressed second.
        mCompressFileIndex = -1;
        mDownFileHasCompress = false;
        // 开始下载时间戳
        long downStartTimestamp = startFile.startTime * 1000 + startOffset;
        mFirstDownOffset = startOffset;
        VLog.v(TAG, "StartDownTime = " + TimeUtils.format(downStartTimestamp, "yyyyMMddHHmmss", false)
                + ", offset = " + startOffset);

        // The result is a span of recorded seconds on the device timeline, which becomes part of
        // the requested file name.
        long downDuration = getRealPlaybackDuration(startFile, startOffset, MIN_DOWN_SECONDS, MAX_DOWN_SECONDS);
        VLog.v(TAG, "realPlaybackDuration=" + downDuration);
        // Only ERROR_DOWN_MIN aborts here, with a toast about the file being too short.
        if (downDuration < 0 && downDuration == ERROR_DOWN_MIN) {
            VToast.makeLong(R.string.play_live_file_too_small);
            return null;
        }

        mStartFile = startFile;
        // From here on the start timestamp is in seconds: 1011800 ms becomes 1011.
        mPlaybackStartTimestamp = downStartTimestamp / 1000;
        mStartDownName = "L_" + TimeUtils.format(downStartTimestamp, "yyyyMMddHHmmss", false);
        // The name is the prefix, an underscore and the length, such as "L_<time>_180", followed
        // by "_A" for the post camera and ".mp4" or ".flv" depending on MP4 support.
        String name = mStartDownName + "_" + downDuration;
        // 后摄视频文件
        if (mDevice.getCurOprDev().isPostCamDev()) {
            name = name + "_A";
        }
        // 拼接视频后缀名
        if (!mDevice.getCurOprDev().isSupportMp4()) {
            name += ".flv";
        } else {
            name += ".mp4";
        }
        // The device turns the synthetic name into the download URL.
        String url = mDevice.getCurOprDev().getPlayBackFileUrl(name, true);
        VLog.v(TAG, "download url = " + url);
        return url;
    }

    /**
     * 计算实际下载时长，并记录需下载的文件列表
     */
    private long getRealPlaybackDuration(@NonNull DevFileInfo startFile, long offsetPlayDuration, long minDuration,
                                         long maxDuration) {
        // Returns -2 when the device list is null or empty and -1 after any exception; on success
        // it also fills mDownFileList, mDownloadVideoMaxDuration and mCompressFileIndex.
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice.getCurOprDev());
        if (devVideoFiles == null || devVideoFiles.isEmpty()) {
            return -2L;
        }
        try {
            long totalPlayDuration = 0;
            // The offset goes from ms to whole seconds, e.g. 11800 becomes 11.
            offsetPlayDuration = offsetPlayDuration / 1000;
            boolean fileIsFound = false;
            DevFileInfo endFile = null;
            for (int i = 0; i < devVideoFiles.size(); i++) {
                // The start file adds its play length minus the offset: a 60 s file at ratio 1
                // with offset 11 gives 49.
                if (fileIsFound == false && startFile.equals(devVideoFiles.get(i))) {
                    totalPlayDuration += (long) ((startFile.endTime - startFile.startTime) / startFile.compressRaito
                            - offsetPlayDuration);
                    mDownFileList.add(startFile);
                    // A compressed start file sets the first compressed second to 0.
                    if (startFile.compressRaito != 1.0f && mCompressFileIndex == -1) {
                        mCompressFileIndex = 0;
                    }
                    VLog.v(TAG, " start PlayDuration+=" + totalPlayDuration + " " + startFile.name);
                    fileIsFound = true;
                }
                // Each later file adds its full play length, and the first compressed one records
                // the total reached before it: a 60 s file brings 49 to 109, and a compressed 60 s
                // file at ratio 2 then records 109 and adds 30 for 139.
                if (fileIsFound == true && startFile.equals(devVideoFiles.get(i)) == false) {
                    if (devVideoFiles.get(i).compressRaito != 1.0f && mCompressFileIndex == -1) {
                        mCompressFileIndex = totalPlayDuration;
                    }
                    totalPlayDuration += (long) ((devVideoFiles.get(i).endTime - devVideoFiles.get(i).startTime)
                            / devVideoFiles.get(i).compressRaito);
                    mDownFileList.add(devVideoFiles.get(i));
                    VLog.v(TAG, "totalPlayDuration+=" + totalPlayDuration + " " + devVideoFiles.get(i).name);
                }
                // Stops at the file that brings the total to maxDuration or more.
                if (totalPlayDuration >= maxDuration) {
                    endFile = devVideoFiles.get(i);
                    VLog.v(TAG, "has find  the end endFile=" + endFile.toString() + ",totalPlayDuration="
                            + totalPlayDuration);
                    break;
                }
            }

            // Fewer than minDuration seconds aborts: starting 57 s into the last 60 s file leaves
            // 3.
            if (totalPlayDuration < minDuration) {
                VLog.v(TAG, "totalPlayDuration =" + totalPlayDuration + ",minPlayDuration=" + minDuration);
                return ERROR_DOWN_MIN;
            } else {
                if (endFile == null) {
                    // No end file means the list ran out: the planned length is the summed play
                    // time, and the result is the recorded span from the start offset to the last
                    // file's end.
                    mDownloadVideoMaxDuration = totalPlayDuration;
                    VLog.v(TAG, "endFile == null" + " maxDuration = " + mDownloadVideoMaxDuration + ", offsetPlayDuration = " + offsetPlayDuration);
                    return devVideoFiles.get(devVideoFiles.size() - 1).endTime - startFile.startTime - offsetPlayDuration;
                } else {
                    // Otherwise the overshoot past maxDuration is turned back into recorded
                    // seconds with the end file's ratio and cut off: four 60 s files at ratio 1
                    // with offset 11 reach 229 at the fourth, giving 240 - 11 - (229 - 180) = 180.
                    mDownloadVideoMaxDuration = maxDuration;
                    VLog.v(TAG, "endFile != null" + " maxDuration = " + mDownloadVideoMaxDuration + ", offsetPlayDuration = " + offsetPlayDuration);
                    return endFile.endTime - startFile.startTime - offsetPlayDuration - (long) ((totalPlayDuration - maxDuration) * endFile.compressRaito);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    private HttpServer.ProxyDownListener mProxyDownListener;

    private void startDownload() {
        // Reports the "cut" action to fcMgr before the storage check.
        AppLib.getInstance().fcMgr.updateData("cut");
        //磁盘不足，取消下载
        if (!AppLib.getInstance().phoneMgr.storeMgr.isAllowDownload()) {
            VToast.makeShort(R.string.play_live_file_exit_down_storage_doorsill_hint);
            return;
        }
        // When suspension has begun, playback starts from onDownLoadStopComplete after a 100 ms
        // pause; otherwise it starts at once from position 0.
        if (!stopOtherResourceDownloading(new DeviceDownloadMgr.OnDownLoadStopLitener() {
            @Override
            public void onImageDownLoadStop() {
                VLog.v(TAG, "onImageDownloadStop");
            }

            @Override
            public void onVideoDownLoadStop() {
                VLog.v(TAG, "onVideoDownloadStop");
            }

            @Override
            public void onDownLoadStopComplete() {
                VLog.v(TAG, "onDownloadStopComplete");
                VThreadUtil.sleep(100);
                playVideo(mDownloadUrl, 0, mProxyDownListener);
            }
        }, true)) {
            playVideo(mDownloadUrl, 0, mProxyDownListener);
        }
        mCurProgressIndex = 0;
        // Sport type 1 only: the sport view takes its creation time from the download name, and
        // preview and track drawing stop.
        if (mSupportType == 1) {
            long time = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(mDownloadUrl));
            mSportHandlerView.setCreateTime(time);
            mSportHandlerMgr.setStopPreview();
            mSportHandlerMgr.setNeedShowTrack(false);
        }
        // The seek bar and the clock get the start in seconds and the planned length in seconds.
        setProgressEventData(mPlaybackStartTimestamp, mDownloadVideoMaxDuration);
        // Starts the one-second download refresh loop.
        mUiHandler.sendEmptyMessage(MSG_UPDATE_VIDEO_CROP_VIEWS);
    }

    private void playVideo(String url, long progress, HttpServer.ProxyDownListener l) {
        mPlaySurfaceView.playVideo(url, progress, l);
    }

    /**
     * 查找需下载的文件列表，设置进度条数据并开始计算当前时间
     */
    @SuppressLint("StaticFieldLeak")
    private void setProgressEventData(final long startTimestamp, final long duration) {
        // Builds, off the main thread, the list of files the seek bar shows for the clip window,
        // then sets up the seek bar and starts the clock.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
            private List<DevFileInfo> downloadFileList = new ArrayList<>();

            @Override
            protected Void doInBackground(Object[] params) {
                // Runs in the background; downloadFileList is read only in onPostExecute on the
                // main thread.
                List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr
                        .getDevVideoFiles(mDevice.getCurOprDev());
                if (devVideoFiles == null || devVideoFiles.isEmpty()) {
                    return null;
                }
                long totalDuration = 0;
                boolean fileIsFound = false;
                for (int i = 0; i < devVideoFiles.size(); i++) {
                    // Here the start file counts its full play length, not reduced by the offset
                    // as in getRealPlaybackDuration.
                    if (!fileIsFound && mStartFile.equals(devVideoFiles.get(i))) {
                        totalDuration = (long) (totalDuration + (mStartFile.endTime - mStartFile.startTime)
                                / mStartFile.compressRaito);
                        downloadFileList.add(mStartFile);
                        fileIsFound = true;
                    }
                    if (fileIsFound && !mStartFile.equals(devVideoFiles.get(i))) {
                        // Local emergency videos inside the window are added before each following
                        // device file, and the search ends once the total reaches duration.
                        long withUrgentDuration = addGSensorFile(totalDuration);
                        if (withUrgentDuration >= duration) {
                            return null;
                        }
                        DevFileInfo file = devVideoFiles.get(i);
                        totalDuration = (long) (withUrgentDuration + (file.endTime - file.startTime) / file.compressRaito);
                        downloadFileList.add(file);
                    }
                    if (totalDuration >= duration) {
                        return null;
                    }
                }
                return null;
            }

            // 加入时间范围内已存在的本地紧急视频
            private long addGSensorFile(long totalDuration) {
                // Skipped when video_download_mode is 1.
                if (mDevice.getCurOprDev().params.video_download_mode != 1) {
                    List<VVideo> list = AppLib.getInstance().localResMgr.videoDao
                            .queryAllExistByType(VAlbum.getIdByDevice(mDevice.getCurOprDev()), 0);
                    if (list != null && !list.isEmpty()) {
                        // Window end in seconds.
                        long endTimestamp = startTimestamp + duration;
                        for (VVideo video : list) {
                            // Start comes from the file name in ms and the length from the record
                            // in ms; both are cut to seconds.
                            long startTime = SportUtils.getVideoStartTimeByName(SportUtils.getVideoNameNoExByPath(video.name))
                                    / 1000;
                            long videoDuration = video.duration / 1000;
                            long endTime = startTime + videoDuration;
                            // Counts only videos wholly inside the window: a window from 1000 to
                            // 1180 takes a video from 1050 to 1080 but not one from 1170 to 1200.
                            boolean isBetween = startTime >= startTimestamp && endTime <= endTimestamp;
                            Log.v(TAG, "startTime = " + startTime + ", startTimestamp = " + startTimestamp
                                    + ", endTime = " + endTime + ", endTimestamp = " + endTimestamp
                                    + ", isBetween = " + isBetween);
                            if (isBetween) {
                                VLog.v(TAG, "urgent file = " + video);
                                // Wrapped as an uncompressed DevFileInfo so it sits in the same
                                // list as the device files.
                                DevFileInfo urgentFile = new DevFileInfo();
                                urgentFile.compressRaito = 1.0f;
                                urgentFile.name = video.name;
                                urgentFile.startTime = startTime;
                                urgentFile.endTime = endTime;
                                downloadFileList.add(urgentFile);
                                totalDuration += videoDuration;
                            }
                        }
                    }
                }
                return totalDuration;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Empty only when the device list was empty or did not hold the start file; the
                // page then closes.
                if (downloadFileList.isEmpty()) {
                    VLog.v(TAG, "search download file list is empty");
                    finish();
                    return;
                }
                // The seek bar spans the start to start plus duration, in seconds.
                mSeekBar.setDataSource(downloadFileList, startTimestamp, duration + startTimestamp);
                // The clock starts at the start second and adds the first file offset in ms.
                calculateTime(startTimestamp, downloadFileList, mFirstDownOffset);
            }
        });
    }

    private void finishDownload() {
        // Stops the enable and refresh loops so the download controls stop changing.
        mUiHandler.removeMessages(MSG_CLICKABLE_FINISH_DOWNLOAD);
        mUiHandler.removeMessages(MSG_UPDATE_VIDEO_CROP_VIEWS);

        mTvVideoCropTitle.setText(getString(R.string.done));
        mTvVideoCropQuit.setVisibility(View.VISIBLE);
        mTvVideoCropTime.setVisibility(View.INVISIBLE);
        mOsdLayout.setVisibility(View.VISIBLE);
        mDownMsgLayout.setVisibility(View.GONE);

        // Shows the saved length, formatted from milliseconds.
        mTvVideoCropDuration.setText(getSeekTime(mDownloadVideoDuration));

        // The hint text is empty unless the community check in GlobalConfig passes.
        mTvVideoCropTips
                .setText(GlobalConfig.isSupportBeltetixCommunity() ? getString(
                        R.string.video_crop_share_download_tips) : "");
        mBtnVideoCrop.setText(getString(R.string.play_local_share));
        mBtnVideoCrop.setTextColor(getResources().getColorStateList(R.color.textcolor_sel_white));
        mBtnVideoCrop.setBackgroundResource(R.drawable.play_share_button_bg);
        // 修改按钮padding
        int horizontal = (int) getResources().getDimension(R.dimen.crop_share_btn_horizontal_padding);
        int vertical = (int) getResources().getDimension(R.dimen.crop_btn_vertical_padding);
        mBtnVideoCrop.setPadding(horizontal, vertical, horizontal, vertical);

        // The report button appears only when both GlobalConfig checks hold.
        if (GlobalConfig.isChinese() && GlobalConfig.isSupportAccountService()) {
            mBtnVideoCropReport.setVisibility(View.VISIBLE);
        }

        // The clock stops; the saved clip uses the OSD instead.
        stopCalculateTime();

        mPlaySurfaceView.setPlayLoop(false);
        mPlaySurfaceView.setSupportPause(false);
        mVideoCropOsdController.hideOsd();
        mWaitProgress.setVisibility(View.GONE);

        statisticsVideoCut();

        // Replays the saved file from the start without a proxy listener.
        playVideo(mDownloadLocalUrl, 0, null);
    }

    /**
     * Timer for CurrentTimeTask, created by calculateTime and cancelled by stopCalculateTime.
     */
    private VTimer mCurrentTimeTimer;


    /**
     * Each tick maps the player position plus the start offset onto the list of files the clip
     * spans and shows the wall-clock time inside the current file. The activity is reached through
     * get() and onWeakRun, and all view work is posted to the application's UI handler.
     */
    private static final class CurrentTimeTask extends WeakTimerTask<VideoCropNewActivity> {

        private AbsMediaPlayerLib mediaPlayer;
        /**
         * Clock in seconds, advanced by the play time between ticks.
         */
        long currentSeconds;
        /**
         * List from setProgressEventData, which may mix device files and local emergency files.
         */
        List fileList;
        DevFileInfo currentFile;
        /**
         * Cumulative play ms at which currentFile ends; it grows each time a file is passed.
         */
        long fileEndTime;
        /**
         * Milliseconds into the first file where the clip starts, added to the player time so it
         * can be compared with fileEndTime.
         */
        long startOffset;
        /**
         * Player time plus offset at the previous tick; 0 means no tick has run.
         */
        long lastPlayTime;

        CurrentTimeTask(VideoCropNewActivity videoCropNewActivity, AbsMediaPlayerLib mediaPlayer, List fileList, long currentSeconds, long startOffset) {
            super(videoCropNewActivity);
            this.mediaPlayer = mediaPlayer;
            this.currentSeconds = currentSeconds;
            this.fileList = fileList;
            this.currentFile = getStartFile(currentSeconds);
            // The first file's full play length, e.g. 60000 for a 60 s file, which a player time
            // of 48200 plus an offset of 11800 reaches.
            this.fileEndTime = getDuration(currentFile) * 1000; // 单位毫秒
            this.startOffset = startOffset;
        }

        private long getDuration(DevFileInfo file) {
            // Play length in whole seconds; the cast drops fractions, so 61 s at ratio 2 gives 30.
            return (long) ((file.endTime - file.startTime) / file.compressRaito); // 单位秒
        }

        private String getFileTime(String strUrl) {
            // Returns the first part of the underscore-split name that has 14 digits, or null when
            // none has.
            String name = FileUtils.getUrlFileName(strUrl);
            String[] split = name.split("_");
            String startTimeStr = null;
            for (String timeStamp : split) {
                if (timeStamp.length() == 14 && StringUtils.isNumeric(timeStamp)) {
                    startTimeStr = timeStamp;
                    break;
                }
            }
            return startTimeStr;
        }

        private DevFileInfo getNextFile(DevFileInfo currentFile) {
            // Looks up by name; the last file, or a name not in the list, yields the same file.
            DevFileInfo nextFile = currentFile;
            for (int i = 0; i < fileList.size(); i++) {
                DevFileInfo file = (DevFileInfo) fileList.get(i);
                if (file.name.equals(currentFile.name)) {
                    if (i + 1 < fileList.size()) {
                        nextFile = (DevFileInfo) fileList.get(i + 1);
                    }
                    break;
                }
            }
            return nextFile;
        }

        /**
         * Returns the file whose start plus play length contains the second, or the first file
         * when none does.
         */
        private DevFileInfo getStartFile(long seconds) {
            DevFileInfo file;
            for (Iterator iterator = fileList.iterator(); iterator.hasNext(); ) {
                file = (DevFileInfo) iterator.next();
                long duration = getDuration(file);
                if (seconds >= file.startTime && seconds <= file.startTime + duration) {
                    return file;
                }
            }
            return (DevFileInfo) fileList.get(0);
        }

        private void setCurrentTimeText(long playBackTimMs, String strTime) {
            // Parses the file's start time and adds the position inside the file.
            long startTimeStamp = TimeUtils.getComeTimeFromStr(strTime, "yyyyMMddHHmmss");
            long currentTimeStamp = startTimeStamp + playBackTimMs;
            String dateTime = TimeUtils.getTimePlayBackSeekBar(currentTimeStamp, true);
            // get() returns null once the activity is gone.
            if (null != get()) {
                get().mTvVideoCropTime.setText(dateTime);
            }
        }

        @Override
        protected void onWeakRun(VideoCropNewActivity videoCropNewActivity) {
            if (null != videoCropNewActivity) {
                // Posted to the application's UI handler so the views are changed there.
                VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            long currentPlayTime = mediaPlayer.getCurTime(); // 单位毫秒
                            currentPlayTime += startOffset; // + 偏移量值

                            // Advances by at most one file per tick.
                            if (currentPlayTime >= fileEndTime) { // 判断是否到切换拼接视频
                                currentFile = getNextFile(currentFile);
                                fileEndTime += getDuration(currentFile) * 1000;
                            }

                            String name = currentFile.name;
                            // 采用 lastPlayTime 计算两次之间的播放间隔
                            float duration = currentPlayTime - lastPlayTime;
                            // 首次进来 lastPlayTime 为 0，除去首次
                            if (lastPlayTime != 0 && currentPlayTime != 0) {
                                // 对s文件的处理
                                if (PlaybackFileInfo.isSFile(name)) {
                                    // The clock is hidden for files that PlaybackFileInfo.isSFile
                                    // reports.
                                    if (videoCropNewActivity.mTvVideoCropTime.getVisibility() == View.VISIBLE) {
                                        videoCropNewActivity.mTvVideoCropTime.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (videoCropNewActivity.mTvVideoCropTime.getVisibility() == View.INVISIBLE) {
                                        videoCropNewActivity.mTvVideoCropTime.setVisibility(View.VISIBLE);
                                    }
                                    // 以播放时间更新当前时间
                                    currentSeconds = (long) (currentSeconds + duration / 1000);
                                    // Needs a 14-digit time in the file name; without one the text
                                    // is left as it was.
                                    String fileTime = getFileTime(name);
                                    if (fileTime != null) {
                                        long timeMs = getDuration(currentFile) * 1000;
                                        // Position in the file is its length minus the time to its
                                        // end: with a second 60 s file, fileEndTime 120000 and
                                        // player time 75000 give 60000 - 45000 = 15000 ms.
                                        setCurrentTimeText(timeMs - (fileEndTime - currentPlayTime), fileTime);
                                    }
                                }
                            }

                            // Kept for the next tick, the first one included.
                            lastPlayTime = currentPlayTime;
                        }
                    }
                });
            }
        }
    }

    /**
     * Result of getPlaybackUrlByTime: the file name, its playback URL and the offset in ms into
     * it.
     */
    private static final class SearchPlayPoint {
        String fileName;
        long offsetMs;
        String playbackUrl;
    }

    private void calculateTime(long lastStartPlayTime, final List<DevFileInfo> fileList, final long startOffset) {
        // No clock without a player.
        if (mPlaySurfaceView == null) {
            return;
        }
        mCurrentTimeTimer = new VTimer("current_timer");
        // First run at once, then every 1000 ms.
        mCurrentTimeTimer.schedule(new CurrentTimeTask(VideoCropNewActivity.this, mPlaySurfaceView.getMediaPlayer(), fileList, lastStartPlayTime, startOffset), 0, 1000);
    }

    private void stopCalculateTime() {
        // Cancelled and nulled, so a second call does nothing.
        if (mCurrentTimeTimer != null) {
            mCurrentTimeTimer.cancel();
            mCurrentTimeTimer = null;
        }
    }

    private void updateDownloadingVideoCropViews() {
        // Removing before re-sending keeps a single pending refresh.
        mUiHandler.removeMessages(MSG_UPDATE_VIDEO_CROP_VIEWS);
        mUiHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIDEO_CROP_VIEWS, 1000);

        // 更新进度条 控件进度
        updateDownloadingProgress();
        // 更新时间
        updateDownloadingTime();
        // 更新下载完视频按钮状态
        updateFinishVideoCropEnable();
        // 更新下载速度
        updateDownloadingSpeed();

        // Previous byte count, so the speed is bytes per tick of about one second.
        mDownFileLastLength = mDownFileLength; // 记录总长度
    }

    private void updateMiniSportData(long offset) {
        // Runs only for sport type 1.
        if (mSupportType != 1) {
            return;
        }
        long downIndex = 1000 / mRefreshCount;
        // Step from the play offset: with 100 ms steps, offset 2350 gives step 23.
        int curIndex = (int) (offset / downIndex);
        // After the first step, a jump of more than 5 steps is ignored, as after a seek.
        if (mDownProgressIndex != 0 && curIndex - mDownProgressIndex > 5) {
            return;
        }
        if (curIndex > mDownProgressIndex && mDownFileIndex < mDownFileList.size()) {
            mDownProgressIndex = curIndex;
            DevFileInfo info = mDownFileList.get(mDownFileIndex);
            long startOffset = 0;
            // In the first file the play length is reduced by the start offset.
            if (mDownFileIndex == 0) {
                startOffset = mFirstDownOffset;
                mDownedFileDuration = (long) ((info.endTime - info.startTime) / info.compressRaito) - startOffset / 1000;
            }
            long curOffset = offset / 1000;
            // Once the offset passes the cumulative end, the file index advances, steps restart
            // from here, and the next file's sport data is analysed.
            if (curOffset >= mDownedFileDuration) {
                mDownedFileDuration += (long) ((info.endTime - info.startTime) / info.compressRaito);
                mDownFileIndex++;
                mDownFileProgress = curIndex;
                if (mDownFileIndex < mDownFileList.size()) {
                    analysisSrDataDowning(mDownFileList.get(mDownFileIndex).name);
                }
            }
            // Steps inside the current file plus the start offset counted in steps.
            long spriteStartMs = startOffset / downIndex + (mDownProgressIndex - mDownFileProgress);
            mSportHandlerView.upDataSrView((int) (spriteStartMs));
        }
    }

    private void analysisSrDataDowning(final String downingUrl) {
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                // Compressed files, and any file after a compressed part was downloaded, are
                // skipped.
                float ratio = PlaybackFileInfo.getCompressRaitoByName(FileUtils.getFileName(downingUrl));
                if (ratio != 1 || mDownFileHasCompress) {
                    return null;
                }
                // GPS path from the track cache directory and the trimmed bssid.
                String gpsPath = StorageMgr.CACHE_PATH_TRACK + FileUtils.forceTrimFileName(mDevice.bssid);
                return mSportHandlerMgr.AnalysisSrData(downingUrl, gpsPath, false);
            }

            @Override
            protected void doPost(Object result) {
                // The sport view is shown only when analysis returned data.
                if (result != null) {
                    SR_S_FEATURE_INFO info = (SR_S_FEATURE_INFO) result;
                    mSportHandlerView.setSrData(info, 0L);
                    mSportHandlerMgr.setHasSprotData(true);
                    mSportHandlerView.setVisibility(View.VISIBLE);
                } else {
                    mSportHandlerMgr.setHasSprotData(false);
                    mSportHandlerView.setVisibility(View.GONE);
                }
            }

        };
    }

    private void updateDownloadingProgress() {
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }

        // Fraction of bytes; before onStart both are 0, and 0/0 gives NaN, which the int cast
        // turns into 0.
        float currentDownProgress = (float) mDownFileLength / mDownFileMaxLength;
        long currentSeekTime = mediaPlayer.getCurTime();  // seek播放时间
        long maxSeekTime = mediaPlayer.getTotalTime();   // seek播放下载文件的最大时间

        // Percentages of play and download, e.g. 30000 of 120000 ms gives 25.
        int currentPlayProgress = (int) ((float) currentSeekTime / maxSeekTime * 100);
        int downloadProgress = (int) (currentDownProgress * 100);

        mSeekBar.setProgress(currentPlayProgress);
        mSeekBar.setSecondaryProgress(downloadProgress);

        VLog.v(TAG, "currentPlayProgress = " + currentPlayProgress + ", downloadProgress = " + downloadProgress);
    }

    private void updateDownloadingTime() {
        AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
        // Planned seconds in ms; the current time is capped, so player time 181500 against 180 s
        // shows 180000.
        String totalTime = getSeekTime(mDownloadVideoMaxDuration * 1000);
        String curTime = mediaPlayer.getCurTime() >= mDownloadVideoMaxDuration * 1000 ?
                getSeekTime(mDownloadVideoMaxDuration * 1000) : getSeekTime(mediaPlayer.getCurTime());
        String time = curTime + "/" + totalTime;
        mTvVideoCropDownTime.setText(time);
    }

    /**
     * 更新下载完视频按钮状态
     */
    private void updateFinishVideoCropEnable() {
        VLog.v(TAG, "mBtnVideoCrop.isEnabled() = " + mBtnVideoCrop.isEnabled());
        VLog.v(TAG, "mBtnVideoCrop.isClickable() = " + mBtnVideoCrop.isClickable());
        // Fires once, when play reaches 5 s while the button is still disabled and not clickable.
        if (mPlaySurfaceView.getMediaPlayer().getCurTime() >= 5 * 1000
                && !mBtnVideoCrop.isEnabled() && !mBtnVideoCrop.isClickable()) {
            VLog.v(TAG, "downTimeLength = " + mDownTimeLength + ", button is clickable");
            mUiHandler.sendEmptyMessage(MSG_CLICKABLE_FINISH_DOWNLOAD);
            mTvVideoCropTips.setText(GlobalConfig.isSupportBeltetixCommunity() ? getString(
                    R.string.video_crop_finish_download_tips) : "");
            // Moves the seek bar's 5 s marker.
            mSeekBar.adjust5SecondLocation();
        }
    }

    /**
     * 更新下载速度
     */
    private void updateDownloadingSpeed() {
        // Bytes since the previous tick.
        long val = mDownFileLength - mDownFileLastLength;
        String speed = FileUtils.showFileSize(val) + "/S";
        mTvVideoCropDownSpeed.setText(speed);
    }

    private long mDownFileLength;
    private long mDownFileLastLength;

    /**
     * 根据下载进度更新运动数据
     */
    private void updateSportData() {
        // Estimates the downloaded position from the byte fraction: 6 of 12 MB with 180 s planned
        // gives 90000 ms.
        long curOffset = (long) (mDownFileLength / (double) mDownFileMaxLength * mDownloadVideoMaxDuration * 1000);

        if (mSupportType == 0) {
            long downIndex = 1000 / mRefreshCount;
            int curIndex = (int) (curOffset / downIndex);
            // Only forward steps within the file list are handled.
            if (curIndex > mDownProgressIndex && mDownFileIndex < mDownFileList.size()) {
                mDownProgressIndex = curIndex;
                DevFileInfo info = mDownFileList.get(mDownFileIndex);
                long startOffset = 0;
                if (mDownFileIndex == 0) {
                    startOffset = mFirstDownOffset;
                    mDownedFileDuration = (long) ((info.endTime - info.startTime) / info.compressRaito) - startOffset / 1000;
                }
                long curOffsetSec = curOffset / 1000;
                if (curOffsetSec >= mDownedFileDuration) {
                    mDownedFileDuration += (long) ((info.endTime - info.startTime) / info.compressRaito);
                    mDownFileIndex++;
                    mDownFileProgress = curIndex;
                    if (mDownFileIndex < mDownFileList.size()) {
                        info = mDownFileList.get(mDownFileIndex);
                    }
                }
                // File start in ms plus the start offset plus the steps inside the file.
                mFindDownTime = info.startTime * 1000 + startOffset;
                mFindDownTime += (mDownProgressIndex - mDownFileProgress) * downIndex;
                // Floors to a whole step: 12345 with 100 ms steps becomes 12300.
                mFindDownTime = mFindDownTime / downIndex * downIndex;
                onDownTimeChange(mFindDownTime, mDownProgressIndex);
            }
        } else if (mSupportType == 1) {
            // Marks the compressed part as reached 3 s past its start second: a start second of
            // 109 needs an offset above 112000 ms.
            if (mCompressFileIndex >= 0 && !mDownFileHasCompress
                    && curOffset - mCompressFileIndex * 1000 > 3000) {
                mDownFileHasCompress = true;
            }
        }
    }

    private long mLastShowWaitingTime;

    private void updateSportView() {
        // Works from the play time, so during download it follows what is playing, not what is
        // downloaded.
        long playTime = mPlaySurfaceView.getMediaPlayer().getCurTime();
        int downIndex = 1000 / mRefreshCount;
        int curIndex = (int) (playTime / downIndex);
        if (mCurProgressIndex != 0 && curIndex - mCurProgressIndex > 5) {
            return;
        }
        if (curIndex > mCurProgressIndex) {
            mCurProgressIndex = curIndex;
            if (mVideoCropStatus == VIDEO_CROP_DOWNLOADING) {
                // During download it replays the GPS points onDownTimeChange stored per step.
                mSportHandlerMgr.updateCropVideoNormal(mFindDownGps.get(mCurProgressIndex), false);
            } else {
                // After download the point is looked up by time.
                onPlayTimeChange(mPlayTime * 1000 + mCurProgressIndex * downIndex);
            }
        }
    }

    private void startEditPage() {
        // Hands the saved path, its length in ms, its resolution and the three fixed image paths
        // that exposureAction fills.
        String resolution = VideoOperateService.getVideoResolution(mDownloadLocalUrl, "1920x1080");
        Intent intent = new Intent(VideoCropNewActivity.this, ReportEditActivity.class);
        intent.putExtra("extra_src_video_path", mDownloadLocalUrl);
        intent.putExtra("extra_video_duration", mDownloadVideoDuration);
        intent.putExtra("extra_video_resolution", resolution);
        intent.putExtra("extra_src_image_path1", ReportEditActivity.TRAFFIC_IMAGE_PATH1);
        intent.putExtra("extra_src_image_path2", ReportEditActivity.TRAFFIC_IMAGE_PATH2);
        intent.putExtra("extra_src_image_path3", ReportEditActivity.TRAFFIC_IMAGE_PATH3);
        startActivity(intent);
    }

    private void initWaterMgr(@NonNull SearchPlayPoint point) {
        // An empty URL leaves sport untouched.
        if (StringUtils.isEmpty(point.playbackUrl)) {
            return;
        }
        long time = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(point.playbackUrl));
        // Creation time from the file name plus the offset in ms.
        long createTime = time + point.offsetMs;
        initSrSport(point.playbackUrl, createTime);
    }

    private void initSrSport(final String playBackUrl, final long createTime) {
        int state;
        // A compressed file gets state -1 without any check.
        if (PlaybackFileInfo.getCompressRaitoByName(FileUtils.getFileName(playBackUrl)) != 1) {
            state = -1;
        } else {
            state = SportHandHelper.isHasPictureVideoData(mDevice, playBackUrl);
        }
        // Only state 7 enables sport; any other clears the data and hides the view.
        mIsSupportSport = state == 7;
        if (mIsSupportSport == false) {
            if (mSportHandlerMgr != null) {
                mSportHandlerMgr.setHasSprotData(false);
                mSportHandlerMgr.clearData(createTime);
                mSportHandlerView.setVisibility(View.GONE);
            }
            return;
        }
        // This mode uses a fixed 10 samples per second.
        mRefreshCount = 10;
        mSportHandlerMgr.setRefreshCount(10);
        mSportHandlerMgr.setNeedShowTotal(false);
        mSportHandlerMgr.AnalysisSrDataPreview(mDevice, playBackUrl, createTime, false, new VCallBack() {

            @Override
            public Object callBack(Object obj) {
                boolean isHasSportData = (boolean) obj;
                if (!isHasSportData) {
                    mSportHandlerView.setVisibility(View.GONE);
                }
                // Only a positive creation time is passed on.
                if (createTime > 0)
                    mSportHandlerView.setCreateTime(createTime);
                return null;
            }
        });
    }

    private void initNormalSport() {
        mSportHandlerMgr.setSportType(0);
        mSportHandlerMgr.setRefreshCount(mRefreshCount);
        mSportHandlerView.setVisibility(View.VISIBLE);
    }

    private void initSport() {
        // Type 1 models use the per-file analysis; others use the device's refresh rate and
        // time-based GPS lookups.
        SearchPlayPoint playbackPoint = getPlaybackUrlByTime(mPlaybackStartTimestamp);
        if (playbackPoint == null) {
            VLog.v(TAG, "get playback point failed.");
            return;
        }
        mFindDownTime = 0;
        mSportHandlerMgr = new SportHandlerMgr(mSportHandlerView, null, mPlaySurfaceView.getMediaPlayer());
        int sportType = VerConstant.supportSportType(mDevice.model);
        if (sportType == 1) {
            mSupportType = 1;
            mSportHandlerMgr.setSportType(1);
            initWaterMgr(playbackPoint);
        } else {
            // Larger of the two device rates; 0 becomes 1 so 1000 / mRefreshCount never divides by
            // zero.
            int refrenashCount = Math.max(mDevice.getCurOprDev().gpsRefreshTime, mDevice.getCurOprDev().gsensorRefreshTime);
            mRefreshCount = refrenashCount == 0 ? 1 : refrenashCount;
            mSupportType = 0;
            mSportHandlerMgr.deleteTempSportFile();
            mSportHandlerMgr.setSportType(mSupportType);

            // Starts the 30 ms sport loop only for type 0.
            if (startHeartbeatTimer(mPlaybackStartTimestamp)) {
                mUiHandler.sendEmptyMessage(MSG_UPDATE_SPORT_FLAG);
            }
        }
    }

    private SearchPlayPoint getPlaybackUrlByTime(long demandedTimeStamp) {
        // The binary search needs the list sorted by startTime and non-null, as the lookup lies
        // outside the try.
        List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice.getCurOprDev());

        int low = 0;
        int high = devVideoFiles.size() - 1;
        int middle = -1;
        int tmpIndex = -1;
        while (low <= high) {
            middle = (low + high) / 2;
            if (demandedTimeStamp < devVideoFiles.get(middle).startTime) {
                high = middle - 1;
            } else {
                if (demandedTimeStamp <= devVideoFiles.get(middle).endTime) {
                    tmpIndex = middle;
                    break;
                }
                low = middle + 1;
            }
        }

        int index = -1;
        // With no containing file, the last middle is used when it is not above high.
        if (-1 == tmpIndex && -1 != middle && middle <= high) {
            VLog.i(TAG, "PlaybackFile seekTime is out of list");
            index = middle;
        } else {
            index = tmpIndex;
        }
        DevFileInfo fileInfo = null;
        // An index out of range or an error while building the point returns null.
        try {
            if (-1 == index || devVideoFiles.size() <= index) {
                return null;
            }
            fileInfo = devVideoFiles.get(index);
            SearchPlayPoint point = new SearchPlayPoint();
            point.playbackUrl = mDevice.getCurOprDev().getPlayBackFileUrl(fileInfo.name);
            point.fileName = fileInfo.name;
            // Gap over ratio, rounded up, then in ms: a gap of 10 s at ratio 2 gives 5000.
            point.offsetMs = (int) Math.ceil((demandedTimeStamp - fileInfo.startTime) / fileInfo.compressRaito) * 1000;
            return point;
        } catch (Exception e1) {
        }
        return null;
    }

    private boolean startHeartbeatTimer(final long current) {
        // Only sport type 0.
        if (mSupportType != 0) {
            return false;
        }
        mPlayTime = current;
        // At play position 0 the first GPS point is shown at once.
        if (mPlaySurfaceView.getMediaPlayer().getCurTime() == 0) {
            mCurProgressIndex = 0;
            onPlayTimeChange(mPlayTime * 1000);
        }
        return true;
    }

    private void stopHeartbeatTimer() {
        // Stops the 30 ms sport loop.
        mUiHandler.removeMessages(MSG_UPDATE_SPORT_FLAG);
        mCurProgressIndex = 0;
    }

    private void onPlayTimeChange(long podTime) {
        // Subtracts the zone's raw offset before the track lookup, as onDownTimeChange does.
        long time = podTime - TimeZone.getDefault().getRawOffset();
        GpsRmcInfo gpsRmcInfo = AppLib.getInstance().trackMgr.findPointByTime(time);
        if (mSportHandlerMgr != null) {
            // The first point found turns sport on and shows the normal view for non type 1
            // models.
            if (!mIsSupportSport && gpsRmcInfo != null) {
                mIsSupportSport = true;
                int sportType = VerConstant.supportSportType(mDevice.model);
                if (sportType != 1) {
                    initNormalSport();
                }
            }
            mSportHandlerMgr.updateCropVideoNormal(gpsRmcInfo, false);
        }
    }

    private void onDownTimeChange(long podTime, int curProgressIndex) {
        long time = podTime - TIMEZONE_OFFSET;
        GpsRmcInfo gpsRmcInfo = AppLib.getInstance().trackMgr.findPointByTime(time);
        VLog.v(TAG, "onDownTimeChange  time:" + time + " " + curProgressIndex + " " + gpsRmcInfo);
        // The point is stored by step for updateSportView and sent to the sport view.
        if (gpsRmcInfo != null && mSportHandlerMgr != null) {
            if (!mIsSupportSport) {
                mIsSupportSport = true;
                mUiHandler.sendEmptyMessage(MSG_UPDATE_SPORT_PLAY_FLAG);
            }
            mFindDownGps.put(curProgressIndex, gpsRmcInfo);
            mSportHandlerMgr.updateCropVideoNormal(gpsRmcInfo, true);
        }
    }

    private void onFinishDown(@NonNull String url, @NonNull String filePath) {
        // Bad input gives a toast and hides the sport view on the global handler.
        if (StringUtils.isEmpty(url)
                || StringUtils.isEmpty(filePath)
                || !new File(filePath).exists()) {
            VToast.makeLong(R.string.play_live_crop_down_video_error);
            if (!isFinishing()) {
                AppLib.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSportHandlerMgr != null) {
                            mSportHandlerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return;
        }
        // When the page is closing, both names are removed: "x_temp.mp4" deletes "x_part.mp4" and
        // "x_temp.mp4".
        if (isFinishing()) {
            String dir = FileUtils.getFileUrlNoName(filePath) + "/";
            String fileName = FileUtils.getFileName(filePath);
            String partFile = dir + fileName.replace("_temp", "_part");
            String tempFile = dir + fileName.replace("_part", "_temp");
            FileUtils.deleteFile(partFile);
            FileUtils.deleteFile(tempFile);
            return;
        }
        // File work runs on a pool thread; view work is posted back.
        VThreadPool.start(new VRunnable("onFinishDown") {
            @Override
            public void vrun() {
                try {
                    if (mDevice == null) {
                        return;
                    }
                    boolean isCopyOk = false;
                    String postCam = "";
                    if (mDevice.getCurOprDev().isPostCamDev()) {
                        postCam = "_A";
                    }

                    // Measured duration in ms; 0 keeps the value stopDownload set.
                    long dur = VideoOperateService.getVideoDuration(filePath);
                    if (dur > 0) {
                        mDownTimeLength = dur / 1000;
                    }
                    // Capped at 180000 ms: 187 s gives 180000, 42 s gives 42000.
                    mDownloadVideoDuration = Math.min(mDownTimeLength * 1000, MAX_DOWN_SECONDS * 1000);
                    // 拼接名称
                    String saveName = mStartDownName + "_" + (mDownloadVideoDuration / 1000) + postCam + "." + FileUtils.getFileExtension(url);

                    // 已下载到压缩档 && 已记录压缩档下标
                    if (mDownFileHasCompress && mCompressFileIndex >= 0) {
                        // A clip that reached a compressed part takes the "f_shrink_" prefix.
                        saveName = saveName.replace("L_", "f_shrink_");
                    }
                    VLog.v(TAG, "saveName:" + saveName);
                    // VVideo derives the local path from the name and device.
                    VVideo video = new VVideo(saveName, mDevice.getCurOprDev());
                    VLog.v(TAG, "video:" + video);
                    String downloadUrl = video.localUrl;
                    File localFile = new File(downloadUrl);
                    VLog.v(TAG, "localFile:" + localFile);
                    VLog.v(TAG, "tempFilePath:" + filePath);
                    // A plain rename is tried first.
                    isCopyOk = new File(filePath).renameTo(localFile);
                    VLog.v(TAG, "第一次尝试，直接 renameTo，isCopyOk = " + isCopyOk);

                    int i = 0;
                    // Up to three retries, each removing the target, creating the parent folder
                    // and waiting 200 ms.
                    while (!isCopyOk && i < 3) {
                        if (localFile.exists()) {
                            VLog.v(TAG, "localFile.exists():" + localFile.exists());
                            localFile.delete();
                        }
                        VLog.v(TAG, "ifNoExists = :" + FileUtils.createIfNoExists(localFile.getParent()));
                        VThreadUtil.sleep(200);
                        i++;
                        isCopyOk = new File(filePath).renameTo(localFile);
                        VLog.v(TAG, "第二次尝试，while 循环中尝试多次，直接 renameTo，isCopyOk = " + isCopyOk);
                    }

                    // 单独这里适配一下android 8.0
                    if (!isCopyOk) {
                        try {
                            // Files.move needs API 26, where java.nio.file appears.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.move(new File(filePath).toPath(), localFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
                                isCopyOk = true;
                            }
                        } catch (Exception e) {
                            VLog.e(TAG, "第三次尝试，Files.move 方法，捕获异常", e);
                            isCopyOk = false;
                        }
                        VLog.v(TAG, "第三次尝试，Files.move 方法，isCopyOk = " + isCopyOk);
                    }

                    if (!isCopyOk) {
                        // The last fallback copies into DCIM; a non-null result counts as success.
                        isCopyOk = FileCompatUtils.copyToDCIMSpecified(filePath, downloadUrl) != null;
                        VLog.v(TAG, "第四次尝试，copyToDCIMSpecified 方法，isCopyOk = " + isCopyOk);
                    }

                    if (isCopyOk) {
                        // The status becomes downloaded here, before the UI post runs
                        // finishDownload.
                        video.isDownFinish = true;
                        video.duration = mDownloadVideoDuration;
                        video.isAssociateFile = VerConstant.isSupportPostCam(mDevice);
                        mDownloadLocalUrl = video.localUrl;
                        mVideoCropStatus = VIDEO_CROP_DOWNLOADED;
                        video.updateCacheImgUrl();
                        // Inserts a new record or updates the one with the same path.
                        if (AppLib.getInstance().localResMgr.videoDao.queryByFilePath(video.localUrl) == null) {
                            AppLib.getInstance().localResMgr.videoDao.insert(video);
                        } else {
                            AppLib.getInstance().localResMgr.videoDao.updateByLocalUrl(video);
                        }
                        // Media scan and change notice let other screens see the file.
                        AppLib.getInstance().localResMgr.videoDao.scanFileByPath(new String[]{video.localUrl});
                        AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, mDevice);
                        AppLib.getInstance().sportsTrackMgr.updateMotionTrack();

                        VLog.v(TAG, "saveName = " + saveName + ", duration = " + mDownloadVideoDuration
                                + ", DownloadUrl = " + downloadUrl + ", sourceUrl = " + url);
                        // Type 1 re-analyses the saved file unless a compressed part was
                        // downloaded.
                        if (mSportHandlerMgr != null && mSupportType == 1) {
                            mSportHandlerMgr.clearData(video.createTime);
                            mSportHandlerMgr.setStopPreview();
                            int state = SportHandHelper.isHasPictureVideoData(mDevice, video.localUrl);
                            state = mDownFileHasCompress ? -1 : state;
                            if (state >= 0) {
                                mSportHandlerMgr.setNeedShowTotal(true);
                                mSportHandlerMgr.setNeedShowTrack(true);
                                mSportHandlerMgr.setDuration(video.duration);
                                mSportHandlerMgr.AnalysisSrDataPreview(mDevice, video.localUrl, 0, true,
                                        new VCallBack() {
                                            @Override
                                            public Object callBack(Object obj) {
                                                if (!(boolean) obj) {
                                                    mSportHandlerView.setVisibility(View.GONE);
                                                }
                                                return null;
                                            }
                                        });
                            } else {
                                AppLib.getInstance().globalHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSportHandlerView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else if (mSportHandlerMgr != null && mIsSupportSport) {
                            // Type 0 saves the collected sport data next to the file.
                            mSportHandlerMgr.saveNomalSportDate(video.localUrl);
                            mSportHandlerMgr.startAnlyData(video.localUrl, null, mDownloadVideoDuration,
                                    new VCallBack() {
                                        @Override
                                        public Object callBack(Object obj) {
                                            return null;
                                        }
                                    });
                        }
                        VLog.v(TAG, "saveName = " + saveName + ", duration = " + mDownloadVideoDuration
                                + ", DownloadUrl = " + video.localUrl + ", sourceUrl = " + url);

                        // Dismisses the dialog and switches the page to its saved state on the
                        // global handler.
                        AppLib.getInstance().globalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                                    mWaitingDialog.dismiss();
                                    mWaitingDialog = null;
                                }
                                finishDownload();
                            }
                        });

                    } else {
                        VLog.v(TAG, "file copy failed");
                        // The status error makes the next handler message close the page.
                        mVideoCropStatus = VIDEO_CROP_DOWNLOAD_ERROR;
                        VToast.makeLong(R.string.play_live_crop_down_video_error);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        });
    }

    /**
     * Formats a time given in milliseconds.
     */
    private String getSeekTime(long time) {
        return TimeUtils.getDuration(time);
    }

    private void share() {
        // Does nothing before the clip is saved.
        if (mDownloadLocalUrl != null) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(
                    new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_GO_SHARE));

            String videoPath = mDownloadLocalUrl.replace("file://", "");
            // Water mark support requires local sport data.
            boolean isSupportWater = SportHandHelper.isHasLoclSportData(videoPath) >= 0;
            Intent intent = new Intent(VideoCropNewActivity.this, VideoFilterActivity.class);
            intent.putExtra("key_src_video_path", videoPath);
            intent.putExtra("key_video_duration", mDownloadVideoDuration);
            intent.putExtra("key_is_share_video", true);
            intent.putExtra("key_is_support_water", isSupportWater);

            startActivity(intent);
            VLog.v(TAG, "isSupportWater = " + isSupportWater + ", path = " + videoPath);
        }
    }

    private void finished() {
        // Only a saved clip returns RESULT_OK, with its length in seconds; otherwise nothing
        // happens.
        if (mVideoCropStatus == VIDEO_CROP_DOWNLOADED) {
            Intent intent = new Intent();
            intent.putExtra("video_crop_duration", mDownloadVideoDuration / 1000);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    private void cancelDownload() {
        //若用户选择退出，取消缓存，否则不进行更改
        if (mVideoCropStatus == VIDEO_CROP_DOWNLOADING) {
            // Leaving during download asks for confirmation first.
            SimpleDialog simpleDialog = new SimpleDialog(VideoCropNewActivity.this);
            simpleDialog.setSimpleDes(getString(R.string.video_crop_quit_download_dialog_content));
            simpleDialog.setSimpleConfirmTxt(getString(R.string.video_crop_quit));
            simpleDialog.setSimpleCancelTxt(getString(R.string.video_crop_continue_download));
            simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                @Override
                public void onConfirm(SimpleDialog dialog) {
                    super.onConfirm(dialog);
                    finish();
                }
            });
            simpleDialog.show();
        } else {
            // Otherwise finished acts only on a saved clip.
            finished();
        }
    }

    private void stopDownload(boolean isPlayerEnd) {
        // The dialog appears only for a manual stop and only once.
        if (mWaitingDialog == null && !isPlayerEnd) {
            mWaitingDialog = WaitingDialog.createGeneralDialog(VideoCropNewActivity.this,
                    getString(R.string.play_live_save_crop_video), true);
            mWaitingDialog.show(60);
        }
        try {
            long duration = mPlaySurfaceView.getMediaPlayer().getCurTime();
            // Whole seconds: 42750 ms gives 42.
            mDownTimeLength = (int) (duration / 1000);
            // Player end and manual stop use different player calls, both cut at the current
            // position.
            if (isPlayerEnd) {
                VLog.v(TAG, "down finish cause play end, duration = " + duration);
                mPlaySurfaceView.playStopDownFile(duration);
            } else {
                VLog.v(TAG, "manual down finish, duration = " + duration);
                mPlaySurfaceView.stopDownFile(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sport loop stops whether the player call succeeded or not.
        stopHeartbeatTimer();
    }

    private void exposureAction() {
        if (mDownloadLocalUrl == null) {
            return;
        }
        String videoLocalPath = mDownloadLocalUrl.replace("file://", "");

        // 大于20秒的视频走分享流程
        if (mDownloadVideoDuration > 20000L) {
            // Clips over 20000 ms go to the filter page instead of the report editor.
            Intent intent = new Intent(VideoCropNewActivity.this, VideoFilterActivity.class);
            intent.putExtra("key_src_video_path", videoLocalPath);
            intent.putExtra("key_video_duration", mDownloadVideoDuration);
            intent.putExtra("key_is_share_exposure", true);
            startActivity(intent);
            return;
        }
        // An attached image counts only once downloaded.
        mAttachImage = AppLib.getInstance().localResMgr.imageDao.queryByAttachVideoPath(videoLocalPath, true);
        if (mAttachImage != null) {
            if (!mAttachImage.isDownFinish)
                mAttachImage = null;
        }
        // Fills the three report images in the background; startEditPage runs right after without
        // waiting, and each image sends a notice when written.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            String resolution = null;

            @Override
            protected Integer doInBackground(Object... param) {
                int ret = 0;
                try {
                    resolution = VideoOperateService.getVideoResolution(mDownloadLocalUrl, "1920x1080");
                    if (mAttachImage != null) {
                        // The attached image's GPS data is copied into the first report image.
                        JpegGpsInfo jpegGpsInfo = MapUtils.readGpsByJpegFile(mAttachImage.localUrl);
                        FileUtils.copyFile(mAttachImage.localUrl, ReportEditActivity.TRAFFIC_IMAGE_PATH1);
                        MapUtils.writeGpsInfoToJpeg(VApplication.getContext(),
                                ReportEditActivity.TRAFFIC_IMAGE_PATH1, jpegGpsInfo);
                    } else {
                        // Without an attached image, the first report image is a frame from the
                        // clip.
                        ret = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl,
                                ReportEditActivity.TRAFFIC_IMAGE_PATH1, resolution, 5);
                    }
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG1_UPDATE, null);
                    ret = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl,
                            ReportEditActivity.TRAFFIC_IMAGE_PATH2, resolution, 2);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG2_UPDATE, null);
                    ret = VideoOperateService.extractImgFromVideo(mDownloadLocalUrl,
                            ReportEditActivity.TRAFFIC_IMAGE_PATH3, resolution, 8);
                    AppLib.getInstance().videoMgr.notifyMessage(GlobalMsgID.REPORT_IMG3_UPDATE, null);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Integer ret) {
                super.onPostExecute(ret);
            }
        });

        // Opens the editor while the images are still being written.
        startEditPage();
    }

    private void statisticsVideoCut() {
        // Three counters, then one length bucket.
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_CUT));
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_AXIS_FINISH_TOTAL_DOWNLOAD));
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_DOWNLOAD));
        VLog.v(TAG, "video duration = " + mDownloadVideoDuration);
        long durationSec = mDownloadVideoDuration / 1000;
        // The first matching bucket wins: 30 s lands in the first, 31 s in the second, and the cap
        // keeps lengths at or below 180 s.
        if (durationSec >= 0 && durationSec <= 30) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_0_TO_30));
        } else if (durationSec >= 30 && durationSec <= 60) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_30_TO_60));
        } else if (durationSec >= 60 && durationSec <= 90) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_60_TO_90));
        } else if (durationSec >= 90 && durationSec <= 120) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_90_TO_120));
        } else if (durationSec >= 120 && durationSec <= 150) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_120_TO_150));
        } else if (durationSec >= 150 && durationSec <= 180) {
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_VIDEO_DURATION_RANGE_150_TO_180));
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same path as the title tap.
        cancelDownload();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_video_crop_title) {
            cancelDownload();
        } else if (id == R.id.tv_video_crop_quit) {
            finished();
        } else if (id == R.id.btn_video_crop) {
            // During download the button stops it; afterwards it shares.
            if (mVideoCropStatus == VIDEO_CROP_DOWNLOADING) {
                stopDownload(false);
            } else {
                share();
            }
        } else if (id == R.id.btn_video_crop_report) {
            // Reports need at least 5000 ms.
            if (mDownloadVideoDuration < 5000L) {
                VToast.makeShort(R.string.share_video_time_too_short);
                return;
            }
            // Thumbnail videos cannot be reported.
            if (mDownloadLocalUrl != null && VVideo.isThumbVideo(mDownloadLocalUrl)) {
                // 该视频为缩略图,请选择视频高清版！
                VToast.makeLong(R.string.report_select_video_is_smallstream);
                return;
            }
            ShareUtils.checkShareEnable(VideoCropNewActivity.this, new ServerUiUtils.OnLogonCallback() {

                @Override
                public void onLogon(boolean loginRlt) {
                    // exposureAction runs whatever loginRlt holds.
                    exposureAction();
                }
            });
        }
    }

    private VideoCropNewController.OnVideoCropOsdListener mOnVideoCropOsdListener = new VideoCropNewController.OnVideoCropOsdListener() {
        @Override
        public void onPause() {
            // Toggles playback and sets the matching icon.
            AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mVideoCropOsdController.updatePauseResId(R.drawable.play_video_button_selector);
                } else {
                    mediaPlayer.play();
                    mVideoCropOsdController.updatePauseResId(R.drawable.pause_video_button_selector);
                }
            }
        }
    };

    private PlaySurfaceView.OnPlayClickListener mPlaySurfaceClickListener = new PlaySurfaceView.OnPlayClickListener() {
        @Override
        public void onSurfaceClick(View v, PlaySurfaceView playSurfaceView) {
            // Surface taps toggle the OSD only after the download.
            if (mVideoCropStatus == VIDEO_CROP_DOWNLOADED) {
                if (mVideoCropOsdController.isOsdShowing()) {
                    mVideoCropOsdController.hideOsd();
                } else {
                    mVideoCropOsdController.showOsd();
                }
            }
        }

        @Override
        public void onPauseBtnClick(View v, PlaySurfaceView surfaceView) {
            // Sets the icon from the player's current state.
            AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mVideoCropOsdController.updatePauseResId(R.drawable.pause_video_button_selector);
                } else {
                    mVideoCropOsdController.updatePauseResId(R.drawable.play_video_button_selector);
                }
            }
        }

        @Override
        public void onPlayBtnClick(View v, PlaySurfaceView surfaceView) {
            // Same icon rule as the pause button.
            AbsMediaPlayerLib mediaPlayer = mPlaySurfaceView.getMediaPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mVideoCropOsdController.updatePauseResId(R.drawable.pause_video_button_selector);
                } else {
                    mVideoCropOsdController.updatePauseResId(R.drawable.play_video_button_selector);
                }
            }
        }
    };

    /**
     * Set in onStop, read and cleared in onResume.
     */
    private boolean mIsAppProcessQuitToBackground = false;
    /**
     * Saved play position in ms.
     */
    private long mCurrentPlayTime;
    /**
     * Reacts to the Home key: during download it closes the page, afterwards it stops playback for
     * onResume to restore.
     */
    private final BroadcastReceiver mAppProcessQuitToBackgroundReceiver = new BroadcastReceiver() {
        // android中的常量值，表示系统栏上的按键事件
        private final String SYS_KEY = "reason";
        // Home键
        private final String SYS_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-system-dialogs action with a reason is handled.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYS_KEY);
                if (reason != null) {
                    // Home键
                    if (reason.equals(SYS_HOME_KEY)) {
                        // Download cannot continue in the background, so Home closes the page.
                        if (mVideoCropStatus == VIDEO_CROP_DOWNLOADING) {
                            finish();
                        } else {
                            // 停止播放,待恢复
                            mPlaySurfaceView.stop();
                        }
                    }
                }
            }
        }
    };

    /**
     * Switches super download on or off for the connected device on a pool thread.
     */
    private static final class SuperDownloadRunnable extends VRunnable {
        Device device;
        boolean enable;

        SuperDownloadRunnable(String name, Device device, boolean enable) {
            super(name);
            this.device = device;
            this.enable = enable;
        }

        @Override
        public void vrun() {
            // The result is only logged.
            boolean isOpenSuperDownload = AppLib.getInstance().devMgr.setSuperDownloadEnable(device.getCurConnectDev(),
                    enable);
            VLog.v(TAG, "isOpenSuperDownload = " + enable + ", result = " + isOpenSuperDownload);
        }

    }
}
