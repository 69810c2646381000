/*
 * Holds typed references to the seven ImageView controls of the download_image_osd_layout layout
 * and to its RelativeLayout root, so callers reach them without repeated id searches. Either
 * inflate overload builds the view tree and hands it to bind, which checks each id in a fixed
 * order and then creates the instance. bind can also be called directly on a tree that is already
 * inflated. After construction every reference is final, and no further lookups happen.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DownloadImageOsdLayoutBinding implements ViewBinding {
    /**
     * Backs getRoot(); kept private, so the root is reached only through the ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBackToPortrait;

    @NonNull
    public final ImageView btnDownloadImage;

    @NonNull
    public final ImageView btnLastImage;

    @NonNull
    public final ImageView btnMenuMore;

    @NonNull
    public final ImageView btnMenuShare;

    @NonNull
    public final ImageView btnNextImage;

    @NonNull
    public final ImageView btnSwitchLandscape;

    private DownloadImageOsdLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBackToPortrait,
            @NonNull ImageView btnDownloadImage, @NonNull ImageView btnLastImage, @NonNull ImageView btnMenuMore,
            @NonNull ImageView btnMenuShare, @NonNull ImageView btnNextImage,
            @NonNull ImageView btnSwitchLandscape) {
        this.rootView = rootView;
        this.btnBackToPortrait = btnBackToPortrait;
        this.btnDownloadImage = btnDownloadImage;
        this.btnLastImage = btnLastImage;
        this.btnMenuMore = btnMenuMore;
        this.btnMenuShare = btnMenuShare;
        this.btnNextImage = btnNextImage;
        this.btnSwitchLandscape = btnSwitchLandscape;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadImageOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout parameters come from a container, and the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadImageOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is requested. The parent still
        // supplies layout parameters, and the addView below does the attaching, so this call
        // returns the layout root rather than the parent. Passing true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.download_image_osd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadImageOsdLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first view
        // not found. For example, if btn_back_to_portrait is present but btn_download_image is
        // absent, the block exits at the second step and the error names btn_download_image.
        missingId: {
            id = R.id.btn_back_to_portrait;
            ImageView btnBackToPortrait = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToPortrait == null) {
                break missingId;
            }

            id = R.id.btn_download_image;
            ImageView btnDownloadImage = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadImage == null) {
                break missingId;
            }

            id = R.id.btn_last_image;
            ImageView btnLastImage = ViewBindings.findChildViewById(rootView, id);
            if (btnLastImage == null) {
                break missingId;
            }

            id = R.id.btn_menu_more;
            ImageView btnMenuMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuMore == null) {
                break missingId;
            }

            id = R.id.btn_menu_share;
            ImageView btnMenuShare = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuShare == null) {
                break missingId;
            }

            id = R.id.btn_next_image;
            ImageView btnNextImage = ViewBindings.findChildViewById(rootView, id);
            if (btnNextImage == null) {
                break missingId;
            }

            id = R.id.btn_switch_landscape;
            ImageView btnSwitchLandscape = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchLandscape == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new DownloadImageOsdLayoutBinding((RelativeLayout) rootView, btnBackToPortrait,
                    btnDownloadImage, btnLastImage, btnMenuMore, btnMenuShare, btnNextImage,
                    btnSwitchLandscape);
        }
        // Turns the numeric id into its resource name for the message. A missing view is thrown as
        // NullPointerException, never returned as a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
