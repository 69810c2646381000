/*
 * Wraps the widget_sport_handle_view layout, whose root is a SportHandlerView. Both inflate
 * overloads end in bind. bind does no id lookups: it casts the root and stores the same object in
 * both the root field and sportViewLay.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;

public final class WidgetSportHandleViewBinding implements ViewBinding {
  @NonNull
  private final SportHandlerView rootView;

  @NonNull
  public final SportHandlerView sportViewLay;

  private WidgetSportHandleViewBinding(@NonNull SportHandlerView rootView,
      @NonNull SportHandlerView sportViewLay) {
    this.rootView = rootView;
    this.sportViewLay = sportViewLay;
  }

  @Override
  @NonNull
  public SportHandlerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSportHandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSportHandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_sport_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSportHandleViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. This check gives a NullPointerException labelled
    // "rootView" instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sportViewLay and getRoot return one object. A root that is not a SportHandlerView throws
    // ClassCastException here.
    SportHandlerView sportViewLay = (SportHandlerView) rootView;

    return new WidgetSportHandleViewBinding((SportHandlerView) rootView, sportViewLay);
  }
}
