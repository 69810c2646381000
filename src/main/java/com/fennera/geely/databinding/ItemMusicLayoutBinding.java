/*
 * Holds typed references to the music item layout: a root row, a content container, an image and a
 * text view. inflate builds the view tree and passes it to bind, which finds each child by id in a
 * fixed order and throws on the first one it cannot find, naming that id. The root field is not
 * looked up; it is the root view itself, cast, so root and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemMusicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgMusicItem;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtMusicItem;

  private ItemMusicLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView imgMusicItem, @NonNull LinearLayout root, @NonNull TextView txtMusicItem) {
    this.rootView = rootView;
    this.content = content;
    this.imgMusicItem = imgMusicItem;
    this.root = root;
    this.txtMusicItem = txtMusicItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters still apply to the root.
    // Attaching happens only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_music_item;
      ImageView imgMusicItem = ViewBindings.findChildViewById(rootView, id);
      if (imgMusicItem == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged. A root that is not a LinearLayout fails
      // here with ClassCastException rather than the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_music_item;
      TextView txtMusicItem = ViewBindings.findChildViewById(rootView, id);
      if (txtMusicItem == null) {
        break missingId;
      }

      return new ItemMusicLayoutBinding((LinearLayout) rootView, content, imgMusicItem, root,
          txtMusicItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
