/*
 * Plays one cloud-album video and lets the user delete, download, share or snapshot it. onCreate
 * inflates the layout, finds the views and registers for a download-success message. It then reads
 * the intent extras, which set the title and choose between the download and share buttons, and
 * starts playback through VideoOperateMgr. Clicks route through onClick to the delete, download,
 * share and snapshot helpers. Download and share both work out a local save path and start a
 * progress-dialog download only when no file exists there, with savePath carrying that path to the
 * completion callback.
 */
package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.CloudAlbumutils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.photoview.PhotoView;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudVideoPreViewActivity extends AbsActionbarActivity implements View.OnClickListener, IMsgObserver {
    private final String                 TAG                            = "CloudVideoPreViewActivity";
    /**
     * Intent extra keys read in initData; a caller that omits one gets the defaults given there.
     */
    public static final String           REMOTE_VIDEO_PATH              = "REMOTE_VIDEO_PATH";
    public static final String           REMOTE_VIDEO_ID                = "REMOTE_VIDEO_ID";
    public static final String           REMOTE_VIDEO_DOWNLOAD_FLAG     = "REMOTE_VIDEO_DOWNLOAD_FLAG";
    public static final String           LOCAL_VIDEO_URL                = "LOCAL_VIDEO_URL";
    public static final String           IS_FROM_COLLECTIONS            = "FROM_COLLECTIONS";
    private LinearLayout                 backLayout;
    private TextView                     titleTv;
    private ImageView                    delImageView;
    private ImageView                    downloadImage;
    private TextView                     shareTextView;
    private PhotoView                    photoView;
    /**
     * Path handed to the video manager for playback, to the save-path helper and to the progress
     * download; msgArrival also matches incoming messages against it.
     */
    private String                       remoteVideoPath;
    /**
     * Cloud item id sent in the delete request and attached to the delete and download broadcasts;
     * it is -1 when the extra is missing.
     */
    private long                         remoteVideoId;
    /**
     * True shows share instead of download, and makes a confirmed delete try the local file at
     * localUrl first.
     */
    private boolean                      isDownload;
    private boolean                      isFromCollections;
    private LinearLayout                 contentLayout;
    public static final String           DEVICE_BSSID                   = "device_bssid";
    public static final String           DEVICE_RES_TYPE                = "device_res_type";
    public static final String           VIDEO_THUM_URL                 = "video_thum_url";
    public static final String           VIDEO_DATE                     = "video_date";
    private VVideoView                   videoView;
    private String                       bssid;
    private ImageView                    snapshotIv;
    private TextView                     titleTextView;
    /**
     * Local file path that toDelete removes when isDownload is true.
     */
    private String                       localUrl;
    private long                         date;
    private String                       thumUrl;
    /**
     * Passed negated to CloudAlbumutils.getVideoSavePath, so the default false sends true.
     */
    private boolean                      isFront;
    /**
     * Written by downloadVideo before any download starts, and read later by the download callback
     * to build the share URI.
     */
    private String                       savePath;
    private String                       fileLocalPath;

    /**
     * The order matters: initListener attaches listeners to views that initView looks up, and
     * initData sets visibility on those views and adds the video view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudalbum_videopreview);
        // The layout brings its own title bar with back button and title text, so the action bar
        // is hidden.
        getSupportActionBar().hide();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        backLayout = this.findViewById(R.id.title_back);
        titleTv = this.findViewById(R.id.tv_title);
        delImageView = this.findViewById(R.id.btn_delete);
        photoView = this.findViewById(R.id.iv_download_image);
        downloadImage = this.findViewById(R.id.btn_download_image);
        shareTextView = this.findViewById(R.id.btn_share_image);
        contentLayout = this.findViewById(R.id.ll_video_container);
        snapshotIv = this.findViewById(R.id.iv_snapshot_btn);
        // Binds the same id as titleTv; initData writes the date text through this field.
        titleTextView = findViewById(R.id.tv_title);
    }

    private void initListener() {
        // Paired with unRegister in onDestroy; matching messages are delivered to msgArrival.
        AppLib.getInstance().localResMgr.register(GlobalMsgID.LANDSCAP_CLOUD_VIDEO_DOWNLOAD_SUCCESS, this);
        backLayout.setOnClickListener(this);
        delImageView.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        shareTextView.setOnClickListener(this);
        snapshotIv.setOnClickListener(this);
    }

    private void initData() {
        remoteVideoPath = getIntent().getStringExtra(REMOTE_VIDEO_PATH);
        remoteVideoId = getIntent().getLongExtra(REMOTE_VIDEO_ID, -1);
        isDownload = getIntent().getBooleanExtra(REMOTE_VIDEO_DOWNLOAD_FLAG, false);
        isFromCollections = getIntent().getBooleanExtra(IS_FROM_COLLECTIONS, false);
        localUrl = getIntent().getStringExtra(LOCAL_VIDEO_URL);
        // Missing extras fall back to 0 for the date, -1 for the id and false for the flags.
        date = getIntent().getLongExtra(VIDEO_DATE, 0);
        thumUrl = getIntent().getStringExtra(VIDEO_THUM_URL);
        bssid = getIntent().getStringExtra(DEVICE_BSSID);
        isFront = getIntent().getBooleanExtra(DEVICE_RES_TYPE, false);
        titleTextView.setText(TimeUtils.formatDateDesc(date));
        // When opened from collections, the delete button is hidden.
        if (isFromCollections) {
            delImageView.setVisibility(View.GONE);
        } else {
            delImageView.setVisibility(View.VISIBLE);
        }
        // The two buttons are exclusive; downloadWithProgress and msgArrival later switch to the
        // same share-visible state.
        if (isDownload) {
            shareTextView.setVisibility(View.VISIBLE);
            downloadImage.setVisibility(View.GONE);
        } else {
            shareTextView.setVisibility(View.GONE);
            downloadImage.setVisibility(View.VISIBLE);
        }
        initVideoData();
    }

    private void initVideoData() {
        // The video view is built in code, not inflated, and added to the container below.
        videoView = new VVideoView(this);
        // Width fills the container and height is 210 dp converted to pixels for the screen
        // density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                               DisplayUtils.dip2px(this, 210.0F));
        videoView.setLayoutParams(layoutParams);
        contentLayout.addView(videoView);
        // The activity is registered with the view here, and onResume and onPause later pass the
        // same activity to the manager.
        VideoOperateMgr.getInstance().registerVideoView(this, videoView);
        VideoOperateMgr.getInstance().reInitVideoView(videoView,
                                                      remoteVideoPath,
                                                      2,
                                                      false,
                                                      10000L,
                                                      thumUrl,
                                                      "0x695890",
                                                      1010,
                                                      568);
        // Starts playback of the same remote path at offset 0 right after it is set up.
        VideoOperateMgr.getInstance().seekPlay(videoView, remoteVideoPath, 0L, -1L);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one at a time, and a click from any other view is ignored.
        int viewId = v.getId();
        if (viewId == R.id.title_back) {
            finish();
        } else if (viewId == R.id.btn_delete) {
            toDelete();
        } else if (viewId == R.id.btn_download_image) {
            toDownload();
        } else if (viewId == R.id.btn_share_image) {
            toShare();
        } else if (viewId == R.id.iv_snapshot_btn) {
            snapShot();
        }
    }

    /**
     * The confirm handler tries the local file first when isDownload is set. Success broadcasts a
     * file change, shows a toast, finishes and returns, so the cloud copy stays. Failure shows a
     * toast and falls through to the cloud delete. With no local copy it goes straight to the
     * cloud delete.
     */
    private void toDelete() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        dialog.isBackCancel = true;
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                if (isDownload) {
                    if (AppLib.getInstance().localResMgr.delteVideoFileByPath(localUrl)) {
                        AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
                        VToast.makeShort(R.string.album_msg_all_file_deleted);
                        CloudVideoPreViewActivity.this.finish();
                        return;
                    } else {
                        VToast.makeShort(R.string.comm_file_del_failed);
                    }
                }
                doDeleteItems();
            }
        });
        dialog.show();
    }

    private void toDownload() {
        // With no remote path in the intent, the button does nothing.
        if (remoteVideoPath != null) {
            downloadVideo(remoteVideoPath, null, false);
        }
    }

    private void toShare() {
        if (remoteVideoPath != null) {
            // Sharing goes through the same download path with needShare set, so a local file
            // exists before the share sheet opens.
            downloadVideo(remoteVideoPath, null, true);
        }
    }

    /**
     * Sends a body of the form {"ids":[id]}; for id 42 that is {"ids":[42]}. A failure to build
     * the body is only logged, and the request still goes out.
     */
    private void doDeleteItems() {
        JSONObject param = new JSONObject();
        JSONArray idArray = new JSONArray();
        idArray.put(remoteVideoId);
        try {
            param.put("ids", idArray);
        } catch (Exception e) {
            VLog.v(TAG, e.getMessage());
        }
        // The finished object is captured by the background task below.
        final JSONObject body = param;

        // The DAO call runs off the main thread. onPostExecute runs back on the main thread to
        // show a toast and, on success, broadcast the deleted id and close the screen.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... paramas) {
                return new CloudAlbumDao().deleteCloudAlbum(body.toString());
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    VToast.makeLong(getString(R.string.item_del_success_msg));
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_VIDEO_DEL_SUCCESS, Long.valueOf(remoteVideoId));
                    finish();
                } else {
                    VToast.makeLong(getString(R.string.item_del_fail_msg));
                }
            }
        });
    }

    /**
     * This screen always answers false to the base activity hook.
     */
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Resolves the save path from the device bssid, the URL and the negated isFront flag, and
     * stores it in savePath before branching. An existing file is shared at once or reported as
     * already downloaded. Otherwise the download starts, with the local path passed as the
     * fileName argument.
     */
    private void downloadVideo(String videoUrl, String fileName, boolean needShare) {
        String fileLocalPath = CloudAlbumutils.getVideoSavePath(bssid, videoUrl, !isFront);
        savePath = fileLocalPath;
        if (new File(fileLocalPath).exists()) {
            if (needShare) {
                ShareUtils.getInstance().showShare(this,
                                                   false,
                                                   "",
                                                   Uri.parse(VVideo.makeFileUrl((fileLocalPath))),
                                                   10000L,
                                                   ShareUtils.SHARE_TYPE_VIDEO);
            } else {
                VToast.makeLong(getString(R.string.download_msg_video_lock_already_down));
            }
        } else {
            downloadWithProgress(videoUrl, fileLocalPath, needShare);
        }
    }

    /**
     * The completion listener is attached before startDownload so that it is in place when the
     * dialog reports completion. fileName here is the local save path chosen by downloadVideo, and
     * the success toast shows it.
     */
    protected void downloadWithProgress(final String taskPath, final String fileName, final boolean needShare) {
        // 显示进度条
        final CaptureProgressDialog progressDialog = new CaptureProgressDialog(this);
        progressDialog.setCloseVisible(false);
        // Progress runs on a 0-100 scale.
        progressDialog.setMax(100);
        String fileOperateDes = MessageFormat.format(getString(R.string.dialog_operate_file_des),
                                                     getString(R.string.dialog_operate_file_download));
        progressDialog.setProgressDes(fileOperateDes);
        progressDialog.setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {
            @Override
            public void onDownloaded(String downloadedPath) {
                // A completion arriving after the screen is hidden or finishing is dropped, with
                // no toast or broadcast.
                if (!isActivityShow() || isFinishing()) {
                    return;
                }
                // The share branch reads the savePath field, not the parameter, so it shares the
                // path set by the latest downloadVideo call.
                if (needShare && savePath != null) {
                    ShareUtils.getInstance().showShare(CloudVideoPreViewActivity.this,
                                                       false,
                                                       "",
                                                       Uri.parse(VVideo.makeFileUrl(savePath)),
                                                       10000L,
                                                       ShareUtils.SHARE_TYPE_VIDEO);
                } else {
                    VToast.makeLong(String.format(getString(R.string.download_msg_down_success), fileName));
                    // Other screens learn the item is downloaded through this broadcast, which
                    // carries the cloud id.
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_VIDEO_DOWNLOAD_SUCCESS, Long.valueOf(remoteVideoId));
                }
            }
        });

        // The download only starts while the activity is visible and not finishing; the device is
        // looked up by the bssid from the intent.
        if (isActivityShow() && !isFinishing()) {
            progressDialog.setBandWidthMode(1);
            progressDialog.startDownload(taskPath, fileName, true, AppLib.getInstance().devMgr.getDevByBSSID(bssid));
        }
        // The buttons switch to share-visible once the download has been requested, whether or not
        // the guard above let it start.
        downloadImage.setVisibility(View.GONE);
        shareTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoOperateMgr.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoOperateMgr.getInstance().onPause(this);
    }

    @Override
    public boolean msgArrival(int msgType, Object obj) {
        // The payload is cast to String and compared with this screen's remote path, so only a
        // download of this video flips the buttons and re-broadcasts the success with the cloud
        // id.
        if ((msgType == GlobalMsgID.LANDSCAP_CLOUD_VIDEO_DOWNLOAD_SUCCESS) && ((String) obj).equals(remoteVideoPath)) {
            downloadImage.setVisibility(View.GONE);
            shareTextView.setVisibility(View.VISIBLE);
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_VIDEO_DOWNLOAD_SUCCESS, Long.valueOf(remoteVideoId));
        }
        // Every message, matched or not, is also passed to the base class, and its return value is
        // returned.
        return super.msgArrival(msgType, obj);
    }

    /**
     * The timestamp pattern yields 14 digits, so names take the form down_ plus 14 digits plus
     * .jpg, placed under the storage trunk path.
     */
    private void snapShot() {
        String pre = TimeUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss", true);
        String fname = "down_" + pre + ".jpg";
        String filePath = StorageMgr.getTrunkPath(null, 0) + fname;
        boolean result = VideoOperateMgr.getInstance().snapShot(filePath);
        // 快照成功，刷新本地相册
        File file = new File(filePath);
        // Only a snapshot that was reported as successful and exists on disk is recorded. It goes
        // into the local image table under the "other" album, is scanned by path, triggers an
        // album-count broadcast and a toast with the saved path. Otherwise nothing is shown.
        if (result && file.exists()) {
            VImage image = new VImage(file);
            image.isDownFinish = true;
            image.fileSize = file.length();
            image.albumsId = VAlbum.getOtherId();
            AppLib.getInstance().localResMgr.imageDao.insert(image);
            AppLib.getInstance().localResMgr.imageDao.scanFileByPath(new String[] {image.localUrl});
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
            VToast.makeShort(MessageFormat.format(AppLib.getInstance().appContext.getString(R.string.comm_param_save),
                                                        filePath));
        }
    }
}
