/*
 * Binds ddsport_curve_line_layout, a RelativeLayout root holding a DDCurveLine and a DDCurvePoint,
 * to typed fields. bind looks up line_view and then point_view, and passes the root twice to the
 * constructor. As a result, the private rootView_ behind getRoot and the public rootView field
 * hold the same instance. A missing child ID makes bind throw a NullPointerException naming it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.ddsport.DDCurveLine;
import com.bririrex.app.ui.widget.ddsport.DDCurvePoint;

public final class DdsportCurveLineLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final DDCurveLine lineView;

  @NonNull
  public final DDCurvePoint pointView;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * The rootView parameter fills the rootView_ field, and the rootView_ parameter fills the public
   * rootView field. bind passes the same view for both, so either field returns the inflated root.
   */
  private DdsportCurveLineLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DDCurveLine lineView, @NonNull DDCurvePoint pointView,
      @NonNull RelativeLayout rootView_) {
    this.rootView_ = rootView;
    this.lineView = lineView;
    this.pointView = pointView;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DdsportCurveLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DdsportCurveLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ddsport_curve_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DdsportCurveLineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    // If line_view is absent, point_view is never searched and the message names line_view.
    missingId: {
      id = R.id.line_view;
      DDCurveLine lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.point_view;
      DDCurvePoint pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      // The same root view under a second name, kept for the public rootView field; a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new DdsportCurveLineLayoutBinding((RelativeLayout) rootView, lineView, pointView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
