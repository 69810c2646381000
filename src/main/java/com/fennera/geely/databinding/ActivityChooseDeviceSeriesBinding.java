/*
 * Wraps the activity_choose_device_series layout, whose root is itself a RecyclerView, so bind
 * does no child lookups. Inflation passes the root to bind, which checks it for null and casts it.
 * Afterwards rvDeviceSeries and getRoot return the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ActivityChooseDeviceSeriesBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * The same instance as rootView, not a child of it.
     */
    @NonNull
    public final RecyclerView rvDeviceSeries;

    private ActivityChooseDeviceSeriesBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rvDeviceSeries) {
        this.rootView = rootView;
        this.rvDeviceSeries = rvDeviceSeries;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_choose_device_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseDeviceSeriesBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a null root would produce a binding whose
        // two fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView throws ClassCastException here, before the constructor
        // runs.
        RecyclerView rvDeviceSeries = (RecyclerView) rootView;

        return new ActivityChooseDeviceSeriesBinding((RecyclerView) rootView, rvDeviceSeries);
    }
}
