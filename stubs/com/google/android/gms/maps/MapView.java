// Stand-in for Google Maps' MapView, which no registry here serves. It draws no tiles: it holds the GoogleMap
// that keeps what the code puts on the map, hands it to getMapAsync once created, reports the map loaded once laid
// out, and turns a tap into a map click (a marker's click when the tap falls on a marker's picture).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private boolean created;
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press always counts as a map long click. Markers are never dragged and
                // the drag listener is never called, unlike Google Maps.
                LatLng at = map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY()));
                if (map.longClickListener != null) map.longClickListener.onMapLongClick(at);
            }
        });
    }

    private void tap(MotionEvent e) {
        Projection p = map.getProjection();
        for (int i = map.objects.size() - 1; i >= 0; i--) {
            Object o = map.objects.get(i);
            if (!(o instanceof Marker) || !((Marker) o).isVisible()) continue;
            Marker m = (Marker) o;
            Point s = p.toScreenLocation(m.getPosition());
            // The hit box is fixed at 24 px on either side and 48 px above the marker's point,
            // whatever its picture, where the library uses the real icon and anchor.
            if (Math.abs(e.getX() - s.x) <= 24 && e.getY() <= s.y && s.y - e.getY() <= 48) {
                if (map.markerClickListener != null && map.markerClickListener.onMarkerClick(m)) return;
                break;
            }
        }
        if (map.clickListener != null) map.clickListener.onMapClick(p.fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && map.loadedCallback != null) map.loadedCallback.onMapLoaded();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            // If onCreate has not run by the time this posted task runs, the callback is dropped.
            // Google Maps would hold it until the map is ready.
            if (created) callback.onMapReady(map);
        });
    }

    public void onCreate(Bundle savedInstanceState) { created = true; }
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        map.clear();
        created = false;
    }
}
