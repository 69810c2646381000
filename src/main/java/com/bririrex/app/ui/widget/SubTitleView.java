/*
 * Binds a title and a subtitle into two child TextViews taken from the inflated layout, hiding
 * whichever one gets no text. The children are looked up in onFinishInflate, so bindTo works only
 * after inflation has finished.
 */
package com.bririrex.app.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;

public class SubTitleView extends LinearLayout {


    public SubTitleView(Context context) {
        super(context);
    }

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SubTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    TextView titleView;
    TextView subTitleView;

    /**
     * A view hidden here is never made visible again by this class, so binding non-empty text
     * after an empty one leaves that view GONE.
     */
    private void hideOrSetText(TextView view, String text) {
        if (text == null || text.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * Passes an empty subtitle, so the subtitle view is hidden.
     */
    public void bindTo(String title) {
        bindTo(title, "");
    }

    public void bindTo(String title, String text1) {
        hideOrSetText(titleView, title);
        hideOrSetText(subTitleView, text1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = this.findViewById(R.id.header_view_title);
        subTitleView = this.findViewById(R.id.header_view_sub_title);
    }
}
