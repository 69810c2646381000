/*
 * Gives typed access to the child views of one inflated layout, collecting them into 25 final
 * fields plus the root. Inflation and binding are split: either inflate overload builds the tree
 * from the layout resource and then passes its root to bind. bind can also be called on its own to
 * wrap a tree inflated by other code. It searches for each required id in a fixed sequence and
 * calls the private constructor only when all of them are found; otherwise the first missing id is
 * reported through a NullPointerException. The resulting object has no mutable state.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * As a ViewBinding it can be passed to any code that needs only the root view, which it reaches
 * through getRoot.
 */
public final class OnroadTravelEveryDayLayoutBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; it is the same object that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are assigned once in the constructor from the views bind found. None is
   * null, since bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout contentImgBigLayout;

  @NonNull
  public final LinearLayout contentImgSmallLayout;

  @NonNull
  public final LinearLayout everyDayContentLayout;

  @NonNull
  public final EmojiconTextView everyDayDesText;

  @NonNull
  public final LinearLayout everyDayHeaderLayout;

  @NonNull
  public final TextView everyDayNumText;

  @NonNull
  public final TextView everyDayPublishText;

  @NonNull
  public final LinearLayout everyDayTrackLayout;

  @NonNull
  public final EmojiconTextView imgBigDesText;

  @NonNull
  public final LinearLayout imgBigLocationLayout;

  @NonNull
  public final TextView imgBigLocationText;

  @NonNull
  public final FrameLayout imgBigParentview;

  @NonNull
  public final VNetworkImageView imgBigView;

  /**
   * The small-image slots come in numbered sets: imgSmallN, imgSmallLayoutN and imgSmallLocationN
   * share the suffix 1, 2 or 3 with the ids they were found under.
   */
  @NonNull
  public final VNetworkImageView imgSmall1;

  @NonNull
  public final VNetworkImageView imgSmall2;

  @NonNull
  public final VNetworkImageView imgSmall3;

  @NonNull
  public final FrameLayout imgSmallLayout1;

  @NonNull
  public final FrameLayout imgSmallLayout2;

  @NonNull
  public final FrameLayout imgSmallLayout3;

  @NonNull
  public final ImageView imgSmallLocation1;

  @NonNull
  public final ImageView imgSmallLocation2;

  @NonNull
  public final ImageView imgSmallLocation3;

  @NonNull
  public final OnRoadDriveScoreLayout onroadDriveScore;

  @NonNull
  public final VNetworkImageView trackCoverImg;

  @NonNull
  public final VVideoView videoView;

  /**
   * Only bind calls this constructor, after all of its lookups succeed; it copies the references
   * as given without checking them again.
   */
  private OnroadTravelEveryDayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentImgBigLayout, @NonNull LinearLayout contentImgSmallLayout,
      @NonNull LinearLayout everyDayContentLayout, @NonNull EmojiconTextView everyDayDesText,
      @NonNull LinearLayout everyDayHeaderLayout, @NonNull TextView everyDayNumText,
      @NonNull TextView everyDayPublishText, @NonNull LinearLayout everyDayTrackLayout,
      @NonNull EmojiconTextView imgBigDesText, @NonNull LinearLayout imgBigLocationLayout,
      @NonNull TextView imgBigLocationText, @NonNull FrameLayout imgBigParentview,
      @NonNull VNetworkImageView imgBigView, @NonNull VNetworkImageView imgSmall1,
      @NonNull VNetworkImageView imgSmall2, @NonNull VNetworkImageView imgSmall3,
      @NonNull FrameLayout imgSmallLayout1, @NonNull FrameLayout imgSmallLayout2,
      @NonNull FrameLayout imgSmallLayout3, @NonNull ImageView imgSmallLocation1,
      @NonNull ImageView imgSmallLocation2, @NonNull ImageView imgSmallLocation3,
      @NonNull OnRoadDriveScoreLayout onroadDriveScore, @NonNull VNetworkImageView trackCoverImg,
      @NonNull VVideoView videoView) {
    this.rootView = rootView;
    this.contentImgBigLayout = contentImgBigLayout;
    this.contentImgSmallLayout = contentImgSmallLayout;
    this.everyDayContentLayout = everyDayContentLayout;
    this.everyDayDesText = everyDayDesText;
    this.everyDayHeaderLayout = everyDayHeaderLayout;
    this.everyDayNumText = everyDayNumText;
    this.everyDayPublishText = everyDayPublishText;
    this.everyDayTrackLayout = everyDayTrackLayout;
    this.imgBigDesText = imgBigDesText;
    this.imgBigLocationLayout = imgBigLocationLayout;
    this.imgBigLocationText = imgBigLocationText;
    this.imgBigParentview = imgBigParentview;
    this.imgBigView = imgBigView;
    this.imgSmall1 = imgSmall1;
    this.imgSmall2 = imgSmall2;
    this.imgSmall3 = imgSmall3;
    this.imgSmallLayout1 = imgSmallLayout1;
    this.imgSmallLayout2 = imgSmallLayout2;
    this.imgSmallLayout3 = imgSmallLayout3;
    this.imgSmallLocation1 = imgSmallLocation1;
    this.imgSmallLocation2 = imgSmallLocation2;
    this.imgSmallLocation3 = imgSmallLocation3;
    this.onroadDriveScore = onroadDriveScore;
    this.trackCoverImg = trackCoverImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadTravelEveryDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadTravelEveryDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read the layout_ attributes against the parent's
    // LayoutParams type without adding the view. inflate then returns the new root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.onroad_travel_every_day_layout, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // a later lookup failure still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadTravelEveryDayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order of the statements below, so only the earliest missing id is
    // reported. For example, if both img_small_2 and video_view are absent, the break at
    // img_small_2 leaves id equal to R.id.img_small_2. The ten later lookups never run, and the
    // message names img_small_2 alone.
    missingId: {
      id = R.id.content_img_big_layout;
      // The generic lookup casts to the local's declared type. A view that has this id but is not
      // a LinearLayout therefore throws ClassCastException here rather than breaking.
      LinearLayout contentImgBigLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentImgBigLayout == null) {
        break missingId;
      }

      id = R.id.content_img_small_layout;
      LinearLayout contentImgSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentImgSmallLayout == null) {
        break missingId;
      }

      id = R.id.every_day_content_layout;
      LinearLayout everyDayContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (everyDayContentLayout == null) {
        break missingId;
      }

      id = R.id.every_day_des_text;
      EmojiconTextView everyDayDesText = ViewBindings.findChildViewById(rootView, id);
      if (everyDayDesText == null) {
        break missingId;
      }

      id = R.id.every_day_header_layout;
      LinearLayout everyDayHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (everyDayHeaderLayout == null) {
        break missingId;
      }

      id = R.id.every_day_num_text;
      TextView everyDayNumText = ViewBindings.findChildViewById(rootView, id);
      if (everyDayNumText == null) {
        break missingId;
      }

      id = R.id.every_day_publish_text;
      TextView everyDayPublishText = ViewBindings.findChildViewById(rootView, id);
      if (everyDayPublishText == null) {
        break missingId;
      }

      id = R.id.every_day_track_layout;
      LinearLayout everyDayTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (everyDayTrackLayout == null) {
        break missingId;
      }

      id = R.id.img_big_des_text;
      EmojiconTextView imgBigDesText = ViewBindings.findChildViewById(rootView, id);
      if (imgBigDesText == null) {
        break missingId;
      }

      id = R.id.img_big_location_layout;
      LinearLayout imgBigLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgBigLocationLayout == null) {
        break missingId;
      }

      id = R.id.img_big_location_text;
      TextView imgBigLocationText = ViewBindings.findChildViewById(rootView, id);
      if (imgBigLocationText == null) {
        break missingId;
      }

      id = R.id.img_big_parentview;
      FrameLayout imgBigParentview = ViewBindings.findChildViewById(rootView, id);
      if (imgBigParentview == null) {
        break missingId;
      }

      id = R.id.img_big_view;
      VNetworkImageView imgBigView = ViewBindings.findChildViewById(rootView, id);
      if (imgBigView == null) {
        break missingId;
      }

      // The three small images are looked up first, then their three layouts, then their three
      // location icons. With all nine present, a missing later view such as onroad_drive_score is
      // the one reported.
      id = R.id.img_small_1;
      VNetworkImageView imgSmall1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall1 == null) {
        break missingId;
      }

      id = R.id.img_small_2;
      VNetworkImageView imgSmall2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall2 == null) {
        break missingId;
      }

      id = R.id.img_small_3;
      VNetworkImageView imgSmall3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall3 == null) {
        break missingId;
      }

      id = R.id.img_small_layout1;
      FrameLayout imgSmallLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLayout1 == null) {
        break missingId;
      }

      id = R.id.img_small_layout2;
      FrameLayout imgSmallLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLayout2 == null) {
        break missingId;
      }

      id = R.id.img_small_layout3;
      FrameLayout imgSmallLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLayout3 == null) {
        break missingId;
      }

      id = R.id.img_small_location1;
      ImageView imgSmallLocation1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLocation1 == null) {
        break missingId;
      }

      id = R.id.img_small_location2;
      ImageView imgSmallLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLocation2 == null) {
        break missingId;
      }

      id = R.id.img_small_location3;
      ImageView imgSmallLocation3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallLocation3 == null) {
        break missingId;
      }

      id = R.id.onroad_drive_score;
      // Custom view types such as this one go through the same generic lookup and cast as the
      // platform widgets above.
      OnRoadDriveScoreLayout onroadDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (onroadDriveScore == null) {
        break missingId;
      }

      id = R.id.track_cover_img;
      VNetworkImageView trackCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (trackCoverImg == null) {
        break missingId;
      }

      id = R.id.video_view;
      VVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      // Last of the 25 checks; passing it means every field argument below is non-null.
      if (videoView == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only here, after all lookups. A root of another type is
      // therefore detected last, by ClassCastException rather than by the missing-id message.
      return new OnroadTravelEveryDayLayoutBinding((LinearLayout) rootView, contentImgBigLayout,
          contentImgSmallLayout, everyDayContentLayout, everyDayDesText, everyDayHeaderLayout,
          everyDayNumText, everyDayPublishText, everyDayTrackLayout, imgBigDesText,
          imgBigLocationLayout, imgBigLocationText, imgBigParentview, imgBigView, imgSmall1,
          imgSmall2, imgSmall3, imgSmallLayout1, imgSmallLayout2, imgSmallLayout3, imgSmallLocation1,
          imgSmallLocation2, imgSmallLocation3, onroadDriveScore, trackCoverImg, videoView);
    }
    // id holds the resource whose lookup failed, so the message gives its full name, for example
    // "com.fennera.geely:id/video_view". A NullPointerException is thrown because a required non-null
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
