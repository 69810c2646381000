/*
 * Gives typed access to a row layout with a ConstraintLayout root holding a SwitchButton and two
 * TextViews. The inflate overloads inflate the layout resource and delegate to bind. bind resolves
 * the three children in a fixed order and builds the holder only when all are found, so a returned
 * binding has no null fields; otherwise it throws naming the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

public final class ViewSwitchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchButton scSwitch;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    private ViewSwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchButton scSwitch,
            @NonNull TextView tvDes, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.scSwitch = scSwitch;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false gives the root parent-derived layout params
        // without adding it. The addView below runs only when attachToParent is true, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.view_switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSwitchItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        // Lookups run in the order sc_switch, tv_des, tv_title, and each sets id first. If tv_des
        // is missing, the block breaks there, tv_title is never searched, and the error names
        // tv_des.
        missingId: {
            id = R.id.sc_switch;
            // The result type comes from the variable, so a view under sc_switch that is not a
            // SwitchButton fails with ClassCastException instead of breaking out.
            SwitchButton scSwitch = ViewBindings.findChildViewById(rootView, id);
            if (scSwitch == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // ConstraintLayout but has every child fails here.
            return new ViewSwitchItemBinding((ConstraintLayout) rootView, scSwitch, tvDes, tvTitle);
        }
        // id is still the value set before the failed lookup, so the message names that view's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
