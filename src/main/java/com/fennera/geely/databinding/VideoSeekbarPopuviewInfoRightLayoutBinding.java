/*
 * Wraps the video_seekbar_popuview_info_right_layout resource, a LinearLayout root, and exposes
 * its one TextView as textInfo. Both inflate overloads inflate the layout and hand the root to
 * bind. bind resolves the single child by id and builds the instance through the private
 * constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class VideoSeekbarPopuviewInfoRightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textInfo;

  private VideoSeekbarPopuviewInfoRightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSeekbarPopuviewInfoRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSeekbarPopuviewInfoRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the LinearLayout root that bind casts. The
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.video_seekbar_popuview_info_right_layout, parent, false);
    // Attaching is manual, so a true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSeekbarPopuviewInfoRightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, reaching the error path always means text_info was not found below
    // rootView. The message then reports that id's full resource name.
    missingId: {
      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new VideoSeekbarPopuviewInfoRightLayoutBinding((LinearLayout) rootView, textInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
