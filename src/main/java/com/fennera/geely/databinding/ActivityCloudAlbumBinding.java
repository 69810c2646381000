/*
 * Holds references to the seven required children of the activity_cloud_album layout: a
 * FrameLayout container, a LinearLayout, and five TextViews. The layout root must be a
 * LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the seven ids in field order and builds the binding only when all are present. The first id not
 * found ends bind with a NullPointerException that names its resource.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityCloudAlbumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, so the view with id album_container must be a FrameLayout or a
     * subclass for bind to succeed.
     */
    @NonNull
    public final FrameLayout albumContainer;

    @NonNull
    public final TextView btnAlbumBack;

    @NonNull
    public final TextView btnAlbumSelect;

    /**
     * Found by the id ll_tab_layout, the same id name the camera live binding looks up in its own
     * layout. Each binding searches only the view tree it was given.
     */
    @NonNull
    public final LinearLayout llTabLayout;

    @NonNull
    public final TextView tvAlbumCapture;

    @NonNull
    public final TextView tvAlbumTitle;

    @NonNull
    public final TextView tvAlbumUrgent;

    /**
     * Private and reached only from bind after all seven lookups have returned non-null views. The
     * constructor stores them without checking them again.
     */
    private ActivityCloudAlbumBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout albumContainer, @NonNull TextView btnAlbumBack,
            @NonNull TextView btnAlbumSelect, @NonNull LinearLayout llTabLayout,
            @NonNull TextView tvAlbumCapture, @NonNull TextView tvAlbumTitle,
            @NonNull TextView tvAlbumUrgent) {
        this.rootView = rootView;
        this.albumContainer = albumContainer;
        this.btnAlbumBack = btnAlbumBack;
        this.btnAlbumSelect = btnAlbumSelect;
        this.llTabLayout = llTabLayout;
        this.tvAlbumCapture = tvAlbumCapture;
        this.tvAlbumTitle = tvAlbumTitle;
        this.tvAlbumUrgent = tvAlbumUrgent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that the returned view is the layout root. When
        // attachToParent is true it is added afterwards with addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_cloud_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudAlbumBinding bind(@NonNull View rootView) {
        // On a missing child, id keeps its resource id for the error message.
        int id;
        // The lookup order is album_container, btn_album_back, btn_album_select, ll_tab_layout,
        // tv_album_capture, tv_album_title, tv_album_urgent. With tv_album_title and
        // tv_album_urgent both absent, the error names tv_album_title.
        missingId: {
            id = R.id.album_container;
            // If rootView is not a ViewGroup, findChildViewById returns null at once, so bind
            // reports album_container as missing.
            FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
            if (albumContainer == null) {
                break missingId;
            }

            id = R.id.btn_album_back;
            TextView btnAlbumBack = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbumBack == null) {
                break missingId;
            }

            id = R.id.btn_album_select;
            TextView btnAlbumSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbumSelect == null) {
                break missingId;
            }

            id = R.id.ll_tab_layout;
            LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTabLayout == null) {
                break missingId;
            }

            id = R.id.tv_album_capture;
            TextView tvAlbumCapture = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumCapture == null) {
                break missingId;
            }

            id = R.id.tv_album_title;
            TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumTitle == null) {
                break missingId;
            }

            id = R.id.tv_album_urgent;
            TextView tvAlbumUrgent = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumUrgent == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout. It runs only
            // after all seven children have been found.
            return new ActivityCloudAlbumBinding((LinearLayout) rootView, albumContainer,
                    btnAlbumBack, btnAlbumSelect, llTabLayout, tvAlbumCapture, tvAlbumTitle,
                    tvAlbumUrgent);
        }
        // getResourceName resolves the id kept from the failed lookup into its package:type/name
        // string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
