/*
 * Binds layout_vs_has_device: a RelativeLayout root holding a LinearLayout tab area and a
 * RecyclerView. inflate loads the layout and passes it to bind. bind requires both ids and builds
 * the binding around the root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LayoutVsHasDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Tab item
   */

  @NonNull
  public final LinearLayout llDeviceFragmentYoumeraTab;

  /**
   * Recycler of camera
   */

  @NonNull
  public final RecyclerView rvDeviceFragmentYoumera;

  private LayoutVsHasDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDeviceFragmentYoumeraTab,
      @NonNull RecyclerView rvDeviceFragmentYoumera) {
    this.rootView = rootView;
    this.llDeviceFragmentYoumeraTab = llDeviceFragmentYoumeraTab;
    this.rvDeviceFragmentYoumera = rvDeviceFragmentYoumera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVsHasDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVsHasDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_vs_has_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVsHasDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The tab container is checked before the list. If both ll_device_fragment_youmera_tab and
    // rv_device_fragment_youmera are absent, the break happens at the first, and only that id
    // appears in the message.
    missingId: {
      id = R.id.ll_device_fragment_youmera_tab;
      LinearLayout llDeviceFragmentYoumeraTab = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceFragmentYoumeraTab == null) {
        break missingId;
      }

      id = R.id.rv_device_fragment_youmera;
      RecyclerView rvDeviceFragmentYoumera = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceFragmentYoumera == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException after both lookups succeed.
      return new LayoutVsHasDeviceBinding((RelativeLayout) rootView, llDeviceFragmentYoumeraTab,
          rvDeviceFragmentYoumera);
    }
    // getResourceName turns the failing int id into a package:id/entry name, such as one ending in
    // id/rv_device_fragment_youmera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
