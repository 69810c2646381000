/*
 * Binds the four child views of the activity_track_detail_snapshot_layout layout to final fields:
 * a back ImageView, a PhotoView and two TextViews. inflate builds the tree and passes its root to
 * bind. bind either constructs the binding once every id resolves or throws naming the first
 * absent one.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

public final class ActivityTrackDetailSnapshotLayoutBinding implements ViewBinding {
  /**
   * Cast to RelativeLayout in bind, so the inflated root must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoView photoviewDetail;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  private ActivityTrackDetailSnapshotLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull PhotoView photoviewDetail, @NonNull TextView tvSave,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.photoviewDetail = photoviewDetail;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackDetailSnapshotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackDetailSnapshotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. It must not be null when attachToParent is
    // true, because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_track_detail_snapshot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDetailSnapshotLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // A break out of this labeled block means a lookup returned null, and id then names that view
    // for the message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photoview_detail;
      // The generic lookup casts to PhotoView at this assignment, so a view with this id but of a
      // different class throws ClassCastException here.
      PhotoView photoviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (photoviewDetail == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ActivityTrackDetailSnapshotLayoutBinding((RelativeLayout) rootView, ivBack,
          photoviewDetail, tvSave, tvShare);
    }
    // Turns id into its resource name. Missing tv_save and tv_share together yield a message
    // naming tv_save only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
