/*
 * Draws a marker bitmap on top of a VTrackView at a given position, optionally turned to a
 * heading. updateLocation has the track view convert a coordinate into a pixel point, then builds
 * a matrix that rotates the bitmap about its centre and moves that centre onto the point; onDraw
 * draws the bitmap with that matrix. While the track view reports its line as not ready, each
 * update is deferred through a callback and repeated when that callback receives true.
 * setTrackView must be called before updateLocation, and onLayout must already have set the
 * offsets for centring.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.common.VCallBack;

/**
 * 行车轨迹地图上的当前视频点
 */
public class VMarkerView extends View {
    /**
     * Half the marker bitmap's width and height, set in onLayout. They serve as the rotation pivot
     * and as the shift that centres the bitmap.
     */
    private int xOffset = 0;
    private int yOffset = 0;

    private Point point;
    private Matrix matrix;
    private Paint paint;
    private BitmapDrawable drawable_2;
    /**
     * Bitmap currently drawn; null hides the marker.
     */
    private Bitmap bitmap;

    private int width, height;
    private Context mContext;
    private VTrackView trackView;

    public VMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.point = new Point();
        this.matrix = new Matrix();
        this.paint = new Paint();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Loaded once; its bitmap supplies both the drawn image and the centring offsets.
        this.drawable_2 = (BitmapDrawable) getResources().getDrawable(R.drawable.widget_location_marker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until an update has set the bitmap.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The offsets depend only on the bitmap. They are first set on the first layout, when the
        // size changes from 0, and recomputed whenever the size changes.
        if (this.width != getWidth() || this.height != getHeight()) {
            this.width = getWidth();
            this.height = getHeight();
            this.xOffset = this.drawable_2.getBitmap().getWidth() / 2;
            this.yOffset = this.drawable_2.getBitmap().getHeight() / 2;
        }
    }

    public void setTrackView(VTrackView trackView) {
        this.trackView = trackView;
    }

    public void updateLocation(final GpsRmcInfo info) {
        // While isLineOk() is false, this call is queued as a callback. The callback repeats it
        // with the same info when it receives true, and drops it when it receives false.
        if (trackView.isLineOk() == false) {
            trackView.addCallback(new VCallBack() {
                @Override
                public Object callBack(Object obj) {
                    boolean isOk = (Boolean) obj;
                    if (isOk) {
                        updateLocation(info);
                    }
                    return null;
                }
            });
            return;
        }
        // Null clears the marker. Info that is not valid leaves the bitmap and matrix unchanged
        // but still causes a redraw.
        if (info == null) {
            this.bitmap = null;
        }
        else if (info.isValid) {
            if (this.bitmap == null) {
                this.bitmap = this.drawable_2.getBitmap();
            }
            // The matrix rotates about the bitmap centre and only then translates. For example, a
            // 40x60 bitmap has offsets 20 and 30, so point (200,100) gives a translation of
            // (180,70) and puts the bitmap's centre on (200,100).
            this.matrix.reset();
            // floorDirec is applied as a rotation in degrees about the bitmap centre.
            this.matrix.postRotate(info.floorDirec, this.xOffset, this.yOffset);
            trackView.computePoint(info.getLatLng(), this.point);
            
            this.matrix.postTranslate(this.point.x - this.xOffset, this.point.y - this.yOffset);
        }
        // The redraw goes through the application's UI handler instead of calling invalidate
        // directly, so invalidate runs on that handler's thread.
        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
    
    /**
     * Follows the same flow as the GPS version but takes a bare coordinate, with no validity check
     * and no heading.
     */
    public void updateLocation(final VLatLng latLng) {
        if (trackView.isLineOk() == false) {
            trackView.addCallback(new VCallBack() {
                @Override
                public Object callBack(Object obj) {
                    boolean isOk = (Boolean) obj;
                    if (isOk) {
                        updateLocation(latLng);
                    }
                    return null;
                }
            });
            return;
        }
        if (latLng == null) {
            this.bitmap = null;
        }
        else {
            if (this.bitmap == null) {
                this.bitmap = this.drawable_2.getBitmap();
            }
            this.matrix.reset();
            // A rotation of 0 leaves the bitmap upright; the reset has already cleared any earlier
            // heading.
            this.matrix.postRotate(0, this.xOffset, this.yOffset);
            trackView.computePoint(latLng, this.point);
            
            // Offsets are subtracted, as in the GPS version, so the bitmap's centre sits on the
            // point.
            this.matrix.postTranslate(this.point.x - this.xOffset, this.point.y - this.yOffset);
        }
        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
