/*
 * Binds the remote image layout, a RelativeLayout root holding one VNetworkImageView. bind finds
 * that single child by ID and throws with its name if it is missing. The root is exposed twice,
 * through getRoot and through the public root field, and both point at the same object.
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
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class ActivityRemoteImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VNetworkImageView accountImg;

  /**
   * Set from rootView in bind rather than found by a lookup, so it can never trigger the
   * missing-ID error.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityRemoteImageBinding(@NonNull RelativeLayout rootView,
      @NonNull VNetworkImageView accountImg, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.accountImg = accountImg;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // account_img is the only lookup, so it is the only ID the exception below can report.
      id = R.id.account_img;
      VNetworkImageView accountImg = ViewBindings.findChildViewById(rootView, id);
      if (accountImg == null) {
        break missingId;
      }

      // Taken by cast, not searched for; a non-RelativeLayout root throws ClassCastException here,
      // before the constructor runs.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityRemoteImageBinding((RelativeLayout) rootView, accountImg, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
