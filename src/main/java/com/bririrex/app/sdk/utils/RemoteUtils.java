/*
 * Builds remote file URLs: image URLs get resize or thumbnail query suffixes chosen by which host
 * marker the URL contains, S3 URLs are instead mapped to pre-sized file variants, and video URLs
 * get a frame-grab suffix. It also extracts a timestamp from a video file name, swaps one host for
 * another, and checks a remote file's length against a bundled asset. Most methods are pure string
 * work on the URL.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.cloud.S3_IMAGE;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteUtils {
    private static final String TAG = "RemoteUtils";
    private static String getALiYunImgName(String url, int w, int h) {
        // With both dimensions 0 the URL is returned untouched; otherwise e.g. "a.jpg", 200, 100
        // becomes "a.jpg?x-oss-process=image/resize,w_200,h_100".
        if (w == 0 && h == 0) return url;
        String newUrl = url + "?x-oss-process=image/resize,w_" + w  + ",h_" + h + "";
        VLog.v(TAG, "getALiYunImgName : " + newUrl);
        return newUrl;
    }

    /**
     * 获取缩略图地址
     */
    public static String getImageThumPic(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) return null;
        // Uses imageView2 mode 1 here, while getImgUrls and getImgSub2DownUrls use mode 0.
        return url + String.format("?imageView2/1/w/%d/h/%d", w, h);
    }

    public static String getImgDownUrls(String url) {
        return getImgDownUrls(url, 0, 0);
    }

    public static String getImgDownUrls(String url, final int w, final int h) {
        if (!StringUtils.isEmpty(url)) {
            // Delegates to the shared cloud manager under the "img" category; the two-argument
            // overload passes 0 for both dimensions.
            return AppLib.getInstance().cloudMgr.replaceCdnPath("img", url, w, h);
        }
        return null;
    }

    public static String getImgSub2DownUrls(String url, final int w, final int h) {
        if (!StringUtils.isEmpty(url)) {
            if (url.contains(S3_PATH_FLAG)) {
                return getS3ImgName(url,  w, h);
            } else {
                // Non-S3 URLs request half the given size with integer division, e.g. w=301, h=201
                // gives "/w/150/h/100".
                return url + "?imageView2/0/w/" + w/2 + "/h/" +h/2;
            }
        }
        return null;
    }

    public static String getImgUrls(String url, final int w, final int h) {
        if (!StringUtils.isEmpty(url)) {
            // Checked in order: S3 marker first, then either ALIYUN marker, and only otherwise the
            // imageView2 suffix below.
            if (url.contains(S3_PATH_FLAG)) {
                return getS3ImgName(url, w, h);
            } else if (url.contains(ALIYUN_PATH_FLA) || url.contains(ALIYUN_PATH_FLA_HTTPS)) {
                return getALiYunImgName(url, w, h);
            }

            String newUrl = url + "?imageView2/0/w/" + w + "/h/" +h;
            VLog.v(TAG, "getQiniuImgName : " + newUrl);
            return newUrl;
        }
        return null;
    }

    public final static String ALIYUN_PATH_FLA = ".cloud.vendor.example";
    public final static String ALIYUN_PATH_FLA_HTTPS = "cdn.vendor.example";
    public final static String S3_PATH_FLAG = ".amazonaws.com/";
    /**
     * URLs containing this path segment are never rewritten by getS3ImgName.
     */
    public final static String S3_UN_CHANGE_FLAG = "/"+ UploadInfo.getTypePath(6) +"/";//是否需要更改的标记
    private static String getS3ImgName(String url, final int w, final int h) {
        if (url.contains(S3_UN_CHANGE_FLAG)) {
            return url;
        }
        String imgName;
        // Widths above HIGH.with keep the original URL; below that, each tier is picked by
        // comparing w with the midpoint between neighbouring tier widths, so w goes to whichever
        // tier width it is nearest.
        if (w > S3_IMAGE.HIGH.with) {
            return url;
        } else if (w > (S3_IMAGE.HIGH.with + S3_IMAGE.MIDDLE.with) / 2) {
            imgName = S3_IMAGE.HIGH.imgName;
        } else if (w > (S3_IMAGE.MIDDLE.with + S3_IMAGE.LOW.with) / 2) {
            imgName = S3_IMAGE.MIDDLE.imgName;
        } else {
            imgName = S3_IMAGE.LOW.imgName;
        }

        StringBuilder buffer = new StringBuilder();
        // The variant URL is getFileNameNoEx(url), then the tier's imgName, then "." plus
        // getFileExtension(url); the height is not used in this mapping.
        buffer.append(FileUtils.getFileNameNoEx(url)).append(imgName).append("." + FileUtils.getFileExtension(url));
        VLog.v(TAG, "getS3ImgName = " + buffer.toString());
        return buffer.toString();
    }

    /**
     * 获取缩略图地址
     */
    public static String getVideoThumPic(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return url + "?vframe%2fjpg%2foffset%2f1%2fw%2f480%2fh%2f210";
    }

    /**
     * 获取视频文件时间戳
     */
    public static Long getVideoTs(String url) {
        String[] tempStrs = FileUtils.getUrlFileName(url).split("_");
        // split drops trailing empty strings, so this branch is only taken for names made entirely
        // of underscores.
        if (tempStrs.length <= 0) {
            return 0l;
        }
        // The last underscore-separated segment is read as seconds and scaled to milliseconds,
        // e.g. a final segment "12" gives 12000.
        return Long.parseLong(tempStrs[tempStrs.length-1])*1000;
    }

    /**
     * 是否是七牛的文件
     */
    public static boolean isQiniuRemoteUrl(String url) {
        return url.contains("bucket.qiniu-cdn.example");
    }

    /**
     * 七牛url转云方url
     */
    public static String getQiniuRemoteUrl(String url) {
        // URLs without the first host are returned unchanged, so this is safe to call on any URL
        // string.
        return isQiniuRemoteUrl(url) ? url.replace("bucket.qiniu-cdn.example", "cloudfile.vendor.example") : url;
    }

    /**
     * 远程文件的内容长度是否与本地失效头像图片大小相同
     */
    public static boolean getRemoteFileContentLength(Context mContext, String path) {
        HttpURLConnection mHttpURLConnection = null;
        try {
            URL url = new URL(path);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            InputStream is = mContext.getAssets().open("wx_headpic_expire.png");
            VLog.v(TAG, "getRemoteFileContentLength，远程文件大小:" + mHttpURLConnection.getContentLength() + "本地失效图片大小" + is.available());
            // getContentLength sends the request and returns -1 when the server gives no length;
            // any failure, including a missing asset, yields false.
            return is.available() == mHttpURLConnection.getContentLength();
        }catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }
        return false;
    }
}
