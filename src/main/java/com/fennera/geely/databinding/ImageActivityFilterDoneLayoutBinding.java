/*
 * Connects the views of the image_activity_filter_done_layout resource to typed fields. inflate
 * builds the view tree and passes it to bind. bind looks up both TextViews by id and gives them,
 * with the root, to the private constructor. A caller that already has the view tree can call bind
 * directly.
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

public final class ImageActivityFilterDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackAlbum;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout root;

  private ImageActivityFilterDoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBackAlbum, @NonNull TextView btnShare, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.btnBackAlbum = btnBackAlbum;
    this.btnShare = btnShare;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActivityFilterDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityFilterDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent to build the root's layout
    // parameters but does not add the view. The addView call below attaches it only when the
    // caller asks for that.
    View root = inflater.inflate(R.layout.image_activity_filter_done_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivityFilterDoneLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // For example, if btn_back_album is found but btn_share is not, the exception names
      // btn_share.
      id = R.id.btn_back_album;
      TextView btnBackAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAlbum == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // If the view passed in is not a LinearLayout, this cast throws ClassCastException instead
      // of the missing-id exception.
      LinearLayout root = (LinearLayout) rootView;

      return new ImageActivityFilterDoneLayoutBinding((LinearLayout) rootView, btnBackAlbum,
          btnShare, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
