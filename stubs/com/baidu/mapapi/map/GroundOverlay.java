// Stand-in for the Baidu map SDK's GroundOverlay, which no registry serves: a picture laid over an area of a
// stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlay extends Overlay {
    LatLngBounds bounds;
    BitmapDescriptor image;
    float transparency = 1f;

    public LatLngBounds getBounds() { return bounds; }
    public LatLng getPosition() { return bounds == null ? null : bounds.getCenter(); }
    public void setPositionFromBounds(LatLngBounds b) { bounds = b; }
    public BitmapDescriptor getImage() { return image; }
    public void setImage(BitmapDescriptor image) { this.image = image; }
    public float getTransparency() { return transparency; }
    public void setTransparency(float t) { transparency = t; }
}
