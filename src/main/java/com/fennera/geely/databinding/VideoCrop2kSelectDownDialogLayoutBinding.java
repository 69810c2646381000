/*
 * Binds the 2K video clip download-quality dialog, a RelativeLayout root with nineteen required
 * children. The children are a close image, a title, a download button, two parallel option groups
 * and three line images. inflate builds the tree from
 * R.layout.video_crop_2k_select_down_dialog_layout and hands the detached root to bind. bind looks
 * up each child in the declared field order and stops at the first id it cannot find. A
 * constructed binding therefore always has every field filled, and callers can use the fields
 * without null checks.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * 2K视频剪辑下载清晰度选择弹窗
 */
public final class VideoCrop2kSelectDownDialogLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this field, and because bind casts the passed view to RelativeLayout, any
   * other root type fails with ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The lookup is generic, so if the view under down_btn is not a Button, the assignment in bind
   * throws ClassCastException rather than returning null.
   */
  @NonNull
  public final Button downBtn;

  /**
   * This field starts the fhd group: a select-state image, a download duration with its tip, and a
   * size with its tip. The nd* fields below mirror the same five-view shape.
   */
  @NonNull
  public final ImageView fhdSelectState;

  @NonNull
  public final TextView fhdVideoDownDuration;

  @NonNull
  public final TextView fhdVideoDownDurationTip;

  @NonNull
  public final TextView fhdVideoSize;

  @NonNull
  public final TextView fhdVideoSizeTip;

  /**
   * firstContent and secondContent are separate containers found by their own ids, and bind does
   * not check which option group sits inside which.
   */
  @NonNull
  public final RelativeLayout firstContent;

  /**
   * line, line1 and line2 are three distinct ids, and each one is required, so removing any of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  /**
   * This starts the second option group, with the same five-view shape and required-ness as the
   * fhd fields.
   */
  @NonNull
  public final ImageView ndSelectState;

  @NonNull
  public final TextView ndVideoDownDuration;

  @NonNull
  public final TextView ndVideoDownDurationTip;

  @NonNull
  public final TextView ndVideoSize;

  @NonNull
  public final TextView ndVideoSizeTip;

  @NonNull
  public final RelativeLayout secondContent;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The constructor is private and bind is its only caller, so every argument has already passed a
   * null check.
   */
  private VideoCrop2kSelectDownDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogClose, @NonNull TextView dialogTitle, @NonNull Button downBtn,
      @NonNull ImageView fhdSelectState, @NonNull TextView fhdVideoDownDuration,
      @NonNull TextView fhdVideoDownDurationTip, @NonNull TextView fhdVideoSize,
      @NonNull TextView fhdVideoSizeTip, @NonNull RelativeLayout firstContent,
      @NonNull ImageView line, @NonNull ImageView line1, @NonNull ImageView line2,
      @NonNull ImageView ndSelectState, @NonNull TextView ndVideoDownDuration,
      @NonNull TextView ndVideoDownDurationTip, @NonNull TextView ndVideoSize,
      @NonNull TextView ndVideoSizeTip, @NonNull RelativeLayout secondContent,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.downBtn = downBtn;
    this.fhdSelectState = fhdSelectState;
    this.fhdVideoDownDuration = fhdVideoDownDuration;
    this.fhdVideoDownDurationTip = fhdVideoDownDurationTip;
    this.fhdVideoSize = fhdVideoSize;
    this.fhdVideoSizeTip = fhdVideoSizeTip;
    this.firstContent = firstContent;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.ndSelectState = ndSelectState;
    this.ndVideoDownDuration = ndVideoDownDuration;
    this.ndVideoDownDurationTip = ndVideoDownDurationTip;
    this.ndVideoSize = ndVideoSize;
    this.ndVideoSizeTip = ndVideoSizeTip;
    this.secondContent = secondContent;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCrop2kSelectDownDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the dialog root keeps no LayoutParams from a parent, which
    // suits content that is later placed into a dialog window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCrop2kSelectDownDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute LayoutParams, and attaching happens separately so that
    // bind receives the dialog root rather than the parent. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.video_crop_2k_select_down_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCrop2kSelectDownDialogLayoutBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field declaration order, from dialog_close through to title_layout. If
    // both dialog_close and title_layout were missing, only dialog_close would be reported.
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.down_btn;
      Button downBtn = ViewBindings.findChildViewById(rootView, id);
      if (downBtn == null) {
        break missingId;
      }

      id = R.id.fhd_select_state;
      ImageView fhdSelectState = ViewBindings.findChildViewById(rootView, id);
      if (fhdSelectState == null) {
        break missingId;
      }

      id = R.id.fhd_video_down_duration;
      TextView fhdVideoDownDuration = ViewBindings.findChildViewById(rootView, id);
      if (fhdVideoDownDuration == null) {
        break missingId;
      }

      id = R.id.fhd_video_down_duration_tip;
      TextView fhdVideoDownDurationTip = ViewBindings.findChildViewById(rootView, id);
      if (fhdVideoDownDurationTip == null) {
        break missingId;
      }

      id = R.id.fhd_video_size;
      TextView fhdVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (fhdVideoSize == null) {
        break missingId;
      }

      id = R.id.fhd_video_size_tip;
      TextView fhdVideoSizeTip = ViewBindings.findChildViewById(rootView, id);
      if (fhdVideoSizeTip == null) {
        break missingId;
      }

      id = R.id.first_content;
      RelativeLayout firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nd_select_state;
      ImageView ndSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ndSelectState == null) {
        break missingId;
      }

      id = R.id.nd_video_down_duration;
      TextView ndVideoDownDuration = ViewBindings.findChildViewById(rootView, id);
      if (ndVideoDownDuration == null) {
        break missingId;
      }

      id = R.id.nd_video_down_duration_tip;
      TextView ndVideoDownDurationTip = ViewBindings.findChildViewById(rootView, id);
      if (ndVideoDownDurationTip == null) {
        break missingId;
      }

      id = R.id.nd_video_size;
      TextView ndVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (ndVideoSize == null) {
        break missingId;
      }

      id = R.id.nd_video_size_tip;
      TextView ndVideoSizeTip = ViewBindings.findChildViewById(rootView, id);
      if (ndVideoSizeTip == null) {
        break missingId;
      }

      id = R.id.second_content;
      RelativeLayout secondContent = ViewBindings.findChildViewById(rootView, id);
      if (secondContent == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reaching this point means all nineteen lookups returned non-null views.
      return new VideoCrop2kSelectDownDialogLayoutBinding((RelativeLayout) rootView, dialogClose,
          dialogTitle, downBtn, fhdSelectState, fhdVideoDownDuration, fhdVideoDownDurationTip,
          fhdVideoSize, fhdVideoSizeTip, firstContent, line, line1, line2, ndSelectState,
          ndVideoDownDuration, ndVideoDownDurationTip, ndVideoSize, ndVideoSizeTip, secondContent,
          titleLayout);
    }
    // id holds the last value assigned before the break. For example, if nd_video_size is missing,
    // the message names the id/nd_video_size resource, while later ids such as second_content are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
