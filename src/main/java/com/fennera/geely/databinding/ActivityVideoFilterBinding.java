/*
 * Holds typed references to the views of the activity_video_filter layout, so callers can reach
 * them without their own id lookups. Either inflate overload inflates the layout and passes the
 * new tree to bind. Callers can also call bind directly on a tree that is already inflated. bind
 * resolves every id before it calls the constructor, so any instance it returns has the root and
 * all eighteen child fields set. The fields are final and are set once in the private constructor,
 * and the class keeps no other state.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.widget.PlaySurfaceView;

public final class ActivityVideoFilterBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. It stays private and is exposed only through getRoot.
   * bind casts the view it receives to LinearLayout, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnQuality;

  @NonNull
  public final ImageView btnSr;

  @NonNull
  public final TextView btnVideoFilterCrop;

  @NonNull
  public final TextView btnVideoFilterMusic;

  @NonNull
  public final ImageView ivVideoPointer;

  @NonNull
  public final LinearLayout llRangeSeekLayout;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final PlaySurfaceView playSurfaceView;

  @NonNull
  public final FrameLayout rangeSeekParentLayout;

  @NonNull
  public final RelativeLayout rlSrAndQualityLayout;

  /**
   * sportViewLay and sportViewLayWater share a type but are looked up under the separate ids
   * sport_view_lay and sport_view_lay_water. Each id must therefore appear in the layout on its
   * own.
   */
  @NonNull
  public final SportHandlerView sportViewLay;

  @NonNull
  public final SportHandlerView sportViewLayWater;

  @NonNull
  public final FrameLayout sportWaterMarkLayout;

  @NonNull
  public final TextView tvCropEndTime;

  @NonNull
  public final TextView tvCropStartTime;

  @NonNull
  public final TextView tvCropVideoTotalTime;

  @NonNull
  public final RelativeLayout videoFilterPlayerLayout;

  @NonNull
  public final RecyclerView videoThumbRecyclerView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores the references and checks nothing itself.
   */
  private ActivityVideoFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnQuality,
      @NonNull ImageView btnSr, @NonNull TextView btnVideoFilterCrop,
      @NonNull TextView btnVideoFilterMusic, @NonNull ImageView ivVideoPointer,
      @NonNull LinearLayout llRangeSeekLayout, @NonNull RecyclerView musicRecyclerView,
      @NonNull PlaySurfaceView playSurfaceView, @NonNull FrameLayout rangeSeekParentLayout,
      @NonNull RelativeLayout rlSrAndQualityLayout, @NonNull SportHandlerView sportViewLay,
      @NonNull SportHandlerView sportViewLayWater, @NonNull FrameLayout sportWaterMarkLayout,
      @NonNull TextView tvCropEndTime, @NonNull TextView tvCropStartTime,
      @NonNull TextView tvCropVideoTotalTime, @NonNull RelativeLayout videoFilterPlayerLayout,
      @NonNull RecyclerView videoThumbRecyclerView) {
    this.rootView = rootView;
    this.btnQuality = btnQuality;
    this.btnSr = btnSr;
    this.btnVideoFilterCrop = btnVideoFilterCrop;
    this.btnVideoFilterMusic = btnVideoFilterMusic;
    this.ivVideoPointer = ivVideoPointer;
    this.llRangeSeekLayout = llRangeSeekLayout;
    this.musicRecyclerView = musicRecyclerView;
    this.playSurfaceView = playSurfaceView;
    this.rangeSeekParentLayout = rangeSeekParentLayout;
    this.rlSrAndQualityLayout = rlSrAndQualityLayout;
    this.sportViewLay = sportViewLay;
    this.sportViewLayWater = sportViewLayWater;
    this.sportWaterMarkLayout = sportWaterMarkLayout;
    this.tvCropEndTime = tvCropEndTime;
    this.tvCropStartTime = tvCropStartTime;
    this.tvCropVideoTotalTime = tvCropVideoTotalTime;
    this.videoFilterPlayerLayout = videoFilterPlayerLayout;
    this.videoThumbRecyclerView = videoThumbRecyclerView;
  }

  /**
   * Returns the same view bind received, narrowed from View to LinearLayout through the covariant
   * ViewBinding override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attaching. Without a parent,
   * the inflater has no layout params from a parent to apply to the root.
   */
  @NonNull
  public static ActivityVideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false and then adds the root by hand. This lets the parent's
   * layout params still shape the root while this method decides whether to attach it. If
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order and throws NullPointerException naming the
   * first id it cannot find. For example, if tv_crop_start_time and tv_crop_end_time are both
   * absent, the message names tv_crop_end_time because that id is checked first.
   */
  @NonNull
  public static ActivityVideoFilterBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_quality;
      TextView btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_sr;
      ImageView btnSr = ViewBindings.findChildViewById(rootView, id);
      if (btnSr == null) {
        break missingId;
      }

      id = R.id.btn_video_filter_crop;
      TextView btnVideoFilterCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoFilterCrop == null) {
        break missingId;
      }

      id = R.id.btn_video_filter_music;
      TextView btnVideoFilterMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoFilterMusic == null) {
        break missingId;
      }

      id = R.id.iv_video_pointer;
      ImageView ivVideoPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPointer == null) {
        break missingId;
      }

      id = R.id.ll_range_seek_layout;
      LinearLayout llRangeSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRangeSeekLayout == null) {
        break missingId;
      }

      id = R.id.music_recycler_view;
      RecyclerView musicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.play_surface_view;
      PlaySurfaceView playSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playSurfaceView == null) {
        break missingId;
      }

      id = R.id.range_seek_parent_layout;
      FrameLayout rangeSeekParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekParentLayout == null) {
        break missingId;
      }

      id = R.id.rl_sr_and_quality_layout;
      RelativeLayout rlSrAndQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSrAndQualityLayout == null) {
        break missingId;
      }

      id = R.id.sport_view_lay;
      SportHandlerView sportViewLay = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLay == null) {
        break missingId;
      }

      id = R.id.sport_view_lay_water;
      SportHandlerView sportViewLayWater = ViewBindings.findChildViewById(rootView, id);
      if (sportViewLayWater == null) {
        break missingId;
      }

      id = R.id.sport_water_mark_layout;
      FrameLayout sportWaterMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportWaterMarkLayout == null) {
        break missingId;
      }

      id = R.id.tv_crop_end_time;
      TextView tvCropEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCropEndTime == null) {
        break missingId;
      }

      id = R.id.tv_crop_start_time;
      TextView tvCropStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCropStartTime == null) {
        break missingId;
      }

      id = R.id.tv_crop_video_total_time;
      TextView tvCropVideoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCropVideoTotalTime == null) {
        break missingId;
      }

      id = R.id.video_filter_player_layout;
      RelativeLayout videoFilterPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFilterPlayerLayout == null) {
        break missingId;
      }

      id = R.id.video_thumb_recycler_view;
      RecyclerView videoThumbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. If the root is not a LinearLayout,
      // the result is a ClassCastException rather than a missing-id error.
      return new ActivityVideoFilterBinding((LinearLayout) rootView, btnQuality, btnSr,
          btnVideoFilterCrop, btnVideoFilterMusic, ivVideoPointer, llRangeSeekLayout,
          musicRecyclerView, playSurfaceView, rangeSeekParentLayout, rlSrAndQualityLayout,
          sportViewLay, sportViewLayWater, sportWaterMarkLayout, tvCropEndTime, tvCropStartTime,
          tvCropVideoTotalTime, videoFilterPlayerLayout, videoThumbRecyclerView);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
