/*
 * Binds the sharing_vedio_select_activity_layout layout, a LinearLayout root holding a GridView
 * and a TextView, to typed fields. inflate builds the tree from the layout resource and hands the
 * root to bind. bind looks up the two children by id and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SharingVedioSelectActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView fileLayoutGirdView;

  /**
   * The root itself, the same object getRoot returns; bind gets it by casting the passed view, not
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvEmpty;

  private SharingVedioSelectActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView fileLayoutGirdView, @NonNull LinearLayout root, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fileLayoutGirdView = fileLayoutGirdView;
    this.root = root;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingVedioSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingVedioSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sharing_vedio_select_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingVedioSelectActivityLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.file_layout_girdView;
      GridView fileLayoutGirdView = ViewBindings.findChildViewById(rootView, id);
      if (fileLayoutGirdView == null) {
        break missingId;
      }

      // The cast comes after the grid lookup, so a root lacking file_layout_girdView reports that
      // missing id before its type is ever checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // root is passed twice, backing both getRoot and the public root field.
      return new SharingVedioSelectActivityLayoutBinding(root,
          fileLayoutGirdView, root, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
