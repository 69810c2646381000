/*
 * Adapts the Baidu map SDK to the app's provider-neutral map interface by wrapping a MapView, its
 * BaiduMap and its UiSettings. initMapView, the base-class hook, fetches the map and sets its zoom
 * range. It then marks the adapter inited and registers load and status-change callbacks, which
 * forward events to listeners held in base-class fields. Other calls turn neutral model objects
 * (VLatLng, VMapStatus, Option* types) into Baidu objects through their getBaidu methods, and wrap
 * Baidu results back into Overlay*, VLatLng or VMapStatus objects. Most methods do nothing or
 * return null while bdMap is null. The status-change callback also caches a VMapZoomBound that
 * describes the visible area at the current zoom.
 */
package com.bririrex.app.sdk.bz.map.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.MapConsts;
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
 * 百度地图
 */
public class BaiduMapAdapter extends AbsMapAdapter<MapView,BaiduMap,UiSettings> {
    private static String                  TAG        = "BaiduMapAdapter";
    private MapView                        mapView;
    /**
     * Stays null when the view is missing or yields no map, and most methods check it before use.
     */
    private BaiduMap                       bdMap;                //地图
    private UiSettings                     uiSettings;

    public static final float              DFT_BDMAP_ZOOM            = 14;                //默认的缩放程度

    public BaiduMapAdapter(Context context, MapView mapView, Bundle savedInstanceState, boolean isDebug) {
        super(context, mapView, savedInstanceState, isDebug);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onLowMemory() {}

    @Override
    protected void initMapView(Context context, View vMapView, Bundle savedInstanceState, boolean isDebug) {
        // A non-MapView argument throws ClassCastException here. A null view returns with inited
        // still false and bdMap unset, so later checkStatus calls fail.
        MapView mapView = (MapView) vMapView;
        if (mapView == null) {
            VLog.i(TAG, "initbuMap invalid error");
            return;
        }
        myType = MapConsts.VMapType.Baidu;
        this.mapView = mapView;
        this.bdMap = mapView.getMap();
        // supportMap is set false and inited stays false, so the zoom range, settings and
        // listeners are never set up.
        if (bdMap == null) {
            VLog.i(TAG, "get " + "baiduMap is null by mapView");
            supportMap = false;
            return;
        }
        // 清除窗口标志位 2
        try {
            // Only an Activity context has a window, so other contexts skip the flag change. Any
            // exception from the window is only logged, so initialisation carries on.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.getWindow().clearFlags(2);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        // Index 1 of BAIDU_MAPZOOM is passed as the maximum and index 0 as the minimum, the same
        // (max, min) order that setMapZoomMaxAndMin uses.
        bdMap.setMaxAndMinZoomLevel(MapConsts.BAIDU_MAPZOOM[1], MapConsts.BAIDU_MAPZOOM[0]);
        supportMap = true;
        uiSettings = bdMap.getUiSettings();
        // inited must be true before initListener runs, or its checkStatus guard returns early and
        // no callbacks get registered.
        inited = true;
        initListener();
    }

    /**
     * Registers the SDK callbacks once. Each callback reads the base-class listener field when an
     * event fires, so a listener assigned or replaced later is picked up without registering
     * again.
     */
    private void initListener() {
        if (!checkStatus()) {
            return;
        }
        bdMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
        bdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                if (mapStatusChangeListener != null) {
                    mapStatusChangeListener.onMapStatusChangeStart(new VMapStatus<>(status));
                }
            }

            // This overload forwards nothing to mapStatusChangeListener.
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                VLog.v(TAG, "MapStatus zoom=" + status.zoom);

                // The visible area is measured again only when no bound is cached or the zoom
                // differs from the cached one, so pans at a fixed zoom reuse it. Floats are
                // compared exactly, so any fractional zoom change triggers a new measurement.
                if (zoomBound == null || zoomBound.zoom != status.zoom) {
                    int width = mapView.getWidth();
                    int height = mapView.getHeight();
                    // Before layout the view reports a zero size. Then no bound is built and the
                    // previous one, possibly null, is kept.
                    if (width > 0 && height > 0) {
                        // Three screen points are projected: (0,0), (width,0) and (0,height). On a
                        // 1080x1920 view the first two give the distance across the top edge, and
                        // the first and third give the distance down the left edge. The latitude
                        // and longitude spans come from the same pairs.
                        VLatLng lb = fromScreenLocation(new Point(0, 0));
                        VLatLng rt = fromScreenLocation(new Point(width, 0));
                        VLatLng rb = fromScreenLocation(new Point(0, height));
                        // fromScreenLocation returns null when the map has no projection, and that
                        // skips the update.
                        if (lb != null && rt != null && rb != null) {
                            double geo_distance = PositionUtil.getDistance(lb, rt);
                            double geo_height = PositionUtil.getDistance(lb, rb);
                            double latdiffe  = Math.abs(lb.latitude - rb.latitude);
                            double londiffe = Math.abs(lb.longitude - rt.longitude);
                            zoomBound = new VMapZoomBound(status.zoom, width, height, geo_distance, geo_height, latdiffe, londiffe);
                        }
                    }
                }

                // Listeners are notified whether or not the bound was refreshed.
                if (mapStatusChangeListener != null) {
                    mapStatusChangeListener.onMapStatusChange(new VMapStatus<>(status));
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (mapStatusChangeListener != null) {
                    mapStatusChangeListener.onMapStatusChangeFinish(new VMapStatus<>(status));
                }
            }
        });
    }

    @Override
    public void initData(IMapAdapter.OnVMapInitedCallback callback) {
        if (callback != null) {
            callback.onMapInited();
        }
    }

    @Override
    public void zoomIn(int durationMs) {
        if (bdMap != null) {
            // Durations below 1 ms, including 0 and negatives, are raised to 1, so zoomIn(0)
            // animates for 1 ms. zoomOut and animateMapStatus clamp the same way.
            if (durationMs < 1) {
                durationMs = 1;
            }
            this.bdMap.animateMapStatus(MapStatusUpdateFactory.zoomIn(), durationMs);
        }
    }

    @Override
    public void zoomOut(int durationMs) {
        if (bdMap != null) {
            if (durationMs < 1) {
                durationMs = 1;
            }
            this.bdMap.animateMapStatus(MapStatusUpdateFactory.zoomOut(), durationMs);
        }
    }

    @Override
    public Object addOverlay(Object overlay) {
        // Only Baidu OverlayOptions are accepted, and neutral Option* objects go through the typed
        // addOption overloads. Any other type is logged and yields null.
        if (overlay == null || bdMap == null) {
            return null;
        }
        if (overlay instanceof OverlayOptions) {
            return bdMap.addOverlay((OverlayOptions) overlay);
        } else {
            VLog.i(TAG, "baidu map addOverlay fail");
        }
        return null;
    }

    @Override
    public void removeOverlay(Object overlay) {
        // Anything that is not a Baidu Overlay is ignored without logging.
        if (overlay == null) {
            return;
        }
        if (overlay instanceof Overlay) {
            Overlay bdOverlay = (Overlay) overlay;
            bdOverlay.remove();
        }
    }

    @Override
    public void setMyLocationConfigeration(MapConsts.VlocationMode mode, boolean guide_Visible, Object marker) {
        if (bdMap == null) {
            return;
        }
        // FOLLOWING and COMPASS map to their Baidu modes. Any other value, including null, falls
        // back to NORMAL.
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        if (mode == MapConsts.VlocationMode.FOLLOWING) locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        else if (mode == MapConsts.VlocationMode.COMPASS) locationMode = MyLocationConfiguration.LocationMode.COMPASS;

        MyLocationConfiguration config = null;
        // A null marker passes a null icon. Any other marker is cast, so it has to be a
        // BitmapDescriptor or a ClassCastException is thrown.
        if (marker == null) {
            config = new MyLocationConfiguration(locationMode, guide_Visible, null);
        } else {
            BitmapDescriptor bitmap = (BitmapDescriptor) marker;
            config = new MyLocationConfiguration(locationMode, guide_Visible, bitmap);
        }
        bdMap.setMyLocationConfiguration(config);
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (bdMap != null) {
            bdMap.setMyLocationEnabled(enabled);
        }
    }

    @Override
    public void setMyLocationData(float accuracy, VLatLng location, float direction) {
        if (bdMap == null || location == null) {
            return;
        }
        // Coordinates come from the Baidu form of the VLatLng, while accuracy and direction pass
        // through unchanged.
        LatLng latLng = location.getBaidu();
        MyLocationData data = new MyLocationData.Builder().accuracy(accuracy).direction(direction).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        bdMap.setMyLocationData(data);
    }

    @Override
    public void setMapZoomMaxAndMin(float maxZoom, float minZoom) {
        if (bdMap != null) {
            // Arguments go in max-then-min order, as in the call in initMapView.
            bdMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
        }
    }

    @Override
    public OverlayMarker addOption(OptionMarker options) {
        if (options != null && bdMap != null) {
            // The cast relies on options.getBaidu() building marker options, so that the SDK
            // returns a Marker. The other addOption overloads follow the same pattern for their
            // own overlay types.
            Marker marker = (Marker) bdMap.addOverlay(options.getBaidu());
            return new OverlayMarker<>(marker);
        }
        return null;
    }

    @Override
    public OverlayCircle addOption(OptionCircle options) {
        if (options != null && bdMap != null) {
            Circle circle = (Circle) bdMap.addOverlay(options.getBaidu());
            return new OverlayCircle<>(circle);
        }
        return null;
    }

    @Override
    public OverlayLine addOption(OptionLine options) {
        if (options != null && bdMap != null) {
            Polyline line = (Polyline) bdMap.addOverlay(options.getBaidu());
            // Unlike the other overlay wrappers, the line wrapper also keeps the option's point
            // list next to the Polyline.
            return new OverlayLine<>(line, options.getPoints());
        }
        return null;
    }

    @Override
    public OverlayGround addOption(OptionGround options) {
        if (options != null && bdMap != null) {
            GroundOverlay groundOverlay = (GroundOverlay) bdMap.addOverlay(options.getBaidu());
            return new OverlayGround<>(groundOverlay);
        }
        return null;
    }

    @Override
    public OverlayPolygon addOption(OptionPolygon options) {
        if (options != null && bdMap != null) {
            Polygon polygon = (Polygon) bdMap.addOverlay(options.getBaidu());
            return new OverlayPolygon<>(polygon);
        }
        return null;
    }

    @Override
    public OverlayText addOption(OptionText options) {
        if (options != null && bdMap != null) {
            Text text = (Text) bdMap.addOverlay(options.getBaidu());
            return new OverlayText<>(text);
        }
        return null;
    }

    @Override
    public void clearOverlay() {
        if (bdMap != null) {
            // Removes the overlays from the map, whether they came through addOverlay or
            // addOption.
            bdMap.clear();
        }
    }

    @Override
    public void showInfoWindow(View view, VLatLng position, int yOffset) {
        // Needs a non-null position and an initialised map. yOffset is passed straight to the
        // InfoWindow.
        InfoWindow infoWindow = new InfoWindow(view, position.getBaidu(), yOffset);
        bdMap.showInfoWindow(infoWindow);
    }

    @Override
    public void hideInfoWindow() {
        if (bdMap == null) {
            return;
        }
        bdMap.hideInfoWindow();
    }

    /**
     * Runs in three stages. A VRunnable first waits for layout, then posts onSnapshotPre to the
     * global handler and spins until that has run. Last, it posts the Baidu snapshot call with an
     * 1800 ms delay. So the caller hears onSnapshotPre before the capture, and gets the bitmap
     * from inside the SDK's callback.
     */
    @Override
    public void snapshot(final IMapAdapter.VSnapshotReadyCallback callback) {
        if (bdMap == null || callback == null) {
            return;
        }
        VRunnable runnable = new VRunnable("baidu_snapshot") {
            // volatile so that the worker loop sees the write made by the handler's runnable.
            volatile boolean preReady = false;
            long startTime;

            @Override
            public void vrun() {
                startTime = System.currentTimeMillis();
                int count = 0;
                // 等待mapview完成布局，最多重试几次
                while (mapView.getWidth() < 1 && mapView.getHeight() < 1) {
                    TimeUtils.sleep(1000);
                    if (count++ > 3) {
                        break;
                    }
                }
                VLog.v(TAG,"baidu_snapshot wait mapview layout time: " + (System.currentTimeMillis() - startTime));

                // onSnapshotPre runs through globalHandler, not on this worker thread.
                AppLib.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSnapshotPre();
                        preReady = true;
                    }
                });

                // 等待上面的回调执行完后
                while (!preReady) {
                    TimeUtils.sleep(10);
                }

                VLog.v(TAG, "baidu_snapshot wait onSnapshotPre() time: " + (System.currentTimeMillis() - startTime));

                // The capture is posted 1800 ms after onSnapshotPre has finished. If the SDK's
                // snapshot call throws, the exception is logged and the caller's onSnapshotReady
                // is never called.
                AppLib.getInstance().globalHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VLog.v(TAG, "baidu_snapshot start snapshot() time: " + (System.currentTimeMillis() - startTime));
                            bdMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap bitmap) {
                                    VLog.v(TAG, "baidu_snapshot start onSnapshotReady() time: " + (System.currentTimeMillis() - startTime));
                                    callback.onSnapshotReady(bitmap);
                                }
                            });
                        } catch (Exception e) {
                            VLog.e(TAG, e);
                        }
                    }
                }, 1800);
            }
        };
        runnable.start();
    }

    @Override
    public VMapStatus getMapStatus() {
        // Returns null before initialisation, and otherwise a new wrapper around the current Baidu
        // status on each call.
        if (bdMap == null) {
            return null;
        }
        return new VMapStatus<>(bdMap.getMapStatus());
    }

    @Override
    public void animateMapStatus(VMapStatus status, int durationMs) {
        if (status == null || bdMap == null) {
            return;
        }
        MapStatusUpdate update = null;
        // A status that holds a full Baidu MapStatus is applied as a whole. Otherwise its prepared
        // MapStatusUpdate is used, and if it has neither, nothing animates.
        MapStatus bdStatus = status.getBaidu();
        if (bdStatus != null) {
            update = MapStatusUpdateFactory.newMapStatus(bdStatus);
        } else {
            update = status.getBaiduMapStatusUpdate();
        }
        if (update != null) {
            if (durationMs < 1) {
                durationMs = 1;
            }
            bdMap.animateMapStatus(update, durationMs);
        }
    }

    @Override
    public boolean isNeedZoomIn() {
        if (bdMap == null) {
            return false;
        }
        // Zooming in counts only while the zoom is more than one level below the maximum. With max
        // 21, zoom 19.5 gives 20 > 19.5 and returns true, but zoom 20.5 returns false.
        if ((bdMap.getMaxZoomLevel() - 1) > bdMap.getMapStatus().zoom) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNeedZoomOut() {
        if (bdMap == null) {
            return false;
        }
        // Zooming out needs only some margin above the minimum. With min 4, zoom 4.1 returns true
        // and zoom 4 returns false.
        if (bdMap.getMapStatus().zoom > bdMap.getMinZoomLevel()) {
            return true;
        }
        return false;
    }

    @Override
    public VLatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        // The projection is checked for null, and both conversion methods return null when it is
        // missing. The zoom-bound calculation skips its work on that null.
        Projection projection = bdMap.getProjection();
        if (projection == null) {
            VLog.v(TAG, "fromScreenLocation fail : bdMap.getProjection == null");
            return null;
        }
        return new VLatLng(projection.fromScreenLocation(point));
    }

    @Override
    public Point toScreenLocation(VLatLng location) {
        if (location == null) {
            return null;
        }
        Projection projection = bdMap.getProjection();
        if (projection == null) {
            VLog.v(TAG, "toScreenLocation fail : bdMap.getProjection == null");
            return null;
        }
        return projection.toScreenLocation(location.getBaidu());
    }

    @Override
    public boolean checkStatus() {
        // inited is false when initMapView returned early, and bdMap may be null as well, so both
        // are checked.
        if (!inited || bdMap == null) {
            VLog.i(TAG, "BaiduMap is not been inited!");
            return false;
        }
        return true;
    }

    @Override
    public double getDistance(VLatLng start, VLatLng end) {
        if (start != null && end != null) {
            // Measures between the Baidu forms of both points. A null point yields 0, which
            // callers can't tell apart from two identical points.
            return DistanceUtil.getDistance(start.getBaidu(), end.getBaidu());
        } else {
            return 0;
        }
    }

    @Override
    public void setOnMapClickListener(final IMapAdapter.VMapClickListener listener) {
        // Each listener setter does nothing for a null listener or an unsupported map, so passing
        // null leaves any listener already on the map in place.
        if (listener != null && this.isSupportMap()) {
            bdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The Baidu LatLng is wrapped into a VLatLng, while POI clicks pass the raw
                    // MapPoi through.
                    listener.onMapClick(new VLatLng(latLng));
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    listener.onMapPoiClick(mapPoi);
                }
            });
        }
    }

    @Override
    public void setOnMapDoubleClickListener(final IMapAdapter.VMapDoubleClickListener listener) {
        if (listener != null && this.isSupportMap()) {
            bdMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
                @Override
                public void onMapDoubleClick(LatLng latLng) {
                    listener.onMapDoubleClick(new VLatLng(latLng));
                }
            });
        }
    }

    @Override
    public void setOnMapLongClickListener(final IMapAdapter.VMapLongClickListener listener) {
        if (listener != null && this.isSupportMap()) {
            bdMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    listener.onMapLongClick(new VLatLng(latLng));
                }
            });
        }
    }

    @Override
    public void setOnMarkerDragListener(final IMapAdapter.VMarkerDragListener listener) {
        if (listener != null && this.isSupportMap()) {
            bdMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    // A new OverlayMarker is made for each drag event, so it is never the same
                    // object as the wrapper addOption returned.
                    listener.onMarkerDragStart(new OverlayMarker<>(marker));
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    listener.onMarkerDragEnd(new OverlayMarker<>(marker));
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    listener.onMarkerDrag(new OverlayMarker<>(marker));
                }
            });
        }
    }

    @Override
    public void setOnMarkerClickListener(final IMapAdapter.VMarkerClickListener listener) {
        if (listener != null && this.isSupportMap()) {
            bdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Clicks are wrapped in VMapMarker, not OverlayMarker, and the listener's
                    // boolean goes back to the SDK unchanged.
                    return listener.onMarkerClick(new VMapMarker(marker));
                }
            });
        }
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void showZoomControls(boolean visible) {
        if (mapView != null) {
            mapView.showZoomControls(visible);
        }
    }

    @Override
    public void showScaleControl(boolean isVisable) {
        if (mapView != null) {
            mapView.showScaleControl(isVisable);
        }
    }

    @Override
    public UiSettings getUiSettings() {
        // Null if initMapView stopped before fetching the settings.
        return uiSettings;
    }

    @Override
    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
    }
    @Override
    public void setCompassEnabled(boolean compassEnabled) {
        // This setter and the gesture setters below all skip silently when uiSettings was never
        // obtained.
        if (uiSettings != null) {
            uiSettings.setCompassEnabled(compassEnabled);
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        if (uiSettings != null) {
            uiSettings.setZoomGesturesEnabled(zoomGesturesEnabled);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        if (uiSettings != null) {
            uiSettings.setScrollGesturesEnabled(scrollGesturesEnabled);
        }
    }

    @Override
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        if (uiSettings != null) {
            uiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        }
    }

    @Override
    public void setOverlookingGesturesEnabled(boolean overlookingGesturesEnabled) {
        if (uiSettings != null) {
            uiSettings.setOverlookingGesturesEnabled(overlookingGesturesEnabled);
        }
    }

    @Override
    public void setAllGesturesEnabled(boolean allGesturesEnabled) {
        if (uiSettings != null) {
            uiSettings.setAllGesturesEnabled(allGesturesEnabled);
        }
    }

    @Override
    public BaiduMap getMap() {
        // Returns the raw BaiduMap, which is null when initialisation failed.
        return bdMap;
    }

}
