// Stand-in for the Baidu map SDK's Projection, which no registry serves: maps between screen points and
// coordinates by Web Mercator, from the camera that the stand-in map holds (target at the view's centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double lng, float zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    static double y(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /**
     * Only the camera's target and zoom are read, so rotation and overlook are ignored here,
     * unlike the SDK, whose projection follows a rotated or tilted map.
     */
    public LatLng fromScreenLocation(Point p) {
        if (p == null || status.target == null) return null;
        double wx = x(status.target.longitude, status.zoom) + p.x - width / 2.0;
        double wy = y(status.target.latitude, status.zoom) + p.y - height / 2.0;
        double size = worldSize(status.zoom);
        double lng = wx / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng l) {
        if (l == null || status.target == null) return null;
        double dx = x(l.longitude, status.zoom) - x(status.target.longitude, status.zoom);
        double dy = y(l.latitude, status.zoom) - y(status.target.latitude, status.zoom);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters / (2 * Math.PI * 6378137.0) * worldSize(status.zoom));
    }
}
