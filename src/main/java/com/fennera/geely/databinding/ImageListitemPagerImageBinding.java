/*
 * Binds the image_listitem_pager_image layout, a FrameLayout whose one required child is the
 * PhotoView with id image. inflate builds the tree and forwards it to bind; bind returns a binding
 * holding that view, or throws with its resource name when the id is not found under the root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

public final class ImageListitemPagerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView image;

  /**
   * Private, so the one PhotoView it receives has already been checked non-null by bind.
   */
  private ImageListitemPagerImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new FrameLayout unattached; the caller adds getRoot to a container.
   */
  @NonNull
  public static ImageListitemPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListitemPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.image_listitem_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListitemPagerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The search covers the children of rootView, not rootView itself, so the PhotoView must sit
      // below the FrameLayout.
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageListitemPagerImageBinding((FrameLayout) rootView, image);
    }
    // Only reached when the lookup returned null; the message then carries the full resource name
    // of image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
