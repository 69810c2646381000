/*
 * Holds typed references to the views of the frame_horizontal_vod_area_view layout, whose root
 * must be a RelativeLayout. It can be inflated on its own, or bound to an existing subtree, as
 * FrameHorizontalShowViewLayBinding does with its vod_area view. bind looks up four required
 * children and throws, naming the first one missing.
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

public final class FrameHorizontalVodAreaViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stopShareBtn;

  /**
   * The root itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout vodArea;

  @NonNull
  public final TextView vodNetworkflow;

  @NonNull
  public final TextView vodTime;

  @NonNull
  public final LinearLayout vodTimeFlowShow;

  private FrameHorizontalVodAreaViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stopShareBtn, @NonNull RelativeLayout vodArea,
      @NonNull TextView vodNetworkflow, @NonNull TextView vodTime,
      @NonNull LinearLayout vodTimeFlowShow) {
    this.rootView = rootView;
    this.stopShareBtn = stopShareBtn;
    this.vodArea = vodArea;
    this.vodNetworkflow = vodNetworkflow;
    this.vodTime = vodTime;
    this.vodTimeFlowShow = vodTimeFlowShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameHorizontalVodAreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameHorizontalVodAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below, so the view passed to bind is always
    // the layout root.
    View root = inflater.inflate(R.layout.frame_horizontal_vod_area_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameHorizontalVodAreaViewBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block; its id is reported below.
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id, which skips
    // the constructor.
    missingId: {
      id = R.id.stop_share_btn;
      ImageView stopShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopShareBtn == null) {
        break missingId;
      }

      // Taken from the root with no lookup. This cast throws ClassCastException if the bound view
      // is not a RelativeLayout, including a vod_area element of another type in an enclosing
      // layout.
      RelativeLayout vodArea = (RelativeLayout) rootView;

      id = R.id.vod_networkflow;
      TextView vodNetworkflow = ViewBindings.findChildViewById(rootView, id);
      if (vodNetworkflow == null) {
        break missingId;
      }

      id = R.id.vod_time;
      TextView vodTime = ViewBindings.findChildViewById(rootView, id);
      if (vodTime == null) {
        break missingId;
      }

      id = R.id.vod_time_flow_show;
      LinearLayout vodTimeFlowShow = ViewBindings.findChildViewById(rootView, id);
      if (vodTimeFlowShow == null) {
        break missingId;
      }

      return new FrameHorizontalVodAreaViewBinding((RelativeLayout) rootView, stopShareBtn, vodArea,
          vodNetworkflow, vodTime, vodTimeFlowShow);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
