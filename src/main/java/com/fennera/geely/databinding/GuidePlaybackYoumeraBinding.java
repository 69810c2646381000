/*
 * Keeps typed references to the six child views of the guide_playback_youmera layout and to its
 * RelativeLayout root. Two of the children are RelativeLayouts, two are TextViews, one is an
 * ImageView and one is a plain View. The inflate overloads both end in bind, which looks up
 * btn_guide_known, iv_hand, layout_bar, layout_media, line_center_hor and tv_opt in that order. It
 * throws on the first one absent, so a returned instance never holds a null field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GuidePlaybackYoumeraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGuideKnown;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final RelativeLayout layoutBar;

  @NonNull
  public final RelativeLayout layoutMedia;

  /**
   * Typed as plain View, so any view type under line_center_hor passes the lookup.
   */
  @NonNull
  public final View lineCenterHor;

  @NonNull
  public final TextView tvOpt;

  private GuidePlaybackYoumeraBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGuideKnown, @NonNull ImageView ivHand, @NonNull RelativeLayout layoutBar,
      @NonNull RelativeLayout layoutMedia, @NonNull View lineCenterHor, @NonNull TextView tvOpt) {
    this.rootView = rootView;
    this.btnGuideKnown = btnGuideKnown;
    this.ivHand = ivHand;
    this.layoutBar = layoutBar;
    this.layoutMedia = layoutMedia;
    this.lineCenterHor = lineCenterHor;
    this.tvOpt = tvOpt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePlaybackYoumeraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePlaybackYoumeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root rather than the parent; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.guide_playback_youmera, parent, false);
    // Requires parent to be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePlaybackYoumeraBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_guide_known;
      TextView btnGuideKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideKnown == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      RelativeLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.layout_media;
      RelativeLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.line_center_hor;
      View lineCenterHor = ViewBindings.findChildViewById(rootView, id);
      if (lineCenterHor == null) {
        break missingId;
      }

      id = R.id.tv_opt;
      TextView tvOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpt == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root has that type.
      return new GuidePlaybackYoumeraBinding((RelativeLayout) rootView, btnGuideKnown, ivHand,
          layoutBar, layoutMedia, lineCenterHor, tvOpt);
    }
    // For example, with iv_hand absent, id holds iv_hand's id here and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
