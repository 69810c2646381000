/*
 * Adapts the Google Maps SDK to the app's AbsMapAdapter contract by converting Google callbacks,
 * camera positions, projections and overlays to and from the app's V*, Option* and Overlay* types.
 * Setup takes two steps: initMapView checks Google Play services and forwards onCreate to the
 * MapView, then initData fetches the GoogleMap asynchronously, stores it with its UiSettings, sets
 * supportMap and inited, and registers the camera and load listeners. Until that callback has run,
 * ggMap and uiSettings are null, and almost every method quietly does nothing or returns null or
 * false. The camera listener keeps the inherited zoomBound cache current and holds zoom at or
 * below the app's cap. Lifecycle calls are forwarded to the MapView and to the optional
 * my-location source.
 */
package com.bririrex.app.sdk.bz.map.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.MapConsts;
import com.bririrex.app.sdk.bz.map.listener.MyLocationSource;
import com.bririrex.app.sdk.bz.map.modle.OptionCircle;
import com.bririrex.app.sdk.bz.map.modle.OptionGround;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OptionMarker;
import com.bririrex.app.sdk.bz.map.modle.OptionPolygon;
import com.bririrex.app.sdk.bz.map.modle.OptionText;
import com.bririrex.app.sdk.bz.map.modle.OverlayCircle;
import com.bririrex.app.sdk.bz.map.modle.OverlayGround;
import com.bririrex.app.sdk.bz.map.modle.OverlayLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayMarker;
import com.bririrex.app.sdk.bz.map.modle.OverlayPolygon;
import com.bririrex.app.sdk.bz.map.modle.OverlayText;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMapZoomBound;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

/**
 * The type arguments tie the abstract adapter to Google's view, map and UI-settings types, which
 * getMapView, getMap and getUiSettings hand back unchanged.
 */
public class GoogleMapAdapter extends AbsMapAdapter<MapView, GoogleMap, UiSettings> {
    private static String TAG = "GoogleMapAdapter";
    private MapView mapView;
    /**
     * Null until the getMapAsync callback in initData delivers a map; every method that uses it
     * checks for null or runs behind a check that does.
     */
    private GoogleMap ggMap;
    /**
     * Kept so that a repeated initMapView can dismiss an error dialog left open by an earlier call
     * before checking services again.
     */
    private Dialog googleServicesDialog;
    /**
     * Filled in by initData; each gesture and control setter drops its call while this is null, so
     * settings applied before the map is ready are lost rather than queued.
     */
    private UiSettings uiSettings;
    /**
     * Created when my-location is switched on from off; setMyLocationData pushes fixes into it,
     * and onPause and onResume are forwarded to it.
     */
    private MyLocationSource mLocationSource;
    private MapConsts.VlocationMode mLocationMode = MapConsts.VlocationMode.NORMAL;
    /**
     * Last position given to setMyLocationData; when it is unset, updateMyLocation falls back to
     * the camera target.
     */
    private VLatLng mLocationLatlng;

    /**
     * Hands all arguments to the superclass constructor; no GoogleMap exists yet, since that
     * arrives only through initData.
     */
    public GoogleMapAdapter(Context context, MapView map, Bundle savedInstanceState, boolean load) {
        super(context, map, savedInstanceState, load);
    }

    @Override
    protected void initMapView(Context context, View vMapView, Bundle savedInstanceState, boolean load) {
        // The cast throws ClassCastException if the view passed in is not a Google MapView.
        MapView map = (MapView) vMapView;
        if (map != null) {
            if (googleServicesDialog != null) {
                googleServicesDialog.dismiss();
                googleServicesDialog = null;
            }
            // Cleared first so that supportMap stays false unless initData later obtains a map;
            // this method never sets it to true.
            supportMap = false;
            // Any result other than SUCCESS ends setup before mapView is assigned, so mapView
            // stays null and the later lifecycle methods skip their work.
            int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (isAvailable != ConnectionResult.SUCCESS) {
                supportMap = false;
                // The resolution dialog is shown only when load is true, and the cast needs the
                // context to be an Activity.
                if (load) {
                    googleServicesDialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, (Activity) context, 10);
                    googleServicesDialog.show();
                }
                return;
            }
            myType = MapConsts.VMapType.Google;
            mapView = map;
            // The MapView must get onCreate before getMapAsync is used, and MapsInitializer
            // prepares the SDK factories such as CameraUpdateFactory for use before a map is
            // available.
            map.onCreate(savedInstanceState);
            MapsInitializer.initialize(context);
        } else {
            VLog.i(TAG, "initgoogleMap invalid error");
        }
    }

    private void initListener() {

        // Called from onMapReady after inited and ggMap are set, so in that path this check
        // passes.
        if (!checkStatus())
            return;
        ggMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition position) {
                VLog.v(TAG, "MapStatus zoom=" + position.zoom);
                // Holds zoom at the cap: if the cap is 20 and a pinch reaches 20.5, the camera is
                // moved back to 20 with the same target, tilt and bearing, and that move fires
                // this callback again at 20, which passes the check.
                if (position.zoom > MapConsts.GOOGLE_MAPZOOM[1]) {
                    resetStatus(position, MapConsts.GOOGLE_MAPZOOM[1]);
                }

                // The bound is measured again only when the zoom differs from the cached one, so a
                // pure pan reuses it; three screen corners (top-left, top-right, bottom-left) are
                // projected to coordinates.
                if (null == zoomBound || zoomBound.zoom != position.zoom) {
                    int mapWidth = mapView.getWidth();
                    int mapHeight = mapView.getHeight();
                    // Width and height are 0 before layout, so the bound stays null or stale until
                    // the next zoom change after layout.
                    if (mapWidth > 0 && mapHeight > 0) {
                        VLatLng l1 = fromScreenLocation(new Point(0, 0));
                        VLatLng l2 = fromScreenLocation(new Point(mapWidth, 0));
                        VLatLng l3 = fromScreenLocation(new Point(0, mapHeight));

                        if (l1 != null && l2 != null && l3 != null) {
                            double mapMeterWidth = PositionUtil.getDistance(l1, l2);
                            double mapMeterHeight = PositionUtil.getDistance(l1, l3);

                            // Spans are absolute degree differences between corners; for example,
                            // a top-left latitude of 40.0 and a bottom-left of 39.9 give a
                            // latitude span of 0.1.
                            double mapLatSpan = Math.abs(l1.latitude - l3.latitude);
                            double mapLngSpan = Math.abs(l1.longitude - l2.longitude);
                            zoomBound = new VMapZoomBound(position.zoom, mapWidth, mapHeight, mapMeterWidth, mapMeterHeight,
                                    mapLatSpan, mapLngSpan);
                        }
                    }
                }

                // Google reports one event per camera change here, so start, change and finish
                // fire back to back, each with its own VMapStatus built from the same position.
                if (mapStatusChangeListener != null) {
                    mapStatusChangeListener.onMapStatusChangeStart(new VMapStatus<>(position));
                    mapStatusChangeListener.onMapStatusChange(new VMapStatus<>(position));
                    mapStatusChangeListener.onMapStatusChangeFinish(new VMapStatus<>(position));
                }
            }
        });

        ggMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // The field is read when the event fires, so a callback assigned after initData
                // still receives it.
                if (mapLoadedCallback != null)
                    mapLoadedCallback.onMapLoaded();
            }

        });
    }

    /**
     * The Builder copies the whole position so that only the zoom is replaced; moveCamera applies
     * it at once, with no animation.
     */
    public void resetStatus(CameraPosition position, float fz) {
        if (position != null && ggMap != null) {
            CameraUpdate status = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition.Builder(position).zoom(fz).build());
            if (status != null) {
                ggMap.moveCamera(status);
            }
        }
    }

    @Override
    public void hideInfoWindow() {

    }

    @Override
    public void setMapZoomMaxAndMin(float min, float max) {

    }

    @Override
    public void setOnMapClickListener(final IMapAdapter.VMapClickListener listener) {
        // A null listener or an unsupported map leaves any listener already set on the GoogleMap
        // in place; otherwise each click's LatLng is wrapped in a new VLatLng.
        if (null != listener) {
            if (isSupportMap()) {
                ggMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                    @Override
                    public void onMapClick(LatLng latLng) {

                        listener.onMapClick(new VLatLng(latLng));
                    }
                });
            }
        }

    }

    @Override
    public void setOnMapDoubleClickListener(IMapAdapter.VMapDoubleClickListener listener) {

    }

    @Override
    public void setOnMapLongClickListener(final IMapAdapter.VMapLongClickListener listener) {
        if (null != listener) {
            if (isSupportMap()) {
                ggMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

                    @Override
                    public void onMapLongClick(LatLng latLng) {

                        listener.onMapLongClick(new VLatLng(latLng));
                    }
                });
            }
        }
    }

    @Override
    public void setOnMarkerClickListener(final IMapAdapter.VMarkerClickListener listener) {
        if (null != listener) {
            if (isSupportMap()) {
                ggMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // The listener's boolean goes straight back to Google, where true consumes
                        // the click and skips the default centering and info window.
                        return listener.onMarkerClick(new VMapMarker(marker));
                    }
                });
            }
        }

    }

    @Override
    public void setOnMarkerDragListener(final IMapAdapter.VMarkerDragListener listener) {
        if (null != listener) {
            if (isSupportMap()) {
                // Each drag phase wraps the same Marker in a new OverlayMarker, so the wrappers
                // differ in identity between start, drag and end.
                ggMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                    @Override
                    public void onMarkerDrag(Marker marker) {

                        listener.onMarkerDrag(new OverlayMarker<>(marker));
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {
                        listener.onMarkerDragEnd(new OverlayMarker<>(marker));

                    }

                    @Override
                    public void onMarkerDragStart(Marker marker) {
                        listener.onMarkerDragStart(new OverlayMarker<>(marker));

                    }
                });
            }
        }

    }

    @Override
    public void setAllGesturesEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setAllGesturesEnabled(enable);
        }

    }

    @Override
    public void setCompassEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setCompassEnabled(enable);
        }
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setMyLocationButtonEnabled(enable);
        }
    }

    @Override
    public void setOverlookingGesturesEnabled(boolean enable) {
        // The app's overlooking gesture corresponds to Google's tilt gesture.
        if (null != uiSettings) {
            uiSettings.setTiltGesturesEnabled(enable);
        }

    }

    @Override
    public void setRotateGesturesEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setRotateGesturesEnabled(enable);
        }

    }

    @Override
    public void setScrollGesturesEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setScrollGesturesEnabled(enable);
        }

    }

    @Override
    public void setZoomGesturesEnabled(boolean enable) {
        if (null != uiSettings) {
            uiSettings.setZoomGesturesEnabled(enable);
        }

    }

    @Override
    public void showZoomControls(boolean isShow) {
        if (null != uiSettings) {
            uiSettings.setZoomControlsEnabled(isShow);
        }

    }

    @Override
    public void showInfoWindow(final View view, final VLatLng point, final int yOffset) {

    }

    @Override
    public void zoomIn(int duration) {
        if (ggMap != null) {
            // Google's animateCamera requires a strictly positive duration, so 0 or negative
            // values become 1 ms.
            duration = (duration < 1) ? 1 : duration;
            CameraUpdate cul = CameraUpdateFactory.zoomIn();
            ggMap.animateCamera(cul, duration, null);
        }
    }

    @Override
    public void zoomOut(int duration) {
        if (ggMap != null) {
            duration = (duration < 1) ? 1 : duration;
            CameraUpdate cul = CameraUpdateFactory.zoomOut();
            ggMap.animateCamera(cul, duration, null);
        }

    }

    @Override
    public VMapStatus getMapStatus() {
        // Returns null before the map is ready; otherwise it wraps the current camera position.
        if (ggMap == null)
            return null;
        return new VMapStatus(ggMap.getCameraPosition());
    }

    @Override
    public void animateMapStatus(VMapStatus vstatus, int duration) {
        if (vstatus != null && ggMap != null) {
            CameraUpdate status = null;

            // A full CameraPosition is preferred, and a prebuilt CameraUpdate is the fallback; if
            // both are null, nothing moves.
            CameraPosition cameraPosition = vstatus.getGoogle();
            if (cameraPosition != null) {
                status = CameraUpdateFactory.newCameraPosition(cameraPosition);
            } else {
                status = vstatus.getGoogleCameraUpdate();
            }

            if (status != null) {
                // Short durations jump instead of animating: 30 gives an immediate moveCamera,
                // while 300 animates over 300 ms.
                if (duration < 50) {
                    ggMap.moveCamera(status);
                } else {
                    ggMap.animateCamera(status, duration, null);
                }

            }
        }

    }

    @Override
    public void snapshot(final IMapAdapter.VSnapshotReadyCallback callback) {
        if (ggMap != null && callback != null) {
            // Runs on a VRunnable worker: it waits for layout, runs onSnapshotPre on the global
            // handler, waits for that to finish, then after 1800 ms asks the GoogleMap for a
            // bitmap and passes it to the callback.
            new VRunnable("google_snapshot") {

                long startTime;
                // Volatile because the handler's Runnable sets it while the worker thread polls
                // it.
                volatile boolean preReady = false;

                @Override
                public void vrun() {
                    startTime = System.currentTimeMillis();
                    int tryCount = 0;
                    // Continues while both width and height are under 1; the sleep comes before
                    // the tryCount check, so the worker sleeps at most five times, about five
                    // seconds.
                    while (mapView.getWidth() < 1 && mapView.getHeight() < 1) {
                        TimeUtils.sleep(1000L);
                        if (tryCount > 3) {
                            break;
                        }
                        tryCount++;
                    }
                    VLog.v(TAG, "google_snapshot wait mapview layout time: " + (System.currentTimeMillis() - startTime));

                    // onSnapshotPre runs on the global handler's thread, not on this worker, which
                    // is why completion is signalled through preReady.
                    AppLib.getInstance().globalHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onSnapshotPre();
                            preReady = true;
                        }

                    });

                    // Polls every 10 ms, blocking only the worker thread, until the posted
                    // Runnable has set the flag.
                    while (!preReady) {
                        TimeUtils.sleep(10);
                    }
                    VLog.v(TAG, "google_snapshot wait onSnapshotPre() time: " + (System.currentTimeMillis() - startTime));
                    // After the 1800 ms delay, ggMap.snapshot is called from the handler's thread,
                    // and the bitmap goes to callback.onSnapshotReady when Google delivers it.
                    AppLib.getInstance().globalHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VLog.v(TAG, "google_snapshot start snapshot() time: " + (System.currentTimeMillis() - startTime));
                            ggMap.snapshot(new GoogleMap.SnapshotReadyCallback() {

                                @Override
                                public void onSnapshotReady(Bitmap bitmap) {
                                    VLog.v(TAG, "google_snapshot start onSnapshotReady() time: " + (System.currentTimeMillis() - startTime));
                                    callback.onSnapshotReady(bitmap);
                                }
                            });
                        }
                    }, 1800);
                }

            }.start();
        }
    }


    @Override
    public boolean isNeedZoomOut() {
        if (ggMap == null)
            return false;
        // Compares against Google's own minimum zoom, so this is true whenever any zoom-out room
        // remains.
        if (ggMap.getCameraPosition().zoom > ggMap.getMinZoomLevel())
            return true;
        return false;
    }

    @Override
    public boolean isNeedZoomIn() {
        if (ggMap == null)
            return false;
        // Compares against the app cap GOOGLE_MAPZOOM[1] rather than Google's maximum zoom,
        // matching the clamp in the camera listener.
        if (MapConsts.GOOGLE_MAPZOOM[1] > ggMap.getCameraPosition().zoom)
            return true;
        return false;
    }

    @Override
    public void initData(final IMapAdapter.OnVMapInitedCallback initCallback) {

        // Needs mapView to be set, which happens only when initMapView passed the services check;
        // otherwise mapView is null when getMapAsync is called.
        mapView.getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                VLog.v(TAG, "onMapReady:" + googleMap);
                // ggMap, supportMap, uiSettings and inited are set before initListener because its
                // checkStatus needs inited and ggMap; the init callback runs last, when listeners
                // are already registered.
                ggMap = googleMap;
                if (ggMap == null) {
                    VLog.i(TAG, "get googleMap is null by mapView");
                    supportMap = false;
                    return;
                } else {
                    supportMap = true;
                }
                uiSettings = ggMap.getUiSettings();
                inited = true;
                initListener();
                if (initCallback != null) {
                    initCallback.onMapInited();
                }
            }
        });
    }

    @Override
    public double getDistance(VLatLng l1, VLatLng l2) {
        if (l1 != null && l2 != null) {
            float[] result = new float[1];
            LatLng a, b;
            a = l1.getGoogle();
            b = l2.getGoogle();
            // Location.distanceBetween writes the distance in meters on the WGS84 ellipsoid into
            // result[0]; a null argument returns 0, the same value as for two identical points.
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
            return result[0];
        }
        return 0;
    }

    @Override
    public void setMyLocationData(float accuracy, VLatLng vLocation, float loation) {
        if (ggMap == null) {
            return;
        }
        if (vLocation == null) {
            return;
        }
        mLocationLatlng = vLocation;
        // Builds a Location carrying only latitude, longitude and accuracy, which the location
        // source receives only if my-location has been enabled.
        Location myLocation = new Location("setMyLocationData");
        myLocation.setLatitude(vLocation.latitude);
        myLocation.setLongitude(vLocation.longitude);
        myLocation.setAccuracy(accuracy);

        if (mLocationSource != null) {
            mLocationSource.setLocation(myLocation);
        }

        // Each new fix also recenters the camera on it.
        updateMyLocation(false, null);
    }

    private void updateMyLocation(boolean isAnimateTo, Object zoom) {
        if (ggMap == null) {
            return;
        }
        if(mLocationLatlng == null){
            // With no stored fix, the camera target is used, so the move recenters the camera on
            // where it already is.
            mLocationLatlng = new VLatLng(ggMap.getCameraPosition().target);
        }
        LatLng target = mLocationLatlng.getGoogle();
        VLog.i(TAG, "updateMyLocation mLocationLatlng = "+mLocationLatlng.toString()+", mLocationLatlng.getGoogle() = "+target);
        // newLatLng changes only the target, so zoom, tilt and bearing are kept, and the move is
        // immediate.
        ggMap.moveCamera(CameraUpdateFactory.newLatLng(target));
    }

    @Override
    @RequiresApi(api = 23)
    public void setMyLocationEnabled(boolean isEnable) {
        if (ggMap != null) {
            // A fresh source is installed only when switching from off to on, replacing any
            // earlier one; this happens even if the permission check below then returns.
            if (!ggMap.isMyLocationEnabled() && isEnable) {
                mLocationSource = new MyLocationSource();
                ggMap.setLocationSource(mLocationSource);
            }
            // 0 is PERMISSION_GRANTED, so this returns only when both fine and coarse location are
            // denied; Google throws SecurityException if my-location is enabled without either.
            if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0
                    && context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            ggMap.setMyLocationEnabled(isEnable);
        }
    }

    @Override
    public void setMyLocationConfigeration(MapConsts.VlocationMode locationMode, boolean enableDirection, Object zoom) {
        // With no map or a null mode, neither the stored mode nor the camera changes.
        if (ggMap != null && locationMode != null) {
            mLocationMode = locationMode;
            updateMyLocation(enableDirection, zoom);
        }
    }

    @Override
    public Point toScreenLocation(VLatLng ll) {
        // Returns null when there is no point, no map or no projection; the camera listener
        // depends on the reverse conversion below to measure the visible area.
        if (ll != null && ggMap != null) {
            Projection pro = ggMap.getProjection();
            if (pro == null) {
                VLog.i(TAG, "toScreenLocation fail : ggMap.getProjection == null");
            } else {
                return pro.toScreenLocation(ll.getGoogle());
            }
        }
        return null;
    }

    @Override
    public VLatLng fromScreenLocation(Point point) {
        if (point != null && ggMap != null) {
            Projection pro = ggMap.getProjection();
            if (pro == null) {
                VLog.i(TAG, "fromScreenLocation fail : ggMap.getProjection == null");
            } else {
                return new VLatLng(pro.fromScreenLocation(point));
            }
        }
        return null;
    }

    @Override
    public OverlayCircle addOption(OptionCircle oc) {
        // Each addOption converts the app option with getGoogle, adds it to the map and wraps the
        // result; null input or no map gives null.
        if (oc != null && ggMap != null) {
            return new OverlayCircle<>(ggMap.addCircle(oc.getGoogle()));
        }
        return null;
    }

    @Override
    public OverlayGround addOption(OptionGround ground) {
        if (ground != null && ggMap != null) {
            return new OverlayGround<>(ggMap.addGroundOverlay(ground.getGoogle()));
        }
        return null;
    }

    @Override
    public OverlayLine addOption(OptionLine line) {
        if(line != null && ggMap != null){
            // The line wrapper also keeps the option's point list alongside the Polyline.
            return new OverlayLine<>(ggMap.addPolyline(line.getGoogle()), line.getPoints());
        }
        return null;
    }

    @Override
    public OverlayMarker addOption(OptionMarker marker) {
        if (marker != null && ggMap != null) {
            return new OverlayMarker<>(ggMap.addMarker(marker.getGoogle()));
        }
        return null;
    }

    @Override
    public OverlayPolygon addOption(OptionPolygon polygon) {
        if (polygon != null && ggMap != null) {
            return new OverlayPolygon<>(ggMap.addPolygon(polygon.getGoogle()));
        }
        return null;
    }

    @Override
    public OverlayText addOption(OptionText text) {
        if (text != null && ggMap != null) {
            // Text options become a Google tile overlay.
            return new OverlayText<>(ggMap.addTileOverlay(text.getGoogle()));
        }
        return null;
    }

    @Override
    public Object addOverlay(Object option) {
        // Accepts raw Google option objects, chosen by runtime type, and returns the raw Google
        // object, which removeOverlay accepts; any other type is logged and gives null.
        if (option == null || ggMap == null) {
            return null;
        }
        if(option instanceof CircleOptions){
            return ggMap.addCircle((CircleOptions)option);
        }
        else if (option instanceof MarkerOptions){
            return ggMap.addMarker((MarkerOptions)option);
        }
        else if (option instanceof GroundOverlayOptions){
            return ggMap.addGroundOverlay((GroundOverlayOptions)option);
        }
        else if (option instanceof PolygonOptions){
            return ggMap.addPolygon((PolygonOptions)option);
        }
        else if (option instanceof PolylineOptions){
            return ggMap.addPolyline((PolylineOptions)option);
        }
        else if (option instanceof TileOverlayOptions){
            return ggMap.addTileOverlay((TileOverlayOptions)option);
        }
        else{
            VLog.i(TAG, "google map addOverlay fail");
        }
        return null;
    }

    @Override
    public void removeOverlay(Object object) {
        if (object != null && ggMap != null) {
            // Mirrors addOverlay's types; an object of any other type is ignored without logging.
            if (object instanceof Circle) {
                ((Circle) object).remove();
            } else if (object instanceof Marker) {
                ((Marker) object).remove();
            } else if (object instanceof GroundOverlay) {
                ((GroundOverlay) object).remove();
            } else if (object instanceof Polygon) {
                ((Polygon) object).remove();
            } else if (object instanceof Polyline) {
                ((Polyline) object).remove();
            } else if (object instanceof TileOverlay) {
                ((TileOverlay) object).remove();
            }
        }
    }

    @Override
    public void clearOverlay() {
        if (ggMap != null) {
            // Removes every overlay on the map, whether added through addOption or addOverlay.
            ggMap.clear();
        }
    }

    @Override
    public boolean checkStatus() {
        // Both flags are required, because inited is set only after ggMap has been assigned in
        // onMapReady.
        if (inited && ggMap != null) {
            return true;
        }
        VLog.i(TAG, "GoogleMap is not been inited!");
        return false;
    }

    @Override
    public void showScaleControl(boolean isShow) {

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the location source after superclass teardown; setMyLocationEnabled creates a new
        // one if needed.
        mLocationSource = null;
    }
    @Override
    public void onLowMemory() {
        if (mapView == null) {
            return;
        }
        if (ggMap == null) {
            return;
        }
        // Forwarded only once the map is ready, since mapView alone may exist without a map.
        mapView.onLowMemory();

    }

    @Override
    public void onPause() {
        // The superclass runs first, then the location source is paused, if one exists.
        super.onPause();
        if(mLocationSource != null){
            mLocationSource.onPause();
        }
    }

    @Override
    public void onResume() {
        // The superclass runs first, then the location source is resumed, if one exists.
        super.onResume();
        if(mLocationSource != null){
            mLocationSource.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView == null) {
            return;
        }
        if (ggMap == null) {
            return;
        }
        // State is saved only after the map is ready, and any exception from the MapView is logged
        // rather than thrown to the caller.
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }

    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public GoogleMap getMap() {
        return ggMap;
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
