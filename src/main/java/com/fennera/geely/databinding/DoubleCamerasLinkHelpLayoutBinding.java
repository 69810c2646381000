/*
 * Binds double_cameras_link_help_layout, a RelativeLayout root holding a TextView, a confirm
 * Button and a help TextView. inflate feeds the new tree to bind. bind resolves the children in
 * order and casts the root midway. It returns a binding whose root field and getRoot() give the
 * same RelativeLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DoubleCamerasLinkHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so the view under btn_click_num_text must be a TextView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnClickNumText;

  @NonNull
  public final Button btnLinkConfirm;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tipHelpText;

  private DoubleCamerasLinkHelpLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClickNumText, @NonNull Button btnLinkConfirm,
      @NonNull RelativeLayout root, @NonNull TextView tipHelpText) {
    this.rootView = rootView;
    this.btnClickNumText = btnClickNumText;
    this.btnLinkConfirm = btnLinkConfirm;
    this.root = root;
    this.tipHelpText = tipHelpText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleCamerasLinkHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleCamerasLinkHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is manual below, so attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.double_cameras_link_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleCamerasLinkHelpLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.btn_click_num_text;
      TextView btnClickNumText = ViewBindings.findChildViewById(rootView, id);
      if (btnClickNumText == null) {
        break missingId;
      }

      id = R.id.btn_link_confirm;
      Button btnLinkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkConfirm == null) {
        break missingId;
      }

      // The cast sits between lookups. With a non-RelativeLayout root, a missing
      // btn_click_num_text or btn_link_confirm is still reported by id, but a missing
      // tip_help_text is never reached: ClassCastException comes first.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tip_help_text;
      TextView tipHelpText = ViewBindings.findChildViewById(rootView, id);
      if (tipHelpText == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root returned by getRoot() and as the public root
      // field.
      return new DoubleCamerasLinkHelpLayoutBinding((RelativeLayout) rootView, btnClickNumText,
          btnLinkConfirm, root, tipHelpText);
    }
    // id holds the last id assigned before the break. For example, if only tip_help_text is
    // absent, the message names tip_help_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
