/*
 * Gives typed access to the average speed circle widget, a RelativeLayout root holding a rotating
 * image and a max speed text. The inflate overloads build the tree and pass it to bind, which
 * looks up the two children by id and alone calls the private constructor. The public root field
 * is filled with the same root view that getRoot returns.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Average speed circle view UI layout definition
 */
public final class WidgetAverageSpeedCricleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircleRotate;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvMaxSpeed;

  private WidgetAverageSpeedCricleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCircleRotate, @NonNull RelativeLayout root,
      @NonNull TextView tvMaxSpeed) {
    this.rootView = rootView;
    this.ivCircleRotate = ivCircleRotate;
    this.root = root;
    this.tvMaxSpeed = tvMaxSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAverageSpeedCricleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAverageSpeedCricleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand, so bind always gets the layout root; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_average_speed_cricle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAverageSpeedCricleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the missing view.
      // iv_circle_rotate is checked first, so if both children are missing only it is reported.
      id = R.id.iv_circle_rotate;
      ImageView ivCircleRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleRotate == null) {
        break missingId;
      }

      // No lookup here: root is rootView cast, so a root that is not a RelativeLayout throws
      // ClassCastException before tv_max_speed is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      return new WidgetAverageSpeedCricleViewBinding((RelativeLayout) rootView, ivCircleRotate,
          root, tvMaxSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
