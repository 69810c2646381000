/*
 * Shows an image through two matrices: baseMatrix fits and centres the drawable in the view, and
 * drawMatrix holds the user's zoom and pan on top of it. The gesture detectors feed scales and
 * translations into drawMatrix. applyMatrix runs after every change: it shifts the image back over
 * the view's edges, then sets base followed by draw as the image matrix. A new drawable or a new
 * view size rebuilds the fit.
 */
package com.bririrex.app.ui.widget.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view, zooms with a pinch or a double tap and pans while zoomed.
 */
public class PhotoView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Cap on the fitted scale, so that a small image is enlarged at most this much to fit.
     */
    private float maxInitialScale = 2f;
    private boolean transformsEnabled = true;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView applies setImageMatrix only under the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the old point minus the new one, hence the minus signs that
                // move the image with the finger; applyMatrix then clamps the pan.
                drawMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on a zoomed image returns to the fit; otherwise it zooms by 3 / 1.5
                // = 2 around the tap, from scale 1 to 2.
                if (getScale() > 1f) {
                    drawMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(MAX_ZOOM / 1.5f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Shows the bitmap fitted to the view. */
    public void bindPhoto(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Whether pinch, double tap and pan change the image. */
    public void enableImageTransforms(boolean enable) {
        transformsEnabled = enable;
        // Turning transforms off also drops any current zoom and pan.
        if (!enable) {
            drawMatrix.reset();
            applyMatrix();
        }
    }

    /** The largest scale at which a small image is first shown. */
    public void setMaxInitialScale(float scale) {
        maxInitialScale = scale;
        updateBaseMatrix();
    }

    /** The zoom over the fitted image, 1 when not zoomed. */
    public float getScale() {
        float[] v = new float[9];
        drawMatrix.getValues(v);
        // Reading the x scale alone suffices because drawMatrix only ever receives uniform scales
        // and translations.
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may call this for a src attribute before this class's field
        // initialisers have run, while drawMatrix is still null.
        if (drawMatrix == null) {
            return;
        }
        drawMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!transformsEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A negative direction asks whether the image extends past the view's left side; when it
        // can't scroll, a parent pager may take the drag.
        if (getScale() <= 1f || !displayRect()) {
            return false;
        }
        return direction < 0 ? rect.left < 0 : rect.right > getWidth();
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // The target is clamped to 1..3, and the post-scale is target over current so that the
        // product lands on it: scale 2.5 with factor 1.5 gives 3.75, clamped to 3, hence a
        // post-scale of 1.2.
        float target = Math.max(1f, Math.min(MAX_ZOOM, scale * factor));
        drawMatrix.postScale(target / scale, target / scale, x, y);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            // The image fits whole but is never enlarged beyond maxInitialScale: a 500x200 image
            // in a 1000x800 view gets min(2, 4) = 2, becomes 1000x400 and is moved down 200 to
            // centre it.
            float scale = Math.min(maxInitialScale, Math.min(getWidth() / dw, getHeight() / dh));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        applyMatrix();
    }

    private boolean displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(drawMatrix);
        m.mapRect(rect);
        return true;
    }

    /** Keeps the zoomed image over the view's edges, or centred where it is smaller, and shows it. */
    private void applyMatrix() {
        // The shift goes into drawMatrix itself, so the clamp persists into later gestures. In a
        // 1000 px wide view, a 2000 px image with left 100 gets dx -100, and an 800 px image with
        // left 0 gets dx 100 to centre it.
        if (displayRect()) {
            float dx = 0, dy = 0;
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            drawMatrix.postTranslate(dx, dy);
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(drawMatrix);
        setImageMatrix(m);
    }
}
