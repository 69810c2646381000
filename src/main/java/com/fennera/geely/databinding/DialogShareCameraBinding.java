/*
 * Binds the camera sharing dialog layout, whose RelativeLayout root holds fourteen required views:
 * a Switch imported from a widget package rather than android.widget, text views, RelativeLayout
 * sections, LinearLayout share buttons and their ImageView icons. Both inflate overloads inflate
 * the layout unattached and delegate to bind, which is the only caller of the private constructor.
 * bind resolves the fourteen ids one after another and returns a binding only when all of them are
 * present; otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final and set once, so a binding keeps pointing at the view tree it was bound to.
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
import com.bririrex.app.ui.widget.switcher.Switch;

public final class DialogShareCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the imported custom Switch, not android.widget.Switch; the lookup in bind assigns to
   * this type, so the layout must declare a view of it, or a subclass, under
   * allow_stranger_switch.
   */
  @NonNull
  public final Switch allowStrangerSwitch;

  @NonNull
  public final TextView cancelFriendsShareLink;

  @NonNull
  public final RelativeLayout firstContent;

  @NonNull
  public final RelativeLayout notAllowShareFriendsRl;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ImageView stateStrangerIcon;

  @NonNull
  public final RelativeLayout thirdContent;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final LinearLayout weiboFriendsButton;

  @NonNull
  public final ImageView weiboShareIcon;

  @NonNull
  public final ImageView weixinFrdsCircleIcon;

  @NonNull
  public final LinearLayout weixinFriendButton;

  @NonNull
  public final LinearLayout weixinFriendCirclesButton;

  @NonNull
  public final ImageView winxinFrdsIcon;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so
   * swapping two of them would still compile but bind the wrong views.
   */
  private DialogShareCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch allowStrangerSwitch, @NonNull TextView cancelFriendsShareLink,
      @NonNull RelativeLayout firstContent, @NonNull RelativeLayout notAllowShareFriendsRl,
      @NonNull ImageView stateIcon, @NonNull ImageView stateStrangerIcon,
      @NonNull RelativeLayout thirdContent, @NonNull TextView titleDialog,
      @NonNull LinearLayout weiboFriendsButton, @NonNull ImageView weiboShareIcon,
      @NonNull ImageView weixinFrdsCircleIcon, @NonNull LinearLayout weixinFriendButton,
      @NonNull LinearLayout weixinFriendCirclesButton, @NonNull ImageView winxinFrdsIcon) {
    this.rootView = rootView;
    this.allowStrangerSwitch = allowStrangerSwitch;
    this.cancelFriendsShareLink = cancelFriendsShareLink;
    this.firstContent = firstContent;
    this.notAllowShareFriendsRl = notAllowShareFriendsRl;
    this.stateIcon = stateIcon;
    this.stateStrangerIcon = stateStrangerIcon;
    this.thirdContent = thirdContent;
    this.titleDialog = titleDialog;
    this.weiboFriendsButton = weiboFriendsButton;
    this.weiboShareIcon = weiboShareIcon;
    this.weixinFrdsCircleIcon = weixinFrdsCircleIcon;
    this.weixinFriendButton = weixinFriendButton;
    this.weixinFriendCirclesButton = weixinFriendCirclesButton;
    this.winxinFrdsIcon = winxinFrdsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, because
    // inflating with true would return the parent instead of the layout root, and bind would then
    // search from the parent.
    View root = inflater.inflate(R.layout.dialog_share_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCameraBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The fourteen lookups run in field order; any view already found is discarded if a later
      // one is missing, since no binding is built in that case.
      id = R.id.allow_stranger_switch;
      Switch allowStrangerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowStrangerSwitch == null) {
        break missingId;
      }

      // The resource id keeps the capital L of cancel_friends_share_Link, so renaming it to all
      // lowercase in the layout would make this reference fail to compile.
      id = R.id.cancel_friends_share_Link;
      TextView cancelFriendsShareLink = ViewBindings.findChildViewById(rootView, id);
      if (cancelFriendsShareLink == null) {
        break missingId;
      }

      id = R.id.first_content;
      RelativeLayout firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.not_allow_share_friends_rl;
      RelativeLayout notAllowShareFriendsRl = ViewBindings.findChildViewById(rootView, id);
      if (notAllowShareFriendsRl == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.state_stranger_icon;
      ImageView stateStrangerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateStrangerIcon == null) {
        break missingId;
      }

      id = R.id.third_content;
      RelativeLayout thirdContent = ViewBindings.findChildViewById(rootView, id);
      if (thirdContent == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.weibo_friends_button;
      LinearLayout weiboFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (weiboFriendsButton == null) {
        break missingId;
      }

      id = R.id.weibo_share_icon;
      ImageView weiboShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (weiboShareIcon == null) {
        break missingId;
      }

      id = R.id.weixin_frds_circle_icon;
      ImageView weixinFrdsCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (weixinFrdsCircleIcon == null) {
        break missingId;
      }

      id = R.id.weixin_friend_button;
      LinearLayout weixinFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (weixinFriendButton == null) {
        break missingId;
      }

      id = R.id.weixin_friend_circles_button;
      LinearLayout weixinFriendCirclesButton = ViewBindings.findChildViewById(rootView, id);
      if (weixinFriendCirclesButton == null) {
        break missingId;
      }

      id = R.id.winxin_frds_icon;
      ImageView winxinFrdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (winxinFrdsIcon == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned non-null; the cast then requires the
      // layout root to be a RelativeLayout.
      return new DialogShareCameraBinding((RelativeLayout) rootView, allowStrangerSwitch,
          cancelFriendsShareLink, firstContent, notAllowShareFriendsRl, stateIcon,
          stateStrangerIcon, thirdContent, titleDialog, weiboFriendsButton, weiboShareIcon,
          weixinFrdsCircleIcon, weixinFriendButton, weixinFriendCirclesButton, winxinFrdsIcon);
    }
    // id holds the last value assigned before the break; for example, it is R.id.state_icon if the
    // first four views exist but state_icon does not, and getResourceName turns it into the
    // package:id/state_icon form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
