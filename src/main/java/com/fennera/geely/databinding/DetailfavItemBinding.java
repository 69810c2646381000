/*
 * Binds detailfav_item, a RelativeLayout row, to eleven typed child references. These include the
 * head image and its layout, nickname and description views, the sex icon, follow text,
 * designation icon and convenor flag and phone views. inflate builds the tree, and bind looks each
 * child up by ID in a fixed order, stopping at the first one absent. It then throws a
 * NullPointerException that names the missing ID. On a returned binding every public field is
 * non-null, so callers can read them without checks.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class DetailfavItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final TextView eventConvenorFlagTv;

  @NonNull
  public final LinearLayout eventConvenorPhoneLv;

  @NonNull
  public final TextView eventConvenorPhoneTv;

  @NonNull
  public final TextView followTv;

  /**
   * Typed as the project's CircleNetworkImageView, so the view in the layout under head_img must
   * be of that class or a subclass.
   */
  @NonNull
  public final CircleNetworkImageView headImg;

  @NonNull
  public final FrameLayout headImgLayout;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout settingNextIcon;

  /**
   * Both text fields use EmojiconTextView, so the layout's user_des_tv and user_nick_tv views must
   * be that type for the assignment to hold.
   */
  @NonNull
  public final EmojiconTextView userDesTv;

  @NonNull
  public final EmojiconTextView userNickTv;

  private DetailfavItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView designation,
      @NonNull TextView eventConvenorFlagTv, @NonNull LinearLayout eventConvenorPhoneLv,
      @NonNull TextView eventConvenorPhoneTv, @NonNull TextView followTv,
      @NonNull CircleNetworkImageView headImg, @NonNull FrameLayout headImgLayout,
      @NonNull ImageView ivSex, @NonNull LinearLayout settingNextIcon,
      @NonNull EmojiconTextView userDesTv, @NonNull EmojiconTextView userNickTv) {
    this.rootView = rootView;
    this.designation = designation;
    this.eventConvenorFlagTv = eventConvenorFlagTv;
    this.eventConvenorPhoneLv = eventConvenorPhoneLv;
    this.eventConvenorPhoneTv = eventConvenorPhoneTv;
    this.followTv = followTv;
    this.headImg = headImg;
    this.headImgLayout = headImgLayout;
    this.ivSex = ivSex;
    this.settingNextIcon = settingNextIcon;
    this.userDesTv = userDesTv;
    this.userNickTv = userNickTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailfavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailfavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the row layout params that fit that parent.
    // attachToParent false leaves adding the row to the caller.
    View root = inflater.inflate(R.layout.detailfav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailfavItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    // Lookups follow the field order. If several IDs are absent, only the earliest appears in the
    // message; for example, designation is reported before user_nick_tv.
    missingId: {
      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.event_convenor_flag_tv;
      TextView eventConvenorFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorFlagTv == null) {
        break missingId;
      }

      id = R.id.event_convenor_phone_lv;
      LinearLayout eventConvenorPhoneLv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorPhoneLv == null) {
        break missingId;
      }

      id = R.id.event_convenor_phone_tv;
      TextView eventConvenorPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorPhoneTv == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.head_img;
      // ViewBindings.findChildViewById searches below the given root, so this finds head_img
      // wherever it sits under the row.
      CircleNetworkImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.head_img_layout;
      FrameLayout headImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headImgLayout == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.setting_next_icon;
      LinearLayout settingNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingNextIcon == null) {
        break missingId;
      }

      id = R.id.user_des_tv;
      EmojiconTextView userDesTv = ViewBindings.findChildViewById(rootView, id);
      if (userDesTv == null) {
        break missingId;
      }

      id = R.id.user_nick_tv;
      EmojiconTextView userNickTv = ViewBindings.findChildViewById(rootView, id);
      if (userNickTv == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. The twelve arguments must stay in the
      // constructor's parameter order, which matches the field order.
      return new DetailfavItemBinding((RelativeLayout) rootView, designation, eventConvenorFlagTv,
          eventConvenorPhoneLv, eventConvenorPhoneTv, followTv, headImg, headImgLayout, ivSex,
          settingNextIcon, userDesTv, userNickTv);
    }
    // Reached only when a break fired; id holds the first of the eleven IDs not found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
