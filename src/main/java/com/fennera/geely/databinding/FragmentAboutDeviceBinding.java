/*
 * Gives typed access to the views of the fragment_about_device layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind looks up twenty-three child views by id and throws on the first one
 * it cannot find. The ScrollView root stays private behind getRoot, while each child is a public
 * final field set once by the private constructor. Instances can be made only through inflate or
 * bind.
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
import com.bririrex.app.ui.widget.listview.NoScrollListView;

/**
 * Every field is non-null once an instance exists, because bind refuses to construct one when any
 * lookup returns null.
 */
public final class FragmentAboutDeviceBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, cast to ScrollView only after all child
   * lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout deviceImeiLayout;

  @NonNull
  public final LinearLayout deviceModelLayout;

  @NonNull
  public final LinearLayout deviceSnCodeLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout hotLineLayout;

  @NonNull
  public final ImageView ivAppName;

  @NonNull
  public final LinearLayout llConnectedLayout;

  @NonNull
  public final LinearLayout llFragmentAboutDeviceYoumeraBg;

  /**
   * The field's declared type is the custom NoScrollListView, so the view under lv_login_list must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final NoScrollListView lvLoginList;

  @NonNull
  public final ImageView personalVerNew;

  @NonNull
  public final LinearLayout remoteEventDetailLayout;

  @NonNull
  public final TextView tvDeviceImei;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceModelTitle;

  @NonNull
  public final TextView tvDeviceSnCode;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHotLine;

  @NonNull
  public final TextView tvWebsite;

  @NonNull
  public final LinearLayout versionCheckLayout;

  @NonNull
  public final LinearLayout versionLayout;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup, and callers get
   * only the View API without casting.
   */
  @NonNull
  public final View viewFragmentAboutDeviceYoumeraBg;

  @NonNull
  public final LinearLayout websiteLayout;

  /**
   * Only bind calls this, after checking every argument for null; it stores the references and
   * does no lookups of its own.
   */
  private FragmentAboutDeviceBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout deviceImeiLayout, @NonNull LinearLayout deviceModelLayout,
      @NonNull LinearLayout deviceSnCodeLayout, @NonNull LinearLayout emailLayout,
      @NonNull LinearLayout hotLineLayout, @NonNull ImageView ivAppName,
      @NonNull LinearLayout llConnectedLayout,
      @NonNull LinearLayout llFragmentAboutDeviceYoumeraBg, @NonNull NoScrollListView lvLoginList,
      @NonNull ImageView personalVerNew, @NonNull LinearLayout remoteEventDetailLayout,
      @NonNull TextView tvDeviceImei, @NonNull TextView tvDeviceModel,
      @NonNull TextView tvDeviceModelTitle, @NonNull TextView tvDeviceSnCode,
      @NonNull TextView tvDeviceVersion, @NonNull TextView tvEmail, @NonNull TextView tvHotLine,
      @NonNull TextView tvWebsite, @NonNull LinearLayout versionCheckLayout,
      @NonNull LinearLayout versionLayout, @NonNull View viewFragmentAboutDeviceYoumeraBg,
      @NonNull LinearLayout websiteLayout) {
    this.rootView = rootView;
    this.deviceImeiLayout = deviceImeiLayout;
    this.deviceModelLayout = deviceModelLayout;
    this.deviceSnCodeLayout = deviceSnCodeLayout;
    this.emailLayout = emailLayout;
    this.hotLineLayout = hotLineLayout;
    this.ivAppName = ivAppName;
    this.llConnectedLayout = llConnectedLayout;
    this.llFragmentAboutDeviceYoumeraBg = llFragmentAboutDeviceYoumeraBg;
    this.lvLoginList = lvLoginList;
    this.personalVerNew = personalVerNew;
    this.remoteEventDetailLayout = remoteEventDetailLayout;
    this.tvDeviceImei = tvDeviceImei;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceModelTitle = tvDeviceModelTitle;
    this.tvDeviceSnCode = tvDeviceSnCode;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvEmail = tvEmail;
    this.tvHotLine = tvHotLine;
    this.tvWebsite = tvWebsite;
    this.versionCheckLayout = versionCheckLayout;
    this.versionLayout = versionLayout;
    this.viewFragmentAboutDeviceYoumeraBg = viewFragmentAboutDeviceYoumeraBg;
    this.websiteLayout = websiteLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // When the binding came from inflate, this is the inflated layout root, not the parent it may
    // have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentAboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against a container and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout root itself rather
    // than the parent, while a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_about_device, parent, false);
    if (attachToParent) {
      // Adding the view by hand gives the same tree as attaching during inflation, but keeps root
      // as the value handed to bind.
      parent.addView(root);
    }
    // No binding exists until bind has checked every required child.
    return bind(root);
  }

  @NonNull
  public static FragmentAboutDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves this block with id still holding the failed id, which skips the remaining
    // lookups and the constructor; reaching the return means every lookup succeeded. For example,
    // if device_imei_layout is found but device_model_layout is not, id equals
    // R.id.device_model_layout at the break, and that name is reported below.
    missingId: {
      id = R.id.device_imei_layout;
      // findChildViewById returns null when nothing under rootView carries the id, which is what
      // the null check relies on.
      LinearLayout deviceImeiLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceImeiLayout == null) {
        break missingId;
      }

      id = R.id.device_model_layout;
      LinearLayout deviceModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelLayout == null) {
        break missingId;
      }

      id = R.id.device_sn_code_layout;
      LinearLayout deviceSnCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnCodeLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.hot_line_layout;
      LinearLayout hotLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLineLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      ImageView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      id = R.id.ll_connected_layout;
      LinearLayout llConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectedLayout == null) {
        break missingId;
      }

      id = R.id.ll_fragment_about_device_youmera_bg;
      LinearLayout llFragmentAboutDeviceYoumeraBg = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentAboutDeviceYoumeraBg == null) {
        break missingId;
      }

      id = R.id.lv_login_list;
      // The generic result is cast to NoScrollListView at this assignment, so a view of another
      // class under this id fails here with a ClassCastException rather than with the missing-view
      // error.
      NoScrollListView lvLoginList = ViewBindings.findChildViewById(rootView, id);
      if (lvLoginList == null) {
        break missingId;
      }

      id = R.id.personal_ver_new;
      ImageView personalVerNew = ViewBindings.findChildViewById(rootView, id);
      if (personalVerNew == null) {
        break missingId;
      }

      id = R.id.remote_event_detail_layout;
      LinearLayout remoteEventDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteEventDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_imei;
      TextView tvDeviceImei = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceImei == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_model_title;
      TextView tvDeviceModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_sn_code;
      TextView tvDeviceSnCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSnCode == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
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

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.view_fragment_about_device_youmera_bg;
      // Because the target type is View, only absence can fail this lookup; the view's class is
      // never checked.
      View viewFragmentAboutDeviceYoumeraBg = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentAboutDeviceYoumeraBg == null) {
        break missingId;
      }

      id = R.id.website_layout;
      LinearLayout websiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (websiteLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView and runs only after all
      // twenty-three lookups pass, so a different root type fails here with a ClassCastException.
      return new FragmentAboutDeviceBinding((ScrollView) rootView, deviceImeiLayout,
          deviceModelLayout, deviceSnCodeLayout, emailLayout, hotLineLayout, ivAppName,
          llConnectedLayout, llFragmentAboutDeviceYoumeraBg, lvLoginList, personalVerNew,
          remoteEventDetailLayout, tvDeviceImei, tvDeviceModel, tvDeviceModelTitle, tvDeviceSnCode,
          tvDeviceVersion, tvEmail, tvHotLine, tvWebsite, versionCheckLayout, versionLayout,
          viewFragmentAboutDeviceYoumeraBg, websiteLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name of package, type and entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required id fails at bind time, and the message names the view, instead
    // of leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
