/*
 * Holds the app's stored settings as one row of public fields. Field initializers and the
 * constructor set the defaults, and ConfigMgr loads, inserts and updates the row.
 */
package com.bririrex.app.sdk.bz.confmgr.model;

import com.bririrex.app.sdk.GlobalConfig;

/**
 * 配置项管理
 */
public class VConfig {

  //数据库列
  public int    id = -1;
  /**
   * A null language makes ConfigMgr.getCurLocale fall back to the app mode's default locale
   * instead of building a locale from these two fields.
   */
  public String language = null;
  public String country  = null;
  public boolean isAutoDownFileOnWifi; //开启wifi环境自动下载(responseInfo)
  public boolean isAutoDownImageOnWifi; //开启wifi环境自动下载缩略图
  public boolean isAutoDownVideoOnWifi; //开启wifi环境自动下载(responseInfo)
  public boolean isAutoDownFileOnBgRun = false; //开启app在后台运行时自动下载(responseInfo)
  public boolean isShwoPlayerDial = true;//收藏gps基线时是否显示

  public long   appStorageSize= 500;
  public String appStoragePath= null;
  public boolean isDownFull1080p = false;
  public int isSupportNativePlay = -1;  //-1:未知,0:不支持,1:支持
  public boolean isSupportThumb  = false; //是否支持Cdu.Thumb
  public int appUseTimes = 0;//使用次数
  public int crashNum = 0;//程序crash次数
  public boolean autoWifiCtrl;//是否自动控制wifi开关
  public boolean allowCollectDriveData ;//是否允许收集行车数据
  public boolean allowCollectBainianData;//是否允许收集百年大数据
  
  // 构造方法
  public VConfig() {
    // The three wifi auto-download flags take the same global default, so they start equal and
    // differ only after one of them is changed.
    isAutoDownFileOnWifi = GlobalConfig.isAutoDownload;
    isAutoDownImageOnWifi = GlobalConfig.isAutoDownload;
    isAutoDownVideoOnWifi = GlobalConfig.isAutoDownload;
    autoWifiCtrl = true;
    // The two data-collection flags start unequal (true and false). Until setAllowCollectDriveData
    // writes both, ConfigMgr.isAllowCollectDriveData uses firmware support to choose between them.
    allowCollectBainianData = true;
    allowCollectDriveData = false;
  }

  @Override
  public String toString() {
    // Only some fields are listed here: the image and video wifi flags, isSupportThumb and both
    // data-collection flags are not included.
    return "VConfig [id=" + id + ", language=" + language + ", country=" + country + "" +
            ", isAutoDownFileOnWifi=" + isAutoDownFileOnWifi +
            ", isAutoDownFileOnBgRun=" + isAutoDownFileOnBgRun +
            ", isShwoPlayerDial=" + isShwoPlayerDial +
            ", appStorageSize=" + appStorageSize +
            ", appStoragePath=" + appStoragePath +
            ", isDownFull1080p=" + isDownFull1080p +
            ", isSupportNativePlay=" + isSupportNativePlay+
            ", isSupportThumb=" + isSupportThumb +
            ", appUseTimes=" + appUseTimes +
            ", crashNum=" + crashNum +
            ", autoWifiCtrl=" + autoWifiCtrl +
            "]";
  }
}
