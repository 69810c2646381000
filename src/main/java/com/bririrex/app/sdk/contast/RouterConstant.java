/*
 * Groups fixed connection settings for each device platform, tagged NVT, DDP or NPD in the names:
 * default host addresses, HTTP command path prefixes, firmware upload URL templates and RTSP
 * stream suffixes.
 */
package com.bririrex.app.sdk.contast;

public class RouterConstant {
    //设备库内默认值
    public static final String DFT_IPADDR_DDP = "193.168.0.1";
    public static final String DFT_IPADDR_NVT = "192.168.1.254";
    public static final String DFT_IPADDR_DDP_R = "192.168.43.1";
    //geely sdk
    public static final String DFT_IPADDR_GEELY_SDK = "192.168.42.1";
    //新平台
    public static final String DFT_IPADDR_NPD = "192.72.1.1";

    //摄像头http请求路径前缀
    public static final String HTTP_URL_PRE_NVT = "/?";
    /**
     * This prefix already ends with cmd=, so a command name is appended directly after it.
     */
    public static final String HTTP_URL_PRE_DDP = "/vcam/cmd.cgi?cmd=";
    //新平台
    public static final String HTTP_URL_PRE_NPD = "/cgi-bin/";

    //更新文件路径
    public static final String UPDATE_URI_NVT = "http://%s/FW96655A.bin";
    /**
     * Each %s in these templates is filled with a host through String.format.
     */
    public static final String UPDATE_URI_DDP = "http://%s/UploadFile";
    //新平台
    public static final String UPDATE_URI_NPD = "http://%s/cgf-bin/FWupload.cgi";

    //摄像头rtsp播放地址后缀
    public static final String RTSP_URL_SUFFIX_NVT = "/xxxx.mov";
    public static final String RTSP_URL_SUFFIX_DDP = ":8554/camera";
    //新平台
    public static final String RTSP_URL_SUFFIX_NPD = "/liveRTSP/v1";
}
