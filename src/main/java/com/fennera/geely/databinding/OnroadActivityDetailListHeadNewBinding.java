/*
 * Binds the views of the onroad_activity_detail_list_head_new layout to typed public fields, so
 * callers can reach each child without looking up ids themselves. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up every required child by id in a
 * fixed order. Only when all of them are found does it pass them to the private constructor. A
 * tree that lacks any of the ids makes bind throw instead of returning a partly filled binding.
 * The root itself is reached only through getRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * The constructor is private, so instances come only from bind. Every field therefore holds a
 * non-null view from the single tree under rootView, and the references never change after
 * construction.
 */
public final class OnroadActivityDetailListHeadNewBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It is private and reached through getRoot, which returns it
   * typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgRateText;

  /**
   * Declared as a plain View, so only View methods are available without a cast, and bind accepts
   * a view of any class under this id.
   */
  @NonNull
  public final View commentDivide;

  @NonNull
  public final TextView commentNo;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final EmojiconTextView desArea;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final OnRoadDriveScoreLayout driveScoreView;

  @NonNull
  public final LinearLayout expandLay;

  @NonNull
  public final GridView favGridViewLayout;

  @NonNull
  public final FrameLayout favMoreLayout;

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
  public final ImageView fullModeBtn;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView imgAvgRate;

  @NonNull
  public final ImageView imgOdograph;

  @NonNull
  public final ImageView imgTotalrun;

  @NonNull
  public final LinearLayout imgsArea;

  @NonNull
  public final ImageView listFav;

  @NonNull
  public final ImageView locFlag;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final TextView mainFragTag;

  @NonNull
  public final TextView middleCommentTitle;

  @NonNull
  public final TextView middleFavNumTv;

  /**
   * Holds the stub itself, not the content it inflates. Once the stub is inflated it leaves the
   * hierarchy and this field still points at the detached stub, so callers must keep the View that
   * ViewStub.inflate returns to reach the inflated content.
   */
  @NonNull
  public final ViewStub stubviewTrafficEventLy;

  @NonNull
  public final LinearLayout textAvgRate;

  @NonNull
  public final LinearLayout textOdograph;

  @NonNull
  public final TextView textTotalrun;

  @NonNull
  public final ImageView toggleBtn;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final TextView totalOdographText;

  @NonNull
  public final TextView totalRunText;

  @NonNull
  public final VMapView traceMapWrapper;

  @NonNull
  public final RelativeLayout trackInfoArea;

  @NonNull
  public final LinearLayout trafficViolationSiteLy;

  @NonNull
  public final TextView trafficViolationSiteTv;

  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final FrameLayout userLayout;

  @NonNull
  public final EmojiconTextView userNickname;

  @NonNull
  public final TextView viewedNum;

  /**
   * Same stub rule as stubviewTrafficEventLy: this field never points at the inflated content.
   */
  @NonNull
  public final ViewStub viewstubTravelLinkLayout;

  /**
   * Same stub rule as stubviewTrafficEventLy.
   */
  @NonNull
  public final ViewStub webUrlViewstub;

  /**
   * Only stores the references and runs no checks, because bind has already rejected every null
   * before calling it.
   */
  private OnroadActivityDetailListHeadNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avgRateText, @NonNull View commentDivide, @NonNull TextView commentNo,
      @NonNull ImageView deleteBtn, @NonNull EmojiconTextView desArea,
      @NonNull ImageView designation, @NonNull OnRoadDriveScoreLayout driveScoreView,
      @NonNull LinearLayout expandLay, @NonNull GridView favGridViewLayout,
      @NonNull FrameLayout favMoreLayout, @NonNull TextView followTv,
      @NonNull TextView fragCreateDate, @NonNull TextView fragCreateLoc,
      @NonNull EmojiconTextView fragTitle, @NonNull LinearLayout fragTitleLay,
      @NonNull ImageView fullModeBtn, @NonNull ImageView iconMore, @NonNull ImageView imgAvgRate,
      @NonNull ImageView imgOdograph, @NonNull ImageView imgTotalrun,
      @NonNull LinearLayout imgsArea, @NonNull ImageView listFav, @NonNull ImageView locFlag,
      @NonNull ImageView locationModeBtn, @NonNull TextView mainFragTag,
      @NonNull TextView middleCommentTitle, @NonNull TextView middleFavNumTv,
      @NonNull ViewStub stubviewTrafficEventLy, @NonNull LinearLayout textAvgRate,
      @NonNull LinearLayout textOdograph, @NonNull TextView textTotalrun,
      @NonNull ImageView toggleBtn, @NonNull LinearLayout toggleLayout,
      @NonNull TextView totalOdographText, @NonNull TextView totalRunText,
      @NonNull VMapView traceMapWrapper, @NonNull RelativeLayout trackInfoArea,
      @NonNull LinearLayout trafficViolationSiteLy, @NonNull TextView trafficViolationSiteTv,
      @NonNull CircleNetworkImageView userAvatar, @NonNull FrameLayout userLayout,
      @NonNull EmojiconTextView userNickname, @NonNull TextView viewedNum,
      @NonNull ViewStub viewstubTravelLinkLayout, @NonNull ViewStub webUrlViewstub) {
    this.rootView = rootView;
    this.avgRateText = avgRateText;
    this.commentDivide = commentDivide;
    this.commentNo = commentNo;
    this.deleteBtn = deleteBtn;
    this.desArea = desArea;
    this.designation = designation;
    this.driveScoreView = driveScoreView;
    this.expandLay = expandLay;
    this.favGridViewLayout = favGridViewLayout;
    this.favMoreLayout = favMoreLayout;
    this.followTv = followTv;
    this.fragCreateDate = fragCreateDate;
    this.fragCreateLoc = fragCreateLoc;
    this.fragTitle = fragTitle;
    this.fragTitleLay = fragTitleLay;
    this.fullModeBtn = fullModeBtn;
    this.iconMore = iconMore;
    this.imgAvgRate = imgAvgRate;
    this.imgOdograph = imgOdograph;
    this.imgTotalrun = imgTotalrun;
    this.imgsArea = imgsArea;
    this.listFav = listFav;
    this.locFlag = locFlag;
    this.locationModeBtn = locationModeBtn;
    this.mainFragTag = mainFragTag;
    this.middleCommentTitle = middleCommentTitle;
    this.middleFavNumTv = middleFavNumTv;
    this.stubviewTrafficEventLy = stubviewTrafficEventLy;
    this.textAvgRate = textAvgRate;
    this.textOdograph = textOdograph;
    this.textTotalrun = textTotalrun;
    this.toggleBtn = toggleBtn;
    this.toggleLayout = toggleLayout;
    this.totalOdographText = totalOdographText;
    this.totalRunText = totalRunText;
    this.traceMapWrapper = traceMapWrapper;
    this.trackInfoArea = trackInfoArea;
    this.trafficViolationSiteLy = trafficViolationSiteLy;
    this.trafficViolationSiteTv = trafficViolationSiteTv;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.userNickname = userNickname;
    this.viewedNum = viewedNum;
    this.viewstubTravelLinkLayout = viewstubTravelLinkLayout;
    this.webUrlViewstub = webUrlViewstub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was given to bind. When inflate ran without attaching, this is
    // the view the caller must add to a container itself.
    return rootView;
  }

  @NonNull
  public static OnroadActivityDetailListHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's XML layout attributes into
    // LayoutParams, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadActivityDetailListHeadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create LayoutParams that suit parent while still
    // returning the layout's own root rather than parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.onroad_activity_detail_list_head_new, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, otherwise addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the binding is built the same way whether or not the root was
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each lookup searches only below rootView, and the
   * final cast to LinearLayout throws a ClassCastException for a root of any other type.
   */
  @NonNull
  public static OnroadActivityDetailListHeadNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // id is declared outside the block so that, after a break, it still holds the id whose lookup
    // failed. Lookups stop at the first gap, so if both comment_no and viewed_num are absent, the
    // message names comment_no only.
    missingId: {
      id = R.id.avg_rate_text;
      // The generic result is assigned to the declared widget type. A view of a different class
      // under this id therefore fails with a ClassCastException here rather than taking the
      // missing-view path.
      TextView avgRateText = ViewBindings.findChildViewById(rootView, id);
      if (avgRateText == null) {
        break missingId;
      }

      id = R.id.comment_divide;
      View commentDivide = ViewBindings.findChildViewById(rootView, id);
      if (commentDivide == null) {
        break missingId;
      }

      id = R.id.comment_no;
      TextView commentNo = ViewBindings.findChildViewById(rootView, id);
      if (commentNo == null) {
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

      id = R.id.drive_score_view;
      OnRoadDriveScoreLayout driveScoreView = ViewBindings.findChildViewById(rootView, id);
      if (driveScoreView == null) {
        break missingId;
      }

      id = R.id.expand_lay;
      LinearLayout expandLay = ViewBindings.findChildViewById(rootView, id);
      if (expandLay == null) {
        break missingId;
      }

      id = R.id.fav_gridView_layout;
      GridView favGridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (favGridViewLayout == null) {
        break missingId;
      }

      id = R.id.fav_more_layout;
      FrameLayout favMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (favMoreLayout == null) {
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

      id = R.id.full_mode_btn;
      ImageView fullModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullModeBtn == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.img_avg_rate;
      ImageView imgAvgRate = ViewBindings.findChildViewById(rootView, id);
      if (imgAvgRate == null) {
        break missingId;
      }

      id = R.id.img_odograph;
      ImageView imgOdograph = ViewBindings.findChildViewById(rootView, id);
      if (imgOdograph == null) {
        break missingId;
      }

      id = R.id.img_totalrun;
      ImageView imgTotalrun = ViewBindings.findChildViewById(rootView, id);
      if (imgTotalrun == null) {
        break missingId;
      }

      id = R.id.imgs_area;
      LinearLayout imgsArea = ViewBindings.findChildViewById(rootView, id);
      if (imgsArea == null) {
        break missingId;
      }

      id = R.id.list_fav;
      ImageView listFav = ViewBindings.findChildViewById(rootView, id);
      if (listFav == null) {
        break missingId;
      }

      id = R.id.loc_flag;
      ImageView locFlag = ViewBindings.findChildViewById(rootView, id);
      if (locFlag == null) {
        break missingId;
      }

      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      id = R.id.main_frag_tag;
      TextView mainFragTag = ViewBindings.findChildViewById(rootView, id);
      if (mainFragTag == null) {
        break missingId;
      }

      id = R.id.middle_comment_title;
      TextView middleCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (middleCommentTitle == null) {
        break missingId;
      }

      id = R.id.middle_fav_num_tv;
      TextView middleFavNumTv = ViewBindings.findChildViewById(rootView, id);
      if (middleFavNumTv == null) {
        break missingId;
      }

      // A stub stays in the tree only until it is inflated. Binding a tree whose stub was already
      // inflated can therefore end in the missing-view error for this id.
      id = R.id.stubview_traffic_event_ly;
      ViewStub stubviewTrafficEventLy = ViewBindings.findChildViewById(rootView, id);
      if (stubviewTrafficEventLy == null) {
        break missingId;
      }

      id = R.id.text_avg_rate;
      LinearLayout textAvgRate = ViewBindings.findChildViewById(rootView, id);
      if (textAvgRate == null) {
        break missingId;
      }

      id = R.id.text_odograph;
      LinearLayout textOdograph = ViewBindings.findChildViewById(rootView, id);
      if (textOdograph == null) {
        break missingId;
      }

      id = R.id.text_totalrun;
      TextView textTotalrun = ViewBindings.findChildViewById(rootView, id);
      if (textTotalrun == null) {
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

      id = R.id.total_odograph_text;
      TextView totalOdographText = ViewBindings.findChildViewById(rootView, id);
      if (totalOdographText == null) {
        break missingId;
      }

      id = R.id.total_run_text;
      TextView totalRunText = ViewBindings.findChildViewById(rootView, id);
      if (totalRunText == null) {
        break missingId;
      }

      id = R.id.trace_map_wrapper;
      VMapView traceMapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (traceMapWrapper == null) {
        break missingId;
      }

      id = R.id.track_info_area;
      RelativeLayout trackInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (trackInfoArea == null) {
        break missingId;
      }

      id = R.id.traffic_violation_site_ly;
      LinearLayout trafficViolationSiteLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationSiteLy == null) {
        break missingId;
      }

      id = R.id.traffic_violation_site_tv;
      TextView trafficViolationSiteTv = ViewBindings.findChildViewById(rootView, id);
      if (trafficViolationSiteTv == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_layout;
      FrameLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      EmojiconTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.viewed_num;
      TextView viewedNum = ViewBindings.findChildViewById(rootView, id);
      if (viewedNum == null) {
        break missingId;
      }

      // The same stub caveat applies: once inflated, this stub can no longer be found under its
      // id.
      id = R.id.viewstub_travel_link_layout;
      ViewStub viewstubTravelLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewstubTravelLinkLayout == null) {
        break missingId;
      }

      // The last lookup. Reaching the next statement means none of the checks above broke out.
      id = R.id.web_url_viewstub;
      ViewStub webUrlViewstub = ViewBindings.findChildViewById(rootView, id);
      if (webUrlViewstub == null) {
        break missingId;
      }

      // Runs only after all 45 lookups succeed. The arguments must follow the constructor's
      // parameter order exactly, because many share a type (TextView, ImageView, LinearLayout),
      // and swapping two of them would still compile but bind the wrong widgets.
      return new OnroadActivityDetailListHeadNewBinding((LinearLayout) rootView, avgRateText,
          commentDivide, commentNo, deleteBtn, desArea, designation, driveScoreView, expandLay,
          favGridViewLayout, favMoreLayout, followTv, fragCreateDate, fragCreateLoc, fragTitle,
          fragTitleLay, fullModeBtn, iconMore, imgAvgRate, imgOdograph, imgTotalrun, imgsArea,
          listFav, locFlag, locationModeBtn, mainFragTag, middleCommentTitle, middleFavNumTv,
          stubviewTrafficEventLy, textAvgRate, textOdograph, textTotalrun, toggleBtn, toggleLayout,
          totalOdographText, totalRunText, traceMapWrapper, trackInfoArea, trafficViolationSiteLy,
          trafficViolationSiteTv, userAvatar, userLayout, userNickname, viewedNum,
          viewstubTravelLinkLayout, webUrlViewstub);
    }
    // getResourceName turns the integer id into the package:type/entry form, for example one
    // ending in id/comment_no. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
