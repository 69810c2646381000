/*
 * Binds the cloud_album_content_layout view tree, whose root is a LinearLayout, to ten typed child
 * references: a cover view, a sticky-nav indicator, a top view and a ViewPager, plus three
 * containers and three text views. The inflate overloads build the tree, and bind resolves every
 * child by ID in a fixed order. bind then passes all of them to the private constructor in one
 * call. No field can be null in a built instance, because bind only constructs after all ten
 * lookups succeed. Callers that already hold an inflated root can skip inflate and call bind
 * directly.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

public final class CloudAlbumContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final LinearLayout idStickynavlayoutIndicator;

  @NonNull
  public final FrameLayout idStickynavlayoutTopview;

  /**
   * Typed as the androidx ViewPager, so the view in the layout with this ID must be that class or
   * a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final ViewPager idStickynavlayoutViewpager;

  @NonNull
  public final RelativeLayout llCapture;

  @NonNull
  public final LinearLayout llCollections;

  @NonNull
  public final RelativeLayout rlCollections;

  @NonNull
  public final TextView tvCapture;

  @NonNull
  public final TextView tvCollcts;

  @NonNull
  public final TextView tvTitle;

  private CloudAlbumContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View coverView,
      @NonNull LinearLayout idStickynavlayoutIndicator,
      @NonNull FrameLayout idStickynavlayoutTopview, @NonNull ViewPager idStickynavlayoutViewpager,
      @NonNull RelativeLayout llCapture, @NonNull LinearLayout llCollections,
      @NonNull RelativeLayout rlCollections, @NonNull TextView tvCapture,
      @NonNull TextView tvCollcts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.idStickynavlayoutIndicator = idStickynavlayoutIndicator;
    this.idStickynavlayoutTopview = idStickynavlayoutTopview;
    this.idStickynavlayoutViewpager = idStickynavlayoutViewpager;
    this.llCapture = llCapture;
    this.llCollections = llCollections;
    this.rlCollections = rlCollections;
    this.tvCapture = tvCapture;
    this.tvCollcts = tvCollcts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudAlbumContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudAlbumContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the LinearLayout root and not the
    // parent.
    View root = inflater.inflate(R.layout.cloud_album_content_layout, parent, false);
    if (attachToParent) {
      // Attaching is done here only on request, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudAlbumContentLayoutBinding bind(@NonNull View rootView) {
    // The label and the shared id variable let any of the ten failed checks jump to one error path
    // that knows which ID failed.
    int id;
    missingId: {
      // Order matters only for error reporting. When several views are missing, the one listed
      // first here, starting with cover_view, is the one reported.
      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_indicator;
      LinearLayout idStickynavlayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutIndicator == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_topview;
      FrameLayout idStickynavlayoutTopview = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutTopview == null) {
        break missingId;
      }

      id = R.id.id_stickynavlayout_viewpager;
      ViewPager idStickynavlayoutViewpager = ViewBindings.findChildViewById(rootView, id);
      if (idStickynavlayoutViewpager == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      RelativeLayout llCapture = ViewBindings.findChildViewById(rootView, id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_collections;
      LinearLayout llCollections = ViewBindings.findChildViewById(rootView, id);
      if (llCollections == null) {
        break missingId;
      }

      id = R.id.rl_collections;
      RelativeLayout rlCollections = ViewBindings.findChildViewById(rootView, id);
      if (rlCollections == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_collcts;
      TextView tvCollcts = ViewBindings.findChildViewById(rootView, id);
      if (tvCollcts == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new CloudAlbumContentLayoutBinding((LinearLayout) rootView, coverView,
          idStickynavlayoutIndicator, idStickynavlayoutTopview, idStickynavlayoutViewpager,
          llCapture, llCollections, rlCollections, tvCapture, tvCollcts, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable name such as the package, type and entry for the failed view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
