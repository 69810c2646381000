/*
 * Holds typed references to the root LinearLayout and the five child views of the
 * nearby_shop_popview_layout layout, among them a nested LinearLayout and a widget type from
 * outside this package. inflate builds the tree and passes its root to bind. bind fetches the five
 * children in a fixed order and returns a new instance only if every one exists. Otherwise it
 * throws, naming the first id it failed to find.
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
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class NearbyShopPopviewLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, kept under its cast type for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id below the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout nearbyShopGuideLayout;

  @NonNull
  public final VNetworkImageView nearbyShopIcon;

  @NonNull
  public final TextView nearbyShopLocation;

  @NonNull
  public final TextView nearbyShopName;

  @NonNull
  public final TextView nearbyShopPhone;

  /**
   * Private so every instance passes through bind's checks first.
   */
  private NearbyShopPopviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nearbyShopGuideLayout, @NonNull VNetworkImageView nearbyShopIcon,
      @NonNull TextView nearbyShopLocation, @NonNull TextView nearbyShopName,
      @NonNull TextView nearbyShopPhone) {
    this.rootView = rootView;
    this.nearbyShopGuideLayout = nearbyShopGuideLayout;
    this.nearbyShopIcon = nearbyShopIcon;
    this.nearbyShopLocation = nearbyShopLocation;
    this.nearbyShopName = nearbyShopName;
    this.nearbyShopPhone = nearbyShopPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyShopPopviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyShopPopviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind; a requested attach is done next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nearby_shop_popview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyShopPopviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Any lookup that returns null breaks to the throw at the end; later lookups are not
    // attempted.
    missingId: {
      id = R.id.nearby_shop_guide_layout;
      LinearLayout nearbyShopGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopGuideLayout == null) {
        break missingId;
      }

      id = R.id.nearby_shop_icon;
      // A wrong class for nearby_shop_icon fails with ClassCastException at this assignment rather
      // than with the missing-view message.
      VNetworkImageView nearbyShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopIcon == null) {
        break missingId;
      }

      id = R.id.nearby_shop_location;
      TextView nearbyShopLocation = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopLocation == null) {
        break missingId;
      }

      id = R.id.nearby_shop_name;
      TextView nearbyShopName = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopName == null) {
        break missingId;
      }

      id = R.id.nearby_shop_phone;
      TextView nearbyShopPhone = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopPhone == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView throws ClassCastException if the layout root is of
      // another type.
      return new NearbyShopPopviewLayoutBinding((LinearLayout) rootView, nearbyShopGuideLayout,
          nearbyShopIcon, nearbyShopLocation, nearbyShopName, nearbyShopPhone);
    }
    // For example, a missing nearby_shop_phone leaves id at R.id.nearby_shop_phone, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
