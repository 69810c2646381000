/*
 * Keeps the signed-in account in step with the server: it restores the stored user, logs on, keeps
 * the session alive, and sends the profile, follow, password, push-switch, coupon and statistics
 * requests. preInit must run before init, because it creates the lock, DAOs, mapper and lists that
 * init, doAutoLogon and logonServer use. Every request carries the shared cookie field, which
 * logonServer sets from the login reply. An HttpRequest listener installed in init runs
 * logonServer again before a request once the session has been idle too long. Connectivity
 * messages trigger doAutoLogon, which submits device and app statistics in the background and logs
 * the stored user back on; results come back as 0 or as codes from ServerUtils.handleErrRsp.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.app.sdk.GlobalMsgID;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.cloud.CloudService;
import com.bririrex.app.sdk.bz.cloud.model.CdnModel;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceModuleState;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.feedback.service.FeedBackService;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.BankCardInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.BindAccount;
import com.bririrex.app.sdk.bz.usermgr.model.account.Coupon;
import com.bririrex.app.sdk.bz.usermgr.model.account.Designation;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.model.account.Role;
import com.bririrex.app.sdk.bz.usermgr.model.account.SecrecyInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.model.db.AttentionNao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserPointNao;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalClient;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalDevice;
import com.bririrex.app.sdk.bz.usermgr.model.grade.GradeInfo;
import com.bririrex.app.sdk.extentions._StringKt;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.OnHttpRequestCreateListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.bean.VTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountService extends AbsService implements IMsgObserver{
    private final static String TAG = "AccountService";
    private ObjectMapper omapper;
    /**
     * Session idle limit in milliseconds, 3 * 60 * 1000 = 180000 at start. It is static and not
     * final: logonServer overwrites it with the server's session_timeout (seconds times 1000), and
     * the request listener reads it to decide when to log on again.
     */
    private static long LOGON_SESSION_TIMEOUT = 3 * 60 * 1000;//登录会话三分钟过期
    public static final String GEELY_PRODUCT_CODE = "0x3001";
    public static final String YOUMERA_PRODUCT_CODE = "0x1004";
    /**
     * Sent as the "from" form field of every logonServer request.
     */
    public static final String PHONE_LOGIN = "2";

    /**
     * The current account. It is null until init finds a stored user or a registration or logon
     * installs one; isLogon and most request methods check it or dereference it.
     */
    private User user;
    private FeedBackService fbMgr;
    public CloudService cloudMgr;
    /**
     * 云网盘对应值
     */
    public static final int FILE_TYPE_QQCloud = 1;
    public static final int PHOTO_TYPE_QQCloud = 2;
    public static final int AUDIO_TYPE_QQCloud = 3;
    public static final int VIDEO_TYPE_QQCloud = 4;
    public static final int OTHER_TYPE_QQCloud = 5;
    // 分享间隔时间
    private static long SHARE_SPAN_TIME = 60l;
    /**
     * 服务器存储管理
     */
    public StorageService storageMgr;
    /**
     * 用户等级管理
     */
    public GradeService gradeMgr;
    /**
     * 用户任务管理
     */
    public TaskService taskMgr;

    public UserDao userDao;

    public UserPointNao userPointNao;

    public AttentionNao attentionNao;

    private boolean isAlreadyFeedback = false;
    /**
     * Each one-shot flag is set after the first successful upload, so doAutoLogon skips
     * submitDeviceListInfo or submitDeviceModuleStatus on later passes. Nothing in this class
     * clears them again.
     */
    private boolean isAlreadySendDeviceInofListToServer ;
    private boolean isAlreadySendDeviceModuleInfoToServer;
    /**
     * 从服务器端获取正常的session id
     */
    public String cookie="";
    /**
     * Monitor for logonServer, created in preInit. Auto logon and the request listener can both
     * call logonServer, so they queue on this lock rather than overlap.
     */
    private Object logonLock;

    /**
     * 各设备报警信息记录（方便比较）
     */
    public HashMap<String, List<String>> devModuleAlarmInfos;

    public TerminalClient termClient;
    public TerminalDevice termDev;
    private PhoneMgr phoneMgr;

    //后台自动查询设备状态和推送反馈时的线程标志
    private boolean isAutoQueryDevsStatus;
    /**
     * Guards against overlapping background passes: each flag is set before its VRunnable or VTask
     * is created and cleared when that work finishes. isDoLogoning is true only while
     * requestUpdateSessionAndLogin is inside logonServer.
     */
    private boolean isAutoLogon;
    private boolean isAutoSubmitStati;
    private boolean isDoLogoning = false;


    public AccountService(Context context) {
        super(context);
        // The storage and grade services receive this instance, so they can reach the cookie and
        // the current user.
        storageMgr = new StorageService(mContext,this);
        gradeMgr = new GradeService(mContext,this);
        taskMgr = new TaskService(context);
    }

	/**
	 * Fetches the shared managers from AppLib and creates the collections and DAOs; none of this
	 * is done in the constructor. It registers for PHONE_INTERNET_CONNECTED, so a reconnect
	 * reaches msgArrival, and only then pre-inits the sub-services.
	 */
	@Override
	public void preInit() {
		this.phoneMgr = AppLib.getInstance().phoneMgr;
		this.fbMgr = AppLib.getInstance().fbserver;
        cloudMgr=AppLib.getInstance().cloudMgr;

		logonLock = new Object();
		omapper = JsonUtils.getObjectMapper();
		devModuleAlarmInfos = new HashMap<String, List<String>>();
		curSupportBindThirdTypes = new ArrayList<Integer>();

		userDao = new UserDao(mContext);
		userPointNao = new UserPointNao();
		attentionNao = new AttentionNao();

		phoneMgr.register(GlobalMsgID.PHONE_INTERNET_CONNECTED, this);
		storageMgr.preInit();
		gradeMgr.preInit();
	}
	
	@Override
	public void init() {
		// Only the first stored row becomes the current user. isLogon is forced to false because a
		// restored session is never trusted, and doAutoLogon below then logs it on again through
		// the network.
		List<User> allUser = userDao.queryAll();
		for (User user : allUser) {
		    VLog.v(TAG, "userlist;user:"+user.toString());
		}
        if (allUser.size() > 0) {
            this.user = allUser.get(0);
            this.user.isLogon = false;
        }
        storageMgr.init();
        gradeMgr.init();
		// curSupportBindThirdTypes was created in preInit; calling this before preInit would throw
		// NullPointerException.
		initThirdSup();
		VLog.v(TAG, "user" + this.user +"allUser.size"+allUser.size());
		doAutoLogon();

		//注册全局httprequest拦截器
        initHttpRequestCreateListener();
	}

	@Override
	public void initData() {
	    // Community data is loaded only when the global config enables the community feature. When
	    // it is enabled, storage and grade data load in one background runnable, in that order.
	    if(!GlobalConfig.isSupportBeltetixCommunity()) {
            return;
        }
		new VRunnable("StorageService_initData") {
            @Override
            public void vrun() {
                storageMgr.initData();
                gradeMgr.initData();
            }
        }.start();
	}
	
	public void destoryUser(){
	    // Only the in-memory reference is dropped; the database row stays, so the next init
	    // restores the same user.
	    if(user != null) {
	        user = null;
	    }
	}

    /**
     * 清除所有用户信息
     */
    public void deleteAllUser() {
        // The database rows are removed only when a user is in memory; with user == null this does
        // nothing, even if rows exist.
        if (user != null) {
            userDao.deleteUsers();
            user = null;
        }
    }

    public User getUser() {
        return this.user;
    }
    /**
     * 获取服务器当前时间
     * @return
     */
    public long getServerTime(){
    	// Estimates the server clock as local time plus the offset recorded at login. For example,
    	// if the server reported 1,000,000 while the local clock read 999,000, the offset is
    	// 1,000. A later local reading of 1,005,000 then gives 1,006,000. With no logged-on user,
    	// or an offset of exactly 0, local time is returned unchanged.
    	long serTime = System.currentTimeMillis();
    	if(user != null && user.isLogon && user.lastLoginServerLocalDelay != 0){
    		serTime += user.lastLoginServerLocalDelay;
    	}
    	return serTime;
    }

	@Override
	public boolean msgArrival(int what, Object obj) {
		// It always returns false, even for the handled message. On reconnect it waits 2000 ms on
		// the global handler before trying doAutoLogon, and it skips the post while a
		// requestUpdateSessionAndLogin call is running.
		switch (what) {
		case GlobalMsgID.PHONE_INTERNET_CONNECTED:
		    if(!isDoLogoning) {
				AppLib.getInstance().globalHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doAutoLogon();
					}
				}, 2000L);
			}
			break;
		default:
			return false;
		}
		return false;
	}

	private synchronized void doAutoLogon() {
	    // synchronized plus the isDoLogoning check keep this from stacking up when reconnect
	    // messages arrive quickly. The method has three independent parts: a device status pass,
	    // an app statistics upload, and the automatic logon. Each part needs a live connection.
	    if(isDoLogoning){
	        return;
        }
		// Only one device pass runs at a time. onFinish2 clears the flag, so the next reconnect
		// can start another pass.
		if (!isAutoQueryDevsStatus && phoneMgr.netMgr.isInternetConnected()) {
			isAutoQueryDevsStatus = true;
			VRunnable vrun = new VRunnable("query_devs_status") {
                @Override
                protected void onFinish2() {
                    isAutoQueryDevsStatus = false;
                }

                @Override
                public void vrun() {
                    if (!isAlreadySendDeviceInofListToServer) {
                        submitDeviceListInfo();
                    }
                    if (!isAlreadySendDeviceModuleInfoToServer) {
                        submitDeviceModuleStatus();
                    }
                    querryDevsAlarmInfos();
                    queryAllDeviceAutoReportStatus();
                }
            };
            vrun.start();
		}
		if(phoneMgr.netMgr.isInternetConnected()){
			//当网络恢复成功后
			VLog.v(TAG, "internet is ok!!!");
			// doBackground uploads app and device statistics. A result of 0 resets the stored
			// running time so the same time is not reported twice. doPost clears isAutoSubmitStati
			// whatever the result.
			isAutoSubmitStati = true;
            new VTask<Object, Integer>() {
                @Override
                protected Integer doBackground(Object obj) {
                    return submitFeedbackStatis();
                }

                @Override
                protected void doPost(Integer attr) {
                    if(attr == 0) {
                        VParams.putParam("app_last_running_time_taglong",0l);
                        VLog.v(TAG, "submit app running time successed!!  clear app_last_running_time");
                    }
                    isAutoSubmitStati = false;
                }
            };
		}
		//自动登录 
		if (user == null || user.isManualLogout) {
		    return;
		}
		VLog.v(TAG, "user:"+user+"isAutoLogon:"+isAutoLogon+"user.isLogon"+user.isLogon+""+phoneMgr.netMgr.isInternetConnected());
		// Runs only when no other auto logon is in flight and the user is not already logged on.
		// requestUpdateSessionAndLogin sets isDoLogoning around the logon, which blocks re-entry
		// from msgArrival and from this method.
		if (!isAutoLogon && !user.isLogon && phoneMgr.netMgr.isInternetConnected()) {
			isAutoLogon = true;
			VRunnable vrun = new VRunnable("doAutoLogon()") {
				@Override
				protected void onFinish2() {
					isAutoLogon = false;
				}

				@Override
				public void vrun() {
					VLog.v(TAG, "doAutoLogon() run");
					requestUpdateSessionAndLogin(user);
				}
			};
			vrun.start();
		}
	}

	/**
	 * 可选的自动登录设置
	 */
	private void initHttpRequestCreateListener() {
		// These three server prefixes are handed to the listener's constructor. Its callbacks
		// below see each request and response HttpRequest creates.
		List<String> rmLst = new ArrayList<String>();
		rmLst.add(ServerApiPre.SERVER_URL_PRE);
		rmLst.add(ServerApiPre.SERVER_URL_SSL_PRE);
		rmLst.add(ServerApiPre.SERVER_MICRO_URL_PRE);
		HttpRequest.addOnHttpRequestCreateListener(new OnHttpRequestCreateListener(rmLst) {
			// Re-entry guard for this listener. logonServer sends its own HttpRequest and triggers
			// onRequestCreate again, so the flag stops a nested logon. The login and logout URLs
			// are skipped as well.
			boolean logonInProgress = false;

			@Override
			public void onResponseCode(int method, String url, String body, int code,
			                           HttpURLConnection conn) {
				// Only 200 replies to requests that sent the current cookie count as session
				// activity. Each one moves lastSessionRefreshData forward, so a busy session is
				// not logged on again.
				if (code != HttpURLConnection.HTTP_OK) {
					return;
				}
				if(logonInProgress || user == null || user.isManualLogout || ServerApiV1.SERVER_LOGIN.equals(url)
						|| ServerApiV1.SERVER_LOGOUT.equals(url)) {
					return;
				}
				String reqSession = conn.getRequestProperty("Cookie");
				if (cookie != null && cookie.equals(reqSession)) {
					user.lastSessionRefreshData = System.currentTimeMillis();
				}
			}

			@Override
			public void onRequestCreate(int method, String url, String body) {
				if (logonInProgress || user == null || user.isManualLogout || ServerApiV1.SERVER_LOGIN.equals(url)
						|| ServerApiV1.SERVER_LOGOUT.equals(url)) {
					return;
				}
				// Logs on again only when the session is close to expiring: idle for at least
				// LOGON_SESSION_TIMEOUT minus 15 s. With the default 180000 ms this means 165000
				// ms. At 170 s idle the request first runs logonServer; at 100 s idle it returns
				// here.
				if(System.currentTimeMillis() - user.lastSessionRefreshData  < LOGON_SESSION_TIMEOUT - 15 * 1000) {
					VLog.v(TAG, "user.lastSessionRefreshData:"+user.lastSessionRefreshData
							+"LOGON_SESSION_TIMEOUT:"+LOGON_SESSION_TIMEOUT);
					return;
				}
				if (!phoneMgr.netMgr.isInternetConnected()) {
					return;
				}
				// logonServer runs on the thread that is creating the request, so that request
				// waits until the new cookie is set. Exceptions are logged and never stop the
				// original request; finally always clears the flag.
				logonInProgress = true;
				try {
					logonServer(user);
				} catch (Exception e) {
					VLog.e(TAG, e);
				} finally {
					logonInProgress = false;
				}
			}

			@Override
			public void onResponseBody(int method, String url, String body, String rbody) {

			}
		});
	}

	private int submitDeviceListInfo() {
		try {
			// Works on a copy of the device list. It stops at the first non-200 reply and returns
			// its handled error code, and any exception gives -1. Invalid devices are skipped. The
			// flag is set as soon as one device has been accepted.
			List<Device> devs = new ArrayList<Device>(AppLib.getInstance().devMgr.getDevs());
			for (Device device : devs) {
				if (!device.isValid()) {
				    continue;
                }
				TerminalDevice termDev = TerminalDevice.getRemoterTerminalDevice(device, user);
				String url = String.format(ServerApiV1.TERMINAL_DEVICE_OPT, "");
				HttpRequest req = HttpRequest.post(url);
				req.contentType("application/json");
				req.header("Cookie", cookie);
				req.send(omapper.writeValueAsString(termDev));
				int rcode = req.code();
				String rbody = req.body();
				VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.TERMINAL_DEVICE_OPT,
						omapper.writeValueAsString(termDev), rcode + ", " + rbody));
				if (rcode != HttpURLConnection.HTTP_OK) {
					return ServerUtils.handleErrRsp(rbody);
				}
				isAlreadySendDeviceInofListToServer = true;
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}


	public boolean queryWhetherHasNewMsg() {
	    // Short-circuits: a logged-on user and a live connection are needed before the storage
	    // service is asked about new comment messages and the feedback service about new feedback.
	    return user != null && user.isLogon &&
	            phoneMgr.netMgr.isInternetConnected() &&
	            (storageMgr.queryWhetherHasNewComMsg() ||
	            fbMgr.queryWhetherHasNewFeedbackMsg());
	}

	public User queryUser() throws Exception{
		// Reads the basic-info endpoint into a new User. A non-success ServerRst throws after the
		// error is handled. Field parse errors are only logged, so the caller may get a partly
		// filled user. Nickname and username arrive encrypted and are decrypted with aesDecrypt.
		String url = ServerApiV1.GET_BASIC_INFO;
		HttpRequest req = HttpRequest.get(url);
		req.contentType("application/json");
		req.header("Cookie", cookie);
		User user = new User();
		int rcode = req.code();
		String rbody = req.body();
		VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
				url, user.id, rcode, rbody));
		ServerRst srst = ServerRst.makeJson(rcode, rbody);
		if (!srst.isSuccess()) {
			ServerUtils.handleErrRsp(rbody);
			throw new Exception("queryUser info failed");
		}
		try {
			JSONObject json = (JSONObject) srst.result;
            user.id = json.optLong("id");
            user.nickName = _StringKt.aesDecrypt(StringUtils.removeNull(json.optString("nickname")));
            user.loginName = _StringKt.aesDecrypt(StringUtils.removeNull(json.optString("username")));
            user.location = StringUtils.removeNull(json.optString("location"));
            user.sex = json.optInt("sex");
            user.des = StringUtils.removeNull(json.optString("whatsup"));
            user.coverPath = StringUtils.removeNull(json.optString("avatar"));
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		return user;
	}

    /**
     * 获取用户信息
     * @param user
     */
    public User queryUser(User user) throws Exception{
        // Fills the given user in place from the user-query endpoint, formatted with user.id, and
        // returns the same object. A non-200 status throws. Parse errors are logged, so fields
        // parsed before the error keep their new values.
        String url = ServerApiV1.USER_QUERY_OPT;
        HttpRequest req = HttpRequest.get(String.format(url, user.id));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        int rcode = req.code();
        String rbody = req.body();
        VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url,
                user.id, rcode, rbody));
        if(rcode != HttpURLConnection.HTTP_OK) {
            ServerUtils.handleErrRsp(rbody);
            throw new Exception("queryUser info failed");
        }
        try {
            JSONObject json = new JSONObject(rbody);
            // thirdHeadPicUrl and coverPath are both taken from the "coverPath" key.
            user.thirdHeadPicUrl = StringUtils.removeNull(json.optString("coverPath"));
            user.nickName = StringUtils.removeNull(json.optString("name"));
            user.loginName = StringUtils.removeNull(json.optString("loginName"));
            user.location = StringUtils.removeNull(json.optString("location"));
            user.sex = json.optInt("sex");
            user.phoneNo = StringUtils.removeNull(json.optString("phoneNo"));
            user.temporaryContact = StringUtils.removeNull(json.optString("temporaryContact"));
            user.des = StringUtils.removeNull(json.optString("des"));
            user.coverPath = StringUtils.removeNull(json.optString("coverPath"));
            user.backgroundPath = StringUtils.removeNull(json.optString("backgroundPath"));
            user.lastLoginDate = json.optLong("lastLoginDate", System.currentTimeMillis());
            user.points = json.optInt("points");
            user.fromWhere = json.optInt("fromWhere");
            user.loginDays = json.optInt("loginDays");
            user.status = json.optInt("status");
            user.lockTime = json.optLong("lockTime");
            //三方登录用户名解析
            if(json.has("bindAccount") ) {
                JSONObject jobj = json.getJSONObject("bindAccount");
                user.bindAccount = omapper.readValue(jobj.toString(),BindAccount.class);
            }
            //设计人员性质解析
            JSONArray designationArray = json.optJSONArray("designation");
            // An absent or empty array leaves the user's previous designation list untouched
            // rather than clearing it. Missing id or type become -1. The roles block below follows
            // the same rule.
            if(designationArray != null && designationArray.length() > 0) {
                List<Designation> designationList = new ArrayList<>();
                for(int i = 0; i < designationArray.length(); i++) {
                    JSONObject obj = designationArray.getJSONObject(i);
                    Designation designation = new Designation();
                    designation.id = obj.optInt("id", -1);
                    designation.type = obj.optInt("type", -1);
                    designation.des = obj.optString("des");
                    designationList.add(designation);
                }
                user.designation = designationList;
            }
            //设置三方还是云网盘账号
            user.cloudName = json.optString("cloudName");
            user.cloudPassword = json.optString("cloudPassword");

            //角色列表解析
            JSONArray rolesArray = json.optJSONArray("roles");
            if(rolesArray != null && rolesArray.length() > 0) {
                // Roles are collected into a HashSet, so duplicates collapse according to Role's
                // equals and hashCode.
                Set<Role> roles = new HashSet<>();
                for(int i = 0; i < rolesArray.length(); i++) {
                    JSONObject obj = rolesArray.getJSONObject(i);
                    Role role= new Role();
                    role.id = obj.optLong("id", -1);
                    role.role = obj.optString("role");
                    role.roleDes = obj.optString("roleDes");
                    roles.add(role);
                }
                user.roles = roles;
            }
            /*饿货币*/
            JSONObject jobj = json.optJSONObject("pointsObj");
            // updateUserPointByJson needs a non-null object. If pointsObj is missing, it throws
            // here, the catch logs it, and the grade block is not reached.
            updateUserPointByJson(jobj, user);
            if(json.has("grade")) {
                JSONObject jobjGrade = json.optJSONObject("grade");
                if(jobjGrade != null) {
                    user.grade = omapper.readValue(jobjGrade.toString(),GradeInfo.class);
                }
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return user;
	}
	
	public User queryUserById(long userId) {
		String url = ServerApiV1.USER_QUERY_OPT;
        // Unlike queryUser(User), this never throws. On a non-200 reply it only hands the body to
        // the error handler and returns a User whose only set field is the requested id. It reads
        // attentionType but not loginDays.
        User user = new User();
		HttpRequest req = HttpRequest.get(String.format(url, userId));
		req.contentType("application/json");
		req.header("Cookie", cookie);
		user.id = userId;
		int rcode = req.code();
		String rbody = req.body();
		VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
				url, user.id, rcode, rbody));
		if (rcode == HttpURLConnection.HTTP_OK) {
			try {
				JSONObject json = new JSONObject(rbody);
                user.nickName = StringUtils.removeNull(json.optString("name"));
                user.loginName = StringUtils.removeNull(json.optString("loginName"));
                user.location = StringUtils.removeNull(json.optString("location"));
                user.sex = json.optInt("sex");
                user.phoneNo = StringUtils.removeNull(json.optString("phoneNo"));
                user.temporaryContact = StringUtils.removeNull(json.optString("temporaryContact"));
                user.des = StringUtils.removeNull(json.optString("des"));
                user.coverPath = StringUtils.removeNull(json.optString("coverPath"));
                user.backgroundPath = StringUtils.removeNull(json.optString("backgroundPath"));
                user.lastLoginDate = json.optLong("lastLoginDate", System.currentTimeMillis());
                user.points = json.optInt("points");
                user.fromWhere = json.optInt("fromWhere");
                user.attentionType = json.optInt("attentionType");
                user.status = json.optInt("status");
                user.lockTime = json.optLong("lockTime");
                //三方登录用户名解析
                if(json.has("bindAccount")) {
                    JSONObject jobj = json.getJSONObject("bindAccount");
                    user.bindAccount = omapper.readValue(jobj.toString(), BindAccount.class);
                }
                //设计人员性质解析
                JSONArray designationArray = json.optJSONArray("designation");
                if(designationArray != null && designationArray.length() > 0) {
                    List<Designation> designationList = new ArrayList<>();
                    for(int i = 0; i < designationArray.length(); i++) {
                        JSONObject obj = designationArray.getJSONObject(i);
                        Designation designation = new Designation();
                        designation.id = obj.optInt("id", -1);
                        designation.type = obj.optInt("type", -1);
                        designation.des = obj.optString("des");
                        designationList.add(designation);
                    }
                    user.designation = designationList;
                }

                //角色列表解析
                JSONArray rolesArray = json.optJSONArray("roles");
                if(rolesArray != null && rolesArray.length() > 0) {
                    Set<Role> roles = new HashSet<>();
                    for(int i = 0; i < rolesArray.length(); i++) {
                        JSONObject obj = rolesArray.getJSONObject(i);
                        Role role= new Role();
                        role.id = obj.optLong("id", -1);
                        role.role = obj.optString("role");
                        role.roleDes = obj.optString("roleDes");
                        roles.add(role);
                    }
                    user.roles = roles;
                }
                /*饿货币*/
                JSONObject jobj = json.optJSONObject("pointsObj");
                updateUserPointByJson(jobj, user);
                if(json.has("grade")) {
                    JSONObject jobjGrade = json.optJSONObject("grade");
                    if(jobjGrade != null) {
                        user.grade = omapper.readValue(jobjGrade.toString(), GradeInfo.class);
                    }
                }

			} catch (Exception e) {
				VLog.e(TAG, e);
			}
		}else{
			ServerUtils.handleErrRsp(rbody);
		}
		return user;
	}

    /**
     * 查询并更新当前登录用户
     */
    public void queryAndUpdateSelfUser(User fuser) throws Exception {
        // Rebuilds the session user from the server after a login. fuser carries the values
        // logonServer got from the login reply (id, server time, plain password). The stored row
        // is matched by login name, not by id.
        if (fuser == null) {
            VLog.e(TAG, "fuser == null");
            return;
        }
        User selfUser = queryUser();
        selfUser.serverUserId = fuser.id;
        selfUser.lastLoginDate = fuser.lastLoginDate;
        selfUser.isLogon = true;
        selfUser.isManualLogout = false;
        selfUser.lastSessionRefreshData = System.currentTimeMillis();
        // Offset between server and local clocks, which getServerTime adds later. For example,
        // system_time 5,000 against local 4,200 gives 800.
        selfUser.lastLoginServerLocalDelay = fuser.lastLoginDate - System.currentTimeMillis();
        selfUser.plainPassword = fuser.plainPassword;
        User dbUser = userDao.queryByLoginName(selfUser.loginName);
        // An existing row gets only the login fields updated, so the other stored columns stay as
        // they were. A new login name is inserted whole.
        if (dbUser != null) {
            boolean isSvrDirty = dbUser.isSvrDirty;
            dbUser.lastLoginDate = selfUser.lastLoginDate;
            dbUser.lastLoginServerLocalDelay = selfUser.lastLoginServerLocalDelay;
            dbUser.isManualLogout = selfUser.isManualLogout;
            dbUser.plainPassword = selfUser.plainPassword;
            userDao.update(dbUser);
        } else {
            userDao.insert(selfUser);
        }
        //等级提升检查
        GradeInfo grade = selfUser.grade;
        // A level-up is flagged only when a stored user with a grade existed and the new level is
        // strictly higher. A first login, or a missing grade on either side, never flags it.
        if (grade != null && dbUser != null) {
            GradeInfo oldGrade = dbUser.grade;
            if (oldGrade != null && grade.level > oldGrade.level) {
                gradeMgr.setUserLevelUp(true);
            }
        }
        // The in-memory user is swapped last, so isLogon() turns true only after the database is
        // in step.
        this.user = selfUser;
    }
	
	public int[] queryAttentonNums(User user){
		if(user == null)
			return null;
		// attentionNao returns a two-element array: index 0 becomes inviteNum and index 1 becomes
		// followNum. When it returns null the user is left unchanged.
		int[] attNums = (int[]) attentionNao.queryAttentonNums(user.id).obj;
		if(attNums != null){
			user.inviteNum = attNums[0];
			user.followNum = attNums[1];
		}
		return attNums;
	}
	
	public Attention queryAttentonInfo(User user){
		//判断当前用户是否已经登录
		if(user == null) {
            return null;
        }

		// Logged out, the given user is wrapped as is and no request is made. Logged on, fresh
		// data is fetched and the original id is put back in case the reply lacked it.
		if(!isLogon())
			return new Attention(user);

		//查询相关数据
		User u = queryUserById(user.id);
		u.id = user.id;
		return new Attention(u);
	}
	
	public List<Attention> queryAttentonFans(User user){
		if(user == null)
			return null;
		return attentionNao.queryAttentonFans(user.id).obj;
	}
	
	public List<Attention> queryAttentonFollow(User user){
	    if(user == null) {
            return null;
        }
		return attentionNao.queryAttentonFollow(user.id).obj;
	}

	public List<Attention> queryAttentonFans(User user, int pageNum, int pageSize){
		if(user == null)
			return null;
		return attentionNao.queryAttentonFans(user.id, pageNum, pageSize).obj;
	}

	public List<Attention> queryAttentonFollow(User user, int pageNum, int pageSize){
	    if(user == null) {
            return null;
        }
		return attentionNao.queryAttentonFollow(user.id, pageNum, pageSize).obj;
	}
	
	public List<User> queryAttentonRecommendList(long fromUserId){
		return attentionNao.queryAttentonRecommendList(fromUserId).obj;
	}
	
	/**
	 * Delegates to the Attention overload and copies the new attentionType back onto the User only
	 * on success (0). Returns -1 for a null user.
	 */
	public int doAttentionOpt(User user,boolean doAthe,boolean isAgain){
        if(user == null) {
            return -1;
        }

        Attention att = new Attention(user);
		int rst = doAttentionOpt(att,doAthe,isAgain);
		//同步用户数据
		if(rst == 0){
			user.attentionType = att.attentionType;
		}
		return rst;
	}
	
	public int doAttentionOpt(Attention att,boolean doAthe,boolean isAgain){
        if(att == null) {
            return -1;
        }
        // Needs a logged-on current user, because the follow or cancel call uses user.id as the
        // follower.
        if(!isLogon())
            return -1;
		int rst = 0;
		if(doAthe)
			rst = attentionNao.doAttentionAdd(user.id, att.id);
		else
			rst = attentionNao.doAttentionCancel(user.id, att.id);
		if(rst == 0){
			// With isAgain the type steps up from its current value; without it, it is set to the
			// follow-or-fans value. Either way it is capped at ATTENTION_TYPE_ALL. A cancel
			// mirrors this: isAgain steps down, otherwise the type is reset to
			// ATTENTION_TYPE_NULL.
			if(doAthe){
				user.followNum++;
				user.followList.contains(att);
				if(isAgain)
					att.attentionType++;
				else
					att.attentionType = Attention.ATTENTION_TYPE_FOLLOW_OR_FANS;
				// 0，未关注他人，1，关注他人，
				att.attentionType = Math.min(att.attentionType, Attention.ATTENTION_TYPE_ALL);
				VLog.v(TAG, "auser.attentionType="+att.attentionType);
			}else{
				user.followNum--;
				if (isAgain) {
					att.attentionType--;
				} else {
					att.attentionType = Attention.ATTENTION_TYPE_NULL;
				}
			}
			// Listeners hear of the change only on success, and they receive the updated Attention
			// object.
			notifyMessage(GlobalMsgID.USER_FOLLOW_ACTION,att);
		}
		return rst;
	}

	public void updateUserAvatar(User user) {
		updateUserAvatar(user, false);
	}

	/**
	 * 登录成功之后更新头像的逻辑
	 * @param user
	 * @param force
	 */
	public void updateUserAvatar(final User user, boolean force) {
		// Does nothing when the user has no remote cover path. Otherwise it downloads the cover
		// into the user's default local cover file on a pool thread.
		if(StringUtils.isEmpty(user.coverPath)) return;
		final File cover = new File(user.getLocalDftCoverPath());
		DownloadProgressListener pl = new DownloadProgressListener() {
			@Override
			public void onStart(long fileSize) {

			}

			@Override
			public void onStopped(String msg) {

			}

			@Override
			public void onFinish(String msg) {
				// Only on completion is localCoverPath pointed at the file, the row saved and
				// SVR_USER_AVATAR_CHANGED sent with the user.
				user.localCoverPath = user.getLocalDftCoverPath();
				userDao.update(user);
				notifyMessage(GlobalMsgID.SVR_USER_AVATAR_CHANGED,  user);
			}

			@Override
			public boolean isInterrupt() {
				return false;
			}

			@Override
			public void onDownloadSize(long downloadSize) {

			}

			@Override
			public void onDownError(TransportException err) {
				// Deletes the partial file on a download error, so a half-written cover is never
				// taken as valid.
				FileUtils.deleteFile(cover.getAbsolutePath());
			}
		};
		VThreadPool.start(new VRunnable("download_user_cover_thread") {
				@Override
				public void vrun() {
					try {
						// An IOException from the download is ignored here; the listener's
						// onDownError handles failures it is told about.
						new HttpDownloader().downloadFile(user.coverPath, cover, pl, false);
					} catch (IOException e) {
					}
				}
			}
		);
	}

	public int registerUser(User user) {
		String url = ServerApiV1.USER_OPT;
		HttpRequest req = HttpRequest.post(url);
		req.contentType("application/json");
		req.header("Cookie", cookie);
		try {
			JSONObject jsonParam = new JSONObject();
			// Login name, password and nickname are each sent through aesEncrypt; the product code
			// and verify code go in plain form.
			jsonParam.put("username", _StringKt.aesEncrypt(user.loginName));
			jsonParam.put("password", _StringKt.aesEncrypt(user.plainPassword));
			jsonParam.put("nickname", _StringKt.aesEncrypt(user.nickName));
			jsonParam.put("pcode", YOUMERA_PRODUCT_CODE);
			jsonParam.put("verifyCode", user.vcode);
			req.send(jsonParam.toString());
			int rcode = req.code();
			String rbody = req.body();
			VLog.v(TAG, String.format(
					"url:%s|param:%s|rsp:%s|rbody:%s", url,
					jsonParam.toString(), rcode, rbody));
			if(!ServerRst.makeJson(rcode, rbody).isSuccess()){
				return ServerUtils.handleErrRsp(rbody);
			}else{
				// On success the whole reply body is mapped to a User, which becomes the current
				// user and is inserted. A null mapping or any exception gives -1.
				User u = omapper.readValue(rbody, User.class);
				if(u != null ){
					this.user = u;
					userDao.insert(u);
					return  0;
				}
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		return -1;
	}

    /**
     * 退出账户
     */
    public int  logoutServer() {
        String url = ServerApiV1.SERVER_LOGOUT;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        int rcode = req.code();
        VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, "[]", rcode));
        //302也表示退出成功
        if(rcode != HttpURLConnection.HTTP_OK && rcode != HttpURLConnection.HTTP_MOVED_TEMP) {
            return -1;
        }
        if (user != null) {
            // isManualLogout is saved so that doAutoLogon and the request listener will not log
            // this user back on, even after a restart.
            user.isLogon = false;
            user.isManualLogout = true;
            userDao.update(user);
        }
        notifyMessage(GlobalMsgID.SVR_USER_LOGOUT, null);
        // 解绑Alias
        if (VPushService.getInstance() != null) {
            VPushService.getInstance().unBindAlias(mContext);
        }
        // After the logout notification, the push alias is unbound and the feedback data is
        // re-initialised.
        fbMgr.reInitData();
        return 0;
    }

    /**
     * 注销账户
     */
    public boolean closeAccount() {
        // Returns true only for a 200 reply. Transport exceptions are logged and give false. Local
        // user data is not touched here.
        String url = ServerApiV1.CLOSE_ACCOUNT_URL;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        int rcode;
        try {
            rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rcode, rbody));
        } catch (Exception e) {
            VLog.e(TAG, e);
            return false;
        }
        return rcode == HttpURLConnection.HTTP_OK;
    }

    private void checkUserHeadPicExpire(){
	    // Runs only for a logged-on user with a local cover file. The byte count available()
	    // reports for the bundled expired-headpic asset is compared with the local file length. If
	    // they are equal, the user is marked expired and logged out. Any exception is ignored.
	    if(!TextUtils.isEmpty(user.localCoverPath) && isLogon()) {
            try {
                InputStream inLocal = mContext.getResources().getAssets().open("wx_headpic_expire.png");
                File filelocal = new File(user.localCoverPath);
                if (inLocal.available() == filelocal.length()) {
                    user.isWxHeadPicexpired = true;
                    logoutServer();
                } else {
                    user.isWxHeadPicexpired = false;
                }
            } catch (Exception e) {
            }
        }
    }

     /**
     * 验证登录信息
     */
    public int logonServer(User userLogon) {
        // The whole logon is serialised on logonLock, because both auto logon and the request
        // listener reach it.
        synchronized (logonLock) {
            String url = ServerApiV1.SERVER_LOGIN;
            //请求提交登录信息
            HttpRequest req = HttpRequest.get(url);
            req = HttpRequest.post(url);
            req.contentType("application/x-www-form-urlencoded");
            Map<String, String> data = new HashMap<String, String>();
            // Login name and password are encrypted with aesEncrypt before being sent as form
            // fields.
            data.put("username",_StringKt.aesEncrypt(userLogon.loginName));
            data.put("password",_StringKt.aesEncrypt(userLogon.plainPassword));
            data.put("pcode", YOUMERA_PRODUCT_CODE);
            data.put("client", "app");
            data.put("from",PHONE_LOGIN);
            data.put("rememberMe", "false");
            VLog.v(TAG,"userMap:"+data);
            // A third-party login is any authType other than -1. It replaces the username with the
            // placeholder "unknow" and adds the third-party flag, the auth type and the uid.
            if(-1 != userLogon.authType ) {//三方登录
                data.put("username", "unknow");
                data.put("isthirdauth","true");
                data.put("authtype",String.valueOf(userLogon.authType));
                data.put("uid",userLogon.uid);
            }
            try {
                req.form(data);
                int rcode = req.code();
                String rbody = req.body();
                VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, userLogon.loginName, rcode, rbody));
                // On a non-200 status the error is handled with the extra true flag and its code
                // is returned. queryConfig in finally still runs.
                if (rcode != HttpURLConnection.HTTP_OK) {
                    return ServerUtils.handleErrRsp(rbody, true);
                } else {
                    try {
                        JSONObject jobj = new JSONObject(rbody);
                        // The reply's error_info field holds a JSON string and is parsed a second
                        // time. A missing or non-numeric session_timeout makes Integer.valueOf
                        // throw, and the inner catch then returns the handled error.
                        String erroInfo = jobj.optString("error_info");
                        JSONObject json = new JSONObject(erroInfo);
                        userLogon.id = json.optLong("user_id");
                        // session_timeout is in seconds. For example, "1800" gives 1,800,000 ms,
                        // and this replaces the limit the request listener uses.
                        LOGON_SESSION_TIMEOUT = Integer.valueOf(json.optString("session_timeout")) * 1000;
                        userLogon.lastLoginDate = json.optLong("system_time", System.currentTimeMillis());
                        // The cookie has to be set before queryAndUpdateSelfUser, because that
                        // call and every query after it send this cookie.
                        cookie = "JSESSIONID=" + json.optString("session");
                        queryAndUpdateSelfUser(userLogon);
                        // 清空车辆设置
                        List<CarInfo> listCars = AppLib.getInstance().reportMgr.getAllCars();
                        if (listCars != null) {
                            listCars.clear();
                        }
                        //三方登录失效检查
                        if (-1 != userLogon.authType) {
                            checkUserHeadPicExpire();
                        }
                        updateUserAvatar(this.user);
                        //查询相关数据
                        queryUserSecreInfo();
                        //查询推送设置
                        queryPushSwitch();
                        // 获取并更新设备的自动报告状态
                        queryAllDeviceAutoReportStatus();
                        // SVR_USER_LOGGED goes out after the user, avatar download, secrecy info,
                        // push switch and auto-report status are in place. Outside abroad builds,
                        // a user without a temporary contact then gets SVR_USER_FORCE_BIND_PHONE.
                        notifyMessage(GlobalMsgID.SVR_USER_LOGGED, this.user);
                        if(!GlobalConfig.IS_ABROAD_PHONE && StringUtils.isEmpty(this.user.getTemporaryContact())){
                            VLog.v(TAG,"notify_SVR_USER_FORCE_BIND_PHONE");
                            notifyMessage(GlobalMsgID.SVR_USER_FORCE_BIND_PHONE, null);
                        }
                        // 推送服务使用，绑定服务器推送的引用
                        if (VPushService.getInstance() != null) {
                            VPushService.getInstance().bindAlias(mContext);
                        }
                        //查询当前绑定的三方数据源用于支持切换
                        getBindThirdAccount();
                        // 查询未读的信息
                        storageMgr.queryNewComMsgs();
                        //拉取服务器设备信息
                        AppLib.getInstance().devnetMgr.syncCloudDevice(true);
                        //更新网络状态
                        AppLib.getInstance().devnetMgr.refreshDevnetStatus(true);
                        //更新cdn规则
                        getCdnRule();
                        //反馈统计
                        new VTask<Object, Object>() {
                            @Override
                            protected Object doBackground(Object obj) {
                                // Statistics are submitted here only if no full submission has
                                // succeeded yet. A return of 0 also resets the stored running
                                // time.
                                if (!isAlreadyFeedback) {
                                    int rst = submitFeedbackStatis();
                                    if (rst == 0) {
                                        VParams.putParam("app_last_running_time_taglong", 0l);
                                        VLog.v(TAG, "submit app running time successed!!  clear app_last_running_time");
                                    }
                                }
                                return null;
                            }

                            @Override
                            protected void doPost(Object attr) {
                            }
                        };
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                        // Failing to parse the success body, or any failure in the follow-up
                        // steps, is reported as a handled error even though the HTTP status was
                        // 200.
                        return ServerUtils.handleErrRsp(rbody, true);
                    }
                    return 0;
                }
            } catch (Exception e) {
                VLog.e(TAG, e);
                // Transport failures return this fixed code instead of one from the error handler.
                return 7340032;
            } finally {
                // Runs on every exit path, including early returns, so the shared share interval
                // is refreshed after each logon attempt.
                queryConfig();
            }
        }
    }

    public String getLockTime(){
	    // Returns the formatted lock end time only while it is still in the future; otherwise it
	    // returns "". user must not be null.
	    if((user.lockTime - System.currentTimeMillis()) > 0){
	 	   return TimeUtils.formatFull(user.lockTime,true);
        }
        return "";
    }

    //是否被禁言
    public boolean isBannedToPost(){
	    // A banned status with lockTime 0 does not count as banned. Once the lock time has passed,
	    // the status is reset to healthy, lockTime to 0, and the row is saved, so later checks
	    // skip this branch.
	    if(!isLogon()){
	        return false;
        }
        if(user.status == User.USER_BANNED_TO_POST) {
            if (user.lockTime == 0) {
                return false;
            }
            if ((user.lockTime - System.currentTimeMillis()) > 0) {
                VLog.v(TAG, "user.lockTime=" + user.lockTime);
                return true;
            } else {
                user.status = User.USER_HEALTH;
                user.lockTime = 0;
                userDao.update(user);
            }
        }
        return false;
    }
	
	public boolean isLogon(){
		return user != null && user.isLogon;
	}

    public boolean isAdmin(User user) {
        if (user == null) {
            return false;
        }
        Set<Role> roles = user.roles;
        if (roles != null && roles.size() > 0) {
            for (Role role : user.roles) {
                // A user is an admin only when some role's role string is exactly "admin". A role
                // with a null role string would throw here.
                if (role.role.equals("admin")) {
                    return true;
                }
            }
        }
        return false;
    }

    
    /**
     * 请求更新会话且登录
     * @param user
     */
    public int requestUpdateSessionAndLogin(User user) {
    	VLog.v(TAG, "requestUpdateSessionAndLogin");

    	// isDoLogoning is set for the whole logon and cleared in finally even if logonServer
    	// throws. msgArrival and doAutoLogon read it to avoid starting a second logon.
    	try {
    	    isDoLogoning = true;
            return logonServer(user);
        }finally {
    	    isDoLogoning = false;
        }
    }
    
    /**
     * 查询验证码
     * @param phone
     */
    public int requestVertifyCode(String phone) {
		String url = ServerApiV1.USER_VCODE_QUERY;
		HttpRequest req = HttpRequest.get(String.format(url, phone));
		req.contentType("application/json");
		req.header("Cookie", cookie);
		// Returns 0 on 200; any other status is passed to the error handler, whose code is
		// returned.
		int rcode = req.code();
		String rbody = req.body();
		VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
				url, phone, rcode, rbody));
		if (rcode == HttpURLConnection.HTTP_OK) {
			return 0;
		}else{
			return ServerUtils.handleErrRsp(rbody);
		}
	}

    /**
     * app手机端请求得到验证码
     * @param phone
     */
    public int getRegisterVercode(String phone,int type) {
        String url = ServerApiV1.REGISTER_VCODE_GET;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("pcode", YOUMERA_PRODUCT_CODE);
            jsonParam.put("phone", _StringKt.aesEncrypt(phone));
            jsonParam.put("type", type);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, jsonParam.toString(), rcode, rbody));
            // Success depends on error_code in the body, not on the HTTP status. A body that is
            // not JSON or has no error_code throws, is swallowed, and gives -1.
            int repRst = new JSONObject(rbody).getInt("error_code");
            if(repRst == 0) {
                return 0;
            }else{
                return ServerUtils.handleErrRsp(rbody);
            }
        }catch (Exception e){

        }
        return -1;
    }


    /**
     * app手机端请求校验验证码
     *
     * @param phone
     */
    public int verificationCode(String phone,String vcode ) {
        String url = ServerApiV1.VERIFICATION_VCODE_OPT;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("phone", _StringKt.aesEncrypt(phone));
            jsonParam.put("verifyCode", vcode);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, jsonParam.toString(), rcode, rbody));
            // Same rule as getRegisterVercode: error_code 0 means the code was accepted, other
            // values go to the error handler, and any exception gives -1.
            int repRst = new JSONObject(rbody).getInt("error_code");
            if(repRst == 0) {
                return 0;
            }else{
                return ServerUtils.handleErrRsp(rbody);
            }
        }catch (Exception e){

        }
        return -1;
    }

    /**
     * 获取用户点赞信息
     **/
    public int  updateUserPoints(User user) {
        int rst = -1;
        String url = ServerApiV1.USER_POINT_UPDATE;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jo = new JSONObject();
            // svr_token is the uid when authType is positive, otherwise the plain password. The
            // positive test differs from logonServer, which treats any value other than -1 as
            // third-party.
            if(user.authType > 0) {
                jo.put("svr_token", user.uid);
            }else{
                jo.put("svr_token", user.plainPassword);
            }
            String paramStr = jo.toString();
            req.send(paramStr);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s",
                    url, "[]", rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                JSONObject json = new JSONObject(rbody);
                updateUserPointByJson(json,user);
                //是否更新当前用户点赞
                if(user.loginName.equals(getUser().loginName)){
                    getUser().point = user.point;
                }
                rst = 0;
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return rst;
    }

    /** Deletes the user's story on the server: 0 done. */
    public int deleteResFrag(Resfrag frag) {
        return storageMgr.fragDao.deleteFrag(frag.id);
    }

    /**
     * 获取评论点赞排名前waitNum的用户信息
     **/
    public List<Points> getTopPointInfo(int startNum,int waitNum){
        try {
            // Returns null when the network call fails with CommNetworkException.
            return userPointNao.queryTopPoint(startNum, waitNum);
        }catch (CommNetworkException e1){

        }
        return null;
    }

    public boolean reportUser(long userId) {
        String url = ServerApiV1.USER_REPORT_OPT;
        // The report is posted with type 1 and the user id. Returns true only for 200; other
        // statuses are passed to the error handler and give false.
        HttpRequest req = HttpRequest.post(String.format(url,""));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("id", userId);
            jsonParam.put("type",1);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, userId, rcode, rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                return true;
            }else{
                ServerUtils.handleErrRsp(rbody);
            }

        }catch (Exception e){
            VLog.e(TAG, e);
        }
        return false;
    }

    /**
     * 获取当前绑定的三方账号
     * @return
     */
    public boolean  getBindThirdAccount(){
        String url = ServerApiV1.USER_POINT_UPDATE;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            // The request is sent with no body; a 200 reply is read as a JSON array of integers.
            String params = "";
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s",
                    url, params, rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                JSONArray json = new JSONArray(rbody);
                // Each integer is appended to user.thirdAuthInfos without clearing it first, so
                // every successful call adds the server's list again.
                for(int i = 0; i < json.length();i++){
                    user.thirdAuthInfos.add(json.getInt(i));
                }
                return true;
            }else{
                return false;
            }

        }catch (Exception e){
            VLog.e(TAG, e);
        }
        return false;
    }

    private void verfiyPhone(Context context) {
    }

    /**
     * 获取用户点赞信息更新数据
     **/
    private void updateUserPointByJson(JSONObject json,User user){
        // Builds a fresh Points object and replaces user.point. Missing keys become 0. json must
        // not be null; the callers wrap this in a try, so a missing object ends their parsing at
        // this call.
        Points point = new Points();
        point.id = json.optLong("id");
        point.totalPoints = json.optInt("totalPoints");
        point.lastSyncPoints = json.optInt("lastSyncPoints");
        point.lastWeekPoints = json.optInt("lastWeekPoints");
        point.curWeekPoints = json.optInt("curWeekPoints");
        point.curWeekSort = json.optInt("curWeekSort");
        user.point = point;
    }


    /**
     * 获取通用配置
     **/
    public void queryConfig(){
        try {
            String url = ServerApiV1.USER_CONFIG;
            long userid ;
            // The config is requested with user id -1 when nobody is in memory.
            if(user == null) {
                userid = -1;
            }else{
                userid = user.id;
            }
            HttpRequest req = HttpRequest.get(String.format(url, userid));
            req.contentType("application/json");
            req.header("Cookie", cookie);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, "[]", rcode, rbody));
            if (rcode == HttpURLConnection.HTTP_OK){
                JSONObject json = new JSONObject(rbody);
                // A missing storySubmitPeriod gives 0 through optInt. The static share interval is
                // overwritten even then, and getShareToOnroadTimeSpan returns the new value.
                int sharetime = json.optInt("storySubmitPeriod");
                SHARE_SPAN_TIME = sharetime;
            }
        } catch (Exception e){
            VLog.e(TAG, e);
        }
    }

    /**
     * 获取三方login类型优先级
     */
    public List<Integer> curSupportBindThirdTypes;

    private void initThirdSup() {
        // Fills the list in a fixed order: 1 first, then 2. init calls this once, and the list is
        // created in preInit.
        curSupportBindThirdTypes.add(1);
        curSupportBindThirdTypes.add(2);
    }

	/**
	 * 解绑三方
	 * @param authType
	 * @return
	 */
	public boolean unbindThirdAccount(final int authType){
		// Only the HTTP status matters: 200 gives true, anything else false, and the body is only
		// logged. Local bind state is not changed.
		String url = String.format(ServerApiV1.USER_THIRD_ACCOUNT_UNBIND, authType);
		HttpRequest req = HttpRequest.get(url);
		req.contentType("application/json");
		req.header("Cookie", cookie);
		int rcode = req.code();
		String rbody = req.body();
		VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s",
				ServerApiV1.USER_OPT, "[]", rbody));
		if(HttpURLConnection.HTTP_OK == rcode){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 绑定三方账号
	 * @param token
	 * @return
	 */
	public boolean bindThirdAccount(final String token,final int authType){
		// The token and auth type are joined into one path piece; for example token "abc" with
		// type 2 gives "abc/2", which is then formatted into the bind URL.
		String bodyStr = token+"/"+authType;
		String url = String.format(ServerApiV1.USER_THIRD_ACCOUNT_BIND, bodyStr);
		HttpRequest req = HttpRequest.get(url);
		req.contentType("application/json");
		req.header("Cookie", cookie);
		int rcode = req.code();
		String rbody = req.body();
		VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s",
				ServerApiV1.USER_OPT, "[]", rbody));
		if(HttpURLConnection.HTTP_OK == rcode){
			return true;
		}else{
			return false;
		}
	}

    /**
     * 更新用户信息
     * @param user
     */
    public int updateUser(User user) {
        String url = ServerApiV1.UPDATE_BASIC_INFO;
        // The whole User is serialised with the shared ObjectMapper and sent as a PUT. Returns 0
        // on 200, the handled error code otherwise, and -1 on any exception.
        HttpRequest req = HttpRequest.put(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            String paramStr = omapper.writeValueAsString(user);
            req.send(paramStr);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s",
                    url, paramStr,  rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                return 0;
            }else
                return ServerUtils.handleErrRsp(rbody);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 更新用户密码
     * @param userPwd
     */
    public int modifyPwd(String userPwd,String oldUserPwd,String newUserPwd) {
        String url = ServerApiV1.MODIFY_PSW_URL;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            // The userPwd argument is sent as the username, and the stored user is looked up by it
            // after success.
            jsonParam.put("username", userPwd);
            jsonParam.put("password", newUserPwd);
            jsonParam.put("oldpwd", oldUserPwd);

            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, userPwd, rcode, rbody));
            int repRst = new JSONObject(rbody).getInt("error_code");
            // error_code 65551 is returned as is, without going through the error handler. On 0
            // the stored password is replaced with the new one; if no row matches that name, the
            // exception is swallowed and -1 returned.
            if(repRst == 65551 ) {
                return 65551;
            }else if(repRst == 0) {
                //修改内存中的密码
                User user = userDao.queryByLoginName(userPwd);
                user.plainPassword = newUserPwd;
                userDao.update(user);

                return 0;
            }else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 通过邮箱重置密码
     * @param userPwd
     */
    public int resetEmailPwd(String userPwd,String newUserPwd, String lan,String exPwd) {
        String url = ServerApiV1.USER_PWD_RESET_EMAIL;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            // The email, the new password and the language go in plain form, unlike resetUserPwd,
            // which encrypts name and password.
            jsonParam.put("email", userPwd);
            jsonParam.put("password", newUserPwd);
            jsonParam.put("language", lan);

            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, userPwd, rcode, rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                return 0;
            }else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 通过验证码重置密码
     */
    public int resetUserPwd(String loginName, String newPwd, String vcode) {
        String url = ServerApiV1.USER_PWD_RESET;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            // Login name and new password are encrypted with aesEncrypt; the verification code is
            // sent as given.
            jsonParam.put("username", _StringKt.aesEncrypt(loginName));
            jsonParam.put("password", _StringKt.aesEncrypt(newPwd));
            jsonParam.put("verifyCode", vcode);

            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, jsonParam.toString(), rcode, rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                return 0;
            }else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 邮箱注册
     * @param uname
     * @return
     */
    public int registerUserByEmail(User uname) {
        String url = ServerApiV1.USER_EAMIL_OPT;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            // The given User is serialised whole as the request body.
            String jsonParam = omapper.writeValueAsString(uname);
            req.send(jsonParam);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format(
                    "url:%s|param:%s|rsp:%s", url,
                    jsonParam, rbody));
            if(rcode != HttpURLConnection.HTTP_OK){
                return ServerUtils.handleErrRsp(rbody);
            }else{
                User u = omapper.readValue(rbody, User.class);
                // A mapped user counts as registered only with a positive id; it then becomes the
                // current user and is inserted. A 200 reply without one gives -1.
                // registerUserByPhone below follows the same rule.
                if(u!= null && u.id > 0){
                    user = u;
                    userDao.insert(u);
                    return 0;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 用户注册
     * @param uname
     */
    public int registerUserByPhone(User uname) {
        String url = ServerApiV1.USER_OPT;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            String jsonParam = omapper.writeValueAsString(uname);
            req.send(jsonParam);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format(
                    "url:%s|param:%s|rsp:%s|rbody:%s", url,
                    jsonParam, rcode, rbody));
            if(rcode != HttpURLConnection.HTTP_OK){
                return ServerUtils.handleErrRsp(rbody);
            }else{
                User u = omapper.readValue(rbody, User.class);
                if(u!= null && u.id > 0){
                    user = u;
                    userDao.insert(u);
                    return 0;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    public int expenseGold(){
        String url = ServerApiV1.EXPENSE_GOLD;
        // Returns the "gold" value from a 200 reply. A missing key, another status or an exception
        // all give 0, so 0 cannot be told apart from failure.
        HttpRequest req = HttpRequest.get(String.format(url,4010));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    url, rcode, rbody));
            if(rcode == HttpURLConnection.HTTP_OK ){
                JSONObject jsonParam = new JSONObject(rbody);
                return jsonParam.optInt("gold");
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return 0;
    }

    public int openCoupon(long couponId){
        String url = ServerApiV1.OPEN_COUPON;
        HttpRequest req = HttpRequest.get(String.format(url,couponId));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    String.format(url,couponId), rcode, rbody));
            // Returns the HTTP status (200) on success, otherwise -1.
            if(rcode == HttpURLConnection.HTTP_OK ){
                return rcode;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    //空间币和优惠券数量
    public int[] queryGoldAndCouponNums(){
        // Returns null when logged out or on failure. Otherwise it returns [gold, coupon] and
        // caches the coupon count on the current user.
        if(!isLogon()) {
            return null;
        }
        String url = ServerApiV1.QUERY_GOLD_COUPON_NUM;
        HttpRequest req = HttpRequest.get(String.format(url,0));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    url, rcode, rbody));
            if(rcode == HttpURLConnection.HTTP_OK ){
                int[] rst = new int[2];
                JSONObject jsonParam = new JSONObject(rbody);
                rst[0] = jsonParam.optInt("gold");
                rst[1] = jsonParam.optInt("coupon");
                user.couponNum = rst[1];
                VLog.v(TAG,"rst[0]="+rst[0]+",rst[1]="+rst[1]);
                return rst;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 分页查询优惠券
     */
    public List<Coupon> queryCoupons(int pageNum,
                                                int pageSize, int category) {
        String url = ServerApiV1.QUERY_USER_COUPON;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("pageNum",pageNum);
            jsonParam.put("pageSize",pageSize);
            jsonParam.put("category",category);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    String.format(url), rcode, rbody));
            if(rcode == HttpURLConnection.HTTP_OK ){
                // The reply body is mapped to a list of Coupon; null on any non-200 status or
                // exception.
                return JsonUtils.toObjectList(omapper,rbody,ArrayList.class,Coupon.class);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    public void queryPushSwitch(){
        // Only for a logged-on user. On success msgSwitch is stored on the user and saved;
        // failures leave the cached value.
        if(!isLogon()){
            return;
        }
        String url = ServerApiV1.DEV_STATUS_PUSH_SWITCH_QUERY;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    url, rcode, rbody));
            ServerRst srst = ServerRst.makeJson(rcode, rbody);
            if (srst.isSuccess()) {
                JSONObject json = (JSONObject) srst.result;
                user.pushSwitch = json.optInt("msgSwitch");
                userDao.update(user);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }
    /**
     * 保存推送开关状态
     * @param isChecked
     * @return
     */
    public boolean savePushSwitch(boolean isChecked) {
        String url = ServerApiV1.DEV_STATUS_PUSH_SWITCH_SAVE;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("msgSwitch", isChecked ? 1 : 0);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    url, isChecked, rcode, rbody));
            // The reply is read as a string result, unlike queryPushSwitch, which expects JSON. On
            // success the cached switch becomes 1 or 0 and is saved.
            ServerRst srst = ServerRst.makeString(rcode, rbody);
            if (srst.isSuccess()) {
                //修改内存中的状态
                user.pushSwitch = isChecked?1:0;
                userDao.update(user);
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    /**
     * 修改安全信息
     * @param secrecyInfo
     * @return
     */
    public int updateUserSecreInfo(SecrecyInfo secrecyInfo) {
        // Returns 0 only for a 200 reply while logged on with non-null info. A failure to save
        // locally is logged but still returns 0; everything else gives -1.
        if (isLogon() && secrecyInfo != null) {
            String url = ServerApiV1.UPDATE_USER_SECRE_INFO;
            HttpRequest req = HttpRequest.post(url);
            req.contentType("application/json");
            req.header("Cookie", cookie);
            try {
                String paramStr = omapper.writeValueAsString(secrecyInfo);
                req.send(paramStr);
                int rcode = req.code();
                String rbody = req.body();
                VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, paramStr, rcode,rbody));
                if (rcode == HttpURLConnection.HTTP_OK) {
                    //修改内存中的
                    try {
                        user.secrecyInfo = secrecyInfo;
                        userDao.update(user);
                    }catch (Exception e){
                        VLog.e(TAG, e);
                    }

                    return 0;
                }
                return -1;
            } catch (Exception e) {}
        }
        return -1;
    }

    /**
     * 查询安全信息
     * @return
     */
    public SecrecyInfo queryUserSecreInfo() {
        // Logged out, this returns the cached info, or null with no user, without a request.
        // Logged on, any failure also falls back to the cached value.
        if (!isLogon()) {
            return user == null ? null : user.secrecyInfo;
        }
        String url = ServerApiV1.QUERY_USER_SECRE_INFO;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        int rcode = req.code();
        String rbody = req.body();
        VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rcode, rbody));
        if (rcode == HttpURLConnection.HTTP_OK) {
            try {
                user.secrecyInfo = omapper.readValue(rbody, SecrecyInfo.class);
                userDao.update(user);
            } catch(Exception e) {
                VLog.e(TAG,e);
            }
        }
        return user.secrecyInfo;
    }

    /**
     * 查询银行卡信息
     * @return
     */
    public BankCardInfo queryBankCardInfo(String cardNum){
        String url = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=%s&cardBinCheck=true";
        if(StringUtils.isEmpty(cardNum)) {
            return null;
        }
        // The card number is put straight into the URL; null is returned for an empty number, a
        // non-200 reply or a body that will not map.
        HttpRequest req = HttpRequest.get(String.format(url,cardNum));
        req.contentType("application/json");
        req.header("Cookie", cookie);
        int rcode = req.code();
        String rbody = req.body();
        VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                String.format(url,cardNum), rcode, rbody));
        if(rcode == HttpURLConnection.HTTP_OK ){
            try{
                return omapper.readValue(rbody,BankCardInfo.class);
            }catch (Exception e){
                VLog.e(TAG,e);
            }
        }
        return null;
    }

    /**
     * 提交app设备统计信息
     */
    public int submitFeedbackStatis() {
        try {
            // The app-info post is skipped when the client has no IMEI, but the device list and
            // module status are still sent.
            TerminalClient client = getTerminalClient();
            if(StringUtils.isEmpty(client.imei)) {
                VLog.w(TAG, "the client's imei is null");
            } else {
                String url = String.format(ServerApiV1.REPORT_APP_INFO_OPT, "");
                HttpRequest req = HttpRequest.post(url);
                req.contentType("application/json");
                req.header("Cookie", cookie);
                req.send(omapper.writeValueAsString(client));
                int rcode = req.code();
                String rbody = req.body();
                VLog.v(TAG, String.format("url:%s|rsp:%s",
                        ServerApiV1.REPORT_APP_INFO_OPT, " rbody:" + rbody + " rcode:" + rcode));
                if(rcode != HttpURLConnection.HTTP_OK){
                    return ServerUtils.handleErrRsp(rbody);
                }
            }
            // Each stage returns its error code at once, so a failure leaves isAlreadyFeedback
            // false and the next logon tries again.
            int rst = submitDeviceListInfo();
            if (rst != 0)
                return rst;
            rst = submitDeviceModuleStatus();
            if (rst != 0)
                return rst;
            isAlreadyFeedback = true;
            return 0;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    
	public ArrayList<DeviceModuleState> getTerminalDevicesModuleStatus() {
		ArrayList<DeviceModuleState> devModuleStateLst = new ArrayList<DeviceModuleState>();
		List<Device> devLst = AppLib.getInstance().devMgr.getDevs();
		for (Device dev : devLst) {
			// Only devices flagged isLastLogin with a non-empty module state JSON are collected.
			// Each state's uuid is copied from its device first.
			if(dev.isLastLogin && !StringUtils.isEmpty(dev.moduleState.getJsonStr())){
				dev.moduleState.uuid = dev.devUuid; //同步设备的uuid
				devModuleStateLst.add(dev.moduleState);
			}
		}
	
		return devModuleStateLst;
	}

	


    /**
     * 提交设备模块状态
     */
    public int submitDeviceModuleStatus() {
        int rst = 0;
        try {
            ArrayList<DeviceModuleState> devModuleStateLst = getTerminalDevicesModuleStatus();
            if (devModuleStateLst == null || devModuleStateLst.isEmpty()) {
                return rst;
            }
            // Only the first collected module state is posted. The one-shot flag is set on that
            // single 200 reply. An empty list returns 0 without a request.
            DeviceModuleState item = devModuleStateLst.get(0);
            String url = String.format(
                    ServerApiV1.TERMINAL_DEVICE_STATUS, "");
            HttpRequest req = HttpRequest.post(url);
            req.contentType("application/json");
            req.header("Cookie", cookie);
            req.send(item.getSendString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    ServerApiV1.TERMINAL_DEVICE_STATUS, item.getSendString(), rcode, rbody));
            if(rcode != HttpURLConnection.HTTP_OK){
                return ServerUtils.handleErrRsp(rbody);
            }else{
                isAlreadySendDeviceModuleInfoToServer = true;
            }
        } catch (Exception e) {
            rst = -1;
            VLog.e(TAG, e);
        }
        return rst;
    }

    /**
     * 查询所有设备的设备信息推送状态
     */
    public void queryAllDeviceAutoReportStatus() {
        // Iterates a snapshot copy of the device list. Only devices that report 4G support are
        // queried, each through reportMgr.
        List<Device> devLst = AppLib.getInstance().devMgr.getDevs();
        List<Device> cpDevLst = new ArrayList<Device>();
        cpDevLst.addAll(devLst);
        for (Device device : cpDevLst) {
            if (device.isSupport4G()) {
                AppLib.getInstance().reportMgr.queryDevAutoReportStatus(device);
            }
        }
    }

    public Map<String, List<String>> querryDevsAlarmInfos() {
        Map<String, List<String>> allDevModuleAlarmInfos = new HashMap<String, List<String>>();
        List<Device> devLst = AppLib.getInstance().devMgr.getDevs();
        List<Device> cpDevLst = new ArrayList<Device>();
        cpDevLst.addAll(devLst);
        // Queries every device's alarm info, in the app language, one request each. Each key of
        // the reply object is a module, and its non-empty string value is kept. Devices with no
        // kept entries are left out of the map.
        for (Device device : cpDevLst) {
            List<String> moduleAlarmInfo = new ArrayList<String>();
            String url = String.format(ServerApiV1.SERVER_QUERRY_ALARM_INFO, device.devUuid, LanguageMgr.getAppLanStr());
            HttpRequest req = HttpRequest.get(url);
            req.contentType("application/json");
            req.header("Cookie", cookie);
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    ServerApiV1.SERVER_QUERRY_ALARM_INFO, device.devUuid, rcode, rbody));
            if (rcode == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jsonobj = new JSONObject(rbody);
                    Iterator<String> moduleKeys = jsonobj.keys();
                    while (moduleKeys.hasNext()) {
                        String moduleName = moduleKeys.next();
                        String moduleAlarmStr = (String) jsonobj.get(moduleName);
                        VLog.v(TAG, "info=" + moduleAlarmStr);
                        if (!StringUtils.isEmpty(moduleAlarmStr)) {
                            moduleAlarmInfo.add(moduleAlarmStr);
                        }
                    }
                } catch (JSONException e) {
                    VLog.e(TAG, e);
                }
            }
            if (moduleAlarmInfo.size() > 0)
                allDevModuleAlarmInfos.put(device.devUuid, moduleAlarmInfo);
        }
        // The shared map is cleared and refilled at the end, so devices without alarms this time
        // lose their old entries. The method returns that shared map, not the local one.
        devModuleAlarmInfos.clear();
        devModuleAlarmInfos.putAll(allDevModuleAlarmInfos);
        return devModuleAlarmInfos;
    }

    public TerminalClient getTerminalClient() {
        // The static device facts are gathered only on the first call and reused afterwards.
        if (termClient == null) {
            termClient = new TerminalClient();
            termClient.type = phoneMgr.isTablet() ? 1 : 0;
            termClient.imei = phoneMgr.getImei();
            termClient.model = phoneMgr.getModelName();
            termClient.systemInfo = phoneMgr.getSystemVerInfo();
            termClient.appUseCount = AppLib.getInstance().configMgr.config.appUseTimes;
            termClient.crashNum = AppLib.getInstance().configMgr.config.crashNum;
            termClient.appVersion = AppLib.getInstance().appVer;
            termClient.pushId = AppLib.getInstance().pushMgr.getPushId();
            termClient.sysType = 0;
            termClient.language = LanguageMgr.getAppLanStr();
        }
        // The stored running time in milliseconds becomes seconds; for example 125000 gives 125.
        // This value, the username and the product code are refreshed on every call, but the
        // username is not cleared when no user is present.
        long total = (long) VParams.getParam("app_last_running_time_taglong", 0l);
        termClient.useTime = total / 1000;
        if(user != null) {
            termClient.username = user.loginName;
        }
        termClient.pcode = GEELY_PRODUCT_CODE;
        return termClient;
    }

    public long getShareToOnroadTimeSpan(){
        return SHARE_SPAN_TIME;
    }

	public TerminalDevice getLastConnectedTerminalDevice() {
		Device lastDev = null;
		List<Device> devLst = AppLib.getInstance().devMgr.getDevs();
        // Picks the device with the latest lastAccessDate; on a tie the earlier one in the list
        // wins.
        for (Device device : devLst) {
            if(lastDev == null || lastDev.lastAccessDate < device.lastAccessDate)
                lastDev = device;
        }
        // Returns null when there are no devices or the newest one is invalid; an older valid
        // device is not used instead.
        if(lastDev == null || !lastDev.isValid()) {
            VLog.w(TAG, "getLastConnectedTerminalDevice error："+lastDev);
            return null;
        }
        VLog.v(TAG, "getLastConnectedTerminalDevice："+lastDev.toString());
        return TerminalDevice.getRemoterTerminalDevice(lastDev,user);
	}

    public int queryPushSwitchState(){
        int rstSate = -1;
        String url = ServerApiV1.PUSH_STATE_GET;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    url, rcode, rbody));
            ServerRst srst = ServerRst.makeJson(rcode, rbody);
            // Returns msgSwitch from a 200 reply and -1 otherwise. The status decides, not
            // srst.isSuccess().
            if(rcode == HttpURLConnection.HTTP_OK ){
                JSONObject json = (JSONObject) srst.result;
                rstSate = json.optInt("msgSwitch");
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return rstSate;
    }

    /**
     * 更新推送开关状态
     * @param state
     * @return
     */
    public int updatePushSwitchState(int state){
        String url = ServerApiV1.PUSH_STATE_UPDATE;
        HttpRequest req = HttpRequest.post(url);
        req.contentType("application/json");
        req.header("Cookie", cookie);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("msgSwitch", state);
            req.send(jsonParam.toString());
            int rcode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s",
                    url, rcode, rbody));
            ServerRst.makeJson(rcode, rbody);
            // Returns 200 on success and -1 otherwise. The parsed ServerRst is not used.
            if(rcode == HttpURLConnection.HTTP_OK ){
                return rcode;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

	private int getCdnRule() {
		String url = ServerApiV1.GET_CDNRULE_URL;
		try {
			HttpRequest req = HttpRequest.post(url);
			req.contentType("application/json");
			req.header("Cookie", cookie);
			JSONObject obj = new JSONObject();
			// Math.random() lies in [0, 1), so the product lies in (-10, 0] and the cast truncates
			// toward zero. The id is therefore an integer from -9 to 0; for example 0.57 gives
			// -5.7 and then -5.
			int id = (int) (Math.random() * (-10));
			obj.put("id", id);
			req.send(obj.toString());
			int rcode = req.code();
			String rbody = req.body();
			VLog.v(TAG,
					String.format("url:%s|param:%s|rsp:%s", url, obj.toString(), " rbody:" + rbody + " rcode:" + rcode));
			if (rcode != HttpURLConnection.HTTP_OK) {
				return ServerUtils.handleErrRsp(rbody);
			}
			CdnModel cdnModel = omapper.readValue(rbody, CdnModel.class);
			if (cdnModel != null) {
				VLog.v(TAG, "cdn model not null, update cdn");
				// A mapped rule goes to the cloud manager, which checks it against the current CDN
				// settings. Exceptions are logged and the method still returns 0.
				cloudMgr.checkCdnChanged(cdnModel);
			}
		} catch (Exception e) {
			VLog.v(TAG, e.getMessage());
		}
		return 0;
	}

}
