/*
 * Binds the child views of the track_detail_point_property_view layout to typed final fields, so
 * callers reach each view without their own lookups. Both inflate overloads build the view tree
 * and hand its root to bind. bind finds every required child by resource ID in a fixed order, and
 * only then calls the private constructor; the first missing ID stops the search and throws. The
 * root RelativeLayout is stored twice, privately for getRoot and publicly as rootView, and no
 * reference changes after construction.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TrackDetailPointPropertyViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes this same object to the public
   * rootView field too.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Each public child field holds the view that bind found under the matching R.id. A view of
   * another class under that ID makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView accelerationFirstTitle;

  @NonNull
  public final TextView accelerationSecondValue;

  @NonNull
  public final TextView accelerationTypeTwoTitle;

  @NonNull
  public final TextView accelerationTypeTwoValue;

  @NonNull
  public final LinearLayout bottomFirstArea;

  @NonNull
  public final TextView brakeDistanceValue;

  @NonNull
  public final TextView brakeDistanceValueUnit;

  @NonNull
  public final TextView brakeFirstTitle;

  @NonNull
  public final TextView brakeSecondDistanceValue;

  @NonNull
  public final TextView brakeSecondDistanceValueUnit;

  @NonNull
  public final TextView brakeSecondTypeValueUnit;

  @NonNull
  public final TextView brakeSecondValue;

  @NonNull
  public final TextView brakeSecondValueUnit;

  @NonNull
  public final TextView brakeTypeTwoTitle;

  @NonNull
  public final TextView brakeTypeTwoValue;

  @NonNull
  public final RelativeLayout firstContent;

  /**
   * Refers to the root itself, not to a child found by ID; it is the same object as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout secondContent;

  @NonNull
  public final LinearLayout topFirstArea;

  /**
   * Private, so instances come only from bind, which has already checked every child for null; the
   * references are stored as given.
   */
  private TrackDetailPointPropertyViewBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView accelerationFirstTitle, @NonNull TextView accelerationSecondValue,
      @NonNull TextView accelerationTypeTwoTitle, @NonNull TextView accelerationTypeTwoValue,
      @NonNull LinearLayout bottomFirstArea, @NonNull TextView brakeDistanceValue,
      @NonNull TextView brakeDistanceValueUnit, @NonNull TextView brakeFirstTitle,
      @NonNull TextView brakeSecondDistanceValue, @NonNull TextView brakeSecondDistanceValueUnit,
      @NonNull TextView brakeSecondTypeValueUnit, @NonNull TextView brakeSecondValue,
      @NonNull TextView brakeSecondValueUnit, @NonNull TextView brakeTypeTwoTitle,
      @NonNull TextView brakeTypeTwoValue, @NonNull RelativeLayout firstContent,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout secondContent,
      @NonNull LinearLayout topFirstArea) {
    this.rootView_ = rootView_;
    this.accelerationFirstTitle = accelerationFirstTitle;
    this.accelerationSecondValue = accelerationSecondValue;
    this.accelerationTypeTwoTitle = accelerationTypeTwoTitle;
    this.accelerationTypeTwoValue = accelerationTypeTwoValue;
    this.bottomFirstArea = bottomFirstArea;
    this.brakeDistanceValue = brakeDistanceValue;
    this.brakeDistanceValueUnit = brakeDistanceValueUnit;
    this.brakeFirstTitle = brakeFirstTitle;
    this.brakeSecondDistanceValue = brakeSecondDistanceValue;
    this.brakeSecondDistanceValueUnit = brakeSecondDistanceValueUnit;
    this.brakeSecondTypeValueUnit = brakeSecondTypeValueUnit;
    this.brakeSecondValue = brakeSecondValue;
    this.brakeSecondValueUnit = brakeSecondValueUnit;
    this.brakeTypeTwoTitle = brakeTypeTwoTitle;
    this.brakeTypeTwoValue = brakeTypeTwoValue;
    this.firstContent = firstContent;
    this.rootView = rootView;
    this.secondContent = secondContent;
    this.topFirstArea = topFirstArea;
  }

  /**
   * The returned RelativeLayout is the same object as the public rootView field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams and the root is
   * not attached; the caller must add it to a container.
   */
  @NonNull
  public static TrackDetailPointPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackDetailPointPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from it. attachToRoot false
    // makes inflate return the root rather than parent, which bind needs, so attaching is done by
    // hand below. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.track_detail_point_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only the descendants of rootView, and the first null result breaks out of
   * the labeled block, skipping the return. Because id is set before each lookup, it still holds
   * the ID that failed. Example: if the first seven views exist but brake_first_title does not, id
   * is R.id.brake_first_title when control reaches the throw. A rootView that is not a ViewGroup
   * has no descendants, so acceleration_first_title is reported missing.
   */
  @NonNull
  public static TrackDetailPointPropertyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceleration_first_title;
      TextView accelerationFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (accelerationFirstTitle == null) {
        break missingId;
      }

      id = R.id.acceleration_second_value;
      TextView accelerationSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (accelerationSecondValue == null) {
        break missingId;
      }

      id = R.id.acceleration_type_two_title;
      TextView accelerationTypeTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (accelerationTypeTwoTitle == null) {
        break missingId;
      }

      id = R.id.acceleration_type_two_value;
      TextView accelerationTypeTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (accelerationTypeTwoValue == null) {
        break missingId;
      }

      id = R.id.bottom_first_area;
      LinearLayout bottomFirstArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomFirstArea == null) {
        break missingId;
      }

      id = R.id.brake_distance_value;
      TextView brakeDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (brakeDistanceValue == null) {
        break missingId;
      }

      id = R.id.brake_distance_value_unit;
      TextView brakeDistanceValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (brakeDistanceValueUnit == null) {
        break missingId;
      }

      id = R.id.brake_first_title;
      TextView brakeFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (brakeFirstTitle == null) {
        break missingId;
      }

      id = R.id.brake_second_distance_value;
      TextView brakeSecondDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (brakeSecondDistanceValue == null) {
        break missingId;
      }

      id = R.id.brake_second_distance_value_unit;
      TextView brakeSecondDistanceValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (brakeSecondDistanceValueUnit == null) {
        break missingId;
      }

      id = R.id.brake_second_type_value_unit;
      TextView brakeSecondTypeValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (brakeSecondTypeValueUnit == null) {
        break missingId;
      }

      id = R.id.brake_second_value;
      TextView brakeSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (brakeSecondValue == null) {
        break missingId;
      }

      id = R.id.brake_second_value_unit;
      TextView brakeSecondValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (brakeSecondValueUnit == null) {
        break missingId;
      }

      id = R.id.brake_type_two_title;
      TextView brakeTypeTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (brakeTypeTwoTitle == null) {
        break missingId;
      }

      id = R.id.brake_type_two_value;
      TextView brakeTypeTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (brakeTypeTwoValue == null) {
        break missingId;
      }

      id = R.id.first_content;
      RelativeLayout firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after the first sixteen lookups succeed, before second_content is
      // searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.second_content;
      RelativeLayout secondContent = ViewBindings.findChildViewById(rootView, id);
      if (secondContent == null) {
        break missingId;
      }

      id = R.id.top_first_area;
      LinearLayout topFirstArea = ViewBindings.findChildViewById(rootView, id);
      if (topFirstArea == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private root and once as the public rootView.
      return new TrackDetailPointPropertyViewBinding(rootLayout,
          accelerationFirstTitle, accelerationSecondValue, accelerationTypeTwoTitle,
          accelerationTypeTwoValue, bottomFirstArea, brakeDistanceValue, brakeDistanceValueUnit,
          brakeFirstTitle, brakeSecondDistanceValue, brakeSecondDistanceValueUnit,
          brakeSecondTypeValueUnit, brakeSecondValue, brakeSecondValueUnit, brakeTypeTwoTitle,
          brakeTypeTwoValue, firstContent, rootLayout, secondContent, topFirstArea);
    }
    // Reached only through a break; getResourceName expands the saved id into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
