/*
 * Gathers the views of one inflated RelativeLayout tree into typed, final references, so callers
 * do not need findViewById calls. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up every required view by resource id in a fixed order, and only if all are present does it pass
 * them to the private constructor, which just stores them. If any view is absent it throws at the
 * first one missing, so a returned instance never holds a null field. After construction the
 * object keeps no other state and does nothing but hand out its root.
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
import com.bririrex.app.ui.widget.ddsport.view2.SportGsensorView;
import com.bririrex.app.ui.widget.ddsport.view2.SportPicthAngleView;
import com.bririrex.app.ui.widget.ddsport.view2.SportTrackView;
import com.bririrex.app.ui.widget.dial.LandscapeAverageSpeedCircleView;
import com.bririrex.app.ui.widget.dial.LandscapeCompassDialView;
import com.bririrex.app.ui.widget.dial.LandscapeDriveSpeedDialView;
import com.bririrex.app.ui.widget.dial.LandscapeMaxSpeedCircleView;

/**
 * Every field is final and set once in a private constructor, so bind is the only way to get an
 * instance and the references never change afterward.
 */
public final class SrSportHandlerViewLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; it is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow their resource ids in camel case, so average_max_sped_layout becomes
   * averageMaxSpedLayout. bind looks views up by the id, not by the field name, so renaming a
   * field alone does not change which view it holds.
   */
  @NonNull
  public final LinearLayout averageMaxSpedLayout;

  @NonNull
  public final LandscapeMaxSpeedCircleView averageMaxSpeedCircleView;

  @NonNull
  public final LandscapeAverageSpeedCircleView averageSpeedCircleView;

  @NonNull
  public final LandscapeCompassDialView compassDialView;

  /**
   * ddtrackview, driveTrackView and totalTrackView share the SportTrackView type but come from
   * three different ids, so they are three separate view instances.
   */
  @NonNull
  public final SportTrackView ddtrackview;

  /**
   * downImg1 to downImg4 come from the ids down_img1 to down_img4. upImg1 to upImg4 at the end of
   * the field list are the matching set from the up_img ids.
   */
  @NonNull
  public final ImageView downImg1;

  @NonNull
  public final ImageView downImg2;

  @NonNull
  public final ImageView downImg3;

  @NonNull
  public final ImageView downImg4;

  @NonNull
  public final LandscapeDriveSpeedDialView driveSpeedView;

  @NonNull
  public final SportTrackView driveTrackView;

  /**
   * event1, event2 and event3 are separate TextViews from the ids event_1, event_2 and event_3.
   */
  @NonNull
  public final TextView event1;

  @NonNull
  public final TextView event2;

  @NonNull
  public final TextView event3;

  @NonNull
  public final ImageView eventStatusImg;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final LinearLayout eventTitleLayout;

  /**
   * Refers to the same object as rootView. bind casts the bound view itself instead of finding a
   * child by id, so this is the only field that is never checked for null.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * sensorDialView and sportGsensorView are both SportGsensorView but come from different ids, so
   * they are distinct views.
   */
  @NonNull
  public final SportGsensorView sensorDialView;

  @NonNull
  public final LinearLayout speedDownStatusLayout;

  @NonNull
  public final LinearLayout speedUpStatusLayout;

  @NonNull
  public final ImageView sportElevationImg;

  @NonNull
  public final LinearLayout sportElevationLayout;

  @NonNull
  public final SportGsensorView sportGsensorView;

  @NonNull
  public final ImageView sportMileageImg;

  @NonNull
  public final LinearLayout sportMileageLayout;

  @NonNull
  public final RelativeLayout sportNormalLayout;

  @NonNull
  public final SportPicthAngleView sportPitchView;

  @NonNull
  public final LinearLayout sportSpeedElevationLl;

  @NonNull
  public final ImageView sportTimeImg;

  @NonNull
  public final LinearLayout sportTimeLayout;

  @NonNull
  public final RelativeLayout totalLayout;

  /**
   * The total TextViews come in Title and Value pairs for each counter: shift left and right,
   * speed down and up, time, and turn left and right. Each half of a pair is its own view with its
   * own id, so setting the value text leaves the title untouched.
   */
  @NonNull
  public final TextView totalShiftLeftNumTitle;

  @NonNull
  public final TextView totalShiftLeftNumValue;

  @NonNull
  public final TextView totalShiftRightNumTitle;

  @NonNull
  public final TextView totalShiftRightNumValue;

  @NonNull
  public final TextView totalSpeedDownNumTitle;

  @NonNull
  public final TextView totalSpeedDownNumValue;

  @NonNull
  public final TextView totalSpeedUpNumTitle;

  @NonNull
  public final TextView totalSpeedUpNumValue;

  @NonNull
  public final TextView totalTimeNumTitle;

  @NonNull
  public final TextView totalTimeNumValue;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final SportTrackView totalTrackView;

  @NonNull
  public final TextView totalTurnLeftNumTitle;

  @NonNull
  public final TextView totalTurnLeftNumValue;

  @NonNull
  public final TextView totalTurnRightNumTitle;

  @NonNull
  public final TextView totalTurnRightNumValue;

  /**
   * tvElevation, tvElevationUnit and tvElevationLayout are three independent lookups. The layout
   * field is a LinearLayout reference in its own right and does not give access to the two
   * TextViews.
   */
  @NonNull
  public final TextView tvElevation;

  @NonNull
  public final LinearLayout tvElevationLayout;

  @NonNull
  public final TextView tvElevationUnit;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final LinearLayout tvMileageLayout;

  @NonNull
  public final TextView tvMileageUnit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView upImg1;

  @NonNull
  public final ImageView upImg2;

  @NonNull
  public final ImageView upImg3;

  @NonNull
  public final ImageView upImg4;

  /**
   * Only stores its arguments and does no null checks, because bind never calls it with a null.
   * The parameter order must match the argument order in bind's call. Many neighbouring parameters
   * share a type, such as the TextViews, so a swap would still compile but would bind fields to
   * the wrong views.
   */
  private SrSportHandlerViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout averageMaxSpedLayout,
      @NonNull LandscapeMaxSpeedCircleView averageMaxSpeedCircleView,
      @NonNull LandscapeAverageSpeedCircleView averageSpeedCircleView,
      @NonNull LandscapeCompassDialView compassDialView, @NonNull SportTrackView ddtrackview,
      @NonNull ImageView downImg1, @NonNull ImageView downImg2, @NonNull ImageView downImg3,
      @NonNull ImageView downImg4, @NonNull LandscapeDriveSpeedDialView driveSpeedView,
      @NonNull SportTrackView driveTrackView, @NonNull TextView event1, @NonNull TextView event2,
      @NonNull TextView event3, @NonNull ImageView eventStatusImg, @NonNull TextView eventTime,
      @NonNull TextView eventTitle, @NonNull LinearLayout eventTitleLayout,
      @NonNull RelativeLayout root, @NonNull SportGsensorView sensorDialView,
      @NonNull LinearLayout speedDownStatusLayout, @NonNull LinearLayout speedUpStatusLayout,
      @NonNull ImageView sportElevationImg, @NonNull LinearLayout sportElevationLayout,
      @NonNull SportGsensorView sportGsensorView, @NonNull ImageView sportMileageImg,
      @NonNull LinearLayout sportMileageLayout, @NonNull RelativeLayout sportNormalLayout,
      @NonNull SportPicthAngleView sportPitchView, @NonNull LinearLayout sportSpeedElevationLl,
      @NonNull ImageView sportTimeImg, @NonNull LinearLayout sportTimeLayout,
      @NonNull RelativeLayout totalLayout, @NonNull TextView totalShiftLeftNumTitle,
      @NonNull TextView totalShiftLeftNumValue, @NonNull TextView totalShiftRightNumTitle,
      @NonNull TextView totalShiftRightNumValue, @NonNull TextView totalSpeedDownNumTitle,
      @NonNull TextView totalSpeedDownNumValue, @NonNull TextView totalSpeedUpNumTitle,
      @NonNull TextView totalSpeedUpNumValue, @NonNull TextView totalTimeNumTitle,
      @NonNull TextView totalTimeNumValue, @NonNull TextView totalTitle,
      @NonNull SportTrackView totalTrackView, @NonNull TextView totalTurnLeftNumTitle,
      @NonNull TextView totalTurnLeftNumValue, @NonNull TextView totalTurnRightNumTitle,
      @NonNull TextView totalTurnRightNumValue, @NonNull TextView tvElevation,
      @NonNull LinearLayout tvElevationLayout, @NonNull TextView tvElevationUnit,
      @NonNull TextView tvMileage, @NonNull LinearLayout tvMileageLayout,
      @NonNull TextView tvMileageUnit, @NonNull TextView tvTime, @NonNull ImageView upImg1,
      @NonNull ImageView upImg2, @NonNull ImageView upImg3, @NonNull ImageView upImg4) {
    this.rootView = rootView;
    this.averageMaxSpedLayout = averageMaxSpedLayout;
    this.averageMaxSpeedCircleView = averageMaxSpeedCircleView;
    this.averageSpeedCircleView = averageSpeedCircleView;
    this.compassDialView = compassDialView;
    this.ddtrackview = ddtrackview;
    this.downImg1 = downImg1;
    this.downImg2 = downImg2;
    this.downImg3 = downImg3;
    this.downImg4 = downImg4;
    this.driveSpeedView = driveSpeedView;
    this.driveTrackView = driveTrackView;
    this.event1 = event1;
    this.event2 = event2;
    this.event3 = event3;
    this.eventStatusImg = eventStatusImg;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.eventTitleLayout = eventTitleLayout;
    this.root = root;
    this.sensorDialView = sensorDialView;
    this.speedDownStatusLayout = speedDownStatusLayout;
    this.speedUpStatusLayout = speedUpStatusLayout;
    this.sportElevationImg = sportElevationImg;
    this.sportElevationLayout = sportElevationLayout;
    this.sportGsensorView = sportGsensorView;
    this.sportMileageImg = sportMileageImg;
    this.sportMileageLayout = sportMileageLayout;
    this.sportNormalLayout = sportNormalLayout;
    this.sportPitchView = sportPitchView;
    this.sportSpeedElevationLl = sportSpeedElevationLl;
    this.sportTimeImg = sportTimeImg;
    this.sportTimeLayout = sportTimeLayout;
    this.totalLayout = totalLayout;
    this.totalShiftLeftNumTitle = totalShiftLeftNumTitle;
    this.totalShiftLeftNumValue = totalShiftLeftNumValue;
    this.totalShiftRightNumTitle = totalShiftRightNumTitle;
    this.totalShiftRightNumValue = totalShiftRightNumValue;
    this.totalSpeedDownNumTitle = totalSpeedDownNumTitle;
    this.totalSpeedDownNumValue = totalSpeedDownNumValue;
    this.totalSpeedUpNumTitle = totalSpeedUpNumTitle;
    this.totalSpeedUpNumValue = totalSpeedUpNumValue;
    this.totalTimeNumTitle = totalTimeNumTitle;
    this.totalTimeNumValue = totalTimeNumValue;
    this.totalTitle = totalTitle;
    this.totalTrackView = totalTrackView;
    this.totalTurnLeftNumTitle = totalTurnLeftNumTitle;
    this.totalTurnLeftNumValue = totalTurnLeftNumValue;
    this.totalTurnRightNumTitle = totalTurnRightNumTitle;
    this.totalTurnRightNumValue = totalTurnRightNumValue;
    this.tvElevation = tvElevation;
    this.tvElevationLayout = tvElevationLayout;
    this.tvElevationUnit = tvElevationUnit;
    this.tvMileage = tvMileage;
    this.tvMileageLayout = tvMileageLayout;
    this.tvMileageUnit = tvMileageUnit;
    this.tvTime = tvTime;
    this.upImg1 = upImg1;
    this.upImg2 = upImg2;
    this.upImg3 = upImg3;
    this.upImg4 = upImg4;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the top view without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SrSportHandlerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout parameters from, so the
    // returned tree is detached and its root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws NullPointerException.
   */
  @NonNull
  public static SrSportHandlerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the call returns the layout's own root instead of parent.
    // Passing parent still lets the inflater build layout parameters for that container, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.sr_sport_handler_view_layout, parent, false);
    if (attachToParent) {
      // Appends the view after parent's existing children. This happens before bind, so if bind
      // then throws, the view remains attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains every id below. Otherwise bind fails with
   * ClassCastException at the cast of root, or with NullPointerException for a missing id. Which
   * error surfaces depends on the order: lookups placed before the cast are reported first.
   */
  @NonNull
  public static SrSportHandlerViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block gives every missing view one shared exit. A failed lookup breaks out to
    // the lines after the block, while full success returns from inside it, so those trailing
    // lines run only on failure.
    missingId: {
      // id is reassigned before each lookup so it always names the view being checked. For
      // example, if tv_time is absent, id was last set to R.id.tv_time and the exception names
      // that id.
      id = R.id.average_max_sped_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. Its generic result is cast to the declared type here, so a
      // view of another class carrying this id throws ClassCastException instead of returning
      // null.
      LinearLayout averageMaxSpedLayout = ViewBindings.findChildViewById(rootView, id);
      // Checking stops at the first missing view and later ids are never looked up. Even when
      // several views are absent, one call reports only the earliest in this order.
      if (averageMaxSpedLayout == null) {
        break missingId;
      }

      id = R.id.average_max_speed_circle_view;
      LandscapeMaxSpeedCircleView averageMaxSpeedCircleView = ViewBindings.findChildViewById(rootView, id);
      if (averageMaxSpeedCircleView == null) {
        break missingId;
      }

      id = R.id.average_speed_circle_view;
      LandscapeAverageSpeedCircleView averageSpeedCircleView = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedCircleView == null) {
        break missingId;
      }

      id = R.id.compass_dial_view;
      LandscapeCompassDialView compassDialView = ViewBindings.findChildViewById(rootView, id);
      if (compassDialView == null) {
        break missingId;
      }

      id = R.id.ddtrackview;
      SportTrackView ddtrackview = ViewBindings.findChildViewById(rootView, id);
      if (ddtrackview == null) {
        break missingId;
      }

      id = R.id.down_img1;
      ImageView downImg1 = ViewBindings.findChildViewById(rootView, id);
      if (downImg1 == null) {
        break missingId;
      }

      id = R.id.down_img2;
      ImageView downImg2 = ViewBindings.findChildViewById(rootView, id);
      if (downImg2 == null) {
        break missingId;
      }

      id = R.id.down_img3;
      ImageView downImg3 = ViewBindings.findChildViewById(rootView, id);
      if (downImg3 == null) {
        break missingId;
      }

      id = R.id.down_img4;
      ImageView downImg4 = ViewBindings.findChildViewById(rootView, id);
      if (downImg4 == null) {
        break missingId;
      }

      id = R.id.drive_speed_view;
      LandscapeDriveSpeedDialView driveSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (driveSpeedView == null) {
        break missingId;
      }

      id = R.id.drive_track_view;
      SportTrackView driveTrackView = ViewBindings.findChildViewById(rootView, id);
      if (driveTrackView == null) {
        break missingId;
      }

      id = R.id.event_1;
      TextView event1 = ViewBindings.findChildViewById(rootView, id);
      if (event1 == null) {
        break missingId;
      }

      id = R.id.event_2;
      TextView event2 = ViewBindings.findChildViewById(rootView, id);
      if (event2 == null) {
        break missingId;
      }

      id = R.id.event_3;
      TextView event3 = ViewBindings.findChildViewById(rootView, id);
      if (event3 == null) {
        break missingId;
      }

      id = R.id.event_status_img;
      ImageView eventStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (eventStatusImg == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.event_title_layout;
      LinearLayout eventTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleLayout == null) {
        break missingId;
      }

      // No id lookup here, because the root field is the bound view itself. This cast throws
      // ClassCastException if rootView is not a RelativeLayout, but only after the eighteen
      // lookups above have all succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sensor_dial_view;
      SportGsensorView sensorDialView = ViewBindings.findChildViewById(rootView, id);
      if (sensorDialView == null) {
        break missingId;
      }

      id = R.id.speed_down_status_layout;
      LinearLayout speedDownStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedDownStatusLayout == null) {
        break missingId;
      }

      id = R.id.speed_up_status_layout;
      LinearLayout speedUpStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedUpStatusLayout == null) {
        break missingId;
      }

      id = R.id.sport_elevation_img;
      ImageView sportElevationImg = ViewBindings.findChildViewById(rootView, id);
      if (sportElevationImg == null) {
        break missingId;
      }

      id = R.id.sport_elevation_layout;
      LinearLayout sportElevationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportElevationLayout == null) {
        break missingId;
      }

      id = R.id.sport_gsensor_view;
      SportGsensorView sportGsensorView = ViewBindings.findChildViewById(rootView, id);
      if (sportGsensorView == null) {
        break missingId;
      }

      id = R.id.sport_mileage_img;
      ImageView sportMileageImg = ViewBindings.findChildViewById(rootView, id);
      if (sportMileageImg == null) {
        break missingId;
      }

      id = R.id.sport_mileage_layout;
      LinearLayout sportMileageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportMileageLayout == null) {
        break missingId;
      }

      // sport_normal_layout and total_layout are RelativeLayouts, but that changes nothing for the
      // other lookups. The search covers every descendant of rootView, so each id is found
      // wherever it sits in the tree.
      id = R.id.sport_normal_layout;
      RelativeLayout sportNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportNormalLayout == null) {
        break missingId;
      }

      id = R.id.sport_pitch_view;
      SportPicthAngleView sportPitchView = ViewBindings.findChildViewById(rootView, id);
      if (sportPitchView == null) {
        break missingId;
      }

      id = R.id.sport_speed_elevation_ll;
      LinearLayout sportSpeedElevationLl = ViewBindings.findChildViewById(rootView, id);
      if (sportSpeedElevationLl == null) {
        break missingId;
      }

      id = R.id.sport_time_img;
      ImageView sportTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (sportTimeImg == null) {
        break missingId;
      }

      id = R.id.sport_time_layout;
      LinearLayout sportTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportTimeLayout == null) {
        break missingId;
      }

      id = R.id.total_layout;
      RelativeLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.total_shift_left_num_title;
      TextView totalShiftLeftNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalShiftLeftNumTitle == null) {
        break missingId;
      }

      id = R.id.total_shift_left_num_value;
      TextView totalShiftLeftNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalShiftLeftNumValue == null) {
        break missingId;
      }

      id = R.id.total_shift_right_num_title;
      TextView totalShiftRightNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalShiftRightNumTitle == null) {
        break missingId;
      }

      id = R.id.total_shift_right_num_value;
      TextView totalShiftRightNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalShiftRightNumValue == null) {
        break missingId;
      }

      id = R.id.total_speed_down_num_title;
      TextView totalSpeedDownNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSpeedDownNumTitle == null) {
        break missingId;
      }

      id = R.id.total_speed_down_num_value;
      TextView totalSpeedDownNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSpeedDownNumValue == null) {
        break missingId;
      }

      id = R.id.total_speed_up_num_title;
      TextView totalSpeedUpNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSpeedUpNumTitle == null) {
        break missingId;
      }

      id = R.id.total_speed_up_num_value;
      TextView totalSpeedUpNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSpeedUpNumValue == null) {
        break missingId;
      }

      id = R.id.total_time_num_title;
      TextView totalTimeNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeNumTitle == null) {
        break missingId;
      }

      id = R.id.total_time_num_value;
      TextView totalTimeNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeNumValue == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // Third SportTrackView lookup. A layout that drops any one of the three track view ids fails
      // here or earlier, even if the other two are present.
      id = R.id.total_track_view;
      SportTrackView totalTrackView = ViewBindings.findChildViewById(rootView, id);
      if (totalTrackView == null) {
        break missingId;
      }

      id = R.id.total_turn_left_num_title;
      TextView totalTurnLeftNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTurnLeftNumTitle == null) {
        break missingId;
      }

      id = R.id.total_turn_left_num_value;
      TextView totalTurnLeftNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalTurnLeftNumValue == null) {
        break missingId;
      }

      id = R.id.total_turn_right_num_title;
      TextView totalTurnRightNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTurnRightNumTitle == null) {
        break missingId;
      }

      id = R.id.total_turn_right_num_value;
      TextView totalTurnRightNumValue = ViewBindings.findChildViewById(rootView, id);
      if (totalTurnRightNumValue == null) {
        break missingId;
      }

      id = R.id.tv_elevation;
      TextView tvElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvElevation == null) {
        break missingId;
      }

      id = R.id.tv_elevation_layout;
      LinearLayout tvElevationLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvElevationLayout == null) {
        break missingId;
      }

      id = R.id.tv_elevation_unit;
      TextView tvElevationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvElevationUnit == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_layout;
      LinearLayout tvMileageLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLayout == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The up_img ids are the last lookups. A missing one is reported only after every earlier
      // view has been found.
      id = R.id.up_img1;
      ImageView upImg1 = ViewBindings.findChildViewById(rootView, id);
      if (upImg1 == null) {
        break missingId;
      }

      id = R.id.up_img2;
      ImageView upImg2 = ViewBindings.findChildViewById(rootView, id);
      if (upImg2 == null) {
        break missingId;
      }

      id = R.id.up_img3;
      ImageView upImg3 = ViewBindings.findChildViewById(rootView, id);
      if (upImg3 == null) {
        break missingId;
      }

      id = R.id.up_img4;
      ImageView upImg4 = ViewBindings.findChildViewById(rootView, id);
      if (upImg4 == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside root, so the rootView and root fields end up
      // holding the same RelativeLayout. The argument list must follow the constructor's parameter
      // order exactly, since reordering same-typed views would compile unnoticed.
      return new SrSportHandlerViewLayoutBinding((RelativeLayout) rootView, averageMaxSpedLayout,
          averageMaxSpeedCircleView, averageSpeedCircleView, compassDialView, ddtrackview,
          downImg1, downImg2, downImg3, downImg4, driveSpeedView, driveTrackView, event1, event2,
          event3, eventStatusImg, eventTime, eventTitle, eventTitleLayout, root, sensorDialView,
          speedDownStatusLayout, speedUpStatusLayout, sportElevationImg, sportElevationLayout,
          sportGsensorView, sportMileageImg, sportMileageLayout, sportNormalLayout, sportPitchView,
          sportSpeedElevationLl, sportTimeImg, sportTimeLayout, totalLayout, totalShiftLeftNumTitle,
          totalShiftLeftNumValue, totalShiftRightNumTitle, totalShiftRightNumValue,
          totalSpeedDownNumTitle, totalSpeedDownNumValue, totalSpeedUpNumTitle,
          totalSpeedUpNumValue, totalTimeNumTitle, totalTimeNumValue, totalTitle, totalTrackView,
          totalTurnLeftNumTitle, totalTurnLeftNumValue, totalTurnRightNumTitle,
          totalTurnRightNumValue, tvElevation, tvElevationLayout, tvElevationUnit, tvMileage,
          tvMileageLayout, tvMileageUnit, tvTime, upImg1, upImg2, upImg3, upImg4);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, such as one ending in id/tv_time, which is easier to act on than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what keeps the @NonNull return type true.
    // concat joins the fixed prefix with the resolved resource name to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
