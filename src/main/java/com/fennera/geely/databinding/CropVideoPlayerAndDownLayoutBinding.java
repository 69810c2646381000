/*
 * Binds the views of the crop player and download layout, whose root is a LinearLayout, to typed
 * final fields. An instance comes either from inflate, which inflates the layout and forwards the
 * view to bind, or from bind on an existing view. CropActivityLayoutBinding takes the bind path
 * for its included section, so every check here also runs whenever that screen is bound. bind
 * walks a fixed list of required ids beneath the root, stops at the first one it cannot find and
 * throws an exception naming it. Otherwise it constructs the object once through the private
 * constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.widget.CropVideoView;

/**
 * Every view field is assigned once by the private constructor and is never null, because bind
 * constructs only after each lookup has found its view.
 */
public final class CropVideoPlayerAndDownLayoutBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout. If the root is any other type, bind
   * throws ClassCastException at the point of construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSrToggle;

  @NonNull
  public final LinearLayout corpDownedLayout;

  @NonNull
  public final TextView corpDownedTimeText;

  @NonNull
  public final TextView corpEndTimeText;

  @NonNull
  public final TextView corpStartTimeText;

  @NonNull
  public final CropVideoView corpvideoView;

  @NonNull
  public final ProgressBar cropDownProgressbar;

  @NonNull
  public final TextView cropDownSpeedText;

  @NonNull
  public final LinearLayout cropVideoCtrlLayout;

  @NonNull
  public final ImageView cropVideoDeleteImg;

  @NonNull
  public final RelativeLayout cropVideoDownBtnLayout;

  @NonNull
  public final RelativeLayout cropVideoDownInfoLayout;

  @NonNull
  public final TextView cropVideoDownInfoText;

  @NonNull
  public final TextView cropVideoDownText;

  @NonNull
  public final RelativeLayout cropVideoFinishBtnLayout;

  @NonNull
  public final TextView cropVideoFinishText;

  @NonNull
  public final ImageView cropVideoReportImg;

  @NonNull
  public final LinearLayout cropVideoReportLayout;

  @NonNull
  public final ImageView cropVideoShareImg;

  @NonNull
  public final LinearLayout downInfoBarLayout;

  @NonNull
  public final LinearLayout downInfoLayout;

  @NonNull
  public final ImageView downStateImg;

  @NonNull
  public final RelativeLayout downedLenthLayout;

  @NonNull
  public final SeekBar playerTimeseekBar;

  @NonNull
  public final SportHandlerView sportViewLay;

  @NonNull
  public final RelativeLayout surfaceParentLayout;

  @NonNull
  public final ImageView videoBg;

  /**
   * The constructor is private, so bind is the only creator. It takes 27 views plus the root, and
   * adjacent parameters often share a type, such as the three TextView time labels in a row. A
   * reordered argument at the call site would therefore still compile and silently bind the wrong
   * view.
   */
  private CropVideoPlayerAndDownLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSrToggle, @NonNull LinearLayout corpDownedLayout,
      @NonNull TextView corpDownedTimeText, @NonNull TextView corpEndTimeText,
      @NonNull TextView corpStartTimeText, @NonNull CropVideoView corpvideoView,
      @NonNull ProgressBar cropDownProgressbar, @NonNull TextView cropDownSpeedText,
      @NonNull LinearLayout cropVideoCtrlLayout, @NonNull ImageView cropVideoDeleteImg,
      @NonNull RelativeLayout cropVideoDownBtnLayout,
      @NonNull RelativeLayout cropVideoDownInfoLayout, @NonNull TextView cropVideoDownInfoText,
      @NonNull TextView cropVideoDownText, @NonNull RelativeLayout cropVideoFinishBtnLayout,
      @NonNull TextView cropVideoFinishText, @NonNull ImageView cropVideoReportImg,
      @NonNull LinearLayout cropVideoReportLayout, @NonNull ImageView cropVideoShareImg,
      @NonNull LinearLayout downInfoBarLayout, @NonNull LinearLayout downInfoLayout,
      @NonNull ImageView downStateImg, @NonNull RelativeLayout downedLenthLayout,
      @NonNull SeekBar playerTimeseekBar, @NonNull SportHandlerView sportViewLay,
      @NonNull RelativeLayout surfaceParentLayout, @NonNull ImageView videoBg) {
    this.rootView = rootView;
    this.btnSrToggle = btnSrToggle;
    this.corpDownedLayout = corpDownedLayout;
    this.corpDownedTimeText = corpDownedTimeText;
    this.corpEndTimeText = corpEndTimeText;
    this.corpStartTimeText = corpStartTimeText;
    this.corpvideoView = corpvideoView;
    this.cropDownProgressbar = cropDownProgressbar;
    this.cropDownSpeedText = cropDownSpeedText;
    this.cropVideoCtrlLayout = cropVideoCtrlLayout;
    this.cropVideoDeleteImg = cropVideoDeleteImg;
    this.cropVideoDownBtnLayout = cropVideoDownBtnLayout;
    this.cropVideoDownInfoLayout = cropVideoDownInfoLayout;
    this.cropVideoDownInfoText = cropVideoDownInfoText;
    this.cropVideoDownText = cropVideoDownText;
    this.cropVideoFinishBtnLayout = cropVideoFinishBtnLayout;
    this.cropVideoFinishText = cropVideoFinishText;
    this.cropVideoReportImg = cropVideoReportImg;
    this.cropVideoReportLayout = cropVideoReportLayout;
    this.cropVideoShareImg = cropVideoShareImg;
    this.downInfoBarLayout = downInfoBarLayout;
    this.downInfoLayout = downInfoLayout;
    this.downStateImg = downStateImg;
    this.downedLenthLayout = downedLenthLayout;
    this.playerTimeseekBar = playerTimeseekBar;
    this.sportViewLay = sportViewLay;
    this.surfaceParentLayout = surfaceParentLayout;
    this.videoBg = videoBg;
  }

  /**
   * The return type is narrowed to LinearLayout. When this binding is nested, this is the included
   * view that the crop screen's layout holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate, so layout params on the XML root are not resolved until the caller places
   * the view in a container.
   */
  @NonNull
  public static CropVideoPlayerAndDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropVideoPlayerAndDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives this layout's own root. The manual addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.crop_video_player_and_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from CropActivityLayoutBinding.bind, rootView is only the included view, not the
   * whole screen. Lookups search beneath whatever view is passed, so ids outside it count as
   * missing.
   */
  @NonNull
  public static CropVideoPlayerAndDownLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first failing lookup decides the report. For example, if corp_end_time_text and video_bg
    // were both absent, the fourth lookup breaks out with id set to corp_end_time_text, and
    // video_bg is never searched.
    missingId: {
      id = R.id.btn_sr_toggle;
      ImageView btnSrToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSrToggle == null) {
        break missingId;
      }

      id = R.id.corp_downed_layout;
      LinearLayout corpDownedLayout = ViewBindings.findChildViewById(rootView, id);
      if (corpDownedLayout == null) {
        break missingId;
      }

      id = R.id.corp_downed_time_text;
      TextView corpDownedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (corpDownedTimeText == null) {
        break missingId;
      }

      id = R.id.corp_end_time_text;
      TextView corpEndTimeText = ViewBindings.findChildViewById(rootView, id);
      if (corpEndTimeText == null) {
        break missingId;
      }

      id = R.id.corp_start_time_text;
      TextView corpStartTimeText = ViewBindings.findChildViewById(rootView, id);
      if (corpStartTimeText == null) {
        break missingId;
      }

      id = R.id.corpvideoView;
      // findChildViewById returns whatever type the local variable asks for. If a view of another
      // class sits under this id, the assignment throws ClassCastException instead of producing
      // the missing-view error below.
      CropVideoView corpvideoView = ViewBindings.findChildViewById(rootView, id);
      if (corpvideoView == null) {
        break missingId;
      }

      id = R.id.crop_down_progressbar;
      ProgressBar cropDownProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (cropDownProgressbar == null) {
        break missingId;
      }

      id = R.id.crop_down_speed_text;
      TextView cropDownSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (cropDownSpeedText == null) {
        break missingId;
      }

      id = R.id.crop_video_ctrl_layout;
      LinearLayout cropVideoCtrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoCtrlLayout == null) {
        break missingId;
      }

      id = R.id.crop_video_delete_img;
      ImageView cropVideoDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDeleteImg == null) {
        break missingId;
      }

      id = R.id.crop_video_down_btn_layout;
      RelativeLayout cropVideoDownBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDownBtnLayout == null) {
        break missingId;
      }

      id = R.id.crop_video_down_info_layout;
      RelativeLayout cropVideoDownInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDownInfoLayout == null) {
        break missingId;
      }

      id = R.id.crop_video_down_info_text;
      TextView cropVideoDownInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDownInfoText == null) {
        break missingId;
      }

      id = R.id.crop_video_down_text;
      TextView cropVideoDownText = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoDownText == null) {
        break missingId;
      }

      id = R.id.crop_video_finish_btn_layout;
      RelativeLayout cropVideoFinishBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoFinishBtnLayout == null) {
        break missingId;
      }

      id = R.id.crop_video_finish_text;
      TextView cropVideoFinishText = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoFinishText == null) {
        break missingId;
      }

      id = R.id.crop_video_report_img;
      ImageView cropVideoReportImg = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoReportImg == null) {
        break missingId;
      }

      id = R.id.crop_video_report_layout;
      LinearLayout cropVideoReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoReportLayout == null) {
        break missingId;
      }

      id = R.id.crop_video_share_img;
      ImageView cropVideoShareImg = ViewBindings.findChildViewById(rootView, id);
      if (cropVideoShareImg == null) {
        break missingId;
      }

      id = R.id.down_info_bar_layout;
      LinearLayout downInfoBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (downInfoBarLayout == null) {
        break missingId;
      }

      id = R.id.down_info_layout;
      LinearLayout downInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (downInfoLayout == null) {
        break missingId;
      }

      id = R.id.down_state_img;
      ImageView downStateImg = ViewBindings.findChildViewById(rootView, id);
      if (downStateImg == null) {
        break missingId;
      }

      id = R.id.downed_lenth_layout;
      RelativeLayout downedLenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (downedLenthLayout == null) {
        break missingId;
      }

      id = R.id.player_timeseek_bar;
      SeekBar playerTimeseekBar = ViewBindings.findChildViewById(rootView, id);
      if (playerTimeseekBar == null) {
        break missingId;
      }

      id = R.id.sport_view_lay;
      // This custom view is required like every other lookup here, so a layout variant without it
      // cannot be bound at all.
      SportHandlerView sportViewLay = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLay == null) {
        break missingId;
      }

      id = R.id.surface_parent_layout;
      RelativeLayout surfaceParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceParentLayout == null) {
        break missingId;
      }

      id = R.id.video_bg;
      ImageView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. The LinearLayout cast happens only here, so
      // a root of another type passes every lookup and then fails with ClassCastException.
      return new CropVideoPlayerAndDownLayoutBinding((LinearLayout) rootView, btnSrToggle,
          corpDownedLayout, corpDownedTimeText, corpEndTimeText, corpStartTimeText, corpvideoView,
          cropDownProgressbar, cropDownSpeedText, cropVideoCtrlLayout, cropVideoDeleteImg,
          cropVideoDownBtnLayout, cropVideoDownInfoLayout, cropVideoDownInfoText, cropVideoDownText,
          cropVideoFinishBtnLayout, cropVideoFinishText, cropVideoReportImg, cropVideoReportLayout,
          cropVideoShareImg, downInfoBarLayout, downInfoLayout, downStateImg, downedLenthLayout,
          playerTimeseekBar, sportViewLay, surfaceParentLayout, videoBg);
    }
    // Reachable only through a break, so id is the id of the failed lookup, resolved through the
    // root's Resources. An unknown id would throw Resources.NotFoundException instead. For the
    // included section, either exception propagates out of CropActivityLayoutBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
