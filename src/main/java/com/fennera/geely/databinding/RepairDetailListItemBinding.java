/*
 * Exposes the repair_detail_list_item layout, with seventeen child views plus its LinearLayout
 * root, as typed final fields for list rows. Both inflate overloads produce the tree and call
 * bind. bind checks sixteen IDs in a fixed sequence and throws on the first that does not resolve,
 * so a holder is only returned when every referenced view exists. repairLayout differs from the
 * other fields: it is not looked up but taken from the root itself. That makes it and getRoot the
 * same object, so changes made through either affect the whole row.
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
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * Every field is final and non-null, so a bound instance can be stored in a holder and reused
 * across binds without rechecking views.
 */
public final class RepairDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivExpandRepairDetail and the three numbered image views are separate ImageView children, each
   * resolved by its own ID in bind.
   */
  @NonNull
  public final ImageView ivExpandRepairDetail;

  @NonNull
  public final ImageView ivRepairFirstImage;

  @NonNull
  public final ImageView ivRepairSecondImage;

  @NonNull
  public final ImageView ivRepairThirdImage;

  @NonNull
  public final LinearLayout repairDetailLayout;

  @NonNull
  public final LinearLayout repairImagesLayout;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both, so repairLayout
   * and getRoot return one view.
   */
  @NonNull
  public final LinearLayout repairLayout;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvLogisticCompany;

  @NonNull
  public final TextView tvLogisticNumber;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvRefuseReason;

  @NonNull
  public final EmojiconTextView tvRepairDescription;

  @NonNull
  public final TextView tvServiceContent;

  @NonNull
  public final TextView tvServiceStatus;

  /**
   * The parameter order must match the argument order in bind's return statement, since several
   * parameters share a type and a swap would still compile.
   */
  private RepairDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivExpandRepairDetail, @NonNull ImageView ivRepairFirstImage,
      @NonNull ImageView ivRepairSecondImage, @NonNull ImageView ivRepairThirdImage,
      @NonNull LinearLayout repairDetailLayout, @NonNull LinearLayout repairImagesLayout,
      @NonNull LinearLayout repairLayout, @NonNull TextView tvApplyTime,
      @NonNull TextView tvDescriptionTitle, @NonNull TextView tvLogisticCompany,
      @NonNull TextView tvLogisticNumber, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvReasonTitle, @NonNull TextView tvRefuseReason,
      @NonNull EmojiconTextView tvRepairDescription, @NonNull TextView tvServiceContent,
      @NonNull TextView tvServiceStatus) {
    this.rootView = rootView;
    this.ivExpandRepairDetail = ivExpandRepairDetail;
    this.ivRepairFirstImage = ivRepairFirstImage;
    this.ivRepairSecondImage = ivRepairSecondImage;
    this.ivRepairThirdImage = ivRepairThirdImage;
    this.repairDetailLayout = repairDetailLayout;
    this.repairImagesLayout = repairImagesLayout;
    this.repairLayout = repairLayout;
    this.tvApplyTime = tvApplyTime;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvLogisticCompany = tvLogisticCompany;
    this.tvLogisticNumber = tvLogisticNumber;
    this.tvOrderNumber = tvOrderNumber;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRefuseReason = tvRefuseReason;
    this.tvRepairDescription = tvRepairDescription;
    this.tvServiceContent = tvServiceContent;
    this.tvServiceStatus = tvServiceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which suits rows that are added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent shape layout parameters while the root
    // stays detached. That is what list adapters usually need for item views.
    View root = inflater.inflate(R.layout.repair_detail_list_item, parent, false);
    // Attaching is manual and requires a non-null parent. Otherwise parent.addView cannot be
    // reached successfully.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it on the failed ID, which the code after the
    // block turns into a name.
    missingId: {
      // The lookup order runs alphabetically by ID. For example, a row missing both tv_apply_time
      // and tv_service_status reports tv_apply_time, because it is checked earlier.
      id = R.id.iv_expand_repair_detail;
      ImageView ivExpandRepairDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandRepairDetail == null) {
        break missingId;
      }

      id = R.id.iv_repair_first_image;
      ImageView ivRepairFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRepairFirstImage == null) {
        break missingId;
      }

      id = R.id.iv_repair_second_image;
      ImageView ivRepairSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRepairSecondImage == null) {
        break missingId;
      }

      id = R.id.iv_repair_third_image;
      ImageView ivRepairThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRepairThirdImage == null) {
        break missingId;
      }

      id = R.id.repair_detail_layout;
      LinearLayout repairDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (repairDetailLayout == null) {
        break missingId;
      }

      id = R.id.repair_images_layout;
      LinearLayout repairImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (repairImagesLayout == null) {
        break missingId;
      }

      // The root is cast rather than found by ID because findChildViewById searches only
      // descendants and would never return the root. A root that is not a LinearLayout throws
      // ClassCastException here, before any later lookup runs.
      LinearLayout repairLayout = (LinearLayout) rootView;

      id = R.id.tv_apply_time;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_description_title;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_logistic_company;
      TextView tvLogisticCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticCompany == null) {
        break missingId;
      }

      id = R.id.tv_logistic_number;
      TextView tvLogisticNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_refuse_reason;
      TextView tvRefuseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseReason == null) {
        break missingId;
      }

      // tvRepairDescription is typed as EmojiconTextView, so the layout must declare that class
      // for this ID. A plain TextView there would not match the declared type.
      id = R.id.tv_repair_description;
      EmojiconTextView tvRepairDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairDescription == null) {
        break missingId;
      }

      id = R.id.tv_service_content;
      TextView tvServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceContent == null) {
        break missingId;
      }

      id = R.id.tv_service_status;
      TextView tvServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, yielding the same object already held in
      // repairLayout.
      return new RepairDetailListItemBinding((LinearLayout) rootView, ivExpandRepairDetail,
          ivRepairFirstImage, ivRepairSecondImage, ivRepairThirdImage, repairDetailLayout,
          repairImagesLayout, repairLayout, tvApplyTime, tvDescriptionTitle, tvLogisticCompany,
          tvLogisticNumber, tvOrderNumber, tvReasonTitle, tvRefuseReason, tvRepairDescription,
          tvServiceContent, tvServiceStatus);
    }
    // Reached only through a break, so id names a view the layout lacks, and the exception text
    // ends in "id/" plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
