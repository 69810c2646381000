/*
 * Gives typed access to the views of the onroad_travel_comment_head_layout resource, whose root
 * must be a LinearLayout. Both inflate() overloads build the view tree and pass its root to
 * bind(). bind() looks up ten child ids in a fixed order and throws, naming the first missing one.
 * If all are present, it wraps the root and the found views in a new binding. The caller decides
 * whether the inflated root is added to a parent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * All fields are final and set once by the private constructor. That constructor is reached only
 * after every lookup in bind() has succeeded.
 */
public final class OnroadTravelCommentHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentDivide;

  /**
   * Kept as plain View, so bind() accepts any view class under comment_divide2. Callers get only
   * View methods on it.
   */
  @NonNull
  public final View commentDivide2;

  @NonNull
  public final TextView commentNo;

  @NonNull
  public final GridView favGridViewLayout;

  @NonNull
  public final FrameLayout favMoreLayout;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView listFav;

  @NonNull
  public final TextView middleCommentTitle;

  @NonNull
  public final TextView middleFavNum;

  @NonNull
  public final TextView viewedNum;

  private OnroadTravelCommentHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentDivide, @NonNull View commentDivide2, @NonNull TextView commentNo,
      @NonNull GridView favGridViewLayout, @NonNull FrameLayout favMoreLayout,
      @NonNull ImageView iconMore, @NonNull ImageView listFav,
      @NonNull TextView middleCommentTitle, @NonNull TextView middleFavNum,
      @NonNull TextView viewedNum) {
    this.rootView = rootView;
    this.commentDivide = commentDivide;
    this.commentDivide2 = commentDivide2;
    this.commentNo = commentNo;
    this.favGridViewLayout = favGridViewLayout;
    this.favMoreLayout = favMoreLayout;
    this.iconMore = iconMore;
    this.listFav = listFav;
    this.middleCommentTitle = middleCommentTitle;
    this.middleFavNum = middleFavNum;
    this.viewedNum = viewedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater builds no layout
   * params for the root.
   */
  @NonNull
  public static OnroadTravelCommentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadTravelCommentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is given, the inflater uses it only to build
    // matching layout params for the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.onroad_travel_comment_head_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. With a null parent this call throws
      // NullPointerException, because the @Nullable parameter is not checked first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadTravelCommentHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing, and
    // later ids are skipped. Example: if comment_divide is found but comment_divide2 is not, the
    // scan stops with id equal to R.id.comment_divide2.
    missingId: {
      id = R.id.comment_divide;
      ImageView commentDivide = ViewBindings.findChildViewById(rootView, id);
      if (commentDivide == null) {
        break missingId;
      }

      id = R.id.comment_divide2;
      View commentDivide2 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivide2 == null) {
        break missingId;
      }

      id = R.id.comment_no;
      TextView commentNo = ViewBindings.findChildViewById(rootView, id);
      if (commentNo == null) {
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

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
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

      id = R.id.middle_fav_num;
      TextView middleFavNum = ViewBindings.findChildViewById(rootView, id);
      if (middleFavNum == null) {
        break missingId;
      }

      id = R.id.viewed_num;
      TextView viewedNum = ViewBindings.findChildViewById(rootView, id);
      if (viewedNum == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has passed. A root that is not a LinearLayout
      // therefore fails with ClassCastException rather than with the missing-view message.
      return new OnroadTravelCommentHeadLayoutBinding((LinearLayout) rootView, commentDivide,
          commentDivide2, commentNo, favGridViewLayout, favMoreLayout, iconMore, listFav,
          middleCommentTitle, middleFavNum, viewedNum);
    }
    // Runs only on the failure path. It turns the failing id into its full package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
