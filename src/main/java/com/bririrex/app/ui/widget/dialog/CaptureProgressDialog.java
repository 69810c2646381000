/*
 * Downloads one remote file into a temp file while the dialog shows progress, then copies it into
 * the device album and records it with the local resource manager. The download runs in an
 * AsyncTask, and the downloader's callbacks become handler messages that mUiHandler hands to
 * onDownStart, onDownProgress, onDownFinish and onDownError. onStart stores the file size in
 * mFileSize, which the percent and the later size checks read. After the download call returns,
 * onPostExecute dismisses the dialog and reports failure when the temp file's length disagrees
 * with that size.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.utils.file.FilePathUtils;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.VToast;

import java.io.File;
import java.text.MessageFormat;

public class CaptureProgressDialog extends FileOperateProgressDialog {
    /**
     * Distinct codes for the four download events that mUiHandler routes.
     */
    private static final int MSG_DOWN_START = 2;
    private static final int MSG_DOWN_PROGRESS = 4;
    private static final int MSG_DOWN_FINISH = 8;
    private static final int MSG_DOWN_ERROR = 16;
    private long mFileSize;
    private OnFileDownloadedListener mOnFileDownloadedListener;
    /**网络带宽模式*/
    private int mBandWidthMode = 2;
    private WeakHandler<FileOperateProgressDialog> mUiHandler = new WeakHandler<FileOperateProgressDialog>(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DOWN_START:
                CaptureProgressDialog.this.onDownStart();
                break;
            case MSG_DOWN_PROGRESS:
                CaptureProgressDialog.this.onDownProgress((Long) msg.obj);
                break;
            case MSG_DOWN_FINISH:
                CaptureProgressDialog.this.onDownFinish((String) msg.obj);
                break;
            case MSG_DOWN_ERROR:
                CaptureProgressDialog.this.onDownError((String) msg.obj);
                break;
            default:
                break;
            }
        }
    };

    public CaptureProgressDialog(Context context) {
        super(context);
    }

    /**
     * Closes the dialog and shows a long toast with the file name in the failure text.
     */
    private void onDownError(String file) {
        dismiss();
        String msg = MessageFormat.format(mContext.getString(R.string.down_remote_file_failed), file);
        VToast.makeLong(msg);
    }

    private void onDownFinish(String localPath) {
        // Sent only after onFinish checked the copy into the album; a copy through the media store
        // need not be readable at localPath.
        if (mOnFileDownloadedListener != null) {
            mOnFileDownloadedListener.onDownloaded(localPath);
        }
        changeViewsWhenFinish(R.string.dialog_save_to_local_album_des);
        dismissTimeOut();
    }

    private void onDownProgress(long downSize) {
        // Multiplying by 100 before dividing keeps the integer percent exact; e.g. 250,000 of
        // 1,000,000 bytes gives 25. mFileSize must already be set by onStart.
        int percent = (int) (downSize * 100L / mFileSize);
        setProgress(percent, MessageFormat.format(mContext.getString(R.string.operate_file_percent), percent));
    }

    private void onDownStart() {
        int percent = 0;
        setProgress(percent, MessageFormat.format(mContext.getString(R.string.operate_file_percent), percent));
    }

    public void setBandWidthMode(int mode) {
        mBandWidthMode = mode;
    }

    public void setOnFileDownloadedListener(OnFileDownloadedListener listener) {
        mOnFileDownloadedListener = listener;
    }

    /**
     * Shows the dialog, then downloads into a temp file named after localPath's file name under
     * the temp directory; localPath is the album target for the later copy.
     */
    public void startDownload(final String url, final String localPath, final boolean urgent, final Device device) {
        show();
        final HttpDownloader downloader = new HttpDownloader(true, 25);
        final String fileName = FileUtils.getFileName(localPath);
        String tempPath = FilePathUtils.getTemp() + fileName;
        final File tempFile = new File(tempPath);
        downloader.bandwidthMode = mBandWidthMode;
        final DownloadProgressListener listener = new DownloadProgressListener() {

            @Override
            public void onStart(long fileSize) {
                // Stored before the start message is sent, so every later progress message divides
                // by this size.
                mFileSize = fileSize;
                mUiHandler.sendEmptyMessage(MSG_DOWN_START);
            }

            @Override
            public void onDownError(TransportException e) {
                Message msg = Message.obtain();
                msg.what = MSG_DOWN_ERROR;
                msg.obj = fileName;
                mUiHandler.sendMessage(msg);
            }

            @Override
            public void onDownloadSize(long downSize) {
                Message msg = Message.obtain();
                msg.what = MSG_DOWN_PROGRESS;
                msg.obj = downSize;
                mUiHandler.sendMessage(msg);
            }

            @Override
            public void onFinish(String downloadedPath) {
                File dstFile = new File(localPath);
                Uri dcimF = FileCompatUtils.copyToDCIMSpecified(downloadedPath, localPath);
                // Finish is reported only if the album copy returned a Uri, the reported size is
                // at least 1000 bytes, and the temp file is gone or matches that size; e.g. a
                // 500-byte file takes the failure branch.
                if(dcimF != null && mFileSize >=1000 && (!tempFile.exists() || tempFile.length() == mFileSize)){
                    Message msg = mUiHandler.obtainMessage(MSG_DOWN_FINISH, localPath);
                    mUiHandler.sendMessage(msg);
                    // Files whose remote name passes isGsensorFile go to saveDownload2UrgentFile,
                    // the rest to saveDownFile, both with the urgent flag and device.
                    if (PlaybackFileInfo.isGsensorFile(FileUtils.getFileName(url))) {
                        AppLib.getInstance().localResMgr.saveDownload2UrgentFile(dstFile, urgent, device);
                    } else {
                        AppLib.getInstance().localResMgr.saveDownFile(dstFile, urgent, device);
                    }
                }else{
                    // Resolves to this listener's own onDownError, so the failure message carries
                    // fileName; the temp file is then deleted.
                    onDownError(null);
                    if(tempFile.exists()){
                        tempFile.delete();
                    }
                }
            }

            @Override
            public boolean isInterrupt() {
                // Returning false means the downloader is never asked to stop from here.
                return false;
            }

            @Override
            public void onStopped(String remoteUrl) {

            }

        };
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                try {
                    downloader.downloadFile(url, tempFile, listener, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                dismiss();
                // The dialog closes whatever the result; a failure toast and temp deletion follow
                // when the call failed with a size under 1000, or when the temp file still exists
                // at a length other than mFileSize, e.g. a 2000-byte report with a 1500-byte temp
                // file.
                if ((!result && mFileSize < 1000)
                        || (tempFile.exists() && tempFile.length() != mFileSize)) {
                    tempFile.delete();
                    String msg = MessageFormat.format(mContext.getString(R.string.down_remote_file_failed), fileName);
                    VToast.makeLong(msg);
                }
            }
        });
    }

    /**
     * Called from the handler with localPath once the album copy and size checks in onFinish have
     * passed.
     */
    public interface OnFileDownloadedListener {
        void onDownloaded(String localPath);
    }

}
