/*
 * Binds the fragment_device_remote_ctrl_pairing layout: a LinearLayout root with one required
 * TextView, btn_remote_ctrl_pair. inflate creates the view tree and hands its root to bind, which
 * either returns the holder or throws naming the missing id.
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

public final class FragmentDeviceRemoteCtrlPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRemoteCtrlPair;

  private FragmentDeviceRemoteCtrlPairingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRemoteCtrlPair) {
    this.rootView = rootView;
    this.btnRemoteCtrlPair = btnRemoteCtrlPair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceRemoteCtrlPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller attaches getRoot where it is displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceRemoteCtrlPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because attaching would make inflate
    // return parent, not the layout root bind expects.
    View root = inflater.inflate(R.layout.fragment_device_remote_ctrl_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceRemoteCtrlPairingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_remote_ctrl_pair;
      TextView btnRemoteCtrlPair = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteCtrlPair == null) {
        break missingId;
      }

      // Only reached when the button was found; a non-LinearLayout root throws ClassCastException
      // here.
      return new FragmentDeviceRemoteCtrlPairingBinding((LinearLayout) rootView,
          btnRemoteCtrlPair);
    }
    // id still holds R.id.btn_remote_ctrl_pair at this point, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
