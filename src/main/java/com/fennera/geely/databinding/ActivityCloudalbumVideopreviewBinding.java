/*
 * Binds the views of the cloud album video preview screen: a video container, a map area holding a
 * VMapView, and download, share and snapshot controls. inflate builds the tree from
 * R.layout.activity_cloudalbum_videopreview and passes its root to bind. bind looks up ten
 * required children by id and builds the holder only when every one is present. A missing child
 * stops binding with a NullPointerException that carries its resource name, so no partly filled
 * binding is ever returned.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

/**
 * activity_cloudalbum_videopreview.xml ViewBinding
 */
public final class ActivityCloudalbumVideopreviewBinding implements ViewBinding {

    /**
     * The layout's root; bind casts the given view to LinearLayout, so the root element must be
     * that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnDownloadImage;
    @NonNull
    public final TextView btnDownloadOfflineMap;
    @NonNull
    public final TextView btnShareImage;
    /**
     * Typed as a plain View, so any widget with the button_line id passes the lookup.
     */
    @NonNull
    public final View buttonLine;
    @NonNull
    public final FrameLayout flMapLayout;
    @NonNull
    public final LinearLayout imageOsdLayout;
    @NonNull
    public final ImageView ivSnapshotBtn;
    @NonNull
    public final LinearLayout llVideoContainer;
    /**
     * The generic lookup result is assigned to VMapView, so a view with the map_view id of another
     * type throws ClassCastException inside bind instead of being stored.
     */
    @NonNull
    public final VMapView mapView;
    @NonNull
    public final TextView tvShareImageTips;

    /**
     * Private; the arguments follow the same order as the lookups in bind, which has already
     * ensured that none is null.
     */
    private ActivityCloudalbumVideopreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDownloadImage,
                                                  @NonNull TextView btnDownloadOfflineMap, @NonNull TextView btnShareImage,
                                                  @NonNull View buttonLine, @NonNull FrameLayout flMapLayout,
                                                  @NonNull LinearLayout imageOsdLayout, @NonNull ImageView ivSnapshotBtn,
                                                  @NonNull LinearLayout llVideoContainer, @NonNull VMapView mapView,
                                                  @NonNull TextView tvShareImageTips) {
        this.rootView = rootView;
        this.btnDownloadImage = btnDownloadImage;
        this.btnDownloadOfflineMap = btnDownloadOfflineMap;
        this.btnShareImage = btnShareImage;
        this.buttonLine = buttonLine;
        this.flMapLayout = flMapLayout;
        this.imageOsdLayout = imageOsdLayout;
        this.ivSnapshotBtn = ivSnapshotBtn;
        this.llVideoContainer = llVideoContainer;
        this.mapView = mapView;
        this.tvShareImageTips = tvShareImageTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudalbumVideopreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without container layout params and
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudalbumVideopreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The parent is used only to build matching layout params; adding is done below, so bind
        // always receives the inflated root.
        View root = inflater.inflate(R.layout.activity_cloudalbum_videopreview, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudalbumVideopreviewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing child can be reported by name.
        int id;
        // Ten lookups run in field order, each setting id first, and any null breaks to the error
        // path with that id. For example, if map_view is missing, the first eight views are found,
        // id holds R.id.map_view at the break, and the message names map_view.
        missingId:
        {
            id = R.id.btn_download_image;
            ImageView btnDownloadImage = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadImage == null) {
                break missingId;
            }

            id = R.id.btn_download_offline_map;
            TextView btnDownloadOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadOfflineMap == null) {
                break missingId;
            }

            id = R.id.btn_share_image;
            TextView btnShareImage = ViewBindings.findChildViewById(rootView, id);
            if (btnShareImage == null) {
                break missingId;
            }

            id = R.id.button_line;
            View buttonLine = ViewBindings.findChildViewById(rootView, id);
            if (buttonLine == null) {
                break missingId;
            }

            id = R.id.fl_map_layout;
            FrameLayout flMapLayout = ViewBindings.findChildViewById(rootView, id);
            if (flMapLayout == null) {
                break missingId;
            }

            id = R.id.image_osd_layout;
            LinearLayout imageOsdLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageOsdLayout == null) {
                break missingId;
            }

            id = R.id.iv_snapshot_btn;
            ImageView ivSnapshotBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivSnapshotBtn == null) {
                break missingId;
            }

            id = R.id.ll_video_container;
            LinearLayout llVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (llVideoContainer == null) {
                break missingId;
            }

            id = R.id.map_view;
            VMapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.tv_share_image_tips;
            TextView tvShareImageTips = ViewBindings.findChildViewById(rootView, id);
            if (tvShareImageTips == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast to LinearLayout requires the
            // root element to be that type.
            return new ActivityCloudalbumVideopreviewBinding((LinearLayout) rootView, btnDownloadImage,
                    btnDownloadOfflineMap, btnShareImage, buttonLine, flMapLayout, imageOsdLayout, ivSnapshotBtn,
                    llVideoContainer, mapView, tvShareImageTips);
        }
        // Converts the failing numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
