/*
 * Builds and shows anchored PopupWindows: one entry point turns a string array into a vertical
 * list of buttons, while the other show methods take any content view and place it at caller-given
 * coordinates or at a spot computed from the anchor's screen position and a POS_ constant. Most of
 * them measure the content with unspecified specs first so its natural width and height are known
 * before the window exists. Each show call overwrites the popupWindow field, so dismiss closes
 * only the most recently shown window. Button clicks go to the listener set by
 * setOnItemClickListener, when one is set.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.fennera.geely.R;

public class PopupView {
    /**
     * Optional; button clicks are ignored while it is null.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Most recently shown window; a new show replaces the reference without dismissing the
     * previous one.
     */
    private PopupWindow popupWindow;

    /**
     * Placement codes read by the pos-taking show methods; each method handles its own subset, and
     * any value a method does not handle leaves its popup at screen coordinates 0,0.
     */
    public final static int POS_LEFT = 0;
    public final static int POS_RIGHT = 1;
    public final static int POS_TOP = 2;
    public final static int POS_BOTTOM = 3;
    public final static int POS_BOTTOM_LEFT = 4;
    public final static int POS_TOP_LEFT = 5;

    /**
     * 添加按钮之间的间距线
     */
    private ImageView getImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setBackgroundResource(R.drawable.comm_popup_side);
        // Separator between buttons, stretched across the list's width.
        iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        return iv;
    }

    /**
     * 添加按钮布局
     */
    private View getView(Context context, String[] strs) {
        LinearLayout lay = null;
        lay = new LinearLayout(context);
        lay.setBackgroundResource(R.drawable.comm_dark_black_bg);
        lay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setBackgroundResource(R.drawable.comm_transparent_bg_normal);
        // For n strings the list holds n buttons and n-1 separators, e.g. three strings give
        // button, separator, button, separator, button; an empty array yields an empty layout.
        for (int i = 0; i < strs.length; i++) {
            if (i != strs.length - 1) {
                Button button = createButton(context, strs[i], i);
                ImageView iv = getImageView(context);
                lay.addView(button);
                lay.addView(iv);
            } else {
                Button button = createButton(context, strs[i], i);
                lay.addView(button);
            }
        }
        return lay;
    }

    protected Button createButton(Context context, String text, int tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(context.getResources().getColor(R.color.widget_popupview_btn_textcolor));
        button.setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The button's index is passed both as position and as id, with no parent
                    // view.
                    itemClickListener.onItemClick(null, v, tag, tag);
                }
            }
        });
        button.setPadding(20, 15, 20, 15);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * 对应栏目的背景变暗
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The context must be an Activity or the cast throws ClassCastException; 0.5 dims the
        // whole Activity window and 1 restores it.
        Activity act = (Activity) context;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the reference makes a repeated call do nothing.
            popupWindow = null;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 根据文字列表生成按钮菜单并展示
     */
    public void showActionWindow(Context context, View iv_action, String[] items, int position) {
        // The button list is placed by the pos-based overload, so position takes the POS_ values
        // it handles.
        View contentView = getView(context, items);
        showActionWindow(context, iv_action, contentView, position);
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindowForVideoQualitSwitch(Context context, View iv_action, View contentView) {
        int[] location = new int[2];
        iv_action.getLocationOnScreen(location);

        // Measuring with UNSPECIFIED in both directions yields the content's natural size, which
        // sets the window width and feeds the offsets below.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.popupview_video_qualit_switch_margin_right);
        // Moves the popup left of the anchor by three fifths of its own width plus a margin; popup
        // width 200, margin 10 and anchor x 500 give 500 - 120 - 10 = 370.
        int showX = location[0] - contentView.getMeasuredWidth() * 3 / 5 - rightMargin;

        int margin = context.getResources().getDimensionPixelSize(R.dimen.popupview_video_qualit_switch_margin);
        // Puts the popup's bottom edge margin pixels above the anchor's vertical centre; anchor y
        // 800, anchor height 60, popup height 150 and margin 10 give 800 + 30 - 150 - 10 = 670.
        int showY = location[1] + iv_action.getMeasuredHeight() / 2 - contentView.getMeasuredHeight() - margin;


        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comm_transparent_bg_normal));
        // With NO_GRAVITY, showX and showY are offsets from the top-left of the screen, matching
        // getLocationOnScreen.
        popupWindow.showAtLocation(iv_action, Gravity.NO_GRAVITY, showX, showY);

        return popupWindow;

    }

    public PopupWindow showActionMiddleWindow(Context context, View iv_action, View contentView, int pos) {
        int[] location = new int[2];
        int showX = 0;
        int showY = 0;

        iv_action.getLocationOnScreen(location);
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comm_transparent_bg_normal));

        // Only POS_LEFT, POS_BOTTOM and POS_BOTTOM_LEFT compute a position; POS_TOP_LEFT and every
        // other value keep 0,0.
        switch (pos) {
            case POS_LEFT:
                int distacne = context.getResources().getDimensionPixelSize(R.dimen.sport_player_more_tip_distance);
                // The popup's right edge overlaps the anchor by the dimension distance, and the
                // popup is centred vertically on the anchor.
                showX = location[0] - contentView.getMeasuredWidth() + distacne;
                showY = location[1] + iv_action.getHeight() / 2 - contentView.getMeasuredHeight() / 2;
                break;
            case POS_TOP_LEFT:

                break;
            case POS_BOTTOM:
                // Centred horizontally under the anchor with a fixed gap; anchor x 100, anchor
                // width 40 and popup width 120 give 100 + 20 - 60 = 60.
                showX = location[0] + iv_action.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
                showY = location[1] + iv_action.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.track_detail_tip_pop_show_distance);
                break;
            case POS_BOTTOM_LEFT:
                // The popup's right edge sits the offset dimension to the right of the anchor's
                // horizontal centre.
                showX = location[0] + iv_action.getWidth() / 2 + context.getResources().getDimensionPixelSize(R.dimen.track_detail_tip2_pop_show_distance) - contentView.getMeasuredWidth();
                showY = location[1] + iv_action.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.track_detail_tip_pop_show_distance);
                break;
        }

        popupWindow.showAtLocation(iv_action, Gravity.NO_GRAVITY, showX, showY);
        return popupWindow;
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindow(Context context, View iv_action, View contentView, int pos) {
        int[] location = new int[2];
        iv_action.getLocationOnScreen(location);

        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        int showX = 0;
        int showY = 0;

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A POS_TOP_LEFT popup stays non-focusable and gets no background drawable, unlike the
        // other positions.
        if (pos != POS_TOP_LEFT) {
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comm_transparent_bg_normal));
        }

        switch (pos) {
            case POS_LEFT:
                // 5px gap to the left of the anchor, tops aligned; POS_RIGHT mirrors this on the
                // right.
                showX = location[0] - contentView.getMeasuredWidth() - 5;
                showY = location[1];
                break;
            case POS_RIGHT:
                showX = location[0] + iv_action.getWidth() + 5;
                showY = location[1];
                break;
            case POS_TOP:
                // Centred over the anchor with a 3px gap; anchor x 100, anchor width 50 and popup
                // 200x80 give showX = 100 - 75 = 25 and showY = anchor y - 83.
                showX = location[0] - (contentView.getMeasuredWidth() - iv_action.getWidth()) / 2;
                showY = location[1] - contentView.getMeasuredHeight() - 3;
                break;
            case POS_TOP_LEFT:
                // The right edge ends 60px right of the anchor's left edge and the popup rises by
                // 1.25 of its height, so height 80 puts its top 100px above the anchor's top.
                showX = location[0] - contentView.getMeasuredWidth() + 60;
                showY = location[1] - contentView.getMeasuredHeight() * 5 / 4;
                break;
        }

        popupWindow.showAtLocation(iv_action, Gravity.NO_GRAVITY, showX, showY);
        return popupWindow;
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindow(Context context, View iv_action, View contentView, int[] location, boolean isBackgroundAlpha) {
        // No measuring here: the window wraps its content and location is taken as absolute screen
        // coordinates from the caller.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Dims only on request; the dismiss listener checks the same flag to restore opacity and
        // then clears popupWindow.
        if (isBackgroundAlpha) {
            backgroundAlpha(context, 0.5f);
        }
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isBackgroundAlpha) {
                    backgroundAlpha(context, 1f);
                }
                popupWindow = null;
            }
        });
        popupWindow.showAtLocation(iv_action, Gravity.NO_GRAVITY, location[0], location[1]);
        return popupWindow;
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindow(Context context, View iv_action, View contentView, int[] location) {
        // Variant without focus, background drawable or dismiss listener, placed at the caller's
        // absolute coordinates.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(iv_action, Gravity.NO_GRAVITY, location[0], location[1]);
        return popupWindow;
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindow(Context context, View view, View contentView, int pos, int rightPadding) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        int showX = 0;
        int showY = 0;

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comm_transparent_bg_normal));

        switch (pos) {
            case POS_LEFT:
                // Only POS_LEFT is positioned: the popup ends 5px plus rightPadding left of the
                // anchor, with its bottom at the anchor's vertical centre; anchor x 400, popup
                // width 150 and rightPadding 20 give showX = 225.
                showX = location[0] - contentView.getMeasuredWidth() - 5 - rightPadding;
                showY = location[1] + view.getMeasuredHeight() / 2 - contentView.getMeasuredHeight();
                break;
        }

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, showX, showY);
        return popupWindow;
    }

    /**
     * 展示窗口
     */
    public PopupWindow showActionWindow(Context context, View view, View contentView, Point showLoc, ViewGroup.LayoutParams viewParam, Drawable drawable) {
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Window size comes from viewParam, so it must be non-null; its width and height may be
        // pixel values or LayoutParams constants.
        popupWindow = new PopupWindow(contentView, viewParam.width, viewParam.height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A null drawable falls back to the transparent background.
        if (drawable != null) {
            popupWindow.setBackgroundDrawable(drawable);
        } else {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comm_transparent_bg_normal));
        }
        // showLoc is read as absolute screen coordinates.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, showLoc.x, showLoc.y);
        return popupWindow;
    }
}
