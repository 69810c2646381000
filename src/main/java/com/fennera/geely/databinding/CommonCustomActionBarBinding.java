/*
 * Binds the common_custom_action_bar layout. Its LinearLayout root is exposed twice, as getRoot
 * and as actionBarRoot, beside a left button, a right button and a title TextView found by id.
 * inflate builds the tree and hands its root to bind. bind checks the three children in order and
 * stops at the first one missing with a NullPointerException naming it.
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

public final class CommonCustomActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the same view as rootView, because bind assigns the root itself rather than
   * looking it up.
   */
  @NonNull
  public final LinearLayout actionBarRoot;

  @NonNull
  public final TextView btnCommonLeft;

  @NonNull
  public final TextView btnCommonRight;

  @NonNull
  public final TextView tvCommonTitle;

  private CommonCustomActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBarRoot, @NonNull TextView btnCommonLeft,
      @NonNull TextView btnCommonRight, @NonNull TextView tvCommonTitle) {
    this.rootView = rootView;
    this.actionBarRoot = actionBarRoot;
    this.btnCommonLeft = btnCommonLeft;
    this.btnCommonRight = btnCommonRight;
    this.tvCommonTitle = tvCommonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCustomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent is used only to build its
    // LayoutParams.
    View root = inflater.inflate(R.layout.common_custom_action_bar, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCustomActionBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any id is set, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      LinearLayout actionBarRoot = (LinearLayout) rootView;

      id = R.id.btn_common_left;
      TextView btnCommonLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonLeft == null) {
        break missingId;
      }

      // If btn_common_right and tv_common_title are both absent, the message names
      // btn_common_right, since id still holds it at the break.
      id = R.id.btn_common_right;
      TextView btnCommonRight = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonRight == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      // The same cast root is passed both as rootView and as actionBarRoot.
      return new CommonCustomActionBarBinding((LinearLayout) rootView, actionBarRoot, btnCommonLeft,
          btnCommonRight, tvCommonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
