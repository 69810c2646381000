/*
 * Gives typed access to the views of the onroad_custom_layout layout: a RelativeLayout root
 * holding a FrameLayout and three TextView fields. The inflate overloads build the tree and hand
 * its root to bind. bind resolves every id in a fixed order and either returns a binding with
 * those references or throws NullPointerException naming the first id not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class OnroadCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, so btn_global_share must be declared with that class or a subclass;
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnGlobalShare;

  @NonNull
  public final TextView customAttentionText;

  @NonNull
  public final TextView customNewsText;

  @NonNull
  public final TextView customPlazaText;

  private OnroadCustomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnGlobalShare, @NonNull TextView customAttentionText,
      @NonNull TextView customNewsText, @NonNull TextView customPlazaText) {
    this.rootView = rootView;
    this.btnGlobalShare = btnGlobalShare;
    this.customAttentionText = customAttentionText;
    this.customNewsText = customNewsText;
    this.customPlazaText = customPlazaText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onroad_custom_layout, parent, false);
    // Attaching is done here rather than by the inflater, so it happens only after inflation
    // succeeds. A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadCustomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing resource. For example, a missing custom_news_text ends the search before
    // custom_plaza_text is checked.
    missingId: {
      id = R.id.btn_global_share;
      FrameLayout btnGlobalShare = ViewBindings.findChildViewById(rootView, id);
      if (btnGlobalShare == null) {
        break missingId;
      }

      id = R.id.custom_attention_text;
      TextView customAttentionText = ViewBindings.findChildViewById(rootView, id);
      if (customAttentionText == null) {
        break missingId;
      }

      id = R.id.custom_news_text;
      TextView customNewsText = ViewBindings.findChildViewById(rootView, id);
      if (customNewsText == null) {
        break missingId;
      }

      id = R.id.custom_plaza_text;
      TextView customPlazaText = ViewBindings.findChildViewById(rootView, id);
      if (customPlazaText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new OnroadCustomLayoutBinding((RelativeLayout) rootView, btnGlobalShare,
          customAttentionText, customNewsText, customPlazaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
