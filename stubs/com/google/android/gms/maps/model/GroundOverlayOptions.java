// Stand-in for Google Maps' GroundOverlayOptions, which no registry here serves.
package com.google.android.gms.maps.model;

/**
 * No position, anchor or bearing options here, unlike Google Maps.
 */
public final class GroundOverlayOptions {
    LatLngBounds bounds;
    BitmapDescriptor image;
    float transparency, zIndex;
    boolean visible = true;

    public GroundOverlayOptions positionFromBounds(LatLngBounds b) { bounds = b; return this; }
    public GroundOverlayOptions image(BitmapDescriptor i) { image = i; return this; }
    public GroundOverlayOptions transparency(float t) { transparency = t; return this; }
    public GroundOverlayOptions zIndex(float z) { zIndex = z; return this; }
    public GroundOverlayOptions visible(boolean v) { visible = v; return this; }
}
