// Stand-in for Google Maps' CircleOptions, which no registry here serves.
package com.google.android.gms.maps.model;

/**
 * Google's CircleOptions has getters such as getCenter and getRadius, but this stub has none.
 */
public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor = 0xFF000000;
    float strokeWidth = 10, zIndex;
    boolean visible = true;

    public CircleOptions center(LatLng c) { center = c; return this; }
    public CircleOptions radius(double r) { radius = r; return this; }
    public CircleOptions fillColor(int c) { fillColor = c; return this; }
    public CircleOptions strokeColor(int c) { strokeColor = c; return this; }
    public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }
    public CircleOptions visible(boolean v) { visible = v; return this; }
    public CircleOptions zIndex(float z) { zIndex = z; return this; }
}
