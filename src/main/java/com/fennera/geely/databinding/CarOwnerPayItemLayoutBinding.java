/*
 * Wraps the views of car_owner_pay_item_layout: a LinearLayout root holding an ImageView, a nested
 * LinearLayout and eight TextViews. The inflate overloads build the view tree and give its root to
 * bind. bind fetches the ten children by id, one after another, and builds the binding only when
 * all of them are present. The first missing child stops the lookups and is reported in a
 * NullPointerException.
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

public final class CarOwnerPayItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectTagImg;

  @NonNull
  public final LinearLayout selectTagImgLayout;

  @NonNull
  public final TextView vioContentText;

  @NonNull
  public final TextView vioCoverText;

  @NonNull
  public final TextView vioFavorableText;

  @NonNull
  public final TextView vioFineText;

  @NonNull
  public final TextView vioLocationText;

  @NonNull
  public final TextView vioPointText;

  @NonNull
  public final TextView vioTimeText;

  @NonNull
  public final TextView vioZnjText;

  private CarOwnerPayItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectTagImg, @NonNull LinearLayout selectTagImgLayout,
      @NonNull TextView vioContentText, @NonNull TextView vioCoverText,
      @NonNull TextView vioFavorableText, @NonNull TextView vioFineText,
      @NonNull TextView vioLocationText, @NonNull TextView vioPointText,
      @NonNull TextView vioTimeText, @NonNull TextView vioZnjText) {
    this.rootView = rootView;
    this.selectTagImg = selectTagImg;
    this.selectTagImgLayout = selectTagImgLayout;
    this.vioContentText = vioContentText;
    this.vioCoverText = vioCoverText;
    this.vioFavorableText = vioFavorableText;
    this.vioFineText = vioFineText;
    this.vioLocationText = vioLocationText;
    this.vioPointText = vioPointText;
    this.vioTimeText = vioTimeText;
    this.vioZnjText = vioZnjText;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerPayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerPayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns this layout's root rather than the parent; the
    // root still gets layout params from the parent when one is given. When attachToParent is
    // true, parent must be non-null to be added to.
    View root = inflater.inflate(R.layout.car_owner_pay_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerPayItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: any null lookup breaks to the throw, with id
    // holding the id just tried. Example: if select_tag_img and vio_time_text are both missing,
    // the first check breaks at once, select_tag_img is reported, and the nine later lookups are
    // skipped.
    missingId: {
      id = R.id.select_tag_img;
      ImageView selectTagImg = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImg == null) {
        break missingId;
      }

      id = R.id.select_tag_img_layout;
      LinearLayout selectTagImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTagImgLayout == null) {
        break missingId;
      }

      id = R.id.vio_content_text;
      TextView vioContentText = ViewBindings.findChildViewById(rootView, id);
      if (vioContentText == null) {
        break missingId;
      }

      id = R.id.vio_cover_text;
      TextView vioCoverText = ViewBindings.findChildViewById(rootView, id);
      if (vioCoverText == null) {
        break missingId;
      }

      id = R.id.vio_favorable_text;
      TextView vioFavorableText = ViewBindings.findChildViewById(rootView, id);
      if (vioFavorableText == null) {
        break missingId;
      }

      id = R.id.vio_fine_text;
      TextView vioFineText = ViewBindings.findChildViewById(rootView, id);
      if (vioFineText == null) {
        break missingId;
      }

      id = R.id.vio_location_text;
      TextView vioLocationText = ViewBindings.findChildViewById(rootView, id);
      if (vioLocationText == null) {
        break missingId;
      }

      id = R.id.vio_point_text;
      TextView vioPointText = ViewBindings.findChildViewById(rootView, id);
      if (vioPointText == null) {
        break missingId;
      }

      id = R.id.vio_time_text;
      TextView vioTimeText = ViewBindings.findChildViewById(rootView, id);
      if (vioTimeText == null) {
        break missingId;
      }

      id = R.id.vio_znj_text;
      TextView vioZnjText = ViewBindings.findChildViewById(rootView, id);
      if (vioZnjText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new CarOwnerPayItemLayoutBinding((LinearLayout) rootView, selectTagImg,
          selectTagImgLayout, vioContentText, vioCoverText, vioFavorableText, vioFineText,
          vioLocationText, vioPointText, vioTimeText, vioZnjText);
    }
    // getResourceName turns the int id into its package:id/entry form so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
