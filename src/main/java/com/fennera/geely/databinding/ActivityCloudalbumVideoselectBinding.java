/*
 * Binds the views of the cloud album video selection screen. inflate builds the tree from
 * R.layout.activity_cloudalbum_videoselect and gives the root to bind, which resolves four
 * required children by id and returns a holder only when all exist. The first child that is not
 * found ends binding with a NullPointerException naming its resource.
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
 * activity_cloudalbum_videoselect.xml ViewBinding
 */
public final class ActivityCloudalbumVideoselectBinding implements ViewBinding {

    /**
     * The layout's root; bind casts the given view to LinearLayout, so another root type fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImgSelect;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvImgTitle;

    private ActivityCloudalbumVideoselectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImgSelect,
                                                 @NonNull LinearLayout llContent, @NonNull TextView tvBack,
                                                 @NonNull TextView tvImgTitle) {
        this.rootView = rootView;
        this.ivImgSelect = ivImgSelect;
        this.llContent = llContent;
        this.tvBack = tvBack;
        this.tvImgTitle = tvImgTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudalbumVideoselectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudalbumVideoselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflating against parent without attaching gives layout params suited to that parent
        // while returning the new root for bind. parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_cloudalbum_videoselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudalbumVideoselectBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing child can be reported by name.
        int id;
        // Lookups run in order: iv_img_select, ll_content, tv_back, tv_img_title. id is set before
        // each one, so a break carries the failing id. For example, if ll_content is absent, only
        // ivImgSelect is found and the message names ll_content.
        missingId:
        {
            id = R.id.iv_img_select;
            ImageView ivImgSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivImgSelect == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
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

            // Reached only after all four views were found, which keeps every public field
            // non-null.
            return new ActivityCloudalbumVideoselectBinding((LinearLayout) rootView, ivImgSelect, llContent,
                    tvBack, tvImgTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
