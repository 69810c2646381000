/*
 * Gives typed access to the nine required child views of msg_report_type_layout under a
 * LinearLayout root: seven TextView fields, a nested LinearLayout and an ImageView. The static
 * inflate overloads create the tree from the layout resource and pass it to bind. bind validates
 * every id before the constructor runs, so a successful bind guarantees all nine fields point at
 * views of that one tree. If a layout change removes or renames one of these ids, bind fails at
 * run time with the missing id's name.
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

public final class MsgReportTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgPlateText;

  @NonNull
  public final TextView msgReportDate;

  @NonNull
  public final TextView msgReportLocation;

  @NonNull
  public final TextView msgReportReason;

  @NonNull
  public final TextView msgReportStatus;

  @NonNull
  public final TextView msgReportType;

  /**
   * Looked up from the root like every other field, independently of msgReportValueTv.
   */
  @NonNull
  public final LinearLayout msgReportValueLayout;

  @NonNull
  public final TextView msgReportValueTv;

  @NonNull
  public final ImageView trafficSealImg;

  /**
   * Takes nine view arguments plus the root. Only bind calls it, once all lookups have succeeded.
   */
  private MsgReportTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgPlateText, @NonNull TextView msgReportDate,
      @NonNull TextView msgReportLocation, @NonNull TextView msgReportReason,
      @NonNull TextView msgReportStatus, @NonNull TextView msgReportType,
      @NonNull LinearLayout msgReportValueLayout, @NonNull TextView msgReportValueTv,
      @NonNull ImageView trafficSealImg) {
    this.rootView = rootView;
    this.msgPlateText = msgPlateText;
    this.msgReportDate = msgReportDate;
    this.msgReportLocation = msgReportLocation;
    this.msgReportReason = msgReportReason;
    this.msgReportStatus = msgReportStatus;
    this.msgReportType = msgReportType;
    this.msgReportValueLayout = msgReportValueLayout;
    this.msgReportValueTv = msgReportValueTv;
    this.trafficSealImg = trafficSealImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, the one combination that needs no
   * container.
   */
  @NonNull
  public static MsgReportTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReportTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The third argument stays false so that this
    // method alone decides whether to attach.
    View root = inflater.inflate(R.layout.msg_report_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReportTypeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With nine lookups, a tree missing both msg_report_reason and traffic_seal_img fails at the
    // fourth step. Only msg_report_reason appears in the error, and the fifth to ninth ids are
    // never searched.
    missingId: {
      id = R.id.msg_plate_text;
      TextView msgPlateText = ViewBindings.findChildViewById(rootView, id);
      if (msgPlateText == null) {
        break missingId;
      }

      id = R.id.msg_report_date;
      TextView msgReportDate = ViewBindings.findChildViewById(rootView, id);
      if (msgReportDate == null) {
        break missingId;
      }

      id = R.id.msg_report_location;
      TextView msgReportLocation = ViewBindings.findChildViewById(rootView, id);
      if (msgReportLocation == null) {
        break missingId;
      }

      id = R.id.msg_report_reason;
      TextView msgReportReason = ViewBindings.findChildViewById(rootView, id);
      if (msgReportReason == null) {
        break missingId;
      }

      id = R.id.msg_report_status;
      TextView msgReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (msgReportStatus == null) {
        break missingId;
      }

      id = R.id.msg_report_type;
      TextView msgReportType = ViewBindings.findChildViewById(rootView, id);
      if (msgReportType == null) {
        break missingId;
      }

      id = R.id.msg_report_value_layout;
      LinearLayout msgReportValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgReportValueLayout == null) {
        break missingId;
      }

      id = R.id.msg_report_value_tv;
      TextView msgReportValueTv = ViewBindings.findChildViewById(rootView, id);
      if (msgReportValueTv == null) {
        break missingId;
      }

      id = R.id.traffic_seal_img;
      ImageView trafficSealImg = ViewBindings.findChildViewById(rootView, id);
      if (trafficSealImg == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Seven arguments are TextView, so a
      // misordering would still compile and would silently bind the wrong fields.
      return new MsgReportTypeLayoutBinding((LinearLayout) rootView, msgPlateText, msgReportDate,
          msgReportLocation, msgReportReason, msgReportStatus, msgReportType, msgReportValueLayout,
          msgReportValueTv, trafficSealImg);
    }
    // Reached only through a break, so id holds the failing lookup's id, and its full resource
    // name becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
