/*
 * Invisible activity that receives WeChat SDK callbacks. A successful SendAuth response starts
 * LogonTask in the background, which exchanges the auth code for an access token and fetches the
 * WeChat profile. It then either binds the unionid to the account already logged in, for the bind
 * action, or logs on to the app server with that profile and fills in the nickname and avatar. Any
 * other response finishes the activity at once, and the task finishes it when it completes. APP_ID
 * and SECRET are static fields set in onCreate and read by the static task.
 */
package com.fennera.geely.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fennera.geely.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.ThridAuthInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.WechatUtil;
import com.bririrex.app.ui.util.widget.IWeakMgr;
import com.bririrex.app.ui.util.widget.IWeakTool;
import com.bririrex.app.ui.util.widget.VWeakMgr;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler, IWeakMgr {
    private static final String TAG = "WXEntryActivity";

    /**
     * Created lazily on the first addWeakTool and destroyed with the activity.
     */
    private VWeakMgr weakMgr;
    /**
     * Set by onResp and read by onResume to decide whether to show the waiting dialog.
     */
    private boolean isLogon = false;
    private WaitingDialog waitingDialg;
    /**
     * Holds the state string echoed back by the auth response, which the task compares with
     * WechatUtil.REQUEST_CODE_BIND.
     */
    private String action = "";
    /**
     * Static so the static LogonTask can read them; they hold values only after some instance has
     * run onCreate.
     */
    private static String APP_ID;
    private static String SECRET;
    private IWXAPI api;

    static String getAppId(){
        return APP_ID;
    }

    @Override
    public void addWeakTool(IWeakTool weakTool) {
        if(weakMgr == null) {
            weakMgr = new VWeakMgr();
        }
        weakMgr.addWeakTool(weakTool);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A full-screen view at alpha 0 keeps the activity from showing anything while the
        // callback is handled.
        LinearLayout view = new LinearLayout(this);
        view.setAlpha(0);
        view.setLayoutParams(param);
        setContentView(view);
        APP_ID = getString(R.string.vyou_wechat_app_id);
        SECRET = getString(R.string.vyou_wechat_app_secret);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // Dispatches the launching intent to onReq or onResp with this activity as handler, so the
        // api must be created first.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(waitingDialg != null)waitingDialg.dismiss();
        if(weakMgr != null)weakMgr.destroy(true);
    }

    @Override
    public void onReq(BaseReq req) {
        VLog.v(TAG, "BaseReq:"+req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // 处理第三方请求结果
        if(resp.errCode == BaseResp.ErrCode.ERR_OK && (resp instanceof SendAuth.Resp)){
            isLogon = true;
            SendAuth.Resp sresp = (SendAuth.Resp) resp;
            action = sresp.state;
            VLog.v(TAG, "action="+action);
            // The code and state are copied into the task so the background work does not read
            // activity fields.
            SystemUtils.asyncTaskExec(new LogonTask(this, sresp.code, action));
        }else{
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps onResume from creating a second dialog each time the activity
        // resumes. The dialog is attached to the current foreground activity.
        if (isLogon && waitingDialg == null) {
            waitingDialg = WaitingDialog.createGeneralDialog(
                    VApplication.getApplication().curActivity,
                    getString(R.string.comm_con_waiting));
            waitingDialg.show(20000);
        }
    }

    public void onGetMessageFromWXReq(Object req) {
        // Opens the app through its launch intent.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    public void onShowMessageFromWXReq(Object req) {}

    @Override
    public void removeWeakTool(IWeakTool weakTool) {
        if(weakMgr != null) {
            weakMgr.removeWeakTool(weakTool);
        }
    }

    /**
     * Keeps the activity through WAysnTask, so getT may return null once the activity is gone.
     */
    static class LogonTask extends WAysnTask<WXEntryActivity> {
        private WaitingDialog waitingDialg;
        private String code;
        private String action;
        private boolean isBindSuccess = false;

        public LogonTask(WXEntryActivity weakTool, String code, String action) {
            // An activity that is already finishing is not handed to the task, so onResult then
            // has nothing to close.
            super(weakTool.isFinishing() ? null : weakTool);
            this.code = code;
            this.action = action;
        }

        /**
         * Uses the unionid from the user-info body. An empty id returns false without calling
         * bindThirdAccount, and the result is also kept in isBindSuccess.
         */
        private boolean bindThirdAuth(String json) {
            try {
                JSONObject jsobj = new JSONObject(json);
                String openid = jsobj.optString("unionid");
                if (StringUtils.isEmpty(openid)) return false;
                isBindSuccess = AppLib.getInstance().userMgr.bindThirdAccount(openid, ThridAuthInfo.WECHAT_AUTH_TYPE);
                return isBindSuccess;
            } catch (JSONException e) {
                VLog.e(TAG, e);
                return false;
            }
        }

        /**
         * Sends the code with appid, secret and grant_type as query parameters on a GET, then
         * passes the returned access_token and openid to getUserInfo. Failures are only logged,
         * because doInBackground ignores the outcome.
         */
        private void getAccessToken(String authCode) {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
            Map<String, String> map = new HashMap<String, String>();
            map.put("appid", getAppId());
            map.put("secret", SECRET);
            map.put("code", authCode);
            map.put("grant_type", "authorization_code");
            String urlparam = HttpRequest.append(url, map);
            HttpRequest request = HttpRequest.get(urlparam);
            int code = request.code();
            // Any non-2xx status ends the flow quietly; onResult still closes the activity.
            if(code < 200 || code >= 300) return;
            String rbody = request.body();
            // 响应中含有access_token，不写入日志
            VLog.v(TAG, "rcode:"+code);
            // An empty body ends the flow here, since there is no token to read.
            if (StringUtils.isEmpty(rbody)) return;
            try {
                JSONObject jsobj = new JSONObject(rbody);
                String access_token = jsobj.optString("access_token");
                String openid = jsobj.optString("openid");
                boolean success = getUserInfo(access_token, openid);
                if(!success)VLog.v(TAG, "logon wx failed.");
            } catch (JSONException e) {
                VLog.e(TAG, e);
            }
        }

        /**
         * The result is the bind or logon result. The bind branch is taken only when the action is
         * the bind code and a user is already logged on; otherwise, even for a bind action, the
         * WeChat profile is used to log on.
         */
        private boolean getUserInfo(String accessToken, String openid) {
            if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(openid)) {
                VLog.v(TAG, "accessToken or openid is empty.");
                return false;
            }
            String url = "https://api.weixin.qq.com/sns/userinfo";
            Map<String, String> map = new HashMap<String, String>();
            map.put("access_token", accessToken);
            map.put("openid", openid);
            String urlparam = HttpRequest.append(url, map);
            HttpRequest request = HttpRequest.get(urlparam);
            int code = request.code();
            if(code < 200 || code >= 300) return false;
            String rbody = request.body();
            VLog.v(TAG, "rcode:"+code+",rbody:"+rbody);
            if (StringUtils.isEmpty(rbody)) return false;
            if(WechatUtil.REQUEST_CODE_BIND.equals(action) && AppLib.getInstance().userMgr.isLogon()) {
                return bindThirdAuth(rbody);
            }else {
                return logonSelfServer(rbody);
            }
        }

        /**
         * True only when both values are non-empty, differ ignoring case, and coverPath starts
         * with the tested host prefix; a cover stored anywhere else is never updated here.
         */
        private boolean isAvataImgNeedUpdate(String headImgUrl, String coverPath) {
            if (StringUtils.isEmpty(headImgUrl) || StringUtils.isEmpty(coverPath)
                    || headImgUrl.equalsIgnoreCase(coverPath)
                    || !coverPath.startsWith("http://wx.qlogo.cn"))
                return false;

            return true;
        }

        /**
         * Builds a user from the WeChat profile, keyed by unionid instead of openid, and logs on
         * to the app server. The outcome is mapped to true only for server code 0.
         */
        private boolean logonSelfServer(String rbody) {
            try {
                JSONObject jsobj = new JSONObject(rbody);
                ThridAuthInfo thridInfo = new ThridAuthInfo();
                thridInfo.nickName = jsobj.optString("nickname");
                thridInfo.sex = jsobj.optInt("sex");
                thridInfo.headImgUrl = jsobj.optString("headimgurl");
                String openid = jsobj.optString("unionid"); // 使用unionId代替openId
                if (StringUtils.isEmpty(openid)) return false;
                thridInfo.uid = openid;
                User mynowUser = new User();
                mynowUser.authType = ThridAuthInfo.WECHAT_AUTH_TYPE;
                mynowUser.uid = thridInfo.uid;
                mynowUser.nickName = EmojiconHandler.phraseEmoji2Str(VApplication.getContext(), thridInfo.nickName);
                // The previous user is read before logonServer so that clearLastUserVCache can
                // compare it with the user who has just logged on.
                User lastUser = AppLib.getInstance().userMgr.getUser();
                int ret = AppLib.getInstance().userMgr.logonServer(mynowUser);
                if(ret == 0) {
                    User newUser = AppLib.getInstance().userMgr.getUser();
                    VLog.v(TAG, "third logon success.");
                    VCacheUtil.clearLastUserVCache(newUser, lastUser);
                    // When the server account lacks a nickname or cover, the WeChat profile fills
                    // them, and the avatar, the DAO row and the user manager are each updated in
                    // that order.
                    if (StringUtils.isEmpty(newUser.nickName) || StringUtils.isEmpty(newUser.coverPath)) {
                        newUser.authType = ThridAuthInfo.WECHAT_AUTH_TYPE;
                        newUser.uid = thridInfo.uid;
                        newUser.nickName = EmojiconHandler.phraseEmoji2Str(VApplication.getContext(), thridInfo.nickName);
                        newUser.sex = thridInfo.sex;
                        newUser.coverPath = thridInfo.headImgUrl;
                        AppLib.getInstance().userMgr.updateUserAvatar(newUser);
                        AppLib.getInstance().userMgr.userDao.update(newUser);
                        AppLib.getInstance().userMgr.updateUser(newUser);
                    } else if (isAvataImgNeedUpdate(thridInfo.headImgUrl, newUser.coverPath)){
                        // 头像url需要更新
                        AppLib.getInstance().userMgr.updateUser(newUser);
                    }
                    // This also runs right after the fill branch, when that branch produced
                    // non-empty values, so the cover is always reset to the WeChat head image URL
                    // before the forced avatar update.
                    if (!StringUtils.isEmpty(newUser.nickName) && !StringUtils.isEmpty(newUser.coverPath)){// 登录成功后，再更新头像
                        newUser.coverPath = thridInfo.headImgUrl;
                        AppLib.getInstance().userMgr.updateUserAvatar(newUser, true);
                    }
                    if (!newUser.thirdHeadPicUrl.equals(thridInfo.headImgUrl)) {
                    }
                    return true;
                }else if(65538 == ret){
                    VToast.makeLong(R.string.account_logon_limt_error);
                    return false;
                }else{
                    VLog.v(TAG, "third logon failed.");
                    VToast.makeLong(R.string.account_logon_failed);
                    return false;
                }
            } catch (JSONException e) {
                VLog.e(TAG, e);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
            return false;
        }

        @Override
        protected void onResult(Object obj) {
            // Runs whatever the outcome, because doInBackground always returns 0, so the activity
            // closes after both success and failure.
            if(waitingDialg != null)waitingDialg.dismiss();
            AppLib.getInstance().userMgr.isLogon();
            WXEntryActivity act = getT();
            if(act != null)act.finish();

        }

        @Override
        protected Integer doInBackground(Object... params) {
            getAccessToken(code);
            return 0;
        }

        @Override
        protected void onPreExecute() {
            VLog.e("onResp.onPreExecute", "WaitingFullDialog");
            WXEntryActivity act = getT();
            waitingDialg = WaitingDialog.createGeneralDialog(
                    VApplication.getApplication().curActivity,
                    act.getString(R.string.comm_con_waiting));
            waitingDialg.show(20000);
        }
    }
}
