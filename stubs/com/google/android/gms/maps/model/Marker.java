// Stand-in for Google Maps' Marker, which no registry here serves: a picture at a point on a stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker extends MapObject {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU, anchorV, rotation, alpha;
    private String title, snippet;
    private boolean draggable, infoWindowShown;
    private Object tag;

    /**
     * Drops the options' flat setting, which Google Maps keeps on the marker.
     */
    public Marker(MarkerOptions o, List<Object> owner) {
        super(owner, o.visible, o.zIndex);
        if (o.position == null) throw new IllegalArgumentException("no position");
        position = o.position;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        rotation = o.rotation;
        alpha = o.alpha;
        title = o.title;
        snippet = o.snippet;
        draggable = o.draggable;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
    public String getTitle() { return title; }
    public void setTitle(String t) { title = t; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String s) { snippet = s; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean d) { draggable = d; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float a) { alpha = a; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    /**
     * Only sets the flag that isInfoWindowShown reads and draws nothing, where Google Maps opens
     * the window on the map.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
}
