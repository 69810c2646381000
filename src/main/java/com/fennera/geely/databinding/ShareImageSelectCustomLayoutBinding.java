/*
 * Wraps the inflated share_image_select_custom_layout so callers reach its five named child views
 * as typed final fields instead of repeated id lookups. Both inflate overloads end in bind. bind
 * resolves every child under the root and only then calls the private constructor, so an instance
 * never holds a null view. If the layout lacks any of those ids, bind throws a
 * NullPointerException naming that resource. If the root is not a LinearLayout, the cast in bind
 * fails.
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

public final class ShareImageSelectCustomLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view: getRoot returns it, and bind searched for every child id under
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bucketNameText;

  @NonNull
  public final LinearLayout bucketNameTextLy;

  @NonNull
  public final LinearLayout commBtnCancelLy;

  @NonNull
  public final TextView selectCompleteText;

  @NonNull
  public final LinearLayout selectCompleteTextLy;

  /**
   * Private so that instances come only from bind, after every child lookup succeeded.
   */
  private ShareImageSelectCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bucketNameText, @NonNull LinearLayout bucketNameTextLy,
      @NonNull LinearLayout commBtnCancelLy, @NonNull TextView selectCompleteText,
      @NonNull LinearLayout selectCompleteTextLy) {
    this.rootView = rootView;
    this.bucketNameText = bucketNameText;
    this.bucketNameTextLy = bucketNameTextLy;
    this.commBtnCancelLy = commBtnCancelLy;
    this.selectCompleteText = selectCompleteText;
    this.selectCompleteTextLy = selectCompleteTextLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareImageSelectCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root stands alone until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImageSelectCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here but attachment is left to the next step, so the inflater returns
    // the layout's own root and not the parent, which is what bind needs. Passing attachToParent
    // true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.share_image_select_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImageSelectCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding exactly the id that
    // was not found.
    missingId: {
      id = R.id.bucket_name_text;
      TextView bucketNameText = ViewBindings.findChildViewById(rootView, id);
      if (bucketNameText == null) {
        break missingId;
      }

      id = R.id.bucket_name_text_ly;
      LinearLayout bucketNameTextLy = ViewBindings.findChildViewById(rootView, id);
      if (bucketNameTextLy == null) {
        break missingId;
      }

      id = R.id.comm_btn_cancel_ly;
      LinearLayout commBtnCancelLy = ViewBindings.findChildViewById(rootView, id);
      if (commBtnCancelLy == null) {
        break missingId;
      }

      id = R.id.select_complete_text;
      TextView selectCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (selectCompleteText == null) {
        break missingId;
      }

      id = R.id.select_complete_text_ly;
      LinearLayout selectCompleteTextLy = ViewBindings.findChildViewById(rootView, id);
      if (selectCompleteTextLy == null) {
        break missingId;
      }

      return new ShareImageSelectCustomLayoutBinding((LinearLayout) rootView, bucketNameText,
          bucketNameTextLy, commBtnCancelLy, selectCompleteText, selectCompleteTextLy);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
