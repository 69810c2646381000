/*
 * Holds typed references to the root LinearLayout and the nine child views of the
 * nearby_livebroadcast_popview_layout layout, among them a Button and two widget types from
 * outside this package. Both inflate overloads end in bind, which is also usable on its own with a
 * root inflated elsewhere. bind fetches each child by id in declaration order and passes all nine
 * to the private constructor. If any child is absent, it throws instead, naming that id. No
 * instance is ever built with a missing child.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class NearbyLivebroadcastPopviewLayoutBinding implements ViewBinding {
  /**
   * Kept as the cast LinearLayout so getRoot can return the narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView liveBroadcasterAddressIv;

  @NonNull
  public final TextView liveBroadcasterSpeedTv;

  @NonNull
  public final LinearLayout liveBroadcasterSpeedWatchnumLy;

  @NonNull
  public final TextView livebroadcastAddressTv;

  @NonNull
  public final Button livebroadcastBtn;

  /**
   * The lookup for this field returns a generically typed view, so a view of an unrelated class
   * under livebroadcast_head_img fails with ClassCastException at the assignment in bind rather
   * than at the lookup.
   */
  @NonNull
  public final CircleNetworkImageView livebroadcastHeadImg;

  @NonNull
  public final EmojiconTextView livebroadcastNicknameTv;

  @NonNull
  public final TextView livebroadcastStatusTv;

  @NonNull
  public final TextView livebroadcastWatchNumTv;

  /**
   * Private so construction only happens after bind has found all nine children.
   */
  private NearbyLivebroadcastPopviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView liveBroadcasterAddressIv, @NonNull TextView liveBroadcasterSpeedTv,
      @NonNull LinearLayout liveBroadcasterSpeedWatchnumLy,
      @NonNull TextView livebroadcastAddressTv, @NonNull Button livebroadcastBtn,
      @NonNull CircleNetworkImageView livebroadcastHeadImg,
      @NonNull EmojiconTextView livebroadcastNicknameTv, @NonNull TextView livebroadcastStatusTv,
      @NonNull TextView livebroadcastWatchNumTv) {
    this.rootView = rootView;
    this.liveBroadcasterAddressIv = liveBroadcasterAddressIv;
    this.liveBroadcasterSpeedTv = liveBroadcasterSpeedTv;
    this.liveBroadcasterSpeedWatchnumLy = liveBroadcasterSpeedWatchnumLy;
    this.livebroadcastAddressTv = livebroadcastAddressTv;
    this.livebroadcastBtn = livebroadcastBtn;
    this.livebroadcastHeadImg = livebroadcastHeadImg;
    this.livebroadcastNicknameTv = livebroadcastNicknameTv;
    this.livebroadcastStatusTv = livebroadcastStatusTv;
    this.livebroadcastWatchNumTv = livebroadcastWatchNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyLivebroadcastPopviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent, which therefore has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyLivebroadcastPopviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the call returns the layout's own root; parent is used only for
    // layout params, and the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.nearby_livebroadcast_popview_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyLivebroadcastPopviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Breaking out of this block skips the constructor call and goes straight to the error path,
    // so the later lookups are not run once one fails.
    missingId: {
      id = R.id.live_broadcaster_address_iv;
      ImageView liveBroadcasterAddressIv = ViewBindings.findChildViewById(rootView, id);
      if (liveBroadcasterAddressIv == null) {
        break missingId;
      }

      id = R.id.live_broadcaster_speed_tv;
      TextView liveBroadcasterSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (liveBroadcasterSpeedTv == null) {
        break missingId;
      }

      // This lookup is typed LinearLayout; a view of another class with this id fails with
      // ClassCastException at the assignment, not with the missing-view error.
      id = R.id.live_broadcaster_speed_watchnum_ly;
      LinearLayout liveBroadcasterSpeedWatchnumLy = ViewBindings.findChildViewById(rootView, id);
      if (liveBroadcasterSpeedWatchnumLy == null) {
        break missingId;
      }

      id = R.id.livebroadcast_address_tv;
      TextView livebroadcastAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastAddressTv == null) {
        break missingId;
      }

      id = R.id.livebroadcast_btn;
      // A Button lookup; like every step, it stops the block if the id is not found below
      // rootView.
      Button livebroadcastBtn = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastBtn == null) {
        break missingId;
      }

      id = R.id.livebroadcast_head_img;
      CircleNetworkImageView livebroadcastHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastHeadImg == null) {
        break missingId;
      }

      id = R.id.livebroadcast_nickname_tv;
      EmojiconTextView livebroadcastNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastNicknameTv == null) {
        break missingId;
      }

      id = R.id.livebroadcast_status_tv;
      TextView livebroadcastStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastStatusTv == null) {
        break missingId;
      }

      id = R.id.livebroadcast_watch_num_tv;
      TextView livebroadcastWatchNumTv = ViewBindings.findChildViewById(rootView, id);
      if (livebroadcastWatchNumTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new NearbyLivebroadcastPopviewLayoutBinding((LinearLayout) rootView,
          liveBroadcasterAddressIv, liveBroadcasterSpeedTv, liveBroadcasterSpeedWatchnumLy,
          livebroadcastAddressTv, livebroadcastBtn, livebroadcastHeadImg, livebroadcastNicknameTv,
          livebroadcastStatusTv, livebroadcastWatchNumTv);
    }
    // id still holds the id of the lookup that failed; for example, a missing livebroadcast_btn
    // yields a message ending in its package:id/livebroadcast_btn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
