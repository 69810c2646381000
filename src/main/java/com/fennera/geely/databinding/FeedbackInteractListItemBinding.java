/*
 * Wraps one inflated feedback_interact_list_item layout in an object with a typed, non-null field
 * for each of its ten required views. These are a left and a right group, each made of content
 * text, name text, a round network image and a container, plus a time container and time text.
 * Callers use inflate, which inflates the layout and hands the root to bind, or call bind directly
 * on a view they already hold. bind finds every view under the root, and the private constructor
 * only stores them; no view is read or changed here.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class FeedbackInteractListItemBinding implements ViewBinding {
  /**
   * Top-level LinearLayout as passed to bind and returned by getRoot; it is the only member that
   * gives back the whole item, since every public field sits beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiconTextView msgContentLeft;

  @NonNull
  public final EmojiconTextView msgContentRight;

  @NonNull
  public final EmojiconTextView msgHeadNameLeft;

  @NonNull
  public final EmojiconTextView msgHeadNameRight;

  @NonNull
  public final CircleNetworkImageView msgHeadSculptureLeft;

  @NonNull
  public final CircleNetworkImageView msgHeadSculptureRight;

  @NonNull
  public final RelativeLayout msgLeftLy;

  @NonNull
  public final RelativeLayout msgRightLy;

  @NonNull
  public final RelativeLayout msgTimeLy;

  @NonNull
  public final TextView msgTimeTv;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked;
   * this is what keeps every public field non-null.
   */
  private FeedbackInteractListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiconTextView msgContentLeft, @NonNull EmojiconTextView msgContentRight,
      @NonNull EmojiconTextView msgHeadNameLeft, @NonNull EmojiconTextView msgHeadNameRight,
      @NonNull CircleNetworkImageView msgHeadSculptureLeft,
      @NonNull CircleNetworkImageView msgHeadSculptureRight, @NonNull RelativeLayout msgLeftLy,
      @NonNull RelativeLayout msgRightLy, @NonNull RelativeLayout msgTimeLy,
      @NonNull TextView msgTimeTv) {
    this.rootView = rootView;
    this.msgContentLeft = msgContentLeft;
    this.msgContentRight = msgContentRight;
    this.msgHeadNameLeft = msgHeadNameLeft;
    this.msgHeadNameRight = msgHeadNameRight;
    this.msgHeadSculptureLeft = msgHeadSculptureLeft;
    this.msgHeadSculptureRight = msgHeadSculptureRight;
    this.msgLeftLy = msgLeftLy;
    this.msgRightLy = msgRightLy;
    this.msgTimeLy = msgTimeLy;
    this.msgTimeTv = msgTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackInteractListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackInteractListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent only builds the root's layout
    // params here and the add happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.feedback_interact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackInteractListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block leaves id set to the lookup that failed, because each step
    // assigns id before searching; checks run in field order, so the error names the first missing
    // view.
    missingId: {
      id = R.id.msg_content_left;
      // findChildViewById searches below rootView's children and returns null when rootView is not
      // a ViewGroup, so such a view fails at this first check.
      EmojiconTextView msgContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLeft == null) {
        break missingId;
      }

      id = R.id.msg_content_right;
      EmojiconTextView msgContentRight = ViewBindings.findChildViewById(rootView, id);
      if (msgContentRight == null) {
        break missingId;
      }

      id = R.id.msg_head_name_left;
      EmojiconTextView msgHeadNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadNameLeft == null) {
        break missingId;
      }

      id = R.id.msg_head_name_right;
      EmojiconTextView msgHeadNameRight = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadNameRight == null) {
        break missingId;
      }

      id = R.id.msg_head_sculpture_left;
      CircleNetworkImageView msgHeadSculptureLeft = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadSculptureLeft == null) {
        break missingId;
      }

      id = R.id.msg_head_sculpture_right;
      CircleNetworkImageView msgHeadSculptureRight = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadSculptureRight == null) {
        break missingId;
      }

      id = R.id.msg_left_ly;
      RelativeLayout msgLeftLy = ViewBindings.findChildViewById(rootView, id);
      if (msgLeftLy == null) {
        break missingId;
      }

      id = R.id.msg_right_ly;
      RelativeLayout msgRightLy = ViewBindings.findChildViewById(rootView, id);
      if (msgRightLy == null) {
        break missingId;
      }

      id = R.id.msg_time_ly;
      RelativeLayout msgTimeLy = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeLy == null) {
        break missingId;
      }

      id = R.id.msg_time_tv;
      TextView msgTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is a ViewGroup other than LinearLayout.
      return new FeedbackInteractListItemBinding((LinearLayout) rootView, msgContentLeft,
          msgContentRight, msgHeadNameLeft, msgHeadNameRight, msgHeadSculptureLeft,
          msgHeadSculptureRight, msgLeftLy, msgRightLy, msgTimeLy, msgTimeTv);
    }
    // Turns the failing id into its full resource name; for example, a layout missing
    // msg_head_name_left gives a message ending in the package name followed by
    // :id/msg_head_name_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
