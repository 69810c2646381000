/*
 * Binds the views of the camera_guide_activity_layout resource to typed fields. inflate parses the
 * layout and passes the tree to bind. bind looks up seven descendant views by id, and the private
 * constructor stores them with the LinearLayout root. Callers either call inflate or call bind on
 * a view they inflated themselves. Both paths give a binding whose fields are all non-null, or
 * they throw before any binding exists. The root must be a LinearLayout, because bind casts it
 * before construction.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;

public final class CameraGuideActivityLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the view handed to bind, not the result
   * of a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout director;

  @NonNull
  public final LinearLayout directorLayout;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvTipBig;

  @NonNull
  public final TextView tvTipSmall;

  @NonNull
  public final ViewPager welcomePager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CameraGuideActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout director, @NonNull LinearLayout directorLayout,
      @NonNull Button startButton, @NonNull ImageView tvClose, @NonNull TextView tvTipBig,
      @NonNull TextView tvTipSmall, @NonNull ViewPager welcomePager) {
    this.rootView = rootView;
    this.director = director;
    this.directorLayout = directorLayout;
    this.startButton = startButton;
    this.tvClose = tvClose;
    this.tvTipBig = tvTipBig;
    this.tvTipSmall = tvTipSmall;
    this.welcomePager = welcomePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGuideActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGuideActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and attachment happens below through addView; passing
    // parent still lets it build layout parameters for the root.
    View root = inflater.inflate(R.layout.camera_guide_activity_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGuideActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Suppose director is found but director_layout is not: the break leaves id at
    // R.id.director_layout, the remaining lookups never run, and the message below names that
    // entry.
    missingId: {
      id = R.id.director;
      LinearLayout director = ViewBindings.findChildViewById(rootView, id);
      if (director == null) {
        break missingId;
      }

      id = R.id.director_layout;
      LinearLayout directorLayout = ViewBindings.findChildViewById(rootView, id);
      if (directorLayout == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_tip_big;
      TextView tvTipBig = ViewBindings.findChildViewById(rootView, id);
      if (tvTipBig == null) {
        break missingId;
      }

      id = R.id.tv_tip_small;
      TextView tvTipSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSmall == null) {
        break missingId;
      }

      id = R.id.welcome_pager;
      ViewPager welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every child lookup passed.
      return new CameraGuideActivityLayoutBinding((LinearLayout) rootView, director,
          directorLayout, startButton, tvClose, tvTipBig, tvTipSmall, welcomePager);
    }
    // getResourceName yields the full package:type/entry name, so the message shows a readable id
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
