/*
 * Receives push SDK broadcasts. It stores the client id, and for pass-through messages it parses
 * the JSON payload into a VPushMsg, stores or delivers it, and may switch to a screen for it.
 * Delivery depends on whether the application has finished initialising: if it has, the push
 * service takes the message; if not, the message is saved offline. The static handleSwitchMsgShow
 * chooses the screen: a null message returns to the main page or restarts the app, a live app
 * opens a story, web page or message detail, and a dead app is restarted with the message
 * attached. Story messages first fetch the linked story on a background task, then pick a video or
 * travel detail screen by its show type.
 */
package com.fennera.geely.getui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.BaseMainActivity;
import com.bririrex.app.ui.activity.OnroadDetailActivityVideo;
import com.bririrex.app.ui.activity.OnroadTravelDetailActivity;
import com.bririrex.app.ui.activity.PushMsgDetailActivity;
import com.bririrex.app.ui.activity.SplashActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.service.RebootService;
import com.igexin.sdk.PushConsts;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 个推广播接收
 */
public class VPushReceiver extends BroadcastReceiver {
	private static String TAG = "VPushReceiver";

	static String getTag() {
		return TAG;
	}

	/**
	 * 处理推送消息的显示跳转
	 * 
	 * @param context
	 * @param msg
	 * @param isAppInited
	 *            应用是否已初始化
	 * @param isJumpMainActivity
	 *            是否跳入主页
	 */
	public static void handleSwitchMsgShow(Context context, VPushMsg msg,
			boolean isAppInited, boolean isJumpMainActivity) {
		VLog.i(getTag(), "handleSwitchMsgShow ," + "isAppInited=" + isAppInited
				+ ",isJumpMainActivity=" + isJumpMainActivity + ",msg=" + msg);
		// A null message still brings the user into the app: the main page if it is running,
		// otherwise a restart with no parameters.
		if (msg == null) {
			jump2MainOrSplashActivity(context, isAppInited);
			return;
		}

		// true代表应用当前已打开， 否则应用所在进程被杀
		if (isAppInited) {
			// Only story-type messages need a server lookup; all other types go straight to the
			// web or detail screen.
			if (msg.isStoryType()) {
				jump2StoryOrPushMsgActivity(context, msg, isJumpMainActivity);
			}
			else {
				jump2WebOrPushMsgActivity(context, msg, isJumpMainActivity);
			}
		}
		else {
			jump2SplashActivity(context, msg);
		}
	}

	/**
	 * Returns true for the listed alarm, status, authority and payment types. These are still
	 * stored, but they never open a screen.
	 */
	private boolean isNotNedSwitchMsgShow(VPushMsg msg) {
		// 这些消息类型不需要切换显示
		if (msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_ALARM
				|| msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_FLOW_ALARM
				|| msg.msgType == VPushConstant.VPUSH_DEVICE_WORKING_STATUS_CHANAGE
				|| msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_HIGH_TEMPERATURE_ALARM
				|| msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_LOW_VOLTAGE_ALARM
				|| msg.msgType == VPushConstant.VPUSH_MSGTYPE_CAMERA_AUTHORITY_CHANGE
				|| msg.msgType == VPushConstant.VPUSH_MSGTYPE_RULE_PAY)
			return true;
		else
			return false;

	}

	private static void jump2MainOrSplashActivity(Context context,
			boolean isAppInited) {
		VLog.v(getTag(), "msg == null");
		// 应用活着，跳转主页
		if (isAppInited)
			BaseMainActivity.restartActivity(context);
		// 应用未活，重启应用
		else
			RebootService.reboot(context, null);
	}

	private static void jump2SplashActivity(Context context, VPushMsg msg) {
		VLog.v(getTag(), "msg.isStoryType()=" + msg.isStoryType()
				+ ",getMsgLinkStoryId=" + msg.getMsgLinkStoryId() + ":msg=" + msg.toString());
		Map<String, Object> params = new HashMap<String, Object>();
		// RebootService receives the push start flag and the message under these two keys.
		params.put("extra_start_from_flag", SplashActivity.START_FROM_FLAG_PUSH_MSG);
		params.put("extra_push_msg", msg);

		RebootService.reboot(context, params);
	}
	private static void jump2StoryOrPushMsgActivity(final Context context, final VPushMsg msg,
			final boolean jumpInto) {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Resfrag>() {
			@Override
			protected Resfrag doInBackground(Object... params) {
				// A non-zero faultNo is logged and gives null, which makes onPostExecute fall back
				// to the message detail screen.
				SvrRstWrapper srw = AppLib.getInstance().userMgr.storageMgr.querySingleFrag(msg.getMsgLinkStoryId());
				if (srw.faultNo == 0) {
					return (Resfrag) srw.obj;
				} else {
					VLog.e(getTag(), "querySingleFrag farld");
				}
				return null;
			}

			@Override
			protected void onPostExecute(Resfrag result) {
				if (result == null) {
					// 故事未找到时显示推送消息详情
					Intent intent = new Intent(context, PushMsgDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("extra_vPushMsg", msg);
					bundle.putBoolean("extra_jumpInto_main", jumpInto);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// 用于区分是否从activity中启动
					if (!(context instanceof Activity)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				} else {
					jump2StoryTypeActivity(result, context, jumpInto);
				}
			}
		});
	}

	private static void jump2EventActivity(Context context, VPushMsg msg, boolean jumpInto) {
	}

	/**
	 * 根据故事展示类型跳转到视频详情或路径详情
	 * 
	 * @param resfrag
	 * @param context
	 * @param jumpInto
	 */
	private static void jump2StoryTypeActivity(Resfrag resfrag, Context context, boolean jumpInto) {
			// Every show type other than 2 opens the video detail, so a storyShowType of 1 opens
			// the video screen, and 2 opens the travel detail.
			if (resfrag.storyShowType != 2) {
				// 跳转到视频详情
				Intent intent = new Intent(context, OnroadDetailActivityVideo.class);
				intent.putExtra("extra_resfrag", (Parcelable) resfrag);
				intent.putExtra("extra_jumpInto_main", jumpInto);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// 用于区分是否从activity中启动
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} else {
				// 跳转到路径详情
				Intent intent = new Intent(context, OnroadTravelDetailActivity.class);
				intent.putExtra("extra_resfrag", (Parcelable) resfrag);
				intent.putExtra("extra_jumpInto_main", jumpInto);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// 用于区分是否从activity中启动
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
	}

	private static void jump2WebOrPushMsgActivity(Context context, VPushMsg msg, boolean jumpInto) {
		// jump2WebActivity
		if (!StringUtils.isEmpty(msg.msgLink)) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("web_url", msg.msgLink);
			// activity标题名称
			intent.putExtra("title", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("extra_jumpInto_main", jumpInto);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		else { // jump2PushMsg
			Intent intent = new Intent(context, PushMsgDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_vPushMsg", msg);
			bundle.putBoolean("extra_jumpInto_main", jumpInto);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// 用于区分是否从activity中启动
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseBundle bundle = intent.getExtras();
		VLog.v(getTag(), "onReceive() " + intent.toString());
		// The int under "action" selects the case, and every other action is ignored.
		switch (bundle.getInt("action")) {
		// 只需要接收个推clientid
		case PushConsts.GET_CLIENTID:
			String pushId = bundle.getString("clientid");
			try {
				VLog.i(getTag(), "pushId="+pushId);
				// A failure to store the id is swallowed, so the registration steps below still
				// run.
				VParams.putParam("app_push_id_tagstring",pushId);
			} catch (Exception e) {
			}
 			// Before initialisation the id is only stored in VParams; setPushId and bindAlias run
 			// only once the application reports isInited.
 			if (VApplication.getApplication() != null && VApplication.getApplication().isInited) {
 				VPushService.getInstance().setPushId(pushId);
				VPushService.getInstance().bindAlias(context);
 			}
			break;

		// 透传消息：存储并通知，需要时跳转显示
		case PushConsts.GET_MSG_DATA:
			VPushMsg msg;
			try {
				// The payload bytes are decoded as UTF-8 JSON. A parse failure is logged and the
				// message is dropped without being stored.
				msg = JsonUtils.toObject(VPushMsg.class, new String(intent.getByteArrayExtra("payload"), StandardCharsets.UTF_8));
			} catch (Exception e) {
				VLog.e(getTag(), e);
				break;
			}
			// The app counts as initialised only when the application exists, its isInited flag is
			// set and the push service instance is non-null.
			boolean isAppInited = VApplication.getApplication() != null && VApplication.getApplication().isInited
					&& VPushService.getInstance() != null;
			if (isAppInited) {
				VPushService.getInstance().onPushMsgArrive(msg, true);
			} else {
				VPushService.saveOfflineMsg(msg);
			}
			// The message is stored or delivered in both branches above. Only types not excluded
			// by isNotNedSwitchMsgShow go on to the screen switch, with isJumpMainActivity false.
			if (!isNotNedSwitchMsgShow(msg)) {
				VPushIntentService.handleSwitchMsgShow(context, msg, isAppInited, false);
			}
			break;

		default:
			break;
		}
	}
}
