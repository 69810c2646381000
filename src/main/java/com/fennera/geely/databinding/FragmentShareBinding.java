/*
 * Inflates the fragment_share layout and binds its empty-state views, a PullToRefreshGridView and
 * the root LinearLayout to typed fields. inflate delegates to bind. bind looks up each child id in
 * turn and throws a NullPointerException naming the first id it cannot find.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshGridView;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as the app's PullToRefreshGridView, so the view under this id must be of that class or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PullToRefreshGridView idStickynavlayoutInnerscrollview;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Refers to the same LinearLayout as rootView; bind takes it from the root rather than by id
   * lookup.
   */
  @NonNull
  public final LinearLayout ll;

  private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyView, @NonNull PullToRefreshGridView idStickynavlayoutInnerscrollview,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.idStickynavlayoutInnerscrollview = idStickynavlayoutInnerscrollview;
    this.ivEmpty = ivEmpty;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view; e.g. if empty_layout
    // and empty_view exist but id_stickynavlayout_innerscrollview does not, the exception names
    // that id and iv_empty is never checked.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_innerscrollview;
      PullToRefreshGridView idStickynavlayoutInnerscrollview =
          ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutInnerscrollview == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      LinearLayout ll = (LinearLayout) rootView;

      return new FragmentShareBinding((LinearLayout) rootView, emptyLayout, emptyView,
          idStickynavlayoutInnerscrollview, ivEmpty, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
