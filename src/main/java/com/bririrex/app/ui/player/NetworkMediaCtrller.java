/*
 * Runs the playback controls for a video opened by a NetworkPlayerActivity. It binds the time,
 * download, sport-data and screen-fit views, keeps the seek bar and time labels in step with the
 * player, and reloads the activity's video when playback ends. A download first works out a local
 * file name and save path in one of three modes: cloud video, cloud album tied to a device BSSID,
 * or plain network video. It then copies an md5-named cached copy if one exists, or opens a
 * progress dialog that downloads the file. setCloudAlbumAssociate and setDownSportPath should run
 * before showPre or a download click, since both path builders read their flags, and
 * setSportHandlerMgr reads duration, so it should follow setDownSportPath.
 */
package com.bririrex.app.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.UnsupportPlayerException;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.NetworkPlayerActivity;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;

import java.io.File;
import java.text.MessageFormat;

public class NetworkMediaCtrller extends VMediaController {
    private static final String TAG = "NetworkMediaCtrller";
    private long duration;
    private View downView;
    private TextView durTextView;
    /**
     * When true, the file name comes straight from the URL and the save directory is chosen per
     * device bssid and camera; set together with bssid.
     */
    private boolean isCloudAlbumAssociate;
    public boolean isSROpen = false;
    private String downSportPath;
    private ImageView sportView;
    /**
     * Checked before isCloudAlbumAssociate in both path builders, so a cloud video always gets the
     * collections prefix in the plain trunk directory.
     */
    private boolean isCloudVideo = false;
    public static final String CLOUD_COLECTIONS_VIDEO_TAG = "album_collections_";
    private String bssid;
    /**
     * Looked up again from bssid on each download click and handed to the urgent-file save and the
     * dialog download.
     */
    Device device;

    public NetworkMediaCtrller(AbsActionbarActivity activity, AbsMediaPlayerLib player, View playView) {
        super(activity, player, playView);
    }

    /**
     * Reloads whatever path the activity reports now, so the player keeps going after the
     * end-of-play message.
     */
    private void cyclePlay() {
        videoPath = ((NetworkPlayerActivity)activity).getVideoPath();
        playAnotherUri(videoPath);
    }

    /**
     * Associated album videos keep the name FileUtils takes from the URL; other videos get a name
     * built from the URL and sport path, passed through SportUtils.removeH265VideoName whenever
     * the phone is not in hardware-decode mode, so the saved name matches what that phone plays.
     */
    private String getFileName() {
        String fileName = "";
        if (isCloudAlbumAssociate) {
            fileName = FileUtils.getFileName(videoPath);
        } else {
            fileName = SportHandHelper.getNetWorkVideoPath(videoPath, downSportPath);
            if (!(PhoneMgr.supportHardDecode == PhoneMgr.HD_DECODE)) { // 非硬解码情况保存文件视频名称
                fileName = SportUtils.removeH265VideoName(fileName);
            }
        }
        return fileName;
    }

    /**
     * The same three-way choice appears in isVideoHasDownload, so both must change together or the
     * button state and the save target drift apart.
     */
    private String getVideoSavePath(String fileName) {
        String savePath = "";
        if (isCloudVideo) {
            savePath = StorageMgr.getTrunkPath(null, 1)
                    + CLOUD_COLECTIONS_VIDEO_TAG + fileName;
        } else if (isCloudAlbumAssociate) {
            savePath = StorageMgr.getTrunkPathBySsid(bssid, 1,
                    VBaseFile.isRearCamFile(fileName)) + fileName;
        } else {
            savePath = StorageMgr.getTrunkPath(null, 1)
                    + fileName;
        }
        return savePath;
    }

    /**
     * showPre uses this to hide the download button once a file already sits at the target path.
     */
    private boolean isVideoHasDownload(){
        String fileName = getFileName();
        String videoDownPath;
        if (isCloudVideo) {
            videoDownPath = StorageMgr.getTrunkPath(null, 1)
                    + CLOUD_COLECTIONS_VIDEO_TAG + fileName;
        } else if (isCloudAlbumAssociate) {
            videoDownPath = StorageMgr.getTrunkPathBySsid(bssid, 1,
                    VBaseFile.isRearCamFile(fileName)) + fileName;
        } else {
            videoDownPath = StorageMgr.getTrunkPath(null, 1) + fileName;
        }
        File file = new File(videoDownPath);
        if(file.exists()){
            return true;
        }
        return false;
    }
    private void playAnotherUri(String videoUrl) {
        VLog.v(TAG, "play another url.");
        if (mediaPlayerLib.isPlaying())
            mediaPlayerLib.stop();
        try {
            if(videoUrl.startsWith("file://")){
                mediaPlayerLib.setMediaPath(videoUrl, getPlayback(), false);
            }else{
                File target = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(videoUrl));
                if (target.exists()) {
                    mediaPlayerLib.setMediaPath(VVideo.makeFileUrl(target.getAbsolutePath()),
                            2);
                } else {
                    mediaPlayerLib
                            .setMediaPath(
                                    ((NetworkPlayerActivity) activity).getPlayIngVideoPath(),
                                    1);
                }
            }
        } catch (UnsupportPlayerException e) {
            VLog.e(TAG, e);
        }
        updateVideoTitle(videoUrl);
    }

    /**
     * Counts a community download; only the dialog's completion callback calls it, so a copy from
     * the cache is not counted.
     */
    private void statisticsDownVideo() {
        AppLib.getInstance()
                .statisticMgr
                .addStatisticEvent(
                        new StatisticCountInfo(
                                StatisticConstant.STATISTIC_COUNT_INFO.COMMUNITY_DOWNLOAD_VIDEO));
    }

    @Override
    public void destroy() {
        super.destroy();
        // The sport manager is set only through setSportHandlerMgr, so it may be absent here.
        if (sportHandlerMgr != null) sportHandlerMgr.onDestry();
    }

    @Override
    public void initControllerViewExt() {
        // Every view comes from mOsdRoot, so the layout must contain each of these ids before the
        // listeners can be attached.
        playTimeText = mOsdRoot.findViewById(R.id.time_current);
        durTextView = mOsdRoot.findViewById(R.id.time_total);
        sportView = mOsdRoot.findViewById(R.id.sport_data_switch);
        downView = mOsdRoot.findViewById(R.id.title_download);
        downView.setOnClickListener(this);
        sportView.setOnClickListener(this);
        fullAdaterImg = mOsdRoot.findViewById(R.id.full_srceen_adater_img);
        fullAdaterImg.setOnClickListener(this);
    }

    @Override
    protected void handleMessageExt(Message msg) {
        // After looping back through cyclePlay, forces the bar to its maximum and copies the
        // total-time text into the current-time label to show a finished state, then resets the
        // sport overlay's end index and progress.
        if (msg.what == 265) { // 播放结束
            cyclePlay();
            progressSeekBar.setProgress(progressSeekBar.getMax());
            playTimeText.setText(durTextView.getText());
            if (sportHandlerMgr != null) {
                sportHandlerMgr.refreshEndIndex();
                sportHandlerMgr.reSetPlayProgress();
            }
        }
    }

    @Override
    protected void scheduleRefresh(boolean immediately) {
        super.scheduleRefresh(immediately);
        // While the user drags the bar, the labels and progress are left alone so the refresh does
        // not fight the drag.
        if (isSeeking) return;
        setTimeText(durTextView, mediaPlayerLib.getTotalTime(), 1);
        // The bar's max follows the player's total time, so progress and current time share one
        // scale, and it is reset only when they differ.
        if (mediaPlayerLib.getTotalTime() != progressSeekBar.getMax())
            progressSeekBar.setMax((int) mediaPlayerLib.getTotalTime());

        long curtime = mediaPlayerLib.getCurTime();
        // Clamping keeps bar and label from overshooting, e.g. cur 10200 with total 10000 shows
        // 10000.
        if (curtime > mediaPlayerLib.getTotalTime())
            curtime = mediaPlayerLib.getTotalTime();
        setTimeText(playTimeText, curtime, 1);
        progressSeekBar.setProgress((int) curtime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_download:
                device = AppLib.getInstance().devMgr.getDevByBSSID(bssid);
                File target = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(videoPath));
                String fileName = getFileName();
                String videoSkipTrunkPath = getVideoSavePath(fileName);

                File file = new File(videoSkipTrunkPath);
                // An existing file ends the click with a toast, with no copy and no download.
                if(file.exists()){//已经下载过了，不在下载了。
                    VLog.v(TAG, "file has exist");
                    VToast.makeLong(activity.getString(R.string.download_msg_video_lock_already_down));
                    break;
                }

                // Sport data is saved before the video whenever a sport path is set, which relies
                // on setSportHandlerMgr having been called.
                if (downSportPath != null) { // 保存运动数据
                    sportHandlerMgr.saveSportFile(downSportPath, videoPath);
                }
                if(target.exists()){ //使用缓存文件
                    // Copying the cached copy avoids a network transfer; on success, associated
                    // album files are registered as urgent files with the device and others as
                    // ordinary downloads.
                    boolean moveFile = FileUtils.copyFile(target.getAbsolutePath(), videoSkipTrunkPath);
                    if (moveFile) { //关联Mark点，自动变加急文件
                        if (isCloudAlbumAssociate) {
                            AppLib.getInstance().localResMgr.saveDownload2UrgentFile(new File(videoSkipTrunkPath), true, device, true);
                        } else {
                            AppLib.getInstance().localResMgr.saveDownFile(new File(videoSkipTrunkPath), true, null);
                        }
                        VToast.makeLong(activity.getString(R.string.title_download_finish));
                        VLog.v(TAG, "cache file has exist");
                    }else{
                        // A failed copy falls back to a full download of the same URL under the
                        // same name.
                        VLog.v(TAG, "copy exception, redownload again. videoPath = " + videoPath + ", fileName = " +fileName);
                        startDownload(videoPath, fileName);
                    }
                }else{
                    startDownload(videoPath, fileName);
                }
                break;
            case R.id.sport_data_switch:
                if (sportHandlerMgr != null) {
                    // previewSwitchShow returns the overlay's new state, and the callback set in
                    // setSportHandlerMgr hands that state back to the manager.
                    isSROpen = sportHandlerMgr.previewSwitchShow();
                    sportView.setImageResource(isSROpen ? R.drawable.btn_player_sr_review_open : R.drawable.btn_player_sr_review_close);
                }
                break;
        }
    }

    public void setCloudAlbumAssociate(boolean cloudAlbumAssociate, String bssid) {
        isCloudAlbumAssociate = cloudAlbumAssociate;
        this.bssid = bssid;
    }

    public void setDownSportPath(String downSportPath, long duration, boolean isCloudVideo) {
        this.downSportPath = downSportPath;
        this.duration = duration;
        this.isCloudVideo = isCloudVideo;
    }

    @Override
    public void setLandspaceOrVertical(boolean toLandspace) {
        // Either orientation request closes the player: if exitOsd returns true the activity
        // closes at once, otherwise its callback closes it only when passed true, and result 102
        // is set on both paths.
        if (exitOsd(true, new VCallBack() {
            @Override
            public Object callBack(Object o) {
                if ((Boolean) o) {
                    hide(true);
                    activity.setResult(102);
                    activity.finish();
                }
                return null;
            }
        })) {
            activity.setResult(102);
            activity.finish();
        }
    }

    public void setSportHandlerMgr(SportHandlerMgr sportHandlerMgr, String downSportPath) {
        this.sportHandlerMgr = sportHandlerMgr;
        // The callback shows the sport switch only when the manager passes true, and returns the
        // current overlay state to the manager.
        this.sportHandlerMgr.startPlaySportVideo(downSportPath, null, duration, new com.bririrex.app.sdk.utils.VCallBack() {
            @Override
            public Object callBack(Object o) {
                if ((Boolean) o) {
                    sportView.setVisibility(View.VISIBLE);
                } else {
                    sportView.setVisibility(View.GONE);
                }
                return isSROpen;
            }
        });
    }

    @Override
    public void showPre() {
        videoPath = ((NetworkPlayerActivity) activity).getVideoPath();
        videoIsDownload = ((NetworkPlayerActivity) activity).getVideoDownloadFlag();
        // The download button shows only for network URLs not yet saved at the computed path.
        downView.setVisibility(StringUtils.isNetworkUrl(videoPath) && !isVideoHasDownload()
                                      ? View.VISIBLE : View.GONE);
        super.showPre();
    }

    /**
     * Hides the dialog's close control, scales it from 0 to 100, and starts the download into the
     * computed save path only while the activity is shown and not finishing.
     */
    protected void startDownload(final String videoUrl, final String fileName) {
        CaptureProgressDialog captureProgressDialog = new CaptureProgressDialog(activity);
        captureProgressDialog.setCloseVisible(false);
        captureProgressDialog.setMax(100);
        String operateDes = activity.getString(R.string.dialog_operate_file_download);
        String progressDes = MessageFormat.format(
                activity.getString(R.string.dialog_operate_file_des), operateDes);
        captureProgressDialog.setProgressDes(progressDes);
        captureProgressDialog
                .setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {

                    @Override
                    public void onDownloaded(String savePath) {
                        // The download can finish after the user has left, so the toast,
                        // statistics and notification are skipped unless the activity is still
                        // shown.
                        if (!activity.isActivityShow() || activity.isFinishing()) return;
                        statisticsDownVideo();
                        VToast.makeLong(activity.getString(R.string.title_download_finish));
                        downView.setVisibility(View.GONE);
                        AppLib.getInstance().localResMgr
                                .notifyMessage(GlobalMsgID.LANDSCAP_CLOUD_VIDEO_DOWNLOAD_SUCCESS, videoPath);
                    }
                });
        if (activity.isActivityShow() && !activity.isFinishing()) {
            String videoSkipTrunkPath = getVideoSavePath(fileName);
            captureProgressDialog.setBandWidthMode(1);
            captureProgressDialog.startDownload(videoUrl, videoSkipTrunkPath, true, device);
        }
    }
}
