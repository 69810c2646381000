/*
 * Shared helpers for rank list rows: open a user's profile after re-fetching that user by id off
 * the main thread, draw a rank as a badge or a plain number, and show an avatar or a fallback
 * image. The static isLoadingUserData flag is shared by all callers, so while one lookup is
 * pending every further tap from any row is dropped.
 */
package com.bririrex.app.ui.widget.adapter.trackRank;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.widget.CircleNetworkImageView;

public class TrackRankUtil {

    private static boolean isLoadingUserData;

    /**
     *跳转到用户主页
     */
    public static void jumpToUserPage(final Context context, final User user){
        if (user == null) {
            return;
        }
        if (isLoadingUserData) {
            return;
        }
        isLoadingUserData = true;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, User>() {

            @Override
            protected User doInBackground(Object... params) {
                return AppLib.getInstance().userMgr.queryUserById(user.id);
            }

            @Override
            protected void onPostExecute(User result) {
                // Cleared before the null check, so a lookup that returns null still lets the next
                // tap try again.
                isLoadingUserData = false;
                if (result != null) {
                    Intent intent = new Intent(context, PersonalHomePageActivity.class);
                    intent.putExtra("show_user", (Parcelable) result);
                    // With SINGLE_TOP, an instance already on top receives this intent rather than
                    // a new one being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("extra_user", (Parcelable) result);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     *设置排名TextView的内容及背景
     */
    public static void setRankTextView(Context context, TextView tv, int rank) {
        // Cleared first so a recycled view keeps no old number under a top-three badge.
        tv.setText(null);
        switch (rank) {
            case 1:
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_first));
                break;
            case 2:
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_second));
                break;
            case 3:
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_third));
                break;
            // Any other rank, including 0, shows as bare text with no background; for example, 7
            // shows "7".
            default:
                tv.setBackgroundDrawable(null);
                tv.setText(String.valueOf(rank));
                break;

        }
    }

    /**
     *为CircleNetworkImageView 添加用户图像
     */
    public static void showUserAvatar(CircleNetworkImageView civ, User user) {
        if (TextUtils.isEmpty(user.coverPath)) {
            civ.setImageResource(R.drawable.user_img_unknown_user);
        } else {
            civ.setImageUrl(user.coverPath);
        }
    }
}
