/*
 * Binds the ten required views of the activity_local_album layout (title bar, album tab buttons,
 * tab row, container and divider line) to public fields on one object. Inflation and binding are
 * separate steps: each inflate overload builds the tree and then calls bind on its root. bind
 * fills the fields in a fixed order, and the first id it cannot find ends binding with an
 * exception naming that id. A layout change that removes or renames one of these ids therefore
 * fails when the screen binds, not later when the field is used.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Instances hold view references only and are built fresh for each view tree passed to bind.
 */
public final class ActivityLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAlbumBack;

  @NonNull
  public final TextView btnAlbumImage;

  @NonNull
  public final TextView btnAlbumSelect;

  @NonNull
  public final TextView btnAlbumUrgent;

  @NonNull
  public final TextView btnAlbumVideo;

  @NonNull
  public final FrameLayout flAlbumContainer;

  @NonNull
  public final LinearLayout llTabLayout;

  @NonNull
  public final RelativeLayout rlLocalAlbumTitle;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final View viewLocalAlbumLine;

  /**
   * Reachable only through bind, so a caller never sees a binding with a missing field.
   */
  private ActivityLocalAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAlbumBack, @NonNull TextView btnAlbumImage,
      @NonNull TextView btnAlbumSelect, @NonNull TextView btnAlbumUrgent,
      @NonNull TextView btnAlbumVideo, @NonNull FrameLayout flAlbumContainer,
      @NonNull LinearLayout llTabLayout, @NonNull RelativeLayout rlLocalAlbumTitle,
      @NonNull TextView tvAlbumTitle, @NonNull View viewLocalAlbumLine) {
    this.rootView = rootView;
    this.btnAlbumBack = btnAlbumBack;
    this.btnAlbumImage = btnAlbumImage;
    this.btnAlbumSelect = btnAlbumSelect;
    this.btnAlbumUrgent = btnAlbumUrgent;
    this.btnAlbumVideo = btnAlbumVideo;
    this.flAlbumContainer = flAlbumContainer;
    this.llTabLayout = llTabLayout;
    this.rlLocalAlbumTitle = rlLocalAlbumTitle;
    this.tvAlbumTitle = tvAlbumTitle;
    this.viewLocalAlbumLine = viewLocalAlbumLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the inflated root no parent and so no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching and only uses parent for layout params; the
    // addView call below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so it still names the failed view after a break.
    int id;
    // The first null lookup leaves this block early, and later ids are never checked.
    missingId: {
      id = R.id.btn_album_back;
      TextView btnAlbumBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumBack == null) {
        break missingId;
      }

      id = R.id.btn_album_image;
      TextView btnAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumImage == null) {
        break missingId;
      }

      id = R.id.btn_album_select;
      TextView btnAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumSelect == null) {
        break missingId;
      }

      id = R.id.btn_album_urgent;
      TextView btnAlbumUrgent = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumUrgent == null) {
        break missingId;
      }

      id = R.id.btn_album_video;
      TextView btnAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumVideo == null) {
        break missingId;
      }

      id = R.id.fl_album_container;
      FrameLayout flAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAlbumContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_layout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.rl_local_album_title;
      RelativeLayout rlLocalAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.view_local_album_line;
      // Typed as a plain View, so any view class with this id is accepted.
      View viewLocalAlbumLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLocalAlbumLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityLocalAlbumBinding((RelativeLayout) rootView, btnAlbumBack, btnAlbumImage,
          btnAlbumSelect, btnAlbumUrgent, btnAlbumVideo, flAlbumContainer, llTabLayout,
          rlLocalAlbumTitle, tvAlbumTitle, viewLocalAlbumLine);
    }
    // Example: with btn_album_back and btn_album_image present but btn_album_select missing, id
    // holds R.id.btn_album_select and the message names that entry in package:id/btn_album_select
    // form. The local missingId does not clash with the label, because labels and variables are in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
