/*
 * Gives typed access to the thirty-one child views of car_owner_info_detail_layout, whose root is
 * a ScrollView. The children are EditTexts, LinearLayouts, ImageViews, TextViews and one
 * ProgressBar, all held in public final fields. inflate creates the hierarchy and delegates to
 * bind. bind resolves every child in declaration order and either builds the binding with all
 * fields filled or throws a NullPointerException naming the first missing id. Nothing here reads
 * or changes what the views display; callers do that through the fields.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Instances are fixed holders: every field is final and set once by the private constructor, and
 * that constructor is reached only from bind after every lookup has returned a view.
 */
public final class CarOwnerInfoDetailLayoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scroll container itself without the caller needing
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The fields, the constructor parameters and the lookups in bind all follow the same order, so
   * adding or removing a view means editing all three in matching positions.
   */
  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout ownerInfoLayout;

  @NonNull
  public final TextView ownerTipText;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final TextView uploadText;

  /**
   * The EditText fields are the editable inputs; their lookups in bind infer the EditText type
   * from the variable, so a view with a matching id but another type would fail with a cast error
   * rather than being stored here.
   */
  @NonNull
  public final EditText userSelfFileNumberCard;

  @NonNull
  public final EditText userSelfInfoCertificate;

  @NonNull
  public final LinearLayout userSelfInfoCertificateLayout;

  @NonNull
  public final EditText userSelfInfoDriveCarPhone;

  @NonNull
  public final LinearLayout userSelfInfoDriveCarPhoneLayout;

  @NonNull
  public final EditText userSelfInfoDriveCard;

  /**
   * The ImageView fields sit among the input fields in bind's lookup order, which matters only for
   * which id is reported when several are missing.
   */
  @NonNull
  public final ImageView userSelfInfoDriveCardIcon;

  @NonNull
  public final LinearLayout userSelfInfoDriveCardLayout;

  @NonNull
  public final ImageView userSelfInfoDriveCertificate;

  @NonNull
  public final ImageView userSelfInfoDriveFileNumber;

  @NonNull
  public final ImageView userSelfInfoDriveShapeCode;

  @NonNull
  public final LinearLayout userSelfInfoFileNumberLayout;

  @NonNull
  public final EditText userSelfInfoIdCard;

  @NonNull
  public final LinearLayout userSelfInfoIdCardLayout;

  @NonNull
  public final EditText userSelfInfoName;

  @NonNull
  public final LinearLayout userSelfInfoNameLayout;

  @NonNull
  public final EditText userSelfInfoPhone;

  @NonNull
  public final LinearLayout userSelfInfoPhoneLayout;

  @NonNull
  public final EditText userSelfInfoRecordNum;

  @NonNull
  public final ImageView userSelfInfoRecordNumIcon;

  @NonNull
  public final LinearLayout userSelfInfoRecordNumLayout;

  @NonNull
  public final EditText userSelfInfoShapeCode;

  @NonNull
  public final LinearLayout userSelfInfoShapeCodeLayout;

  /**
   * waitProgress is the only ProgressBar and the last child resolved, so it is the final check
   * before construction.
   */
  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Takes all thirty-two references by position. Many neighbouring parameters share a type, so
   * swapping two arguments in bind would still compile but would wire views to the wrong fields.
   */
  private CarOwnerInfoDetailLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutTip, @NonNull LinearLayout ownerInfoLayout,
      @NonNull TextView ownerTipText, @NonNull LinearLayout saveLayout,
      @NonNull TextView saveText, @NonNull LinearLayout uploadLayout,
      @NonNull TextView uploadText, @NonNull EditText userSelfFileNumberCard,
      @NonNull EditText userSelfInfoCertificate,
      @NonNull LinearLayout userSelfInfoCertificateLayout,
      @NonNull EditText userSelfInfoDriveCarPhone,
      @NonNull LinearLayout userSelfInfoDriveCarPhoneLayout,
      @NonNull EditText userSelfInfoDriveCard, @NonNull ImageView userSelfInfoDriveCardIcon,
      @NonNull LinearLayout userSelfInfoDriveCardLayout,
      @NonNull ImageView userSelfInfoDriveCertificate,
      @NonNull ImageView userSelfInfoDriveFileNumber,
      @NonNull ImageView userSelfInfoDriveShapeCode,
      @NonNull LinearLayout userSelfInfoFileNumberLayout,
      @NonNull EditText userSelfInfoIdCard, @NonNull LinearLayout userSelfInfoIdCardLayout,
      @NonNull EditText userSelfInfoName, @NonNull LinearLayout userSelfInfoNameLayout,
      @NonNull EditText userSelfInfoPhone, @NonNull LinearLayout userSelfInfoPhoneLayout,
      @NonNull EditText userSelfInfoRecordNum, @NonNull ImageView userSelfInfoRecordNumIcon,
      @NonNull LinearLayout userSelfInfoRecordNumLayout,
      @NonNull EditText userSelfInfoShapeCode,
      @NonNull LinearLayout userSelfInfoShapeCodeLayout, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.layoutTip = layoutTip;
    this.ownerInfoLayout = ownerInfoLayout;
    this.ownerTipText = ownerTipText;
    this.saveLayout = saveLayout;
    this.saveText = saveText;
    this.uploadLayout = uploadLayout;
    this.uploadText = uploadText;
    this.userSelfFileNumberCard = userSelfFileNumberCard;
    this.userSelfInfoCertificate = userSelfInfoCertificate;
    this.userSelfInfoCertificateLayout = userSelfInfoCertificateLayout;
    this.userSelfInfoDriveCarPhone = userSelfInfoDriveCarPhone;
    this.userSelfInfoDriveCarPhoneLayout = userSelfInfoDriveCarPhoneLayout;
    this.userSelfInfoDriveCard = userSelfInfoDriveCard;
    this.userSelfInfoDriveCardIcon = userSelfInfoDriveCardIcon;
    this.userSelfInfoDriveCardLayout = userSelfInfoDriveCardLayout;
    this.userSelfInfoDriveCertificate = userSelfInfoDriveCertificate;
    this.userSelfInfoDriveFileNumber = userSelfInfoDriveFileNumber;
    this.userSelfInfoDriveShapeCode = userSelfInfoDriveShapeCode;
    this.userSelfInfoFileNumberLayout = userSelfInfoFileNumberLayout;
    this.userSelfInfoIdCard = userSelfInfoIdCard;
    this.userSelfInfoIdCardLayout = userSelfInfoIdCardLayout;
    this.userSelfInfoName = userSelfInfoName;
    this.userSelfInfoNameLayout = userSelfInfoNameLayout;
    this.userSelfInfoPhone = userSelfInfoPhone;
    this.userSelfInfoPhoneLayout = userSelfInfoPhoneLayout;
    this.userSelfInfoRecordNum = userSelfInfoRecordNum;
    this.userSelfInfoRecordNumIcon = userSelfInfoRecordNumIcon;
    this.userSelfInfoRecordNumLayout = userSelfInfoRecordNumLayout;
    this.userSelfInfoShapeCode = userSelfInfoShapeCode;
    this.userSelfInfoShapeCodeLayout = userSelfInfoShapeCodeLayout;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerInfoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so a caller
    // adding the ScrollView to a container later must supply suitable params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerInfoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the ScrollView from it, while false
    // keeps the returned view the ScrollView itself and not the parent.
    View root = inflater.inflate(R.layout.car_owner_info_detail_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; with attachToParent true and a null parent, addView throws a
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerInfoDetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.layout_tip;
      // findChildViewById is generic and its result type comes from this variable, so a view with
      // this id that is not a LinearLayout fails here with ClassCastException and does not take
      // the missing-id path.
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.owner_info_layout;
      LinearLayout ownerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerInfoLayout == null) {
        break missingId;
      }

      id = R.id.owner_tip_text;
      TextView ownerTipText = ViewBindings.findChildViewById(rootView, id);
      if (ownerTipText == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      id = R.id.user_self_file_number_card;
      // Each lookup from here to the end runs only if every earlier one succeeded, so one call
      // reports at most one missing id even when several are absent.
      EditText userSelfFileNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (userSelfFileNumberCard == null) {
        break missingId;
      }

      id = R.id.user_self_info_certificate;
      EditText userSelfInfoCertificate = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoCertificate == null) {
        break missingId;
      }

      id = R.id.user_self_info_certificate_layout;
      LinearLayout userSelfInfoCertificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoCertificateLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_car_phone;
      EditText userSelfInfoDriveCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCarPhone == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_car_phone_layout;
      LinearLayout userSelfInfoDriveCarPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCarPhoneLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_card;
      EditText userSelfInfoDriveCard = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCard == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_card_icon;
      // A missing icon is reported only if the thirteen lookups before it, up to
      // user_self_info_drive_card, all succeeded.
      ImageView userSelfInfoDriveCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCardIcon == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_card_layout;
      LinearLayout userSelfInfoDriveCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCardLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_certificate;
      ImageView userSelfInfoDriveCertificate = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveCertificate == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_file_number;
      ImageView userSelfInfoDriveFileNumber = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveFileNumber == null) {
        break missingId;
      }

      id = R.id.user_self_info_drive_shape_code;
      ImageView userSelfInfoDriveShapeCode = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoDriveShapeCode == null) {
        break missingId;
      }

      id = R.id.user_self_info_file_number_layout;
      LinearLayout userSelfInfoFileNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoFileNumberLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_id_card;
      EditText userSelfInfoIdCard = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoIdCard == null) {
        break missingId;
      }

      id = R.id.user_self_info_id_card_layout;
      LinearLayout userSelfInfoIdCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoIdCardLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_name;
      EditText userSelfInfoName = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoName == null) {
        break missingId;
      }

      id = R.id.user_self_info_name_layout;
      LinearLayout userSelfInfoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoNameLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_phone;
      EditText userSelfInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoPhone == null) {
        break missingId;
      }

      id = R.id.user_self_info_phone_layout;
      LinearLayout userSelfInfoPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoPhoneLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_record_num;
      // The record-number EditText, icon and layout are resolved back to back, so a missing member
      // of this group is reported before any shape-code view is checked.
      EditText userSelfInfoRecordNum = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoRecordNum == null) {
        break missingId;
      }

      id = R.id.user_self_info_record_num_icon;
      ImageView userSelfInfoRecordNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoRecordNumIcon == null) {
        break missingId;
      }

      id = R.id.user_self_info_record_num_layout;
      LinearLayout userSelfInfoRecordNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoRecordNumLayout == null) {
        break missingId;
      }

      id = R.id.user_self_info_shape_code;
      EditText userSelfInfoShapeCode = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoShapeCode == null) {
        break missingId;
      }

      id = R.id.user_self_info_shape_code_layout;
      LinearLayout userSelfInfoShapeCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelfInfoShapeCodeLayout == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      // If only wait_progress is absent, the thirty earlier lookups succeed and the message names
      // wait_progress.
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only when all thirty-one children were found; the ScrollView cast throws
      // ClassCastException if the layout root has any other type.
      return new CarOwnerInfoDetailLayoutBinding((ScrollView) rootView, layoutTip,
          ownerInfoLayout, ownerTipText, saveLayout, saveText, uploadLayout, uploadText,
          userSelfFileNumberCard, userSelfInfoCertificate, userSelfInfoCertificateLayout,
          userSelfInfoDriveCarPhone, userSelfInfoDriveCarPhoneLayout, userSelfInfoDriveCard,
          userSelfInfoDriveCardIcon, userSelfInfoDriveCardLayout, userSelfInfoDriveCertificate,
          userSelfInfoDriveFileNumber, userSelfInfoDriveShapeCode, userSelfInfoFileNumberLayout,
          userSelfInfoIdCard, userSelfInfoIdCardLayout, userSelfInfoName, userSelfInfoNameLayout,
          userSelfInfoPhone, userSelfInfoPhoneLayout, userSelfInfoRecordNum,
          userSelfInfoRecordNumIcon, userSelfInfoRecordNumLayout, userSelfInfoShapeCode,
          userSelfInfoShapeCodeLayout, waitProgress);
    }
    // The numeric id is turned into its resource name through rootView's own Resources, so the
    // message shows the view's id name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
