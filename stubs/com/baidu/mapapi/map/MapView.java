// Stand-in for the Baidu map SDK's MapView, which no registry serves. It draws no tiles: it holds the BaiduMap
// that keeps what the code puts on the map, reports the map loaded once laid out, and turns a tap into a map click
// (a marker's click when the tap falls on a marker's picture).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true, scaleControl = true;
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
                tap(e, false);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LatLng at = map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY()));
                if (map.doubleClickListener != null) map.doubleClickListener.onMapDoubleClick(at);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tap(e, true);
            }
        });
    }

    private void tap(MotionEvent e, boolean longPress) {
        Projection p = map.getProjection();
        LatLng at = p.fromScreenLocation(new Point((int) e.getX(), (int) e.getY()));
        if (longPress) {
            if (map.longClickListener != null) map.longClickListener.onMapLongClick(at);
            return;
        }
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay o = map.overlays.get(i);
            if (!(o instanceof Marker) || !o.visible) continue;
            Marker m = (Marker) o;
            Point s = p.toScreenLocation(m.position);
            int w = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getWidth() : 0;
            int h = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getHeight() : 0;
            float left = s.x - m.anchorX * w, top = s.y - m.anchorY * h;
            if (e.getX() >= left && e.getX() <= left + w && e.getY() >= top && e.getY() <= top + h) {
                if (map.markerClickListener != null && map.markerClickListener.onMarkerClick(m)) return;
                break;
            }
        }
        if (map.clickListener != null) map.clickListener.onMapClick(at);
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

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * These only record the flags in this stub; the SDK's MapView shows or hides its zoom buttons
     * and scale bar.
     */
    public void showZoomControls(boolean show) { zoomControls = show; }
    public void showScaleControl(boolean show) { scaleControl = show; }
    public boolean isZoomControlsShown() { return zoomControls; }
    public boolean isScaleControlShown() { return scaleControl; }

    public void onCreate(Context context, android.os.Bundle state) {}
    public void onResume() {}
    public void onPause() {}
    public void onSaveInstanceState(android.os.Bundle out) {}

    public void onDestroy() {
        map.clear();
    }
}
