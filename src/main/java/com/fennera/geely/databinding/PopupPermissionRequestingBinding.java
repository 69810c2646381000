/*
 * Binds the popup_permission_requesting layout, whose ConstraintLayout root holds a
 * RoundConstraintLayout container, a placeholder view and a RecyclerView. inflate creates the view
 * tree and hands it to bind. bind finds the three children by ID in a fixed order and throws on
 * the first that is absent, so an instance always has all three references set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

import net.csdn.roundview.RoundConstraintLayout;

public final class PopupPermissionRequestingBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to ConstraintLayout only after the three
   * lookups succeed, so a wrong root type surfaces as ClassCastException rather than as a
   * missing-ID error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout clContainer;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView rvList;

  private PopupPermissionRequestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout clContainer, @NonNull View placeholderView,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.placeholderView = placeholderView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionRequestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionRequestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent. The
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_permission_requesting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionRequestingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookup order decides the reported ID. If cl_container is present but placeholder_view is
    // missing, the break leaves id at R.id.placeholder_view, and rv_list is never searched.
    missingId: {
      id = R.id.cl_container;
      RoundConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new PopupPermissionRequestingBinding((ConstraintLayout) rootView, clContainer,
          placeholderView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
