/*
 * Extends the platform switch so its looks can be set through the app's own Switch attributes,
 * applying each one only when the layout gives it and otherwise keeping the platform's value.
 */
package com.bririrex.app.ui.widget.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fennera.geely.R;

/**
 * The platform's two-state switch, dressed by the app's Switch attributes: thumb and track
 * drawables, on and off texts, paddings and the least width.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        // This constructor reads no attributes.
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);
        // A missing drawable comes back null and leaves the platform's thumb in place; the track
        // is handled the same way.
        Drawable thumb = a.getDrawable(R.styleable.Switch_thumb);
        if (thumb != null) {
            setThumbDrawable(thumb);
        }
        Drawable track = a.getDrawable(R.styleable.Switch_track);
        if (track != null) {
            setTrackDrawable(track);
        }
        // hasValue tells an attribute that was left out from one that was set, so only given
        // values replace the platform's.
        if (a.hasValue(R.styleable.Switch_textOn)) {
            setTextOn(a.getText(R.styleable.Switch_textOn));
        }
        if (a.hasValue(R.styleable.Switch_textOff)) {
            setTextOff(a.getText(R.styleable.Switch_textOff));
        }
        if (a.hasValue(R.styleable.Switch_thumbTextPadding)) {
            setThumbTextPadding(a.getDimensionPixelSize(R.styleable.Switch_thumbTextPadding, 0));
        }
        if (a.hasValue(R.styleable.Switch_switchMinWidth)) {
            setSwitchMinWidth(a.getDimensionPixelSize(R.styleable.Switch_switchMinWidth, 0));
        }
        if (a.hasValue(R.styleable.Switch_switchPadding)) {
            setSwitchPadding(a.getDimensionPixelSize(R.styleable.Switch_switchPadding, 0));
        }
        if (getTextOn() == null || getTextOff() == null) {
            // the platform switch can't lay out a missing text
            setShowText(false);
        }
        int appearance = a.getResourceId(R.styleable.Switch_switchTextAppearance, 0);
        // A resource id of 0 means no text appearance was given.
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        // The TypedArray is recycled once every attribute is read; none is used afterwards.
        a.recycle();
    }
}
