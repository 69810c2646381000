/*
 * Gives typed access to the views of slide_activity_feedback_layout, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind, which resolves five child ids in order and throws
 * a NullPointerException naming the first one missing. The root itself is exposed twice, through
 * getRoot and through the public root field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class SlideActivityFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commitBtn;

  /**
   * Typed as the app's EmojiconEditText, so the view under content_edit_area_edit must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final EmojiconEditText contentEditAreaEdit;

  @NonNull
  public final ImageView logCheckBtn;

  @NonNull
  public final LinearLayout logCheckLayout;

  @NonNull
  public final TextView logCheckText;

  /**
   * Holds the same LinearLayout object as rootView; bind casts the one root view and passes it for
   * both.
   */
  @NonNull
  public final LinearLayout root;

  private SlideActivityFeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commitBtn, @NonNull EmojiconEditText contentEditAreaEdit,
      @NonNull ImageView logCheckBtn, @NonNull LinearLayout logCheckLayout,
      @NonNull TextView logCheckText, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.commitBtn = commitBtn;
    this.contentEditAreaEdit = contentEditAreaEdit;
    this.logCheckBtn = logCheckBtn;
    this.logCheckLayout = logCheckLayout;
    this.logCheckText = logCheckText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the return value is the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.slide_activity_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideActivityFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the first missing view can be reported.
    int id;
    // Any null lookup breaks out with id left at the failing id; falling through means all five
    // were found.
    missingId: {
      id = R.id.commit_btn;
      TextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.content_edit_area_edit;
      EmojiconEditText contentEditAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEditAreaEdit == null) {
        break missingId;
      }

      id = R.id.log_check_btn;
      ImageView logCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (logCheckBtn == null) {
        break missingId;
      }

      id = R.id.log_check_layout;
      LinearLayout logCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (logCheckLayout == null) {
        break missingId;
      }

      id = R.id.log_check_text;
      TextView logCheckText = ViewBindings.findChildViewById(rootView, id);
      if (logCheckText == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById only searches below
      // rootView, so the root's own id would never be found.
      LinearLayout root = (LinearLayout) rootView;

      return new SlideActivityFeedbackLayoutBinding((LinearLayout) rootView, commitBtn,
          contentEditAreaEdit, logCheckBtn, logCheckLayout, logCheckText, root);
    }
    // Builds the message from the resource name of the first id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
