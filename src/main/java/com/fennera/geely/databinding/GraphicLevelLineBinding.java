/*
 * Holds the views of the graphic_level_line layout, a LinearLayout with two ImageViews and a
 * TextView, as final fields. Both inflate overloads end in bind, which resolves dev_choice_cb,
 * dev_image_icon and dev_line_text in that order. bind then builds the binding or throws, naming
 * the first id that did not resolve.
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

public final class GraphicLevelLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView devChoiceCb;

  @NonNull
  public final ImageView devImageIcon;

  @NonNull
  public final TextView devLineText;

  private GraphicLevelLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView devChoiceCb,
      @NonNull ImageView devImageIcon, @NonNull TextView devLineText) {
    this.rootView = rootView;
    this.devChoiceCb = devChoiceCb;
    this.devImageIcon = devImageIcon;
    this.devLineText = devLineText;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must place getRoot() into a container
   * itself.
   */
  @NonNull
  public static GraphicLevelLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView runs only when attachToParent is true, and then needs a
   * non-null parent.
   */
  @NonNull
  public static GraphicLevelLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.graphic_level_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphicLevelLineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if dev_choice_cb and dev_image_icon are found but dev_line_text is not, id holds
    // R.id.dev_line_text at the break, and the message names that view.
    missingId: {
      id = R.id.dev_choice_cb;
      ImageView devChoiceCb = ViewBindings.findChildViewById(rootView, id);
      if (devChoiceCb == null) {
        break missingId;
      }

      id = R.id.dev_image_icon;
      ImageView devImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (devImageIcon == null) {
        break missingId;
      }

      id = R.id.dev_line_text;
      TextView devLineText = ViewBindings.findChildViewById(rootView, id);
      if (devLineText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new GraphicLevelLineBinding((LinearLayout) rootView, devChoiceCb, devImageIcon,
          devLineText);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
