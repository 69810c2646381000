/*
 * Holds the app's service keys, storage names and server prefixes in public static fields, set by
 * the init methods when the app starts and read directly elsewhere. Each init stores its arguments
 * as given, null included, so a field is empty only until its init runs. initServerUpdate also
 * derives the update addresses through UpdateContast, and initServerApi fills three more prefixes
 * from the release address.
 */
package com.bririrex.app.sdk.sharedata;

import com.bririrex.app.sdk.contast.UpdateContast;

/**
 * Keys and addresses of the outside services that the app starts with, set from its resources
 * before the services are used. The cloud storage names of the other regions and brands have no
 * resource: they stay empty.
 */
public class VSDK {
    /**
     * Map and translation service keys, set together by initBaiduAK.
     */
    public static String BAIDU_MAP_KEY = "";
    public static String BAIDU_TRANS_APP_ID = "";
    public static String BAIDU_TRANS_SECRET = "";

    /**
     * S3 upload settings: the identity pool, the path prefix, the bucket names and the region.
     */
    public static String S3_COGNITO_POOL_ID = "";
    public static String S3_UPLOAD_PRE_PATH = "";
    public static String S3_BUCKET_NAMES = "";
    public static String S3_REGION = "";

    public static String QQ_CLOUD_APP_ID = "";

    /**
     * Download prefixes for video files and for other files.
     */
    public static String QINIU_COLUD_DOWN_PRE_VIDEO = "";
    public static String QINIU_COLUD_DOWN_PRE_OTHER = "";

    /**
     * Read by UpdateContast.init when it is given no prefix of its own; which one depends on
     * GlobalConfig.IS_BETA_VER.
     */
    public static String SERVER_UPDATE_PRE_RELEASE = "";
    public static String SERVER_UPDATE_PRE_BETA = "";

    /**
     * Release and beta API prefixes, each over HTTP and HTTPS, plus the SHARE and SHOPPING release
     * prefixes.
     */
    public static String SERVER_API_PRE_RELEASE_HTTP = "";
    public static String SERVER_API_PRE_RELEASE_HTTPS = "";
    public static String SERVER_API_SHARE_RELEASE_HTTP = "";
    public static String SERVER_API_SHOPPING_RELEASE_HTTP = "";
    public static boolean SERVER_API_PRE_RELEASE_ABROAD = false;
    public static String SERVER_API_PRE_BETA_HTTP = "";
    public static String SERVER_API_PRE_BETA_HTTPS = "";
    public static boolean SERVER_API_PRE_BETA_ABROAD = false;
    public static String SERVER_MICOR_API_PRE_RELEASE_HTTP = "";
    public static String SERVER_MICOR_API_PRE_RELEASE_HTTPS = "";
    public static String RELEASE_SERVER_URL_PORT_PRE = "";

    public static String ALIYUN_CLOUD_ENDPOINT = "";
    public static String ALIYUN_CLOUD_ENDPOINT_VIDEO = "";
    public static String BUCKET_IMG = "";
    public static String BUCKET_VIDEO = "";
    public static String BUCKET_DATA = "";
    public static String BUCKET_IMG_HW = "";
    public static String BUCKET_VIDEO_HW = "";
    public static String BUCKET_DATA_HW = "";
    public static String BUCKET_IMG_YOUMERA = "";
    public static String BUCKET_VIDEO_YOUMERA = "";
    public static String BUCKET_DATA_YOUMERA = "";
    public static String ALI_OSS_IMG_CDNURL = "";
    public static String ALI_OSS_VIDEO_CDNURL = "";
    public static String ALI_OSS_DATA_CDNURL = "";
    public static String ALI_OSS_IMG_CDNURL_HW = "";
    public static String ALI_OSS_VIDEO_CDNURL_HW = "";
    public static String ALI_OSS_DATA_CDNURL_HW = "";
    public static String ALI_OSS_IMG_CDNURL_YOUMERA = "";
    public static String ALI_OSS_VIDEO_CDNURL_YOUMERA = "";
    public static String ALI_OSS_DATA_CDNURL_YOUMERA = "";

    public static void initBaiduAK(String mapKey, String transAppId, String transSecret) {
        BAIDU_MAP_KEY = mapKey;
        BAIDU_TRANS_APP_ID = transAppId;
        BAIDU_TRANS_SECRET = transSecret;
    }

    public static void initS3(String cognitoPoolId, String uploadPrePath, String bucketNames, String region) {
        S3_COGNITO_POOL_ID = cognitoPoolId;
        S3_UPLOAD_PRE_PATH = uploadPrePath;
        S3_BUCKET_NAMES = bucketNames;
        S3_REGION = region;
    }

    public static void initQQ(String appId) {
        QQ_CLOUD_APP_ID = appId;
    }

    public static void initQiniu(String downPreVideo, String downPreOther) {
        QINIU_COLUD_DOWN_PRE_VIDEO = downPreVideo;
        QINIU_COLUD_DOWN_PRE_OTHER = downPreOther;
    }

    /**
     * Aliyun OSS, where the stories' files are uploaded: its endpoint, the buckets of pictures,
     * videos and data, and the addresses (CDN) where their files are read.
     */
    public static void initALiYun(String endpoint, String bucketImg, String bucketVideo, String bucketData,
                                  String cdnImg, String cdnVideo, String cdnData) {
        ALIYUN_CLOUD_ENDPOINT = endpoint;
        BUCKET_IMG = bucketImg;
        BUCKET_VIDEO = bucketVideo;
        BUCKET_DATA = bucketData;
        ALI_OSS_IMG_CDNURL = cdnImg;
        ALI_OSS_VIDEO_CDNURL = cdnVideo;
        ALI_OSS_DATA_CDNURL = cdnData;
    }

    /**
     * The update servers; the update addresses follow them unless the local configuration names
     * its own.
     */
    public static void initServerUpdate(String releasePre, String betaPre) {
        SERVER_UPDATE_PRE_RELEASE = releasePre;
        SERVER_UPDATE_PRE_BETA = betaPre;
        // A prefix already set, such as one from the local configuration, is kept: if
        // UpdateContast.init("p") ran first, UPDATE_URL_PRE is "p/" and this call leaves it.
        if (UpdateContast.UPDATE_URL_PRE == null || UpdateContast.UPDATE_URL_PRE.isEmpty()) {
            // null makes init pick the beta or release prefix stored just above, so those fields
            // must be set first; if that prefix is also empty, UPDATE_URL_PRE stays "" and a later
            // call tries again.
            UpdateContast.init(null);
        }
    }

    public static void initServerApi(String releaseHttp, String releaseHttps, String shareRelease, String shoppingRelease,
                                     boolean releaseAbroad, String betaHttp, String betaHttps, boolean betaAbroad) {
        SERVER_API_PRE_RELEASE_HTTP = releaseHttp;
        SERVER_API_PRE_RELEASE_HTTPS = releaseHttps;
        // The micro-service and port prefixes have no settings of their own: the release server
        // serves them.
        SERVER_MICOR_API_PRE_RELEASE_HTTP = releaseHttp;
        SERVER_MICOR_API_PRE_RELEASE_HTTPS = releaseHttps;
        RELEASE_SERVER_URL_PORT_PRE = releaseHttp;
        SERVER_API_SHARE_RELEASE_HTTP = shareRelease;
        SERVER_API_SHOPPING_RELEASE_HTTP = shoppingRelease;
        SERVER_API_PRE_RELEASE_ABROAD = releaseAbroad;
        SERVER_API_PRE_BETA_HTTP = betaHttp;
        SERVER_API_PRE_BETA_HTTPS = betaHttps;
        SERVER_API_PRE_BETA_ABROAD = betaAbroad;
    }
}
