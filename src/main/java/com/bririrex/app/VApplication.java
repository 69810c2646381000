/*
 * Sets up the process-wide Application object. attachBaseContext initializes VParams first, so
 * onCreate can ask isMainProcess about privacy consent. In the main process only, onCreate then
 * resets the font scale, initializes GlobalConfig, creates the main-thread globalUiHanlder,
 * registers activity callbacks and installs the crash handler. The other public init methods run
 * only when other code calls them, and several of them need the static mApplication or
 * globalUiHanlder that onCreate sets. In debug mode a timer task measures how long a post to
 * globalUiHanlder waits before the main thread runs it, and logs or toasts long stalls.
 */
package com.bririrex.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;

import com.fennera.geely.R;
import com.umeng.commonsdk.UMConfigure;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.UiMsgHandler;
import com.bririrex.app.ui.common.ActivityLifecycleHandler;
import com.bririrex.app.ui.common.ActivityStartStatistics;
import com.bririrex.app.ui.common.CrashHandler;
import com.bririrex.app.ui.util.VToast;

import java.util.TimerTask;

/**
 * 和应用程序整个生命周期同步的
 *
 */
public class VApplication extends Application {
    private static final String TAG = "VApplication";
    /**
     * Assigned in onCreate before the process check, so it is set in every process; it stays null
     * until onCreate runs.
     */
    private static VApplication mApplication = null;

    public static VApplication getApplication() {
        return mApplication;
    }

    /**
     * Returns the same object as getApplication, typed as Context, so it is also null before
     * onCreate.
     */
    public static Context getContext() {
        return mApplication;
    }

    /**
     * 全局UI处理
     */
    public Handler globalUiHanlder = null;
    /**
     * Stays null until initMsgHandler is called.
     */
    public UiMsgHandler uiMsgHandler;
    public Activity curActivity;

    /**
     * The crash handler's exit path clears this before the process ends.
     */
    public boolean isInited = false;
    /**
     * Non-null once the fluency checker has started; startUIAbilityTest checks it so that a second
     * call does not start a second timer.
     */
    private VTimer vTimer;

    public VApplication() {
        super();
    }

    /**
     * Static and false by default; initDevMode does nothing unless this and
     * GlobalConfig.IS_DEBUG_MODE are both true.
     */
    public static boolean isInitStrictModeCheck;

    /**
     * 在App启动时将字体大小恢复为默认值
     */
    private void initFontScale() {
        Resources res = getResources();
        // Resources are only touched when the system font scale differs from 1; setToDefaults
        // gives the new Configuration a fontScale of 1.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
    }

    private void initInner() {
        // The font scale is reset first, before any later step reads resources.
        initFontScale();
        GlobalConfig.init(this);
        // A Handler built without a Looper binds to the calling thread; onCreate runs on the main
        // thread, so posts to it run there, and mTimerTask relies on that.
        globalUiHanlder = new Handler();
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        initThreadUncaughtException();
        // An empty VmPolicy turns off VM-level StrictMode detection; initDevMode replaces it with
        // a strict policy in debug mode.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    private void startUIAbilityTest() {
        if (vTimer != null) {
            return;
        }
        vTimer = new VTimer("VApplication_Fluency_Checker");
        // Runs after 30 ms and then every 30 ms. The task compares the running thread's name with
        // the string passed to it, so both strings here must stay equal.
        vTimer.schedule(new mTimerTask("VApplication_Fluency_Checker"), 30, 30);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so VParams is ready when isMainProcess reads the privacy
        // consent.
        VParams.init(this);
    }


    public String getCurrentProcessName(){
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context
                .ACTIVITY_SERVICE);
        // Matches the running processes by pid. If none matches, the method returns null, and
        // isMainProcess then answers false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public void initDevMode(){
        if (GlobalConfig.IS_DEBUG_MODE && isInitStrictModeCheck) {
            // The task is built here, so it captures the thread that calls initDevMode as the one
            // whose stack it traces; globalUiHanlder must already exist, which means onCreate has
            // already run.
            startUIAbilityTest();
            // penaltyDeath ends the process as soon as a leaked SQLite object is found, after
            // penaltyLog writes it out.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
            registerActivityLifecycleCallbacks(new ActivityStartStatistics());
        }
    }


    public void initMsgHandler(){
        uiMsgHandler = new UiMsgHandler(getContext());
    }

    /**
     * 只捕获进程的异常
     */
    public  void initThreadUncaughtException(){
        // The crash callbacks log the message, count the crash, save logcat into VLog's folder
        // and, only when AppLib is fully initialized, restore the original network; exit then
        // drops the AppLib singleton and ends the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(VApplication.this, new CrashHandler.CrashHandleAble() {
            @Override
            public void sendErrorToServer(String errMsg) {
                VLog.v(TAG, errMsg);
                //应用crash数
                AppLib.getInstance().configMgr.recordCrashNum();
                LogcatUtils.saveLogcat2File(VLog.FolderPath);
                // phoneMgr only exists after AppLib.firstInit, so the network restore is gated on
                // isInit().
                if (AppLib.getInstance().isInit()) {
                    AppLib.getInstance().phoneMgr.netMgr.restoreOriginalNetwork(true);
                }
            }

            @Override
            public void exit() {
                isInited = false;
                AppLib.getInstance().destroy();
                System.exit(0);
            }

        }));
    }

    /**
     * 友盟分析配置
     */
    public void initUmeng() {
        VLog.v(TAG, "initUmeng issupport = " + GlobalConfig.isSupportUMeng());
        if (GlobalConfig.isSupportUMeng()) {
            // Umeng is initialized only when GlobalConfig says it is supported.
            UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    /**
     * The server addresses, from the app's values; SplashActivity sets them before its privacy
     * dialog asks for the terms' version. The system property "vyou.server.url" (scheme://host:port)
     * names a server that takes their place, such as one on this machine: it serves the API and
     * the updates, and Aliyun OSS under /oss (a bucket's files under /oss/BUCKET/).
     */
    public void initServerAddress() {
        //ALIYUN: the uploads of the stories' files
        VSDK.initALiYun(address(R.string.vyou_aliyun_cloud_endpoint, "/oss"), getString(R.string.vyou_aliyun_bucket_img),
                getString(R.string.vyou_aliyun_bucket_video), getString(R.string.vyou_aliyun_bucket_data),
                address(R.string.vyou_ali_oss_img_cdnurl, "/oss/" + getString(R.string.vyou_aliyun_bucket_img) + "/"),
                address(R.string.vyou_ali_oss_video_cdnurl, "/oss/" + getString(R.string.vyou_aliyun_bucket_video) + "/"),
                address(R.string.vyou_ali_oss_data_cdnurl, "/oss/" + getString(R.string.vyou_aliyun_bucket_data) + "/"));

        //静默检查检查升级相关
        VSDK.initServerUpdate(address(R.string.vyou_server_update_pre_release, ""), address(R.string.vyou_server_update_pre_beta, ""));
        // Each abroad flag counts as true only when the resource is exactly "true", so "True"
        // gives false; these flags ignore the vyou.server.url override.
        VSDK.initServerApi(address(R.string.vyou_server_api_pre_release_http, ""),
                address(R.string.vyou_server_api_pre_release_https, ""),
                address(R.string.vyou_server_api_share_release_https, ""),
                address(R.string.vyou_server_api_shopping_release_http, ""),
                "true".equals(getString(R.string.vyou_server_api_pre_release_abroad)),
                address(R.string.vyou_server_api_pre_beta_http, ""),
                address(R.string.vyou_server_api_pre_beta_https, ""),
                "true".equals(getString(R.string.vyou_server_api_pre_beta_abroad)));
    }

    /** The address of the app's value, or the path on the server that "vyou.server.url" names. */
    private String address(int id, String path) {
        // When the property is set, the resource is ignored and the path is appended. For server S
        // and image bucket B, the image CDN address becomes S + "/oss/B/", and every API and
        // update address becomes S itself.
        String server = System.getProperty("vyou.server.url");
        return server == null ? getString(id) : server + path;
    }

    /**
     * app是否从属于主进程
     */
    public boolean isMainProcess() {
        // Before privacy consent it answers true without querying ActivityManager, so onCreate
        // then initializes in whichever process is starting.
        if(!VParams.isAgreePrivacy()) {
            return true;
        }
        String pkgName = getContext().getPackageName();
        String currentName = getCurrentProcessName();
        if (pkgName.equals(currentName)) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getInstance builds the singleton if it is absent; the isInit check makes sure configMgr
        // has been created by firstInit.
        if (AppLib.getInstance().isInit() && AppLib.getInstance().configMgr != null) {
            VLog.v(TAG, "app onConfigurationChanged, update app locale." + GlobalConfig.curLocale);
            AppLib.getInstance().configMgr.updateAppLocale();
        }
    }

    @Override
    public void onCreate() {
        // The timer starts before super.onCreate, so the logged startup time includes it.
        long start = System.currentTimeMillis();
        super.onCreate();
        mApplication = this;
        //子进程不需要初始化
        if(!isMainProcess()) {
            // Any process other than the main one stops here, with only mApplication set.
            return;
        }
        VLog.setAllowWrite(false);
        // Set before initInner so that the whole startup sees this flag; the log line reports it
        // as isOverseas.
        GlobalConfig.isGooglePublish = false;
        initInner();
        VLog.v(TAG, "APP 启动耗时--- onCreate："+ (System.currentTimeMillis() - start)+" isOverseas:"+GlobalConfig.isGooglePublish);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * The same task object runs on two threads. On the timer thread it either waits on the
     * previous post or posts itself to globalUiHanlder. On the main thread it only marks itself
     * idle, so the time between the post and that run is the measured stall.
     */
    class mTimerTask extends TimerTask{
        long blockedMs;
        boolean idle = true;//true:空闲，没有事情需要处理。 false:有些事正在处理
        int busyThresholdMs = 200;//处于非空闲状态多长时间，判断为繁忙。 超过此阀值为卡顿
        int checkIntervalMs = 30;//checker时间间隔
        int reportIntervalMs = 500;//打印卡顿信息的间隔
        /**
         * Reset to the post time on each new cycle; checkBusy measures from it.
         */
        long lastTickTime = System.currentTimeMillis();//上一次通知checker去check的时间
        /**
         * Zero means no report yet in the current cycle; the first report in a cycle is never
         * delayed.
         */
        long lastReportTime;//上一次打印卡顿信息的时间
        String threadName;
        Thread mainThread;

        mTimerTask(String threadName){
            this.threadName = threadName;
            // The thread that constructs the task, which is the one whose stack trace goes into
            // each report.
            mainThread = Thread.currentThread();
        }

        void checkBusy(){
            blockedMs = System.currentTimeMillis() - lastTickTime;
            // Below 200 ms nothing is reported, so short waits are ignored.
            if(blockedMs < busyThresholdMs){
                return;
            }
            // Reports are at most once per 500 ms within one stall.
            if(lastReportTime != 0 && System.currentTimeMillis() - lastReportTime < reportIntervalMs){
                return;
            }

            lastReportTime = System.currentTimeMillis();
            // A stall of 200 to 499 ms only logs the main thread's stack; from 500 ms on, a long
            // toast is also shown. Example: a post at t=0 first reports near 210 ms as a log only;
            // the next report is due near 710 ms, so if the main thread frees up at 650 ms there
            // is only that one log.
            if (blockedMs < reportIntervalMs){
                VLog.e(TAG, "Main_Thread too busy(ms): "+blockedMs+"\n"
                        + LogcatUtils.getThreadTrace(mainThread));
            }else{
                VLog.e(TAG, "Main_Thread too busy(ms): "+blockedMs+"\n"+ LogcatUtils.getThreadTrace(mainThread));
                VToast.makeLong("Main_Thread too busy(ms): "+blockedMs);
            }
        }

        @Override
        public void run() {
            if(Thread.currentThread().getName().equals(threadName)){
                // A false idle means the main thread has not yet run the last post, so the timer
                // thread keeps checking every 30 ms until it has.
                while (!idle){
                    // While a debugger is attached, the check stops, so time paused at breakpoints
                    // is not reported as a stall.
                    if(Debug.isDebuggerConnected()){
                        return;
                    }
                    checkBusy();
                    TimeUtils.sleep(checkIntervalMs);
                }
                if(Debug.isDebuggerConnected()){
                    return;
                }
                // A new cycle starts: not idle, no report yet, and the tick time is the moment of
                // this post.
                idle = false;
                lastReportTime = 0;
                lastTickTime = System.currentTimeMillis();
                globalUiHanlder.post(this);
            }else{
                // This branch runs on the main thread, in the handler post, and ends the cycle the
                // timer thread is waiting on.
                idle = true;
            }
        }
    }
}
