/*
 * Binds the level screen's layout, whose root is a ScrollView. bind looks up seven required
 * children by ID, including two CircleCompletedView instances, a LevelProgressView and a
 * NoScrollGridView, and reuses the root itself for rootScrollLayout. Both inflate overloads end in
 * bind, which either returns a fully populated instance or throws naming the first ID it could not
 * find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleCompletedView;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;
import com.bririrex.app.ui.widget.progresswheel.LevelProgressView;

public final class ActivityMyLevelBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root to that class; getRoot returns this field.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CircleCompletedView appView;

    @NonNull
    public final TextView currentExp;

    @NonNull
    public final CircleCompletedView deviceLevel;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final LevelProgressView levelProgress;

    @NonNull
    public final NoScrollGridView privilegeGridView;

    /**
     * Refers to the same ScrollView object as rootView, so calls made through either field act on
     * the one root.
     */
    @NonNull
    public final ScrollView rootScrollLayout;

    @NonNull
    public final TextView seeDetailRule;

    private ActivityMyLevelBinding(@NonNull ScrollView rootView,
            @NonNull CircleCompletedView appView, @NonNull TextView currentExp,
            @NonNull CircleCompletedView deviceLevel, @NonNull ImageView levelIcon,
            @NonNull LevelProgressView levelProgress,
            @NonNull NoScrollGridView privilegeGridView, @NonNull ScrollView rootScrollLayout,
            @NonNull TextView seeDetailRule) {
        this.rootView = rootView;
        this.appView = appView;
        this.currentExp = currentExp;
        this.deviceLevel = deviceLevel;
        this.levelIcon = levelIcon;
        this.levelProgress = levelProgress;
        this.privilegeGridView = privilegeGridView;
        this.rootScrollLayout = rootScrollLayout;
        this.seeDetailRule = seeDetailRule;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches manually, so bind always gets the inflated root, never
        // the parent.
        View root = inflater.inflate(R.layout.activity_my_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyLevelBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported.
        int id;
        // Lookups run in a fixed order, so when several IDs are missing only the earliest is
        // reported; for example, if both current_exp and see_detail_rule are absent, the message
        // names current_exp.
        missingId: {
            id = R.id.appView;
            // The custom widget type is fixed by this assignment; if the layout puts a different
            // class under this ID, the cast from findChildViewById throws ClassCastException
            // rather than breaking out of the block.
            CircleCompletedView appView = ViewBindings.findChildViewById(rootView, id);
            if (appView == null) {
                break missingId;
            }

            id = R.id.current_exp;
            TextView currentExp = ViewBindings.findChildViewById(rootView, id);
            if (currentExp == null) {
                break missingId;
            }

            id = R.id.device_level;
            CircleCompletedView deviceLevel = ViewBindings.findChildViewById(rootView, id);
            if (deviceLevel == null) {
                break missingId;
            }

            id = R.id.level_icon;
            ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelIcon == null) {
                break missingId;
            }

            id = R.id.level_progress;
            LevelProgressView levelProgress = ViewBindings.findChildViewById(rootView, id);
            if (levelProgress == null) {
                break missingId;
            }

            id = R.id.privilegeGridView;
            NoScrollGridView privilegeGridView = ViewBindings.findChildViewById(rootView, id);
            if (privilegeGridView == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root; the cast throws
            // ClassCastException before see_detail_rule is checked if the root is not a
            // ScrollView.
            ScrollView rootScrollLayout = (ScrollView) rootView;

            id = R.id.see_detail_rule;
            TextView seeDetailRule = ViewBindings.findChildViewById(rootView, id);
            if (seeDetailRule == null) {
                break missingId;
            }

            // rootView and rootScrollLayout are passed as the same object, filling both fields
            // with the one root.
            return new ActivityMyLevelBinding((ScrollView) rootView, appView, currentExp, deviceLevel,
                    levelIcon, levelProgress, privilegeGridView, rootScrollLayout, seeDetailRule);
        }
        // Reached only through a break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
