/*
 * Draws a column of 27 index letters spread evenly over its height and maps each touch's height to
 * one of them. The letter under the finger is kept in chosen and drawn in the press colour. It is
 * passed to the listener each time it changes, and lifting or cancelling the touch clears it
 * without a callback.
 */
package com.bririrex.app.ui.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennera.geely.R;

/**
 * The letters A to Z (and #) down the side of an indexed list: touching or sliding over a letter
 * marks it and tells the listener, which scrolls the list to it.
 */
public class SideBarList extends View {

    /**
     * Called from touch handling once per newly touched letter, and not again while the finger
     * stays on the same letter.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor;
    private int textPressColor;
    /**
     * Index into LETTERS of the touched letter, or -1 when none is touched.
     */
    private int chosen = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBarList(Context context) {
        this(context, null);
    }

    public SideBarList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBarList, defStyle, 0);
        textColor = a.getColor(R.styleable.SideBarList_textcolor, Color.GRAY);
        textPressColor = a.getColor(R.styleable.SideBarList_textpresscolor, Color.BLACK);
        // The default size is 12sp, scaled by the user's font setting through scaledDensity.
        paint.setTextSize(a.getDimension(R.styleable.SideBarList_textsize, 12 * context.getResources().getDisplayMetrics().scaledDensity));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? textPressColor : textColor);
            // Each letter sits in a cell of height/27, and subtracting the mean of ascent and
            // descent puts the glyph's middle on the cell's middle; with a 540 px view the cell is
            // 20, so letter 2 is centred at y 50.
            float y = cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Height 540 and y 45 give 45/540*27 = 2.25, truncated to 2, letter C. Because the cast
        // truncates toward zero, a touch just above the view also yields 0, while values past the
        // last letter fail the range check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            // Up, cancel and any other action clear the highlight.
            default:
                chosen = -1;
                invalidate();
                return true;
        }
    }
}
