/*
 * Runs a track playback map: it wraps an AbsMapAdapter that is either the Google adapter or a
 * Baidu one, configures it once the map reports ready, and draws track lines plus typed event
 * markers. The constructor calls init, whose map-ready callback centres the camera on a first
 * location, applies the location mode, checks Baidu offline data and only then wires the click
 * listeners. Live-track markers are kept in markerLives keyed by originalFlag so each point is
 * drawn once, while hidden file-replay markers go into markerBacks and are cleared on every
 * setTrackByFile call. Each marker carries a string Bundle written by setMarkerDetail that the
 * marker click listener reads back to fill a shared info window.
 */
package com.bririrex.app.ui.handlerbean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fennera.geely.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.MapConsts;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayLine;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.map.view.GoogleMapAdapter;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.activity.GoogleMapOfflineActivity;
import com.bririrex.app.ui.activity.MapOfflineActivity;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PlaybackMapviewHandler {

    public static final String TAG = "PlaybackMapviewHandler";
    /**
     * Initial camera zoom levels; the Baidu map opens one level closer than the Google map.
     */
    public static final float DFT_BaiduMAP_ZOOM = 17f;
    public static final float DFT_GoogleMAP_ZOOM = 16f;

    private Context context;
    private AbsMapAdapter mapCtrl;
    private ImageView modeBtn;
    /**
     * Cycled by the mode button in the order NORMAL, FOLLOWING, COMPASS, then back to NORMAL; init
     * switches it to COMPASS.
     */
    private MapConsts.VlocationMode curMode = MapConsts.VlocationMode.NORMAL;
    //记录打点，避免重复打点
    private HashMap<String, VMapMarker> markerLives = new HashMap<>();
    /**
     * Markers made by setTrackByFile while not visible; they are all removed from the map and
     * dropped at the start of the next setTrackByFile call.
     */
    private List<VMapMarker> markerBacks = new ArrayList<>();
    /**
     * Created at most once, by setTrackByLiveCache; while it is non-null later setTrackByLiveCache
     * calls do nothing, and addTrackLivePoint only appends to it.
     */
    private OverlayLine trackByLiveCache;
    /**
     * The line drawn by the latest setTrackByFile call; it is removed before a new one is added.
     */
    private OverlayLine trackByFile;
    /**
     * A single inflated view reused for every marker; makePopup changes its background and then
     * captures it, so each marker keeps the look it had when it was made.
     */
    private View popupView;
    private View offlineBtn;
    /**
     * Exists only while updateBaiDuMapOffline is checking offline data; it is destroyed and set to
     * null either on the early return or in doPost.
     */
    private MKOfflineMap offlineMap;
    /**
     * The last city found without offline data; 0 means nothing is pending, and no id is then
     * written to VParams on click.
     */
    private int cityId;
    /**
     * Decides whether the offline button opens an offline map screen or shows a dialog, and
     * whether an unknown location still shows the button.
     */
    private boolean isGotoOffline;
    /**
     * Inflated once in init and refilled on each marker click, so only one info window can show at
     * a time.
     */
    private View trackInfoWindowView;
    private TextView tvTrackDetail;
    private TextView tvTrackDetailDate;
    private TextView tvTrackDetailTime;

    /**
     * Keys of the marker extra-info Bundle; every value is stored as a string, so the track type
     * and collision flag are parsed back with Integer.valueOf.
     */
    private static final String KEY_TRACK_TYPE = "track_type";
    private static final String KEY_TRACK_TYPE_COLLISION = "track_type_collision";
    private static final String KEY_TRACK_DETAIL = "track_detail";
    private static final String KEY_TRACK_DETAIL_DATE = "track_detail_date";
    private static final String KEY_TRACK_DETAIL_TIME = "track_detail_time";
    private static final String KEY_MARKER = "map_marker";

    /**
     * init runs at once, so every view passed in must already be non-null.
     */
    public PlaybackMapviewHandler(Context context, AbsMapAdapter mapCtrl, ImageView modeBtn, View offline, boolean isGotoOffline) {
        this.context = context;
        this.mapCtrl = mapCtrl;
        this.modeBtn = modeBtn;
        this.offlineBtn = offline;
        this.isGotoOffline = isGotoOffline;
        init();
    }

    /**
     * 获取第一次进入的位置
     */
    private VLatLng getFirstLocation() {
        // Tries three sources in turn: the last located fix if its lat/lng is valid, then the
        // connected device's last GPS RMC data if it parses as valid, and otherwise the fixed
        // MapConsts.VYOU_BD_LOCATION.
        VLatLng location = null;
        VLocationInfo vLocationInfo = AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation();
        if (vLocationInfo != null) {
            VLatLng latLng = vLocationInfo.getLatLng();
            if (latLng.isValid()) {
                location = latLng;
                return location;
            }
        }

        if (AppLib.getInstance().devMgr.getCurConnectDev() != null) {
            GpsRmcInfo rmc = new GpsRmcInfo(AppLib.getInstance().devMgr.getCurConnectDev().getCurOprDev().lastGpsRmc);
            if (rmc.isValid) {
                location = rmc.getLatLng();
                return location;
            }
        }

        location = MapConsts.VYOU_BD_LOCATION;

        return location;
    }

    private void init() {
        // The info window view is built before the map exists because the marker click listener
        // fills it later.
        this.trackInfoWindowView = VViewInflate.inflate(R.layout.map_info_window_pop_layout, null);
        this.tvTrackDetail = trackInfoWindowView.findViewById(R.id.tv_track_detail);
        this.tvTrackDetailDate = trackInfoWindowView.findViewById(R.id.tv_track_detail_date);
        this.tvTrackDetailTime = trackInfoWindowView.findViewById(R.id.tv_track_detail_time);
        // Map settings wait for this callback because the underlying map cannot be configured
        // until it is ready; the camera is placed before the listeners are attached.
        mapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
            @Override
            public void onMapInited() {
                mapCtrl.showScaleControl(false);
                mapCtrl.showZoomControls(false);//shows or hides the zoom controls.
                mapCtrl.setAllGesturesEnabled(true);
                mapCtrl.setMyLocationEnabled(true);
                mapCtrl.setMyLocationButtonEnabled(false);
                initMapFirstStutas();
                initListener();
            }
        });
        // Start in compass mode, so the first tap on the mode button moves to NORMAL.
        modeBtn.setImageResource(R.drawable.mapmode_sel_compass);
        curMode = MapConsts.VlocationMode.COMPASS;
    }

    private void initListener() {
        offlineBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isGotoOffline) {
                    // The offline screen is picked from the global map flag, not from the adapter
                    // type that is used elsewhere.
                    Intent intent = new Intent(context, GlobalConfig.IS_GOOGLE_MAP ? GoogleMapOfflineActivity.class : MapOfflineActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    // Storing a nonzero city id makes updateBaiDuMapOffline return early on later
                    // screens, so the offline check and its button update are skipped.
                    if (cityId != 0) {
                        VParams.putParam("not_download_offline_map_tagint", cityId);
                    }
                } else {
                    // When not going to the offline screen, only confirming the dialog records the
                    // city id; dismissing it leaves future checks enabled.
                    SimpleDialog dialog = new SimpleDialog(context);
                    dialog.setSimpleDes(R.string.download_offline_map_dialog_content);
                    dialog.setSimpleConfirmTxt(R.string.auto_download_offline_map_dialog_confirm);
                    dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                        @Override
                        public void onConfirm(SimpleDialog dialog) {
                            super.onConfirm(dialog);
                            if (cityId != 0) {
                                //4.表示不弹出下载提示框
                                VParams.putParam("not_download_offline_map_tagint", cityId);
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });
        // Each tap moves to the next mode; setMapMode updates both the icon and the location
        // configuration.
        modeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (curMode) {
                    case NORMAL:
                        setMapMode(MapConsts.VlocationMode.FOLLOWING);
                        break;
                    case FOLLOWING:
                        setMapMode(MapConsts.VlocationMode.COMPASS);
                        break;
                    case COMPASS:
                        setMapMode(MapConsts.VlocationMode.NORMAL);
                        break;
                }
            }
        });

        // Tapping the map or a POI closes any open marker info window; the POI handler returns
        // false, so it does not report the click as handled.
        mapCtrl.setOnMapClickListener(new IMapAdapter.VMapClickListener() {
            @Override
            public void onMapClick(VLatLng point) {
                mapCtrl.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(Object poi) {
                mapCtrl.hideInfoWindow();
                return false;
            }
        });

        // Builds the info window from the extra info that setMarkerDetail attached to the marker.
        mapCtrl.setOnMarkerClickListener(new IMapAdapter.VMarkerClickListener() {
            @Override
            public boolean onMarkerClick(VMapMarker marker) {
                mapCtrl.hideInfoWindow();
                // Markers without extra info are not handled here, so the click returns false.
                if (marker != null && marker.isHaveExtraInfoString()) {
                    int resId = 0;
                    int trackType = 0;
                    // A missing type key leaves trackType at 0, which matches no case and leaves
                    // resId at 0, meaning no left icon.
                    if(marker.getExtraInfoString(KEY_TRACK_TYPE) != null) {
                        trackType = Integer.valueOf(marker.getExtraInfoString(KEY_TRACK_TYPE));
                    }
                    // For example type "3" with collision flag "1" gets the collision icon and
                    // with "0" the capture icon; start (7) and end (8) markers match no case here
                    // and get no icon.
                    switch (trackType) {
                        case 2:
                            resId = R.drawable.ic_track_detail_property;
                            break;
                        case 3:
                            String collisionFlag = marker.getExtraInfoString(KEY_TRACK_TYPE_COLLISION);
                            if (collisionFlag != null && !StringUtils.isEmpty(collisionFlag)) {
                                if (Integer.valueOf(collisionFlag) == 1) {
                                    resId = R.drawable.ic_track_detail_collision;
                                } else {
                                    resId = R.drawable.ic_track_detail_capture;
                                }
                            }
                            break;
                        case 4:
                            resId = R.drawable.ic_track_detail_turn_map;
                            break;
                        case 5:
                            resId = R.drawable.ic_track_detail_acceleration;
                            break;
                        case 6:
                            resId = R.drawable.ic_track_detail_deceleration;
                            break;
                    }
                    String trackDetail = marker.getExtraInfoString(KEY_TRACK_DETAIL);
                    String trackDetailDate = marker.getExtraInfoString(KEY_TRACK_DETAIL_DATE);
                    String trackDetailTime = marker.getExtraInfoString(KEY_TRACK_DETAIL_TIME);
                    tvTrackDetail.setText(trackDetail);
                    tvTrackDetailDate.setText(trackDetailDate);
                    tvTrackDetailTime.setText(trackDetailTime);
                    DrawableUtils.updateLeftDrawable(context, tvTrackDetail, resId);
                    // The window is raised by the thumbnail width dimension, passed negated as the
                    // offset, so it sits above the marker image.
                    int infoWindowOffset = (int) context.getResources().getDimension(R.dimen.onroad_shop_map_thumb_img_w);
                    mapCtrl.showInfoWindow(trackInfoWindowView, marker.getPosition(), -infoWindowOffset);
                    // Returning true marks the click as handled.
                    return true;
                } else {
                    VLog.v(TAG, "marker non extra info = " + marker);
                    return false;
                }
            }
        });
    }

    /**
     * 初始化地图视图的初始状态
     */
    private void initMapFirstStutas() {
        //设置我的位置显示
        final VLatLng firstLoc = getFirstLocation();

        // Google maps open at zoom 16 and Baidu maps at 17; only the Baidu branch runs the
        // offline-data check.
        if (mapCtrl instanceof GoogleMapAdapter) {
            mapCtrl.animateMapStatus(firstLoc, DFT_GoogleMAP_ZOOM, 1);
            mapCtrl.setMyLocationConfigeration(curMode, true, null);
        } else {
            mapCtrl.animateMapStatus(firstLoc, DFT_BaiduMAP_ZOOM, 1);
            mapCtrl.setMyLocationConfigeration(curMode, true, null);
            updateBaiDuMapOffline();
        }

        // On a background thread this waits one second, then pushes the first location as
        // my-location data with direction 0; updateLocation swallows any failure.
        new VRunnable("initMapFirstStatus_location") {
            @Override
            public void vrun() {
                TimeUtils.sleep(1000);
                updateLocation(firstLoc, 0);
            }
        }.start();
    }

    /**
     * Counts a city as downloaded when any update element has the same cityID; it reads
     * offlineMap, so it is only valid while the background check holds it.
     */
    private boolean isOfflineMapDownloaded(MKOLSearchRecord record) {
        List<MKOLUpdateElement> elements = offlineMap.getAllUpdateInfo();
        if (elements != null) {
            for (MKOLUpdateElement ele : elements) {
                if (record.cityID == ele.cityID) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Apart from the icon and location config, FOLLOWING on Google re-animates the camera to its
     * current position, built from the live camera position.
     */
    private void setMapMode(MapConsts.VlocationMode modeFollowing) {
        curMode = modeFollowing;
        switch (curMode) {
            case NORMAL:
                modeBtn.setImageResource(R.drawable.mapmode_sel_normal);
                mapCtrl.setMyLocationConfigeration(curMode, true, null);
                break;
            case FOLLOWING:
                modeBtn.setImageResource(R.drawable.mapmode_sel_follow);
                mapCtrl.setMyLocationConfigeration(curMode, true, null);
                if (GlobalConfig.IS_GOOGLE_MAP) {
                    GoogleMap gmap = (GoogleMap) mapCtrl.getMap();
                    VMapStatus status = new VMapStatus(gmap.getCameraPosition());
                    mapCtrl.animateMapStatus(status, 1);
                }
                break;
            case COMPASS:
                modeBtn.setImageResource(R.drawable.mapmode_sel_compass);
                mapCtrl.setMyLocationConfigeration(curMode, true, null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a null point, a point at exactly 0,0, or a type outside 2 to 8, so callers
     * must skip storing a null marker.
     */
    private VMapMarker makePopup(TrackPointData point) {
        if ((point == null) || ((point.latitude == 0) && (point.longitude == 0))) {
            return null;
        }
        if (popupView == null) {
            popupView = VViewInflate.inflate(R.layout.track_marker_pup, null);
        }
        switch (point.type) {
            case 2:
                popupView.setBackgroundResource(R.drawable.track_point_type_property_map);
                break;
            case 3:
                // A type 3 point counts as a collision when its image name contains "G_";
                // setMarkerDetail uses the same test, so icon and text agree.
                if (point.imgName.contains("G_")) {
                    popupView.setBackgroundResource(R.drawable.track_point_type_collision);
                } else {
                    popupView.setBackgroundResource(R.drawable.track_point_type_image_map);
                }
                break;
            case 4:
                popupView.setBackgroundResource(R.drawable.track_point_type_turn_map);
                break;
            case 5:
                popupView.setBackgroundResource(R.drawable.track_point_type_accelertion_map);
                break;
            case 6:
                popupView.setBackgroundResource(R.drawable.track_point_type_brake_map);
                break;
            case 7:
                popupView.setBackgroundResource(R.drawable.track_point_type_start);
                break;
            case 8:
                popupView.setBackgroundResource(R.drawable.track_point_type_end);
                break;
            default:
                return null;
        }
        // Google needs an explicit bitmap taken from the view, while Baidu builds its descriptor
        // from the view directly; both convert the point with its gpsType to the right coordinate
        // system.
        if (mapCtrl instanceof GoogleMapAdapter) {
            Bitmap dstBitmap = MapUtils.makeBitmapFromView(popupView);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(dstBitmap);

            VLatLng vLatLng = new VLatLng(point.latitude, point.longitude, point.gpsType);
            MarkerOptions options = new MarkerOptions().position(vLatLng.getGoogle()).icon(descriptor);
            // start and end points are centered on their position
            if (point.type == 7 || point.type == 8) {
                options.anchor(0.5f, 0.5f);
            }
            return setMarkerDetail(point, new VMapMarker(mapCtrl.addOverlay(options)));
        } else {
            com.baidu.mapapi.map.BitmapDescriptor descriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(popupView);
            VLatLng vLatLng = new VLatLng(point.latitude, point.longitude, point.gpsType);
            com.baidu.mapapi.map.MarkerOptions options = new com.baidu.mapapi.map.MarkerOptions().position(vLatLng.getBaidu()).icon(descriptor);
            if (point.type == 7 || point.type == 8) {
                options.anchor(0.5f, 0.5f);
            }
            return setMarkerDetail(point, new VMapMarker(mapCtrl.addOverlay(options)));
        }
    }

    /**
     * Types 2 to 6 get a detail text; 7 and 8 keep an empty detail but still get date, time and
     * type. For example a type 5 point stores "5" and collision "0", which the click listener
     * turns into the acceleration icon.
     */
    private VMapMarker setMarkerDetail(TrackPointData point, VMapMarker marker) {
        if (marker == null || point == null) {
            return null;
        }
        String detail = "";
        int collisionFlag = 0;
        switch (point.type) {
            case 2:
                detail = context.getString(R.string.track_detail_property);
                break;
            case 3:
                if (point.imgName.contains("G_")) {
                    detail = context.getString(R.string.track_detail_collision);
                    collisionFlag = 1;
                } else {
                    detail = context.getString(R.string.track_detail_capture);
                }
                break;
            case 4:
                detail = context.getString(R.string.track_detail_turn);
                break;
            case 5:
                detail = context.getString(R.string.track_detail_acceleration);
                break;
            case 6:
                detail = context.getString(R.string.track_detail_deceleration);
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TRACK_DETAIL, detail);
        // Date and time are formatted separately from the same point time so the info window can
        // show them on two text views.
        bundle.putString(KEY_TRACK_DETAIL_DATE, TimeUtils.format(point.time, "yyyy/MM/dd", true));
        bundle.putString(KEY_TRACK_DETAIL_TIME, TimeUtils.format(point.time, "HH:mm", true));
        bundle.putString(KEY_TRACK_TYPE, String.valueOf(point.type));
        bundle.putString(KEY_TRACK_TYPE_COLLISION, String.valueOf(collisionFlag));
        // The position is also stored as a "lat,lng,gpsType" string.
        bundle.putString(KEY_MARKER, point.latitude + "," + point.longitude + "," + point.gpsType);
        marker.setMarkerExtraInfo(bundle);
        return marker;
    }

    /**
     * Runs only on the Baidu path; it searches the last known city and shows the offline button
     * when that city has no downloaded data.
     */
    private void updateBaiDuMapOffline() {
        offlineMap = new MKOfflineMap();
        offlineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
            }
        });
        // A city id saved from an earlier prompt turns off the whole check, leaving the button's
        // visibility as it was.
        int mLastNotTip = (Integer) VParams.getParam("not_download_offline_map_tagint", 0);
        if (mLastNotTip != 0) {
            //4.表示不弹出下载提示框
            offlineMap.destroy();
            offlineMap = null;
            return;
        }
        // Result codes: -2 when the city is unknown or the search returns null, 0 when some
        // matching record is downloaded, and -1 when none is. For example with records A (not
        // downloaded) then B (downloaded), cityId becomes A's id, is reset to 0 at B, and 0 is
        // returned; an empty list returns -1 without touching cityId.
        new VTask<Void, Integer>() {
            @Override
            protected Integer doBackground(Void param) {
                VLocationInfo locationInfo = AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation();
                if (locationInfo == null || StringUtils.isEmpty(locationInfo.city)) {
                    return -2;
                }
                List<MKOLSearchRecord> records1 = offlineMap.searchCity(locationInfo.city);
                if (records1 == null) {
                    return -2;
                }
                for (MKOLSearchRecord record : records1) {
                    boolean down = isOfflineMapDownloaded(record);
                    if (!down) {
                        cityId = record.cityID;
                        continue;
                    }
                    cityId = 0;
                    return 0;
                }
                return -1;
            }

            @Override
            protected void doPost(Integer result) {
                // The button hides when data exists, or when the location is unknown and this
                // screen does not go to the offline page; otherwise it shows.
                if (result == 0 || (!isGotoOffline && result == -2)) {
                    VLog.v(TAG, "city offline map is downloaded, or location、city unknown");
                    offlineBtn.setVisibility(View.GONE);
                } else {
                    VLog.v(TAG, "city offline map not download");
                    offlineBtn.setVisibility(View.VISIBLE);
                }
                // The offline map object is released as soon as the result is handled.
                offlineMap.destroy();
                offlineMap = null;
            }
        };
    }

    /**
     * A marker is made only for an originalFlag not yet stored; if makePopup returns null nothing
     * is stored, so the same point is tried again on the next call.
     */
    public void addTrackLiveData(TrackPointData point, boolean visible) {
        VMapMarker temp = markerLives.get(point.originalFlag);
        if (temp == null) {
            VMapMarker marker = makePopup(point);
            if (marker != null) {
                markerLives.put(point.originalFlag, marker);
            }
        }
        // The visible flag is then applied to the live line and to every live marker, including
        // ones that existed before.
        if (trackByLiveCache != null) {
            trackByLiveCache.setVisible(visible);
        }
        Set<String> keys = markerLives.keySet();
        for (String key : keys) {
            markerLives.get(key).setVisible(visible);
        }
    }

    /**
     * A null point returns true as a no-op; false means the live line does not exist yet, so the
     * point was not added and the live line must first be built with setTrackByLiveCache.
     */
    public boolean addTrackLivePoint(VLatLng vLatLng, boolean visible) {
        if(vLatLng == null) {
            return true;
        }
        if (this.trackByLiveCache == null) {
            return false;
        }
        this.trackByLiveCache.addPoint(vLatLng);
        // Marker visibility is changed only when the line's visibility actually changes.
        if (trackByLiveCache.isVisible() != visible) {
            trackByLiveCache.setVisible(visible);
            Set<String> keys = markerLives.keySet();
            for (String key : keys) {
                markerLives.get(key).setVisible(visible);
            }
        }
        return true;
    }

    /**
     * Releases the offline map if the background check has not finished yet.
     */
    public void destroy() {
        if (offlineMap != null) {
            offlineMap.destroy();
        }
    }

    public OverlayLine getTrackLiveCache() {
        return this.trackByLiveCache;
    }

    /**
     * 根据文件设置map上轨迹、轨迹点
     */
    public void setTrackByFile(OptionLine opt, List<TrackPointData> points, boolean visiable) {
        // Only lists of 3 to 9999 points are drawn; for example a list of 2 points is ignored and
        // leaves everything unchanged.
        if (points == null || points.size() <= 2 || points.size() >= 10000) {
            return;
        }
        if(trackByLiveCache != null) {
            trackByLiveCache.setVisible(visiable);
        }
        Set<String> keys = markerLives.keySet();
        for (String key : keys) {
            markerLives.get(key).setVisible(visiable);
        }
        // The previous file line and hidden markers are cleared first; live markers in markerLives
        // are kept.
        if (trackByFile != null) {
            trackByFile.remove();
            trackByFile = null;
        }
        for (VMapMarker m : markerBacks) {
            m.remove();
        }
        markerBacks.clear();

        //add
        if (opt != null) {
            trackByFile = mapCtrl.addOption(opt);
        }
        // When visible, points join markerLives, skipping flags already present, so they survive
        // later calls; when hidden, every point gets a new marker in markerBacks, even if a live
        // marker exists for it.
        for (TrackPointData point : points) {
            if(visiable) {
                VMapMarker temp = markerLives.get(point.originalFlag);
                if(temp != null) {
                    continue;
                }
                VMapMarker marker = makePopup(point);
                if (marker != null) {
                    markerLives.put(point.originalFlag, marker);
                }
            } else {
                VMapMarker marker = makePopup(point);
                if (marker != null) {
                    markerBacks.add(marker);
                }
            }
        }

    }

    /**
     * 设置app上缓存的轨迹（到目前为止的）
     * @param optionLine  到目前为止点组成一条线
     * @param listPoints  到目前为止的点，可以打方向点
     */
    public void setTrackByLiveCache(OptionLine optionLine, List<TrackPointData> listPoints, boolean visiable) {
        //过滤错误、过多数据
        if (listPoints == null || listPoints.size() <= 2 || listPoints.size() >= 10000) {
            return;
        }
        // The live line is built only once; while it exists the whole call, markers included, is
        // ignored.
        if (this.trackByLiveCache != null) {
            return;
        }
        if (optionLine != null) {
            // Visibility is set on the options and again on the created overlay.
            trackByLiveCache = mapCtrl.addOption(optionLine.visible(visiable));
            trackByLiveCache.setVisible(visiable);
        }
        // Markers are added only for flags not yet in markerLives, then the visible flag is
        // applied to every live marker.
        for (TrackPointData point : listPoints) {
            VMapMarker temp = this.markerLives.get(point.originalFlag);
            if (temp != null) {
                continue;
            }
            VMapMarker marker = this.makePopup(point);
            if (marker != null) {
                markerLives.put(point.originalFlag, marker);
            }
        }
        Set<String> keys = markerLives.keySet();
        for (String key : keys) {
            markerLives.get(key).setVisible(visiable);
        }
    }

    /**
     * A null position hides the my-location layer; otherwise it shows the point with accuracy 10
     * and the given heading.
     */
    public void updateLocation(VLatLng vLatLng, float direction) {
        try {
            if (vLatLng == null) {
                mapCtrl.setMyLocationEnabled(false);
            } else {
                mapCtrl.setMyLocationEnabled(true);
                mapCtrl.setMyLocationData(10, vLatLng, direction);
            }
        } catch (Exception e) {
            // If setting location data throws, the error is logged and the camera is moved to the
            // point instead; a second failure is ignored.
            VLog.e(TAG, e);
            try {
                if (vLatLng != null) {
                    mapCtrl.animateMapStatus(new VMapStatus(vLatLng), 100);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
