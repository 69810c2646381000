/*
 * Gives typed access to the views of the fragment_app_storage layout, a ScrollView holding a pie
 * chart view, a ConfigTableView and four TextViews. The inflate methods build the layout and pass
 * its root to bind. bind resolves the six children in a fixed order and throws on the first
 * missing id. The root is reachable only through getRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.AppStoragePieChartView;
import com.bririrex.app.ui.widget.ConfigTableView;

public final class FragmentAppStorageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AppStoragePieChartView, so the view under app_storage_pie_chart_view must be that
   * class or a subclass; the cast happens when bind assigns the lookup result.
   */
  @NonNull
  public final AppStoragePieChartView appStoragePieChartView;

  @NonNull
  public final ConfigTableView availableSpaceLayout;

  /**
   * Though named as buttons, btnClearCache and btnClearFile are declared as TextView, so only the
   * TextView API is available without a cast.
   */
  @NonNull
  public final TextView btnClearCache;

  @NonNull
  public final TextView btnClearFile;

  @NonNull
  public final TextView tvOccupyRatio;

  @NonNull
  public final TextView tvUsedSpace;

  private FragmentAppStorageBinding(@NonNull ScrollView rootView,
      @NonNull AppStoragePieChartView appStoragePieChartView,
      @NonNull ConfigTableView availableSpaceLayout, @NonNull TextView btnClearCache,
      @NonNull TextView btnClearFile, @NonNull TextView tvOccupyRatio,
      @NonNull TextView tvUsedSpace) {
    this.rootView = rootView;
    this.appStoragePieChartView = appStoragePieChartView;
    this.availableSpaceLayout = availableSpaceLayout;
    this.btnClearCache = btnClearCache;
    this.btnClearFile = btnClearFile;
    this.tvOccupyRatio = tvOccupyRatio;
    this.tvUsedSpace = tvUsedSpace;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached, and its XML layout parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the layout's own ScrollView rather than the
    // parent; when attachToParent is true the root is added to the parent right after.
    View root = inflater.inflate(R.layout.fragment_app_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppStorageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break jumps past the return, leaving id set to the lookup that failed. For example, if
    // both custom views and btn_clear_cache are found but btn_clear_file is absent, the message
    // names btn_clear_file, and tv_occupy_ratio and tv_used_space are never looked up.
    missingId: {
      id = R.id.app_storage_pie_chart_view;
      AppStoragePieChartView appStoragePieChartView = ViewBindings.findChildViewById(rootView, id);
      if (appStoragePieChartView == null) {
        break missingId;
      }

      id = R.id.available_space_layout;
      ConfigTableView availableSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableSpaceLayout == null) {
        break missingId;
      }

      id = R.id.btn_clear_cache;
      TextView btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_file;
      TextView btnClearFile = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFile == null) {
        break missingId;
      }

      id = R.id.tv_occupy_ratio;
      TextView tvOccupyRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupyRatio == null) {
        break missingId;
      }

      id = R.id.tv_used_space;
      TextView tvUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSpace == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null; the ScrollView cast then
      // requires the layout's root element to be a ScrollView.
      return new FragmentAppStorageBinding((ScrollView) rootView, appStoragePieChartView,
          availableSpaceLayout, btnClearCache, btnClearFile, tvOccupyRatio, tvUsedSpace);
    }
    // getResourceName gives the package, type and entry of the failed id, so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
