/*
 * Holds typed references to the views of the fragment_relieve_pairing layout, whose root is a
 * LinearLayout. inflate inflates that layout and passes the tree to bind, which finds each
 * required child by id and hands them to the private constructor, failing with the first missing
 * id.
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

public final class FragmentRelievePairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpdateBindInfo;

  @NonNull
  public final ImageView ivPairingHotspot;

  /**
   * Not looked up by id: bind casts the root into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout llRelievePairing;

  @NonNull
  public final TextView tvHotspotName;

  private FragmentRelievePairingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUpdateBindInfo, @NonNull ImageView ivPairingHotspot,
      @NonNull LinearLayout llRelievePairing, @NonNull TextView tvHotspotName) {
    this.rootView = rootView;
    this.btnUpdateBindInfo = btnUpdateBindInfo;
    this.ivPairingHotspot = ivPairingHotspot;
    this.llRelievePairing = llRelievePairing;
    this.tvHotspotName = tvHotspotName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelievePairingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run in order, so if both iv_pairing_hotspot and tv_hotspot_name are absent only
    // iv_pairing_hotspot is named.
    missingId: {
      id = R.id.btn_update_bind_info;
      TextView btnUpdateBindInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateBindInfo == null) {
        break missingId;
      }

      id = R.id.iv_pairing_hotspot;
      ImageView ivPairingHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivPairingHotspot == null) {
        break missingId;
      }

      // Casting after the first two lookups means a root that is not a LinearLayout throws
      // ClassCastException only once both of those were found.
      LinearLayout llRelievePairing = (LinearLayout) rootView;

      id = R.id.tv_hotspot_name;
      TextView tvHotspotName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotName == null) {
        break missingId;
      }

      return new FragmentRelievePairingBinding((LinearLayout) rootView, btnUpdateBindInfo,
          ivPairingHotspot, llRelievePairing, tvHotspotName);
    }
    // id still holds the failed lookup because every break comes right after its id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRelievePairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelievePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; attaching, if
    // asked, happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_relieve_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
