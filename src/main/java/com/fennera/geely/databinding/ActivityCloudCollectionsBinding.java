/*
 * Binds the views of the cloud collections screen: inflate builds the view tree from
 * R.layout.activity_cloud_collections and hands its root to bind. bind looks up each required
 * child by id and wraps them with the root in one holder only when all eight are found. If a child
 * is absent, the lookup stops at that id and throws a NullPointerException naming it, so a caller
 * either gets every field filled or gets no binding. Callers reach views through the public final
 * fields and place getRoot in a window or parent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

/**
 * activity_cloud_collections.xml ViewBinding
 */
public final class ActivityCloudCollectionsBinding implements ViewBinding {

    /**
     * Top-level view of the layout; bind casts the given root to RelativeLayout, so the layout's
     * root element must be that type or binding fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PullToRefreshListView cloudCollectionsPullrefreshlist;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout llTabLayout;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvCollectionsAbout;
    @NonNull
    public final TextView tvSelect;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityCloudCollectionsBinding(@NonNull RelativeLayout rootView,
                                            @NonNull PullToRefreshListView cloudCollectionsPullrefreshlist,
                                            @NonNull View dividerView, @NonNull LinearLayout llTabLayout,
                                            @NonNull RelativeLayout rlHeader, @NonNull TextView tvBack,
                                            @NonNull TextView tvCollectionsAbout, @NonNull TextView tvSelect,
                                            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cloudCollectionsPullrefreshlist = cloudCollectionsPullrefreshlist;
        this.dividerView = dividerView;
        this.llTabLayout = llTabLayout;
        this.rlHeader = rlHeader;
        this.tvBack = tvBack;
        this.tvCollectionsAbout = tvCollectionsAbout;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params that suit
        // the parent's type, while the add is left to the step below. bind therefore always
        // receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.activity_cloud_collections, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudCollectionsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing child can be reported by name.
        int id;
        // Each lookup sets id before it searches, and a null result breaks out of this block past
        // the return, so the code below reports that id. For example, if tv_back is absent, the
        // first four views are found, id holds R.id.tv_back at the break, and the message names
        // tv_back.
        missingId:
        {
            id = R.id.cloud_collections_pullrefreshlist;
            // findChildViewById searches the children of rootView and their descendants, so a
            // match on the root's own id does not count here.
            PullToRefreshListView cloudCollectionsPullrefreshlist = ViewBindings.findChildViewById(rootView, id);
            if (cloudCollectionsPullrefreshlist == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.ll_tab_layout;
            LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTabLayout == null) {
                break missingId;
            }

            id = R.id.rl_header;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_collections_about;
            TextView tvCollectionsAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionsAbout == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityCloudCollectionsBinding((RelativeLayout) rootView, cloudCollectionsPullrefreshlist,
                    dividerView, llTabLayout, rlHeader, tvBack, tvCollectionsAbout, tvSelect, tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name, which gives a readable
        // message instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
