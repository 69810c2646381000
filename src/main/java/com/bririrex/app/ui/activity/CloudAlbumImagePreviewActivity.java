/*
 * Previews one cloud album picture in an ImageView added to the layout's container. onCreate works
 * out localFile, either from LOCAL_PIC_URL or from CloudAlbumutils.getImagePath for the camera's
 * bssid and the remote path. showPicture loads the local copy when it exists and the remote path
 * otherwise, and switches the download and share buttons to match. A download writes to localFile
 * and, once done, tells the cloud album and reloads the view. Delete removes the phone copy when
 * there is one, otherwise asks the cloud to delete remoteId; both paths notify the album and close
 * the screen.
 */
package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityCloudalbumVideopreviewBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.CloudAlbumutils;
import com.bririrex.app.ui.share.Share2;
import com.bririrex.app.ui.share.ShareContentType;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.io.File;
import java.text.MessageFormat;

/**
 * A cloud album picture: the copy on the phone ("LOCAL_PIC_URL") when there is one, else the
 * one in the cloud ("REMOTE_PIC_PATH"), with its date ("PIC_DATE") as the title. A picture in the
 * cloud downloads into the folder of its camera ("device_bssid", front or rear "is_front_res")
 * where the cloud album finds it; a picture on the phone can be shared. A cloud album picture
 * ("REMOTE_PIC_ID"), not a collection's ("FROM_COLLECTIONS"), can be deleted, as a cloud video
 * can (CloudVideoPreViewActivity).
 */
public class CloudAlbumImagePreviewActivity extends AbsActionbarActivity {
    /**
     * Authority passed to FileProvider for the share URI; it has to match a provider declared for
     * the app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "com.geely.apps.camera.takephoto.fileprovider";
    private ActivityCloudalbumVideopreviewBinding binding;
    /**
     * Where the phone copy is or will be; null when no local path could be worked out, which hides
     * the download button.
     */
    private File localFile;
    private ImageView imageView;
    private String remotePath;
    /**
     * -1 when the intent carries no REMOTE_PIC_ID.
     */
    private long remoteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudalbumVideopreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        remotePath = getIntent().getStringExtra("REMOTE_PIC_PATH");
        remoteId = getIntent().getLongExtra("REMOTE_PIC_ID", -1);
        String local = getIntent().getStringExtra("LOCAL_PIC_URL");
        // With no path given, the path is built from the camera and the remote path; the third
        // argument is true when is_front_res is false or missing.
        if (StringUtils.isEmpty(local)) {
            local = CloudAlbumutils.getImagePath(getIntent().getStringExtra("device_bssid"), remotePath,
                    !getIntent().getBooleanExtra("is_front_res", false));
        }
        localFile = local == null ? null : new File(local);
        ((TextView) findViewById(R.id.tv_title)).setText(TimeUtils.formatDateDesc(getIntent().getLongExtra("PIC_DATE", 0)));
        // Pictures from collections hide the delete button; all others show it.
        findViewById(R.id.btn_delete).setVisibility(getIntent().getBooleanExtra("FROM_COLLECTIONS", false) ? View.GONE : View.VISIBLE);
        imageView = new ImageView(this);
        // Adjusting the bounds lets the WRAP_CONTENT height follow the picture's aspect ratio.
        imageView.setAdjustViewBounds(true);
        binding.llVideoContainer.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showPicture();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves four views: back, delete, download, and anything else, which
                // is only the share button.
                if (v.getId() == R.id.title_back) {
                    finish();
                } else if (v.getId() == R.id.btn_delete) {
                    delete();
                } else if (v == binding.btnDownloadImage) {
                    download();
                } else {
                    // The share button is visible only while localFile exists, so the file passed
                    // here is on the phone.
                    Uri uri = FileProvider.getUriForFile(CloudAlbumImagePreviewActivity.this, FILE_PROVIDER, localFile);
                    new Share2.Builder(CloudAlbumImagePreviewActivity.this).setContentType(ShareContentType.IMAGE)
                            .setShareFileUri(uri).setTitle(getString(R.string.activity_title_share)).build().shareBySystem();
                }
            }
        };
        findViewById(R.id.title_back).setOnClickListener(click);
        findViewById(R.id.btn_delete).setOnClickListener(click);
        binding.btnDownloadImage.setOnClickListener(click);
        binding.btnShareImage.setOnClickListener(click);
    }

    private boolean isOnPhone() {
        // Checked on the file system each time, so a finished download or a file deleted elsewhere
        // changes the answer.
        return localFile != null && localFile.exists();
    }

    /** The copy on the phone, else the cloud's; download or share as the copy is there or not */
    private void showPicture() {
        // A local copy loads through a file URI; otherwise remotePath is handed to GlideUtils as
        // it is.
        GlideUtils.loadImage(this, isOnPhone() ? Uri.fromFile(localFile).toString() : remotePath, imageView);
        // Download shows only when a target path exists and no copy is there yet: with localFile
        // set but missing it shows, and with localFile null or present it is hidden.
        binding.btnDownloadImage.setVisibility(isOnPhone() || localFile == null ? View.GONE : View.VISIBLE);
        binding.btnShareImage.setVisibility(isOnPhone() ? View.VISIBLE : View.GONE);
    }

    private void download() {
        // The dialog both runs and shows the download, with progress on a scale of 0 to 100.
        CaptureProgressDialog progressDialog = new CaptureProgressDialog(this);
        progressDialog.setCloseVisible(false);
        progressDialog.setMax(100);
        progressDialog.setProgressDes(MessageFormat.format(getString(R.string.dialog_operate_file_des),
                getString(R.string.dialog_operate_file_download)));
        progressDialog.setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {
            @Override
            public void onDownloaded(String savePath) {
                // The callback may come after this screen is gone, and then nothing is touched.
                if (isDestroy()) return;
                // the cloud album marks it downloaded (CloudCommonView)
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_VIDEO_DOWNLOAD_SUCCESS, Long.valueOf(remoteId));
                // Running showPicture again switches to the local file and swaps download for
                // share.
                showPicture();
            }
        });
        // false: the file is kept in the album as a picture (LocalResService.saveDownFile)
        progressDialog.startDownload(remotePath, localFile.getAbsolutePath(), false,
                AppLib.getInstance().devMgr.getDevByBSSID(getIntent().getStringExtra("device_bssid")));
    }

    /** As CloudVideoPreViewActivity: a copy on the phone is deleted there, else the cloud's */
    private void delete() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        dialog.isBackCancel = true;
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // The phone copy is tried first; when there is none, or deleting it fails, the
                // cloud record is deleted instead.
                if (isOnPhone() && AppLib.getInstance().localResMgr.delteImageFileByPath(localFile.getAbsolutePath())) {
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
                    VToast.makeShort(R.string.album_msg_all_file_deleted);
                    finish();
                    return;
                }
                // The cloud delete runs off the main thread, and onPostExecute reports the result
                // back on it.
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Object... params) {
                        // The request body is a JSON object with one id: a remoteId of 12 becomes
                        // {"ids":[12]}.
                        return new CloudAlbumDao().deleteCloudAlbum("{\"ids\":[" + remoteId + "]}");
                    }

                    @Override
                    protected void onPostExecute(Boolean deleted) {
                        VToast.makeLong(getString(deleted ? R.string.item_del_success_msg : R.string.item_del_fail_msg));
                        // Only a success notifies the album and closes the screen; after a failure
                        // the screen stays once the toast is shown.
                        if (deleted) {
                            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_VIDEO_DEL_SUCCESS, Long.valueOf(remoteId));
                            finish();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
