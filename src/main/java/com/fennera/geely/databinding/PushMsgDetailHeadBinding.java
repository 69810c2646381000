/*
 * Ties the push_msg_detail_head layout to typed references to its LinearLayout root and ten child
 * views. inflate inflates the layout without attaching it, adds the root to the parent when asked,
 * then calls bind. bind fetches each required view by id in a fixed order. It builds the instance
 * only when all ten are found, and otherwise throws a NullPointerException naming the first
 * missing id. Every field is final and is set only by the private constructor, which bind alone
 * calls.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class PushMsgDetailHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind, cast to LinearLayout after every lookup
   * has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to EmojiconTextView, so a layout that puts a different view
   * class under des_area fails at that assignment with a ClassCastException rather than at first
   * use.
   */
  @NonNull
  public final EmojiconTextView desArea;

  @NonNull
  public final EmojiconTextView desTitle;

  @NonNull
  public final TextView fragCreateDate;

  @NonNull
  public final TextView fragCreateLoc;

  @NonNull
  public final EmojiconTextView fragTitle;

  @NonNull
  public final LinearLayout fragTitleLay;

  @NonNull
  public final LinearLayout imgsArea;

  @NonNull
  public final TextView mainFragTag;

  /**
   * Like the emoji text fields, this only binds if the view under user_avatar is a
   * CircleNetworkImageView in the layout.
   */
  @NonNull
  public final CircleNetworkImageView userAvatar;

  @NonNull
  public final TextView webUrlLayout;

  private PushMsgDetailHeadBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconTextView desArea, @NonNull EmojiconTextView desTitle,
      @NonNull TextView fragCreateDate, @NonNull TextView fragCreateLoc,
      @NonNull EmojiconTextView fragTitle, @NonNull LinearLayout fragTitleLay,
      @NonNull LinearLayout imgsArea, @NonNull TextView mainFragTag,
      @NonNull CircleNetworkImageView userAvatar, @NonNull TextView webUrlLayout) {
    this.rootView = rootView;
    this.desArea = desArea;
    this.desTitle = desTitle;
    this.fragCreateDate = fragCreateDate;
    this.fragCreateLoc = fragCreateLoc;
    this.fragTitle = fragTitle;
    this.fragTitleLay = fragTitleLay;
    this.imgsArea = imgsArea;
    this.mainFragTag = mainFragTag;
    this.userAvatar = userAvatar;
    this.webUrlLayout = webUrlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMsgDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is left unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMsgDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params without adding it, and
    // the addView below then attaches only when attachToParent is true, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.push_msg_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMsgDetailHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The first failed lookup ends the block; if both des_title and web_url_layout are absent,
    // only des_title is reported because it is checked earlier.
    missingId: {
      id = R.id.des_area;
      EmojiconTextView desArea = ViewBindings.findChildViewById(rootView, id);
      if (desArea == null) {
        break missingId;
      }

      id = R.id.des_title;
      EmojiconTextView desTitle = ViewBindings.findChildViewById(rootView, id);
      if (desTitle == null) {
        break missingId;
      }

      id = R.id.frag_create_date;
      TextView fragCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (fragCreateDate == null) {
        break missingId;
      }

      id = R.id.frag_create_loc;
      TextView fragCreateLoc = ViewBindings.findChildViewById(rootView, id);
      if (fragCreateLoc == null) {
        break missingId;
      }

      id = R.id.frag_title;
      EmojiconTextView fragTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragTitle == null) {
        break missingId;
      }

      // frag_title_lay and imgs_area are bound as LinearLayout, so the layout must declare those
      // ids on LinearLayout or a subclass of it.
      id = R.id.frag_title_lay;
      LinearLayout fragTitleLay = ViewBindings.findChildViewById(rootView, id);
      if (fragTitleLay == null) {
        break missingId;
      }

      id = R.id.imgs_area;
      LinearLayout imgsArea = ViewBindings.findChildViewById(rootView, id);
      if (imgsArea == null) {
        break missingId;
      }

      id = R.id.main_frag_tag;
      TextView mainFragTag = ViewBindings.findChildViewById(rootView, id);
      if (mainFragTag == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleNetworkImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.web_url_layout;
      TextView webUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (webUrlLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which is what lets every public field
      // carry @NonNull.
      return new PushMsgDetailHeadBinding((LinearLayout) rootView, desArea, desTitle, fragCreateDate,
          fragCreateLoc, fragTitle, fragTitleLay, imgsArea, mainFragTag, userAvatar, webUrlLayout);
    }
    // id still holds the value set just before the failed check, so the resource name matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
