// Stand-in for Google Maps' GoogleMap, which no registry here serves. The map engine (tiles, drawing, gestures)
// is not rebuilt: this keeps the markers, shapes and camera that the code sets on it, answers from them (camera,
// projection, zoom limits), reports each camera change to the listener, feeds its my-location layer from the
// location source, and snapshots the MapView that holds it.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapObject;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap bitmap); }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    final MapView view;
    final List<Object> objects = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private final UiSettings uiSettings = new UiSettings();
    private float minZoom = 2, maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location myLocation;
    private OnCameraChangeListener cameraListener;
    OnMapLoadedCallback loadedCallback;
    OnMapClickListener clickListener;
    OnMapLongClickListener longClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions o) { view.invalidate(); return new Marker(o, objects); }
    public final Circle addCircle(CircleOptions o) { view.invalidate(); return new Circle(o, objects); }
    public final Polyline addPolyline(PolylineOptions o) { view.invalidate(); return new Polyline(o, objects); }
    public final Polygon addPolygon(PolygonOptions o) { view.invalidate(); return new Polygon(o, objects); }
    public final GroundOverlay addGroundOverlay(GroundOverlayOptions o) { view.invalidate(); return new GroundOverlay(o, objects); }
    public final TileOverlay addTileOverlay(TileOverlayOptions o) { view.invalidate(); return new TileOverlay(o, objects); }

    /** The markers and shapes on the map, in the order they were put on. */
    public final List<Object> getMapObjects() {
        return new ArrayList<>(objects);
    }

    public final void clear() {
        for (Object o : new ArrayList<>(objects)) ((MapObject) o).remove();
        view.invalidate();
    }

    public final CameraPosition getCameraPosition() { return camera; }

    public final void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps straight to the new camera with no animation; the camera listener hears of it
        // before this returns.
        apply(update);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The duration is ignored, and onFinish runs before this returns rather than after an
        // animation; onCancel is never called.
        apply(update);
        if (callback != null) callback.onFinish();
    }

    private void apply(CameraUpdate update) {
        if (update == null) return;
        CameraPosition next = update.change.apply(camera, this);
        if (next == null) return;
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(camera);
    }

    CameraPosition fit(CameraPosition cur, LatLngBounds b, int width, int height) {
        float zoom = maxZoom;
        if (width > 0 && height > 0) {
            while (zoom > minZoom) {
                double w = Math.abs(Projection.x(b.northeast.longitude, zoom) - Projection.x(b.southwest.longitude, zoom));
                double h = Math.abs(Projection.y(b.northeast.latitude, zoom) - Projection.y(b.southwest.latitude, zoom));
                if (w <= width && h <= height) break;
                zoom -= 0.5f;
            }
        }
        return new CameraPosition(b.getCenter(), zoom, cur.tilt, cur.bearing);
    }

    public final Projection getProjection() {
        // Tilt and bearing are left out, unlike Google Maps, so the result matches only a flat,
        // unrotated camera.
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public final float getMinZoomLevel() { return minZoom; }
    public final float getMaxZoomLevel() { return maxZoom; }
    public final void setMinZoomPreference(float z) { minZoom = z; }
    public final void setMaxZoomPreference(float z) { maxZoom = z; }
    public final UiSettings getUiSettings() { return uiSettings; }
    public final void setMapType(int type) { mapType = type; }
    public final int getMapType() { return mapType; }

    public final boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * No location permission is checked here, where Google Maps throws a SecurityException without
     * one. With no location source set, the location stays null, whereas the library uses its own
     * provider.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(location -> myLocation = location);
        else locationSource.deactivate();
    }

    public final void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(location -> myLocation = location);
    }

    /**
     * Only the location source's last report. It is null until a source is set and activated, and
     * it is not cleared when the layer is turned off.
     */
    public final Location getMyLocation() { return myLocation; }

    public final void setOnCameraChangeListener(OnCameraChangeListener l) { cameraListener = l; }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback c) {
        loadedCallback = c;
        // Fires at once if the view is already laid out, and again on each later layout change,
        // where Google Maps waits until the map has rendered.
        if (c != null && view.isLaidOut()) c.onMapLoaded();
    }

    public final void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
    public final void setOnMapLongClickListener(OnMapLongClickListener l) { longClickListener = l; }
    public final void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public final void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }

    public final void snapshot(final SnapshotReadyCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            // Captures only what the MapView draws. No tiles are drawn, so the picture has no map
            // in it.
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }
}
