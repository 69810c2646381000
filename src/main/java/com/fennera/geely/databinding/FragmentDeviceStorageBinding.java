/*
 * Binds the fragment_device_storage layout, a LinearLayout root, to a DeviceStoragePieChartView
 * and four TextViews. Either inflate overload inflates the layout and passes its root to bind,
 * which resolves the five children in field order and throws on the first one that is missing. The
 * resulting holder exposes the children as final fields and returns the root from getRoot.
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
import com.bririrex.app.ui.widget.DeviceStoragePieChartView;

public final class FragmentDeviceStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStorageFormat;

  @NonNull
  public final DeviceStoragePieChartView storagePieCharVew;

  @NonNull
  public final TextView tvFormatTips;

  @NonNull
  public final TextView tvSdcardException;

  @NonNull
  public final TextView tvTotalStorage;

  private FragmentDeviceStorageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStorageFormat, @NonNull DeviceStoragePieChartView storagePieCharVew,
      @NonNull TextView tvFormatTips, @NonNull TextView tvSdcardException,
      @NonNull TextView tvTotalStorage) {
    this.rootView = rootView;
    this.btnStorageFormat = btnStorageFormat;
    this.storagePieCharVew = storagePieCharVew;
    this.tvFormatTips = tvFormatTips;
    this.tvSdcardException = tvSdcardException;
    this.tvTotalStorage = tvTotalStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the addView below so that the inflater returns the layout's root,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_device_storage, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceStorageBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ordering matters for the error only: if btn_storage_format and tv_total_storage were both
      // absent, the block exits at this check and the message names btn_storage_format.
      id = R.id.btn_storage_format;
      TextView btnStorageFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnStorageFormat == null) {
        break missingId;
      }

      id = R.id.storage_pie_char_vew;
      DeviceStoragePieChartView storagePieCharVew = ViewBindings.findChildViewById(rootView, id);
      if (storagePieCharVew == null) {
        break missingId;
      }

      id = R.id.tv_format_tips;
      TextView tvFormatTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatTips == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_exception;
      TextView tvSdcardException = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardException == null) {
        break missingId;
      }

      id = R.id.tv_total_storage;
      TextView tvTotalStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStorage == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentDeviceStorageBinding((LinearLayout) rootView, btnStorageFormat,
          storagePieCharVew, tvFormatTips, tvSdcardException, tvTotalStorage);
    }
    // id is left at the failing lookup by the break, and getResourceName renders it as a full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
