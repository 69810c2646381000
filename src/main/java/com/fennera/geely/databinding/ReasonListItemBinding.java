/*
 * Wraps the reason_list_item layout so callers reach its ImageView and EmojiconTextView through
 * typed fields instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind, which finds each child by ID in a fixed order and throws if one is absent. bind can
 * also be called on its own for a tree inflated elsewhere. All fields are final and set once, so
 * each instance stays tied to one view tree.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class ReasonListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reasonSelectIv;

  @NonNull
  public final EmojiconTextView reasonText;

  private ReasonListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView reasonSelectIv,
      @NonNull EmojiconTextView reasonText) {
    this.rootView = rootView;
    this.reasonSelectIv = reasonSelectIv;
    this.reasonText = reasonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters. Attaching happens
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.reason_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor while id still holds the ID that failed, so a missing
    // reason_text gives a message ending in "id/reason_text".
    missingId: {
      id = R.id.reason_select_iv;
      ImageView reasonSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (reasonSelectIv == null) {
        break missingId;
      }

      id = R.id.reason_text;
      EmojiconTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      return new ReasonListItemBinding((LinearLayout) rootView, reasonSelectIv, reasonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
