/*
 * Connects the activity_fence_detail layout, rooted at a LinearLayout, to eight TextViews and one
 * map view. inflate creates the tree and calls bind. bind resolves each id in order and throws,
 * naming the first id not found. Otherwise it builds the binding through the private constructor,
 * with the root cast to LinearLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class ActivityFenceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eight of the nine fields are TextView, so the compiler cannot tell them apart; their pairing
   * with ids rests entirely on the argument order in bind.
   */
  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvAddressRange;

  @NonNull
  public final TextView tvLableAddress;

  @NonNull
  public final TextView tvLableTime;

  @NonNull
  public final TextView tvLableType;

  @NonNull
  public final TextView tvValueDevice;

  @NonNull
  public final TextView tvValueTime;

  @NonNull
  public final TextView tvValueType;

  /**
   * The only field that is not a TextView. A view of another class under vmapview fails the
   * assignment cast in bind with ClassCastException.
   */
  @NonNull
  public final VMapView vmapview;

  private ActivityFenceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddressDetail, @NonNull TextView tvAddressRange,
      @NonNull TextView tvLableAddress, @NonNull TextView tvLableTime,
      @NonNull TextView tvLableType, @NonNull TextView tvValueDevice,
      @NonNull TextView tvValueTime, @NonNull TextView tvValueType, @NonNull VMapView vmapview) {
    this.rootView = rootView;
    this.tvAddressDetail = tvAddressDetail;
    this.tvAddressRange = tvAddressRange;
    this.tvLableAddress = tvLableAddress;
    this.tvLableTime = tvLableTime;
    this.tvLableType = tvLableType;
    this.tvValueDevice = tvValueDevice;
    this.tvValueTime = tvValueTime;
    this.tvValueType = tvValueType;
    this.vmapview = vmapview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes only the root's layout parameters. Attaching is left to addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_fence_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_address_detail;
      // findChildViewById looks only among rootView's descendants, so an id set on the root itself
      // does not count as found.
      TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_address_range;
      TextView tvAddressRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressRange == null) {
        break missingId;
      }

      id = R.id.tv_lable_address;
      TextView tvLableAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLableAddress == null) {
        break missingId;
      }

      id = R.id.tv_lable_time;
      TextView tvLableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLableTime == null) {
        break missingId;
      }

      id = R.id.tv_lable_type;
      TextView tvLableType = ViewBindings.findChildViewById(rootView, id);
      if (tvLableType == null) {
        break missingId;
      }

      id = R.id.tv_value_device;
      TextView tvValueDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDevice == null) {
        break missingId;
      }

      id = R.id.tv_value_time;
      TextView tvValueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTime == null) {
        break missingId;
      }

      id = R.id.tv_value_type;
      TextView tvValueType = ViewBindings.findChildViewById(rootView, id);
      if (tvValueType == null) {
        break missingId;
      }

      // Last lookup. If only vmapview is missing, the eight TextView lookups succeed, id ends at
      // R.id.vmapview, and the message names id/vmapview.
      id = R.id.vmapview;
      VMapView vmapview = ViewBindings.findChildViewById(rootView, id);
      if (vmapview == null) {
        break missingId;
      }

      // The nine arguments after the root follow the parameter order. Swapping any two TextViews,
      // such as tvValueTime and tvValueType, compiles but binds each field to the other's view.
      return new ActivityFenceDetailBinding((LinearLayout) rootView, tvAddressDetail,
          tvAddressRange, tvLableAddress, tvLableTime, tvLableType, tvValueDevice, tvValueTime,
          tvValueType, vmapview);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a resource known to
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
