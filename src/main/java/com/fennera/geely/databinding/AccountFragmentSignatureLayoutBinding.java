/*
 * Wraps an inflated account_fragment_signature_layout so callers reach its EmojiconEditText as a
 * typed field. Both inflate overloads funnel into bind, which either builds the instance through
 * the private constructor or throws, so the fields are never null.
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

public final class AccountFragmentSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the single root view for both fields.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EmojiconEditText signatureEdit;

  private AccountFragmentSignatureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull EmojiconEditText signatureEdit) {
    this.rootView = rootView;
    this.root = root;
    this.signatureEdit = signatureEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not the parent;
    // attaching with a null parent would throw NullPointerException at addView.
    View root = inflater.inflate(R.layout.account_fragment_signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentSignatureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Unlike the nickname binding, the cast comes before the lookup, so a root that is not a
      // RelativeLayout fails with ClassCastException even when signature_edit is also absent.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.signature_edit;
      EmojiconEditText signatureEdit = ViewBindings.findChildViewById(rootView, id);
      if (signatureEdit == null) {
        break missingId;
      }

      return new AccountFragmentSignatureLayoutBinding((RelativeLayout) rootView, root,
          signatureEdit);
    }
    // getResourceName gives the package:type/entry form, so the error names signature_edit by its
    // full resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
