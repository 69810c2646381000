/*
 * Holds direct references to the views of the paiu_listview_content_item_full layout: a
 * LinearLayout root plus 39 descendant views found by id, so callers use fields instead of
 * repeated lookups. Both inflate methods end in bind, and bind can also be called on a view that
 * is already inflated. bind resolves every id in a fixed order and builds the instance only when
 * all of them are found, so each public field is non-null for the life of the binding. The first
 * absent id stops the walk and is reported in a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * Instances come only from bind, because the constructor is private. Once built, a binding keeps
 * pointing at the same view objects, so it can be stored alongside its root view and reused each
 * time that view is redrawn.
 */
public final class PaiuListviewContentItemFullBinding implements ViewBinding {
  /**
   * This is the same object as the public root field. It is kept private and handed out through
   * getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned once, in the constructor. Each one is non-null because
   * bind constructs the binding only after every lookup has returned a view.
   */
  @NonNull
  public final EmojiconTextView desArea;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final TextView fragCreateDate;

  @NonNull
  public final TextView fragCreateLoc;

  @NonNull
  public final EmojiconTextView fragTitle;

  @NonNull
  public final LinearLayout fragTitleLay;

  @NonNull
  public final LinearLayout imgArea;

  @NonNull
  public final CardView imgAreaRoundLayout;

  @NonNull
  public final VNetworkImageView imgTrackThumb;

  @NonNull
  public final ImageView ivRoadAvatarDecorate;

  @NonNull
  public final OnRoadDriveScoreLayout layTrackDriveScore;

  @NonNull
  public final ImageView locFlag;

  @NonNull
  public final TextView mainFragTag;

  @NonNull
  public final LinearLayout moreBtn;

  @NonNull
  public final LinearLayout multiImgArea;

  /**
   * This field is not looked up by id. bind fills it by casting the root view itself, so it and
   * getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView trackThumbRoundLayout;

  @NonNull
  public final TextView trafficCarPlate;

  @NonNull
  public final RelativeLayout trafficEventLy;

  @NonNull
  public final ImageView trafficSealImg;

  @NonNull
  public final LinearLayout trafficViolationLy;

  @NonNull
  public final TextView trafficViolationSite;

  @NonNull
  public final ImageView trafficViolationStatus;

  @NonNull
  public final TextView trafficViolationTime;

  @NonNull
  public final TextView trafficViolationType;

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
  public final TextView travelTheme;

  @NonNull
  public final EmojiconTextView travelTitle;

  @NonNull
  public final RelativeLayout travelTitleBottom;

  @NonNull
  public final RelativeLayout travelTitleBottomLv;

  @NonNull
  public final LinearLayout travelTitleLink;

  @NonNull
  public final TextView travelVideoSize;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final LinearLayout userInfoLy;

  @NonNull
  public final TextView webUrlLayout;

  /**
   * The constructor only stores its arguments and does no checking of its own. The non-null
   * guarantee of every field therefore rests on bind being its sole caller.
   */
  private PaiuListviewContentItemFullBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconTextView desArea, @NonNull ImageView designation,
      @NonNull TextView fragCreateDate, @NonNull TextView fragCreateLoc,
      @NonNull EmojiconTextView fragTitle, @NonNull LinearLayout fragTitleLay,
      @NonNull LinearLayout imgArea, @NonNull CardView imgAreaRoundLayout,
      @NonNull VNetworkImageView imgTrackThumb, @NonNull ImageView ivRoadAvatarDecorate,
      @NonNull OnRoadDriveScoreLayout layTrackDriveScore, @NonNull ImageView locFlag,
      @NonNull TextView mainFragTag, @NonNull LinearLayout moreBtn,
      @NonNull LinearLayout multiImgArea, @NonNull LinearLayout root,
      @NonNull CardView trackThumbRoundLayout, @NonNull TextView trafficCarPlate,
      @NonNull RelativeLayout trafficEventLy, @NonNull ImageView trafficSealImg,
      @NonNull LinearLayout trafficViolationLy, @NonNull TextView trafficViolationSite,
      @NonNull ImageView trafficViolationStatus, @NonNull TextView trafficViolationTime,
      @NonNull TextView trafficViolationType, @NonNull RelativeLayout travelArea,
      @NonNull VNetworkImageView travelCoverImg, @NonNull LinearLayout travelFlagLayout,
      @NonNull TextView travelImgSize, @NonNull ImageView travelSiezImgFlag,
      @NonNull ImageView travelSiezVideoFlag, @NonNull TextView travelTheme,
      @NonNull EmojiconTextView travelTitle, @NonNull RelativeLayout travelTitleBottom,
      @NonNull RelativeLayout travelTitleBottomLv, @NonNull LinearLayout travelTitleLink,
      @NonNull TextView travelVideoSize, @NonNull CircleNetworkImageView userAvatar,
      @NonNull LinearLayout userInfoLy, @NonNull TextView webUrlLayout) {
    this.rootView = rootView;
    this.desArea = desArea;
    this.designation = designation;
    this.fragCreateDate = fragCreateDate;
    this.fragCreateLoc = fragCreateLoc;
    this.fragTitle = fragTitle;
    this.fragTitleLay = fragTitleLay;
    this.imgArea = imgArea;
    this.imgAreaRoundLayout = imgAreaRoundLayout;
    this.imgTrackThumb = imgTrackThumb;
    this.ivRoadAvatarDecorate = ivRoadAvatarDecorate;
    this.layTrackDriveScore = layTrackDriveScore;
    this.locFlag = locFlag;
    this.mainFragTag = mainFragTag;
    this.moreBtn = moreBtn;
    this.multiImgArea = multiImgArea;
    this.root = root;
    this.trackThumbRoundLayout = trackThumbRoundLayout;
    this.trafficCarPlate = trafficCarPlate;
    this.trafficEventLy = trafficEventLy;
    this.trafficSealImg = trafficSealImg;
    this.trafficViolationLy = trafficViolationLy;
    this.trafficViolationSite = trafficViolationSite;
    this.trafficViolationStatus = trafficViolationStatus;
    this.trafficViolationTime = trafficViolationTime;
    this.trafficViolationType = trafficViolationType;
    this.travelArea = travelArea;
    this.travelCoverImg = travelCoverImg;
    this.travelFlagLayout = travelFlagLayout;
    this.travelImgSize = travelImgSize;
    this.travelSiezImgFlag = travelSiezImgFlag;
    this.travelSiezVideoFlag = travelSiezVideoFlag;
    this.travelTheme = travelTheme;
    this.travelTitle = travelTitle;
    this.travelTitleBottom = travelTitleBottom;
    this.travelTitleBottomLv = travelTitleBottomLv;
    this.travelTitleLink = travelTitleLink;
    this.travelVideoSize = travelVideoSize;
    this.userAvatar = userAvatar;
    this.userInfoLy = userInfoLy;
    this.webUrlLayout = webUrlLayout;
  }

  /**
   * getRoot returns the inflated or bound LinearLayout itself, never a parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root is inflated without layout params taken from a container.
   * The caller must attach the returned getRoot view itself.
   */
  @NonNull
  public static PaiuListviewContentItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaiuListviewContentItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A non-null parent still
    // supplies layout params for the root, and attaching it separately below means root stays the
    // inflated layout. If attachToRoot were true, inflate would return the parent instead, and
    // bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.paiu_listview_content_item_full, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind looks the ids up in the order written and returns only when all 39 are found. For
   * example, if des_area and designation are present but frag_create_date is absent, id still
   * holds R.id.frag_create_date when the block is left, and the exception message names that id.
   * The order of the checks decides only which id is reported when several are absent.
   */
  @NonNull
  public static PaiuListviewContentItemFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before searching, so a break carries out exactly the id that failed.
    // Only reaching the return at the end of the block skips the throw below it.
    missingId: {
      id = R.id.des_area;
      // findChildViewById searches the descendants of rootView and not rootView itself. A root
      // that carries one of these ids therefore does not satisfy the lookup.
      EmojiconTextView desArea = ViewBindings.findChildViewById(rootView, id);
      if (desArea == null) {
        break missingId;
      }

      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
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

      id = R.id.img_area;
      LinearLayout imgArea = ViewBindings.findChildViewById(rootView, id);
      if (imgArea == null) {
        break missingId;
      }

      id = R.id.img_area_round_layout;
      CardView imgAreaRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgAreaRoundLayout == null) {
        break missingId;
      }

      id = R.id.img_track_thumb;
      VNetworkImageView imgTrackThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgTrackThumb == null) {
        break missingId;
      }

      id = R.id.iv_road_avatar_decorate;
      ImageView ivRoadAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivRoadAvatarDecorate == null) {
        break missingId;
      }

      id = R.id.lay_track_drive_score;
      OnRoadDriveScoreLayout layTrackDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (layTrackDriveScore == null) {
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

      id = R.id.more_btn;
      LinearLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.multi_img_area;
      LinearLayout multiImgArea = ViewBindings.findChildViewById(rootView, id);
      if (multiImgArea == null) {
        break missingId;
      }

      // The root is taken by casting rootView, not by lookup. A rootView that is not a
      // LinearLayout throws ClassCastException here, once the fifteen earlier lookups have passed,
      // instead of the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.track_thumb_round_layout;
      CardView trackThumbRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackThumbRoundLayout == null) {
        break missingId;
      }

      id = R.id.traffic_car_plate;
      TextView trafficCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (trafficCarPlate == null) {
        break missingId;
      }

      id = R.id.traffic_event_ly;
      RelativeLayout trafficEventLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficEventLy == null) {
        break missingId;
      }

      id = R.id.traffic_seal_img;
      ImageView trafficSealImg = ViewBindings.findChildViewById(rootView, id);
      if (trafficSealImg == null) {
        break missingId;
      }

      id = R.id.traffic_violation_ly;
      LinearLayout trafficViolationLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationLy == null) {
        break missingId;
      }

      id = R.id.traffic_violation_site;
      TextView trafficViolationSite = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationSite == null) {
        break missingId;
      }

      id = R.id.traffic_violation_status;
      ImageView trafficViolationStatus = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationStatus == null) {
        break missingId;
      }

      id = R.id.traffic_violation_time;
      TextView trafficViolationTime = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationTime == null) {
        break missingId;
      }

      id = R.id.traffic_violation_type;
      TextView trafficViolationType = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationType == null) {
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

      id = R.id.travel_theme;
      TextView travelTheme = ViewBindings.findChildViewById(rootView, id);
      if (travelTheme == null) {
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

      id = R.id.travel_title_link;
      LinearLayout travelTitleLink = ViewBindings.findChildViewById(rootView, id);
      if (travelTitleLink == null) {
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

      id = R.id.user_info_ly;
      LinearLayout userInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLy == null) {
        break missingId;
      }

      id = R.id.web_url_layout;
      // This is the last lookup. Passing it is the only way to reach the constructor call below.
      TextView webUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (webUrlLayout == null) {
        break missingId;
      }

      // This line is reached only when all 39 lookups succeeded. rootView is passed twice: once as
      // the private rootView, and once, through the local root, as the public root field.
      return new PaiuListviewContentItemFullBinding((LinearLayout) rootView, desArea,
          designation, fragCreateDate, fragCreateLoc, fragTitle, fragTitleLay, imgArea,
          imgAreaRoundLayout, imgTrackThumb, ivRoadAvatarDecorate, layTrackDriveScore,
          locFlag, mainFragTag, moreBtn, multiImgArea, root, trackThumbRoundLayout,
          trafficCarPlate, trafficEventLy, trafficSealImg, trafficViolationLy,
          trafficViolationSite, trafficViolationStatus, trafficViolationTime,
          trafficViolationType, travelArea, travelCoverImg, travelFlagLayout, travelImgSize,
          travelSiezImgFlag, travelSiezVideoFlag, travelTheme, travelTitle, travelTitleBottom,
          travelTitleBottomLv, travelTitleLink, travelVideoSize, userAvatar, userInfoLy,
          webUrlLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. The id used is the last one assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null or a partly filled object, means a caller never
    // holds a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
