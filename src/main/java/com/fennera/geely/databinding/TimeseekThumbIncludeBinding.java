/*
 * Holds typed references to the views of the timeseek_thumb_include layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which callers with an existing root may also
 * call. bind looks up the image, card and timestamp views by id and throws on the first one
 * missing. The fourth field, rlPlaybackThumbLayout, is not looked up at all: it is the root
 * itself, so it and getRoot refer to the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TimeseekThumbIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlaybackThumb;

  @NonNull
  public final CardView playbackThumbGroup;

  @NonNull
  public final LinearLayout rlPlaybackThumbLayout;

  @NonNull
  public final TextView tvPlaybackTimestamp;

  private TimeseekThumbIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlaybackThumb, @NonNull CardView playbackThumbGroup,
      @NonNull LinearLayout rlPlaybackThumbLayout, @NonNull TextView tvPlaybackTimestamp) {
    this.rootView = rootView;
    this.ivPlaybackThumb = ivPlaybackThumb;
    this.playbackThumbGroup = playbackThumbGroup;
    this.rlPlaybackThumbLayout = rlPlaybackThumbLayout;
    this.tvPlaybackTimestamp = tvPlaybackTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeseekThumbIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeseekThumbIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false; attaching is done afterwards by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.timeseek_thumb_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeseekThumbIncludeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view; the return at its
    // end is reached only when every looked-up view exists.
    missingId: {
      id = R.id.iv_playback_thumb;
      ImageView ivPlaybackThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackThumb == null) {
        break missingId;
      }

      id = R.id.playback_thumb_group;
      CardView playbackThumbGroup = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbGroup == null) {
        break missingId;
      }

      // This is the root itself, not a child, so there is no lookup, no null check and no change
      // to id here; an error after this point still reports only a missing timestamp view.
      LinearLayout rlPlaybackThumbLayout = (LinearLayout) rootView;

      id = R.id.tv_playback_timestamp;
      TextView tvPlaybackTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackTimestamp == null) {
        break missingId;
      }

      // Both casts require the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TimeseekThumbIncludeBinding((LinearLayout) rootView, ivPlaybackThumb,
          playbackThumbGroup, rlPlaybackThumbLayout, tvPlaybackTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
