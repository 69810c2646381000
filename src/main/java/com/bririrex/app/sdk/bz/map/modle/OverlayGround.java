/*
 * Wraps a ground overlay from either the Google or the Baidu map and forwards z-index, visibility
 * and removal to whichever one it holds. Each constructor fills only one field. Every method tries
 * the Google overlay first, then the Baidu one, and returns 0 or false, or does nothing, when
 * neither is set.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.model.GroundOverlay;

public class OverlayGround<Google extends GroundOverlay, Baidu extends com.baidu.mapapi.map.GroundOverlay>
        implements
        VOverlay<Google, Baidu> {

    GroundOverlay googleGroundOverlay;
    com.baidu.mapapi.map.GroundOverlay baiduGroundOverlay;

    public OverlayGround(Google overlay) {
        this.googleGroundOverlay = overlay;
    }
    
    public OverlayGround(Baidu overlay) {
        this.baiduGroundOverlay = overlay;
    }

    @Override
    public int getIndex() {
        // Google's float z-index is truncated to int, so 1.9 reads back as 1.
        if (googleGroundOverlay != null)
            return (int) googleGroundOverlay.getZIndex();
        if (baiduGroundOverlay != null)
            return baiduGroundOverlay.getZIndex();
        return 0;
    }

    @Override
    public boolean isVisible() {
        if (googleGroundOverlay != null)
            return googleGroundOverlay.isVisible();
        if (baiduGroundOverlay != null)
            return baiduGroundOverlay.isVisible();
        return false;
    }

    @Override
    public void remove() {
        if (googleGroundOverlay != null)
            googleGroundOverlay.remove();
        else if (baiduGroundOverlay != null)
            baiduGroundOverlay.remove();
    }

    @Override
    public void setIndex(int zIndex) {
        if (googleGroundOverlay != null)
            googleGroundOverlay.setZIndex(zIndex);
        else if (baiduGroundOverlay != null)
            baiduGroundOverlay.setZIndex(zIndex);
    }

    @Override
    public void setVisible(boolean visible) {
        if (googleGroundOverlay != null)
            googleGroundOverlay.setVisible(visible);
        else if (baiduGroundOverlay != null)
            baiduGroundOverlay.setVisible(visible);
    }

    @Override
    public Baidu getBaidu() {
        // Null when this wrapper was built around a Google overlay. The cast only restores the
        // generic type.
        return (Baidu) baiduGroundOverlay;
    }

    @Override
    public Google getGoogle() {
        return (Google) googleGroundOverlay;
    }
}
