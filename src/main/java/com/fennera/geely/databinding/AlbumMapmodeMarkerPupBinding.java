/*
 * Binds the album_mapmode_marker_pup layout: a FrameLayout root holding an ImageView, a TextView
 * and a LinearLayout. inflate builds the tree, bind finds the three children by id in a fixed
 * order, and the private constructor receives the root twice, once for getRoot and once for the
 * public rootView field. A missing child makes bind throw a NullPointerException that names the
 * first absent id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class AlbumMapmodeMarkerPupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView contentImg;

  @NonNull
  public final TextView numText;

  @NonNull
  public final LinearLayout numTextLayout;

  /**
   * The same FrameLayout object as rootView_, offered as a public field.
   */
  @NonNull
  public final FrameLayout rootView;

  private AlbumMapmodeMarkerPupBinding(@NonNull FrameLayout rootView_,
      @NonNull ImageView contentImg, @NonNull TextView numText,
      @NonNull LinearLayout numTextLayout, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.contentImg = contentImg;
    this.numText = numText;
    this.numTextLayout = numTextLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AlbumMapmodeMarkerPupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumMapmodeMarkerPupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches only in the step below, so root stays
    // the FrameLayout.
    View root = inflater.inflate(R.layout.album_mapmode_marker_pup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumMapmodeMarkerPupBinding bind(@NonNull View rootView) {
    int id;
    // If content_img and num_text were both absent, the first one checked, content_img, is
    // reported.
    missingId: {
      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.num_text_layout;
      LinearLayout numTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (numTextLayout == null) {
        break missingId;
      }

      // Taken from the view passed in rather than searched for; it must be a FrameLayout or this
      // cast throws.
      FrameLayout root = (FrameLayout) rootView;

      return new AlbumMapmodeMarkerPupBinding((FrameLayout) rootView, contentImg, numText,
          numTextLayout, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
