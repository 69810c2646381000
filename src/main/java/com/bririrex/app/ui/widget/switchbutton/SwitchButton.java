/*
 * Draws a switch from a back, an optional on or off text and a thumb, all placed by progress, a
 * fraction from 0 (off) to 1 (on). setChecked, which a click reaches through CompoundButton's
 * toggle, animates progress from wherever it is to the new end, redrawing at each step; the back's
 * colour is blended between its off colour and the tint by the same fraction. Sizes come from the
 * thumb's size, the range ratio and the thumb margins, read from styled attributes with dp
 * defaults, and onMeasure and onDraw both work from them.
 */
package com.bririrex.app.ui.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.fennera.geely.R;

/**
 * An on/off switch drawn as a rounded back and a thumb that slides from the left (off) to the
 * right (on); a tap toggles it, and the back takes the tint colour as the thumb moves to the on
 * side.
 */
public class SwitchButton extends CompoundButton {
    /**
     * The back's colour on the off side when no back colour is set.
     */
    private static final int OFF_BACK_COLOR = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int tintColor;
    private int backColor;
    private int thumbColor = Color.WHITE;
    private Drawable backDrawable;
    private Drawable thumbDrawable;
    private float thumbWidth, thumbHeight;
    /**
     * Below 0 means no radius was given: onDraw then rounds fully, with half the height for the
     * back and half the thumb's smaller side for the thumb.
     */
    private float thumbRadius = -1, backRadius = -1;
    /**
     * The inner width as a multiple of the thumb's width, which sets how far the thumb travels.
     */
    private float thumbRangeRatio = 1.8f;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private int animationDuration = 250;
    private CharSequence textOn, textOff;
    /** Where the thumb is: 0 at the off side, 1 at the on side. */
    private float progress;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        tintColor = 0xFF3F9BF2;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyle, 0);
        tintColor = a.getColor(R.styleable.SwitchButton_kswTintColor, tintColor);
        backColor = a.getColor(R.styleable.SwitchButton_kswBackColor, 0);
        thumbColor = a.getColor(R.styleable.SwitchButton_kswThumbColor, thumbColor);
        backDrawable = a.getDrawable(R.styleable.SwitchButton_kswBackDrawable);
        thumbDrawable = a.getDrawable(R.styleable.SwitchButton_kswThumbDrawable);
        thumbWidth = a.getDimension(R.styleable.SwitchButton_kswThumbWidth, 20 * density);
        thumbHeight = a.getDimension(R.styleable.SwitchButton_kswThumbHeight, 20 * density);
        thumbRadius = a.getDimension(R.styleable.SwitchButton_kswThumbRadius, -1);
        backRadius = a.getDimension(R.styleable.SwitchButton_kswBackRadius, -1);
        thumbRangeRatio = a.getFloat(R.styleable.SwitchButton_kswThumbRangeRatio, thumbRangeRatio);
        // One margin serves as the default for all four sides, and each side may override it.
        float margin = a.getDimension(R.styleable.SwitchButton_kswThumbMargin, 2 * density);
        marginLeft = a.getDimension(R.styleable.SwitchButton_kswThumbMarginLeft, margin);
        marginTop = a.getDimension(R.styleable.SwitchButton_kswThumbMarginTop, margin);
        marginRight = a.getDimension(R.styleable.SwitchButton_kswThumbMarginRight, margin);
        marginBottom = a.getDimension(R.styleable.SwitchButton_kswThumbMarginBottom, margin);
        animationDuration = a.getInteger(R.styleable.SwitchButton_kswAnimationDuration, animationDuration);
        textOn = a.getString(R.styleable.SwitchButton_kswTextOn);
        textOff = a.getString(R.styleable.SwitchButton_kswTextOff);
        a.recycle();
        setClickable(true);
        setFocusable(true);
        // Starts at rest on the side of the checked state, with no animation.
        progress = isChecked() ? 1 : 0;
    }

    public void setTintColor(int color) {
        tintColor = color;
        invalidate();
    }

    public void setThumbMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        requestLayout();
    }

    /** A size of 0 or less keeps that side as it was. */
    public void setThumbSize(int width, int height) {
        if (width > 0) {
            thumbWidth = width;
        }
        if (height > 0) {
            thumbHeight = height;
        }
        requestLayout();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void setChecked(boolean checked) {
        // Worked out before super.setChecked, since after that call isChecked already equals
        // checked.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (animator != null) {
            // A running animation is stopped first so two never write progress at once.
            animator.cancel();
        }
        float target = checked ? 1 : 0;
        // Animates only a real change on an attached, laid-out view; otherwise, as during
        // inflation, the thumb jumps straight to its end.
        if (changed && isAttachedToWindow() && getWidth() > 0 && animationDuration > 0) {
            // Starting from the current progress lets a toggle in mid-slide turn back from where
            // the thumb is.
            animator = ValueAnimator.ofFloat(progress, target).setDuration(animationDuration);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 20dp thumb at density 2 is 40px; times 1.8 is 72, plus two 4px margins gives
        // 80px wide plus padding, and the height is 40 + 8 = 48px plus padding.
        int w = (int) Math.ceil(thumbWidth * thumbRangeRatio + marginLeft + marginRight) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(thumbHeight + marginTop + marginBottom) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        rect.set(left, top, right, bottom);
        if (backDrawable != null) {
            backDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            // The drawables follow the view's states, such as checked and pressed.
            backDrawable.setState(getDrawableState());
            backDrawable.draw(canvas);
        } else {
            float r = backRadius >= 0 ? backRadius : rect.height() / 2f;
            // blend mixes each channel linearly, so at progress 0.5 the back is halfway between
            // the off colour and the tint.
            paint.setColor(blend(backColor != 0 ? backColor : OFF_BACK_COLOR, tintColor, progress));
            if (!isEnabled()) {
                // Set after the colour, which carries its own alpha, so a disabled switch's back
                // is drawn at about half opacity.
                paint.setAlpha(127);
            }
            canvas.drawRoundRect(rect, r, r, paint);
        }
        CharSequence text = progress > 0.5f ? textOn : textOff;
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(getCurrentTextColor());
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centred in the side the thumb has left: with the thumb on the right it
            // sits left of centre by half a thumb width.
            float tx = progress > 0.5f ? (left + right - thumbWidth) / 2f : (left + right + thumbWidth) / 2f;
            // Subtracting half of ascent plus descent puts the text's middle, not its baseline, on
            // the centre line.
            canvas.drawText(text.toString(), tx, rect.centerY() - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        // rect still holds the back's bounds here; it is reused for the thumb just below.
        float range = rect.width() - marginLeft - marginRight - thumbWidth;
        // Example: an 80px inner width with 4px margins and a 40px thumb leaves a 32px range, so
        // at progress 0.5 the thumb starts 4 + 16 = 20px from the left.
        float thumbLeft = left + marginLeft + range * progress;
        float thumbTop = rect.centerY() - thumbHeight / 2f;
        rect.set(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            thumbDrawable.setState(getDrawableState());
            thumbDrawable.draw(canvas);
        } else {
            float r = thumbRadius >= 0 ? thumbRadius : Math.min(thumbWidth, thumbHeight) / 2f;
            paint.setColor(thumbColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }

    private static int blend(int from, int to, float f) {
        // Each channel moves from from towards to by the fraction f and is truncated to an
        // integer.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
