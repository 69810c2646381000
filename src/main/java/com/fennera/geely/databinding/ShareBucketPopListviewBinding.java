/*
 * Wraps the share_bucket_pop_listview layout, whose root is itself a ListView. The binding
 * therefore carries no child references, and getRoot is the only view it exposes. inflate leads
 * into bind, which only checks for null and casts.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ShareBucketPopListviewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  private ShareBucketPopListviewBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBucketPopListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBucketPopListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bucket_pop_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBucketPopListviewBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check takes the place of the missing-id
    // path. Any root that is not a ListView fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShareBucketPopListviewBinding((ListView) rootView);
  }
}
