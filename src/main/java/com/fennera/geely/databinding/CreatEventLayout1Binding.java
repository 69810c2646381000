/*
 * Gives typed access to fifteen required views under one LinearLayout: containers, table rows,
 * text views, EditText inputs, one EmojiconTextView and one ImageView. bind looks each one up by
 * id in a fixed order. It either builds the instance with all fifteen views or throws for the
 * first one it cannot find. CreatEventActivityLayoutBinding reaches this class through bind on its
 * first section. The inflate overloads serve standalone use with R.layout.creat_event_layout_1.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class CreatEventLayout1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout creatNoticeLayout;

  @NonNull
  public final LinearLayout creatNoticeLy;

  /**
   * The field type is EmojiconTextView, so the layout must declare that class, or a subclass, at
   * creat_notice_tv.
   */
  @NonNull
  public final EmojiconTextView creatNoticeTv;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editQq;

  @NonNull
  public final EditText editWeixin;

  @NonNull
  public final TableRow eventApplyEndRow;

  @NonNull
  public final TextView eventApplyEndTv;

  @NonNull
  public final LinearLayout eventAssembingPlaceLy;

  @NonNull
  public final TableRow eventAssembingPlaceRow;

  @NonNull
  public final TextView eventAssembingPlaceTv;

  /**
   * Although bound from event_limit_people_tv, this is an EditText, so the view at that id must be
   * an EditText or a subclass.
   */
  @NonNull
  public final EditText eventLimitPeopleTv;

  @NonNull
  public final TableRow eventTypeRow;

  @NonNull
  public final TextView eventTypeTv;

  @NonNull
  public final ImageView ivDutyConfirm;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. No field can be null, and
   * the arguments must stay in the same order as the fields.
   */
  private CreatEventLayout1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout creatNoticeLayout, @NonNull LinearLayout creatNoticeLy,
      @NonNull EmojiconTextView creatNoticeTv, @NonNull EditText editPhone,
      @NonNull EditText editQq, @NonNull EditText editWeixin, @NonNull TableRow eventApplyEndRow,
      @NonNull TextView eventApplyEndTv, @NonNull LinearLayout eventAssembingPlaceLy,
      @NonNull TableRow eventAssembingPlaceRow, @NonNull TextView eventAssembingPlaceTv,
      @NonNull EditText eventLimitPeopleTv, @NonNull TableRow eventTypeRow,
      @NonNull TextView eventTypeTv, @NonNull ImageView ivDutyConfirm) {
    this.rootView = rootView;
    this.creatNoticeLayout = creatNoticeLayout;
    this.creatNoticeLy = creatNoticeLy;
    this.creatNoticeTv = creatNoticeTv;
    this.editPhone = editPhone;
    this.editQq = editQq;
    this.editWeixin = editWeixin;
    this.eventApplyEndRow = eventApplyEndRow;
    this.eventApplyEndTv = eventApplyEndTv;
    this.eventAssembingPlaceLy = eventAssembingPlaceLy;
    this.eventAssembingPlaceRow = eventAssembingPlaceRow;
    this.eventAssembingPlaceTv = eventAssembingPlaceTv;
    this.eventLimitPeopleTv = eventLimitPeopleTv;
    this.eventTypeRow = eventTypeRow;
    this.eventTypeTv = eventTypeTv;
    this.ivDutyConfirm = ivDutyConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatEventLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatEventLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the root is not attached twice; when attachToParent is true, the
    // addView below attaches it once.
    View root = inflater.inflate(R.layout.creat_event_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatEventLayout1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Lookups run in the same order as the fields. Only the first missing id is reported, even if
    // later views are also absent.
    missingId: {
      id = R.id.creat_notice_layout;
      LinearLayout creatNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatNoticeLayout == null) {
        break missingId;
      }

      id = R.id.creat_notice_ly;
      LinearLayout creatNoticeLy = ViewBindings.findChildViewById(rootView, id);
      if (creatNoticeLy == null) {
        break missingId;
      }

      id = R.id.creat_notice_tv;
      // The generic lookup casts to the variable's type on assignment. A view of another class at
      // this id throws ClassCastException instead of breaking to the missing-id path.
      EmojiconTextView creatNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (creatNoticeTv == null) {
        break missingId;
      }

      // The three contact inputs are checked one after another. Example: if edit_qq is absent and
      // edit_weixin is absent too, id holds R.id.edit_qq when the block exits, so only edit_qq is
      // named.
      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_qq;
      EditText editQq = ViewBindings.findChildViewById(rootView, id);
      if (editQq == null) {
        break missingId;
      }

      id = R.id.edit_weixin;
      EditText editWeixin = ViewBindings.findChildViewById(rootView, id);
      if (editWeixin == null) {
        break missingId;
      }

      id = R.id.event_apply_end_row;
      TableRow eventApplyEndRow = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyEndRow == null) {
        break missingId;
      }

      id = R.id.event_apply_end_tv;
      TextView eventApplyEndTv = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyEndTv == null) {
        break missingId;
      }

      id = R.id.event_assembing_place_ly;
      LinearLayout eventAssembingPlaceLy = ViewBindings.findChildViewById(rootView, id);
      if (eventAssembingPlaceLy == null) {
        break missingId;
      }

      id = R.id.event_assembing_place_row;
      TableRow eventAssembingPlaceRow = ViewBindings.findChildViewById(rootView, id);
      if (eventAssembingPlaceRow == null) {
        break missingId;
      }

      id = R.id.event_assembing_place_tv;
      TextView eventAssembingPlaceTv = ViewBindings.findChildViewById(rootView, id);
      if (eventAssembingPlaceTv == null) {
        break missingId;
      }

      id = R.id.event_limit_people_tv;
      EditText eventLimitPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventLimitPeopleTv == null) {
        break missingId;
      }

      id = R.id.event_type_row;
      TableRow eventTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeRow == null) {
        break missingId;
      }

      id = R.id.event_type_tv;
      TextView eventTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTv == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor call means all fifteen views were found.
      id = R.id.iv_duty_confirm;
      ImageView ivDutyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDutyConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new CreatEventLayout1Binding((LinearLayout) rootView, creatNoticeLayout, creatNoticeLy,
          creatNoticeTv, editPhone, editQq, editWeixin, eventApplyEndRow, eventApplyEndTv,
          eventAssembingPlaceLy, eventAssembingPlaceRow, eventAssembingPlaceTv, eventLimitPeopleTv,
          eventTypeRow, eventTypeTv, ivDutyConfirm);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry, so
    // the message shows, for example, id/event_type_row rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
