/*
 * Wraps the item_device_fragment_youmera layout, whose root is a CardView, in a ViewBinding
 * holder. inflate builds the view tree and hands it to bind, which casts the root and stores it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ItemDeviceFragmentYoumeraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both fields.
   */
  @NonNull
  public final CardView videoCoverLayout;

  private ItemDeviceFragmentYoumeraBinding(@NonNull CardView rootView,
      @NonNull CardView videoCoverLayout) {
    this.rootView = rootView;
    this.videoCoverLayout = videoCoverLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_device_fragment_youmera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFragmentYoumeraBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done here; a root that is not a CardView throws ClassCastException.
    CardView videoCoverLayout = (CardView) rootView;

    return new ItemDeviceFragmentYoumeraBinding((CardView) rootView, videoCoverLayout);
  }
}
