/*
 * Runs the launch screen: it shows a splash image, gates start-up on the privacy consent,
 * initializes the app's libraries and services, and then routes to the push-message handler, the
 * intro screen or the main home screen. showSplash decodes the background and, on a worker, waits
 * out the optional splash-picture timer before handing the privacy decision to the UI handler; the
 * consent callback leads through onCallPermission to dohasPermissionThing. That starts a
 * background thread which waits for isFirstResume to drop before running initInner and initDelay,
 * while doInit sets up the thread pool and SDK keys, posts three init steps, and polls their
 * InitStatus flags plus the application's isInited until all are done. The finished poll posts
 * onInitOk, which calls stepSplashActivity, where isCallFinish stops a second navigation. A static
 * isIniting flag makes a second instance finish at once, and the countdown timers reach the
 * activity through WeakTimerTask subclasses.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.mapapi.SDKInitializer;
import com.fennera.geely.R;
import com.fennera.geely.getui.VPushIntentService;
import com.bririrex.app.ui.ad.ADInit;
import com.igexin.sdk.PushManager;
import com.bririrex.InstallUtil;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalConfig.APP_MODE;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.advertising.service.ADHandler;
import com.bririrex.app.sdk.bz.map.util.BaiduMapUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemKtUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.service.DatabaseService;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.PrivacyUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.CircleProgressView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 名  称：开屏Activity
*/
public class SplashActivity extends AbsDftActivity {
	public static final String TAG = "SplashActivity";
	
	/**
	 * Fully qualified names of this activity and two sibling launch activities; stepSplashActivity
	 * passes them to resMgr, together with the package manager, for the launcher-icon handling.
	 */
	public static final String SPLASH_ACTIVITY = "com.bririrex.app.ui.activity.SplashActivity";
	public static final String SPLASH_ACTIVITY_DEFAULT = "com.bririrex.app.ui.activity.SplashDefaultActivity";
	public static final String SPLASH_ACTIVITY_UPDATE_ICON = "com.bririrex.app.ui.activity.SplashUpdateIconActivity";
	
	/**
	 * Intent extra giving where the launch came from; only START_FROM_FLAG_PUSH_MSG sets
	 * isStartFromPushMsg, and a missing extra counts as START_FROM_FLAG_LAUCHER.
	 */
	public static final String EXTRA_START_FROM_FLAG = "extra_start_from_flag";
	public static final int START_FROM_FLAG_LAUCHER = 0;
    public static final int START_FROM_FLAG_PUSH_MSG = 1;
	public static final String EXTRA_PUSH_MSG = "extra_push_msg";
    /**
     * Chooses the push branch in stepSplashActivity; read from the intent in initBundleData and
     * overridden by an app-link URI, where only a positive id makes it true.
     */
    private boolean isStartFromPushMsg = false;
	private VPushMsg pushMsg;
	
	/**
	 * Stays true until dohasPermissionThing has run doInit; the initInner thread spins on it, so
	 * initInner and initDelay start only after doInit has set up the thread pool and SDK keys.
	 */
	private boolean isFirstResume = true;
	/**
	 * Application-wide handler used for every post in this class, including the init steps,
	 * onInitOk and the privacy check.
	 */
	private Handler uiHandler = VApplication.getApplication().globalUiHanlder;
	
	/**
	 * Poll interval in milliseconds for the busy-wait loops that watch isFirstResume and the init
	 * flags.
	 */
	private static final int MAIN_LOOPER_TIME = 40;
	
	/**
	 * Created by doOnMainThread; null until then, which waitInitOk treats as not ready.
	 */
	private List<InitStatus> statusList;
	
	private BroadcastReceiver mReceiver;
    private AccountService accountService;

    private long startTime;
	
    /**
     * Completion flag for one init step: the step's posted runnable sets done and the doInit
     * worker checks it.
     */
    static class InitStatus{
    	boolean done;
    }
    
    private RelativeLayout rootView;
    private FrameLayout bgLayout;//显示进入APP背景图片的Layout
    private RelativeLayout adLayout;//显示广告页面的Layout
    private ImageView adImage;
    private RelativeLayout adSkipBtn;
    private CircleProgressView adStepProgress;
    
    private VTimer adShowTimer;//广告显示计数器
    private AdShowTimerTask adShowTimerTask;

    /**
     * Cleared in onPause and set in onResume and next; next only goes on to stepSplashActivity
     * while it is true.
     */
    private boolean canJumpMain;
    /**
     * Countdown length in seconds for the ad timer and the base for the progress timer's period.
     */
    private long AD_SHOW_TIME = 3;//广告显示时间(s)
    private boolean isAdShowTimeEnough = false;
    private boolean isShowAd = false;
    
    private boolean isProgressShowEnd = false;//进度条是否已走完
    
    private VTimer splashPicShowTimer;//启动图片显示计数器
    private SplashPicShowTimerTask splashPicShowTimerTask;
    
    private long SPLASH_PIC_SHOW_TIME = 5;//启动图片显示时间(s)
    private boolean isSplashPicTimeEnough = false;
    
    private VTimer stepProTimer;//进度条计数器
    private StepProTimerTask stepProTimerTask;
    private float stepPro = 0;//进度条每次前进的倍数
    private int stepProCount = 0;//进度计数器
    private boolean isShowStep = false;//进度条是否显示
    
    /**
     * Set by the init worker once every InitStatus is done; next will not navigate before that.
     */
    private boolean isInitOk = false;
    
    /**
     * Static, so an instance created while another is still starting finishes at once in onCreate;
     * reset in onDestroy.
     */
    private static boolean isIniting = false;
    
    /**
     * Cleared for the duplicate instance that finishes in onCreate; dohasPermissionThing runs
     * doInit only while it is true.
     */
    private boolean isNeedInit = true;
    
    /**
     * Set after each finish() that leaves the splash; stepSplashActivity returns early once it is
     * true, so only the first route taken starts a screen.
     */
    private boolean isCallFinish =false;
    
    private Uri adUri;
    
    /**
     * onInitOk goes on to stepSplashActivity only while this holds -1 or 0.
     */
    private volatile int adType = -1;
    
    /**
     * Runtime permissions to check before init; with the array empty as declared, onCallPermission
     * finds nothing missing and goes straight to dohasPermissionThing.
     */
    private String[] requestPermissions = {

    };
    
    /**
     * Reacts to the server's forced phone-binding message once initInner has registered it;
     * msgArrival returns false on every path.
     */
    private IMsgObserver phoneBindListener = new IMsgObserver() {
        @Override
        public boolean msgArrival(int what, Object message) {
            // SVR_USER_FORCE_BIND_PHONE
            if(what == GlobalMsgID.SVR_USER_FORCE_BIND_PHONE) {
                VLog.v(TAG, "msgArrival SVR_USER_FORCE_BIND_PHONE");
                // Abroad builds skip the binding check, in line with initInner, which does not
                // register this listener for them.
                if(accountService == null || GlobalConfig.IS_ABROAD_PHONE) {
                    return false;
                }
                User user = accountService.getUser();
                // Only a non-null user with an empty temporary contact is sent to phone
                // verification, and the ad countdown and progress bar are stopped for it.
                if(user != null && StringUtils.isEmpty(user.getTemporaryContact())) {
                    VLog.v(TAG, "verifyPhone");
                    verifyPhone();
                    //启动页面倒计时关闭，进度条停止
                    stopAdShowTimer();
                    stopStepProTimer();
                }
            }
            return false;
        }
    };

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super so the start-up timing logs include the base class's onCreate.
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// A second launch while another instance is still initializing leaves at once; isNeedInit
		// is cleared so it does no init work.
		if(isIniting){
			isNeedInit = false;
			finish();
			return;
		}
		isIniting = true;

		VLog.v(TAG, "APP 启动耗时---onCreate super："+(System.currentTimeMillis() - startTime));
		// Registers this as the current activity and gives AppLib the application context before
		// any library init reads it.
		VApplication.getApplication().curActivity = this;
		AppLib.getInstance().appContext = VApplication.getContext();
		// the server addresses (initVSDK comes after the agreement): the privacy dialog asks for the terms' version
		VApplication.getApplication().initServerAddress();

		setContentView(R.layout.splash_activity_layout);
		VLog.v(TAG, "APP 启动耗时---onCreate setContentView："+(System.currentTimeMillis() - startTime));
		rootView = this.findViewById(R.id.root_view);
		bgLayout = this.findViewById(R.id.bg_layout);
		adLayout = this.findViewById(R.id.ad_parent);
		adImage = this.findViewById(R.id.ad_big_bg);
		adSkipBtn = this.findViewById(R.id.ad_skip_btn);
		adStepProgress = this.findViewById(R.id.ad_step_pro);
		// Starts the splash flow; all further init follows from the privacy decision reached at
		// the end of showSplash.
		showSplash();
		VLog.v(TAG, "APP 启动耗时---onCreate end："+(System.currentTimeMillis() - startTime));
	}

	protected void onDestroy() {
		VLog.v(TAG, "onDestroy");
		// mReceiver is created only in dev mode by initBaiduSDK, so null means nothing was
		// registered.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		if(adHandler != null){
		    adHandler.onDestroy();
		}
	    //停止倒计时
	    stopAdShowTimer();
	    stopStepProTimer();
	    stopSplashPicShowTimer();
	    if(accountService != null) {
            accountService.unRegister(phoneBindListener);
        }

		super.onDestroy();
		// Cleared after super so a later launch can initialize again.
		isIniting = false;
	}

	protected void onPause() {
		super.onPause();
		VLog.v(TAG, "onPause");
		canJumpMain = false;
	}
	
	protected void onResume() {
		super.onResume();
		VLog.v(TAG, "APP 启动耗时---onResume："+(System.currentTimeMillis() - startTime));
		// next runs only when canJumpMain is still true at this resume; the flag is then set so a
		// later call to next can go through.
		if (canJumpMain) {
			next();
		}
		canJumpMain = true;
	}

	protected void onStop() {
		super.onStop();
		VLog.v(TAG, "onStop");
	}

    private void setStepVisible() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // isShowStep keeps repeated calls from restarting the progress bar.
                if (!isShowStep) {
                    isShowStep = true;
                    adSkipBtn.setVisibility(View.VISIBLE);
                    // A maximum of 100 matches the 100 ticks of StepProTimerTask, each moving the
                    // shown progress by stepPro.
                    adStepProgress.setMaxProgress(100);
                    startStepProTimer();
                }
            }
        });
    }
    
    private void stopStepProTimer() {
        if (stepProTimer != null) {
            stepProTimer.cancel();
            stepProTimer.purge();
            stepProTimer = null;
        }
    }

    private void stopAdShowTimer() {
        if (adShowTimer != null) {
            adShowTimer.cancel();
            adShowTimer.purge();
            adShowTimer = null;
        }
    }
    
    private void stopSplashPicShowTimer() {
        if (splashPicShowTimer != null) {
            splashPicShowTimer.cancel();
            splashPicShowTimer.purge();
            splashPicShowTimer = null;
        }
    }
    
    private void startStepProTimer() {
        // Cancels any running progress timer first, so only one StepProTimerTask is scheduled at a
        // time.
        stopStepProTimer();
        stepProTimer = new VTimer("step_pro_time");
        // Period is one hundredth of the ad time: with AD_SHOW_TIME 3 the task runs every 30 ms
        // and reaches 100 after about 3 s; an ad time of 0 falls back to 1000 ms, a 10 ms period.
        long pro = AD_SHOW_TIME * 1000;
        if (pro == 0) {
            pro = 1000;
        }
        stepPro = 1.0f;
        stepProTimerTask = new StepProTimerTask(this);
        stepProTimer.schedule(stepProTimerTask, 0, pro / 100);
    }
    
    private void startAdShowTimer() {
        stopAdShowTimer();
        adShowTimer = new VTimer("ad_show_time");
        // The task starts at once and ticks each second, so with 3 it decrements at 0, 1 and 2 s
        // and sets isAdShowTimeEnough on the run at 3 s.
        adShowTimerTask = new AdShowTimerTask(this, AD_SHOW_TIME);
        adShowTimer.schedule(adShowTimerTask, 0, 1000);
    }
    
    private void startSplashPicShowTimer() {
        stopSplashPicShowTimer();
        splashPicShowTimer = new VTimer("splash_pic_time");
        // Same countdown rule: with SPLASH_PIC_SHOW_TIME 5 the run at about 5 s sets
        // isSplashPicTimeEnough, which releases the wait in showSplash.
        splashPicShowTimerTask = new SplashPicShowTimerTask(this, SPLASH_PIC_SHOW_TIME);
        splashPicShowTimer.schedule(splashPicShowTimerTask, 0, 1000);
    }

	/**
	 * Navigates only when canJumpMain and isInitOk both hold; a call while canJumpMain is false
	 * only sets it, so a later call can go through.
	 */
	private void next() {
		if (canJumpMain) {
            if(isInitOk){
                stepSplashActivity();
            }
		}else{
			canJumpMain = true;
		}
	}
	
    @Override
    public int getOpenEnter() {
        return R.anim.window_fade_open_enter;
    }
    
    @Override
    public int getOpenExit() {
        return R.anim.window_fade_open_exit;
    }
	
    
	@Override
	public int getCloseEnter() {
		return 0;
	}

	@Override
	public int getCloseExit() {
		return R.anim.window_donot_move;
	}
		
	private void doOnMainThread(){
		// Each init method posts its own work and returns its InitStatus at once, so the list is
		// full before any step has finished.
		statusList = new ArrayList<SplashActivity.InitStatus>();
		statusList.add(initBase());
		statusList.add(initBundleData());
		statusList.add(initThirdSDK());
	}
	
	/**
	 * Starts the database service and toast helper on the UI handler; in dev mode a duplicate
	 * message id from checkMsgId returns before done is set, so waitInitOk keeps waiting.
	 */
	private InitStatus initBase() {
		final long start = System.currentTimeMillis();
		VLog.v(TAG, "initBase start : "+start);
		final InitStatus status = new InitStatus();
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				DatabaseService.startDatabaseService(SplashActivity.this);
				VToast.init();
				//消息值
				if(GlobalConfig.IS_DEV_MODE && !checkMsgId()){
					return;
				}
				status.done = true;
				VLog.v(TAG, "initBase cost : "+(System.currentTimeMillis()-start));
			}
		});
		return status;
	}
	
	/**
	 * Reads the launch intent on the UI handler: the start-from flag, the parcelable push message
	 * and any app-link data URI. Any exception is swallowed and the finally block still marks the
	 * step done, so a bad intent does not stall the init wait.
	 */
	private InitStatus initBundleData() {
		final long start = System.currentTimeMillis();
		VLog.v(TAG, "initBundleData start = "+start);
		final InitStatus status = new InitStatus();
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					isStartFromPushMsg = getIntent().getIntExtra(EXTRA_START_FROM_FLAG, START_FROM_FLAG_LAUCHER) == START_FROM_FLAG_PUSH_MSG;
					pushMsg = getIntent().getParcelableExtra(EXTRA_PUSH_MSG);
					
					//applink uri
                    adUri = getIntent().getData();
                    // An app-link URI replaces pushMsg with a link carrying its numeric id query:
                    // for id=42 the link carries 42 and isStartFromPushMsg becomes true, while a
                    // missing or non-numeric id yields 0 and turns the push branch off, though
                    // pushMsg is still replaced.
                    if (adUri != null) {
                        String id = adUri.getQueryParameter("id");
                        long detailId = 0;
                        if (!StringUtils.isEmpty(id) && StringUtils.isNumbers(id)) {
                            // A digit string too long for a long throws here; the catch below
                            // absorbs it and the step still completes.
                            detailId = Long.parseLong(id);
                        }
                        String webLink = "http://app.vendor.example/d/res/" + detailId;
                        isStartFromPushMsg = detailId > 0;
                        
                        pushMsg = new VPushMsg();
                        pushMsg.msgLink = webLink;
                        VLog.v(TAG, "detail webLink : " + webLink);
                    }
				} catch (Exception e) {
				} finally{
					status.done = true;
					VLog.v(TAG, "initBundleData cost = "+(System.currentTimeMillis()-start));
				}
			}
		});
		return status;
	}
	
	/**
	 * On the UI handler, the Baidu map, sharing and ad SDKs start only when VerConstant allows
	 * third-party SDKs; initDevMode runs in every case before the step is marked done.
	 */
	private InitStatus initThirdSDK() {
		final long start = System.currentTimeMillis();
		VLog.v(TAG, "initThirdSDK start = "+start);
		final InitStatus status = new InitStatus();
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
		        if(VerConstant.isSupportThirdSdk()) {
		            long st0 = System.currentTimeMillis();
		            initBaiduSDK();
		            VLog.v(TAG, "initBaiduSDK cost = "+(System.currentTimeMillis()-st0));
		            
		            long st1 = System.currentTimeMillis();
		            ShareUtils.getInstance().init(VApplication.getContext());
		            VLog.v(TAG, "initShareUtils cost = "+(System.currentTimeMillis()-st1));
		            ADInit.initADSDK(VApplication.getContext());

		        }
		        if(GlobalConfig.isSupportYouZan()) {
		            VLog.v(TAG, "YouzanSDK.init...");
		        }
		        
		        VApplication.getApplication().initDevMode();
				status.done = true;
				VLog.v(TAG, "initThirdSDK cost = "+(System.currentTimeMillis()-start));
			}
		});
		return status;
	}
	
	/**
	 * Reflects over the public fields of GlobalMsgID and reads each as a static int; a field whose
	 * value was already seen is reported by toast and log and makes the result false, so with two
	 * ids both 0x101 the later field is flagged. A reflection error is logged and ends the scan
	 * with the result found so far.
	 */
	private boolean checkMsgId() {
		boolean isOk = true;
		try {
			Field[] fieldArr = GlobalMsgID.class.getFields();
			Set<Integer> msgIdSet = new HashSet<Integer>();
			for (Field field : fieldArr) {
				if(!msgIdSet.add(field.getInt(null))){
					isOk = false;
					String errStr = "GlobalMsgID."+field.getName()+" = " +
							Integer.toHexString(field.getInt(null)) +" 重复定义，请修改";
					VToast.makeLong(errStr);
					VLog.e(TAG, errStr);
				}
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		return isOk;
	}

    /**
     * Starts a plain thread that polls every MAIN_LOOPER_TIME ms until dohasPermissionThing clears
     * isFirstResume, then runs initInner and initDelay in that order on the same thread.
     */
    private void initInnerAndDelay() {
        new Thread() {
            public void run() {
                while(isFirstResume) {
                    TimeUtils.sleep(MAIN_LOOPER_TIME);
                }
                VLog.v(TAG, "APP 启动耗时---initInner start  ："+(System.currentTimeMillis() - startTime));
			    initInner();
                VLog.v(TAG, "APP 启动耗时---initInner end  ："+(System.currentTimeMillis() - startTime));
				//后初始化部分，在后台线程异步初始化
				initDelay();
			};

		}.start();
    }

	private void dohasPermissionThing() {
		// Runs once the permission check passes; the init thread is started before doInit, so it
		// is already waiting when isFirstResume flips.
		VLog.v(TAG, "APP 启动耗时---dohasPermissionThing start："+(System.currentTimeMillis() - startTime));
		initInnerAndDelay();
        
		if(isNeedInit && isFirstResume) {
			doInit();
			isFirstResume = false;
			// Passes true to InstallUtil's privacy-policy setting once doInit has been started.
			InstallUtil.setPrivacyPolicyStrategy(this, true);
			VLog.v(TAG, "APP 启动耗时---dohasPermissionThing doInit："+(System.currentTimeMillis() - startTime));
		}
	}
	
	private void initScreen() {
        // Orients the display size to portrait by taking the shorter side as width, then sets
        // PhoneMgr.IS_FULL_SCREEN when height/width is at least 1.8888888: 1080x2160 gives 2.0 and
        // sets it, 1080x1920 gives about 1.78 and leaves it as it was.
        DisplayMetrics dm = DisplayUtils.getDisplaySize(AppLib.getInstance().appContext);
        float dWidth = dm.widthPixels;
        float dHeight = dm.heightPixels;
        float sWidth;
        float sHeight;
        if(dWidth - dHeight > 0) {
            sWidth = dHeight;
            sHeight = dWidth;
        }else {
            sWidth = dWidth;
            sHeight = dHeight;
        }

        float kick = (float)sHeight / sWidth;
        if(kick >= 1.8888888f) {
            //全面屏
            PhoneMgr.IS_FULL_SCREEN = true;
        }
	}

    private void showSplash() {
        // The two splash bitmaps are decoded off the main thread, and only in the custom mode
        // reported by GlobalConfig.isBeltetixCustom.
        SystemUtils.asyncTaskExec(new AsyncTask() {

            Bitmap splashBitmap;
            Bitmap defaultBgBitmap;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Object doInBackground(Object[] params) {
                if (GlobalConfig.isBeltetixCustom()) {
                    splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
                    defaultBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_default_bg);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // If the activity is already finishing, the decoded bitmaps are recycled instead
                // of being attached.
                if (isFinishing()) {
                    if (splashBitmap != null) {
                        splashBitmap.recycle();
                    }
                    if (defaultBgBitmap != null) {
                        defaultBgBitmap.recycle();
                    }
                    return;
                }
                if (GlobalConfig.isBeltetixCustom()) {
                    // Custom mode puts the default picture full-width at the bottom of bgLayout
                    // and the splash bitmap behind it as background; other modes inflate a fixed
                    // layout instead.
                    ImageView defaultIv = new ImageView(SplashActivity.this);
                    defaultIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    defaultIv.setBackground(new BitmapDrawable(getResources(), defaultBgBitmap));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    bgLayout.addView(defaultIv, layoutParams);
                    bgLayout.setBackground(new BitmapDrawable(getResources(), splashBitmap));
                }else {
                    View view = View.inflate(SplashActivity.this, R.layout.layout_splash_img, null);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    bgLayout.addView(view, layoutParams); 
                }
            }

        });
        //启动图片显示倒计时接口
        new VRunnable("splash_pic_show") {
            @Override
            public void vrun() {
                AppLib.getInstance().preUiInit();
                AppLib.getInstance().resMgr.updateResource();
                VLog.v(TAG, "APP 启动耗时---showSplash AppLib.preUiInit："+(System.currentTimeMillis() - startTime));
                
                if(AppLib.getInstance().resMgr.isSplashPicExists() && GlobalConfig.appMode == APP_MODE.BelteTix) {
                    VLog.v(TAG, "APP 启动耗时---showSplash startSplashPicShowTimer："+(System.currentTimeMillis() - startTime)+" wait(s):"+SPLASH_PIC_SHOW_TIME);
                    // The flag is cleared on this worker before the timer is handed to
                    // runOnUiThread, so the wait below cannot pass before the timer runs.
                    isSplashPicTimeEnough = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startSplashPicShowTimer();
                        }
                    });
                }else {
                    isSplashPicTimeEnough = true;
                }
                
                // Holds this worker until the splash picture timer sets the flag; without a
                // picture in BelteTix mode the flag is already true and the loop exits at once.
                while(!isSplashPicTimeEnough) {
                    TimeUtils.sleep(40);
                }
                
            };

            @Override
            protected void onFinish2() {
                
                Activity activity = SplashActivity.this;
                VLog.v(TAG, "APP 启动耗时---showSplash onCallPermission："+(System.currentTimeMillis() - startTime));
                // The privacy decision runs through the UI handler: the first callback continues
                // to onCallPermission, the second exits the app through SystemKtUtils.exit.
                uiHandler.post(() -> {
                    PrivacyUtils.judgeShowPrivacy(activity, ()-> {
                        onCallPermission();
                        return null;
                    }, () -> {
                        SystemKtUtils.exit(activity);
                        return null;
                    });
                });
            };
        }.start();
    }
        
    public void onCallPermission() {
		// Enables file logging, then collects each listed permission not yet granted; with none
		// missing it continues to dohasPermissionThing, otherwise it requests them with request
		// code 1.
		VLog.setAllowWrite(true);
		VLog.v(TAG, "isNeedShowPolicyDialog allow write to log file");
		List<String> permissonlist = new ArrayList<String>();
		for (String permission : requestPermissions) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				permissonlist.add(permission);
			}
		}
		if (permissonlist.isEmpty()) {
			dohasPermissionThing();
		} else {// 请求权限方法
			String[] permissions = permissonlist.toArray(new String[permissonlist.size()]);// 将List转为数组
			requestPermissions(permissions, 1);
		}
    }

	/**初始化各种工具依赖的上下文
	 * */
	private synchronized void initInner() {
		// appVer starts as the string resource and is replaced by the package's versionName; if
		// the package lookup fails, the resource value stays.
		String appVer = getResources().getString(R.string.app_ver);
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			appVer = pi.versionName;
		} catch (NameNotFoundException ex) {
		}
		
		AppLib.getInstance().globalHandler = VApplication.getApplication().globalUiHanlder;
		AppLib.getInstance().appVer = appVer;
		AppLib.getInstance().firstInit();
		//初始化一下和语言相关的设置
		AppLib.getInstance().configMgr.setCurLocal(AppLib.getInstance().configMgr.getCurLocale());
		VideoOperateMgr.init();
		// 缓存处理
		VCacheUtil.init();
		
		// waitInitOk waits for isInited together with the InitStatus flags, so this line needs to
		// come after the AppLib, video and cache setup above.
		VApplication.getApplication().isInited =true;
        
        // The bind-phone listener is registered here and removed in onDestroy; abroad builds never
        // register it.
        accountService =  AppLib.getInstance().userMgr;
        if (accountService != null && !GlobalConfig.IS_ABROAD_PHONE) {
            VLog.v(TAG, "Register SVR_USER_FORCE_BIND_PHONE");
            accountService.register(GlobalMsgID.SVR_USER_FORCE_BIND_PHONE, phoneBindListener);
        }
	}
	
    /**初始化一些比较二级的工具
     * */
	private void initDelay() {
	    // Runs right after initInner on the same background thread, so AppLib has already had
	    // firstInit; the push SDK starts under the same third-party switch as initThirdSDK.
	    initScreen();
		VApplication.getApplication().initMsgHandler();
		ErrCodeStr.loadErrorInfo(this);
		
		BaiduMapUtils.init(AppLib.getInstance().appContext);
		AppLib.getInstance().initDelay();
		
		if(VerConstant.isSupportThirdSdk()) {
		    initPushSDK();
		}
	}
	
	
    /** 现在仅仅初次使用会开启第三方sdk*/
	private void doInit() {
		//0.初始化所有线程池相关的
		initThreadPool();
		//1.初始化VSDK相关
		initVSDK();
		// The thread pool and SDK keys are set up synchronously before the init steps are posted;
		// doOnMainThread is itself posted, so statusList appears later, and waitInitOk treats null
		// as not ready.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				doOnMainThread();
			}
		});
	
		//2.开启线程等待对应步骤初始化OK后回调onInitOk
		new VRunnable("splash_initInner") {
			
			// Busy-waits every MAIN_LOOPER_TIME ms until statusList exists, the application
			// reports isInited and every InitStatus is done; only then does isInitOk become true
			// and the loop end. A step that never sets done keeps this worker looping.
			private void waitInitOk() {
				boolean allDown = false;
				checkStatus: while (!allDown) {
					if(statusList == null || !VApplication.getApplication().isInited){
						TimeUtils.sleep(MAIN_LOOPER_TIME);
						continue checkStatus;
					}
					allDown = true;
					for (int i = 0; i < statusList.size(); i++) {
						if(!statusList.get(i).done){
							allDown = false;
							TimeUtils.sleep(MAIN_LOOPER_TIME);
							continue checkStatus;
						}
					}
					isInitOk = allDown;
				}
			}
			
			@Override
			protected void onFinish2() {
				super.onFinish2();
				// onInitOk goes through the UI handler, so navigation happens on the handler's
				// thread rather than on this worker.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						onInitOk();
					}
				});
			}
			
			protected void onInitOk() {
				VLog.d(TAG, "onInitOk adType"+adType);
				// Skips navigation when the activity is finishing with isIniting cleared and
				// isCallFinish set, or when adType holds any value other than -1 or 0.
				if ((isFinishing() && !isIniting && isCallFinish) || (adType != -1 && adType != 0)) {
					return;
				}
				stepSplashActivity();
			}
			
			@Override
			public void vrun() {
				VLog.v(TAG, "APP 启动耗时---waitInitOk start："+(System.currentTimeMillis() - startTime));
				waitInitOk();
				VLog.v(TAG, "APP 启动耗时---waitInitOk end："+(System.currentTimeMillis() - startTime));
			}
		}.start();
		
	}
	
	private void initThreadPool() {
	    // Core size is three threads per CPU clamped to 12..20, and the queue is CPU/3 rounded and
	    // clamped to 1..4: 8 CPUs give core 24, cut to 20, and queue round(2.67)=3; 2 CPUs give
	    // core 6, raised to 12, and queue 1.
	    int cpuNum = PhoneMgr.getCpuNum(); //CPU 数
        int corePoolSize = 3 * cpuNum;//核心线程数
        corePoolSize = corePoolSize < 12 ? 12 : corePoolSize > 20 ? 20 : corePoolSize;
        //最大线程数
        int maxPoolSize = 45;
        int waitQSize = Math.round(cpuNum / 3.0f);//等待队列容量
        waitQSize = waitQSize < 1 ? 1 : waitQSize > 4 ? 4 : waitQSize;
        
        VThreadPool.init(corePoolSize, maxPoolSize, waitQSize);
        
        //日志线程池配初始化
        VLog.setExecutor(VThreadPool.getInstance().getThreadPool());
        
        //检测下线程池是否配置成功
        if (GlobalConfig.IS_DEV_MODE) {
            VLog.e(TAG, "cpuNum:"+cpuNum+" corePoolSize:"+corePoolSize+" maximumPoolSize:"+maxPoolSize+" waitQueueSize:"+waitQSize);
            // Dev-mode check that the pool reports the sizes just requested; a mismatch shows a
            // toast.
            if(VThreadPool.getInstance().getThreadPool().getCorePoolSize() != corePoolSize ||
                    VThreadPool.getInstance().getThreadPool().getMaximumPoolSize() != maxPoolSize) {
                VToast.makeLong("VThreadPool init failed.");
            }
        }
	}

	/** 现在仅仅初次使用会开启第三方sdk
	 * */
	private void initVSDK() {
		//百度地图
		VSDK.initBaiduAK(getString(R.string.vyou_baidu_map_key),getString(R.string.vyou_baidu_trans_app_id),getString(R.string.vyou_baidu_trans_secret));
		//s3
		VSDK.initS3(getString(R.string.vyou_amazon_s3_cognito_pool_id), getString(R.string.vyou_amazon_s3_upload_pre_path), 
				getString(R.string.vyou_amazon_s3_bucket_names), getString(R.string.vyou_amazon_s3_region));
		//qq
		VSDK.initQQ(getString(R.string.vyou_qq_cloud_app_id));
		//QINIU
        VSDK.initQiniu(getString(R.string.vyou_qiniu_cloud_down_pre_video), getString(R.string.vyou_qiniu_cloud_down_pre_other));
        
        // Service keys above come from string resources and reach VSDK before the init steps are
        // posted; initUmeng on the application follows them.
        VApplication.getApplication().initUmeng();
	}

	private void initBaiduSDK() {
		// 初始化Baidu地图，AK鉴权
		try {
			// 初始化BaiduMapSDK
			SDKInitializer.setAgreePrivacy(VApplication.getContext(), true);
			// Consent is set before initialize, and the whole setup sits in a try, so an init
			// failure is only logged.
			SDKInitializer.initialize(VApplication.getContext());
			if (GlobalConfig.IS_DEV_MODE) {
				// Dev-only receiver that logs key-check and network errors by action name;
				// onDestroy unregisters it through mReceiver.
				mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						VLog.e(TAG, "action: " + action);
						if (action.equals("permission check error")) {
							VLog.e(TAG, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
						} else if (action.equals("network error")) {
							VLog.e(TAG, "key 验证网络出错!");
						}
					}
				};
				IntentFilter iFilter = new IntentFilter();
				iFilter.addAction("permission check error");
				iFilter.addAction("network error");
				registerReceiver(mReceiver, iFilter);
			}

		} catch (Exception e) {
			VLog.e(TAG, e);
		}
	}

	private void initPushSDK(){
		// Starts the push SDK with the application context; initDelay calls it only when
		// third-party SDKs are supported.
		PushManager.getInstance().initialize(getApplicationContext());
	}
	
	private boolean isAndroid5System() {
		// Logs the device brand and SDK level and returns false, so stepSplashActivity takes the
		// checkResUpdate branch.
		VLog.v(TAG, "isAndroid5System android.os.Build.BRAND = " + Build.BRAND + ", android.os.Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
		return false;
	}
	
    /**
     * @return true 我需要显示提示 false 我已经同意或者我不需要提示就进来了
     */
    private boolean isNeedShowPolicyDialog() {
        // True only in APP_MODE.Youmera with no sub-mode or one of the two named sub-modes; every
        // other mode gives false.
        if(GlobalConfig.appMode == APP_MODE.Youmera && GlobalConfig.appMode.subMode == null) {
            //通用版!
            return true;
        }
        if(GlobalConfig.appMode == APP_MODE.Youmera && "koton".equals(GlobalConfig.appMode.subMode)) {
            return true;
        }else if(GlobalConfig.appMode == APP_MODE.Youmera && "geely".equals(GlobalConfig.appMode.subMode)) {
            return true;
        }
        return false;
    }

	private static class StepProTimerTask extends WeakTimerTask<SplashActivity>{
		
		public StepProTimerTask(SplashActivity target) {
		    super(target);
		}
				
		@Override
		protected void onWeakRun(SplashActivity target) {
		    // Counts 100 ticks, each setting progress to count times stepPro, so with stepPro 1.0
		    // the bar reaches 100; the tick after that sets isProgressShowEnd and cancels the
		    // timer.
		    if(target.stepProCount < 100) {
                target.stepProCount++;
                target.adStepProgress.setProgressNotInUiThread((int)(target.stepProCount * target.stepPro));
            }else{
                target.isProgressShowEnd = true;
                target.stopStepProTimer();
            }
		}
	}
	
	private static class AdShowTimerTask extends WeakTimerTask<SplashActivity>{
	    private long time = 0;
		
		public AdShowTimerTask(SplashActivity target, long time) {
		    super(target);
			this.time = time;
		}
				
		@Override
		protected void onWeakRun(SplashActivity target) {
		    // A countdown from N takes N+1 runs: each run decrements until one finds zero, which
		    // cancels the timer and sets isAdShowTimeEnough.
		    if (time <= 0) {
		        target.stopAdShowTimer();
                target.isAdShowTimeEnough = true;
            }else {
                time--;
            }
		}
	}
	
    private static class SplashPicShowTimerTask extends WeakTimerTask<SplashActivity>{
        private long time = 0;
        
        public SplashPicShowTimerTask(SplashActivity target, long time) {
            super(target);
            this.time = time;
        }

        @Override
        protected void onWeakRun(SplashActivity target) {
            // Same countdown rule; reaching zero sets isSplashPicTimeEnough before the timer is
            // cancelled, which ends the wait in the showSplash worker.
            if(time <= 0) {
                //启动页面动画回调
                target.isSplashPicTimeEnough = true;
                target.stopSplashPicShowTimer();
            }else {
                time--;
            }
        }
    }

	private void jumpIntoMainHome() {
	    // 去掉全屏设置
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The main screen starts with is_need_query_ad true, then this activity finishes and sets
		// isCallFinish, so stepSplashActivity will not route again.
		Map<String, Object> bundle = new HashMap<String, Object>();
        bundle.put("is_need_query_ad", true);
		BaseMainActivity.restartActivity(SplashActivity.this, bundle);
		finish();
		isCallFinish = true;
		VLog.v(TAG, "APP 启动耗时---jumpIntoMainHome ："+(System.currentTimeMillis() - startTime));
	}

	private void stepSplashActivity() {
		VLog.v(TAG,"splash onresume init done...isCallFinish:"+isCallFinish);
		String lastVer = (String) VParams.getParam("app_last_version_tagstring", "v1.0.0.1");
		// Returns at once when a route has already finished this activity, so a second call starts
		// no other screen.
		if(isCallFinish)
		    return;
		//此处要根据SDK更新图标的APP重新修改一下桌面图标
        if(GlobalConfig.isBeltetixCustom()){
            if(isAndroid5System()){
                AppLib.getInstance().resMgr.resetComponentName(getPackageManager(), SPLASH_ACTIVITY, SPLASH_ACTIVITY_DEFAULT, SPLASH_ACTIVITY_UPDATE_ICON);
            }else {
                AppLib.getInstance().resMgr.checkResUpdate(getApplicationContext().getPackageManager(), SPLASH_ACTIVITY_DEFAULT, SPLASH_ACTIVITY_UPDATE_ICON, SPLASH_ACTIVITY);
            }
        }
        // The push branch hands pushMsg, which initBundleData may have built from an app link, to
        // the push service's display handler and finishes without opening the main screen.
        if (isStartFromPushMsg) {//从推送进来的。处理完消息后直接退出
            VPushIntentService.handleSwitchMsgShow(this, pushMsg, true, true);
            finish();
            isCallFinish = true;
        } else {
            User user = AppLib.getInstance().userMgr.getUser();
            // In the version checked by isRoadEyesVersion, a missing user or one that logged out
            // by hand is sent to the intro screen.
            if (GlobalConfig.isRoadEyesVersion() && (user == null || user.isManualLogout)) {//未登录
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("form_splash", 1);
                startActivity(intent);
                finish();
                isCallFinish = true;
            } else if (UpdateMgr.isLower(lastVer, AppLib.getInstance().appVer) && LanguageSupportChecker.isSupportFunctionWizard(null)) {
                VParams.putParam("app_last_version_tagstring", AppLib.getInstance().appVer);
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("form_splash", 1);
                intent.putExtra("is_need_query_ad", true);
                startActivity(intent);
                finish();
                isCallFinish = true;
            } else {
                jumpIntoMainHome();
            }
        }
    }

	private void verifyPhone(){
        // Posted to AppLib's global handler; the static VerfyPhoneActivity.isStarted flag keeps a
        // second message from opening another verification screen, and the splash finishes with
        // isCallFinish set, so stepSplashActivity will not route afterwards.
        AppLib.getInstance().globalHandler.post(new VRunnable("") {
            @Override
            public void vrun() {
                VLog.v(TAG, "isShowing  " + VerfyPhoneActivity.isStarted);
                if (!VerfyPhoneActivity.isStarted) {
                    VerfyPhoneActivity.isStarted = true;
                    Intent intent = new Intent(SplashActivity.this, VerfyPhoneActivity.class);
                    intent.putExtra("extra_number", "");
                    intent.putExtra("extra_area_code", "");
                    intent.putExtra("extra_bind_phone_type", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    isCallFinish = true;
                }
            }
        });

    }
	
    @Override
    public void onBackPressed() {
        //启动页back键不作处理
    }
    
    private ADHandler adHandler;
}
