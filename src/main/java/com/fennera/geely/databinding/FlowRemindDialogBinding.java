/*
 * Wraps an inflated flow_remind_dialog layout with typed non-null references to its six required
 * views: four TextViews, an ImageView and a LinearLayout, under a LinearLayout root. inflate
 * inflates the layout and hands its root to bind. bind looks each view up and only then calls the
 * private constructor, so a binding never holds a partly found set of views. A layout missing any
 * of them makes bind throw a NullPointerException that names it.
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

public final class FlowRemindDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView ivDutyConfirm;

  @NonNull
  public final LinearLayout noRemindLy;

  @NonNull
  public final TextView tvRemindTxt;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private FlowRemindDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull TextView infoText, @NonNull ImageView ivDutyConfirm,
      @NonNull LinearLayout noRemindLy, @NonNull TextView tvRemindTxt) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.infoText = infoText;
    this.ivDutyConfirm = ivDutyConfirm;
    this.noRemindLy = noRemindLy;
    this.tvRemindTxt = tvRemindTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowRemindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate; parent only supplies layout params, and the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flow_remind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowRemindDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups in order; a break leaves id on the failing one, e.g. if cancel_btn and
    // confirm_btn exist but info_text does not, id is R.id.info_text and the remaining three
    // lookups are skipped.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.iv_duty_confirm;
      ImageView ivDutyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDutyConfirm == null) {
        break missingId;
      }

      id = R.id.no_remind_ly;
      LinearLayout noRemindLy = ViewBindings.findChildViewById(rootView, id);
      if (noRemindLy == null) {
        break missingId;
      }

      id = R.id.tv_remind_txt;
      TextView tvRemindTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTxt == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all six views are found.
      return new FlowRemindDialogBinding((LinearLayout) rootView, cancelBtn, confirmBtn, infoText,
          ivDutyConfirm, noRemindLy, tvRemindTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
