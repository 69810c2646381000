/*
 * Wraps one inflated map screen layout and exposes each of its required child views as a field, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, which looks
 * up every expected child id under the root and builds the binding only when all of them exist. If
 * any lookup fails, bind stops at that id and throws a NullPointerException naming it. The root
 * must be a RelativeLayout because it is cast to one.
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
import com.bririrex.app.ui.widget.VHorizontalListView;
import com.bririrex.app.ui.widget.VMapView;

public final class FrameMapViewLayBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field below holds the same object, because bind passes
   * the one cast reference for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomButtonLine;

  @NonNull
  public final TextView btnDownloadOfflineMap;

  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final VMapView contentView;

  @NonNull
  public final RelativeLayout dinboUserInfoLayout;

  @NonNull
  public final FrameLayout fragmentAreaRl;

  @NonNull
  public final RelativeLayout gpsSportLayout;

  @NonNull
  public final ImageView gpsStatusIv;

  @NonNull
  public final VHorizontalListView horizontalListShareUser;

  @NonNull
  public final ImageView ivSportMore;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final ImageView pullBar;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View topButtonLine;

  @NonNull
  public final ImageView userHorizontalLine;

  @NonNull
  public final RelativeLayout userStatistics;

  @NonNull
  public final ImageView userStatisticsIv;

  @NonNull
  public final TextView userStatisticsNum;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private FrameMapViewLayBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomButtonLine, @NonNull TextView btnDownloadOfflineMap,
      @NonNull View centerLine, @NonNull LinearLayout contentLay, @NonNull VMapView contentView,
      @NonNull RelativeLayout dinboUserInfoLayout, @NonNull FrameLayout fragmentAreaRl,
      @NonNull RelativeLayout gpsSportLayout, @NonNull ImageView gpsStatusIv,
      @NonNull VHorizontalListView horizontalListShareUser, @NonNull ImageView ivSportMore,
      @NonNull ImageView locationModeBtn, @NonNull ImageView pullBar, @NonNull RelativeLayout root,
      @NonNull View topButtonLine, @NonNull ImageView userHorizontalLine,
      @NonNull RelativeLayout userStatistics, @NonNull ImageView userStatisticsIv,
      @NonNull TextView userStatisticsNum) {
    this.rootView = rootView;
    this.bottomButtonLine = bottomButtonLine;
    this.btnDownloadOfflineMap = btnDownloadOfflineMap;
    this.centerLine = centerLine;
    this.contentLay = contentLay;
    this.contentView = contentView;
    this.dinboUserInfoLayout = dinboUserInfoLayout;
    this.fragmentAreaRl = fragmentAreaRl;
    this.gpsSportLayout = gpsSportLayout;
    this.gpsStatusIv = gpsStatusIv;
    this.horizontalListShareUser = horizontalListShareUser;
    this.ivSportMore = ivSportMore;
    this.locationModeBtn = locationModeBtn;
    this.pullBar = pullBar;
    this.root = root;
    this.topButtonLine = topButtonLine;
    this.userHorizontalLine = userHorizontalLine;
    this.userStatistics = userStatistics;
    this.userStatisticsIv = userStatisticsIv;
    this.userStatisticsNum = userStatisticsNum;
  }

  /**
   * Gives back the RelativeLayout that bind received, which is the view to place in a parent or
   * hand to an Activity or Fragment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static FrameMapViewLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameMapViewLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when attaching is wanted. LayoutInflater
    // returns the parent when it attaches, and bind needs the inflated root; parent is still used
    // here to build the root's layout params.
    View root = inflater.inflate(R.layout.frame_map_view_lay, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameMapViewLayBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control then falls
    // to the code after the block, which reports the missing id.
    missingId: {
      id = R.id.bottom_button_line;
      // Lookups run in this fixed order, and the first missing view ends the search. Later views
      // are never checked, so only one missing id is reported per call.
      View bottomButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLine == null) {
        break missingId;
      }

      id = R.id.btn_download_offline_map;
      TextView btnDownloadOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadOfflineMap == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.content_lay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.content_view;
      VMapView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dinbo_user_info_layout;
      RelativeLayout dinboUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dinboUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_area_rl;
      FrameLayout fragmentAreaRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAreaRl == null) {
        break missingId;
      }

      id = R.id.gps_sport_layout;
      RelativeLayout gpsSportLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsSportLayout == null) {
        break missingId;
      }

      id = R.id.gps_status_iv;
      ImageView gpsStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusIv == null) {
        break missingId;
      }

      id = R.id.horizontal_list_share_user;
      VHorizontalListView horizontalListShareUser = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListShareUser == null) {
        break missingId;
      }

      id = R.id.iv_sport_more;
      ImageView ivSportMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSportMore == null) {
        break missingId;
      }

      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      id = R.id.pull_bar;
      ImageView pullBar = ViewBindings.findChildViewById(rootView, id);
      if (pullBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. Because this cast comes
      // after the pullBar lookup, a wrong root type only surfaces once all earlier views have been
      // found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.top_button_line;
      View topButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (topButtonLine == null) {
        break missingId;
      }

      id = R.id.user_horizontal_line;
      ImageView userHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (userHorizontalLine == null) {
        break missingId;
      }

      id = R.id.user_statistics;
      RelativeLayout userStatistics = ViewBindings.findChildViewById(rootView, id);
      if (userStatistics == null) {
        break missingId;
      }

      id = R.id.user_statistics_iv;
      ImageView userStatisticsIv = ViewBindings.findChildViewById(rootView, id);
      if (userStatisticsIv == null) {
        break missingId;
      }

      id = R.id.user_statistics_num;
      TextView userStatisticsNum = ViewBindings.findChildViewById(rootView, id);
      if (userStatisticsNum == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new FrameMapViewLayBinding((RelativeLayout) rootView, bottomButtonLine,
          btnDownloadOfflineMap, centerLine, contentLay, contentView, dinboUserInfoLayout,
          fragmentAreaRl, gpsSportLayout, gpsStatusIv, horizontalListShareUser, ivSportMore,
          locationModeBtn, pullBar, root, topButtonLine, userHorizontalLine, userStatistics,
          userStatisticsIv, userStatisticsNum);
    }
    // Turns the numeric id into its qualified resource name for the message. For example, if
    // content_view is absent, id still holds R.id.content_view from its assignment, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
