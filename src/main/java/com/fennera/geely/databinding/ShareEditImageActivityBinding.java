/*
 * Binds the views of the share_edit_image_activity layout to typed public fields, so callers reach
 * them without findViewById and casts. A caller can inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated tree straight to bind. bind
 * runs 42 id lookups in a fixed order and stops with an exception at the first that finds nothing.
 * Otherwise it hands every view to the private constructor, which stores each in a final field.
 * The top-level RelativeLayout is held twice, as the private rootView returned by getRoot and as
 * the public root field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.gridview.VGridView;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps the same view objects for its whole life and must be rebuilt if the layout is
 * inflated again.
 */
public final class ShareEditImageActivityBinding implements ViewBinding {
  /**
   * The view that bind was called with, which getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSharePublish;

  @NonNull
  public final VGridView imageGirdView;

  @NonNull
  public final TextView imageGridHint;

  @NonNull
  public final ImageView imageTrackSelectBg;

  @NonNull
  public final RelativeLayout imageTrackSelectLayout;

  @NonNull
  public final TextView imageTrackSelectText;

  @NonNull
  public final ImageView locationImg;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout mapAndImageLayout;

  @NonNull
  public final ImageView moreBtnImg;

  @NonNull
  public final OnRoadDriveScoreLayout onroadDriveScore;

  @NonNull
  public final ImageView openImg;

  /**
   * Typed ImageView, so the view carrying the overlay_layout id must be an ImageView or a subclass
   * of it, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final ImageView overlayLayout;

  /**
   * Not found by id: bind fills it by casting the passed-in view itself.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout rootScrollLayout;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final EmojiconEditText storyDescEdit;

  @NonNull
  public final TextView storyDescWordNumText;

  @NonNull
  public final ImageView syncQq;

  @NonNull
  public final ImageView syncQqZone;

  @NonNull
  public final LinearLayout syncShareLayout;

  @NonNull
  public final ImageView syncSinaWeibo;

  @NonNull
  public final ImageView syncWechat;

  @NonNull
  public final ImageView syncWeixinMoment;

  @NonNull
  public final ImageView themeCancelBtn;

  @NonNull
  public final VNetworkImageView themeCoverImg;

  @NonNull
  public final EmojiconEditText themeDescEdit;

  @NonNull
  public final TextView themeDescWordNumText;

  @NonNull
  public final RelativeLayout themeLayout;

  @NonNull
  public final TextView themeReleaseTimeText;

  @NonNull
  public final TextView themeStoryNumText;

  @NonNull
  public final FrameLayout traceMapParentLayout;

  @NonNull
  public final VMapView traceMapWrapper;

  @NonNull
  public final TextView tvSharePermission;

  @NonNull
  public final TextView tvSharePrivate;

  @NonNull
  public final TextView tvSharePublic;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final ImageView videoCoverImage;

  @NonNull
  public final CardView videoCoverLayout;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final RelativeLayout waitViewLayout;

  /**
   * Expects every view to have been checked non-null by bind already. Many parameters share a type
   * (ImageView, TextView, LinearLayout), so an argument passed out of order would still compile
   * and would silently bind the wrong view; keep the call in bind in step with this list.
   */
  private ShareEditImageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSharePublish, @NonNull VGridView imageGirdView,
      @NonNull TextView imageGridHint, @NonNull ImageView imageTrackSelectBg,
      @NonNull RelativeLayout imageTrackSelectLayout, @NonNull TextView imageTrackSelectText,
      @NonNull ImageView locationImg, @NonNull LinearLayout locationLayout,
      @NonNull ImageView locationModeBtn, @NonNull TextView locationText,
      @NonNull LinearLayout mapAndImageLayout, @NonNull ImageView moreBtnImg,
      @NonNull OnRoadDriveScoreLayout onroadDriveScore, @NonNull ImageView openImg,
      @NonNull ImageView overlayLayout, @NonNull RelativeLayout root,
      @NonNull LinearLayout rootScrollLayout, @NonNull ScrollView rootScrollView,
      @NonNull EmojiconEditText storyDescEdit, @NonNull TextView storyDescWordNumText,
      @NonNull ImageView syncQq, @NonNull ImageView syncQqZone,
      @NonNull LinearLayout syncShareLayout, @NonNull ImageView syncSinaWeibo,
      @NonNull ImageView syncWechat, @NonNull ImageView syncWeixinMoment,
      @NonNull ImageView themeCancelBtn, @NonNull VNetworkImageView themeCoverImg,
      @NonNull EmojiconEditText themeDescEdit, @NonNull TextView themeDescWordNumText,
      @NonNull RelativeLayout themeLayout, @NonNull TextView themeReleaseTimeText,
      @NonNull TextView themeStoryNumText, @NonNull FrameLayout traceMapParentLayout,
      @NonNull VMapView traceMapWrapper, @NonNull TextView tvSharePermission,
      @NonNull TextView tvSharePrivate, @NonNull TextView tvSharePublic,
      @NonNull TextView tvVideoDuration, @NonNull ImageView videoCoverImage,
      @NonNull CardView videoCoverLayout, @NonNull ProgressBar waitProgress,
      @NonNull RelativeLayout waitViewLayout) {
    this.rootView = rootView;
    this.btnSharePublish = btnSharePublish;
    this.imageGirdView = imageGirdView;
    this.imageGridHint = imageGridHint;
    this.imageTrackSelectBg = imageTrackSelectBg;
    this.imageTrackSelectLayout = imageTrackSelectLayout;
    this.imageTrackSelectText = imageTrackSelectText;
    this.locationImg = locationImg;
    this.locationLayout = locationLayout;
    this.locationModeBtn = locationModeBtn;
    this.locationText = locationText;
    this.mapAndImageLayout = mapAndImageLayout;
    this.moreBtnImg = moreBtnImg;
    this.onroadDriveScore = onroadDriveScore;
    this.openImg = openImg;
    this.overlayLayout = overlayLayout;
    this.root = root;
    this.rootScrollLayout = rootScrollLayout;
    this.rootScrollView = rootScrollView;
    this.storyDescEdit = storyDescEdit;
    this.storyDescWordNumText = storyDescWordNumText;
    this.syncQq = syncQq;
    this.syncQqZone = syncQqZone;
    this.syncShareLayout = syncShareLayout;
    this.syncSinaWeibo = syncSinaWeibo;
    this.syncWechat = syncWechat;
    this.syncWeixinMoment = syncWeixinMoment;
    this.themeCancelBtn = themeCancelBtn;
    this.themeCoverImg = themeCoverImg;
    this.themeDescEdit = themeDescEdit;
    this.themeDescWordNumText = themeDescWordNumText;
    this.themeLayout = themeLayout;
    this.themeReleaseTimeText = themeReleaseTimeText;
    this.themeStoryNumText = themeStoryNumText;
    this.traceMapParentLayout = traceMapParentLayout;
    this.traceMapWrapper = traceMapWrapper;
    this.tvSharePermission = tvSharePermission;
    this.tvSharePrivate = tvSharePrivate;
    this.tvSharePublic = tvSharePublic;
    this.tvVideoDuration = tvVideoDuration;
    this.videoCoverImage = videoCoverImage;
    this.videoCoverLayout = videoCoverLayout;
    this.waitProgress = waitProgress;
    this.waitViewLayout = waitViewLayout;
  }

  /**
   * Returns the top-level view of the layout, either the one created by inflate or the one handed
   * to bind; when inflate did not attach it, placing this view in a window or parent is left to
   * the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ShareEditImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the add below dereferences it.
   */
  @NonNull
  public static ShareEditImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment it would return the
    // parent instead of the inflated root, and bind needs the root. A non-null parent is still
    // passed so that it can supply layout params for the root.
    View root = inflater.inflate(R.layout.share_edit_image_activity, parent, false);
    if (attachToParent) {
      // The attach happens after inflation succeeds but before bind runs, so if bind then throws,
      // the view is already inside parent.
      parent.addView(root);
    }
    // A missing or mistyped child in the inflated XML surfaces here as the exception thrown by
    // bind.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding all the required ids, whether it was
   * inflated here or elsewhere. Returns a binding or throws; it never returns null. A root that is
   * not a RelativeLayout fails with ClassCastException at the root cast, but only if the 15
   * lookups before that cast all succeed.
   */
  @NonNull
  public static ShareEditImageActivityBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id reported in the exception below.
    int id;
    // A null lookup breaks out of this labeled block and skips the return inside it, so the code
    // after the block runs only on a miss. Lookups run in the order written: if both location_text
    // and wait_progress are absent, only location_text is reported.
    missingId: {
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type on assignment. A view with this id but an unrelated class therefore throws
      // ClassCastException instead of producing null.
      id = R.id.btn_share_publish;
      TextView btnSharePublish = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePublish == null) {
        break missingId;
      }

      id = R.id.image_girdView;
      VGridView imageGirdView = ViewBindings.findChildViewById(rootView, id);
      if (imageGirdView == null) {
        break missingId;
      }

      id = R.id.image_grid_hint;
      TextView imageGridHint = ViewBindings.findChildViewById(rootView, id);
      if (imageGridHint == null) {
        break missingId;
      }

      id = R.id.image_track_select_bg;
      ImageView imageTrackSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (imageTrackSelectBg == null) {
        break missingId;
      }

      id = R.id.image_track_select_layout;
      RelativeLayout imageTrackSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageTrackSelectLayout == null) {
        break missingId;
      }

      id = R.id.image_track_select_text;
      TextView imageTrackSelectText = ViewBindings.findChildViewById(rootView, id);
      if (imageTrackSelectText == null) {
        break missingId;
      }

      id = R.id.location_img;
      ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.map_and_image_layout;
      LinearLayout mapAndImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapAndImageLayout == null) {
        break missingId;
      }

      id = R.id.more_btn_img;
      ImageView moreBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnImg == null) {
        break missingId;
      }

      // OnRoadDriveScoreLayout here, and VGridView, VMapView, VNetworkImageView and
      // EmojiconEditText elsewhere, are the custom widget classes imported above; the layout must
      // declare these classes or their subclasses for the assignments to hold.
      id = R.id.onroad_drive_score;
      OnRoadDriveScoreLayout onroadDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (onroadDriveScore == null) {
        break missingId;
      }

      id = R.id.open_img;
      ImageView openImg = ViewBindings.findChildViewById(rootView, id);
      if (openImg == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      ImageView overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, since the root is the view passed in. It sits among the
      // lookups in field order, so if this cast fails, the ids after it are never checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.root_scroll_layout;
      LinearLayout rootScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollLayout == null) {
        break missingId;
      }

      id = R.id.root_scroll_view;
      ScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      id = R.id.story_desc_edit;
      EmojiconEditText storyDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (storyDescEdit == null) {
        break missingId;
      }

      id = R.id.story_desc_word_num_text;
      TextView storyDescWordNumText = ViewBindings.findChildViewById(rootView, id);
      if (storyDescWordNumText == null) {
        break missingId;
      }

      id = R.id.sync_qq;
      ImageView syncQq = ViewBindings.findChildViewById(rootView, id);
      if (syncQq == null) {
        break missingId;
      }

      id = R.id.sync_qq_zone;
      ImageView syncQqZone = ViewBindings.findChildViewById(rootView, id);
      if (syncQqZone == null) {
        break missingId;
      }

      id = R.id.sync_share_layout;
      LinearLayout syncShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncShareLayout == null) {
        break missingId;
      }

      id = R.id.sync_sina_weibo;
      ImageView syncSinaWeibo = ViewBindings.findChildViewById(rootView, id);
      if (syncSinaWeibo == null) {
        break missingId;
      }

      id = R.id.sync_wechat;
      ImageView syncWechat = ViewBindings.findChildViewById(rootView, id);
      if (syncWechat == null) {
        break missingId;
      }

      id = R.id.sync_weixin_moment;
      ImageView syncWeixinMoment = ViewBindings.findChildViewById(rootView, id);
      if (syncWeixinMoment == null) {
        break missingId;
      }

      id = R.id.theme_cancel_btn;
      ImageView themeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (themeCancelBtn == null) {
        break missingId;
      }

      id = R.id.theme_cover_img;
      VNetworkImageView themeCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (themeCoverImg == null) {
        break missingId;
      }

      id = R.id.theme_desc_edit;
      EmojiconEditText themeDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (themeDescEdit == null) {
        break missingId;
      }

      id = R.id.theme_desc_word_num_text;
      TextView themeDescWordNumText = ViewBindings.findChildViewById(rootView, id);
      if (themeDescWordNumText == null) {
        break missingId;
      }

      id = R.id.theme_layout;
      RelativeLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.theme_release_time_text;
      TextView themeReleaseTimeText = ViewBindings.findChildViewById(rootView, id);
      if (themeReleaseTimeText == null) {
        break missingId;
      }

      id = R.id.theme_story_num_text;
      TextView themeStoryNumText = ViewBindings.findChildViewById(rootView, id);
      if (themeStoryNumText == null) {
        break missingId;
      }

      id = R.id.trace_map_parent_layout;
      FrameLayout traceMapParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (traceMapParentLayout == null) {
        break missingId;
      }

      id = R.id.trace_map_wrapper;
      VMapView traceMapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (traceMapWrapper == null) {
        break missingId;
      }

      id = R.id.tv_share_permission;
      TextView tvSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePermission == null) {
        break missingId;
      }

      id = R.id.tv_share_private;
      TextView tvSharePrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePrivate == null) {
        break missingId;
      }

      id = R.id.tv_share_public;
      TextView tvSharePublic = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePublic == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.video_cover_image;
      ImageView videoCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverImage == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      CardView videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 42 locals are non-null.
      id = R.id.wait_view_layout;
      RelativeLayout waitViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitViewLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast of rootView here repeats the
      // earlier one, so it cannot fail at this point.
      return new ShareEditImageActivityBinding((RelativeLayout) rootView, btnSharePublish,
          imageGirdView, imageGridHint, imageTrackSelectBg, imageTrackSelectLayout,
          imageTrackSelectText, locationImg, locationLayout, locationModeBtn, locationText,
          mapAndImageLayout, moreBtnImg, onroadDriveScore, openImg, overlayLayout, root,
          rootScrollLayout, rootScrollView, storyDescEdit, storyDescWordNumText, syncQq, syncQqZone,
          syncShareLayout, syncSinaWeibo, syncWechat, syncWeixinMoment, themeCancelBtn,
          themeCoverImg, themeDescEdit, themeDescWordNumText, themeLayout, themeReleaseTimeText,
          themeStoryNumText, traceMapParentLayout, traceMapWrapper, tvSharePermission,
          tvSharePrivate, tvSharePublic, tvVideoDuration, videoCoverImage, videoCoverLayout,
          waitProgress, waitViewLayout);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // wait_progress is reported with a name ending in id/wait_progress rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; callers that want to recover from a layout lacking a
    // required view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
