/*
 * Constants shared by the watermark code: the '#' separator used in template strings, a file name
 * and name prefixes, the 1080x1920 reference screen size, and element type codes.
 */
package com.bririrex.app.sdk.bz.ddsport.model;

public class WaterConstant {

	public final static String SPLITE   = "#";
    public final static String WATERMARK_FILENAME = "watermarkJSON.txt";

    public final static String F_SPORT = "f_sport_";
    public final static String F_NETWORK = "f_network_";
    public final static String F_VIDEO = "f_video_";
    public final static String F_SHARE = "f_share_";
    public final static String F_SHRINK = "f_shrink_";

    public final static String TEST_H254VIDEO = "play_h265.mp4";

    
    /**
     * Reference portrait size that AbsBaseWater.initData divides the real screen dimensions by to
     * get its scale factors.
     */
    public final static int SCREENW = 1080;
    public final static int SCREENH = 1920;
    
    public static final int TYPE_TEXT_IMAGE        = 0; //显示字符串或者数字图片
    public static final int TYPE_COMPRASS        = 1; //指北针
    public static final int TYPE_COMPRASS_INTERVAL        = 2; //指北针刻度
}
