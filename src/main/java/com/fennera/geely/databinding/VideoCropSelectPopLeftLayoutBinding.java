/*
 * Wraps the view tree of the video_crop_select_pop_left_layout resource, whose root is a
 * RelativeLayout, and exposes three of its views as final fields: a TextView, a plain View and a
 * nested RelativeLayout. Both inflate overloads parse the layout and hand the root to bind.
 * Callers that already hold the root can call bind directly. The private constructor is reached
 * only through bind, so every instance has all three views resolved.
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

public final class VideoCropSelectPopLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVideoCropPopContent;

  @NonNull
  public final View videoCropPopLine;

  @NonNull
  public final RelativeLayout videoCropPopParent;

  private VideoCropSelectPopLeftLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static VideoCropSelectPopLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropSelectPopLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so inflate returns the layout root instead of the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.video_crop_select_pop_left_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropSelectPopLeftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path. id always
    // holds the last id tried, so the exception names the first absent view in lookup order; with
    // both the content and line views absent it names tv_video_crop_pop_content.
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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new VideoCropSelectPopLeftLayoutBinding((RelativeLayout) rootView, tvVideoCropPopContent,
          videoCropPopLine, videoCropPopParent);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
