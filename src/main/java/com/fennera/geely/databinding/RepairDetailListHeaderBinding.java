/*
 * Binds the repair_detail_list_header layout: a CircleImageView, a nested LinearLayout and two
 * TextViews under a LinearLayout root. bind looks the four children up in the same order the
 * constructor takes them, leaving the labelled block at the first one not found. That early exit
 * keeps a partly filled holder from being built. Afterwards the message is built from the ID of
 * the failed lookup, so exactly one missing view is reported even if several are absent.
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
import com.bririrex.app.ui.widget.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private, so every field is guaranteed
 * non-null once a caller holds one.
 */
public final class RepairDetailListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivRepair;

  /**
   * This inner LinearLayout is separate from the root and is located by its own ID, unlike the
   * root, which is only cast.
   */
  @NonNull
  public final LinearLayout repairDetailTotalLayout;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvTotalRepairDetail;

  private RepairDetailListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivRepair, @NonNull LinearLayout repairDetailTotalLayout,
      @NonNull TextView tvModel, @NonNull TextView tvTotalRepairDetail) {
    this.rootView = rootView;
    this.ivRepair = ivRepair;
    this.repairDetailTotalLayout = repairDetailTotalLayout;
    this.tvModel = tvModel;
    this.tvTotalRepairDetail = tvTotalRepairDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, leaving attachToParent as the only switch for adding
    // it to parent.
    View root = inflater.inflate(R.layout.repair_detail_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairDetailListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss. If iv_repair and tv_model are both absent, only iv_repair
      // is reported.
      id = R.id.iv_repair;
      CircleImageView ivRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivRepair == null) {
        break missingId;
      }

      id = R.id.repair_detail_total_layout;
      LinearLayout repairDetailTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (repairDetailTotalLayout == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_total_repair_detail;
      TextView tvTotalRepairDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRepairDetail == null) {
        break missingId;
      }

      // Casting here assumes a LinearLayout root. A different root type raises ClassCastException
      // even when all four children were found.
      return new RepairDetailListHeaderBinding((LinearLayout) rootView, ivRepair,
          repairDetailTotalLayout, tvModel, tvTotalRepairDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
