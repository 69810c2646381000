/*
 * Binds the views of a second, shorter layout variant into typed final fields, following the same
 * inflate-then-bind path. bind looks up 17 children by id, stops at the first missing one and
 * throws with its resource name. The inflated root is exposed twice, through getRoot and the
 * public root field, and both refer to the same object. Several ids shared by name with the other
 * layout binding are typed differently here, so each binding works only on its own layout.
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
 * All fields are final and non-null once bind returns. No lookup result is stored unless every
 * required child was found.
 */
public final class SildeActivityAboutVolvoLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. The public root field holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appCopyrightText;

  /**
   * Typed as RelativeLayout here, while the other about-layout binding types app_e_mail_layout as
   * LinearLayout. Binding one layout with the other class fails with ClassCastException at this
   * lookup.
   */
  @NonNull
  public final RelativeLayout appEMailLayout;

  @NonNull
  public final RelativeLayout appFaqLayout;

  @NonNull
  public final RelativeLayout appMainWebsiteLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final RelativeLayout appServerHotlineLayout;

  @NonNull
  public final TextView appTreatyText;

  @NonNull
  public final RelativeLayout appUbkRecommentLayout;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final LinearLayout bottomAreaLayout;

  @NonNull
  public final TextView checkLabText;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final ImageView feedbackNewIcon;

  @NonNull
  public final TextView feedbackkText;

  @NonNull
  public final RelativeLayout newFunctionLayout;

  @NonNull
  public final ImageView personalVerNew;

  /**
   * No separate lookup feeds this field. bind stores the cast root view in it, so root ==
   * getRoot() always holds.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout versionCheckLayout;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every argument is
   * non-null.
   */
  private SildeActivityAboutVolvoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appCopyrightText, @NonNull RelativeLayout appEMailLayout,
      @NonNull RelativeLayout appFaqLayout, @NonNull RelativeLayout appMainWebsiteLayout,
      @NonNull TextView appNameText, @NonNull RelativeLayout appServerHotlineLayout,
      @NonNull TextView appTreatyText, @NonNull RelativeLayout appUbkRecommentLayout,
      @NonNull TextView appVersionText, @NonNull LinearLayout bottomAreaLayout,
      @NonNull TextView checkLabText, @NonNull RelativeLayout feedbackLayout,
      @NonNull ImageView feedbackNewIcon, @NonNull TextView feedbackkText,
      @NonNull RelativeLayout newFunctionLayout, @NonNull ImageView personalVerNew,
      @NonNull LinearLayout root, @NonNull RelativeLayout versionCheckLayout) {
    this.rootView = rootView;
    this.appCopyrightText = appCopyrightText;
    this.appEMailLayout = appEMailLayout;
    this.appFaqLayout = appFaqLayout;
    this.appMainWebsiteLayout = appMainWebsiteLayout;
    this.appNameText = appNameText;
    this.appServerHotlineLayout = appServerHotlineLayout;
    this.appTreatyText = appTreatyText;
    this.appUbkRecommentLayout = appUbkRecommentLayout;
    this.appVersionText = appVersionText;
    this.bottomAreaLayout = bottomAreaLayout;
    this.checkLabText = checkLabText;
    this.feedbackLayout = feedbackLayout;
    this.feedbackNewIcon = feedbackNewIcon;
    this.feedbackkText = feedbackkText;
    this.newFunctionLayout = newFunctionLayout;
    this.personalVerNew = personalVerNew;
    this.root = root;
    this.versionCheckLayout = versionCheckLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SildeActivityAboutVolvoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SildeActivityAboutVolvoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so the returned binding always wraps the layout root
    // rather than the parent. The parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.silde_activity_about_volvo_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout carrying all the ids below among its descendants.
   */
  @NonNull
  public static SildeActivityAboutVolvoLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The failing id is reported in lookup order, so app_copyright_text would be named ahead of
    // any later missing child.
    missingId: {
      id = R.id.app_copyright_text;
      TextView appCopyrightText = ViewBindings.findChildViewById(rootView, id);
      if (appCopyrightText == null) {
        break missingId;
      }

      id = R.id.app_e_mail_layout;
      RelativeLayout appEMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (appEMailLayout == null) {
        break missingId;
      }

      id = R.id.app_faq_layout;
      RelativeLayout appFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFaqLayout == null) {
        break missingId;
      }

      id = R.id.app_main_website_layout;
      RelativeLayout appMainWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (appMainWebsiteLayout == null) {
        break missingId;
      }

      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.app_server_hotline_layout;
      RelativeLayout appServerHotlineLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.check_lab_text;
      TextView checkLabText = ViewBindings.findChildViewById(rootView, id);
      if (checkLabText == null) {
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

      id = R.id.new_function_layout;
      RelativeLayout newFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFunctionLayout == null) {
        break missingId;
      }

      id = R.id.personal_ver_new;
      ImageView personalVerNew = ViewBindings.findChildViewById(rootView, id);
      if (personalVerNew == null) {
        break missingId;
      }

      // The cast sits between lookups. If rootView is not a LinearLayout, ClassCastException is
      // thrown here before version_check_layout is checked, so its absence would go unreported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.version_check_layout;
      RelativeLayout versionCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionCheckLayout == null) {
        break missingId;
      }

      // The second cast repeats the earlier one on the same object, so rootView and root end up
      // identical.
      return new SildeActivityAboutVolvoLayoutBinding((LinearLayout) rootView, appCopyrightText,
          appEMailLayout, appFaqLayout, appMainWebsiteLayout, appNameText, appServerHotlineLayout,
          appTreatyText, appUbkRecommentLayout, appVersionText, bottomAreaLayout, checkLabText,
          feedbackLayout, feedbackNewIcon, feedbackkText, newFunctionLayout, personalVerNew, root,
          versionCheckLayout);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
