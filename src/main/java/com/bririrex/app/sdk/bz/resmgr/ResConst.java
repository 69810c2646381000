/*
 * Defines the resource-manager constants: directory names for staging, old and active resources
 * plus the product table, the numeric resource types sent to the server, and the image file names
 * a resource package may replace. iconNames gathers those image names into one array, and
 * ProductResourceHandler uses RESOURCE_TYPE_PRODUCT and PRODUCT_TABLE_FILE to locate the
 * downloaded product table.
 */
package com.bririrex.app.sdk.bz.resmgr;

public class ResConst {
    /**
     * Directory names end with "/", so a caller can append a file name directly.
     */
    public static final String NEW_RESOURCE_TEMP_DIR="new_resource/";
    public static final String OLD_RESOURCE_DIR="old_resource/";
    public static final String RESOURCE_DIR="beltetix_resource/";
    public static final String PRODUCT_DIR="product/";
    /**
     * The same name is used for the downloaded table under the product resource directory and for
     * the built-in copy in assets.
     */
    public static final String PRODUCT_TABLE_FILE="product.csv";
    /************************
     * 资源类型
     ***************************/
    //图标切换
    public static final int RESOURCE_TYPE_ICON=1;
    //产品表映射
    public static final int RESOURCE_TYPE_PRODUCT=3;
    //表示所有手机
    public static final String IMEI_ALL="all";

    //闪屏图片
    public static final String SPLASH_PIC_NAME="launchImage.png";
    //可到路上Tab Normal
    public static final String TAB_ON_ROAD_NOR_NAME="tab_onTheRoad_normal.png";
    //可到路上Tab Prese
    public static final String TAB_ON_ROAD_PRE_NAME="tab_onTheRoad_select.png";
    //新版可到路上Tab Normal
    public static final String TAB_ON_ROAD_NEW_NOR_NAME="tab_onTheRoad_new_normal.png";
    //新版可到路上Tab Select
    public static final String TAB_ON_ROAD_NEW_PRE_NAME="tab_onTheRoad_new_select.png";


    //相机Tab Normal
    public static final String TAB_CAM_NOR_NAME="tab_camera_normal.png";
    //相机Tab Prese
    public static final String TAB_CAM_PRE_NAME="tab_camera_select.png";
    //Share Tab Normal
    public static final String TAB_SHARE_NOR_NAME="tab_share_normal.png";
    //Share Tab Prese
    public static final String TAB_SHARE_PRE_NAME="tab_share_select.png";

    //Album Tab Normal
    public static final String TAB_ALBUM_NOR_NAME="tab_album_normal.png";
    //Album Tab Prese
    public static final String TAB_ALBUM_PRE_NAME="tab_album_select.png";

    //Me Tab Normal
    public static final String TAB_ME_NOR_NAME="tab_me_normal.png";
    //Me Tab Prese
    public static final String TAB_ME_PRE_NAME="tab_me_select.png";

    //新版Me Tab Normal
    public static final String TAB_ME_NEW_NOR_NAME="tab_me_new_normal.png";
    //新版 Me Tab Prese
    public static final String TAB_ME_NEW_PRE_NAME="tab_me_new_select.png";

    //查询违章
    public static final String ILLEGAL_QUERY="onTheRoad_illegal_query.png";
    //官方视频
    public static final String OFFICIAL_VIDEO="onTheRoad_official_video.png";
    //我的 消息提醒
    public static final String MINE_MESSAGE_NAME = "mine_message.png";
    //我的 榜单排名
    public static final String MINE_RANKING_NAME = "mine_rankingList.png";
    //我的 我的订单
    public static final String MINE_ORDER_NAME = "mine_my_order.png";
    //我的 SIM卡与流量
    public static final String MINE_SIMCARD_NAME = "mine_simcard_flow.png";
    //我的 设置
    public static final String MINE_SETTING_NAME = "mine_setting.png";
    //我的 帮助中心
    public static final String MINE_HELP_NAME = "mine_help.png";
    //我的 关于我们
    public static final String MINE_ABOUT_NAME = "mine_about.png";
    //快捷入口 背景
    public static final String QUICK_ENTRY_BG_NAME = "onTheRoad_quick_entry_background.png";
    //首页 Banner Mask
    public static final String BANNER_MASK_NAME = "onTheRoad_banner_mask.png";

    //我的页面头像装饰图
    public static final String AVATAR_DECORATE_NAME = "avatar_crown.png";

    /**
     * No comment text accompanies this name; it is still listed in iconNames, ahead of
     * BANNER_MASK_NAME, so the array order differs from the declaration order.
     */
    public static final String FESTIVAL_MASK_BG_NAME = "navBar_background.png";

    /**
     * Holds 28 image names, one per icon constant above, in a fixed order; the field is public,
     * static and not final, so any code can replace the array or its elements.
     */
    public static String[] iconNames ={
            SPLASH_PIC_NAME,
            TAB_ON_ROAD_NOR_NAME,
            TAB_ON_ROAD_PRE_NAME,
            TAB_ON_ROAD_NEW_NOR_NAME,
            TAB_ON_ROAD_NEW_PRE_NAME,
            TAB_CAM_NOR_NAME,
            TAB_CAM_PRE_NAME,
            TAB_SHARE_NOR_NAME,
            TAB_SHARE_PRE_NAME,
            TAB_ALBUM_NOR_NAME,
            TAB_ALBUM_PRE_NAME,
            TAB_ME_NOR_NAME,
            TAB_ME_PRE_NAME,
            TAB_ME_NEW_NOR_NAME,
            TAB_ME_NEW_PRE_NAME,
            ILLEGAL_QUERY,
            OFFICIAL_VIDEO,
            MINE_MESSAGE_NAME,
            MINE_RANKING_NAME,
            MINE_ORDER_NAME,
            MINE_SIMCARD_NAME,
            MINE_SETTING_NAME,
            MINE_HELP_NAME,
            MINE_ABOUT_NAME,
            QUICK_ENTRY_BG_NAME,
            FESTIVAL_MASK_BG_NAME,
            BANNER_MASK_NAME,
            AVATAR_DECORATE_NAME,
    };

}
