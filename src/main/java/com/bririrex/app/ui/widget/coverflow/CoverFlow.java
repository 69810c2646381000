/*
 * Scaling is done per child through static transformations: the constructor switches them on, so
 * the gallery asks getChildStaticTransformation for each child it draws. scaleOf turns the child's
 * horizontal distance from the centre of the padded area into a scale. With scrolling off, both
 * touch handlers return false.
 */
package com.bririrex.app.ui.widget.coverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A row of thumbnails that the user flings through: the one in the middle is the selected one
 * at full size, and the others shrink down to the unselected scale with their distance from the
 * middle. Scrolling can be switched off while a crop runs.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {
    private float unselectedScale = 0.75f;
    private boolean scrollEnable = true;

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    /** The scale of a thumbnail one width or more from the middle. */
    public void setUnselectedScale(float scale) {
        unselectedScale = scale;
        invalidate();
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnable && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    /** The child's scale: 1 in the middle, down to the unselected scale a child's width away. */
    float scaleOf(View child) {
        int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Measured in child widths and capped at 1; a zero-width child counts as centred. Example:
        // with a 200 px child 100 px off centre and scale 0.75, the distance is 0.5 and the scale
        // is 1 - 0.25 * 0.5 = 0.875.
        float distance = child.getWidth() == 0 ? 0 : Math.min(1f, Math.abs(center - childCenter) / (float) child.getWidth());
        return 1f - (1f - unselectedScale) * distance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Cleared so nothing from an earlier use of t remains; scaling about the child's own
        // centre keeps shrunk thumbnails centred in their slots.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        float scale = scaleOf(child);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
