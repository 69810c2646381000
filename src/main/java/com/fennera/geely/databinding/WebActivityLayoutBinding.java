/*
 * Gives typed access to the web activity layout, whose root is a ConstraintLayout holding a dialog
 * area, an included title bar, a content frame and a progress bar. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves each child by id and is the only caller of the
 * private constructor. The included title bar is bound through WebBrowserCustomLayoutBinding.bind,
 * so a view missing inside it makes this binding fail as well.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Binding for the web activity UI layout
 */
public final class WebActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout dlgLayout;

  @NonNull
  public final WebBrowserCustomLayoutBinding includeTitleBack;

  @NonNull
  public final FrameLayout parentLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rlytRoot;

  @NonNull
  public final ProgressBar waitProgress;

  private WebActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout dlgLayout, @NonNull WebBrowserCustomLayoutBinding includeTitleBack,
      @NonNull FrameLayout parentLayout, @NonNull ConstraintLayout rlytRoot,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.dlgLayout = dlgLayout;
    this.includeTitleBack = includeTitleBack;
    this.parentLayout = parentLayout;
    this.rlytRoot = rlytRoot;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root rather than the parent.
    // Attaching is then done by hand, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.web_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dlg_layout;
      RelativeLayout dlgLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlgLayout == null) {
        break missingId;
      }

      id = R.id.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // A missing title-bar child throws from this nested bind and reports that child's id, before
      // parentLayout is ever checked.
      WebBrowserCustomLayoutBinding binding_includeTitleBack = WebBrowserCustomLayoutBinding.bind(includeTitleBack);

      id = R.id.parentLayout;
      FrameLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view exception when the root is not a
      // ConstraintLayout.
      ConstraintLayout rlytRoot = (ConstraintLayout) rootView;

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new WebActivityLayoutBinding((ConstraintLayout) rootView, dlgLayout,
          binding_includeTitleBack, parentLayout, rlytRoot, waitProgress);
    }
    // Only reached by a break, so id names the first view not found. For example, with only
    // wait_progress absent, the message ends with its entry name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
