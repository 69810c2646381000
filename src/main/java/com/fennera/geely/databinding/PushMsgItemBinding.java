/*
 * Ties the push_msg_item layout to typed references to its LinearLayout root and 28 child views.
 * inflate creates the root, optionally adds it to a parent, and passes it to bind. bind resolves
 * each view by id, one after another, and stops at the first id that finds nothing. On that stop
 * it throws a NullPointerException naming the id. Only when all 28 lookups succeed does it call
 * the private constructor. An instance therefore exists only for a fully matched layout, and its
 * final fields never change afterwards.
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
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class PushMsgItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, which happens only after all 28
   * children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmLocation;

  /**
   * Declared as VNetworkImageView, so the view under alarm_thumbnail_iv must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final VNetworkImageView alarmThumbnailIv;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final LinearLayout msgCommonLy;

  /**
   * Most of the text fields are plain TextView, but msgContent, msgReplyText, msgTitle and
   * vioTypeTv are EmojiconTextView; changing a view's class in the layout requires changing its
   * field type here too.
   */
  @NonNull
  public final EmojiconTextView msgContent;

  @NonNull
  public final ImageView msgGoDetail;

  @NonNull
  public final ImageView msgNewNewsIcon;

  @NonNull
  public final ImageView msgNewsIcon;

  @NonNull
  public final TextView msgPlateText;

  @NonNull
  public final TextView msgReply;

  @NonNull
  public final EmojiconTextView msgReplyText;

  @NonNull
  public final TextView msgReportDate;

  @NonNull
  public final TextView msgReportLocation;

  @NonNull
  public final TextView msgReportReason;

  @NonNull
  public final TextView msgReportStatus;

  @NonNull
  public final TextView msgReportType;

  @NonNull
  public final LinearLayout msgReportValueLayout;

  @NonNull
  public final TextView msgReportValueTv;

  @NonNull
  public final TextView msgTimeDay;

  @NonNull
  public final EmojiconTextView msgTitle;

  /**
   * The only RelativeLayout among the children; its id, newsIconLayout, is camel case unlike most
   * ids here, and bind uses it exactly as spelled.
   */
  @NonNull
  public final RelativeLayout newsIconLayout;

  @NonNull
  public final ImageView trafficSealImg;

  @NonNull
  public final TextView unreadNum;

  @NonNull
  public final TextView vioFineTv;

  @NonNull
  public final TextView vioLocationTv;

  @NonNull
  public final TextView vioPointTv;

  @NonNull
  public final EmojiconTextView vioTypeTv;

  /**
   * Many parameters share the TextView type, so swapping two arguments in the call from bind would
   * still compile but bind each field to the wrong view; call order and parameter order must
   * match.
   */
  private PushMsgItemBinding(@NonNull LinearLayout rootView, @NonNull TextView alarmLocation,
      @NonNull VNetworkImageView alarmThumbnailIv, @NonNull TextView alarmTime,
      @NonNull LinearLayout msgCommonLy, @NonNull EmojiconTextView msgContent,
      @NonNull ImageView msgGoDetail, @NonNull ImageView msgNewNewsIcon,
      @NonNull ImageView msgNewsIcon, @NonNull TextView msgPlateText, @NonNull TextView msgReply,
      @NonNull EmojiconTextView msgReplyText, @NonNull TextView msgReportDate,
      @NonNull TextView msgReportLocation, @NonNull TextView msgReportReason,
      @NonNull TextView msgReportStatus, @NonNull TextView msgReportType,
      @NonNull LinearLayout msgReportValueLayout, @NonNull TextView msgReportValueTv,
      @NonNull TextView msgTimeDay, @NonNull EmojiconTextView msgTitle,
      @NonNull RelativeLayout newsIconLayout, @NonNull ImageView trafficSealImg,
      @NonNull TextView unreadNum, @NonNull TextView vioFineTv, @NonNull TextView vioLocationTv,
      @NonNull TextView vioPointTv, @NonNull EmojiconTextView vioTypeTv) {
    this.rootView = rootView;
    this.alarmLocation = alarmLocation;
    this.alarmThumbnailIv = alarmThumbnailIv;
    this.alarmTime = alarmTime;
    this.msgCommonLy = msgCommonLy;
    this.msgContent = msgContent;
    this.msgGoDetail = msgGoDetail;
    this.msgNewNewsIcon = msgNewNewsIcon;
    this.msgNewsIcon = msgNewsIcon;
    this.msgPlateText = msgPlateText;
    this.msgReply = msgReply;
    this.msgReplyText = msgReplyText;
    this.msgReportDate = msgReportDate;
    this.msgReportLocation = msgReportLocation;
    this.msgReportReason = msgReportReason;
    this.msgReportStatus = msgReportStatus;
    this.msgReportType = msgReportType;
    this.msgReportValueLayout = msgReportValueLayout;
    this.msgReportValueTv = msgReportValueTv;
    this.msgTimeDay = msgTimeDay;
    this.msgTitle = msgTitle;
    this.newsIconLayout = newsIconLayout;
    this.trafficSealImg = trafficSealImg;
    this.unreadNum = unreadNum;
    this.vioFineTv = vioFineTv;
    this.vioLocationTv = vioLocationTv;
    this.vioPointTv = vioPointTv;
    this.vioTypeTv = vioTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by the addView below so that
    // bind can run on the root either way, and a true attachToParent with a null parent cannot
    // reach addView successfully.
    View root = inflater.inflate(R.layout.push_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMsgItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Each step sets id before looking up, so on a break id names the exact view that was missing;
    // checks follow the field order, and the earliest missing id wins.
    missingId: {
      id = R.id.alarm_location;
      TextView alarmLocation = ViewBindings.findChildViewById(rootView, id);
      if (alarmLocation == null) {
        break missingId;
      }

      id = R.id.alarm_thumbnail_iv;
      VNetworkImageView alarmThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmThumbnailIv == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.msg_common_ly;
      LinearLayout msgCommonLy = ViewBindings.findChildViewById(rootView, id);
      if (msgCommonLy == null) {
        break missingId;
      }

      id = R.id.msg_content;
      EmojiconTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_go_detail;
      ImageView msgGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (msgGoDetail == null) {
        break missingId;
      }

      // msg_newNewsIcon and msg_newsIcon are separate ids resolved to separate ImageView fields;
      // both must be present.
      id = R.id.msg_newNewsIcon;
      ImageView msgNewNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgNewNewsIcon == null) {
        break missingId;
      }

      id = R.id.msg_newsIcon;
      ImageView msgNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgNewsIcon == null) {
        break missingId;
      }

      id = R.id.msg_plate_text;
      TextView msgPlateText = ViewBindings.findChildViewById(rootView, id);
      if (msgPlateText == null) {
        break missingId;
      }

      id = R.id.msg_reply;
      TextView msgReply = ViewBindings.findChildViewById(rootView, id);
      if (msgReply == null) {
        break missingId;
      }

      id = R.id.msg_reply_text;
      EmojiconTextView msgReplyText = ViewBindings.findChildViewById(rootView, id);
      if (msgReplyText == null) {
        break missingId;
      }

      id = R.id.msg_report_date;
      TextView msgReportDate = ViewBindings.findChildViewById(rootView, id);
      if (msgReportDate == null) {
        break missingId;
      }

      id = R.id.msg_report_location;
      TextView msgReportLocation = ViewBindings.findChildViewById(rootView, id);
      if (msgReportLocation == null) {
        break missingId;
      }

      id = R.id.msg_report_reason;
      TextView msgReportReason = ViewBindings.findChildViewById(rootView, id);
      if (msgReportReason == null) {
        break missingId;
      }

      id = R.id.msg_report_status;
      TextView msgReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (msgReportStatus == null) {
        break missingId;
      }

      id = R.id.msg_report_type;
      TextView msgReportType = ViewBindings.findChildViewById(rootView, id);
      if (msgReportType == null) {
        break missingId;
      }

      id = R.id.msg_report_value_layout;
      LinearLayout msgReportValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgReportValueLayout == null) {
        break missingId;
      }

      id = R.id.msg_report_value_tv;
      TextView msgReportValueTv = ViewBindings.findChildViewById(rootView, id);
      if (msgReportValueTv == null) {
        break missingId;
      }

      id = R.id.msg_time_day;
      TextView msgTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeDay == null) {
        break missingId;
      }

      id = R.id.msg_title;
      EmojiconTextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // A child of type RelativeLayout is accepted here because the lookup result is only checked
      // against the declared field type.
      id = R.id.newsIconLayout;
      RelativeLayout newsIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsIconLayout == null) {
        break missingId;
      }

      id = R.id.traffic_seal_img;
      ImageView trafficSealImg = ViewBindings.findChildViewById(rootView, id);
      if (trafficSealImg == null) {
        break missingId;
      }

      // unreadNum keeps its camel-case resource name; renaming it in the layout breaks this lookup
      // rather than the compile of unrelated code.
      id = R.id.unreadNum;
      TextView unreadNum = ViewBindings.findChildViewById(rootView, id);
      if (unreadNum == null) {
        break missingId;
      }

      id = R.id.vio_fine_tv;
      TextView vioFineTv = ViewBindings.findChildViewById(rootView, id);
      if (vioFineTv == null) {
        break missingId;
      }

      id = R.id.vio_location_tv;
      TextView vioLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (vioLocationTv == null) {
        break missingId;
      }

      id = R.id.vio_point_tv;
      TextView vioPointTv = ViewBindings.findChildViewById(rootView, id);
      if (vioPointTv == null) {
        break missingId;
      }

      // Last of the 28 lookups; passing it means the constructor call below receives no null
      // argument.
      id = R.id.vio_type_tv;
      EmojiconTextView vioTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (vioTypeTv == null) {
        break missingId;
      }

      // Arguments are listed in constructor-parameter order, so a new view must be added at the
      // same position in the lookup list, the parameter list and this call.
      return new PushMsgItemBinding((LinearLayout) rootView, alarmLocation, alarmThumbnailIv,
          alarmTime, msgCommonLy, msgContent, msgGoDetail, msgNewNewsIcon, msgNewsIcon, msgPlateText,
          msgReply, msgReplyText, msgReportDate, msgReportLocation, msgReportReason, msgReportStatus,
          msgReportType, msgReportValueLayout, msgReportValueTv, msgTimeDay, msgTitle,
          newsIconLayout, trafficSealImg, unreadNum, vioFineTv, vioLocationTv, vioPointTv,
          vioTypeTv);
    }
    // Resolving the name here, rather than printing the int id, makes the failure point at the
    // layout entry to correct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
