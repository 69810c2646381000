/*
 * Gives typed access to the children of the add-car-info layout, whose root is a ScrollView, so
 * callers need no lookups of their own. Both inflate overloads end in bind. bind looks up each of
 * the 24 required children by resource id, in a fixed order, and calls the private constructor
 * only when every lookup succeeds. A binding therefore exists only for a complete view tree. Its
 * final fields stay tied to the tree it was built from.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityAddCarInfoBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; it is typed as ScrollView because
   * bind casts the given root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public child field is non-null, because bind throws before construction if any lookup
   * returns null.
   */
  @NonNull
  public final EditText carNumberEdit;

  @NonNull
  public final TextView carNumberHead;

  @NonNull
  public final LinearLayout carNumberInputLayout;

  @NonNull
  public final LinearLayout carNumberLayout;

  @NonNull
  public final ImageView carTypeBigIcon;

  @NonNull
  public final LinearLayout carTypeBigLayout;

  @NonNull
  public final TextView carTypeBigText;

  @NonNull
  public final LinearLayout carTypeLayout;

  @NonNull
  public final TextView carTypeListTv;

  @NonNull
  public final TableRow carTypeQueryRow;

  @NonNull
  public final ImageView carTypeSmallIcon;

  @NonNull
  public final LinearLayout carTypeSmallLayout;

  @NonNull
  public final TextView carTypeSmallText;

  @NonNull
  public final TextView carTypeText;

  @NonNull
  public final TableRow cityQueryRow;

  @NonNull
  public final EditText engineNumberEdit;

  @NonNull
  public final ImageView engineNumberTipIcon;

  @NonNull
  public final ImageView frameNumberTipIcon;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView saveQueryLayout;

  @NonNull
  public final LinearLayout trafficDisclaimerLy;

  @NonNull
  public final EditText vehicleNumberEdit;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Private, so bind, reached directly or through inflate, is the only way to build an instance.
   * The argument order must match the call in bind, since many parameters share a type and a swap
   * would still compile.
   */
  private ActivityAddCarInfoBinding(@NonNull ScrollView rootView, @NonNull EditText carNumberEdit,
      @NonNull TextView carNumberHead, @NonNull LinearLayout carNumberInputLayout,
      @NonNull LinearLayout carNumberLayout, @NonNull ImageView carTypeBigIcon,
      @NonNull LinearLayout carTypeBigLayout, @NonNull TextView carTypeBigText,
      @NonNull LinearLayout carTypeLayout, @NonNull TextView carTypeListTv,
      @NonNull TableRow carTypeQueryRow, @NonNull ImageView carTypeSmallIcon,
      @NonNull LinearLayout carTypeSmallLayout, @NonNull TextView carTypeSmallText,
      @NonNull TextView carTypeText, @NonNull TableRow cityQueryRow,
      @NonNull EditText engineNumberEdit, @NonNull ImageView engineNumberTipIcon,
      @NonNull ImageView frameNumberTipIcon, @NonNull LinearLayout llTips,
      @NonNull TextView saveQueryLayout, @NonNull LinearLayout trafficDisclaimerLy,
      @NonNull EditText vehicleNumberEdit, @NonNull View viewDivider,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.carNumberEdit = carNumberEdit;
    this.carNumberHead = carNumberHead;
    this.carNumberInputLayout = carNumberInputLayout;
    this.carNumberLayout = carNumberLayout;
    this.carTypeBigIcon = carTypeBigIcon;
    this.carTypeBigLayout = carTypeBigLayout;
    this.carTypeBigText = carTypeBigText;
    this.carTypeLayout = carTypeLayout;
    this.carTypeListTv = carTypeListTv;
    this.carTypeQueryRow = carTypeQueryRow;
    this.carTypeSmallIcon = carTypeSmallIcon;
    this.carTypeSmallLayout = carTypeSmallLayout;
    this.carTypeSmallText = carTypeSmallText;
    this.carTypeText = carTypeText;
    this.cityQueryRow = cityQueryRow;
    this.engineNumberEdit = engineNumberEdit;
    this.engineNumberTipIcon = engineNumberTipIcon;
    this.frameNumberTipIcon = frameNumberTipIcon;
    this.llTips = llTips;
    this.saveQueryLayout = saveQueryLayout;
    this.trafficDisclaimerLy = trafficDisclaimerLy;
    this.vehicleNumberEdit = vehicleNumberEdit;
    this.viewDivider = viewDivider;
    this.waitProgress = waitProgress;
  }

  /**
   * Returns the ScrollView that bind was given; the narrower return type spares callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent; the returned root has no parent until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ActivityAddCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new root rather than the parent,
   * and attaching is then done by hand. Passing parent still lets the inflater build the root's
   * layout params from it. If attachToParent is true, parent must be non-null, or the addView call
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityAddCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing child throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Stores each id in id before its lookup, so the failure path can report it, and builds the
   * binding only after every lookup has returned a view. For example, if both car_type_list_tv and
   * city_query_row are absent, the car_type_list_tv check fires first, and the message names only
   * that id.
   */
  @NonNull
  public static ActivityAddCarInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.car_number_edit;
      EditText carNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (carNumberEdit == null) {
        break missingId;
      }

      id = R.id.car_number_head;
      TextView carNumberHead = ViewBindings.findChildViewById(rootView, id);
      if (carNumberHead == null) {
        break missingId;
      }

      id = R.id.car_number_input_layout;
      LinearLayout carNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.car_number_layout;
      LinearLayout carNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberLayout == null) {
        break missingId;
      }

      id = R.id.car_type_big_icon;
      ImageView carTypeBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigIcon == null) {
        break missingId;
      }

      id = R.id.car_type_big_layout;
      LinearLayout carTypeBigLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigLayout == null) {
        break missingId;
      }

      id = R.id.car_type_big_text;
      TextView carTypeBigText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigText == null) {
        break missingId;
      }

      id = R.id.car_type_layout;
      LinearLayout carTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTypeLayout == null) {
        break missingId;
      }

      id = R.id.car_type_list_tv;
      TextView carTypeListTv = ViewBindings.findChildViewById(rootView, id);
      if (carTypeListTv == null) {
        break missingId;
      }

      id = R.id.car_type_query_row;
      TableRow carTypeQueryRow = ViewBindings.findChildViewById(rootView, id);
      if (carTypeQueryRow == null) {
        break missingId;
      }

      id = R.id.car_type_small_icon;
      ImageView carTypeSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallIcon == null) {
        break missingId;
      }

      id = R.id.car_type_small_layout;
      LinearLayout carTypeSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallLayout == null) {
        break missingId;
      }

      id = R.id.car_type_small_text;
      TextView carTypeSmallText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallText == null) {
        break missingId;
      }

      id = R.id.car_type_text;
      TextView carTypeText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeText == null) {
        break missingId;
      }

      id = R.id.city_query_row;
      TableRow cityQueryRow = ViewBindings.findChildViewById(rootView, id);
      if (cityQueryRow == null) {
        break missingId;
      }

      id = R.id.engine_number_edit;
      EditText engineNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (engineNumberEdit == null) {
        break missingId;
      }

      id = R.id.engine_number_tip_icon;
      ImageView engineNumberTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (engineNumberTipIcon == null) {
        break missingId;
      }

      id = R.id.frame_number_tip_icon;
      ImageView frameNumberTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameNumberTipIcon == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.save_query_layout;
      TextView saveQueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveQueryLayout == null) {
        break missingId;
      }

      id = R.id.traffic_disclaimer_ly;
      LinearLayout trafficDisclaimerLy = ViewBindings.findChildViewById(rootView, id);
      if (trafficDisclaimerLy == null) {
        break missingId;
      }

      id = R.id.vehicle_number_edit;
      EditText vehicleNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberEdit == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast assumes rootView is a ScrollView; any other root type throws ClassCastException
      // here, after all the lookups have passed.
      return new ActivityAddCarInfoBinding((ScrollView) rootView, carNumberEdit, carNumberHead,
          carNumberInputLayout, carNumberLayout, carTypeBigIcon, carTypeBigLayout, carTypeBigText,
          carTypeLayout, carTypeListTv, carTypeQueryRow, carTypeSmallIcon, carTypeSmallLayout,
          carTypeSmallText, carTypeText, cityQueryRow, engineNumberEdit, engineNumberTipIcon,
          frameNumberTipIcon, llTips, saveQueryLayout, trafficDisclaimerLy, vehicleNumberEdit,
          viewDivider, waitProgress);
    }
    // Reached only by a break, so id holds the id whose lookup failed. getResourceName turns it
    // into the full package:type/entry name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a caller gets either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
