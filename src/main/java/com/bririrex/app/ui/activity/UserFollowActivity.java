/*
 * Shows the people a given user follows, in a paged list that can be extended by pulling up from
 * the bottom. The user comes from the launching Intent, and isMyself decides whether that user is
 * the logged-on account, which affects the title, the rows and how unfollowing behaves. Each
 * onResume reloads from the first page through updateRemoteData, which waits for a network
 * connection if needed and then runs doUpdateRemoteData. doUpdateRemoteData builds a new list off
 * the main thread and swaps it into followUserList, which the adapter reads directly. Tapping a
 * row opens that person's home page, and the follow button toggles following through
 * userMgr.doAttentionOpt.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserFollowActivity extends AbsActionbarActivity {
    public static final String  TAG         = "UserFollowActivity";
    /** 
     * 用户对象 
     */
    public final static String  EXTRAUSER   = "extra_user";

    /**
     * Shown by the adapter's notifyDataSetChanged override whenever followUserList is empty.
     */
    private View                emptyView;
    /**
     * Whose follow list is loaded; isMyself swaps it for the userMgr's own User object when it is
     * the logged-on account.
     */
    private User                user;
    /** 
     * 关注列表 
     */
    List<Attention>             followUserList  = new ArrayList<>();
    /** 
     * 关注列表适配器 
     */
    followListAdapter           followListAdapter;
    /**
     * Number of entries requested from queryAttentonFollow for each page.
     */
    private static final int    PAGE_SIZE = 15;
    private PullToRefreshListView followUserListView;
    private ActionBar           actionBar;
    /** 
     * 当前页数 
     */
    private int                 curPageIndex = 1;
    /**
     * True only when the intent's user equals the current user and that account is logged on; set
     * once in initBundle.
     */
    boolean                     isSelf = false;
    /**
     * Stays true until the first load result is applied. While true, doInBackground does not
     * advance curPageIndex, so the first request asks for page 1 as initialised.
     */
    private boolean             isFirstInit = true;
    /**
     * Set once a page comes back null or empty; later non-refresh loads then return an empty list
     * without querying. A refresh clears it again.
     */
    private boolean             isLoadedLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow);
        // The order matters: initBundle must set isSelf before initActionBar picks the title, and
        // initView must find the list and empty views before initData and the adapter use them.
        initBundle();
        initView();
        initData();
        initActionBar();
    }
    
    private void initView() {
        emptyView = findViewById(R.id.empty_layout);
        TextView emptyDes = findViewById(R.id.empty_view);
        ImageView emptyImg = findViewById(R.id.iv_empty);
        emptyDes.setText(getString(R.string.title_follow_nodata));
        emptyImg.setImageResource(R.drawable.ic_follow_fan_nodata);
        followUserListView = findViewById(R.id.follow_User_listView);
        // Only the pull-up callback loads anything; pull-down is inert, and initData restricts the
        // list to PULL_FROM_END anyway.
        followUserListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false appends the next page to the rows already shown instead of starting over.
                updateRemoteData(false);
            }
        });
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (isSelf) {
            actionBar.setTitle(getString(R.string.mine_follow_list));
        } else {
            actionBar.setTitle(getString(R.string.other_follow_list));
        }
    }

    private void initBundle() {
        user = getIntent().getParcelableExtra(EXTRAUSER);
        isMyself();
    }

    /** 
     * 初始化列表 
     */ 
    private void initData() {
        followListAdapter = new followListAdapter();
        // Pulling is allowed only at the end of the list, which is how further pages are
        // requested.
        followUserListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        followUserListView.setAdapter(followListAdapter);
        followUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the ListView's own adapter and cast to Attention.
                final Attention attention = (Attention)((ListView) followUserListView.getRefreshableView()).getAdapter().getItem(position);
                // Rows without a nickname ignore taps.
                if (attention == null || StringUtils.isEmpty(attention.nickName)) {
                    return;
                }
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, User>() {
                    @Override
                    protected User doInBackground(
                            Object... params) {
                        // A full User is fetched by the entry's id off the main thread;
                        // onPostExecute opens the home page only when this returns non-null.
                        return AppLib.getInstance().userMgr.queryUserById(attention.id);
                    }

                    @Override
                    protected void onPostExecute(User result) {
                        if (result != null) {
                            Intent intent = new Intent(UserFollowActivity.this, PersonalHomePageActivity.class);
                            intent.putExtra("show_user", (Parcelable) result);
                            // SINGLE_TOP lets an existing instance of the home page at the top of
                            // the task receive the intent instead of a new one being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /** 
     * 是否本人 
     */ 
    private boolean isMyself() {
        // With no intent user or no current user, the result is simply false.
        if (user == null || AppLib.getInstance().userMgr.getUser() == null) {
            isSelf = false;
        } else {
            if (user.equals(AppLib.getInstance().userMgr.getUser()) && AppLib
                    .getInstance().userMgr.getUser().isLogon) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            if (isSelf) {
                // Replaces the parcelled copy with the live current-user object, so later queries
                // use it.
                user = AppLib.getInstance().userMgr.getUser();
            }
        }
        return isSelf;
    }

    /**
     * 从服务器更新数据。
     * 
     * @param refresh 是否重新加载整个列表。
     */
    final void updateRemoteData(final boolean refresh) {
        // When offline, a connection attempt runs first and the load continues from its callback;
        // on failure the pull indicator is stopped and a network error toast is shown, so the list
        // never stays stuck refreshing.
        if (!netMgr.isInternetConnected()) {
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean connect, boolean porbeSuccess) {
                    if(connect) {
                        doUpdateRemoteData(refresh);
                    }
                    else {
                        followUserListView.onRefreshComplete();
                        VToast.makeLong(R.string.svr_network_err);
                    }
                }
            });
            return;
        } else {
            doUpdateRemoteData(refresh);
        }
    }

    private void doUpdateRemoteData(final boolean refresh) {
        // Loads one page and returns the whole new list (kept rows plus new ones). onPreExecute
        // fixes the page and base list on the main thread, doInBackground queries and merges, and
        // onPostExecute swaps the result in.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Attention>>() {
            private List<Attention> baseList;

            @Override
            protected void onPreExecute() {
                if (refresh) {
                    isLoadedLastPage = false;
                    // Page trace: the first load keeps page 1 and does not increment. On later
                    // refreshes the page is reset to 0, and doInBackground adds one, so page 1 is
                    // requested again. A pull-up after that increments to 2, then 3, and so on.
                    curPageIndex = isFirstInit ? 1 : 0;
                }
                // A refresh starts from an empty base. Otherwise the current rows are copied here
                // on the main thread, and the new page is appended to that copy.
                baseList = refresh ? new ArrayList<Attention>() : new ArrayList<Attention>(followUserList);
            }

            @Override
            protected List<Attention> doInBackground(Object... params) {
                List<Attention> foloowLists = new ArrayList<>();
                // Past the last page, an empty list is returned. onPostExecute turns this into the
                // all-loaded toast for a pull-up.
                if(isLoadedLastPage) {
                    return foloowLists;
                }
                if(!isFirstInit) {
                    curPageIndex += 1;
                }
                List<Attention> attentions = AppLib.getInstance().userMgr.queryAttentonFollow(user, curPageIndex, PAGE_SIZE);
                // A null or empty page marks the end, and the rows in baseList are not returned in
                // that case.
                if(attentions == null || attentions.isEmpty()) {
                    isLoadedLastPage = true;
                    return foloowLists;
                } else {
                    User mineUser = AppLib.getInstance().userMgr.getUser();
                    foloowLists.addAll(baseList);
                    for(Attention attention : attentions) {
                        // Skips the logged-on user's own entry when viewing one's own list. It
                        // also skips any entry already present by equals, so overlapping pages add
                        // no duplicates.
                        if((mineUser != null && attention.id == mineUser.id && isSelf) || foloowLists.contains(attention)) {
                            continue;
                        }
                        foloowLists.add(attention);
                    }
                    return foloowLists;
                }
            }

            @Override
            protected void onPostExecute(List<Attention> result) {
                // The pull indicator is stopped first so it also ends on the early return below.
                followUserListView.onRefreshComplete();
                // An empty result on a later page means nothing more is available, so the
                // list is left as it is. On the first load or a refresh, an empty result is still
                // applied so the empty view shows.
                if (result.size() == 0 && !isFirstInit && !refresh) {
                    VToast.makeLong(R.string.string_show_all_ready);
                    return;
                }
                // After the first applied result, later loads advance the page normally.
                isFirstInit = false;
                followListAdapter.notifyDataSetInvalidated();
                // The list reference is replaced, not mutated; the adapter always reads the field,
                // so the swap plus notifyDataSetChanged updates the rows and the empty view.
                followUserList = result;
                followListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front, which also picks up follow
        // changes made on other screens.
        updateRemoteData(true);
    }

    /**
     * Binds followUserList rows to user_fan_item views, reading the activity's field on every call
     * so it follows list swaps. Also owns the empty-view toggle and the follow button styling.
     */
    class followListAdapter extends BaseAdapter {
        /**
         * Converts dp to pixels for the follow button padding. At a density of 2.0, 12dp becomes
         * 24px, 7dp 14px and 5dp 10px, with the cast truncating fractions.
         */
        int widePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                .getDisplayMetrics());

        int narrowPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources()
                .getDisplayMetrics());

        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());

        @Override
        public int getCount() {
            return followUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return followUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Attention attention = followUserList.get(position);
            ViewHolder holder;
            // New rows inflate the layout and cache their views in a ViewHolder tag. Recycled rows
            // reuse that holder, so every bind below must reset each view it touches.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = VViewInflate.inflate(R.layout.user_fan_item, null);
                holder.headImg = convertView.findViewById(R.id.head_img);
                holder.userNickTv = convertView.findViewById(R.id.user_nick_tv);
                holder.userDesTv = convertView.findViewById(R.id.user_des_tv);
                holder.designationIv = convertView.findViewById(R.id.designation);
                holder.sexIv= convertView.findViewById(R.id.iv_sex);
                holder.followTv = convertView.findViewById(R.id.follow_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is set on each bind so it carries this row's current position and
            // holder, not those of the row the view was recycled from.
            holder.followTv.setOnClickListener(new myOnclickListener(position, holder));
            updateUserInfo(holder, attention);
            updateFollowBtn(holder, attention);
            upDateCommentUserDesignation(holder, attention);
            return convertView;
        }
        
        /**
         * Removes by equals and refreshes, which also shows the empty view if this was the last
         * row; null is ignored.
         */
        public void RemoveItem(Attention attention) {
            if(null == attention) {
                return;
            }
            followUserList.remove(attention);
            notifyDataSetChanged();
        }
        
        /**
         * 用户名片数据更新
         */
        private void upDateCommentUserDesignation(ViewHolder holder, Attention attention) {
            // The default resId of -1 means no badge. Only designation type 5 gets the badge icon
            // and a red nickname; every other type hides the badge and uses black.
            int resId = -1;

            int color = R.color.comm_text_color_black;
            if (attention != null) {
                int type = attention.getShowDesignationType();
                switch (type) {
                    case 5:
                        resId = R.drawable.icon_neice_user;
                        color = R.color.comm_text_color_red;
                        break;
                    default:
                        break;
                }
            }
            if (resId > 0) {
                holder.designationIv.setVisibility(View.VISIBLE);
                holder.designationIv.setImageResource(resId);
            } else {
                holder.designationIv.setVisibility(View.GONE);
            }
            holder.userNickTv.setTextColor(getResources().getColor(color));
        }
        
        private void updateUserInfo(final ViewHolder holder, final Attention attention) {
            if (!StringUtils.isEmpty(attention.nickName)) {
                // Non-empty nicknames are shown through showNickName and getAnonymousStr; empty
                // ones get the generic anonymous label.
                holder.userNickTv.setString(StringUtils.getAnonymousStr(attention.showNickName()));
            } else {
                holder.userNickTv.setString(getString(R.string.comment_anonymous_user));
            }
            if (!StringUtils.isEmpty(attention.des)) {
                holder.userDesTv.setVisibility(View.VISIBLE);
                holder.userDesTv.setString(attention.des);
            } else {
                holder.userDesTv.setVisibility(View.GONE);
            }

            // Tags the image with the bound entry so the async cover check below can tell whether
            // the row was recycled meanwhile.
            holder.headImg.setTag(R.id.head_img, attention);
            if (!StringUtils.isEmpty(attention.coverPath)) {
                // Checks the cover file on the server before loading it; a true result shows the
                // placeholder instead of the remote image. A row rebound to another entry by the
                // time this finishes is left alone.
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(
                            Object[] params) {
                        return RemoteUtils.getRemoteFileContentLength(
                                UserFollowActivity.this,
                                attention.coverPath);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (holder.headImg.getTag(R.id.head_img) != attention) {
                            return;
                        }
                        if (result) {
                            holder.headImg.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
                        } else {
                            holder.headImg.setImageUrl(RemoteUtils.getImgDownUrls(attention.coverPath));
                        }
                    }
                });
            } else {
                holder.headImg.setImageResource(R.drawable.user_img_unknown_user);
            }
            // Sex code 2 shows the female icon and 1 the male icon; any other value hides the
            // icon.
            if(attention.sex == 2) {
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.female);
            }else if(attention.sex == 1) {
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.male);
            }else {
                holder.sexIv.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void notifyDataSetChanged() {
            // Runs before the base notification so the empty placeholder tracks every content
            // change made through this adapter.
            emptyView.setVisibility(followUserList.isEmpty()?View.VISIBLE:View.GONE);
            super.notifyDataSetChanged();
        }
        
        /**
         * 更新关注状态
         * @param holder
         * @param attention
         */
        public void updateFollowBtn(ViewHolder holder, final Attention attention) {
            // The logged-on user's own row has no follow button.
            if (AppLib.getInstance().userMgr.getUser() != null && attention.id == AppLib.getInstance().userMgr.getUser().id) {
                holder.followTv.setVisibility(View.GONE);
            } else {
                holder.followTv.setVisibility(View.VISIBLE);
                // attentionType 1 and 2 both show the already-following style with narrow padding;
                // any other value shows the follow style with wide padding.
                switch (attention.attentionType) {
                    default:
                        holder.followTv.setText(R.string.onroad_follow);
                        holder.followTv.setTextColor(getResources().getColor(R.color.black_full));
                        holder.followTv.setBackgroundResource(R.drawable.onroad_not_follow_bg);
                        holder.followTv.setPadding(widePadding, verticalPadding, widePadding, verticalPadding);
                        break;
                    case 1:
                    case 2:
                        holder.followTv.setText(R.string.onroad_follows_already);
                        holder.followTv.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                        holder.followTv.setBackgroundResource(R.drawable.onroad_following_bg);
                        holder.followTv.setPadding(narrowPadding, verticalPadding, narrowPadding, verticalPadding);
                        break;
                }
            }
        }

    }
    static class ViewHolder {
        public CircleNetworkImageView headImg;
        public EmojiconTextView       userNickTv;
        public EmojiconTextView       userDesTv;
        public ImageView              designationIv;
        public ImageView              sexIv;
        public TextView               followTv;
    }
    /**
     * Handles taps on a row's follow button using the position and holder captured when the row
     * was bound.
     */
    class myOnclickListener implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        myOnclickListener(int pos, ViewHolder hold) {
            position = pos;
            holder = hold;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.follow_tv:
                    // The callback calls doOnclickView whatever isLogon is.
                    ServerUiUtils.checkLogonAndDoSomething(UserFollowActivity.this, new ServerUiUtils.OnLogonCallback() {
                        @Override
                        public void onLogon(boolean isLogon) {
                            doOnclickView(holder, position);
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Looks the entry up by the captured position. For attentionType 1 or 2 it asks for
     * confirmation and then unfollows; otherwise it follows straight away.
     */
    private void doOnclickView(final ViewHolder holder, int position) {
        final Attention attention = followUserList.get(position);
        switch (attention.attentionType) {
            case 1:
            case 2:
                final SimpleDialog dialog = new SimpleDialog(this);
                dialog.setSimpleDes(R.string.confirm_unattention);
                dialog.setSimpleDialogClickListener(new SimpleDialog
                        .OnSimpleDialogClickListenerAdapter() {
                    @Override
                    public void onConfirm(SimpleDialog dialog) {
                        super.onConfirm(dialog);
                        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
                            @Override
                            protected Integer doInBackground(
                                    Object... params) {
                                return AppLib.getInstance().userMgr.doAttentionOpt(
                                        attention, false, false);
                            }
    
                            @Override
                            protected void onPostExecute(Integer result) {
                                // A nonzero result shows the network error toast; the row is
                                // updated below in either case.
                                if (result != 0) {
                                    VToast.makeShort(R.string.svr_network_err);
                                }
                                // In one's own list an unfollowed person leaves the list. In
                                // someone else's list the button is redrawn from the entry's
                                // attentionType.
                                if (isSelf) {
                                    followListAdapter.RemoveItem(attention);
                                } else {
                                    followListAdapter.updateFollowBtn(holder, attention);
                                }

                                if (followUserList.size() == 0) {
                                    //取消关注后列表为空，则继续加载数据
                                    updateRemoteData(false);
                                }
                            }
                        });
                    }
                });
                dialog.show();
                break;


            default:
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(
                            Object... params) {
                        // true here versus false in the unfollow branch selects following; the
                        // button is then redrawn from the entry.
                        return AppLib.getInstance().userMgr.doAttentionOpt(attention, true, false);
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if (result != 0) {
                            VToast.makeShort(R.string.svr_network_err);
                        }
                        followListAdapter.updateFollowBtn(holder, attention);
                    }
                });
                break;

        }
    }
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing here still passes the item on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
