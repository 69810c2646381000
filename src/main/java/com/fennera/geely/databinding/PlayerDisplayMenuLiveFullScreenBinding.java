/*
 * Holds typed references to the views of the player_display_menu_live_full_screen layout, so
 * callers reach them as fields instead of repeating ID lookups. Both inflate overloads end in
 * bind, which checks every required child before the private constructor runs, so a returned
 * binding never holds a null field. The root LinearLayout doubles as displayFullScreenBtn, and the
 * other views form two groups, each a LinearLayout with an ImageView and a TextView.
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

public final class PlayerDisplayMenuLiveFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, so it has no ID to check.
   */
  @NonNull
  public final LinearLayout displayFullScreenBtn;

  @NonNull
  public final LinearLayout playerVideDiplay169Btn;

  @NonNull
  public final ImageView playerVideDiplay169Img;

  @NonNull
  public final TextView playerVideDiplay169Txt;

  @NonNull
  public final LinearLayout playerVideDiplay2410Btn;

  @NonNull
  public final ImageView playerVideDiplay2410Img;

  @NonNull
  public final TextView playerVideDiplay2410Txt;

  private PlayerDisplayMenuLiveFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout displayFullScreenBtn, @NonNull LinearLayout playerVideDiplay169Btn,
      @NonNull ImageView playerVideDiplay169Img, @NonNull TextView playerVideDiplay169Txt,
      @NonNull LinearLayout playerVideDiplay2410Btn, @NonNull ImageView playerVideDiplay2410Img,
      @NonNull TextView playerVideDiplay2410Txt) {
    this.rootView = rootView;
    this.displayFullScreenBtn = displayFullScreenBtn;
    this.playerVideDiplay169Btn = playerVideDiplay169Btn;
    this.playerVideDiplay169Img = playerVideDiplay169Img;
    this.playerVideDiplay169Txt = playerVideDiplay169Txt;
    this.playerVideDiplay2410Btn = playerVideDiplay2410Btn;
    this.playerVideDiplay2410Img = playerVideDiplay2410Img;
    this.playerVideDiplay2410Txt = playerVideDiplay2410Txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerDisplayMenuLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerDisplayMenuLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the inflated root as the value handed to
    // bind, while a non-null parent still supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.player_display_menu_live_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerDisplayMenuLiveFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-ID error.
      LinearLayout displayFullScreenBtn = (LinearLayout) rootView;

      // Each step stores its ID in id before searching, so a break leaves id naming the first
      // absent view in this order; findChildViewById searches below rootView and never matches
      // rootView itself.
      id = R.id.player_vide_diplay_16_9_btn;
      LinearLayout playerVideDiplay169Btn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay169Btn == null) {
        break missingId;
      }

      id = R.id.player_vide_diplay_16_9_img;
      ImageView playerVideDiplay169Img = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay169Img == null) {
        break missingId;
      }

      id = R.id.player_vide_diplay_16_9_txt;
      TextView playerVideDiplay169Txt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay169Txt == null) {
        break missingId;
      }

      id = R.id.player_vide_diplay_24_10_btn;
      LinearLayout playerVideDiplay2410Btn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay2410Btn == null) {
        break missingId;
      }

      id = R.id.player_vide_diplay_24_10_img;
      ImageView playerVideDiplay2410Img = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay2410Img == null) {
        break missingId;
      }

      id = R.id.player_vide_diplay_24_10_txt;
      TextView playerVideDiplay2410Txt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideDiplay2410Txt == null) {
        break missingId;
      }

      return new PlayerDisplayMenuLiveFullScreenBinding((LinearLayout) rootView, displayFullScreenBtn,
          playerVideDiplay169Btn, playerVideDiplay169Img, playerVideDiplay169Txt,
          playerVideDiplay2410Btn, playerVideDiplay2410Img, playerVideDiplay2410Txt);
    }
    // Reached only through a break; getResourceName turns the stored int into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
