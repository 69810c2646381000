// Stand-in for Google Maps' GroundOverlay, which no registry here serves: a picture over an area of a stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay extends MapObject {
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private float transparency;

    public GroundOverlay(GroundOverlayOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
        if (o.image == null) throw new IllegalArgumentException("no image");
        bounds = o.bounds;
        image = o.image;
        transparency = o.transparency;
    }

    public LatLngBounds getBounds() { return bounds; }
    /**
     * Always the bounds' centre, or null without bounds, where Google Maps gives the overlay's
     * anchor point.
     */
    public LatLng getPosition() { return bounds == null ? null : bounds.getCenter(); }
    public void setPositionFromBounds(LatLngBounds b) { bounds = b; }
    public void setImage(BitmapDescriptor i) { image = i; }
    public float getTransparency() { return transparency; }
    public void setTransparency(float t) { transparency = t; }
}
