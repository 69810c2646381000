/*
 * Receives push messages, routes each by type to other services or to storage, and broadcasts
 * events with notifyMessage. Messages that arrive before a service exists are buffered in the
 * static offlineMsgList through saveOfflineMsg. init() first copies the camera-alarm ones into
 * camAlarmMsgList, then replays every buffered message through onPushMsgArrive as non-realtime and
 * clears the buffer. preInit must run before init and the public methods, because it creates
 * pushMsgList and the DAOs, fetches the account service, and reloads the push id and the alias
 * binding state (isBind, isBindVyCount, bindedAlias) that bindAlias and unBindAlias keep in
 * VParams.
 */
package com.bririrex.app.sdk.bz.push.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.push.db.InteractMsgDao;
import com.bririrex.app.sdk.bz.push.db.VPushMsgDao;
import com.bririrex.app.sdk.bz.push.model.InteractMsg;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VPushService extends AbsService {
	
    public VPushMsgDao pushMsgDao;
    private InteractMsgDao interactMsgDao;
    private AccountService accountService;
	private User cUser;
	private List<VPushMsg> pushMsgList;// 收到的推送消息
	private List<VPushMsg> camAlarmMsgList;//离线时接收到的摄像头报警msg
	/**
	 * Static so that saveOfflineMsg can buffer messages before any instance exists; the newest
	 * message sits at index 0.
	 */
	private static List<VPushMsg> offlineMsgList = new ArrayList<VPushMsg>();// 离线时接收到的所有msg
	private String cPushId = "";
	private boolean isBind = false;
	private boolean isBindVyCount = false;
	private String bindedAlias = "";
	/**
	 * Set by the constructor and cleared by destroy, so getInstance returns null before
	 * construction and after destroy.
	 */
	private static VPushService instance;
	private static final String TAG = "VPushService";

	public VPushService(Context context) {
		super(context);
		instance = this;
	}
	public static VPushService getInstance(){
		return instance;
	}

	/**
	 * Copies matching messages without removing them from offlineMsgList, so it must run before
	 * handOfflineMsg clears the buffer; camAlarmMsgList is created lazily, so
	 * getOfflineCamAlarmMsg returns null if no camera alarm was buffered.
	 */
	private void handOfflineCamAlarmMsg(){
	    VLog.d(TAG, "handOfflineCamAlarmMsg():offlineMsgList:"+offlineMsgList.toString());
		for(VPushMsg msg:offlineMsgList){
			if(msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_ALARM){
				if(camAlarmMsgList == null){
					camAlarmMsgList = new ArrayList<VPushMsg>();
				}
				camAlarmMsgList.add(msg);
			}
		}
	}

	private void handOfflineMsg() {
		// Replays newest first; for example, buffered A then B is held as [B, A], and the default
		// branch of onPushMsgArrive prepends each one, leaving [A, B] in pushMsgList until
		// getPushMsgList re-sorts it.
		for (VPushMsg msg : offlineMsgList) {
			onPushMsgArrive(msg, false);
		}
		offlineMsgList.clear();
    }

	public static void saveOfflineMsg(VPushMsg pushMsg) {
		if (pushMsg == null)
			return;
		VLog.v(TAG, "saveOfflineMsg");
		offlineMsgList.add(0, pushMsg);
	}

    
    /********************************************对外方法***********************************************/
	/** 绑定别名 */
	public boolean bindAlias(Context context) {
		// Without an account service the previously cached cUser is used.
		if(accountService != null){
			cUser = accountService.getUser();
		}
		String bindName;
		if (cUser != null && cUser.loginName != null) {
			if (!cUser.isManualLogout) {// 未退出
				// The alias swaps '-' for '_' and drops '+', so "+86-123" becomes "86_123".
				bindName = cUser.loginName.replace("-", "_").replace("+", "");
				if (isBind && isBindVyCount && bindName.equals(bindedAlias)) {// 不需要重新绑定别名
					return isBind;
				}
				isBind = false;
				isBindVyCount = true;
				VLog.i(TAG, "bindName=" + bindName + ",isBind=" + isBind);
			} else {// 注册帐号用户退出
				if (isBind && isBindVyCount) {
					// A manually logged-out user who is still bound is unbound instead; the result
					// is negated, so false here means unbinding succeeded.
					return !unBindAlias(context);
				}
				bindName = "defualt";
			}
		} else if (!isBind) {// 未注册帐号用户
			// Users without an account get a random non-negative alias below Integer.MAX_VALUE.
			bindName = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
			isBind = false;
			isBindVyCount = false;
			VLog.i(TAG, "bindName=" + bindName + ",isBind=" + isBind);
		} else {
			bindName = "defualt";
		}
		// Binding state and alias are persisted only while isBind is true, so preInit can restore
		// them on the next start.
		if (isBind) {
			VParams.putParam("app_push_is_bind_tagboolean", isBind);
			VParams.putParam("app_push_is_bind_vy_tagboolean", isBindVyCount);
			VParams.putParam("app_push_bind_alias_tagstring", bindName);
			bindedAlias = bindName;
		}
		return isBind;
	}

    /**
     * 删除消息
     */
	public int deleteMsg(VPushMsg pushMsg) {
		if (pushMsg == null)
			return -1;
		// Maps the DAO row count to 0 when at least one row was deleted, otherwise -1.
		return pushMsgDao.deletePushMsg(pushMsg) > 0 ? 0 : -1;
	}

    @Override
	public void destroy(){
	    instance = null;
		super.destroy();
	}

	/**
	 * 获取针对某个主题的交互信息
	 */
	public List<InteractMsg> getInteractMsgList(long devTopicId) {
		List<InteractMsg> interactMsgList = interactMsgDao.queryInteractionsByTheme(devTopicId);
		// Sorts in place by the natural ordering of InteractMsg.
		Collections.sort(interactMsgList);
		return interactMsgList;
	}

    /**
     * 新推送消息数目
     */
	public int getNewPushMsgNum() {
		int i = 0;
		// Counts over the cached list as last filled by getPushMsgList or onPushMsgArrive, without
		// reloading it.
		for (VPushMsg msg : pushMsgList) {
		    if(msg == null) continue;
			if (msg.msgIsNew)
				i++;
		}
		return i;
	}

    /**
     * 获得存储的摄像头离线推送报警消息
     */
	public List<VPushMsg> getOfflineCamAlarmMsg(){
		return camAlarmMsgList;
	}

    /**
     * 获得推送id
     */
	public String getPushId() {
		// Falls back to the persisted id only while the cached one is empty.
		if (StringUtils.isEmpty(cPushId)) {
			cPushId = (String) VParams.getParam("app_push_id_tagstring", "");
		}
        VLog.v(TAG, "cPushId=" + cPushId);
		return cPushId;
	}

    /**
     * 获得推送消息
     *
     */
	public List<VPushMsg> getPushMsgList() {
		// Rebuilds the list from the database on every call: messages with no user, plus the
		// current user's messages when that user has not logged out manually. The shared list
		// object itself is returned, so callers see later changes to it.
		synchronized (pushMsgList) {
			pushMsgList.clear();
			List<VPushMsg> noUserMsg = pushMsgDao.queryNoUserMsg();
			pushMsgList.addAll(noUserMsg);
			User user = accountService.getUser();
			cUser = user;
			if (user != null && !user.isManualLogout) {
				List<VPushMsg> userMsgs = pushMsgDao.queryUserMsg(user.loginName);
				pushMsgList.addAll(userMsgs);
			}
			Collections.sort(pushMsgList);
		}
		return pushMsgList;
	}
	
	public int getPushMsgListNum() {
		// Triggers a full database reload just to count.
		return getPushMsgList().size();
	}

	@Override
	public void initData() {
	}

	@Override
	public void preInit() {
		// These steps must precede init, because the offline replay calls onPushMsgArrive, which
		// uses accountService, pushMsgDao and pushMsgList.
		pushMsgList = new ArrayList<VPushMsg>();
		isBind = (Boolean) VParams.getParam("app_push_is_bind_tagboolean", false);
		isBindVyCount = (Boolean) VParams.getParam("app_push_is_bind_vy_tagboolean", false);
		bindedAlias = (String) VParams.getParam("app_push_bind_alias_tagstring", "defualt");
		cPushId = (String) VParams.getParam("app_push_id_tagstring", "");
		accountService = AppLib.getInstance().userMgr;
		pushMsgDao = new VPushMsgDao(mContext);
		interactMsgDao = new InteractMsgDao(mContext);
	}

	@Override
	public void init() {
	 //处理离线摄像头报警消息
		handOfflineCamAlarmMsg();
		//处理离线消息
		handOfflineMsg();
	}
	
    /**
     * 收到推送消息时的处理
     * 
     * @param pushMsg 收到的消息
     * @param isRealtime 是否实时消息（true）。离线消息（false）
     */
	public void onPushMsgArrive(VPushMsg pushMsg, boolean isRealtime) {
	if (pushMsg == null)
			return;
        VLog.v(TAG, "onPushMsgArrive");
        User u = accountService.getUser();
        cUser = u;
        // The message is tagged with the current user only while that user has not logged out
        // manually.
        if(u != null && !u.isManualLogout){
            pushMsg.targetUser = accountService.getUser();
        }
        // Flow alarms go to the device manager and working-status changes go to the VOD service
        // without a broadcast. Authority changes are only broadcast. SIM events are stored but not
        // added to pushMsgList. Every other type is stored, prepended and broadcast as a new
        // message.
        if (pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_FLOW_ALARM) {
            // 报警消息需要额外处理
            AppLib.getInstance().devMgr.hand4GAlarmMsg(pushMsg);
			notifyMessage(GlobalMsgID.PUSH_MSG_CAMERA_FLOW_ALARM, pushMsg);
		} else if(pushMsg.msgType == VPushConstant.VPUSH_DEVICE_WORKING_STATUS_CHANAGE){
			AppLib.getInstance().vodService.handleDevWorkingStatusChange(pushMsg);
		}else if(pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_AUTHORITY_CHANGE){
			notifyMessage(GlobalMsgID.PUSH_MSG_DEVICE_AUTHORITY_CHANGE, pushMsg);
		}else if(pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_SIMCARD_EVENT){
			pushMsgDao.insert(pushMsg);
			notifyMessage(GlobalMsgID.SIM_EVENT_UCPAAS_ACTIVITE, pushMsg);
		}else {
            pushMsgDao.insert(pushMsg);
            pushMsgList.add(0, pushMsg);
            notifyMessage(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, pushMsg);
            User user = AppLib.getInstance().userMgr.getUser();
			if(user!=null){
				VLog.d(TAG,"user != null user.isLogon:"+user.isLogon);
			}
			// The extra camera-alarm event fires only for realtime messages with a logged-on user,
			// so replayed offline alarms do not raise it.
			if (user != null && user.isLogon && (pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_ALARM || pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_HIGH_TEMPERATURE_ALARM
					|| pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_LOW_VOLTAGE_ALARM || pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_LOW_TEMPERATURE_SHUT_ALARM) && isRealtime) {
				notifyMessage(GlobalMsgID.PUSH_MSG_NEW_CAMERA_ALARM, pushMsg);
            } else if (pushMsg.msgType == VPushConstant.VPUSH_MSGTYPE_SIM_FLOW_ALARM) {
                notifyMessage(GlobalMsgID.SIM_FLOW_ALARM, pushMsg);
            } else if (pushMsg.msgType == VPushConstant.VPUSH_SIM_DELIVER_MSG_TYPE) {
                notifyMessage(GlobalMsgID.SIM_DELIVER_MESSAGE_ARRIVE, pushMsg);
            }
        }
    }

    /**
     * 设置 PushId
     */
	public void setPushId(String pushId) {
        VLog.i(TAG, "setPushId=" + pushId);
		// Cached and persisted together, so getPushId still finds the id after a restart.
		cPushId = pushId;
		VParams.putParam("app_push_id_tagstring", pushId);
	}

	/** 解除别名 */
	public boolean unBindAlias(Context context) {
		User u = accountService.getUser();
		cUser = u;
		// Acts only when the current user logged out manually while bound; it then resets the
		// flags and the alias to "defualt" and persists them.
		if (cUser != null && cUser.isManualLogout) {
			if (isBind) {
				String unbindName = cUser.loginName.replace("-", "_");
				isBind = false;
                VLog.i(TAG, "unbindName=" + unbindName + ",isBind=" + isBind);
				if (!isBind) {// 解绑后恢复为默认别名
					isBindVyCount = false;
					bindedAlias = "defualt";
					VParams.putParam("app_push_is_bind_tagboolean", isBind);
					VParams.putParam("app_push_is_bind_vy_tagboolean", isBindVyCount);
					VParams.putParam("app_push_bind_alias_tagstring", bindedAlias);
				}
			}
		}
		// Also true when nothing was bound to begin with.
		return isBind == false;
	}

    /**
     * 更新消息
     */
	public int updateMsg(VPushMsg pushMsg) {
		if (pushMsg == null)
			return -1;
		// Uses the same 0 or -1 mapping as deleteMsg.
		return pushMsgDao.update(pushMsg) > 0 ? 0 : -1;
	}
}
