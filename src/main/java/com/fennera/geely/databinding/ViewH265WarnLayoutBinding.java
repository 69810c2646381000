/*
 * Gives typed access to an inflated warning layout whose root is a LinearLayout holding two
 * TextViews. Both inflate overloads inflate the layout resource and pass the root to bind; callers
 * that already have the root call bind directly. bind checks every required child before calling
 * the private constructor, so a returned instance never holds a null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ViewH265WarnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root itself instead of searching for a child, so
     * both fields refer to one layout.
     */
    @NonNull
    public final LinearLayout h265WarnLayout;

    @NonNull
    public final TextView tvH265Setting;

    @NonNull
    public final TextView tvH265Warn;

    private ViewH265WarnLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout h265WarnLayout,
            @NonNull TextView tvH265Setting, @NonNull TextView tvH265Warn) {
        this.rootView = rootView;
        this.h265WarnLayout = h265WarnLayout;
        this.tvH265Setting = tvH265Setting;
        this.tvH265Warn = tvH265Warn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewH265WarnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewH265WarnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without adding the view. Attaching happens explicitly below, and only when
        // attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.view_h265_warn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewH265WarnLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type fails here with
            // ClassCastException rather than with the missing-view error below.
            LinearLayout h265WarnLayout = (LinearLayout) rootView;

            id = R.id.tv_h265_setting;
            TextView tvH265Setting = ViewBindings.findChildViewById(rootView, id);
            if (tvH265Setting == null) {
                break missingId;
            }

            id = R.id.tv_h265_warn;
            TextView tvH265Warn = ViewBindings.findChildViewById(rootView, id);
            if (tvH265Warn == null) {
                break missingId;
            }

            return new ViewH265WarnLayoutBinding((LinearLayout) rootView, h265WarnLayout, tvH265Setting,
                    tvH265Warn);
        }
        // Reached only through break, with id still set to the first lookup that returned null;
        // for example, if the setting view is found but the warn view is not, the message names
        // tv_h265_warn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
