/*
 * Binds the sharing_image_select_activity_layout layout, whose root is itself a GridView, so there
 * are no child lookups. inflate builds the tree and passes its root to bind, which only casts it;
 * the root and fileLayoutGirdView are therefore the same GridView.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class SharingImageSelectActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView fileLayoutGirdView;

  private SharingImageSelectActivityLayoutBinding(@NonNull GridView rootView,
      @NonNull GridView fileLayoutGirdView) {
    this.rootView = rootView;
    this.fileLayoutGirdView = fileLayoutGirdView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingImageSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingImageSelectActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sharing_image_select_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingImageSelectActivityLayoutBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no id lookup exists to fail; a non-null view that
    // is not a GridView instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridView fileLayoutGirdView = (GridView) rootView;

    return new SharingImageSelectActivityLayoutBinding(fileLayoutGirdView, fileLayoutGirdView);
  }
}
