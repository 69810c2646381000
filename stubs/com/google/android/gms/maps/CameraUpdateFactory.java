// Stand-in for Google Maps' CameraUpdateFactory, which no registry here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(final CameraPosition p) {
        return new CameraUpdate((cur, map) -> p);
    }

    public static CameraUpdate newLatLng(final LatLng t) {
        return new CameraUpdate((cur, map) -> new CameraPosition.Builder(cur).target(t).build());
    }

    public static CameraUpdate newLatLngZoom(final LatLng t, final float zoom) {
        return new CameraUpdate((cur, map) -> new CameraPosition.Builder(cur).target(t).zoom(zoom).build());
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((cur, map) -> new CameraPosition.Builder(cur).zoom(zoom).build());
    }

    public static CameraUpdate zoomBy(final float by) {
        return new CameraUpdate((cur, map) -> new CameraPosition.Builder(cur).zoom(cur.zoom + by).build());
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        // The view size is read when the update is applied. Before layout, or when padding leaves
        // no room, the width or height is zero or less, so fit keeps the maximum zoom; Google Maps
        // throws instead when the map has no size yet.
        return new CameraUpdate((cur, map) -> map.fit(cur, bounds, map.view.getWidth() - 2 * padding, map.view.getHeight() - 2 * padding));
    }
}
