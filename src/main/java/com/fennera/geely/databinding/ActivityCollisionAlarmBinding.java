/*
 * Binds the views of the collision-alarm activity layout, whose root is a FrameLayout, to typed
 * final fields so callers can reach each child without their own lookups. Callers either use one
 * of the two inflate methods, which create the view tree and pass its root to bind, or call bind
 * directly on a root that is already inflated. bind looks up every required child by resource ID
 * in a fixed order. It builds the instance through the private constructor only when all
 * twenty-four are present, and otherwise throws, naming the first ID it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VNetworkImageView;

/**
 * Holds view references only and keeps no other state; every field is final, so an instance stays
 * tied to the one view tree it was bound to.
 */
public final class ActivityCollisionAlarmBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot; it is the same view that was
   * passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The front and rear sets each pair a VNetworkImageView with a FrameLayout and a CardView, and
   * bind resolves every one of them under its own ID.
   */
  @NonNull
  public final VNetworkImageView frontImg;

  @NonNull
  public final FrameLayout frontLayout;

  @NonNull
  public final CardView frontMainView;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageView ivFrontImgTag;

  @NonNull
  public final ImageView ivFrontVideoTag;

  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final VMapView mapviewCollision;

  @NonNull
  public final VNetworkImageView rearImg;

  @NonNull
  public final FrameLayout rearLayout;

  @NonNull
  public final CardView rearMainView;

  /**
   * rlLoadErro and rlLoadErro2 are separate views with separate IDs, as are the tvLoadTitle,
   * tvRefresh and videoContentView pairs, and bind requires both members of each pair to exist.
   */
  @NonNull
  public final RelativeLayout rlLoadErro;

  @NonNull
  public final RelativeLayout rlLoadErro2;

  @NonNull
  public final TextView tvExpiredState;

  @NonNull
  public final TextView tvImgTitle;

  @NonNull
  public final TextView tvLoadTitle;

  @NonNull
  public final TextView tvLoadTitle2;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRefresh2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final LinearLayout videoContentView;

  @NonNull
  public final LinearLayout videoContentView2;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null;
   * the arguments must keep the same order as the field list.
   */
  private ActivityCollisionAlarmBinding(@NonNull FrameLayout rootView,
      @NonNull VNetworkImageView frontImg, @NonNull FrameLayout frontLayout,
      @NonNull CardView frontMainView, @NonNull LinearLayout imgLayout,
      @NonNull ImageView ivFrontImgTag, @NonNull ImageView ivFrontVideoTag,
      @NonNull NestedScrollView mainLayout, @NonNull VMapView mapviewCollision,
      @NonNull VNetworkImageView rearImg, @NonNull FrameLayout rearLayout,
      @NonNull CardView rearMainView, @NonNull RelativeLayout rlLoadErro,
      @NonNull RelativeLayout rlLoadErro2, @NonNull TextView tvExpiredState,
      @NonNull TextView tvImgTitle, @NonNull TextView tvLoadTitle, @NonNull TextView tvLoadTitle2,
      @NonNull TextView tvLoc, @NonNull TextView tvRefresh, @NonNull TextView tvRefresh2,
      @NonNull TextView tvTime, @NonNull TextView tvVideoTitle,
      @NonNull LinearLayout videoContentView, @NonNull LinearLayout videoContentView2) {
    this.rootView = rootView;
    this.frontImg = frontImg;
    this.frontLayout = frontLayout;
    this.frontMainView = frontMainView;
    this.imgLayout = imgLayout;
    this.ivFrontImgTag = ivFrontImgTag;
    this.ivFrontVideoTag = ivFrontVideoTag;
    this.mainLayout = mainLayout;
    this.mapviewCollision = mapviewCollision;
    this.rearImg = rearImg;
    this.rearLayout = rearLayout;
    this.rearMainView = rearMainView;
    this.rlLoadErro = rlLoadErro;
    this.rlLoadErro2 = rlLoadErro2;
    this.tvExpiredState = tvExpiredState;
    this.tvImgTitle = tvImgTitle;
    this.tvLoadTitle = tvLoadTitle;
    this.tvLoadTitle2 = tvLoadTitle2;
    this.tvLoc = tvLoc;
    this.tvRefresh = tvRefresh;
    this.tvRefresh2 = tvRefresh2;
    this.tvTime = tvTime;
    this.tvVideoTitle = tvVideoTitle;
    this.videoContentView = videoContentView;
    this.videoContentView2 = videoContentView2;
  }

  /**
   * Returns the top of the bound tree, which is the object the inflate methods created or the view
   * the caller passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivityCollisionAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because addView is then called on it; with
   * attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityCollisionAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build layout params
    // suited to that parent. It still returns the layout's own root rather than the parent, and
    // bind needs that root for its cast.
    View root = inflater.inflate(R.layout.activity_collision_alarm, parent, false);
    // Attaching here, after inflation, adds the view to the parent while keeping the returned view
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required IDs; a root that is not a FrameLayout
   * passes the lookups but fails at the cast with ClassCastException.
   */
  @NonNull
  public static ActivityCollisionAlarmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that was
    // being looked up.
    int id;
    // Each lookup sets id first and breaks out of this block on null, which skips the constructor
    // and lands on the error path; only the first missing view in this order is reported.
    missingId: {
      id = R.id.front_img;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      VNetworkImageView frontImg = ViewBindings.findChildViewById(rootView, id);
      if (frontImg == null) {
        break missingId;
      }

      id = R.id.front_layout;
      FrameLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.front_main_view;
      CardView frontMainView = ViewBindings.findChildViewById(rootView, id);
      if (frontMainView == null) {
        break missingId;
      }

      id = R.id.img_layout;
      LinearLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.iv_front_img_tag;
      ImageView ivFrontImgTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontImgTag == null) {
        break missingId;
      }

      id = R.id.iv_front_video_tag;
      ImageView ivFrontVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontVideoTag == null) {
        break missingId;
      }

      id = R.id.main_layout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mapview_collision;
      VMapView mapviewCollision = ViewBindings.findChildViewById(rootView, id);
      if (mapviewCollision == null) {
        break missingId;
      }

      id = R.id.rear_img;
      VNetworkImageView rearImg = ViewBindings.findChildViewById(rootView, id);
      if (rearImg == null) {
        break missingId;
      }

      id = R.id.rear_layout;
      FrameLayout rearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rearLayout == null) {
        break missingId;
      }

      id = R.id.rear_main_view;
      CardView rearMainView = ViewBindings.findChildViewById(rootView, id);
      if (rearMainView == null) {
        break missingId;
      }

      id = R.id.rl_load_erro;
      RelativeLayout rlLoadErro = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadErro == null) {
        break missingId;
      }

      id = R.id.rl_load_erro2;
      RelativeLayout rlLoadErro2 = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadErro2 == null) {
        break missingId;
      }

      id = R.id.tv_expired_state;
      TextView tvExpiredState = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredState == null) {
        break missingId;
      }

      id = R.id.tv_img_title;
      TextView tvImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImgTitle == null) {
        break missingId;
      }

      id = R.id.tv_load_title;
      TextView tvLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTitle == null) {
        break missingId;
      }

      id = R.id.tv_load_title2;
      TextView tvLoadTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_refresh2;
      TextView tvRefresh2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_content_view;
      LinearLayout videoContentView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView == null) {
        break missingId;
      }

      id = R.id.video_content_view2;
      LinearLayout videoContentView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView2 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views, so every field of the new
      // binding is set.
      return new ActivityCollisionAlarmBinding((FrameLayout) rootView, frontImg, frontLayout,
          frontMainView, imgLayout, ivFrontImgTag, ivFrontVideoTag, mainLayout, mapviewCollision,
          rearImg, rearLayout, rearMainView, rlLoadErro, rlLoadErro2, tvExpiredState, tvImgTitle,
          tvLoadTitle, tvLoadTitle2, tvLoc, tvRefresh, tvRefresh2, tvTime, tvVideoTitle,
          videoContentView, videoContentView2);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name. For example, if
    // front_img is found but front_layout is not, id still equals R.id.front_layout and the
    // message ends with the package name followed by :id/front_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result, so a layout that drops or
    // renames any of these IDs fails here at bind time rather than later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
