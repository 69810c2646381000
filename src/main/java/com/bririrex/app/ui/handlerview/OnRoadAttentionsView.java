/*
 * Shows an on-road feed screen whose content is an OnRoadCategoryView, with a header above its
 * pull-to-refresh list that holds at most two recommended users. The recommendations load in a
 * background task on show and on pull-down. Each row can follow or unfollow its user, after login
 * and a confirm dialog for unfollowing, or open that user's home page. Follow changes reported
 * through USER_FOLLOW_ACTION messages are copied into the loaded users and redrawn. Resume, pause,
 * destroy and activity results are forwarded to the category view.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the follow button and the user info area of every
 * recommended row. It is also the observer for follow-action messages and the refresh listener of
 * the category view.
 */
public class OnRoadAttentionsView extends AbsHandler implements View.OnClickListener, IMsgObserver, OnRoadCategoryView.OnRefreshNewstListener{
    
    private static final String TAG = "OnRoadAttentionsView";
    
    /**
     * Created in the constructor and set as this handler's content view, so it is never null
     * afterwards; the feed list, fragment list and lifecycle calls all go through it.
     */
    private OnRoadCategoryView categoryHanlerView;
    
    private ResourceService mResService;
    /**
     * Stays null unless checkAvatarDecorate loads it; rows only set this bitmap when it is
     * non-null.
     */
    private Bitmap mAvatarDecorateBitmap;
    
    /**
     * Account service used for logon state, follow operations, recommendation queries and message
     * registration.
     */
    private AccountService userMgr;
    
    private View recommendLy;
    private View recommendContentLy;
    private ListView recommendListView;
    private RecommendAdapter recommendAdapter;
    /**
     * Backing list for RecommendAdapter, replaced in place with clear and addAll so the adapter
     * always sees the same instance. The load task also returns this same instance to signal that
     * the query gave null.
     */
    private List<User> recommendList = new ArrayList<User>();
    
    private View refreshLayout;
    
    private Activity activity;
    private AbsFragment contextFragment;
    
    //推荐关注的分页信息
    private int recommendPage=1;
    
    /**
     *  推荐关注列表项的item界面显示信息
     */
    public static class RecommendHolder{
        public CircleNetworkImageView  userAvatarImg; //用户头像
        public ImageView avatarDecorateImg; //头像装饰
        public ImageView designationImg; //用户认证标识
        public EmojiconTextView  nickName; //用户昵称
        public ImageView       sexImg;    //用户性别
        public EmojiconTextView  userSignature;     //个性签名
        public TextView followTv;  //关注按钮
        /**
         * Rebound in every getView call, so a recycled row's click handlers act on the user it
         * currently shows.
         */
        public User      recommendUser;  //推荐用户
        /**
         * Tagged with its holder and clicked to open the user's home page.
         */
        public View  userInfoLy;
    }
    

    /**
     * The category view must be the content before initView configures it. userMgr and mResService
     * must be set before checkAvatarDecorate and registerLitener use them.
     */
    public OnRoadAttentionsView(Activity activity, AbsFragment contextFragment) {
        super(activity, null);
        categoryHanlerView = new OnRoadCategoryView(activity, contextFragment, -2, null);
        this.setContentView(categoryHanlerView);
        this.activity = activity;
        this.contextFragment = contextFragment;
        userMgr=AppLib.getInstance().userMgr;
        mResService = AppLib.getInstance().resMgr;
        initView();
        checkAvatarDecorate();
        registerLitener();
    }
    
  //检查头像装饰
    private void checkAvatarDecorate() {
        // The crown bitmap is loaded only in BelteTix mode when the resource service marks its
        // resources as needing update, and only if the icon directory exists.
        if (mResService.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
            String path = mResService.getResIconDir(1) + "/";
            File file = new File(path);
            if (file.exists()) {
                // The path already ends with a slash, so the file name is appended directly.
                mAvatarDecorateBitmap = mResService.getBitmap(context,
                        path + "avatar_crown.png", 40, 10);
            }
        }
    }
    /**
     * 处理用户关注/取消关注操作
     */
    final void doFollow(final RecommendHolder holder) {
        // The second argument is true only when attentionType is 0, so the same service call both
        // follows a user who is not followed and unfollows one who is.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected Integer doInBackground(Object... params) {
                return userMgr.doAttentionOpt(holder.recommendUser, holder.recommendUser.attentionType == 0, false);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // A nonzero result is treated as a failure and shown as a network error. The
                // button is redrawn either way from whatever attentionType the user object holds
                // after the call; this method does not set it.
                if (result.intValue() != 0) {
                    VToast.makeShort(R.string.svr_network_err);
                }
                recommendAdapter.upDateFollowBtn(holder);
            }

        });
    }
    private void doAfterFollow(){
    }
    
    // 关注按钮点击事件
    private void doOnClickFollow(View v) {
        // The holder was attached as the view's tag in getView.
        final RecommendHolder holder = (RecommendHolder) v.getTag();
        // The branch runs whenever the logon callback fires; the isLogon flag is not consulted.
        ServerUiUtils.checkLogonAndDoSomething(activity, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                // attentionType 0 follows at once; any other value asks for confirmation first,
                // and only onConfirm starts the unfollow.
                if (holder.recommendUser.attentionType == 0) {
                    doFollow(holder);
                } else {
                    SimpleDialog confirmDialog = new SimpleDialog(OnRoadAttentionsView.this.context);
                    confirmDialog.setSimpleDes(R.string.confirm_unattention);
                    confirmDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter(){
                        @Override
                        public void onConfirm(SimpleDialog dialog) {
                            super.onConfirm(dialog);
                            doFollow(holder);
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
    }
    
    private void doOnclickRefresh(){
        recommendPage ++;
        updateRecommendRemoteData(recommendPage);
    }
    
    @Override
    public void refreshUI() {
    }
    
    /**
     * Returns early when the row has no user bound. Otherwise the user is passed under
     * "show_user", which requires the User object to be Parcelable for the cast to succeed.
     */
    private void doUserInfoClock(View v) {
        VLog.v(TAG, "onItemClick=");
        RecommendHolder holder = (RecommendHolder) v.getTag();
        if (holder.recommendUser == null) {
            return;
        }
        //跳转进入个人主页
        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
        intent.putExtra("show_user", (Parcelable) holder.recommendUser);
        activity.startActivity(intent);
    }
    
    private void initView() {
        categoryHanlerView.setBackgroundColor(getColor(R.color.white_full));
        ViewGroup.LayoutParams parentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        categoryHanlerView.setLayoutParams(parentLayoutParams);
        
        // The header is inflated without a parent; its inner list holds the recommended rows, and
        // header_content is the part hidden when there are none.
        recommendLy = VViewInflate.inflate(R.layout.onroad_attantions_head_view, null);
        recommendContentLy = recommendLy.findViewById(R.id.header_content);
        recommendListView = recommendLy.findViewById(R.id.recommend_attentions_list);
        recommendAdapter = new RecommendAdapter();
        recommendListView.setAdapter(recommendAdapter);
        
        // The header scrolls with the feed because it is added to the category view's own
        // refreshable list.
        categoryHanlerView.getListView().getRefreshableView().addHeaderView(recommendLy);
        // Only pulling down from the top triggers a refresh, which reaches onRefreshNewst through
        // the listener set below.
        categoryHanlerView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
        categoryHanlerView.setOnRefreshNewstListener(this);
    }
    
    private void registerLitener(){
        // Paired with unRegister in onDestroy.
        userMgr.register(GlobalMsgID.USER_FOLLOW_ACTION, this);
    }
    
    /**
     * 根据ListView中item的数目改变高度
     * */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            VLog.v(TAG, "totalHeight = "+totalHeight);
        }
        
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        VLog.v(TAG, "totalHeight = "+params.height);
        listView.setLayoutParams(params);
    }
    
    /**
     * A null attention is ignored. Otherwise every loaded user whose id matches gets the new
     * attentionType, and the adapter refresh is posted to the global handler. It is skipped there
     * if the activity is gone or finishing.
     */
    private void upDateUserInfo(final Attention attention){
        if(recommendList == null){
            return;
        }
        if(attention != null){
            for(User curUser:recommendList){
                if(curUser.id == attention.id){
                    curUser.attentionType = attention.attentionType;
                }
            }
            
            AppLib.getInstance().globalHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    if(activity == null || activity.isFinishing()){
                        return;
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    
    /**
     * Loads the recommended users and shows or hides the header content depending on whether any
     * came back.
     */
    private void updateRecommendRemoteData(final int page) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<User>>() {
            
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected List<User> doInBackground(Object... params) {
                // -1 is sent as the user id when nobody is logged on.
                long userId = -1;
                if (userMgr.isLogon()) {
                    userId = userMgr.getUser().id;
                }
                List<User> cacheList = userMgr.queryAttentonRecommendList(userId);
                // A null query result is replaced by recommendList itself, which onPostExecute
                // recognises by identity as a failure.
                if (cacheList == null) {
                    cacheList = recommendList;
                }
                return cacheList;
            }
            
            @Override
            protected void onPostExecute(List<User> result) {
                // Skips all UI work once onDestroy has cleared activity or the activity is
                // finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // On failure the current rows stay as they were and only a toast is shown.
                if (result == recommendList) {
                    VToast.makeLong(R.string.svr_network_err);
                } else{
                    // A non-empty result replaces the list contents and makes the header content
                    // visible. An empty result hides the content but leaves the old users in
                    // recommendList.
                    if (result.size() > 0) {
                        if (recommendContentLy.getVisibility() == View.GONE) {
                            recommendContentLy.setVisibility(View.VISIBLE);
                        }
                        VLog.v(TAG, "cacheList="+result.size());
                        recommendAdapter.notifyDataSetInvalidated();
                        recommendList.clear();
                        recommendList.addAll(0, result);
                        recommendAdapter.notifyDataSetChanged();
                    } else if(recommendContentLy.getVisibility() == View.VISIBLE) {
                        recommendContentLy.setVisibility(View.GONE);
                    }
                    // Runs after any successful load, because the row count may have changed; with
                    // the adapter's cap it is 0, 1 or 2 rows.
                    setListViewHeightBasedOnChildren(recommendListView);
                }
            }
            
            
        });
        
    }

    public List<Resfrag> getMFragList() {
        return categoryHanlerView.getMFragList();
    }

    /**
     * Reloads the recommendations on every call, whether isShow is true or false, before
     * forwarding the flag.
     */
    public void onShow(boolean isShow){
        updateRecommendRemoteData(recommendPage);
        if(categoryHanlerView!=null) categoryHanlerView.onShow(isShow);
    }

    public void refreshListView(){
        categoryHanlerView.getListView().setRefreshing();
    }
    
    @Override
    public boolean msgArrival(int what, Object obj) {
        switch (what) {
        case GlobalMsgID.USER_FOLLOW_ACTION:
            upDateUserInfo((Attention)obj);
            break;

        default:
            break;
        }
        return false;
    }
    
    @Override
    public void onDestroy() {
        // Unregisters before tearing down. Clearing activity makes pending task callbacks and
        // posted runnables, which check it for null, skip their UI work.
        userMgr.unRegister(this);
        categoryHanlerView.onDestroy();
        activity = null;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_follows) {
            doOnClickFollow(v);
        } else if (id == R.id.user_info_ly) {
            doUserInfoClock(v);
        }
    }
    
    @Override
    public void onResume() {
        categoryHanlerView.onResume();
    }
    @Override
    public void onPause() {
        categoryHanlerView.onPause();
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        categoryHanlerView.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Fills the header's rows from recommendList. The three paddings are converted from 12, 7 and
     * 5 dp to pixels once, when the adapter is created.
     */
    class RecommendAdapter extends BaseAdapter {
        int horizontalPaddingWide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,context.getResources().getDisplayMetrics());
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,context.getResources().getDisplayMetrics());
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,context.getResources().getDisplayMetrics());
        @Override
        public int getCount() {
            // Shows at most two users however many are loaded: five users give two rows, one gives
            // one, none gives zero.
            return Math.min(2, recommendList.size());
        }
        
        @Override
        public User getItem(int position) {
            return recommendList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final RecommendHolder userHolder;
            // A new row gets its holder and listeners once, when inflated; a recycled row reuses
            // the holder from its tag.
            if (convertView == null) {
                userHolder = new RecommendHolder();
                view = VViewInflate.inflate(R.layout.onroad_recoment_item_layout, null);
                view.setTag(userHolder);
                userHolder.userAvatarImg = view.findViewById(R.id.user_avatar);
                userHolder.avatarDecorateImg = view.findViewById(R.id.iv_avatar_decorate);
                userHolder.designationImg = view.findViewById(R.id.designation);
                userHolder.nickName = view.findViewById(R.id.user_nickname);
                userHolder.sexImg = view.findViewById(R.id.user_sex);
                userHolder.userSignature = view.findViewById(R.id.user_signature);
                userHolder.followTv = view.findViewById(R.id.tv_follows);
                userHolder.followTv.setTag(userHolder);
                userHolder.followTv.setOnClickListener(OnRoadAttentionsView.this);
                userHolder.userInfoLy = view.findViewById(R.id.user_info_ly);
                userHolder.userInfoLy.setTag(userHolder);
                userHolder.userInfoLy.setOnClickListener(OnRoadAttentionsView.this);
            } else {
                userHolder = (RecommendHolder) view.getTag();
            }
            userHolder.recommendUser = getItem(position);
            
            updateUserAvatar(userHolder);
            updateUserAvatarDecorate(userHolder);
            upDateUserDesignation(userHolder);
            updateUserSignature(userHolder);
            upDateFollowBtn(userHolder);
            return view;
        }
        
        public void upDateFollowBtn(RecommendHolder userHolder){
            // 0 and any unlisted value show the follow label on the not-followed background with
            // the wider padding. 1 and 2 show the already-followed label in grey with the narrower
            // padding.
            switch (userHolder.recommendUser.attentionType) {
                case 0:
                    userHolder.followTv.setText(R.string.onroad_follow);
                    userHolder.followTv.setTextColor(context.getResources().getColor(R.color.black_full));
                    userHolder.followTv.setBackgroundResource(R.drawable.onroad_not_follow_bg);
                    userHolder.followTv.setPadding(horizontalPaddingWide, verticalPadding, horizontalPaddingWide, verticalPadding);
                    break;
                case 1:
                    userHolder.followTv.setText(R.string.onroad_follows_already);
                    userHolder.followTv.setTextColor(context.getResources().getColor(R.color.color_6d6d6d));
                    userHolder.followTv.setBackgroundResource(R.drawable.onroad_following_bg);
                    userHolder.followTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    break;
                case 2:
                    userHolder.followTv.setText(R.string.onroad_follows_already);
                    userHolder.followTv.setTextColor(context.getResources().getColor(R.color.color_6d6d6d));
                    userHolder.followTv.setBackgroundResource(R.drawable.onroad_following_bg);
                    userHolder.followTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    break;
                default:
                    userHolder.followTv.setText(R.string.onroad_follow);
                    userHolder.followTv.setTextColor(context.getResources().getColor(R.color.black_full));
                    userHolder.followTv.setBackgroundResource(R.drawable.onroad_not_follow_bg);
                    userHolder.followTv.setPadding(horizontalPaddingWide, verticalPadding, horizontalPaddingWide, verticalPadding);
                    break;
            }
        }
        
        public void upDateUserDesignation(RecommendHolder userHolder){
            int res=-1;
            int color=R.color.comm_text_color_black;
            // Only designation type 5 sets a badge and a red nickname. Every other type keeps res
            // at -1, which hides the badge and leaves the nickname black.
            switch (userHolder.recommendUser.getShowDesignationType()) {
                case 5:
                    color = R.color.comm_text_color_red;
                    res=R.drawable.icon_neice_user;
                    break;
                default:
                    break;
            }
            if(res>0){
                userHolder.designationImg.setVisibility(View.VISIBLE);
                userHolder.designationImg.setImageResource(res);
            }else{
                userHolder.designationImg.setVisibility(View.GONE);
            }
            
            userHolder.nickName.setTextColor(getColor(color));
        }
        
        public void upDateUserSex(RecommendHolder userHolder){
            // 1 shows the male icon and 2 the female icon; 0 and any other value hide the icon.
            switch (userHolder.recommendUser.sex) {
                case 0:
                    userHolder.sexImg.setVisibility(View.GONE);
                    break;
                case 1:
                    userHolder.sexImg.setVisibility(View.VISIBLE);
                    userHolder.sexImg.setImageResource(R.drawable.male);
                    break;
                case 2:
                    userHolder.sexImg.setVisibility(View.VISIBLE);
                    userHolder.sexImg.setImageResource(R.drawable.female);
                    break;
                default:
                    userHolder.sexImg.setVisibility(View.GONE);
                    break;
            }
        }
        
        public void updateUserAvatar(final RecommendHolder userHolder){
            // A cover path that is not a network URL gets the unknown-user placeholder at once. A
            // network URL is checked in the background first.
            if (!StringUtils.isNetworkUrl(userHolder.recommendUser.coverPath)) {
                userHolder.userAvatarImg.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_unknown_user));
            } else {
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Object[] args) {
                        return RemoteUtils.getRemoteFileContentLength(context, userHolder.recommendUser.coverPath);
                    }
                    
                    @Override
                    protected void onPostExecute(Boolean isLocalFile) {
                        // A true result from the check shows the placeholder; false loads the
                        // image from the download URL derived from the cover path.
                        if (isLocalFile) {
                            userHolder.userAvatarImg.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_unknown_user));
                        } else {
                            userHolder.userAvatarImg.setImageUrl(RemoteUtils.getImgDownUrls(userHolder.recommendUser.coverPath));
                        }
                    }
                });
            }
            // The nickname is set at once in both cases, without waiting for the avatar check.
            userHolder.nickName.setString(StringUtils.getAnonymousStr(userHolder.recommendUser.getShowNickName()));
        }
        
        public void updateUserAvatarDecorate(final RecommendHolder userHolder){
            // There is no else branch, so a row keeps whatever its decoration view already shows
            // when no bitmap was loaded.
            if (mAvatarDecorateBitmap != null) {
                userHolder.avatarDecorateImg.setImageBitmap(mAvatarDecorateBitmap);
            }
        }
        
        public void updateUserSignature(final RecommendHolder userHolder){
            // The signature view is hidden when the description is empty, so rows without one take
            // less height.
            if(!StringUtils.isEmpty(userHolder.recommendUser.des)){
                userHolder.userSignature.setVisibility(View.VISIBLE);
                userHolder.userSignature.setString(userHolder.recommendUser.des);
            }else{
                userHolder.userSignature.setVisibility(View.GONE);
            }
        }
        
        
    }

    @Override
    public void onRefreshNewst() {
        updateRecommendRemoteData(recommendPage);
    }
}
