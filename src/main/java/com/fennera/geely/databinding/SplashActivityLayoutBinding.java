/*
 * Gives typed access to splash_activity_layout, whose root is a RelativeLayout. bind resolves five
 * child ids in order and throws a NullPointerException naming the first missing one. Otherwise it
 * stores the root twice: in the private rootView_ returned by getRoot and in the public rootView
 * field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleProgressView;

public final class SplashActivityLayoutBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field; both end
   * up holding the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView adBigBg;

  @NonNull
  public final RelativeLayout adParent;

  @NonNull
  public final RelativeLayout adSkipBtn;

  /**
   * Must be the app's CircleProgressView or a subclass, since bind assigns the looked-up view to
   * that type.
   */
  @NonNull
  public final CircleProgressView adStepPro;

  @NonNull
  public final FrameLayout bgLayout;

  /**
   * Same object as rootView_; bind fills both from the one rootView argument.
   */
  @NonNull
  public final RelativeLayout rootView;

  private SplashActivityLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView adBigBg, @NonNull RelativeLayout adParent,
      @NonNull RelativeLayout adSkipBtn, @NonNull CircleProgressView adStepPro,
      @NonNull FrameLayout bgLayout, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.adBigBg = adBigBg;
    this.adParent = adParent;
    this.adSkipBtn = adSkipBtn;
    this.adStepPro = adStepPro;
    this.bgLayout = bgLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView_, not the public rootView field, though both hold the same view.
    return rootView_;
  }

  @NonNull
  public static SplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.splash_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ad_big_bg;
      ImageView adBigBg = ViewBindings.findChildViewById(rootView, id);
      if (adBigBg == null) {
        break missingId;
      }

      id = R.id.ad_parent;
      RelativeLayout adParent = ViewBindings.findChildViewById(rootView, id);
      if (adParent == null) {
        break missingId;
      }

      id = R.id.ad_skip_btn;
      RelativeLayout adSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (adSkipBtn == null) {
        break missingId;
      }

      id = R.id.ad_step_pro;
      CircleProgressView adStepPro = ViewBindings.findChildViewById(rootView, id);
      if (adStepPro == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      FrameLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // A second reference to the same view, which becomes the public rootView field.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new SplashActivityLayoutBinding(rootView_, adBigBg, adParent, adSkipBtn, adStepPro,
          bgLayout, rootLayout);
    }
    // Reached only through a break, with id set to the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
