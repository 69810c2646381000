/*
 * Collects the valid fixes of a track, fits them into the view with one centre and one
 * degrees-per-pixel scale, and draws them as a path with a dot at the start. updateTrack and
 * onSizeChanged both rebuild the path under this object's lock. computePoint reuses the same
 * centre and scale, so a marker lands on the line. A callback given to addCallback fires once, on
 * the first build that yields a path.
 */
package com.bririrex.app.ui.widget.ddsport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.bririrex.app.sdk.bz.ddsport.model.WTrackInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.ui.widget.VTrackView;
import com.fennera.geely.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The track of a sport video's watermark: the valid fixes of the given points drawn as a path
 * scaled to fit the frame that the template's WTrackInfo gives, with its start marked. A
 * DDVTrackMark places the car on it through computePoint.
 */
public class DDVTrackView extends VTrackView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<VLatLng> latLngs = new ArrayList<VLatLng>();
    private Path path;
    private Point startPoint;
    /**
     * Centre and scale of the last built path; until a build sets pixelSpan above zero,
     * computePoint leaves points unchanged.
     */
    private VLatLng center = new VLatLng();
    private double pixelSpan;
    private VCallBack readyCallBack;
    private WTrackInfo customStyle;

    public DDVTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.color_blue_20eefc));
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** The template's track style; its frame is this view's layout, set by the handler. */
    public void setCustomStyle(WTrackInfo customStyle) {
        this.customStyle = customStyle;
        requestLayout();
    }

    public WTrackInfo getCustomStyle() {
        return customStyle;
    }

    /** Draws the points' valid fixes; a new track replaces the old one, an old one adds to it. */
    public synchronized void updateTrack(List<GpsRmcInfo> points, boolean isNewTrack) {
        if (isNewTrack) {
            latLngs.clear();
        }
        if (points != null) {
            for (GpsRmcInfo info : points) {
                if (info != null && info.isValid) {
                    latLngs.add(info.getLatLng());
                }
            }
        }
        buildPath();
        invalidate();
    }

    @Override
    public void addCallback(VCallBack callback) {
        readyCallBack = callback;
    }

    @Override
    public boolean isLineOk() {
        return path != null;
    }

    @Override
    public void computePoint(VLatLng latlng, Point point) {
        if (latlng == null || point == null || pixelSpan <= 0) {
            return;
        }
        // Longitude grows rightward from the centre and latitude upward, hence the minus for
        // screen y: width 200, pixelSpan 0.001 and a fix 0.05 degrees east of the centre give x =
        // 100 + 50 = 150.
        point.x = (int) (getWidth() / 2 + (latlng.longitude - center.longitude) / pixelSpan);
        point.y = (int) (getHeight() / 2 - (latlng.latitude - center.latitude) / pixelSpan);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (this) {
            buildPath();
        }
    }

    /** Fits the track into 80% of the view, keeping its shape. */
    private void buildPath() {
        // A null path makes onDraw draw nothing and isLineOk return false until two fixes and a
        // size exist.
        if (latLngs.size() < 2 || getWidth() == 0 || getHeight() == 0) {
            path = null;
            return;
        }
        VLatLngBounds bounds = new VLatLngBounds();
        for (VLatLng lg : latLngs) {
            bounds.putLagLng(lg);
        }
        center = bounds.getCenter();
        // The larger span per pixel wins, so both axes fit 80% of the view at one scale: a
        // latitude span of 0.4 over height 1000 gives 0.0005, a longitude span of 0.1 over width
        // 500 gives 0.00025, so 0.0005 is used.
        pixelSpan = Math.max(bounds.getLatitudeSpan() / (getHeight() * 0.8), bounds.getLongitudeSpan() / (getWidth() * 0.8));
        if (pixelSpan <= 0) {
            // All fixes at one spot give zero span; the smallest positive double keeps
            // computePoint working and puts every point at the centre.
            pixelSpan = Double.MIN_VALUE;
        }
        Path newPath = new Path();
        Point point = new Point();
        computePoint(latLngs.get(0), point);
        startPoint = new Point(point);
        newPath.moveTo(point.x, point.y);
        for (int i = 1; i < latLngs.size(); i++) {
            computePoint(latLngs.get(i), point);
            newPath.lineTo(point.x, point.y);
        }
        // The field is set only once the path is complete, so onDraw, which reads it once, never
        // sees a half-built path.
        path = newPath;
        if (readyCallBack != null) {
            // The field is cleared before the call, so each callback given to addCallback runs
            // once.
            VCallBack callBack = readyCallBack;
            readyCallBack = null;
            callBack.callBack(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path p = path;
        if (p == null) {
            return;
        }
        canvas.drawPath(p, linePaint);
        if (startPoint != null) {
            // The paint switches to fill for the start dot, 1.5 stroke widths in radius, then back
            // to stroke for the next frame.
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startPoint.x, startPoint.y, linePaint.getStrokeWidth() * 1.5f, linePaint);
            linePaint.setStyle(Paint.Style.STROKE);
        }
    }
}
