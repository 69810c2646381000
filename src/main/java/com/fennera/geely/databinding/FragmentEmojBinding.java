/*
 * Holds the views of R.layout.fragment_emoj in final fields. inflate builds the hierarchy and
 * passes the root to bind. bind finds five children by ID in field order and throws on the first
 * absent one; otherwise it builds the binding with the root cast to RelativeLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

/**
 *  表情显示fragment
 */
public final class FragmentEmojBinding implements ViewBinding {
  /**
   * A RelativeLayout, because bind casts the root before passing it here. A root of another class
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   *  发送表情
   */
  @NonNull
  public final Button btnSendEmojContent;

  /**
   *  显示表情
   */
  @NonNull
  public final ImageView btnToShowEmojs;

  /**
   * 表情输入框
   */
  @NonNull
  public final EmojiconEditText editEmojContent;

  /**
   *  输入与发送框
   */
  @NonNull
  public final LinearLayout layoutSend;

  /**
   *  长度提示
   */
  @NonNull
  public final TextView tvLengthHint;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private FragmentEmojBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSendEmojContent, @NonNull ImageView btnToShowEmojs,
      @NonNull EmojiconEditText editEmojContent, @NonNull LinearLayout layoutSend,
      @NonNull TextView tvLengthHint) {
    this.rootView = rootView;
    this.btnSendEmojContent = btnSendEmojContent;
    this.btnToShowEmojs = btnToShowEmojs;
    this.editEmojContent = editEmojContent;
    this.layoutSend = layoutSend;
    this.tvLengthHint = tvLengthHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes have nothing to build params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_emoj, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks to the code after this block, with id holding the ID that was not
    // found.
    missingId: {
      id = R.id.btn_send_emoj_content;
      Button btnSendEmojContent = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmojContent == null) {
        break missingId;
      }

      id = R.id.btn_to_show_emojs;
      ImageView btnToShowEmojs = ViewBindings.findChildViewById(rootView, id);
      if (btnToShowEmojs == null) {
        break missingId;
      }

      // The lookup casts to EmojiconEditText, so a view of another class with this ID throws
      // ClassCastException.
      id = R.id.edit_emoj_content;
      EmojiconEditText editEmojContent = ViewBindings.findChildViewById(rootView, id);
      if (editEmojContent == null) {
        break missingId;
      }

      id = R.id.layout_send;
      LinearLayout layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.tv_length_hint;
      TextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthHint == null) {
        break missingId;
      }

      // Reached only after all five views were found below the root.
      return new FragmentEmojBinding((RelativeLayout) rootView, btnSendEmojContent, btnToShowEmojs,
          editEmojContent, layoutSend, tvLengthHint);
    }
    // Names the first missing view in field order as a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
