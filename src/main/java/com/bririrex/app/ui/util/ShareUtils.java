/*
 * Sends images, videos and text to other installed apps through Android send intents, either
 * through the system chooser or to one explicit target activity, and offers a separate in-app
 * square posting path that first checks a share interval and the login state. A single lazily
 * created instance holds the context set by init, the lists of apps that accept image or video
 * sends, and the square listener, so init must run before any method that uses mContext or
 * ddpSquareListener. Most entry points show a confirm popup on the current activity when one
 * exists, then call a private Actual method that builds and starts the intent. Video shares may
 * first offer the file from VVideo.getThumbVideo as an alternative. Files flagged by
 * SportUtils.isH265VideoFile are transcoded first, with progress shown through two runnables that
 * share progressDlg with this class.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.LoginActivity;
import com.bririrex.app.ui.activity.ShareEditActivity;
import com.bririrex.app.ui.activity.VideoFilterActivity;
import com.bririrex.app.ui.handlerview.ShareThirdPlatformHandler;
import com.bririrex.app.ui.logonshare.Platform;
import com.bririrex.app.ui.util.popup.XPopupCommonUtils;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 社交平台分享帮助类
 */
public class ShareUtils implements IMsgObserver{
    private static final String TAG = "ShareUtils";

    private final static String SHARESINAWEIBO = "SinaWeibo";
    private final static String SHAREWX = "Wechat";
    private final static String SHAREWXMOMENTS = "WechatMoments";
    /** 新浪微博分享时，附带的@某用户 */
    private static final String SINAWEIBO_AT_OBJ = " [来自@ExampleCam] ";
    /** 新浪微博分享时，附带的主题名 */
    private static final String SINAWEIBO_TOPIC = " #ExampleCam#";
    /** 新浪微博分享内容上限 */
    private static final int SINAWEIBO_CONTENT_SIZE = 140;
    private static final String DETAIL_TEXT = "详情:";
    /**资源类型 1视频；0图片, 2文字 */
    public static int SHARE_TYPE_IMG = 0;
    /**
     * These codes are compared with resType in every intent builder here; in the multi-file
     * builders a value other than 0, 1 or 2 leaves the intent with no MIME type and no extras.
     */
    public static int SHARE_TYPE_VIDEO = 1;
    public static int SHARE_TYPE_TEXT = 2;
    /**
     * Both MIME strings also serve as the keys that getShareAppList compares against to decide
     * which All list an entry joins.
     */
    public static String SHARE_TYPE_IMG_DES = "image/*";
    public static String SHARE_TYPE_VIDEO_DES = "video/*";
    /** 专区固定索引序号 */
    public static int MAX_SORT_INDEX = 999999;

    /**
     * Set only by init; intent launches, FileProvider lookups and the login redirect all use it,
     * so they need init to have run first.
     */
    private Context mContext;
    private static ShareUtils instance;
    /**
     * The two plain lists leave out packages named in customShares, while the two All lists gain
     * every exported handler; the single-app share checks search only the All video list.
     */
    private List<AppInfo> nativeImgShares = new ArrayList<ShareUtils.AppInfo>();
    private List<AppInfo> nativeVideoShares = new ArrayList<ShareUtils.AppInfo>();
    private List<AppInfo> nativeAllImgShares = new ArrayList<ShareUtils.AppInfo>();
    private List<AppInfo> nativeAllVideoShares = new ArrayList<ShareUtils.AppInfo>();
    /**
     * Serialises getShareAppList, so two queries never append to the All lists at once.
     */
    private Object listLock = new Object();
    /** 自定义分享 */
    private List<String> customShares = new ArrayList<String>();
    private Object[] singlePlatforms = new Object[] {};
    private List<AppInfo> otherShareList = new ArrayList<AppInfo>();

    /**
     * Package-visible so the progress runnables can create and update it; the transcode finish
     * step shares only while it is non-null.
     */
    WaitingDialog progressDlg = null;
    public SquareListener ddpSquareListener;
    /**
     * Entry for the in-app square, built in init and relabelled when the language changes.
     */
    private AppInfo ddpSquareInfo;

    /**
     * Duration staged for the next video share; -1 means none, and showShare restores -1 after
     * each use so it does not carry over to a later share.
     */
    private long videoDuration = -1;
    /**
     * Written by showShareOther and printed in the showShareInner log.
     */
    private int flag = 1;
    private AppInfo lastUsedImgInfo;
    private AppInfo lastUsedVideoInfo;

    /**
     * One share target: the package and activity used to build an explicit component, plus a label
     * and icon for display; ordering depends on sortIndex alone.
     */
    public static class AppInfo implements Comparable<AppInfo>{
        public String appPkgName; // 应用的包名
        public String appLauncherClassName; // 应用的Activity名
        public String appShowName; // 应用名称
        public Drawable appShowIcon; // 应用的图标
        /** 排序序号,值越大越靠前,-1表示顺序不固定 */
        public int sortIndex = -1;
        
        @Override
        public String toString() {
            return "AppInfo [appPkgName=" + appPkgName + ", appLauncherClassName=" + appLauncherClassName + ", appShowName=" + appShowName + ", appShowIcon="
                    + appShowIcon + "]";
        }
        /**
         * Orders by descending sortIndex, so after Collections.sort an entry with 999 comes before
         * one with -1; equal indexes compare as 0 and, because that sort is stable, keep their
         * query order.
         */
        @Override
        public int compareTo(AppInfo o) {
            if(sortIndex > o.sortIndex){
                return -1;
            }else if(sortIndex < o.sortIndex){
                return 1;
            }
            return 0;
        }
    }
    
    /**
     * 是否允许分享到行车大厅
     * @return
     */
    public static boolean isAllowShare2OnroadByTime(){
        // A missing timestamp defaults to 0, which makes the elapsed time very large and lets the
        // first share through.
        long lastShareTime = (Long) VParams.getParam("onroad_share_last_time_taglong", 0L);
        // Elapsed seconds since the last recorded share, compared with the span in seconds; for
        // example, a span of 300 and a last share 120 s ago leaves 180 s, which is passed on as
        // 180000 ms for formatting.
        long delta2 = (System.currentTimeMillis() - lastShareTime) / 1000;
        long spanTime2 = AppLib.getInstance().userMgr.getShareToOnroadTimeSpan();
        if (delta2 < spanTime2) {
            String format2 = VApplication.getContext().getString(R.string.onroad_msg_share_timespan_hint);
            VToast.makeShort(String.format(format2, TimeUtils.formatDurationTime((spanTime2 - delta2) * 1000)));
            return false;
        } else {
            // The interval check comes first, so a logged-out user inside the interval sees only
            // the interval hint.
            User user = AppLib.getInstance().userMgr.getUser();
            if (user == null || !user.isLogon) {
                VToast.makeShort(R.string.user_need_logon);
                // Starts the login screen from the singleton's stored context, which init must
                // have set; NEW_TASK is needed because that context need not be an activity.
                Intent intent = new Intent(getInstance().mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getInstance().mContext.startActivity(intent);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Applies the same interval gate as isAllowShare2OnroadByTime, but hands the login step to
     * ServerUiUtils.checkLogonAndDoSomething with the caller's callback and returns its result as
     * is.
     */
    public static boolean checkShareEnable(Activity activity, ServerUiUtils.OnLogonCallback callback){
        long lastShareTime = (Long) VParams.getParam("onroad_share_last_time_taglong", 0L);
        long delta2 = (System.currentTimeMillis() - lastShareTime) / 1000;
        long spanTime2 = AppLib.getInstance().userMgr.getShareToOnroadTimeSpan();
        if (delta2 < spanTime2) {
            String format2 = VApplication.getContext().getString(R.string.onroad_msg_share_timespan_hint);
            VToast.makeShort(String.format(format2,  TimeUtils.formatDurationTime((spanTime2 - delta2) * 1000)));
            return false;
        }
        return ServerUiUtils.checkLogonAndDoSomething(activity, callback);
    }

    /**
     * Lazily creates the single shared instance, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static ShareUtils getInstance(){
        if (instance == null){
            synchronized (ShareUtils.class){
                if (instance ==null){
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context, creates the square listener, builds the square entry and subscribes to
     * language changes so that msgArrival can relabel the entry.
     */
    public void init(Context context){
        this.mContext = context;
        this.ddpSquareListener = new SquareListener(context);
        // The task's background step rebuilds the two filtered app lists through getShareAppList;
        // its post step does nothing.
        new VTask<Object, Integer>(){
            @Override
            protected Integer doBackground(Object param) {
                nativeImgShares = getShareAppList(SHARE_TYPE_IMG_DES);
                nativeVideoShares = getShareAppList(SHARE_TYPE_VIDEO_DES);
                return null;
            }
            
            @Override
            protected void doPost(Integer result) {
                
            }
        };
        ddpSquareInfo = new AppInfo();
        ddpSquareInfo.appShowIcon = context.getResources().getDrawable(R.drawable.share_square_logo);
        ddpSquareInfo.appShowName = context.getString(R.string.upload_icon_name_square);
        // Gets the highest sort index, so it orders before any app entry whenever both sit in one
        // sorted list; a boosted app index stays far below 999999.
        ddpSquareInfo.sortIndex = MAX_SORT_INDEX;
        LanguageMgr.getInstance().register(GlobalMsgID.LANGUAGE_CHANGE, ShareUtils.this);
    }
    
    /**
     * 获取支持分享的应用列表
    * @param type 分享内容的MIME类型
    * @return
     */
    private List<AppInfo> getShareAppList(String type) {
        // Builds a fresh filtered list on each call but only appends to the shared All lists,
        // never clearing them.
        synchronized (listLock) {
            List<AppInfo> appList = new ArrayList<AppInfo>();
            Context context = this.mContext;
            PackageManager pManager = context.getPackageManager();
            List<ResolveInfo> applist = getShareApps(context, type);
            // On a null query result the lock is released and null is returned instead of an empty
            // list.
            if (applist != null) {
                for (ResolveInfo reInfo : applist) {
                    ActivityInfo activity = reInfo.activityInfo;
                    // Skips non-exported activities, because another app's activity can be
                    // launched only when it is exported.
                    if(!activity.exported){
                        continue;
                    }
                    String pkgName = activity.packageName;
                    AppInfo info = new AppInfo();
                    info.appPkgName = pkgName;
                    info.appLauncherClassName = reInfo.activityInfo.name;
                    info.appShowName = reInfo.loadLabel(pManager).toString();
                    info.appShowIcon = reInfo.loadIcon(pManager);
                    if(type.equals(SHARE_TYPE_IMG_DES)){
                        nativeAllImgShares.add(info);
                    }else if(type.equals(SHARE_TYPE_VIDEO_DES)){
                        nativeAllVideoShares.add(info);
                    }
                    // Packages listed in customShares, matched ignoring case, still reach the All
                    // lists but are kept out of the returned list.
                    boolean has = false;
                    for (String pkg : customShares) {
                        if (pkg.equalsIgnoreCase(pkgName)) {
                            has = true;
                            break;
                        }
                    }
                    
                    if (!has) {
                        appList.add(info);
                    }
                }
                // Both the All list for this MIME type and the returned list are ordered by
                // sortNativeApps before returning.
                if(type.equals(SHARE_TYPE_IMG_DES)){
                    sortNativeApps(nativeAllImgShares);
                }else if(type.equals(SHARE_TYPE_VIDEO_DES)){
                    sortNativeApps(nativeAllVideoShares);
                }
                sortNativeApps(appList);
                return appList;
            }
        }
        return null;
    }
    
    /**
     * Raises sortIndex according to package-name prefixes and then sorts in descending order. The
     * first test adds 1000 on its own, and the chain after it adds at most one of 900 down to 400,
     * so a default -1 entry that matches only the 900 prefix ends at 899.
     */
    private void sortNativeApps(List<AppInfo> appList){
      for (AppInfo appInfo : appList) {
          if (appInfo.appPkgName.startsWith("com.youku")) {
              appInfo.sortIndex += 1000;
          }
          // Order matters in this chain: the longer prefix is tested before its shorter parent at
          // the 600 step, so an entry matching both gets only the 900 bonus, not 1500.
          if (appInfo.appPkgName.startsWith("com.tencent.mm")) {
              appInfo.sortIndex += 900;
          }else if(appInfo.appPkgName.startsWith("com.sina.weibo")){
              appInfo.sortIndex += 800;
          }else if(appInfo.appPkgName.startsWith("com.qzone")){
              appInfo.sortIndex += 700;
          }else if(appInfo.appPkgName.startsWith("com.tencent")){
              appInfo.sortIndex += 600;
          }else if(appInfo.appPkgName.startsWith("com.alibaba")){
              appInfo.sortIndex += 500;
          }else if(appInfo.appPkgName.startsWith("im.yixin")){
              appInfo.sortIndex += 400;
          }
      }
      Collections.sort(appList);
    }
    
    /**
     * 查找系统分享列表
     * 
     * @param context
     * @param type 分享内容的MIME类型
     * @return
     */
    private List<ResolveInfo> getShareApps(Context context, String type) {
        // Asks the package manager for every activity that handles ACTION_SEND in the default
        // category for the given MIME type, with no extra match flags.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(type);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * 确认后将多个文件分享到指定应用
     */
    private void doSharesForNative(final AppInfo appInfo, final int resType, final ArrayList<Uri> uris, final String detail) {
        // With a current activity the user confirms first, and cancel does nothing; with none, the
        // share goes ahead at once.
        Context context = VApplication.getApplication().curActivity;
        if (context != null) {
            XPopupCommonUtils.showConfirm(context, context.getString(R.string.share_confirm_dialog_title), context.getString(R.string.share_confirm_dialog_message), context.getString(R.string.comm_btn_confirm), context.getString(R.string.comm_btn_cancel),
                                          () -> {
                                              doSharesForNativeActual(appInfo, resType, uris, detail);
                                              return null;
                                              },
                                          () -> null);
        }else{
            doSharesForNativeActual(appInfo, resType, uris, detail);
        }
    }

    private void doSharesForNativeActual(AppInfo appInfo, int resType, ArrayList<Uri> uris, String detail) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(appInfo.appPkgName, appInfo.appLauncherClassName));
        if (resType == SHARE_TYPE_IMG) {
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }else if (resType == SHARE_TYPE_VIDEO) {
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_TEXT, detail);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (resType == SHARE_TYPE_TEXT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, detail);
        }
        // mContext may be a non-activity context, so NEW_TASK is required for startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
    /**
     * Follows the same confirm-then-send pattern as doSharesForNative, for a single Uri sent to
     * one explicit app.
     */
    final void shareThirdPlatform(final AppInfo appInfo, final int resType, final Uri fileUri, final String detail) {
        Context context = VApplication.getApplication().curActivity;
        if (context != null) {
            XPopupCommonUtils.showConfirm(context, context.getString(R.string.share_confirm_dialog_title), context.getString(R.string.share_confirm_dialog_message), context.getString(R.string.comm_btn_confirm), context.getString(R.string.comm_btn_cancel),
                                          () -> {
                                              shareThirdPlatformActual(appInfo, resType, fileUri, detail);
                                              return null;
                                              },
                                          () -> null);
        }else{
            shareThirdPlatformActual(appInfo, resType, fileUri, detail);
        }
    }
    /**
     * 调用指定的第三方应用分享
     * @param appInfo 第三方应用
     * @param resType 0图片，1视频，2文字
     * @param fileUri 文件路径
     * @param detail 描述
     * */
    private void shareThirdPlatformActual(AppInfo appInfo, int resType, Uri fileUri, String detail) {
        VLog.v(TAG, "shareThirdPlatform appInfo="+appInfo+",resType="+resType+",fileUri="+fileUri+",content="+detail);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName(appInfo.appPkgName, appInfo.appLauncherClassName));
            if (resType == SHARE_TYPE_IMG) {
                intent.putExtra(Intent.EXTRA_TEXT, detail);
                // On API 31 and above the file path is wrapped as a content Uri from the app's
                // FileProvider; the path must lie under a directory that provider exposes, or
                // getUriForFile throws and the catch below logs it.
                if(android.os.Build.VERSION.SDK_INT >= 31) {
                    fileUri = FileProvider.getUriForFile(mContext, "com.geely.apps.camera.takephoto.fileprovider", new File(fileUri.getPath()));
                    VLog.v(TAG, "shareThirdPlatform new fileUri="+fileUri);
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            }else if (resType == SHARE_TYPE_VIDEO) {
                intent.setType("video/*");
                if(android.os.Build.VERSION.SDK_INT >= 31) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileUri = FileProvider.getUriForFile(mContext, "com.geely.apps.camera.takephoto.fileprovider", new File(fileUri.getPath()));
                    VLog.v(TAG, "shareThirdPlatform new fileUri="+fileUri);
                }
                intent.putExtra(Intent.EXTRA_TEXT, detail);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else if (resType == SHARE_TYPE_TEXT) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TEXT, detail);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            VLog.e(TAG, "分享出现问题", e);
        }
    }

    /**
     * Thin public wrapper; the last argument is passed on as the share detail text.
     */
    public void doShareForNative(final AppInfo appInfo, final int resType, final Uri fileUri, final String Url) {
        shareThirdPlatform(appInfo, resType, fileUri, Url);
    }

    /**
     * 直接分享本地视频到其他应用
     * @param appInfo 第三方应用
     * @param resType 0图片，1视频
     * @param fileUri 视频文件路径
     * @param detail 描述
     * */
    public void doSingleShareForNative(final AppInfo appInfo,final int resType,final Uri fileUri,final String fileName,final String detail){
        // The target must appear in the All video list even for image shares; when no entry
        // matches, the loop falls through to the no-client hint.
        for (AppInfo nappInfo : nativeAllVideoShares) {
            if (nappInfo.appPkgName.equals(appInfo.appPkgName)) {
                // Files flagged by name as H.265 are converted first; any other file is sent as
                // is.
                if (!SportUtils.isH265VideoFile(FileUtils.getFileName(fileName))) {//不需要转码
                    shareThirdPlatform(appInfo, resType, fileUri, detail);
                    return;
                }else {//需要转码
                    // Reuses a converted file already made for this source, so repeated shares
                    // skip transcoding.
                    String destFilePath = VideoOperateService.getTempH264VideoTargetName(fileName, false);
                    if (new File(destFilePath).exists()) {//文件已经存在
                        shareThirdPlatform(appInfo, resType, Uri.parse(VVideo.makeFileUrl(destFilePath)), detail);
                        return;
                    }else {//开始转码
                        // Each callback posts its dialog work to the global UI handler rather than
                        // touching views itself; ShowProgressRunnable creates the dialog and
                        // UpdateProgressRunnable rewrites its text.
                        VideoOperateService.getinstance(mContext).transcodingVideo(fileName, destFilePath, new TranscodeCallback() {
                            @Override
                            public void onStart() {
                                VLog.v(TAG, "onStart");
                                VApplication.getApplication().globalUiHanlder.post(new ShowProgressRunnable(ShareUtils.this));
                            }
                            @Override
                            public void onProgressChanged(final int progress) {
                                VApplication.getApplication().globalUiHanlder.post(new UpdateProgressRunnable(ShareUtils.this, progress));
                            }
                            @Override
                            public void onFinish(int code, final String destVideoPath) {
                                VLog.v(TAG, "onFinish");
                                VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        VLog.v(TAG, "onFinish destVideoPath = "+destVideoPath);
                                        if (progressDlg != null) {
                                            progressDlg.dismiss();
                                            shareThirdPlatform(appInfo, resType, Uri.parse(VVideo.makeFileUrl(destVideoPath)), detail);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Returns after starting the transcode so the no-client hint below is not
                    // shown; the share follows later from onFinish.
                    return;
                }
            }
        }
        VToast.makeShort(R.string.share_no_client);
    }
    
    /**
     * 判断本地是否有该应用可用于分享，没有时提示用户
     * */
    public boolean isSupportSingleShareForNative(AppInfo appInfo) {
        // Searches only the All video list, whatever the content type, and shows the no-client
        // hint when nothing matches.
        boolean isSupport = false;
        for (AppInfo nappInfo : nativeAllVideoShares) {
            if (nappInfo.appPkgName.equals(appInfo.appPkgName)) {
                isSupport = true;
                break;
            }
        }
        if (!isSupport) {
            VToast.makeShort(R.string.share_no_client);
        }
        return isSupport;
    }
    
    /**
     * Maps a Platform to a fixed package and activity for an explicit share; any other value
     * returns an AppInfo with both fields null.
     */
    public AppInfo getPlatformAppInfo(Platform platform){
        AppInfo appInfo = new AppInfo();
        switch (platform) {
        case WeChat_Friend:
            appInfo.appPkgName = "com.tencent.mm";
            appInfo.appLauncherClassName = "com.tencent.mm.ui.tools.ShareImgUI";
            break;
        case WeChat:
            appInfo.appPkgName = "com.tencent.mm";
            appInfo.appLauncherClassName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
            break;
        case WeiBo:
            appInfo.appPkgName = "com.sina.weibo";
            appInfo.appLauncherClassName = "com.sina.weibo.composerinde.ComposerDispatchActivity";
            break;
        case Facebook:
            appInfo.appPkgName = "com.facebook.katana";
            appInfo.appLauncherClassName = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";
            break;
        case Twitter:
            appInfo.appPkgName = "com.twitter.android";
            appInfo.appLauncherClassName = "com.twitter.composer.ComposerShareActivity";
            break;
        case Instagram:
            appInfo.appPkgName = "com.instagram.android";
            appInfo.appLauncherClassName = "com.instagram.share.common.ShareHandlerActivity";
            break;
        case QQ:
            appInfo.appPkgName = "com.tencent.mobileqq";
            appInfo.appLauncherClassName = "com.tencent.mobileqq.activity.JumpActivity";
            break;
        case QQZone:
            appInfo.appPkgName = "com.qzone";
            appInfo.appLauncherClassName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
            // The availability check also shows the no-client hint when the QQZone package is
            // missing, before the method falls back to the QQ entry.
            if (!isSupportSingleShareForNative(appInfo)) {// QQ空间不支持就用QQ
                appInfo.appPkgName = "com.tencent.mobileqq";
                appInfo.appLauncherClassName = "com.tencent.mobileqq.activity.JumpActivity";
            }
            break;
        default:
            
            break;
        }
        return appInfo;
    }
    
    /**
     * 复制链接到剪贴板
     * @param context
     * @param url
     */
    public void shareLink(Context context, String url){
        // An empty or null url leaves the clipboard as it was; otherwise the url replaces the
        // primary clip under the TAG label.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (android.text.TextUtils.isEmpty(url) == false) {
            ClipData cData = ClipData.newPlainText(TAG, url);
            clip.setPrimaryClip(cData);
         }
    }
    
    /**
     * 已停用，仅回调完成
     */
    @Deprecated
    public void shareQQLink(Context context, String title, String content, final String img, String url, ShareThirdPlatformHandler.OnShareListener listener){
        VLog.w(TAG, "shareQQLink: ShareSDK has been removed");
        if(listener != null) {
            listener.onComplete();
        }
    }
    
    /**
     * 已停用，仅回调完成
     */
    @Deprecated
    public void shareQZoneLink(Context context, String title, String content, final String img, String url, ShareThirdPlatformHandler.OnShareListener listener){
        VLog.w(TAG, "shareQZoneLink: ShareSDK has been removed");
        if(listener != null) {
            listener.onComplete();
        }
    }
    
    /**
     * 已停用，改用系统分享文字后回调完成
     */
    @Deprecated
    public void shareWeiboLink(Context context, String title, String text, float[] filepath, String img, String url, String detail, ShareThirdPlatformHandler.OnShareListener listener){
        VLog.w(TAG, "shareWeiboLink: ShareSDK has been removed, using system share instead");
        // Passes SHARE_TYPE_TEXT, so showShare takes the text branch and the parsed url never
        // reaches the intent. The listener fires as soon as showShare returns, before the user
        // confirms or picks a target.
        showShare(context, false, text, Uri.parse(url), ShareUtils.SHARE_TYPE_TEXT);
        if(listener != null) {
            listener.onComplete();
        }
    }
    
    /**
     * 已停用，仅回调完成
     */
    @Deprecated
    public void shareWechatFrientsLink(Context context, String title, String content, String shareUrl, String img, final ShareThirdPlatformHandler.OnShareListener listener){
        VLog.w(TAG, "shareWechatFrientsLink: ShareSDK has been removed");
        if(listener != null) {
            listener.onComplete();
        }
    }
    
    /**
     * 已停用，仅回调完成
     */
    @Deprecated
    public void shareWechatMomentsLink(Context context, String title, String content, String shareUrl,  String img, final ShareThirdPlatformHandler.OnShareListener listener){
        VLog.w(TAG, "shareWechatMomentsLink: ShareSDK has been removed");
        if(listener != null) {
            listener.onComplete();
        }
    }
    
    /**
     * 调用原生分享
     * @param isVideo 是否是视频
     * @param path 原始路径
     * @param duration 视频时长
     * */
    public void shareNative(boolean isVideo, String path, long duration){
        // Quiet post is true, so no confirm popup appears; video paths go through
        // VVideo.makeFileUrl, image paths are parsed directly, and flag is reset to 0.
        if (isVideo) {
            showShareOther(VApplication.getContext(), true, "", Uri.parse(VVideo.makeFileUrl(path)), duration, SHARE_TYPE_VIDEO ,0);
        }else {
            showShareOther(VApplication.getContext(), true, "", Uri.parse(path), 0, SHARE_TYPE_IMG ,0);
        }
    }
    
    public void showShareOther(Context context, boolean isQuitePost, String shareText, Uri url, long videoDuration, int resType, int flag) {
        // Stages the duration and flag in fields for the later showShareInner call instead of
        // passing them as arguments.
        this.videoDuration = videoDuration;
        this.flag = flag;
        showShare(context, isQuitePost, shareText, url, resType);
    }
    

    /**
    *
    * @param context 上下文
    * @param isQuitePost true 直接分享,不弹出确认框
    * @param shareText 分享的文本内容
    * @param url 文件地址
    * @param videoDuration 视频时长
 * @param resType 资源类型 0:图片，1：视频
    */
   public void showShare(Context context, boolean isQuitePost, String shareText, Uri url, long videoDuration, int resType) {
       // The field, not the argument, is what later reaches showShareInner, so this overload only
       // stages the value.
       this.videoDuration = videoDuration;
       showShare(context, isQuitePost, shareText, url, resType);
   }

    /**
     * 
     * @param context 上下文
     * @param isQuitePost true 直接分享,不弹出确认框
     * @param shareText 分享的文本内容
     * @param url 文件地址
     * @param resType 资源类型
     */
    public void showShare(Context context, boolean isQuitePost, String shareText, Uri url, int resType) {
        // Videos that have a thumbnail get a two-item picker, and the chosen item decides which
        // file is shared; the staged duration is cleared to -1 after each use.
        if (resType == SHARE_TYPE_VIDEO) {
            final String thumbUrl = VVideo.getThumbVideo(url.toString());
            if (thumbUrl != null) {// 有缩略图，提供分享选项
                final Context TempCont = context;
                final ShareUtils TempUtils = this;
                final boolean TempPost = isQuitePost;
                final String TempText = shareText;
                final Uri TempUrl = url;
                final int TempType = resType;
                // Item 0 shares the original video and item 1 the file from getThumbVideo, both
                // with the staged duration; dismissing the picker without a choice leaves
                // videoDuration set.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            TempUtils.showShareInner(TempCont, TempPost, TempText, TempUrl, videoDuration, TempType);
                            videoDuration = -1;
                            break;
                        case 1:
                            TempUtils.showShareInner(TempCont, TempPost, TempText, Uri.parse(VVideo.makeFileUrl(thumbUrl)), videoDuration, TempType);
                            videoDuration = -1;
                            break;
                        }
                    }
                };
                
                String shareVideoFHDStr = context.getString(R.string.share_video_fhd);
                String shareVideoNDStr = context.getString(R.string.share_video_nd);
                
                long vSize = new File(url.toString().replace("file://", "")).length();
                long ivSize = new File(thumbUrl).length();
                
                String[] items = {String.format(shareVideoFHDStr, FileUtils.showFileSize(vSize)), String.format(shareVideoNDStr, FileUtils.showFileSize(ivSize))};
                
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, listener);
                builder.show();
                
            } else {
                // Without a thumbnail the original video goes straight on, still carrying the
                // staged duration.
                showShareInner(context, isQuitePost, shareText, url, videoDuration, resType);
                videoDuration = -1;
            }
        } else {// 非视频不需要这样
            // Only in BelteTix mode is the text prefixed, with the topic first and then the @ tag,
            // followed by the user text.
            String contentAtObj = "";
            // In other modes both prefixes stay empty, so the text passes through unchanged.
            String contentTopic = "";
            if (GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
                contentAtObj = SINAWEIBO_AT_OBJ;
                contentTopic = SINAWEIBO_TOPIC;
            }
            shareText = contentTopic + contentAtObj + shareText;
            // The non-video path calls the overload without a duration, so the square listener's
            // durations are not touched here.
            showShareInner(context, isQuitePost, shareText, url, resType);
        }
    }
    
    /**
     * Hands the duration to the square listener as a one-element array, only when square sharing
     * is enabled; init must have created the listener.
     */
    private void showShareInner(Context context, boolean isQuitePost, String shareText, Uri url, long videoDuration, int resType) {
        if (GlobalConfig.isSupportShareBeltetixSquare()) {
            ddpSquareListener.videoDurations = new long[]{videoDuration};
        }
        showShareInner(context, isQuitePost, shareText, url, resType);
    }
    
    /*
     * 专区
     * */
    public static class SquareListener implements View.OnClickListener{
        /**
         * uris, resType and videoDurations must be set before a click, since onViewClick
         * dereferences them directly.
         */
        public ArrayList<Uri> uris;
        public int resType;// 类型
        public long[] videoDurations;// 视频时长
        public Context mContext;

        public SquareListener(Context context){
            mContext = context;
        }
        
        @Override
        public void onClick(final View v) {
            ServerUiUtils.OnLogonCallback logonCb = new ServerUiUtils.OnLogonCallback() {//在校验登陆状态回调中处理指定操作
                @Override
                public void onLogon(boolean isDo) {
                    onViewClick(v);
                }
            };
            ShareUtils.checkShareEnable(VApplication.getApplication().curActivity, logonCb);//校验分享间隔和登陆状态
        }
        
        public void onViewClick(View v){
            // 如果选择的图片或视频超出9张，则提示用户并将超出的剔除
            if (uris.size() > 9) {
                VToast.makeShort(MessageFormat.format(mContext.getString(R.string.svr_sync_max_img), 9));
                // Keeps the first nine; for example, 12 selected items leave indexes 0 to 8. The
                // subList view is copied into a new list so uris no longer depends on the old one.
                List<Uri> uriremove = uris.subList(0, 9);
                uris = new ArrayList<Uri>();
                uris.addAll(uriremove);
            }
            
            // Only each Uri's path is passed on, not the Uri itself.
            String[] pathStrs = new String[uris.size()];
            
            for (int i = 0; i < uris.size(); i++) {
                pathStrs[i] = uris.get(i).getPath();
            }
            if (resType == SHARE_TYPE_IMG) {
                Intent intent = new Intent(mContext,ShareEditActivity.class);
                intent.putExtra("select_result_list", pathStrs);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else if(resType == SHARE_TYPE_VIDEO) {
                StatisticCountInfo info = new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_ONROAD_BEFORE);
                AppLib.getInstance().statisticMgr.addStatisticEvent(info);
                Intent intent = new Intent(mContext,VideoFilterActivity.class);
                intent.putExtra("key_src_video_path", pathStrs[0]);
                intent.putExtra("key_video_duration", videoDurations[0]);
                intent.putExtra("key_is_share_video", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 显示分享界面
     * @param uris 文件路径列表
     * @param videoDurations 视频时长
     * @param resType 资源类型：0:图片，1：视频
     */
    public void showShares(Context context, boolean isQuitePost, String shareText, ArrayList<Uri> uris, long[] videoDurations, int resType) {
        // Stages the durations for the square listener when that feature is on; the multi-file
        // share below does not read them.
        if (GlobalConfig.isSupportShareBeltetixSquare()) {
            ddpSquareListener.videoDurations = videoDurations;
        }
        showShares(context, isQuitePost, shareText, uris, resType);
    }
    
    /**
     * 非直接分享且有当前界面时先弹出确认框
     * @param url 文件路径
     * @param resType 资源类型：0:图片，1：视频
     */
    private void showShareInner(Context context, boolean isQuitePost, String shareText, Uri url, int resType) {
        // Confirms only when an activity is current and the call is not a quiet post.
        VLog.v(TAG, "showShareInner isSupportShareBeltetixSquare = " + GlobalConfig.isSupportShareBeltetixSquare() + ", flag = " + flag);
        Context appContext = VApplication.getApplication().curActivity;
        if (appContext != null && !isQuitePost) {
            XPopupCommonUtils.showConfirm(appContext, appContext.getString(R.string.share_confirm_dialog_title), appContext.getString(R.string.share_confirm_dialog_message), appContext.getString(R.string.comm_btn_confirm), appContext.getString(R.string.comm_btn_cancel),
                                          () -> {
                                              showShareInnerActual(context, shareText, url, resType);
                                              return null;
                                              },
                                          () -> null);
        } else {
            showShareInnerActual(context, shareText, url, resType);
        }
    }

    /**
     * 显示系统分享界面
     * @param url 文件路径
     * @param resType 资源类型：0:图片，1：视频
     */
    private void showShareInnerActual(Context context, String shareText, Uri url, int resType) {
        // Image and video files are wrapped again as FileProvider content Uris with a read grant,
        // and the chooser is titled with the app name; any other resType shares shareText as plain
        // text and ignores url.
        try {
            if (resType == SHARE_TYPE_IMG) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // url must be a file path under a directory the provider exposes; otherwise
                // getUriForFile throws and the catch logs it.
                Uri sharefileUri = FileProvider.getUriForFile(mContext, "com.geely.apps.camera.takephoto.fileprovider", new File(url.getPath()));
                //给目标应用一个临时的授权
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, sharefileUri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
            } else if (resType == SHARE_TYPE_VIDEO) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                Uri sharefileUri = FileProvider.getUriForFile(mContext, "com.geely.apps.camera.takephoto.fileprovider", new File(url.getPath()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, sharefileUri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
            }
        } catch (Exception e) {
            VLog.e(TAG, "分享出现问题", e);
        }
    }
    
    /**
     * 显示分享界面
     * @param uris 文件路径列表
     * @param resType 资源类型：0:图片，1：视频
     */
    public void showShares(Context context, boolean isQuitePost, String shareText, ArrayList<Uri> uris, int resType) {
        // Null or empty lists return silently, before any popup.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // Unlike the single-file path, these Uris go into the intent unchanged, without
        // FileProvider wrapping.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        if (resType == SHARE_TYPE_IMG) {
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }else if (resType == SHARE_TYPE_VIDEO) {
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (resType == SHARE_TYPE_TEXT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The popup appears whenever an activity is current; isQuitePost plays no part on this
        // path.
        Context appContext = VApplication.getApplication().curActivity;
        if(appContext != null) {
            XPopupCommonUtils.showConfirm(appContext, appContext.getString(R.string.share_confirm_dialog_title), appContext.getString(R.string.share_confirm_dialog_message), appContext.getString(R.string.comm_btn_confirm), appContext.getString(R.string.comm_btn_cancel),
                                          () -> {
                                              context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
                                              return null;
                                              },
                                          () -> null);
        } else {
            // Without a current activity, the chooser starts from the caller's context with the
            // NEW_TASK flag set above.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
        }
    }

    private void showSharesActual(Context context, String shareText, ArrayList<Uri> uris, int resType) {
        try {
            ArrayList<Uri> tempFileUris = new ArrayList<>();
            for (Uri uri : uris) {
                tempFileUris.add(FileProvider.getUriForFile(mContext, "com.geely.apps.camera.takephoto.fileprovider", new File(uri.getPath())));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            if (resType == SHARE_TYPE_IMG) {
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempFileUris);
            } else {
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempFileUris);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
        } catch (Exception e) {
            VLog.e(TAG, "分享出现问题", e);
        }
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        switch (what) {
            case GlobalMsgID.LANGUAGE_CHANGE:
                //switch language
                if (ddpSquareInfo != null) {
                    ddpSquareInfo.appShowIcon = mContext.getResources().getDrawable(R.drawable.share_square_logo);
                    ddpSquareInfo.appShowName = mContext.getString(R.string.upload_icon_name_square);
                }
                break;

            default:
                break;
        }
        return false;
    }
}
