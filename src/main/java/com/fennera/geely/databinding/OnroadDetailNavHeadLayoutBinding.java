/*
 * Gives typed access to eleven views of the onroad_detail_nav_head_layout layout under a
 * LinearLayout root, among them a ViewStub that can be inflated later. inflate builds the tree and
 * passes the root to bind. bind looks up each id in a fixed order and either constructs the
 * binding or throws naming the first id it could not find. The fields are final, so a binding
 * keeps the views it found even if the hierarchy later changes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadDetailNavHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so comment_divide may be any view class.
   */
  @NonNull
  public final View commentDivide;

  @NonNull
  public final TextView commentNo;

  @NonNull
  public final GridView favGridViewLayout;

  @NonNull
  public final FrameLayout favMoreLayout;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final LinearLayout imgsArea;

  @NonNull
  public final ImageView listFav;

  @NonNull
  public final TextView middleCommentTitle;

  @NonNull
  public final TextView middleFavNumTv;

  @NonNull
  public final TextView viewedNum;

  /**
   * Holds the stub itself. Once ViewStub.inflate runs, the stub is removed from its parent and
   * replaced by the inflated layout, so this reference no longer sits in the hierarchy.
   */
  @NonNull
  public final ViewStub viewstubTravelLinkLayout;

  private OnroadDetailNavHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View commentDivide, @NonNull TextView commentNo,
      @NonNull GridView favGridViewLayout, @NonNull FrameLayout favMoreLayout,
      @NonNull ImageView iconMore, @NonNull LinearLayout imgsArea, @NonNull ImageView listFav,
      @NonNull TextView middleCommentTitle, @NonNull TextView middleFavNumTv,
      @NonNull TextView viewedNum, @NonNull ViewStub viewstubTravelLinkLayout) {
    this.rootView = rootView;
    this.commentDivide = commentDivide;
    this.commentNo = commentNo;
    this.favGridViewLayout = favGridViewLayout;
    this.favMoreLayout = favMoreLayout;
    this.iconMore = iconMore;
    this.imgsArea = imgsArea;
    this.listFav = listFav;
    this.middleCommentTitle = middleCommentTitle;
    this.middleFavNumTv = middleFavNumTv;
    this.viewedNum = viewedNum;
    this.viewstubTravelLinkLayout = viewstubTravelLinkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadDetailNavHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadDetailNavHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so parent only lends layout parameters; the flag is handled by
    // addView below.
    View root = inflater.inflate(R.layout.onroad_detail_nav_head_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadDetailNavHeadLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eleven lookups run in the order listed, with id set before each one, so the exception
    // names only the first gap. For example, if both list_fav and viewed_num are missing, the
    // message names list_fav and viewed_num is never searched.
    missingId: {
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

      // Resource ids are case-sensitive, so the mixed-case fav_gridView_layout must match the
      // layout's declaration exactly.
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

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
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

      id = R.id.viewed_num;
      TextView viewedNum = ViewBindings.findChildViewById(rootView, id);
      if (viewedNum == null) {
        break missingId;
      }

      // The stub is found only while it is still in the hierarchy, so bind must run on a tree
      // whose stub has not yet been inflated.
      id = R.id.viewstub_travel_link_layout;
      ViewStub viewstubTravelLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewstubTravelLinkLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new OnroadDetailNavHeadLayoutBinding((LinearLayout) rootView, commentDivide,
          commentNo, favGridViewLayout, favMoreLayout, iconMore, imgsArea, listFav,
          middleCommentTitle, middleFavNumTv, viewedNum, viewstubTravelLinkLayout);
    }
    // getResourceName maps the numeric id to a name for the message, using the resources reached
    // through the root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
