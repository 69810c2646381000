/*
 * Gives typed access to the views of the onroad_attantions_head_view layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * id and builds an instance holding final references to them, or it throws naming the first id it
 * could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadAttantionsHeadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final ListView recommendAttentionsList;

  private OnroadAttantionsHeadViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContent, @NonNull ListView recommendAttentionsList) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.recommendAttentionsList = recommendAttentionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadAttantionsHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadAttantionsHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout parameters. Attaching is
    // left to addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.onroad_attantions_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadAttantionsHeadViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the missing view. For
    // example, if header_content is found but recommend_attentions_list is not, the message names
    // recommend_attentions_list.
    missingId: {
      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.recommend_attentions_list;
      ListView recommendAttentionsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendAttentionsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new OnroadAttantionsHeadViewBinding((LinearLayout) rootView, headerContent,
          recommendAttentionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
