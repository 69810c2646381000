/*
 * Binds the popup_common_confirm tree, a RoundConstraintLayout root with a title, scrollable
 * content, a close icon and two action texts. inflate creates the tree, and bind fetches the seven
 * children by id, failing on the first absent one with its resource name. The fields are final, so
 * a binding always points at the views of the tree it was built from, and a reinflated tree needs
 * a new binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

import net.csdn.roundview.RoundConstraintLayout;

public final class PopupCommonConfirmBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held separately from tvContent. bind does not check that tvContent lies inside this scroll
   * view, only that both exist somewhere under the root.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNeg;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvTitle;

  private PopupCommonConfirmBinding(@NonNull RoundConstraintLayout rootView, @NonNull View horLine,
      @NonNull ImageView ivClose, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvContent, @NonNull TextView tvNeg, @NonNull TextView tvPos,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.horLine = horLine;
    this.ivClose = ivClose;
    this.nsvContainer = nsvContainer;
    this.tvContent = tvContent;
    this.tvNeg = tvNeg;
    this.tvPos = tvPos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so root is the RoundConstraintLayout that bind
    // casts, never the parent.
    View root = inflater.inflate(R.layout.popup_common_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonConfirmBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. If both tv_neg and tv_pos are absent, the error names tv_neg
      // because it is checked first.
      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_neg;
      TextView tvNeg = ViewBindings.findChildViewById(rootView, id);
      if (tvNeg == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly. Swapping tvNeg and tvPos would
      // still compile, since both are TextView, but the binding would hold the wrong views.
      return new PopupCommonConfirmBinding((RoundConstraintLayout) rootView, horLine, ivClose,
          nsvContainer, tvContent, tvNeg, tvPos, tvTitle);
    }
    // Converts the failing id to its name so the message identifies the layout entry rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
