/*
 * Moves a title view in step with an AppBarLayout as it collapses, under a CoordinatorLayout. On
 * each change of the app bar it reads four spacing dimensions once, then works out how far the bar
 * has collapsed as a fraction of its total scroll range. It uses that fraction to slide the view
 * upward and to widen its left margin. At zero collapse the view sits a fixed gap above the bottom
 * of the bar's first child, and at full collapse it is centred in a toolbar-height band at that
 * bottom edge.
 */
package com.bririrex.app.ui.widget.viewbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fennera.geely.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 标题控件随AppBarLayout折叠移动的behavior
 */
public class TitleViewBehavior  extends CoordinatorLayout.Behavior<View> {
    private boolean isHide;
    //AppBarLayout 非折叠显示的起始位置
    private int mStartMarginLeft;
    //控件结束位置
    private int mEndMargintLeft;

    private int mMarginRight;
    //AppBarLayout 非折叠显示的起始位置
    private int mStartMarginBottom;

    /**
     * The context is kept because shouldInitProperties and getToolbarHeight both read resources
     * and the theme through it.
     */
    public TitleViewBehavior(Context context, AttributeSet attrs) {
        super();
        mContext = context;
    }

    /**
     * Zero means not yet loaded, so a dimension that really resolves to zero is read again on
     * every call.
     */
    private void shouldInitProperties(View child, View dependency) {
        if (mStartMarginLeft == 0) {
            mStartMarginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        }

        if (mEndMargintLeft == 0) {
            mEndMargintLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        }

        if (mStartMarginBottom == 0) {
            mStartMarginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        }

        if (mMarginRight == 0) {
            mMarginRight = mContext.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
        }
    }

    private Context mContext;

    /**
     * Resolves the theme's action bar size to pixels and returns 0 if the attribute is missing; it
     * runs again on every dependency change.
     */
    public int getToolbarHeight() {
        int mToolbarHeight = 0;
        TypedValue mTypedValue = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true)) {
            mToolbarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, mContext.getResources().getDisplayMetrics());
        }
        return mToolbarHeight;
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The dimensions must be loaded before they are used in the position and margin maths
        // below.
        shouldInitProperties(child, dependency);
        //根据折叠比例调整控件的位置
        final int maxScrollDistance = ((AppBarLayout) dependency).getTotalScrollRange();
        //当前折叠了多少
        float dependencyScrollRange = Math.abs(dependency.getY());
        //折叠比例
        float percentage = dependencyScrollRange / maxScrollDistance;
        // The bottom of the bar's first child on screen is its height plus the bar's Y; at
        // percentage 1 the top is that bottom minus childHeight minus (toolbarHeight -
        // childHeight)/2, which centres the child in the toolbar band.
        float childPosition = ((AppBarLayout) dependency).getChildAt(0).getHeight()+dependency.getY()-child.getHeight()
                -(getToolbarHeight()-child.getHeight())*percentage/2
                -mStartMarginBottom*(1f-percentage);
        // 改变控件左侧边距
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The margin grows linearly from the start margin; with Y = -150 and a range of 300,
        // percentage is 0.5, so leftMargin = start + end/2.
        lp.leftMargin = (int) (percentage * mEndMargintLeft) + mStartMarginLeft;
        lp.rightMargin = mMarginRight;
        child.setLayoutParams(lp);

        child.setY(childPosition);
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
