/*
 * Holds the views of the frame_vertical_show_view_lay layout, whose root is a RelativeLayout, as
 * typed final fields. Both inflate overloads end in bind, which looks up each required child by id
 * in a fixed order. bind then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. Nothing is looked up again later, so callers read the
 * fields and getRoot directly.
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

/**
 * Every field is final and set once in the private constructor, and that constructor is called
 * only from bind, so an instance always holds non-null references to all twenty views.
 */
public final class FrameVerticalShowViewLayBinding implements ViewBinding {
  /**
   * The view bind received, narrowed to RelativeLayout; it is the same object stored in the public
   * root field, and getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLiveAttention;

  @NonNull
  public final ImageView btnPlayerDelete;

  @NonNull
  public final ImageView btnSettingMicro;

  @NonNull
  public final View buttonLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView ivGuideLiveDefaultImage;

  @NonNull
  public final ImageView ivSnapshotBtn;

  @NonNull
  public final ImageView ivSrBtn;

  @NonNull
  public final LinearLayout llTopButtonLayout;

  @NonNull
  public final ImageView mediaSwitchBtn;

  @NonNull
  public final ImageView menuDownNew;

  @NonNull
  public final ImageView menuSnapshot;

  @NonNull
  public final TextView playerVideoTitle;

  @NonNull
  public final RelativeLayout rlBottomButtonLayout;

  /**
   * Not found by id lookup: bind casts the root view itself into this field, so it is the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout titleBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvPlayerReportBtn;

  @NonNull
  public final TextView tvPlayerShareBtn;

  private FrameVerticalShowViewLayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnLiveAttention, @NonNull ImageView btnPlayerDelete,
      @NonNull ImageView btnSettingMicro, @NonNull View buttonLine, @NonNull View centerLine,
      @NonNull ImageView ivGuideLiveDefaultImage, @NonNull ImageView ivSnapshotBtn,
      @NonNull ImageView ivSrBtn, @NonNull LinearLayout llTopButtonLayout,
      @NonNull ImageView mediaSwitchBtn, @NonNull ImageView menuDownNew,
      @NonNull ImageView menuSnapshot, @NonNull TextView playerVideoTitle,
      @NonNull RelativeLayout rlBottomButtonLayout, @NonNull RelativeLayout root,
      @NonNull LinearLayout titleBack, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvPlayerReportBtn, @NonNull TextView tvPlayerShareBtn) {
    this.rootView = rootView;
    this.btnLiveAttention = btnLiveAttention;
    this.btnPlayerDelete = btnPlayerDelete;
    this.btnSettingMicro = btnSettingMicro;
    this.buttonLine = buttonLine;
    this.centerLine = centerLine;
    this.ivGuideLiveDefaultImage = ivGuideLiveDefaultImage;
    this.ivSnapshotBtn = ivSnapshotBtn;
    this.ivSrBtn = ivSrBtn;
    this.llTopButtonLayout = llTopButtonLayout;
    this.mediaSwitchBtn = mediaSwitchBtn;
    this.menuDownNew = menuDownNew;
    this.menuSnapshot = menuSnapshot;
    this.playerVideoTitle = playerVideoTitle;
    this.rlBottomButtonLayout = rlBottomButtonLayout;
    this.root = root;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.tvPlayerReportBtn = tvPlayerReportBtn;
    this.tvPlayerShareBtn = tvPlayerShareBtn;
  }

  /**
   * Returns the stored root with its concrete RelativeLayout type, so callers need no cast before
   * adding it to a hierarchy or setting it as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FrameVerticalShowViewLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, with attaching always refused
   * there. When attachToParent is true, the view is added through parent.addView instead, so a
   * null parent then throws NullPointerException. The add happens before bind, so if a child id is
   * missing the view is already in the parent when the exception is thrown.
   */
  @NonNull
  public static FrameVerticalShowViewLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_vertical_show_view_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The child lookups go through ViewBindings.findChildViewById, which searches beneath rootView
   * rather than matching rootView itself. The root must be a RelativeLayout, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static FrameVerticalShowViewLayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps out of this labeled block straight to the throw, with id still
    // holding the failing resource id. Falling through to the return means every view was found.
    // For example, if btn_live_attention resolves but btn_player_delete does not, id is
    // R.id.btn_player_delete when the break runs, so the message names that view.
    missingId: {
      // Each id must be assigned before its lookup, not after, or a failure would report the
      // previous view's id.
      id = R.id.btn_live_attention;
      ImageView btnLiveAttention = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveAttention == null) {
        break missingId;
      }

      id = R.id.btn_player_delete;
      ImageView btnPlayerDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerDelete == null) {
        break missingId;
      }

      id = R.id.btn_setting_micro;
      ImageView btnSettingMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingMicro == null) {
        break missingId;
      }

      id = R.id.button_line;
      View buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.iv_guide_live_default_image;
      ImageView ivGuideLiveDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideLiveDefaultImage == null) {
        break missingId;
      }

      id = R.id.iv_snapshot_btn;
      ImageView ivSnapshotBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshotBtn == null) {
        break missingId;
      }

      id = R.id.iv_sr_btn;
      ImageView ivSrBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSrBtn == null) {
        break missingId;
      }

      id = R.id.ll_top_button_layout;
      LinearLayout llTopButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopButtonLayout == null) {
        break missingId;
      }

      id = R.id.media_switch_btn;
      ImageView mediaSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn == null) {
        break missingId;
      }

      id = R.id.menu_down_new;
      ImageView menuDownNew = ViewBindings.findChildViewById(rootView, id);
      if (menuDownNew == null) {
        break missingId;
      }

      id = R.id.menu_snapshot;
      ImageView menuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (menuSnapshot == null) {
        break missingId;
      }

      id = R.id.player_video_title;
      TextView playerVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerVideoTitle == null) {
        break missingId;
      }

      id = R.id.rl_bottom_button_layout;
      RelativeLayout rlBottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomButtonLayout == null) {
        break missingId;
      }

      // This step needs no null check because it reuses rootView instead of searching for it.
      // Because the cast sits mid-sequence, a root of another type fails here with
      // ClassCastException before title_back, title_bar and the two TextView lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title_back;
      LinearLayout titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_player_report_btn;
      TextView tvPlayerReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerReportBtn == null) {
        break missingId;
      }

      id = R.id.tv_player_share_btn;
      TextView tvPlayerShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerShareBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is passed twice, once as the
      // private root and once as the public root field.
      return new FrameVerticalShowViewLayBinding((RelativeLayout) rootView, btnLiveAttention,
          btnPlayerDelete, btnSettingMicro, buttonLine, centerLine, ivGuideLiveDefaultImage,
          ivSnapshotBtn, ivSrBtn, llTopButtonLayout, mediaSwitchBtn, menuDownNew, menuSnapshot,
          playerVideoTitle, rlBottomButtonLayout, root, titleBack, titleBar, tvPlayerReportBtn,
          tvPlayerShareBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // failure is an unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
