// Stand-in for Google Maps' BitmapDescriptorFactory, which no registry here serves: decodes the picture of a
// marker from a bitmap, resource, file or asset.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_AZURE = 210.0f;

    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new NullPointerException("bitmap");
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context c = context();
        // When there is no application context or the decode fails, this holds a null bitmap
        // instead of raising an error.
        return new BitmapDescriptor(c == null ? null : BitmapFactory.decodeResource(c.getResources(), resId));
    }

    public static BitmapDescriptor fromFile(String name) {
        Context c = context();
        return new BitmapDescriptor(c == null ? null : BitmapFactory.decodeFile(c.getFileStreamPath(name).getAbsolutePath()));
    }

    public static BitmapDescriptor fromPath(String path) {
        return new BitmapDescriptor(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromAsset(String name) {
        Context c = context();
        Bitmap b = null;
        if (c != null) {
            try (InputStream in = c.getAssets().open(name)) {
                b = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                b = null;
            }
        }
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor defaultMarker() {
        // Holds no picture here, where the library gives its standard red pin.
        return new BitmapDescriptor(null);
    }
}
