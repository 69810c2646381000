/*
 * Binds the header layout for a traffic violation entry: bind looks up eight required children by
 * ID under a LinearLayout root, and the private constructor stores them in public final fields.
 * inflate builds the tree from the layout resource and hands it to bind, which either returns
 * every reference non-null or throws naming the first ID it could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityOnroadDetailHeadTrafficLyBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView trafficCarPlate;

    /**
     * A RelativeLayout container; like the other fields it is found by searching from the root,
     * not from a parent container.
     */
    @NonNull
    public final RelativeLayout trafficEventLy;

    @NonNull
    public final ImageView trafficSealImg;

    /**
     * A LinearLayout container, distinct from the root even though both have the same class.
     */
    @NonNull
    public final LinearLayout trafficViolationLy;

    @NonNull
    public final TextView trafficViolationSite;

    @NonNull
    public final ImageView trafficViolationStatus;

    @NonNull
    public final TextView trafficViolationTime;

    @NonNull
    public final TextView trafficViolationType;

    /**
     * Private, so the only way to get an instance is through bind after all eight lookups have
     * succeeded.
     */
    private ActivityOnroadDetailHeadTrafficLyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView trafficCarPlate, @NonNull RelativeLayout trafficEventLy,
            @NonNull ImageView trafficSealImg, @NonNull LinearLayout trafficViolationLy,
            @NonNull TextView trafficViolationSite, @NonNull ImageView trafficViolationStatus,
            @NonNull TextView trafficViolationTime, @NonNull TextView trafficViolationType) {
        this.rootView = rootView;
        this.trafficCarPlate = trafficCarPlate;
        this.trafficEventLy = trafficEventLy;
        this.trafficSealImg = trafficSealImg;
        this.trafficViolationLy = trafficViolationLy;
        this.trafficViolationSite = trafficViolationSite;
        this.trafficViolationStatus = trafficViolationStatus;
        this.trafficViolationTime = trafficViolationTime;
        this.trafficViolationType = trafficViolationType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnroadDetailHeadTrafficLyBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the header is created detached and with no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnroadDetailHeadTrafficLyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true the root is added to the parent
        // below, so bind still receives the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.activity_onroad_detail_head_traffic_ly, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnroadDetailHeadTrafficLyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported.
        int id;
        // When a lookup returns null, id keeps that lookup's ID and control jumps past the block
        // to the throw; for example, if traffic_seal_img is absent, the first two lookups succeed
        // and the message names traffic_seal_img.
        missingId: {
            id = R.id.traffic_car_plate;
            // Each assignment casts the generic result to the declared class, so a view of the
            // wrong class under an ID throws ClassCastException instead of being reported as
            // missing.
            TextView trafficCarPlate = ViewBindings.findChildViewById(rootView, id);
            if (trafficCarPlate == null) {
                break missingId;
            }

            id = R.id.traffic_event_ly;
            RelativeLayout trafficEventLy = ViewBindings.findChildViewById(rootView, id);
            if (trafficEventLy == null) {
                break missingId;
            }

            id = R.id.traffic_seal_img;
            ImageView trafficSealImg = ViewBindings.findChildViewById(rootView, id);
            if (trafficSealImg == null) {
                break missingId;
            }

            id = R.id.traffic_violation_ly;
            LinearLayout trafficViolationLy = ViewBindings.findChildViewById(rootView, id);
            if (trafficViolationLy == null) {
                break missingId;
            }

            id = R.id.traffic_violation_site;
            TextView trafficViolationSite = ViewBindings.findChildViewById(rootView, id);
            if (trafficViolationSite == null) {
                break missingId;
            }

            id = R.id.traffic_violation_status;
            ImageView trafficViolationStatus = ViewBindings.findChildViewById(rootView, id);
            if (trafficViolationStatus == null) {
                break missingId;
            }

            id = R.id.traffic_violation_time;
            TextView trafficViolationTime = ViewBindings.findChildViewById(rootView, id);
            if (trafficViolationTime == null) {
                break missingId;
            }

            id = R.id.traffic_violation_type;
            TextView trafficViolationType = ViewBindings.findChildViewById(rootView, id);
            if (trafficViolationType == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout, even when
            // all eight children were found.
            return new ActivityOnroadDetailHeadTrafficLyBinding((LinearLayout) rootView,
                    trafficCarPlate, trafficEventLy, trafficSealImg, trafficViolationLy,
                    trafficViolationSite, trafficViolationStatus, trafficViolationTime,
                    trafficViolationType);
        }
        // getResourceName gives the readable resource name for the message, so the error names the
        // layout ID instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
