// Stand-in for the Baidu map SDK's MarkerOptions, which no registry serves.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1f;
    private float rotate;
    private String title;
    private boolean draggable;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions rotate(float r) { rotate = r; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions zIndex(int z) { zIndex = z; return this; }
    public MarkerOptions extraInfo(Bundle b) { extraInfo = b; return this; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }

    @Override
    Overlay create() {
        // A marker with no icon is accepted here, while the SDK's MarkerOptions refuses to add a
        // marker without an icon.
        if (position == null) throw new IllegalArgumentException("marker position is null");
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.rotate = rotate;
        m.title = title;
        m.draggable = draggable;
        return fill(m);
    }
}
