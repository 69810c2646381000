/*
 * Binds the views of the widget_video_view_layout layout to typed final fields, so callers reach
 * each child without doing their own lookups. inflate inflates that layout into a given parent and
 * then calls bind on that parent. bind can also be called alone on a view tree that already holds
 * the layout. bind looks up every child id in a fixed order and builds the object only when all of
 * them are found; otherwise it throws with the resource name of the first id that is missing.
 * getRoot returns whatever view bind received.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleLoadPlayView;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class WidgetVideoViewLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree exactly as passed to bind; after inflate it is the caller's parent, not
   * a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView compressText;

  @NonNull
  public final LinearLayout controlOsd;

  @NonNull
  public final LinearLayout controlbarBottom;

  @NonNull
  public final VNetworkImageView coverImg;

  @NonNull
  public final ImageView fullBtn;

  @NonNull
  public final TextView hdvideoTip;

  @NonNull
  public final CircleLoadPlayView palyLoadView;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final FrameLayout playCacheBtnLayout;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final ImageView sportDataSwitch;

  @NonNull
  public final ImageView surfaceCoverView;

  @NonNull
  public final LinearLayout surfaceParentLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final SeekBar timeseekBar;

  @NonNull
  public final ImageView videoFileDownBtn;

  @NonNull
  public final RelativeLayout videoInfoLayout;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Holds the stub as found at bind time; bind never inflates it, so this field keeps pointing at
   * the stub itself.
   */
  @NonNull
  public final ViewStub widgetSportHandleViewId;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * built object is null.
   */
  private WidgetVideoViewLayoutBinding(@NonNull View rootView, @NonNull TextView compressText,
      @NonNull LinearLayout controlOsd, @NonNull LinearLayout controlbarBottom,
      @NonNull VNetworkImageView coverImg, @NonNull ImageView fullBtn,
      @NonNull TextView hdvideoTip, @NonNull CircleLoadPlayView palyLoadView,
      @NonNull ImageView pause, @NonNull FrameLayout playCacheBtnLayout,
      @NonNull TextView resolutionText, @NonNull ImageView sportDataSwitch,
      @NonNull ImageView surfaceCoverView, @NonNull LinearLayout surfaceParentLayout,
      @NonNull SurfaceView surfaceView, @NonNull TextView timeText, @NonNull SeekBar timeseekBar,
      @NonNull ImageView videoFileDownBtn, @NonNull RelativeLayout videoInfoLayout,
      @NonNull ProgressBar waitProgress, @NonNull ViewStub widgetSportHandleViewId) {
    this.rootView = rootView;
    this.compressText = compressText;
    this.controlOsd = controlOsd;
    this.controlbarBottom = controlbarBottom;
    this.coverImg = coverImg;
    this.fullBtn = fullBtn;
    this.hdvideoTip = hdvideoTip;
    this.palyLoadView = palyLoadView;
    this.pause = pause;
    this.playCacheBtnLayout = playCacheBtnLayout;
    this.resolutionText = resolutionText;
    this.sportDataSwitch = sportDataSwitch;
    this.surfaceCoverView = surfaceCoverView;
    this.surfaceParentLayout = surfaceParentLayout;
    this.surfaceView = surfaceView;
    this.timeText = timeText;
    this.timeseekBar = timeseekBar;
    this.videoFileDownBtn = videoFileDownBtn;
    this.videoInfoLayout = videoInfoLayout;
    this.waitProgress = waitProgress;
    this.widgetSportHandleViewId = widgetSportHandleViewId;
  }

  /**
   * Gives back the root handed to bind, which lets callers attach or inspect the bound tree
   * through the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked NonNull, but a Java caller can still pass null; this check fails
    // early, naming the parameter, instead of failing later inside the inflater or the lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, so
    // bind then searches for the children under parent itself.
    inflater.inflate(R.layout.widget_video_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetVideoViewLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still
    // holding the id that failed; only a run with no failed lookup reaches the return inside it.
    missingId: {
      id = R.id.compress_text;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that id; the type of the variable it is assigned to sets the expected view class.
      TextView compressText = ViewBindings.findChildViewById(rootView, id);
      if (compressText == null) {
        break missingId;
      }

      id = R.id.control_osd;
      LinearLayout controlOsd = ViewBindings.findChildViewById(rootView, id);
      if (controlOsd == null) {
        break missingId;
      }

      id = R.id.controlbar_bottom;
      LinearLayout controlbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (controlbarBottom == null) {
        break missingId;
      }

      id = R.id.cover_img;
      VNetworkImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.full_btn;
      ImageView fullBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullBtn == null) {
        break missingId;
      }

      id = R.id.hdvideo_tip;
      TextView hdvideoTip = ViewBindings.findChildViewById(rootView, id);
      if (hdvideoTip == null) {
        break missingId;
      }

      id = R.id.paly_load_view;
      CircleLoadPlayView palyLoadView = ViewBindings.findChildViewById(rootView, id);
      if (palyLoadView == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play_cache_btn_layout;
      FrameLayout playCacheBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playCacheBtnLayout == null) {
        break missingId;
      }

      id = R.id.resolution_text;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.sport_data_switch;
      ImageView sportDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sportDataSwitch == null) {
        break missingId;
      }

      id = R.id.surface_cover_view;
      ImageView surfaceCoverView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceCoverView == null) {
        break missingId;
      }

      id = R.id.surface_parent_layout;
      LinearLayout surfaceParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceParentLayout == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timeseek_bar;
      SeekBar timeseekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeseekBar == null) {
        break missingId;
      }

      id = R.id.video_file_down_btn;
      ImageView videoFileDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoFileDownBtn == null) {
        break missingId;
      }

      id = R.id.video_info_layout;
      RelativeLayout videoInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoLayout == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // This is the last lookup; when it succeeds, every earlier lookup has too, and the
      // constructor below receives all the views.
      id = R.id.widget_sport_handle_view_id;
      ViewStub widgetSportHandleViewId = ViewBindings.findChildViewById(rootView, id);
      if (widgetSportHandleViewId == null) {
        break missingId;
      }

      // The arguments must stay in the same order as the constructor's parameters, because several
      // neighbouring parameters share a type and a swap would still compile.
      return new WidgetVideoViewLayoutBinding(rootView, compressText, controlOsd, controlbarBottom,
          coverImg, fullBtn, hdvideoTip, palyLoadView, pause, playCacheBtnLayout, resolutionText,
          sportDataSwitch, surfaceCoverView, surfaceParentLayout, surfaceView, timeText, timeseekBar,
          videoFileDownBtn, videoInfoLayout, waitProgress, widgetSportHandleViewId);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. Example: if
    // compress_text and control_osd are found but controlbar_bottom is not, id was last set to
    // R.id.controlbar_bottom and the message names that entry. Later ids are never checked, so
    // only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
