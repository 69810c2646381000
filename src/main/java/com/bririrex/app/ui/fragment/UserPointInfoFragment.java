/*
 * Shows the signed-in user's total points, this week's points and weekly rank as a header above a
 * pull-to-refresh list. initView copies the cached user's Points, or an empty Points if there are
 * none, into the header views. onResume and a pull both start a background updateUserPoints call,
 * and a zero result re-runs initView. The handler counts the total up from a tenth to its full
 * value in ten steps 100 ms apart. It is started with message 1 on resume and after each
 * successful update, and isRefreshing stops a second update from starting while one is in flight.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

/**
 * 个人积分信息
 */
public class UserPointInfoFragment extends AbsTabFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    private static final int NUM = 10;
    private static String TAG = "UserPointInfoFragment";
    private PullToRefreshListView refreshView;
    private TmpListAdapter tmpListAdapter;
    private View rootView;
    private View contentView;
    /**
     * Set before the background update starts and cleared in onPostExecute, so repeated resumes or
     * pulls during a request start no extra request.
     */
    private boolean isRefreshing = false;
    private TextView totalPointTV;
    private TextView weekPointValueTV;
    private TextView weekPointSortTV;
    private ImageView weekPointSortIV;
    private TextView pointDesTV;
    /**
     * Points currently shown; initView replaces it on every call and never leaves it null, which
     * the handler relies on when it reads totalPoints.
     */
    private Points point;
    
    /**
     * msg.what is the animation step: step n shows n tenths of the total and posts step n+1, so
     * one chain started at 1 runs for about 900 ms.
     */
    protected WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // If the fragment is hidden or detached the chain stops here, because nothing posts
            // the next step.
            if (!isVisible() || getActivity() == null) {
                return;
            }
            // Step 10 or later writes the exact total and posts nothing more, ending the chain.
            if (msg.what >= 10) {
                totalPointTV.setText(String.valueOf(point.totalPoints)); 
            } else {
                // Multiplying before dividing keeps the integer result from rounding to zero
                // early; for a total of 57, step 3 gives 3*57/10 = 17.
                totalPointTV.setText(String.valueOf(msg.what*point.totalPoints/10));
               handler.sendEmptyMessageDelayed((msg.what+1), 100);
            }
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The same pull-to-refresh list layout as the ranking screen, reused here only as a
        // scrolling frame.
        rootView = inflater.inflate(R.layout.user_point_top_fragment, null);
        refreshView = rootView.findViewById(R.id.user_point_top_pull_refresh_list);
        // The adapter has a single blank row; the real content is the header added below.
        tmpListAdapter = new TmpListAdapter();
        refreshView.setAdapter(tmpListAdapter);
        refreshView.setOnRefreshListener(this);
        
        contentView = inflater.inflate(R.layout.user_point_info_fragment, null);
        // The points view is a list header, so it scrolls and is pulled together with the list.
        refreshView.getRefreshableView().addHeaderView(contentView);
        refreshView.getRefreshableView().setDivider(null);
        // initView looks views up inside contentView, so it must run after that header is
        // inflated.
        initView();
        return rootView;
    }

    /**
     * Always reports one item whose view is an empty TextView and whose getItem is null.
     */
    class TmpListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = new TextView(getActivity());
            }
            return convertView;
        }
    }

    /**
     * Can be called again after a refresh: it re-finds the views and rebinds them from the user's
     * current Points. The total is not written here, because the handler animates it.
     */
    private void initView() {
        totalPointTV = contentView.findViewById(R.id.point_total_tv);
        weekPointValueTV = contentView.findViewById(R.id.point_weekpoint_value_tv);
        weekPointSortTV = contentView.findViewById(R.id.point_weekpoint_sort_tv);
        weekPointSortIV = contentView.findViewById(R.id.point_weekpoint_sort_iv);
        pointDesTV = contentView.findViewById(R.id.points_des);
        // The description string is parsed as HTML, and LinkMovementMethod makes any links in it
        // respond to taps.
        pointDesTV.setText(Html.fromHtml(getStrings(R.string.user_points_des)));
        pointDesTV.setClickable(true);
        pointDesTV.setMovementMethod(LinkMovementMethod.getInstance());
        
        User user = AppLib.getInstance().userMgr.getUser();
        if(user != null) {
            point = user.point;
        }
        // Covers both a missing user and a user without points, so the bindings and the handler
        // always have an object to read.
        if(point == null) {
            point = new Points();
        }
        weekPointValueTV.setText(String.valueOf(point.curWeekPoints));
        
        // Cleared first so a rank number left from an earlier bind does not stay beside a
        // top-three badge image.
        weekPointSortTV.setText("");
        int sort = point.curWeekSort;
        // Ranks 1 to 3 show a badge image; any other rank, including 0, shows the number as text
        // and clears the image.
        if(1 == sort) {
            weekPointSortIV.setImageResource(R.drawable.point_top1_bg);
        }else if(2 == sort) {
            weekPointSortIV.setImageResource(R.drawable.point_top2_bg);
        }else if(3 == sort) {
            weekPointSortIV.setImageResource(R.drawable.point_top3_bg);
        }else {
            weekPointSortTV.setText(String.valueOf(sort));
            weekPointSortIV.setImageBitmap(null);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.destroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        updateRemoteData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume both requests fresh points and replays the count-up using the values already
        // cached.
        updateRemoteData();
        handler.sendEmptyMessage(1);
    }

    /**
     * 更新积分
     */
    private void updateRemoteData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Object... params) {
                // Runs off the main thread; a return of 0 is treated as success in onPostExecute.
                return AppLib.getInstance().userMgr.updateUserPoints(AppLib.getInstance().userMgr.getUser());
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Cleared before the visibility check so a later refresh can start even if this
                // result is dropped.
                isRefreshing = false;
                // Views are touched only while the hosting AbsActionbarActivity reports itself
                // shown; otherwise the result is discarded.
                if (getActivity() != null && ((AbsActionbarActivity) getActivity()).isActivityShow()) {
                    refreshView.onRefreshComplete();
                    // On a non-zero result the old values stay on screen and only the pull
                    // indicator is closed.
                    if (result ==0) {
                        initView();
                        handler.sendEmptyMessage(1);
                    } 
                }
            }
        });
    }
    
    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.point_tab_mine);
    }

    @Override
    public void tabFragmentAppear(boolean appear) {
    }
    
}
