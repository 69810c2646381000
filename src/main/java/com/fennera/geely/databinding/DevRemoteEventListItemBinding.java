/*
 * Binds the views of the dev_remote_event_list_item layout: a RelativeLayout root holding two
 * TextViews and an ImageView. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id, then either wraps them all in a new instance or throws
 * an exception that names the first id it could not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Holds the root and its three child views. The constructor is private, so instances come only
 * from bind, where every field has already been checked to be non-null.
 */
public final class DevRemoteEventListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventTime;

  private DevRemoteEventListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView eventDescription, @NonNull ImageView eventIcon,
      @NonNull TextView eventTime) {
    this.rootView = rootView;
    this.eventDescription = eventDescription;
    this.eventIcon = eventIcon;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevRemoteEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevRemoteEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout's own root rather than the parent, while the
    // parent still supplies layout params. Adding the view by hand afterwards keeps bind working
    // on the right view.
    View root = inflater.inflate(R.layout.dev_remote_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevRemoteEventListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in the order description, icon, time, so if several are missing, the first in
      // this order is the one reported.
      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DevRemoteEventListItemBinding((RelativeLayout) rootView, eventDescription,
          eventIcon, eventTime);
    }
    // Example: if only event_icon is absent, id still holds R.id.event_icon at the break, so the
    // message ends with its resource name in the form package:id/event_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
