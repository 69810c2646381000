/*
 * Holds the views of the framelayout_device_setting_param layout, whose root is a ScrollView, as
 * seven typed child references. inflate builds the view tree and hands it to bind, which resolves
 * each child id in order. bind then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. All fields are final, so a binding reflects the
 * views present when bind ran.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

import net.csdn.roundview.RoundImageView;

public final class FramelayoutDeviceSettingParamBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; the public fields are views found beneath it, not the root
   * itself.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView deviceSettingRecyclerView;

  @NonNull
  public final RoundImageView ivImageTips;

  @NonNull
  public final TextView tvDeviceParamDes;

  @NonNull
  public final TextView tvFormatPeriodicallyTips;

  @NonNull
  public final TextView tvLowPowerVoltageValueTips;

  @NonNull
  public final View vHorLine;

  private FramelayoutDeviceSettingParamBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout content, @NonNull RecyclerView deviceSettingRecyclerView,
      @NonNull RoundImageView ivImageTips, @NonNull TextView tvDeviceParamDes,
      @NonNull TextView tvFormatPeriodicallyTips, @NonNull TextView tvLowPowerVoltageValueTips,
      @NonNull View vHorLine) {
    this.rootView = rootView;
    this.content = content;
    this.deviceSettingRecyclerView = deviceSettingRecyclerView;
    this.ivImageTips = ivImageTips;
    this.tvDeviceParamDes = tvDeviceParamDes;
    this.tvFormatPeriodicallyTips = tvFormatPeriodicallyTips;
    this.tvLowPowerVoltageValueTips = tvLowPowerVoltageValueTips;
    this.vHorLine = vHorLine;
  }

  /**
   * Returns the root typed as ScrollView, so scroll-specific calls need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the returned root has no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FramelayoutDeviceSettingParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by parent.addView after inflation, not by the inflater. A true
   * attachToParent therefore needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FramelayoutDeviceSettingParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.framelayout_device_setting_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ScrollView cast comes only in the final return, so a root of another type passes all seven
   * lookups and then fails with ClassCastException.
   */
  @NonNull
  public static FramelayoutDeviceSettingParamBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are absent: content is checked
    // first, so if both content and v_hor_line are missing, the message names content only.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_setting_recycler_view;
      RecyclerView deviceSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_image_tips;
      RoundImageView ivImageTips = ViewBindings.findChildViewById(rootView, id);
      if (ivImageTips == null) {
        break missingId;
      }

      id = R.id.tv_device_param_des;
      TextView tvDeviceParamDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceParamDes == null) {
        break missingId;
      }

      id = R.id.tv_format_periodically_tips;
      TextView tvFormatPeriodicallyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatPeriodicallyTips == null) {
        break missingId;
      }

      id = R.id.tv_low_power_voltage_value_tips;
      TextView tvLowPowerVoltageValueTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerVoltageValueTips == null) {
        break missingId;
      }

      id = R.id.v_hor_line;
      View vHorLine = ViewBindings.findChildViewById(rootView, id);
      if (vHorLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FramelayoutDeviceSettingParamBinding((ScrollView) rootView, content,
          deviceSettingRecyclerView, ivImageTips, tvDeviceParamDes, tvFormatPeriodicallyTips,
          tvLowPowerVoltageValueTips, vHorLine);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
