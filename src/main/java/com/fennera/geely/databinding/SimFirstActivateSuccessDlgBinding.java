/*
 * Binds the views of a small layout, whose root is a RelativeLayout with three required children,
 * into typed final fields. inflate creates the tree and passes the root to bind. bind looks up
 * each child in order and throws with the first missing id's resource name.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SimFirstActivateSuccessDlgBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstActivateGiveFlowTip;

  @NonNull
  public final LinearLayout firstArea;

  @NonNull
  public final Button userKnowBtn;

  private SimFirstActivateSuccessDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstActivateGiveFlowTip, @NonNull LinearLayout firstArea,
      @NonNull Button userKnowBtn) {
    this.rootView = rootView;
    this.firstActivateGiveFlowTip = firstActivateGiveFlowTip;
    this.firstArea = firstArea;
    this.userKnowBtn = userKnowBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimFirstActivateSuccessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimFirstActivateSuccessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams. Attachment happens below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sim_first_activate_success_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimFirstActivateSuccessDlgBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Checked in field order: first_activate_give_flow_tip, then first_area, then user_know_btn.
    // Only the first missing one is named.
    missingId: {
      id = R.id.first_activate_give_flow_tip;
      TextView firstActivateGiveFlowTip = ViewBindings.findChildViewById(rootView, id);
      if (firstActivateGiveFlowTip == null) {
        break missingId;
      }

      id = R.id.first_area;
      LinearLayout firstArea = ViewBindings.findChildViewById(rootView, id);
      if (firstArea == null) {
        break missingId;
      }

      id = R.id.user_know_btn;
      // If user_know_btn is some view other than a Button, the implicit cast throws
      // ClassCastException rather than the missing-view error.
      Button userKnowBtn = ViewBindings.findChildViewById(rootView, id);
      if (userKnowBtn == null) {
        break missingId;
      }

      return new SimFirstActivateSuccessDlgBinding((RelativeLayout) rootView,
          firstActivateGiveFlowTip, firstArea, userKnowBtn);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
