/*
 * Binds msg_youmera_layout, a tree with a RelativeLayout root, to twelve typed child references.
 * inflate builds the tree from the layout and hands the root to bind. bind resolves each child ID
 * in a fixed order and calls the private constructor only once all twelve resolve. Every public
 * field is therefore non-null once an instance exists, and a missing view fails fast with its
 * resource name instead of surfacing later as a null field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class MsgYoumeraLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods through it; it is still
   * required, and bind fails if it is absent.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final EmojiconTextView msgCommonContent;

  @NonNull
  public final LinearLayout msgCommonLy;

  @NonNull
  public final TextView msgDeviceName;

  @NonNull
  public final TextView msgLocationTv;

  @NonNull
  public final ImageView msgNewsIcon;

  @NonNull
  public final TextView msgTimeDay;

  @NonNull
  public final TextView msgTimeTv;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final LinearLayout newsIconLayout;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView unreadNum;

  /**
   * Private: bind is the only caller, and it passes views only after every lookup succeeded. The
   * argument order must match the parameter order here, because several parameters share a type,
   * for example five TextViews.
   */
  private MsgYoumeraLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View middleView,
      @NonNull EmojiconTextView msgCommonContent, @NonNull LinearLayout msgCommonLy,
      @NonNull TextView msgDeviceName, @NonNull TextView msgLocationTv,
      @NonNull ImageView msgNewsIcon, @NonNull TextView msgTimeDay, @NonNull TextView msgTimeTv,
      @NonNull TextView msgTitle, @NonNull LinearLayout newsIconLayout, @NonNull ImageView nextBtn,
      @NonNull ImageView unreadNum) {
    this.rootView = rootView;
    this.middleView = middleView;
    this.msgCommonContent = msgCommonContent;
    this.msgCommonLy = msgCommonLy;
    this.msgDeviceName = msgDeviceName;
    this.msgLocationTv = msgLocationTv;
    this.msgNewsIcon = msgNewsIcon;
    this.msgTimeDay = msgTimeDay;
    this.msgTimeTv = msgTimeTv;
    this.msgTitle = msgTitle;
    this.newsIconLayout = newsIconLayout;
    this.nextBtn = nextBtn;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgYoumeraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgYoumeraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the RelativeLayout root
    // rather than parent; attaching is then done by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.msg_youmera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgYoumeraLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.middle_view;
      // The result is a plain View here, so any view type with this ID passes; typed lookups below
      // instead throw ClassCastException if the view with that ID is of another class.
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.msg_common_content;
      EmojiconTextView msgCommonContent = ViewBindings.findChildViewById(rootView, id);
      if (msgCommonContent == null) {
        break missingId;
      }

      id = R.id.msg_common_ly;
      LinearLayout msgCommonLy = ViewBindings.findChildViewById(rootView, id);
      if (msgCommonLy == null) {
        break missingId;
      }

      id = R.id.msg_device_name;
      TextView msgDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (msgDeviceName == null) {
        break missingId;
      }

      id = R.id.msg_location_tv;
      TextView msgLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (msgLocationTv == null) {
        break missingId;
      }

      id = R.id.msg_newsIcon;
      ImageView msgNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgNewsIcon == null) {
        break missingId;
      }

      id = R.id.msg_time_day;
      TextView msgTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeDay == null) {
        break missingId;
      }

      id = R.id.msg_time_tv;
      TextView msgTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTv == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.newsIconLayout;
      LinearLayout newsIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsIconLayout == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.unreadNum;
      ImageView unreadNum = ViewBindings.findChildViewById(rootView, id);
      if (unreadNum == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new MsgYoumeraLayoutBinding((RelativeLayout) rootView, middleView, msgCommonContent,
          msgCommonLy, msgDeviceName, msgLocationTv, msgNewsIcon, msgTimeDay, msgTimeTv, msgTitle,
          newsIconLayout, nextBtn, unreadNum);
    }
    // id holds the last ID tried, which is the first one missing in lookup order. For example, if
    // msg_time_tv and unreadNum were both absent, the message names only msg_time_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
