/*
 * Holds shared constants for device types, playback URL prefixes, file-name suffixes and tags,
 * size values and buffer sizes. Apart from avDataPort, every field is final; avDataPort can be
 * reassigned at runtime, and every reader sees the latest value.
 */
package com.bririrex.app.sdk.contast;

public class VideoContast {
    /**
     * 普通设备
     */
    public static final int DEV_TYPE_NORMAL = 0;
    /**
     * IPC设备
     */
    public static final int DEV_TYPE_IPCAM = 1;

    /**
     * 视频预览路径从设备获取标记
     */
    public static final String PROL_TYPE_DEVICE = "device://";
    /**
     * 视频预览路径从本地获取标记
     */
    public static final String PROL_TYPE_FILE = "file://";
    /**
     * rtsp协议头
     */
    public static final String PROTOL_PRE = "rtsp://";
    /**
     * 视频播放预加载标记协议
     */
    public static final String PLAY_CACHE_PRE = "cache:/sdcard/download.mp4:rtsp://";
    /**
     * rtsp连接超时
     */
    public static final int TCP_TIME_OUT = 60000;

    /**
     * av中的音视频数据包的端口号
     */
    public static int avDataPort = 6200;
    /**
     * 帧频
     */
    public static final int FRAME_FRE = 33;

    /**
     * 缩略图后缀
     */
    public static final String IMG_THUMB_SUF = "_T.jpg";
    /**
     * 缩略图tag(根据此标识判断是否为缩略图)
     */
    public static final String IMG_THUMB_SUFF = "_thumb.JPG";
    /**
     * 手机预览时使用
     */
    public static final String IMG_THUMB_SUFF_BY_PHONE = "_thumb_phone.JPG";
    /**
     * 视频后缀
     */
    public static final String VIDEO_LOW_SUFF = "_S.mp4";
    /**
     * 缩略图tar.gz压缩包后缀
     */
    public static final String THUMB_TAR_GZ_SUF = ".tar.gz";
    /**
     * 缩略图tar压缩包后缀
     */
    public static final String THUMB_ZIP_SUF = ".tar";

    public static final long IMG_SIZE = 921600;
    public static final long BVIDEO_SIZE = 8192000;
    public static final long SVIDEO_SIZE = 1228800;
    public static final long GWARN_SIZE = 9113600;

    /**
     * Six prefixes, each one letter and an underscore, and one suffix made of an underscore and A.
     */
    public static final String X2P_CHILD_CAMERA_PRE1 = "R_";
    public static final String X2P_CHILD_CAMERA_PRE2 = "U_";
    public static final String X2P_CHILD_CAMERA_PRE3 = "B_";
    public static final String X2P_CHILD_CAMERA_PRE4 = "Q_";
    public static final String CHILD_CAMERA_PRE5 = "D_";
    public static final String CHILD_CAMERA_PRE6 = "C_";
    public static final String X2P_CHILD_CAMERA_SUFF = "_A";

    /**
     * Both tags are an underscore plus one letter. SMALLL_VIDEO_SUFFIX has the same shape, and
     * VIDEO_LOW_SUFF is that _S tag followed by .mp4.
     */
    public static final String FILE_TAG_FRONT = "_F";//前视文件标记
    public static final String FILE_TAG_REAR = "_R";//后视文件标记

    /**
     * 小视频后缀
     */
    public static final String SMALLL_VIDEO_SUFFIX = "_S";

    /**
     * Unlike the _F and _R tags, this value is enclosed in slashes, so it reads as a whole path
     * segment rather than part of a name.
     */
    public static final String S601_REAR = "/R/";//后视文件标识名
    /**
     * This suffix is IMG_THUMB_PROCESS with .mp4 appended, so any name ending in it also contains
     * IMG_THUMB_PROCESS.
     */
    public static final String VIDEO_PROCESS_THUMB_SUFF = ".process.mp4";
    public static final String IMG_THUMB_PROCESS = ".process";

    /**
     * Both buffer sizes are 32768, which is 32 times 1024.
     */
    public static final int VIDEO_DIRECT_DATA_BUF_SIZE = 32768;
    public static final int VIDEO_DATA_DECODER_BUF_SIZE = 32768;
}
