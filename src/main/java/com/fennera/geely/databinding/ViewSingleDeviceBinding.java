/*
 * Gives typed access to a device-card layout with a RelativeLayout root and ten required child
 * views, including text views, an image, a layout, a divider view and a grid. inflate builds the
 * view tree from the layout resource and delegates to bind. bind resolves each child by id in a
 * fixed order before any object exists, so a constructed binding always has every field set. If
 * any child is missing, bind throws a NullPointerException naming the first absent id instead of
 * returning a partial holder.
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
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

public final class ViewSingleDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnConnectDevice;

    @NonNull
    public final View centerLine;

    @NonNull
    public final LinearLayout deviceImageLayout;

    @NonNull
    public final NoScrollGridView gridview;

    @NonNull
    public final ImageView ivDeviceImage;

    @NonNull
    public final TextView tvConnectStatus;

    @NonNull
    public final TextView tvDeviceAssociate;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvError4g;

    @NonNull
    public final TextView tvErrorSdcard;

    /**
     * Private, so instances come only from bind, which passes non-null values for all eleven
     * arguments.
     */
    private ViewSingleDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnConnectDevice,
            @NonNull View centerLine, @NonNull LinearLayout deviceImageLayout, @NonNull NoScrollGridView gridview,
            @NonNull ImageView ivDeviceImage, @NonNull TextView tvConnectStatus,
            @NonNull TextView tvDeviceAssociate, @NonNull TextView tvDeviceName, @NonNull TextView tvError4g,
            @NonNull TextView tvErrorSdcard) {
        this.rootView = rootView;
        this.btnConnectDevice = btnConnectDevice;
        this.centerLine = centerLine;
        this.deviceImageLayout = deviceImageLayout;
        this.gridview = gridview;
        this.ivDeviceImage = ivDeviceImage;
        this.tvConnectStatus = tvConnectStatus;
        this.tvDeviceAssociate = tvDeviceAssociate;
        this.tvDeviceName = tvDeviceName;
        this.tvError4g = tvError4g;
        this.tvErrorSdcard = tvErrorSdcard;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that was passed to bind; callers attach or display this
        // view.
        return rootView;
    }

    @NonNull
    public static ViewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false still lets the inflater take layout
        // params from parent. The explicit addView below attaches only on request, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.view_single_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleDeviceBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        // Ten lookups run in declaration order, and each stores its id before searching. If the
        // first eight views exist but tv_error_4g does not, the block breaks at that check,
        // tv_error_sdcard is never searched, and the error names tv_error_4g.
        missingId: {
            id = R.id.btn_connect_device;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id. The return type is taken from the variable, so a view of a different class
            // under this id fails with ClassCastException at the assignment instead of breaking
            // out.
            TextView btnConnectDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectDevice == null) {
                break missingId;
            }

            id = R.id.center_line;
            View centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.device_image_layout;
            LinearLayout deviceImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceImageLayout == null) {
                break missingId;
            }

            id = R.id.gridview;
            NoScrollGridView gridview = ViewBindings.findChildViewById(rootView, id);
            if (gridview == null) {
                break missingId;
            }

            id = R.id.iv_device_image;
            ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceImage == null) {
                break missingId;
            }

            id = R.id.tv_connect_status;
            TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectStatus == null) {
                break missingId;
            }

            id = R.id.tv_device_associate;
            TextView tvDeviceAssociate = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceAssociate == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_error_4g;
            TextView tvError4g = ViewBindings.findChildViewById(rootView, id);
            if (tvError4g == null) {
                break missingId;
            }

            id = R.id.tv_error_sdcard;
            TextView tvErrorSdcard = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorSdcard == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a root that is not a
            // RelativeLayout fails here and not earlier.
            return new ViewSingleDeviceBinding((RelativeLayout) rootView, btnConnectDevice, centerLine,
                    deviceImageLayout, gridview, ivDeviceImage, tvConnectStatus, tvDeviceAssociate, tvDeviceName,
                    tvError4g, tvErrorSdcard);
        }
        // id still holds the value set just before the failed lookup, so the message names that
        // view's resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
