/*
 * Inflates or wraps the map_offline_activity layout and keeps typed, final references to its
 * LinearLayout root and nine views under it: a TabLayout, a search EditText, three ListViews, an
 * ImageView and three container layouts. Both inflate overloads end in bind. bind looks up each
 * required ID in a fixed order and throws if any is absent, and only then calls the private
 * constructor, so every field of a returned instance is non-null. No state is shared between
 * instances, and each call builds a new object over the view tree it is given.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.google.android.material.tabs.TabLayout;

public final class MapOfflineActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerLine;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final ListView downloadedList;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final LinearLayout offlineAllLayout;

  @NonNull
  public final RelativeLayout offlineDownloadedLayout;

  @NonNull
  public final TabLayout offlineTabTitle;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ListView searchList;

  /**
   * Private, so instances come only from bind once every view has been found; it stores the
   * arguments without checking them.
   */
  private MapOfflineActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView centerLine,
      @NonNull ListView cityList, @NonNull ListView downloadedList,
      @NonNull LinearLayout indicatorLayout, @NonNull LinearLayout offlineAllLayout,
      @NonNull RelativeLayout offlineDownloadedLayout, @NonNull TabLayout offlineTabTitle,
      @NonNull EditText searchEdit, @NonNull ListView searchList) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.cityList = cityList;
    this.downloadedList = downloadedList;
    this.indicatorLayout = indicatorLayout;
    this.offlineAllLayout = offlineAllLayout;
    this.offlineDownloadedLayout = offlineDownloadedLayout;
    this.offlineTabTitle = offlineTabTitle;
    this.searchEdit = searchEdit;
    this.searchList = searchList;
  }

  /**
   * Narrowed to LinearLayout, which holds because bind casts the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOfflineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapOfflineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here because with true, LayoutInflater would return parent rather
    // than the layout's own root, and bind needs that root. A non-null parent still gives the root
    // layout params suited to that parent type.
    View root = inflater.inflate(R.layout.map_offline_activity, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapOfflineActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID still held in id.
    int id;
    missingId: {
      // The order of these checks decides the error: if both city_list and search_list are
      // missing, the exception names city_list.
      id = R.id.center_line;
      ImageView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.city_list;
      ListView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.downloaded_list;
      ListView downloadedList = ViewBindings.findChildViewById(rootView, id);
      if (downloadedList == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.offline_all_layout;
      LinearLayout offlineAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineAllLayout == null) {
        break missingId;
      }

      id = R.id.offline_downloaded_layout;
      RelativeLayout offlineDownloadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineDownloadedLayout == null) {
        break missingId;
      }

      id = R.id.offline_tab_title;
      TabLayout offlineTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTabTitle == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_list;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; otherwise this cast throws ClassCastException,
      // even after all nine lookups have succeeded.
      return new MapOfflineActivityBinding((LinearLayout) rootView, centerLine, cityList,
          downloadedList, indicatorLayout, offlineAllLayout, offlineDownloadedLayout,
          offlineTabTitle, searchEdit, searchList);
    }
    // getResourceName turns the numeric ID into package:type/entry text, such as one ending in
    // id/search_edit, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
