/*
 * Binds rank_layout_header_view, whose root is a SubTitleView holding two TextViews,
 * header_view_sub_title and header_view_title. Besides being inflated on its own, bind is called
 * by RankActivityLayoutBinding on each of that layout's two header views. A missing id here
 * therefore also makes binding the activity layout fail, with this class's message.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.SubTitleView;

public final class RankLayoutHeaderViewBinding implements ViewBinding {
  @NonNull
  private final SubTitleView rootView;

  @NonNull
  public final TextView headerViewSubTitle;

  @NonNull
  public final TextView headerViewTitle;

  private RankLayoutHeaderViewBinding(@NonNull SubTitleView rootView,
      @NonNull TextView headerViewSubTitle, @NonNull TextView headerViewTitle) {
    this.rootView = rootView;
    this.headerViewSubTitle = headerViewSubTitle;
    this.headerViewTitle = headerViewTitle;
  }

  @Override
  @NonNull
  public SubTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static RankLayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankLayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rank_layout_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankLayoutHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Sub title is checked before title. If both are absent, the error names
    // header_view_sub_title.
    missingId: {
      id = R.id.header_view_sub_title;
      TextView headerViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewSubTitle == null) {
        break missingId;
      }

      id = R.id.header_view_title;
      TextView headerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewTitle == null) {
        break missingId;
      }

      // The SubTitleView cast comes after both lookups, so a missing TextView is reported before a
      // wrong root type. When RankActivityLayoutBinding calls this, the cast applies to each
      // header view it passes in.
      return new RankLayoutHeaderViewBinding((SubTitleView) rootView, headerViewSubTitle,
          headerViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
