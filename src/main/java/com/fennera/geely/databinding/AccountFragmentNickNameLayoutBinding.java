/*
 * Wraps an inflated account_fragment_nick_name_layout so callers reach its EmojiconEditText
 * through a typed field instead of an id lookup. Both inflate overloads end in bind, which finds
 * the one required child and passes it to the private constructor, so no instance ever holds a
 * null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

public final class AccountFragmentNickNameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiconEditText nickNameEdit;

  /**
   * This is the same object as rootView, because bind casts the one root for both, so root and
   * getRoot() always agree.
   */
  @NonNull
  public final RelativeLayout root;

  private AccountFragmentNickNameLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiconEditText nickNameEdit, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.nickNameEdit = nickNameEdit;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentNickNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentNickNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and the view is attached by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.account_fragment_nick_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentNickNameLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.nick_name_edit;
      EmojiconEditText nickNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEdit == null) {
        break missingId;
      }

      // The cast runs only after nick_name_edit is found, so a root that is not a RelativeLayout
      // fails with ClassCastException only when the child is present.
      RelativeLayout root = (RelativeLayout) rootView;

      return new AccountFragmentNickNameLayoutBinding((RelativeLayout) rootView, nickNameEdit,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
