/*
 * Wraps the phone_code_list_item view tree, giving typed access to its LinearLayout root, a plain
 * View named sectionLine and three TextViews. inflate builds the tree and passes it to bind, which
 * finds each child by ID in order and throws on the first missing one. The private constructor
 * runs only when all four children are found.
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

public final class PhoneCodeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget with ID section_line satisfies the lookup, while the other
   * three must be TextView or a subclass.
   */
  @NonNull
  public final View sectionLine;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvPhoneCodeSection;

  private PhoneCodeListItemBinding(@NonNull LinearLayout rootView, @NonNull View sectionLine,
      @NonNull TextView tvCountryName, @NonNull TextView tvPhoneCode,
      @NonNull TextView tvPhoneCodeSection) {
    this.rootView = rootView;
    this.sectionLine = sectionLine;
    this.tvCountryName = tvCountryName;
    this.tvPhoneCode = tvPhoneCode;
    this.tvPhoneCodeSection = tvPhoneCodeSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build layout params for the root, but the inflater never
    // attaches it; only the addView call below attaches it.
    View root = inflater.inflate(R.layout.phone_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCodeListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_line;
      View sectionLine = ViewBindings.findChildViewById(rootView, id);
      if (sectionLine == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_code_section;
      TextView tvPhoneCodeSection = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCodeSection == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // four lookups have passed.
      return new PhoneCodeListItemBinding((LinearLayout) rootView, sectionLine, tvCountryName,
          tvPhoneCode, tvPhoneCodeSection);
    }
    // For a missing tv_phone_code, this yields a name of the form package:id/tv_phone_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
