/*
 * Binds R.layout.sim_flow_used_history_ucpaas_item, a LinearLayout root with six required
 * descendants: one ImageView, one LinearLayout, one RelativeLayout and three TextViews. bind finds
 * them in that order, then casts the root and builds the binding. Both inflate methods end in
 * bind, so no instance exists with a missing view.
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

public final class SimFlowUsedHistoryUcpaasItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlowPrunchase;

  @NonNull
  public final LinearLayout llFlowPruchaseDetail;

  @NonNull
  public final RelativeLayout lyFlowPruchase;

  /**
   * Uses R.id.month_tv, the same ID constant as SimFlowUsedHistoryItemBinding.monthTv. Each
   * binding searches only under the root it was given, so the two do not collide.
   */
  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView tvFlowNoPruchase;

  @NonNull
  public final TextView tvUseFlow;

  private SimFlowUsedHistoryUcpaasItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFlowPrunchase, @NonNull LinearLayout llFlowPruchaseDetail,
      @NonNull RelativeLayout lyFlowPruchase, @NonNull TextView monthTv,
      @NonNull TextView tvFlowNoPruchase, @NonNull TextView tvUseFlow) {
    this.rootView = rootView;
    this.ivFlowPrunchase = ivFlowPrunchase;
    this.llFlowPruchaseDetail = llFlowPruchaseDetail;
    this.lyFlowPruchase = lyFlowPruchase;
    this.monthTv = monthTv;
    this.tvFlowNoPruchase = tvFlowNoPruchase;
    this.tvUseFlow = tvUseFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes. Use the
   * three-argument overload when the root's size must follow its container.
   */
  @NonNull
  public static SimFlowUsedHistoryUcpaasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimFlowUsedHistoryUcpaasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_flow_used_history_ucpaas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFlowUsedHistoryUcpaasItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_flow_prunchase;
      ImageView ivFlowPrunchase = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowPrunchase == null) {
        break missingId;
      }

      id = R.id.ll_flow_pruchase_detail;
      LinearLayout llFlowPruchaseDetail = ViewBindings.findChildViewById(rootView, id);
      if (llFlowPruchaseDetail == null) {
        break missingId;
      }

      // The view under this ID must be a RelativeLayout. Otherwise the typed assignment throws
      // ClassCastException before the null check.
      id = R.id.ly_flow_pruchase;
      RelativeLayout lyFlowPruchase = ViewBindings.findChildViewById(rootView, id);
      if (lyFlowPruchase == null) {
        break missingId;
      }

      // If the first three views exist but month_tv does not, the break leaves id at month_tv and
      // the two remaining TextViews are not searched.
      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.tv_flow_no_pruchase;
      TextView tvFlowNoPruchase = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowNoPruchase == null) {
        break missingId;
      }

      id = R.id.tv_use_flow;
      TextView tvUseFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFlow == null) {
        break missingId;
      }

      return new SimFlowUsedHistoryUcpaasItemBinding((LinearLayout) rootView, ivFlowPrunchase,
          llFlowPruchaseDetail, lyFlowPruchase, monthTv, tvFlowNoPruchase, tvUseFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
