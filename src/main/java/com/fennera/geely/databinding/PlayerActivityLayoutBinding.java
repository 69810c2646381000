/*
 * Binds the player screen layout: twenty-one children found by id plus a second reference to the
 * root itself, covering surface, overlay, status, map and control views and two ViewStubs. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks up each child
 * in a fixed order and builds the binding only when all are present; otherwise it throws, naming
 * the first missing id. The root is cast to RelativeLayout partway through the lookups, so the
 * stub and later children are searched only once that cast has succeeded. All fields are final and
 * tied to the tree given to bind.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.bririrex.app.ui.player.FrameHorizontalShowView;
import com.bririrex.app.ui.player.FrameMapView;
import com.bririrex.app.ui.player.FrameSurfaceView;
import com.bririrex.app.ui.player.FrameVerticalShowView;
import com.bririrex.app.ui.player.MediaCtrlLineLayouter;
import com.bririrex.app.ui.player.PlayerFrameLayout;
import com.bririrex.app.ui.player.PlayerStatusRelativeLayout;
import com.bririrex.app.ui.widget.YoumeraLoadingView;

public final class PlayerActivityLayoutBinding implements ViewBinding {
  /**
   * The tree root passed to bind; getRoot returns it, and the public root field holds the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView captureImgId;

  @NonNull
  public final View centerLine;

  @NonNull
  public final MediaCtrlLineLayouter controlSurfaceView;

  @NonNull
  public final FrameHorizontalShowView horizontalShowView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout layoutSrAddingText;

  @NonNull
  public final FrameMapView mapViewLay;

  @NonNull
  public final View playPause;

  @NonNull
  public final PlayerFrameLayout playerFramelayout;

  @NonNull
  public final RelativeLayout playerSpacing;

  @NonNull
  public final ImageView recordStautsImg;

  /**
   * Not looked up by id. bind fills it from the cast root, so it is identical to the object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * A ViewStub reference taken at bind time. Once a stub is inflated it removes itself from its
   * parent, so this field then points at a detached stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub sportViewLayStub;

  @NonNull
  public final ViewStub sportViewWaterLay;

  @NonNull
  public final ImageView srAddBtn;

  @NonNull
  public final ProgressBar srOverlayProgress;

  @NonNull
  public final PlayerStatusRelativeLayout statusView;

  @NonNull
  public final View surfaceSnapshotLay;

  @NonNull
  public final FrameSurfaceView surfaceViewLay;

  @NonNull
  public final FrameVerticalShowView verticalShowView;

  @NonNull
  public final YoumeraLoadingView waitProgress;

  @NonNull
  public final TextView warnStautsInfo;

  /**
   * Private, so every instance comes from bind after all lookups and the root cast have succeeded.
   * The arguments are stored as given.
   */
  private PlayerActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView captureImgId, @NonNull View centerLine,
      @NonNull MediaCtrlLineLayouter controlSurfaceView,
      @NonNull FrameHorizontalShowView horizontalShowView, @NonNull ImageView ivPlayPause,
      @NonNull LinearLayout layoutSrAddingText, @NonNull FrameMapView mapViewLay,
      @NonNull View playPause, @NonNull PlayerFrameLayout playerFramelayout,
      @NonNull RelativeLayout playerSpacing, @NonNull ImageView recordStautsImg,
      @NonNull RelativeLayout root, @NonNull ViewStub sportViewLayStub,
      @NonNull ViewStub sportViewWaterLay, @NonNull ImageView srAddBtn,
      @NonNull ProgressBar srOverlayProgress, @NonNull PlayerStatusRelativeLayout statusView,
      @NonNull View surfaceSnapshotLay, @NonNull FrameSurfaceView surfaceViewLay,
      @NonNull FrameVerticalShowView verticalShowView, @NonNull YoumeraLoadingView waitProgress,
      @NonNull TextView warnStautsInfo) {
    this.rootView = rootView;
    this.captureImgId = captureImgId;
    this.centerLine = centerLine;
    this.controlSurfaceView = controlSurfaceView;
    this.horizontalShowView = horizontalShowView;
    this.ivPlayPause = ivPlayPause;
    this.layoutSrAddingText = layoutSrAddingText;
    this.mapViewLay = mapViewLay;
    this.playPause = playPause;
    this.playerFramelayout = playerFramelayout;
    this.playerSpacing = playerSpacing;
    this.recordStautsImg = recordStautsImg;
    this.root = root;
    this.sportViewLayStub = sportViewLayStub;
    this.sportViewWaterLay = sportViewWaterLay;
    this.srAddBtn = srAddBtn;
    this.srOverlayProgress = srOverlayProgress;
    this.statusView = statusView;
    this.surfaceSnapshotLay = surfaceSnapshotLay;
    this.surfaceViewLay = surfaceViewLay;
    this.verticalShowView = verticalShowView;
    this.waitProgress = waitProgress;
    this.warnStautsInfo = warnStautsInfo;
  }

  /**
   * Returns the RelativeLayout at the top of the bound tree. It is the same object as the root
   * field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment would return the parent, which bind could not use as this layout's
    // root. Attaching is therefore done explicitly below, while the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.player_activity_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each lookup sets id before searching, so every break leaves id naming the child that was not
    // found. Only a complete set reaches the constructor call.
    missingId: {
      id = R.id.capture_img_id;
      ImageView captureImgId = ViewBindings.findChildViewById(rootView, id);
      if (captureImgId == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.control_surface_view;
      // Because findChildViewById is generic, the cast to MediaCtrlLineLayouter happens on this
      // assignment. A view with this id but of another class throws ClassCastException instead of
      // the missing-view error, and the same holds for each custom-typed lookup here.
      MediaCtrlLineLayouter controlSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (controlSurfaceView == null) {
        break missingId;
      }

      id = R.id.horizontal_show_view;
      FrameHorizontalShowView horizontalShowView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalShowView == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_sr_adding_text;
      LinearLayout layoutSrAddingText = ViewBindings.findChildViewById(rootView, id);
      if (layoutSrAddingText == null) {
        break missingId;
      }

      id = R.id.map_view_lay;
      FrameMapView mapViewLay = ViewBindings.findChildViewById(rootView, id);
      if (mapViewLay == null) {
        break missingId;
      }

      id = R.id.play_pause;
      View playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playerFramelayout;
      PlayerFrameLayout playerFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (playerFramelayout == null) {
        break missingId;
      }

      id = R.id.player_spacing;
      RelativeLayout playerSpacing = ViewBindings.findChildViewById(rootView, id);
      if (playerSpacing == null) {
        break missingId;
      }

      id = R.id.record_stauts_img;
      ImageView recordStautsImg = ViewBindings.findChildViewById(rootView, id);
      if (recordStautsImg == null) {
        break missingId;
      }

      // The root cast happens here, between the record_stauts_img and sport_view_lay_stub lookups.
      // A root that is not a RelativeLayout throws ClassCastException after eleven successful
      // lookups, before any stub is searched.
      RelativeLayout root = (RelativeLayout) rootView;

      // bind must run before this stub is inflated. An inflated stub is no longer in the tree, so
      // this lookup would fail and the binding would throw naming this id.
      id = R.id.sport_view_lay_stub;
      ViewStub sportViewLayStub = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLayStub == null) {
        break missingId;
      }

      id = R.id.sport_view_water_lay;
      ViewStub sportViewWaterLay = ViewBindings.findChildViewById(rootView, id);
      if (sportViewWaterLay == null) {
        break missingId;
      }

      id = R.id.sr_add_btn;
      ImageView srAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (srAddBtn == null) {
        break missingId;
      }

      id = R.id.sr_overlay_progress;
      ProgressBar srOverlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (srOverlayProgress == null) {
        break missingId;
      }

      id = R.id.status_view;
      PlayerStatusRelativeLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.surface_snapshot_lay;
      View surfaceSnapshotLay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceSnapshotLay == null) {
        break missingId;
      }

      id = R.id.surface_view_lay;
      FrameSurfaceView surfaceViewLay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewLay == null) {
        break missingId;
      }

      id = R.id.vertical_show_view;
      FrameVerticalShowView verticalShowView = ViewBindings.findChildViewById(rootView, id);
      if (verticalShowView == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView's descendants. The id constant that another layout
      // also uses therefore resolves to the view inside this tree.
      id = R.id.wait_progress;
      YoumeraLoadingView waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.warn_stauts_info;
      TextView warnStautsInfo = ViewBindings.findChildViewById(rootView, id);
      if (warnStautsInfo == null) {
        break missingId;
      }

      // The root cast here repeats the one stored in root. It was already checked, so it cannot
      // fail at this point.
      return new PlayerActivityLayoutBinding((RelativeLayout) rootView, captureImgId, centerLine,
          controlSurfaceView, horizontalShowView, ivPlayPause, layoutSrAddingText, mapViewLay,
          playPause, playerFramelayout, playerSpacing, recordStautsImg, root, sportViewLayStub,
          sportViewWaterLay, srAddBtn, srOverlayProgress, statusView, surfaceSnapshotLay,
          surfaceViewLay, verticalShowView, waitProgress, warnStautsInfo);
    }
    // Example: if sr_add_btn is missing, id holds R.id.sr_add_btn after the break. The exception
    // message then ends with its full "package:id/sr_add_btn" name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
