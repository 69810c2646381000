/*
 * Holds typed references to the views of the violation_province_list_activity layout so callers do
 * not look each one up again. Either inflate overload builds the view tree and passes it to bind,
 * or a caller passes an already inflated root to bind directly. bind finds each of the twelve
 * child views by ID and calls the private constructor only when all of them are present. Every
 * field is final and set once, so a binding stays tied to the one tree it was built from.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.listview.SideBarList;

public final class ViolationProvinceListActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoLocationTv;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final LinearLayout cityLocationLayout;

  @NonNull
  public final RelativeLayout cityRelocationLayout;

  @NonNull
  public final LinearLayout citySelectedLayout;

  @NonNull
  public final TextView dialog;

  @NonNull
  public final GridView gridLayout;

  @NonNull
  public final TextView selectCityNumber;

  @NonNull
  public final LinearLayout selectLy;

  @NonNull
  public final SideBarList sideBar;

  @NonNull
  public final LinearLayout updateLocationLayout;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Private, so bind is the only way to create an instance; bind passes only views it has already
   * checked for null, which keeps the NonNull annotations true.
   */
  private ViolationProvinceListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoLocationTv, @NonNull ListView cityList,
      @NonNull LinearLayout cityLocationLayout, @NonNull RelativeLayout cityRelocationLayout,
      @NonNull LinearLayout citySelectedLayout, @NonNull TextView dialog,
      @NonNull GridView gridLayout, @NonNull TextView selectCityNumber,
      @NonNull LinearLayout selectLy, @NonNull SideBarList sideBar,
      @NonNull LinearLayout updateLocationLayout, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.autoLocationTv = autoLocationTv;
    this.cityList = cityList;
    this.cityLocationLayout = cityLocationLayout;
    this.cityRelocationLayout = cityRelocationLayout;
    this.citySelectedLayout = citySelectedLayout;
    this.dialog = dialog;
    this.gridLayout = gridLayout;
    this.selectCityNumber = selectCityNumber;
    this.selectLy = selectLy;
    this.sideBar = sideBar;
    this.updateLocationLayout = updateLocationLayout;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationProvinceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes have no container to produce
    // LayoutParams from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationProvinceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root and uses parent only to
    // build layout params; attaching happens explicitly below, so attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.violation_province_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViolationProvinceListActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before every lookup, so after any break it
    // still holds the ID that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view; if several views are
      // missing, only the earliest one is reported.
      id = R.id.auto_location_tv;
      TextView autoLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (autoLocationTv == null) {
        break missingId;
      }

      id = R.id.city_list;
      ListView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.city_location_layout;
      LinearLayout cityLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLocationLayout == null) {
        break missingId;
      }

      id = R.id.city_relocation_layout;
      RelativeLayout cityRelocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityRelocationLayout == null) {
        break missingId;
      }

      id = R.id.city_selected_layout;
      LinearLayout citySelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (citySelectedLayout == null) {
        break missingId;
      }

      id = R.id.dialog;
      TextView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridView gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.select_city_number;
      TextView selectCityNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectCityNumber == null) {
        break missingId;
      }

      id = R.id.select_ly;
      LinearLayout selectLy = ViewBindings.findChildViewById(rootView, id);
      if (selectLy == null) {
        break missingId;
      }

      id = R.id.sideBar;
      SideBarList sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.update_location_layout;
      LinearLayout updateLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLocationLayout == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-ID error.
      return new ViolationProvinceListActivityBinding((RelativeLayout) rootView, autoLocationTv,
          cityList, cityLocationLayout, cityRelocationLayout, citySelectedLayout, dialog,
          gridLayout, selectCityNumber, selectLy, sideBar, updateLocationLayout, waitProgress);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its
    // package:type/entry form, so a missing city_list gives a message ending in id/city_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
