/*
 * Binds each child of the update screen layout to a typed final field, so callers reach views
 * without repeated id lookups. An instance comes from inflate, which inflates
 * R.layout.update_activity_layout and passes its root to bind, or from bind called directly on a
 * view tree that is already inflated. bind resolves all 47 child ids in a fixed order and calls
 * the private constructor only when every lookup succeeds; otherwise it throws with the name of
 * the first id it could not find. After construction no field changes, and getRoot hands back the
 * LinearLayout that every lookup searched beneath.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bririrex.app.ui.widget.VLoadStatusView;

/**
 * Holds the root plus one reference per required child. Because the constructor is private, bind
 * is the only way to get an instance, and bind never passes a null, so every field is set once and
 * is non-null.
 */
public final class UpdateActivityLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts its argument to LinearLayout when it
   * builds the binding, so a layout whose root is another view type fails with ClassCastException,
   * not with the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is filled from exactly one resource id in bind. Renaming or removing
   * that id in the layout makes bind throw at runtime rather than leaving the field null.
   */
  @NonNull
  public final RelativeLayout cloudPhoneLayout;

  /**
   * The error* TextViews form a group of six separate fields, each needing its own id. Nothing in
   * this class links an error view to a status row; any pairing is up to the code that uses the
   * binding.
   */
  @NonNull
  public final TextView errorLayoutConnCamera;

  @NonNull
  public final TextView errorLayoutConnInternet;

  @NonNull
  public final TextView errorLayoutDownladView;

  @NonNull
  public final TextView errorLayoutSuccessReboot;

  @NonNull
  public final TextView errorLayoutUpload;

  @NonNull
  public final TextView errorLayoutWaitReboot;

  /**
   * Row containers are typed LinearLayout. findChildViewById returns whatever type the caller
   * assigns, so a view with this id but another class fails with ClassCastException at the
   * assignment in bind, not with the missing-view path.
   */
  @NonNull
  public final LinearLayout loadStatusConnCameraRow;

  @NonNull
  public final TextView loadStatusConnCameraText;

  /**
   * VLoadStatusView comes from a separate widget package. Like the other fields, it is found only
   * by id and cast by assignment, so its class must match what the layout declares for
   * load_status_conn_camera_view.
   */
  @NonNull
  public final VLoadStatusView loadStatusConnCameraView;

  @NonNull
  public final TextView loadStatusConnInternetText;

  @NonNull
  public final LinearLayout loadStatusDownladRow;

  @NonNull
  public final VLoadStatusView loadStatusDownladView;

  /**
   * Both progress bars are plain ProgressBar references. This class sets no range, progress or
   * visibility, so they start in whatever state the layout gives them.
   */
  @NonNull
  public final ProgressBar loadStatusDownloadProgressBar;

  @NonNull
  public final TextView loadStatusDownloadProgressBarSize;

  @NonNull
  public final TextView loadStatusDownloadText;

  @NonNull
  public final LinearLayout loadStatusInternetRow;

  @NonNull
  public final VLoadStatusView loadStatusInternetView;

  @NonNull
  public final LinearLayout loadStatusSuccessRow;

  @NonNull
  public final TextView loadStatusSuccessText;

  @NonNull
  public final VLoadStatusView loadStatusSuccessView;

  @NonNull
  public final ProgressBar loadStatusUploadProgressBar;

  @NonNull
  public final TextView loadStatusUploadProgressBarSize;

  @NonNull
  public final LinearLayout loadStatusUploadRow;

  @NonNull
  public final TextView loadStatusUploadText;

  @NonNull
  public final VLoadStatusView loadStatusUploadView;

  @NonNull
  public final LinearLayout loadStatusWaitRebootRow;

  @NonNull
  public final TextView loadStatusWaitRebootText;

  @NonNull
  public final VLoadStatusView loadStatusWaitRebootView;

  /**
   * The three RelativeLayout fields and the other containers are looked up on their own, not
   * through their children. A child found by id is still searched from the root, so nesting in the
   * layout does not affect bind.
   */
  @NonNull
  public final RelativeLayout phoneCameraLayout;

  /**
   * Typed TextView even though the ids end in btn. Any click handling must be attached to these
   * TextView objects by the code that uses the binding.
   */
  @NonNull
  public final TextView updateAgainBtn;

  @NonNull
  public final ImageView updateAnimationCamera;

  @NonNull
  public final TextView updateAnimationCameraName;

  @NonNull
  public final ImageView updateAnimationCloud;

  @NonNull
  public final ImageView updateAnimationFrameCloudPhone;

  @NonNull
  public final ImageView updateAnimationFramePhoneCamera;

  @NonNull
  public final RelativeLayout updateAnimationLayout;

  @NonNull
  public final ImageView updateAnimationPhone;

  @NonNull
  public final LinearLayout updateAnimationSuccessLayout;

  @NonNull
  public final TextView updateAnimationSuccessText;

  @NonNull
  public final ImageView updateAnimationTweenCloudPhone;

  @NonNull
  public final ImageView updateAnimationTweenPhoneCamera;

  @NonNull
  public final TextView updateExitBtn;

  @NonNull
  public final LinearLayout updateManualLayout;

  /**
   * The spelling Lable mirrors the resource id update_run_flag_lable. Correcting the field name
   * alone would break the lookup in bind unless the id is renamed too.
   */
  @NonNull
  public final TextView updateRunFlagLable;

  @NonNull
  public final TextView updateRunFlagText;

  /**
   * The last field in declaration order, and also the last id that bind checks. If it is found,
   * every other required view has already been found.
   */
  @NonNull
  public final TextView updateTitleText;

  /**
   * Parameter order must match the call in bind exactly. Many neighbouring parameters share the
   * type TextView or ImageView, so swapping two of them still compiles but wires the wrong views
   * into the fields.
   */
  private UpdateActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cloudPhoneLayout, @NonNull TextView errorLayoutConnCamera,
      @NonNull TextView errorLayoutConnInternet, @NonNull TextView errorLayoutDownladView,
      @NonNull TextView errorLayoutSuccessReboot, @NonNull TextView errorLayoutUpload,
      @NonNull TextView errorLayoutWaitReboot, @NonNull LinearLayout loadStatusConnCameraRow,
      @NonNull TextView loadStatusConnCameraText, @NonNull VLoadStatusView loadStatusConnCameraView,
      @NonNull TextView loadStatusConnInternetText, @NonNull LinearLayout loadStatusDownladRow,
      @NonNull VLoadStatusView loadStatusDownladView,
      @NonNull ProgressBar loadStatusDownloadProgressBar,
      @NonNull TextView loadStatusDownloadProgressBarSize, @NonNull TextView loadStatusDownloadText,
      @NonNull LinearLayout loadStatusInternetRow, @NonNull VLoadStatusView loadStatusInternetView,
      @NonNull LinearLayout loadStatusSuccessRow, @NonNull TextView loadStatusSuccessText,
      @NonNull VLoadStatusView loadStatusSuccessView,
      @NonNull ProgressBar loadStatusUploadProgressBar,
      @NonNull TextView loadStatusUploadProgressBarSize, @NonNull LinearLayout loadStatusUploadRow,
      @NonNull TextView loadStatusUploadText, @NonNull VLoadStatusView loadStatusUploadView,
      @NonNull LinearLayout loadStatusWaitRebootRow, @NonNull TextView loadStatusWaitRebootText,
      @NonNull VLoadStatusView loadStatusWaitRebootView, @NonNull RelativeLayout phoneCameraLayout,
      @NonNull TextView updateAgainBtn, @NonNull ImageView updateAnimationCamera,
      @NonNull TextView updateAnimationCameraName, @NonNull ImageView updateAnimationCloud,
      @NonNull ImageView updateAnimationFrameCloudPhone,
      @NonNull ImageView updateAnimationFramePhoneCamera,
      @NonNull RelativeLayout updateAnimationLayout, @NonNull ImageView updateAnimationPhone,
      @NonNull LinearLayout updateAnimationSuccessLayout,
      @NonNull TextView updateAnimationSuccessText,
      @NonNull ImageView updateAnimationTweenCloudPhone,
      @NonNull ImageView updateAnimationTweenPhoneCamera, @NonNull TextView updateExitBtn,
      @NonNull LinearLayout updateManualLayout, @NonNull TextView updateRunFlagLable,
      @NonNull TextView updateRunFlagText, @NonNull TextView updateTitleText) {
    // Assignments only, with no checks. The androidx @NonNull annotations are not enforced at
    // runtime, so the non-null guarantee comes from bind rejecting every null lookup before this
    // constructor runs.
    this.rootView = rootView;
    this.cloudPhoneLayout = cloudPhoneLayout;
    this.errorLayoutConnCamera = errorLayoutConnCamera;
    this.errorLayoutConnInternet = errorLayoutConnInternet;
    this.errorLayoutDownladView = errorLayoutDownladView;
    this.errorLayoutSuccessReboot = errorLayoutSuccessReboot;
    this.errorLayoutUpload = errorLayoutUpload;
    this.errorLayoutWaitReboot = errorLayoutWaitReboot;
    this.loadStatusConnCameraRow = loadStatusConnCameraRow;
    this.loadStatusConnCameraText = loadStatusConnCameraText;
    this.loadStatusConnCameraView = loadStatusConnCameraView;
    this.loadStatusConnInternetText = loadStatusConnInternetText;
    this.loadStatusDownladRow = loadStatusDownladRow;
    this.loadStatusDownladView = loadStatusDownladView;
    this.loadStatusDownloadProgressBar = loadStatusDownloadProgressBar;
    this.loadStatusDownloadProgressBarSize = loadStatusDownloadProgressBarSize;
    this.loadStatusDownloadText = loadStatusDownloadText;
    this.loadStatusInternetRow = loadStatusInternetRow;
    this.loadStatusInternetView = loadStatusInternetView;
    this.loadStatusSuccessRow = loadStatusSuccessRow;
    this.loadStatusSuccessText = loadStatusSuccessText;
    this.loadStatusSuccessView = loadStatusSuccessView;
    this.loadStatusUploadProgressBar = loadStatusUploadProgressBar;
    this.loadStatusUploadProgressBarSize = loadStatusUploadProgressBarSize;
    this.loadStatusUploadRow = loadStatusUploadRow;
    this.loadStatusUploadText = loadStatusUploadText;
    this.loadStatusUploadView = loadStatusUploadView;
    this.loadStatusWaitRebootRow = loadStatusWaitRebootRow;
    this.loadStatusWaitRebootText = loadStatusWaitRebootText;
    this.loadStatusWaitRebootView = loadStatusWaitRebootView;
    this.phoneCameraLayout = phoneCameraLayout;
    this.updateAgainBtn = updateAgainBtn;
    this.updateAnimationCamera = updateAnimationCamera;
    this.updateAnimationCameraName = updateAnimationCameraName;
    this.updateAnimationCloud = updateAnimationCloud;
    this.updateAnimationFrameCloudPhone = updateAnimationFrameCloudPhone;
    this.updateAnimationFramePhoneCamera = updateAnimationFramePhoneCamera;
    this.updateAnimationLayout = updateAnimationLayout;
    this.updateAnimationPhone = updateAnimationPhone;
    this.updateAnimationSuccessLayout = updateAnimationSuccessLayout;
    this.updateAnimationSuccessText = updateAnimationSuccessText;
    this.updateAnimationTweenCloudPhone = updateAnimationTweenCloudPhone;
    this.updateAnimationTweenPhoneCamera = updateAnimationTweenPhoneCamera;
    this.updateExitBtn = updateExitBtn;
    this.updateManualLayout = updateManualLayout;
    this.updateRunFlagLable = updateRunFlagLable;
    this.updateRunFlagText = updateRunFlagText;
    this.updateTitleText = updateTitleText;
  }

  /**
   * Returns the same view bind received. The return type is narrowed from ViewBinding's View to
   * LinearLayout, so callers need no cast to use the root as that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater ignores the
   * root's layout_ attributes, so the root gets its LayoutParams from whichever container it is
   * later added to.
   */
  @NonNull
  public static UpdateActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is used to create LayoutParams for the inflated root even if
   * attachToParent is false. The root is added to parent only when attachToParent is true.
   */
  @NonNull
  public static UpdateActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, because with true the inflater returns the parent
    // instead of the inflated root. That would make bind search the wrong tree and attempt to cast
    // the parent to LinearLayout.
    View root = inflater.inflate(R.layout.update_activity_layout, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException. The layout has been inflated by then, but bind never runs.
    if (attachToParent) {
      // Attaching happens before bind, so the root is already in the parent when the lookups run.
      // If a child is missing, bind throws while the root stays attached to the parent.
      parent.addView(root);
    }
    // The binding wraps the inflated root, never the parent, whether or not it was attached.
    return bind(root);
  }

  /**
   * Turns a view tree into a binding, or throws NullPointerException naming the first absent id.
   * For example, if update_again_btn is absent, the first 30 lookups succeed, the 31st returns
   * null, and the exception names update_again_btn; any ids checked later are never examined.
   */
  @NonNull
  public static UpdateActivityLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one breaks out with its id.
    int id;
    // A labeled block used as a single exit for every failed lookup. Each break skips the
    // constructor call and lands on the error path after the block, where id still holds the id
    // that was just attempted.
    missingId: {
      // Each step writes id before its lookup. That ordering is what lets the shared error path
      // report exactly which view failed, so a new lookup must follow the same pattern.
      id = R.id.cloud_phone_layout;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants but
      // not rootView itself, and returns null if rootView is not a ViewGroup. If two descendants
      // share an id, the first one met in child order wins.
      RelativeLayout cloudPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudPhoneLayout == null) {
        break missingId;
      }

      id = R.id.error_layout_conn_camera;
      TextView errorLayoutConnCamera = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutConnCamera == null) {
        break missingId;
      }

      id = R.id.error_layout_conn_internet;
      TextView errorLayoutConnInternet = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutConnInternet == null) {
        break missingId;
      }

      id = R.id.error_layout_downlad_view;
      TextView errorLayoutDownladView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutDownladView == null) {
        break missingId;
      }

      id = R.id.error_layout_success_reboot;
      TextView errorLayoutSuccessReboot = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutSuccessReboot == null) {
        break missingId;
      }

      id = R.id.error_layout_upload;
      TextView errorLayoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutUpload == null) {
        break missingId;
      }

      id = R.id.error_layout_wait_reboot;
      TextView errorLayoutWaitReboot = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutWaitReboot == null) {
        break missingId;
      }

      // The status rows are looked up by their own ids, separate from the text and status views
      // that share their name prefix. The order of these checks only decides which id is reported
      // when several views are missing.
      id = R.id.load_status_conn_camera_row;
      LinearLayout loadStatusConnCameraRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusConnCameraRow == null) {
        break missingId;
      }

      id = R.id.load_status_conn_camera_text;
      TextView loadStatusConnCameraText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusConnCameraText == null) {
        break missingId;
      }

      id = R.id.load_status_conn_camera_view;
      VLoadStatusView loadStatusConnCameraView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusConnCameraView == null) {
        break missingId;
      }

      id = R.id.load_status_conn_internet_text;
      TextView loadStatusConnInternetText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusConnInternetText == null) {
        break missingId;
      }

      id = R.id.load_status_downlad_row;
      LinearLayout loadStatusDownladRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusDownladRow == null) {
        break missingId;
      }

      id = R.id.load_status_downlad_view;
      VLoadStatusView loadStatusDownladView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusDownladView == null) {
        break missingId;
      }

      // The id keeps the mixed-case name load_status_download_progressBar exactly as written. A
      // layout id spelled in lower case would not match it.
      id = R.id.load_status_download_progressBar;
      ProgressBar loadStatusDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.load_status_download_progressBar_size;
      TextView loadStatusDownloadProgressBarSize = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusDownloadProgressBarSize == null) {
        break missingId;
      }

      id = R.id.load_status_download_text;
      TextView loadStatusDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusDownloadText == null) {
        break missingId;
      }

      id = R.id.load_status_internet_row;
      LinearLayout loadStatusInternetRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusInternetRow == null) {
        break missingId;
      }

      id = R.id.load_status_internet_view;
      VLoadStatusView loadStatusInternetView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusInternetView == null) {
        break missingId;
      }

      id = R.id.load_status_success_row;
      LinearLayout loadStatusSuccessRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusSuccessRow == null) {
        break missingId;
      }

      id = R.id.load_status_success_text;
      TextView loadStatusSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusSuccessText == null) {
        break missingId;
      }

      id = R.id.load_status_success_view;
      VLoadStatusView loadStatusSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusSuccessView == null) {
        break missingId;
      }

      id = R.id.load_status_upload_progressBar;
      ProgressBar loadStatusUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.load_status_upload_progressBar_size;
      TextView loadStatusUploadProgressBarSize = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusUploadProgressBarSize == null) {
        break missingId;
      }

      id = R.id.load_status_upload_row;
      LinearLayout loadStatusUploadRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusUploadRow == null) {
        break missingId;
      }

      id = R.id.load_status_upload_text;
      TextView loadStatusUploadText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusUploadText == null) {
        break missingId;
      }

      id = R.id.load_status_upload_view;
      VLoadStatusView loadStatusUploadView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusUploadView == null) {
        break missingId;
      }

      id = R.id.load_status_wait_reboot_row;
      LinearLayout loadStatusWaitRebootRow = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusWaitRebootRow == null) {
        break missingId;
      }

      id = R.id.load_status_wait_reboot_text;
      TextView loadStatusWaitRebootText = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusWaitRebootText == null) {
        break missingId;
      }

      id = R.id.load_status_wait_reboot_view;
      VLoadStatusView loadStatusWaitRebootView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusWaitRebootView == null) {
        break missingId;
      }

      // From here on the lookups cover the surrounding and action views. They behave exactly like
      // the status lookups above: one id, one typed local, one null check.
      id = R.id.phone_camera_layout;
      RelativeLayout phoneCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneCameraLayout == null) {
        break missingId;
      }

      id = R.id.update_again_btn;
      TextView updateAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateAgainBtn == null) {
        break missingId;
      }

      id = R.id.update_animation_camera;
      ImageView updateAnimationCamera = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationCamera == null) {
        break missingId;
      }

      id = R.id.update_animation_camera_name;
      TextView updateAnimationCameraName = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationCameraName == null) {
        break missingId;
      }

      id = R.id.update_animation_cloud;
      ImageView updateAnimationCloud = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationCloud == null) {
        break missingId;
      }

      id = R.id.update_animation_frame_cloud_phone;
      ImageView updateAnimationFrameCloudPhone = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationFrameCloudPhone == null) {
        break missingId;
      }

      id = R.id.update_animation_frame_phone_camera;
      ImageView updateAnimationFramePhoneCamera = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationFramePhoneCamera == null) {
        break missingId;
      }

      // The container update_animation_layout is checked after several of the image views it may
      // hold. Finding a child first proves nothing about its container, so each one is checked
      // separately.
      id = R.id.update_animation_layout;
      RelativeLayout updateAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationLayout == null) {
        break missingId;
      }

      id = R.id.update_animation_phone;
      ImageView updateAnimationPhone = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationPhone == null) {
        break missingId;
      }

      id = R.id.update_animation_success_layout;
      LinearLayout updateAnimationSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationSuccessLayout == null) {
        break missingId;
      }

      id = R.id.update_animation_success_text;
      TextView updateAnimationSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationSuccessText == null) {
        break missingId;
      }

      id = R.id.update_animation_tween_cloud_phone;
      ImageView updateAnimationTweenCloudPhone = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationTweenCloudPhone == null) {
        break missingId;
      }

      id = R.id.update_animation_tween_phone_camera;
      ImageView updateAnimationTweenPhoneCamera = ViewBindings.findChildViewById(rootView, id);
      if (updateAnimationTweenPhoneCamera == null) {
        break missingId;
      }

      id = R.id.update_exit_btn;
      TextView updateExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateExitBtn == null) {
        break missingId;
      }

      id = R.id.update_manual_layout;
      LinearLayout updateManualLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateManualLayout == null) {
        break missingId;
      }

      id = R.id.update_run_flag_lable;
      TextView updateRunFlagLable = ViewBindings.findChildViewById(rootView, id);
      if (updateRunFlagLable == null) {
        break missingId;
      }

      id = R.id.update_run_flag_text;
      TextView updateRunFlagText = ViewBindings.findChildViewById(rootView, id);
      if (updateRunFlagText == null) {
        break missingId;
      }

      // Final lookup. Passing this check means all 47 locals are non-null when the constructor
      // runs.
      id = R.id.update_title_text;
      TextView updateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (updateTitleText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds. A root of another type
      // therefore produces ClassCastException only when all child ids are present; otherwise the
      // missing-view exception comes first.
      return new UpdateActivityLayoutBinding((LinearLayout) rootView, cloudPhoneLayout,
          errorLayoutConnCamera, errorLayoutConnInternet, errorLayoutDownladView,
          errorLayoutSuccessReboot, errorLayoutUpload, errorLayoutWaitReboot,
          loadStatusConnCameraRow, loadStatusConnCameraText, loadStatusConnCameraView,
          loadStatusConnInternetText, loadStatusDownladRow, loadStatusDownladView,
          loadStatusDownloadProgressBar, loadStatusDownloadProgressBarSize, loadStatusDownloadText,
          loadStatusInternetRow, loadStatusInternetView, loadStatusSuccessRow,
          loadStatusSuccessText, loadStatusSuccessView, loadStatusUploadProgressBar,
          loadStatusUploadProgressBarSize, loadStatusUploadRow, loadStatusUploadText,
          loadStatusUploadView, loadStatusWaitRebootRow, loadStatusWaitRebootText,
          loadStatusWaitRebootView, phoneCameraLayout, updateAgainBtn, updateAnimationCamera,
          updateAnimationCameraName, updateAnimationCloud, updateAnimationFrameCloudPhone,
          updateAnimationFramePhoneCamera, updateAnimationLayout, updateAnimationPhone,
          updateAnimationSuccessLayout, updateAnimationSuccessText, updateAnimationTweenCloudPhone,
          updateAnimationTweenPhoneCamera, updateExitBtn, updateManualLayout, updateRunFlagLable,
          updateRunFlagText, updateTitleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, for example a name ending in id/update_exit_btn, and throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException with the resolved name appended, so the
    // failing id is in the message without any extra logging.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
