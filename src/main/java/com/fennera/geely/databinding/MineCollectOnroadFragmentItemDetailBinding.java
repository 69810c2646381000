/*
 * Inflates or wraps the mine_collect_onroad_fragment_item_detail layout and holds nine views under
 * its LinearLayout root. These are a VNetworkImageView, an EmojiconTextView, three TextViews, two
 * ImageViews and two LinearLayout containers. inflate always goes through bind, which resolves
 * each ID in a fixed order and passes the views to the private constructor only when none is null.
 * A missing view stops the search at once and raises a NullPointerException carrying that view's
 * resource name.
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
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MineCollectOnroadFragmentItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onroadAddress;

  @NonNull
  public final LinearLayout onroadAddressLayout;

  /**
   * Typed as VNetworkImageView, so the view declared under this ID in the layout must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final VNetworkImageView onroadInfoImg;

  @NonNull
  public final EmojiconTextView onroadSite;

  @NonNull
  public final TextView onroadSpeed;

  @NonNull
  public final TextView onroadTime;

  @NonNull
  public final ImageView permissionImg;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final ImageView videoTagView;

  /**
   * Private; bind is its only caller and passes the layout root plus nine views already checked
   * for null.
   */
  private MineCollectOnroadFragmentItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView onroadAddress, @NonNull LinearLayout onroadAddressLayout,
      @NonNull VNetworkImageView onroadInfoImg, @NonNull EmojiconTextView onroadSite,
      @NonNull TextView onroadSpeed, @NonNull TextView onroadTime,
      @NonNull ImageView permissionImg, @NonNull LinearLayout speedLayout,
      @NonNull ImageView videoTagView) {
    this.rootView = rootView;
    this.onroadAddress = onroadAddress;
    this.onroadAddressLayout = onroadAddressLayout;
    this.onroadInfoImg = onroadInfoImg;
    this.onroadSite = onroadSite;
    this.onroadSpeed = onroadSpeed;
    this.onroadTime = onroadTime;
    this.permissionImg = permissionImg;
    this.speedLayout = speedLayout;
    this.videoTagView = videoTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCollectOnroadFragmentItemDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCollectOnroadFragmentItemDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, which bind needs for its
    // cast. A given parent only shapes the layout params.
    View root = inflater.inflate(R.layout.mine_collect_onroad_fragment_item_detail, parent, false);
    // Requires a non-null parent when true; the view is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCollectOnroadFragmentItemDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.onroad_address;
      TextView onroadAddress = ViewBindings.findChildViewById(rootView, id);
      if (onroadAddress == null) {
        break missingId;
      }

      id = R.id.onroad_address_layout;
      LinearLayout onroadAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (onroadAddressLayout == null) {
        break missingId;
      }

      id = R.id.onroad_info_img;
      // If this ID belongs to a view of another class, the typed assignment throws
      // ClassCastException rather than yielding null.
      VNetworkImageView onroadInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (onroadInfoImg == null) {
        break missingId;
      }

      id = R.id.onroad_site;
      EmojiconTextView onroadSite = ViewBindings.findChildViewById(rootView, id);
      if (onroadSite == null) {
        break missingId;
      }

      id = R.id.onroad_speed;
      TextView onroadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (onroadSpeed == null) {
        break missingId;
      }

      id = R.id.onroad_time;
      TextView onroadTime = ViewBindings.findChildViewById(rootView, id);
      if (onroadTime == null) {
        break missingId;
      }

      id = R.id.permission_img;
      ImageView permissionImg = ViewBindings.findChildViewById(rootView, id);
      if (permissionImg == null) {
        break missingId;
      }

      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all nine IDs were found under
      // rootView.
      id = R.id.video_tag_view;
      ImageView videoTagView = ViewBindings.findChildViewById(rootView, id);
      if (videoTagView == null) {
        break missingId;
      }

      return new MineCollectOnroadFragmentItemDetailBinding((LinearLayout) rootView, onroadAddress,
          onroadAddressLayout, onroadInfoImg, onroadSite, onroadSpeed, onroadTime, permissionImg,
          speedLayout, videoTagView);
    }
    // id holds the failing ID. For example, if onroad_speed is absent, the message ends in
    // id/onroad_speed, and onroad_time and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
