/*
 * Binds language_choice_line, a RelativeLayout row with a CheckBox and a TextView label. inflate
 * loads the layout and passes it to bind. bind requires both ids under the root and then
 * constructs the binding with the root cast to RelativeLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class LanguageChoiceLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox devChoiceCb;

  /**
   * Translation name
   */

  @NonNull
  public final TextView devLineText;

  private LanguageChoiceLineBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox devChoiceCb,
      @NonNull TextView devLineText) {
    this.rootView = rootView;
    this.devChoiceCb = devChoiceCb;
    this.devLineText = devLineText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageChoiceLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageChoiceLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself; adding it by hand means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.language_choice_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageChoiceLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.dev_choice_cb;
      CheckBox devChoiceCb = ViewBindings.findChildViewById(rootView, id);
      if (devChoiceCb == null) {
        break missingId;
      }

      id = R.id.dev_line_text;
      TextView devLineText = ViewBindings.findChildViewById(rootView, id);
      if (devLineText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. dev_choice_cb is checked before
      // dev_line_text, so when both are absent the error names dev_choice_cb.
      return new LanguageChoiceLineBinding((RelativeLayout) rootView, devChoiceCb, devLineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
