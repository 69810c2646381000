/*
 * Binds the track_listview_content_item layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child id in a fixed order and constructs the
 * binding only once all twenty-one lookups succeed. The first id that cannot be found is turned
 * into its resource name and thrown as a NullPointerException, so no partly filled binding is
 * returned. Fields are final and set once in the private constructor, so a binding always refers
 * to the one inflated tree it was built from.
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
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * Instances come only from bind, either directly for an existing view or through inflate; the
 * private constructor keeps callers from assembling one out of unrelated views.
 */
public final class TrackListviewContentItemBinding implements ViewBinding {

  /**
   * The top LinearLayout of the item; getRoot returns it, and the constructor receives the same
   * object for the public root field as well.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView avgImg;

  @NonNull public final TextView avgRateText;

  @NonNull public final TextView avgRateUnitText;

  @NonNull public final TextView createLoc;

  @NonNull public final LinearLayout deleteArea;

  @NonNull public final LinearLayout enshrineArea;

  @NonNull public final ImageView enshrineImg;

  @NonNull public final ImageView enshrineShareDividerLine;

  @NonNull public final LinearLayout expandLay;

  @NonNull public final ImageView locFlag;

  @NonNull public final VMapView mapView;

  @NonNull public final ImageView odographImg;

  /**
   * Same object as rootView, because bind casts the root view itself instead of looking up a child
   * id for it.
   */
  @NonNull public final LinearLayout root;

  @NonNull public final LinearLayout shareArea;

  @NonNull public final TextView totalOdographText;

  @NonNull public final TextView totalOdographUnitText;

  @NonNull public final TextView totalRunText;

  @NonNull public final ImageView totalrunImg;

  @NonNull public final TextView trackCreateDate;

  @NonNull public final ImageView trackImg;

  @NonNull public final LinearLayout trackLoc;

  @NonNull public final EmojiconTextView trackTitle;

  private TrackListviewContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avgImg, @NonNull TextView avgRateText, @NonNull TextView avgRateUnitText,
      @NonNull TextView createLoc, @NonNull LinearLayout deleteArea,
      @NonNull LinearLayout enshrineArea, @NonNull ImageView enshrineImg,
      @NonNull ImageView enshrineShareDividerLine, @NonNull LinearLayout expandLay,
      @NonNull ImageView locFlag, @NonNull VMapView mapView, @NonNull ImageView odographImg,
      @NonNull LinearLayout root, @NonNull LinearLayout shareArea,
      @NonNull TextView totalOdographText, @NonNull TextView totalOdographUnitText,
      @NonNull TextView totalRunText, @NonNull ImageView totalrunImg,
      @NonNull TextView trackCreateDate, @NonNull ImageView trackImg,
      @NonNull LinearLayout trackLoc, @NonNull EmojiconTextView trackTitle) {
    this.rootView = rootView;
    this.avgImg = avgImg;
    this.avgRateText = avgRateText;
    this.avgRateUnitText = avgRateUnitText;
    this.createLoc = createLoc;
    this.deleteArea = deleteArea;
    this.enshrineArea = enshrineArea;
    this.enshrineImg = enshrineImg;
    this.enshrineShareDividerLine = enshrineShareDividerLine;
    this.expandLay = expandLay;
    this.locFlag = locFlag;
    this.mapView = mapView;
    this.odographImg = odographImg;
    this.root = root;
    this.shareArea = shareArea;
    this.totalOdographText = totalOdographText;
    this.totalOdographUnitText = totalOdographUnitText;
    this.totalRunText = totalRunText;
    this.totalrunImg = totalrunImg;
    this.trackCreateDate = trackCreateDate;
    this.trackImg = trackImg;
    this.trackLoc = trackLoc;
    this.trackTitle = trackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackListviewContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout attributes on the layout's top
    // element are not resolved against any container; use the three-argument form when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackListviewContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the returned View is the layout root itself; parent
    // only supplies the type of layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.track_listview_content_item, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static TrackListviewContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id that failed, and
    // the return at the end is reached only when every lookup succeeded. Lookups run in this fixed
    // order, so only the first missing id is reported.
    missingId: {
      id = R.id.avg_img;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its result
      // is cast to the declared type at assignment, so a view with this id but another class
      // throws ClassCastException here instead of yielding null.
      ImageView avgImg = ViewBindings.findChildViewById(rootView, id);
      if (avgImg == null) {
        break missingId;
      }

      id = R.id.avg_rate_text;
      TextView avgRateText = ViewBindings.findChildViewById(rootView, id);
      if (avgRateText == null) {
        break missingId;
      }

      id = R.id.avg_rate_unit_text;
      TextView avgRateUnitText = ViewBindings.findChildViewById(rootView, id);
      if (avgRateUnitText == null) {
        break missingId;
      }

      id = R.id.create_loc;
      TextView createLoc = ViewBindings.findChildViewById(rootView, id);
      if (createLoc == null) {
        break missingId;
      }

      id = R.id.delete_area;
      LinearLayout deleteArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.enshrine_area;
      LinearLayout enshrineArea = ViewBindings.findChildViewById(rootView, id);
      if (enshrineArea == null) {
        break missingId;
      }

      id = R.id.enshrine_img;
      ImageView enshrineImg = ViewBindings.findChildViewById(rootView, id);
      if (enshrineImg == null) {
        break missingId;
      }

      id = R.id.enshrine_share_divider_line;
      ImageView enshrineShareDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (enshrineShareDividerLine == null) {
        break missingId;
      }

      id = R.id.expand_lay;
      LinearLayout expandLay = ViewBindings.findChildViewById(rootView, id);
      if (expandLay == null) {
        break missingId;
      }

      id = R.id.loc_flag;
      ImageView locFlag = ViewBindings.findChildViewById(rootView, id);
      if (locFlag == null) {
        break missingId;
      }

      id = R.id.map_view;
      VMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.odograph_img;
      ImageView odographImg = ViewBindings.findChildViewById(rootView, id);
      if (odographImg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a rootView that is not a LinearLayout fails
      // here with ClassCastException before the remaining ids are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.share_area;
      LinearLayout shareArea = ViewBindings.findChildViewById(rootView, id);
      if (shareArea == null) {
        break missingId;
      }

      id = R.id.total_odograph_text;
      TextView totalOdographText = ViewBindings.findChildViewById(rootView, id);
      if (totalOdographText == null) {
        break missingId;
      }

      id = R.id.total_odograph_unit_text;
      TextView totalOdographUnitText = ViewBindings.findChildViewById(rootView, id);
      if (totalOdographUnitText == null) {
        break missingId;
      }

      id = R.id.total_run_text;
      TextView totalRunText = ViewBindings.findChildViewById(rootView, id);
      if (totalRunText == null) {
        break missingId;
      }

      id = R.id.totalrun_img;
      ImageView totalrunImg = ViewBindings.findChildViewById(rootView, id);
      if (totalrunImg == null) {
        break missingId;
      }

      id = R.id.track_create_date;
      TextView trackCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (trackCreateDate == null) {
        break missingId;
      }

      id = R.id.track_img;
      ImageView trackImg = ViewBindings.findChildViewById(rootView, id);
      if (trackImg == null) {
        break missingId;
      }

      id = R.id.track_loc;
      LinearLayout trackLoc = ViewBindings.findChildViewById(rootView, id);
      if (trackLoc == null) {
        break missingId;
      }

      id = R.id.track_title;
      EmojiconTextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private field; both it and the public root refer to the
      // same LinearLayout.
      return new TrackListviewContentItemBinding((LinearLayout) rootView, avgImg, avgRateText,
          avgRateUnitText, createLoc, deleteArea, enshrineArea, enshrineImg,
          enshrineShareDividerLine, expandLay, locFlag, mapView, odographImg, root, shareArea,
          totalOdographText, totalOdographUnitText, totalRunText, totalrunImg, trackCreateDate,
          trackImg, trackLoc, trackTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
