package com.beltetix.cloudutils.s3;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.beltetix.cloudutils.LoadInfo;
import com.beltetix.cloudutils.OnLoadListener;
import com.bririrex.app.sdk.utils.VLog;

import java.util.List;

/**
 * Puts uploads to S3 one after another on the caller's thread, telling the listener of each.
 */
public class S3UploadMgr {
    private static final String TAG = "S3UploadMgr";
    private volatile AmazonS3Client s3Client;

    public S3UploadMgr(AmazonS3Client s3Client) {
        this.s3Client = s3Client;
    }

    public void updateS3Clent(AmazonS3Client s3Client) {
        this.s3Client = s3Client;
    }

    public void upload(List<VPupObjectRequest> requests, final OnLoadListener listener) {
        for (VPupObjectRequest req : requests) {
            final LoadInfo info = req.info;
            if (listener != null) {
                listener.onStart(info);
            }
            final boolean[] cancelled = {false};
            req.request.setGeneralProgressListener(new ProgressListener() {
                @Override
                public void progressChanged(ProgressEvent event) {
                    info.loadSize += event.getBytesTransferred();
                    if (listener != null && listener.onLoad(info, info.length, info.loadSize)) {
                        cancelled[0] = true;
                    }
                }
            });
            try {
                s3Client.putObject(req.request);
                if (listener != null) {
                    if (cancelled[0]) {
                        s3Client.deleteObject(req.request.getBucketName(), req.request.getKey());
                        listener.onCancel(info);
                    } else {
                        listener.onSuccess(info);
                    }
                }
            } catch (Exception e) {
                VLog.e(TAG, "upload " + info, e);
                if (listener != null) {
                    listener.onError(OnLoadListener.ERR_UPLOAD, e);
                }
            }
        }
    }
}
