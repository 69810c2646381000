/*
 * Holds typed references to the ScrollView root and 46 child views of the event detail layout, so
 * callers can use them without their own lookups. A caller gets an instance in one of two ways:
 * through either inflate overload, which inflates R.layout.event_detail_layout and hands the root
 * to bind, or by calling bind directly on a root that was already inflated. bind looks up each id
 * in a fixed order. It throws on the first id it cannot find; otherwise it builds the object
 * through the private constructor, so every child-view field of an instance is non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * Implements ViewBinding so generic code can call getRoot. The class is final and its only
 * constructor is private, which makes bind the single way to create one.
 */
public final class EventDetailLayoutBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot; bind casts the view it was given to
   * ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is found by the id of the same words in lower camel case with underscores dropped;
   * for example, the id all_apply_num_tv gives the field allApplyNumTv.
   */
  @NonNull
  public final TextView activeJoinNum;

  @NonNull
  public final TextView allApplyNumTv;

  /**
   * The lookup uses R.id.apply_gridView_layout, keeping the capital V, so this field and that id
   * change together.
   */
  @NonNull
  public final GridView applyGridViewLayout;

  @NonNull
  public final LinearLayout applyInfoLy;

  @NonNull
  public final LinearLayout commendNumLy;

  /**
   * The contact fields come in Iv, Lv and Tv triples whose digits come from ids such as
   * contact_1_1_iv, contact_1_2_lv and contact_2_1_tv. These give contact11Iv, contact12Lv and
   * contact21Tv; only the 1_1, 1_2 and 2_1 triples are bound.
   */
  @NonNull
  public final ImageView contact11Iv;

  @NonNull
  public final LinearLayout contact11Lv;

  @NonNull
  public final TextView contact11Tv;

  @NonNull
  public final ImageView contact12Iv;

  @NonNull
  public final LinearLayout contact12Lv;

  @NonNull
  public final TextView contact12Tv;

  @NonNull
  public final ImageView contact21Iv;

  @NonNull
  public final LinearLayout contact21Lv;

  @NonNull
  public final TextView contact21Tv;

  /**
   * contactLine1Split is an ImageView and contactLine2Lv is a LinearLayout, looked up by
   * contact_line1_split and contact_line2_lv.
   */
  @NonNull
  public final ImageView contactLine1Split;

  @NonNull
  public final LinearLayout contactLine2Lv;

  @NonNull
  public final ImageView declarationIcon;

  @NonNull
  public final ImageView designation;

  /**
   * Both dividers are typed as plain View, so any view class under those ids is accepted without a
   * cast failure.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final TextView eventApplyDeadtimeTv;

  @NonNull
  public final TextView eventApplyLeftTimeTv;

  @NonNull
  public final TextView eventApplyNumTv;

  @NonNull
  public final LinearLayout eventAssembingPlaceLy;

  @NonNull
  public final TextView eventAssembingPlaceTv;

  /**
   * Typed as CircleNetworkImageView rather than ImageView, so callers reach that widget's own
   * methods without casting; the same holds for the VNetworkImageView and EmojiconTextView fields.
   */
  @NonNull
  public final CircleNetworkImageView eventConvenorAvartIv;

  @NonNull
  public final LinearLayout eventConvenorContractLv;

  /**
   * Declared as a TextView, and bind reads it as a TextView too, so the layout must hold a
   * TextView or a subclass under event_convenor_flag_iv.
   */
  @NonNull
  public final TextView eventConvenorFlagIv;

  @NonNull
  public final EmojiconTextView eventConvenorIndividualityTv;

  @NonNull
  public final LinearLayout eventConvenorLine1Lv;

  @NonNull
  public final LinearLayout eventConvenorLy;

  @NonNull
  public final EmojiconTextView eventConvenorNameTv;

  @NonNull
  public final ImageView eventConvenorSexIv;

  @NonNull
  public final View eventDecDivider;

  @NonNull
  public final RelativeLayout eventDecTitle;

  @NonNull
  public final RelativeLayout eventDeclarationLy;

  @NonNull
  public final TextView eventDesTitleTv;

  @NonNull
  public final EmojiconTextView eventDesTv;

  @NonNull
  public final VNetworkImageView eventPlacardIv;

  @NonNull
  public final EmojiconTextView eventThemeTv;

  @NonNull
  public final LinearLayout eventTimeLayout;

  @NonNull
  public final ImageView eventTypeIv;

  @NonNull
  public final TextView eventTypeTv;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final TextView middleApplyNumTv;

  @NonNull
  public final TextView middleCommentTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments are positional, so the
   * parameter order must match the call at the end of bind. Two same-typed parameters in swapped
   * order, such as two TextViews, would compile yet store the wrong views.
   */
  private EventDetailLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView activeJoinNum,
      @NonNull TextView allApplyNumTv, @NonNull GridView applyGridViewLayout,
      @NonNull LinearLayout applyInfoLy, @NonNull LinearLayout commendNumLy,
      @NonNull ImageView contact11Iv, @NonNull LinearLayout contact11Lv,
      @NonNull TextView contact11Tv, @NonNull ImageView contact12Iv,
      @NonNull LinearLayout contact12Lv, @NonNull TextView contact12Tv,
      @NonNull ImageView contact21Iv, @NonNull LinearLayout contact21Lv,
      @NonNull TextView contact21Tv, @NonNull ImageView contactLine1Split,
      @NonNull LinearLayout contactLine2Lv, @NonNull ImageView declarationIcon,
      @NonNull ImageView designation, @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull TextView eventApplyDeadtimeTv, @NonNull TextView eventApplyLeftTimeTv,
      @NonNull TextView eventApplyNumTv, @NonNull LinearLayout eventAssembingPlaceLy,
      @NonNull TextView eventAssembingPlaceTv, @NonNull CircleNetworkImageView eventConvenorAvartIv,
      @NonNull LinearLayout eventConvenorContractLv, @NonNull TextView eventConvenorFlagIv,
      @NonNull EmojiconTextView eventConvenorIndividualityTv,
      @NonNull LinearLayout eventConvenorLine1Lv, @NonNull LinearLayout eventConvenorLy,
      @NonNull EmojiconTextView eventConvenorNameTv, @NonNull ImageView eventConvenorSexIv,
      @NonNull View eventDecDivider, @NonNull RelativeLayout eventDecTitle,
      @NonNull RelativeLayout eventDeclarationLy, @NonNull TextView eventDesTitleTv,
      @NonNull EmojiconTextView eventDesTv, @NonNull VNetworkImageView eventPlacardIv,
      @NonNull EmojiconTextView eventThemeTv, @NonNull LinearLayout eventTimeLayout,
      @NonNull ImageView eventTypeIv, @NonNull TextView eventTypeTv, @NonNull ImageView iconMore,
      @NonNull TextView middleApplyNumTv, @NonNull TextView middleCommentTitle) {
    // Plain assignments with no checks, because bind has already rejected every null.
    this.rootView = rootView;
    this.activeJoinNum = activeJoinNum;
    this.allApplyNumTv = allApplyNumTv;
    this.applyGridViewLayout = applyGridViewLayout;
    this.applyInfoLy = applyInfoLy;
    this.commendNumLy = commendNumLy;
    this.contact11Iv = contact11Iv;
    this.contact11Lv = contact11Lv;
    this.contact11Tv = contact11Tv;
    this.contact12Iv = contact12Iv;
    this.contact12Lv = contact12Lv;
    this.contact12Tv = contact12Tv;
    this.contact21Iv = contact21Iv;
    this.contact21Lv = contact21Lv;
    this.contact21Tv = contact21Tv;
    this.contactLine1Split = contactLine1Split;
    this.contactLine2Lv = contactLine2Lv;
    this.declarationIcon = declarationIcon;
    this.designation = designation;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.eventApplyDeadtimeTv = eventApplyDeadtimeTv;
    this.eventApplyLeftTimeTv = eventApplyLeftTimeTv;
    this.eventApplyNumTv = eventApplyNumTv;
    this.eventAssembingPlaceLy = eventAssembingPlaceLy;
    this.eventAssembingPlaceTv = eventAssembingPlaceTv;
    this.eventConvenorAvartIv = eventConvenorAvartIv;
    this.eventConvenorContractLv = eventConvenorContractLv;
    this.eventConvenorFlagIv = eventConvenorFlagIv;
    this.eventConvenorIndividualityTv = eventConvenorIndividualityTv;
    this.eventConvenorLine1Lv = eventConvenorLine1Lv;
    this.eventConvenorLy = eventConvenorLy;
    this.eventConvenorNameTv = eventConvenorNameTv;
    this.eventConvenorSexIv = eventConvenorSexIv;
    this.eventDecDivider = eventDecDivider;
    this.eventDecTitle = eventDecTitle;
    this.eventDeclarationLy = eventDeclarationLy;
    this.eventDesTitleTv = eventDesTitleTv;
    this.eventDesTv = eventDesTv;
    this.eventPlacardIv = eventPlacardIv;
    this.eventThemeTv = eventThemeTv;
    this.eventTimeLayout = eventTimeLayout;
    this.eventTypeIv = eventTypeIv;
    this.eventTypeTv = eventTypeTv;
    this.iconMore = iconMore;
    this.middleApplyNumTv = middleApplyNumTv;
    this.middleCommentTitle = middleCommentTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, and with no parent LayoutInflater ignores the root's layout_ attributes,
   * so the root carries no layout params from the XML.
   */
  @NonNull
  public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout_ attributes become layout params of that parent's
   * type. attach is always false, so the returned view is the layout's own root and not parent.
   * When attachToParent is true, the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static EventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_detail_layout, parent, false);
    // Adding happens before bind, so if bind then throws for a missing view, the root is already a
    // child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout. rootView must be a ScrollView, because the
   * final cast throws ClassCastException on any other type.
   */
  @NonNull
  public static EventDetailLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // The labeled block lets each failed check jump straight to the error code after it; the
    // return inside the block is the only exit without an exception.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if every earlier view exists but event_des_tv does not, the message names
      // event_des_tv.
      id = R.id.active_join_num;
      // findChildViewById searches below rootView and returns null, not an exception, when nothing
      // has the id; the null checks rely on that.
      TextView activeJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (activeJoinNum == null) {
        break missingId;
      }

      id = R.id.all_apply_num_tv;
      TextView allApplyNumTv = ViewBindings.findChildViewById(rootView, id);
      if (allApplyNumTv == null) {
        break missingId;
      }

      id = R.id.apply_gridView_layout;
      GridView applyGridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyGridViewLayout == null) {
        break missingId;
      }

      id = R.id.apply_info_ly;
      LinearLayout applyInfoLy = ViewBindings.findChildViewById(rootView, id);
      if (applyInfoLy == null) {
        break missingId;
      }

      id = R.id.commend_num_ly;
      LinearLayout commendNumLy = ViewBindings.findChildViewById(rootView, id);
      if (commendNumLy == null) {
        break missingId;
      }

      id = R.id.contact_1_1_iv;
      ImageView contact11Iv = ViewBindings.findChildViewById(rootView, id);
      if (contact11Iv == null) {
        break missingId;
      }

      id = R.id.contact_1_1_lv;
      LinearLayout contact11Lv = ViewBindings.findChildViewById(rootView, id);
      if (contact11Lv == null) {
        break missingId;
      }

      id = R.id.contact_1_1_tv;
      TextView contact11Tv = ViewBindings.findChildViewById(rootView, id);
      if (contact11Tv == null) {
        break missingId;
      }

      id = R.id.contact_1_2_iv;
      ImageView contact12Iv = ViewBindings.findChildViewById(rootView, id);
      if (contact12Iv == null) {
        break missingId;
      }

      id = R.id.contact_1_2_lv;
      LinearLayout contact12Lv = ViewBindings.findChildViewById(rootView, id);
      if (contact12Lv == null) {
        break missingId;
      }

      id = R.id.contact_1_2_tv;
      TextView contact12Tv = ViewBindings.findChildViewById(rootView, id);
      if (contact12Tv == null) {
        break missingId;
      }

      id = R.id.contact_2_1_iv;
      ImageView contact21Iv = ViewBindings.findChildViewById(rootView, id);
      if (contact21Iv == null) {
        break missingId;
      }

      id = R.id.contact_2_1_lv;
      LinearLayout contact21Lv = ViewBindings.findChildViewById(rootView, id);
      if (contact21Lv == null) {
        break missingId;
      }

      id = R.id.contact_2_1_tv;
      TextView contact21Tv = ViewBindings.findChildViewById(rootView, id);
      if (contact21Tv == null) {
        break missingId;
      }

      id = R.id.contact_line1_split;
      ImageView contactLine1Split = ViewBindings.findChildViewById(rootView, id);
      if (contactLine1Split == null) {
        break missingId;
      }

      id = R.id.contact_line2_lv;
      LinearLayout contactLine2Lv = ViewBindings.findChildViewById(rootView, id);
      if (contactLine2Lv == null) {
        break missingId;
      }

      id = R.id.declaration_icon;
      ImageView declarationIcon = ViewBindings.findChildViewById(rootView, id);
      if (declarationIcon == null) {
        break missingId;
      }

      id = R.id.designation;
      ImageView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.divider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.event_apply_deadtime_tv;
      TextView eventApplyDeadtimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyDeadtimeTv == null) {
        break missingId;
      }

      id = R.id.event_apply_left_time_tv;
      TextView eventApplyLeftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyLeftTimeTv == null) {
        break missingId;
      }

      id = R.id.event_apply_num_tv;
      TextView eventApplyNumTv = ViewBindings.findChildViewById(rootView, id);
      if (eventApplyNumTv == null) {
        break missingId;
      }

      id = R.id.event_assembing_place_ly;
      LinearLayout eventAssembingPlaceLy = ViewBindings.findChildViewById(rootView, id);
      if (eventAssembingPlaceLy == null) {
        break missingId;
      }

      id = R.id.event_assembing_place_tv;
      TextView eventAssembingPlaceTv = ViewBindings.findChildViewById(rootView, id);
      if (eventAssembingPlaceTv == null) {
        break missingId;
      }

      id = R.id.event_convenor_avart_iv;
      CircleNetworkImageView eventConvenorAvartIv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorAvartIv == null) {
        break missingId;
      }

      id = R.id.event_convenor_contract_lv;
      LinearLayout eventConvenorContractLv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorContractLv == null) {
        break missingId;
      }

      id = R.id.event_convenor_flag_iv;
      // The declared type at each lookup decides the cast. A view of a different class under this
      // id throws ClassCastException at this assignment instead of taking the missing-view path.
      TextView eventConvenorFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorFlagIv == null) {
        break missingId;
      }

      id = R.id.event_convenor_individuality_tv;
      EmojiconTextView eventConvenorIndividualityTv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorIndividualityTv == null) {
        break missingId;
      }

      id = R.id.event_convenor_line1_lv;
      LinearLayout eventConvenorLine1Lv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorLine1Lv == null) {
        break missingId;
      }

      id = R.id.event_convenor_ly;
      LinearLayout eventConvenorLy = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorLy == null) {
        break missingId;
      }

      id = R.id.event_convenor_name_tv;
      EmojiconTextView eventConvenorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorNameTv == null) {
        break missingId;
      }

      id = R.id.event_convenor_sex_iv;
      ImageView eventConvenorSexIv = ViewBindings.findChildViewById(rootView, id);
      if (eventConvenorSexIv == null) {
        break missingId;
      }

      id = R.id.event_dec_divider;
      View eventDecDivider = ViewBindings.findChildViewById(rootView, id);
      if (eventDecDivider == null) {
        break missingId;
      }

      id = R.id.event_dec_title;
      RelativeLayout eventDecTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDecTitle == null) {
        break missingId;
      }

      id = R.id.event_declaration_ly;
      RelativeLayout eventDeclarationLy = ViewBindings.findChildViewById(rootView, id);
      if (eventDeclarationLy == null) {
        break missingId;
      }

      id = R.id.event_des_title_tv;
      TextView eventDesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDesTitleTv == null) {
        break missingId;
      }

      id = R.id.event_des_tv;
      EmojiconTextView eventDesTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDesTv == null) {
        break missingId;
      }

      id = R.id.event_placard_iv;
      VNetworkImageView eventPlacardIv = ViewBindings.findChildViewById(rootView, id);
      if (eventPlacardIv == null) {
        break missingId;
      }

      id = R.id.event_theme_tv;
      EmojiconTextView eventThemeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventThemeTv == null) {
        break missingId;
      }

      id = R.id.event_time_layout;
      LinearLayout eventTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeLayout == null) {
        break missingId;
      }

      id = R.id.event_type_iv;
      ImageView eventTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIv == null) {
        break missingId;
      }

      id = R.id.event_type_tv;
      TextView eventTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTv == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.middle_apply_num_tv;
      TextView middleApplyNumTv = ViewBindings.findChildViewById(rootView, id);
      if (middleApplyNumTv == null) {
        break missingId;
      }

      // Last lookup; once it passes, all 46 child views are known to be non-null.
      id = R.id.middle_comment_title;
      TextView middleCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (middleCommentTitle == null) {
        break missingId;
      }

      // The cast to ScrollView is the only check on the root's type, and the arguments follow the
      // constructor's order exactly.
      return new EventDetailLayoutBinding((ScrollView) rootView, activeJoinNum, allApplyNumTv,
          applyGridViewLayout, applyInfoLy, commendNumLy, contact11Iv, contact11Lv, contact11Tv,
          contact12Iv, contact12Lv, contact12Tv, contact21Iv, contact21Lv, contact21Tv,
          contactLine1Split, contactLine2Lv, declarationIcon, designation, dividerLeft, dividerRight,
          eventApplyDeadtimeTv, eventApplyLeftTimeTv, eventApplyNumTv, eventAssembingPlaceLy,
          eventAssembingPlaceTv, eventConvenorAvartIv, eventConvenorContractLv, eventConvenorFlagIv,
          eventConvenorIndividualityTv, eventConvenorLine1Lv, eventConvenorLy, eventConvenorNameTv,
          eventConvenorSexIv, eventDecDivider, eventDecTitle, eventDeclarationLy, eventDesTitleTv,
          eventDesTv, eventPlacardIv, eventThemeTv, eventTimeLayout, eventTypeIv, eventTypeTv,
          iconMore, middleApplyNumTv, middleCommentTitle);
    }
    // getResourceName turns the failing int id into its package:type/entry name and throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these ids therefore fails here at bind time with a
    // NullPointerException naming it, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
