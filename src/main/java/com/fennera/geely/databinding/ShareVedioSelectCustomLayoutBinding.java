/*
 * Holds typed references to the header views of share_vedio_select_custom_layout: two text views
 * and three linear layouts under a LinearLayout root. inflate always goes through bind, and bind
 * builds an instance only when all five ids resolve. Otherwise bind throws a NullPointerException
 * naming the first absent id. The field set and lookup order match the image-selection header
 * binding, with only the layout resource differing.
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

public final class ShareVedioSelectCustomLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated header; getRoot hands it back, and bind searches every child id
   * beneath it.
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
   * Reached only from bind, once every required child was found non-null.
   */
  private ShareVedioSelectCustomLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ShareVedioSelectCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything on return.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVedioSelectCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attachment is deferred, so bind gets the header
    // root and not the parent. attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.share_vedio_select_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVedioSelectCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The lookups run in declaration order, and id is updated before each one, so after a break id
    // names the first missing view.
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

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // passed.
      return new ShareVedioSelectCustomLayoutBinding((LinearLayout) rootView, bucketNameText,
          bucketNameTextLy, commBtnCancelLy, selectCompleteText, selectCompleteTextLy);
    }
    // The numeric id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
