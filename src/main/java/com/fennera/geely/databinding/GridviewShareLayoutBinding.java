/*
 * Holds the views of the gridview_share_layout layout, a LinearLayout with an ImageView and a
 * GridView, as final fields. inflate passes the new tree to bind, which finds btn_cancel then
 * share_gridView. bind then either builds the binding through the private constructor or throws,
 * naming the first absent id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GridviewShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final GridView shareGridView;

  private GridviewShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull GridView shareGridView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.shareGridView = shareGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no container layout params.
   */
  @NonNull
  public static GridviewShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching is done afterwards by
   * addView when attachToParent is true, and a null parent then throws NullPointerException.
   */
  @NonNull
  public static GridviewShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridview_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewShareLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // btn_cancel is checked before share_gridView, so if both are absent, only btn_cancel is named
    // in the error.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.share_gridView;
      GridView shareGridView = ViewBindings.findChildViewById(rootView, id);
      if (shareGridView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the LinearLayout cast throws ClassCastException
      // for a root of another type.
      return new GridviewShareLayoutBinding((LinearLayout) rootView, btnCancel, shareGridView);
    }
    // Uses the id that was set just before the failed lookup to build the resource name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
