/*
 * Exposes the views of the level_up_dialog layout: a FrameLayout root, an inner RelativeLayout,
 * two image views and two text views. Inflation passes the new tree to bind, which resolves the
 * five children by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The constructor is private and only bind calls it, so every binding has all five
 * fields non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LevelUpDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView levelNewPrivilege;

  @NonNull
  public final TextView levelTipText;

  @NonNull
  public final RelativeLayout mainLayout;

  private LevelUpDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView dialogClose,
      @NonNull ImageView levelIcon, @NonNull TextView levelNewPrivilege,
      @NonNull TextView levelTipText, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.levelIcon = levelIcon;
    this.levelNewPrivilege = levelNewPrivilege;
    this.levelTipText = levelTipText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params only. The root is added afterward when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.level_up_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelUpDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks run in field order. If dialog_close and level_icon are present but
    // level_new_privilege is absent, the block exits with id set to R.id.level_new_privilege, and
    // level_tip_text and main_layout are never looked up.
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_new_privilege;
      TextView levelNewPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (levelNewPrivilege == null) {
        break missingId;
      }

      id = R.id.level_tip_text;
      TextView levelTipText = ViewBindings.findChildViewById(rootView, id);
      if (levelTipText == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      // main_layout, by contrast, must be a RelativeLayout found below the root.
      return new LevelUpDialogBinding((FrameLayout) rootView, dialogClose, levelIcon,
          levelNewPrivilege, levelTipText, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
