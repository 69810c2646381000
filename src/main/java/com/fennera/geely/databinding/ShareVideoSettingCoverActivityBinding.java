/*
 * Binds the share_video_setting_cover_activity layout, whose root is a LinearLayout, to typed
 * fields for a cover ImageView and a RecyclerView. inflate builds the tree from the layout
 * resource and passes the root to bind. bind looks up both children by id and builds the binding
 * only when both are found; otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ShareVideoSettingCoverActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Same LinearLayout that getRoot returns; bind passes the cast root to both fields.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView shareVideoCoverIv;

  @NonNull
  public final RecyclerView videoThumbRecyclerView;

  private ShareVideoSettingCoverActivityBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull ImageView shareVideoCoverIv,
      @NonNull RecyclerView videoThumbRecyclerView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.shareVideoCoverIv = shareVideoCoverIv;
    this.videoThumbRecyclerView = videoThumbRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ShareVideoSettingCoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVideoSettingCoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is always this layout's root and not the
    // parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.share_video_setting_cover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVideoSettingCoverActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out to the throw below, with id left at the id that failed;
    // share_video_cover_iv is checked first, so it is the one reported when both views are absent.
    missingId: {
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = R.id.share_video_cover_iv;
      ImageView shareVideoCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoCoverIv == null) {
        break missingId;
      }

      id = R.id.video_thumb_recycler_view;
      RecyclerView videoThumbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbRecyclerView == null) {
        break missingId;
      }

      return new ShareVideoSettingCoverActivityBinding(rootView_, rootView_,
          shareVideoCoverIv, videoThumbRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
