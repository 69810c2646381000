/*
 * Wraps the root of the trace_detail_capture_img_tip layout, a LinearLayout with no child views
 * exposed. The two inflate overloads inflate the layout and hand its root to bind. bind only
 * rejects a null root and casts it; it performs no child lookups.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class TraceDetailCaptureImgTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TraceDetailCaptureImgTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TraceDetailCaptureImgTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TraceDetailCaptureImgTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.trace_detail_capture_img_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TraceDetailCaptureImgTipBinding bind(@NonNull View rootView) {
    // No child ids exist to look up, so a null root is the only case reported with its own
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root throws ClassCastException at this cast.
    return new TraceDetailCaptureImgTipBinding((LinearLayout) rootView);
  }
}
