/*
 * Wraps the personal_homepage view tree: a LinearLayout root and eighteen required children, among
 * them a CustomActionBar, a StickyNavLayout, a ViewPager, a CircleNetworkImageView and several
 * TextView and EmojiconTextView children. inflate builds the tree and delegates to bind. bind
 * resolves each child by ID, throws at the first one not found, and otherwise passes all of them
 * to the private constructor in a single call. Every field is final and is non-null once the
 * instance exists.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.customactionbar.CustomActionBar;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;

public final class PersonalHomepageBinding implements ViewBinding {
  /**
   * rootView is private and reached through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attentionStatusTv;

  @NonNull
  public final CustomActionBar customActionbar;

  @NonNull
  public final LinearLayout idStickynavlayoutIndicator;

  @NonNull
  public final FrameLayout idStickynavlayoutTopview;

  @NonNull
  public final ViewPager idStickynavlayoutViewpager;

  /**
   * 粉丝数
   */
  @NonNull
  public final TextView numFans;

  @NonNull
  public final TextView numFollows;

  @NonNull
  public final EmojiconTextView personLocation;

  @NonNull
  public final EmojiconTextView personNickname;

  @NonNull
  public final EmojiconTextView personSex;

  @NonNull
  public final EmojiconTextView personSignature;

  @NonNull
  public final CircleNetworkImageView personalHeadImg;

  @NonNull
  public final StickyNavLayout stickNavLayout;

  @NonNull
  public final TextView tvCollectionsNum;

  @NonNull
  public final TextView tvDriveScore;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvSharesNum;

  /**
   * The constructor takes its nineteen views by position, and many share the type TextView or
   * EmojiconTextView, so swapping two arguments in the call from bind would still compile but bind
   * the wrong views.
   */
  private PersonalHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attentionStatusTv, @NonNull CustomActionBar customActionbar,
      @NonNull LinearLayout idStickynavlayoutIndicator, @NonNull FrameLayout idStickynavlayoutTopview,
      @NonNull ViewPager idStickynavlayoutViewpager, @NonNull TextView numFans,
      @NonNull TextView numFollows, @NonNull EmojiconTextView personLocation,
      @NonNull EmojiconTextView personNickname, @NonNull EmojiconTextView personSex,
      @NonNull EmojiconTextView personSignature, @NonNull CircleNetworkImageView personalHeadImg,
      @NonNull StickyNavLayout stickNavLayout, @NonNull TextView tvCollectionsNum,
      @NonNull TextView tvDriveScore, @NonNull TextView tvFans, @NonNull TextView tvFollow,
      @NonNull TextView tvSharesNum) {
    this.rootView = rootView;
    this.attentionStatusTv = attentionStatusTv;
    this.customActionbar = customActionbar;
    this.idStickynavlayoutIndicator = idStickynavlayoutIndicator;
    this.idStickynavlayoutTopview = idStickynavlayoutTopview;
    this.idStickynavlayoutViewpager = idStickynavlayoutViewpager;
    this.numFans = numFans;
    this.numFollows = numFollows;
    this.personLocation = personLocation;
    this.personNickname = personNickname;
    this.personSex = personSex;
    this.personSignature = personSignature;
    this.personalHeadImg = personalHeadImg;
    this.stickNavLayout = stickNavLayout;
    this.tvCollectionsNum = tvCollectionsNum;
    this.tvDriveScore = tvDriveScore;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvSharesNum = tvSharesNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind gets the inflated LinearLayout. If the inflater
    // attached it, it would return the parent instead, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.personal_homepage, parent, false);
    // parent is nullable but is dereferenced here, so a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHomepageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments, and only the first missing
      // view in this order is named. For example, with num_fans and tv_fans both absent, the
      // message names num_fans.
      id = R.id.attention_status_tv;
      // findChildViewById is generic in its return type, so this assignment casts implicitly. A
      // view that has this ID but a different class throws ClassCastException instead of reaching
      // the missing-view path.
      TextView attentionStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionStatusTv == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      CustomActionBar customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_indicator;
      LinearLayout idStickynavlayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutIndicator == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_topview;
      FrameLayout idStickynavlayoutTopview = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutTopview == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_viewpager;
      // The field type is the androidx ViewPager, so a layout that puts another pager class under
      // this ID would fail the implicit cast.
      ViewPager idStickynavlayoutViewpager = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutViewpager == null) {
        break missingId;
      }

      id = R.id.num_fans;
      TextView numFans = ViewBindings.findChildViewById(rootView, id);
      if (numFans == null) {
        break missingId;
      }

      id = R.id.num_follows;
      TextView numFollows = ViewBindings.findChildViewById(rootView, id);
      if (numFollows == null) {
        break missingId;
      }

      id = R.id.person_location;
      EmojiconTextView personLocation = ViewBindings.findChildViewById(rootView, id);
      if (personLocation == null) {
        break missingId;
      }

      id = R.id.person_nickname;
      EmojiconTextView personNickname = ViewBindings.findChildViewById(rootView, id);
      if (personNickname == null) {
        break missingId;
      }

      id = R.id.person_sex;
      EmojiconTextView personSex = ViewBindings.findChildViewById(rootView, id);
      if (personSex == null) {
        break missingId;
      }

      id = R.id.person_signature;
      EmojiconTextView personSignature = ViewBindings.findChildViewById(rootView, id);
      if (personSignature == null) {
        break missingId;
      }

      id = R.id.personal_head_img;
      CircleNetworkImageView personalHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (personalHeadImg == null) {
        break missingId;
      }

      id = R.id.stickNavLayout;
      StickyNavLayout stickNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickNavLayout == null) {
        break missingId;
      }

      id = R.id.tv_collections_num;
      TextView tvCollectionsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionsNum == null) {
        break missingId;
      }

      id = R.id.tv_drive_score;
      TextView tvDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveScore == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_shares_num;
      TextView tvSharesNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSharesNum == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type shows up as
      // ClassCastException only when no child is missing.
      return new PersonalHomepageBinding((LinearLayout) rootView, attentionStatusTv, customActionbar,
          idStickynavlayoutIndicator, idStickynavlayoutTopview, idStickynavlayoutViewpager,
          numFans, numFollows, personLocation, personNickname, personSex, personSignature,
          personalHeadImg, stickNavLayout, tvCollectionsNum, tvDriveScore, tvFans, tvFollow,
          tvSharesNum);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/entry string, for instance package:id/tv_drive_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
