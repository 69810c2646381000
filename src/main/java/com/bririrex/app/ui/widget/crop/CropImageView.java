/*
 * The frame is a rectangle in view coordinates kept inside the image's on-screen rectangle, which
 * imageRect computes from the drawable size, the image matrix and the padding. resetFrame
 * re-centres the frame on every layout pass and every new bitmap. Drawing dims the image outside
 * the frame with an even-odd path. getCroppedImage scales the frame back into bitmap pixels.
 */
package com.bririrex.app.ui.widget.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennera.geely.R;

/**
 * An image with a crop frame on it: the part outside the frame is dimmed, the frame is dragged
 * about (keeping aspectRatioX:aspectRatioY when fixAspectRatio), and getCroppedImage() cuts the
 * framed part out of the bitmap. Guidelines 1 shows the thirds while dragging, 2 always.
 */
public class CropImageView extends ImageView {
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In the same space as imageRect(); onDraw draws no dimming or frame while it is empty.
     */
    private final RectF frame = new RectF();
    private final Path dim = new Path();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    /**
     * Any value other than 1 or 2 draws no guidelines.
     */
    private int guidelines = 1;
    /**
     * The previous touch point; each move shifts the frame by the step since then.
     */
    private float lastX, lastY;
    private boolean dragging;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyle, 0);
        // Raised to at least 1 so that resetFrame's ratio divisions never divide by zero.
        aspectRatioX = Math.max(1, a.getInteger(R.styleable.CropImageView_aspectRatioX, 1));
        aspectRatioY = Math.max(1, a.getInteger(R.styleable.CropImageView_aspectRatioY, 1));
        fixAspectRatio = a.getBoolean(R.styleable.CropImageView_fixAspectRatio, false);
        guidelines = a.getInteger(R.styleable.CropImageView_guidelines, 1);
        a.recycle();
        dimPaint.setColor(context.getResources().getColor(R.color.widget_photoview_crop_dim));
        framePaint.setColor(context.getResources().getColor(R.color.widget_photoview_crop_highlight));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Where the image is drawn in the view. */
    private RectF imageRect() {
        // Stays empty without a drawable.
        RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            // Maps drawable pixels into the content area; the offset then moves them into view
            // coordinates. For example, a 1000x500 drawable fitted to a 500 px wide area becomes
            // 500x250.
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return rect;
    }

    /** Puts the frame in the middle of the image, as large as the aspect ratio lets it. */
    private void resetFrame() {
        RectF image = imageRect();
        // 80% of the image on each side, then the side too long for the ratio is cut. Example: a
        // 500x250 image at 1:1 gives 400x200; since 400 > 200 the width becomes 200, so the frame
        // is 200x200 and centred.
        float w = image.width() * 0.8f, h = image.height() * 0.8f;
        if (fixAspectRatio) {
            if (w * aspectRatioY > h * aspectRatioX) {
                w = h * aspectRatioX / aspectRatioY;
            } else {
                h = w * aspectRatioY / aspectRatioX;
            }
        }
        frame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The image matrix depends on the view size, so the frame can only be placed after layout;
        // this also moves it back to the centre on every layout pass.
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetFrame();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || frame.isEmpty()) {
            return;
        }
        dim.reset();
        // Points inside both rectangles are covered twice and left clear, so only the image area
        // outside the frame is painted.
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(imageRect(), Path.Direction.CW);
        dim.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        canvas.drawRect(frame, framePaint);
        // && binds tighter than ||, so mode 2 always shows the lines and mode 1 only during a
        // drag; the lines sit at one and two thirds of the frame.
        if (guidelines == 2 || guidelines == 1 && dragging) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f, y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the frame returns false, so this view gets no further events of
                // that gesture.
                dragging = frame.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    RectF image = imageRect();
                    // The step is clamped so the frame never leaves the image. Example: with the
                    // frame 10 px right of the image's left edge, a move of -30 gives dx =
                    // max(-10, -30) = -10. lastX still takes the finger position, so reversing the
                    // move takes effect at once.
                    float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
                    float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
                    frame.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            // Up, cancel and every other action end the drag; the redraw hides mode-1 guidelines.
            default:
                dragging = false;
                invalidate();
                return true;
        }
    }

    /** The part of the bitmap under the frame, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        // Only a BitmapDrawable has a bitmap to cut; any other drawable or none gives null.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        RectF image = imageRect();
        if (image.width() <= 0 || image.height() <= 0) {
            return null;
        }
        // Converts view pixels to bitmap pixels. Example: a 2000x1000 bitmap shown at 500x250
        // gives sx = sy = 4, so a frame 50 px in from the image's left edge starts at bitmap x
        // 200.
        float sx = bitmap.getWidth() / image.width(), sy = bitmap.getHeight() / image.height();
        int x = Math.max(0, Math.round((frame.left - image.left) * sx));
        int y = Math.max(0, Math.round((frame.top - image.top) * sy));
        // Clamped to what remains after x and y, so rounding never reads past the bitmap's edge.
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * sx));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * sy));
        return w > 0 && h > 0 ? Bitmap.createBitmap(bitmap, x, y, w, h) : null;
    }
}
