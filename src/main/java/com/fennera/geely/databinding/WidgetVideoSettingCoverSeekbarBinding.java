/*
 * Inflates the widget_video_setting_cover_seekbar layout and binds its RelativeLayout root and
 * five child views into final typed fields. The inflate overloads produce the tree and pass it to
 * bind. bind searches each child id in order and builds the object only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. cropBarLay is not
 * searched: it is the root itself, so it and getRoot return one object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class WidgetVideoSettingCoverSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout coverBlockView;

  @NonNull
  public final LinearLayout coverScaleView;

  @NonNull
  public final RelativeLayout coverSelLy;

  /**
   * The same object as rootView; bind sets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout cropBarLay;

  @NonNull
  public final TextView selectTimeTv;

  @NonNull
  public final ProgressBar waitProgress;

  private WidgetVideoSettingCoverSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coverBlockView, @NonNull LinearLayout coverScaleView,
      @NonNull RelativeLayout coverSelLy, @NonNull RelativeLayout cropBarLay,
      @NonNull TextView selectTimeTv, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.coverBlockView = coverBlockView;
    this.coverScaleView = coverScaleView;
    this.coverSelLy = coverSelLy;
    this.cropBarLay = cropBarLay;
    this.selectTimeTv = selectTimeTv;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoSettingCoverSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVideoSettingCoverSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params. Attaching happens
    // below, where a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_video_setting_cover_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVideoSettingCoverSeekbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: if cover_sel_ly is absent, the break happens with id set to R.id.cover_sel_ly. The
    // root cast and the last two searches are skipped, and the message names cover_sel_ly.
    missingId: {
      id = R.id.cover_block_view;
      RelativeLayout coverBlockView = ViewBindings.findChildViewById(rootView, id);
      if (coverBlockView == null) {
        break missingId;
      }

      id = R.id.cover_scale_view;
      LinearLayout coverScaleView = ViewBindings.findChildViewById(rootView, id);
      if (coverScaleView == null) {
        break missingId;
      }

      id = R.id.cover_sel_ly;
      RelativeLayout coverSelLy = ViewBindings.findChildViewById(rootView, id);
      if (coverSelLy == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a RelativeLayout. Because this follows
      // three successful searches, a wrong root type paired with a missing early child reports the
      // missing id instead.
      RelativeLayout cropBarLay = (RelativeLayout) rootView;

      id = R.id.select_time_tv;
      TextView selectTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeTv == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new WidgetVideoSettingCoverSeekbarBinding((RelativeLayout) rootView, coverBlockView,
          coverScaleView, coverSelLy, cropBarLay, selectTimeTv, waitProgress);
    }
    // Reached only by break; id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
