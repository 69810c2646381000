/*
 * Binds the onroad_griditem_car_letter layout, a LinearLayout root holding one TextView found by
 * ID and exposed as letterText. Inflation feeds bind, which either returns the holder or throws
 * when the text view is absent.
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

public final class OnroadGriditemCarLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView letterText;

  private OnroadGriditemCarLetterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView letterText) {
    this.rootView = rootView;
    this.letterText = letterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadGriditemCarLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadGriditemCarLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout parameters; the view is added
    // separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.onroad_griditem_car_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadGriditemCarLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.letter_text;
      TextView letterText = ViewBindings.findChildViewById(rootView, id);
      if (letterText == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast needs the root to be a LinearLayout.
      return new OnroadGriditemCarLetterBinding((LinearLayout) rootView, letterText);
    }
    // Reached through the break above, so id is always R.id.letter_text, the one view looked up,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
