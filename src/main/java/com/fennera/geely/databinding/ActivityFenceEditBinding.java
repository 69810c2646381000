/*
 * Keeps typed handles to the views of the fence editing screen, so callers avoid repeated id
 * lookups and casts. Either inflate overload expands activity_fence_edit and hands its root to
 * bind, which can also take a root inflated elsewhere. bind checks nine required ids in a fixed
 * order and builds the holder only when all are found; otherwise it throws, naming the first
 * missing one.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class ActivityFenceEditBinding implements ViewBinding {
  /**
   * Layout root. bind casts the passed view to LinearLayout, so a root of another type fails with
   * ClassCastException before any holder exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFenceName;

  @NonNull
  public final TextView radiusHint;

  @NonNull
  public final SeekBar radiusSeekbar;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvAddressRange;

  @NonNull
  public final TextView tvEditSave;

  @NonNull
  public final TextView tvNotifyIn;

  @NonNull
  public final TextView tvNotifyOut;

  @NonNull
  public final VMapView vmapview;

  /**
   * Private, so the only way in is through bind, which passes each argument only after a null
   * check.
   */
  private ActivityFenceEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etFenceName,
      @NonNull TextView radiusHint, @NonNull SeekBar radiusSeekbar,
      @NonNull TextView tvAddressDetail, @NonNull TextView tvAddressRange,
      @NonNull TextView tvEditSave, @NonNull TextView tvNotifyIn, @NonNull TextView tvNotifyOut,
      @NonNull VMapView vmapview) {
    this.rootView = rootView;
    this.etFenceName = etFenceName;
    this.radiusHint = radiusHint;
    this.radiusSeekbar = radiusSeekbar;
    this.tvAddressDetail = tvAddressDetail;
    this.tvAddressRange = tvAddressRange;
    this.tvEditSave = tvEditSave;
    this.tvNotifyIn = tvNotifyIn;
    this.tvNotifyOut = tvNotifyOut;
    this.vmapview = vmapview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. Nothing is attached, and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root, which
    // bind needs, instead of the parent. The parent still supplies layout params, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_fence_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so control skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.et_fence_name;
      EditText etFenceName = ViewBindings.findChildViewById(rootView, id);
      if (etFenceName == null) {
        break missingId;
      }

      id = R.id.radius_hint;
      TextView radiusHint = ViewBindings.findChildViewById(rootView, id);
      if (radiusHint == null) {
        break missingId;
      }

      id = R.id.radius_seekbar;
      SeekBar radiusSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_address_range;
      TextView tvAddressRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressRange == null) {
        break missingId;
      }

      id = R.id.tv_edit_save;
      TextView tvEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvEditSave == null) {
        break missingId;
      }

      id = R.id.tv_notify_in;
      TextView tvNotifyIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyIn == null) {
        break missingId;
      }

      id = R.id.tv_notify_out;
      TextView tvNotifyOut = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyOut == null) {
        break missingId;
      }

      id = R.id.vmapview;
      VMapView vmapview = ViewBindings.findChildViewById(rootView, id);
      if (vmapview == null) {
        break missingId;
      }

      return new ActivityFenceEditBinding((LinearLayout) rootView, etFenceName, radiusHint,
          radiusSeekbar, tvAddressDetail, tvAddressRange, tvEditSave, tvNotifyIn, tvNotifyOut,
          vmapview);
    }
    // Example: if tv_edit_save is absent while the five earlier views exist, id equals
    // R.id.tv_edit_save and the message ends with its resource name in package:id/tv_edit_save
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
