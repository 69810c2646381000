/*
 * Turns the devinfo_listitem_logon_normal layout into a holder for its root LinearLayout and two
 * TextViews. Both inflate overloads pass the inflated view to bind. bind resolves dev_date_text,
 * then logon_name_text. It builds the holder only if both exist, and otherwise throws a
 * NullPointerException naming the id that was not found.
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

public final class DevinfoListitemLogonNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devDateText;

  @NonNull
  public final TextView logonNameText;

  private DevinfoListitemLogonNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devDateText, @NonNull TextView logonNameText) {
    this.rootView = rootView;
    this.devDateText = devDateText;
    this.logonNameText = logonNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevinfoListitemLogonNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevinfoListitemLogonNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params; attaching happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.devinfo_listitem_logon_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevinfoListitemLogonNormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      // Checked first, so when both children are absent the message names dev_date_text.
      id = R.id.dev_date_text;
      TextView devDateText = ViewBindings.findChildViewById(rootView, id);
      if (devDateText == null) {
        break missingId;
      }

      id = R.id.logon_name_text;
      TextView logonNameText = ViewBindings.findChildViewById(rootView, id);
      if (logonNameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DevinfoListitemLogonNormalBinding((LinearLayout) rootView, devDateText,
          logonNameText);
    }
    // id is the value set just before the failed lookup, for example R.id.logon_name_text when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
