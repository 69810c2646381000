// Stand-in for the Baidu map SDK's BitmapDescriptorFactory, which no registry serves: decodes or draws the picture
// of a marker from a bitmap, resource, file, asset or view.
package com.baidu.mapapi.map;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.InputStream;

public final class BitmapDescriptorFactory {
    static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context c = context();
        return c == null ? null : fromBitmap(BitmapFactory.decodeResource(c.getResources(), resId));
    }

    public static BitmapDescriptor fromFile(String name) {
        Context c = context();
        return c == null ? null : fromPath(c.getFileStreamPath(name).getAbsolutePath());
    }

    public static BitmapDescriptor fromPath(String path) {
        return fromBitmap(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromAsset(String name) {
        Context c = context();
        if (c == null) return null;
        try (InputStream in = c.getAssets().open(name)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
