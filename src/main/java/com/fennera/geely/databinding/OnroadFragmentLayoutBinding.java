/*
 * Wraps the onroad_fragment_layout layout, whose root view is itself the OnroadViewPager, so the
 * binding exposes that one view twice: through getRoot and as pager. inflate creates the view,
 * adds it to a parent if asked, and hands it to bind. bind checks only for null and for the view's
 * type.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.OnroadViewPager;

public final class OnroadFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final OnroadViewPager rootView;

  @NonNull
  public final OnroadViewPager pager;

  private OnroadFragmentLayoutBinding(@NonNull OnroadViewPager rootView,
      @NonNull OnroadViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public OnroadViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent supplies layout parameters only, so attachToParent true
    // is needed to actually add the pager.
    View root = inflater.inflate(R.layout.onroad_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadFragmentLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; a root that is not an OnroadViewPager fails this cast with
    // ClassCastException.
    OnroadViewPager pager = (OnroadViewPager) rootView;

    return new OnroadFragmentLayoutBinding((OnroadViewPager) rootView, pager);
  }
}
