// Stand-in for Google Maps' MarkerOptions, which no registry here serves.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    float rotation;
    String title, snippet;
    boolean draggable, visible = true, flat;
    float zIndex, alpha = 1f;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions rotation(float r) { rotation = r; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions snippet(String s) { snippet = s; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions flat(boolean f) { flat = f; return this; }
    public MarkerOptions zIndex(float z) { zIndex = z; return this; }
    public MarkerOptions alpha(float a) { alpha = a; return this; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getSnippet() { return snippet; }
}
