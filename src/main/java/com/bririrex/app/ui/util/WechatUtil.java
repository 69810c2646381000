/*
 * Starts login or binding through the WeChat open SDK. The constructor creates the API with the
 * app id from resources and registers it. questCode then sends an authorization request whose
 * state field carries the request code.
 */
package com.bririrex.app.ui.util;

import com.fennera.geely.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.GlobalConfig;

/**
 * wechat工具
 */
public class WechatUtil {
    /**
     * The two codes share the app mode prefix and differ only in suffix, so the state value sent
     * with a request tells a login request from a bind request.
     */
    public static final String REQUEST_CODE_LOGON = GlobalConfig.appMode.name()+"_weichat_logon";//请求登录的请求参数
    public static final String REQUEST_CODE_BIND  = GlobalConfig.appMode.name()+"_weichat_bind";//请求请求绑定的请求参数
    @SuppressWarnings("unused")
    private static final String TAG = "WechatLogonUtil";

    private IWXAPI api;
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    public WechatUtil(){
        APP_ID = VApplication.getContext().getString(R.string.vyou_wechat_app_id);
        api = WXAPIFactory.createWXAPI(VApplication.getContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public boolean isWxInstalled(){
        return api.isWXAppInstalled();
    }

    public Boolean questCode(){
        return questCode(REQUEST_CODE_LOGON);
    }

    public Boolean questCode(String requestCode){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = requestCode;
        // Returns the SDK's result for sending the request, not the outcome of the authorization.
        return api.sendReq(req);
    }

}
