/*
 * Clips the ImageView's drawing to an outline rebuilt on every draw: a rounded rectangle, an oval
 * or a regular polygon, chosen by the shape attribute. The outline is inset by half the border
 * width so a border stroked along it stays inside the view. The image is drawn inside the clip,
 * and then the border and an optional decoration drawable are drawn unclipped on top. Border
 * colour and width come only from the setters; shape, radii, side count and decoration come from
 * XML attributes.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennera.geely.R;

/**
 * An image cut to a shape (a rectangle with corners of radius_x by radius_y, an oval, or a
 * polygon of `sides` sides), under a border and a decoration drawn at one of its corners.
 */
public class EffectiveShapeView extends ImageView {
    /**
     * Values of the shape attribute; any other value falls through to the rounded rectangle.
     */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;
    public static final int SHAPE_POLYGON = 2;
    /** decorations_direction: the corner of the decoration, clockwise from the top left. */
    public static final int DIRECTION_LEFT_TOP = 0;
    public static final int DIRECTION_RIGHT_TOP = 1;
    public static final int DIRECTION_RIGHT_BOTTOM = 2;
    public static final int DIRECTION_LEFT_BOTTOM = 3;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int shape = SHAPE_RECTANGLE;
    private float radiusX, radiusY;
    private int sides = 6;
    private Drawable decoration;
    private int decorationDirection = DIRECTION_RIGHT_TOP;
    /**
     * Zero by default, so no border is drawn until setBorderWidth gives a positive width.
     */
    private int borderWidth;

    public EffectiveShapeView(Context context) {
        this(context, null);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Transparent until setBorderColor is called, so a width alone draws an invisible border.
        borderPaint.setColor(Color.TRANSPARENT);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EffectiveShapeView, defStyle, 0);
        shape = a.getInteger(R.styleable.EffectiveShapeView_shape, SHAPE_RECTANGLE);
        radiusX = a.getDimension(R.styleable.EffectiveShapeView_radius_x, 0);
        // radius_y defaults to radius_x, which gives circular corners when only radius_x is set.
        radiusY = a.getDimension(R.styleable.EffectiveShapeView_radius_y, radiusX);
        String s = a.getString(R.styleable.EffectiveShapeView_sides);
        if (s != null) {
            try {
                // At least three sides: "2" becomes 3, and " 8 " becomes 8 after trimming.
                sides = Math.max(3, Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // Not a number: six sides.
            }
        }
        decoration = a.getDrawable(R.styleable.EffectiveShapeView_decorations_src);
        // Values outside 0 to 3 make both tests in onDraw false, which places the decoration at
        // the top left.
        decorationDirection = a.getInteger(R.styleable.EffectiveShapeView_decorations_direction, DIRECTION_RIGHT_TOP);
        a.recycle();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    private void buildPath() {
        // Half the stroke lies on each side of the path, so insetting by half keeps the whole
        // border inside the view; a width of 4 gives a 2 px inset.
        float inset = borderWidth / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        path.reset();
        if (shape == SHAPE_OVAL) {
            path.addOval(rect, Path.Direction.CW);
        } else if (shape == SHAPE_POLYGON) {
            float cx = rect.centerX(), cy = rect.centerY();
            // The polygon is inscribed in a circle that fits the shorter side, so in a wide view
            // it is centred with space left and right.
            float r = Math.min(rect.width(), rect.height()) / 2f;
            for (int i = 0; i < sides; i++) {
                // The first vertex is at the top (-90 degrees) and the rest follow clockwise on
                // screen at equal steps; four sides give a diamond pointing top, right, bottom and
                // left.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / sides;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        } else {
            path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        canvas.save();
        // Saving before the clip and restoring after the image lets the border and decoration
        // below draw outside the clip.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
        if (decoration != null) {
            int w = decoration.getIntrinsicWidth(), h = decoration.getIntrinsicHeight();
            // The decoration is drawn at its intrinsic size, flush with the chosen corner; for
            // RIGHT_BOTTOM in a 100 by 80 view with a 20 by 20 drawable, its bounds are 80,60 to
            // 100,80.
            int left = decorationDirection == DIRECTION_RIGHT_TOP || decorationDirection == DIRECTION_RIGHT_BOTTOM ? getWidth() - w : 0;
            int top = decorationDirection == DIRECTION_LEFT_BOTTOM || decorationDirection == DIRECTION_RIGHT_BOTTOM ? getHeight() - h : 0;
            decoration.setBounds(left, top, left + w, top + h);
            decoration.draw(canvas);
        }
    }
}
