/*
 * Binds dialog_simple_tip_layout, a LinearLayout with one tip TextView. The root is exposed both
 * through getRoot() and through the public root field. inflate hands the new tree to bind, which
 * casts the root and then requires tv_simple_tip_text.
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

public final class DialogSimpleTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSimpleTipText;

  private DialogSimpleTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView tvSimpleTipText) {
    this.rootView = rootView;
    this.root = root;
    this.tvSimpleTipText = tvSimpleTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching is manual, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even when the text view exists.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_simple_tip_text;
      TextView tvSimpleTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleTipText == null) {
        break missingId;
      }

      return new DialogSimpleTipLayoutBinding((LinearLayout) rootView, root, tvSimpleTipText);
    }
    // tv_simple_tip_text is the only id checked, so a thrown message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
