/*
 * Binds the album_mapmode_listitem layout: a LinearLayout root holding one ImageView. inflate
 * builds the tree and bind finds the ImageView by id, then passes the root to the private
 * constructor both as the getRoot value and as the public rootView field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class AlbumMapmodeListitemBinding implements ViewBinding {
  /**
   * Holds the root returned by getRoot; it carries a trailing underscore because the public field
   * below takes the name rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView contentImg;

  /**
   * The same LinearLayout object as rootView_, exposed as a public field.
   */
  @NonNull
  public final LinearLayout rootView;

  private AlbumMapmodeListitemBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView contentImg, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.contentImg = contentImg;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AlbumMapmodeListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumMapmodeListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_mapmode_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumMapmodeListitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_img;
      // The only child looked up; if it is missing, bind throws a NullPointerException naming
      // content_img.
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      // Cast from the view passed to bind, not looked up, so a root of another class fails here
      // with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new AlbumMapmodeListitemBinding((LinearLayout) rootView, contentImg, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
