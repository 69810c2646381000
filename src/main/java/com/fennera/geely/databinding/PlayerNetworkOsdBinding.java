/*
 * Binds the player_network_osd layout: a RelativeLayout root over twenty descendant views, nine
 * ImageViews, six TextViews, three LinearLayouts, one nested RelativeLayout and one SeekBar, each
 * exposed as a public final field. bind walks the twenty IDs in a fixed order, storing each in id
 * before the lookup, and leaves the labeled block through break at the first one not found. The
 * throw after the block then reports that ID by resource name. Only when all twenty are present
 * does the private constructor run, so no field of a returned binding is null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PlayerNetworkOsdBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and the public root field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryChargingImage;

  @NonNull
  public final ImageView batteryLevelImage;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final TextView controlHint;

  @NonNull
  public final LinearLayout controlbarBottom;

  @NonNull
  public final LinearLayout controlbarButtomTop;

  @NonNull
  public final ImageView fullSrceenAdaterImg;

  @NonNull
  public final ImageView menuSnapshot;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView playerMenuRec;

  @NonNull
  public final TextView playerVideoTitle;

  /**
   * Not looked up by ID: bind fills it by casting rootView, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView sportDataSwitch;

  @NonNull
  public final LinearLayout timeBatteryLayout;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeTotal;

  @NonNull
  public final SeekBar timeseekBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView titleDownload;

  /**
   * Private, so instances come only from bind after every lookup succeeded; the argument order
   * must stay in step with the constructor call at the end of bind.
   */
  private PlayerNetworkOsdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView batteryChargingImage, @NonNull ImageView batteryLevelImage,
      @NonNull TextView batteryLevelText, @NonNull TextView controlHint,
      @NonNull LinearLayout controlbarBottom, @NonNull LinearLayout controlbarButtomTop,
      @NonNull ImageView fullSrceenAdaterImg, @NonNull ImageView menuSnapshot,
      @NonNull ImageView pause, @NonNull ImageView playerMenuRec,
      @NonNull TextView playerVideoTitle, @NonNull RelativeLayout root,
      @NonNull ImageView sportDataSwitch, @NonNull LinearLayout timeBatteryLayout,
      @NonNull TextView timeCurrent, @NonNull TextView timeText, @NonNull TextView timeTotal,
      @NonNull SeekBar timeseekBar, @NonNull ImageView titleBack, @NonNull RelativeLayout titleBar,
      @NonNull ImageView titleDownload) {
    this.rootView = rootView;
    this.batteryChargingImage = batteryChargingImage;
    this.batteryLevelImage = batteryLevelImage;
    this.batteryLevelText = batteryLevelText;
    this.controlHint = controlHint;
    this.controlbarBottom = controlbarBottom;
    this.controlbarButtomTop = controlbarButtomTop;
    this.fullSrceenAdaterImg = fullSrceenAdaterImg;
    this.menuSnapshot = menuSnapshot;
    this.pause = pause;
    this.playerMenuRec = playerMenuRec;
    this.playerVideoTitle = playerVideoTitle;
    this.root = root;
    this.sportDataSwitch = sportDataSwitch;
    this.timeBatteryLayout = timeBatteryLayout;
    this.timeCurrent = timeCurrent;
    this.timeText = timeText;
    this.timeTotal = timeTotal;
    this.timeseekBar = timeseekBar;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.titleDownload = titleDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNetworkOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params; the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNetworkOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView below returns the inflated root itself while a
    // non-null parent still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.player_network_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNetworkOsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which missing view is reported: with both battery_level_image and
      // time_total absent, the break happens at battery_level_image and time_total is never
      // searched.
      id = R.id.battery_charging_image;
      ImageView batteryChargingImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryChargingImage == null) {
        break missingId;
      }

      id = R.id.battery_level_image;
      ImageView batteryLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelImage == null) {
        break missingId;
      }

      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.control_hint;
      TextView controlHint = ViewBindings.findChildViewById(rootView, id);
      if (controlHint == null) {
        break missingId;
      }

      id = R.id.controlbar_bottom;
      LinearLayout controlbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (controlbarBottom == null) {
        break missingId;
      }

      id = R.id.controlbar_buttom_top;
      LinearLayout controlbarButtomTop = ViewBindings.findChildViewById(rootView, id);
      if (controlbarButtomTop == null) {
        break missingId;
      }

      id = R.id.full_srceen_adater_img;
      ImageView fullSrceenAdaterImg = ViewBindings.findChildViewById(rootView, id);
      if (fullSrceenAdaterImg == null) {
        break missingId;
      }

      id = R.id.menu_snapshot;
      ImageView menuSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (menuSnapshot == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.player_menu_rec;
      ImageView playerMenuRec = ViewBindings.findChildViewById(rootView, id);
      if (playerMenuRec == null) {
        break missingId;
      }

      id = R.id.player_video_title;
      TextView playerVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerVideoTitle == null) {
        break missingId;
      }

      // The root cast sits between lookups, so the eleven IDs above are checked first; if any is
      // missing, the missing-ID error is thrown, and only otherwise does a non-RelativeLayout root
      // fail here with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sport_data_switch;
      ImageView sportDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sportDataSwitch == null) {
        break missingId;
      }

      id = R.id.time_battery_layout;
      LinearLayout timeBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeBatteryLayout == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      id = R.id.timeseek_bar;
      // findChildViewById takes its return type from this assignment, so a view with this ID that
      // is not a SeekBar fails with ClassCastException, not the missing-ID error.
      SeekBar timeseekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeseekBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // titleBar is a RelativeLayout below the root; findChildViewById searches the whole subtree
      // under rootView, not just direct children, and never returns rootView itself.
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_download;
      ImageView titleDownload = ViewBindings.findChildViewById(rootView, id);
      if (titleDownload == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new PlayerNetworkOsdBinding((RelativeLayout) rootView, batteryChargingImage,
          batteryLevelImage, batteryLevelText, controlHint, controlbarBottom, controlbarButtomTop,
          fullSrceenAdaterImg, menuSnapshot, pause, playerMenuRec, playerVideoTitle, root,
          sportDataSwitch, timeBatteryLayout, timeCurrent, timeText, timeTotal, timeseekBar,
          titleBack, titleBar, titleDownload);
    }
    // Any break lands here with id unchanged since the failed lookup; getResourceName turns it
    // into a resource name, and the failure is thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
