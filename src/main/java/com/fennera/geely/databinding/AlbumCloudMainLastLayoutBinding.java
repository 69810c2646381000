/*
 * Binds album_cloud_main_last_layout, whose FrameLayout root is exposed twice: as the root view
 * and as flLastContainer. The other fields are four ImageViews, iv1 to iv4, and a LinearLayout,
 * llMore, each looked up by id in bind. Both inflate overloads funnel into bind, which throws
 * naming the first absent id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class AlbumCloudMainLastLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind takes both from the root.
   */
  @NonNull
  public final FrameLayout flLastContainer;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final LinearLayout llMore;

  private AlbumCloudMainLastLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLastContainer, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull LinearLayout llMore) {
    this.rootView = rootView;
    this.flLastContainer = flLastContainer;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.llMore = llMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCloudMainLastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCloudMainLastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.album_cloud_main_last_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCloudMainLastLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // flLastContainer is the root itself, taken by cast rather than by a child search. The cast
      // runs before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any missing-id check.
      FrameLayout flLastContainer = (FrameLayout) rootView;

      // The lookups run in field order, iv_1 to iv_4 and then ll_more, and each null leaves the
      // block at once.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // Reached only when all five children exist; rootView and flLastContainer are passed as the
      // same reference.
      return new AlbumCloudMainLastLayoutBinding((FrameLayout) rootView, flLastContainer, iv1, iv2,
          iv3, iv4, llMore);
    }
    // id here is the last one assigned. For example, if iv_1 and iv_2 exist but iv_3 does not, the
    // message names iv_3, and iv_4 and ll_more are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
