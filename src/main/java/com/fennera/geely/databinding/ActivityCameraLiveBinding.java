/*
 * Holds typed references to the twelve required child views of the activity_camera_live layout,
 * whose root must be a LinearLayout. Both inflate overloads inflate that layout and pass its root
 * to bind. bind looks up each child id in a fixed order and calls the private constructor only
 * when every lookup has succeeded. The first id that cannot be found stops bind with a
 * NullPointerException naming that resource, and no binding is created. All fields are final and
 * set once, so a binding stays tied to the view tree it was built from.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityCameraLiveBinding implements ViewBinding {
    /**
     * Holds the view that bind received, cast to LinearLayout. It is private and read only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBackConnectDevice;

    @NonNull
    public final TextView btnLiveMenu;

    @NonNull
    public final TextView btnLivePlayback;

    @NonNull
    public final TextView btnPlayliveVideoEvent;

    @NonNull
    public final TextView btnSnapshotEvent;

    @NonNull
    public final TextView btnUrgentEvent;

    @NonNull
    public final RelativeLayout btnUrgentEventLayout;

    @NonNull
    public final FrameLayout flCameraContainer;

    @NonNull
    public final ImageView ivHasNewUrgent;

    @NonNull
    public final LinearLayout llTabLayout;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    @NonNull
    public final TextView tvLiveTitle;

    /**
     * Private, so the only way to get an instance is bind, after all twelve lookups have returned
     * non-null views. The constructor stores the references without checking them again.
     */
    private ActivityCameraLiveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnBackConnectDevice, @NonNull TextView btnLiveMenu,
            @NonNull TextView btnLivePlayback, @NonNull TextView btnPlayliveVideoEvent,
            @NonNull TextView btnSnapshotEvent, @NonNull TextView btnUrgentEvent,
            @NonNull RelativeLayout btnUrgentEventLayout, @NonNull FrameLayout flCameraContainer,
            @NonNull ImageView ivHasNewUrgent, @NonNull LinearLayout llTabLayout,
            @NonNull RelativeLayout rlTitleLayout, @NonNull TextView tvLiveTitle) {
        this.rootView = rootView;
        this.btnBackConnectDevice = btnBackConnectDevice;
        this.btnLiveMenu = btnLiveMenu;
        this.btnLivePlayback = btnLivePlayback;
        this.btnPlayliveVideoEvent = btnPlayliveVideoEvent;
        this.btnSnapshotEvent = btnSnapshotEvent;
        this.btnUrgentEvent = btnUrgentEvent;
        this.btnUrgentEventLayout = btnUrgentEventLayout;
        this.flCameraContainer = flCameraContainer;
        this.ivHasNewUrgent = ivHasNewUrgent;
        this.llTabLayout = llTabLayout;
        this.rlTitleLayout = rlTitleLayout;
        this.tvLiveTitle = tvLiveTitle;
    }

    /**
     * Returns the same LinearLayout that was passed to bind. After inflate, this is the top view
     * of the inflated layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached to
     * anything.
     */
    @NonNull
    public static ActivityCameraLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned View is the
        // layout's own root rather than parent. Here parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_camera_live, parent, false);
        // The view is attached by hand after inflation. Passing true with a null parent fails at
        // addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the root's children and their subtrees but not the
     * root itself, so a root that is not a ViewGroup fails at the first lookup. Lookups run in
     * field order. For example, if btn_live_menu and tv_live_title are both absent, the search
     * stops at the second lookup and the message names btn_live_menu.
     */
    @NonNull
    public static ActivityCameraLiveBinding bind(@NonNull View rootView) {
        // On a missing child, id keeps its resource id for the error message.
        int id;
        // Every break leaves this block and falls through to the throw. Only a pass in which all
        // lookups succeed reaches the return inside it.
        missingId: {
            id = R.id.btn_back_connect_device;
            TextView btnBackConnectDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnBackConnectDevice == null) {
                break missingId;
            }

            id = R.id.btn_live_menu;
            TextView btnLiveMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveMenu == null) {
                break missingId;
            }

            id = R.id.btn_live_playback;
            TextView btnLivePlayback = ViewBindings.findChildViewById(rootView, id);
            if (btnLivePlayback == null) {
                break missingId;
            }

            id = R.id.btn_playlive_video_event;
            TextView btnPlayliveVideoEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayliveVideoEvent == null) {
                break missingId;
            }

            id = R.id.btn_snapshot_event;
            TextView btnSnapshotEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnSnapshotEvent == null) {
                break missingId;
            }

            id = R.id.btn_urgent_event;
            TextView btnUrgentEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnUrgentEvent == null) {
                break missingId;
            }

            id = R.id.btn_urgent_event_layout;
            // The lookup result is assigned without a type check. A view with this id that is not
            // a RelativeLayout throws ClassCastException here instead of the missing-view error.
            RelativeLayout btnUrgentEventLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnUrgentEventLayout == null) {
                break missingId;
            }

            id = R.id.fl_camera_container;
            FrameLayout flCameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (flCameraContainer == null) {
                break missingId;
            }

            id = R.id.iv_has_new_urgent;
            ImageView ivHasNewUrgent = ViewBindings.findChildViewById(rootView, id);
            if (ivHasNewUrgent == null) {
                break missingId;
            }

            id = R.id.ll_tab_layout;
            LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTabLayout == null) {
                break missingId;
            }

            id = R.id.rl_title_layout;
            RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleLayout == null) {
                break missingId;
            }

            id = R.id.tv_live_title;
            TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveTitle == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout. It
            // runs only after all twelve children have already been found.
            return new ActivityCameraLiveBinding((LinearLayout) rootView, btnBackConnectDevice,
                    btnLiveMenu, btnLivePlayback, btnPlayliveVideoEvent, btnSnapshotEvent,
                    btnUrgentEvent, btnUrgentEventLayout, flCameraContainer, ivHasNewUrgent,
                    llTabLayout, rlTitleLayout, tvLiveTitle);
        }
        // getResourceName turns the numeric id left by the failed lookup into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
