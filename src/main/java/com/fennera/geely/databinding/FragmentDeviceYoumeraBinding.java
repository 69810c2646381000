/*
 * Holds the views of R.layout.fragment_device_youmera in final fields, so callers reach them
 * without further lookups. Both inflate overloads end in bind. bind finds each required child by
 * ID in field order and stops at the first one that is absent, throwing with that resource name;
 * otherwise it hands every view to the private constructor. The root must be a RelativeLayout, and
 * that one object is exposed both by getRoot and by rlContainer.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 *  设备主界面
 */
public final class FragmentDeviceYoumeraBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind has already cast it to RelativeLayout, so getRoot can return
   * it without a check.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 连接帮助按钮
   */
  @NonNull
  public final ImageView ivIntoConnectHelp;

  /**
   * 进入设备消息
   */
  @NonNull
  public final ImageView ivIntoDeviceMsg;

  /**
   * 进入设备搜索
   */
  @NonNull
  public final ImageView ivIntoDeviceSearch;

  /**
   * 主logo
   */
  @NonNull
  public final ImageView ivMainLogo;

  /**
   * 红点icon
   */
  @NonNull
  public final ImageView ivRedPoint;

  /**
   * 最外层容器
   */
  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * 添加设备提示按钮
   */
  @NonNull
  public final Button tvAdddevHint;

  /**
   * 主标题
   */
  @NonNull
  public final TextView tvMainTitle;

  /**
   * 存在设备的情况
   */
  @NonNull
  public final ViewStub vsHasDevice;

  /**
   * 无设备的情况
   */
  @NonNull
  public final ViewStub vsWhiteoutDevice;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * the fields are set.
   */
  private FragmentDeviceYoumeraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIntoConnectHelp, @NonNull ImageView ivIntoDeviceMsg,
      @NonNull ImageView ivIntoDeviceSearch, @NonNull ImageView ivMainLogo,
      @NonNull ImageView ivRedPoint, @NonNull RelativeLayout rlContainer,
      @NonNull Button tvAdddevHint, @NonNull TextView tvMainTitle, @NonNull ViewStub vsHasDevice,
      @NonNull ViewStub vsWhiteoutDevice) {
    this.rootView = rootView;
    this.ivIntoConnectHelp = ivIntoConnectHelp;
    this.ivIntoDeviceMsg = ivIntoDeviceMsg;
    this.ivIntoDeviceSearch = ivIntoDeviceSearch;
    this.ivMainLogo = ivMainLogo;
    this.ivRedPoint = ivRedPoint;
    this.rlContainer = rlContainer;
    this.tvAdddevHint = tvAdddevHint;
    this.tvMainTitle = tvMainTitle;
    this.vsHasDevice = vsHasDevice;
    this.vsWhiteoutDevice = vsWhiteoutDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and the root
   * is left detached for the caller to add.
   */
  @NonNull
  public static FragmentDeviceYoumeraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceYoumeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The parent is only used to build the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_device_youmera, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root already sits in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceYoumeraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it. At that
    // point id holds the ID whose lookup just returned null.
    missingId: {
      // findChildViewById searches only below rootView, never the root itself. The result is cast
      // to the declared type, so a view of another class carrying this ID throws
      // ClassCastException.
      id = R.id.iv_into_connect_help;
      ImageView ivIntoConnectHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoConnectHelp == null) {
        break missingId;
      }

      id = R.id.iv_into_device_msg;
      ImageView ivIntoDeviceMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoDeviceMsg == null) {
        break missingId;
      }

      id = R.id.iv_into_device_search;
      ImageView ivIntoDeviceSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoDeviceSearch == null) {
        break missingId;
      }

      id = R.id.iv_main_logo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      // The container is the root itself, so this step needs no lookup and cannot return null. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_adddev_hint;
      Button tvAdddevHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAdddevHint == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // The ViewStub is stored as found. Once inflated it leaves the hierarchy, so this field
      // keeps pointing at the detached stub, not at the layout it produced.
      id = R.id.vs_has_device;
      ViewStub vsHasDevice = ViewBindings.findChildViewById(rootView, id);
      if (vsHasDevice == null) {
        break missingId;
      }

      id = R.id.vs_whiteout_device;
      ViewStub vsWhiteoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (vsWhiteoutDevice == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. rootView is passed twice, as the root and as
      // rlContainer.
      return new FragmentDeviceYoumeraBinding((RelativeLayout) rootView, ivIntoConnectHelp,
          ivIntoDeviceMsg, ivIntoDeviceSearch, ivMainLogo, ivRedPoint, rlContainer, tvAdddevHint,
          tvMainTitle, vsHasDevice, vsWhiteoutDevice);
    }
    // getResourceName turns the int ID into a package:type/name string, so the message names the
    // first missing view in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
