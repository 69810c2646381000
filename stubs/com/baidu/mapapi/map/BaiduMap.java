// Stand-in for the Baidu map SDK's BaiduMap, which no registry serves. The map engine (tiles, drawing, gestures)
// is not rebuilt: this keeps the overlays, markers, info window, location data and camera that the code sets on
// it, answers from them (status, projection, zoom limits), reports each camera change to the listeners, and
// snapshots the MapView that holds it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback { void onMapLoaded(); }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener { void onMapDoubleClick(LatLng latLng); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
        void onMarkerDragStart(Marker marker);
    }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap bitmap); }

    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12).build();
    private float maxZoom = 21, minZoom = 4;
    private int mapType = MAP_TYPE_NORMAL;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    OnMapLoadedCallback loadedCallback;
    OnMapClickListener clickListener;
    OnMapDoubleClickListener doubleClickListener;
    OnMapLongClickListener longClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    int viewWidth() { return view.getWidth(); }
    int viewHeight() { return view.getHeight(); }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay o = options.create();
        o.map = this;
        overlays.add(o);
        view.invalidate();
        return o;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> out = new ArrayList<>();
        for (OverlayOptions o : options) out.add(addOverlay(o));
        return out;
    }

    /** The overlays on the map, in the order they were put on. */
    public final List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && (bounds == null || bounds.contains(((Marker) o).position))) out.add((Marker) o);
        }
        return out;
    }

    public final void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    public final void showInfoWindow(InfoWindow w) { infoWindow = w; }
    public final void hideInfoWindow() { infoWindow = null; }
    public final InfoWindow getInfoWindow() { return infoWindow; }

    public final MapStatus getMapStatus() {
        Projection p = getProjection();
        LatLngBounds bound = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bound = new LatLngBounds.Builder().include(p.fromScreenLocation(new Point(0, 0)))
                    .include(p.fromScreenLocation(new Point(view.getWidth(), view.getHeight()))).build();
        }
        return new MapStatus(status.rotate, status.target, status.overlook, status.zoom,
                new Point(view.getWidth() / 2, view.getHeight() / 2), bound);
    }

    public final void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Both animateMapStatus forms apply the change at once, and the second ignores durationMs. The
     * listener gets one burst of start, change and finish callbacks. The SDK instead moves the
     * camera over time.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus next = update.change.apply(status, this);
        if (next == null) return;
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        LatLng target = next.target != null ? next.target : status.target;
        status = new MapStatus(next.rotate, target, next.overlook, zoom, next.targetScreen, null);
        view.invalidate();
        OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            MapStatus s = getMapStatus();
            l.onMapStatusChangeStart(s);
            l.onMapStatusChangeStart(s, 3);
            l.onMapStatusChange(s);
            l.onMapStatusChangeFinish(s);
        }
    }

    /** The camera that shows the whole of bounds in a view of width x height. */
    MapStatus fit(MapStatus cur, LatLngBounds bounds, int width, int height) {
        if (bounds == null) return cur;
        float zoom = maxZoom;
        if (width > 0 && height > 0) {
            while (zoom > minZoom) {
                double w = Math.abs(Projection.x(bounds.northeast.longitude, zoom) - Projection.x(bounds.southwest.longitude, zoom));
                double h = Math.abs(Projection.y(bounds.northeast.latitude, zoom) - Projection.y(bounds.southwest.latitude, zoom));
                if (w <= width && h <= height) break;
                zoom -= 0.5f;
            }
        }
        return new MapStatus.Builder(cur).target(bounds.getCenter()).zoom(zoom).build();
    }

    public final Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) return;
        maxZoom = max;
        minZoom = min;
    }

    public final float getMaxZoomLevel() { return maxZoom; }
    public final float getMinZoomLevel() { return minZoom; }
    public final UiSettings getUiSettings() { return uiSettings; }
    public final void setMapType(int type) { mapType = type; view.invalidate(); }
    public final int getMapType() { return mapType; }

    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public final boolean isMyLocationEnabled() { return myLocationEnabled; }
    public final void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public final MyLocationData getLocationData() { return myLocationData; }
    public final void setMyLocationConfiguration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public final MyLocationConfiguration getLocationConfiguration() { return myLocationConfiguration; }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback c) {
        loadedCallback = c;
        if (c != null && view.isLaidOut()) c.onMapLoaded();
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
    public final void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
    public final void setOnMapDoubleClickListener(OnMapDoubleClickListener l) { doubleClickListener = l; }
    public final void setOnMapLongClickListener(OnMapLongClickListener l) { longClickListener = l; }
    public final void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public final void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }

    /**
     * The bitmap holds only what the MapView itself draws, with no map tiles, unlike the SDK,
     * whose snapshot holds the rendered map.
     */
    public final void snapshot(final SnapshotReadyCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }
}
