/*
 * Connects the activity_device_setting_4g layout to sixteen typed child views plus the
 * RelativeLayout root. Either inflate overload builds the tree from the layout and calls bind.
 * bind looks each view up by id and stops at the first one that is absent, reporting it by name;
 * otherwise it passes all sixteen to the private constructor. The fields are public and final, so
 * callers reach views directly, and the binding never points at other views after it is built.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

public final class ActivityDeviceSetting4gBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDeleteDevice;

  @NonNull
  public final LinearLayout cameraSettingLayout;

  @NonNull
  public final LinearLayout currentAccountLayout;

  @NonNull
  public final LinearLayout deviceAboutLayout;

  @NonNull
  public final ScrollView deviceSetting4gScrollView;

  @NonNull
  public final FrameLayout flDeviceSetting4gFragmentContainer;

  @NonNull
  public final ImageView ivHasNewVersion;

  /**
   * Typed as plain View, so whatever class the layout puts under msg_remind_line is accepted, and
   * only View methods are reachable without a further cast.
   */
  @NonNull
  public final View msgRemindLine;

  @NonNull
  public final TextView msgRemindTitle;

  @NonNull
  public final RelativeLayout openWxPushLayout;

  @NonNull
  public final RelativeLayout statusChangedPushLayout;

  @NonNull
  public final SwitchButton switchStatusChangedPush;

  @NonNull
  public final TextView tvCameraConnectStatus;

  @NonNull
  public final EmojiconTextView tvCurrentAccount;

  @NonNull
  public final TextView tvOpenWxPush;

  @NonNull
  public final TextView tvStatusChangedPush;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every lookup
   * returned non-null.
   */
  private ActivityDeviceSetting4gBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDeleteDevice, @NonNull LinearLayout cameraSettingLayout,
      @NonNull LinearLayout currentAccountLayout, @NonNull LinearLayout deviceAboutLayout,
      @NonNull ScrollView deviceSetting4gScrollView,
      @NonNull FrameLayout flDeviceSetting4gFragmentContainer, @NonNull ImageView ivHasNewVersion,
      @NonNull View msgRemindLine, @NonNull TextView msgRemindTitle,
      @NonNull RelativeLayout openWxPushLayout,
      @NonNull RelativeLayout statusChangedPushLayout,
      @NonNull SwitchButton switchStatusChangedPush,
      @NonNull TextView tvCameraConnectStatus, @NonNull EmojiconTextView tvCurrentAccount,
      @NonNull TextView tvOpenWxPush, @NonNull TextView tvStatusChangedPush) {
    this.rootView = rootView;
    this.btnDeleteDevice = btnDeleteDevice;
    this.cameraSettingLayout = cameraSettingLayout;
    this.currentAccountLayout = currentAccountLayout;
    this.deviceAboutLayout = deviceAboutLayout;
    this.deviceSetting4gScrollView = deviceSetting4gScrollView;
    this.flDeviceSetting4gFragmentContainer = flDeviceSetting4gFragmentContainer;
    this.ivHasNewVersion = ivHasNewVersion;
    this.msgRemindLine = msgRemindLine;
    this.msgRemindTitle = msgRemindTitle;
    this.openWxPushLayout = openWxPushLayout;
    this.statusChangedPushLayout = statusChangedPushLayout;
    this.switchStatusChangedPush = switchStatusChangedPush;
    this.tvCameraConnectStatus = tvCameraConnectStatus;
    this.tvCurrentAccount = tvCurrentAccount;
    this.tvOpenWxPush = tvOpenWxPush;
    this.tvStatusChangedPush = tvStatusChangedPush;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSetting4gBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no layout parameters from a parent until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSetting4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here. Attaching waits for
    // addView, so it happens once and only when asked. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_setting_4g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSetting4gBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first absent view ends the block. If
      // both btn_delete_device and tv_open_wx_push are missing, only btn_delete_device is
      // reported.
      id = R.id.btn_delete_device;
      // findChildViewById searches below rootView, never rootView itself. Its result is cast to
      // TextView on assignment, so a different view class under this id throws ClassCastException
      // rather than breaking out.
      TextView btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDevice == null) {
        break missingId;
      }

      id = R.id.camera_setting_layout;
      LinearLayout cameraSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingLayout == null) {
        break missingId;
      }

      id = R.id.current_account_layout;
      LinearLayout currentAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentAccountLayout == null) {
        break missingId;
      }

      id = R.id.device_about_layout;
      LinearLayout deviceAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceAboutLayout == null) {
        break missingId;
      }

      id = R.id.device_setting_4g_scroll_view;
      ScrollView deviceSetting4gScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetting4gScrollView == null) {
        break missingId;
      }

      id = R.id.fl_device_setting_4g_fragment_container;
      FrameLayout flDeviceSetting4gFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceSetting4gFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_has_new_version;
      ImageView ivHasNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivHasNewVersion == null) {
        break missingId;
      }

      id = R.id.msg_remind_line;
      View msgRemindLine = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindLine == null) {
        break missingId;
      }

      id = R.id.msg_remind_title;
      TextView msgRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindTitle == null) {
        break missingId;
      }

      id = R.id.open_wx_push_layout;
      RelativeLayout openWxPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (openWxPushLayout == null) {
        break missingId;
      }

      id = R.id.status_changed_push_layout;
      RelativeLayout statusChangedPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusChangedPushLayout == null) {
        break missingId;
      }

      id = R.id.switch_status_changed_push;
      SwitchButton switchStatusChangedPush = ViewBindings.findChildViewById(rootView, id);
      if (switchStatusChangedPush == null) {
        break missingId;
      }

      id = R.id.tv_camera_connect_status;
      TextView tvCameraConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_current_account;
      EmojiconTextView tvCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAccount == null) {
        break missingId;
      }

      id = R.id.tv_open_wx_push;
      TextView tvOpenWxPush = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWxPush == null) {
        break missingId;
      }

      id = R.id.tv_status_changed_push;
      TextView tvStatusChangedPush = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusChangedPush == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several neighbours share
      // the type TextView or LinearLayout, so a swapped pair would still compile and bind the
      // wrong views.
      return new ActivityDeviceSetting4gBinding((RelativeLayout) rootView, btnDeleteDevice,
          cameraSettingLayout, currentAccountLayout, deviceAboutLayout, deviceSetting4gScrollView,
          flDeviceSetting4gFragmentContainer, ivHasNewVersion, msgRemindLine, msgRemindTitle,
          openWxPushLayout, statusChangedPushLayout, switchStatusChangedPush,
          tvCameraConnectStatus, tvCurrentAccount, tvOpenWxPush, tvStatusChangedPush);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a package:id/entry string, for example ending in id/tv_camera_connect_status when that
    // view is absent. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
