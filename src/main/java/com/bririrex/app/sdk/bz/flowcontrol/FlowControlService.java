/*
 * Tracks mobile data used since init() by subtracting a TrafficStats baseline, and sorts that
 * usage into reminder levels of LEVELLIMIT bytes each. Callers can poll isNeedRemind or
 * isRemoteNeedRemind before a network action. They can also register an OnFlowRemindListener,
 * which starts a timer that checks the level every TIMERPERIOD ms and calls each listener. The
 * on/off flags live in VParams, while lastRemindLevel is kept in memory and moves only through
 * isLevelRemind(true). preInit must run before any listener is registered because it creates the
 * list, and init sets the baseline and loads the level from config.info.
 */
package com.bririrex.app.sdk.bz.flowcontrol;

import android.content.Context;
import android.net.TrafficStats;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 移动网络流量控制逻辑类
 */
public class FlowControlService extends AbsService {
	private static String TAG="FlowControlService";
	private VTimer   flowMeterTimer;
	private boolean  isTimerRuning;
	//流量值提醒层次
	private long lastRemindLevel;
	//是否已经设置了提醒流量值
	private boolean isSetedLevel;
	//提醒挡位限制200M：默认
	private long LEVELLIMIT = 200*1024*1024;
	/**
	 * Used both as the delay before the first timer tick and as the interval between later ticks,
	 * in milliseconds.
	 */
	private long TIMERPERIOD = 3000;
	//开始前流量统计
	private long totalMobileDataAtStart;
	
	private List<OnFlowRemindListener> remindListeners;
	private FlowControlService(Context context) {
        super(context);
    }
	
	
    /**
     * Only the first caller's context builds the single instance; contexts passed later are
     * ignored.
     */
    public static FlowControlService getInstance(Context context) {
        synchronized(FlowControlService.class) {
            if(instance == null) {
                instance = new FlowControlService(context);
            }
        }
        return instance;
    }
    /**按LEVELLIMIT计算已用流量所处的提醒层次，无流量时为-1*/
    private long getFlowLevel(long usedFlow){
    	// Subtracts LEVELLIMIT until the remainder reaches zero or below, so the level is
    	// ceil(used/LEVELLIMIT)-1. With 200MB steps, 200MB gives 0, and 450MB gives 2 (250, then
    	// 50, then -150 stops). Since lastRemindLevel starts at 0, the first reminder needs usage
    	// above one full step.
    	if(usedFlow<=0) return -1;
    	long remainData = usedFlow;
    	long level = 0;
    	while(true){
    		remainData = remainData - LEVELLIMIT;
    		if(remainData<=0)break;
    		level++;
    	}
    	return level;
    }
    
    private long getTotalMobileFlow(){
    	// Sum of bytes sent and received over mobile interfaces, as TrafficStats reports them.
    	long totalMobileData = TrafficStats.getMobileTxBytes()+TrafficStats.getMobileRxBytes();
    	VLog.v(TAG,"getTotalMobileFlow="+totalMobileData);
    	return totalMobileData;
    }
    
    public long getTotalMobileDataFromStart(){
    	long usedFlow = getTotalMobileFlow()-totalMobileDataAtStart;
    	VLog.v(TAG,"usedFlow="+usedFlow);
    	return usedFlow;
    }
    
    private static FlowControlService instance;
	@Override
	public void preInit() {
		remindListeners = new CopyOnWriteArrayList<FlowControlService.OnFlowRemindListener>();
		
	}
	
	/**
	 * 设置流量提醒挡位（字节）
	 * @param limitLevel
	 */
	public void setLevel(long limitLevel){
		VLog.v(TAG,"setLevel="+limitLevel);
		this.LEVELLIMIT = limitLevel;
		isSetedLevel = true;
	}
	@Override
	public void init() {
		initLocalConfigFile();
		totalMobileDataAtStart = getTotalMobileFlow();
		
	}

	@Override
	public void initData() {
	}
	
	public static String getFlowText(long flow){
		String flowText;
		VLog.v(TAG,"flow="+flow);
		// Each unit divides by 1024, and MB and GB keep one decimal by scaling by 10 before the
		// last division. For 5,000,000 bytes: 4882 KB, then 4 MB, and 4882*10/1024=47 shows
		// "4.7MB". Values under 1024, negatives included, print as bytes.
		long alasFlow = flow/1024;
		if(alasFlow>0){
			long bflow = alasFlow/1024;
			if(bflow>0){
				if(bflow/1024>0){
					// For 3 GiB: 3072 MB, and 3072*10/1024=30, shown as "3.0GB".
					flowText=(double)(bflow*10/1024)/10+"GB";
				}else{
					bflow = alasFlow*10/1024;
					flowText=(double)bflow/10+"MB";
				}
			}else{
				flowText = alasFlow+"KB";
			}
		}else{
			flowText = flow+"B";
		}
		return flowText;
	}
	
	
	private void initLocalConfigFile(){
		FileInputStream inStream = null;
		String levelStr = null;
		try {
			// Optional properties file whose flow_remind_level value is given in megabytes.
			String levelfileName = StorageMgr.TRUNK_ANDROIDQ_PATH_ROOT+"config.info";
			File levelFile = new File(levelfileName);
			if(levelFile.exists() && levelFile.isFile()) {
				inStream = new FileInputStream(levelFile);
				Properties p = new Properties();
				p.load(inStream);
				String value = p.getProperty("flow_remind_level");
				levelStr = value;
			}
		} catch (Exception e) {
			// A missing or unreadable file is only logged, and the default 200MB step stays.
			VLog.e("GlobalConfig.initLocalConfigFile", e);
		} finally {
			IoUtils.closeSilently(inStream);
		}
		if (!StringUtils.isEmpty(levelStr) && StringUtils.isNumbers(levelStr)) {
			// Only an all-digit value is used, converted from MB to bytes; for example "50"
			// becomes 52,428,800.
			long level = Long.parseLong(levelStr) * 1024 * 1024;
			setLevel(level);
		}
	}
	/**设置是否首次提醒*/
	public void setFirstRemind(boolean isRemind){
		VLog.v(TAG, " setFirstRemind isRemind ="+isRemind);
		VParams.putParam("app_is_flow_control_first_tagboolean", isRemind);
	}
	/**
	 * Returns true when usage has reached a level above lastRemindLevel. Only a true isTick stores
	 * that level, so with false the same answer repeats until some caller ticks; a missing VParams
	 * flag counts as enabled.
	 */
	public boolean isLevelRemind(boolean isTick){
		boolean isRemind = (Boolean)VParams.getParam("app_is_flow_control_level_tagboolean", true);
		if(!isRemind)return false;
		long usedFlow = getTotalMobileDataFromStart();
		long fl = getFlowLevel(usedFlow);
		VLog.v(TAG, "isLevelRemind lastRemindLevel="+lastRemindLevel+"fl="+fl);
		//走到下一个提醒层
		if(fl>lastRemindLevel){
			if(isTick) lastRemindLevel = fl;
			return true;
		}else{
			return false;
		}
	}
	/**是:app第一次启动,层次提醒*/
	public boolean isFirstRemind(){
		return (Boolean)VParams.getParam("app_is_flow_control_first_tagboolean", true);
	}
	public void setLevelRemind(boolean isRemind){
		VLog.v(TAG, " setLevelRemind isRemind ="+isRemind);
		VParams.putParam("app_is_flow_control_level_tagboolean",isRemind);
	}
	
	/**移动网络状态下，判断是否需要流量提醒*/
	public boolean isRemoteNeedRemind(){
		//手机网络断开
		boolean isMobileConn = AppLib.getInstance().phoneMgr.netMgr.isMobileNetworkConnected();
		if(!isMobileConn)return false;
		
		//wifi连接
		boolean isInterWifiConntected = AppLib.getInstance().phoneMgr.netMgr.isInternetWifiConnected();
		if(isInterWifiConntected)return false;
		
		// Runs only on mobile data without internet Wi-Fi. The first-remind flag, which defaults
		// to true, wins before the level check, and that check does not advance lastRemindLevel.
		if(isFirstRemind())return true;
		
		if(isLevelRemind(false)) {
            return true;
        }
		return false;
	}
	public boolean isNeedRemind(String url) {
	    if(StringUtils.isEmpty(url))  {
            return false;
        }
	    //不支持流量提醒的url
	    if(!StringUtils.isNetworkUrl(url))  {
            return false;
        }
	    //是否为缓存的文件
	    File videoCacheFile = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(url));
	    if(videoCacheFile.exists())  {
            return false;
        }
		//手机网络断开
		boolean isMobileConn = AppLib.getInstance().phoneMgr.netMgr.isMobileNetworkConnected();
		if(!isMobileConn)return false;
		
		//wifi连接
		boolean isInterWifiConntected = AppLib.getInstance().phoneMgr.netMgr.isInternetWifiConnected();
		if(isInterWifiConntected)return false;
		
		if(isFirstRemind())return true;
		
		if(isLevelRemind(false)) return true;
		return false;
	}
	
	/**开启或者更新计时显示器*/
	private void startFlowMeterTimer(){
		// Keeps a second timer from being scheduled while one is running.
		if(isTimerRuning)return;
		flowMeterTimer = new VTimer("FlowMeterTimer");
		flowMeterTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Turning level reminders off stops the timer from inside its own tick, which also
				// empties the listener list.
				boolean isFlowLevelTip = (Boolean)VParams.getParam("app_is_flow_control_level_tagboolean", true);
				if(!isFlowLevelTip){
					stopFlowMeterTimer();
					return;
				}
				
				long usedFlow = getTotalMobileDataFromStart();
				long fl = getFlowLevel(usedFlow);
				VLog.v(TAG, "lastRemindLevel="+lastRemindLevel+"fl="+fl);
				// The tick only reads lastRemindLevel, so while usage stays above it, listeners
				// are called on every tick until isLevelRemind(true) advances it.
				if(fl>lastRemindLevel && remindListeners.size()>0){
					for(OnFlowRemindListener listener :remindListeners){
						listener.onRemind(usedFlow);
					}
				}
			}
		}, TIMERPERIOD, TIMERPERIOD);
		
		isTimerRuning = true;
	}
	private void stopFlowMeterTimer(){
		VLog.v(TAG,"stopFlowMeterTimer");
		if(flowMeterTimer!=null){
			flowMeterTimer.cancel();
		}
		flowMeterTimer = null;
		isTimerRuning = false;
		// Stopping drops every listener, so each must register again to restart the timer.
		remindListeners.clear();
	}
	@Override
	public void destroy() {
		stopFlowMeterTimer();
		super.destroy();
	}
	
	
	public void registerRemindListener(OnFlowRemindListener listener) {
		if(listener == null)return;
		if(!remindListeners.contains(listener)){
			remindListeners.add(listener);
		}
		// The first registration starts the timer. The copy-on-write list lets the timer's loop
		// iterate while registrations change.
		if(!isTimerRuning)startFlowMeterTimer();
	}
	public void unRegisterRemindListener(OnFlowRemindListener listener) {
		if(listener == null) return;
		remindListeners.remove(listener);
		// Removing the last listener stops the timer and clears the list.
		if(remindListeners.size()<=0){
			stopFlowMeterTimer();
		}
	}
	
	
	/**
	 * 流量提醒的回调
	 */
	public interface OnFlowRemindListener{
		void onRemind(long usedFlow);
	}
}
