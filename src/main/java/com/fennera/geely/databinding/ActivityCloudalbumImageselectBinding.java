/*
 * Binds the views of the cloud album image selection screen. inflate builds the tree from
 * R.layout.activity_cloudalbum_imageselect and passes the root to bind, which resolves four
 * required children by id and returns a holder only when all of them exist. The first missing id
 * is reported by resource name in a NullPointerException.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * activity_cloudalbum_imageselect.xml ViewBinding
 */
public final class ActivityCloudalbumImageselectBinding implements ViewBinding {

    /**
     * The layout's root; bind casts the given view to LinearLayout, so any other root type fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivImgSelect;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvImgTitle;

    private ActivityCloudalbumImageselectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
                                                 @NonNull ImageView ivImgSelect, @NonNull TextView tvBack,
                                                 @NonNull TextView tvImgTitle) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.ivImgSelect = ivImgSelect;
        this.tvBack = tvBack;
        this.tvImgTitle = tvImgTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudalbumImageselectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudalbumImageselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflating against parent without attaching gives layout params that match the parent,
        // and bind gets the new root. If attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.activity_cloudalbum_imageselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudalbumImageselectBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing child can be reported by name.
        int id;
        // The four lookups run in order: iv_img, iv_img_select, tv_back, tv_img_title. Any null
        // breaks out with id still set to that view's id. For example, if only tv_img_title is
        // absent, three views are found and the exception names tv_img_title.
        missingId:
        {
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_img_select;
            ImageView ivImgSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivImgSelect == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_img_title;
            TextView tvImgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImgTitle == null) {
                break missingId;
            }

            // Built only after all four lookups returned views, which is what makes every field
            // non-null.
            return new ActivityCloudalbumImageselectBinding((LinearLayout) rootView, ivImg, ivImgSelect, tvBack, tvImgTitle);
        }
        // id here is always the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
