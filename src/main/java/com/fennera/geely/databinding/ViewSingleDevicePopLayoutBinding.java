/*
 * Gives typed access to a small popup layout with a LinearLayout root holding two TextViews. The
 * inflate overloads inflate the layout resource and pass the root to bind. bind looks up both
 * children in order and returns a holder only when both are present; otherwise it throws naming
 * the missing one.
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

public final class ViewSingleDevicePopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnPopDeleteDevice;

    @NonNull
    public final TextView btnPopDeviceProduct;

    private ViewSingleDevicePopLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnPopDeleteDevice, @NonNull TextView btnPopDeviceProduct) {
        this.rootView = rootView;
        this.btnPopDeleteDevice = btnPopDeleteDevice;
        this.btnPopDeviceProduct = btnPopDeviceProduct;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. It is attached below and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_single_device_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleDevicePopLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        // Each lookup sets id first, so a break leaves id at the view that was not found. If
        // btn_pop_delete_device is absent, btn_pop_device_product is never searched and only the
        // first is reported.
        missingId: {
            id = R.id.btn_pop_delete_device;
            TextView btnPopDeleteDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnPopDeleteDevice == null) {
                break missingId;
            }

            id = R.id.btn_pop_device_product;
            TextView btnPopDeviceProduct = ViewBindings.findChildViewById(rootView, id);
            if (btnPopDeviceProduct == null) {
                break missingId;
            }

            // The cast to LinearLayout happens after both lookups succeed, so a root of another
            // type with both children present fails here with ClassCastException.
            return new ViewSingleDevicePopLayoutBinding((LinearLayout) rootView, btnPopDeleteDevice,
                    btnPopDeviceProduct);
        }
        // Turns the stored id into its resource name so the exception says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
