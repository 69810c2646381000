/*
 * Collects corners, bitmap and transparency through chained setters, then builds either SDK's
 * ground overlay options. For Google the bounds come straight from the two corners, and Google's
 * LatLngBounds rejects a south-west corner lying north of the north-east one. For Baidu the bounds
 * are built by including both points.
 */
package com.bririrex.app.sdk.bz.map.modle;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;

/** Builder for an image laid on the ground of either map, between two corners. */
public class OptionGround implements VOption<GroundOverlayOptions, com.baidu.mapapi.map.GroundOverlayOptions> {
    private VLatLng southWest;
    private VLatLng northEast;
    private Bitmap image;
    /**
     * If transparency is never set it stays 0, and the same number goes to both SDKs.
     */
    private float transparency;

    public OptionGround bounds(VLatLng southWest, VLatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
        return this;
    }

    public OptionGround image(Bitmap image) {
        this.image = image;
        return this;
    }

    public OptionGround transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    /**
     * bounds must have been called first, because both corners are dereferenced here and in
     * getBaidu.
     */
    @Override
    public GroundOverlayOptions getGoogle() {
        return new GroundOverlayOptions().positionFromBounds(new LatLngBounds(southWest.getGoogle(), northEast.getGoogle()))
                .image(BitmapDescriptorFactory.fromBitmap(image)).transparency(transparency);
    }

    @Override
    public com.baidu.mapapi.map.GroundOverlayOptions getBaidu() {
        com.baidu.mapapi.model.LatLngBounds bounds = new com.baidu.mapapi.model.LatLngBounds.Builder()
                .include(southWest.getBaidu()).include(northEast.getBaidu()).build();
        return new com.baidu.mapapi.map.GroundOverlayOptions().positionFromBounds(bounds)
                .image(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(image)).transparency(transparency);
    }
}
