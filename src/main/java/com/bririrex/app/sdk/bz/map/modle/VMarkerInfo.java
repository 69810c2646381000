/*
 * A group of points collected around an anchor. size counts every point added, including the
 * anchor, which the constructor adds. Equality and hashing look only at the anchor, so two infos
 * with the same anchor are the same key in a hash collection whatever points they hold.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class VMarkerInfo {
    
    public VLatLng anchor;
    public int size;
    public ArrayList<VLatLng> points = new  ArrayList<VLatLng>();
    
    public VMarkerInfo(VLatLng anchor) {
        this.anchor = anchor;
        add(anchor);
    }
    
    public void add(VLatLng p) {
        points.add(p);
        size ++;
    }
    
    /**
     * Converts the anchor to a Baidu LatLng through VLatLng.getBaidu.
     */
    public LatLng anchor() {
        return anchor.getBaidu();
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((anchor == null) ? 0 : anchor.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VMarkerInfo other = (VMarkerInfo) obj;
        if (anchor == null) {
            if (other.anchor != null)
                return false;
        } else if (!anchor.equals(other.anchor))
            return false;
        return true;
    }

    /**
     * Collects each point's bound obj in insertion order, with the anchor's object first.
     */
    public ArrayList<Object> getBindObjs(){
        ArrayList<Object> objs = new ArrayList<Object>();
        for (VLatLng latLng : points) {
            objs.add(latLng.obj);
        }
        return objs;
    }
    
}
