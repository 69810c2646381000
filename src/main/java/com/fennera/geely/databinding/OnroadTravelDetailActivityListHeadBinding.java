/*
 * Wraps one inflated list-head layout in an object whose final fields point at its child views, so
 * callers reach each view without doing their own lookups. Both inflate methods build the view
 * tree from the layout resource and hand its root to bind. bind finds every required child by id
 * in a fixed order and calls the private constructor only after all of them are found. The first
 * child not found stops the search and ends in a NullPointerException naming that id. Once built,
 * an instance holds no other state and its references never change.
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
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * Implements ViewBinding, so code that accepts any binding can still reach the root through
 * getRoot.
 */
public final class OnroadTravelDetailActivityListHeadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot; bind casts the view it
   * receives to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the descendant of rootView that bind found under the matching
   * id. They are marked non-null because bind never constructs an instance after any lookup has
   * returned null.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final EmojiconTextView desArea;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final TextView fragCreateDate;

  @NonNull
  public final TextView fragCreateLoc;

  @NonNull
  public final EmojiconTextView fragTitle;

  @NonNull
  public final LinearLayout fragTitleLay;

  @NonNull
  public final ImageView locFlag;

  @NonNull
  public final TextView mainFragTag;

  @NonNull
  public final ImageView toggleBtn;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final RelativeLayout travelArea;

  @NonNull
  public final VNetworkImageView travelCoverImg;

  @NonNull
  public final LinearLayout travelFlagLayout;

  @NonNull
  public final TextView travelImgSize;

  @NonNull
  public final ImageView travelSiezImgFlag;

  @NonNull
  public final ImageView travelSiezVideoFlag;

  @NonNull
  public final EmojiconTextView travelTitle;

  @NonNull
  public final RelativeLayout travelTitleBottom;

  @NonNull
  public final RelativeLayout travelTitleBottomLv;

  @NonNull
  public final TextView travelVideoSize;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final EmojiconTextView userNickname;

  /**
   * Private, so bind is the only way to create an instance and every argument has already passed
   * its null check. The constructor itself only stores the references and checks nothing.
   */
  private OnroadTravelDetailActivityListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView deleteBtn,
      @NonNull EmojiconTextView desArea, @NonNull ImageView designation,
      @NonNull TextView followTv, @NonNull TextView fragCreateDate,
      @NonNull TextView fragCreateLoc, @NonNull EmojiconTextView fragTitle,
      @NonNull LinearLayout fragTitleLay, @NonNull ImageView locFlag,
      @NonNull TextView mainFragTag, @NonNull ImageView toggleBtn,
      @NonNull LinearLayout toggleLayout, @NonNull RelativeLayout travelArea,
      @NonNull VNetworkImageView travelCoverImg, @NonNull LinearLayout travelFlagLayout,
      @NonNull TextView travelImgSize, @NonNull ImageView travelSiezImgFlag,
      @NonNull ImageView travelSiezVideoFlag, @NonNull EmojiconTextView travelTitle,
      @NonNull RelativeLayout travelTitleBottom, @NonNull RelativeLayout travelTitleBottomLv,
      @NonNull TextView travelVideoSize, @NonNull CircleNetworkImageView userAvatar,
      @NonNull EmojiconTextView userNickname) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.deleteBtn = deleteBtn;
    this.desArea = desArea;
    this.designation = designation;
    this.followTv = followTv;
    this.fragCreateDate = fragCreateDate;
    this.fragCreateLoc = fragCreateLoc;
    this.fragTitle = fragTitle;
    this.fragTitleLay = fragTitleLay;
    this.locFlag = locFlag;
    this.mainFragTag = mainFragTag;
    this.toggleBtn = toggleBtn;
    this.toggleLayout = toggleLayout;
    this.travelArea = travelArea;
    this.travelCoverImg = travelCoverImg;
    this.travelFlagLayout = travelFlagLayout;
    this.travelImgSize = travelImgSize;
    this.travelSiezImgFlag = travelSiezImgFlag;
    this.travelSiezVideoFlag = travelSiezVideoFlag;
    this.travelTitle = travelTitle;
    this.travelTitleBottom = travelTitleBottom;
    this.travelTitleBottomLv = travelTitleBottomLv;
    this.travelVideoSize = travelVideoSize;
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. Without a parent, LayoutInflater
   * builds no LayoutParams from the root's layout_ attributes.
   */
  @NonNull
  public static OnroadTravelDetailActivityListHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadTravelDetailActivityListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to turn the root's layout_
    // attributes into LayoutParams. Any attaching happens in the next step, which keeps root as
    // the inflated view rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.onroad_travel_detail_activity_list_head, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // with false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups run after attaching, so if a view is missing the exception is thrown only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Needs every required id present somewhere below rootView. A root that is not a LinearLayout
   * fails with ClassCastException at construction, even when every lookup succeeds.
   */
  @NonNull
  public static OnroadTravelDetailActivityListHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A labeled block with a single throw after it, instead of a throw at each step. Each failed
    // lookup breaks out with id still set to the resource just tried. For example, if
    // avatar_layout is found but delete_btn is not, the break leaves id equal to R.id.delete_btn
    // and the remaining 23 lookups are skipped.
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById is generic, so the declared type of the local decides the cast. A view
      // with this id but of another class makes the assignment throw ClassCastException instead of
      // reaching the null check.
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.des_area;
      EmojiconTextView desArea = ViewBindings.findChildViewById(rootView, id);
      if (desArea == null) {
        break missingId;
      }

      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.frag_create_date;
      TextView fragCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (fragCreateDate == null) {
        break missingId;
      }

      id = R.id.frag_create_loc;
      TextView fragCreateLoc = ViewBindings.findChildViewById(rootView, id);
      if (fragCreateLoc == null) {
        break missingId;
      }

      id = R.id.frag_title;
      EmojiconTextView fragTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragTitle == null) {
        break missingId;
      }

      id = R.id.frag_title_lay;
      LinearLayout fragTitleLay = ViewBindings.findChildViewById(rootView, id);
      if (fragTitleLay == null) {
        break missingId;
      }

      id = R.id.loc_flag;
      ImageView locFlag = ViewBindings.findChildViewById(rootView, id);
      if (locFlag == null) {
        break missingId;
      }

      id = R.id.main_frag_tag;
      TextView mainFragTag = ViewBindings.findChildViewById(rootView, id);
      if (mainFragTag == null) {
        break missingId;
      }

      id = R.id.toggleBtn;
      ImageView toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.travel_area;
      RelativeLayout travelArea = ViewBindings.findChildViewById(rootView, id);
      if (travelArea == null) {
        break missingId;
      }

      id = R.id.travel_cover_img;
      VNetworkImageView travelCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (travelCoverImg == null) {
        break missingId;
      }

      id = R.id.travel_flag_layout;
      LinearLayout travelFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelFlagLayout == null) {
        break missingId;
      }

      id = R.id.travel_img_size;
      TextView travelImgSize = ViewBindings.findChildViewById(rootView, id);
      if (travelImgSize == null) {
        break missingId;
      }

      id = R.id.travel_siez_img_flag;
      ImageView travelSiezImgFlag = ViewBindings.findChildViewById(rootView, id);
      if (travelSiezImgFlag == null) {
        break missingId;
      }

      id = R.id.travel_siez_video_flag;
      ImageView travelSiezVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (travelSiezVideoFlag == null) {
        break missingId;
      }

      id = R.id.travel_title;
      EmojiconTextView travelTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelTitle == null) {
        break missingId;
      }

      id = R.id.travel_title_bottom;
      RelativeLayout travelTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (travelTitleBottom == null) {
        break missingId;
      }

      id = R.id.travel_title_bottom_lv;
      RelativeLayout travelTitleBottomLv = ViewBindings.findChildViewById(rootView, id);
      if (travelTitleBottomLv == null) {
        break missingId;
      }

      id = R.id.travel_video_size;
      TextView travelVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (travelVideoSize == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      // Last of the 25 lookups; getting past this check means every required child was found.
      EmojiconTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Only reached when no break fired, so every argument is non-null. The cast of rootView is
      // the one check here that the lookups above do not cover.
      return new OnroadTravelDetailActivityListHeadBinding((LinearLayout) rootView, avatarLayout,
          deleteBtn, desArea, designation, followTv, fragCreateDate, fragCreateLoc, fragTitle,
          fragTitleLay, locFlag, mainFragTag, toggleBtn, toggleLayout, travelArea, travelCoverImg,
          travelFlagLayout, travelImgSize, travelSiezImgFlag, travelSiezVideoFlag, travelTitle,
          travelTitleBottom, travelTitleBottomLv, travelVideoSize, userAvatar, userNickname);
    }
    // id still holds the resource that failed, so the message names it, for example
    // "com.fennera.geely:id/delete_btn". A NullPointerException is thrown so the failure matches the
    // non-null contract of the fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
