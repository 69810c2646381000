/*
 * Inflates the onroad_report_plate_nmber layout and holds its LinearLayout root with five child
 * views: two GridViews, a Button and two TextViews. Data and control run from either inflate
 * overload into bind, which checks the ids one at a time and builds the instance through the
 * private constructor only when all five are found. The fields are final and are not shared
 * between instances, so each call yields an independent holder for one inflated tree.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadReportPlateNmberBinding implements ViewBinding {
  /**
   * Returned by getRoot; the five public fields are all descendants of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView cityLetterGridview;

  @NonNull
  public final Button dialogClose;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final GridView shortNameGridview;

  @NonNull
  public final TextView tvGrayNotSupportQuery;

  private OnroadReportPlateNmberBinding(@NonNull LinearLayout rootView,
      @NonNull GridView cityLetterGridview, @NonNull Button dialogClose,
      @NonNull TextView selectText, @NonNull GridView shortNameGridview,
      @NonNull TextView tvGrayNotSupportQuery) {
    this.rootView = rootView;
    this.cityLetterGridview = cityLetterGridview;
    this.dialogClose = dialogClose;
    this.selectText = selectText;
    this.shortNameGridview = shortNameGridview;
    this.tvGrayNotSupportQuery = tvGrayNotSupportQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadReportPlateNmberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching; add the returned root to a
    // container yourself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadReportPlateNmberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so root is always the layout's
    // root and never parent.
    View root = inflater.inflate(R.layout.onroad_report_plate_nmber, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadReportPlateNmberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of lookups decides which id is reported: if both select_text and short_name_gridview
    // are absent, the exception names select_text because it is checked first.
    missingId: {
      id = R.id.city_letter_gridview;
      GridView cityLetterGridview = ViewBindings.findChildViewById(rootView, id);
      if (cityLetterGridview == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      Button dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.short_name_gridview;
      GridView shortNameGridview = ViewBindings.findChildViewById(rootView, id);
      if (shortNameGridview == null) {
        break missingId;
      }

      id = R.id.tv_gray_not_support_query;
      TextView tvGrayNotSupportQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayNotSupportQuery == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root cast assumes the layout's
      // top element is a LinearLayout.
      return new OnroadReportPlateNmberBinding((LinearLayout) rootView, cityLetterGridview,
          dialogClose, selectText, shortNameGridview, tvGrayNotSupportQuery);
    }
    // Turns the int id into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
