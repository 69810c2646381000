/*
 * Binds the popupwindow_camera_live_portrait layout, a LinearLayout root holding two TextViews
 * found by ID. The llSmallOrBigStreamPopwindow field is not a separate child: bind fills it by
 * casting the root itself, so it and getRoot return the same object. inflate creates the tree and
 * delegates to bind, which throws naming the first missing TextView ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PopupwindowCameraLivePortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by ID lookup. It
   * therefore can never trigger the missing-ID error.
   */
  @NonNull
  public final LinearLayout llSmallOrBigStreamPopwindow;

  @NonNull
  public final TextView tvPalyer2kPalybackQualitOfHd;

  @NonNull
  public final TextView tvPalyer2kPalybackQualitOfNd;

  private PopupwindowCameraLivePortraitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSmallOrBigStreamPopwindow,
      @NonNull TextView tvPalyer2kPalybackQualitOfHd,
      @NonNull TextView tvPalyer2kPalybackQualitOfNd) {
    this.rootView = rootView;
    this.llSmallOrBigStreamPopwindow = llSmallOrBigStreamPopwindow;
    this.tvPalyer2kPalybackQualitOfHd = tvPalyer2kPalybackQualitOfHd;
    this.tvPalyer2kPalybackQualitOfNd = tvPalyer2kPalybackQualitOfNd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowCameraLivePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowCameraLivePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attachment happens below via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_camera_live_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowCameraLivePortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This cast runs before any ID lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both TextViews are present.
      LinearLayout llSmallOrBigStreamPopwindow = (LinearLayout) rootView;

      // If the hd TextView is absent, the break keeps id at this value and the nd lookup is
      // skipped. If only the nd TextView is absent, the exception names the nd ID instead.
      id = R.id.tv_palyer_2k_palyback_qualit_of_hd;
      TextView tvPalyer2kPalybackQualitOfHd = ViewBindings.findChildViewById(rootView, id);
      if (tvPalyer2kPalybackQualitOfHd == null) {
        break missingId;
      }

      id = R.id.tv_palyer_2k_palyback_qualit_of_nd;
      TextView tvPalyer2kPalybackQualitOfNd = ViewBindings.findChildViewById(rootView, id);
      if (tvPalyer2kPalybackQualitOfNd == null) {
        break missingId;
      }

      return new PopupwindowCameraLivePortraitBinding((LinearLayout) rootView,
          llSmallOrBigStreamPopwindow, tvPalyer2kPalybackQualitOfHd, tvPalyer2kPalybackQualitOfNd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
