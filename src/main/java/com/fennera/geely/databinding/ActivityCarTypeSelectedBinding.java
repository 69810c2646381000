/*
 * Holds references to the three required children of the activity_car_type_selected layout: a
 * TextView, an ExpandableListView and a SideBarList. The layout root must be a FrameLayout. Both
 * inflate overloads inflate that layout and pass its root to bind. bind looks up the three ids in
 * order and builds the binding only when all three are found. Otherwise it throws a
 * NullPointerException carrying the name of the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.listview.SideBarList;

public final class ActivityCarTypeSelectedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialog;

    @NonNull
    public final ExpandableListView expandablelistview;

    /**
     * Typed as SideBarList, so the view with id sideBar must be that class or a subclass. Any
     * other type fails in bind with ClassCastException.
     */
    @NonNull
    public final SideBarList sideBar;

    private ActivityCarTypeSelectedBinding(@NonNull FrameLayout rootView, @NonNull TextView dialog,
            @NonNull ExpandableListView expandablelistview, @NonNull SideBarList sideBar) {
        this.rootView = rootView;
        this.dialog = dialog;
        this.expandablelistview = expandablelistview;
        this.sideBar = sideBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarTypeSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCarTypeSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The attachToParent flag adds the view to parent
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_car_type_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCarTypeSelectedBinding bind(@NonNull View rootView) {
        // On a missing child, id keeps its resource id for the error message.
        int id;
        // The lookups run in the order dialog, expandablelistview, sideBar. If expandablelistview
        // and sideBar are both absent, id still holds expandablelistview's id when the break
        // fires, so only that name is reported.
        missingId: {
            id = R.id.dialog;
            TextView dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.expandablelistview;
            ExpandableListView expandablelistview = ViewBindings.findChildViewById(rootView, id);
            if (expandablelistview == null) {
                break missingId;
            }

            id = R.id.sideBar;
            SideBarList sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the three children are found. Any other
            // root type throws ClassCastException here.
            return new ActivityCarTypeSelectedBinding((FrameLayout) rootView, dialog,
                    expandablelistview, sideBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
