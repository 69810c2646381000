/*
 * Wraps either a Google tile overlay or a Baidu text, picked by the runtime type of the
 * constructor argument. Any other object, or null, leaves both fields null; reads then give 0 or
 * false and writes do nothing. Because the constructor sets at most one field, each method reaches
 * at most one SDK.
 */
package com.bririrex.app.sdk.bz.map.modle;

/**
 * Wraps one text (a tile overlay on Google's map) from either SDK; T is the wrapped type, and every method acts on whichever is
 * present, Google first.
 */
public class OverlayText<T> implements VOverlay<com.google.android.gms.maps.model.TileOverlay, com.baidu.mapapi.map.Text> {

    private com.google.android.gms.maps.model.TileOverlay google;
    private com.baidu.mapapi.map.Text baidu;

    public OverlayText(T overlay) {
        if (overlay instanceof com.google.android.gms.maps.model.TileOverlay) {
            google = (com.google.android.gms.maps.model.TileOverlay) overlay;
        } else if (overlay instanceof com.baidu.mapapi.map.Text) {
            baidu = (com.baidu.mapapi.map.Text) overlay;
        }
    }

    @Override
    public int getIndex() {
        // The float z-index of the tile overlay is cast to int, dropping any fraction: 3.5 gives
        // 3.
        if (google != null)
            return (int) google.getZIndex();
        if (baidu != null)
            return baidu.getZIndex();
        return 0;
    }

    @Override
    public void setIndex(int zIndex) {
        if (google != null)
            google.setZIndex(zIndex);
        if (baidu != null)
            baidu.setZIndex(zIndex);
    }

    @Override
    public boolean isVisible() {
        if (google != null)
            return google.isVisible();
        if (baidu != null)
            return baidu.isVisible();
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        if (google != null)
            google.setVisible(visible);
        if (baidu != null)
            baidu.setVisible(visible);
    }

    @Override
    public void remove() {
        // Removes the wrapped object from its map. The fields keep their references, so later
        // calls still reach the removed object.
        if (google != null)
            google.remove();
        if (baidu != null)
            baidu.remove();
    }

    /**
     * Returns null unless a TileOverlay was wrapped; getBaidu returns null unless a Text was
     * wrapped.
     */
    @Override
    public com.google.android.gms.maps.model.TileOverlay getGoogle() {
        return google;
    }

    @Override
    public com.baidu.mapapi.map.Text getBaidu() {
        return baidu;
    }
}
