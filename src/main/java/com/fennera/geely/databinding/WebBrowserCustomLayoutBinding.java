/*
 * Gives typed access to the custom web browser title bar, a LinearLayout root holding exit and
 * refresh images and a title text. Both inflate overloads build the tree and pass it to bind,
 * which is the only way to reach the private constructor. WebActivityLayoutBinding.bind also calls
 * bind on its included title view, so a missing child here stops that binding too.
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

/**
 * Binding for the web browser custom title UI layout
 */
public final class WebBrowserCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final ImageView refreshBtn;

  @NonNull
  public final TextView titleText;

  private WebBrowserCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView exitBtn,
      @NonNull ImageView refreshBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.refreshBtn = refreshBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root by hand, so bind always receives the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.web_browser_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserCustomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it naming the view not found. If
      // exit_btn and title_text are both missing, only exit_btn is reported.
      id = R.id.exit_btn;
      ImageView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new WebBrowserCustomLayoutBinding((LinearLayout) rootView, exitBtn, refreshBtn,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
