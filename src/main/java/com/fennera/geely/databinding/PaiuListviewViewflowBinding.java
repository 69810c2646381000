/*
 * Holds direct references to the views of the paiu_listview_viewflow layout: a LinearLayout root
 * with thirteen descendant views found by id. Both inflate methods end in bind, which looks the
 * ids up in a fixed order and constructs the binding only when all are present, so each public
 * field is non-null. The first absent id is reported in a NullPointerException. Unlike the content
 * item binding, no public field refers to the root itself; it is reached only through getRoot.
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
import com.bririrex.app.ui.widget.MapWrapFrame;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.viewflow.CircleFlowIndicator;
import com.bririrex.app.ui.widget.viewflow.ViewFlow;

public final class PaiuListviewViewflowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityLayout;

  @NonNull
  public final TextView illgalTrafficLayout;

  @NonNull
  public final ImageView ivBannerMask;

  @NonNull
  public final LinearLayout middleFunctionLayout;

  @NonNull
  public final VNetworkImageView msgUserAvatar;

  @NonNull
  public final TextView nearbyLayout;

  @NonNull
  public final LinearLayout resfragMsg;

  @NonNull
  public final TextView resfragMsgNum;

  @NonNull
  public final TextView videoLayout;

  @NonNull
  public final MapWrapFrame viewFlowWrapper;

  @NonNull
  public final ViewFlow viewflow;

  @NonNull
  public final CircleFlowIndicator viewflowindic;

  @NonNull
  public final TextView youzanActivityLayout;

  /**
   * The constructor only stores its arguments. Non-null fields depend on bind being the sole
   * caller, which the private access enforces.
   */
  private PaiuListviewViewflowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityLayout, @NonNull TextView illgalTrafficLayout,
      @NonNull ImageView ivBannerMask, @NonNull LinearLayout middleFunctionLayout,
      @NonNull VNetworkImageView msgUserAvatar, @NonNull TextView nearbyLayout,
      @NonNull LinearLayout resfragMsg, @NonNull TextView resfragMsgNum,
      @NonNull TextView videoLayout, @NonNull MapWrapFrame viewFlowWrapper,
      @NonNull ViewFlow viewflow, @NonNull CircleFlowIndicator viewflowindic,
      @NonNull TextView youzanActivityLayout) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.illgalTrafficLayout = illgalTrafficLayout;
    this.ivBannerMask = ivBannerMask;
    this.middleFunctionLayout = middleFunctionLayout;
    this.msgUserAvatar = msgUserAvatar;
    this.nearbyLayout = nearbyLayout;
    this.resfragMsg = resfragMsg;
    this.resfragMsgNum = resfragMsgNum;
    this.videoLayout = videoLayout;
    this.viewFlowWrapper = viewFlowWrapper;
    this.viewflow = viewflow;
    this.viewflowindic = viewflowindic;
    this.youzanActivityLayout = youzanActivityLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaiuListviewViewflowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, and the caller attaches
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaiuListviewViewflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent. A
    // given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.paiu_listview_viewflow, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaiuListviewViewflowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each search, so leaving the block early carries the id that was not
    // found. Lookups skip rootView itself and search only its descendants.
    missingId: {
      id = R.id.activity_layout;
      TextView activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.id.illgal_traffic_layout;
      TextView illgalTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (illgalTrafficLayout == null) {
        break missingId;
      }

      id = R.id.iv_banner_mask;
      ImageView ivBannerMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerMask == null) {
        break missingId;
      }

      id = R.id.middle_function_layout;
      LinearLayout middleFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleFunctionLayout == null) {
        break missingId;
      }

      id = R.id.msg_user_avatar;
      VNetworkImageView msgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (msgUserAvatar == null) {
        break missingId;
      }

      id = R.id.nearby_layout;
      TextView nearbyLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearbyLayout == null) {
        break missingId;
      }

      id = R.id.resfrag_msg;
      LinearLayout resfragMsg = ViewBindings.findChildViewById(rootView, id);
      if (resfragMsg == null) {
        break missingId;
      }

      id = R.id.resfrag_msg_num;
      TextView resfragMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (resfragMsgNum == null) {
        break missingId;
      }

      id = R.id.video_layout;
      TextView videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.view_flow_wrapper;
      MapWrapFrame viewFlowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlowWrapper == null) {
        break missingId;
      }

      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      id = R.id.viewflowindic;
      CircleFlowIndicator viewflowindic = ViewBindings.findChildViewById(rootView, id);
      if (viewflowindic == null) {
        break missingId;
      }

      id = R.id.youzan_activity_layout;
      TextView youzanActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (youzanActivityLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all thirteen lookups succeed. A rootView
      // of another type then throws ClassCastException instead of the missing-view exception.
      return new PaiuListviewViewflowBinding((LinearLayout) rootView, activityLayout,
          illgalTrafficLayout, ivBannerMask, middleFunctionLayout, msgUserAvatar, nearbyLayout,
          resfragMsg, resfragMsgNum, videoLayout, viewFlowWrapper, viewflow, viewflowindic,
          youzanActivityLayout);
    }
    // The numeric id is turned into its package:type/entry resource name so the thrown message
    // identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
