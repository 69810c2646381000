/*
 * Wraps a view tree built from paiu_listview_viewflow_item and gives typed access to its root
 * RelativeLayout and its two required children. Both inflate overloads end in bind, which is the
 * only caller of the private constructor, so any instance holds all three views non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class PaiuListviewViewflowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiconTextView resfragTitle;

  @NonNull
  public final VNetworkImageView vfContentImg;

  private PaiuListviewViewflowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiconTextView resfragTitle, @NonNull VNetworkImageView vfContentImg) {
    this.rootView = rootView;
    this.resfragTitle = resfragTitle;
    this.vfContentImg = vfContentImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaiuListviewViewflowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaiuListviewViewflowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching is done separately, so
    // attachToParent must be false whenever parent is null, or addView throws.
    View root = inflater.inflate(R.layout.paiu_listview_viewflow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaiuListviewViewflowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed; if only vf_content_img is absent, for example,
    // the message ends with a name of the form package:id/vf_content_img.
    missingId: {
      id = R.id.resfrag_title;
      EmojiconTextView resfragTitle = ViewBindings.findChildViewById(rootView, id);
      if (resfragTitle == null) {
        break missingId;
      }

      id = R.id.vf_content_img;
      VNetworkImageView vfContentImg = ViewBindings.findChildViewById(rootView, id);
      if (vfContentImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout.
      return new PaiuListviewViewflowItemBinding((RelativeLayout) rootView, resfragTitle,
          vfContentImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
