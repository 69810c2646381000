/*
 * Binds a playback crop-and-download layout with a RelativeLayout root, exposing nineteen child
 * views: TextViews, a ProgressBar, an ImageView, two LinearLayouts, a nested RelativeLayout, a
 * PlaySurfaceView and a SeekBar. Each inflate overload builds the tree and passes it to bind. bind
 * runs nineteen lookups in sequence and stops at the first miss, so a binding is built only when
 * the whole set is present. The fields are final and set once in the private constructor, so each
 * one refers to the same view for the life of the binding.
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
import com.bririrex.app.ui.widget.PlaySurfaceView;

public final class ActivityPlaybackCropDownBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as RelativeLayout so callers get the concrete root
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDeleteMenu;

  @NonNull
  public final TextView btnDownloadCancel;

  @NonNull
  public final TextView btnFinishDownload;

  @NonNull
  public final TextView btnReportMenu;

  @NonNull
  public final TextView btnShareMenu;

  @NonNull
  public final ProgressBar downProgress;

  @NonNull
  public final ImageView ivDownloadingLight;

  @NonNull
  public final LinearLayout llDownloadedMenu;

  @NonNull
  public final LinearLayout llH265Setting;

  /**
   * Declared as RelativeLayout, so the view under ll_title_bar must be a RelativeLayout or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitleBar;

  /**
   * Its class comes from another package; bind requires only that the view under play_surface_view
   * is of this type.
   */
  @NonNull
  public final PlaySurfaceView playSurfaceView;

  /**
   * Declared as SeekBar, so the view under time_seek_bar must be a SeekBar or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final TextView tvDownCurrentTime;

  @NonNull
  public final TextView tvDownProgress;

  @NonNull
  public final TextView tvDownSpeed;

  @NonNull
  public final TextView tvDownTotalTime;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvFinishDownTips;

  @NonNull
  public final TextView tvH265Setting;

  /**
   * Takes the root plus nineteen views in the same order bind finds them; it is private, so the
   * only caller is bind after all nineteen lookups have passed.
   */
  private ActivityPlaybackCropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDeleteMenu, @NonNull TextView btnDownloadCancel,
      @NonNull TextView btnFinishDownload, @NonNull TextView btnReportMenu,
      @NonNull TextView btnShareMenu, @NonNull ProgressBar downProgress,
      @NonNull ImageView ivDownloadingLight, @NonNull LinearLayout llDownloadedMenu,
      @NonNull LinearLayout llH265Setting, @NonNull RelativeLayout llTitleBar,
      @NonNull PlaySurfaceView playSurfaceView, @NonNull SeekBar timeSeekBar,
      @NonNull TextView tvDownCurrentTime, @NonNull TextView tvDownProgress,
      @NonNull TextView tvDownSpeed, @NonNull TextView tvDownTotalTime,
      @NonNull TextView tvDownloadTitle, @NonNull TextView tvFinishDownTips,
      @NonNull TextView tvH265Setting) {
    this.rootView = rootView;
    this.btnDeleteMenu = btnDeleteMenu;
    this.btnDownloadCancel = btnDownloadCancel;
    this.btnFinishDownload = btnFinishDownload;
    this.btnReportMenu = btnReportMenu;
    this.btnShareMenu = btnShareMenu;
    this.downProgress = downProgress;
    this.ivDownloadingLight = ivDownloadingLight;
    this.llDownloadedMenu = llDownloadedMenu;
    this.llH265Setting = llH265Setting;
    this.llTitleBar = llTitleBar;
    this.playSurfaceView = playSurfaceView;
    this.timeSeekBar = timeSeekBar;
    this.tvDownCurrentTime = tvDownCurrentTime;
    this.tvDownProgress = tvDownProgress;
    this.tvDownSpeed = tvDownSpeed;
    this.tvDownTotalTime = tvDownTotalTime;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvFinishDownTips = tvFinishDownTips;
    this.tvH265Setting = tvH265Setting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackCropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the new root has no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackCropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters from parent without
    // adding it; the explicit addView attaches it only on request, before bind runs.
    View root = inflater.inflate(R.layout.activity_playback_crop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackCropDownBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id names, so the first absent one decides the
      // error; a layout lacking both btn_share_menu and tv_h265_setting reports only
      // btn_share_menu.
      id = R.id.btn_delete_menu;
      TextView btnDeleteMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMenu == null) {
        break missingId;
      }

      id = R.id.btn_download_cancel;
      TextView btnDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadCancel == null) {
        break missingId;
      }

      id = R.id.btn_finish_download;
      TextView btnFinishDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishDownload == null) {
        break missingId;
      }

      id = R.id.btn_report_menu;
      TextView btnReportMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnReportMenu == null) {
        break missingId;
      }

      id = R.id.btn_share_menu;
      TextView btnShareMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMenu == null) {
        break missingId;
      }

      id = R.id.down_progress;
      // A view under down_progress that is not a ProgressBar passes the null check but fails the
      // implicit cast on this assignment with ClassCastException; the same holds for every typed
      // lookup in this block.
      ProgressBar downProgress = ViewBindings.findChildViewById(rootView, id);
      if (downProgress == null) {
        break missingId;
      }

      id = R.id.iv_downloading_light;
      ImageView ivDownloadingLight = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingLight == null) {
        break missingId;
      }

      id = R.id.ll_downloaded_menu;
      LinearLayout llDownloadedMenu = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadedMenu == null) {
        break missingId;
      }

      id = R.id.ll_h265_setting;
      LinearLayout llH265Setting = ViewBindings.findChildViewById(rootView, id);
      if (llH265Setting == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      // Looked up as RelativeLayout, the same type as the root, but this is a child found by id
      // under the root, not the root itself.
      RelativeLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.play_surface_view;
      PlaySurfaceView playSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playSurfaceView == null) {
        break missingId;
      }

      id = R.id.time_seek_bar;
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_down_current_time;
      TextView tvDownCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_down_progress;
      TextView tvDownProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownProgress == null) {
        break missingId;
      }

      id = R.id.tv_down_speed;
      TextView tvDownSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownSpeed == null) {
        break missingId;
      }

      id = R.id.tv_down_total_time;
      TextView tvDownTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish_down_tips;
      TextView tvFinishDownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishDownTips == null) {
        break missingId;
      }

      id = R.id.tv_h265_setting;
      TextView tvH265Setting = ViewBindings.findChildViewById(rootView, id);
      if (tvH265Setting == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; the cast requires the layout root to be a
      // RelativeLayout, otherwise ClassCastException.
      return new ActivityPlaybackCropDownBinding((RelativeLayout) rootView, btnDeleteMenu,
          btnDownloadCancel, btnFinishDownload, btnReportMenu, btnShareMenu, downProgress,
          ivDownloadingLight, llDownloadedMenu, llH265Setting, llTitleBar, playSurfaceView,
          timeSeekBar, tvDownCurrentTime, tvDownProgress, tvDownSpeed, tvDownTotalTime,
          tvDownloadTitle, tvFinishDownTips, tvH265Setting);
    }
    // id holds the first id that failed, and getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
