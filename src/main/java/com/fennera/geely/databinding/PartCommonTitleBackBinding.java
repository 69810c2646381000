/*
 * Wraps a view tree built from part_common_title_back, exposing its ConstraintLayout root, an
 * ImageView, a TextView and a ViewStub as fields. inflate creates the tree and hands it to bind,
 * which finds each child by ID in a fixed order and throws on the first one that is absent. The
 * clBgTitle field is the root itself, not a separate child.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PartCommonTitleBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBgTitle;

  @NonNull
  public final ImageView commonBack;

  /**
   * 公用头顶
   */
  @NonNull
  public final TextView commonTitle;

  @NonNull
  public final ViewStub stubCommonTitleBackMenuText;

  private PartCommonTitleBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBgTitle, @NonNull ImageView commonBack,
      @NonNull TextView commonTitle, @NonNull ViewStub stubCommonTitleBackMenuText) {
    this.rootView = rootView;
    this.clBgTitle = clBgTitle;
    this.commonBack = commonBack;
    this.commonTitle = commonTitle;
    this.stubCommonTitleBackMenuText = stubCommonTitleBackMenuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCommonTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCommonTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the inflated root and not the parent;
    // any requested attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.part_common_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCommonTitleBackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed here: the root is cast and stored twice, as clBgTitle and as rootView,
      // so both fields refer to the same object. A root that is not a ConstraintLayout fails here
      // with ClassCastException before any ID is checked.
      ConstraintLayout clBgTitle = (ConstraintLayout) rootView;

      id = R.id.common_back;
      ImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.common_title;
      TextView commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.stub_common_title_back_menu_text;
      // Once a ViewStub is inflated it removes itself from the hierarchy, so after that this field
      // points at a detached view and not at the content it produced.
      ViewStub stubCommonTitleBackMenuText = ViewBindings.findChildViewById(rootView, id);
      if (stubCommonTitleBackMenuText == null) {
        break missingId;
      }

      return new PartCommonTitleBackBinding((ConstraintLayout) rootView, clBgTitle, commonBack,
          commonTitle, stubCommonTitleBackMenuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
