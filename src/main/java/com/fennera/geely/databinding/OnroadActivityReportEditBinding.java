/*
 * Binds the onroad_activity_report_edit layout, whose root is a ScrollView, to one typed field per
 * child view: text views, inputs, switches, images, layouts and a video view. Callers either call
 * inflate, which builds the tree from the layout and hands its root to bind, or call bind on a
 * tree they already have. bind looks the children up one at a time in a fixed order and builds the
 * binding only when every lookup succeeds. The first absent id ends the search and is reported by
 * name in a NullPointerException. Once built, the binding keeps the same view objects, so callers
 * can hold it instead of repeating lookups.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.RoundAngleImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and is set once by the private constructor, which within this class only bind calls.
 */
public final class OnroadActivityReportEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the declared return type can stay ScrollView
   * rather than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is non-null once bind returns, because bind builds the binding only after
   * every lookup has found its view; adding a field means adding its lookup and a constructor
   * argument in the matching position.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final SwitchButton advandInfoConfigSwitch;

  @NonNull
  public final LinearLayout advandInfoLy;

  @NonNull
  public final TextView bankInfoTitleTv;

  @NonNull
  public final TextView bankInfoTv;

  @NonNull
  public final TextView bankNumTitleTv;

  @NonNull
  public final TextView bankNumTv;

  @NonNull
  public final EditText carNumberEdit;

  @NonNull
  public final TextView carNumberHead;

  @NonNull
  public final LinearLayout carNumberLayout;

  @NonNull
  public final ImageView carTypeBigIcon;

  @NonNull
  public final LinearLayout carTypeBigLayout;

  @NonNull
  public final TextView carTypeBigText;

  @NonNull
  public final ImageView carTypeSmallIcon;

  @NonNull
  public final LinearLayout carTypeSmallLayout;

  @NonNull
  public final TextView carTypeSmallText;

  @NonNull
  public final LinearLayout editAdvandInfoLy;

  @NonNull
  public final TextView editAdvandInfoTxt;

  @NonNull
  public final LinearLayout flag1;

  @NonNull
  public final LinearLayout flag2;

  @NonNull
  public final LinearLayout flag3;

  @NonNull
  public final TextView idCardTitleTv;

  @NonNull
  public final TextView idCardTv;

  /**
   * image1, image2 and image3 are three separate lookups, so a layout missing only image2 fails
   * with that id even when the other two exist.
   */
  @NonNull
  public final RoundAngleImageView image1;

  @NonNull
  public final RoundAngleImageView image2;

  @NonNull
  public final RoundAngleImageView image3;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView nameTitleTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView noInfoTv;

  @NonNull
  public final EditText reportContactName;

  @NonNull
  public final EditText reportContactPhone;

  @NonNull
  public final LinearLayout reportIdcardLayout;

  @NonNull
  public final EditText reportIdcardNum;

  @NonNull
  public final TextView reportOverTimeTipTv;

  /**
   * Declared as EmojiconEditText, so the layout's view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiconEditText reportReasonEdit;

  @NonNull
  public final TextView reportReasonHindText;

  @NonNull
  public final LinearLayout reportReasonLayout;

  @NonNull
  public final TextView reportReasonText;

  @NonNull
  public final TextView reportSiteHindText;

  @NonNull
  public final ImageView reportSiteImg;

  @NonNull
  public final ImageView reportTrafficHighwayDivide;

  @NonNull
  public final LinearLayout reportTrafficHighwayLy;

  @NonNull
  public final SwitchButton reportTrafficHighwaySwitch;

  @NonNull
  public final LinearLayout reportTrafficSiteLy;

  @NonNull
  public final SwitchButton shareweiboConfigSwitch;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout ueserAdvandInfoLy;

  @NonNull
  public final LinearLayout userShareweiboConfigLy;

  @NonNull
  public final ImageView userShareweiboDivider;

  /**
   * A CardView from androidx.cardview; the layout's view with this id must be a CardView for bind
   * to succeed.
   */
  @NonNull
  public final CardView videoRoundLayout;

  @NonNull
  public final VVideoView videoView;

  private OnroadActivityReportEditBinding(@NonNull ScrollView rootView,
      @NonNull TextView address, @NonNull SwitchButton advandInfoConfigSwitch,
      @NonNull LinearLayout advandInfoLy, @NonNull TextView bankInfoTitleTv,
      @NonNull TextView bankInfoTv, @NonNull TextView bankNumTitleTv, @NonNull TextView bankNumTv,
      @NonNull EditText carNumberEdit, @NonNull TextView carNumberHead,
      @NonNull LinearLayout carNumberLayout, @NonNull ImageView carTypeBigIcon,
      @NonNull LinearLayout carTypeBigLayout, @NonNull TextView carTypeBigText,
      @NonNull ImageView carTypeSmallIcon, @NonNull LinearLayout carTypeSmallLayout,
      @NonNull TextView carTypeSmallText, @NonNull LinearLayout editAdvandInfoLy,
      @NonNull TextView editAdvandInfoTxt, @NonNull LinearLayout flag1,
      @NonNull LinearLayout flag2, @NonNull LinearLayout flag3, @NonNull TextView idCardTitleTv,
      @NonNull TextView idCardTv, @NonNull RoundAngleImageView image1,
      @NonNull RoundAngleImageView image2, @NonNull RoundAngleImageView image3,
      @NonNull LinearLayout imageLayout, @NonNull TextView nameTitleTv, @NonNull TextView nameTv,
      @NonNull TextView noInfoTv, @NonNull EditText reportContactName,
      @NonNull EditText reportContactPhone, @NonNull LinearLayout reportIdcardLayout,
      @NonNull EditText reportIdcardNum, @NonNull TextView reportOverTimeTipTv,
      @NonNull EmojiconEditText reportReasonEdit, @NonNull TextView reportReasonHindText,
      @NonNull LinearLayout reportReasonLayout, @NonNull TextView reportReasonText,
      @NonNull TextView reportSiteHindText, @NonNull ImageView reportSiteImg,
      @NonNull ImageView reportTrafficHighwayDivide,
      @NonNull LinearLayout reportTrafficHighwayLy,
      @NonNull SwitchButton reportTrafficHighwaySwitch,
      @NonNull LinearLayout reportTrafficSiteLy, @NonNull SwitchButton shareweiboConfigSwitch,
      @NonNull TextView time, @NonNull LinearLayout ueserAdvandInfoLy,
      @NonNull LinearLayout userShareweiboConfigLy, @NonNull ImageView userShareweiboDivider,
      @NonNull CardView videoRoundLayout, @NonNull VVideoView videoView) {
    this.rootView = rootView;
    this.address = address;
    this.advandInfoConfigSwitch = advandInfoConfigSwitch;
    this.advandInfoLy = advandInfoLy;
    this.bankInfoTitleTv = bankInfoTitleTv;
    this.bankInfoTv = bankInfoTv;
    this.bankNumTitleTv = bankNumTitleTv;
    this.bankNumTv = bankNumTv;
    this.carNumberEdit = carNumberEdit;
    this.carNumberHead = carNumberHead;
    this.carNumberLayout = carNumberLayout;
    this.carTypeBigIcon = carTypeBigIcon;
    this.carTypeBigLayout = carTypeBigLayout;
    this.carTypeBigText = carTypeBigText;
    this.carTypeSmallIcon = carTypeSmallIcon;
    this.carTypeSmallLayout = carTypeSmallLayout;
    this.carTypeSmallText = carTypeSmallText;
    this.editAdvandInfoLy = editAdvandInfoLy;
    this.editAdvandInfoTxt = editAdvandInfoTxt;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.idCardTitleTv = idCardTitleTv;
    this.idCardTv = idCardTv;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageLayout = imageLayout;
    this.nameTitleTv = nameTitleTv;
    this.nameTv = nameTv;
    this.noInfoTv = noInfoTv;
    this.reportContactName = reportContactName;
    this.reportContactPhone = reportContactPhone;
    this.reportIdcardLayout = reportIdcardLayout;
    this.reportIdcardNum = reportIdcardNum;
    this.reportOverTimeTipTv = reportOverTimeTipTv;
    this.reportReasonEdit = reportReasonEdit;
    this.reportReasonHindText = reportReasonHindText;
    this.reportReasonLayout = reportReasonLayout;
    this.reportReasonText = reportReasonText;
    this.reportSiteHindText = reportSiteHindText;
    this.reportSiteImg = reportSiteImg;
    this.reportTrafficHighwayDivide = reportTrafficHighwayDivide;
    this.reportTrafficHighwayLy = reportTrafficHighwayLy;
    this.reportTrafficHighwaySwitch = reportTrafficHighwaySwitch;
    this.reportTrafficSiteLy = reportTrafficSiteLy;
    this.shareweiboConfigSwitch = shareweiboConfigSwitch;
    this.time = time;
    this.ueserAdvandInfoLy = ueserAdvandInfoLy;
    this.userShareweiboConfigLy = userShareweiboConfigLy;
    this.userShareweiboDivider = userShareweiboDivider;
    this.videoRoundLayout = videoRoundLayout;
    this.videoView = videoView;
  }

  /**
   * Returns the root as a ScrollView, so callers get the scroll container without a cast; this is
   * the view a caller adds to the screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent; without a parent the root gets no layout
   * params from one, so the caller must attach it.
   */
  @NonNull
  public static OnroadActivityReportEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadActivityReportEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build the root's layout params from its layout
    // attributes; attaching happens separately, after the tree is fully built.
    View root = inflater.inflate(R.layout.onroad_activity_report_edit, parent, false);
    // When attachToParent is true, parent must not be null; inflate(inflater, null, true) throws
    // NullPointerException at this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end in bind, so a freshly inflated layout meets the same checks as a tree
    // handed in by a caller.
    return bind(root);
  }

  /**
   * Works on any view tree that has the right ids, such as one inflated elsewhere. rootView itself
   * must be a ScrollView, or the cast at the return throws ClassCastException, and that cast runs
   * only after every child lookup has passed.
   */
  @NonNull
  public static OnroadActivityReportEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path;
    // leaving the block is possible only through a break.
    missingId: {
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // the declared local type. A view with this id but another class therefore throws
      // ClassCastException at this line instead of yielding null.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.advand_info_config_switch;
      SwitchButton advandInfoConfigSwitch = ViewBindings.findChildViewById(rootView, id);
      if (advandInfoConfigSwitch == null) {
        break missingId;
      }

      id = R.id.advand_info_ly;
      LinearLayout advandInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (advandInfoLy == null) {
        break missingId;
      }

      id = R.id.bank_info_title_tv;
      TextView bankInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.bank_info_tv;
      TextView bankInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoTv == null) {
        break missingId;
      }

      id = R.id.bank_num_title_tv;
      TextView bankNumTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bankNumTitleTv == null) {
        break missingId;
      }

      id = R.id.bank_num_tv;
      TextView bankNumTv = ViewBindings.findChildViewById(rootView, id);
      if (bankNumTv == null) {
        break missingId;
      }

      // carNumberEdit is declared as EditText, so a plain TextView with this id in the layout
      // would fail this lookup with ClassCastException.
      id = R.id.car_number_edit;
      EditText carNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (carNumberEdit == null) {
        break missingId;
      }

      id = R.id.car_number_head;
      TextView carNumberHead = ViewBindings.findChildViewById(rootView, id);
      if (carNumberHead == null) {
        break missingId;
      }

      id = R.id.car_number_layout;
      LinearLayout carNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberLayout == null) {
        break missingId;
      }

      id = R.id.car_type_big_icon;
      ImageView carTypeBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigIcon == null) {
        break missingId;
      }

      id = R.id.car_type_big_layout;
      LinearLayout carTypeBigLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigLayout == null) {
        break missingId;
      }

      id = R.id.car_type_big_text;
      TextView carTypeBigText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeBigText == null) {
        break missingId;
      }

      id = R.id.car_type_small_icon;
      ImageView carTypeSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallIcon == null) {
        break missingId;
      }

      id = R.id.car_type_small_layout;
      LinearLayout carTypeSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallLayout == null) {
        break missingId;
      }

      id = R.id.car_type_small_text;
      TextView carTypeSmallText = ViewBindings.findChildViewById(rootView, id);
      if (carTypeSmallText == null) {
        break missingId;
      }

      id = R.id.edit_advand_info_ly;
      LinearLayout editAdvandInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (editAdvandInfoLy == null) {
        break missingId;
      }

      id = R.id.edit_advand_info_txt;
      TextView editAdvandInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (editAdvandInfoTxt == null) {
        break missingId;
      }

      // flag1 to flag3 are checked one by one: with flag1 and flag2 present but flag3 absent, id
      // ends as R.id.flag3 and the message names that id.
      id = R.id.flag1;
      LinearLayout flag1 = ViewBindings.findChildViewById(rootView, id);
      if (flag1 == null) {
        break missingId;
      }

      id = R.id.flag2;
      LinearLayout flag2 = ViewBindings.findChildViewById(rootView, id);
      if (flag2 == null) {
        break missingId;
      }

      id = R.id.flag3;
      LinearLayout flag3 = ViewBindings.findChildViewById(rootView, id);
      if (flag3 == null) {
        break missingId;
      }

      id = R.id.id_card_title_tv;
      TextView idCardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (idCardTitleTv == null) {
        break missingId;
      }

      id = R.id.id_card_tv;
      TextView idCardTv = ViewBindings.findChildViewById(rootView, id);
      if (idCardTv == null) {
        break missingId;
      }

      id = R.id.image1;
      RoundAngleImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      RoundAngleImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      RoundAngleImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      // This id constant is camel case while most ids here use underscores; the lookup uses the
      // constant exactly as declared, so renaming the id in the layout means changing it here too.
      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name_title_tv;
      TextView nameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.no_info_tv;
      TextView noInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (noInfoTv == null) {
        break missingId;
      }

      id = R.id.report_contact_name;
      EditText reportContactName = ViewBindings.findChildViewById(rootView, id);
      if (reportContactName == null) {
        break missingId;
      }

      id = R.id.report_contact_phone;
      EditText reportContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (reportContactPhone == null) {
        break missingId;
      }

      id = R.id.report_idcard_layout;
      LinearLayout reportIdcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportIdcardLayout == null) {
        break missingId;
      }

      id = R.id.report_idcard_num;
      EditText reportIdcardNum = ViewBindings.findChildViewById(rootView, id);
      if (reportIdcardNum == null) {
        break missingId;
      }

      id = R.id.report_over_time_tip_tv;
      TextView reportOverTimeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (reportOverTimeTipTv == null) {
        break missingId;
      }

      // The declared type is EmojiconEditText, so the layout's view with this id must be of that
      // class for the cast in this lookup to pass.
      id = R.id.report_reason_edit;
      EmojiconEditText reportReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonEdit == null) {
        break missingId;
      }

      id = R.id.report_reason_hind_text;
      TextView reportReasonHindText = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonHindText == null) {
        break missingId;
      }

      id = R.id.report_reason_layout;
      LinearLayout reportReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonLayout == null) {
        break missingId;
      }

      id = R.id.report_reason_text;
      TextView reportReasonText = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonText == null) {
        break missingId;
      }

      id = R.id.report_site_hind_text;
      TextView reportSiteHindText = ViewBindings.findChildViewById(rootView, id);
      if (reportSiteHindText == null) {
        break missingId;
      }

      id = R.id.report_site_img;
      ImageView reportSiteImg = ViewBindings.findChildViewById(rootView, id);
      if (reportSiteImg == null) {
        break missingId;
      }

      // reportTrafficHighwayDivide, like userShareweiboDivider further down, is typed as
      // ImageView, so the layout must use an ImageView for that id.
      id = R.id.report_traffic_highway_divide;
      ImageView reportTrafficHighwayDivide = ViewBindings.findChildViewById(rootView, id);
      if (reportTrafficHighwayDivide == null) {
        break missingId;
      }

      id = R.id.report_traffic_highway_ly;
      LinearLayout reportTrafficHighwayLy = ViewBindings.findChildViewById(rootView, id);
      if (reportTrafficHighwayLy == null) {
        break missingId;
      }

      id = R.id.report_traffic_highway_switch;
      SwitchButton reportTrafficHighwaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (reportTrafficHighwaySwitch == null) {
        break missingId;
      }

      id = R.id.report_traffic_site_ly;
      LinearLayout reportTrafficSiteLy = ViewBindings.findChildViewById(rootView, id);
      if (reportTrafficSiteLy == null) {
        break missingId;
      }

      id = R.id.shareweibo_config_switch;
      SwitchButton shareweiboConfigSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareweiboConfigSwitch == null) {
        break missingId;
      }

      // The search covers only the views under rootView, so the same id used in another layout
      // outside this tree does not affect this lookup.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.ueser_advand_info_ly;
      LinearLayout ueserAdvandInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (ueserAdvandInfoLy == null) {
        break missingId;
      }

      id = R.id.user_shareweibo_config_ly;
      LinearLayout userShareweiboConfigLy = ViewBindings.findChildViewById(rootView, id);
      if (userShareweiboConfigLy == null) {
        break missingId;
      }

      id = R.id.user_shareweibo_divider;
      ImageView userShareweiboDivider = ViewBindings.findChildViewById(rootView, id);
      if (userShareweiboDivider == null) {
        break missingId;
      }

      id = R.id.video_round_layout;
      CardView videoRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRoundLayout == null) {
        break missingId;
      }

      // The last lookup; only when videoView is also found does control reach the return below.
      id = R.id.videoView;
      VVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbours share
      // a type, such as the TextView run from bankInfoTitleTv to bankNumTv, so a swap would still
      // compile but would wire fields to the wrong views.
      return new OnroadActivityReportEditBinding((ScrollView) rootView, address,
          advandInfoConfigSwitch, advandInfoLy, bankInfoTitleTv, bankInfoTv, bankNumTitleTv,
          bankNumTv, carNumberEdit, carNumberHead, carNumberLayout, carTypeBigIcon, carTypeBigLayout,
          carTypeBigText, carTypeSmallIcon, carTypeSmallLayout, carTypeSmallText, editAdvandInfoLy,
          editAdvandInfoTxt, flag1, flag2, flag3, idCardTitleTv, idCardTv, image1, image2, image3,
          imageLayout, nameTitleTv, nameTv, noInfoTv, reportContactName, reportContactPhone,
          reportIdcardLayout, reportIdcardNum, reportOverTimeTipTv, reportReasonEdit,
          reportReasonHindText, reportReasonLayout, reportReasonText, reportSiteHindText,
          reportSiteImg, reportTrafficHighwayDivide, reportTrafficHighwayLy,
          reportTrafficHighwaySwitch, reportTrafficSiteLy, shareweiboConfigSwitch, time,
          ueserAdvandInfoLy, userShareweiboConfigLy, userShareweiboDivider, videoRoundLayout,
          videoView);
    }
    // Reached only by a break, so id holds the failing lookup: if only videoView is absent,
    // getResourceName yields a name ending in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch; a missing view fails here, at bind
    // time, rather than later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
