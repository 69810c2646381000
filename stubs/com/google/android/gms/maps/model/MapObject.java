// Part of the Google Maps stand-in (no registry here serves Google Maps): what the shapes on a stand-in map share,
// the map's list that holds them until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public abstract class MapObject {
    private List<Object> owner;
    boolean visible = true;
    float zIndex;

    MapObject(List<Object> owner, boolean visible, float zIndex) {
        this.owner = owner;
        this.visible = visible;
        this.zIndex = zIndex;
        if (owner != null) owner.add(this);
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
}
