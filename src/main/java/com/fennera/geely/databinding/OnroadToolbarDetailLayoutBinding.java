/*
 * Inflates the onroad_toolbar_detail_layout resource and holds thirteen of its child views with
 * its LinearLayout root. The views come in groups: several area LinearLayouts, each with a
 * TextView count and in some cases ImageViews, though bind treats every one the same way. Either
 * inflate overload passes the new tree to bind, which resolves the thirteen ids strictly in the
 * order written and calls the private constructor only after the last one succeeds. Every field is
 * final and non-null once an instance exists, so code that reads the fields needs no null checks,
 * but any layout change that drops one of the ids makes bind throw for the whole toolbar.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadToolbarDetailLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; all thirteen public views sit below it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The area, line, image and count fields are plain view references; this class sets no text,
   * images or listeners on them.
   */
  @NonNull
  public final LinearLayout commentArea;

  @NonNull
  public final ImageView commentAreaLine;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final LinearLayout enshrineArea;

  @NonNull
  public final ImageView enshrineImg;

  @NonNull
  public final TextView enshrineNum;

  @NonNull
  public final LinearLayout favArea;

  @NonNull
  public final ImageView favAreaLine;

  @NonNull
  public final ImageView favImg;

  @NonNull
  public final TextView favNum;

  @NonNull
  public final LinearLayout shareArea;

  @NonNull
  public final LinearLayout viewedArea;

  @NonNull
  public final TextView viewedNum;

  /**
   * Private so that instances come only from bind, which guarantees that none of the thirteen
   * arguments is null.
   */
  private OnroadToolbarDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentArea, @NonNull ImageView commentAreaLine,
      @NonNull TextView commentNum, @NonNull LinearLayout enshrineArea,
      @NonNull ImageView enshrineImg, @NonNull TextView enshrineNum,
      @NonNull LinearLayout favArea, @NonNull ImageView favAreaLine, @NonNull ImageView favImg,
      @NonNull TextView favNum, @NonNull LinearLayout shareArea, @NonNull LinearLayout viewedArea,
      @NonNull TextView viewedNum) {
    this.rootView = rootView;
    this.commentArea = commentArea;
    this.commentAreaLine = commentAreaLine;
    this.commentNum = commentNum;
    this.enshrineArea = enshrineArea;
    this.enshrineImg = enshrineImg;
    this.enshrineNum = enshrineNum;
    this.favArea = favArea;
    this.favAreaLine = favAreaLine;
    this.favImg = favImg;
    this.favNum = favNum;
    this.shareArea = shareArea;
    this.viewedArea = viewedArea;
    this.viewedNum = viewedNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadToolbarDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to apply to and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadToolbarDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the parent only shapes LayoutParams; attachToRoot false keeps the
    // returned view as the layout root.
    View root = inflater.inflate(R.layout.onroad_toolbar_detail_layout, parent, false);
    // Attaching happens by hand afterwards, which requires a non-null parent when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadToolbarDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from comment_area to viewed_num and stop at the first miss. For example, if
    // fav_area_line and viewed_num are both absent, bind stops at fav_area_line; the later lookups
    // never run, and only that id is reported.
    missingId: {
      id = R.id.comment_area;
      // Each result is checked before the next lookup, so a failure leaves no half-built binding
      // behind.
      LinearLayout commentArea = ViewBindings.findChildViewById(rootView, id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.comment_area_line;
      ImageView commentAreaLine = ViewBindings.findChildViewById(rootView, id);
      if (commentAreaLine == null) {
        break missingId;
      }

      id = R.id.comment_num;
      TextView commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.enshrine_area;
      LinearLayout enshrineArea = ViewBindings.findChildViewById(rootView, id);
      if (enshrineArea == null) {
        break missingId;
      }

      id = R.id.enshrine_img;
      ImageView enshrineImg = ViewBindings.findChildViewById(rootView, id);
      if (enshrineImg == null) {
        break missingId;
      }

      id = R.id.enshrine_num;
      TextView enshrineNum = ViewBindings.findChildViewById(rootView, id);
      if (enshrineNum == null) {
        break missingId;
      }

      id = R.id.fav_area;
      LinearLayout favArea = ViewBindings.findChildViewById(rootView, id);
      if (favArea == null) {
        break missingId;
      }

      id = R.id.fav_area_line;
      ImageView favAreaLine = ViewBindings.findChildViewById(rootView, id);
      if (favAreaLine == null) {
        break missingId;
      }

      id = R.id.fav_img;
      ImageView favImg = ViewBindings.findChildViewById(rootView, id);
      if (favImg == null) {
        break missingId;
      }

      id = R.id.fav_num;
      TextView favNum = ViewBindings.findChildViewById(rootView, id);
      if (favNum == null) {
        break missingId;
      }

      id = R.id.share_area;
      // share_area has no count or image partner among the fields, unlike the comment, enshrine,
      // fav and viewed groups.
      LinearLayout shareArea = ViewBindings.findChildViewById(rootView, id);
      if (shareArea == null) {
        break missingId;
      }

      id = R.id.viewed_area;
      LinearLayout viewedArea = ViewBindings.findChildViewById(rootView, id);
      if (viewedArea == null) {
        break missingId;
      }

      id = R.id.viewed_num;
      TextView viewedNum = ViewBindings.findChildViewById(rootView, id);
      if (viewedNum == null) {
        break missingId;
      }

      // Needs the layout's top element to be a LinearLayout; otherwise the cast throws after all
      // thirteen lookups have passed.
      return new OnroadToolbarDetailLayoutBinding((LinearLayout) rootView, commentArea,
          commentAreaLine, commentNum, enshrineArea, enshrineImg, enshrineNum, favArea, favAreaLine,
          favImg, favNum, shareArea, viewedArea, viewedNum);
    }
    // id still holds the value from the failed step, so the resource name here is that of the
    // first view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
