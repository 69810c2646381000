/*
 * Wraps the view tree of the video_crop_select_pop_right_layout resource and exposes the same
 * three views as the left variant: a content TextView, a line View and a nested RelativeLayout.
 * The root is required to be a RelativeLayout. Both inflate overloads parse the layout and pass
 * the root to bind. bind resolves each view by id and is the only caller of the private
 * constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class VideoCropSelectPopRightLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVideoCropPopContent;

  @NonNull
  public final View videoCropPopLine;

  @NonNull
  public final RelativeLayout videoCropPopParent;

  private VideoCropSelectPopRightLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvVideoCropPopContent, @NonNull View videoCropPopLine,
      @NonNull RelativeLayout videoCropPopParent) {
    this.rootView = rootView;
    this.tvVideoCropPopContent = tvVideoCropPopContent;
    this.videoCropPopLine = videoCropPopLine;
    this.videoCropPopParent = videoCropPopParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCropSelectPopRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropSelectPopRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, and the view is attached manually afterwards. This
    // keeps the returned view the layout root rather than the parent, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.video_crop_select_pop_right_layout, parent, false);
    // The parent is dereferenced without a check, so passing true together with a null parent
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropSelectPopRightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: content, line, parent. The first one that returns null
    // jumps past the return with id still set to that view's id, and only that id ends up in the
    // exception message.
    missingId: {
      id = R.id.tv_video_crop_pop_content;
      TextView tvVideoCropPopContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropPopContent == null) {
        break missingId;
      }

      id = R.id.video_crop_pop_line;
      View videoCropPopLine = ViewBindings.findChildViewById(rootView, id);
      if (videoCropPopLine == null) {
        break missingId;
      }

      id = R.id.video_crop_pop_parent;
      RelativeLayout videoCropPopParent = ViewBindings.findChildViewById(rootView, id);
      if (videoCropPopParent == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is another ViewGroup type fails
      // here with ClassCastException.
      return new VideoCropSelectPopRightLayoutBinding((RelativeLayout) rootView, tvVideoCropPopContent,
          videoCropPopLine, videoCropPopParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
