/*
 * Holds the views of R.layout.fragment_drive in final fields. inflate builds the hierarchy and
 * then calls bind. bind finds twenty children by ID in field order and throws on the first one
 * that is absent, naming it by resource name. The root must be a ScrollView. It is returned by
 * getRoot and also stored as idStickynavlayoutInnerscrollview, so those two refer to one object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.SimpleChartLineView;

/**
 * The fields hold references only, so changing text or images goes straight to the views. Calling
 * bind again on the same root builds a second object over the same views.
 */
public final class FragmentDriveBinding implements ViewBinding {
  /**
   * Set only from bind's cast, so it is a ScrollView whenever a binding exists.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up like any other child. bind throws ClassCastException if the view with ID chart_line
   * is not this type.
   */
  @NonNull
  public final SimpleChartLineView chartLine;

  /**
   * Declared as plain View, so a view of any class carrying divider_mileage passes the lookup.
   */
  @NonNull
  public final View dividerMileage;

  /**
   * Not a child: bind fills this with the root itself, the same ScrollView that getRoot returns.
   */
  @NonNull
  public final ScrollView idStickynavlayoutInnerscrollview;

  @NonNull
  public final LinearLayout iiScore;

  @NonNull
  public final ImageView ivCircleBig;

  @NonNull
  public final ImageView ivCircleMiddle;

  @NonNull
  public final ImageView ivCircleSmall;

  @NonNull
  public final ImageView ivCircleTop;

  @NonNull
  public final ImageView ivShareBtn;

  @NonNull
  public final LinearLayout llMileage;

  /**
   * A child found by ll_rootview, not the binding's root, despite its name.
   */
  @NonNull
  public final LinearLayout llRootview;

  @NonNull
  public final TextView tvAcceleration;

  @NonNull
  public final TextView tvBrakes;

  @NonNull
  public final TextView tvDescScore;

  @NonNull
  public final TextView tvDriveTimeStatiDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvScoreText;

  @NonNull
  public final TextView tvThisMonthDesc;

  @NonNull
  public final TextView tvThisMonthLable;

  @NonNull
  public final TextView tvTurn;

  /**
   * Argument order must match the call in bind. Many parameters share a type, so a swap would
   * still compile and silently bind the wrong view.
   */
  private FragmentDriveBinding(@NonNull ScrollView rootView, @NonNull SimpleChartLineView chartLine,
      @NonNull View dividerMileage, @NonNull ScrollView idStickynavlayoutInnerscrollview,
      @NonNull LinearLayout iiScore, @NonNull ImageView ivCircleBig,
      @NonNull ImageView ivCircleMiddle, @NonNull ImageView ivCircleSmall,
      @NonNull ImageView ivCircleTop, @NonNull ImageView ivShareBtn,
      @NonNull LinearLayout llMileage, @NonNull LinearLayout llRootview,
      @NonNull TextView tvAcceleration, @NonNull TextView tvBrakes, @NonNull TextView tvDescScore,
      @NonNull TextView tvDriveTimeStatiDesc, @NonNull TextView tvDuration,
      @NonNull TextView tvMileage, @NonNull TextView tvScoreText, @NonNull TextView tvThisMonthDesc,
      @NonNull TextView tvThisMonthLable, @NonNull TextView tvTurn) {
    this.rootView = rootView;
    this.chartLine = chartLine;
    this.dividerMileage = dividerMileage;
    this.idStickynavlayoutInnerscrollview = idStickynavlayoutInnerscrollview;
    this.iiScore = iiScore;
    this.ivCircleBig = ivCircleBig;
    this.ivCircleMiddle = ivCircleMiddle;
    this.ivCircleSmall = ivCircleSmall;
    this.ivCircleTop = ivCircleTop;
    this.ivShareBtn = ivShareBtn;
    this.llMileage = llMileage;
    this.llRootview = llRootview;
    this.tvAcceleration = tvAcceleration;
    this.tvBrakes = tvBrakes;
    this.tvDescScore = tvDescScore;
    this.tvDriveTimeStatiDesc = tvDriveTimeStatiDesc;
    this.tvDuration = tvDuration;
    this.tvMileage = tvMileage;
    this.tvScoreText = tvScoreText;
    this.tvThisMonthDesc = tvThisMonthDesc;
    this.tvThisMonthLable = tvThisMonthLable;
    this.tvTurn = tvTurn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root ScrollView. It may already be inside a parent if inflate was asked to
    // attach it.
    return rootView;
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have nothing to build params from and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params. Attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.fragment_drive, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root already sits in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDriveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block to the error path. id still holds the ID that was
    // just looked up.
    missingId: {
      // findChildViewById searches below rootView only, never the root itself. That is why the
      // root's own view is taken by cast further down instead.
      id = R.id.chart_line;
      SimpleChartLineView chartLine = ViewBindings.findChildViewById(rootView, id);
      if (chartLine == null) {
        break missingId;
      }

      id = R.id.divider_mileage;
      View dividerMileage = ViewBindings.findChildViewById(rootView, id);
      if (dividerMileage == null) {
        break missingId;
      }

      // No lookup and no null check: the cast itself throws ClassCastException when the root is
      // not a ScrollView.
      ScrollView idStickynavlayoutInnerscrollview = (ScrollView) rootView;

      id = R.id.ii_score;
      LinearLayout iiScore = ViewBindings.findChildViewById(rootView, id);
      if (iiScore == null) {
        break missingId;
      }

      id = R.id.iv_circle_big;
      ImageView ivCircleBig = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleBig == null) {
        break missingId;
      }

      id = R.id.iv_circle_middle;
      ImageView ivCircleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleMiddle == null) {
        break missingId;
      }

      id = R.id.iv_circle_small;
      ImageView ivCircleSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleSmall == null) {
        break missingId;
      }

      id = R.id.iv_circle_top;
      ImageView ivCircleTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleTop == null) {
        break missingId;
      }

      id = R.id.iv_share_btn;
      ImageView ivShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivShareBtn == null) {
        break missingId;
      }

      id = R.id.ll_mileage;
      LinearLayout llMileage = ViewBindings.findChildViewById(rootView, id);
      if (llMileage == null) {
        break missingId;
      }

      id = R.id.ll_rootview;
      LinearLayout llRootview = ViewBindings.findChildViewById(rootView, id);
      if (llRootview == null) {
        break missingId;
      }

      id = R.id.tv_acceleration;
      TextView tvAcceleration = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceleration == null) {
        break missingId;
      }

      id = R.id.tv_brakes;
      TextView tvBrakes = ViewBindings.findChildViewById(rootView, id);
      if (tvBrakes == null) {
        break missingId;
      }

      id = R.id.tv_desc_score;
      TextView tvDescScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDescScore == null) {
        break missingId;
      }

      id = R.id.tv_drive_time_stati_desc;
      TextView tvDriveTimeStatiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTimeStatiDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_score_text;
      TextView tvScoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreText == null) {
        break missingId;
      }

      id = R.id.tv_this_month_desc;
      TextView tvThisMonthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonthDesc == null) {
        break missingId;
      }

      id = R.id.tv_this_month_lable;
      TextView tvThisMonthLable = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonthLable == null) {
        break missingId;
      }

      id = R.id.tv_turn;
      TextView tvTurn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurn == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast again for the rootView
      // parameter, so it and idStickynavlayoutInnerscrollview are the same object.
      return new FragmentDriveBinding((ScrollView) rootView, chartLine, dividerMileage,
          idStickynavlayoutInnerscrollview, iiScore, ivCircleBig, ivCircleMiddle, ivCircleSmall,
          ivCircleTop, ivShareBtn, llMileage, llRootview, tvAcceleration, tvBrakes, tvDescScore,
          tvDriveTimeStatiDesc, tvDuration, tvMileage, tvScoreText, tvThisMonthDesc,
          tvThisMonthLable, tvTurn);
    }
    // getResourceName gives a package:type/name string. Only the first missing ID in field order
    // is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
