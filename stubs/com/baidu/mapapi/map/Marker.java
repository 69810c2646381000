// Stand-in for the Baidu map SDK's Marker, which no registry serves: a picture at a point on a stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;
    float rotate;
    String title;
    boolean draggable;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public float getAnchorX() { return anchorX; }
    public float getAnchorY() { return anchorY; }
    public void setAnchor(float x, float y) { anchorX = x; anchorY = y; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    public void setToTop() {
        if (map != null && map.overlays.remove(this)) map.overlays.add(this);
    }
}
