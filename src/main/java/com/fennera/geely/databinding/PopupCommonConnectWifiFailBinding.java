/*
 * Inflates or wraps the popup_common_connect_wifi_fail layout and keeps typed references to its
 * RoundConstraintLayout root and seven child views, so callers do not repeat lookups. Both inflate
 * overloads end in bind, and bind is the only path that builds an instance through the private
 * constructor. If the layout lacks any of the seven IDs, bind throws rather than returning a
 * partial binding.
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

import net.csdn.roundview.RoundConstraintLayout;
import net.csdn.roundview.RoundTextView;

public final class PopupCommonConnectWifiFailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RoundConstraintLayout, so a root of any
   * other type fails with ClassCastException after all seven children were found.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final View horLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopyedTips;

  @NonNull
  public final TextView tvNeg;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final RoundTextView tvSubContent;

  @NonNull
  public final TextView tvTitle;

  private PopupCommonConnectWifiFailBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull View horLine, @NonNull TextView tvContent, @NonNull TextView tvCopyedTips,
      @NonNull TextView tvNeg, @NonNull TextView tvPos, @NonNull RoundTextView tvSubContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.horLine = horLine;
    this.tvContent = tvContent;
    this.tvCopyedTips = tvCopyedTips;
    this.tvNeg = tvNeg;
    this.tvPos = tvPos;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonConnectWifiFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonConnectWifiFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while still returning the layout's own root. Attaching is done separately below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_common_connect_wifi_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonConnectWifiFailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves this block with id still holding the ID just searched, and it skips every
    // later lookup and the return. For example, if hor_line exists but tv_content does not, id
    // equals R.id.tv_content and the exception names tv_content.
    missingId: {
      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_copyed_tips;
      TextView tvCopyedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyedTips == null) {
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

      id = R.id.tv_sub_content;
      RoundTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupCommonConnectWifiFailBinding((RoundConstraintLayout) rootView, horLine,
          tvContent, tvCopyedTips, tvNeg, tvPos, tvSubContent, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, such as one ending in
    // id/tv_content, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
