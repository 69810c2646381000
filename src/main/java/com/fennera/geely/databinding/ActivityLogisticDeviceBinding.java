/*
 * Wraps the activity_logistic_device layout so callers get typed references to its input fields,
 * error labels, accessory grid and confirm button without calling findViewById themselves. Either
 * inflate overload turns the layout resource into a view tree and hands its root to bind. bind
 * resolves every required child id once and passes the results to the private constructor. All
 * fields are final, so a binding stays tied to one inflated tree, and a second inflate produces a
 * separate tree and binding. Binding fails fast with a NullPointerException naming the first id
 * that cannot be found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.listview.NoScrollGridView;

/**
 * Instances come only from bind, since the constructor is private; the views held belong to the
 * tree rooted at getRoot and are never re-resolved later.
 */
public final class ActivityLogisticDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accessoriesLayout;

  @NonNull
  public final TextView btnConfirmLogistic;

  @NonNull
  public final EditText etDeliveryAddress;

  @NonNull
  public final EditText etDeliveryName;

  @NonNull
  public final EditText etDeliveryPhone;

  @NonNull
  public final EditText etLogisticCompany;

  @NonNull
  public final EditText etLogisticOrderNumber;

  @NonNull
  public final FrameLayout flLogisticDeviceContainer;

  @NonNull
  public final NoScrollGridView gvAccessories;

  @NonNull
  public final ImageView ivReceiveAddress;

  @NonNull
  public final ScrollView logisticDeviceLayout;

  @NonNull
  public final TextView tvAccessoriesError;

  @NonNull
  public final TextView tvAddressLimit;

  @NonNull
  public final TextView tvDeliveryAddressError;

  @NonNull
  public final TextView tvDeliveryNameError;

  @NonNull
  public final TextView tvDeliveryPhoneError;

  @NonNull
  public final TextView tvLogisticCompanyError;

  @NonNull
  public final TextView tvLogisticNumberError;

  @NonNull
  public final TextView tvReceiveAddress;

  @NonNull
  public final TextView tvReceiveDepartment;

  @NonNull
  public final TextView tvReceivePhone;

  /**
   * Stores the references as given with no checks of its own; bind is its only caller and has
   * already ensured each argument is non-null.
   */
  private ActivityLogisticDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accessoriesLayout, @NonNull TextView btnConfirmLogistic,
      @NonNull EditText etDeliveryAddress, @NonNull EditText etDeliveryName,
      @NonNull EditText etDeliveryPhone, @NonNull EditText etLogisticCompany,
      @NonNull EditText etLogisticOrderNumber, @NonNull FrameLayout flLogisticDeviceContainer,
      @NonNull NoScrollGridView gvAccessories, @NonNull ImageView ivReceiveAddress,
      @NonNull ScrollView logisticDeviceLayout, @NonNull TextView tvAccessoriesError,
      @NonNull TextView tvAddressLimit, @NonNull TextView tvDeliveryAddressError,
      @NonNull TextView tvDeliveryNameError, @NonNull TextView tvDeliveryPhoneError,
      @NonNull TextView tvLogisticCompanyError, @NonNull TextView tvLogisticNumberError,
      @NonNull TextView tvReceiveAddress, @NonNull TextView tvReceiveDepartment,
      @NonNull TextView tvReceivePhone) {
    this.rootView = rootView;
    this.accessoriesLayout = accessoriesLayout;
    this.btnConfirmLogistic = btnConfirmLogistic;
    this.etDeliveryAddress = etDeliveryAddress;
    this.etDeliveryName = etDeliveryName;
    this.etDeliveryPhone = etDeliveryPhone;
    this.etLogisticCompany = etLogisticCompany;
    this.etLogisticOrderNumber = etLogisticOrderNumber;
    this.flLogisticDeviceContainer = flLogisticDeviceContainer;
    this.gvAccessories = gvAccessories;
    this.ivReceiveAddress = ivReceiveAddress;
    this.logisticDeviceLayout = logisticDeviceLayout;
    this.tvAccessoriesError = tvAccessoriesError;
    this.tvAddressLimit = tvAddressLimit;
    this.tvDeliveryAddressError = tvDeliveryAddressError;
    this.tvDeliveryNameError = tvDeliveryNameError;
    this.tvDeliveryPhoneError = tvDeliveryPhoneError;
    this.tvLogisticCompanyError = tvLogisticCompanyError;
    this.tvLogisticNumberError = tvLogisticNumberError;
    this.tvReceiveAddress = tvReceiveAddress;
    this.tvReceiveDepartment = tvReceiveDepartment;
    this.tvReceivePhone = tvReceivePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view on every call; this is the view to hand to setContentView or add
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityLogisticDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogisticDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; a given parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_logistic_device, parent, false);
    // Attaching is done by hand; passing true with a null parent throws NullPointerException at
    // addView, so a non-null parent is a precondition of attachToParent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-id failure leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLogisticDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Each lookup assigns id before searching and jumps out of this block on the first null
    // result, so later ids are never checked; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      // Lookup order decides which id is reported: if both accessories_layout and tv_receive_phone
      // were absent, only accessories_layout would appear in the exception message.
      id = R.id.accessories_layout;
      LinearLayout accessoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessoriesLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm_logistic;
      TextView btnConfirmLogistic = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLogistic == null) {
        break missingId;
      }

      id = R.id.et_delivery_address;
      EditText etDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.et_delivery_name;
      EditText etDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryName == null) {
        break missingId;
      }

      id = R.id.et_delivery_phone;
      EditText etDeliveryPhone = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryPhone == null) {
        break missingId;
      }

      id = R.id.et_logistic_company;
      EditText etLogisticCompany = ViewBindings.findChildViewById(rootView, id);
      if (etLogisticCompany == null) {
        break missingId;
      }

      id = R.id.et_logistic_order_number;
      EditText etLogisticOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLogisticOrderNumber == null) {
        break missingId;
      }

      id = R.id.fl_logistic_device_container;
      FrameLayout flLogisticDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLogisticDeviceContainer == null) {
        break missingId;
      }

      // The lookup's generic return type takes the declared type of the local, so an id on a view
      // of another class fails with ClassCastException here rather than with the missing-id
      // message.
      id = R.id.gv_accessories;
      NoScrollGridView gvAccessories = ViewBindings.findChildViewById(rootView, id);
      if (gvAccessories == null) {
        break missingId;
      }

      id = R.id.iv_receive_address;
      ImageView ivReceiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveAddress == null) {
        break missingId;
      }

      // The ScrollView is resolved as a descendant like the others, so the scrolling container is
      // a separate view from the LinearLayout root.
      id = R.id.logistic_device_layout;
      ScrollView logisticDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (logisticDeviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_accessories_error;
      TextView tvAccessoriesError = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoriesError == null) {
        break missingId;
      }

      id = R.id.tv_address_limit;
      TextView tvAddressLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLimit == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address_error;
      TextView tvDeliveryAddressError = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddressError == null) {
        break missingId;
      }

      id = R.id.tv_delivery_name_error;
      TextView tvDeliveryNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryNameError == null) {
        break missingId;
      }

      id = R.id.tv_delivery_phone_error;
      TextView tvDeliveryPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_logistic_company_error;
      TextView tvLogisticCompanyError = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticCompanyError == null) {
        break missingId;
      }

      id = R.id.tv_logistic_number_error;
      TextView tvLogisticNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticNumberError == null) {
        break missingId;
      }

      id = R.id.tv_receive_address;
      TextView tvReceiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAddress == null) {
        break missingId;
      }

      id = R.id.tv_receive_department;
      TextView tvReceiveDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDepartment == null) {
        break missingId;
      }

      id = R.id.tv_receive_phone;
      TextView tvReceivePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePhone == null) {
        break missingId;
      }

      // The root's type is first checked by this cast, so a root that is not a LinearLayout throws
      // ClassCastException only after all child lookups have passed.
      return new ActivityLogisticDeviceBinding((LinearLayout) rootView, accessoriesLayout,
          btnConfirmLogistic, etDeliveryAddress, etDeliveryName, etDeliveryPhone,
          etLogisticCompany, etLogisticOrderNumber, flLogisticDeviceContainer, gvAccessories,
          ivReceiveAddress, logisticDeviceLayout, tvAccessoriesError, tvAddressLimit,
          tvDeliveryAddressError, tvDeliveryNameError, tvDeliveryPhoneError,
          tvLogisticCompanyError, tvLogisticNumberError, tvReceiveAddress, tvReceiveDepartment,
          tvReceivePhone);
    }
    // Reached only through a break, with id holding the id that failed; getResourceName turns it
    // into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception propagates out of bind and both inflate overloads without
    // being declared; for example the message ends in id/tv_receive_phone when only the last
    // lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
