/*
 * Collects facts about the phone (model, system version, a device id, SIM state, CPU data read
 * from /proc and /sys) and keeps the list of camera devices together with their Wi-Fi BSSIDs, so a
 * Wi-Fi network can be recognised as a camera's access point. It also works out whether the phone
 * supports H.265 hard decoding: a result stored in VParams is used while it matches the current
 * model and system version; otherwise the server is asked, and the result is saved and later
 * uploaded. The constructor builds only the storage manager. preInit must run before init,
 * initData, getSIMState, destroy or any BSSID method, because it creates the telephony service,
 * the other three sub-managers, the device list and the BSSID set.
 */
package com.bririrex.app.sdk.bz.phone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.hjq.permissions.XXPermissions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.confmgr.model.VConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.CapacityMgr;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.bz.phone.bs.StatusMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.phone.model.VPhoneBrand;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.listener.OnHttpRequestCreateListener;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Statistical;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机信息抽象业务、维护当前连接设备、管理设备列表
 */
public class PhoneMgr extends AbsService {
    private static final String TAG = "PhoneMgr";
    /**
     * Set in preInit; getSIMState fails with a NullPointerException if preInit has not run.
     */
    private TelephonyManager telephonyManager;
    /**
     * Cached by getImei after the first lookup.
     */
    private String imei;
    /**
     * Set in preInit to manufacturer and model joined by a space, e.g. "Acme X1"; used as the key
     * for the stored and server-side decode ability.
     */
    private String modelName;
    /**
     * Set in preInit to brand and release joined by a space, e.g. "Acme 12"; a change from the
     * stored value triggers the per-device flag reset.
     */
    private String systemVerInfo;
    public NetworkMgr netMgr;
    public CapacityMgr capacityMgr;
    public StorageMgr storeMgr;
    public StatusMgr statusMgr;
    // 配置文件
    public VConfig config;
    //全屏
    public static boolean IS_FULL_SCREEN = false;
    // 连接中或者已经连接上设备
    public Device curConnectDev;
    // 存储当前连接设备的临时信息
    public WifiHandler.VWifi tempDevWifi;
    // 设备列表
    public List<Device> deviceList;
    // BSSID 列表
    public HashSet<String> deviceBssids;
    //质量采集统计信息,仅调试模式开启
    private final SparseArray<Statistical.CollectInfo> collectInfoArray = new SparseArray<>();
    //暂存的条数
    private int cacheTotal = 10;
    private int collectIndex;
    // 系统版本变化后，待设备列表设置时重置设备标记
    private boolean sysVerChanged;
    /**
     * Millisecond time joined to a random UUID, built once per instance; used as the device id
     * only when neither ANDROID_ID nor a stored id is usable.
     */
    private String uniqueIdentification = System.currentTimeMillis() + UUID.randomUUID().toString();
    //硬解码支持
    public static int SF_DECODE=0x00;
    public static int HD_DECODE=0x01;
    /**
     * Stays -1 until a stored record or the server sets it; values from the server are 0 (not
     * supported) or 1 (supported).
     */
    public static int supportHardDecode=-1;
    /**
     * Static, so it is shared by every instance; it is read from and written back into the stored
     * ability record, so the upload state survives restarts.
     */
    private static boolean isUpload=false;

    public static final String CPU_NAME_PATH = "/proc/cpuinfo";
    public static final String CPU_INFO_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/";
    public static final String CPU_INFO_MIN_FREQ_PATH = CPU_INFO_PATH+"cpuinfo_min_freq";
    public static final String CPU_INFO_MAX_FREQ_PATH = CPU_INFO_PATH+"cpuinfo_max_freq";
    public static final String CPU_INFO_CUR_FREQ_PATH = CPU_INFO_PATH+"scaling_cur_freq";

    /**
     * 屏幕尺寸等级：高、中、低
     */
    public static final int SCREEN_HIGH = 1;
    public static final int SCREEN_MID = 2;
    public static final int SCREEN_LOW = 3;
    /**
     * Defaults to medium until something else assigns it.
     */
    public static int screenLevel = SCREEN_MID;

    /**
     * 是否支持原生播放：未决定、支持、不支持
     */
    public static final int NATIVE_PLAY_UNKNOW = -1;
    public static final int NATIVE_PLAY_SUPPORT = 1;
    public static final int NATIVE_PLAY_UNSUPPORT = 0;
    /**
     * Starts as undecided until some other code assigns it.
     */
    public static int isSupportNativePlay = NATIVE_PLAY_UNKNOW;


    /**
     * storeMgr is built here, before preInit, so its directory paths are ready early; preInit
     * later calls storeMgr.init().
     */
    public PhoneMgr(Context c) {
        super(c);
        storeMgr = new StorageMgr(this,mContext);
        storeMgr.initDirectoryUrl();
    }

    /**
     * Returns the text after the first colon on the first line of /proc/cpuinfo, e.g.
     * "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1"; if the file is unreadable or the line has no
     * colon, the exception is logged and null is returned.
     */
    public static String getCpuName() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(CPU_NAME_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine();
            if (text == null)text = "";
            // The limit of 2 keeps any later colons inside the returned value.
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (Exception e) {
            VLog.e(TAG, e);
        }finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fr);
        }
        return null;
    }

    /**
     * Counts the per-core directories under /sys/devices/system/cpu and returns 1 if they cannot
     * be listed.
     */
    public static int getCpuNum(){
        FileFilter filter = new FileFilter() {
            public boolean accept(File file) {
                // Matches "cpu" followed by exactly one digit, so entries such as cpufreq or
                // cpuidle are not counted.
                return Pattern.matches("cpu[0-9]", file.getName());
            }
        };
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(filter);
            // listFiles returns null when the directory cannot be read; the resulting
            // NullPointerException is caught and the method falls back to 1.
            return files.length;
        } catch(Exception e) {
            VLog.d(TAG, "CPU Count: Failed.");
            return 1;
        }
    }

    /**
     * Reads the minimum frequency of core 0 from sysfs; getPhoneInfo labels it kHz.
     */
    public static int getMinCpuFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(CPU_INFO_MIN_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine();
            // A missing line becomes "", so parseInt throws and the method returns 0; a missing
            // file or non-numeric text also gives 0.
            if (text == null)text = "";
            return Integer.parseInt(text.trim());
        }catch (Exception e) {
            VLog.e(TAG, e);
        }finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fr);
        }
        return 0;
    }

    /**
     * Same parsing as getMinCpuFreq, on the maximum-frequency file of core 0; returns 0 on any
     * failure.
     */
    public static int getMaxCpuFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(CPU_INFO_MAX_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine();
            if (text == null)text = "";
            return Integer.parseInt(text.trim());
        }catch (Exception e) {
            VLog.e(TAG, e);
        }finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fr);
        }
        return 0;
    }

    /**
     * Same parsing, on core 0's current scaling frequency, so the value can change between calls;
     * returns 0 on any failure.
     */
    public static int getCurCpuFreq() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(CPU_INFO_CUR_FREQ_PATH);
            br = new BufferedReader(fr);
            String text = br.readLine();
            if (text == null)text = "";
            return Integer.parseInt(text.trim());
        }catch (Exception e) {
            VLog.e(TAG, e);
        }finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fr);
        }
        return 0;
    }

    //打开接口访问监听,测试异常的时候调试用
    private void initHttpRequestListener() {
        // Server prefixes and camera-address prefixes, handed to the listener's constructor.
        List<String> needHandleList = new ArrayList<String>();
        needHandleList.add(ServerApiPre.SERVER_URL_PRE);
        needHandleList.add(ServerApiPre.SERVER_URL_SSL_PRE);
        needHandleList.add("http://"+NetworkContast.VYOU_DFT_IPADDR);
        needHandleList.add("https://"+NetworkContast.VYOU_DFT_IPADDR);
        HttpRequest.addOnHttpRequestCreateListener(new OnHttpRequestCreateListener(needHandleList) {
            private boolean isCameraUrl(String url){
                return url.contains(NetworkContast.VYOU_DFT_IPADDR);
            }
            private boolean isServerUrl(String url){
                return !isCameraUrl(url);
            }
            @Override
            public void onRequestCreate(int cmdId, String url, String method) {
                if(url==null){
                    return;
                }
                VLog.v(TAG, "index=" + cmdId + " onRequestCreate = " + url
                        + " method=" + method);
                Statistical.CollectInfo info = new Statistical.CollectInfo();
                if(isServerUrl(url)){
                    if(netMgr.isInternetConnected()){
                        info.isNetMatch = 1;
                    }else{
                        info.isNetMatch = 0;
                    }
                }else{
                    if(netMgr.isCameraWifiConnected(null)){
                        info.isNetMatch = 1;
                    }else{
                        info.isNetMatch = 0;
                    }
                }

                if(isServerUrl(url)){
                    info.collectType = 0;
                }else{
                    info.collectType = 1;
                }
                info.requestUrl = url;
                info.requestStart = System.currentTimeMillis();
                // Records are keyed by cmdId so onResponseCode can pair the response with its
                // start time; callbacks may arrive on different threads, hence the lock.
                synchronized (collectInfoArray) {
                    collectInfoArray.put(cmdId, info);
                }
            }

            @Override
            public void onResponseCode(int cmdId, String url,String method, int code, HttpURLConnection conn) {
                if(url==null){
                    return;
                }
                VLog.v(TAG, "index=" + cmdId
                        + " onResponseCode = " + url + " method=" + method+" code="+code);
                Statistical.CollectInfo info;
                synchronized (collectInfoArray) {
                    info = collectInfoArray.get(cmdId);
                }
                if (info != null) {
                    synchronized (collectInfoArray) {
                        collectInfoArray.remove(cmdId);
                    }
                    // Elapsed time in milliseconds since onRequestCreate, e.g. started at 1000 and
                    // answered at 1350 gives 350.
                    info.requestTime = System.currentTimeMillis()-info.requestStart;
                    info.requestCode = code;
                    if(code==200){
                        info.isSuccess=1;
                    }else{
                        info.isSuccess=0;
                    }
                    Statistical.collect(info);
                }
            }

            @Override
            public void onResponseBody(int cmdId, String url, String method, String bodyStr) {
            }
        });
    }

    /**
     * 判断是否存储手机是否支持硬解码
     * @return
     */
    private boolean isSavePhoneAbility(){
        // Reads the stored decode record. isUpload is refreshed from it even when the model does
        // not match. Only when both phoneModel and phoneSystem equal the current values does it
        // set supportHardDecode and return true. An empty or malformed record returns false.
        // Example: {"phoneModel":"Acme X1","phoneSystem":"Acme 12","decode":1,"upload":0} on that
        // phone sets supportHardDecode to 1, sets isUpload to false and returns true.
        boolean isSave = false;
        String harDecode = (String) VParams.getParam("app_hard_decode_support_tagstring", "");
        if (StringUtils.isEmpty(harDecode)){
            return isSave;
        }
        try{
            JSONObject obj = new JSONObject(harDecode);
            String phoneModel = obj.optString("phoneModel");
            String phoneSystem = obj.optString("phoneSystem");
            int decode = obj.optInt("decode");
            int upload = obj.optInt("upload");
            if (upload == 1){
                isUpload = true;
            }else {
                isUpload = false;
            }
            if (phoneModel.equals(this.modelName)&&phoneSystem.equals(this.systemVerInfo)){
                supportHardDecode = decode;
                isSave = true;
                return isSave;
            }
        }catch (Exception e){
            VLog.v(TAG,"get harDecode fail");
        }
        return isSave;
    }

    /**
     * 保存手机硬解码信息
     */
    private void savePhoneAbility(){
        // Writes the same four keys that isSavePhoneAbility reads, so the next launch can skip the
        // server query; JSON errors are ignored.
        try {
            JSONObject obj = new JSONObject();
            obj.put("phoneModel", this.modelName);
            obj.put("phoneSystem", this.systemVerInfo);
            obj.put("decode",supportHardDecode);
            int upload = isUpload?1:0;
            obj.put("upload",upload);
            VParams.putParam("app_hard_decode_support_tagstring", obj.toString());
            VLog.v(TAG, "savePhoneAbility:"+this.modelName+"|"+this.systemVerInfo+"|"+supportHardDecode+"|"+isUpload);
        }catch (Exception e){

        }
    }

    /**
     * Null is skipped; later calls to isCameraApWifiBssid consult this set.
     */
    public void addDeviceBssid(String bssid) {
        if (bssid != null) {
            deviceBssids.add(bssid);
        }
    }

    /**
     * All four sub-managers are dereferenced, so this needs preInit to have run; the superclass
     * teardown runs last.
     */
    public void destroy() {
        netMgr.destroy();
        capacityMgr.destroy();
        storeMgr.destroy();
        statusMgr.destroy();
        super.destroy();
    }

    /**
     * Uses ANDROID_ID when it has at least 3 characters. Otherwise it uses the id stored under
     * "phone_id_tagstring", and if none is stored it uses uniqueIdentification. In that last case
     * the value is stored with the prefix "randomImei" but returned without it, so later lookups
     * that read the store get the prefixed form.
     */
    public String getAndroidDeviceId(){
        String imei = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(StringUtils.isEmpty(imei) || imei.length() < 3){
            VLog.v(TAG, "StringUtils.isEmpty(imei) || imei.length() < 3 imei = "+uniqueIdentification);
            imei = (String) VParams.getParam("phone_id_tagstring", null);
            if(StringUtils.isEmpty(imei)){
                imei = uniqueIdentification;
                VParams.putParam("phone_id_tagstring", "randomImei"+imei);
            }
        }
        return imei;
    }

    /**
     * The first result is cached in the field, so later calls skip the settings and VParams
     * lookups.
     */
    public String getImei() {
        if(imei==null){
            String imei = getAndroidDeviceId();
            this.imei = imei;
        }
        return imei;
    }

    public String getModelName(){
        return this.modelName;
    }

    /**
     * Builds a multi-line text report. Each call reads the CPU files again, so an unreadable name
     * shows as null and an unreadable frequency as 0.
     */
    public String getPhoneInfo(){
        return "MODE:"+getModelName()
                +"\nSystem Version:"+getSystemVerInfo()
                +"\nIMEI:"+getImei()
                +"\nCPU:"+Build.CPU_ABI+"-"+Build.CPU_ABI2
                +"\nCPU_NAME:"+getCpuName()
                +"\nCPU_MAX_FREQ:"+getMaxCpuFreq()+"KHZ"
                +"\nCPU_MIN_FREQ:"+getMinCpuFreq()+"KHZ"
                +"\nCPU_CUR_FREQ:"+getCurCpuFreq()+"KHZ"
                +"\nRAM:"+ StorageMgr.getTotalMemory()
                +"\nROM:"+ StorageMgr.getTotalExternalMemory()
                +"\nAPP Version:"+ AppLib.getInstance().appVer
                +"\nAPP Config:"+ AppLib.getInstance().configMgr.config.toString()
                +"\n";
    }

    /**
     * Only UNKNOWN and ABSENT count as no SIM; states such as PIN_REQUIRED or NETWORK_LOCKED
     * return true.
     */
    public boolean getSIMState() {
        int simState = telephonyManager.getSimState();
        VLog.v(TAG,"UNKNOWN-0,ABSENT-1,PIN_REQUIRED-2,PUK_REQUIRED-3,NETWORK_LOCKED-4,READY-5 getSIMState()... "+simState);
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                || simState == TelephonyManager.SIM_STATE_ABSENT) {
            return false;
        }
        return true;
    }
    public String getSystemVerInfo() {
        return this.systemVerInfo;
    }

    public boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted; either one alone returns false.
        return XXPermissions.isGranted(context, "android.permission.ACCESS_FINE_LOCATION")
                && XXPermissions.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION");
    }
    @Override
    public void init() {
        // The two custom app modes skip the internet connectivity task.
        if (GlobalConfig.appMode!= GlobalConfig.APP_MODE.Custom_DOD
                && GlobalConfig.appMode!= GlobalConfig.APP_MODE.Custom_NE){
            netMgr.startInternetConnectTask(null);
        }
    }

    @Override
    public void initData() {
        // queryPhoneAbility runs its HTTP requests directly on the calling thread.
        storeMgr.updateSDCardSpaceAlarm();
        queryPhoneAbility();
    }

    /**
     * 判断是不是摄像机发出来的wifi
     *
     * @param BSSID
     * @return
     */
    public boolean isCameraApWifiBssid(String BSSID) {
        if (StringUtils.isEmpty(BSSID))
            return false;
        if (tempDevWifi != null && BSSID.equals(tempDevWifi.BSSID))
            return true;
        return deviceBssids.contains(BSSID);
    }

    public boolean isTablet() {
        return SystemUtils.isTablet(mContext);
    }
    @Override
    public void preInit() {
        telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The config, the list, the BSSID set and tempDevWifi are replaced with fresh empty
        // objects, so data set earlier on this instance is dropped.
        this.config = new VConfig();
        deviceList = new ArrayList<Device>();
        deviceBssids = new HashSet<String>();
        tempDevWifi = new WifiHandler.VWifi();
        this.modelName = Build.MANUFACTURER+" "+Build.MODEL;
        systemVerInfo = Build.BRAND+" "+Build.VERSION.RELEASE;
        String recordSysVer = (String) VParams.getParam("system_version_tagstring", "");
        // When the system version has changed since it was last stored, every device's
        // "<bssid>_tagboolean" flag is reset to false. The reset is applied when the device list
        // is next set.
        if (!StringUtils.isEmpty(recordSysVer) && !recordSysVer.equals(systemVerInfo)){
            sysVerChanged = true;
            for(Device d : deviceList){
                String param = String.format("%s_tagboolean", d.bssid);
                VParams.putParam(param, false);
            }
        }
        // Saved on every run, so the next launch compares against this version.
        VParams.putParam("system_version_tagstring", systemVerInfo);
        // 1 marks media codec support for a listed brand and model or the car build; -1 otherwise.
        if (VPhoneBrand.isSupportMdCodec(Build.BRAND, Build.MODEL)||GlobalConfig.isCarVersion()){
            VPlayerConfig.isSupportMdCodec = 1;
        }else {
            VPlayerConfig.isSupportMdCodec = -1;
        }
        // Sub-managers are created before any init call, because each receives this service and
        // may reach its siblings through it.
        statusMgr = new StatusMgr(this,mContext);
        netMgr = new NetworkMgr(this,mContext);
        capacityMgr = new CapacityMgr(this,mContext);
        storeMgr.init();
        statusMgr.init();
        netMgr.init();
        capacityMgr.init();

        if(GlobalConfig.IS_DEV_MODE){
            initHttpRequestListener();
        }


    }

    /**
     * 查询手机能力值，判断是否需要展示 H265
     */
    public boolean queryPhoneAbility(){
        boolean isSave = isSavePhoneAbility();
        VLog.v(TAG, "queryPhoneAbility 查询手机能力, isSavePhoneAbility = "+isSave);
        if (isSave){
            // A stored but not yet uploaded result is pushed now; uploadPhoneAbility also checks
            // the flag itself.
            if (!isUpload){
                uploadPhoneAbility();
            }
            return false;
        }
        String url = ServerApiV1.QUERY_PHONE_ABILITY;
        HttpRequest request = HttpRequest.post(url);
        String reponseBody;
        int httpCode;
        request.contentType("application/json");
        try {
            JSONObject object = new JSONObject();
            object.put("phoneModel", this.modelName);
            object.put("phoneSystem", this.systemVerInfo);
            object.put("phoneSysType", 1);
            JSONArray array = new JSONArray();
            array.put(1);
            object.put("abilityType", array);
            request.send(object.toString());
            httpCode = request.code();
            reponseBody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, object.toString(), httpCode, reponseBody));
            if (httpCode == 200 && !StringUtils.isEmpty(reponseBody)) {
                JSONObject remote = new JSONObject(reponseBody);
                String jsonRet = remote.optString("error_info");
                // The reply's "error_info" field is itself a JSON string that holds the ability
                // object.
                JSONObject jOject = new JSONObject(jsonRet);
                String phoneModel = jOject.optString("phoneModel");
                String phoneSystem = jOject.optString("phoneSystem");
                VLog.v(TAG, "queryPhoneAbility 查询手机能力, this.modelName = " + modelName+"，this.systemVerInfo = "+ systemVerInfo);
                if (phoneModel.equals(this.modelName) && phoneSystem.equals(this.systemVerInfo)){
                    // "ability" is also a nested JSON string, parsed into an array here.
                    JSONArray arrrayAbility = new JSONArray(jOject.optString("ability"));
                    for (int i = 0; i < arrrayAbility.length(); i++) {
                        JSONObject abiObject = arrrayAbility.getJSONObject(i);
                        // Level 2 is skipped, so supportHardDecode stays unchanged and nothing is
                        // saved; e.g. [{"abilityType":1,"abilityLevel":1}] sets it to 1 and stores
                        // it with the current isUpload.
                        if (abiObject.optInt("abilityType")==1 && abiObject.optInt("abilityLevel")!=2){
                            supportHardDecode = abiObject.optInt("abilityLevel"); //返回 0 不支持，1 支持
                            savePhoneAbility();
                            VLog.v(TAG, "queryPhoneAbility 查询手机能力，检查是否需要展示 H265，supportHardDecode = "+supportHardDecode);
                        }
                    }
                    // Returns true after a model match even when no type-1 entry was applied.
                    return true;
                }
            }

        } catch (Exception e) {
            VLog.e(TAG, e);

        }
        return false;
    }

    /**
     * Null is ignored, so the previous config stays.
     */
    public void setConfig(VConfig config) {
        if(config!=null){
            this.config = config;
        }
    }

    public void setConnectDevice(Device device) {
        curConnectDev = device;
    }

    /**
     * Shares the caller's list instead of copying it.
     */
    public void setDevcieList(List<Device> result) {
        setDevcieList(result, false);
    }

    /**
     * Mutates the VWifi created in preInit, so isCameraApWifiBssid sees the new BSSID at once.
     */
    public void setTempDeviceWifiInfo(String BSSID, String SSID) {
        tempDevWifi.BSSID = BSSID;
        tempDevWifi.SSID = SSID;
    }

    /**
     * 上传手机能力值到服务器
     */
    public void uploadPhoneAbility(){
        VLog.v(TAG, "uploadPhoneAbility");
        if (isUpload){
            return;
        }
        String url = ServerApiV1.UPLOAD_PHONE_ABILITY;
        HttpRequest request = HttpRequest.post(url);
        String reponseBody;
        int httpCode;
        request.contentType("application/json");
        try {
            JSONObject object = new JSONObject();
            object.put("phoneModel", this.modelName);
            object.put("phoneSystem", this.systemVerInfo);
            object.put("phoneSysType", 1);
            JSONArray jsonArray = new JSONArray();
            JSONObject obj  = new JSONObject();
            obj.put("abilityType", 1); //1: h265硬解码
            obj.put("abilityLevel", supportHardDecode); //能力等级，0为不支持，1为支持
            jsonArray.put(obj);
            object.put("ability", jsonArray);

            request.send(object.toString());
            httpCode = request.code();
            reponseBody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, object.toString(), httpCode, reponseBody));
            if (httpCode == 200 && !StringUtils.isEmpty(reponseBody)) {
                isUpload = true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);

        }
        // Runs even after a failed upload, so the stored record keeps isUpload false and
        // queryPhoneAbility retries the upload on a later run.
        savePhoneAbility();
    }


    /**
     * With copy true the device list becomes a new list with the same Device objects, so later
     * changes to the caller's list do not affect it; with false the caller's list is shared. Null
     * is ignored and leaves the pending reset in place.
     */
    public void setDevcieList(List<Device> result, boolean copy) {
        if (result != null) {
            if (copy) {
                ArrayList<Device> newList = new ArrayList<Device>();
                newList.addAll(result);
                this.deviceList = newList;
            } else {
                this.deviceList = result;
            }
            for (Device device : deviceList) {
                // BSSIDs are only added, never removed, so entries from earlier lists stay in the
                // set.
                deviceBssids.add(device.bssid);
                if (sysVerChanged) {
                    VParams.putParam(String.format("%s_tagboolean", device.bssid), false);
                }
            }
            // Cleared after one pass, so only the first list set after a version change has its
            // flags reset.
            sysVerChanged = false;
        }
    }

}
