/*
 * Holds typed references to 34 child views of the account_info layout plus its RelativeLayout
 * root, so callers use fields instead of calling findViewById. Both inflate overloads end in bind,
 * which looks each id up in a fixed order and then either hands every view to the private
 * constructor or stops at the first absent one and throws. Only bind calls the private
 * constructor, so no instance has a null field, and the final references never change after
 * construction.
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
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class AccountInfoBinding implements ViewBinding {
  /**
   * getRoot() returns this; it is the same object as the public root field, since bind casts the
   * one rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and filled once from the lookup of its matching id in bind, so
   * renaming an id or changing a view type needs matching edits to the field, the constructor
   * parameter and the lookup.
   */
  @NonNull
  public final ImageView advandInfoNext;

  @NonNull
  public final TextView advandInfoTv;

  /**
   * The avator_iv view in the layout must be a CircleNetworkImageView or subclass, otherwise the
   * assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleNetworkImageView avatorIv;

  @NonNull
  public final LinearLayout bindedAccountImageLl;

  @NonNull
  public final RelativeLayout fragmentAreaLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imgArrowsHead;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final LinearLayout mainAreaLayout;

  @NonNull
  public final TextView pointsNum;

  /**
   * Not a child: it is the root itself, which is why bind casts rootView for it instead of looking
   * up an id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout settingAdvandInfoLayout;

  @NonNull
  public final RelativeLayout settingLocationLayout;

  @NonNull
  public final RelativeLayout settingNickLayout;

  @NonNull
  public final RelativeLayout settingSexLayout;

  @NonNull
  public final RelativeLayout settingSharedLayout;

  @NonNull
  public final RelativeLayout settingSignatureLayout;

  @NonNull
  public final ImageView userLocNext;

  @NonNull
  public final TextView userLocTv;

  @NonNull
  public final ImageView userLoginNext;

  @NonNull
  public final TextView userLoginTv;

  @NonNull
  public final TextView userNick;

  @NonNull
  public final ImageView userNickNext;

  /**
   * userNickTv and userSignatureTv are EmojiconTextView while the nearby text fields are plain
   * TextView, so the layout must declare those two with the matching widget class.
   */
  @NonNull
  public final EmojiconTextView userNickTv;

  @NonNull
  public final ImageView userPointsNext;

  @NonNull
  public final TextView userSex;

  @NonNull
  public final ImageView userSexNext;

  @NonNull
  public final TextView userSexTv;

  @NonNull
  public final ImageView userSharedNext;

  @NonNull
  public final TextView userSharedNum;

  @NonNull
  public final TextView userSignature;

  @NonNull
  public final ImageView userSignatureNext;

  @NonNull
  public final EmojiconTextView userSignatureTv;

  @NonNull
  public final RelativeLayout userValueLayout;

  /**
   * Takes one parameter per field in the same alphabetical order that bind passes them, so
   * swapping two arguments of the same type, such as two of the many ImageView ones, would still
   * compile and would cross the references.
   */
  private AccountInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView advandInfoNext,
      @NonNull TextView advandInfoTv, @NonNull CircleNetworkImageView avatorIv,
      @NonNull LinearLayout bindedAccountImageLl, @NonNull RelativeLayout fragmentAreaLayout,
      @NonNull ImageView imageView1, @NonNull ImageView imgArrowsHead,
      @NonNull TextView itemTitle, @NonNull RelativeLayout layoutHead,
      @NonNull LinearLayout mainAreaLayout, @NonNull TextView pointsNum,
      @NonNull RelativeLayout root,
      @NonNull RelativeLayout settingAdvandInfoLayout,
      @NonNull RelativeLayout settingLocationLayout,
      @NonNull RelativeLayout settingNickLayout,
      @NonNull RelativeLayout settingSexLayout,
      @NonNull RelativeLayout settingSharedLayout,
      @NonNull RelativeLayout settingSignatureLayout, @NonNull ImageView userLocNext,
      @NonNull TextView userLocTv, @NonNull ImageView userLoginNext,
      @NonNull TextView userLoginTv, @NonNull TextView userNick,
      @NonNull ImageView userNickNext, @NonNull EmojiconTextView userNickTv,
      @NonNull ImageView userPointsNext, @NonNull TextView userSex,
      @NonNull ImageView userSexNext, @NonNull TextView userSexTv,
      @NonNull ImageView userSharedNext, @NonNull TextView userSharedNum,
      @NonNull TextView userSignature, @NonNull ImageView userSignatureNext,
      @NonNull EmojiconTextView userSignatureTv, @NonNull RelativeLayout userValueLayout) {
    this.rootView = rootView;
    this.advandInfoNext = advandInfoNext;
    this.advandInfoTv = advandInfoTv;
    this.avatorIv = avatorIv;
    this.bindedAccountImageLl = bindedAccountImageLl;
    this.fragmentAreaLayout = fragmentAreaLayout;
    this.imageView1 = imageView1;
    this.imgArrowsHead = imgArrowsHead;
    this.itemTitle = itemTitle;
    this.layoutHead = layoutHead;
    this.mainAreaLayout = mainAreaLayout;
    this.pointsNum = pointsNum;
    this.root = root;
    this.settingAdvandInfoLayout = settingAdvandInfoLayout;
    this.settingLocationLayout = settingLocationLayout;
    this.settingNickLayout = settingNickLayout;
    this.settingSexLayout = settingSexLayout;
    this.settingSharedLayout = settingSharedLayout;
    this.settingSignatureLayout = settingSignatureLayout;
    this.userLocNext = userLocNext;
    this.userLocTv = userLocTv;
    this.userLoginNext = userLoginNext;
    this.userLoginTv = userLoginTv;
    this.userNick = userNick;
    this.userNickNext = userNickNext;
    this.userNickTv = userNickTv;
    this.userPointsNext = userPointsNext;
    this.userSex = userSex;
    this.userSexNext = userSexNext;
    this.userSexTv = userSexTv;
    this.userSharedNext = userSharedNext;
    this.userSharedNum = userSharedNum;
    this.userSignature = userSignature;
    this.userSignatureNext = userSignatureNext;
    this.userSignatureTv = userSignatureTv;
    this.userValueLayout = userValueLayout;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers get
   * the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root gets no layout parameters from a parent and is left
   * unattached.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed at false so the inflater returns the layout's root rather
   * than the parent; with attachToParent true the view is added afterwards, which needs a non-null
   * parent or addView throws NullPointerException.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere; the order of the checks decides which id is
   * named when several are absent.
   */
  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in alphabetical field order, so if both avator_iv and user_nick_tv were absent,
      // only avator_iv would be reported.
      id = R.id.advand_info_next;
      ImageView advandInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (advandInfoNext == null) {
        break missingId;
      }

      id = R.id.advand_info_tv;
      TextView advandInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (advandInfoTv == null) {
        break missingId;
      }

      id = R.id.avator_iv;
      CircleNetworkImageView avatorIv = ViewBindings.findChildViewById(rootView, id);
      if (avatorIv == null) {
        break missingId;
      }

      id = R.id.binded_account_image_ll;
      LinearLayout bindedAccountImageLl = ViewBindings.findChildViewById(rootView, id);
      if (bindedAccountImageLl == null) {
        break missingId;
      }

      id = R.id.fragment_area_layout;
      RelativeLayout fragmentAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAreaLayout == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.img_arrows_head;
      ImageView imgArrowsHead = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowsHead == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.main_area_layout;
      LinearLayout mainAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAreaLayout == null) {
        break missingId;
      }

      id = R.id.points_num;
      TextView pointsNum = ViewBindings.findChildViewById(rootView, id);
      if (pointsNum == null) {
        break missingId;
      }

      // The root cast comes after the first eleven lookups, so a root that is not a RelativeLayout
      // but lacks, say, points_num reports the missing id; the cast throws ClassCastException only
      // once those eleven are found.
      RelativeLayout root = (RelativeLayout) rootView;

      // The six setting_*_layout views are taken as RelativeLayout; a different container class
      // under one of these ids fails the assignment with ClassCastException, not the missing-view
      // error.
      id = R.id.setting_advand_info_layout;
      RelativeLayout settingAdvandInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAdvandInfoLayout == null) {
        break missingId;
      }

      id = R.id.setting_location_layout;
      RelativeLayout settingLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLocationLayout == null) {
        break missingId;
      }

      id = R.id.setting_nick_layout;
      RelativeLayout settingNickLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingNickLayout == null) {
        break missingId;
      }

      id = R.id.setting_sex_layout;
      RelativeLayout settingSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingSexLayout == null) {
        break missingId;
      }

      id = R.id.setting_shared_layout;
      RelativeLayout settingSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingSharedLayout == null) {
        break missingId;
      }

      id = R.id.setting_signature_layout;
      RelativeLayout settingSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingSignatureLayout == null) {
        break missingId;
      }

      // The seventeen user_* views follow, still in field order; id is set before each lookup so a
      // break always leaves it holding the id that was just searched.
      id = R.id.user_loc_next;
      ImageView userLocNext = ViewBindings.findChildViewById(rootView, id);
      if (userLocNext == null) {
        break missingId;
      }

      id = R.id.user_loc_tv;
      TextView userLocTv = ViewBindings.findChildViewById(rootView, id);
      if (userLocTv == null) {
        break missingId;
      }

      id = R.id.user_login_next;
      ImageView userLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (userLoginNext == null) {
        break missingId;
      }

      id = R.id.user_login_tv;
      TextView userLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (userLoginTv == null) {
        break missingId;
      }

      id = R.id.user_nick;
      TextView userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      id = R.id.user_nick_next;
      ImageView userNickNext = ViewBindings.findChildViewById(rootView, id);
      if (userNickNext == null) {
        break missingId;
      }

      id = R.id.user_nick_tv;
      EmojiconTextView userNickTv = ViewBindings.findChildViewById(rootView, id);
      if (userNickTv == null) {
        break missingId;
      }

      id = R.id.user_points_next;
      ImageView userPointsNext = ViewBindings.findChildViewById(rootView, id);
      if (userPointsNext == null) {
        break missingId;
      }

      id = R.id.user_sex;
      TextView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_sex_next;
      ImageView userSexNext = ViewBindings.findChildViewById(rootView, id);
      if (userSexNext == null) {
        break missingId;
      }

      id = R.id.user_sex_tv;
      TextView userSexTv = ViewBindings.findChildViewById(rootView, id);
      if (userSexTv == null) {
        break missingId;
      }

      id = R.id.user_shared_next;
      ImageView userSharedNext = ViewBindings.findChildViewById(rootView, id);
      if (userSharedNext == null) {
        break missingId;
      }

      id = R.id.user_shared_num;
      TextView userSharedNum = ViewBindings.findChildViewById(rootView, id);
      if (userSharedNum == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = ViewBindings.findChildViewById(rootView, id);
      if (userSignature == null) {
        break missingId;
      }

      id = R.id.user_signature_next;
      ImageView userSignatureNext = ViewBindings.findChildViewById(rootView, id);
      if (userSignatureNext == null) {
        break missingId;
      }

      id = R.id.user_signature_tv;
      EmojiconTextView userSignatureTv = ViewBindings.findChildViewById(rootView, id);
      if (userSignatureTv == null) {
        break missingId;
      }

      // Last check: reaching the return means all 34 ids resolved, so the constructor receives no
      // null.
      id = R.id.user_value_layout;
      RelativeLayout userValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (userValueLayout == null) {
        break missingId;
      }

      // (RelativeLayout) rootView and root are two casts of the same object, filling both rootView
      // and the public root field.
      return new AccountInfoBinding((RelativeLayout) rootView, advandInfoNext, advandInfoTv,
          avatorIv, bindedAccountImageLl, fragmentAreaLayout, imageView1, imgArrowsHead, itemTitle,
          layoutHead, mainAreaLayout, pointsNum, root, settingAdvandInfoLayout,
          settingLocationLayout, settingNickLayout, settingSexLayout, settingSharedLayout,
          settingSignatureLayout, userLocNext, userLocTv, userLoginNext, userLoginTv, userNick,
          userNickNext, userNickTv, userPointsNext, userSex, userSexNext, userSexTv, userSharedNext,
          userSharedNum, userSignature, userSignatureNext, userSignatureTv, userValueLayout);
    }
    // Worked case: if only user_sex_tv is absent, the 27 earlier lookups succeed, id holds
    // R.id.user_sex_tv at the break, and the message ends with that id's package:id/user_sex_tv
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which matches its @NonNull return, so callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
