/*
 * Draws one small circle for each page of a ViewFlow, and a second, separately styled circle over
 * them at the page being shown. ViewFlow hands itself over through setViewFlow when its
 * setFlowIndicator is called. It then calls onScrolled on every scroll step and onSwitched when a
 * page is selected. Each call stores position and offset and invalidates, and onDraw places the
 * mark at position plus offset, so it glides between slots. Sizes and colors come from the
 * CircleFlowIndicator attributes, and the page count is read from the flow each time the view is
 * measured or drawn.
 */
package com.bririrex.app.ui.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;

/**
 * A row of circles under a ViewFlow, one for each view, with the shown view's circle marked; the
 * mark slides along as the flow scrolls. A type of 0 draws a circle's outline, 1 fills it.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float activeRadius;
    private float circleSeparation;
    private boolean centered;
    private ViewFlow viewFlow;
    private int position;
    private float offset;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
        inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
        // Only an explicit 0 gives the active circle an outline; any other value, or none, fills
        // it.
        activePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL) == STYLE_STROKE
                ? Paint.Style.STROKE : Paint.Style.FILL);
        // The inactive circles work the other way round: only 1 fills them, and any other value,
        // or none, draws the outline.
        inactivePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE) == STYLE_FILL
                ? Paint.Style.FILL : Paint.Style.STROKE);
        radius = a.getDimension(R.styleable.CircleFlowIndicator_vfradius, 4 * density);
        activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
        // Each circle gets a slot of this width; by default one diameter plus 4 dp of gap, e.g.
        // density 2 gives a radius of 8 px and a slot of 24 px.
        circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius + 4 * density);
        centered = a.getBoolean(R.styleable.CircleFlowIndicator_vfcentered, true);
        a.recycle();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        this.position = position;
        // Resetting the offset snaps the mark onto the selected slot instead of leaving it where
        // the last scroll step put it.
        offset = 0;
        invalidate();
    }

    @Override
    public void onScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no flow yet, room for three circles is reserved. Example: 24 px slots, 5 pages and
        // no padding give width 5 * 24 + 1 = 121, where the +1 makes up for the truncating cast;
        // radius 8 gives height 17.
        int count = viewFlow == null ? 3 : viewFlow.getAdapterCount();
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * circleSeparation + 1);
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * Math.max(radius, activeRadius) + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewFlow == null ? 0 : viewFlow.getAdapterCount();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        if (centered) {
            // Shifts the row by half the free width, so the count slots sit in the middle of the
            // space inside the padding.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * circleSeparation) / 2f;
        }
        float cy = getPaddingTop() + Math.max(radius, activeRadius);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + circleSeparation * i + circleSeparation / 2f, cy, radius, inactivePaint);
        }
        // The mark's slot index as a fraction, e.g. position 2 and offset 0.25 give 2.25, drawn at
        // left + 24 * 2.25 + 12 with 24 px slots; the modulo changes only a value at or past
        // count.
        float active = (position + offset) % count;
        canvas.drawCircle(left + circleSeparation * active + circleSeparation / 2f, cy, activeRadius, activePaint);
    }
}
