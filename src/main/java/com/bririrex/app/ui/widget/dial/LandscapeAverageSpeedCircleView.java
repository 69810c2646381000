/*
 * Holds one whole-number speed taken from a GpsTrack and draws it with its unit inside a white
 * circle; subclasses pick which speed by overriding speedOf.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;

/**
 * A circle with a trip's average speed (km/h) in it, for the landscape player.
 */
public class LandscapeAverageSpeedCircleView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;

    public LandscapeAverageSpeedCircleView(Context context) {
        this(context, null);
    }

    public LandscapeAverageSpeedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeAverageSpeedCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The speed that this circle shows from the track. */
    protected int speedOf(GpsTrack track) {
        // The hook that updateGpsTrack calls; it is only reached with a non-null track.
        return track.avgSpeed;
    }

    public void updateGpsTrack(GpsTrack track) {
        // A null track shows 0 instead of leaving the old value.
        value = track == null ? 0 : speedOf(track);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // 90% of the half-size leaves room for the 2 dp stroke at the edge.
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2f);
        // The number is centred on the middle by half its ascent plus descent; the unit sits below
        // it at 0.6 of the radius.
        canvas.drawText(String.valueOf(value), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        paint.setTextSize(radius / 4.5f);
        canvas.drawText("km/h", cx, cy + radius * 0.6f, paint);
    }
}
