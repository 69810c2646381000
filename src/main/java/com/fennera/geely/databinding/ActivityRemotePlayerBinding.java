/*
 * Wraps the remote player screen's layout so callers get typed references to its views. Callers
 * use one of the inflate methods or bind; both end in bind, which looks up twenty views by ID and
 * returns a binding only when every lookup succeeds. If any view is absent, bind throws a
 * NullPointerException naming the first missing ID in lookup order. The root is a RelativeLayout
 * that is exposed twice, through getRoot and the public root field. Every public field is final
 * and non-null once constructed, so callers can use them without checks.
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
import com.pili.pldroid.player.widget.PLVideoView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.YoumeraLoadingView;

/**
 * Holds the root view plus one final reference per required view of the remote player layout;
 * instances exist only through bind.
 */
public final class ActivityRemotePlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as the public root field, since bind passes the
   * cast root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionbarBackLandscape;

  @NonNull
  public final ImageView actionbarBackPortrait;

  @NonNull
  public final RelativeLayout actionbarLandscape;

  @NonNull
  public final RelativeLayout actionbarPortrait;

  @NonNull
  public final VNetworkImageView captureImgId;

  @NonNull
  public final LinearLayout contentPortrait;

  @NonNull
  public final ImageView mediaCaptureBtn;

  /**
   * Bound to the separate ID media_capture_btn_1, so the layout must contain both capture buttons
   * or bind fails.
   */
  @NonNull
  public final ImageView mediaCaptureBtn1;

  @NonNull
  public final RelativeLayout mediaCtrlParent;

  @NonNull
  public final ImageView mediaFullBtn;

  @NonNull
  public final ImageView mediaSwitchBtn;

  @NonNull
  public final ImageView retryIv;

  @NonNull
  public final RelativeLayout retryLy;

  @NonNull
  public final RelativeLayout rlPlayer;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvFlowLandscape;

  @NonNull
  public final TextView tvFlowPortrait;

  @NonNull
  public final RelativeLayout videoLoading;

  @NonNull
  public final PLVideoView videoPlayerView;

  @NonNull
  public final YoumeraLoadingView waitProgress;

  @NonNull
  public final TextView waittingText;

  /**
   * Private so the only way to get an instance is through bind, which calls this after all lookups
   * have returned non-null views.
   */
  private ActivityRemotePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionbarBackLandscape, @NonNull ImageView actionbarBackPortrait,
      @NonNull RelativeLayout actionbarLandscape, @NonNull RelativeLayout actionbarPortrait,
      @NonNull VNetworkImageView captureImgId, @NonNull LinearLayout contentPortrait,
      @NonNull ImageView mediaCaptureBtn, @NonNull ImageView mediaCaptureBtn1,
      @NonNull RelativeLayout mediaCtrlParent, @NonNull ImageView mediaFullBtn,
      @NonNull ImageView mediaSwitchBtn, @NonNull ImageView retryIv,
      @NonNull RelativeLayout retryLy, @NonNull RelativeLayout rlPlayer,
      @NonNull RelativeLayout root, @NonNull TextView tvFlowLandscape,
      @NonNull TextView tvFlowPortrait, @NonNull RelativeLayout videoLoading,
      @NonNull PLVideoView videoPlayerView, @NonNull YoumeraLoadingView waitProgress,
      @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.actionbarBackLandscape = actionbarBackLandscape;
    this.actionbarBackPortrait = actionbarBackPortrait;
    this.actionbarLandscape = actionbarLandscape;
    this.actionbarPortrait = actionbarPortrait;
    this.captureImgId = captureImgId;
    this.contentPortrait = contentPortrait;
    this.mediaCaptureBtn = mediaCaptureBtn;
    this.mediaCaptureBtn1 = mediaCaptureBtn1;
    this.mediaCtrlParent = mediaCtrlParent;
    this.mediaFullBtn = mediaFullBtn;
    this.mediaSwitchBtn = mediaSwitchBtn;
    this.retryIv = retryIv;
    this.retryLy = retryLy;
    this.rlPlayer = rlPlayer;
    this.root = root;
    this.tvFlowLandscape = tvFlowLandscape;
    this.tvFlowPortrait = tvFlowPortrait;
    this.videoLoading = videoLoading;
    this.videoPlayerView = videoPlayerView;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemotePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemotePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still derive layout params from
    // it, while attaching is done below. This keeps bind working on the inflated root rather than
    // on the parent.
    View root = inflater.inflate(R.layout.activity_remote_player, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemotePlayerBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and control leaves the block, id still
    // holds the ID that was not found.
    int id;
    // A null lookup breaks to the code after this block, which throws. Reaching the return inside
    // the block means every view was found.
    missingId: {
      id = R.id.actionbar_back_landscape;
      // Searches the descendants of rootView for this ID and yields null when no view has it.
      ImageView actionbarBackLandscape = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBackLandscape == null) {
        break missingId;
      }

      id = R.id.actionbar_back_portrait;
      ImageView actionbarBackPortrait = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBackPortrait == null) {
        break missingId;
      }

      id = R.id.actionbar_landscape;
      RelativeLayout actionbarLandscape = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLandscape == null) {
        break missingId;
      }

      id = R.id.actionbar_portrait;
      RelativeLayout actionbarPortrait = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPortrait == null) {
        break missingId;
      }

      id = R.id.capture_img_id;
      VNetworkImageView captureImgId = ViewBindings.findChildViewById(rootView, id);
      if (captureImgId == null) {
        break missingId;
      }

      id = R.id.content_portrait;
      LinearLayout contentPortrait = ViewBindings.findChildViewById(rootView, id);
      if (contentPortrait == null) {
        break missingId;
      }

      id = R.id.media_capture_btn;
      ImageView mediaCaptureBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaCaptureBtn == null) {
        break missingId;
      }

      id = R.id.media_capture_btn_1;
      ImageView mediaCaptureBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (mediaCaptureBtn1 == null) {
        break missingId;
      }

      id = R.id.media_ctrl_parent;
      RelativeLayout mediaCtrlParent = ViewBindings.findChildViewById(rootView, id);
      if (mediaCtrlParent == null) {
        break missingId;
      }

      id = R.id.media_full_btn;
      ImageView mediaFullBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaFullBtn == null) {
        break missingId;
      }

      id = R.id.media_switch_btn;
      ImageView mediaSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn == null) {
        break missingId;
      }

      id = R.id.retry_iv;
      ImageView retryIv = ViewBindings.findChildViewById(rootView, id);
      if (retryIv == null) {
        break missingId;
      }

      id = R.id.retry_ly;
      RelativeLayout retryLy = ViewBindings.findChildViewById(rootView, id);
      if (retryLy == null) {
        break missingId;
      }

      id = R.id.rl_player;
      RelativeLayout rlPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayer == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of by lookup, so it needs no null check. A root that
      // is not a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_flow_landscape;
      TextView tvFlowLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowLandscape == null) {
        break missingId;
      }

      id = R.id.tv_flow_portrait;
      TextView tvFlowPortrait = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowPortrait == null) {
        break missingId;
      }

      id = R.id.video_loading;
      RelativeLayout videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_player_view;
      PLVideoView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      YoumeraLoadingView waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      // The root view is cast again for rootView. This repeats the cast above, so both fields
      // refer to the same RelativeLayout.
      return new ActivityRemotePlayerBinding((RelativeLayout) rootView, actionbarBackLandscape,
          actionbarBackPortrait, actionbarLandscape, actionbarPortrait, captureImgId,
          contentPortrait, mediaCaptureBtn, mediaCaptureBtn1, mediaCtrlParent, mediaFullBtn,
          mediaSwitchBtn, retryIv, retryLy, rlPlayer, root, tvFlowLandscape, tvFlowPortrait,
          videoLoading, videoPlayerView, waitProgress, waittingText);
    }
    // Turns the failing ID into its full resource name, package:type/entry. For example, a missing
    // retry_iv gives a message ending in "com.fennera.geely:id/retry_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
