/*
 * Gives typed, non-null references to the views of the player_live_osd_vy layout. Both inflate
 * overloads inflate that layout and pass its top view to bind. bind looks up each required child
 * by resource ID with ViewBindings.findChildViewById and calls the private constructor only once
 * every lookup has succeeded. The instance keeps the views in final fields and exposes the top
 * view through getRoot, so callers use the fields instead of calling findViewById again. A layout
 * that lacks any one of these IDs makes bind throw rather than return a partly filled binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleImageView;
import com.bririrex.app.ui.widget.TimeSeekHorScrollview;
import com.bririrex.app.ui.widget.TimeSeekbar;
import com.bririrex.app.ui.widget.coverflow.CoverFlow;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

/**
 * Instances can be made only through bind, because the constructor is private; both inflate
 * overloads end in a call to bind.
 */
public final class PlayerLiveOsdVyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot returns it, and it is the same object
   * as the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and set once in the constructor. Each is non-null because bind
   * refuses to build a binding while any of these views is missing.
   */
  @NonNull
  public final ImageView batteryChargingImage;

  @NonNull
  public final ImageView batteryLevelImage;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final RelativeLayout contentAreaLayout;

  @NonNull
  public final LinearLayout controlBar2kPlaybackRight;

  @NonNull
  public final LinearLayout controlBarLay;

  @NonNull
  public final TextView controlHint;

  @NonNull
  public final LinearLayout controlbarLeft;

  /**
   * Declared as TimeCropSeekBar, so the view carrying crop_seekbar_lay in the layout must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TimeCropSeekBar cropSeekbarLay;

  @NonNull
  public final LinearLayout ctrlMenuRight;

  @NonNull
  public final TextView devResNumText;

  @NonNull
  public final ImageView ivH265Warn;

  /**
   * Declared as CircleImageView rather than a plain ImageView, so the layout must use that widget
   * class for menu_dev_res.
   */
  @NonNull
  public final CircleImageView menuDevRes;

  @NonNull
  public final ImageView menuDisplayMode;

  @NonNull
  public final ImageView menuDownFile;

  /**
   * Held as a RelativeLayout, so through this field only ViewGroup and RelativeLayout members are
   * available without a further cast.
   */
  @NonNull
  public final RelativeLayout menuPalyback2kCropBtn;

  @NonNull
  public final LinearLayout menuPalyback2kSelectQualitvideo;

  @NonNull
  public final TextView menuPalybackQualitvideoTv;

  @NonNull
  public final ImageView menuPicOnVideo;

  @NonNull
  public final ImageView menuPlayerCropBtn;

  @NonNull
  public final ImageView menuPlayerMic;

  @NonNull
  public final ImageView menuPlayerSetting;

  @NonNull
  public final ImageView menuShareCamera;

  @NonNull
  public final ImageView menuSnapshot;

  @NonNull
  public final ImageView menuVideoquality;

  @NonNull
  public final LinearLayout palySeekbarLay;

  @NonNull
  public final RelativeLayout palySeekbarLayout;

  @NonNull
  public final ImageView pause;

  /**
   * Declared as CoverFlow, so the view with ID playback_flow must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final CoverFlow playbackFlow;

  @NonNull
  public final RelativeLayout playbackFlowOut;

  @NonNull
  public final ImageView playerMenuRec;

  @NonNull
  public final TextView playerVideoTitle;

  /**
   * Not looked up by ID: bind fills it with rootView itself, so it is the same view getRoot
   * returns, and a change made through one is seen through the other.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView rxText;

  @NonNull
  public final ImageView shareLine;

  @NonNull
  public final ImageView stopShareBtn;

  @NonNull
  public final ImageView thumbClose;

  @NonNull
  public final LinearLayout timeBatteryLayout;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeCurrentInfo;

  @NonNull
  public final RelativeLayout timeCurrentLayout;

  /**
   * This field holds a TimeSeekHorScrollview, while timeseekBar below holds a TimeSeekbar. Because
   * the two types differ, mixing the fields up in calling code fails at compile time instead of at
   * run time.
   */
  @NonNull
  public final TimeSeekHorScrollview timeSeekBarLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeTotal;

  @NonNull
  public final TimeSeekbar timeseekBar;

  @NonNull
  public final TextView titleBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView videoCropBtn;

  @NonNull
  public final RelativeLayout vodArea;

  @NonNull
  public final TextView vodNetworkflow;

  @NonNull
  public final TextView vodTime;

  @NonNull
  public final LinearLayout vodTimeFlowShow;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final TextView waittingText;

  /**
   * Private and called only from bind, after every argument has been checked for null. The
   * argument order must match the call there exactly. Many neighbouring parameters share a type
   * (ImageView, TextView), so a swapped pair would still compile and silently bind the wrong
   * views.
   */
  private PlayerLiveOsdVyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView batteryChargingImage, @NonNull ImageView batteryLevelImage,
      @NonNull TextView batteryLevelText, @NonNull ImageView bottomLine,
      @NonNull RelativeLayout contentAreaLayout, @NonNull LinearLayout controlBar2kPlaybackRight,
      @NonNull LinearLayout controlBarLay, @NonNull TextView controlHint,
      @NonNull LinearLayout controlbarLeft, @NonNull TimeCropSeekBar cropSeekbarLay,
      @NonNull LinearLayout ctrlMenuRight, @NonNull TextView devResNumText,
      @NonNull ImageView ivH265Warn, @NonNull CircleImageView menuDevRes,
      @NonNull ImageView menuDisplayMode, @NonNull ImageView menuDownFile,
      @NonNull RelativeLayout menuPalyback2kCropBtn,
      @NonNull LinearLayout menuPalyback2kSelectQualitvideo,
      @NonNull TextView menuPalybackQualitvideoTv, @NonNull ImageView menuPicOnVideo,
      @NonNull ImageView menuPlayerCropBtn, @NonNull ImageView menuPlayerMic,
      @NonNull ImageView menuPlayerSetting, @NonNull ImageView menuShareCamera,
      @NonNull ImageView menuSnapshot, @NonNull ImageView menuVideoquality,
      @NonNull LinearLayout palySeekbarLay, @NonNull RelativeLayout palySeekbarLayout,
      @NonNull ImageView pause, @NonNull CoverFlow playbackFlow,
      @NonNull RelativeLayout playbackFlowOut, @NonNull ImageView playerMenuRec,
      @NonNull TextView playerVideoTitle, @NonNull RelativeLayout root, @NonNull TextView rxText,
      @NonNull ImageView shareLine, @NonNull ImageView stopShareBtn, @NonNull ImageView thumbClose,
      @NonNull LinearLayout timeBatteryLayout, @NonNull TextView timeCurrent,
      @NonNull TextView timeCurrentInfo, @NonNull RelativeLayout timeCurrentLayout,
      @NonNull TimeSeekHorScrollview timeSeekBarLayout, @NonNull TextView timeText,
      @NonNull TextView timeTotal, @NonNull TimeSeekbar timeseekBar, @NonNull TextView titleBack,
      @NonNull RelativeLayout titleBar, @NonNull ImageView videoCropBtn,
      @NonNull RelativeLayout vodArea, @NonNull TextView vodNetworkflow, @NonNull TextView vodTime,
      @NonNull LinearLayout vodTimeFlowShow, @NonNull ProgressBar waitProgress,
      @NonNull TextView waittingText) {
    // Only field assignments happen here. No view is touched or configured, so creating a binding
    // does not change what is on screen.
    this.rootView = rootView;
    this.batteryChargingImage = batteryChargingImage;
    this.batteryLevelImage = batteryLevelImage;
    this.batteryLevelText = batteryLevelText;
    this.bottomLine = bottomLine;
    this.contentAreaLayout = contentAreaLayout;
    this.controlBar2kPlaybackRight = controlBar2kPlaybackRight;
    this.controlBarLay = controlBarLay;
    this.controlHint = controlHint;
    this.controlbarLeft = controlbarLeft;
    this.cropSeekbarLay = cropSeekbarLay;
    this.ctrlMenuRight = ctrlMenuRight;
    this.devResNumText = devResNumText;
    this.ivH265Warn = ivH265Warn;
    this.menuDevRes = menuDevRes;
    this.menuDisplayMode = menuDisplayMode;
    this.menuDownFile = menuDownFile;
    this.menuPalyback2kCropBtn = menuPalyback2kCropBtn;
    this.menuPalyback2kSelectQualitvideo = menuPalyback2kSelectQualitvideo;
    this.menuPalybackQualitvideoTv = menuPalybackQualitvideoTv;
    this.menuPicOnVideo = menuPicOnVideo;
    this.menuPlayerCropBtn = menuPlayerCropBtn;
    this.menuPlayerMic = menuPlayerMic;
    this.menuPlayerSetting = menuPlayerSetting;
    this.menuShareCamera = menuShareCamera;
    this.menuSnapshot = menuSnapshot;
    this.menuVideoquality = menuVideoquality;
    this.palySeekbarLay = palySeekbarLay;
    this.palySeekbarLayout = palySeekbarLayout;
    this.pause = pause;
    this.playbackFlow = playbackFlow;
    this.playbackFlowOut = playbackFlowOut;
    this.playerMenuRec = playerMenuRec;
    this.playerVideoTitle = playerVideoTitle;
    this.root = root;
    this.rxText = rxText;
    this.shareLine = shareLine;
    this.stopShareBtn = stopShareBtn;
    this.thumbClose = thumbClose;
    this.timeBatteryLayout = timeBatteryLayout;
    this.timeCurrent = timeCurrent;
    this.timeCurrentInfo = timeCurrentInfo;
    this.timeCurrentLayout = timeCurrentLayout;
    this.timeSeekBarLayout = timeSeekBarLayout;
    this.timeText = timeText;
    this.timeTotal = timeTotal;
    this.timeseekBar = timeseekBar;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.videoCropBtn = videoCropBtn;
    this.vodArea = vodArea;
    this.vodNetworkflow = vodNetworkflow;
    this.vodTime = vodTime;
    this.vodTimeFlowShow = vodTimeFlowShow;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout-specific methods
   * on the top view without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the top element of player_live_osd_vy
   * are not resolved against any container. The result is left detached, and the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PlayerLiveOsdVyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies the LayoutParams for the inflated root even though
   * attachToRoot is passed as false.
   */
  @NonNull
  public static PlayerLiveOsdVyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout's own top view. Passing true would
    // return parent instead, so bind would search the wrong view and cast parent to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.player_live_osd_vy, parent, false);
    // Attaching is done by hand after inflation. Precondition: a true attachToParent needs a
    // non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, bind runs after addView, so the view is already inside parent's hierarchy.
    // The lookups search only below root, so parent's other children never match.
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, not only one created by inflate. rootView must be
   * a RelativeLayout, as two casts below require, and every listed ID must appear among its
   * descendants.
   */
  @NonNull
  public static PlayerLiveOsdVyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // to the exception below, reporting its resource name.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed, for the message built below.
    missingId: {
      // Lookups run in alphabetical order of ID name, and that order decides which ID is reported
      // when several are missing. For example, with both menu_snapshot and vod_time absent, the
      // block stops at menu_snapshot and vod_time is never checked. findChildViewById searches the
      // children of rootView and their subtrees, not rootView itself.
      id = R.id.battery_charging_image;
      // The generic result is cast to the declared type at this assignment. A view that has this
      // ID but another class throws ClassCastException here instead of yielding null.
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

      id = R.id.content_area_layout;
      RelativeLayout contentAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentAreaLayout == null) {
        break missingId;
      }

      id = R.id.control_bar_2k_playback_right;
      LinearLayout controlBar2kPlaybackRight = ViewBindings.findChildViewById(rootView, id);
      if (controlBar2kPlaybackRight == null) {
        break missingId;
      }

      id = R.id.control_bar_lay;
      LinearLayout controlBarLay = ViewBindings.findChildViewById(rootView, id);
      if (controlBarLay == null) {
        break missingId;
      }

      id = R.id.control_hint;
      TextView controlHint = ViewBindings.findChildViewById(rootView, id);
      if (controlHint == null) {
        break missingId;
      }

      id = R.id.controlbar_left;
      LinearLayout controlbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (controlbarLeft == null) {
        break missingId;
      }

      id = R.id.crop_seekbar_lay;
      TimeCropSeekBar cropSeekbarLay = ViewBindings.findChildViewById(rootView, id);
      if (cropSeekbarLay == null) {
        break missingId;
      }

      id = R.id.ctrl_menu_right;
      LinearLayout ctrlMenuRight = ViewBindings.findChildViewById(rootView, id);
      if (ctrlMenuRight == null) {
        break missingId;
      }

      id = R.id.dev_res_num_text;
      TextView devResNumText = ViewBindings.findChildViewById(rootView, id);
      if (devResNumText == null) {
        break missingId;
      }

      id = R.id.iv_h265_warn;
      ImageView ivH265Warn = ViewBindings.findChildViewById(rootView, id);
      if (ivH265Warn == null) {
        break missingId;
      }

      id = R.id.menu_dev_res;
      CircleImageView menuDevRes = ViewBindings.findChildViewById(rootView, id);
      if (menuDevRes == null) {
        break missingId;
      }

      id = R.id.menu_display_mode;
      ImageView menuDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (menuDisplayMode == null) {
        break missingId;
      }

      id = R.id.menu_down_file;
      ImageView menuDownFile = ViewBindings.findChildViewById(rootView, id);
      if (menuDownFile == null) {
        break missingId;
      }

      id = R.id.menu_palyback_2k_crop_btn;
      RelativeLayout menuPalyback2kCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPalyback2kCropBtn == null) {
        break missingId;
      }

      id = R.id.menu_palyback_2k_select_qualitvideo;
      // Each lookup follows the same three steps: record the ID, search for it, break on null. A
      // view added to the layout and to this class needs all three, plus a constructor parameter
      // and field in matching positions.
      LinearLayout menuPalyback2kSelectQualitvideo = ViewBindings.findChildViewById(rootView, id);
      if (menuPalyback2kSelectQualitvideo == null) {
        break missingId;
      }

      id = R.id.menu_palyback_qualitvideo_tv;
      TextView menuPalybackQualitvideoTv = ViewBindings.findChildViewById(rootView, id);
      if (menuPalybackQualitvideoTv == null) {
        break missingId;
      }

      id = R.id.menu_pic_on_video;
      ImageView menuPicOnVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuPicOnVideo == null) {
        break missingId;
      }

      id = R.id.menu_player_crop_btn;
      ImageView menuPlayerCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPlayerCropBtn == null) {
        break missingId;
      }

      id = R.id.menu_player_mic;
      ImageView menuPlayerMic = ViewBindings.findChildViewById(rootView, id);
      if (menuPlayerMic == null) {
        break missingId;
      }

      id = R.id.menu_player_setting;
      ImageView menuPlayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (menuPlayerSetting == null) {
        break missingId;
      }

      id = R.id.menu_share_camera;
      ImageView menuShareCamera = ViewBindings.findChildViewById(rootView, id);
      if (menuShareCamera == null) {
        break missingId;
      }

      id = R.id.menu_snapshot;
      ImageView menuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (menuSnapshot == null) {
        break missingId;
      }

      id = R.id.menu_videoquality;
      ImageView menuVideoquality = ViewBindings.findChildViewById(rootView, id);
      if (menuVideoquality == null) {
        break missingId;
      }

      id = R.id.paly_seekbar_lay;
      LinearLayout palySeekbarLay = ViewBindings.findChildViewById(rootView, id);
      if (palySeekbarLay == null) {
        break missingId;
      }

      id = R.id.paly_seekbar_layout;
      RelativeLayout palySeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (palySeekbarLayout == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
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

      id = R.id.player_menu_rec;
      ImageView playerMenuRec = ViewBindings.findChildViewById(rootView, id);
      if (playerMenuRec == null) {
        break missingId;
      }

      id = R.id.player_video_title;
      TextView playerVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerVideoTitle == null) {
        break missingId;
      }

      // The top view is taken directly, not looked up, because findChildViewById does not match
      // rootView itself. If rootView is not a RelativeLayout, this cast throws ClassCastException,
      // though only after every lookup above has succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rx_text;
      TextView rxText = ViewBindings.findChildViewById(rootView, id);
      if (rxText == null) {
        break missingId;
      }

      id = R.id.share_line;
      ImageView shareLine = ViewBindings.findChildViewById(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.stop_share_btn;
      ImageView stopShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopShareBtn == null) {
        break missingId;
      }

      id = R.id.thumb_close;
      ImageView thumbClose = ViewBindings.findChildViewById(rootView, id);
      if (thumbClose == null) {
        break missingId;
      }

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

      id = R.id.time_current_info;
      TextView timeCurrentInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrentInfo == null) {
        break missingId;
      }

      id = R.id.time_current_layout;
      RelativeLayout timeCurrentLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrentLayout == null) {
        break missingId;
      }

      id = R.id.time_seek_bar_layout;
      TimeSeekHorScrollview timeSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      id = R.id.timeseek_bar;
      TimeSeekbar timeseekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeseekBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      TextView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_crop_btn;
      ImageView videoCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCropBtn == null) {
        break missingId;
      }

      id = R.id.vod_area;
      RelativeLayout vodArea = ViewBindings.findChildViewById(rootView, id);
      if (vodArea == null) {
        break missingId;
      }

      id = R.id.vod_networkflow;
      TextView vodNetworkflow = ViewBindings.findChildViewById(rootView, id);
      if (vodNetworkflow == null) {
        break missingId;
      }

      id = R.id.vod_time;
      TextView vodTime = ViewBindings.findChildViewById(rootView, id);
      if (vodTime == null) {
        break missingId;
      }

      id = R.id.vod_time_flow_show;
      LinearLayout vodTimeFlowShow = ViewBindings.findChildViewById(rootView, id);
      if (vodTimeFlowShow == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each field of the new binding is non-null.
      // The first argument repeats the cast used for root, so rootView and root refer to the same
      // object.
      return new PlayerLiveOsdVyBinding((RelativeLayout) rootView, batteryChargingImage,
          batteryLevelImage, batteryLevelText, bottomLine, contentAreaLayout,
          controlBar2kPlaybackRight, controlBarLay, controlHint, controlbarLeft, cropSeekbarLay,
          ctrlMenuRight, devResNumText, ivH265Warn, menuDevRes, menuDisplayMode, menuDownFile,
          menuPalyback2kCropBtn, menuPalyback2kSelectQualitvideo, menuPalybackQualitvideoTv,
          menuPicOnVideo, menuPlayerCropBtn, menuPlayerMic, menuPlayerSetting, menuShareCamera,
          menuSnapshot, menuVideoquality, palySeekbarLay, palySeekbarLayout, pause, playbackFlow,
          playbackFlowOut, playerMenuRec, playerVideoTitle, root, rxText, shareLine, stopShareBtn,
          thumbClose, timeBatteryLayout, timeCurrent, timeCurrentInfo, timeCurrentLayout,
          timeSeekBarLayout, timeText, timeTotal, timeseekBar, titleBack, titleBar, videoCropBtn,
          vodArea, vodNetworkflow, vodTime, vodTimeFlowShow, waitProgress, waittingText);
    }
    // Reached only through a break. getResourceName gives the package-qualified name in the form
    // package:id/entry, for example ending in id/wait_progress when that view was the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown as a NullPointerException rather than returned as null, so a caller never
    // receives a binding with absent views. Code that binds layouts which may lack some of these
    // IDs must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
