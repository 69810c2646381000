// Stand-in for the Baidu map SDK's MapStatus, which no registry serves: the camera (target, zoom, rotation,
// overlook) that a stand-in map holds, with the screen point that the target sits on.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    public final Point targetScreen;
    /** The area the view shows; filled by the map that reports the status. */
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom, Point targetScreen, LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate + ", overlook: " + overlook;
    }

    public static final class Builder {
        private float rotate;
        private LatLng target;
        private float overlook;
        private float zoom = 12;
        private Point targetScreen;

        public Builder() {}

        public Builder(MapStatus s) {
            rotate = s.rotate;
            target = s.target;
            overlook = s.overlook;
            zoom = s.zoom;
            targetScreen = s.targetScreen;
        }

        public Builder rotate(float r) { rotate = r; return this; }
        public Builder target(LatLng t) { target = t; return this; }
        public Builder overlook(float o) { overlook = o; return this; }
        public Builder zoom(float z) { zoom = z; return this; }
        public Builder targetScreen(Point p) { targetScreen = p; return this; }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom, targetScreen, null);
        }
    }
}
