/*
 * Binds album_day_list_view_content_layout: a RelativeLayout root with ten required children.
 * These include a StickyGridHeadersGridView from another package, a LinearLayout (emptyLayout), a
 * FrameLayout (flAlbumBanner), a RelativeLayout (llRemindTitle), and several image and text views.
 * inflate creates the tree and passes the root to bind, which looks up each child in field order
 * and returns a binding only when all ten are present. The first absent child stops the search,
 * and its id's resource name becomes the text of a NullPointerException.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersGridView;

public final class AlbumDayListViewContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so callers must cast to reach any subtype methods.
   */
  @NonNull
  public final View bottomMenuLayout;

  @NonNull
  public final TextView btnIntoAlbum;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout flAlbumBanner;

  /**
   * A view with id gridview of another type makes bind throw ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final StickyGridHeadersGridView gridview;

  @NonNull
  public final ImageView ivAlbumListDisplayEmpty;

  @NonNull
  public final ImageView ivRemindPopup;

  @NonNull
  public final RelativeLayout llRemindTitle;

  @NonNull
  public final TextView tvAlbumListDisplayEmpty;

  @NonNull
  public final TextView tvIntoAlbumAttention;

  /**
   * Private: instances come only from bind, which passes every argument non-null after its lookups
   * succeed.
   */
  private AlbumDayListViewContentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomMenuLayout, @NonNull TextView btnIntoAlbum,
      @NonNull LinearLayout emptyLayout, @NonNull FrameLayout flAlbumBanner,
      @NonNull StickyGridHeadersGridView gridview, @NonNull ImageView ivAlbumListDisplayEmpty,
      @NonNull ImageView ivRemindPopup, @NonNull RelativeLayout llRemindTitle,
      @NonNull TextView tvAlbumListDisplayEmpty, @NonNull TextView tvIntoAlbumAttention) {
    this.rootView = rootView;
    this.bottomMenuLayout = bottomMenuLayout;
    this.btnIntoAlbum = btnIntoAlbum;
    this.emptyLayout = emptyLayout;
    this.flAlbumBanner = flAlbumBanner;
    this.gridview = gridview;
    this.ivAlbumListDisplayEmpty = ivAlbumListDisplayEmpty;
    this.ivRemindPopup = ivRemindPopup;
    this.llRemindTitle = llRemindTitle;
    this.tvAlbumListDisplayEmpty = tvAlbumListDisplayEmpty;
    this.tvIntoAlbumAttention = tvIntoAlbumAttention;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDayListViewContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDayListViewContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.album_day_list_view_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDayListViewContentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_menu_layout;
      // Assigned to View, so any view type with this id is accepted and no cast can fail for this
      // lookup; only its absence ends the block.
      View bottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.btn_into_album;
      TextView btnIntoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnIntoAlbum == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fl_album_banner;
      FrameLayout flAlbumBanner = ViewBindings.findChildViewById(rootView, id);
      if (flAlbumBanner == null) {
        break missingId;
      }

      id = R.id.gridview;
      // Needs the StickyGridHeadersGridView class at runtime as well as a matching view type in
      // the layout.
      StickyGridHeadersGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.iv_album_list_display_empty;
      ImageView ivAlbumListDisplayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumListDisplayEmpty == null) {
        break missingId;
      }

      id = R.id.iv_remind_popup;
      ImageView ivRemindPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindPopup == null) {
        break missingId;
      }

      id = R.id.ll_remind_title;
      // llRemindTitle is a RelativeLayout despite its prefix, so the view with this id must be a
      // RelativeLayout or the assignment throws.
      RelativeLayout llRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRemindTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_list_display_empty;
      TextView tvAlbumListDisplayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumListDisplayEmpty == null) {
        break missingId;
      }

      id = R.id.tv_into_album_attention;
      TextView tvIntoAlbumAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoAlbumAttention == null) {
        break missingId;
      }

      // Reached only after all ten lookups; casting the root to RelativeLayout throws
      // ClassCastException if the layout root is another type.
      return new AlbumDayListViewContentLayoutBinding((RelativeLayout) rootView, bottomMenuLayout,
          btnIntoAlbum, emptyLayout, flAlbumBanner, gridview, ivAlbumListDisplayEmpty,
          ivRemindPopup, llRemindTitle, tvAlbumListDisplayEmpty, tvIntoAlbumAttention);
    }
    // Example: if the first five children exist but iv_album_list_display_empty is missing, id
    // holds that id, the remaining four lookups are skipped, and the message names
    // iv_album_list_display_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
