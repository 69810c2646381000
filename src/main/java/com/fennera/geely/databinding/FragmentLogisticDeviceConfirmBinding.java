/*
 * Holds the views of R.layout.fragment_logistic_device_confirm in final fields. inflate builds the
 * hierarchy and calls bind. bind finds eight children by ID in field order and throws on the first
 * absent one, naming its resource. Only after all eight are found does it build the binding over
 * the root cast to RelativeLayout.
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
import com.bririrex.app.ui.widget.CircleImageView;

public final class FragmentLogisticDeviceConfirmBinding implements ViewBinding {
  /**
   * A RelativeLayout, because bind casts the root before storing it. A root of another class
   * throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 确认
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * 维修设备图片
   */
  @NonNull
  public final CircleImageView ivRepair;

  /**
   * 底部物流布局
   */
  @NonNull
  public final LinearLayout logisticBottomLayout;

  /**
   * 物流公司和单号
   */
  @NonNull
  public final TextView tvLogisticCompanyAndNumber;

  /**
   * 型号
   */
  @NonNull
  public final TextView tvModel;

  /**
   * 姓名手机号地址
   */
  @NonNull
  public final TextView tvNamePhoneAddress;

  /**
   * 订单号
   */
  @NonNull
  public final TextView tvOrderNumber;

  /**
   * 装箱配件
   */
  @NonNull
  public final TextView tvPackAccessories;

  /**
   * Private, so instances come only from bind with all eight views checked for null. Arguments
   * must stay in bind's order, since six share the TextView type.
   */
  private FragmentLogisticDeviceConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull CircleImageView ivRepair,
      @NonNull LinearLayout logisticBottomLayout, @NonNull TextView tvLogisticCompanyAndNumber,
      @NonNull TextView tvModel, @NonNull TextView tvNamePhoneAddress,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvPackAccessories) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivRepair = ivRepair;
    this.logisticBottomLayout = logisticBottomLayout;
    this.tvLogisticCompanyAndNumber = tvLogisticCompanyAndNumber;
    this.tvModel = tvModel;
    this.tvNamePhoneAddress = tvNamePhoneAddress;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPackAccessories = tvPackAccessories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogisticDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into params and the root is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogisticDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params. Attaching is done by the check below.
    View root = inflater.inflate(R.layout.fragment_logistic_device_confirm, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLogisticDeviceConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block. id is left holding the ID that returned null, and
    // the code after the block reports it.
    missingId: {
      // Looked up as a TextView, so any view extending TextView with this ID, such as a Button,
      // passes.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_repair;
      // The lookup casts to CircleImageView, so a view of another class with this ID throws
      // ClassCastException.
      CircleImageView ivRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivRepair == null) {
        break missingId;
      }

      id = R.id.logistic_bottom_layout;
      LinearLayout logisticBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (logisticBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_logistic_company_and_number;
      TextView tvLogisticCompanyAndNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticCompanyAndNumber == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_name_phone_address;
      TextView tvNamePhoneAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePhoneAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_pack_accessories;
      TextView tvPackAccessories = ViewBindings.findChildViewById(rootView, id);
      if (tvPackAccessories == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentLogisticDeviceConfirmBinding((RelativeLayout) rootView, btnConfirm,
          ivRepair, logisticBottomLayout, tvLogisticCompanyAndNumber, tvModel, tvNamePhoneAddress,
          tvOrderNumber, tvPackAccessories);
    }
    // getResourceName turns the int ID into a package:type/name string. Only the first missing
    // view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
