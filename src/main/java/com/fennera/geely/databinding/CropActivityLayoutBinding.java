/*
 * Binds the views of the crop screen layout to typed, final fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which pass the new view to bind, or passes an already inflated view straight to bind. bind
 * resolves each required child id beneath the root and wraps the included player and download
 * section in its own nested binding. Only after all of that does it build the object through the
 * private constructor, so a returned instance never holds a null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.coverflow.CoverFlow;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

/**
 * State is fixed at construction: every view field is public final and assigned once, and bind is
 * the only code that creates an instance.
 */
public final class CropActivityLayoutBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is the same object as the public root field, because
   * bind passes the cast rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryChargingImage;

  @NonNull
  public final ImageView batteryLevelImage;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final View coverageView;

  @NonNull
  public final TimeCropSeekBar cropSeekbarLay;

  /**
   * A nested binding rather than a bare view, so callers reach the included section's children as
   * cropVideoDownLayout.fieldName.
   */
  @NonNull
  public final CropVideoPlayerAndDownLayoutBinding cropVideoDownLayout;

  @NonNull
  public final ImageView mediaSwitchBtn;

  @NonNull
  public final CoverFlow playbackFlow;

  @NonNull
  public final RelativeLayout playbackFlowOut;

  @NonNull
  public final TextView playerVideoTitle;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout timeBatteryLayout;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final RelativeLayout timeCurrentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView videoDownBtn;

  @NonNull
  public final CircleNetworkImageView videoPlayBtn;

  @NonNull
  public final RelativeLayout videoPlayLy;

  /**
   * The constructor is private, so bind, which checks every view first, is the only way to build
   * an instance.
   */
  private CropActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView batteryChargingImage, @NonNull ImageView batteryLevelImage,
      @NonNull TextView batteryLevelText, @NonNull ImageView bottomLine,
      @NonNull View coverageView, @NonNull TimeCropSeekBar cropSeekbarLay,
      @NonNull CropVideoPlayerAndDownLayoutBinding cropVideoDownLayout,
      @NonNull ImageView mediaSwitchBtn, @NonNull CoverFlow playbackFlow,
      @NonNull RelativeLayout playbackFlowOut, @NonNull TextView playerVideoTitle,
      @NonNull RelativeLayout root, @NonNull LinearLayout timeBatteryLayout,
      @NonNull TextView timeCurrent, @NonNull RelativeLayout timeCurrentLayout,
      @NonNull TextView timeText, @NonNull ImageView titleBack, @NonNull RelativeLayout titleBar,
      @NonNull ImageView videoDownBtn, @NonNull CircleNetworkImageView videoPlayBtn,
      @NonNull RelativeLayout videoPlayLy) {
    this.rootView = rootView;
    this.batteryChargingImage = batteryChargingImage;
    this.batteryLevelImage = batteryLevelImage;
    this.batteryLevelText = batteryLevelText;
    this.bottomLine = bottomLine;
    this.coverageView = coverageView;
    this.cropSeekbarLay = cropSeekbarLay;
    this.cropVideoDownLayout = cropVideoDownLayout;
    this.mediaSwitchBtn = mediaSwitchBtn;
    this.playbackFlow = playbackFlow;
    this.playbackFlowOut = playbackFlowOut;
    this.playerVideoTitle = playerVideoTitle;
    this.root = root;
    this.timeBatteryLayout = timeBatteryLayout;
    this.timeCurrent = timeCurrent;
    this.timeCurrentLayout = timeCurrentLayout;
    this.timeText = timeText;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.videoDownBtn = videoDownBtn;
    this.videoPlayBtn = videoPlayBtn;
    this.videoPlayLy = videoPlayLy;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers can use the root's layout API
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout params on the XML root are not resolved against a
   * container until the caller adds the view somewhere.
   */
  @NonNull
  public static CropActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so bind receives this layout's own root rather
    // than the parent. Passing parent still lets the inflater build layout params that suit it.
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.crop_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropActivityLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing id is reported.
    // For example, if battery_level_text were absent, the two battery image lookups succeed, the
    // third breaks out with id holding R.id.battery_level_text, and the exception names that id.
    missingId: {
      id = R.id.battery_charging_image;
      ImageView batteryChargingImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryChargingImage == null) {
        break missingId;
      }

      id = R.id.battery_level_image;
      ImageView batteryLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelImage == null) {
        break missingId;
      }

      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.coverage_view;
      View coverageView = ViewBindings.findChildViewById(rootView, id);
      if (coverageView == null) {
        break missingId;
      }

      id = R.id.crop_seekbar_lay;
      TimeCropSeekBar cropSeekbarLay = ViewBindings.findChildViewById(rootView, id);
      if (cropSeekbarLay == null) {
        break missingId;
      }

      id = R.id.crop_video_down_layout;
      // The included section is found by its include id and then handed to the nested binding's
      // bind. That bind checks the section's own children and can throw its own missing-view
      // error, which names a child id rather than crop_video_down_layout.
      View cropVideoDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDownLayout == null) {
        break missingId;
      }
      CropVideoPlayerAndDownLayoutBinding binding_cropVideoDownLayout = CropVideoPlayerAndDownLayoutBinding.bind(cropVideoDownLayout);

      id = R.id.media_switch_btn;
      ImageView mediaSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn == null) {
        break missingId;
      }

      id = R.id.playback_flow;
      CoverFlow playbackFlow = ViewBindings.findChildViewById(rootView, id);
      if (playbackFlow == null) {
        break missingId;
      }

      id = R.id.playback_flow_out;
      RelativeLayout playbackFlowOut = ViewBindings.findChildViewById(rootView, id);
      if (playbackFlowOut == null) {
        break missingId;
      }

      id = R.id.player_video_title;
      TextView playerVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerVideoTitle == null) {
        break missingId;
      }

      // The root field is the top view itself, not a looked-up child, so it needs no null check.
      // This cast throws ClassCastException instead of the missing-view error if bind is given a
      // view that is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.time_battery_layout;
      LinearLayout timeBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeBatteryLayout == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_current_layout;
      RelativeLayout timeCurrentLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrentLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_down_btn;
      ImageView videoDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoDownBtn == null) {
        break missingId;
      }

      id = R.id.video_play_btn;
      CircleNetworkImageView videoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBtn == null) {
        break missingId;
      }

      id = R.id.video_play_ly;
      RelativeLayout videoPlayLy = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order: several neighbours share a type, so a swap would still compile and bind
      // the wrong view.
      return new CropActivityLayoutBinding((RelativeLayout) rootView, batteryChargingImage,
          batteryLevelImage, batteryLevelText, bottomLine, coverageView, cropSeekbarLay,
          binding_cropVideoDownLayout, mediaSwitchBtn, playbackFlow, playbackFlowOut,
          playerVideoTitle, root, timeBatteryLayout, timeCurrent, timeCurrentLayout, timeText,
          titleBack, titleBar, videoDownBtn, videoPlayBtn, videoPlayLy);
    }
    // Runs only after a break, so id holds the id that failed. getResourceName turns it into the
    // readable package:type/entry form, and it throws Resources.NotFoundException if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
