/*
 * Holds typed references to the views of the fragment_mine_new layout, whose root is a ScrollView.
 * The inflate overloads load the layout from resources and hand the root to bind. bind looks up
 * each required child by ID and, only when every lookup succeeds, passes them all to the private
 * constructor, which is the only way an instance is created. All fields are final, so a binding
 * stays tied to the one view tree it was built from, and inflating again yields a separate
 * binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.DriveScoreView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public final class FragmentMineNewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below refers to a view inside rootView's tree, found by bind under the
   * matching ID. None is null after construction, because bind stops before the constructor as
   * soon as any lookup returns null.
   */
  @NonNull
  public final View driveLine;

  @NonNull
  public final RelativeLayout driveScoreLayout;

  @NonNull
  public final DriveScoreView driveScoreView;

  @NonNull
  public final View followAndFanLine;

  @NonNull
  public final ImageView ivAppNewVersionTips;

  @NonNull
  public final CircleNetworkImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarDecorate;

  @NonNull
  public final TextView rowMsg;

  @NonNull
  public final LinearLayout tableRowAppAbout;

  @NonNull
  public final LinearLayout tableRowAppSetting;

  @NonNull
  public final TextView tableRowHelp;

  @NonNull
  public final TextView tableRowLocalAlbum;

  @NonNull
  public final FrameLayout tableRowMsg;

  @NonNull
  public final TextView tableRowOrder;

  @NonNull
  public final LinearLayout tableRowPersonal;

  @NonNull
  public final TextView tableRowRanking;

  @NonNull
  public final TextView tableRowTest;

  @NonNull
  public final TextView tvAppSetting;

  @NonNull
  public final TextView tvDriveAcceleration;

  @NonNull
  public final TextView tvDriveMileage;

  @NonNull
  public final TextView tvDriveTime;

  @NonNull
  public final TextView tvDriveTimestamp;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFollows;

  @NonNull
  public final TextView tvFollowsNum;

  @NonNull
  public final TextView tvMsgNewNum;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final EmojiconTextView tvSignature;

  /**
   * Stores every reference unchanged. The parameter order must match the argument order in bind's
   * single call, since many neighbouring parameters share the type TextView and a swap would still
   * compile.
   */
  private FragmentMineNewBinding(@NonNull ScrollView rootView, @NonNull View driveLine,
      @NonNull RelativeLayout driveScoreLayout, @NonNull DriveScoreView driveScoreView,
      @NonNull View followAndFanLine, @NonNull ImageView ivAppNewVersionTips,
      @NonNull CircleNetworkImageView ivAvatar, @NonNull ImageView ivAvatarDecorate,
      @NonNull TextView rowMsg, @NonNull LinearLayout tableRowAppAbout,
      @NonNull LinearLayout tableRowAppSetting, @NonNull TextView tableRowHelp,
      @NonNull TextView tableRowLocalAlbum, @NonNull FrameLayout tableRowMsg,
      @NonNull TextView tableRowOrder, @NonNull LinearLayout tableRowPersonal,
      @NonNull TextView tableRowRanking, @NonNull TextView tableRowTest, @NonNull TextView tvAppSetting,
      @NonNull TextView tvDriveAcceleration, @NonNull TextView tvDriveMileage,
      @NonNull TextView tvDriveTime, @NonNull TextView tvDriveTimestamp, @NonNull TextView tvFans,
      @NonNull TextView tvFansNum, @NonNull TextView tvFollows, @NonNull TextView tvFollowsNum,
      @NonNull TextView tvMsgNewNum, @NonNull EmojiconTextView tvNickname,
      @NonNull EmojiconTextView tvSignature) {
    this.rootView = rootView;
    this.driveLine = driveLine;
    this.driveScoreLayout = driveScoreLayout;
    this.driveScoreView = driveScoreView;
    this.followAndFanLine = followAndFanLine;
    this.ivAppNewVersionTips = ivAppNewVersionTips;
    this.ivAvatar = ivAvatar;
    this.ivAvatarDecorate = ivAvatarDecorate;
    this.rowMsg = rowMsg;
    this.tableRowAppAbout = tableRowAppAbout;
    this.tableRowAppSetting = tableRowAppSetting;
    this.tableRowHelp = tableRowHelp;
    this.tableRowLocalAlbum = tableRowLocalAlbum;
    this.tableRowMsg = tableRowMsg;
    this.tableRowOrder = tableRowOrder;
    this.tableRowPersonal = tableRowPersonal;
    this.tableRowRanking = tableRowRanking;
    this.tableRowTest = tableRowTest;
    this.tvAppSetting = tvAppSetting;
    this.tvDriveAcceleration = tvDriveAcceleration;
    this.tvDriveMileage = tvDriveMileage;
    this.tvDriveTime = tvDriveTime;
    this.tvDriveTimestamp = tvDriveTimestamp;
    this.tvFans = tvFans;
    this.tvFansNum = tvFansNum;
    this.tvFollows = tvFollows;
    this.tvFollowsNum = tvFollowsNum;
    this.tvMsgNewNum = tvMsgNewNum;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater does not resolve the layout params declared on the
    // XML root against any container. Use the three-argument form when the fragment's container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout root
    // rather than the parent, and bind always receives the ScrollView itself. A non-null parent
    // still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_mine_new, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentMineNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before its lookup. When a lookup returns null, the break
    // therefore leaves id naming that view, and the code after the block reports it. Lookups run
    // in a fixed order and stop at the first failure: if both drive_line and tv_signature were
    // absent, only drive_line is reported.
    missingId: {
      id = R.id.drive_line;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an ID carried only by the root is not matched.
      View driveLine = ViewBindings.findChildViewById(rootView, id);
      if (driveLine == null) {
        break missingId;
      }

      id = R.id.drive_score_layout;
      RelativeLayout driveScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveScoreLayout == null) {
        break missingId;
      }

      id = R.id.drive_score_view;
      // The result is assigned to the declared subclass without an explicit cast. If the layout
      // puts a different view type under this ID, the mismatch surfaces as a ClassCastException
      // here rather than as a null.
      DriveScoreView driveScoreView = ViewBindings.findChildViewById(rootView, id);
      if (driveScoreView == null) {
        break missingId;
      }

      id = R.id.follow_and_fan_line;
      View followAndFanLine = ViewBindings.findChildViewById(rootView, id);
      if (followAndFanLine == null) {
        break missingId;
      }

      id = R.id.iv_app_new_version_tips;
      ImageView ivAppNewVersionTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAppNewVersionTips == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleNetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_decorate;
      ImageView ivAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarDecorate == null) {
        break missingId;
      }

      id = R.id.row_msg;
      TextView rowMsg = ViewBindings.findChildViewById(rootView, id);
      if (rowMsg == null) {
        break missingId;
      }

      id = R.id.table_row_app_about;
      LinearLayout tableRowAppAbout = ViewBindings.findChildViewById(rootView, id);
      if (tableRowAppAbout == null) {
        break missingId;
      }

      id = R.id.table_row_app_setting;
      LinearLayout tableRowAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tableRowAppSetting == null) {
        break missingId;
      }

      id = R.id.table_row_help;
      TextView tableRowHelp = ViewBindings.findChildViewById(rootView, id);
      if (tableRowHelp == null) {
        break missingId;
      }

      id = R.id.table_row_local_album;
      TextView tableRowLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tableRowLocalAlbum == null) {
        break missingId;
      }

      id = R.id.table_row_msg;
      FrameLayout tableRowMsg = ViewBindings.findChildViewById(rootView, id);
      if (tableRowMsg == null) {
        break missingId;
      }

      id = R.id.table_row_order;
      TextView tableRowOrder = ViewBindings.findChildViewById(rootView, id);
      if (tableRowOrder == null) {
        break missingId;
      }

      id = R.id.table_row_personal;
      LinearLayout tableRowPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tableRowPersonal == null) {
        break missingId;
      }

      id = R.id.table_row_ranking;
      TextView tableRowRanking = ViewBindings.findChildViewById(rootView, id);
      if (tableRowRanking == null) {
        break missingId;
      }

      id = R.id.table_row_test;
      TextView tableRowTest = ViewBindings.findChildViewById(rootView, id);
      if (tableRowTest == null) {
        break missingId;
      }

      id = R.id.tv_app_setting;
      TextView tvAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSetting == null) {
        break missingId;
      }

      id = R.id.tv_drive_acceleration;
      TextView tvDriveAcceleration = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveAcceleration == null) {
        break missingId;
      }

      id = R.id.tv_drive_mileage;
      TextView tvDriveMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveMileage == null) {
        break missingId;
      }

      id = R.id.tv_drive_time;
      TextView tvDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTime == null) {
        break missingId;
      }

      id = R.id.tv_drive_timestamp;
      TextView tvDriveTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_follows;
      TextView tvFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvFollows == null) {
        break missingId;
      }

      id = R.id.tv_follows_num;
      TextView tvFollowsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowsNum == null) {
        break missingId;
      }

      id = R.id.tv_msg_new_num;
      TextView tvMsgNewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNewNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      EmojiconTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      EmojiconTextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds. A layout whose root is another
      // type passes all the checks above and then fails here with ClassCastException.
      return new FragmentMineNewBinding((ScrollView) rootView, driveLine, driveScoreLayout,
          driveScoreView, followAndFanLine, ivAppNewVersionTips, ivAvatar, ivAvatarDecorate, rowMsg,
          tableRowAppAbout, tableRowAppSetting, tableRowHelp, tableRowLocalAlbum, tableRowMsg,
          tableRowOrder, tableRowPersonal, tableRowRanking, tableRowTest, tvAppSetting,
          tvDriveAcceleration, tvDriveMileage, tvDriveTime, tvDriveTimestamp, tvFans, tvFansNum,
          tvFollows, tvFollowsNum, tvMsgNewNum, tvNickname, tvSignature);
    }
    // Reached only through a break. getResourceName returns the qualified package:type/entry form,
    // ending for example in id/drive_line, so the message names the layout ID to look for. It
    // throws Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException for a layout that lacks any of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
