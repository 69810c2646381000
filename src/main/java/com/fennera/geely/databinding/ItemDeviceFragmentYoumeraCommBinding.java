/*
 * Binds the item_device_fragment_youmera_comm layout, a RelativeLayout root with nine required
 * child views, to typed fields. inflate creates the tree and delegates to bind, which looks up
 * each child by resource id in a fixed order. bind either builds the holder from all nine views or
 * throws on the first one absent. The holder only stores references and keeps no other state.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ItemDeviceFragmentYoumeraCommBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View deviceCoverView;

  @NonNull
  public final ImageView gpuImageDeviceCover;

  @NonNull
  public final ImageView ivDeviceListPreview;

  @NonNull
  public final ImageView ivYoumeraDeviceListItemMore;

  /**
   * Declared and looked up as an ImageView.
   */
  @NonNull
  public final ImageView tvDeviceConnectExplain;

  @NonNull
  public final TextView tvDeviceConnectStatus;

  @NonNull
  public final TextView tvDeviceListSdcardError;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvError4g;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemDeviceFragmentYoumeraCommBinding(@NonNull RelativeLayout rootView,
      @NonNull View deviceCoverView, @NonNull ImageView gpuImageDeviceCover,
      @NonNull ImageView ivDeviceListPreview, @NonNull ImageView ivYoumeraDeviceListItemMore,
      @NonNull ImageView tvDeviceConnectExplain, @NonNull TextView tvDeviceConnectStatus,
      @NonNull TextView tvDeviceListSdcardError, @NonNull TextView tvDeviceName,
      @NonNull TextView tvError4g) {
    this.rootView = rootView;
    this.deviceCoverView = deviceCoverView;
    this.gpuImageDeviceCover = gpuImageDeviceCover;
    this.ivDeviceListPreview = ivDeviceListPreview;
    this.ivYoumeraDeviceListItemMore = ivYoumeraDeviceListItemMore;
    this.tvDeviceConnectExplain = tvDeviceConnectExplain;
    this.tvDeviceConnectStatus = tvDeviceConnectStatus;
    this.tvDeviceListSdcardError = tvDeviceListSdcardError;
    this.tvDeviceName = tvDeviceName;
    this.tvError4g = tvError4g;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraCommBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraCommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching
    // happens just after, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_device_fragment_youmera_comm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraCommBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.device_cover_view;
      // findChildViewById searches rootView's descendants and returns null when no view carries
      // the id, which triggers the break.
      View deviceCoverView = ViewBindings.findChildViewById(rootView, id);
      if (deviceCoverView == null) {
        break missingId;
      }

      id = R.id.gpu_image_device_cover;
      ImageView gpuImageDeviceCover = ViewBindings.findChildViewById(rootView, id);
      if (gpuImageDeviceCover == null) {
        break missingId;
      }

      id = R.id.iv_device_list_preview;
      ImageView ivDeviceListPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListPreview == null) {
        break missingId;
      }

      id = R.id.iv_youmera_device_list_item_more;
      ImageView ivYoumeraDeviceListItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivYoumeraDeviceListItemMore == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_explain;
      ImageView tvDeviceConnectExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectExplain == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status;
      TextView tvDeviceConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_list_sdcard_error;
      TextView tvDeviceListSdcardError = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListSdcardError == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_error_4g;
      TextView tvError4g = ViewBindings.findChildViewById(rootView, id);
      if (tvError4g == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the inflated root is not a RelativeLayout.
      return new ItemDeviceFragmentYoumeraCommBinding((RelativeLayout) rootView, deviceCoverView,
          gpuImageDeviceCover, ivDeviceListPreview, ivYoumeraDeviceListItemMore,
          tvDeviceConnectExplain, tvDeviceConnectStatus, tvDeviceListSdcardError, tvDeviceName,
          tvError4g);
    }
    // id still holds the last id assigned, so the message names the first child missing in lookup
    // order. For example, if only tv_device_name is absent, the seven earlier lookups pass and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
