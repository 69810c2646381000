/*
 * Binds one VVideoView to a network video's URL, cover, sport data path and flags, and handles
 * that view's play, full-screen and surface clicks plus the state callbacks (onPlay, onPause,
 * onStop, onCache) driven through the shared VideoOperateMgr. reInitVideoView rebinds the same
 * view to another video, so one bean is reused many times. Play and full-screen may first show a
 * data-usage reminder dialog when flowControlMgr asks for one. doPlay registers the bean as a flow
 * remind listener, and the private onStop unregisters it. downVideo saves the video to a trunk
 * folder, copying the local cache file when it can and otherwise downloading with a progress
 * dialog.
 */
package com.bririrex.app.ui.networkvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.flowcontrol.FlowControlService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.activity.NetworkPlayerActivity;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.FlowRemindDialog;

import java.io.File;
import java.text.MessageFormat;

/**
 * 视频操作bean，用于绑定视频view和链接，绑定多次
 */
public class VideoOperateBean implements VVideoView.OnPlayClickListener, FlowControlService.OnFlowRemindListener {

    /**
     * Log tag for every VLog call in this class.
     */
    private static String TAG                    = "VideoOperateBean";

    public String                videoUrl;
    public String                coverPath;
    public String                coverImageAve;  //封面主色调
    public int                   coverW,
            coverH;      //主封面宽高
    public String                audioUrl;
    public String                resourceSportPath;  //运动数据路径
    /**
     * Not shown on screen here; only forwarded to the full-screen player as
     * extra_video_is_compress.
     */
    boolean                      compress;
    public long                  duration;
    public boolean               mute                = false;
    public Activity              activity;
    public boolean               isVideoDownload;
    public boolean               isCloudCollecsVideo = false;
    public boolean               isCloudAlbumAssociate  = false;  //是否为云相册联动视频
    public VVideoView            videoView;
    /**
     * Limit read by isAllowStopNow, in milliseconds; the value -1 turns the check off.
     */
    public long                  allowPlayDurationTime  = -1;  //-1表示不进行截取  视频播放为毫秒
    /**
     * Passed by the public onStop to the private onStop.
     */
    public boolean  isSupportStopResetCover;
    /**
     * At most one reminder dialog is kept; any older one is dismissed before a new one is created.
     */
    private FlowRemindDialog flowRemindDialog;
    public String bssid; //设备标示
    /**
     * Set true in onPlay and false in onPause and onStop. It controls whether setAudioUrl starts
     * audio, whether full-screen skips the reminder, and whether onRemind shows a dialog.
     */
    private boolean isVedioPlaying; //中断提醒用

    public VideoOperateMgr operateMgr;
    /**
     * Stored as given by isVideoNeedSport and sent to the full-screen player as
     * extra_video_not_need_sport.
     */
    boolean notNeedSport   = true;  //无需取运动数据
    /**
     * Looked up from bssid in downVideo and handed to the download dialog; it stays null until
     * downVideo runs.
     */
    private Device device;
    /**
     * Half of the cover size, set in reInitVideoView; for example 720x1280 gives 360x640, and an
     * odd width such as 1079 truncates to 539.
     */
    private int coverWScale, coverHScale;    //封面缩略图宽高
    /**
     * Cleared by setCover on screens whose shorter side is under 1080 pixels; nothing in this
     * class sets it back to true.
     */
    public boolean isPaddingCover=true;//是否小封面的方式来显示缩略图
    /**
     * Hands this bean to the view, so later clicks on the view arrive at the OnPlayClickListener
     * methods below.
     */
    public VideoOperateBean(VideoOperateMgr mgr, Activity activity, VVideoView videoView) {
        operateMgr = mgr;
        this.activity = activity;
        this.videoView = videoView;
        videoView.setOperateBean(this);
    }

    /**
     * Rebinds the view to a new video. Fields are stored first because setCover reads coverPath
     * and the scaled sizes. onStop(true) then puts the view back into its stopped, cover-showing
     * state. isVedioPlaying is not reset here.
     */
    public void reInitVideoView(String videoPath, String sportPath, long duration, int resolut, boolean isCompress, String coverPath, String coverImageAve, int w, int h) {
        this.videoUrl = videoPath;
        this.duration = duration;
        this.coverPath = coverPath;
        this.coverImageAve = coverImageAve;
        this.coverW = w;
        this.coverH = h;
        this.coverWScale = (int)(w * 0.5f);
        this.coverHScale = (int)(h * 0.5f);
        this.compress = isCompress;
        this.resourceSportPath = sportPath;

        // Refreshes the duration, resolution and compression labels before the cover starts
        // loading.
        updateVideoView(duration, resolut, isCompress);
        setCover(coverPath, resolut);
        onStop(true);
    }

    /**
     * An empty coverPath keeps the previous path, so the call reloads the old cover. Network URLs
     * are loaded through Glide; any other path is decoded in the background.
     */
    public void setCover(String coverPath, int resolut) {
        if (!StringUtils.isEmpty(coverPath)) {
            this.coverPath = coverPath;
        }

        DisplayMetrics dm = DisplayUtils.getDisplaySize(activity);
        if(Math.min(dm.widthPixels, dm.heightPixels) < 1080) isPaddingCover = false;
        if (StringUtils.isNetworkUrl(this.coverPath)) {
            // Requests a remote image resized to coverWScale x coverHScale. The placeholder is a
            // solid color taken from coverImageAve, and Glide caches the resized result on disk.
            Glide.with(activity).load(RemoteUtils.getImgDownUrls(this.coverPath, coverWScale, coverHScale))
                 .placeholder(new ColorDrawable(Color.parseColor("#"
                         + OnRoadFramgent.updateAvecolor(coverImageAve))))
                 .diskCacheStrategy(DiskCacheStrategy.RESULT)
                 .into(videoView.coverImg);
        } else {
            // Decoding a local file can be slow, so it runs off the UI thread, and the result is
            // applied in onPostExecute.
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Bitmap>() {
                // Captures the cover path at creation time, so a later rebind can be detected when
                // the result arrives.
                String path = VideoOperateBean.this.coverPath;

                @Override
                protected Bitmap doInBackground(Object... params) {
                    try {
                        return ImgUtils.getImageThumbnail(path, coverWScale, coverHScale);
                    } catch (OutOfMemoryError oom) {
                        // An out-of-memory failure returns null, and the cover image is then
                        // cleared instead of the app crashing.
                        System.gc();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Drops a stale result when the bean was rebound to another cover, or had no
                    // cover path, while decoding ran.
                    if (path == null || !path.equals(VideoOperateBean.this.coverPath)) {
                        return;
                    }
                    videoView.coverImg.setImageBitmap(bitmap);
                }
            });
        }
    }

    public void setVideoDownloadFlag(boolean isVideoDownload) {
        this.isVideoDownload = isVideoDownload;
    }

    public void isVideoNeedSport(boolean isSport) {
        this.notNeedSport = isSport;
    }

    /**
     * bssid later selects the device and the per-device folder used by downVideo and
     * isVideoHasDownload.
     */
    public void isCloudAlbumAssociate(boolean isCloudAlbumAssociate,String bssid) {
        this.isCloudAlbumAssociate=isCloudAlbumAssociate;
        this.bssid=bssid;
    }

    public void isCloudColecVideo(boolean isColecVideo) {
        this.isCloudCollecsVideo = isColecVideo;
    }

    private void updateVideoCompress(boolean compress) {
        if (compress) {
            videoView.setCompressTvTitle(activity.getResources()
                                                 .getString(R.string.video_compress_text));
        } else {
            videoView.setCompressTvTitle(activity.getResources()
                                                 .getString(R.string.video_nocompress_text));
        }
    }

    /**
     * Shows the duration as mm:ss. A resolution above 1 shows its label and the compression label,
     * and the HD tip appears at 4 or above; 0 or 1 clears all three. For example, 4 shows the
     * label and the tip, 2 shows only the label, and 1 shows nothing.
     */
    private void updateVideoView(long duration, int resolution, boolean isCompress) {
        videoView.timeText.setText(TimeUtils.format(duration, "mm:ss", true));
        if (resolution > 1) {
            videoView.setResolutionTitle(VideoOperateService.getResolutionString(resolution));
            if(resolution>=4){
                videoView.setHdVideoPlayTipVisiable(true);
            }else{
                videoView.setHdVideoPlayTipVisiable(false);
            }
            updateVideoCompress(isCompress);
        } else {
            videoView.setResolutionTitle(null);
            videoView.setHdVideoPlayTipVisiable(false);
            videoView.setCompressTvTitle(null);
        }
    }

    /**
     * Progress runs from 0 to 100. When the download finishes and the activity is still alive, the
     * download button is hidden, a download count is recorded, a toast is shown and a global
     * message carries videoUrl. Nothing starts if the activity is already finishing.
     */
    protected void startDownloadWithDialog(String filePath, final String fileName) {
        CaptureProgressDialog dialog = new CaptureProgressDialog(activity);
        dialog.setCloseVisible(false);
        dialog.setMax(100);
        dialog.setProgressDes(MessageFormat.format(activity.getString(R.string.dialog_operate_file_des),
                activity.getString(R.string.dialog_operate_file_download)));
        dialog.setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {
            @Override
            public void onDownloaded(String path) {
                if (!activity.isFinishing()) {
                    videoView.downVideoBtn.setVisibility(View.GONE);
                    //需要统计下载视频数量
                    AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.COMMUNITY_DOWNLOAD_VIDEO));
                    VToast.makeLong(activity.getString(R.string.title_download_finish));
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.LANDSCAP_CLOUD_VIDEO_DOWNLOAD_SUCCESS, videoUrl);
                }
            }
        });
        if (!activity.isFinishing()) {
            String savePath = getVideoSavePath(fileName);
            dialog.setBandWidthMode(1);
            dialog.startDownload(filePath, savePath, true, device);
        }
    }

    /**
     * The cache file name is the md5 of videoUrl. An existing target file only produces a toast. A
     * cached copy is copied and registered, and a failed copy falls back to a network download,
     * just as a missing cache does.
     */
    public void downVideo() {
        device = AppLib.getInstance().devMgr.getDevByBSSID(bssid);
        File cacheFile = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(videoUrl));
        String fName = getFileName();
        String savePath = getVideoSavePath(fName);
        if (new File(savePath).exists()) {
            VLog.v(TAG, "file has exist");
            VToast.makeLong(activity.getString(R.string.download_msg_video_lock_already_down));
            return;
        }
        //此处需要保存运动数据
        if(resourceSportPath!=null) {
            videoView.sportHandlerMgr.saveSportFile(resourceSportPath, videoUrl);
        }

        if (cacheFile.exists()) {
            boolean flag = FileUtils.copyFile(cacheFile.getAbsolutePath(), savePath);
            if (flag) {
                // Cloud-album videos are registered as urgent files bound to the device; all
                // others are registered as ordinary downloads with no device.
                if (isCloudAlbumAssociate)
                    AppLib.getInstance().localResMgr.saveDownload2UrgentFile(new File(savePath),
                            true, device,true);
                else
                    AppLib.getInstance().localResMgr.saveDownFile(new File(savePath), true, null);
                videoView.downVideoBtn.setVisibility(View.GONE);
                VToast.makeLong(activity.getString(R.string.title_download_finish));
                VLog.v(TAG, "cache file has exist");
            } else {
                VLog.v(TAG, "copy exception, redownload again. videoPath = " + videoUrl + ", fileName = " + fName);
                startDownloadWithDialog(videoUrl, fName);
            }
        } else {
            startDownloadWithDialog(videoUrl, fName);
        }
    }

    /**
     * Audio starts at once only while the video is playing; otherwise the URL is just stored.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        if (isVedioPlaying) {
            operateMgr.playAudio(audioUrl, true);
        }
    }

    /**
     * Stores the flag first, then asks the manager to apply this bean's mute state.
     */
    public void setMute(boolean isMute) {
        this.mute = isMute;
        operateMgr.mute(this);
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Cloud-album videos keep the file name from their URL. Other videos use a name built from the
     * video and sport paths, and the H.265 marker is removed unless the phone reports hardware
     * decoding.
     */
    private String getFileName() {
        if(isCloudAlbumAssociate)
            return FileUtils.getFileName(videoUrl);
        else
            return PhoneMgr.supportHardDecode==PhoneMgr.HD_DECODE? SportHandHelper.getNetWorkVideoPath(videoUrl, resourceSportPath) : SportUtils.removeH265VideoName(SportHandHelper.getNetWorkVideoPath(videoUrl, resourceSportPath));//不支持硬解时去掉h265后缀
    }

    /**
     * Cloud-album files go to a folder chosen by device bssid and by whether the name marks a
     * rear-camera file; all others go to the generic trunk folder. isVideoHasDownload repeats this
     * logic, so the two must change together.
     */
    private String getVideoSavePath(String fName) {
        String savePath ;
        if(isCloudAlbumAssociate)
            savePath = StorageMgr.getTrunkPathBySsid(bssid,1,VBaseFile.isRearCamFile(fName)) + fName;
        else
            savePath = StorageMgr.getTrunkPath(null, 1) + fName;
        return savePath;
    }

    /**
     * For example, a limit of 15000 returns true for 15000 and false for 14999; a limit of -1
     * always returns false.
     */
    public boolean isAllowStopNow(long time) {
        if (allowPlayDurationTime == -1) return false;
        if (time >= allowPlayDurationTime) {
            return true;
        }
        return false;
    }

    /**
     * Equality depends only on the bound videoView, so any two beans on the same view are equal,
     * which matches hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VideoOperateBean other = (VideoOperateBean) obj;
        if (videoView == null) {
            if (other.videoView != null)
                return false;
        } else if (!videoView.equals(other.videoView))
            return false;
        return true;
    }

    /**
     * 隐藏封面图
     */
    public void viewOut() {
        videoView.coverImg.setVisibility(View.GONE);
    }

    /**
     * If a reminder is needed, any old dialog is replaced and doPlay runs only after confirm. If
     * no dialog can be created, playback starts without a prompt.
     */
    @Override
    public void onPlayBtnClick(View v, VVideoView vView) {// 播放链接，判断流量
        if (AppLib.getInstance().flowControlMgr.isNeedRemind(videoUrl)) {
            if (flowRemindDialog != null) {
                flowRemindDialog.dismiss();
            }
            flowRemindDialog = DialogUitls.createFlowRemindDialog(activity, false);
            if (flowRemindDialog != null) {
                flowRemindDialog.setConfirmListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        flowRemindDialog.dismiss();
                        doPlay();
                    }
                });
                flowRemindDialog.show();
                return;
            }
        }
        doPlay();
    }

    @Override
    public void onFullBtnClick(View v, VVideoView vView) {
        // A video that is already playing skips the reminder and goes straight to full screen.
        if (!isVedioPlaying) {
            if (AppLib.getInstance().flowControlMgr.isNeedRemind(videoUrl)) {
                if (flowRemindDialog != null) {
                    flowRemindDialog.dismiss();
                }
                flowRemindDialog = DialogUitls.createFlowRemindDialog(activity, false);
                if (flowRemindDialog != null) {
                    flowRemindDialog.setConfirmListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            flowRemindDialog.dismiss();
                            doFullScreen();
                        }
                    });
                    flowRemindDialog.show();
                    return;
                }
            }
        }
        doFullScreen();
    }

    @Override
    public void onSurfaceClick(View v, VVideoView vView) {
        operateMgr.onSurfaceClick(this);
    }

    /**
     * Notifies this activity's listener with true, asks the manager to start this bean, then
     * subscribes to flow reminders so onRemind can fire during playback.
     */
    private void doPlay() {
        OnVideoOperateListener listener = operateMgr.listenerMap.get(activity);
        if (listener != null) {
            listener.onPlay(activity, videoView, videoUrl, true);
        }

        operateMgr.startPlay(this, -1);

        AppLib.getInstance().flowControlMgr.registerRemindListener(VideoOperateBean.this);
    }

    /**
     * Stops the inline player if it is running, then copies the whole bound state into
     * string-keyed extras for NetworkPlayerActivity.
     */
    private void doFullScreen() {
        OnVideoOperateListener listener = operateMgr.listenerMap.get(activity);
        if (listener != null) {
            listener.onIntoFullPlay(activity, videoView, videoUrl);
        }
        if (isVedioPlaying)
            operateMgr.stopPlay(this);
        Intent intent = new Intent(activity, NetworkPlayerActivity.class);
        intent.putExtra("extra_video_URL", videoUrl);
        intent.putExtra("extra_sport_URL", resourceSportPath);
        intent.putExtra("extra_sport_duration", duration);
        intent.putExtra("extra_video_is_compress", compress);
        intent.putExtra("extra_video_not_need_sport", notNeedSport);
        intent.putExtra("extra_video_cover_URL", coverPath);
        intent.putExtra("extra_video_cover_ImageAve", coverImageAve);
        intent.putExtra("extra_video_cover_coverW", coverW);
        intent.putExtra("extra_video_cover_coverH", coverH);
        intent.putExtra("extra_video_is_download", isVideoDownload);
        intent.putExtra("extra_video_is_cloud_colects", isCloudCollecsVideo);
        intent.putExtra("extra_is_cloud_album_assocciate", isCloudAlbumAssociate);
        intent.putExtra("extra_is_cloud_album_dev_bssid", bssid);
        activity.startActivity(intent);
    }

    /**
     * Hides the time and cover while paused. Without OSD the caching view is shown; with OSD the
     * view reflects the media player's status. The remind listener stays registered, but onRemind
     * ignores reminders while paused.
     */
    public void onPause() {
        videoView.timeText.setVisibility(View.GONE);
        videoView.coverImg.setVisibility(View.GONE);
        videoView.videoInfoLayout.setBackgroundResource(0);
        if (!videoView.isSupportShowOsd) {
            videoView.updatePlayCacheView(true, -1);
        } else
            videoView.updateViewPlayStatus(
                    operateMgr.getMediaPlayer().getStatus());
        isVedioPlaying = false;
        OnVideoOperateListener listener = operateMgr.listenerMap.get(activity);
        if (listener != null) {
            listener.onPause(activity, videoView, videoUrl);
        }
    }

    /**
     * Resets the view, unregisters the remind listener, clears the playing flag, then notifies
     * this activity's listener.
     */
    public void onStop() {
        onStop(isSupportStopResetCover);
        isVedioPlaying = false;
        OnVideoOperateListener listener = operateMgr.listenerMap.get(activity);
        if (listener != null) {
            listener.onStop(activity, videoView, videoUrl);
        }
    }

    /**
     * Any percent of 100 or more hides the caching view; for example, 42 shows the view with 42.
     */
    public void onCache(int percent) {
        videoView.timeText.setVisibility(View.GONE);
        if (percent >= 100) {
            videoView.updatePlayCacheView(false, -1);
        } else {
            videoView.updatePlayCacheView(true, percent);
        }
    }

    /**
     * Hides the overlays, marks the bean as playing and notifies the listener with false, while
     * doPlay passes true.
     */
    public void onPlay() {
        videoView.timeText.setVisibility(View.GONE);
        videoView.videoInfoLayout.setBackgroundResource(0);
        videoView.updatePlayCacheView(false, -1);
        isVedioPlaying = true;
        OnVideoOperateListener listener = operateMgr.listenerMap.get(activity);
        if (listener != null) {
            listener.onPlay(activity, videoView, videoUrl, false);
        }
    }

    /**
     * Restores the stopped look with the time, background image and cover, disables the surface
     * and stops flow reminders for this bean.
     */
    private void onStop(boolean is) {
        videoView.timeText.setVisibility(View.VISIBLE);
        videoView.videoInfoLayout.setBackgroundResource(R.drawable.content_video_bg_img);
        videoView.coverImg.setVisibility(View.VISIBLE);
        videoView.updatePlayCacheView(true, -1);
        videoView.setSurfaceViewEnable(false);
        AppLib.getInstance().flowControlMgr.unRegisterRemindListener(this);
    }

    /**
     * Uses the same name and folder rules as getFileName and getVideoSavePath.
     */
    public boolean isVideoHasDownload() {
        String fName = getFileName();
        String savePath ;
        if(isCloudAlbumAssociate)
            savePath = StorageMgr.getTrunkPathBySsid(bssid,1,VBaseFile.isRearCamFile(fName)) + fName;
        else
            savePath = StorageMgr.getTrunkPath(null, 1) + fName;
        return new File(savePath).exists();
    }

    /**
     * Depends only on videoView, as equals does; a null view gives 31, and otherwise the result is
     * 31 plus the view's hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((videoView == null) ? 0 : videoView.hashCode());
        return result;
    }

    /**
     * The dialog work is posted to globalHandler. Confirm only dismisses the dialog, so playback
     * continues; cancel also stops playback through the manager.
     */
    @Override
    public void onRemind(final long size) {
        VLog.v(TAG, "onRemind:" + size);
        AppLib.getInstance().globalHandler.post(new VRunnable("onRemind " + size) {
            @Override
            public void vrun() {
                // Skips the dialog when the activity is gone or finishing, or when the video has
                // stopped playing since the reminder was raised.
                if (activity == null || activity.isFinishing() || !isVedioPlaying) {
                    VLog.v(TAG, "activity INVALID");
                    return;
                }
                if (flowRemindDialog != null) {
                    flowRemindDialog.dismiss();
                }
                flowRemindDialog = DialogUitls.createFlowRemindDialog(activity, true);
                if (flowRemindDialog != null) {
                    flowRemindDialog.setConfirmListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            flowRemindDialog.dismiss();
                        }
                    });
                    flowRemindDialog.setOnCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            flowRemindDialog.dismiss();
                            operateMgr.stopPlay(VideoOperateBean.this);
                        }
                    });
                    flowRemindDialog.show();
                }
            }
        });
    }
}
