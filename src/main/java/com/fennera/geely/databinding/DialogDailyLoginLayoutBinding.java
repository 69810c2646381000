/*
 * Turns the dialog_daily_login_layout layout into a holder for its root RelativeLayout, an
 * ImageView and two TextViews. inflate builds the view tree and bind resolves cancel_dlg,
 * daily_day_num and dialy_add_gold in that order. bind constructs the holder only when all three
 * exist. The first absent one ends the search with a NullPointerException naming its id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogDailyLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelDlg;

  @NonNull
  public final TextView dailyDayNum;

  @NonNull
  public final TextView dialyAddGold;

  private DialogDailyLoginLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelDlg, @NonNull TextView dailyDayNum,
      @NonNull TextView dialyAddGold) {
    this.rootView = rootView;
    this.cancelDlg = cancelDlg;
    this.dailyDayNum = dailyDayNum;
    this.dialyAddGold = dialyAddGold;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: no derived layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the addView below is the only attach step; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_daily_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyLoginLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report the resource name of its id.
    int id;
    missingId: {
      // Checked first, so if cancel_dlg and dialy_add_gold are both absent, the message names
      // cancel_dlg.
      id = R.id.cancel_dlg;
      ImageView cancelDlg = ViewBindings.findChildViewById(rootView, id);
      if (cancelDlg == null) {
        break missingId;
      }

      id = R.id.daily_day_num;
      TextView dailyDayNum = ViewBindings.findChildViewById(rootView, id);
      if (dailyDayNum == null) {
        break missingId;
      }

      id = R.id.dialy_add_gold;
      TextView dialyAddGold = ViewBindings.findChildViewById(rootView, id);
      if (dialyAddGold == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogDailyLoginLayoutBinding((RelativeLayout) rootView, cancelDlg, dailyDayNum,
          dialyAddGold);
    }
    // id keeps the value assigned before the lookup that broke out, so exactly one absent child is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
