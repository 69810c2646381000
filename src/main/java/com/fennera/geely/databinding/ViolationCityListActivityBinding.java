/*
 * Binds the violation city list screen: a RelativeLayout root holding a ListView, an empty-state
 * LinearLayout and a TextView. Both inflate methods end in bind, which requires all three children
 * and throws naming the first absent ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ViolationCityListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView cityListview;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView tvEmpty;

  private ViolationCityListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView cityListview, @NonNull LinearLayout emptyLayout,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.cityListview = cityListview;
    this.emptyLayout = emptyLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationCityListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationCityListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly by addView, so passing attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.violation_city_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up city_listview, then empty_layout, then tv_empty. If, say, city_listview is found but
   * empty_layout is not, the message names empty_layout and tv_empty is never checked.
   */
  @NonNull
  public static ViolationCityListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.city_listview;
      ListView cityListview = ViewBindings.findChildViewById(rootView, id);
      if (cityListview == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all three lookups succeed.
      return new ViolationCityListActivityBinding((RelativeLayout) rootView, cityListview,
          emptyLayout, tvEmpty);
    }
    // Turns the ID that failed into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
