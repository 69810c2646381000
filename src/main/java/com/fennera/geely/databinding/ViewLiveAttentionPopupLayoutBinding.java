/*
 * Gives typed access to a popup layout with a LinearLayout root, exposing two nested LinearLayouts
 * and one TextView. The inflate overloads inflate the layout resource and hand the root to bind.
 * bind looks up each child in a fixed order and builds the holder only if all three are found;
 * otherwise it throws, naming the first id that was not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ViewLiveAttentionPopupLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout attentionLayout1;

    @NonNull
    public final LinearLayout attentionLayout2;

    @NonNull
    public final TextView tvUrgentEventTag;

    private ViewLiveAttentionPopupLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout attentionLayout1, @NonNull LinearLayout attentionLayout2,
            @NonNull TextView tvUrgentEventTag) {
        this.rootView = rootView;
        this.attentionLayout1 = attentionLayout1;
        this.attentionLayout2 = attentionLayout2;
        this.tvUrgentEventTag = tvUrgentEventTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveAttentionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveAttentionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params even though attach is false here. It is added
        // to the parent separately, and only when attachToParent is true, which requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.view_live_attention_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveAttentionPopupLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block with id left at that view's id. Lookups stop
        // at the first miss, so only one missing view is reported even when several are absent.
        missingId: {
            id = R.id.attention_layout_1;
            LinearLayout attentionLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (attentionLayout1 == null) {
                break missingId;
            }

            id = R.id.attention_layout_2;
            LinearLayout attentionLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (attentionLayout2 == null) {
                break missingId;
            }

            id = R.id.tv_urgent_event_tag;
            TextView tvUrgentEventTag = ViewBindings.findChildViewById(rootView, id);
            if (tvUrgentEventTag == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // LinearLayout but has every child fails here with ClassCastException.
            return new ViewLiveAttentionPopupLayoutBinding((LinearLayout) rootView, attentionLayout1,
                    attentionLayout2, tvUrgentEventTag);
        }
        // For example, if attention_layout_1 and attention_layout_2 exist but tv_urgent_event_tag
        // does not, id still holds R.id.tv_urgent_event_tag and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
