/*
 * Binds a layout with a LinearLayout root and three TextView children to final typed fields.
 * inflate creates the tree and defers to bind. bind checks the children in order, then either
 * constructs the binding or throws, naming the first missing id.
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

public final class ActivityAmapBoxConnectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackConnectDevice;

  @NonNull
  public final TextView btnLiveMenu;

  @NonNull
  public final TextView tvLiveTitle;

  /**
   * Only bind calls this, and all three TextView parameters share a type, so their order must
   * match the call in bind.
   */
  private ActivityAmapBoxConnectingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBackConnectDevice, @NonNull TextView btnLiveMenu,
      @NonNull TextView tvLiveTitle) {
    this.rootView = rootView;
    this.btnBackConnectDevice = btnBackConnectDevice;
    this.btnLiveMenu = btnLiveMenu;
    this.tvLiveTitle = tvLiveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmapBoxConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmapBoxConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when asked; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_amap_box_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmapBoxConnectingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      // Checked first of the three, so it is the id reported when several are missing.
      id = R.id.btn_back_connect_device;
      TextView btnBackConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnBackConnectDevice == null) {
        break missingId;
      }

      id = R.id.btn_live_menu;
      TextView btnLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveMenu == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityAmapBoxConnectingBinding((LinearLayout) rootView, btnBackConnectDevice,
          btnLiveMenu, tvLiveTitle);
    }
    // Reached only by a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
