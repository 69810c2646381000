/*
 * Matches album files to recorded motion tracks, and fetches the server's watermark templates. The
 * track list is a copy taken from LocalStoryService's trackDao at initData and at each
 * updateMotionTrack call. findMotionTrackByTime searches that copy by device bssid and time
 * window. The watermark list is fetched on a background thread by queryWatermark. Both fields are
 * volatile and replaced whole here, so a reader on another thread sees either the old list or the
 * new one.
 */
package com.bririrex.app.sdk.bz.ddsport.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.model.WatermarkModel;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of the sport videos: which local track a video was recorded in, and the
 * watermark templates the server offers for sport videos. Message 18874386 tells that the
 * local tracks changed.
 */
public class SportsTrackService extends AbsService {

    /** The values a curve of a sport video draws: elevation and speed along the track. */
    public static class ValueHodler {
        public List<GpsRmcInfo> gpsRmcInfoTrackList = new ArrayList<>();
        public CurveValue elevationValue = new CurveValue();
        public CurveValue speedValue = new CurveValue();
    }

    /** A curve's values and the ranges of its axes. */
    public static class CurveValue {
        public List<Float> lineValus = new ArrayList<>();
        public float yValueMax;
        public float valueRangerY;
        public float xValueMin;
        public float valueRangerX;
    }

    /**
     * Starts empty, so a lookup before initData finds no track rather than failing.
     */
    private volatile List<MotionTrack> motionTracks = new ArrayList<>();
    /** The watermark templates of the server, once queryWatermark has them. */
    public volatile List<WatermarkModel> watermarks;
    private final WatermarkNao watermarkNao = new WatermarkNao();

    public SportsTrackService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    /** Reads the local tracks. */
    @Override
    public void initData() {
        updateMotionTrack();
    }

    /** Reads the local tracks again, after they changed. */
    public void updateMotionTrack() {
        LocalStoryService storyService = LocalStoryService.instance();
        // With no LocalStoryService instance, the previous list is kept.
        if (storyService != null) {
            motionTracks = storyService.trackDao.queryTracks();
        }
    }

    /** The track of the device (bssid) that was running at time (ms), or null. */
    public MotionTrack findMotionTrackByTime(long time, String bssid) {
        for (MotionTrack track : motionTracks) {
            // A null bssid matches no track. The window includes both ends, and totalTime is
            // scaled by 1000 to milliseconds: a track created at 1,000,000 with totalTime 60
            // covers 1,000,000 to 1,060,000. The first match in list order wins.
            if (bssid != null && bssid.equals(track.devBssid) && time >= track.createTime
                    && time <= track.createTime + track.totalTime * 1000L) {
                return track;
            }
        }
        return null;
    }

    /** The track a file of the album was recorded in, by its album's device and its time. */
    public MotionTrack findMotionTrackByTime(VBaseFile file) {
        if (file == null) {
            return null;
        }
        // The device is found through VAlbum's registry, so an album that VAlbumDao has not
        // registered gives null.
        VAlbum album = VAlbum.getAlbum(file.albumsId);
        return album == null ? null : findMotionTrackByTime(file.createTime, album.devName);
    }

    public MotionTrack findMotionTrackByTime(VVideo video) {
        // The cast selects the VBaseFile overload, so a video is matched like any other album
        // file.
        return findMotionTrackByTime((VBaseFile) video);
    }

    /** Fetches the watermark templates in the background. */
    public void queryWatermark() {
        new VRunnable("query_watermark") {
            @Override
            public void vrun() {
                List<WatermarkModel> list = watermarkNao.queryWatermarks();
                // A failed fetch returns null and leaves the earlier templates in place. There is
                // no callback, so callers read watermarks afterwards.
                if (list != null) {
                    watermarks = list;
                }
            }
        }.start();
    }

    /** The server's watermark list. */
    static class WatermarkNao extends AbsSrvDao {
        List<WatermarkModel> queryWatermarks() {
            String url = ServerApiV1.QUERY_WATERMARK_LIST;
            HttpRequest request = HttpRequest.get(url);
            request.contentType("application/json");
            // Sends the cookie that AbsSrvDao provides with the request.
            request.header("Cookie", getCookie());
            try {
                int rspCode = request.code();
                String rbody = request.body();
                VLog.v("SportsTrackService", String.format("url:%s|rsp:%s|rbody:%s", url, rspCode, rbody));
                // Only HTTP 200 is parsed, into an ArrayList of WatermarkModel using the shared
                // omapper. Any other code, and any exception in the request or in parsing, gives
                // null.
                if (rspCode == HttpURLConnection.HTTP_OK) {
                    return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, WatermarkModel.class);
                }
            } catch (Exception e) {
                VLog.e("SportsTrackService", e);
            }
            return null;
        }
    }
}
