/*
 * Binds address_listitem: a LinearLayout root with three TextViews and one ImageView, addrSelImg.
 * inflate builds the view tree and passes its root to bind. bind fetches the four children in the
 * order addr_nearby_traffic_tv, addr_nearby_tv, addr_sel_img, addr_tv and stops at the first one
 * missing. getRoot returns the same root that bind received.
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

public final class AddressListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addrNearbyTrafficTv;

  @NonNull
  public final TextView addrNearbyTv;

  @NonNull
  public final ImageView addrSelImg;

  @NonNull
  public final TextView addrTv;

  private AddressListitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addrNearbyTrafficTv, @NonNull TextView addrNearbyTv,
      @NonNull ImageView addrSelImg, @NonNull TextView addrTv) {
    this.rootView = rootView;
    this.addrNearbyTrafficTv = addrNearbyTrafficTv;
    this.addrNearbyTv = addrNearbyTv;
    this.addrSelImg = addrSelImg;
    this.addrTv = addrTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_listitem, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListitemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // On a missing view, id keeps its last value. For example, a root lacking only addr_sel_img
    // yields a message naming addr_sel_img after both preceding text views were found, and addr_tv
    // is not searched.
    missingId: {
      id = R.id.addr_nearby_traffic_tv;
      TextView addrNearbyTrafficTv = ViewBindings.findChildViewById(rootView, id);
      if (addrNearbyTrafficTv == null) {
        break missingId;
      }

      id = R.id.addr_nearby_tv;
      TextView addrNearbyTv = ViewBindings.findChildViewById(rootView, id);
      if (addrNearbyTv == null) {
        break missingId;
      }

      id = R.id.addr_sel_img;
      // Assigned to ImageView, so a view with this id of another type throws ClassCastException
      // rather than the missing-view error.
      ImageView addrSelImg = ViewBindings.findChildViewById(rootView, id);
      if (addrSelImg == null) {
        break missingId;
      }

      id = R.id.addr_tv;
      TextView addrTv = ViewBindings.findChildViewById(rootView, id);
      if (addrTv == null) {
        break missingId;
      }

      // All four lookups succeeded, so every public field is non-null; the root must be a
      // LinearLayout or the cast throws.
      return new AddressListitemBinding((LinearLayout) rootView, addrNearbyTrafficTv, addrNearbyTv,
          addrSelImg, addrTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
