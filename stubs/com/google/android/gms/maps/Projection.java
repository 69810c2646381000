// Stand-in for Google Maps' Projection, which no registry here serves: maps between screen points and
// coordinates by Web Mercator, from the camera the stand-in map holds (target at the view's centre).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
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
     * Tilt and bearing are ignored and longitude is not wrapped into -180 to 180, so a point near
     * the date line can fall outside that range.
     */
    public LatLng fromScreenLocation(Point p) {
        double size = worldSize(camera.zoom);
        double wx = x(camera.target.longitude, camera.zoom) + p.x - width / 2.0;
        double wy = y(camera.target.latitude, camera.zoom) + p.y - height / 2.0;
        double n = Math.PI - 2 * Math.PI * wy / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), wx / size * 360 - 180);
    }

    public Point toScreenLocation(LatLng l) {
        double dx = x(l.longitude, camera.zoom) - x(camera.target.longitude, camera.zoom);
        double dy = y(l.latitude, camera.zoom) - y(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }
}
