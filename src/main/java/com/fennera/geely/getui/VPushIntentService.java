/*
 * Routes a received push message to the screen that shows it. A null message only restores the
 * app. A message that arrives before the app is initialised goes into the data passed to
 * RebootService.reboot. Otherwise, story messages first fetch their story in the background and
 * then open a story detail screen, or the text screen if the fetch fails; repair messages open
 * RepairActivity; and the rest open msgLink in WebActivity or fall back to the text screen. Every
 * detail screen gets the caller's isJumpMainActivity flag, and a context that is not an Activity
 * also adds NEW_TASK.
 */
package com.fennera.geely.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.BaseMainActivity;
import com.bririrex.app.ui.activity.OnroadDetailActivity2New;
import com.bririrex.app.ui.activity.OnroadTravelDetailActivity;
import com.bririrex.app.ui.activity.PushMsgDetailActivity;
import com.bririrex.app.ui.activity.RepairActivity;
import com.bririrex.app.ui.activity.SplashActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.service.RebootService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VPushIntentService {

    /**
     * Log tag used for every message written here; it is read through getTag.
     */
    private static String TAG = "VPushIntentService";

    static String getTag() {
        return TAG;
    }

    //处理消息，跳转具体页面显示
    public static void handleSwitchMsgShow(final Context context, final VPushMsg msg, boolean isAppInited, boolean isJumpMainActivity) {
        VLog.i(getTag(), "handleSwitchMsgShow ," +
                "isAppInited=" + isAppInited
                + ",isJumpMainActivity=" + isJumpMainActivity
                + ",msg=" + msg);
        // A null message opens no detail screen and only restarts the main activity or reboots,
        // depending on isAppInited.
        if (msg == null) {
            jump2MainOrSplashActivity(context,isAppInited);
        } else {
            // Before initialisation no detail screen is opened directly; the message travels in
            // the reboot data instead.
            if(isAppInited){
                // The story type is tested first, so a story message whose msgType also equals the
                // repair constant still takes the story route.
                if (msg.isStoryType()) {
                    jump2StoryOrPushMsgActivity(context, msg,isJumpMainActivity);
                } else if (msg.msgType == VPushConstant.VPUSH_MSGTYPE_REPAIR) {
                    jump2RepairActivity(context, msg,isJumpMainActivity);
                } else {
                    jump2WebOrPushMsgActivity(context, msg,isJumpMainActivity);
                }
            }else{
                jump2SplashActivity(context, msg);
            }
        }
    }

    /**
     * With isAppInited set, the main activity is restarted; otherwise RebootService.reboot is
     * called with null extra data.
     */
    private static void jump2MainOrSplashActivity(Context context, boolean isAppInited) {
        VLog.v(getTag(), "msg == null");
        if (isAppInited) {
            BaseMainActivity.restartActivity(context);
        } else {
            RebootService.reboot(context, null);
        }
    }

    private static void jump2RepairActivity(Context context, VPushMsg msg,boolean isJumpMainActivity) {
        try {
            // msgContent must be a JSON object holding a "uuid" string. A parse failure or a
            // missing key throws JSONException, which is only printed, so no screen opens.
            JSONObject jsonObject = new JSONObject(msg.msgContent);
            VLog.v(getTag(), "msg uuid = " + jsonObject.getString("uuid"));
            Intent intent = new Intent(context, RepairActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //非activity中context，intent中需要设置此flag
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("uuid", jsonObject.getString("uuid"));
            // extra_jumpInto_main passes the caller's isJumpMainActivity flag through, under the
            // same key that every detail screen here receives.
            intent.putExtra("extra_jumpInto_main", isJumpMainActivity);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void jump2SplashActivity(Context context, VPushMsg msg) {
        VLog.v(getTag(), "msg.isStoryType()=" + msg.isStoryType()
                + ",getMsgLinkStoryId=" + msg.getMsgLinkStoryId() + ":msg=" + msg.toString());
        // The start flag and the message object itself go into the map handed to
        // RebootService.reboot.
        Map<String, Object> exData = new HashMap<>();
        exData.put("extra_start_from_flag", SplashActivity.START_FROM_FLAG_PUSH_MSG);
        exData.put("extra_push_msg", msg);
        RebootService.reboot(context, exData);
    }

    //跳转故事看看或者推送文本信息
    private static void jump2StoryOrPushMsgActivity(final Context context, final VPushMsg msg,final boolean isJumpMainActivity) {
        // The story lookup runs on a background thread through AsyncTask, and onPostExecute starts
        // the activity back on the main thread, so this method returns before any screen opens.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Resfrag>() {
            @Override
            protected Resfrag doInBackground(Object... params) {
                SvrRstWrapper res = AppLib.getInstance().userMgr.storageMgr.
                        querySingleFrag(msg.getMsgLinkStoryId());
                // A faultNo of 0 is the only case treated as success; any other value yields null,
                // which makes onPostExecute fall back to the plain message screen.
                if (res.faultNo == 0) {
                    return (Resfrag) res.obj;
                }
                VLog.e(getTag(), "querySingleFrag farld");
                return null;
            }

            @Override
            protected void onPostExecute(Resfrag resfrag) {
                // When no story was found, the message is shown as text, with the same extras that
                // jump2WebOrPushMsgActivity uses for its text case.
                if (resfrag == null) {
                    Intent intent = new Intent(context, PushMsgDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_vPushMsg", msg);
                    bundle.putBoolean("extra_jumpInto_main",isJumpMainActivity);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    //非activity中context，intent中需要设置此flag
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    jump2StoryTypeActivity(resfrag, context,isJumpMainActivity);
                }
            }
        });
    }

    //跳转具体故事页面
    private static void jump2StoryTypeActivity(Resfrag resfrag, Context context,boolean isJumpMainActivity) {
        // A storyShowType of 2 selects the travel detail screen; any other value, for example 0 or
        // 1, opens OnroadDetailActivity2New. Both screens get the same extras.
        if (resfrag.storyShowType != 2) {
            Intent intent = new Intent(context, OnroadDetailActivity2New.class);
            // The cast selects the Parcelable overload of putExtra for the fetched story.
            intent.putExtra("extra_resfrag", (Parcelable) resfrag);
            intent.putExtra("extra_jumpInto_main", isJumpMainActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //非activity中context，intent中需要设置此flag
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, OnroadTravelDetailActivity.class);
            intent.putExtra("extra_resfrag", (Parcelable) resfrag);
            intent.putExtra("extra_jumpInto_main",isJumpMainActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //非activity中context，intent中需要设置此flag
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static void jump2WebOrPushMsgActivity(Context context, VPushMsg msg,boolean isJumpMainActivity) {
        // A non-empty msgLink is opened in WebActivity under the key web_url; a null or empty link
        // shows the message text instead.
        if (!StringUtils.isEmpty(msg.msgLink)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("web_url", msg.msgLink);
            intent.putExtra("title", "");
            // CLEAR_TOP, unlike SINGLE_TOP in the other branches, brings an existing WebActivity
            // in the task to the front by finishing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_jumpInto_main", isJumpMainActivity);
            //非activity中context，intent中需要设置此flag
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PushMsgDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole message is passed as a Serializable under extra_vPushMsg, the same key the
            // story fallback uses.
            bundle.putSerializable("extra_vPushMsg", msg);
            bundle.putBoolean("extra_jumpInto_main",isJumpMainActivity);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //非activity中context，intent中需要设置此flag
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
