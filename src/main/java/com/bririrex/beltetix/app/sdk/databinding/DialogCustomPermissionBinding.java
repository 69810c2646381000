/*
 * Wraps the custom permission dialog's layout in a view binding. Inflate turns the layout resource
 * into a view tree and passes its root to bind, which looks up four required child views by id and
 * keeps them in final fields. Callers then reach the root through getRoot and the children through
 * the public fields. A binding is built only when every child is found.
 */
package com.bririrex.beltetix.app.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririrex.beltetix.app.sdk.R;

public final class DialogCustomPermissionBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so the layout's root must be a LinearLayout or a
     * ClassCastException is thrown.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final TextView tvPermissionDialogContent;

    @NonNull
    public final TextView tvPermissionDialogNegative;

    @NonNull
    public final TextView tvPermissionDialogPositive;

    private DialogCustomPermissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContentContainer, @NonNull TextView tvPermissionDialogContent, @NonNull TextView tvPermissionDialogNegative, @NonNull TextView tvPermissionDialogPositive) {
        this.rootView = rootView;
        this.llContentContainer = llContentContainer;
        this.tvPermissionDialogContent = tvPermissionDialogContent;
        this.tvPermissionDialogNegative = tvPermissionDialogNegative;
        this.tvPermissionDialogPositive = tvPermissionDialogPositive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCustomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container and
        // the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand keeps the returned view as the layout
        // root rather than the parent. When attachToParent is true, parent must be non-null for
        // addView to work.
        View root = inflater.inflate(R.layout.dialog_custom_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomPermissionBinding bind(@NonNull View rootView) {
        // The id of the first child view not found is reported in the exception.
        int id;
        // Each step assigns id before its lookup, so breaking out of the labeled block leaves id
        // holding the failed lookup. For example, a missing content text view exits with id equal
        // to R.id.tv_permission_dialog_content.
        missingId: {
            id = R.id.ll_content_container;
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.tv_permission_dialog_content;
            TextView tvPermissionDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_permission_dialog_negative;
            TextView tvPermissionDialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDialogNegative == null) {
                break missingId;
            }

            id = R.id.tv_permission_dialog_positive;
            TextView tvPermissionDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDialogPositive == null) {
                break missingId;
            }

            return new DialogCustomPermissionBinding((LinearLayout) rootView, llContentContainer,
                    tvPermissionDialogContent, tvPermissionDialogNegative, tvPermissionDialogPositive);
        }
        // getResourceName turns the numeric id into its full resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
