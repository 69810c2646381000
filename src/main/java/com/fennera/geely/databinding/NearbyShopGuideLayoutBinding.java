/*
 * Holds typed references to the root LinearLayout and the ten child views of the
 * nearby_shop_guide_layout layout. The children are five ImageView and RelativeLayout pairs whose
 * names share a prefix. bind, reached directly or through either inflate overload, looks them up
 * icon first, then layout, for each prefix in turn. It builds an instance only when all ten are
 * present, and otherwise throws with the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class NearbyShopGuideLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each ImageView field is declared right before the RelativeLayout with the same prefix, and
   * bind looks them up in that same order.
   */
  @NonNull
  public final ImageView mapBaiduIcon;

  @NonNull
  public final RelativeLayout mapBaiduLayout;

  @NonNull
  public final ImageView mapGaodeIcon;

  @NonNull
  public final RelativeLayout mapGaodeLayout;

  @NonNull
  public final ImageView mapGoogleIcon;

  @NonNull
  public final RelativeLayout mapGoogleLayout;

  @NonNull
  public final ImageView mapQqIcon;

  @NonNull
  public final RelativeLayout mapQqLayout;

  @NonNull
  public final ImageView mapWebIcon;

  @NonNull
  public final RelativeLayout mapWebLayout;

  /**
   * Private; the ten child arguments arrive in the order bind finds them, which matches the field
   * order.
   */
  private NearbyShopGuideLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mapBaiduIcon, @NonNull RelativeLayout mapBaiduLayout,
      @NonNull ImageView mapGaodeIcon, @NonNull RelativeLayout mapGaodeLayout,
      @NonNull ImageView mapGoogleIcon, @NonNull RelativeLayout mapGoogleLayout,
      @NonNull ImageView mapQqIcon, @NonNull RelativeLayout mapQqLayout,
      @NonNull ImageView mapWebIcon, @NonNull RelativeLayout mapWebLayout) {
    this.rootView = rootView;
    this.mapBaiduIcon = mapBaiduIcon;
    this.mapBaiduLayout = mapBaiduLayout;
    this.mapGaodeIcon = mapGaodeIcon;
    this.mapGaodeLayout = mapGaodeLayout;
    this.mapGoogleIcon = mapGoogleIcon;
    this.mapGoogleLayout = mapGoogleLayout;
    this.mapQqIcon = mapQqIcon;
    this.mapQqLayout = mapQqLayout;
    this.mapWebIcon = mapWebIcon;
    this.mapWebLayout = mapWebLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyShopGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyShopGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching, when asked
    // for, is a separate addView call, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.nearby_shop_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyShopGuideLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each step sets id before the lookup so that, on any break, id names the view that failed,
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.map_baidu_icon;
      ImageView mapBaiduIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapBaiduIcon == null) {
        break missingId;
      }

      id = R.id.map_baidu_layout;
      RelativeLayout mapBaiduLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapBaiduLayout == null) {
        break missingId;
      }

      id = R.id.map_gaode_icon;
      ImageView mapGaodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapGaodeIcon == null) {
        break missingId;
      }

      id = R.id.map_gaode_layout;
      RelativeLayout mapGaodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapGaodeLayout == null) {
        break missingId;
      }

      id = R.id.map_google_icon;
      ImageView mapGoogleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapGoogleIcon == null) {
        break missingId;
      }

      id = R.id.map_google_layout;
      RelativeLayout mapGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapGoogleLayout == null) {
        break missingId;
      }

      id = R.id.map_qq_icon;
      ImageView mapQqIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapQqIcon == null) {
        break missingId;
      }

      id = R.id.map_qq_layout;
      RelativeLayout mapQqLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapQqLayout == null) {
        break missingId;
      }

      id = R.id.map_web_icon;
      ImageView mapWebIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapWebIcon == null) {
        break missingId;
      }

      id = R.id.map_web_layout;
      RelativeLayout mapWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapWebLayout == null) {
        break missingId;
      }

      // All ten children were found; the LinearLayout cast of rootView throws ClassCastException
      // if the layout root has another type.
      return new NearbyShopGuideLayoutBinding((LinearLayout) rootView, mapBaiduIcon, mapBaiduLayout,
          mapGaodeIcon, mapGaodeLayout, mapGoogleIcon, mapGoogleLayout, mapQqIcon, mapQqLayout,
          mapWebIcon, mapWebLayout);
    }
    // Example: if the first four lookups succeed and map_google_icon fails, id is
    // R.id.map_google_icon, and the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
