/*
 * Inflates a layout holding a back button, a title and a function button into this frame, and
 * keeps those three views. One click listener is routed to both buttons. The function button shows
 * either text or a left drawable, and each setter clears the other, so the two never show
 * together.
 */
package com.bririrex.app.ui.widget.customactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennera.geely.R;

/**
 * A title bar of a back button, a title and one function button, which shows either a text or
 * an icon. Its click listener hears the two buttons, by their ids icon_back and icon_function.
 */
public class CustomActionBar extends FrameLayout {
    private final View backBtn;
    private final TextView funcBtn;
    private final TextView title;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame (true) before the findViewById calls below, because
        // they search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.custom_actionbar_layout, this, true);
        backBtn = findViewById(R.id.icon_back);
        funcBtn = findViewById(R.id.icon_function);
        title = findViewById(R.id.title);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The frame itself gets no listener, so a caller tells the two buttons apart by the
        // clicked view's id.
        backBtn.setOnClickListener(listener);
        funcBtn.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setFuncBtnTxt(String text) {
        funcBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        funcBtn.setText(text);
    }

    public void setFuncBtnIcon(int resId) {
        funcBtn.setText("");
        funcBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
