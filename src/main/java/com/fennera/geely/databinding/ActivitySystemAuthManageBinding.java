/*
 * Binds the four child views of the activity_system_auth_manage layout, two LinearLayout
 * containers and two TextViews, to final fields. inflate builds the tree and passes its root to
 * bind, and bind can also be called on a tree made elsewhere. bind either returns a binding that
 * holds every view or throws, naming the first id it could not find.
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

public final class ActivitySystemAuthManageBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the given root to that type before constructing the
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLocationAuth;

  @NonNull
  public final LinearLayout llStorageAuth;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvStorageStatus;

  private ActivitySystemAuthManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLocationAuth, @NonNull LinearLayout llStorageAuth,
      @NonNull TextView tvLocationStatus, @NonNull TextView tvStorageStatus) {
    this.rootView = rootView;
    this.llLocationAuth = llLocationAuth;
    this.llStorageAuth = llStorageAuth;
    this.tvLocationStatus = tvLocationStatus;
    this.tvStorageStatus = tvStorageStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemAuthManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemAuthManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. It must be non-null when attachToParent is
    // true, because the add below calls a method on it.
    View root = inflater.inflate(R.layout.activity_system_auth_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemAuthManageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Leaving this block through a break skips the constructor call and leads to the throw, with
    // id holding the view that was not found.
    missingId: {
      id = R.id.ll_location_auth;
      LinearLayout llLocationAuth = ViewBindings.findChildViewById(rootView, id);
      if (llLocationAuth == null) {
        break missingId;
      }

      id = R.id.ll_storage_auth;
      LinearLayout llStorageAuth = ViewBindings.findChildViewById(rootView, id);
      if (llStorageAuth == null) {
        break missingId;
      }

      id = R.id.tv_location_status;
      TextView tvLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tv_storage_status;
      TextView tvStorageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageStatus == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ActivitySystemAuthManageBinding((LinearLayout) rootView, llLocationAuth,
          llStorageAuth, tvLocationStatus, tvStorageStatus);
    }
    // The name comes from the id's resource entry. If both status TextViews are missing, only
    // tv_location_status is reported, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
