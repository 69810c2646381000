/*
 * Obtains cloud upload credentials for the SDK. Qiniu tokens are fetched from the server and
 * cached in two static slots, one for video uploads and one for everything else. S3 targets are
 * built locally from a bucket table, and a generic endpoint returns the raw credential JSON for a
 * given cloud type and resource type. init() must run before getS3 so the bucket table is filled,
 * and every request sends the user manager's session cookie.
 */
package com.bririrex.app.sdk.bz.cloud;

import com.beltetix.cloudutils.VTokenQiniu;
import com.beltetix.cloudutils.VTokenS3;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenMgr {
    private static String TAG = "TokenMgr";

    /**
     * Cloud identifiers a caller can pass as cloudType to getUploadToken; nothing in this class
     * branches on them.
     */
    public static final int QINIU_TYPE = 1;
    public static final int ALIYUN_TYPE = 2;
    public static final int QQYUN_TYPE = 3;
    public static final int AWS_TYPE = 4;

    // 文件类型
    public static final int FILE_TYPE_QQCloud = 1;
    // 照片类型
    public static final int PHOTO_TYPE_QQCloud = 2;
    // 音频类型
    public static final int AUDIO_TYPE_QQCloud = 3;
    // 视频类型
    public static final int VIDEO_TYPE_QQCloud = 4;
    // 其他
    public static final int OTHER_TYPE_QQCloud = 5;

    /**
     * Cached Qiniu tokens, replaced together by setQiniu; both stay null until the first
     * successful fetch.
     */
    private static VTokenQiniu qiniuVideo;
    private static VTokenQiniu qiniuOther;

    /**
     * Maps UploadInfo.resType to an S3 bucket name. It is empty until init() runs; after that keys
     * 0 to 6 are present and any other key yields null.
     */
    public static HashMap<Integer, String> s3bucketMap = new HashMap<Integer, String>();


    /**
     * Returns the cached token for the upload's kind unless it is missing, not ok, or force is
     * true; in those cases it refetches both tokens and returns the fresh matching one. For
     * example, a video upload with a valid cached video token and force false returns at once with
     * no request. Returns null on a non-200 status, unparseable JSON or an empty other_uptoken.
     */
    public static VTokenQiniu getQiniu(UploadInfo uploadInfo, boolean force) {
        VTokenQiniu tokens = getQiniu(uploadInfo);
        if (tokens != null && tokens.isOk() && !force)
            return tokens;

        HttpRequest httpConn = HttpRequest.get(ServerApiV1.STO_UPTOKEN_QINIU);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", AppLib.getInstance().userMgr.cookie);
        int code = httpConn.code();
        String body = httpConn.body();
        // the response carries upload tokens, so only its length is logged
        VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.STO_UPTOKEN_QINIU, "", code, body == null ? 0 : body.length()));
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jo = new JSONObject(body);
                String otherToken = StringUtils.removeNull(jo.optString("other_uptoken"));
                String videoToken = StringUtils.removeNull(jo.optString("video_uptoken"));
                // Both slots are replaced only when other_uptoken is present; the video token is
                // stored even when its value is empty.
                if (!StringUtils.isEmpty(otherToken)) {
                    tokens = new VTokenQiniu(otherToken, VSDK.QINIU_COLUD_DOWN_PRE_OTHER);
                    VTokenQiniu videoTokens = new VTokenQiniu(videoToken, VSDK.QINIU_COLUD_DOWN_PRE_VIDEO);
                    setQiniu(videoTokens, tokens);
                    // Re-reads through the private selector so the caller gets the video or other
                    // token that matches uploadInfo.
                    return getQiniu(uploadInfo);
                }
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * Builds an S3 target without any network call. The bucket comes from s3bucketMap by resType,
     * and the relative path joins the resource type's path with fileName under the configured
     * upload prefix. Before init(), or for an unmapped resType, the bucket name is null.
     */
    public static VTokenS3 getS3(UploadInfo uploadInfo, String fileName) {
        String bucketName = s3bucketMap.get(uploadInfo.resType);
        String relativePath = VTokenS3.doCreateCommRelativePath(UploadInfo.getTypePath(uploadInfo.resType), fileName);
        return new VTokenS3(bucketName, VSDK.S3_UPLOAD_PRE_PATH, relativePath);
    }

    /**
     * @return 根据云类型和资源类型，获取对应的云上传凭证
     */
    public static String getUploadToken(int cloudType, int resType) {
        try {
            HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_UPTOEN);
            httpConn.contentType("application/json");
            httpConn.header("Cookie", AppLib.getInstance().userMgr.cookie);
            JSONObject paramJo = new JSONObject();
            paramJo.put("cloudType", cloudType);
            paramJo.put("resType", resType);
            httpConn.send(paramJo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            // the response carries upload credentials, so only its length is logged
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|body:%s", ServerApiV1.GET_UPTOEN, paramJo.toString(), code, body == null ? 0 : body.length()));
            // The body is returned whatever the status code, so the caller must interpret error
            // responses; null means the request itself threw.
            return body;
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Fills the bucket table from the trimmed VSDK.S3_BUCKET_NAMES; resTypes 0 and 1 both map to
     * the IMG bucket. Calling it again rewrites the same keys.
     */
    public static void init() {
        S3_BUCKET.init(VSDK.S3_BUCKET_NAMES.trim());
        s3bucketMap.put(0, S3_BUCKET.IMG.name);
        s3bucketMap.put(1, S3_BUCKET.IMG.name);
        s3bucketMap.put(2, S3_BUCKET.VIDEO.name);
        s3bucketMap.put(3, S3_BUCKET.GPS.name);
        s3bucketMap.put(4, S3_BUCKET.GIMG.name);
        s3bucketMap.put(5, S3_BUCKET.DRIVE.name);
        s3bucketMap.put(6, S3_BUCKET.AVATAR.name);
    }

    private static void setQiniu(VTokenQiniu video, VTokenQiniu other) {
        qiniuVideo = video;
        qiniuOther = other;
    }

    /**
     * A null uploadInfo, or any non-video upload, selects the other token.
     */
    private static VTokenQiniu getQiniu(UploadInfo uploadInfo) {
        if (uploadInfo != null && uploadInfo.isVideoFile()) {
            return qiniuVideo;
        }
        return qiniuOther;
    }
}
