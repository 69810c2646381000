/*
 * Wraps stub_common_title_back_menu_text, a layout whose root is itself a TextView. getRoot and
 * commonMenuText therefore hold the same view, and bind does no child lookups.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class StubCommonTitleBackMenuTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; bind casts the root once for each of the two fields.
   */
  @NonNull
  public final TextView commonMenuText;

  private StubCommonTitleBackMenuTextBinding(@NonNull TextView rootView,
      @NonNull TextView commonMenuText) {
    this.rootView = rootView;
    this.commonMenuText = commonMenuText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubCommonTitleBackMenuTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubCommonTitleBackMenuTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_common_title_back_menu_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubCommonTitleBackMenuTextBinding bind(@NonNull View rootView) {
    // Makes a null root fail at once, instead of producing a binding whose two fields are both
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root by cast, because findChildViewById searches only below rootView and the
    // root TextView has no children to search.
    TextView commonMenuText = (TextView) rootView;

    return new StubCommonTitleBackMenuTextBinding((TextView) rootView, commonMenuText);
  }
}
