/*
 * A view binding for the fragment_use_frequency layout. The inflate overloads load the layout and
 * pass it to bind, which finds the required chart by id and wraps it together with the root. If
 * the view is absent, a NullPointerException names the missing resource.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.LineChartView;

public final class FragmentUseFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChartView frequencyLineChartView;

  private FragmentUseFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull LineChartView frequencyLineChartView) {
    this.rootView = rootView;
    this.frequencyLineChartView = frequencyLineChartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so bind always receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_use_frequency, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseFrequencyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the error path, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.frequency_line_chart_view;
      LineChartView frequencyLineChartView = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLineChartView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentUseFrequencyBinding((LinearLayout) rootView, frequencyLineChartView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
