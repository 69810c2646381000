/*
 * Wraps one marker from either Google Maps or the Baidu map SDK behind the VOverlay interface, so
 * callers can show, hide, move, reorder and remove it without knowing which map is in use. Each
 * constructor fills one of the two fields. Every method tests google first and then baidu, and
 * forwards the call to whichever field is set.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.google.android.gms.maps.model.Marker;

public class OverlayMarker<Google extends Marker, Baidu extends com.baidu.mapapi.map.Marker> implements
        VOverlay<Google, Baidu> {
    /**
     * Only one of google and baidu is set per instance. A wrapper built from a null marker has
     * both null, so the getters return null, false or 0 and the setters do nothing.
     */
    private Google  google;  // GoogleMap marker
    private Baidu   baidu;   // BaiduMap marker

    public OverlayMarker(Google google) {
        super();
        this.google = google;
    }

    public OverlayMarker(Baidu baidu) {
        super();
        this.baidu = baidu;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Two wrappers are equal when they hold equal markers in the same slot. hashCode below
        // combines the same two fields, so the two methods stay consistent.
        OverlayMarker other = (OverlayMarker) obj;
        if (google == null) {
            if (other.google != null)
                return false;
        } else if (!google.equals(other.google))
            return false;
        if (baidu == null) {
            if (other.baidu != null)
                return false;
        } else if (!baidu.equals(other.baidu))
            return false;
        return true;
    }

    @Override
    public int getIndex() {
        // Z-index is read only from Baidu markers, so a Google wrapper always reports 0.
        if (google != null) {
            // it do not suppose to support Google
        } else if (baidu != null) {
            return baidu.getZIndex();
        }
        return 0;
    }

    public VLatLng getPosition() {
        if (google != null) {
            return new VLatLng(google.getPosition());
        } else if (baidu != null) {
            return new VLatLng(baidu.getPosition());
        }
        return null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + ((google == null) ? 0 : google.hashCode());
        result = prime * result + ((baidu == null) ? 0 : baidu.hashCode());
        return result;
    }

    @Override
    public boolean isVisible() {
        if (google != null) {
            return google.isVisible();
        } else if (baidu != null) {
            return baidu.isVisible();
        }
        return false;
    }

    @Override
    public void remove() {
        if (google != null) {
            google.remove();
        } else if (baidu != null) {
            baidu.remove();
        }
    }

    @Override
    public void setIndex(int zIndex) {
        // A Google wrapper ignores the new z-index, and getIndex keeps returning 0 for it.
        if (google != null) {
            // it do not suppose to support Google
        } else if (baidu != null) {
            baidu.setZIndex(zIndex);
        }
    }

    /**
     * position is dereferenced on both branches, so it must not be null when a marker is set.
     * getGoogle or getBaidu converts it to the matching map's coordinate system.
     */
    public void setPosition(VLatLng position) {
        if (google != null) {
            google.setPosition(position.getGoogle());
        } else if (baidu != null) {
            baidu.setPosition(position.getBaidu());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (google != null) {
            google.setVisible(visible);
        } else if (baidu != null) {
            baidu.setVisible(visible);
        }
    }

    @Override
    public Baidu getBaidu() {
        return baidu;
    }

    @Override
    public Google getGoogle() {
        return google;
    }

}
