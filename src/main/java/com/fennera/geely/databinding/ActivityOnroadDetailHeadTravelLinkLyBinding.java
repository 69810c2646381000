/*
 * Binds the travel-link header layout, whose root is a RelativeLayout. bind looks up three
 * children by ID and reuses the root itself for travelLinkLayout. inflate builds the tree from the
 * layout resource and passes it to bind, which either returns every reference non-null or throws
 * naming the first missing ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class ActivityOnroadDetailHeadTravelLinkLyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView travelLinkImg;

    /**
     * Refers to the same RelativeLayout object as rootView, so either field reaches the one root.
     */
    @NonNull
    public final RelativeLayout travelLinkLayout;

    @NonNull
    public final TextView travelLinkText;

    /**
     * An emoji-capable TextView subclass; the layout must put that class under travel_title_text
     * or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final EmojiconTextView travelTitleText;

    private ActivityOnroadDetailHeadTravelLinkLyBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView travelLinkImg, @NonNull RelativeLayout travelLinkLayout,
            @NonNull TextView travelLinkText, @NonNull EmojiconTextView travelTitleText) {
        this.rootView = rootView;
        this.travelLinkImg = travelLinkImg;
        this.travelLinkLayout = travelLinkLayout;
        this.travelLinkText = travelLinkText;
        this.travelTitleText = travelTitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnroadDetailHeadTravelLinkLyBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnroadDetailHeadTravelLinkLyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so bind always receives the
        // inflated view.
        View root = inflater.inflate(R.layout.activity_onroad_detail_head_travel_link_ly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnroadDetailHeadTravelLinkLyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported.
        int id;
        // Only three IDs are looked up; the root is cast rather than searched, so only the lookups
        // below can trigger the missing-ID path.
        missingId: {
            id = R.id.travel_link_img;
            ImageView travelLinkImg = ViewBindings.findChildViewById(rootView, id);
            if (travelLinkImg == null) {
                break missingId;
            }

            // The cast throws ClassCastException before travel_link_text is checked if the root is
            // not a RelativeLayout.
            RelativeLayout travelLinkLayout = (RelativeLayout) rootView;

            id = R.id.travel_link_text;
            TextView travelLinkText = ViewBindings.findChildViewById(rootView, id);
            if (travelLinkText == null) {
                break missingId;
            }

            id = R.id.travel_title_text;
            EmojiconTextView travelTitleText = ViewBindings.findChildViewById(rootView, id);
            if (travelTitleText == null) {
                break missingId;
            }

            // rootView and travelLinkLayout are passed as the same object, so both fields hold the
            // one root.
            return new ActivityOnroadDetailHeadTravelLinkLyBinding((RelativeLayout) rootView, travelLinkImg,
                    travelLinkLayout, travelLinkText, travelTitleText);
        }
        // Reached only through a break, with id holding the lookup that returned null; for
        // example, a layout without travel_title_text gets through the first two lookups and is
        // reported under that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
