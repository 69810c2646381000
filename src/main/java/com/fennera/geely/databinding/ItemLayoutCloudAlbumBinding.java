/*
 * Binds the item_layout_cloud_album layout, whose LinearLayout root also serves as
 * contentMainLayout, to fields for an empty-state layout with its text and image and a
 * PullToRefreshStickNavGridView. inflate builds the tree and passes it to bind. bind checks the
 * four children in order and either returns the holder or throws naming the first absent id.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshStickNavGridView;

public final class ItemLayoutCloudAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root cast.
   */
  @NonNull
  public final LinearLayout contentMainLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final PullToRefreshStickNavGridView idStickynavlayoutInnerscrollview;

  @NonNull
  public final ImageView ivEmpty;

  private ItemLayoutCloudAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentMainLayout, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyView,
      @NonNull PullToRefreshStickNavGridView idStickynavlayoutInnerscrollview,
      @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.contentMainLayout = contentMainLayout;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.idStickynavlayoutInnerscrollview = idStickynavlayoutInnerscrollview;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutCloudAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutCloudAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_layout_cloud_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutCloudAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Taken from the root without a lookup, so it can never be the reported missing view; a
      // non-LinearLayout root throws ClassCastException before any lookup.
      LinearLayout contentMainLayout = (LinearLayout) rootView;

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
      // findChildViewById returns its generic type, so assigning it here casts the result, and a
      // view of another type under this id fails with ClassCastException.
      PullToRefreshStickNavGridView idStickynavlayoutInnerscrollview = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutInnerscrollview == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      return new ItemLayoutCloudAlbumBinding((LinearLayout) rootView, contentMainLayout,
          emptyLayout, emptyView, idStickynavlayoutInnerscrollview, ivEmpty);
    }
    // For example, with empty_layout and empty_view present but the grid view missing, id holds
    // id_stickynavlayout_innerscrollview and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
