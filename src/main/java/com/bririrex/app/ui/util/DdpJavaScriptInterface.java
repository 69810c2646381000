/*
 * Bridges a WebView page and the app: methods marked @JavascriptInterface can be called from page
 * script, and the rest serve them or other callers. The main entry, beltetixH5ToAppTransfer, takes
 * a JSON string holding a "head" and a "params" object. parseJsonInfo copies their fields into
 * instance fields, and the stored msgID then picks between launching another installed app through
 * a view intent and returning user details as JSON. Parsed values live in fields shared across
 * calls on the same object, so each message's results depend on what the last parse managed to
 * write.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.fennera.geely.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.gson.GsonUtils;
import com.bririrex.app.ui.activity.WebActivity;

import org.json.JSONObject;

public class DdpJavaScriptInterface {

    /**
     * Shared object handed out by getInstance; it keeps the context of whichever caller created it
     * first.
     */
    private static DdpJavaScriptInterface instance;
    private static final String TAG = "JavaScriptUtils";
    /**
     * Used for toasts, string resources, package lookups and starting activities; setTitle only
     * acts when this is a WebActivity.
     */
    private Context context;
    private final String GET_USER_INFO_TYPE = "GET_APP_USERINFO";
    private final String ACTIVATE_THIRD_APP = "ACTIVATE_THIRD_APP";
    private final String ACTIVATE_EXTENDED_WARRANTY = "ACTIVATE_EXTENDED_WARRANTY";
    /**
     * Starts as "" so the equals checks in beltetixH5ToAppTransfer are valid before any message
     * arrives; a head without msgID also yields "" and matches neither branch.
     */
    private String msgId = "";
    /**
     * Together with TO_COMPON_PAGE, the only appid and type pair that toThirdAppActivity acts on.
     */
    private final int APPID_JD = 1;
    private final int TO_COMPON_PAGE = 3;
    private final String JD_PACKAGE_NAME = "com.jingdong.app.mall";
    private boolean isAck;
    private boolean ackNeedResponse;
    /**
     * Filled by parseJsonInfo; appId, type and url are read when msgID is ACTIVATE_THIRD_APP.
     */
    private String transId;
    private int appId;
    private int type;
    private String url;

    /**
     * Context is used only on the first call; later calls get the existing object regardless of
     * the context passed.
     */
    public static DdpJavaScriptInterface getInstance(Context context) {

        // The outer check skips locking once created; the inner one stops a thread that waited on
        // the lock from building a second object.
        if (instance == null) {
            synchronized (DdpJavaScriptInterface.class) {
                if (instance == null) {
                    instance = new DdpJavaScriptInterface(context);
                }
            }
        }
        return instance;
    }

    public DdpJavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Shows msg and type joined with no separator, so "hi" and "x" display as "hix".
     */
    @JavascriptInterface
    public void postMessage(String msg, String type) {
        Toast.makeText(context, msg + type, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the logged-in user's id as text, or "" when no user is logged in, and also shows it
     * in a toast.
     */
    @JavascriptInterface
    public String getUssid() {
        User user = AppLib.getInstance().userMgr.getUser();
        String ussid = user == null ? "" : "" + user.id;
        Toast.makeText(context, ussid, Toast.LENGTH_LONG)
                .show();
        return ussid;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Bridge calls do not arrive on the UI thread, so the title view is updated through
        // runOnUiThread; with any other context the call does nothing.
        if (context instanceof WebActivity) {
            ((WebActivity) context).runOnUiThread(() -> ((WebActivity) context).tvTitle.setText(title));
        }
    }

    /**
     * For {"head":{"msgID":"GET_APP_USERINFO"}} this returns getUserInfo's JSON; every other path
     * returns null.
     */
    @JavascriptInterface
    public String beltetixH5ToAppTransfer(String para) {
        VLog.v(TAG, "beltetixH5ToAppTransfer;result:" + para);
        if (TextUtils.isEmpty(para)) {
            return null;
        }
        String head = "";
        String param = "";
        try {
            JSONObject object = new JSONObject(para);
            // optString returns a nested object as its JSON text, which parseJsonInfo parses
            // again.
            head = object.optString("head");
            param = object.optString("params");
        } catch (Exception e) {
            // On malformed input head stays "", so the next check returns null.
            VLog.e(TAG, e.getMessage());
        }
        if (TextUtils.isEmpty(head)) {
            return null;
        }
        parseJsonInfo(head, param);
        VLog.v(TAG, "beltetixH5ToAppTransfer;head:" + head + "param" + param);
        if (msgId.equals(ACTIVATE_THIRD_APP)) {
            toThirdAppActivity(appId, type, url);
        } else if (msgId.equals(GET_USER_INFO_TYPE)) {
            return getUserInfo();
        }
        return null;
    }

    /**
     * Missing keys leave defaults: "" for strings, false for booleans, 0 for ints.
     */
    private void parseJsonInfo(String headInfo, String paramInfo) {
        try {
            JSONObject jsonObject = new JSONObject(headInfo);
            transId = jsonObject.optString("transID");
            msgId = jsonObject.optString("msgID");
            isAck = jsonObject.optBoolean("isAck");
            ackNeedResponse = jsonObject.optBoolean("needAck");

        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }

        // If params is empty, appId, type and url keep the values from the previous message.
        if (!TextUtils.isEmpty(paramInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(paramInfo);
                appId = jsonObject.optInt("appid");
                type = jsonObject.optInt("type");
                url = jsonObject.optString("url");

            } catch (Exception e) {
                VLog.e(TAG, e.getMessage());
            }
        }
    }

    public static String getHeadInfo() {
        JSONObject object = new JSONObject();

        return null;
    }

    /**
     * Builds {"device": bool, "user": {...}}; "user" is left out when there is no user.
     */
    public String getPersonalInfo() {
        PersonalInfoUtils infoUtils = PersonalInfoUtils.INSTANCE;
        boolean hasDevice = infoUtils.getDevice();
        User user = infoUtils.getUser();
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("device", hasDevice);
            if (user != null) {
                // Round-trips the user through GsonUtils into a tree so "grade" can be dropped
                // before embedding.
                JsonObject userObject = JsonParser.parseString(GsonUtils.toJson(user))
                        .getAsJsonObject();
                userObject.remove("grade");
                jsonObject.add("user", userObject);
            }
        } catch (Exception e) {
            VLog.v(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * With no logged-in user and two devices the result holds only "terminal" and
     * {"devinfo":{"count":2}}.
     */
    public String getUserInfo() {
        User user = AppLib.getInstance().userMgr.getUser();
        int camNum = AppLib.getInstance().devMgr.getDevs().size();
        JSONObject userObject = new JSONObject();
        try {
            userObject.put("terminal", AppLib.getInstance().phoneMgr.getImei());
            if (user != null) {
                userObject.put("username", user.loginName);
                userObject.put("nickname", user.nickName);
                userObject.put("phoneNo", user.phoneNo);
                userObject.put("sex", user.sex);
                userObject.put("location", user.location);
            }
            JSONObject camObject = new JSONObject();
            camObject.put("count", camNum);
            userObject.put("devinfo", camObject);
            VLog.v(TAG, "getUserInfo，userObject = " + userObject);
        } catch (Exception e) {
            // A failed put is only logged; the partly filled object is still returned.
            VLog.v(TAG, e.getMessage());
        }
        return userObject.toString();
    }

    /**
     * Any appId or type other than APPID_JD and TO_COMPON_PAGE is ignored with no feedback.
     */
    private void toThirdAppActivity(int appId, int type, String jdLink) {
        if (appId == APPID_JD) {
            if (type == TO_COMPON_PAGE) {
                // 检测有没有京东app
                if (!hasAppInstall(JD_PACKAGE_NAME)) {
                    // Tells the user the app is missing and stops before building the intent.
                    VToast.makeLong(context.getString(R.string.title_not_install_jd));
                    return;
                }
                // The url from params is placed, in single quotes, inside the JSON text carried by
                // this custom-scheme URI.
                String brandLink = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"getCoupon\",\"url\":'"
                        + jdLink + "'}";
                Intent intent = new Intent();
                // ACTION_VIEW lets the system pick the activity that handles the URI's scheme.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(brandLink));
                context.startActivity(intent);
            }
        }
    }

    private boolean hasAppInstall(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which maps to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
