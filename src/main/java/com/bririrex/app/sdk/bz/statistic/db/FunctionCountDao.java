/*
 * Counts uses of app features in a private SharedPreferences file, one long per key constant, and
 * uploads them as JSON. updateData adds one to a key. getJson reads every counter, treating a
 * missing one as 0, into a FunctionCount and serialises it with the inherited omapper.
 * submitStatistics posts that JSON and clears all counters only after an HTTP 200 reply. initData
 * runs the upload on a background VRunnable.
 */
package com.bririrex.app.sdk.bz.statistic.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bririrex.app.sdk.bz.statistic.model.FunctionCount;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.net.HttpURLConnection;

public class FunctionCountDao extends AbsSrvDao{

    public static final String TAG = "FunctionCountDao";
    public static final String SHAREPERFENCE = "FunctionCount";
    public static final String ISLASTDATASUBMIT = "islastdataupdate";
    public static final String APPPICTURE = "appPicture";
    public static final String CUT = "cut";
    public static final String DOWNLOAD = "download";
    public static final String VIDICON = "vidicon";
    public static final String LINK = "link";
    public static final String PLAYBACK = "playback";
    public static final String DEVPICTURE = "devPicture";
    public static final String WEIXINLINK = "weixinLink";
    public static final String WEIXINLIVE = "weixinLive";
    public static final String WEIXINVIDEO = "weixinVideo";
    public static final String WEIXINIMG = "weixinImg";
    public static final String WEIBOLINK = "weiboLink";
    public static final String WEIBOLIVE = "weiboLive";
    public static final String WEIBOVIDEO = "weiboVideo";
    public static final String WEIBOIMG = "weiboImg";
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public  FunctionCountDao(Context context){
        this.context = context;
        // One editor is created here and reused by every write.
        sp = context.getSharedPreferences(SHAREPERFENCE, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void clearAll(){
        // commit writes synchronously, so the counters are gone from disk before submitStatistics
        // returns.
        editor.clear().commit();
    }

    /**
     * Returns an empty string when serialisation fails; submitStatistics would then send that
     * empty body.
     */
    public String getJson(){
        String jsStr = "";
        FunctionCount functionCount = new FunctionCount();
        functionCount.setAppPicture(sp.getLong(APPPICTURE, 0));
        functionCount.setCut(sp.getLong(CUT, 0));
        functionCount.setDevPicture(sp.getLong(DEVPICTURE, 0));
        functionCount.setDownload(sp.getLong(DOWNLOAD, 0));
        functionCount.setLink(sp.getLong(LINK, 0));
        functionCount.setPlayback(sp.getLong(PLAYBACK, 0));
        functionCount.setVidicon(sp.getLong(VIDICON, 0));
        functionCount.setWeiboImg(sp.getLong(WEIBOIMG, 0));
        functionCount.setWeiboLink(sp.getLong(WEIBOLINK, 0));
        functionCount.setWeiboLive(sp.getLong(WEIBOLIVE, 0));
        functionCount.setWeiboVideo(sp.getLong(WEIBOVIDEO, 0));
        functionCount.setWeixinImg(sp.getLong(WEIXINIMG, 0));
        functionCount.setWeixinLink(sp.getLong(WEIXINLINK, 0));
        functionCount.setWeixinLive(sp.getLong(WEIXINLIVE, 0));
        functionCount.setWeixinVideo(sp.getLong(WEIXINVIDEO, 0));
        try {
            jsStr = omapper.writeValueAsString(functionCount);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsStr;
    }

    public void initData() {
        (new VRunnable("submit_statistical_data") {
            @Override
            public void vrun() {
                submitStatistics();
            }
        }).start();
    }

    /**
     * Returns -1 only for a non-200 reply, after passing the body to ServerUtils.handleErrRsp. It
     * returns 0 both on success and when an exception is thrown; in the exception case the
     * counters are kept for the next attempt.
     */
    public int submitStatistics() {
        String jsonStr = getJson();
        try {
            String url = ServerApiV1.SERVER_UPDATE_STATISTIC;
            HttpRequest rsp = HttpRequest.post(url);
            rsp.contentType("application/json");
            rsp.send(jsonStr);
            int ret = rsp.code();
            String retBody = rsp.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, jsonStr, ret, retBody));
            // Clearing happens only past this check, so counts that were not accepted stay stored
            // and are sent again next time.
            if (ret != HttpURLConnection.HTTP_OK) {
                ServerUtils.handleErrRsp(retBody);
                return -1;
            }
            //成功的状态下
            clearAll();
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return 0;
    }

    public void update(String col) {
        updateData(col);
    }

    /**
     * Reads, adds one and commits: a key never written before reads 0 and is stored as 1.
     */
    public void updateData(String col){
        long value = sp.getLong(col, 0);
        value += 1;
        editor.putLong(col, value).commit();
        VLog.i(TAG, sp.getAll().toString());
    }

}
