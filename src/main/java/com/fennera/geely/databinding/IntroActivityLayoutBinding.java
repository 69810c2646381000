/*
 * Gives typed access to the views of the intro_activity_layout layout under a RelativeLayout root.
 * These are a ViewPager, the directorLayout LinearLayout, a startButton TextView and two
 * description TextViews. Both inflate overloads build the hierarchy and send its root to bind.
 * bind looks up the five children in a fixed order, throws on the first one that is absent, and
 * otherwise passes them all to the private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

public final class IntroActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout directorLayout;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView tvIntroDes;

  @NonNull
  public final TextView tvIntroDesSmall;

  /**
   * The layout's welcome_pager must be an androidx ViewPager or a subclass of it, or its typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager welcomePager;

  private IntroActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout directorLayout, @NonNull TextView startButton,
      @NonNull TextView tvIntroDes, @NonNull TextView tvIntroDesSmall,
      @NonNull ViewPager welcomePager) {
    this.rootView = rootView;
    this.directorLayout = directorLayout;
    this.startButton = startButton;
    this.tvIntroDes = tvIntroDes;
    this.tvIntroDesSmall = tvIntroDesSmall;
    this.welcomePager = welcomePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below so that bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.intro_activity_layout, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.director_layout;
      LinearLayout directorLayout = ViewBindings.findChildViewById(rootView, id);
      if (directorLayout == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tv_intro_des;
      TextView tvIntroDes = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroDes == null) {
        break missingId;
      }

      id = R.id.tv_intro_des_small;
      TextView tvIntroDesSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroDesSmall == null) {
        break missingId;
      }

      id = R.id.welcome_pager;
      ViewPager welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new IntroActivityLayoutBinding((RelativeLayout) rootView, directorLayout, startButton,
          tvIntroDes, tvIntroDesSmall, welcomePager);
    }
    // Example: with start_button absent, the block is left at the second check, so the message
    // names start_button even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
