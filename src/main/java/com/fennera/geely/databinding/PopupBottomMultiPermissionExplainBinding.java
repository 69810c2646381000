/*
 * Binds the popup_bottom_multi_permission_explain tree, whose root is a RoundConstraintLayout
 * holding a divider, a RecyclerView and four text views. inflate builds the tree, and bind looks
 * up all six children by id in the order they are declared, throwing with the resource name of the
 * first one that is missing. The resulting binding only holds references and sets no content.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

import net.csdn.roundview.RoundConstraintLayout;

public final class PopupBottomMultiPermissionExplainBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under hor_line is accepted; bind fails only if the view
   * is absent.
   */
  @NonNull
  public final View horLine;

  /**
   * Bound as the RecyclerView itself. bind sets no adapter or layout manager, so those remain
   * whatever the layout or the caller provides.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvNotOpenYet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToOpen;

  private PopupBottomMultiPermissionExplainBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull View horLine, @NonNull RecyclerView rvList, @NonNull TextView tvDes,
      @NonNull TextView tvNotOpenYet, @NonNull TextView tvTitle, @NonNull TextView tvToOpen) {
    this.rootView = rootView;
    this.horLine = horLine;
    this.rvList = rvList;
    this.tvDes = tvDes;
    this.tvNotOpenYet = tvNotOpenYet;
    this.tvTitle = tvTitle;
    this.tvToOpen = tvToOpen;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomMultiPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomMultiPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent and attachToParent false, the root gets no layout params derived from a
    // parent.
    View root = inflater.inflate(R.layout.popup_bottom_multi_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomMultiPermissionExplainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The local variable's type fixes what findChildViewById returns, so a view under rv_list
      // that is not a RecyclerView fails with ClassCastException, not with the missing-view
      // message.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_not_open_yet;
      TextView tvNotOpenYet = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOpenYet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_open;
      TextView tvToOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvToOpen == null) {
        break missingId;
      }

      // All six lookups have passed at this point. The cast fails with ClassCastException if bind
      // was given a root of a different class.
      return new PopupBottomMultiPermissionExplainBinding((RoundConstraintLayout) rootView, horLine,
          rvList, tvDes, tvNotOpenYet, tvTitle, tvToOpen);
    }
    // Reached only through a break, so id is always the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
