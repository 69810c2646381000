/*
 * Binds the views of one cloud collections list item. inflate creates the tree from
 * R.layout.activity_cloud_collections_item, and bind resolves the four required children by id,
 * returning a holder only if every one exists. The first id that is absent ends the search, and
 * its resource name is thrown in a NullPointerException.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.EffectiveShapeView;

/**
 * activity_cloud_collections_item.xml ViewBinding
 */
public final class ActivityCloudCollectionsItemBinding implements ViewBinding {

    /**
     * Root of the item layout; bind casts it to FrameLayout, so a different root type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EffectiveShapeView ivCover;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvLoc;
    @NonNull
    public final TextView tvTime;

    private ActivityCloudCollectionsItemBinding(@NonNull FrameLayout rootView,
                                                @NonNull EffectiveShapeView ivCover, @NonNull ImageView ivSelect,
                                                @NonNull TextView tvLoc, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSelect = ivSelect;
        this.tvLoc = tvLoc;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudCollectionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the item view gets no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudCollectionsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent serves only to shape layout params here. Attaching happens in the next step,
        // so bind always receives the inflated item root and not the parent, and parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_cloud_collections_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudCollectionsItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing child can be reported by name.
        int id;
        // Lookups run in field order, from iv_cover through tv_time. Because id is reassigned
        // before each search, it still holds the failing one on a break. For example, a missing
        // tv_loc leaves id set to R.id.tv_loc after ivCover and ivSelect have succeeded.
        missingId:
        {
            id = R.id.iv_cover;
            EffectiveShapeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_loc;
            TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
            if (tvLoc == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ActivityCloudCollectionsItemBinding((FrameLayout) rootView, ivCover,
                    ivSelect, tvLoc, tvTime);
        }
        // Reached only through a break, so id names a child that was not found under rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
