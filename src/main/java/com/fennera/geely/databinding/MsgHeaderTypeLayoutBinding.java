/*
 * Binds the views of msg_header_type_layout, whose root is a RelativeLayout, to eight final fields
 * so callers can reach its icons, texts and nested layout without their own id lookups. inflate
 * builds the view tree from the resource and hands its root to bind. bind resolves the eight ids
 * one after another. It either returns a fully populated instance or throws a NullPointerException
 * naming the first id it did not find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgHeaderTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView msgGoDetail;

  @NonNull
  public final ImageView msgNewNewsIcon;

  @NonNull
  public final ImageView msgNewsIcon;

  @NonNull
  public final TextView msgReply;

  @NonNull
  public final TextView msgTimeDay;

  @NonNull
  public final EmojiconTextView msgTitle;

  /**
   * A RelativeLayout nested inside the tree, distinct from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout newsIconLayout;

  @NonNull
  public final TextView unreadNum;

  private MsgHeaderTypeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView msgGoDetail, @NonNull ImageView msgNewNewsIcon,
      @NonNull ImageView msgNewsIcon, @NonNull TextView msgReply, @NonNull TextView msgTimeDay,
      @NonNull EmojiconTextView msgTitle, @NonNull RelativeLayout newsIconLayout,
      @NonNull TextView unreadNum) {
    this.rootView = rootView;
    this.msgGoDetail = msgGoDetail;
    this.msgNewNewsIcon = msgNewNewsIcon;
    this.msgNewsIcon = msgNewsIcon;
    this.msgReply = msgReply;
    this.msgTimeDay = msgTimeDay;
    this.msgTitle = msgTitle;
    this.newsIconLayout = newsIconLayout;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgHeaderTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is returned detached and without layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgHeaderTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, parent.addView below would throw
    // NullPointerException, so that pairing must not be passed.
    View root = inflater.inflate(R.layout.msg_header_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout lacking a required id throws with the root already
    // placed in parent.
    return bind(root);
  }

  @NonNull
  public static MsgHeaderTypeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the layout holds the first four ids but lacks msg_time_day, the block is left with id set
    // to R.id.msg_time_day and the later three ids are never searched.
    missingId: {
      id = R.id.msg_go_detail;
      ImageView msgGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (msgGoDetail == null) {
        break missingId;
      }

      id = R.id.msg_newNewsIcon;
      ImageView msgNewNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgNewNewsIcon == null) {
        break missingId;
      }

      id = R.id.msg_newsIcon;
      ImageView msgNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgNewsIcon == null) {
        break missingId;
      }

      id = R.id.msg_reply;
      TextView msgReply = ViewBindings.findChildViewById(rootView, id);
      if (msgReply == null) {
        break missingId;
      }

      id = R.id.msg_time_day;
      TextView msgTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeDay == null) {
        break missingId;
      }

      id = R.id.msg_title;
      EmojiconTextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.newsIconLayout;
      RelativeLayout newsIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsIconLayout == null) {
        break missingId;
      }

      id = R.id.unreadNum;
      TextView unreadNum = ViewBindings.findChildViewById(rootView, id);
      if (unreadNum == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Several share a type, so swapping two ImageViews
      // or two TextViews here would still compile but bind the wrong fields.
      return new MsgHeaderTypeLayoutBinding((RelativeLayout) rootView, msgGoDetail, msgNewNewsIcon,
          msgNewsIcon, msgReply, msgTimeDay, msgTitle, newsIconLayout, unreadNum);
    }
    // getResourceName gives the full package:type/entry form, so in the example above the message
    // ends with id/msg_time_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
