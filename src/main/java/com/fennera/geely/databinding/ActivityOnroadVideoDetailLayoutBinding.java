/*
 * Collects the views of one inflated layout into typed final fields so callers can reach each one
 * without repeated lookups. Instances come only from bind, which both inflate overloads call after
 * inflating the layout resource. bind looks up every required child by id in a fixed order and
 * fails on the first one it cannot find. Every field is set once in the private constructor and
 * points into the same view tree. The top FrameLayout of that tree is returned by getRoot and is
 * also held in the public root field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;

/**
 * Implements ViewBinding for the activity_onroad_video_detail_layout resource; every field is
 * final and is filled only through bind, so an instance always reflects one inflated tree and is
 * never rebound.
 */
public final class ActivityOnroadVideoDetailLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind passes the same FrameLayout for this field and for root, so
   * getRoot() and the root field always return one object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avgRateText;

  @NonNull
  public final LinearLayout commentFootView;

  @NonNull
  public final EmojiconTextView desArea;

  @NonNull
  public final ImageView designation;

  @NonNull
  public final OnRoadDriveScoreLayout driveScoreView;

  @NonNull
  public final LinearLayout expandLay;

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
  public final LinearLayout idStickynavlayoutIndicator;

  @NonNull
  public final LinearLayout idStickynavlayoutTopview;

  @NonNull
  public final ViewPager idStickynavlayoutViewpager;

  @NonNull
  public final ImageView imgAvgRate;

  @NonNull
  public final ImageView imgOdograph;

  @NonNull
  public final ImageView imgTotalrun;

  @NonNull
  public final ImageView ivAvatarDecorate;

  @NonNull
  public final ImageView locFlag;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final TextView mainFragTag;

  /**
   * Same object as rootView: bind casts the top view instead of looking it up by id, because
   * ViewBindings.findChildViewById only searches below the view it is given.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final StickyNavLayout stickNavLayout;

  /**
   * Holds the stub as found at bind time; ViewStub.inflate replaces the stub in its parent with
   * the inflated content, so after that this field still points at the detached stub, not at the
   * new views.
   */
  @NonNull
  public final ViewStub stubviewTrafficEventLayout;

  @NonNull
  public final LinearLayout textAvgRate;

  @NonNull
  public final LinearLayout textOdograph;

  @NonNull
  public final TextView textTotalrun;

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
  public final CardView videoRoundLayout;

  /**
   * Same stub caveat as stubviewTrafficEventLayout: the field keeps the stub object even after it
   * has replaced itself with inflated content.
   */
  @NonNull
  public final ViewStub webUrlViewstub;

  /**
   * Private so that instances are made only by bind, which has already checked every view for null
   * before calling it; the constructor itself only stores the arguments.
   */
  private ActivityOnroadVideoDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView avgRateText, @NonNull LinearLayout commentFootView,
      @NonNull EmojiconTextView desArea, @NonNull ImageView designation,
      @NonNull OnRoadDriveScoreLayout driveScoreView, @NonNull LinearLayout expandLay,
      @NonNull TextView followTv, @NonNull TextView fragCreateDate, @NonNull TextView fragCreateLoc,
      @NonNull EmojiconTextView fragTitle, @NonNull LinearLayout fragTitleLay,
      @NonNull ImageView fullModeBtn, @NonNull LinearLayout idStickynavlayoutIndicator,
      @NonNull LinearLayout idStickynavlayoutTopview, @NonNull ViewPager idStickynavlayoutViewpager,
      @NonNull ImageView imgAvgRate, @NonNull ImageView imgOdograph, @NonNull ImageView imgTotalrun,
      @NonNull ImageView ivAvatarDecorate, @NonNull ImageView locFlag,
      @NonNull ImageView locationModeBtn, @NonNull TextView mainFragTag, @NonNull FrameLayout root,
      @NonNull StickyNavLayout stickNavLayout, @NonNull ViewStub stubviewTrafficEventLayout,
      @NonNull LinearLayout textAvgRate, @NonNull LinearLayout textOdograph,
      @NonNull TextView textTotalrun, @NonNull TextView totalOdographText,
      @NonNull TextView totalRunText, @NonNull VMapView traceMapWrapper,
      @NonNull RelativeLayout trackInfoArea, @NonNull LinearLayout trafficViolationSiteLy,
      @NonNull TextView trafficViolationSiteTv, @NonNull CircleNetworkImageView userAvatar,
      @NonNull FrameLayout userLayout, @NonNull EmojiconTextView userNickname,
      @NonNull CardView videoRoundLayout, @NonNull ViewStub webUrlViewstub) {
    this.rootView = rootView;
    this.avgRateText = avgRateText;
    this.commentFootView = commentFootView;
    this.desArea = desArea;
    this.designation = designation;
    this.driveScoreView = driveScoreView;
    this.expandLay = expandLay;
    this.followTv = followTv;
    this.fragCreateDate = fragCreateDate;
    this.fragCreateLoc = fragCreateLoc;
    this.fragTitle = fragTitle;
    this.fragTitleLay = fragTitleLay;
    this.fullModeBtn = fullModeBtn;
    this.idStickynavlayoutIndicator = idStickynavlayoutIndicator;
    this.idStickynavlayoutTopview = idStickynavlayoutTopview;
    this.idStickynavlayoutViewpager = idStickynavlayoutViewpager;
    this.imgAvgRate = imgAvgRate;
    this.imgOdograph = imgOdograph;
    this.imgTotalrun = imgTotalrun;
    this.ivAvatarDecorate = ivAvatarDecorate;
    this.locFlag = locFlag;
    this.locationModeBtn = locationModeBtn;
    this.mainFragTag = mainFragTag;
    this.root = root;
    this.stickNavLayout = stickNavLayout;
    this.stubviewTrafficEventLayout = stubviewTrafficEventLayout;
    this.textAvgRate = textAvgRate;
    this.textOdograph = textOdograph;
    this.textTotalrun = textTotalrun;
    this.totalOdographText = totalOdographText;
    this.totalRunText = totalRunText;
    this.traceMapWrapper = traceMapWrapper;
    this.trackInfoArea = trackInfoArea;
    this.trafficViolationSiteLy = trafficViolationSiteLy;
    this.trafficViolationSiteTv = trafficViolationSiteTv;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.userNickname = userNickname;
    this.videoRoundLayout = videoRoundLayout;
    this.webUrlViewstub = webUrlViewstub;
  }

  /**
   * Satisfies ViewBinding by handing back the top of the tree; it returns the same object as the
   * public root field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's top element get no
   * container to build layout params from, and nothing is attached; the caller must place
   * getRoot() itself.
   */
  @NonNull
  public static ActivityOnroadVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnroadVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params. Attaching is
    // done separately below so that this call returns the inflated view; with true,
    // LayoutInflater.inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_onroad_video_detail_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown after the tree
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout. Each id is looked up with
   * ViewBindings.findChildViewById among the descendants of rootView, and the first lookup that
   * returns null aborts with a NullPointerException naming that id. If rootView is not a
   * FrameLayout but every earlier lookup succeeds, the cast further down throws ClassCastException
   * instead.
   */
  @NonNull
  public static ActivityOnroadVideoDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Only the fully successful path returns from inside this labeled block, so the code after it
    // runs only on failure. The label shares its name with the String declared after the block;
    // Java allows this because labels have their own namespace.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: with
      // both avg_rate_text and web_url_viewstub absent, only avg_rate_text is named, because the
      // first break skips every later check.
      id = R.id.avg_rate_text;
      TextView avgRateText = ViewBindings.findChildViewById(rootView, id);
      if (avgRateText == null) {
        break missingId;
      }

      id = R.id.comment_foot_view;
      LinearLayout commentFootView = ViewBindings.findChildViewById(rootView, id);
      if (commentFootView == null) {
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

      id = R.id.id_stickynavlayout_indicator;
      LinearLayout idStickynavlayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutIndicator == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_topview;
      LinearLayout idStickynavlayoutTopview = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutTopview == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_viewpager;
      ViewPager idStickynavlayoutViewpager = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutViewpager == null) {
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

      id = R.id.iv_avatar_decorate;
      ImageView ivAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarDecorate == null) {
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

      // No lookup for the top view, which is the layout itself. The cast comes after 22 successful
      // lookups, so a top view of another ViewGroup type fails here with ClassCastException. A top
      // view that is not a ViewGroup at all makes the first lookup return null and fails with the
      // missing-view error instead.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.stickNavLayout;
      StickyNavLayout stickNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickNavLayout == null) {
        break missingId;
      }

      // The stub replaces itself when inflated, so this lookup succeeds on a freshly inflated tree
      // but may fail when binding a tree whose stub has already been inflated.
      id = R.id.stubview_traffic_event_layout;
      ViewStub stubviewTrafficEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (stubviewTrafficEventLayout == null) {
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

      id = R.id.video_round_layout;
      CardView videoRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRoundLayout == null) {
        break missingId;
      }

      id = R.id.web_url_viewstub;
      ViewStub webUrlViewstub = ViewBindings.findChildViewById(rootView, id);
      if (webUrlViewstub == null) {
        break missingId;
      }

      // The top view is passed twice, once as rootView and once as root, so both fields refer to
      // one FrameLayout.
      return new ActivityOnroadVideoDetailLayoutBinding((FrameLayout) rootView, avgRateText,
          commentFootView, desArea, designation, driveScoreView, expandLay, followTv,
          fragCreateDate, fragCreateLoc, fragTitle, fragTitleLay, fullModeBtn,
          idStickynavlayoutIndicator, idStickynavlayoutTopview, idStickynavlayoutViewpager,
          imgAvgRate, imgOdograph, imgTotalrun, ivAvatarDecorate, locFlag, locationModeBtn,
          mainFragTag, root, stickNavLayout, stubviewTrafficEventLayout, textAvgRate, textOdograph,
          textTotalrun, totalOdographText, totalRunText, traceMapWrapper, trackInfoArea,
          trafficViolationSiteLy, trafficViolationSiteTv, userAvatar, userLayout, userNickname,
          videoRoundLayout, webUrlViewstub);
    }
    // Reached only through a break, which Java only allows after id was assigned, so id always
    // holds the lookup that failed. getResourceName turns it into the package:type/entry form for
    // the message and would itself throw Resources.NotFoundException for an id the resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated tree does not match this binding; it does not
    // mean a null argument was passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
