/*
 * Holds the state of one share session in a single shared instance: the resources being shared,
 * the user's selection in track mode, and one entry per file whose coordinates may still need
 * turning into place information. updateResObjs or updateVideoResObjs rebuild the entry list from
 * file paths, taking coordinates from the image table or from a JPEG's GPS data. doTrans then
 * starts a background worker that resolves each unresolved entry through GpsUtils.transLocation
 * and writes the result to the ResObj, to locationMap and to the matching table, reporting each
 * step to a listener. The entry list and the isTransing flag are changed under transLock.
 * locationMap is never cleared, so later rebuilds reuse earlier results. destroy flags the
 * instance so its worker stops, and the next getInstance builds a fresh one.
 */
package com.bririrex.app.sdk.bz.sharemgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.sharemgr.AbsLocationTransListener;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: ShareOnceMgr
 * @Description: 一次性的分享 相关服务
 */
public class ShareOnceMgr {

    /**
     * Location text that is never copied into locationMap: the rebuild methods overwrite a cached
     * entry with a stored location only when the text differs from this value.
     */
    public static final String LATLNG_SPLIT = "////";

    private static ShareOnceMgr instance;

    /**
     * Set only by destroy; the worker loop and onFinish2 read it so an abandoned instance stops
     * resolving and stays silent.
     */
    private boolean isDestroy = false;

    /**
     * Fetched once by the first doTrans run that finds it null; later runs reuse it. getLocations
     * reports whether it is known.
     */
    private VLocationInfo locationPhone;

    /**
     * Chooses the selection mode. When true, the user picks up to maxImageNum items into
     * resObjSelect. When false, every item in resObjs counts as selected and deselecting removes
     * the item.
     */
    public boolean isTrack = false;
    public int maxImageNum = 9;
    /**
     * Guards doTrans so that at most one worker runs for this instance; it is set and cleared
     * under transLock.
     */
    private boolean isTransing = false;
    public ArrayList<ResObj> resObjs = new ArrayList<>();
    public HashSet<ResObj> resObjSelect= new HashSet<>();
    private final Object transLock = new Object();
    /**
     * Path to resolved place information. It is filled by the worker and by putLocation, and seeds
     * mLoca.info on each rebuild.
     */
    private HashMap<String, VLocationInfo> locationMap = new HashMap<>();
    /**
     * One entry per path from the latest rebuild, sorted by time; the worker scans it for entries
     * that have coordinates but no info.
     */
    private ArrayList<mLoca> locas = new ArrayList<>();

    /**
     * Coordinates of one file. latlng may be null or invalid, and info stays null until it comes
     * from the cache or the worker resolves it.
     */
    public static class mLoca implements Comparable<mLoca>{
        public String path;
        public VLatLng latlng;
        public VLocationInfo info;
        public long time;
        public boolean isFixedLocation;
        public ResObj resObj;
        /**
         * These two flags decide which table, video or image, receives the resolved location.
         */
        public boolean isBelteTixVideoFile;
        public boolean isBelteTixImgFile;

        @Override
        public int compareTo(mLoca mLoca) {
            // Returns -1 only when this entry's time is smaller; equal times, a larger time or a
            // null argument all give 1. For example, two entries with time 5 each report
            // themselves as greater than the other.
            if (mLoca != null){
                if (this.time < mLoca.time){
                    if (this.time < mLoca.time){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            }
            return 1;
        }
    }
    private ShareOnceMgr(){

    }

    /**
     * Sets isDestroy before dropping the static reference. A worker still holding the old instance
     * ends at its next loop check, and the next getInstance creates a new instance.
     */
    public static void destroy(){
        ShareOnceMgr shareOnceMgr = instance;
        if(shareOnceMgr == null){
            return;
        }
        try {
            shareOnceMgr.isDestroy = true;
            shareOnceMgr = null;
            instance = shareOnceMgr;
        } catch (Exception e) {
        }
    }

    /**
     * With reCreated true, any current instance is flagged destroyed first, so a fresh one is
     * returned.
     */
    public static ShareOnceMgr getInstance(boolean reCreated) {
        if (reCreated) {
            destroy();
        }
        return getInstance();
    }

    /**
     * Outside track mode, removes the first entry whose resObj equals the argument from both locas
     * and resObjs, and returns true even when nothing matched. In track mode, toggles membership
     * of resObjSelect. Removal always succeeds, but adding fails once maxImageNum items are
     * selected: with 9 selected, a tenth returns false.
     */
    public boolean doSelectResObj(ResObj resObj){
        if (!isTrack){
            synchronized(transLock) {
                for (mLoca l : locas){
                    if (!l.resObj.equals(resObj)){
                        continue;
                    }
                    locas.remove(l);
                    resObjs.remove(l.resObj);
                    return true;
                }
            }
            return true;
        }
        if (resObjSelect.contains(resObj)){
            resObjSelect.remove(resObj);
            return true;
        }
        if(resObjSelect.size() >= maxImageNum){
            return false;
        }
        resObjSelect.add(resObj);
        return true;
    }

    public void doTrans(final AbsLocationTransListener transListener){
        synchronized(transLock) {
            // A second call while a worker is running returns at once, and its listener gets no
            // callbacks.
            if (isTransing){
                return;
            }
            isTransing = true;
        }
        (new VRunnable("share_once_mgr_trans") {
            // Failure count per entry, keyed by the entry object. The first failure stores 0 and
            // each later failure adds 1, and an entry is skipped once its count reaches 3.
            // Failures therefore store 0, 1, 2 and 3, so an entry gets four attempts.
            private int maxRetries = 3;
            private HashMap<mLoca,Integer> retryCounts = new HashMap<>();
            private GpsService gpsService = AppLib.getInstance().gpsMgr;
            @Override
            public void vrun() {
                // 获取当前的gps
                if (locationPhone == null) {
                    locationPhone = gpsService.getLocation(1);
                    if (transListener != null && locationPhone != null) {
                        transListener.onTransPhone(locationPhone);
                    }
                }
                // Each pass picks the first unresolved entry under the lock, then resolves it
                // after releasing the lock, so rebuilds and selection changes are not blocked
                // meanwhile.
                for (;!isDestroy;){
                    mLoca needloca = null;
                    synchronized(transLock) {
                        for (mLoca loca :locas){
                            if (loca.latlng != null && loca.info == null){
                                if (retryCounts.containsKey(loca) && retryCounts.get(loca) >= maxRetries){
                                    continue;
                                }
                                needloca = loca;
                                break;
                            }
                        }
                    }
                    // No entry is left to try, either because all are resolved or because all have
                    // used their retries, so the worker returns.
                    if (needloca == null){
                        return;
                    }
                    VLocationInfo info = GpsUtils.transLocation(needloca.latlng);
                    // The listener hears about every attempt, including failed ones where info is
                    // null.
                    if (transListener != null){
                        transListener.onTrans(needloca.latlng, info, needloca.resObj);
                    }
                    if (info == null){
                        if (retryCounts.containsKey(needloca)){
                            retryCounts.put(needloca,retryCounts.get(needloca)+1);
                        }else {
                            retryCounts.put(needloca,0);
                        }
                        continue;
                    }
                    // Setting info takes the entry out of later scans. The result also updates the
                    // ResObj, the cache and the table chosen by the file-type flags.
                    needloca.info = info;
                    ResObj.formatLocation(needloca.resObj, info.toLocation(), info.getLatLng());
                    locationMap.put(needloca.path, info);
                    if (needloca.isBelteTixVideoFile){
                        AppLib.getInstance().localResMgr.videoDao.updateLocationByPath(needloca.path, info.toLocation());
                    }else if (needloca.isBelteTixImgFile){
                        AppLib.getInstance().localResMgr.imageDao.updateLocationByPath(needloca.path, info.toLocation());
                    }
                }
            }

            // Clears isTransing under the lock so a later doTrans can start a new worker. The
            // listener's onFinish is skipped once the instance has been destroyed.
            @Override
            protected void onFinish2() {
                synchronized(transLock) {
                    isTransing = false;
                }
                if (!isDestroy && transListener != null) {
                    transListener.onFinish();
                }
            }
        }).start();
    }

    /**
     * Appends the phone location first when asked for and known, then each resolved entry in list
     * order. The return value tells whether the phone location is known, even when locations is
     * null.
     */
    public boolean getLocations(List<VLocationInfo> locations,boolean isTransPhone){
        synchronized(transLock) {
            if (locations != null){
                if (isTransPhone&&locationPhone!=null){
                    locations.add(locationPhone);
                }
                for (mLoca loca :locas){
                    if (loca.info != null){
                        locations.add(loca.info);
                    }
                }
            }
        }
        return locationPhone != null;
    }

    /**
     * Matches on localPath rather than object equality and returns the first hit, or null when the
     * argument is null or nothing matches.
     */
    public mLoca getLoctionInfo(ResObj resObj){
        if (resObj == null){
            return null;
        }
        for (mLoca loca :locas){
            if(resObj.localPath.equals(loca.resObj.localPath)){
                return loca;
            }
        }
        return null;
    }

    public ResObj getResObjByPath(String path){
        for (ResObj r :resObjs){
            if(r.localPath.equals(path)){
                return r;
            }
        }
        return null;
    }

    /**
     * Keeps entries with valid coordinates; in track mode only those whose resObj is selected.
     */
    public ArrayList<mLoca> getSelectLatLngs(){
        ArrayList<mLoca> mLocas = new ArrayList<>();
        for (mLoca loca :locas){
            if (loca.latlng != null && loca.latlng.isValid()){
                if(isTrack){
                    if(resObjSelect.contains(loca.resObj)){
                        mLocas.add(loca);
                    }
                }else {
                    mLocas.add(loca);
                }
            }
        }
        return mLocas;
    }

    /**
     * In track mode, builds a new list that keeps the order of resObjs. Otherwise it returns
     * resObjs itself, so callers see later rebuilds.
     */
    public ArrayList<ResObj> getSelectResObjs(){
        if(isTrack){
            ArrayList<ResObj> nResObjs = new ArrayList<>();
            for (ResObj r: resObjs){
                if(resObjSelect.contains(r)){
                    nResObjs.add(r);
                }
            }
            return nResObjs;
        }
        return resObjs;
    }

    public boolean isSelect(ResObj resObj){
        if(isTrack){
            return resObjSelect.contains(resObj);
        }else {
            return true;
        }
    }

    /**
     * Ignores a null or empty path and a null info.
     */
    public void putLocation(String path, VLocationInfo info){
        if (path != null && !path.isEmpty() && info != null){
            locationMap.put(path, info);
        }
    }

    /**
     * Rebuilds locas and resObjs from the given paths in one locked step, so the worker never sees
     * a half-built list.
     */
    public ArrayList<ResObj> updateResObjs(String[] paths){
        synchronized(transLock) {
            locas.clear();
            ArrayList<ResObj> resObjs = new ArrayList<>();
            for (String path : paths) {
                VLatLng latLng = null;
                mLoca loca = new mLoca();
                loca.path = path;
                ResObj resObj = null;
                // Files known to the image table take their resource, time and coordinates from
                // that row. Other files use the file's modification time, replaced by the JPEG GPS
                // time when GPS data is present.
                if (AppLib.getInstance().localResMgr.imageDao.isContainPath(path)){
                    VBaseFile baseFile =  AppLib.getInstance().localResMgr.imageDao.queryByFilePath(path);
                    resObj = ResObj.copyFromBaseFile(baseFile);
                    loca.isBelteTixImgFile = true;
                    loca.time = baseFile.createTime;
                    latLng = new VLatLng(baseFile.latitude,baseFile.longitude,0);
                    if (latLng.isValid()){
                        loca.isFixedLocation = true;
                        // Overwrites only a path that is already cached, using the stored location
                        // text, and never with LATLNG_SPLIT.
                        if ((!LATLNG_SPLIT.equals(baseFile.location))&&locationMap.containsKey(path)){
                            locationMap.put(path, new VLocationInfo(baseFile.location));
                        }
                    }
                }else {
                    File file = new File(path);
                    JpegGpsInfo jpegGpsInfo = MapUtils.readGpsByJpegFile(path);
                    loca.time = file.lastModified();
                    if (jpegGpsInfo != null){
                        latLng = new VLatLng(jpegGpsInfo.latitude, jpegGpsInfo.longitude, 0);
                        if (latLng.isValid()){
                            loca.isFixedLocation = true;
                        }
                        loca.time = jpegGpsInfo.time;
                    }
                    resObj = ResObj.copyFromImagePath(path,jpegGpsInfo, loca.time);
                }
                loca.latlng = latLng;
                loca.resObj = resObj;
                // Entries already in the cache start resolved, so doTrans does not translate them
                // again.
                loca.info = locationMap.get(path);
                locas.add(loca);
                // Copies the description and location fields from the previous ResObj with the
                // same path, so the user's edits survive a rebuild.
                for (ResObj oldResObj : this.resObjs){
                    if (resObj.localPath.equals(oldResObj.localPath)){
                        resObj.des = oldResObj.des;
                        resObj.location = oldResObj.location;
                        resObj.latitude = oldResObj.latitude;
                        resObj.longitude = oldResObj.longitude;
                        resObj.gpsType = oldResObj.gpsType;
                        break;
                    }
                }
                resObjs.add(resObj);
            }
            // Refills the existing list in place, so a list returned earlier by getSelectResObjs
            // outside track mode sees the new contents.
            this.resObjs.clear();
            this.resObjs.addAll(resObjs);
            // Orders entries by time through mLoca.compareTo; getLocations and getSelectLatLngs
            // return them in this order.
            Collections.sort(locas);
        }
        return resObjs;
    }

    /**
     * Replaces locas with a single entry for the video, but leaves resObjs and the selection
     * untouched.
     */
    public void updateVideoResObjs(ResObj resObj){
        synchronized(transLock) {
            locas.clear();
            mLoca loca = new mLoca();
            loca.path = resObj.localPath;
            loca.isBelteTixVideoFile = true;
            loca.time = resObj.createTime;
            if (resObj.getLatLng() != null && resObj.getLatLng().isValid()){
                loca.isFixedLocation = true;
                if ((!LATLNG_SPLIT.equals(resObj.location))&&locationMap.containsKey(resObj.localPath)){
                    locationMap.put(resObj.localPath, new VLocationInfo(resObj.location));
                }
            }
            loca.latlng = resObj.getLatLng();
            loca.resObj = resObj;
            loca.info = locationMap.get(resObj.localPath);
            locas.add(loca);
        }
    }

    /**
     * Creates the instance on first use under the class lock. destroy clears it without taking
     * that lock.
     */
    public static ShareOnceMgr getInstance() {
        synchronized(ShareOnceMgr.class) {
            if (instance == null) {
                instance = new ShareOnceMgr();
            }
        }
        return instance;
    }
}
