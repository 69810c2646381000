/*
 * Holds typed references to the views of the onroad_toolbar_layout resource, so callers can reach
 * its count labels, icons and area containers without their own findViewById calls. inflate() puts
 * the layout's views straight into a parent the caller supplies, then hands that parent to bind().
 * bind() looks up fifteen child ids in a fixed order. It either builds the binding or throws,
 * naming the first id it could not find. The finished object keeps the parent as its root and
 * exposes each view it found as a final field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Every public field is final and is set only by the private constructor. bind() calls that
 * constructor only after all fifteen lookups have returned a view, so a field read from a finished
 * binding is never null.
 */
public final class OnroadToolbarLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind() takes whatever parent inflate() was given and does not cast
   * it, so any ViewGroup can serve as the root.
   */
  @NonNull
  private final View rootView;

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
  public final LinearLayout resolutionArea;

  @NonNull
  public final TextView resolutionNum;

  @NonNull
  public final ImageView shareArea;

  @NonNull
  public final LinearLayout viewedArea;

  @NonNull
  public final TextView viewedNum;

  private OnroadToolbarLayoutBinding(@NonNull View rootView, @NonNull LinearLayout commentArea,
      @NonNull ImageView commentAreaLine, @NonNull TextView commentNum,
      @NonNull LinearLayout enshrineArea, @NonNull ImageView enshrineImg,
      @NonNull TextView enshrineNum, @NonNull LinearLayout favArea, @NonNull ImageView favAreaLine,
      @NonNull ImageView favImg, @NonNull TextView favNum, @NonNull LinearLayout resolutionArea,
      @NonNull TextView resolutionNum, @NonNull ImageView shareArea,
      @NonNull LinearLayout viewedArea, @NonNull TextView viewedNum) {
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
    this.resolutionArea = resolutionArea;
    this.resolutionNum = resolutionNum;
    this.shareArea = shareArea;
    this.viewedArea = viewedArea;
    this.viewedNum = viewedNum;
  }

  /**
   * Returns the view passed to bind(). After inflate() this is the caller's parent container, not
   * a view created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This form always attaches. The layout's views become children of parent, and parent itself
   * becomes the binding's root.
   */
  @NonNull
  public static OnroadToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time. This test makes a null
    // parent fail here with the message "parent", before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent. Its return
    // value is dropped because bind works from parent.
    inflater.inflate(R.layout.onroad_toolbar_layout, parent);
    // The lookups therefore search everything below parent, including any views it already held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static OnroadToolbarLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after any break it still holds the id whose lookup
    // failed. The code after the block turns that id into the error message.
    int id;
    // Each step sets id, looks up the view and breaks out on null, so the first missing view ends
    // the scan and later ids are never checked. Example: if comment_area and comment_area_line are
    // found but comment_num is not, the break leaves id equal to R.id.comment_num.
    missingId: {
      id = R.id.comment_area;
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

      id = R.id.resolution_area;
      LinearLayout resolutionArea = ViewBindings.findChildViewById(rootView, id);
      if (resolutionArea == null) {
        break missingId;
      }

      id = R.id.resolution_num;
      TextView resolutionNum = ViewBindings.findChildViewById(rootView, id);
      if (resolutionNum == null) {
        break missingId;
      }

      id = R.id.share_area;
      ImageView shareArea = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all fifteen lookups succeeded, so every argument passed here is
      // non-null.
      return new OnroadToolbarLayoutBinding(rootView, commentArea, commentAreaLine, commentNum,
          enshrineArea, enshrineImg, enshrineNum, favArea, favAreaLine, favImg, favNum,
          resolutionArea, resolutionNum, shareArea, viewedArea, viewedNum);
    }
    // Runs only on the failure path. getResourceName gives the full package:type/entry name, which
    // in the example above ends in id/comment_num.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
