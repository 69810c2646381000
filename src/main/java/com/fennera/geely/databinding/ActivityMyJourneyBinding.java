/*
 * Wraps the journey layout's root view and holds no child references: inflate builds the tree from
 * the layout resource, bind only checks that the root is non-null, and getRoot returns that same
 * view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ActivityMyJourneyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivityMyJourneyBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyJourneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyJourneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to the parent by hand, so bind always receives the
        // inflated view rather than the parent.
        View root = inflater.inflate(R.layout.activity_my_journey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyJourneyBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only failure bind can raise; a
        // null root throws NullPointerException whose message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityMyJourneyBinding(rootView);
    }
}
