/*
 * Holds typed references to the views of one inflated layout, so callers reach its children
 * without repeated lookups. inflate builds the view tree from the layout resource and hands the
 * root to bind. bind looks up each required child by id in a fixed order and passes the results to
 * the private constructor. If any child is absent, bind stops at the first one in that order and
 * throws with the resource name of its id, so a binding never exists with a null field. Beyond
 * these final references the object keeps no state.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Every public field is final and set once by the constructor, and none can be null, because bind
 * only constructs after every lookup has succeeded.
 */
public final class SildeActivityAboutLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to LinearLayout, so a root of another
   * type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appCopyrightText;

  @NonNull
  public final LinearLayout appEMailLayout;

  @NonNull
  public final RelativeLayout appFaqLayout;

  @NonNull
  public final LinearLayout appMainWebsiteLayout;

  @NonNull
  public final LinearLayout appServerHotlineLayout;

  @NonNull
  public final TextView appTreatyText;

  @NonNull
  public final RelativeLayout appUbkRecommentLayout;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final LinearLayout bottomAreaLayout;

  @NonNull
  public final LinearLayout cameraVersionLayout;

  @NonNull
  public final TextView cameraVersionSeeMode;

  @NonNull
  public final TextView cameraVersionText;

  @NonNull
  public final LinearLayout beltetixWechatPublicLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final ImageView feedbackNewIcon;

  @NonNull
  public final TextView feedbackkText;

  @NonNull
  public final ImageView ivAppName;

  @NonNull
  public final LinearLayout llYoumeraBg;

  @NonNull
  public final LinearLayout newFunctionLayout;

  @NonNull
  public final ImageView personalVerNew;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHotLine;

  @NonNull
  public final TextView tvWebsite;

  @NonNull
  public final LinearLayout versionCheckLayout;

  /**
   * Declared as plain View, so a view of any class under this id satisfies the lookup without a
   * narrowing cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references.
   */
  private SildeActivityAboutLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appCopyrightText, @NonNull LinearLayout appEMailLayout,
      @NonNull RelativeLayout appFaqLayout, @NonNull LinearLayout appMainWebsiteLayout,
      @NonNull LinearLayout appServerHotlineLayout, @NonNull TextView appTreatyText,
      @NonNull RelativeLayout appUbkRecommentLayout, @NonNull TextView appVersionText,
      @NonNull LinearLayout bottomAreaLayout, @NonNull LinearLayout cameraVersionLayout,
      @NonNull TextView cameraVersionSeeMode, @NonNull TextView cameraVersionText,
      @NonNull LinearLayout beltetixWechatPublicLayout, @NonNull RelativeLayout feedbackLayout,
      @NonNull ImageView feedbackNewIcon, @NonNull TextView feedbackkText,
      @NonNull ImageView ivAppName, @NonNull LinearLayout llYoumeraBg,
      @NonNull LinearLayout newFunctionLayout, @NonNull ImageView personalVerNew,
      @NonNull TextView tvAppName, @NonNull TextView tvEmail, @NonNull TextView tvHotLine,
      @NonNull TextView tvWebsite, @NonNull LinearLayout versionCheckLayout,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.appCopyrightText = appCopyrightText;
    this.appEMailLayout = appEMailLayout;
    this.appFaqLayout = appFaqLayout;
    this.appMainWebsiteLayout = appMainWebsiteLayout;
    this.appServerHotlineLayout = appServerHotlineLayout;
    this.appTreatyText = appTreatyText;
    this.appUbkRecommentLayout = appUbkRecommentLayout;
    this.appVersionText = appVersionText;
    this.bottomAreaLayout = bottomAreaLayout;
    this.cameraVersionLayout = cameraVersionLayout;
    this.cameraVersionSeeMode = cameraVersionSeeMode;
    this.cameraVersionText = cameraVersionText;
    this.beltetixWechatPublicLayout = beltetixWechatPublicLayout;
    this.feedbackLayout = feedbackLayout;
    this.feedbackNewIcon = feedbackNewIcon;
    this.feedbackkText = feedbackkText;
    this.ivAppName = ivAppName;
    this.llYoumeraBg = llYoumeraBg;
    this.newFunctionLayout = newFunctionLayout;
    this.personalVerNew = personalVerNew;
    this.tvAppName = tvAppName;
    this.tvEmail = tvEmail;
    this.tvHotLine = tvHotLine;
    this.tvWebsite = tvWebsite;
    this.versionCheckLayout = versionCheckLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SildeActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into LayoutParams, and the
    // root is not attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SildeActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams for that container.
    // attachToRoot is kept false and attachment is done below by hand, so the inflated root, not
    // the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.silde_activity_about_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attachment, so a missing child still leaves the root added to the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout, including one inflated elsewhere.
   * rootView must be a LinearLayout, and lookups search its descendants.
   */
  @NonNull
  public static SildeActivityAboutLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. If several children are missing, only the first is named: with
    // both app_copyright_text and view_line absent, the message names app_copyright_text.
    missingId: {
      id = R.id.app_copyright_text;
      // findChildViewById returns a generic type, so if this id belongs to a view of another
      // class, the implicit cast throws ClassCastException instead of reporting a missing view.
      TextView appCopyrightText = ViewBindings.findChildViewById(rootView, id);
      if (appCopyrightText == null) {
        break missingId;
      }

      id = R.id.app_e_mail_layout;
      LinearLayout appEMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (appEMailLayout == null) {
        break missingId;
      }

      id = R.id.app_faq_layout;
      RelativeLayout appFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFaqLayout == null) {
        break missingId;
      }

      id = R.id.app_main_website_layout;
      LinearLayout appMainWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (appMainWebsiteLayout == null) {
        break missingId;
      }

      id = R.id.app_server_hotline_layout;
      LinearLayout appServerHotlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (appServerHotlineLayout == null) {
        break missingId;
      }

      id = R.id.app_treaty_text;
      TextView appTreatyText = ViewBindings.findChildViewById(rootView, id);
      if (appTreatyText == null) {
        break missingId;
      }

      id = R.id.app_ubk_recomment_layout;
      RelativeLayout appUbkRecommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appUbkRecommentLayout == null) {
        break missingId;
      }

      id = R.id.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.bottom_area_layout;
      LinearLayout bottomAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomAreaLayout == null) {
        break missingId;
      }

      id = R.id.camera_version_layout;
      LinearLayout cameraVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraVersionLayout == null) {
        break missingId;
      }

      id = R.id.camera_version_see_mode;
      TextView cameraVersionSeeMode = ViewBindings.findChildViewById(rootView, id);
      if (cameraVersionSeeMode == null) {
        break missingId;
      }

      id = R.id.camera_version_text;
      TextView cameraVersionText = ViewBindings.findChildViewById(rootView, id);
      if (cameraVersionText == null) {
        break missingId;
      }

      id = R.id.beltetix_wechat_public_layout;
      LinearLayout beltetixWechatPublicLayout = ViewBindings.findChildViewById(rootView, id);
      if (beltetixWechatPublicLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      RelativeLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_new_icon;
      ImageView feedbackNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNewIcon == null) {
        break missingId;
      }

      id = R.id.feedbackk_text;
      TextView feedbackkText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackkText == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      ImageView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      id = R.id.ll_youmera_bg;
      LinearLayout llYoumeraBg = ViewBindings.findChildViewById(rootView, id);
      if (llYoumeraBg == null) {
        break missingId;
      }

      id = R.id.new_function_layout;
      LinearLayout newFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFunctionLayout == null) {
        break missingId;
      }

      id = R.id.personal_ver_new;
      ImageView personalVerNew = ViewBindings.findChildViewById(rootView, id);
      if (personalVerNew == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_hot_line;
      TextView tvHotLine = ViewBindings.findChildViewById(rootView, id);
      if (tvHotLine == null) {
        break missingId;
      }

      id = R.id.tv_website;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      id = R.id.version_check_layout;
      LinearLayout versionCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionCheckLayout == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Unlike the other lookups, this one accepts any View subclass, so only absence can make it
      // fail.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast to LinearLayout is the last point
      // where a wrong root type can fail.
      return new SildeActivityAboutLayoutBinding((LinearLayout) rootView, appCopyrightText,
          appEMailLayout, appFaqLayout, appMainWebsiteLayout, appServerHotlineLayout, appTreatyText,
          appUbkRecommentLayout, appVersionText, bottomAreaLayout, cameraVersionLayout,
          cameraVersionSeeMode, cameraVersionText, beltetixWechatPublicLayout, feedbackLayout,
          feedbackNewIcon, feedbackkText, ivAppName, llYoumeraBg, newFunctionLayout,
          personalVerNew, tvAppName, tvEmail, tvHotLine, tvWebsite, versionCheckLayout, viewLine);
    }
    // id still holds the failing id, because each step assigns id before its lookup.
    // getResourceName gives the package:type/name form, so a missing tv_email yields a name ending
    // in id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
