/*
 * Wraps the activity_wechat_public layout, whose root is a LinearLayout holding one required
 * TextView, btnSaveQrcode. Both inflate overloads end in bind, which looks the child up by id and
 * either builds the binding or throws with the missing id's resource name.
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

public final class ActivityWechatPublicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSaveQrcode;

  private ActivityWechatPublicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSaveQrcode) {
    this.rootView = rootView;
    this.btnSaveQrcode = btnSaveQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so the parent only
    // supplies layout params and the view is added by hand below.
    View root = inflater.inflate(R.layout.activity_wechat_public, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatPublicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_save_qrcode;
      TextView btnSaveQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQrcode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityWechatPublicBinding((LinearLayout) rootView, btnSaveQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
