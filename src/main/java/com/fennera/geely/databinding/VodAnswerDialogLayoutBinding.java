/*
 * Binds the eight child views of the vod_answer_dialog_layout layout to final fields on a
 * LinearLayout root. inflate creates the tree and forwards it to bind. bind resolves each child by
 * ID, including the CircleNetworkImageView and EmojiconTextView widgets, and returns a binding
 * only if all eight are found. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class VodAnswerDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final ImageView headTop;

  @NonNull
  public final ImageView noIv;

  @NonNull
  public final CircleNetworkImageView requesterHeadImg;

  @NonNull
  public final RelativeLayout requesterHeadLy;

  @NonNull
  public final EmojiconTextView requesterNicknameTv;

  @NonNull
  public final ImageView vodRequestBg;

  @NonNull
  public final ImageView yesIv;

  /**
   * Private; bind calls it only after every lookup is non-null, so all eight fields are guaranteed
   * present.
   */
  private VodAnswerDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgBottom,
      @NonNull ImageView headTop, @NonNull ImageView noIv,
      @NonNull CircleNetworkImageView requesterHeadImg, @NonNull RelativeLayout requesterHeadLy,
      @NonNull EmojiconTextView requesterNicknameTv, @NonNull ImageView vodRequestBg,
      @NonNull ImageView yesIv) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.headTop = headTop;
    this.noIv = noIv;
    this.requesterHeadImg = requesterHeadImg;
    this.requesterHeadLy = requesterHeadLy;
    this.requesterNicknameTv = requesterNicknameTv;
    this.vodRequestBg = vodRequestBg;
    this.yesIv = yesIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodAnswerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and the XML root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodAnswerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned view the layout root; attaching
    // is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vod_answer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodAnswerDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the labeled block can report the
    // one that was missing.
    int id;
    missingId: {
      id = R.id.bg_bottom;
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.head_top;
      ImageView headTop = ViewBindings.findChildViewById(rootView, id);
      if (headTop == null) {
        break missingId;
      }

      id = R.id.no_iv;
      ImageView noIv = ViewBindings.findChildViewById(rootView, id);
      if (noIv == null) {
        break missingId;
      }

      id = R.id.requester_head_img;
      // findChildViewById is generic, so the result takes the declared CircleNetworkImageView type
      // without a written cast; a view of another class under this ID fails with
      // ClassCastException at this assignment.
      CircleNetworkImageView requesterHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (requesterHeadImg == null) {
        break missingId;
      }

      id = R.id.requester_head_ly;
      RelativeLayout requesterHeadLy = ViewBindings.findChildViewById(rootView, id);
      if (requesterHeadLy == null) {
        break missingId;
      }

      id = R.id.requester_nickname_tv;
      EmojiconTextView requesterNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (requesterNicknameTv == null) {
        break missingId;
      }

      id = R.id.vod_request_bg;
      ImageView vodRequestBg = ViewBindings.findChildViewById(rootView, id);
      if (vodRequestBg == null) {
        break missingId;
      }

      id = R.id.yes_iv;
      ImageView yesIv = ViewBindings.findChildViewById(rootView, id);
      if (yesIv == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new VodAnswerDialogLayoutBinding((LinearLayout) rootView, bgBottom, headTop, noIv,
          requesterHeadImg, requesterHeadLy, requesterNicknameTv, vodRequestBg, yesIv);
    }
    // Reached only through a break; the resource name of the failing ID, for example one ending in
    // id/yes_iv, completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
