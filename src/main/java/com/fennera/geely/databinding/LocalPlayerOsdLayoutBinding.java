/*
 * Wraps the controls of a player overlay: a RelativeLayout root plus eighteen child views, made up
 * of ImageViews, a SeekBar, TextViews, two LinearLayouts and a RelativeLayout title bar. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the children in a
 * fixed order, stops at the first one absent and throws naming it, and otherwise hands all of them
 * to the private constructor. The root appears twice in the result, as the value getRoot returns
 * and as rlPlayerOsdRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * <p>A viewBinding for the layout file R.layout.local_player_osd_layout
 * @see R.layout#local_player_osd_layout
 */
public final class LocalPlayerOsdLayoutBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind stores the same object in rlPlayerOsdRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlayerDownload;

  @NonNull
  public final ImageView btnPlayerLastFile;

  @NonNull
  public final ImageView btnPlayerMore;

  @NonNull
  public final ImageView btnPlayerNextFile;

  @NonNull
  public final ImageView btnPlayerShare;

  @NonNull
  public final ImageView btnPlayerSr;

  @NonNull
  public final ImageView btnPlayerSwitchLandscape;

  @NonNull
  public final LinearLayout llLandscapeButtonLayout;

  @NonNull
  public final LinearLayout llPlayerProgressLayout;

  @NonNull
  public final ImageView menuSnapshot;

  @NonNull
  public final ImageView pause;

  /**
   * Not found by id: bind assigns the root view itself here, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rlPlayerOsdRoot;

  @NonNull
  public final RelativeLayout rlPlayerTitleBar;

  @NonNull
  public final SeekBar timeseekBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvCurrentRecordTime;

  @NonNull
  public final TextView tvPlayerCurrentTime;

  @NonNull
  public final TextView tvPlayerTotalTime;

  @NonNull
  public final TextView tvTransportRate;

  /**
   * Private, so instances come only from bind, which checks every looked-up view for null before
   * calling it.
   */
  private LocalPlayerOsdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlayerDownload, @NonNull ImageView btnPlayerLastFile,
      @NonNull ImageView btnPlayerMore, @NonNull ImageView btnPlayerNextFile,
      @NonNull ImageView btnPlayerShare, @NonNull ImageView btnPlayerSr,
      @NonNull ImageView btnPlayerSwitchLandscape, @NonNull LinearLayout llLandscapeButtonLayout,
      @NonNull LinearLayout llPlayerProgressLayout, @NonNull ImageView menuSnapshot,
      @NonNull ImageView pause, @NonNull RelativeLayout rlPlayerOsdRoot,
      @NonNull RelativeLayout rlPlayerTitleBar, @NonNull SeekBar timeseekBar,
      @NonNull ImageView titleBack, @NonNull TextView tvCurrentRecordTime,
      @NonNull TextView tvPlayerCurrentTime, @NonNull TextView tvPlayerTotalTime,
      @NonNull TextView tvTransportRate) {
    this.rootView = rootView;
    this.btnPlayerDownload = btnPlayerDownload;
    this.btnPlayerLastFile = btnPlayerLastFile;
    this.btnPlayerMore = btnPlayerMore;
    this.btnPlayerNextFile = btnPlayerNextFile;
    this.btnPlayerShare = btnPlayerShare;
    this.btnPlayerSr = btnPlayerSr;
    this.btnPlayerSwitchLandscape = btnPlayerSwitchLandscape;
    this.llLandscapeButtonLayout = llLandscapeButtonLayout;
    this.llPlayerProgressLayout = llPlayerProgressLayout;
    this.menuSnapshot = menuSnapshot;
    this.pause = pause;
    this.rlPlayerOsdRoot = rlPlayerOsdRoot;
    this.rlPlayerTitleBar = rlPlayerTitleBar;
    this.timeseekBar = timeseekBar;
    this.titleBack = titleBack;
    this.tvCurrentRecordTime = tvCurrentRecordTime;
    this.tvPlayerCurrentTime = tvPlayerCurrentTime;
    this.tvPlayerTotalTime = tvPlayerTotalTime;
    this.tvTransportRate = tvTransportRate;
  }

  /**
   * Returns the view that was passed to bind, whether it came from inflate or from the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPlayerOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes of the root are not turned into layout
    // parameters and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPlayerOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
    // parent instead of the inflated root that bind needs. Attachment is done by addView below,
    // and a null parent with attachToParent true makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.local_player_osd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPlayerOsdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_player_download;
      // findChildViewById searches only inside the root's children, so an id carried by the root
      // itself would come back null here.
      ImageView btnPlayerDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerDownload == null) {
        break missingId;
      }

      id = R.id.btn_player_last_file;
      ImageView btnPlayerLastFile = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerLastFile == null) {
        break missingId;
      }

      id = R.id.btn_player_more;
      ImageView btnPlayerMore = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerMore == null) {
        break missingId;
      }

      id = R.id.btn_player_next_file;
      ImageView btnPlayerNextFile = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerNextFile == null) {
        break missingId;
      }

      id = R.id.btn_player_share;
      ImageView btnPlayerShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerShare == null) {
        break missingId;
      }

      id = R.id.btn_player_sr;
      ImageView btnPlayerSr = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSr == null) {
        break missingId;
      }

      id = R.id.btn_player_switch_landscape;
      ImageView btnPlayerSwitchLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSwitchLandscape == null) {
        break missingId;
      }

      id = R.id.ll_landscape_button_layout;
      LinearLayout llLandscapeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLandscapeButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_player_progress_layout;
      LinearLayout llPlayerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerProgressLayout == null) {
        break missingId;
      }

      id = R.id.menu_snapshot;
      ImageView menuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (menuSnapshot == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the child search does not examine the root.
      // A root that is not a RelativeLayout throws ClassCastException here, after the first eleven
      // lookups have passed.
      RelativeLayout rlPlayerOsdRoot = (RelativeLayout) rootView;

      id = R.id.rl_player_title_bar;
      RelativeLayout rlPlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerTitleBar == null) {
        break missingId;
      }

      id = R.id.timeseek_bar;
      SeekBar timeseekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeseekBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_current_record_time;
      TextView tvCurrentRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_player_current_time;
      TextView tvPlayerCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_player_total_time;
      TextView tvPlayerTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_transport_rate;
      TextView tvTransportRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportRate == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views. The root is cast again for
      // the constructor's first argument, matching rlPlayerOsdRoot.
      return new LocalPlayerOsdLayoutBinding((RelativeLayout) rootView, btnPlayerDownload,
          btnPlayerLastFile, btnPlayerMore, btnPlayerNextFile, btnPlayerShare, btnPlayerSr,
          btnPlayerSwitchLandscape, llLandscapeButtonLayout, llPlayerProgressLayout, menuSnapshot,
          pause, rlPlayerOsdRoot, rlPlayerTitleBar, timeseekBar, titleBack, tvCurrentRecordTime,
          tvPlayerCurrentTime, tvPlayerTotalTime, tvTransportRate);
    }
    // Control gets here only through a break, so id holds the first missing view's id. For
    // example, if title_back is absent, the four TextView lookups after it never run and the
    // message names title_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
