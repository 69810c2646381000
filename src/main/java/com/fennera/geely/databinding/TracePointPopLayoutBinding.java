/*
 * Holds typed references to the eleven views of the trace_point_pop_layout layout under a
 * RelativeLayout root. These are a close button, a type icon and label, a point time and address,
 * four numbered text views, and two containers. Both inflate overloads inflate the layout and hand
 * the root to bind, which callers with an existing root may also call. bind looks up all eleven
 * children by id in a fixed order. It stops at the first one missing with an exception naming its
 * resource. When every lookup succeeds, it builds one instance whose fields never change.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class TracePointPopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout firstContent;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView pointAddress;

  @NonNull
  public final TextView pointTime;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView typeText;

  private TracePointPopLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout firstContent, @NonNull TextView firstText,
      @NonNull TextView fourthText, @NonNull TextView pointAddress, @NonNull TextView pointTime,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ImageView typeIcon,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.closeBtn = closeBtn;
    this.firstContent = firstContent;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.pointAddress = pointAddress;
    this.pointTime = pointTime;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.typeIcon = typeIcon;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TracePointPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TracePointPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so parent only provides layout params; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trace_point_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TracePointPopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labelled block while id holds the failing view's id;
    // only when all eleven lookups return non-null does control reach the return.
    missingId: {
      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // firstContent is looked up as a RelativeLayout, so the view with this id must be of that
      // type, or a compatible one, for the assignment to hold.
      id = R.id.first_content;
      RelativeLayout firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.point_address;
      TextView pointAddress = ViewBindings.findChildViewById(rootView, id);
      if (pointAddress == null) {
        break missingId;
      }

      id = R.id.point_time;
      TextView pointTime = ViewBindings.findChildViewById(rootView, id);
      if (pointTime == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException if given a root of
      // any other type.
      return new TracePointPopLayoutBinding((RelativeLayout) rootView, bottomArea, closeBtn,
          firstContent, firstText, fourthText, pointAddress, pointTime, secondText, thirdText,
          typeIcon, typeText);
    }
    // For example, if type_icon is missing, the first nine lookups succeed, id holds
    // R.id.type_icon at the break, and the message ends with that id's resource name; lookups
    // after it, such as type_text, are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
