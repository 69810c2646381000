/*
 * Binds share_edit_choose_theme_layout: a LinearLayout root with an ImageView, two nested
 * LinearLayouts and two EmojiconTextView children found by id. inflate leads into bind, which
 * casts the root first and then checks each child in order before calling the private constructor.
 * A missing child ends with a NullPointerException naming its id. The root field and getRoot
 * return the same view.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class ShareEditChooseThemeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView themeAppendImg;

  @NonNull
  public final LinearLayout themeAppendLayout;

  /**
   * findChildViewById returns whatever view has this id. The assignment throws a
   * ClassCastException if that view is not an EmojiconTextView.
   */
  @NonNull
  public final EmojiconTextView themeAppendText;

  @NonNull
  public final LinearLayout themeNewLayout;

  @NonNull
  public final EmojiconTextView themeNewText;

  private ShareEditChooseThemeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull ImageView themeAppendImg,
      @NonNull LinearLayout themeAppendLayout, @NonNull EmojiconTextView themeAppendText,
      @NonNull LinearLayout themeNewLayout, @NonNull EmojiconTextView themeNewText) {
    this.rootView = rootView;
    this.root = root;
    this.themeAppendImg = themeAppendImg;
    this.themeAppendLayout = themeAppendLayout;
    this.themeAppendText = themeAppendText;
    this.themeNewLayout = themeNewLayout;
    this.themeNewText = themeNewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEditChooseThemeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand, so bind always gets this layout's LinearLayout root
   * even when attachToParent is true.
   */
  @NonNull
  public static ShareEditChooseThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_edit_choose_theme_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEditChooseThemeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type throws a
      // ClassCastException straight away and never reaches the missing-id path.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.theme_append_img;
      ImageView themeAppendImg = ViewBindings.findChildViewById(rootView, id);
      if (themeAppendImg == null) {
        break missingId;
      }

      id = R.id.theme_append_layout;
      LinearLayout themeAppendLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeAppendLayout == null) {
        break missingId;
      }

      id = R.id.theme_append_text;
      EmojiconTextView themeAppendText = ViewBindings.findChildViewById(rootView, id);
      if (themeAppendText == null) {
        break missingId;
      }

      // Same id constant as the location layout's RelativeLayout; here the view must be a
      // LinearLayout.
      id = R.id.theme_new_layout;
      LinearLayout themeNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeNewLayout == null) {
        break missingId;
      }

      id = R.id.theme_new_text;
      EmojiconTextView themeNewText = ViewBindings.findChildViewById(rootView, id);
      if (themeNewText == null) {
        break missingId;
      }

      return new ShareEditChooseThemeLayoutBinding((LinearLayout) rootView, root, themeAppendImg,
          themeAppendLayout, themeAppendText, themeNewLayout, themeNewText);
    }
    // Any of the five lookups can lead here. For example, with theme_append_text absent, the image
    // and its layout were already found, id holds R.id.theme_append_text, and the message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
