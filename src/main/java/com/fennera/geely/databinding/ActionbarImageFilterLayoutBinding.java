/*
 * Binds the actionbar_image_filter_layout layout to typed fields: two TextViews, two ImageViews, a
 * nested LinearLayout and a title TextView. The inflate overloads inflate the layout and hand its
 * root to bind, which can also be called directly on a root inflated elsewhere. bind looks up all
 * six children in a fixed order and builds the instance through the private constructor, or throws
 * on the first child that is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActionbarImageFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView btnFilterBack;

  @NonNull
  public final ImageView btnFilterForward;

  /**
   * Typed as LinearLayout, so the view at R.id.ll_control_filter_step must be a LinearLayout or a
   * subclass, or bind fails on the assignment.
   */
  @NonNull
  public final LinearLayout llControlFilterStep;

  @NonNull
  public final TextView tvImageFilterTitle;

  /**
   * Private, so fields are only ever filled from a bind that found every child.
   */
  private ActionbarImageFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnDone, @NonNull ImageView btnFilterBack,
      @NonNull ImageView btnFilterForward, @NonNull LinearLayout llControlFilterStep,
      @NonNull TextView tvImageFilterTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFilterBack = btnFilterBack;
    this.btnFilterForward = btnFilterForward;
    this.llControlFilterStep = llControlFilterStep;
    this.tvImageFilterTitle = tvImageFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarImageFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarImageFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the value passed to bind is the layout's root, not the
    // parent. The parent argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.actionbar_image_filter_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarImageFilterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Each step overwrites id before searching, so a break leaves the failing ID behind. For
      // example, with btn_cancel present and btn_done absent, the message names btn_done.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_filter_back;
      ImageView btnFilterBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBack == null) {
        break missingId;
      }

      id = R.id.btn_filter_forward;
      ImageView btnFilterForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterForward == null) {
        break missingId;
      }

      id = R.id.ll_control_filter_step;
      LinearLayout llControlFilterStep = ViewBindings.findChildViewById(rootView, id);
      if (llControlFilterStep == null) {
        break missingId;
      }

      id = R.id.tv_image_filter_title;
      TextView tvImageFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFilterTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActionbarImageFilterLayoutBinding((LinearLayout) rootView, btnCancel, btnDone,
          btnFilterBack, btnFilterForward, llControlFilterStep, tvImageFilterTitle);
    }
    // Only a break reaches this point; the resource name is the full package:id/name form of the
    // last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
