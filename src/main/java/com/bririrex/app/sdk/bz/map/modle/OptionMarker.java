/*
 * Gathers marker settings (position, anchor, rotation and one of several icon sources) through
 * chained setters and builds a marker options object for the Baidu or the Google map SDK. Both
 * builders read the same fields, mark the marker visible, and apply rotation only when one was
 * given. When several icon sources are set, both builders choose by the same fixed order and
 * ignore the rest. If none is set, no icon is applied. Position must be set first, because both
 * builders dereference it.
 */
package com.bririrex.app.sdk.bz.map.modle;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.sdk.utils.ImgUtils;

public class OptionMarker implements VOption<MarkerOptions, com.baidu.mapapi.map.MarkerOptions> {
    float anchorY = 0.5f;
    float anchorX = 0.5f;
    VLatLng position;
    String assetPath;
    String filePath;
    Bitmap bitmap;
    /**
     * Only values above zero count as a resource id, so the default -1 and zero both mean that no
     * drawable was given.
     */
    int drawableResId = -1;
    View view;
    /**
     * Boxed so that null can mean no rotation was requested, which the builders check before
     * calling rotate.
     */
    Float rotation;

    /**
     * Clamps each coordinate into the range 0 to 1 on its own, so anchor(1.5f, -0.2f) stores 1.0
     * for x and 0.0 for y.
     */
    public OptionMarker anchor(float x, float y) {
        if (x > 1.0f)
            x = 1.0f;
        if (x < 0.0f)
            x = 0;
        if (y > 1.0f)
            y = 1.0f;
        if (y < 0.0f)
            y = 0.0f;
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public OptionMarker iconAsset(String assetPath) {
        this.assetPath = assetPath;
        return this;
    }

    public OptionMarker iconBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public OptionMarker iconDrawable(int drawableResId) {
        this.drawableResId = drawableResId;
        return this;
    }

    public OptionMarker iconFile(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public OptionMarker iconView(View view) {
        this.view = view;
        return this;
    }

    public OptionMarker position(VLatLng position) {
        this.position = position;
        return this;
    }
    
    public OptionMarker rotate(Float rotate) {
        this.rotation = rotate;
        return this;
    }

    @Override
    public com.baidu.mapapi.map.MarkerOptions getBaidu() {
        com.baidu.mapapi.map.MarkerOptions marker = new com.baidu.mapapi.map.MarkerOptions();
        marker.position(this.position.getBaidu());
        marker.anchor(this.anchorX, this.anchorY);
        marker.visible(true);
        if (this.rotation != null) {
            marker.rotate(this.rotation);
        }
        // Icon sources are tried in order: bitmap, drawable resource, file, asset, then view. The
        // first one present wins.
        if (this.bitmap != null) {
            marker.icon(BitmapDescriptorFactory.fromBitmap(this.bitmap));
        } else if (this.drawableResId > 0) {
            marker.icon(BitmapDescriptorFactory.fromResource(this.drawableResId));
        } else if (this.filePath != null) {
            marker.icon(BitmapDescriptorFactory.fromFile(this.filePath));
        } else if (this.assetPath != null) {
            marker.icon(BitmapDescriptorFactory.fromAsset(this.assetPath));
        } else if (this.view != null) {
            marker.icon(BitmapDescriptorFactory.fromView(this.view));
        }
        return marker;
    }

    @Override
    public MarkerOptions getGoogle() {
        MarkerOptions marker = new MarkerOptions();
        marker.position(this.position.getGoogle());
        marker.visible(true);
        if (this.rotation != null) {
            marker.rotation(this.rotation);
        }
        if (this.bitmap != null) {
            marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(this.bitmap));
        } else if (this.drawableResId > 0) {
            marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(this.drawableResId));
        } else if (this.filePath != null) {
            marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromFile(this.filePath));
        } else if (this.assetPath != null) {
            marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromAsset(this.assetPath));
        } else if (this.view != null) {
            Bitmap loadBitmapFromView = ImgUtils.loadBitmapFromView(this.view);
            if (loadBitmapFromView != null)
                marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(loadBitmapFromView));
        }
        return marker;
    }
}
