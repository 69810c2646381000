/*
 * Binds the views of the activity_apply_repair layout, a scrolling form, into one object with
 * final, typed references to each input, choice button, error label and image view. Both inflate
 * methods create the tree from that layout and hand its root to bind. bind first takes the root
 * itself as the scroll view, then finds the other twenty-four children by ID in a fixed order and
 * passes all of them to the private constructor. A missing child ends the lookup at once and
 * raises an exception naming that child. A root that is not a ScrollView is rejected before any
 * lookup.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.gridview.VGridView;

/**
 * Holds the root plus twenty-five public view fields. It can only be built through bind, because
 * the constructor is private.
 */
public final class ActivityApplyRepairBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. On every binding built by bind this is the same object as
   * applyRepairScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by ID. bind fills it with the root itself, so it can never be the subject of a
   * missing-view report.
   */
  @NonNull
  public final ScrollView applyRepairScrollView;

  @NonNull
  public final TextView btnSubmitRepair;

  /**
   * All public fields are final and non-null once bind returns. Replacing a view in the tree does
   * not update them; a new bind call is needed.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etOrderNumber;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EmojiconEditText etRepairReason;

  @NonNull
  public final VGridView gvRepairImages;

  @NonNull
  public final CircleImageView ivRepair;

  @NonNull
  public final LinearLayout orderNumberLayout;

  @NonNull
  public final LinearLayout purchaseChannelLayout;

  /**
   * Six radio buttons and two RadioGroups are each found by ID on their own. The binding records
   * no link between a button and its group.
   */
  @NonNull
  public final RadioButton rbtnJingdongOther;

  @NonNull
  public final RadioButton rbtnJingdongSelfSupport;

  @NonNull
  public final RadioButton rbtnOther;

  @NonNull
  public final RadioButton rbtnPhysicalStore;

  @NonNull
  public final RadioButton rbtnTaobaoOther;

  @NonNull
  public final RadioButton rbtnTianmaoFlagship;

  @NonNull
  public final RadioGroup rgPurchaseChannel1;

  @NonNull
  public final RadioGroup rgPurchaseChannel2;

  /**
   * The five error labels and the reason-limit label are bound like the other views. What they
   * display is set elsewhere, not in this class.
   */
  @NonNull
  public final TextView tvChannelError;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvOrderNumberError;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvReasonError;

  @NonNull
  public final TextView tvReasonLimit;

  /**
   * Stores its arguments as given, in field order, with no checks. It depends on bind having
   * confirmed every reference is non-null.
   */
  private ActivityApplyRepairBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView applyRepairScrollView, @NonNull TextView btnSubmitRepair,
      @NonNull EditText etName, @NonNull EditText etOrderNumber, @NonNull EditText etPhone,
      @NonNull EmojiconEditText etRepairReason, @NonNull VGridView gvRepairImages,
      @NonNull CircleImageView ivRepair, @NonNull LinearLayout orderNumberLayout,
      @NonNull LinearLayout purchaseChannelLayout, @NonNull RadioButton rbtnJingdongOther,
      @NonNull RadioButton rbtnJingdongSelfSupport, @NonNull RadioButton rbtnOther,
      @NonNull RadioButton rbtnPhysicalStore, @NonNull RadioButton rbtnTaobaoOther,
      @NonNull RadioButton rbtnTianmaoFlagship, @NonNull RadioGroup rgPurchaseChannel1,
      @NonNull RadioGroup rgPurchaseChannel2, @NonNull TextView tvChannelError,
      @NonNull TextView tvModel, @NonNull TextView tvNameError,
      @NonNull TextView tvOrderNumberError, @NonNull TextView tvPhoneError,
      @NonNull TextView tvReasonError, @NonNull TextView tvReasonLimit) {
    this.rootView = rootView;
    this.applyRepairScrollView = applyRepairScrollView;
    this.btnSubmitRepair = btnSubmitRepair;
    this.etName = etName;
    this.etOrderNumber = etOrderNumber;
    this.etPhone = etPhone;
    this.etRepairReason = etRepairReason;
    this.gvRepairImages = gvRepairImages;
    this.ivRepair = ivRepair;
    this.orderNumberLayout = orderNumberLayout;
    this.purchaseChannelLayout = purchaseChannelLayout;
    this.rbtnJingdongOther = rbtnJingdongOther;
    this.rbtnJingdongSelfSupport = rbtnJingdongSelfSupport;
    this.rbtnOther = rbtnOther;
    this.rbtnPhysicalStore = rbtnPhysicalStore;
    this.rbtnTaobaoOther = rbtnTaobaoOther;
    this.rbtnTianmaoFlagship = rbtnTianmaoFlagship;
    this.rgPurchaseChannel1 = rgPurchaseChannel1;
    this.rgPurchaseChannel2 = rgPurchaseChannel2;
    this.tvChannelError = tvChannelError;
    this.tvModel = tvModel;
    this.tvNameError = tvNameError;
    this.tvOrderNumberError = tvOrderNumberError;
    this.tvPhoneError = tvPhoneError;
    this.tvReasonError = tvReasonError;
    this.tvReasonLimit = tvReasonLimit;
  }

  /**
   * Returns the root typed as ScrollView instead of the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent, leaving the root detached for the caller to place.
   */
  @NonNull
  public static ActivityApplyRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since the attach step calls addView on it.
   */
  @NonNull
  public static ActivityApplyRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's root, which bind requires. A
    // non-null parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_apply_repair, parent, false);
    // Adds the root only after inflation, so bind sees the same view whether or not it is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree with these IDs whose root is a ScrollView. It returns a complete binding
   * or throws; it never returns null.
   */
  @NonNull
  public static ActivityApplyRepairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // Each break jumps past the return to the throw below, leaving id set to the ID that failed.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child could be reported.
      ScrollView applyRepairScrollView = (ScrollView) rootView;

      // Worked case: if et_phone and tv_model are both absent, lookups pass through
      // et_order_number, break at et_phone, and only et_phone is named.
      id = R.id.btn_submit_repair;
      TextView btnSubmitRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRepair == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_order_number;
      EditText etOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (etOrderNumber == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_repair_reason;
      EmojiconEditText etRepairReason = ViewBindings.findChildViewById(rootView, id);
      if (etRepairReason == null) {
        break missingId;
      }

      id = R.id.gv_repair_images;
      VGridView gvRepairImages = ViewBindings.findChildViewById(rootView, id);
      if (gvRepairImages == null) {
        break missingId;
      }

      id = R.id.iv_repair;
      CircleImageView ivRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivRepair == null) {
        break missingId;
      }

      id = R.id.order_number_layout;
      LinearLayout orderNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLayout == null) {
        break missingId;
      }

      id = R.id.purchase_channel_layout;
      LinearLayout purchaseChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseChannelLayout == null) {
        break missingId;
      }

      id = R.id.rbtn_jingdong_other;
      RadioButton rbtnJingdongOther = ViewBindings.findChildViewById(rootView, id);
      if (rbtnJingdongOther == null) {
        break missingId;
      }

      id = R.id.rbtn_jingdong_self_support;
      RadioButton rbtnJingdongSelfSupport = ViewBindings.findChildViewById(rootView, id);
      if (rbtnJingdongSelfSupport == null) {
        break missingId;
      }

      id = R.id.rbtn_other;
      RadioButton rbtnOther = ViewBindings.findChildViewById(rootView, id);
      if (rbtnOther == null) {
        break missingId;
      }

      id = R.id.rbtn_physical_store;
      RadioButton rbtnPhysicalStore = ViewBindings.findChildViewById(rootView, id);
      if (rbtnPhysicalStore == null) {
        break missingId;
      }

      id = R.id.rbtn_taobao_other;
      RadioButton rbtnTaobaoOther = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTaobaoOther == null) {
        break missingId;
      }

      id = R.id.rbtn_tianmao_flagship;
      RadioButton rbtnTianmaoFlagship = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTianmaoFlagship == null) {
        break missingId;
      }

      id = R.id.rg_purchase_channel1;
      RadioGroup rgPurchaseChannel1 = ViewBindings.findChildViewById(rootView, id);
      if (rgPurchaseChannel1 == null) {
        break missingId;
      }

      id = R.id.rg_purchase_channel2;
      RadioGroup rgPurchaseChannel2 = ViewBindings.findChildViewById(rootView, id);
      if (rgPurchaseChannel2 == null) {
        break missingId;
      }

      id = R.id.tv_channel_error;
      TextView tvChannelError = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelError == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_name_error;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tv_order_number_error;
      TextView tvOrderNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_reason_error;
      TextView tvReasonError = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonError == null) {
        break missingId;
      }

      id = R.id.tv_reason_limit;
      TextView tvReasonLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLimit == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The root is cast again and passed
      // twice, once as rootView and once as applyRepairScrollView.
      return new ActivityApplyRepairBinding((ScrollView) rootView, applyRepairScrollView,
          btnSubmitRepair, etName, etOrderNumber, etPhone, etRepairReason, gvRepairImages, ivRepair,
          orderNumberLayout, purchaseChannelLayout, rbtnJingdongOther, rbtnJingdongSelfSupport,
          rbtnOther, rbtnPhysicalStore, rbtnTaobaoOther, rbtnTianmaoFlagship, rgPurchaseChannel1,
          rgPurchaseChannel2, tvChannelError, tvModel, tvNameError, tvOrderNumberError,
          tvPhoneError, tvReasonError, tvReasonLimit);
    }
    // Resolves the failing numeric ID to its resource name, of the form package:id/entry, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, so no caller ever receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
