/*
 * Builds and refreshes the "mine" tab: a profile header with avatar, nickname, signature and
 * follow/fan counts, an unread message badge, a card for the last drive, an update dot and rows
 * that open other screens. onCreateView binds the views and takes references to the services and
 * current user. onActivityCreated then swaps in downloaded icons, wires every click to one onClick
 * and registers for service messages. onResume and tab appearance call updateViews, which fills
 * the header and starts three static nested tasks that reach the fragment through getT and write
 * its views in onResult. msgArrival reacts to login, logout, avatar, push, update and
 * track-download messages, and onDestroy unregisters the four services.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.usermgr.listener.AbsSvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AppSettingActivity;
import com.bririrex.app.ui.activity.AvataActivity;
import com.bririrex.app.ui.activity.CloudAlbumActivity;
import com.bririrex.app.ui.activity.LocalAlbumActivity;
import com.bririrex.app.ui.activity.LoginActivity;
import com.bririrex.app.ui.activity.MyJourneyActivity;
import com.bririrex.app.ui.activity.OrderListActivity;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.activity.ProblemHelpActivity;
import com.bririrex.app.ui.activity.PushMulitMsgNewShowActivity;
import com.bririrex.app.ui.activity.SlideAboutActivity;
import com.bririrex.app.ui.activity.TrackRankActivity;
import com.bririrex.app.ui.activity.UserFansActivity;
import com.bririrex.app.ui.activity.UserFollowActivity;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.DriveScoreView;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.io.File;
import java.util.List;

public class MineNewFragment extends AbsTabFragment implements View.OnClickListener, IMsgObserver {

    private static final String TAG = "MineNewFragment";
    /**
     * Set in onCreateView. mUserMgr and mStoryMgr are the same objects initListener registers
     * with, so onDestroy can unregister through them.
     */
    private ResourceService mResMgr;
    private AccountService mUserMgr;
    private LocalStoryService mStoryMgr;
    // 个人信息和设置
    private ViewGroup mTableRowPersonal;
    private CircleNetworkImageView mIvAvatar;
    private ImageView mIvAvatarDecorate;
    private EmojiconTextView mTvNickname;
    private EmojiconTextView mTvSignature;
    private TextView mTvFollows;// 关注
    private TextView mTvFollowsNum;
    private View mFollowAndFanLine;
    private TextView mTvFans;// 粉丝
    private TextView mTvFansNum;
    /**
     * Holds the signed-in user, or null after showLoginViews. updateUserInfo and the avatar click
     * both do nothing while it is null.
     */
    private User mUser;
    private ViewGroup mTableRowMsg;
    private TextView mRowMsg;
    private TextView mTvMsgNum;
    // 排行榜
    private TextView mTableRowRanking;
    private ViewGroup mDriveScoreLayout;
    private DriveScoreView mDriveScoreView;
    private TextView mTvDriveTimeStamp;
    private TextView mTvDriveMileage;
    private TextView mTvDriveTime;
    private TextView mTvDriveAcceleration;
    private View mDriveLine;
    /**
     * Written by FollowsAndFansTask in the background and shown in its onResult. Both stay 0 until
     * a query succeeds.
     */
    private int mFollowsNum;
    private int mFansNum;
    private TextView mTableRowOrder;
    private TextView mTableRowAlbum;
    private LinearLayout mTableRowSetting;
    private TextView mTvAppSetting;
    /**
     * Update dot beside the settings row, toggled by updateWarn.
     */
    private ImageView mIvAppNewVersion;
    private TextView mTableRowHelp;

    /**
     * Test row, made visible in onActivityCreated only for debuggable builds.
     */
    private TextView mTabTest;
    private LinearLayout mTabAppAbout;

    /**
     * Custom icons apply only when the resource manager asks for an update in BelteTix mode and the
     * icon folder exists.
     */
    private void checkUpdateIcon() {
        if (mResMgr.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            // The trailing slash is needed because handleUpdateIcon appends bare file names such
            // as "mine_help.png" to this path.
            String filePath = mResMgr.getResIconDir(1) + "/";
            File file = new File(filePath);
            if (file.exists()) {
                handleUpdateIcon(getActivity(), filePath);
            }
        }
    }

    /**
     * Loads six icons from the folder and applies them only when isBitmapsNotNull accepts all six,
     * so a missing file leaves every default icon in place. An exception while loading is printed
     * after a gc request, and the layout's icons stay.
     */
    private void handleUpdateIcon(Context context, String filePath) {
        try {
            // The crown takes two size arguments, while each row icon below takes one, passed to
            // getBitmap unchanged.
            Bitmap avatar = mResMgr.getBitmap(context, filePath + "avatar_crown.png", 59, 12);
            Bitmap msg = mResMgr.getBitmap(context, filePath + "mine_message.png", 25);
            Bitmap ranking = mResMgr.getBitmap(context, filePath + "mine_rankingList.png", 25);
            Bitmap order = mResMgr.getBitmap(context, filePath + "mine_my_order.png", 25);
            Bitmap setting = mResMgr.getBitmap(context, filePath + "mine_setting.png", 25);
            Bitmap help = mResMgr.getBitmap(context, filePath + "mine_help.png", 25);
            if (mResMgr.isBitmapsNotNull(new Bitmap[] {avatar, msg, ranking, order, setting, help})) {
                mIvAvatarDecorate.setImageBitmap(avatar);
                // Each bitmap is wrapped in a BitmapDrawable built with the fragment's resources
                // and set as the row's left drawable.
                DrawableUtils.updateLeftDrawable(mRowMsg, new BitmapDrawable(getRes(), msg));
                DrawableUtils.updateLeftDrawable(mTableRowRanking, new BitmapDrawable(getRes(), ranking));
                DrawableUtils.updateLeftDrawable(mTableRowOrder, new BitmapDrawable(getRes(), order));
                DrawableUtils.updateLeftDrawable(mTvAppSetting, new BitmapDrawable(getRes(), setting));
                DrawableUtils.updateLeftDrawable(mTableRowHelp, new BitmapDrawable(getRes(), help));
            }
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }
    }

    /**
     * Every clickable view shares this fragment as its listener, and onClick tells them apart by
     * view id. Each register below is matched by an unRegister in onDestroy.
     */
    private void initListener() {
        mIvAvatar.setOnClickListener(this);
        mTvFollows.setOnClickListener(this);
        mTvFollowsNum.setOnClickListener(this);
        mTvFans.setOnClickListener(this);
        mTvFansNum.setOnClickListener(this);
        mDriveScoreLayout.setOnClickListener(this);
        mTableRowPersonal.setOnClickListener(this);
        mTableRowMsg.setOnClickListener(this);
        mTableRowRanking.setOnClickListener(this);
        mTableRowAlbum.setOnClickListener(this);
        mTableRowOrder.setOnClickListener(this);
        mTableRowSetting.setOnClickListener(this);
        mTableRowHelp.setOnClickListener(this);
        mTabTest.setOnClickListener(this);
        mTabAppAbout.setOnClickListener(this);
        // The user service delivers login, logout and avatar changes to msgArrival.
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_LOGGED, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_LOGOUT, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_AVATAR_CHANGED, this);
        AppLib.getInstance().updateMgr.register(GlobalMsgID.UPDATE_STATE_CHANGE, this);
        AppLib.getInstance().pushMgr.register(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, this);
        LocalStoryService.instance().register(GlobalMsgID.TRACK_REMOTE_DOWNLOAD_SUCCESS, this);
    }
    
    /**
     * Reads the FLAG_DEBUGGABLE bit of the application flags. Any exception, such as a null
     * context, yields false, which keeps the test row hidden.
     */
    public static boolean isDebugMode(Context context) { 
        try { 
            ApplicationInfo info= context.getApplicationInfo(); 
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; 
        } catch (Exception e) { 
        } 
        return false; 
    }

    /**
     * Clearing mUser puts the header in its signed-out state: placeholder avatar, the login prompt
     * as nickname, and the signature and all five follow/fan widgets hidden. updateFollowsAndFans
     * shows those widgets again.
     */
    private void showLoginViews() {
        mUser = null;
        mIvAvatar.setImageResource(R.drawable.user_img_unknown_user);
        mTvNickname.setText(getStrings(R.string.login_and_register));
        mTvSignature.setVisibility(View.GONE);
        mTvSignature.setText("");
        mTvFollows.setVisibility(View.GONE);
        mTvFollowsNum.setVisibility(View.GONE);
        mFollowAndFanLine.setVisibility(View.GONE);
        mTvFans.setVisibility(View.GONE);
        mTvFansNum.setVisibility(View.GONE);
    }

    /**
     * Fetches the latest Resfrag from the story service in the background. onResult shows the
     * drive card with score, time span, distance, duration and acceleration count only when that
     * Resfrag carries a track.
     */
    static final private class DriveScoreTask extends WAysnTask<MineNewFragment> {
        DriveScoreTask(MineNewFragment t) {
            super(t);
        }

        protected Resfrag doInBackground(Object... params) {
            MineNewFragment t = getT();
            // Runs off the UI thread, so only the story service is touched here and no views.
            return t.mStoryMgr.getLastResFrags();
        }

        @Override
        protected void onResult(Object res) {
            MineNewFragment t = getT();
            // A null result, a non-Resfrag result or a Resfrag without a track hides both the card
            // and its divider line.
            if (res != null && res instanceof Resfrag) {
                Resfrag story = (Resfrag) res;
                if (story.track != null) {
                    t.mDriveScoreLayout.setVisibility(View.VISIBLE);
                    t.mDriveLine.setVisibility(View.VISIBLE);
                    MotionTrack track = story.track;
                    t.mDriveScoreView.setAnimateDuration(1000);
                    // The score is animated over 1000, the value given to setAnimateDuration.
                    t.mDriveScoreView.setDriveScoreAnimate(track.score);
                    String beginTimeStr = TimeUtils.format(track.createTime, DateFormateConstant.getLessSecond(), true);
                    // The end time adds totalTime times 1000 to createTime, so totalTime is used
                    // as seconds and createTime as milliseconds. The 1000L keeps the sum in long
                    // arithmetic; for example, a totalTime of 5400 puts the end 5,400,000 ms, or
                    // 1.5 hours, after the start.
                    String endTimeStr = TimeUtils.format(track.createTime + track.totalTime * 1000L,
                            DateFormateConstant.getLessSecond(), true);
                    if (!StringUtils.isEmpty(beginTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
                        // Splits each formatted time at spaces, which relies on a space between
                        // the date part and the clock part.
                        String[] beginDate = beginTimeStr.split(" ");
                        String[] endDate = endTimeStr.split(" ");
                        // On the same date the date is written once: "D 10:00" and "D 11:30"
                        // become "D 10:00-11:30". Across dates both full strings are joined with a
                        // dash.
                        if (beginDate[0].equals(endDate[0])) {
                            beginTimeStr = beginDate[0] + " " + beginDate[1] + "-" + endDate[1];
                            t.mTvDriveTimeStamp.setText(beginTimeStr);
                        } else {
                            beginTimeStr += "-" + endTimeStr;
                            t.mTvDriveTimeStamp.setText(beginTimeStr);
                        }
                    }
                    // LengthUtils picks the string resource for km or mile, and the text becomes
                    // the smaller-sized suffix of the mileage.
                    String unit = String.valueOf(t.getStrings(LengthUtils.getKmOrMileUnit()));
                    // Divides totalMileage by 1000 before the km-or-mile conversion; for example,
                    // 12345 becomes 12.345 in km mode before getOnePointNum formats it.
                    t.mTvDriveMileage.setText(getAbsoluteText(StringUtils
                            .getOnePointNum(LengthUtils.getKmOrMile(track.totalMileage / 1000.0F)), unit));
                    // formatDuration returns the number at index 0 and its unit at index 1, which
                    // getAbsoluteText joins with the unit at the smaller size.
                    String[] times = TimeUtils.formatDuration(track.totalTime * 1000L);
                    t.mTvDriveTime.setText(getAbsoluteText(times[0], times[1]));
                    // The acceleration row shows the trip's count of hard accelerations.
                    t.mTvDriveAcceleration.setText(
                            t.getRes().getString(R.string.on_road_drive_score_urgency_speed_up, track.accelerationNum));
                } else {
                    t.mDriveScoreLayout.setVisibility(View.GONE);
                    t.mDriveLine.setVisibility(View.GONE);
                }
            } else {
                t.mDriveScoreLayout.setVisibility(View.GONE);
                t.mDriveLine.setVisibility(View.GONE);
            }
        }
        /**
         * Appends first, then last, and puts an AbsoluteSizeSpan of 20 pixels over last only. For
         * "12.3" and "km" the span covers indexes 4 to 6, so the number keeps the view's own size.
         */
        private SpannableStringBuilder getAbsoluteText(String first, String last) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(first);
            // s is the end index of the whole text, which is also the end of the span.
            int s = last.length() + first.length();
            Spannable sp = builder.append(last);
            sp.setSpan(new AbsoluteSizeSpan(20), first.length(), s,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    /**
     * A new task is made on each call, and each call fetches the track again.
     */
    private void updateDriveScore() {
        DriveScoreTask task = new DriveScoreTask(this);
        SystemUtils.asyncTaskExec(task);
    }

    /**
     * Queries follow and fan counts in the background and writes them into the fragment fields
     * that onResult displays.
     */
    static final private class FollowsAndFansTask extends WAysnTask<MineNewFragment> {
        FollowsAndFansTask(MineNewFragment t) {
            super(t);
        }

        @Override
        protected Void doInBackground(Object... params) {
            // With no internet the counts stay at their last values and onResult shows those,
            // 0 on a fresh fragment.
            if (AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
                MineNewFragment t = getT();
                // Index 0 holds the fan count and index 1 the follow count.
                int[] ret = AppLib.getInstance().userMgr.queryAttentonNums(t.mUser);
                if (ret != null && ret.length > 0) {
                    // These fields, not the task result, carry the counts to onResult, which is
                    // why doInBackground returns null.
                    t.mFansNum = ret[0];
                    t.mFollowsNum = ret[1];
                }
            }
            return null;
        }

        @Override
        protected void onResult(Object res) {
            MineNewFragment t = getT();
            t.mTvFollowsNum.setText(String.valueOf(t.mFollowsNum));
            t.mTvFansNum.setText(String.valueOf(t.mFansNum));
        }
    }
    /**
     * Shows the five follow/fan widgets that showLoginViews hid before starting the query, so the
     * previous counts are shown until onResult replaces them.
     */
    private void updateFollowsAndFans() {
        mTvFollows.setVisibility(View.VISIBLE);
        mTvFollowsNum.setVisibility(View.VISIBLE);
        mFollowAndFanLine.setVisibility(View.VISIBLE);
        mTvFans.setVisibility(View.VISIBLE);
        mTvFansNum.setVisibility(View.VISIBLE);
        FollowsAndFansTask task = new FollowsAndFansTask(this);
        SystemUtils.asyncTaskExec(task);
    }

    /**
     * updateViews passes true, which also asks the server about new messages when online. A push
     * arrival passes false and only re-reads the local push count.
     */
    private void updateMsg(boolean isQueryFeedbackMsg) {
        MsgTask task = new MsgTask(this, isQueryFeedbackMsg);
        SystemUtils.asyncTaskExec(task);
    }

    private void updateOrderVisible() {
        // The order row is shown only when GlobalConfig reports Chinese and is gone otherwise.
        mTableRowOrder.setVisibility(GlobalConfig.isChinese() ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the local cover file as the avatar when its path is non-empty and the file exists, and
     * the placeholder otherwise. The nickname goes through getAnonymousStr, and the signature is
     * hidden when des is null or empty.
     */
    private void updateUserInfo() {
        if (mUser == null) {
            return;
        }
        if (mUser.localCoverPath != null && !StringUtils.isEmpty(mUser.localCoverPath)
                && new File(mUser.localCoverPath).exists()) {
            mIvAvatar.setImageDrawable(Drawable.createFromPath(mUser.localCoverPath));
        }
        else {
            mIvAvatar.setImageResource(R.drawable.user_img_unknown_user);
        }
        mTvNickname.setVisibility(View.VISIBLE);
        mTvNickname.setString(StringUtils.getAnonymousStr(mUser.nickName));
        // Made visible first so that it ends up visible whenever des has text, even after
        // showLoginViews hid it.
        mTvSignature.setVisibility(View.VISIBLE);
        if (mUser.des == null || StringUtils.isEmpty(mUser.des)) {
            mTvSignature.setVisibility(View.GONE);
        }
        else {
            mTvSignature.setString(mUser.des);
        }
    }

    /**
     * Refreshes the whole tab. A logged-on state with a null user leaves the header as it is, and
     * a logged-out state shows the login prompt. The message badge, drive card, update dot and
     * order row are refreshed in every case.
     */
    private void updateViews() {
        User user = AppLib.getInstance().userMgr.getUser();
        if (AppLib.getInstance().userMgr.isLogon()) {
            if (user != null) {
                mUser = user;
                updateUserInfo();
                updateFollowsAndFans();
            }
        } else {
            showLoginViews();
        }
        updateMsg(true);
        updateDriveScore();
        updateWarn();
        updateOrderVisible();
    }
    
    private void updateWarn() {
        // A null list counts the same as an empty one, so no dot is shown.
        List<UpdateInfo> updateInfolist = AppLib.getInstance().updateMgr.allNeedDownInfos;
        mIvAppNewVersion.setVisibility(updateInfolist != null && !updateInfolist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts unread push messages in the background and shows them on the badge. msgNum starts at
     * 0, so an exception during the count hides the badge.
     */
    static final private class MsgTask extends WAysnTask<MineNewFragment> {
        private boolean isQueryFeedbackMsg;
        private int msgNum;

        MsgTask(MineNewFragment t, boolean isQueryFeedbackMsg) {
            super(t);
            this.isQueryFeedbackMsg = isQueryFeedbackMsg;
        }

        protected Void doInBackground(Object... params) {
            try {
                if (isQueryFeedbackMsg) {
                    if (AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
                        // The server query runs before the local count is read, so anything it
                        // records can be included in the same count.
                        AppLib.getInstance().userMgr.queryWhetherHasNewMsg();
                    }
                }
                msgNum = AppLib.getInstance().pushMgr.getNewPushMsgNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onResult(Object res) {
            MineNewFragment t = getT();
            // Counts of 0 or below hide the badge, 1 to 99 are shown as they are, and larger
            // counts are capped; 150 shows "99+".
            if (msgNum > 0) {
                t.mTvMsgNum.setVisibility(View.VISIBLE);
                if (msgNum > 99) {
                    t.mTvMsgNum.setText("99+");
                }
                else {
                    String newNumStr = "" + msgNum;
                    t.mTvMsgNum.setText(newNumStr);
                }
            } else {
                t.mTvMsgNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.main_fragment_mine);
    }
    
    /**
     * True when an update is waiting to download or any push message is unread. These are the same
     * tests updateWarn and MsgTask use.
     */
    @Override
    public boolean isHasWarn() {
        List<UpdateInfo> updateInfolist = AppLib.getInstance().updateMgr.allNeedDownInfos;
        int msgNum = AppLib.getInstance().pushMgr.getNewPushMsgNum();
        return (updateInfolist != null && !updateInfolist.isEmpty()) || msgNum > 0;
    }

    /**
     * Ignores messages while the fragment is detached, being removed or not added, and returns
     * false in every case. Header and dot changes are posted, while track downloads and push
     * arrivals start their tasks directly.
     */
    @Override
    public boolean msgArrival(int what, final Object obj) {
        if (isDetached() || isRemoving() || !isAdded()) {
            return false;
        }
        switch (what) {
            case GlobalMsgID.TRACK_REMOTE_DOWNLOAD_SUCCESS:
                updateDriveScore();
                break;
            case GlobalMsgID.SVR_USER_LOGGED:
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The login message must carry a User. It then becomes mUser, and the
                        // header and counts are refreshed from it.
                        if (obj != null && obj instanceof User) {
                            User user = (User)obj;
                            mUser = user;
                            updateUserInfo();
                            updateFollowsAndFans();
                        }
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_LOGOUT:
                post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginViews();
                    }
                });
                break;
            case GlobalMsgID.SVR_USER_AVATAR_CHANGED:
                post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (obj != null && obj instanceof User) {
                            final User user = (User)obj;
                            // The avatar is decoded straight from the new local cover path without
                            // checking that the file exists.
                            mIvAvatar.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
                            
                            // For an authType of 1, the new local cover is also uploaded through
                            // the storage service on a background task. Only onFinish is handled,
                            // and it just logs.
                            if (user.authType == 1) {
                                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Object... params) {
                                        StorageService storageMgr = AppLib.getInstance().userMgr.storageMgr;
                                        storageMgr.updateAvatar(user.localCoverPath, user, new AbsSvrUploadListener() {
                                            @Override
                                            public void onFinish(Object result) {
                                                VLog.v(TAG, "wechat headpic upload success");
                                            }
                                        });
                                        return null;
                                    }
                                });
                            }
                        }
                        
                    }
                });
                break;
            case GlobalMsgID.PUSH_MSG_NEW_ARRIVE:
                // Refreshes the badge without a server query, then continues into the update case.
                updateMsg(false);
                // falls through to refresh the warning icon
            case GlobalMsgID.UPDATE_STATE_CHANGE:
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateWarn();
                    }
                });
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs after onCreateView, so the views used for icons and listeners already exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkUpdateIcon();
        initListener();
        if (isDebugMode(getContext()))
            mTabTest.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. Ids not listed fall through without effect.
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            if (mUser == null) {
                return;
            }
            // The viewer gets the local cover when that file exists and otherwise the remote
            // coverPath. The extra left unused stays an empty string, and both are empty when
            // neither is available.
            String localPath = "";
            String watchPath = "";
            if (mUser.localCoverPath != null && !StringUtils.isEmpty(mUser.localCoverPath)
                    && new File(mUser.localCoverPath).exists()) {
                localPath = mUser.localCoverPath;
            } else if (mUser.coverPath != null && !StringUtils.isEmpty(mUser.coverPath)) {
                watchPath = mUser.coverPath;
            }
            Intent intent = new Intent(getActivity(), AvataActivity.class);
            intent.putExtra("avata_local", localPath);
            intent.putExtra("avata_remote", watchPath);
            startActivity(intent);
        } else if (id == R.id.tv_follows || id == R.id.tv_follows_num) {
            Intent intent = new Intent(getActivity(), UserFollowActivity.class);
            // Passes the user currently held by the user service rather than mUser, cast to
            // Parcelable for the extra.
            intent.putExtra("extra_user", (Parcelable) AppLib.getInstance().userMgr.getUser());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (id == R.id.tv_fans || id == R.id.tv_fans_num) {
            Intent intent = new Intent(getActivity(), UserFansActivity.class);
            intent.putExtra("extra_user", (Parcelable) AppLib.getInstance().userMgr.getUser());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (id == R.id.drive_score_layout) {
            startActivity(new Intent(activity, MyJourneyActivity.class));
        }  else if (id == R.id.table_row_personal) {
            // A connection attempt with no listener is started before the login check. Logged-on
            // users open their home page and others go to login.
            AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);
            if (AppLib.getInstance().userMgr.isLogon()) {
                User user = AppLib.getInstance().userMgr.getUser();
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                intent.putExtra("show_user", (Parcelable) user);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        } else if (id == R.id.table_row_msg) {
            // The callback opens the message screen and ignores its result argument. The ranking
            // and order rows below follow the same pattern.
            ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean result) {
                    Intent intent = new Intent(getActivity(), PushMulitMsgNewShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.table_row_ranking) {
            // 检查是否登录了
            ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean result) {
                    Intent intent = new Intent(getActivity(), TrackRankActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.table_row_local_album) {
            startActivity(new Intent(getActivity(), LocalAlbumActivity.class));
        } else if (id == R.id.table_row_order) {
            // 检查是否登录了
            ServerUiUtils.checkLogonAndDoSomething(getActivity(), new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean result) {
                    warnPayMent();
                }
            });
        } else if (id == R.id.table_row_app_setting) {
            startActivity(new Intent(getActivity(), AppSettingActivity.class));
        } else if (id == R.id.table_row_help) {
            startActivity(new Intent(getActivity(), ProblemHelpActivity.class));
        } else if (id == R.id.table_row_test) {
            // The test row opens the cloud album with a fixed uuid extra.
            Intent intent = new Intent(getActivity(), CloudAlbumActivity.class);
            intent.putExtra("extra_uuid", "06212018-1601-0000-0040-000000002026");
            startActivity(intent);
        } else if (id == R.id.table_row_app_about) {
            Intent intent = new Intent(getActivity(), SlideAboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * A waiting dialog appears when the connect attempt reports onPreConn and closes on the result
     * or on an exception. Success opens the order list with type 1, and failure shows a network
     * error toast.
     */
    private void warnPayMent() {
        // 连接网络后打开订单列表
        netMgr.startInternetConnectTask(new NetworkConnectListener() {
            private WaitingDialog waitingDialog;

            @Override
            public boolean onPreConn(boolean success, boolean needWait) {
                showDialog();
                return false;
            }

            // Clears the reference after dismissing, so a second call, as when both the result and
            // an exception arrive, does nothing.
            private void dismissDialog() {
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }
            }

            private void showDialog() {
                // Replaces any earlier dialog reference with a new dialog each time onPreConn
                // fires.
                waitingDialog = WaitingDialog.createGeneralDialog(getActivity(), getStrings(R.string.comm_waiting));
                waitingDialog.show();
            }

            @Override
            public boolean onConnecting() {
                return false;
            }

            @Override
            public void onConnectResult(boolean success, boolean paid) {
                dismissDialog();
                if (success) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("order_list_type", 1);
                    startActivity(intent);
                } else {
                    VToast.makeLong(R.string.svr_network_err);
                }
            }

            @Override
            public void onException(int error) {
                dismissDialog();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super result is discarded. The inflated layout is what bindRootView hands to the
        // base class and what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);
        mStoryMgr = LocalStoryService.instance();
        mResMgr = AppLib.getInstance().resMgr;
        mUserMgr = AppLib.getInstance().userMgr;
        // Taken before any view exists. It may be null when no one is logged in, and updateViews
        // sets it again.
        mUser = mUserMgr.getUser();
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        mTableRowPersonal = view.findViewById(R.id.table_row_personal);
        mIvAvatarDecorate = view.findViewById(R.id.iv_avatar_decorate);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvNickname = view.findViewById(R.id.tv_nickname);
        mTvSignature = view.findViewById(R.id.tv_signature);
        mTvFollows = view.findViewById(R.id.tv_follows);
        mTvFollowsNum = view.findViewById(R.id.tv_follows_num);
        mFollowAndFanLine = view.findViewById(R.id.follow_and_fan_line);
        mTvFans = view.findViewById(R.id.tv_fans);
        mTvFansNum = view.findViewById(R.id.tv_fans_num);
        mTableRowMsg = view.findViewById(R.id.table_row_msg);
        mRowMsg = view.findViewById(R.id.row_msg);
        mTvMsgNum = view.findViewById(R.id.tv_msg_new_num);
        mTableRowRanking = view.findViewById(R.id.table_row_ranking);
        mDriveScoreLayout = view.findViewById(R.id.drive_score_layout);
        mDriveScoreView = view.findViewById(R.id.drive_score_view);
        mTvDriveTimeStamp = view.findViewById(R.id.tv_drive_timestamp);
        mTvDriveMileage = view.findViewById(R.id.tv_drive_mileage);
        mTvDriveTime = view.findViewById(R.id.tv_drive_time);
        mTvDriveAcceleration = view.findViewById(R.id.tv_drive_acceleration);
        mDriveLine = view.findViewById(R.id.drive_line);
        mTableRowAlbum = view.findViewById(R.id.table_row_local_album);
        mTableRowOrder = view.findViewById(R.id.table_row_order);
        mTableRowSetting = view.findViewById(R.id.table_row_app_setting);
        mTvAppSetting = view.findViewById(R.id.tv_app_setting);
        mIvAppNewVersion = view.findViewById(R.id.iv_app_new_version_tips);
        mTableRowHelp = view.findViewById(R.id.table_row_help);
        mTabTest = view.findViewById(R.id.table_row_test);
        mTabAppAbout = view.findViewById(R.id.table_row_app_about);
        bindRootView(view);
        return view;
    }

    /**
     * Unregisters from all four services initListener registered with. mStoryMgr and mUserMgr are
     * the same instances used there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mStoryMgr.unRegister(this);
        mUserMgr.unRegister(this);
        AppLib.getInstance().updateMgr.unRegister(this);
        AppLib.getInstance().pushMgr.unRegister(this);
    }

    /**
     * Each return to the foreground re-reads the user, counts, drive card and warnings.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar color is changed only when the fragment becomes visible. Becoming hidden
        // leaves the color as it is.
        if (isVisibleToUser) {
            // 改变状态栏背景
            StatusBarCompat.setStatusBarColor(getActivity(), getRes().getColor(R.color.color_DEDFDD), true, 0.5f);
        }
    }
    
    /**
     * Only show == true triggers a refresh, and hiding the tab does nothing.
     */
    @Override
    public void tabFragmentAppear(boolean show) {
        if (show) {
            updateViews();
        }
    }
}
