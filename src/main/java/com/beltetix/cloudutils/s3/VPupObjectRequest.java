package com.beltetix.cloudutils.s3;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.beltetix.cloudutils.LoadInfo;
import com.beltetix.cloudutils.VTokenS3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * An S3 upload of a file or a stream to the token's bucket and key, with the LoadInfo that its
 * listener is told of.
 */
public class VPupObjectRequest {
    public final PutObjectRequest request;
    public final LoadInfo info;

    private VPupObjectRequest(PutObjectRequest request, LoadInfo info) {
        this.request = request;
        this.info = info;
    }

    public static VPupObjectRequest getRequest(VTokenS3 token, File file) {
        PutObjectRequest r = new PutObjectRequest(token.getBucketName(), token.getKey(), file);
        return new VPupObjectRequest(r, new LoadInfo(file.getAbsolutePath(), token.getBucketName(), token.getRemotePath(), file.length()));
    }

    /**
     * A stream of the given media type; its length is what the stream has available now.
     */
    public static VPupObjectRequest getRequest(VTokenS3 token, InputStream is, String mediaType) throws IOException {
        ObjectMetadata meta = new ObjectMetadata();
        long length = is.available();
        meta.setContentLength(length);
        if (mediaType != null) {
            meta.setContentType(mediaType);
        }
        PutObjectRequest r = new PutObjectRequest(token.getBucketName(), token.getKey(), is, meta);
        return new VPupObjectRequest(r, new LoadInfo(null, token.getBucketName(), token.getRemotePath(), length));
    }
}
