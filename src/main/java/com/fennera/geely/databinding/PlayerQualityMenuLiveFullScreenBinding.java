/*
 * Wraps the player_quality_menu_live_full_screen layout so callers reach its views through typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which finds twenty child views by id in a fixed order and stops at the first one that is
 * absent, reporting its resource name. The root itself, a LinearLayout, fills both rootView and
 * qualityFullScreenBtn. Every field is final and set once in the private constructor, so a
 * returned binding always holds non-null views from a single tree.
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

public final class PlayerQualityMenuLiveFullScreenBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the same object as qualityFullScreenBtn, so a change made through
   * either reference affects one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each quality entry (2k, 2kPlus, Fhd, Hd, Sd) is bound as four views, Btn, Img, Layout and Txt,
   * and bind looks up each of them by its own id.
   */
  @NonNull
  public final LinearLayout playerVideQuality2kBtn;

  @NonNull
  public final ImageView playerVideQuality2kImg;

  @NonNull
  public final LinearLayout playerVideQuality2kLayout;

  @NonNull
  public final LinearLayout playerVideQuality2kPlusBtn;

  @NonNull
  public final ImageView playerVideQuality2kPlusImg;

  @NonNull
  public final LinearLayout playerVideQuality2kPlusLayout;

  @NonNull
  public final TextView playerVideQuality2kPlusTxt;

  @NonNull
  public final TextView playerVideQuality2kTxt;

  @NonNull
  public final LinearLayout playerVideQualityFhdBtn;

  @NonNull
  public final ImageView playerVideQualityFhdImg;

  @NonNull
  public final LinearLayout playerVideQualityFhdLayout;

  @NonNull
  public final TextView playerVideQualityFhdTxt;

  @NonNull
  public final LinearLayout playerVideQualityHdBtn;

  @NonNull
  public final ImageView playerVideQualityHdImg;

  @NonNull
  public final LinearLayout playerVideQualityHdLayout;

  @NonNull
  public final TextView playerVideQualityHdTxt;

  @NonNull
  public final LinearLayout playerVideQualitySdBtn;

  @NonNull
  public final ImageView playerVideQualitySdImg;

  @NonNull
  public final LinearLayout playerVideQualitySdLayout;

  @NonNull
  public final TextView playerVideQualitySdTxt;

  /**
   * This view is not looked up by id: bind casts the root into it, so this field and getRoot()
   * return the identical LinearLayout.
   */
  @NonNull
  public final LinearLayout qualityFullScreenBtn;

  /**
   * The constructor is private so that bind is the only path in, and bind only calls it once every
   * argument has been found. It stores the references without checking or copying them.
   */
  private PlayerQualityMenuLiveFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playerVideQuality2kBtn, @NonNull ImageView playerVideQuality2kImg,
      @NonNull LinearLayout playerVideQuality2kLayout,
      @NonNull LinearLayout playerVideQuality2kPlusBtn,
      @NonNull ImageView playerVideQuality2kPlusImg,
      @NonNull LinearLayout playerVideQuality2kPlusLayout,
      @NonNull TextView playerVideQuality2kPlusTxt, @NonNull TextView playerVideQuality2kTxt,
      @NonNull LinearLayout playerVideQualityFhdBtn, @NonNull ImageView playerVideQualityFhdImg,
      @NonNull LinearLayout playerVideQualityFhdLayout, @NonNull TextView playerVideQualityFhdTxt,
      @NonNull LinearLayout playerVideQualityHdBtn, @NonNull ImageView playerVideQualityHdImg,
      @NonNull LinearLayout playerVideQualityHdLayout, @NonNull TextView playerVideQualityHdTxt,
      @NonNull LinearLayout playerVideQualitySdBtn, @NonNull ImageView playerVideQualitySdImg,
      @NonNull LinearLayout playerVideQualitySdLayout, @NonNull TextView playerVideQualitySdTxt,
      @NonNull LinearLayout qualityFullScreenBtn) {
    this.rootView = rootView;
    this.playerVideQuality2kBtn = playerVideQuality2kBtn;
    this.playerVideQuality2kImg = playerVideQuality2kImg;
    this.playerVideQuality2kLayout = playerVideQuality2kLayout;
    this.playerVideQuality2kPlusBtn = playerVideQuality2kPlusBtn;
    this.playerVideQuality2kPlusImg = playerVideQuality2kPlusImg;
    this.playerVideQuality2kPlusLayout = playerVideQuality2kPlusLayout;
    this.playerVideQuality2kPlusTxt = playerVideQuality2kPlusTxt;
    this.playerVideQuality2kTxt = playerVideQuality2kTxt;
    this.playerVideQualityFhdBtn = playerVideQualityFhdBtn;
    this.playerVideQualityFhdImg = playerVideQualityFhdImg;
    this.playerVideQualityFhdLayout = playerVideQualityFhdLayout;
    this.playerVideQualityFhdTxt = playerVideQualityFhdTxt;
    this.playerVideQualityHdBtn = playerVideQualityHdBtn;
    this.playerVideQualityHdImg = playerVideQualityHdImg;
    this.playerVideQualityHdLayout = playerVideQualityHdLayout;
    this.playerVideQualityHdTxt = playerVideQualityHdTxt;
    this.playerVideQualitySdBtn = playerVideQualitySdBtn;
    this.playerVideQualitySdImg = playerVideQualitySdImg;
    this.playerVideQualitySdLayout = playerVideQualitySdLayout;
    this.playerVideQualitySdTxt = playerVideQualitySdTxt;
    this.qualityFullScreenBtn = qualityFullScreenBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerQualityMenuLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerQualityMenuLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Passing the parent still lets LayoutInflater build layout params for the root
    // from it.
    View root = inflater.inflate(R.layout.player_quality_menu_live_full_screen, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at this layout's LinearLayout, which is the
      // type bind casts it to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerQualityMenuLiveFullScreenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before every lookup so that, at any break, it still names the view that was just
      // found missing.
      id = R.id.player_vide_quality_2k_btn;
      // The result type is inferred from the local variable, so a view of another class under this
      // id fails with ClassCastException instead of the missing-view error.
      LinearLayout playerVideQuality2kBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kBtn == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_img;
      ImageView playerVideQuality2kImg = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kImg == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_layout;
      LinearLayout playerVideQuality2kLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if player_vide_quality_2k_btn and player_vide_quality_2k_img are found but
      // player_vide_quality_2k_layout is not, the chain breaks here with id holding the layout's
      // id, and none of the later views are searched.
      if (playerVideQuality2kLayout == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_plus_btn;
      LinearLayout playerVideQuality2kPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kPlusBtn == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_plus_img;
      ImageView playerVideQuality2kPlusImg = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kPlusImg == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_plus_layout;
      LinearLayout playerVideQuality2kPlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kPlusLayout == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_plus_txt;
      TextView playerVideQuality2kPlusTxt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kPlusTxt == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_2k_txt;
      TextView playerVideQuality2kTxt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQuality2kTxt == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_fhd_btn;
      LinearLayout playerVideQualityFhdBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityFhdBtn == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_fhd_img;
      ImageView playerVideQualityFhdImg = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityFhdImg == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_fhd_layout;
      LinearLayout playerVideQualityFhdLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityFhdLayout == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_fhd_txt;
      TextView playerVideQualityFhdTxt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityFhdTxt == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_hd_btn;
      LinearLayout playerVideQualityHdBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityHdBtn == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_hd_img;
      ImageView playerVideQualityHdImg = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityHdImg == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_hd_layout;
      LinearLayout playerVideQualityHdLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityHdLayout == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_hd_txt;
      TextView playerVideQualityHdTxt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualityHdTxt == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_sd_btn;
      LinearLayout playerVideQualitySdBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualitySdBtn == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_sd_img;
      ImageView playerVideQualitySdImg = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualitySdImg == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_sd_layout;
      LinearLayout playerVideQualitySdLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualitySdLayout == null) {
        break missingId;
      }

      id = R.id.player_vide_quality_sd_txt;
      TextView playerVideQualitySdTxt = ViewBindings.findChildViewById(rootView, id);
      if (playerVideQualitySdTxt == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups only cover views beneath
      // rootView. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout qualityFullScreenBtn = (LinearLayout) rootView;

      // Reached only when all twenty lookups succeed. The root is cast a second time for the
      // rootView argument, giving the same object as qualityFullScreenBtn.
      return new PlayerQualityMenuLiveFullScreenBinding((LinearLayout) rootView,
          playerVideQuality2kBtn, playerVideQuality2kImg, playerVideQuality2kLayout,
          playerVideQuality2kPlusBtn, playerVideQuality2kPlusImg, playerVideQuality2kPlusLayout,
          playerVideQuality2kPlusTxt, playerVideQuality2kTxt, playerVideQualityFhdBtn,
          playerVideQualityFhdImg, playerVideQualityFhdLayout, playerVideQualityFhdTxt,
          playerVideQualityHdBtn, playerVideQualityHdImg, playerVideQualityHdLayout,
          playerVideQualityHdTxt, playerVideQualitySdBtn, playerVideQualitySdImg,
          playerVideQualitySdLayout, playerVideQualitySdTxt, qualityFullScreenBtn);
    }
    // getResourceName turns the id recorded at the break into its package:type/entry form, which
    // is more readable than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces when bind or inflate is called, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
