/*
 * Binds the views of the activity_loc_edit layout to typed public fields, so callers reach the app
 * bar, toolbar, text inputs, switch and image without looking them up by id themselves. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child in a fixed order and builds the binding only after all nine are found. The toolbar header
 * view is wrapped in its own LocLayoutHeaderViewBinding instead of being kept as a raw view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.google.android.material.appbar.AppBarLayout;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.switcher.Switch;

/**
 * Holds only view references and no other state, so each inflated or bound view tree gets its own
 * instance.
 */
public final class ActivityLocEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText contactLocEdt;

  @NonNull
  public final EditText contactPhoneEdit;

  @NonNull
  public final Switch defaultLocSwitch;

  @NonNull
  public final ImageView locUpdateIv;

  @NonNull
  public final EmojiconEditText receiverDetailEdit;

  @NonNull
  public final EditText receiverNameEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding made by bind from the view with id toolbar_header_view, not the raw view
   * itself.
   */
  @NonNull
  public final LocLayoutHeaderViewBinding toolbarHeaderView;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private ActivityLocEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EditText contactLocEdt,
      @NonNull EditText contactPhoneEdit, @NonNull Switch defaultLocSwitch,
      @NonNull ImageView locUpdateIv, @NonNull EmojiconEditText receiverDetailEdit,
      @NonNull EditText receiverNameEdit, @NonNull Toolbar toolbar,
      @NonNull LocLayoutHeaderViewBinding toolbarHeaderView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contactLocEdt = contactLocEdt;
    this.contactPhoneEdit = contactPhoneEdit;
    this.defaultLocSwitch = defaultLocSwitch;
    this.locUpdateIv = locUpdateIv;
    this.receiverDetailEdit = receiverDetailEdit;
    this.receiverNameEdit = receiverNameEdit;
    this.toolbar = toolbar;
    this.toolbarHeaderView = toolbarHeaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_loc_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup that breaks out of the block leaves id
    // holding the missing view's id.
    int id;
    // Any null lookup breaks out of this labeled block, so the return inside it is reached only
    // when every view is present.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contact_loc_edt;
      EditText contactLocEdt = ViewBindings.findChildViewById(rootView, id);
      if (contactLocEdt == null) {
        break missingId;
      }

      id = R.id.contact_phone_edit;
      EditText contactPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneEdit == null) {
        break missingId;
      }

      id = R.id.default_loc_switch;
      Switch defaultLocSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultLocSwitch == null) {
        break missingId;
      }

      id = R.id.loc_update_Iv;
      ImageView locUpdateIv = ViewBindings.findChildViewById(rootView, id);
      if (locUpdateIv == null) {
        break missingId;
      }

      id = R.id.receiver_detail_edit;
      EmojiconEditText receiverDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (receiverDetailEdit == null) {
        break missingId;
      }

      id = R.id.receiver_name_edit;
      EditText receiverNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (receiverNameEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_view;
      View toolbarHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderView == null) {
        break missingId;
      }
      LocLayoutHeaderViewBinding binding_toolbarHeaderView = LocLayoutHeaderViewBinding.bind(toolbarHeaderView);

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityLocEditBinding((LinearLayout) rootView, appBarLayout, contactLocEdt,
          contactPhoneEdit, defaultLocSwitch, locUpdateIv, receiverDetailEdit, receiverNameEdit,
          toolbar, binding_toolbarHeaderView);
    }
    // Example: if the first three views are found but default_loc_switch is not, id holds
    // R.id.default_loc_switch and the message ends with its name in package:id/default_loc_switch
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
