/*
 * Sends text, images or video to the com.whatsapp package through ACTION_SEND intents. The
 * four-argument doShare joins title, imgPath and url into one text and passes it to the
 * two-argument doShare. That method picks the target activity and reports failure to the listener.
 * The media methods attach a file URI and show a toast on failure.
 */
package com.bririrex.app.ui.logonshare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.handlerview.ShareThirdPlatformHandler;
import com.bririrex.app.ui.util.VToast;

import java.io.File;
import java.util.List;

public class VWhatsAppMgr {
    public static final String PACKAGE_NAME = "com.whatsapp";

    /**
     * Longest part of imgPath, in characters, that is copied into the shared text; longer values
     * keep only their first 100.
     */
    public static final int MAX_LENGHT = 100;
    
    private static VWhatsAppMgr mgr;
    
    private VWhatsAppMgr() {
    }
    
    /**
     * 在多线程中采用双重检验锁的方法，有效降低synchronized 影响程序并发性能的问题
     * 
     * @return 管理类单例
     */
    public static VWhatsAppMgr getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (mgr == null) {
            synchronized (VWhatsAppMgr.class) {
                if (mgr == null) {
                    mgr = new VWhatsAppMgr();
                }
            }
        }
        return mgr;
    }
    
    // extra is not used by this platform
    public static void doShare(String title, String imgPath,String url, String extra,
            ShareThirdPlatformHandler.OnShareListener listener) {
        // Example: title "Hi", imgPath "a.jpg" and url "u" give "Hi\na.jpg\nu". If imgPath equals
        // title it is written once, giving "Hi\nu". With both empty, only url remains.
        String content = "";
        if(!StringUtils.isEmpty(title)&&!StringUtils.isEmpty(imgPath)){
            content+=title+"\n";
            if(!title.equals(imgPath)) {
                content+=(imgPath.length()>MAX_LENGHT?imgPath.substring(0,MAX_LENGHT):imgPath)+"\n" ;
            }
        }else {
            if(!StringUtils.isEmpty(title)){
                content+=title+"\n";
            }else if(!StringUtils.isEmpty(imgPath)){
                content+=(imgPath.length()>MAX_LENGHT?imgPath.substring(0,MAX_LENGHT):imgPath)+"\n" ;
                
            }
        }
        content+=url;
        doShare(content,listener);
    }
    
    public static void doImageShare(String path){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage(PACKAGE_NAME);
            Uri imgUri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            // This flag is needed when the context passed to startActivity is not an activity, as
            // Android otherwise refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VApplication.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing receiver ends here with a long toast instead of a crash, and no listener
            // is told.
            VToast.makeLong(R.string.upload_failed);
        }
    }
    
    public static void doVideoShare(String path){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.setPackage(PACKAGE_NAME);
            Uri imgUri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VApplication.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            VToast.makeLong(R.string.upload_failed);
        }
    }

    public static void doShare(String content, ShareThirdPlatformHandler.OnShareListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_TEXT, content);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PackageManager pkManager = VApplication.getApplication().getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. The first
            // one whose package starts with com.whatsapp is named explicitly and started, which
            // ends the method.
            List<ResolveInfo> resInfo = pkManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfo) {
                if (resolveInfo.activityInfo.packageName.startsWith(PACKAGE_NAME)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    intent.setClassName(activityInfo.packageName, activityInfo.name);
                    VApplication.getContext().startActivity(intent);
                    return;
                }
            }
            // Reached when no resolved activity matched, giving error code 2 with no exception;
            // code 0 below carries the exception from a failed launch.
            if(listener != null){
                listener.onError(2, null);
            }
        } catch (ActivityNotFoundException e) {
            if(listener != null){
                listener.onError(0, e);
            }
        }
    }
}
