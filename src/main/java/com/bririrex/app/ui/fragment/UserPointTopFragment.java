/*
 * Shows a weekly points ranking in a pull-to-refresh list. onResume shows the refresh indicator
 * and loads the ranking in the background. A pull first asks netMgr to connect to the internet
 * when it is not connected. A non-empty result replaces pointList and redraws the list, while a
 * null or empty one shows a network-error toast and keeps the old rows. Tapping a row opens that
 * user's personal home page, except for the signed-in user.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行
 */
public class UserPointTopFragment extends AbsFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    public static final String TAG = "UserPointTopFragment";

    private PullToRefreshListView topListView;
    private PointTopListAdapter topListAdapter;
    /**
     * The list is replaced as a whole on each successful load and never edited in place; an item's
     * index plus one is its displayed rank.
     */
    private List<Points> pointList = new ArrayList<Points>();
    /**
     * Guards updatePointData so only one request runs at a time; it is cleared when the result
     * arrives.
     */
    private boolean isRefreshing = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.user_point_top_fragment, container, false);
        topListView = rootView.findViewById(R.id.user_point_top_pull_refresh_list);
        topListAdapter = new PointTopListAdapter();
        topListView.setAdapter(topListAdapter);
        topListView.setOnRefreshListener(this);
        return rootView;
    }

    class PointTopListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null and empty lists both give zero rows.
            if(pointList == null || pointList.isEmpty()) {
                return 0;
            }
            return pointList.size();
        }

        @Override
        public Object getItem(int position) {
            if(pointList == null) {
                return null;
            }
            return pointList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern; a recycled view already carries its Holder as a tag, so lookups
         * happen only when a new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = VViewInflate.inflate(R.layout.user_point_top_fragment_line, null);
                holder.rootView = view.findViewById(R.id.root);
                holder.userAvatarImg = view.findViewById(R.id.user_avatar);
                holder.userAvatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
                holder.designation = view.findViewById(R.id.designation);
                holder.nickName = view.findViewById(R.id.user_nickname);
                holder.userPoint = view.findViewById(R.id.user_point);
                holder.userSortTV = view.findViewById(R.id.user_sort_tv);
                holder.userSortIV = view.findViewById(R.id.user_sort_iv);
                holder.rootView.setOnClickListener(itemOnClickListener);
                // The click listener is attached to rootView and receives that view, so the Holder
                // must also be tagged there for onClick to find the row.
                holder.rootView.setTag(holder);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Points point =  pointList.get(position);
            User user = point.user;
            // A row whose Points has no user gets no avatar or nickname binding.
            if(user != null ) {
                holder.userAvatarImg.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
                holder.nickName.setString(user.getShowNickName());
            }
            holder.userPoint.setText(String.valueOf(point.curWeekPoints));
            
            // The rank comes from the position rather than from the data: position 0 shows the
            // first badge, and position 4 shows the text "5".
            int sort = position+1;
            // Cleared because a recycled row may still hold a rank number from a lower row.
            holder.userSortTV.setText("");
            if(1 == sort) {
                holder.userSortIV.setImageResource(R.drawable.point_top1_bg);
            }else if(2 == sort) {
                holder.userSortIV.setImageResource(R.drawable.point_top2_bg);
            }else if(3 == sort) {
                holder.userSortIV.setImageResource(R.drawable.point_top3_bg);
            }else {
                holder.userSortTV.setText(String.valueOf(sort));
                // Clears any badge left on a recycled top-three row.
                holder.userSortIV.setImageBitmap(null);
            }
            // Saved so the click handler can find this row's Points in pointList.
            holder.position=position;
            upDateCommentUserDesignation(holder,user);
            return view;
        }
    }

    public static class Holder {
        public View rootView;
        public CircleNetworkImageView userAvatarImg;
        public ImageView designation;
        public EmojiconTextView nickName;
        public TextView userPoint;
        public TextView userSortTV;
        public ImageView userSortIV;
        public int position;
    }
    
    /**
     * A designation type of 5 gives an icon and a red nickname; any other type, or a null user,
     * gives no icon and black text. headIcon stays -1 to mean no icon, which the > 0 test below
     * relies on.
     */
    private void upDateCommentUserDesignation(Holder holder, User user){
        int headIcon = -1;
        int colorId = R.color.comm_text_color_black;
        if (user != null) {
            int designationType = user.getShowDesignationType();
            switch (designationType) {
                case 5:
                    headIcon = R.drawable.icon_neice_user;
                    colorId = R.color.comm_text_color_red;
                    break;
                    
                default:
                    colorId = R.color.comm_text_color_black;
                    break;
            }
        }
        
        if (headIcon > 0) {
            holder.designation.setVisibility(View.VISIBLE);
            holder.designation.setImageResource(headIcon);
        } else {
            holder.designation.setVisibility(View.GONE);
        }
        // The colour is set on every bind because recycled rows may carry red text from an earlier
        // user.
        holder.nickName.setTextColor(getResources().getColor(colorId));

    }
    
    /**
     * 更新积分
     */
    private synchronized void updatePointData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Points>>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<Points> doInBackground(Object... params) {
                return AppLib.getInstance().userMgr.getTopPointInfo(10, 2);
            }

            @Override
            protected void onPostExecute(List<Points> result) {
                isRefreshing = false;
                if (getActivity() != null && ((AbsActionbarActivity) getActivity()).isActivityShow()) {
                    // Ends the pull indicator, whether it came from a pull or from setRefreshing
                    // in onResume, before the result is checked.
                    topListView.onRefreshComplete();
                    if (result != null && result.size()>0) {
                        topListAdapter.notifyDataSetInvalidated();
                        // The adapter reads pointList directly, so swapping the field and
                        // notifying is enough for every row to redraw from the new list.
                        pointList = result;
                        topListAdapter.notifyDataSetChanged();
                    } else {
                        VToast.makeLong(R.string.svr_network_err);
                    }
                }
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Shows the refresh indicator right away; onRefreshComplete in onPostExecute closes it
        // once the load finishes.
        topListView.setRefreshing();
        updatePointData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When offline, the load waits for the connect attempt. On failure the indicator is closed
        // here because updatePointData never runs to close it.
        if (!netMgr.isInternetConnected()) {
            // 连接外网
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean connected, boolean apUsed) {
                    if (connected) {
                        updatePointData();
                    } else {
                        VToast.makeLong(R.string.svr_network_err);
                        topListView.onRefreshComplete();
                    }
                }
            });
        } else {
            updatePointData();
        }
    }

    /**
     * The Holder tag supplies the row position. Rows without a user, and the signed-in user's own
     * row (matched by loginName), open nothing.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Holder holder = (Holder) v.getTag();
            Points point = pointList.get(holder.position);
            User _user = point.user;
            if (_user == null) {
                return;
            }
            User user = AppLib.getInstance().userMgr.getUser();
            if (user != null) {
                if (_user.loginName.equals(user.loginName)) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
            // User must implement Parcelable or this cast throws; the same user is put under two
            // extra keys, "show_user" and "extra_user".
            intent.putExtra("show_user", (Parcelable) _user);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the home-page activity if it is already on top of
            // the stack instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_user", (Parcelable) _user);
            getActivity().startActivity(intent);
        }
    };

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.point_tab_mine);
    }
}
