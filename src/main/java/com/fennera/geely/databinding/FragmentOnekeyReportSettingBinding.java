/*
 * Gives code typed, non-null references to the views of the fragment_onekey_report_setting layout,
 * whose root must be a RelativeLayout. Callers either inflate the layout through one of the two
 * inflate overloads or hand an already inflated view to bind. Both paths end in bind, which looks
 * up each field's view by its resource id and builds the object only when all of them are found.
 * After that the references never change, so reading a field is a plain field access with no
 * further lookup.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Instances come only from bind, because the constructor is private, so any existing instance has
 * every field set to a view found under its root.
 */
public final class FragmentOnekeyReportSettingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, as the ViewBinding contract requires; it is the same view
   * object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from the lookup of its
   * matching id in bind, e.g. activateSimSecondArea from R.id.activate_sim_second_area.
   */
  @NonNull
  public final LinearLayout activateSimSecondArea;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final EditText etBankname;

  @NonNull
  public final EditText etBankno;

  @NonNull
  public final EditText etIdentifyNo;

  @NonNull
  public final EditText etPhoneno;

  @NonNull
  public final EditText etRealname;

  @NonNull
  public final ImageView ivBindReportIcon;

  @NonNull
  public final ImageView ivBindReportStep;

  @NonNull
  public final ImageView ivOpenSuccessIcon;

  @NonNull
  public final ImageView ivOpenSuccessStep;

  @NonNull
  public final ImageView ivSimActivateIcon;

  @NonNull
  public final ImageView ivSimActivateStep;

  @NonNull
  public final LinearLayout llBindReporterArea;

  @NonNull
  public final LinearLayout llNextArea;

  @NonNull
  public final LinearLayout llSettingSuccessArea;

  @NonNull
  public final LinearLayout llSimActivateArea;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final TextView tvBindReportTitle;

  @NonNull
  public final TextView tvOpenSuccessTitle;

  @NonNull
  public final TextView tvSimActivateTitle;

  @NonNull
  public final TextView tvSimActivatedState;

  @NonNull
  public final TextView tvSimStateTip;

  @NonNull
  public final TextView tvStepText;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Takes the views in the same order that bind looks them up; it only stores them and checks
   * nothing, relying on bind having already rejected nulls.
   */
  private FragmentOnekeyReportSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activateSimSecondArea, @NonNull ImageView cameraIcon,
      @NonNull EditText etBankname, @NonNull EditText etBankno, @NonNull EditText etIdentifyNo,
      @NonNull EditText etPhoneno, @NonNull EditText etRealname, @NonNull ImageView ivBindReportIcon,
      @NonNull ImageView ivBindReportStep, @NonNull ImageView ivOpenSuccessIcon,
      @NonNull ImageView ivOpenSuccessStep, @NonNull ImageView ivSimActivateIcon,
      @NonNull ImageView ivSimActivateStep, @NonNull LinearLayout llBindReporterArea,
      @NonNull LinearLayout llNextArea, @NonNull LinearLayout llSettingSuccessArea,
      @NonNull LinearLayout llSimActivateArea, @NonNull LinearLayout topArea,
      @NonNull TextView tvBindReportTitle, @NonNull TextView tvOpenSuccessTitle,
      @NonNull TextView tvSimActivateTitle, @NonNull TextView tvSimActivatedState,
      @NonNull TextView tvSimStateTip, @NonNull TextView tvStepText,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.activateSimSecondArea = activateSimSecondArea;
    this.cameraIcon = cameraIcon;
    this.etBankname = etBankname;
    this.etBankno = etBankno;
    this.etIdentifyNo = etIdentifyNo;
    this.etPhoneno = etPhoneno;
    this.etRealname = etRealname;
    this.ivBindReportIcon = ivBindReportIcon;
    this.ivBindReportStep = ivBindReportStep;
    this.ivOpenSuccessIcon = ivOpenSuccessIcon;
    this.ivOpenSuccessStep = ivOpenSuccessStep;
    this.ivSimActivateIcon = ivSimActivateIcon;
    this.ivSimActivateStep = ivSimActivateStep;
    this.llBindReporterArea = llBindReporterArea;
    this.llNextArea = llNextArea;
    this.llSettingSuccessArea = llSettingSuccessArea;
    this.llSimActivateArea = llSimActivateArea;
    this.topArea = topArea;
    this.tvBindReportTitle = tvBindReportTitle;
    this.tvOpenSuccessTitle = tvOpenSuccessTitle;
    this.tvSimActivateTitle = tvSimActivateTitle;
    this.tvSimActivatedState = tvSimActivatedState;
    this.tvSimStateTip = tvSimStateTip;
    this.tvStepText = tvStepText;
    this.waitProgress = waitProgress;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View the interface declares, so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnekeyReportSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes from the XML
    // are not turned into layout params until the caller places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnekeyReportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so the parent serves only to build the root's layout
    // params; adding the view to the parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_onekey_report_setting, parent, false);
    // parent is required when attachToParent is true, because addView is called on it; with a null
    // parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the freshly inflated root, so a layout that lacks any expected id
    // makes this call throw from bind.
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order. The first id that resolves to null ends the search and is the
   * one named in the exception, even if later ids are missing too.
   */
  @NonNull
  public static FragmentOnekeyReportSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: break missingId skips the return and falls through to the throw after the
    // block, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was not
      // found.
      id = R.id.activate_sim_second_area;
      // findChildViewById searches below rootView and returns null instead of throwing when no
      // view has the id. The result is cast to the declared type, so a view of another class under
      // that id throws ClassCastException.
      LinearLayout activateSimSecondArea = ViewBindings.findChildViewById(rootView, id);
      if (activateSimSecondArea == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.et_bankname;
      EditText etBankname = ViewBindings.findChildViewById(rootView, id);
      if (etBankname == null) {
        break missingId;
      }

      id = R.id.et_bankno;
      EditText etBankno = ViewBindings.findChildViewById(rootView, id);
      if (etBankno == null) {
        break missingId;
      }

      id = R.id.et_identify_no;
      EditText etIdentifyNo = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifyNo == null) {
        break missingId;
      }

      id = R.id.et_phoneno;
      EditText etPhoneno = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneno == null) {
        break missingId;
      }

      id = R.id.et_realname;
      EditText etRealname = ViewBindings.findChildViewById(rootView, id);
      if (etRealname == null) {
        break missingId;
      }

      id = R.id.iv_bind_report_icon;
      ImageView ivBindReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBindReportIcon == null) {
        break missingId;
      }

      id = R.id.iv_bind_report_step;
      ImageView ivBindReportStep = ViewBindings.findChildViewById(rootView, id);
      if (ivBindReportStep == null) {
        break missingId;
      }

      id = R.id.iv_open_success_icon;
      ImageView ivOpenSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenSuccessIcon == null) {
        break missingId;
      }

      id = R.id.iv_open_success_step;
      ImageView ivOpenSuccessStep = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenSuccessStep == null) {
        break missingId;
      }

      id = R.id.iv_sim_activate_icon;
      ImageView ivSimActivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSimActivateIcon == null) {
        break missingId;
      }

      id = R.id.iv_sim_activate_step;
      ImageView ivSimActivateStep = ViewBindings.findChildViewById(rootView, id);
      if (ivSimActivateStep == null) {
        break missingId;
      }

      id = R.id.ll_bind_reporter_area;
      LinearLayout llBindReporterArea = ViewBindings.findChildViewById(rootView, id);
      if (llBindReporterArea == null) {
        break missingId;
      }

      id = R.id.ll_next_area;
      LinearLayout llNextArea = ViewBindings.findChildViewById(rootView, id);
      if (llNextArea == null) {
        break missingId;
      }

      id = R.id.ll_setting_success_area;
      LinearLayout llSettingSuccessArea = ViewBindings.findChildViewById(rootView, id);
      if (llSettingSuccessArea == null) {
        break missingId;
      }

      id = R.id.ll_sim_activate_area;
      LinearLayout llSimActivateArea = ViewBindings.findChildViewById(rootView, id);
      if (llSimActivateArea == null) {
        break missingId;
      }

      id = R.id.top_area;
      LinearLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.tv_bind_report_title;
      TextView tvBindReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_success_title;
      TextView tvOpenSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_sim_activate_title;
      TextView tvSimActivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimActivateTitle == null) {
        break missingId;
      }

      id = R.id.tv_sim_activated_state;
      TextView tvSimActivatedState = ViewBindings.findChildViewById(rootView, id);
      if (tvSimActivatedState == null) {
        break missingId;
      }

      id = R.id.tv_sim_state_tip;
      TextView tvSimStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSimStateTip == null) {
        break missingId;
      }

      id = R.id.tv_step_text;
      TextView tvStepText = ViewBindings.findChildViewById(rootView, id);
      if (tvStepText == null) {
        break missingId;
      }

      // Last lookup in the chain; only when it and every earlier one succeed does execution reach
      // the return below.
      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires rootView itself to be a
      // RelativeLayout; otherwise a ClassCastException is thrown here instead of the missing-view
      // error.
      return new FragmentOnekeyReportSettingBinding((RelativeLayout) rootView,
          activateSimSecondArea, cameraIcon, etBankname, etBankno, etIdentifyNo, etPhoneno,
          etRealname, ivBindReportIcon, ivBindReportStep, ivOpenSuccessIcon, ivOpenSuccessStep,
          ivSimActivateIcon, ivSimActivateStep, llBindReporterArea, llNextArea,
          llSettingSuccessArea, llSimActivateArea, topArea, tvBindReportTitle, tvOpenSuccessTitle,
          tvSimActivateTitle, tvSimActivatedState, tvSimStateTip, tvStepText, waitProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // camera_icon gives a name ending in id/camera_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends in this exception; the caller never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
