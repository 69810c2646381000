/*
 * Collects the seven required child views of msg_simdeliver_type_layout beneath a LinearLayout
 * root: two nested LinearLayouts, four EmojiconTextViews and one TextView. inflate builds the tree
 * from the resource, with the optional parent supplying layout params, attaches it only on
 * request, and hands the root to bind. bind resolves the ids in the order they are declared here
 * and stops at the first absent one with a NullPointerException naming it. Otherwise it passes all
 * seven views to the private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgSimdeliverTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so its absence is reported before any other id.
   */
  @NonNull
  public final LinearLayout llExpressId;

  @NonNull
  public final LinearLayout msgCommonLy;

  @NonNull
  public final EmojiconTextView msgContent;

  @NonNull
  public final EmojiconTextView msgExpressId;

  @NonNull
  public final EmojiconTextView msgExpressTime;

  @NonNull
  public final EmojiconTextView msgExpressType;

  /**
   * The only plain TextView among the children, and the last one found.
   */
  @NonNull
  public final TextView tvCopy;

  /**
   * Takes the root followed by the seven views in lookup order; bind is its only caller.
   */
  private MsgSimdeliverTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llExpressId, @NonNull LinearLayout msgCommonLy,
      @NonNull EmojiconTextView msgContent, @NonNull EmojiconTextView msgExpressId,
      @NonNull EmojiconTextView msgExpressTime, @NonNull EmojiconTextView msgExpressType,
      @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.llExpressId = llExpressId;
    this.msgCommonLy = msgCommonLy;
    this.msgContent = msgContent;
    this.msgExpressId = msgExpressId;
    this.msgExpressTime = msgExpressTime;
    this.msgExpressType = msgExpressType;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSimdeliverTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached and no container
    // supplies the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSimdeliverTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_simdeliver_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSimdeliverTypeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With seven lookups, a tree lacking only tv_copy passes six checks and leaves the block with
    // id equal to R.id.tv_copy.
    missingId: {
      id = R.id.ll_express_id;
      LinearLayout llExpressId = ViewBindings.findChildViewById(rootView, id);
      if (llExpressId == null) {
        break missingId;
      }

      id = R.id.msg_common_ly;
      LinearLayout msgCommonLy = ViewBindings.findChildViewById(rootView, id);
      if (msgCommonLy == null) {
        break missingId;
      }

      id = R.id.msg_content;
      EmojiconTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_express_id;
      EmojiconTextView msgExpressId = ViewBindings.findChildViewById(rootView, id);
      if (msgExpressId == null) {
        break missingId;
      }

      id = R.id.msg_express_time;
      EmojiconTextView msgExpressTime = ViewBindings.findChildViewById(rootView, id);
      if (msgExpressTime == null) {
        break missingId;
      }

      id = R.id.msg_express_type;
      EmojiconTextView msgExpressType = ViewBindings.findChildViewById(rootView, id);
      if (msgExpressType == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      return new MsgSimdeliverTypeLayoutBinding((LinearLayout) rootView, llExpressId, msgCommonLy,
          msgContent, msgExpressId, msgExpressTime, msgExpressType, tvCopy);
    }
    // The id is turned into its package:type/entry name so the message is readable, for example
    // ending in id/tv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
