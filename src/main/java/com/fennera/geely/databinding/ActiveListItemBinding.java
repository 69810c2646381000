/*
 * Binds the active_list_item layout, a LinearLayout root with fourteen required children: a
 * VNetworkImageView, an EmojiconTextView, an ImageView, eight TextViews and three nested
 * LinearLayouts. Each inflate overload inflates the layout and routes its root through bind. bind
 * checks the children in a fixed order and stops at the first one that is absent, throwing before
 * any instance is built. After a successful bind, every field is final and non-null.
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
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class ActiveListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.actice_iv; the layout must declare that exact ID on a VNetworkImageView or
   * a subclass.
   */
  @NonNull
  public final VNetworkImageView acticeIv;

  @NonNull
  public final TextView activeDeadLine;

  @NonNull
  public final LinearLayout activeDeadLineLayout;

  @NonNull
  public final TextView activeEndTime;

  @NonNull
  public final TextView activeJoinNum;

  @NonNull
  public final TextView activeLocation;

  @NonNull
  public final TextView activeNum;

  /**
   * Typed as EmojiconTextView, so the view at R.id.active_title must be that class or a subclass,
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final EmojiconTextView activeTitle;

  @NonNull
  public final TextView activeType;

  @NonNull
  public final ImageView activeTypeIcon;

  /**
   * Unlike the other names ending in View, this field is a LinearLayout, so the element at
   * R.id.divider_view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout dividerView;

  @NonNull
  public final TextView joinActive;

  @NonNull
  public final LinearLayout myActiveStatusLayout;

  @NonNull
  public final TextView posterLayoutStatus;

  /**
   * Private: only bind, after all fourteen lookups succeed, can create an instance.
   */
  private ActiveListItemBinding(@NonNull LinearLayout rootView,
      @NonNull VNetworkImageView acticeIv, @NonNull TextView activeDeadLine,
      @NonNull LinearLayout activeDeadLineLayout, @NonNull TextView activeEndTime,
      @NonNull TextView activeJoinNum, @NonNull TextView activeLocation,
      @NonNull TextView activeNum, @NonNull EmojiconTextView activeTitle,
      @NonNull TextView activeType, @NonNull ImageView activeTypeIcon,
      @NonNull LinearLayout dividerView, @NonNull TextView joinActive,
      @NonNull LinearLayout myActiveStatusLayout, @NonNull TextView posterLayoutStatus) {
    this.rootView = rootView;
    this.acticeIv = acticeIv;
    this.activeDeadLine = activeDeadLine;
    this.activeDeadLineLayout = activeDeadLineLayout;
    this.activeEndTime = activeEndTime;
    this.activeJoinNum = activeJoinNum;
    this.activeLocation = activeLocation;
    this.activeNum = activeNum;
    this.activeTitle = activeTitle;
    this.activeType = activeType;
    this.activeTypeIcon = activeTypeIcon;
    this.dividerView = dividerView;
    this.joinActive = joinActive;
    this.myActiveStatusLayout = myActiveStatusLayout;
    this.posterLayoutStatus = posterLayoutStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the item's own root. With true, the inflater would
    // return the parent, and bind would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.active_list_item, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is set before each search and left untouched on a break, so it names the first missing
      // child. For example, if actice_iv and active_deadLine exist but active_deadLine_layout does
      // not, the message reports active_deadLine_layout.
      id = R.id.actice_iv;
      VNetworkImageView acticeIv = ViewBindings.findChildViewById(rootView, id);
      if (acticeIv == null) {
        break missingId;
      }

      // R.id names are case-sensitive, so active_deadLine must match the capital L used in the
      // layout's ID.
      id = R.id.active_deadLine;
      TextView activeDeadLine = ViewBindings.findChildViewById(rootView, id);
      if (activeDeadLine == null) {
        break missingId;
      }

      id = R.id.active_deadLine_layout;
      LinearLayout activeDeadLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeDeadLineLayout == null) {
        break missingId;
      }

      id = R.id.active_end_time;
      TextView activeEndTime = ViewBindings.findChildViewById(rootView, id);
      if (activeEndTime == null) {
        break missingId;
      }

      id = R.id.active_join_num;
      TextView activeJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (activeJoinNum == null) {
        break missingId;
      }

      id = R.id.active_location;
      TextView activeLocation = ViewBindings.findChildViewById(rootView, id);
      if (activeLocation == null) {
        break missingId;
      }

      id = R.id.active_num;
      TextView activeNum = ViewBindings.findChildViewById(rootView, id);
      if (activeNum == null) {
        break missingId;
      }

      id = R.id.active_title;
      EmojiconTextView activeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeTitle == null) {
        break missingId;
      }

      id = R.id.active_type;
      TextView activeType = ViewBindings.findChildViewById(rootView, id);
      if (activeType == null) {
        break missingId;
      }

      id = R.id.active_type_icon;
      ImageView activeTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeTypeIcon == null) {
        break missingId;
      }

      id = R.id.divider_view;
      LinearLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.join_active;
      TextView joinActive = ViewBindings.findChildViewById(rootView, id);
      if (joinActive == null) {
        break missingId;
      }

      id = R.id.my_active_status_layout;
      LinearLayout myActiveStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (myActiveStatusLayout == null) {
        break missingId;
      }

      id = R.id.poster_layout_status;
      TextView posterLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (posterLayoutStatus == null) {
        break missingId;
      }

      // Arguments are positional and several share the TextView type. Swapping two of them still
      // compiles but binds the wrong views, so this order must match the constructor's parameters.
      // The cast needs a LinearLayout root.
      return new ActiveListItemBinding((LinearLayout) rootView, acticeIv, activeDeadLine,
          activeDeadLineLayout, activeEndTime, activeJoinNum, activeLocation, activeNum,
          activeTitle, activeType, activeTypeIcon, dividerView, joinActive, myActiveStatusLayout,
          posterLayoutStatus);
    }
    // Only reached through a break; the full resource name of the failing ID goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
