/*
 * Keeps the map and a callback in step with GPS tracks from TrackService during live preview and
 * recorded playback. The constructor registers for five message IDs, loads the newest track and
 * draws the live cache. msgArrival may be called on any thread; it reposts each message to the
 * main looper, where onMsg passes it to the map handler or the callback. The player calls
 * updatePlaytime, which looks the track up again only when needed. destroy() unregisters the
 * handler and stops new messages from being queued.
 */
package com.bririrex.app.ui.handlerbean;

import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsLiveCacheTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.OverlayLine;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.VLog;

import java.util.List;

/**
 * 视频回看轨迹模块
 *
 */
public class PlaybackTrackHandler implements IMsgObserver{
    private static final String TAG = "PlaybackTrackHandler";
    private TrackService trackMgr = AppLib.getInstance().trackMgr;
    private boolean isFinish = false;
    /**
     * Bound to the main looper, so all map and callback work runs on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private Device device;
    private TrackCallback callback;
    private PlaybackMapviewHandler mapHandler;

    /**
     * Track matched to the current play time; null until a lookup finds one.
     */
    private GpsTrack playTrack;

    public PlaybackTrackHandler(Device device, PlaybackMapviewHandler mapHandler, TrackCallback callback) {
        this.device = device;
        this.mapHandler = mapHandler;
        this.callback = callback;
        init();
        initData();
    }

    private void init(){
        trackMgr.register(GlobalMsgID.GPS_LOCATION_CHANGE, this);
        trackMgr.register(GlobalMsgID.TRACK_SELF_CHANGE, this);
        trackMgr.register(GlobalMsgID.TRACK_LIVE_CACHE_ADD_GPRMC, this);
        trackMgr.register(GlobalMsgID.TRACK_LIVE_CACHE_UPDATE, this);
        trackMgr.register(GlobalMsgID.TRACK_POINT_DATA_GENERATE, this);
    }

    private void initData(){
        //初始化播放的轨迹消息
        playTrack = trackMgr.findTrackByTime(Integer.MAX_VALUE * 1000l);
        updateOverlayLiveCache();
        callback.onReinitPreviewTrack(playTrack);
    }

    /**
     * Returns false only when a track and callback exist, playback is not a preview, and the track
     * is not live; in all other cases, including no track, the live overlay stays visible.
     */
    private boolean isTrackLiveShow(){
        if (playTrack != null && callback != null) {
            if (!callback.isPreview() && !playTrack.isLive()){
                return false;
            }
        }
        return true;
    }

    private void onMsg(int what, Object obj) {
        switch (what) {
            case GlobalMsgID.GPS_LOCATION_CHANGE://未创建轨迹消息
                // Outside preview, position messages are ignored, because updatePlaytime moves the
                // marker then.
                if (callback.isPreview()) {
                    GpsRmcInfo gprmc = (GpsRmcInfo) obj;
                    mapHandler.updateLocation(gprmc.getLatLng(), 0);
                    callback.onCurrGprmcinfo(gprmc);
                }
                break;
            case GlobalMsgID.TRACK_SELF_CHANGE://创建轨迹消息
                if (playTrack != null) {
                    //轨迹消息过来时，判断时间跟位置时间是不是同一轨迹
                    if (playTrack.equals(obj)) {
                        OptionLine optionLine = OverlayFactory.getOptionLine(playTrack);
                        List<TrackPointData> eventDatas = playTrack.getEventDatas(device);
                        mapHandler.setTrackByFile(optionLine, eventDatas, playTrack.isLive());
                        callback.onUpdateTrack(playTrack);
                    }
                } else {
                    //从联网到没有连接状态，没有连接不显示轨迹图
                    if (callback.isPreview()) {
                        playTrack = trackMgr.findTrackByTime(Integer.MAX_VALUE * 1000l);
                        updateOverlayLiveCache();
                        callback.onReinitPreviewTrack(playTrack);
                    }
                }
                break;
            case GlobalMsgID.TRACK_LIVE_CACHE_ADD_GPRMC:
                GpsLiveCacheTrack liveCacheTrack = (GpsLiveCacheTrack) obj;
                // If the single point cannot be appended, the whole cached line is rebuilt.
                if (!mapHandler.addTrackLivePoint(liveCacheTrack.getLast(), isTrackLiveShow())) {
                    updateOverlayLiveCache();
                }
                break;
            case GlobalMsgID.TRACK_LIVE_CACHE_UPDATE:
                updateOverlayLiveCache();
                break;
            case GlobalMsgID.TRACK_POINT_DATA_GENERATE:// 轨迹事件点
                TrackPointData trackPoint = (TrackPointData) obj;
                mapHandler.addTrackLiveData(trackPoint, isTrackLiveShow());
                break;
        }

    }

    private void updateOverlayLiveCache() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                List<GpsRmcInfo> gpsRmcCache = trackMgr.getLiveCacheTrack().getCache();
                // A line needs at least two points, so a shorter cache draws nothing.
                if (gpsRmcCache.size() < 2)
                    return;

                OverlayLine trackLiveCache = mapHandler.getTrackLiveCache();
                // First call creates the overlay with its event points; later calls only replace
                // its points and visibility.
                if (trackLiveCache == null) {
                    List<TrackPointData> eventDatas = trackMgr.getLiveCacheTrack().getEventDatas();
                    mapHandler.setTrackByLiveCache(OverlayFactory.getOptionLine(gpsRmcCache), eventDatas, isTrackLiveShow());
                } else {
                    try {
                        trackLiveCache.setPoints(MapUtils.getLatlngs(gpsRmcCache));
                        trackLiveCache.setVisible(isTrackLiveShow());
                    } catch (Exception e) {
                        // Overlay update failures are only logged at verbose level, so the map
                        // keeps its previous line.
                        VLog.v(TAG, e.toString());
                    }
                }
            }
        });
    }

    public void destroy(){
        isFinish = true;
        // References are kept, and runnables already posted still run onMsg after this.
        trackMgr.unRegister(this);
    }

    @Override
    public boolean msgArrival(final int what, final Object obj) {
        // Always returns false, whether or not the message was queued.
        if (isFinish) return false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onMsg(what, obj);
            }
        });
        return false;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void updatePlaytime(long playtime) {

        // 2147483647 (Integer.MAX_VALUE) marks the live position.
        boolean live = playtime == 2147483647;
        if (playTrack == null)
            playTrack = trackMgr.findTrackByTime(playtime);
        else if (live != playTrack.isLive()) {
            playTrack = trackMgr
                    .findTrackByTime(playtime);
        } else {
            // Looks the track up again when play time falls outside start..start+duration; e.g.
            // start 1000, duration 500: 1600 triggers a lookup, 1200 keeps the track.
            if (playtime < playTrack.start
                    || playTrack.start + playTrack.duration < playtime) {
                playTrack = trackMgr.findTrackByTime(playtime);
            }
        }
        // The point is looked up separately; the marker moves only if one is found, but the
        // callback also receives null.
        GpsRmcInfo gpsRmc = trackMgr.findPointByTime(playtime);
        if(gpsRmc!=null){
            mapHandler.updateLocation(gpsRmc.getLatLng(), 0);
        }
        callback.updatePlaytime(playTrack, gpsRmc, live, playtime);
    }

    public abstract static class TrackCallback {
        /**
         * 是否预览
         */
        public abstract boolean isPreview();

        /**
         * 当前位置更新的地图
         */
        public abstract void onCurrGprmcinfo(GpsRmcInfo gprmc);

        /**
         * 更新当前点，轨迹，视频播放点，
         */
        public abstract void updatePlaytime(GpsTrack currTrack, GpsRmcInfo gpsRmc, boolean isLive,long playTime);

        /**
         * 更新轨迹事件
         */
        public abstract void onUpdateTrack(GpsTrack playTrack);

        /**
         * 重新初始化轨迹图
         */
        public abstract void onReinitPreviewTrack(GpsTrack playTrack);
    }
}
