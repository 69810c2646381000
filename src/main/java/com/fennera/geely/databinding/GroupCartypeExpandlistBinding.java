/*
 * Holds direct references to the four child views of the group_cartype_expandlist layout, together
 * with its LinearLayout root, so callers avoid repeated view lookups. Both inflate methods end in
 * bind, and callers that already have an inflated root can call bind directly. bind confirms every
 * required child exists before the constructor runs, so each field of a finished instance refers
 * to a real view, and getRoot returns the same root each time.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GroupCartypeExpandlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupArrow;

  @NonNull
  public final TextView groupCarBrand;

  @NonNull
  public final ImageView groupCarLogo;

  @NonNull
  public final TextView tvCatagory;

  /**
   * Private so that instances come only from bind, after each argument has been found.
   */
  private GroupCartypeExpandlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupArrow, @NonNull TextView groupCarBrand,
      @NonNull ImageView groupCarLogo, @NonNull TextView tvCatagory) {
    this.rootView = rootView;
    this.groupArrow = groupArrow;
    this.groupCarBrand = groupCarBrand;
    this.groupCarLogo = groupCarLogo;
    this.tvCatagory = tvCatagory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCartypeExpandlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCartypeExpandlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent; a
    // non-null parent still gives the root its layout parameters. Attaching is done below instead.
    View root = inflater.inflate(R.layout.group_cartype_expandlist, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCartypeExpandlistBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.group_arrow;
      ImageView groupArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupArrow == null) {
        break missingId;
      }

      id = R.id.group_carBrand;
      TextView groupCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (groupCarBrand == null) {
        break missingId;
      }

      id = R.id.group_carLogo;
      ImageView groupCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupCarLogo == null) {
        break missingId;
      }

      id = R.id.tv_catagory;
      TextView tvCatagory = ViewBindings.findChildViewById(rootView, id);
      if (tvCatagory == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new GroupCartypeExpandlistBinding((LinearLayout) rootView, groupArrow, groupCarBrand,
          groupCarLogo, tvCatagory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
