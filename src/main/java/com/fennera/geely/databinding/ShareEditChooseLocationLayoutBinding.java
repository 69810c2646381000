/*
 * Binds share_edit_choose_location_layout: a LinearLayout root with a TextView, a ListView and a
 * RelativeLayout found by id, plus a root field that is the root itself. inflate leads to bind,
 * which checks the children and then calls the private constructor, so every field is non-null in
 * a returned binding. A missing child aborts with a NullPointerException naming its id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ShareEditChooseLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationDeleteText;

  @NonNull
  public final ListView locationListview;

  @NonNull
  public final LinearLayout root;

  /**
   * Uses the id theme_new_layout, the same constant the theme layout binding reads as a
   * LinearLayout. Here it is typed RelativeLayout, so the view in this layout must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout themeNewLayout;

  private ShareEditChooseLocationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationDeleteText, @NonNull ListView locationListview,
      @NonNull LinearLayout root, @NonNull RelativeLayout themeNewLayout) {
    this.rootView = rootView;
    this.locationDeleteText = locationDeleteText;
    this.locationListview = locationListview;
    this.root = root;
    this.themeNewLayout = themeNewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEditChooseLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareEditChooseLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_edit_choose_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEditChooseLocationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.location_delete_text;
      TextView locationDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (locationDeleteText == null) {
        break missingId;
      }

      id = R.id.location_listview;
      ListView locationListview = ViewBindings.findChildViewById(rootView, id);
      if (locationListview == null) {
        break missingId;
      }

      // The cast sits between lookups but does not change id. If it fails, the ClassCastException
      // escapes directly and no id is reported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.theme_new_layout;
      RelativeLayout themeNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeNewLayout == null) {
        break missingId;
      }

      return new ShareEditChooseLocationLayoutBinding((LinearLayout) rootView, locationDeleteText,
          locationListview, root, themeNewLayout);
    }
    // id names whichever lookup failed. A missing location_text is reported before anything later
    // is checked, while a missing theme_new_layout is reported only after the root cast has
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
