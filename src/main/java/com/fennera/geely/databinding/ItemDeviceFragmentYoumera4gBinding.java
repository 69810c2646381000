/*
 * Gives typed access to the item_device_fragment_youmera_4g layout, whose CardView root is exposed
 * both through getRoot and as videoCoverLayout, with a NoScrollGridView child. The inflate
 * overloads build the layout and pass its root to bind. bind looks up only the grid view by id and
 * throws, naming it, if it is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.listview.NoScrollGridView;

public final class ItemDeviceFragmentYoumera4gBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NoScrollGridView gridview;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final CardView videoCoverLayout;

  private ItemDeviceFragmentYoumera4gBinding(@NonNull CardView rootView,
      @NonNull NoScrollGridView gridview, @NonNull CardView videoCoverLayout) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.videoCoverLayout = videoCoverLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFragmentYoumera4gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFragmentYoumera4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.item_device_fragment_youmera_4g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFragmentYoumera4gBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gridview;
      NoScrollGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // No lookup is made for this view, because it is the root itself and findChildViewById
      // searches only the root's descendants.
      CardView videoCoverLayout = (CardView) rootView;

      return new ItemDeviceFragmentYoumera4gBinding((CardView) rootView, gridview, videoCoverLayout);
    }
    // gridview is the only lookup, so this path can only ever name gridview's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
