/*
 * Builds one tab view per page of the attached ViewPager inside a horizontal LinearLayout held by
 * this scroll view, and paints a full-width underline with a sliding indicator beneath the tabs.
 * setViewPager registers a page listener and calls notifyDataSetChanged, which rebuilds all tabs
 * from the adapter. Scroll callbacks store the current page and offset so onDraw can place the
 * indicator between two tabs, and selection callbacks mark the selected tab. Tapping a tab sets
 * the pager's current item, which fires those same callbacks. Colours, heights, padding,
 * background and expand mode come from attributes; icon and text sizes are fixed in dp and sp.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

/**
 * The tabs of a ViewPager in a row that scrolls sideways: one tab for each page (its title, or
 * its icon when the adapter is an IconTabProvider), an indicator under the current tab that
 * slides with the pager, and a tap on a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter whose tabs show icons, with another icon for the selected tab. */
    public interface IconTabProvider {
        Drawable getPageIconRes(int position);

        Drawable getPageSelectedIconRes(int position);
    }

    /**
     * The only direct child of this scroll view; every tab is added here and indexed by page
     * position.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager pager;
    protected int tabCount;
    /** Whether icon tabs carry their page title under the icon. */
    protected boolean isIconShowText = true;
    protected int tabIconSize;
    protected int tabTextSize;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int underlineHeight;
    private int underlineColor;
    private int tabPadding;
    private int tabBackgroundResId;
    private boolean shouldExpand;
    /**
     * The page at the left of the indicator and the fraction (0 to 1) the pager has scrolled
     * toward the next page; the page listener writes both and onDraw reads them.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Redrawn on each scroll step so the indicator follows the pager.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the tab container stretch to the strip's width, which the weighted
        // tabs need in order to share it.
        setFillViewport(true);
        // Lets onDraw run so the underline and indicator are painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip, defStyle, 0);
        rectPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666));
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (3 * density));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) (density));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (12 * density));
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, true);
        a.recycle();
        tabIconSize = (int) (24 * density);
        // scaledDensity follows the user's font scale; the result is already in pixels, which is
        // why addTextTab uses COMPLEX_UNIT_PX.
        tabTextSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaching from the old pager stops it from moving this strip's indicator.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Makes the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Must be called only after setViewPager, since it reads pager; it discards all tabs and
        // their listeners before rebuilding.
        tabsContainer.removeAllViews();
        // A pager without an adapter leaves the strip empty, and onDraw then returns early.
        tabCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            if (pager.getAdapter() instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) pager.getAdapter()).getPageIconRes(i));
            } else {
                // A null title becomes an empty tab label.
                CharSequence title = pager.getAdapter().getPageTitle(i);
                addTextTab(i, title == null ? "" : title.toString());
            }
        }
        // The indicator jumps to the pager's current page; its offset keeps its last stored value
        // until the next scroll callback.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    /** Whether the position is the middle tab of an odd number of tabs. */
    protected boolean isCenterPosion(int position) {
        // Example: 5 tabs give true only for position 2; with an even count it is always false.
        return tabCount % 2 == 1 && position == tabCount / 2;
    }

    protected void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        addTab(position, tab);
    }

    protected void addIconTab(int position, Drawable img) {
        android.widget.ImageView tab = new android.widget.ImageView(getContext());
        tab.setImageDrawable(img);
        addTab(position, tab);
    }

    protected void addTab(final int position, View tab) {
        tab.setFocusable(true);
        // Each tab captures its own position, so after a rebuild every listener matches its index.
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        }
        // With shouldExpand each tab gets width 0 and weight 1, so the tabs share the width
        // equally; otherwise each tab is as wide as its content plus padding.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /** Styles the tabs for the selected one; text tabs show it by being selected. */
    protected void updateTabStyles(int currentPosition) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The parameter shadows the field of the same name; this only marks children as
            // selected and leaves the indicator position to the scroll callbacks.
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing while there are no tabs, or while the stored position has no tab yet, as
        // during a rebuild.
        if (tabCount == 0 || tabsContainer.getChildCount() <= currentPosition) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft(), right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend toward the next tab: with the current tab at 0 to 100, the next at
            // 100 to 220 and an offset of 0.25, the indicator spans 25 to 130.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // rectPaint holds the indicator colour, so that colour is saved, swapped for the underline
        // colour and then put back.
        int color = rectPaint.getColor();
        rectPaint.setColor(underlineColor);
        // The underline runs the container's full width, which may exceed the visible strip when
        // the tabs scroll; the indicator is drawn after it so it lies on top.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        rectPaint.setColor(color);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }
}
