/*
 * Decides which ad source fills a position and whether the app's own ad may show, using ad records
 * from a local DAO and JSON settings kept in VParams. The constructor loads the records, parses
 * the stored own-ad object and splits its three-digit showMode into a display mode and a frequency
 * held in fields. getAdShowByPosition consults isCanShowDdpAd, whose rule checks read and write a
 * show counter and a start timestamp in VParams. setTotalNumbers advances that counter and must be
 * called after each own-ad display for the count limits to apply.
 */
package com.bririrex.app.sdk.bz.advertising.service;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.bz.advertising.db.AdvertisingDao;
import com.bririrex.app.sdk.bz.advertising.model.BeltetixAdvertising;
import com.bririrex.app.sdk.bz.advertising.model.ThirdAdvertising;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.text.SimpleDateFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public class AdvertisingService extends AbsService {
    private static final String TAG = "AdvertisingService";
    private AdvertisingDao advertisingDao;

    // 广告数据
    private List<ThirdAdvertising> thirdAds;
    private BeltetixAdvertising   beltetixAd;
    private List<String> cacheMode;

    // 控制参数
    private int ddpShowMode;
    /**
     * Last two showMode digits; 0 means unlimited in the count and day-span modes, but in interval
     * mode it means the first day only.
     */
    private int ddpFrequency;

    private static final String ADLIST_URL_RELEASE  = "http://api.example:18180/onroad/api/v1/ad/list";
    private static final String ADLIST_URL_DEBUG    = "http://192.168.3.12:18080/onroad/api/v1/ad/list";
    private boolean innerServerTest;

    /**
     * Bound used both ways: a stored counter above it is reset to 0, and a stored timestamp below
     * it, including the 0 default, is replaced by the current time.
     */
    private static final int ERROR_DATE = 10000000;

    /**
     * init must run before initData, because initData reads through the DAO that init creates.
     */
    public AdvertisingService(Context context) {
        super(context);
        init();
        initData();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        advertisingDao  = new AdvertisingDao(mContext);
    }

    @Override
    public void initData() {
        thirdAds  = advertisingDao.queryAll();
        Collections.sort(thirdAds);
        String adStr = (String) VParams.getParam("ddp_advertising_tagstring" , "");
        try {
        if( !TextUtils.isEmpty(adStr) ){
            beltetixAd = JsonUtils.toObject(BeltetixAdvertising.class , adStr);
            // The same object is passed as both old and new ad, so for a valid showMode the
            // unchanged-mode check returns early and only ddpShowMode and ddpFrequency are set; no
            // stored counter or date is reset here.
            handleDdpShowMode(beltetixAd, beltetixAd);
        }
        String cacheModeStr = (String) VParams.getParam("dev_model_tagstring" , "");
        if( !TextUtils.isEmpty(cacheModeStr) ){
            ObjectMapper mapper = JsonUtils.getObjectMapper();
            cacheMode = JsonUtils.toObjectList(mapper, cacheModeStr, ArrayList.class, String.class);
        }
        } catch (IOException e) {
            // A stored value that no longer parses is left unread, as if none were stored.
            e.printStackTrace();
        }
        innerServerTest  = (Boolean) VParams.getParam("server_4g_inner_test_tagboolean", false);
    }

    /**
     *  获取启用的广告通道
     * @param position  广告位
     * @return          -1 - 无; 0 - 自有广告; 1 - 腾讯; 2 - 百度
     */
    public int getAdShowByPosition(int position){

        ThirdAdvertising third;
        // Only the splash position considers the own ad; every other position uses the enabled
        // third-party record directly.
        if(position != AdConstants.AD_SPLASH){
            third = getShowThirdAdByPosition(position);
            return getThirdType(third);
        }

        // The own ad wins only when it was parsed, has a file path, is marked AD_SHOW and its
        // display rule allows it; otherwise the splash falls back to the third-party record.
        if(beltetixAd != null
                && !TextUtils.isEmpty(beltetixAd.filePath)
                && beltetixAd.status == AdConstants.AD_SHOW
                && isCanShowDdpAd()){
            return AdConstants.AD_TYPE_BELTETIX;
        }

        third = getShowThirdAdByPosition(position);

        return getThirdType(third);

    }

    public ThirdAdvertising getShowThirdAdByPosition(int position){

        // A missing record or one with status AD_DISABLE yields null, which getThirdType turns
        // into AD_TYPE_NONE; any other status counts as enabled.
        ThirdAdvertising temp = advertisingDao.queryAdByPosition(position);
        if( temp == null ){
            return null;
        }

        if(temp.status == AdConstants.AD_DISABLE){
            return null;
        }
        return temp;
    }

    public int getThirdType(ThirdAdvertising ad){

        VLog.i(TAG , "getThirdType :" + ad);
        // Null is the only input that yields AD_TYPE_NONE; every non-null ad gets AD_TYPE_TENCENT,
        // whatever its code.
        if(ad == null){
            return AdConstants.AD_TYPE_NONE;
        }

        // 腾讯广告
        if("tencent".equals(ad.code)){
            return AdConstants.AD_TYPE_TENCENT;
        }

        // 百度广告, 同样走腾讯通道
        if("baidu".equals(ad.code)){
            return AdConstants.AD_TYPE_TENCENT;
        }

        // 其他渠道默认走腾讯通道
        return AdConstants.AD_TYPE_TENCENT;
    }

    public String getBeltetixAdFileUrl(){
        if(beltetixAd != null){
            return beltetixAd.filePath;
        }
        return null;
    }

    public long getBeltetixAdShow(){
        if(beltetixAd != null){
            // Never below 3: a showTime of 1 gives 3, 5 gives 5, and no stored ad also gives 3.
            return  Math.max(beltetixAd.showTime , 3);
        }
        return  3;
    }

    public String getBeltetixAdLink(){
        if(beltetixAd != null){
            return  beltetixAd.adLink;
        }
        return null;
    }

    public long getBeltetixAdId(){
        if(beltetixAd != null){
            return  beltetixAd.id;
        }
        return -1;
    }

    private void cleanAdData() {
        VParams.remove("ad_frequency_taglong");
        VParams.remove("ad_ddp_show_date_taglong");
    }

    private void handleOldKey(BeltetixAdvertising oldAd, BeltetixAdvertising ddpAdvertising) {
        if(ddpAdvertising != null
                && ddpAdvertising.equals(oldAd)
                && !TextUtils.isEmpty(ddpAdvertising.showMode)){
            if(oldAd == null){
                return;
            }
            String showMode = ddpAdvertising.showMode;
            if(showMode == null || showMode.equals(oldAd.showMode)){
                // 显示方式没有修改
                return;
            }
        }
        cleanAdData();
    }

    private void handleDdpShowMode(BeltetixAdvertising oldAd, BeltetixAdvertising ddpAdvertising) {
        // Any showMode other than exactly three characters turns the display rules off by storing
        // DDP_SHOW_NONE.
        if(ddpAdvertising == null
                || TextUtils.isEmpty(ddpAdvertising.showMode)
                || ddpAdvertising.showMode.length() != 3 ){
            ddpShowMode = AdConstants.DDP_SHOW_NONE;
            return;
        }

        // "203" gives mode 2 (DDP_SHOW_INTERVAL) and frequency 3; a non-digit character makes
        // Integer.valueOf throw NumberFormatException.
        ddpShowMode = Integer.valueOf(ddpAdvertising.showMode.substring(0,1));
        ddpFrequency = Integer.valueOf(ddpAdvertising.showMode.substring(1,3));
        VLog.v(TAG, "handleDdpShowMode ShowMode:"+ ddpShowMode +" Frequency:"+ ddpFrequency + " time:" + System.currentTimeMillis());
        if(oldAd != null && oldAd.showMode.equals(ddpAdvertising.showMode)){
            // 显示方式没有修改
            return;
        }

        // On a changed mode, the day-based modes restart their day count from now, the per-day
        // mode also zeroes the counter, and any other mode only zeroes the counter.
        if(ddpShowMode == AdConstants.DDP_SHOW_CONTINUE
                || ddpShowMode == AdConstants.DDP_SHOW_INTERVAL){
            long date = System.currentTimeMillis();
            VParams.putParam("ad_ddp_show_date_taglong" , date);
        }else  if(ddpShowMode == AdConstants.DDP_SHOW_TIMESNUM){
            long date = System.currentTimeMillis();
            VParams.putParam("ad_ddp_show_date_taglong" , date);
            VParams.putParam("ad_frequency_taglong", 0L);
        }else{
            VParams.putParam("ad_frequency_taglong", 0L);
        }

    }

    /**
     * Any digit not listed, including DDP_SHOW_NONE, allows display. With no stored own ad both
     * fields stay 0, so the total-count branch runs with frequency 0 and returns true.
     */
    public boolean isCanShowDdpAd(){

        if(ddpShowMode == AdConstants.DDP_SHOW_TOTALNUM){
            return isCanTotalNumbers();
        }else if(ddpShowMode == AdConstants.DDP_SHOW_CONTINUE){
            return isCanContinueNums();
        }else if(ddpShowMode == AdConstants.DDP_SHOW_INTERVAL){
            return  isCanIntervalNums();
        }else if(ddpShowMode == AdConstants.DDP_SHOW_TIMESNUM){
            return isCanTimesNum();
        }
        return  true;
    }

    /**
     * Allows display while the lifetime counter is below ddpFrequency: with frequency 5, counter
     * values 0 to 4 pass, so five shows are allowed if setTotalNumbers runs after each.
     */
    private boolean isCanTotalNumbers(){
        if(ddpFrequency == 0){
            return true;
        }
        long total = (Long) VParams.getParam("ad_frequency_taglong", 0L);
        if(total > ERROR_DATE){
            total = 0;
            VParams.putParam("ad_frequency_taglong", 0L);
        }
        if(ddpFrequency > total){
            return  true;
        }
        return false;
    }

    /**
     * Allows display for ddpFrequency completed 24-hour spans from the start time: with frequency
     * 3, elapsed days 0, 1 and 2 pass and day 3 fails. Without a plausible start time, the first
     * call records now.
     */
    private boolean isCanContinueNums(){

        if(ddpFrequency == 0){
            return true;
        }

        long cacheTime = (Long) VParams.getParam("ad_ddp_show_date_taglong", 0L);
        if(cacheTime < ERROR_DATE){
            cacheTime = System.currentTimeMillis();
            VParams.putParam("ad_ddp_show_date_taglong",cacheTime);
        }
        long showNum = (System.currentTimeMillis() - cacheTime) / 1000 / 60 / 60 / 24 ;

        if(ddpFrequency > showNum){
            return  true;
        }
        return false;
    }

    /**
     * Shows on one day, then skips ddpFrequency days, repeating: with frequency 2, elapsed days 0
     * and 3 pass, while 1, 2, 4 and 5 fail.
     */
    private boolean isCanIntervalNums(){
        long cacheTime = (Long) VParams.getParam("ad_ddp_show_date_taglong" , 0L);
        if(cacheTime < ERROR_DATE){
            cacheTime = System.currentTimeMillis();
            VParams.putParam("ad_ddp_show_date_taglong",cacheTime);
        }
        long showNum = (System.currentTimeMillis() - cacheTime) / 1000 / 60 / 60 / 24;
        if(ddpFrequency == 0){
            if(showNum < 1){
                return  true;
            }else{
                return  false;
            }
        }

        showNum = showNum % (ddpFrequency + 1);
        if(showNum  == 0){
            return  true;
        }
        return  false;
    }

    private boolean isCanTimesNum(){

        if(ddpFrequency == 0){
            return true;
        }

        long cacheTime = (Long) VParams.getParam("ad_ddp_show_date_taglong" , 0L);
        if(cacheTime < ERROR_DATE){
            cacheTime = System.currentTimeMillis();
            VParams.putParam("ad_ddp_show_date_taglong",cacheTime);
        }

        // Dates are compared as yyyy-MM-dd in the default time zone, so the per-day count resets
        // at local midnight and not 24 hours after the start.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(System.currentTimeMillis());
        String cacheDate = dateFormat.format(cacheTime);
        if(!currentDate.equals(cacheDate)){
            VParams.putParam("ad_ddp_show_date_taglong" ,System.currentTimeMillis());
            VParams.putParam("ad_frequency_taglong", 0L);
            return  true;
        }
        long total = (Long) VParams.getParam("ad_frequency_taglong", 0L);
        if(total > ERROR_DATE){
            total = 0;
            VParams.putParam("ad_frequency_taglong", 0L);
        }
        if(ddpFrequency > total){
            return  true;
        }
        return false;
    }

    /**
     * Only the total-count and per-day modes read the counter, and only when a limit is set; a
     * value above ERROR_DATE restarts at 1.
     */
    public void setTotalNumbers(){

        if(ddpFrequency == 0){
            return;
        }

        if(ddpShowMode == AdConstants.DDP_SHOW_TOTALNUM
                || ddpShowMode == AdConstants.DDP_SHOW_TIMESNUM){
            long totalNum = (Long) VParams.getParam("ad_frequency_taglong",0L);
            if(totalNum > ERROR_DATE){
                totalNum = 0;
            }
            totalNum++;
            VParams.putParam("ad_frequency_taglong",totalNum);
        }

    }

}
