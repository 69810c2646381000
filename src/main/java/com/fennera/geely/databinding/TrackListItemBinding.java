/*
 * Gives typed access to the views of the track_list_item layout, whose root is a LinearLayout. The
 * inflate overloads create the view tree and hand its root to bind. bind must find all seventeen
 * required children by ID, in the order listed, before the private constructor stores them in
 * final fields. The root is held only in a private field and reached through getRoot. An absent
 * child makes bind throw a NullPointerException whose message names the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VMapView;

public final class TrackListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, the only way callers reach the root, since no public field holds it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgRateText;

  @NonNull
  public final TextView createLoc;

  @NonNull
  public final ImageView downloadIv;

  /**
   * Typed as VMapView, so the view under R.id.map_view must be that class or a subclass, or bind
   * throws ClassCastException at assignment.
   */
  @NonNull
  public final VMapView mapView;

  @NonNull
  public final TextView totalOdographText;

  @NonNull
  public final TextView totalRunText;

  @NonNull
  public final ImageView trackAveIcon;

  @NonNull
  public final RelativeLayout trackAveLeftLayout;

  @NonNull
  public final TextView trackAveTv;

  @NonNull
  public final TextView trackCreateDate;

  @NonNull
  public final ImageView trackImgArea;

  @NonNull
  public final FrameLayout trackImgAreaLayout;

  @NonNull
  public final ImageView trackRunIcon;

  @NonNull
  public final TextView trackRunTv;

  @NonNull
  public final RelativeLayout trackTotrunLeftLayout;

  @NonNull
  public final ImageView trackTottimeIcon;

  @NonNull
  public final RelativeLayout trackTottimeLeftLayout;

  /**
   * Private, called only from bind after every child has been found non-null; the references are
   * stored as given, without checks.
   */
  private TrackListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView avgRateText,
      @NonNull TextView createLoc, @NonNull ImageView downloadIv, @NonNull VMapView mapView,
      @NonNull TextView totalOdographText, @NonNull TextView totalRunText,
      @NonNull ImageView trackAveIcon, @NonNull RelativeLayout trackAveLeftLayout,
      @NonNull TextView trackAveTv, @NonNull TextView trackCreateDate,
      @NonNull ImageView trackImgArea, @NonNull FrameLayout trackImgAreaLayout,
      @NonNull ImageView trackRunIcon, @NonNull TextView trackRunTv,
      @NonNull RelativeLayout trackTotrunLeftLayout, @NonNull ImageView trackTottimeIcon,
      @NonNull RelativeLayout trackTottimeLeftLayout) {
    this.rootView = rootView;
    this.avgRateText = avgRateText;
    this.createLoc = createLoc;
    this.downloadIv = downloadIv;
    this.mapView = mapView;
    this.totalOdographText = totalOdographText;
    this.totalRunText = totalRunText;
    this.trackAveIcon = trackAveIcon;
    this.trackAveLeftLayout = trackAveLeftLayout;
    this.trackAveTv = trackAveTv;
    this.trackCreateDate = trackCreateDate;
    this.trackImgArea = trackImgArea;
    this.trackImgAreaLayout = trackImgAreaLayout;
    this.trackRunIcon = trackRunIcon;
    this.trackRunTv = trackRunTv;
    this.trackTotrunLeftLayout = trackTotrunLeftLayout;
    this.trackTottimeIcon = trackTottimeIcon;
    this.trackTottimeLeftLayout = trackTottimeLeftLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing is
   * attached; the caller adds the root later, for example as a list row.
   */
  @NonNull
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams. attachToRoot false makes inflate
    // return the LinearLayout root rather than parent, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.track_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackListItemBinding bind(@NonNull View rootView) {
    // Lookups search only the descendants of rootView, and each null result breaks out of the
    // labeled block with id still set to the failed ID. Example: if avg_rate_text and create_loc
    // exist but download_iv does not, the third check breaks with id equal to R.id.download_iv. A
    // rootView that is not a ViewGroup finds nothing, so avg_rate_text is reported.
    int id;
    missingId: {
      id = R.id.avg_rate_text;
      TextView avgRateText = ViewBindings.findChildViewById(rootView, id);
      if (avgRateText == null) {
        break missingId;
      }

      id = R.id.create_loc;
      TextView createLoc = ViewBindings.findChildViewById(rootView, id);
      if (createLoc == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.total_odograph_text;
      TextView totalOdographText = ViewBindings.findChildViewById(rootView, id);
      if (totalOdographText == null) {
        break missingId;
      }

      id = R.id.total_run_text;
      TextView totalRunText = ViewBindings.findChildViewById(rootView, id);
      if (totalRunText == null) {
        break missingId;
      }

      id = R.id.track_ave_icon;
      ImageView trackAveIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackAveIcon == null) {
        break missingId;
      }

      id = R.id.track_ave_left_layout;
      RelativeLayout trackAveLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackAveLeftLayout == null) {
        break missingId;
      }

      id = R.id.track_ave_tv;
      TextView trackAveTv = ViewBindings.findChildViewById(rootView, id);
      if (trackAveTv == null) {
        break missingId;
      }

      id = R.id.track_create_date;
      TextView trackCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (trackCreateDate == null) {
        break missingId;
      }

      id = R.id.track_img_area;
      ImageView trackImgArea = ViewBindings.findChildViewById(rootView, id);
      if (trackImgArea == null) {
        break missingId;
      }

      id = R.id.track_img_area_layout;
      FrameLayout trackImgAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackImgAreaLayout == null) {
        break missingId;
      }

      id = R.id.track_run_icon;
      ImageView trackRunIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackRunIcon == null) {
        break missingId;
      }

      id = R.id.track_run_tv;
      TextView trackRunTv = ViewBindings.findChildViewById(rootView, id);
      if (trackRunTv == null) {
        break missingId;
      }

      id = R.id.track_totrun_left_layout;
      RelativeLayout trackTotrunLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackTotrunLeftLayout == null) {
        break missingId;
      }

      id = R.id.track_tottime_icon;
      ImageView trackTottimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackTottimeIcon == null) {
        break missingId;
      }

      id = R.id.track_tottime_left_layout;
      RelativeLayout trackTottimeLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackTottimeLeftLayout == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-ID error.
      return new TrackListItemBinding((LinearLayout) rootView, avgRateText, createLoc, downloadIv,
          mapView, totalOdographText, totalRunText, trackAveIcon, trackAveLeftLayout, trackAveTv,
          trackCreateDate, trackImgArea, trackImgAreaLayout, trackRunIcon, trackRunTv,
          trackTotrunLeftLayout, trackTottimeIcon, trackTottimeLeftLayout);
    }
    // Reached only through a break; getResourceName expands the saved id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
