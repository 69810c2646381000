/*
 * Connects the app to the server for a car unit's live-view sharing, SIM data rate plans and call
 * signalling between users. Query methods pass a device to vodNao, parse the JSON string in a
 * successful SvrRstWrapper, write the values back onto the passed VodDevice or Device, and often
 * post a GlobalMsgID notification. Outgoing call requests register a callback keyed by message id;
 * msgCallback and a one-second timer then deliver the reply, an error or a timeout, and the timer
 * runs only while callbacks are pending. preInit must run before any other method, because it
 * creates vodNao, the callback map and the status list. init then subscribes to device connect and
 * disconnect events.
 */
package com.bririrex.app.sdk.bz.vod.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.bz.vod.db.VodNao;
import com.bririrex.app.sdk.bz.vod.handler.TopvdnMsgHandler;
import com.bririrex.app.sdk.bz.vod.model.BoughtRatePlan;
import com.bririrex.app.sdk.bz.vod.model.CallRequestMsg;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.bz.vod.model.SimRatePlan;
import com.bririrex.app.sdk.bz.vod.model.TopvdnMsg;
import com.bririrex.app.sdk.bz.vod.model.VodDevShareInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodService extends AbsService implements IDeviceStateListener{
    private static final String TAG = "VodService";
    
    public static final int VIEWING_MODE_LOACAL = 0;
    public static final int VIEWING_MODE_REMOTE = 1;
    public static final int VIEWING_MODE_SHARING = 2;
    
    /**
     * Chosen viewing mode; disconnected only stops remote status queries while it is the local
     * mode.
     */
    private int cViewMode = VIEWING_MODE_LOACAL;
    /**
     * Pending replies keyed by outgoing message id; every read or write holds the service lock,
     * including inside the timer task.
     */
    private HashMap<String, TimeLimitMsgCallback> msgCallBacks;
    private VTimer msgCallbackHandlerTimer;
    /**
     * Devices whose remote status is being polled; stopQueryRemoteDevStatus stops its timer once
     * this list is empty.
     */
    private List<VodDevice> needQuerySatusList;

    private VTimer querrRemoteStatusTimer;
    
    public static final int SHARE_TIME_PERIOD = 1000;
    public boolean isRecivIngStatus = false;
    public VodNao vodNao;
    public TopvdnMsgHandler msgHandler;
    
    public VodService(Context context) {
        super(context);
    }
    
    /**
     * 根据坐标，查询附近待分享车机列表。不做定时器更新，只做单次数据查询。
     * @param neLoc
     * @param swLoc
     * @param num
     * @return
     */  
    public List<VodDevice> queryNearVodDevByLocs(VLatLng neLoc, VLatLng swLoc, int num) {
        // An empty list is returned on a server failure, so callers never receive null.
        List<VodDevice> retList = new ArrayList<>();
        SvrRstWrapper rst = vodNao.queryNearVodDevByLocs(neLoc, swLoc, num);
        // Parsing problems inside analysis also yield a partial or empty list, not an exception.
        if(rst.faultNo == 0){
            return analysis((String) rst.obj);
        }else {
            return retList;
        }
    }
    
    /**
     * 查询 分享车机的直播状态，包括：位置、速度、车机状态、观看人数、车机是否在线
     * @param vodDevice
     * @return
     */
    public int queryHeartInfo(VodDevice vodDevice){
        // Returns the transport fault number; the device is updated in place only when it is 0 and
        // the JSON parses.
        SvrRstWrapper rst = vodNao.queryHeartInfoByCid(vodDevice.devUuid);
        if(rst.faultNo == 0){
            try {
                JSONObject obj = new JSONObject((String)rst.obj);
                vodDevice.latitude = obj.optDouble("latitude");
                vodDevice.longitude = obj.optDouble("longitude");
                vodDevice.speed = obj.optInt("speed");
                vodDevice.isOnline = obj.optBoolean("isOnline");
                int workStatus = obj.optInt("workStatus");
                //状态4按3处理
                workStatus = (workStatus == 4 ? 3: workStatus);
                vodDevice.status =  workStatus;
                // Viewer counts are written into the device's shared shareInfo object, so
                // listeners that hold it see the new values.
                vodDevice.shareInfo.watchingNum = obj.optInt("onlinePerson");
                vodDevice.shareInfo.watchedTotalNum = obj.optInt("totalWatcher");
                // The offline check runs after the status mapping, so an offline unit always ends
                // with status 0, whatever workStatus held.
                if(!vodDevice.isOnline){
                    vodDevice.status =  0;
                }
                // The notification is sent only after a complete parse; on JSONException the
                // device may keep partly updated fields.
                notifyMessage(GlobalMsgID.VOD_DEV_INFO_CHANGE, vodDevice);
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        return rst.faultNo;
    }
    
    /**
     * 查询观看者头像
     * @param vodDevice
     * @return
     */
    private int queryWatchingUsersInfo(VodDevice vodDevice){
        // Private helper of querySharingInfo that refreshes the viewer list held in shareInfo.
        SvrRstWrapper rst = vodNao.queryWatchingUsersInfo(vodDevice.devUuid);
        if(rst.faultNo == 0){
            try {
                JSONArray jsonArray = new JSONArray((String)rst.obj);
                List<User> retList = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    User user = new User();
                    // getString throws on a missing name or coverPath, which drops the whole list
                    // update rather than a single entry.
                    user.loginName = jsonObj.getString("name");
                    user.coverPath =jsonObj. getString("coverPath");
                    retList.add(user);
                }
                // The existing list is merged in place instead of replaced, so any holder of the
                // shareInfo list object sees the new contents.
                checkWatchingUserList(vodDevice.shareInfo.getShareUserList(), retList);
                notifyMessage(GlobalMsgID.DEVICE_SHARE_USER_CHANGE, vodDevice.shareInfo);
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        return rst.faultNo;
    }
    
    /**
     * 检查观看者是否有变化
     * @param oldList
     * @param newList
     */
    private void checkWatchingUserList(List<User> oldList, List<User> newList){
        // Adds new viewers first and then removes departed ones; both membership tests rely on
        // User.equals. Example: old [A,B] and new [B,C] gives [A,B,C] and then [B,C], keeping B in
        // its old position.
        for(User user: newList){
            if(!oldList.contains(user)){
                oldList.add(user);
            }
        }
        // An explicit iterator is used because removing through the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<User> itor = oldList.iterator();
        for(; itor.hasNext();){
            User u = itor.next();
            if(!newList.contains(u)){
                itor.remove();
            }
        }
    }
    
    /**
     * 查询车机的分享和公开状态
     * @return
     */
    public int querySharedUrl(VodDevice vodDevice){
        SvrRstWrapper rst = vodNao.querySharedUrl(vodDevice.devUuid);
        if(rst.faultNo == 0){
            try {
                JSONObject jsonObj = new JSONObject((String)rst.obj);
                // The server sends the flags as integers, and only the value 1 counts as true, so
                // a missing key reads as false.
                boolean isShared = jsonObj.optInt("isShare") == 1;
                boolean isPublic = jsonObj.optInt("isPublic") == 1;
                vodDevice.isShared = isShared;
                vodDevice.isPublic = isPublic;
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        return rst.faultNo;
    }
    
    public int queryTotalWatchedNum(VodDevice vodDevice){
        // Looked up by deviceCId, unlike the heartbeat and share URL queries, which use devUuid.
        SvrRstWrapper rst = vodNao.queryTotalWatchedNum(vodDevice.deviceCId);
        if(rst.faultNo == 0){
            try {
                JSONObject jsonObj = new JSONObject((String)rst.obj);
                vodDevice.shareInfo.watchedTotalNum = jsonObj.optInt("totalWatcher");
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        // Returns the count rather than a fault number; on failure it is the previously stored
        // value.
        return vodDevice.shareInfo.watchedTotalNum;
    }
    
    /**
     * 设置可公开分享
     * @param vodDevice
     * @param liveUrl
     * @return
     */
    public int insertSharedUrl(VodDevice vodDevice, String liveUrl){
        // The final argument 1 marks the URL as shared; invalidSharedUrl sends an empty URL with
        // 0.
        SvrRstWrapper r = vodNao.updateSharedUrl(vodDevice.deviceCId, liveUrl, 1);
        if(r.faultNo == 0){
            vodDevice.isShared = true;
        }
        return r.faultNo;
    }
    
    /**
     * 取消可公开分享，等于设置成不可分享
     * @param vodDevice
     * @return
     */
    public int invalidSharedUrl(VodDevice vodDevice){
        // The local flag changes only after the server accepts the update, so it never runs ahead
        // of the server.
        SvrRstWrapper r = vodNao.updateSharedUrl(vodDevice.deviceCId, "", 0);
        if(r.faultNo == 0){
            vodDevice.isShared = false;
        }
        return r.faultNo;
    }
    
    /**
     * 查询车机的直播状态和当前的观看者列表。
     * @param vodDevice
     * @return
     */
    public VodDevShareInfo querySharingInfo(VodDevice vodDevice){
        // Both queries run whatever their result codes, so the returned shareInfo may hold only
        // partly refreshed data.
        queryHeartInfo(vodDevice);
        queryWatchingUsersInfo(vodDevice);
        return vodDevice.shareInfo;
    }
    
    /**
     * 开关 车机所有者 的公开直播状态
     * @param vodDevice
     * @param newStatus
     * @return
     */
    public int setCameraPublicStatus(VodDevice vodDevice, int newStatus){
        SvrRstWrapper r = vodNao.setCameraPublicStatus(vodDevice.deviceCId, newStatus);
        if(r.faultNo == 0){
            // Any newStatus other than 1 is stored as not public.
            vodDevice.isPublic = newStatus == 1;
        }
        return r.faultNo;
    }
    
    /**
     * Out parameter of preBuyRateplanOrder, filled with the trade id and total fee from the
     * server's reply.
     */
    public static class TradeMsg{
        public String tradeId;
        public double totalFee;
    }
    public int preBuyRateplanOrder(HashMap<String, String> goodsInfo, TradeMsg tradeMsg){
        // A successful transport can still carry a business error, so error_code replaces faultNo
        // below.
        SvrRstWrapper r = vodNao.preBuyRateplanOrder(goodsInfo);
        if(r.faultNo == 0){
            try {
                JSONObject jsonObj = new JSONObject((String)r.obj);
                int err = jsonObj.getInt("error_code");
                if(err != 0){
                    // The server error is reported through ServerUtils, yet the trade info is
                    // still parsed if present.
                    ServerUtils.handleErrRsp((String)r.obj);
                }
                // The trade details arrive as a JSON string nested in the error_info field, so
                // they are parsed a second time.
                String tradeInfo = jsonObj.optString("error_info");
                if(!StringUtils.isEmpty(tradeInfo)){
                    JSONObject tradeJson = new JSONObject(tradeInfo);
                    tradeMsg.tradeId = tradeJson.optString("tradeId");
                    tradeMsg.totalFee = tradeJson.optDouble("totalFee");
                }
                // Example: transport faultNo 0 with error_code 5 makes the method return 5.
                r.faultNo = err;
            } catch (JSONException e) {
                ServerUtils.handleErrRsp((String)r.obj);
                VLog.e(TAG, e);
            }
        }
        return r.faultNo;
    }
    
    
    /**
     * 上行 邀请视频通话
     * @param owner
     * @param user
     * @param c
     */
    public void startCallRequest(String owner, final User user, final VodMsgCallback c){
        // The message id created here is the key that later replies use to find the callback.
        final CallRequestMsg msg = new CallRequestMsg(owner, user, "call");
        String paramData = TopvdnMsg.creatCallRequestMsg(owner, msg);
        SvrRstWrapper r = vodNao.sendCallRequestMsg(paramData);
        // With a null callback the request is sent without tracking; otherwise a send failure is
        // reported at once through onError and nothing is registered.
        if(c != null){
            if(r.faultNo == 0){
                registerMsgCallback(msg.msgid, c);
            }else{
                c.onError();
            }
        }
    }
    
    /**
     * 响应对方拨打电话请求
     * @param msg
     * @param accept
     */
    public int responeCallRequest(CallRequestMsg msg, boolean accept){
        if(accept){
            msg.action = "accept";
        }else {
            msg.action = "rejuct";
        }
        // The reply goes through the currently connected device, and only when that device's
        // related VOD unit has the CID named in the message.
        Device curDev = AppLib.getInstance().devMgr.getCurConnectDev();
        if(curDev != null && curDev.isConnected && msg.cid.equals(curDev.vodRelativeDev.deviceCId)){
            RspMsg r = AppLib.getInstance().devMgr.responeCallRequest(curDev, msg.toString());
            return r.faultNo;
        }
        // -1 means no matching connected device, which keeps it apart from the device manager's
        // own fault numbers.
        return -1;
    }
    
    public synchronized void registerMsgCallback(String msgId, VodMsgCallback callback){
        // The start time is recorded so the timer can expire the callback after its timeoutMillis.
        TimeLimitMsgCallback limitObj = new TimeLimitMsgCallback(callback);
        limitObj.startTime = System.currentTimeMillis();
        // A second registration with the same id replaces the first, whose callback then never
        // fires.
        msgCallBacks.put(msgId, limitObj);
        // Starts the expiry timer if this is the first pending callback.
        checkMsgCallbackList();
    }
    
    /**
     * 下行msg event。
     * @param msgId
     * @param rst
     * @param isErr
     * @param isTimeOut
     */
    public synchronized void msgCallback(String msgId, String rst, boolean isErr, boolean isTimeOut){
        TimeLimitMsgCallback call = msgCallBacks.get(msgId);
        VLog.d(TAG, "msgid:" + msgId + " resp:" + rst + " isError:" + isErr);
        if(call != null){
            // A callback may receive several replies; it stays registered until responseCount
            // reaches maxResponses.
            call.responseCount++;
            if(isErr){
                // The error flag takes priority over the timeout flag, and only one callback
                // method runs per reply.
                call.callback.onError();
            }else if(isTimeOut){
                call.callback.onTimeOut();
            }else {
                call.callback.onResponse(rst);
            }
            if(call.responseCount >= call.maxResponses){
                msgCallBacks.remove(msgId);
            }
        }
        // Runs even for unknown ids, so the timer stops as soon as the map is empty.
        checkMsgCallbackList();
    }
    
    public int queryRatePlanFromSer(Device dev){
        // Plans are looked up by the SIM card id, so dev.simCardParamInfo must be set beforehand.
        SvrRstWrapper r = vodNao.queryRatePlanFromSer(dev.simCardParamInfo.simCcid);
        if(r.faultNo == 0){
            try {
                JSONObject jsonObj = new JSONObject((String)r.obj);
                // A missing usingPlans or standbyPlans array throws, which reports the reply as a
                // server error and leaves the stored plans unchanged.
                JSONArray usingJsonArr = jsonObj.getJSONArray("usingPlans");
                JSONArray standbyJsonArr = jsonObj.getJSONArray("standbyPlans");
                List<BoughtRatePlan> usingPlans = new ArrayList<BoughtRatePlan>();
                List<BoughtRatePlan> standbyPlans = new ArrayList<BoughtRatePlan>();
                for(int i = 0; i < usingJsonArr.length(); i++){
                    JSONObject o = (JSONObject) usingJsonArr.get(i);
                    BoughtRatePlan boughtRatePlan = parseBoughtRatePlan(o, dev.simCardParamInfo);
                    usingPlans.add(boughtRatePlan);
                }
                for(int i = 0; i < standbyJsonArr.length(); i++){
                    JSONObject o = (JSONObject) standbyJsonArr.get(i);
                    BoughtRatePlan boughtRatePlan = parseBoughtRatePlan(o, dev.simCardParamInfo);
                    standbyPlans.add(boughtRatePlan);
                }
                VLog.d(TAG, "usingPlans:" + usingPlans.toString() + "  standbyPlans:" + standbyPlans.toString());
                // Each standby plan is split into month slices that run from the 27th at 00:00:00
                // to the 26th at 23:59:59, until the slice start reaches the plan's own expiry.
                List<BoughtRatePlan> standbyPlansTemp = new ArrayList<BoughtRatePlan>();
                for(BoughtRatePlan ratePlan : standbyPlans){
                    Calendar expiry = Calendar.getInstance();
                    expiry.setTimeInMillis(ratePlan.getExpiryDate());
                    Calendar effectTime = Calendar.getInstance();
                    effectTime.setTimeInMillis(ratePlan.getEffectiveDate());
                    // Example: a plan effective on the 29th of a month gives a first slice ending
                    // on the 26th of the next month; the following slice starts on the 27th of
                    // that month.
                    while(effectTime.getTimeInMillis() < expiry.getTimeInMillis()){
                        BoughtRatePlan ratePlanTemp = new BoughtRatePlan();
                        ratePlanTemp.setSimRatePlan(ratePlan.getSimRatePlan());
                        ratePlanTemp.setSimInfo(ratePlan.getSimInfo());
                        ratePlanTemp.setEffectiveDate(effectTime.getTimeInMillis());//27号后面已经计算好了
                        // Calendar.set leaves the current milliseconds in place, so the
                        // comparisons below divide by 1000 and compare whole seconds.
                        Calendar expiryTemp = Calendar.getInstance();
                        expiryTemp.set(effectTime.get(Calendar.YEAR), effectTime.get(Calendar.MONTH), 26, 23, 59, 59);//所以如果是今天那今天到26号是完整的才行
                        // A start after the 26th of its month moves the slice end to the 26th of
                        // the following month.
                        if((effectTime.getTimeInMillis() / 1000) > (expiryTemp.getTimeInMillis() / 1000)){//比如今天29，过期26号已经过了
                            expiryTemp.set(effectTime.get(Calendar.YEAR), effectTime.get(Calendar.MONTH), 26, 23, 59, 59);//所以如果是今天那今天到26号是完整的才行
                            expiryTemp.add(Calendar.MONTH, 1);    
                        }else if((effectTime.getTimeInMillis() / 1000) == (expiryTemp.getTimeInMillis() / 1000)){
                            effectTime.set(expiryTemp.get(Calendar.YEAR), expiryTemp.get(Calendar.MONTH), 27, 0, 0, 0);//满足跨年
                            ratePlanTemp.setEffectiveDate(effectTime.getTimeInMillis());
                            expiryTemp.set(effectTime.get(Calendar.YEAR), effectTime.get(Calendar.MONTH), 26, 23, 59, 59);//所以如果是今天那今天到26号是完整的才行
                            expiryTemp.add(Calendar.MONTH, 1);
                        }
                        ratePlanTemp.setExpiryDate(expiryTemp.getTimeInMillis());
                        
                        // The 27th following the slice end is the next start; because year and
                        // month come from expiryTemp, a December end moves on into January.
                        effectTime.set(expiryTemp.get(Calendar.YEAR), expiryTemp.get(Calendar.MONTH), 27, 0, 0, 0);//满足跨年
                        standbyPlansTemp.add(ratePlanTemp);
                    }
                }
                
                // Sorting relies on the ordering defined by BoughtRatePlan.
                Collections.sort(usingPlans);
                // The in-memory lists are cleared and refilled rather than replaced, so references
                // held elsewhere stay current.
                dev.simCardParamInfo.curMonthPlans.clear();
                dev.simCardParamInfo.curMonthPlans.addAll(usingPlans);
                Collections.sort(standbyPlansTemp);
                dev.simCardParamInfo.boughtRatePlans.clear();
                dev.simCardParamInfo.boughtRatePlans.addAll(standbyPlansTemp);
                // All stored plans for this SIM are deleted first, so the database holds exactly
                // the plans just parsed, using plans and standby slices alike.
                AppLib.getInstance().devMgr.boughtRatePlanDao.deleteRatePlanByIccid(dev.simCardParamInfo.simCcid);
                AppLib.getInstance().devMgr.boughtRatePlanDao.batchInsert(usingPlans);
                AppLib.getInstance().devMgr.boughtRatePlanDao.batchInsert(standbyPlansTemp);
            } catch (JSONException e) {
                ServerUtils.handleErrRsp((String)r.obj);
                VLog.e(TAG, e);
            }
        }
        return r.faultNo;
    }
    
    /**
     * 查询个人流量卡流量套餐折扣率
     * @return
     */
    public double queryRateplanDiscount(){
        SvrRstWrapper r = vodNao.queryRateplanDiscount();
        if(r.faultNo == 0){
            try {
                JSONObject jsonObject = new JSONObject((String)r.obj);
                // optDouble returns NaN when the key is missing, while a server failure or bad
                // JSON returns 0.
                return jsonObject.optDouble("pointsDiscountRate");
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }
        return 0;
    }
    
    /**
     * 获取单个账户月流量购买上限
     * @return
     */
    public int querySimPurchaseFlowMaxLimit(Device dev){
        SvrRstWrapper r = vodNao.querySimPurchaseFlowMaxLimit();
        if(r.faultNo == 0){
            try {
                JSONObject obj = new JSONObject((String)r.obj);
                // getDouble throws on a missing limitFlow, which is reported as a server error.
                dev.simCardParamInfo.LimitBuyMaxFlow = obj.getDouble("limitFlow");
            } catch (JSONException e) {
                ServerUtils.handleErrRsp((String)r.obj);
                VLog.e(TAG, e);
            }
            // The device is saved whenever the request succeeded, even when parsing failed and the
            // limit is unchanged.
            AppLib.getInstance().devMgr.devDao.update(dev);
        }
        return r.faultNo;
    }
    
    /**
     * Never returns null: a missing or badly typed field stops filling the later ones, and the
     * plan still gets the SIM info and is returned.
     */
    public synchronized BoughtRatePlan parseBoughtRatePlan(JSONObject obj, SimCardParamInfo info){
        BoughtRatePlan ret= new BoughtRatePlan();
        SimRatePlan ratePlan = new SimRatePlan();
        try {
            ret.setExpiryDate(obj.getLong("expiryDate"));
            ret.setEffectiveDate(obj.getLong("effectiveDate"));
            
            ret.setSimRatePlan(ratePlan);
            ret.getSimRatePlan().setRatePlanPrice(obj.getDouble("price"));
            ret.getSimRatePlan().setRatePlanFlow(obj.getDouble("flow"));
            ret.getSimRatePlan().setRatePlanType(obj.getInt("type"));
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }
        ret.setSimInfo(info);
        return ret;
    }
    
    /**
     * Keeps the expiry timer running only while callbacks are pending; every caller holds the
     * service lock.
     */
    private void checkMsgCallbackList() {
        if (this.msgCallBacks.isEmpty()) {
            stopMsgCallbackHandler();
        } else {
            startMsgCallbackHandler();
        }
    }
    
    /**
     * A malformed entry ends the loop, and the devices parsed before it are still returned.
     */
    private List<VodDevice> analysis(String jsonStr){
        List<VodDevice> ret = new ArrayList<VodDevice>();
        try {
            JSONArray jsonArr = new JSONArray(jsonStr);
            for(int i = 0; i < jsonArr.length(); i++){
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                VodDevice dev = new VodDevice();
                dev.deviceCId = jsonObj.optString("cid");
                dev.isOnline = jsonObj.optBoolean("isOnline");
                dev.rtmpUrl = jsonObj.optString("liveAddress");
                dev.shareInfo.watchingNum = jsonObj.optInt("onlinePerson");
                dev.speed = jsonObj.optInt("speed");
                dev.latitude = jsonObj.optDouble("latitude");
                dev.longitude = jsonObj.optDouble("longitude");
                dev.status = jsonObj.optInt("workStatus");
                dev.bindvyouUserName = jsonObj.optString("name");
                dev.bindUserId = jsonObj.optLong("userId");
                dev.bindUserCoverUrl = jsonObj.optString("coverPath");
                ret.add(dev);
            }
        } catch (JSONException e) {
            VLog.e(TAG, e);
        }
        return ret;
    }

    private void startMsgCallbackHandler() {
        // The null check makes repeated starts harmless, so only one timer exists at a time.
        if (msgCallbackHandlerTimer == null) {
            msgCallbackHandlerTimer = new VTimer("msgCallbackHandlerTimer");
            msgCallbackHandlerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long curTime = System.currentTimeMillis();
                    // Locks the same monitor as registerMsgCallback and msgCallback, so the map is
                    // never changed while it is being iterated.
                    synchronized (VodService.this) {
                    for (Iterator<TimeLimitMsgCallback> it = msgCallBacks.values().iterator(); it.hasNext();) {
                        TimeLimitMsgCallback call = it.next();
                        if (curTime - call.startTime >= call.timeoutMillis) {
                            // Removing through the iterator lets expired entries be dropped during
                            // the loop without ConcurrentModificationException.
                            it.remove();
                            // The callback is removed before onTimeOut runs, so a late reply
                            // arriving through msgCallback finds nothing and is ignored.
                            call.callback.onTimeOut();
                            // Once the last entry expires this cancels the timer from inside its
                            // own task.
                            checkMsgCallbackList();
                        }
                    }
                    }
                }
            }, 0, 1000);
        }
    }
    
    public void stopQueryRemoteDevStatus(VodDevice vodDevice){
        // A null device stops polling for all devices; otherwise only that device is removed.
        if(vodDevice == null){
            needQuerySatusList.clear();
        }else {
            needQuerySatusList.remove(vodDevice);
        }
        // The status timer is cancelled and cleared only when no polled device is left.
        if(querrRemoteStatusTimer != null && needQuerySatusList.size() == 0){
            querrRemoteStatusTimer.cancel();
            querrRemoteStatusTimer = null;
        }
    }
  
    private void stopMsgCallbackHandler() {
        if (this.msgCallbackHandlerTimer != null) {
            this.msgCallbackHandlerTimer.cancel();
            this.msgCallbackHandlerTimer = null;
        }
    }
  
    @Override
    public void connected(Device connectedDev) {
    }

    @Override
    public void disconnected(Device disconnDev) {
        // When a device drops, polling of its related VOD unit stops, but only in the local
        // viewing mode.
        if(cViewMode == VIEWING_MODE_LOACAL){
            stopQueryRemoteDevStatus(disconnDev.vodRelativeDev);
        }
    }
    
    public void updateServerPushId() {
        vodNao.updateServerPushId();
    }
    
    /**
     * 服务器推送设备采集状态改变
     */
    public void handleDevWorkingStatusChange(VPushMsg pushMsg){
        try {
            // A missing uuid or curStatus, or bad JSON, is logged and the push is ignored.
            JSONObject jsonObject = new JSONObject(pushMsg.msgContent);
            Device dev = AppLib.getInstance().devMgr.getDevByUuid(jsonObject.getString("uuid"));
            int status = jsonObject.getInt("curStatus");
            // Unknown devices and unchanged statuses are skipped, so only a real change is saved
            // and notified.
            if(dev != null && dev.workingStatus != status){
                dev.workingStatus = status;
                AppLib.getInstance().devMgr.devDao.update(dev);
                notifyMessage(GlobalMsgID.REMOTE_DEV_WORKING_STATUS_CHANGE, dev);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }
    }
    
    public void startDownRemotePic(String from, String to, DownloadProgressListener downloadProgressListener){
        vodNao.startDownRemotePic(from, to, downloadProgressListener);
    }
    
    
    @Override
    public void preInit() {
        // Creates the shared state that every other method uses, so it must run before any of
        // them.
        vodNao = new VodNao();
        msgHandler = new TopvdnMsgHandler(this);
        needQuerySatusList = new ArrayList<VodDevice>();
        msgCallBacks = new HashMap<String, TimeLimitMsgCallback>();
    }
    
    @Override
    public void destroy(){
        super.destroy();
        // Clearing under the lock means no pending callback fires after destroy, and the timer
        // stops along with it.
        synchronized (this) {
            msgCallBacks.clear();
            stopMsgCallbackHandler();
        }
        // Passing null clears every polled device and stops the status timer.
        stopQueryRemoteDevStatus(null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void init() {
        // Registers this service so the device manager calls connected and disconnected.
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
    }
}
