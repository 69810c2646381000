/*
 * Gives typed access to the save-and-share layout: a LinearLayout root holding a grid, a share
 * image and a playback surface. The inflate overloads produce the root view and pass it to bind.
 * Bind looks up the three views in order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.PlaySurfaceView;
import com.bririrex.app.ui.widget.gridview.NoScrollGridView;

public final class ActivitySaveAndShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView gridview;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final PlaySurfaceView svShareView;

  private ActivitySaveAndShareBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView gridview, @NonNull ImageView ivShareImage,
      @NonNull PlaySurfaceView svShareView) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.ivShareImage = ivShareImage;
    this.svShareView = svShareView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveAndShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_save_and_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveAndShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first; a null result breaks out of this block, and the throw below
    // reports that id.
    missingId: {
      id = R.id.gridview;
      // The lookup order gridview, iv_share_image, sv_share_view decides which ID is reported when
      // more than one is absent.
      NoScrollGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.iv_share_image;
      ImageView ivShareImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImage == null) {
        break missingId;
      }

      id = R.id.sv_share_view;
      PlaySurfaceView svShareView = ViewBindings.findChildViewById(rootView, id);
      if (svShareView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even when all
      // three views were found.
      return new ActivitySaveAndShareBinding((LinearLayout) rootView, gridview, ivShareImage,
          svShareView);
    }
    // The reported name has the form package:id/entry. For example, a missing share image reports
    // "com.fennera.geely:id/iv_share_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
