/*
 * Shows a web page in a WebView, with an optional title bar holding back and refresh buttons, for
 * a URL and options passed in the launching intent. onCreate reads the extras, parses the query,
 * adds a scheme and sets up the WebView, its clients and a JavaScript bridge. onResume does the
 * actual load, first checking the network when the page is not local and privacy has been agreed.
 * Page start and finish events from VWebViewClient keep curUrl current, may push user data into
 * the page, and are forwarded to the static pageListener. finish() may open the main screen, an
 * intro screen or a push message before closing.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennera.geely.R;
import com.fennera.geely.getui.VPushIntentService;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.extentions._StatusBarKt;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.ViewUtils;
import com.bririrex.app.ui.util.DdpJavaScriptInterface;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VWebChromeViewClient;
import com.bririrex.app.ui.widget.VWebViewClient;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 
 * 通用webview
 */
public class WebActivity extends AppCompatActivity implements VWebViewClient.WebViewPageListener {
    private static final String TAG = "WebActivity";
    private static final String HTTP_HEAD = "http";
    private String pageTitle;
    private WebView webView;
    private VWebChromeViewClient webViewChromeClient;
    private FrameLayout frameLayout;
    private RelativeLayout dlgLayout;
    private ConstraintLayout rootView;
    private ProgressBar waitView;
    /**
     * Key/value pairs from the starting URL's query, filled once in onCreate by parseUrl;
     * isDdpjsInput reads its "ddpjs" key.
     */
    private HashMap<String, String> urlValues = new HashMap<String, String>();
    /**
     * Starts as the intent URL and is replaced by every onPageStarted and onPageFinished, so
     * refresh and resume reload the latest page, not the first one.
     */
    private String curUrl = "";
    private boolean hasRefreshBtn = true;
    private boolean isCanGoBack = true;
    private boolean hasTitleBar = true;
    private boolean autoGravity = true;
    /**
     * Set by the first onResume; when the refresh button is hidden, later resumes see it and skip
     * reloading.
     */
    private boolean isOnceLoad = false;
    /**
     * A local page gets no http prefix and skips the network check before loading.
     */
    private boolean isLocal = false;
    public TextView tvTitle; //头标题
    public ImageView ivRefresh;
    public ImageView ivBack;
    private boolean isJumpMainActivity;
    public static final String IS_FROM_SPLASHACTIVTTY_AD = "is_from_splashactivity_ad";
    private boolean isStartFromPushMsg = false;
    private boolean isFromSplashActivityAd = false;
    private VPushMsg pushMsg;



    /**
     * Callbacks for outside code that receive this activity, the WebView, the dialog layout and
     * the current URL; onPageDestroy runs once from onDestroy.
     */
    public interface OnWebviewPageListener {
        void onPageDestroy();
        void onPageFinished(WebActivity webAct, WebView webView, RelativeLayout dlgLayout, String curUrl);
        void onPageStarted(WebActivity webAct, WebView webView, RelativeLayout dlgLayout, String curUrl);
    }
    /** webview 页面的加载监听器 */
    public static WebActivity.OnWebviewPageListener pageListener;

    /**
     * Acts only when onCreate has set isStartFromPushMsg. If the intent also carries a data URI,
     * the parceled message is replaced by one whose link ends with the numeric "id" query value.
     * For example id "42" keeps the flag true, while a missing or non-numeric id gives 0 and
     * clears the flag, so finish() no longer takes the push route.
     */
    private void getAdWebPushMsgPara() {
        if (isStartFromPushMsg) {
            pushMsg = this.getIntent().getParcelableExtra("extra_push_msg");
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                String id = uri.getQueryParameter("id");
                long mYid = 0;
                if (!StringUtils.isEmpty(id) && StringUtils.isNumbers(id)) {
                    mYid = Long.parseLong(id);
                }
                String detailLink = "http://app.dashcam.example/d/res/" + mYid;
                if (mYid > 0) {
                    isStartFromPushMsg = true;
                } else {
                    isStartFromPushMsg = false;
                }
                pushMsg = new VPushMsg();
                pushMsg.msgLink = detailLink;
                VLog.v(TAG,"detail webLink : " + detailLink);
            }
        }
    }

    /**
     * Runs from finish() when the page was opened from the splash ad, and picks one of three
     * routes. A push launch shows the message. Otherwise, if the stored version tag is lower than
     * the running version and the wizard is supported, the current version is stored first, so the
     * intro shows once per upgrade. Every other case restarts the main screen with an ad query.
     */
    private void gotoSplashActivityStep() {
        String last_ver_tag = (String)VParams.getParam("app_last_version_tagstring","v1.0.0.1");
        if(isStartFromPushMsg) {
            //如果是push的消息打开的话
            VPushIntentService.handleSwitchMsgShow(WebActivity.this, pushMsg, true, true);
        } else if (UpdateMgr.isLower(last_ver_tag,AppLib.getInstance().appVer)
                && LanguageSupportChecker.isSupportFunctionWizard(null)) {
            VParams.putParam("app_last_version_tagstring",AppLib.getInstance().appVer);
            Intent introIntent = new Intent(WebActivity.this, IntroActivity.class);
            introIntent.putExtra("form_splash", 1);
            introIntent.putExtra("is_need_query_ad",true);
            startActivity(introIntent);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("is_need_query_ad", true);
            BaseMainActivity.restartActivity(WebActivity.this,param);
        }
    }

    /**
     *   通过判断是否是Js方法的输入类 WebView 来决定是否传递参数给Js方法。
     */
    private boolean isDdpjsInput() {
        // A non-empty query decides alone: only ddpjs=input returns true, even for a
        // PersonalInfoCollectionList URL. Only when there was no query does the URL text decide.
        if (urlValues != null && !urlValues.isEmpty()) {
            if ("input".equals(urlValues.get("ddpjs"))) {
                return true;
            } else {
                return false;
            }
        } else {
            return (curUrl != null && curUrl.contains("PersonalInfoCollectionList")) ? true : false;
        }
    }

    /**
     * A null WebView or path does nothing. If loading throws, the activity closes, which also runs
     * the routing in finish().
     */
    private void loadUrl(String path) {
        if (webView != null && path != null) {
            try {
                webView.loadUrl(path);
            } catch(Exception e) {
                VLog.i(TAG, "loading url:" + path);
                finish();
                VLog.e(TAG, e);
            }
        }
    }

    /**
     * 
     * 解析地址连接
     */
    private void parseUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            // Without a '?', lastIndexOf gives -1 and the whole URL is parsed as the query. For
            // example "a.html?x=1&ddpjs=input" gives x=1 and ddpjs=input. Parts such as "flag" or
            // "a=b=c" do not split into two and are dropped, values are not URL-decoded, and a
            // repeated key keeps its last value.
            String query = url.substring(url.lastIndexOf("?") + 1);
            String[] param = query.split("&");
            for (String pstr: param) {
                String[] keyValue = pstr.split("=");
                if (keyValue.length == 2) {
                    urlValues.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (Exception e) {
            VLog.v(TAG,e.getMessage());
        }
    }

    @Override
    public void finish() {
        // Jumping to the main screen wins over the splash-ad route. Both run before
        // super.finish(), so failed loads and network failures that call finish() route the same
        // way.
        if (isJumpMainActivity) {
            BaseMainActivity.restartActivity(this);
        } else if (isFromSplashActivityAd) {
            gotoSplashActivityStep();
        }
        super.finish();
    }

    /**
     * Hands the picked image URI, or null, to the chrome client that opened the file chooser.
     */
    public void imgSelected(Uri imgUri) {
        webViewChromeClient.onImgeSelected(imgUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result, or null when it was cancelled, goes to the page's file input.
        if (requestCode == VWebChromeViewClient.FILECHOOSER_RESULTCODE) {
            imgSelected(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }
    @Override
    public void onBackPressed() {

        try {
            // The page's goBack() is asked first, and the reply arrives asynchronously in the
            // callback. A reply containing "disAndroidSysGoBack" means the page dealt with the
            // back press itself.
            webView.evaluateJavascript("javascript:goBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String response) {
                    VLog.v(TAG,"evaluateJavascript;goBack()" +response);
                    if(!StringUtils.isEmpty(response) && response.contains("disAndroidSysGoBack")){
                        return;
                    }
                    // Otherwise WebView history is used when allowed, and only when there is none
                    // (or isCanGoBack is off) does the default back press close the activity.
                    if (isCanGoBack && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        WebActivity.super.onBackPressed();
                    }
                }
            });
        }catch (Exception e){
            VLog.e(TAG,e.getMessage());
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //开启硬件加速
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.web_activity_layout);
        Intent intent = getIntent();
        // May be null when the extra is missing; parseUrl and loadUrl then do nothing.
        curUrl = intent.getStringExtra("web_url");
        isLocal = intent.getBooleanExtra("islocal", false);
        parseUrl(curUrl);
        VLog.v(TAG, "curUrl=" + this.curUrl);
        //添加协议头
        if (this.curUrl != null && !this.curUrl.startsWith(HTTP_HEAD) && !isLocal) {
            this.curUrl = this.curUrl.trim();
            this.curUrl = HTTP_HEAD + "://" + this.curUrl;
        }
        pageTitle = intent.getStringExtra("title");
        hasRefreshBtn = intent.getBooleanExtra("hasRefreshBtn", hasRefreshBtn);
        isCanGoBack = intent.getBooleanExtra("isCanGoBack", isCanGoBack);
        autoGravity = intent.getBooleanExtra("auto_gravity", autoGravity);
        hasTitleBar = intent.getBooleanExtra("has_title_bar",true);
        isJumpMainActivity = intent.getBooleanExtra("extra_jumpInto_main", false);


        isFromSplashActivityAd = getIntent().getBooleanExtra(IS_FROM_SPLASHACTIVTTY_AD,false);
        // The flag must be set before getAdWebPushMsgPara, which reads it.
        if (getIntent().getIntExtra("extra_start_from_flag",0) == 1) {
            isStartFromPushMsg = true;
        } else {
            isStartFromPushMsg = false;
        }
        getAdWebPushMsgPara();

        // 隐藏或显示 标题栏
        ViewUtils.fillVisibleOrGone(hasTitleBar,findViewById(R.id.include_title_back));
        tvTitle = findViewById(R.id.include_title_back).findViewById(R.id.title_text);
        tvTitle.setText(pageTitle);


        ivRefresh = findViewById(R.id.include_title_back).findViewById(R.id.refresh_btn);
        ivRefresh.setOnClickListener(view -> refresh());

        ViewUtils.fillVisibleOrInvisible(hasRefreshBtn);
        ivBack = findViewById(R.id.include_title_back).findViewById(R.id.exit_btn);
        ivBack.setOnClickListener(view -> onBackPressed());

        // Built from the application context and added to parentLayout in code; onDestroy removes
        // it from this container before destroying it.
        webView = new WebView(getApplicationContext());
        frameLayout = findViewById(R.id.parentLayout);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        rootView = findViewById(R.id.rlyt_root);
        waitView = findViewById(R.id.wait_progress);

        // This activity is the page listener, so its onPageStarted and onPageFinished receive the
        // page events.
        webView.setWebViewClient(new VWebViewClient(this));
        webViewChromeClient = new VWebChromeViewClient(WebActivity.this);
        webView.setWebChromeClient(webViewChromeClient);

        WebView.setWebContentsDebuggingEnabled(GlobalConfig.IS_DEBUG_MODE);//add for webview调试
        //添加Js交互支持
        webView.addJavascriptInterface(new DdpJavaScriptInterface(this), "DdpAndroidJsInterface");
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setLoadsImagesAutomatically(true); // 设置是否自动加载图片
        setting.setDomStorageEnabled(true);
        // With no cache and the cache, history and form data cleared below, each load fetches the
        // page again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        setting.setBuiltInZoomControls(true);// 设置支持缩放
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setGeolocationEnabled(true);
        setting.setDatabaseEnabled(true);

        setting.setUseWideViewPort(true);
        setting.setSupportZoom(true);
        setting.setPluginState(WebSettings.PluginState.ON);

        // Compatibility mode lets an https page load some http subresources.
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //清理缓存
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        dlgLayout = findViewById(R.id.dlg_layout);
        _StatusBarKt.statusPaddingEdge(rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageListener is static, so clearing it here stops a later activity from getting
        // callbacks that belong to this one.
        if(pageListener != null){
            pageListener.onPageDestroy();
            pageListener = null;
        }
        //释放 webview 资源
        webView.clearCache(true);
        webView.clearHistory();
        frameLayout.removeAllViews();
        try {
            webView.destroy();
        } catch (Exception e) {
            VLog.e(TAG, e);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        VLog.d(TAG, "onPageFinished curUrl:"+curUrl);
        // A null URL becomes "" so the contains checks below cannot throw.
        curUrl = url != null ? url : "";
        waitView.setVisibility(View.GONE);
        // For input pages, personal info or user info is sent to the page's
        // beltetixAppToH5Transfer. JSONObject.quote turns it into a JavaScript string literal, so
        // {"a":1} is passed as "{\"a\":1}".
        if (isDdpjsInput()) {
            try {
                String jsParam;
                if (url != null && url.contains("PersonalInfoCollectionList")) {
                    jsParam = DdpJavaScriptInterface.getInstance(this).getPersonalInfo();
                } else {
                    jsParam = DdpJavaScriptInterface.getInstance(this).getUserInfo();
                }
                String jsMethod = "javascript:beltetixAppToH5Transfer(null," + JSONObject.quote(jsParam) + ")";
                VLog.v(TAG, "进行 Js 参数传递，method:" + jsMethod);
                webView.evaluateJavascript(jsMethod, value->{VLog.v(TAG,"evaluateJavascript;beltetixAppToH5Transfer()" +value);});
            } catch (Exception e){
                VLog.e(TAG,e.getMessage());
            }
       }
       // The listener runs after the data transfer has been queued, with the updated curUrl.
       if(pageListener != null){
           pageListener.onPageFinished(WebActivity.this, view, dlgLayout,curUrl);
       }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        VLog.d(TAG, "onPageStarted curUrl:"+curUrl);

        curUrl = url != null ? url : "";
        if(pageListener != null){
            pageListener.onPageStarted(WebActivity.this, view, dlgLayout, curUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //可配置成前进后退时不刷新
        if (!hasRefreshBtn && this.isOnceLoad) return;
        this.isOnceLoad = true;

        if (this.isLocal) {
            loadUrl(curUrl);
        } else {
            // The network check runs only once privacy is agreed; before that the URL loads
            // directly.
            if (VParams.isAgreePrivacy()) {
                NetworkUtils.doInternetActivate(new NetworkConnectListener() {
                    @Override
                    public void onException(int ercode) {
                    }
                    @Override
                    public boolean onPreConn(boolean isSuccess, boolean isExistDevice) {
                        // A failed pre-check closes the page with a toast. The return value passes
                        // the result back to NetworkUtils.
                        if (!isSuccess) {
                            finish();
                            VToast.makeShort(R.string.comm_msg_net_connected_fail);
                        } else {
                            loadUrl(curUrl);
                        }
                        return isSuccess;
                    }
                    @Override
                    public boolean onConnecting() {
                        return false;
                    }
                    @Override
                    public void onConnectResult(boolean isInternet, boolean isSpecificDevice) {
                        // This callback also loads or closes on its own, based on whether the
                        // internet is reachable.
                        if (!isInternet) {
                            finish();
                            VToast.makeShort(R.string.comm_msg_net_connected_fail);
                        } else {
                            loadUrl(curUrl);
                        }
                    }
                });
            } else {
                loadUrl(curUrl);
            }
        }

    }


    /**
     * 
     * 修改标题（未单独传标题时）
     */
    public void updateTitle(String title){

        // A title passed in the intent always wins; page titles are shown only when none was
        // given.
        if(tvTitle != null && TextUtils.isEmpty(pageTitle)){
            tvTitle.setText(title);

        }
    }

    /**
     * 
     * 刷新
     */
    protected void refresh() {
        VLog.d(TAG, "doRefresh() curUrl:" + curUrl);
        // Reloads the latest page URL set by the page callbacks, not the URL from the intent.
        loadUrl(curUrl);
    }

}
