/*
 * Holds the state of one camera device (identity, address, capabilities, SD card and battery
 * status) and answers questions about it. It builds the live-preview and playback URLs. It also
 * links devices into a master with children (associationdevList) or a child with parentDev, and
 * uses those links to pick the device to operate or connect through. Transports are cached per
 * type in transports: getTransportLayer creates them on first use and re-initialises the command
 * transport when ipAddrStr changes. setParentDev(null) and setParentDevMac with an empty value
 * reset the address to the default and re-initialise the command transport. Two devices are equal
 * when their devUuid values are equal.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import android.net.Network;
import android.util.SparseArray;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.RecordInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.DevapiTypeMgr;
import com.bririrex.app.sdk.framework.ManufacturerEnum;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.LongConnTransport;
import com.bririrex.app.sdk.transport.TransportFactory;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;
import com.bririrex.app.sdk.transport.model.Terminal;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.function.FunctionUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备对象
 */
public class Device extends Terminal {
    private static final String TAG = "Device";
    /**
     * Matches a 36-character id: 8 digits, then dash-separated groups of 2+2, 4, 2+2 and 4+8
     * characters. isInsureDev reads capture group 6, which is the second 2-character group of the
     * fourth segment.
     */
    public static final String UUID_PATTERN = "([0-9]{8})-([0-9, a-z, A-Z]{2})([0-9, a-z, A-Z]{2})-"
            + "([0-9, a-z, A-Z]{4})-([0-9, a-z, A-Z]{2})([0-9, a-z, A-Z]{2})-" +
            "([0-9, a-z, A-Z]{4})([0-9, a-z, A-Z]{8})";
    /**
     * 无效的Id值
     */
    public static final int INVALID_ID = -1;
    public static final int DEV_TYPE_UNKNOW = 0; // 未知设备
    public static final int DEV_TYPE_CARDDV = 1; // 行车记录仪
    public static final int DEV_TYPE_IPCAM = 2; //  摄像头
    public final static int DEVICE_PLAYBACK_LIST_PAGE_COUNT = 512; //回放列表分页个数

    /**
     * Values for associationType; isAssociateByHard and isPostCamDev compare against
     * ASSOCIATION_TYPE_HARD.
     */
    public static int ASSOCIATION_TYPE_NULL = 0;
    public static int ASSOCIATION_TYPE_WIFI = 1;
    public static int ASSOCIATION_TYPE_HARD = 2; // 根据mac管理关系

     /*驾驶模式下的sdcard 状态*/
     //有sdcard 内存不足 需要删除资料来存储
    public static final int SDCARD_FULL = 1;
    //有sdcard 但是没有插入
    public static final int SDCARD_UNPLUGIN = 2;
    //有sdcard 损坏 需要格式化
    public static final int SDCARD_DAMAGE_NEEDFORMATE = 3;
    //有sdcard 插入 并且已mount为userdata
    public static final int SDCARD_PLUGIN_MOUNTED_OK = 4;
    //有sdcard 格式化后并且已mount为userdata
    public static final int SDCARD_FORMATED_MOUNT_OK = 5;
    //有sdcard 格式化后mount为userdata失败
    public static final int SDCARD_FORMATED_MOUNT_FAILED = 6;
    //有sdcard 格式化失败
    public static final int SDCARD_FORMATE_FAILED = 7;
    //有sdcard 插入后mount为userdata失败
    public static final int SDCARD_PLUGIN_MOUNT_FAILED = 8;
    //有sdcard ,智能卡寿命耗尽
    public static final int SDCARD_SMART_LIFETIME_NOT_ENOUGH = 9;
    //智能卡备份区块不足
    public static final int SDCARD_SMART_BACKUP_BLOCK_NOT_ENOUGH = 10;
    //无sdcard或 sdcard 无异常
    public static final int SDCARD_INIT_OK = 0;
    /**
     * 设备未命令确认登陆
     */
    public static final int LOGIN_LEVEL_BYUSER = 0;
    /**
     * 设备无命令，自动登陆
     */
    public static final int LOGIN_LEVEL_INVISIBLE_AUTO = 1;
    /**
     * 设备有命令，自动登陆
     */
    public static final int LOGIN_LEVEL_VISIBLE_AUTO = 2;

    /**
     * 获取设备电池电量情况标识
     */
    public static final int BATTERY_FULL = 0;
    public static final int BATTERY_MED = 1;
    public static final int BATTERY_LOW = 2;
    public static final int BATTERY_EMPTY = 3;
    public static final int BATTERY_EXHAUSTED = 4;
    public static final int BATTERY_CHARGE = 5;

    /**
     * 设备工作状态-停泊模式下发生的撞击报警
     */
    public static final int DEVICE_PARKING_CARSH_LOCAL_ALARM_TYPE = 1;
    public static final int DEVICE_PARKING_CRASH_ALARM = 13;
    public static final int DEVICE_PARKING_LOW_PRESSURE_SHUT_DOWN_ALARM = 14;
    /**
     * 设备工作状态
     */
    /**
     * 离线模式（没有任何工作）
     */
    public static final int DEVICE_WORKING_STATUS_OFFLINE_MODE = 0;
    /**
     * 正常模式（视频录制和其他工作模式）
     */
    public static final int DEVICE_WORKING_STATUS_NORMAL_MODE = 1;
    /**
     * 待机模式(仅允许WiFi连接)，不录制视频及其他工作模式
     */
    public static final int DEVICE_WORKING_STATUS_STANDBY_MODE = 2;
    /**
     * 停车模式
     */
    public static final int DEVICE_WORKING_STATUS_PARKING_MODE = 3;
    //正常关机，wifi不工作，相当于离线模式
    public static final int DEVICE_WORKING_STATUS_SHUT_DOWN = 4;
    /**
     * 无效macadd标记
     */
    public static final String CAMERA_FAKE_BOUND_TAG = "null";

    /**
     * 测试用的值
     */
    public long testDate;

    /**
     * 设备标识
     */
    public int id = INVALID_ID;
    /**
     * 设备uuid 通过uuid标识一个设备
     */
    public String devUuid = "";
    public int tabId;

    public String emmc = "";

    public String p2pUuid = "";

    /**
     * sn
     */
    public String sn;
    public String deviceCID = "";
    /**
     * 设备名
     */
    public String deviceName = "";
    /**
     * 获取OnvifDevChInfo.chId
     */
    public int channelId = 0;

    public String ipAddrStr = null;
    public long lastAccessDate;

    /**
     * A non-null parent that is not this device makes this a slave (see isSlaverDev);
     * getConnectDeviceList and several capability checks read it for rear cameras.
     */
    private Device parentDev;
    private String parentDevMac;
    /**
     * 设备的参数
     */
    public DeviceParamInfo params = new DeviceParamInfo();
    /**
     * 模块状态信息
     */
    public DeviceModuleState moduleState = new DeviceModuleState();
    public RemoteResStatis resStatis = new RemoteResStatis();
    /**
     * 登陆信息
     */
    public LogonInfo logonInfo = new LogonInfo();
    public List<LogonInfo> logonInfos;
    /**
     * 是否在线
     */
    public boolean isOnLine = false;
    public int updateStatus = -1;
    /**
     * 是否需要下载
     */
    public boolean isNeedDown = false;
    /**
     * 设备分享可用
     */
    public boolean isSupportShare = false;
    /**
     * 是否已远程连接
     */
    public boolean isRemoteConnected = false;
    /*设备封面图*/
    public String coverImgPath = "";
    /*设备wifi bssid*/
    public String bssid;
    /*设备wifi ssid*/
    public String ssid;
    public String wifiPwd;
    /*json rpc userName*/
    public String userName = "admin";
    /*devType:1 :行车记录仪; 2:摄像头*/
    public int devType = DEV_TYPE_CARDDV;
    /*json rpc userPwd*/
    public String userPwd = "admin";
    /*设备商*/
    public String mfgr;
    /*设备型号（M5,M6,M6S，M6C,F5）*/
    public String model;
    /**
     * Defaults to construction time, so the equipTime == 0 guard in isNeedForceUpdate only applies
     * when the value is explicitly set to zero.
     */
    public long equipTime = System.currentTimeMillis();
    /*设备版本（Vyou-3.1.3.1）*/
    public String version = "";
    /*设备版本(电子狗版本号)*/
    public String eDogVersion = "";
    /*设备电子狗插上没有*/
    public int eDogStatus = 0;
    /*设备支持的功能*/
    public DeviceCap capacity = new DeviceCap();
    public RecordInfo recordInfo = new RecordInfo();
    /* 设备绑定者的手机标识。*/
    public String bindedPhoneFlag = " ";
    public boolean isLastLogin = false;
    //sensor版本号
    public String sensorVer = "";
    /**
     * 硬件版本号 1代按钮版本 2代按钮版本
     */
    public int btnVersion = 1;
    /**
     * 是否支持gps
     */
    public boolean isSupportGps = false;

    /**
     * 是否已经连接acc
     */
    public boolean isConnectACC = false;

    /**
     * 是否需要自动重新连接设备
     */
    public boolean isNeedAutoReConn = true;

    /**
     * 是否支持自动下载
     */
    public boolean isAutoDown = false;
    public boolean isAutoDownImage = false;
    public boolean isAutoDownVideo = false;

    /**
     * sdcard的状态
     */
    public int sdcardState = SDCARD_INIT_OK;

    /**
     * 设备登陆级别
     */
    public int loginLevel = LOGIN_LEVEL_BYUSER;
    /**
     * Device mac address
     */
    public String macAddr = "";

    /**
     * 全局视频录制时间,单位秒
     */
    public int runTime = 0;

    public int remoteFileNum;
    /**
     * 设备是否已经连接
     */
    public boolean isConnected = false;

    /**
     * 当前传输速率
     */
    public int currentRate;

    /**
     * 平均传输速率
     */
    public long avgSpeed;
    /**
     * 已传输时长
     */
    public long totalTime;

    /**
     * 已传输里程数
     */
    public long totalMileage;
    /**
     * 电池状态
     */
    public int batteryStatus = BATTERY_FULL;

    // 路由认证是否有效
    public boolean isRouterAuthVaild = true;

    public String filtedWifiHead = "";

    // 设备是否合法
    public boolean isLegal = true;

    public String eDogModel;

    // 自动上报状态
    public int autoReportStatus;

    /**
     * Only the value 1 enables small-stream playback URLs in getPlayBackFileUrl; the default -1
     * means not yet known.
     */
    public int supportSmallStream = -1;

    public boolean isStartSmallStream = true;
    public String lastGpsRmc;

    // 自动上报状态 关闭
    public static int REPORT_STATUS_CLOSE = 0;

    // 自动上报状态 开启
    public static int REPORT_STATUS_OPEND = 1;

    // 记录最后一次远程连接时间
    public long lastRemoteLinkTime;

    // 更新获取服务器ip地址的连接url地址
    public String updateSourceUrl = "";

    public String updateUrlAction = "";

    // 标记是否刚被添加
    public boolean isFirstAdded = false;

    // 是否已经提示过视频采集数据
    public boolean isHasShowCollectDataDlg = false;

    /**
     * Children of this device when it is a master; addAssociatedDev keeps entries unique by
     * devUuid, because equals compares only that field.
     */
    public List<Device> associationdevList = new ArrayList<Device>();

    public boolean isOnArState;
    public VodDevice vodRelativeDev = new VodDevice();

    // 客户的定制标记
    public int uCode;

    public SimCardParamInfo simCardParamInfo = new SimCardParamInfo();

    public String livePlayUrl;

    /**
     * Filled lazily with this device by getCurOprDev and overwritten by associatDevSwitchDev when
     * another linked device becomes the one to operate.
     */
    private Device curOprDev;
    private Device curConnectDev;

    public int pageTotalCount;
    public boolean pageStatus;

    public String orderNum;
    public String thirdDeviceIp;
    public String thirdDeviceBssid;
    public String thirdDeviceSsid;
    public String thirdDevicePwd;

    public boolean isUserClick4GAuthorityTip = false;
    public boolean isAuthorityByUser;
    //是否开启过H265建议
    public boolean isH265AdviceOpen = false;
    //gps刷新周期
    public int gpsRefreshTime = 1;
    //加速度计刷新周期
    public int gsensorRefreshTime = 1;
    // 设备工作状态，定义参照DEVICE_WORKING_STATUS_XXX定义
    public int workingStatus = DEVICE_WORKING_STATUS_OFFLINE_MODE;

    //设备的文件列表
    public List<DevFileInfo> devFileInfoList = new ArrayList<>();

    //是否支持云相册
    public int supportCloudAlbum = 2;
    //支持一键上报   0 不支持  1 支持
    public int supportOneKeyReport = 2;

    //是否已经提示过紧急录像空间不足
    public boolean hasTipEmergencyFull = false;

    //判断是app1.0的流还是其他单独的流标
    public int previewMode = -1;

    /**
     * Maps a transport type to its transport. getTransportLayer fills it on first use;
     * disConnected stops the long-connection entries but leaves them in the map.
     */
    public SparseArray<ITransport> transports = new SparseArray<>();
    public static int CMD_TP = 1;
    public static int FILE_TP = 1;
    public static int DATA_TP = 3;

    private int piRide;

    public Device() {
    }

    /**
     * Stops every LongConnTransport held in transports. Each stop runs in its own try, so an
     * uninitialised transport only logs its exception and the loop still stops the rest.
     */
    public void disConnected() {
        for (int i = 0; i < transports.size(); i++) {
            ITransport transport = null;
            try {
                transport = transports.valueAt(i);
                if (transport instanceof LongConnTransport) {
                    ((LongConnTransport) transport).stop();
                }
            } catch (TransportUnInitiallizedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Fields DEV_EXTAR_UUID : 用于intent extra
     */
    public static final String DEV_EXTAR_UUID = "extra_uuid";
    /**
     * @Fields DEV_EXTAR_BSSID : 用于intent extra
     */
    public static final String DEV_EXTAR_BSSID = "extra_bssid";

    public final static String COVER_HEAD = "device_";

    public final static String REAR = "rear";

    public int matchTime;

    public Network network;

    /**
     * Resolves the address immediately through setIpAddr, so inetAddress is set when addr is a
     * parsable, non-blank host.
     */
    public Device(String addr) {
        setIpAddr(addr);
    }

    /**
     * Takes an already resolved address, so no lookup happens; ipAddrStr is filled from it to keep
     * both fields in step.
     */
    public Device(InetAddress address) {
        inetAddress = address;
        ipAddrStr = address.getHostAddress();
    }

    /**
     * Sets the string first, then resolves it with InetAddress.getByName, which can do a DNS
     * lookup for host names. A blank or null addr clears inetAddress. On UnknownHostException the
     * error is only logged, and inetAddress keeps its previous value while ipAddrStr already holds
     * the new one.
     */
    public void setIpAddr(String addr) {
        ipAddrStr = addr;
        if (addr != null && addr.trim().length() > 0) {
            try {
                inetAddress = InetAddress.getByName(ipAddrStr);
            } catch (UnknownHostException e) {
                VLog.e(TAG, e);
            }
        } else {
            inetAddress = null;
        }
    }

    /**
     * Always resets devType to car DV and overwrites devApiType from the enum. mfgr and model are
     * filled only when still empty, so values already reported by the device are kept.
     */
    public void setManufacturerInfo(ManufacturerEnum enums) {
        devType = DEV_TYPE_CARDDV;
        devApiType = enums.apitType;
        if (StringUtils.isEmpty(mfgr)) {
            mfgr = enums.mfgr;
        }
        if (StringUtils.isEmpty(model)) {
            model = enums.model;
        }
    }

    @Override
    public String toString() {
        return "Device [devUuid=" + devUuid + ", devApiType=" + devApiType + ", deviceName=" + deviceName + ", cmdPort="
                + cmdPort + ", isNeedDown=" + isNeedDown + ", isSupportShare=" + isSupportShare + ", userName="
                + userName + ", devType=" + devType + ", model=" + model + ", version=" + version + ", capacity="
                + capacity + ", bindedPhoneFlag=" + bindedPhoneFlag + ", bssid=" + bssid + ", ssid=" + ssid
                + ", thirdDeviceSsid=" + thirdDeviceSsid + ", thirdDeviceBssid=" + thirdDeviceBssid + ", isLastLogin="
                + isLastLogin + ", isNeedAutoReConn=" + isNeedAutoReConn + ", isAutoDown=" + isAutoDown
                + ", remoteFileNum=" + remoteFileNum + ", currentRate=" + currentRate + ", avgSpeed=" + avgSpeed
                + ", totalTime=" + totalTime + ", totalMileage=" + totalMileage + ", sdcardState=" + sdcardState
                + ", loginLevel=" + loginLevel + ", macAddr=" + macAddr + ", runTime=" + runTime + ", isConnected="
                + isConnected + ", isRouterAuthVaild=" + isRouterAuthVaild + ", filtedWifiHead=" + filtedWifiHead
                + ", isLegal=" + isLegal + " ,eDogModel=" + eDogModel + " ,eDogVersion=" + eDogVersion
                + " ,lastAccessDate=" + lastAccessDate + " ,eDogStatus=" + eDogStatus + ", workingStatus="
                + workingStatus + " ,parentDev=" + parentDev + " ,isConnectACC=" + isConnectACC + ",simCardParamInfo="
                + simCardParamInfo + "]";
    }

    public boolean isSuport2K() {
        return VerConstant.isSuport2K(model);
    }

    public boolean isSuport1296P() {
        return VerConstant.isSuport1296P(model);
    }

    public boolean isSuport2KPlus() {
        return VerConstant.isSuport2KPlus(model);
    }

    /**
     * 返回显示名称
     *
     * @return String
     */
    public static String getName(Device dev) {
        if (StringUtils.isEmpty(dev.deviceName)) {
            if (!StringUtils.isEmpty(dev.ssid)) {
                return VerConstant.getShowWifiName(dev.ssid, dev);
            }
            return dev.ipAddrStr;
        }
        return VerConstant.getShowWifiName(dev.deviceName, dev);
    }

    /**
     * 返回显示名称，后置摄像头使用父设备的名称
     */
    public String getName() {
        // A rear camera shows its parent's name, so a front/rear pair appears under one label.
        if (isPostCamDev() && parentDev != null) {
            return getName(parentDev);
        }
        return getName(this);
    }

    /**
     * 获取设备预览播放地址
     */
    public String getPlayUrl() {
        if (VerConstant.supportLiveRtsp(this)) {
            livePlayUrl = "rtsp://" + ipAddrStr + "/liveRTSP/av4";
        } else {
            if (devApiType == 0) {
                if (DeviceRouterMgr.getInstance().supporter != null &&
                        DeviceRouterMgr.getInstance().supporter.isSupportRtspPreview()) {
                    livePlayUrl = "rtsp://" + ipAddrStr + ":8554" + "/camera";
                } else {
                    livePlayUrl = ipAddrStr;
                }
            } else if (devApiType == 2) {
                livePlayUrl = "rtsp://" + ipAddrStr + "/liveRTSP/v1";
            } else if (devApiType == 1) {
                livePlayUrl = "rtsp://" + ipAddrStr + "/xxxx.mov";
            }
        }
        // Other API types leave livePlayUrl at whatever an earlier call stored; if that is still
        // empty, the bare IP is used.
        if (StringUtils.isEmpty(livePlayUrl)) {
            livePlayUrl = ipAddrStr;
        }
        return livePlayUrl;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public boolean isValid() {
        // A missing id, MAC, name, SSID, BSSID or model, or a BSSID ending in "rear", only makes
        // the device invalid when it supports 4G; other devices are always reported valid.
        if (StringUtils.isEmpty(devUuid) || StringUtils.isEmpty(macAddr) || StringUtils.isEmpty(deviceName)
                || StringUtils.isEmpty(ssid) || StringUtils.isEmpty(bssid) || StringUtils.isEmpty(model) || bssid.endsWith(REAR)) {
            if (isSupport4G()) {
                VLog.e(TAG, "device is not valid: " + this.toString());
                return false;
            }
        }
        return true;
    }

    public String getPlayBackFileUrl(String filePath) {
        return getPlayBackFileUrl(filePath, false);
    }

    public String getPlayBackFileUrl(String filePath, boolean bigStream) {
        VLog.v(TAG, "isStartSmallStream：" + isStartSmallStream + "," + "supportSmallStream=" + supportSmallStream + "," + "useBigStream=" + bigStream);

        if (isStartSmallStream && supportSmallStream == 1 && !bigStream) {
            return "http://" + ipAddrStr + "/" + insert_S2String(filePath);
        }
        return "http://" + ipAddrStr + "/" + filePath;
    }

    /**
     * 非hiden 播放路径转为hiden播放路径
     */
    public String insert_S2String(String s) {
        // Any "_S" anywhere in the path counts as already converted, so the path is returned
        // unchanged.
        if (s.contains("_S")) {
            return s;
        } else {
            // _S 插在4位扩展名之前
            StringBuilder sb = new StringBuilder(s);
            // Assumes a four-character extension including the dot: for "a.MP4" (length 5) the
            // insert offset is 1, giving "a_S.MP4". A string shorter than 4 gives a negative
            // offset, and StringBuilder throws StringIndexOutOfBoundsException.
            return sb.insert(s.length() - 4, "_S").toString();
        }
    }

    /**
     * 讲hiden播放路径转化成普通路径.
     */
    public String delete_S2String(String s) {
        if (s.contains("_S")) {
            // 删除4位扩展名之前的 _S
            StringBuilder sb = new StringBuilder(s);
            // Removes the two characters just before the four-character extension. For "a_S.MP4"
            // (length 7) this is delete(1, 3), giving "a.MP4". The positions are fixed, so this
            // assumes the "_S" sits directly before the extension.
            return sb.delete(s.length() - 6, s.length() - 4).toString();
        } else {
            return s;
        }
    }

    public boolean isSuportSmallStream() {
        return capacity.isSuportSmallStream;
    }

    public int getSdcardStates() {
        return sdcardState;
    }

    /**
     * Rear cameras always pass. Otherwise only no-error (0), plugged-and-mounted (4) and
     * formatted-and-mounted (5) count as OK.
     */
    public boolean isSdcardStatsOK() {
        if (isPostCamDev()) {
            return true;
        }
        if (sdcardState == SDCARD_INIT_OK || sdcardState == SDCARD_PLUGIN_MOUNTED_OK
                || sdcardState == SDCARD_FORMATED_MOUNT_OK) {
            return true;
        }
        return false;
    }

    /**
     * 经过一系列处理 判断后续是否可以进行sdcard初始化
     */
    public boolean isSdCardCanInstall() {
        if (isPostCamDev()) {
            return true;
        }
        // Same as isSdcardStatsOK, but a full card (1) is also accepted, because it still allows
        // later SD card setup.
        if (sdcardState == SDCARD_INIT_OK || sdcardState == SDCARD_FULL || sdcardState == SDCARD_PLUGIN_MOUNTED_OK
                || sdcardState == SDCARD_FORMATED_MOUNT_OK) {
            return true;
        }
        return false;
    }

    public String getShareImgPath() {
        VBaseFile rsf = AppLib.getInstance().localResMgr.getDeviceNewImage(this);
        // Uses the newest local image of this device if there is one; otherwise copies the default
        // cover into the device folder and returns that path.
        return rsf != null ? rsf.localUrl : StorageMgr.copyDefaultCoverToDeviceFolder(this);
    }

    public String getShareUrl(int shareType) {
        return vodRelativeDev.creatShareUrl(capacity.networkType, shareType);
    }

    /**
     * Returns true only for a uuid that fully matches UUID_PATTERN and whose group 6, read as
     * hexadecimal, equals 50 (the characters "32"). A null uuid returns false before any matching.
     */
    public static boolean isInsureDev(String uuid) {
        if (uuid == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(UUID_PATTERN);
        Matcher matcher = pattern.matcher(uuid);
        if (matcher.matches()) {
            int type = Integer.parseInt(matcher.group(6), 16);
            if (type == 50) {
                return true;
            }
        }
        return false;
    }

    public boolean isInsureVersion() {
        // Phone-wide switches are checked before the uuid, so abroad builds or a disabled
        // insurance link always report false.
        if (GlobalConfig.IS_ABROAD_PHONE) {
            return false;
        }
        if (!GlobalConfig.isSupportInsuranceLink()) {
            return false;
        }
        return isInsureDev(devUuid);
    }

    /**
     * 是否已经确定绑定为当前机主 已登陆！
     */
    public boolean isBinded() {
        // Bound means the stored flag equals this phone's IMEI exactly; with the bind feature off,
        // nothing counts as bound.
        if (!FeatureSupportChecker.isSuporUserBind()) {
            return false;
        }
        String imei = AppLib.getInstance().phoneMgr.getImei();
        return imei.equals(bindedPhoneFlag);
    }

    public boolean isOtherBinded() {
        if (!FeatureSupportChecker.isSuporUserBind()) {
            return false;
        }
        // An empty flag, the default " " (what the camera's config and DeviceDao give for none)
        // and the literal string "null" mean nobody is bound.
        if (!StringUtils.isEmpty(bindedPhoneFlag) && !" ".equals(bindedPhoneFlag) && !"null".equals(bindedPhoneFlag)) {
            // Reaching here means some phone is bound, so a mismatch with this phone's IMEI means
            // another phone holds the binding.
            if (!isBinded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        // Identity depends on devUuid alone. Two fresh devices with the default "" uuid are
        // therefore equal, and list lookups and removals through equals match by uuid, not by
        // instance.
        return devUuid != null ? devUuid.equals(device.devUuid) : device.devUuid == null;

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the same uuid gives the same hash, and a null uuid hashes
        // to 0.
        return devUuid != null ? devUuid.hashCode() : 0;
    }

    public boolean isAssociated() {
        // Linked when there is a parent other than this device, or at least one child.
        if ((parentDev != null && !parentDev.equals(this)) || (!associationdevList.isEmpty())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAssociateByHard() {
        // The hard (MAC-based) association type only counts while a link actually exists.
        return isAssociated() && associationType == ASSOCIATION_TYPE_HARD;
    }

    public boolean isAssociateByHardChild() {
        return isAssociateByHard() && isAssociaChildSelf();
    }

    public boolean isAssociateByHardParent() {
        return isAssociateByHard() && isAssociaParentSelf();
    }

    /**
     * 是否支持录像时裁剪
     *
     * @return boolean
     */
    public boolean isSupportRecordVideoWhenCroping() {

        // A rear camera with a known parent inherits the parent's answer. Otherwise the feature
        // table keyed by the matched model decides.
        if (isPostCamDev() && parentDev != null) {
            return parentDev.isSupportRecordVideoWhenCroping();
        } else {
            return !FunctionUtils.isNotSupprotFunction(VerConstant.modeMatchMethod(model), "function_support_record_croping");
        }
    }

    public boolean isSupportAssociated() {
        // A positive capacity.wifiMode means the device can be linked with another one.
        return (capacity.wifiMode > 0) ? true : false;
    }

    public boolean isSupportRemoteVedio() {
        return isSupport4G();
    }

    public boolean isLiveTcp() {
        if (isPostCamDev() && parentDev != null) {
            return parentDev.isLiveTcp();
        }

        // A rear camera follows its parent. API types 1 and 2 use a non-TCP live stream, type 0
        // uses TCP unless VerConstant.isLowerDdpCamV3 says otherwise, and any other type defaults
        // to TCP.
        switch (devApiType) {
            case 1:
            case 2:
                return false;
            case 0:
                return !VerConstant.isLowerDdpCamV3(this);
            default:
                return true;

        }
    }

    /**
     * Compared with ASSOCIATION_TYPE_* in isAssociateByHard and isPostCamDev; the default 0 is
     * ASSOCIATION_TYPE_NULL.
     */
    public int associationType;

    public Device getCurOprDev() {
        // An unlinked device always operates on itself; the stored pointer is only filled lazily.
        if (!isAssociated()) {
            if (curOprDev == null) {
                setCurOprDev(this);
            }
            return this;
        } else if (parentDev != null && parentDev.isConnected) {
            return parentDev.getCurOprDev();
        } else {
            if (curOprDev == null) {
                setCurOprDev(this);
            }
            return curOprDev;
        }

    }

    public void setCurOprDev(Device dev) {
        curOprDev = dev;
    }

    public Device getCurConnectDev() {
        // Resolves the device whose connection is used: an unlinked device uses itself, a child
        // uses its parent's result, and a master uses curConnectDev, which defaults to itself.
        if (!isAssociated()) {
            return this;
        } else {
            if (parentDev != null) {
                //数据错误，不允许多级关联，断开父设备的父设备
                if (parentDev.parentDev != null) {
                    VLog.e(TAG, "data error : parentDev.parentDev != null parent = " + parentDev.deviceName + ", parentDev.parentDev = " + parentDev.parentDev.deviceName);
                    parentDev.parentDev = null;
                    return this;
                }
                return parentDev.getCurConnectDev();
            } else {
                if (curConnectDev == null) {
                    curConnectDev = this;
                }
                return curConnectDev;
            }
        }
    }

    public void setCurConnectDev(Device dev) {
        curConnectDev = dev;
    }

    public boolean is2GDevice() {
        // A capacity.networkType of 2 marks a 2G device.
        if (capacity.networkType == 2) {
            return true;
        }

        return false;

    }

    public void addAssociatedDev(Device dev) {
        // Null and self are ignored, so a device never becomes its own child.
        if (dev == null || dev == this) {
            return;
        }

        // The MAC is recorded before the duplicate check, so re-adding an existing child (same
        // devUuid) still refreshes its parentDevMac. parentDev and the list are changed only for a
        // new child.
        dev.parentDevMac = this.macAddr;

        for (Device d : associationdevList) {
            if (dev.equals(d)) {
                return;
            }
        }

        dev.parentDev = this;
        associationdevList.add(dev);

    }

    public void removeAssociatedDev(Device dev) {
        // Clears only the child's parentDevMac; its parentDev field is left as it was.
        if (dev == null || dev == this) {
            return;
        }

        dev.parentDevMac = "";

        for (Device d : associationdevList) {
            if (dev.equals(d)) {
                // List.remove matches by equals, that is by devUuid. Returning right away avoids
                // advancing the for-each iterator after the list has changed.
                associationdevList.remove(dev);
                return;
            }
        }

    }

    public boolean isSlaverDev() {
        // Slave and master are exclusive: a slave has a parent, and a master has no parent but at
        // least one child.
        return parentDev != null && !parentDev.equals(this);
    }

    public boolean isMasterDev() {
        return parentDev == null && associationdevList != null && !associationdevList.isEmpty();
    }

    public boolean isPostCamDev() {
        // Three independent rules mark a rear camera: a hard association with a parent, one
        // specific model string, or an SSID ending in "_ddp_rear". Only the first needs a parent,
        // so callers check parentDev before using it.
        if (associationType == ASSOCIATION_TYPE_HARD && parentDev != null) {
            return true;
        } else if (model != null && model.equals("BelteTix T1")) {
            return true;
        } else if (ssid != null && ssid.endsWith("_ddp_rear")) {
            return true;
        }
        return false;
    }


    public boolean isAssociaChildSelf() {
        return isSlaverDev();
    }

    public boolean isAssociaParentSelf() {
        return isMasterDev();
    }

    /**
     * 经过关联后 返回当前可操作的设备
     */
    public Device associatDevSwitchDev() {
        //没有关联设备 返回本身
        if (!isAssociated()) {
            return this;
        }

        // Priority order: a connected parent, then this device if it is disconnected, then the
        // first connected child, else this device. Both the chosen device and this one point at
        // the choice, so their getCurOprDev results agree.
        if (parentDev != null && parentDev.isConnected) {
            parentDev.setCurOprDev(parentDev);
            setCurOprDev(parentDev);
            // The change is broadcast only when control moves to the parent or a child, not when
            // this device keeps it.
            AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, curOprDev);
            return curOprDev;
        }
        if (!isConnected) {
            setCurOprDev(this);
            return curOprDev;
        }
        if (!associationdevList.isEmpty()) {
            for (Device dev : associationdevList) {
                if (dev.isConnected) {
                    dev.setCurOprDev(dev);
                    setCurOprDev(dev);
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, curOprDev);
                    return curOprDev;
                }
            }
        }
        curOprDev = this;
        setCurOprDev(curOprDev);
        return curOprDev;
    }

    public boolean isSupportSwitch() {
        // 没有关联设备
        if (!isAssociated()) {
            return false;
        }

        if (parentDev != null && parentDev.isConnected) {
            return true;
        }
        if (!isConnected) {
            return false;
        }
        if (!associationdevList.isEmpty()) {
            for (Device dev : associationdevList) {
                if (dev.isConnected) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSupport4G() {
        VLog.v(TAG, "device ssid= " + ssid + ", simCcid" + simCardParamInfo.simCcid + ", isSupport4G simCardParamInfo.simSupport = " + simCardParamInfo.simSupport + ", simCardParamInfo.plugstatus = " + simCardParamInfo.plugstatus);
        // Support needs the global remote-operate switch and a non-empty SIM ICCID. simSupport and
        // plugstatus are only logged above, not tested.
        return GlobalConfig.isSupportRemoteOperate() && !StringUtils.isEmpty(simCardParamInfo.simCcid);
    }

    public boolean isUnLimitBrandWidth() {
        // A rear camera with a known parent is judged by the parent's model.
        if (isPostCamDev() && parentDev != null) {
            return VerConstant.isSuportUnlimitBrandWidth(parentDev.model);
        }
        return VerConstant.isSuportUnlimitBrandWidth(model);
    }

    public boolean isSupportSDCardRule() {
        return false;
    }

    /**
     * 是否支持自动下载资源
     */
    public boolean canAutoDown() {
        // isCheckedAutoDown caches the model check: 0 means not checked yet, -1 supported and 1
        // unsupported. It is computed once and shared by all three canAutoDown methods; nothing
        // here resets it.
        if (isCheckedAutoDown == 0) {
            isCheckedAutoDown = VerConstant.supportAutoDown(this) ? -1 : 1;
        }

        if (isCheckedAutoDown == 1) {
            return false;
        }
        return isAutoDown;
    }

    public boolean canAutoDownImage(){
        // Same cached model check as canAutoDown; it then returns the image-specific user setting.
        if (isCheckedAutoDown == 0) {
            isCheckedAutoDown = VerConstant.supportAutoDown(this) ? -1 : 1;
        }
        if (isCheckedAutoDown == 1) {
            return false;
        }
        return isAutoDownImage;
    }

    public boolean canAutoDownVideo(){
        // Same cached model check as canAutoDown; it then returns the video-specific user setting.
        if (isCheckedAutoDown == 0) {
            isCheckedAutoDown = VerConstant.supportAutoDown(this) ? -1 : 1;
        }
        if (isCheckedAutoDown == 1) {
            return false;
        }
        return isAutoDownVideo;
    }


    private int isCheckedAutoDown;

    public boolean isSupportPreview() {
        // API type 2 has no live preview; every other type reports support.
        return (devApiType != 2);
    }

    public boolean isSupportPreviewRtsp() {
        // Reads the RTSP preview flag straight from the router manager's current supporter.
        return DeviceRouterMgr.getInstance().supporter.isSupportRtspPreview();
    }

    public boolean isNativeConnected() {
        // Checks the device that is actually operated. An unlinked device or a master with a child
        // needs its own connected flag plus the phone being on its Wi-Fi. A child is connected
        // only through a connected parent whose Wi-Fi the phone is on. Any exception is logged and
        // treated as not connected.
        try {
            Device connDev = getCurOprDev();

            if (!connDev.isAssociated()) {
                return connDev.isConnected && AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(connDev);
            } else {
                if (connDev.getSlaveDev() != null) {
                    return connDev.isConnected && AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(connDev);
                } else {
                    Device parent = connDev.getParentDev();
                    if (parent != null && parent.isConnected && AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(parent)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        return false;
    }

    public boolean isNedDownEquipLog() {
        // True for the two listed models when the firmware is older than v3.1.5.1.
        return ("BelteTix M6".equalsIgnoreCase(model) || "BelteTix M6C".equalsIgnoreCase(model))
                && UpdateMgr.isLower(version, "v3.1.5.1");
    }

    public boolean isNeedForceUpdate() {
        VLog.d(TAG, "model:" + model + " version:" + version + " equipTime:" + equipTime);
        // Without a model, a version or an install time, no forced update is demanded.
        if (model == null || version == null || StringUtils.isEmpty(model) || StringUtils.isEmpty(version)
                || equipTime == 0) {
            return false;
        }
        // Forced when an old-firmware unit of the two listed models was installed before a fixed
        // epoch-millisecond cutoff, or when the server's update info carries suggest value 10.
        UpdateInfo devUpdateInfo = AppLib.getInstance().updateMgr.getDevUpdateInfo(this);
        // 旧版本且较早装机的M6/M6C，或服务器建议强制升级
        return (("BelteTix M6".equalsIgnoreCase(model) || "BelteTix M6C".equalsIgnoreCase(model))
                && UpdateMgr.isLower(version, "v3.1.5.1") && equipTime < 1459440000000L)
                || (devUpdateInfo != null && devUpdateInfo.suggest == 10);
    }

    public List<Device> getConnectDeviceList() {
        // Always lists this device first. A rear camera then adds its parent, which can be null
        // when it was recognised by model or SSID only; any other device adds all its children.
        List<Device> conList = new ArrayList<>();
        conList.add(this);
        if (isPostCamDev()) {
            conList.add(parentDev);
        } else {
            conList.addAll(associationdevList);
        }
        return conList;
    }

    /**
     * 返回该设备关联的从设备
     */
    public Device getSlaveDev() {
        // Only a master has a slave. The result is the first non-null child, or null if every
        // entry is null.
        if (!isMasterDev()) {
            return null;
        }
        Device dev = null;
        Iterator<Device> itor = associationdevList.iterator();
        while (itor.hasNext()) {
            dev = itor.next();
            if (dev != null) {
                return dev;
            }
        }
        return dev;
    }

    public void setParentDev(Device dev) {
        // Switching to a different parent first drops this device from the old parent's child
        // list. Adding it to the new parent's list is not done here; addAssociatedDev does that.
        if (parentDev != null && parentDev != dev) {
            parentDev.associationdevList.remove(this);
        }
        parentDev = dev;

        //当dev为null的时候 即parent被置空，需要重置ip和传输层
        if (dev == null ) {
            parentDevMac = null;
            setIpAddr(NetworkContast.VYOU_DFT_IPADDR);
            try {
                reInitTransportLayout(CMD_TP);
            } catch (TransportUnInitiallizedException e) {
                VLog.e(TAG, e.toString());
            }
        }
    }

    public Device getParentDev() {
        return parentDev;
    }

    public String getParentDevMac() {
        return parentDevMac;
    }

    public void setParentDevMac(String mac) {
        parentDevMac = mac;
        //当mac为空的时候 即parent被置空，需要重置ip和传输层
        if (parentDevMac == null || parentDevMac.isEmpty()) {
            if (parentDev != null) {
                parentDev.associationdevList.remove(this);
            }

            parentDev = null;
            setIpAddr(NetworkContast.VYOU_DFT_IPADDR);
            try {
                reInitTransportLayout(CMD_TP);
            } catch (TransportUnInitiallizedException e) {
                VLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * 是否已设置自动上报
     */
    public boolean isOnekeyReportOpen() {
        // Status 1 (REPORT_STATUS_OPEND) means auto report is on; any other value counts as off.
        return autoReportStatus == 1;
    }

    public boolean isUploadToServer;

    public boolean isButtonBatteryOK() {
        // Rear cameras always pass; otherwise a btnBattery value of 2 is the only failing state.
        if(isPostCamDev()) {
            return true;
        }
        return !(params != null && params.btnBattery == 2);
    }

    public boolean isDataDirectional() {
        // A positive dataUnDirectVolume means directed data is in use.
        return params.dataUnDirectVolume > 0;
    }

    public void reInitTransportLayout(int tp) throws TransportUnInitiallizedException {
        // Only an existing command transport is re-initialised, using the current IP, the URL
        // prefix for this API type and the standard HTTP port. Other types and missing entries are
        // left alone.
        ITransport transportLayer = transports.get(tp);
        if (transportLayer != null) {
            if (tp == CMD_TP) {
                HttpConnInfo conInfo = new HttpConnInfo();
                conInfo.httpUrlPre = DevapiTypeMgr.getInstance().getHttpUrlPre(devApiType);
                conInfo.ipAddr = ipAddrStr;
                conInfo.port = NetworkContast.HTTP_PORT;
                transportLayer.init(conInfo);
            }
        }
    }

    public ITransport getTransportLayer(int tp) throws TransportUnInitiallizedException {
        // Creates the transport on first request. A command transport is initialised with the
        // current address; a data transport is stored without init.
        ITransport tportLayer = transports.get(tp);
        if (tportLayer == null) {
            if (tp == CMD_TP) {
                tportLayer = TransportFactory.getTransportLayer(CMD_TP);
                HttpConnInfo conInfo = new HttpConnInfo();
                conInfo.httpUrlPre = DevapiTypeMgr.getInstance().getHttpUrlPre(devApiType);
                conInfo.ipAddr = ipAddrStr;
                tportLayer.init(conInfo);
            } else if (tp == DATA_TP) {
                tportLayer = TransportFactory.getTransportLayer(DATA_TP);
            }
            transports.put(tp, tportLayer);
        } else if (!StringUtils.isEmpty(ipAddrStr) && tportLayer.getConInfo() != null) {
            if (!ipAddrStr.equals(tportLayer.getConInfo().ipAddr)) {
                reInitTransportLayout(tp);
            }
        }

        return tportLayer;
    }

    public boolean isSupportEmmc(){
        // A non-empty emmc value means the device has eMMC storage.
        return !StringUtils.isEmpty(emmc);
    }

    //是否支持语音控制
    public boolean isSupportPiRide() {
        return piRide == 1;
    }

    //是否只支持MP4格式视频
    public boolean isSupportMp4() {
        Device dev;
        // A rear camera is judged by its parent's firmware, other devices by their own.
        if (isPostCamDev()) {
            dev = parentDev;
        } else {
            dev = this;
        }

        return VerConstant.isVyouAndSupportMP4(dev);
    }
}
