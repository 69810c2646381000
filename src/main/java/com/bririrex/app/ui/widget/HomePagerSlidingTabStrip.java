/*
 * Extends a tab strip so that icon tabs can carry a caption below the icon and the selected tab
 * shows a distinct icon and text style. addIconTab either adds a bare ImageView or wraps the image
 * and a TextView in a vertical LinearLayout at the fixed child slots. updateTabStyles depends on
 * that layout: it treats any LinearLayout child as an image-plus-caption pair and any other child
 * as a bare ImageView. It first restyles every unselected tab, then the selected one. On the car
 * version, per GlobalConfig.isCarVersion, tab backgrounds and caption colors are swapped.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.ui.util.DisplayUtils;

public class HomePagerSlidingTabStrip extends PagerSlidingTabStrip {
    /**
     * Child indexes inside the caption wrapper; addIconTab places the image and text at these
     * slots, and updateTabStyles reads them back by the same indexes.
     */
    private final static int IMG_POS       = 0;
    private final static int TEXT_POS      = 1;
    /**
     * Selected caption colors indexed by tab position; updateTabStyles loads them lazily, and all
     * four entries are the same color.
     */
    private int[]            textSelectColors;
    private int              textUnSelectColor;

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerSlidingTabStrip(Context context) {
        super(context);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addIconTab(final int position, Drawable img) {
        ImageView iv = new ImageView(getContext());
        View v = iv;
        iv.setImageDrawable(img);
        iv.setAdjustViewBounds(true);
        // The center position, and every position when captions are off, gets a bare ImageView;
        // the other positions get the image wrapped with a caption below it.
        if (isIconShowText && !isCenterPosion(position)) {
            // 加文字
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(tabIconSize, tabIconSize);
            ll.addView(v, IMG_POS, imgParams);
            // Add Text
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getContext().getResources().getColor(
                    R.color.widget_home_pager_tab_text_unselect_color));
            // The adapter must return a non-null title for every captioned position, since
            // toString is called on it.
            tv.setText(pager.getAdapter().getPageTitle(position).toString());

            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gap between icon and caption: 5 dp on the car version, 2 dp otherwise.
            textParams.topMargin = DisplayUtils.dip2px(getContext(), GlobalConfig.isCarVersion() ? 5 : 2);
            ll.addView(tv, TEXT_POS, textParams);
            v = ll;
        }
        addTab(position, v);
    }

    @Override
    protected void updateTabStyles(int currentPosition) {
        // Resources are read once, on the first style update.
        if (null == textSelectColors) {
            Resources resource = getContext().getResources();
            textSelectColors = new int[4];
            textSelectColors[0] = resource.getColor(R.color.black_full);
            textSelectColors[1] = resource.getColor(R.color.black_full);
            textSelectColors[2] = resource.getColor(R.color.black_full);
            textSelectColors[3] = resource.getColor(R.color.black_full);
            textUnSelectColor = resource.getColor(R.color.color_2b2f33);
        }
        // Nothing is restyled unless the adapter supplies icons.
        if (pager.getAdapter() instanceof IconTabProvider) {
            // update un select
            for (int i = 0; i < tabCount; i++) {
                // The current tab is skipped here and styled after the loop with its selected
                // icon.
                if (i == currentPosition) {
                    continue;
                }
                View tabView = tabsContainer.getChildAt(i);
                if (tabView instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) tabView;
                    ((ImageView) ll.getChildAt(IMG_POS)).setImageDrawable(((IconTabProvider) pager
                            .getAdapter()).getPageIconRes(i));
                    ((ImageView) ll.getChildAt(IMG_POS)).setAdjustViewBounds(true);
                    if (GlobalConfig.isCarVersion()) {
                        // Unselected car tabs get a divider background; the selected tab is given
                        // a solid color further down, which replaces it.
                        tabView.setBackgroundResource(R.drawable.car_divide);
                        ((TextView) ll.getChildAt(TEXT_POS)).setTextColor(getResources()
                                .getColor(R.color.gray_8d959d));
                    } else {
                        ((TextView) ll.getChildAt(TEXT_POS)).setTextColor(textUnSelectColor);
                        ((TextView) ll.getChildAt(TEXT_POS)).getPaint().setFakeBoldText(false);
                    }
                } else {
                    // Any child that is not the wrapper is assumed to be the bare ImageView that
                    // addIconTab created.
                    ImageView iv = (ImageView) tabView;
                    iv.setImageDrawable(((IconTabProvider) pager.getAdapter()).getPageIconRes(i));
                    iv.setAdjustViewBounds(true);
                }
            }
            // update select
            View tabView = tabsContainer.getChildAt(currentPosition);
            if (tabView instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) tabView;
                ((ImageView) ll.getChildAt(IMG_POS)).setImageDrawable(((IconTabProvider) pager
                        .getAdapter()).getPageSelectedIconRes(currentPosition));
                ((ImageView) ll.getChildAt(IMG_POS)).setAdjustViewBounds(true);
                if (GlobalConfig.isCarVersion()) {
                    tabView.setBackgroundColor(getResources().getColor(R.color.blue_2271f2));
                    ((TextView) ll.getChildAt(TEXT_POS)).setTextColor(getResources().getColor(
                            R.color.white_efecf2));
                } else {
                    // Positions past the end of the array fall back to the first color: with four
                    // colors, position 5 uses index 0.
                    int pos = textSelectColors.length <= currentPosition ? 0 : currentPosition;
                    ((TextView) ll.getChildAt(TEXT_POS)).setTextColor(textSelectColors[pos]);
                    ((TextView) ll.getChildAt(TEXT_POS)).getPaint().setFakeBoldText(true);
                }
            } else {
                ImageView iv = (ImageView) tabView;
                iv.setImageDrawable(((IconTabProvider) pager.getAdapter())
                        .getPageSelectedIconRes(currentPosition));
                iv.setAdjustViewBounds(true);
            }
        }
    }
}
