// Stand-in for the Baidu map SDK's MapStatusUpdateFactory, which no registry serves: builds the camera changes
// that a stand-in map applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((cur, map) -> status);
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((cur, map) -> new MapStatus.Builder(cur).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate((cur, map) -> new MapStatus.Builder(cur).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((cur, map) -> new MapStatus.Builder(cur).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float by) {
        return new MapStatusUpdate((cur, map) -> new MapStatus.Builder(cur).zoom(cur.zoom + by).build());
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate((cur, map) -> map.fit(cur, bounds, map.viewWidth(), map.viewHeight()));
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate((cur, map) -> map.fit(cur, bounds, width, height));
    }
}
