/*
 * Binds a layout made of a single ListView, so the binding holds that one view under two names and
 * performs no child lookups.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class SettingFragmentAppLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView languageList;

  private SettingFragmentAppLanguageLayoutBinding(@NonNull ListView rootView,
      @NonNull ListView languageList) {
    this.rootView = rootView;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentAppLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentAppLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment_app_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, this fails only on a null root or a wrong root type. A null root
   * throws NullPointerException with the message rootView, and a root that is not a ListView
   * throws ClassCastException at the cast.
   */
  @NonNull
  public static SettingFragmentAppLanguageLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // languageList is the root itself, so it and getRoot return the same object.
    ListView languageList = (ListView) rootView;

    return new SettingFragmentAppLanguageLayoutBinding((ListView) rootView, languageList);
  }
}
