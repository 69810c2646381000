/*
 * Gives typed access to the tvCollectionsAbout TextView of the item_cloud_collections_about
 * layout, under a LinearLayout root. The inflate overloads build the layout and hand its root to
 * bind. bind looks up that one child and either wraps it with the root or throws, naming the
 * missing id.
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

public final class ItemCloudCollectionsAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCollectionsAbout;

  private ItemCloudCollectionsAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCollectionsAbout) {
    this.rootView = rootView;
    this.tvCollectionsAbout = tvCollectionsAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudCollectionsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudCollectionsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the inflated root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_cloud_collections_about, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudCollectionsAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_collections_about;
      // Only descendants of rootView are searched, so this id placed on the root itself would not
      // count.
      TextView tvCollectionsAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionsAbout == null) {
        break missingId;
      }

      return new ItemCloudCollectionsAboutBinding((LinearLayout) rootView, tvCollectionsAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
