/*
 * Binds the player_vertical_title_layout tree: inflate builds it, and bind finds the three
 * required children by id in order, throwing with the name of the first one that is missing. The
 * RelativeLayout root serves as both rootView and rlTitleBarLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PlayerVerticalTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Set from the cast root rather than a lookup, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlTitleBarLayout;

  @NonNull
  public final LinearLayout titleBack;

  @NonNull
  public final TextView tvTitle;

  private PlayerVerticalTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDelete, @NonNull RelativeLayout rlTitleBarLayout,
      @NonNull LinearLayout titleBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.rlTitleBarLayout = rlTitleBarLayout;
    this.titleBack = titleBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerVerticalTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerVerticalTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only as a source of layout params. Attaching happens below, so root
    // stays this layout's RelativeLayout.
    View root = inflater.inflate(R.layout.player_vertical_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerVerticalTitleLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // btn_delete is checked first, so a tree missing several views reports this one before
      // title_back or tv_title.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot trigger a break. A root of another type throws
      // ClassCastException instead of the missing-view error, and only after btn_delete has been
      // found.
      RelativeLayout rlTitleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_back;
      LinearLayout titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PlayerVerticalTitleLayoutBinding((RelativeLayout) rootView, btnDelete,
          rlTitleBarLayout, titleBack, tvTitle);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
