/*
 * Shows one user's fans as a list that loads from the user manager in pages of PAGE_SIZE and adds
 * the next page when the user pulls up. onCreate reads the user from the intent, sets isSelf and
 * the views, and each onResume reloads from the first page. updateRemoteData checks the connection
 * first. doUpdateRemoteData then builds a new list on a background thread and swaps it into
 * fansUserList on the UI thread, where the adapter reads it. isSelf, curPageIndex,
 * isLoadedLastPage and isFirstInit are shared by the loader, the adapter and the click handlers.
 * Tapping a row looks up the full user and opens their home page, and the row button follows or
 * unfollows through doOnclickView.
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
import com.bririrex.app.sdk.utils.VLog;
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

/**
 * 这里是用户粉丝
 * 
 */
public class UserFansActivity extends AbsActionbarActivity{
	public static final String TAG = "UserFansActivity";
	public final static String EXTRAUSER = "extra_user";
	/**
	 * Number of entries asked for in each page query.
	 */
	private static final int PAGE_SIZE = 15;
	private ActionBar actionBar;
	/**
	 * This field has the same name as the inner adapter class, so `new fansListAdapter()` in
	 * initData still refers to the class.
	 */
	fansListAdapter fansListAdapter;
	private List<Attention> fansUserList = new ArrayList<>();
	// 是否是自己
	boolean isSelf = false;
	private PullToRefreshListView fansRefreshListView;
	private View emptyView;
	private User user;
	/**
	 * Stays true until the first result is applied in onPostExecute. While it is true the
	 * background query does not advance curPageIndex, so the very first query uses page 1 as set
	 * here.
	 */
	private boolean isFirstInit = true;
	/**
	 * Set when a page comes back null or empty. After that, appending queries return at once with
	 * an empty list until a reload with clearList clears the flag.
	 */
	private boolean isLoadedLastPage = false;
	/**
	 * Page number of the page fetched last. The background task raises it before each query once
	 * isFirstInit is false.
	 */
	private int curPageIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_fans);
		// initBundle must run before initActionBar because the title depends on isSelf. No data is
		// loaded here; the first load comes from onResume.
		initBundle();
		initView();
		initData();
		initActionBar();
	}

	private void initActionBar() {
		actionBar = getSupportActionBar();
		// The up arrow is handled in onOptionsItemSelected, which finishes the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (isSelf) {
			actionBar.setTitle(getString(R.string.mine_fans_list));
		} else {
			actionBar.setTitle(getString(R.string.other_fans_list));
		}
	}

	private void initBundle() {
		// If the extra is missing, user is null and isMyself then sets isSelf to false.
		user = getIntent().getParcelableExtra(EXTRAUSER);
		// The return value is ignored; the call is made to set isSelf and possibly replace user.
		isMyself();
	}

	private void initView() {
		emptyView = findViewById(R.id.empty_layout);
		TextView emptyTv = findViewById(R.id.empty_view);
		ImageView emptyIv = findViewById(R.id.iv_empty);
		emptyTv.setText(getString(R.string.title_fan_nodata));
		emptyIv.setImageResource(R.drawable.ic_follow_fan_nodata);
		fansRefreshListView = findViewById(R.id.fans_User_listView);
		fansRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Has no effect in practice, since initData sets the mode to PULL_FROM_END and
					// only pull-up fires.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// false keeps the current entries and adds the next page after them.
						updateRemoteData(false);
					}
				});
	}

	private void initData() {
		fansListAdapter = new fansListAdapter();
		fansRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		fansRefreshListView.setAdapter(fansListAdapter);
		fansRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The item comes from the wrapped ListView's adapter, so the position is
						// read in the terms that ListView reports.
						final Attention attention = (Attention) ((ListView) fansRefreshListView
								.getRefreshableView()).getAdapter().getItem(position);
						if (attention != null) {
							// Rows with an empty nickname are shown as anonymous and do nothing
							// when tapped.
							if (StringUtils.isEmpty(attention.nickName)) {
								return;
							}
							SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, User>() {
								@Override
								protected User doInBackground(Object... params) {
									// The full user is looked up off the UI thread; if the lookup
									// returns null, nothing opens.
									return AppLib.getInstance().userMgr
											.queryUserById(attention.id);
								}

								@Override
								protected void onPostExecute(User user) {
									if (user != null) {
										Intent mIntent = new Intent(UserFansActivity.this,
												PersonalHomePageActivity.class);
										mIntent.putExtra(
												"show_user", (Parcelable) user);
										// isMyself() is called again here, so it also refreshes
										// isSelf and may swap in the logged-in User object.
										mIntent.putExtra(
												"is_my_fans_flag",
												isMyself());
										mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(mIntent);
									}
								}
							});
						}
					}
				});
	}

	/***
	 * 
	 * 功能描述:判断是否是自己的粉丝列表
	 * 
	 *
	 */
	private boolean isMyself() {
		// Both the viewed user and the logged-in user must be present; otherwise the list is
		// treated as someone else's.
		if (user != null && AppLib.getInstance().userMgr.getUser() != null) {
			// The list counts as the user's own only when the two users are equal and the
			// manager's user is logged on.
			isSelf = user.equals(AppLib.getInstance().userMgr.getUser())
					&& AppLib.getInstance().userMgr.getUser().isLogon;
			if (isSelf) {
				// From here on the manager's own User object is used for the fan queries.
				user = AppLib.getInstance().userMgr.getUser();
			}
			return isSelf;
		}
		isSelf = false;
		return false;
	}

	/***
	 * 
	 * 功能描述:更新远程数据
	 *
	 */
	private void doUpdateRemoteData(final boolean clearList){
		// Paging state is reset on the UI thread and advanced on the background thread, while
		// fansUserList is swapped on the UI thread; a reload builds a fresh copy without old entries.
		if (clearList) {
			isLoadedLastPage = false;
			// Example: on a later onResume isFirstInit is false, so the index becomes 0 and the
			// background increment queries page 1. Before the first result arrives it is already 1
			// and is not incremented.
			curPageIndex = isFirstInit ? 1 : 0;
		}
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Attention>>() {
			@Override
			protected List<Attention> doInBackground(Object... params) {
				List<Attention> cacheList = new ArrayList<Attention>();
				// Once the end has been reached, nothing is queried. On an appending load this
				// empty result leads to the "all shown" toast.
				if (isLoadedLastPage) {
					return cacheList;
				}
				if (!isFirstInit) {
					curPageIndex++;
				}
				List<Attention> tmpList = AppLib.getInstance().userMgr
						.queryAttentonFans(user, curPageIndex, PAGE_SIZE);
				if (tmpList == null || tmpList.isEmpty()) {
					// curPageIndex keeps its raised value, but no further page is asked for until
					// a reload resets the flag.
					isLoadedLastPage = true;
					return cacheList;
				}
				User selfUser = AppLib.getInstance().userMgr.getUser();
				// The result is a new list built from the current one (nothing on a reload) plus the
				// new page, so the adapter keeps reading the old list until onPostExecute swaps it in.
				if (!clearList) {
					cacheList.addAll(fansUserList);
				}
				for (Attention attention : tmpList) {
					// On the user's own list, their own entry is left out.
					if (selfUser != null && attention.id == selfUser.id
							&& isSelf) {
						continue;
					}
					// contains uses Attention.equals, which drops duplicates across pages and
					// within the same page.
					if (cacheList.contains(attention)) {
						continue;
					} else {
						cacheList.add(attention);
					}
				}
				VLog.v(TAG, "cacheList.size=" + cacheList.size() + " "
						+ clearList + " " + isFirstInit);
				return cacheList;
			}

			@Override
			protected void onPostExecute(List<Attention> cacheList) {
				// Stops the pull-up indicator whether or not anything was added.
				fansRefreshListView.onRefreshComplete();
				// An empty result on a later page means there is nothing more to show, so the
				// list is kept and only a toast is shown; on the first load or a reload the empty
				// list is still applied so the empty view appears.
				if (cacheList.size() == 0 && !isFirstInit && !clearList) {
					VToast.makeLong(R.string.string_show_all_ready);
				} else {
					// From now on every query first raises the page index.
					isFirstInit = false;
					// The adapter is invalidated before the new list is put in place. Then the
					// overridden notifyDataSetChanged shows or hides the empty view for the new
					// list and redraws.
					fansListAdapter.notifyDataSetInvalidated();
					fansUserList = cacheList;
					fansListAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	private void updateRemoteData(final boolean clearList) {
		// With no connection, a connect attempt runs first and the load goes ahead only if it
		// succeeds. On failure the refresh indicator is stopped and a network error toast is
		// shown.
		if (!netMgr.isInternetConnected()) {
			netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
				@Override
				public void onConnectResult(boolean connectSuc, boolean isTimeOut) {
					if (connectSuc) {
						doUpdateRemoteData(clearList);
					}else {
						fansRefreshListView.onRefreshComplete();
						VToast.makeLong(R.string.svr_network_err);
					}
				}
			});
		}else {
			doUpdateRemoteData(clearList);
		}
	}

	/***
	 * 
	 * 功能描述:粉丝列表的adapter
	 * 
	 *
	 */
	class fansListAdapter extends BaseAdapter {
		/**
		 * Padding is converted from dp to pixels once, when the adapter is created: 12 dp on the
		 * sides for the "follow" style, 7 dp for the "following" style and 5 dp top and bottom. At
		 * density 2.0 these are 24, 14 and 10 px, with the int cast dropping any fraction.
		 */
		int notFollowPadding = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
						.getDisplayMetrics());
		int followingPadding = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources()
						.getDisplayMetrics());

		int verticalPadding = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics());

		@Override
		public int getCount() {
			// Reads whichever list is current, so a swap in onPostExecute takes effect at the next
			// notify.
			return fansUserList.size();
		}

		@Override
		public Object getItem(int position) {
			return fansUserList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			Attention attention = fansUserList.get(position);
			View temp = convertView;
			// New rows are inflated once and keep their child views in a ViewHolder tag. Recycled
			// rows reuse that holder.
			if (temp == null) {
				viewHolder = new ViewHolder();
				temp = VViewInflate.inflate(R.layout.user_fan_item, null);
				viewHolder.headImg = (CircleNetworkImageView) temp
						.findViewById(R.id.head_img);
				viewHolder.userNickTv = (EmojiconTextView) temp
						.findViewById(R.id.user_nick_tv);
				viewHolder.userDesTv = (EmojiconTextView) temp
						.findViewById(R.id.user_des_tv);
				viewHolder.designationIv = (ImageView) temp
						.findViewById(R.id.designation);
				viewHolder.sexIv = temp.findViewById(R.id.iv_sex);
				viewHolder.followTv = (TextView) temp
						.findViewById(R.id.follow_tv);
				temp.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) temp.getTag();
			}
			// A new listener is attached on every bind, because a recycled row may now stand at a
			// different position.
			viewHolder.followTv.setOnClickListener(new myOnclickListener(
					position));

			updateUserInfo(viewHolder, attention);

			updateFollowBtn(viewHolder, attention);
			upDateCommentUserDesignation(viewHolder, attention);
			return temp;
		}

		/***
		 * 
		 * 功能描述:更新用户信息
		 * 
		 * @param viewHolder
		 * @param attention
		 */
		private void updateUserInfo(final ViewHolder viewHolder,
				final Attention attention) {
			// A non-empty nickname is shown through getAnonymousStr(showNickName()); otherwise the
			// anonymous-user string is used.
			if (!StringUtils.isEmpty(attention.nickName)) {
				viewHolder.userNickTv.setString(StringUtils
						.getAnonymousStr(attention.showNickName()));
			} else {
				viewHolder.userNickTv.setString(getString(R.string.comment_anonymous_user));
			}
			if (!StringUtils.isEmpty(attention.des)) {
				viewHolder.userDesTv.setVisibility(View.VISIBLE);
				viewHolder.userDesTv.setString(attention.des);
			} else {
				viewHolder.userDesTv.setVisibility(View.GONE);
			}

			// Records which entry this holder shows now, so the avatar check below can drop a
			// result that arrives after the row was recycled for another entry.
			viewHolder.boundAttention = attention;
			if (!StringUtils.isEmpty(attention.coverPath)) { // 有存储路径，是可用的
				SystemUtils.asyncTaskExec(new AsyncTask<Object,Void,Boolean>() {
					@Override
					protected Boolean doInBackground(Object... params) {
						// Runs off the UI thread. A true result shows the unknown-user
						// placeholder; false loads the image from the download URL built from
						// coverPath.
						boolean isGoodUser=RemoteUtils.getRemoteFileContentLength(UserFansActivity.this,attention.coverPath);
						return isGoodUser;
					}
					@Override
					protected void onPostExecute(Boolean isGoodUser) {
						// Reference comparison: if the holder is now bound to another entry, this
						// late result is ignored.
						if (viewHolder.boundAttention != attention) {
							return;
						}
						if(isGoodUser){
							viewHolder.headImg.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
						}else{
							viewHolder.headImg.setImageUrl(
									RemoteUtils.getImgDownUrls(attention.coverPath));
						}
					}
				});

			} else {
				viewHolder.headImg
						.setImageResource(R.drawable.user_img_unknown_user);
			}

			// Sex code 2 shows the female icon and 1 the male icon; any other value hides the
			// icon.
			if (attention.sex == 2) {
				viewHolder.sexIv.setVisibility(View.VISIBLE);
				viewHolder.sexIv.setImageResource(R.drawable.female);
			} else if (attention.sex == 1) {
				viewHolder.sexIv.setVisibility(View.VISIBLE);
				viewHolder.sexIv.setImageResource(R.drawable.male);
			} else {
				viewHolder.sexIv.setVisibility(View.GONE);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			// The empty view is toggled before the base notify so it matches the list that is
			// about to be drawn.
			emptyView.setVisibility(fansUserList.isEmpty() ? View.VISIBLE
					: View.GONE);
			super.notifyDataSetChanged();
		}

		public void updateFollowBtn(ViewHolder vh, Attention attention) {
			// The button is hidden on the logged-in user's own row and shown on every other row.
			if (AppLib.getInstance().userMgr.getUser() != null
					&& attention.id == AppLib.getInstance().userMgr.getUser().id) {
				vh.followTv.setVisibility(View.GONE);
			} else {
				vh.followTv.setVisibility(View.VISIBLE);
			}
			// attentionType 1 shows the "follow" style on the user's own list and "already
			// following" elsewhere. Type 2 always shows "already following", and any other value
			// shows "follow".
			switch (attention.attentionType) {
			case 1:
				if (isSelf) {
					vh.followTv.setText(R.string.onroad_follow);
					vh.followTv.setTextColor(getResources().getColor(
							R.color.black_full));
					vh.followTv
							.setBackgroundResource(R.drawable.onroad_not_follow_bg);
					vh.followTv.setPadding(notFollowPadding, verticalPadding,
							notFollowPadding, verticalPadding);
				} else {
					vh.followTv.setText(R.string.onroad_follows_already);
					vh.followTv.setTextColor(getResources().getColor(
							R.color.color_6d6d6d));
					vh.followTv
							.setBackgroundResource(R.drawable.onroad_following_bg);
					vh.followTv.setPadding(followingPadding, verticalPadding,
							followingPadding, verticalPadding);
				}
				break;
			case 2:
				vh.followTv.setText(R.string.onroad_follows_already);
				vh.followTv.setTextColor(getResources().getColor(
						R.color.color_6d6d6d));
				vh.followTv
						.setBackgroundResource(R.drawable.onroad_following_bg);
				vh.followTv.setPadding(followingPadding, verticalPadding,
						followingPadding, verticalPadding);
				break;
			default:
				vh.followTv.setText(R.string.onroad_follow);
				vh.followTv.setTextColor(getResources().getColor(
						R.color.black_full));
				vh.followTv
						.setBackgroundResource(R.drawable.onroad_not_follow_bg);
				vh.followTv.setPadding(notFollowPadding, verticalPadding,
						notFollowPadding, verticalPadding);
				break;
			}
		}

		private void upDateCommentUserDesignation(ViewHolder vh,
				Attention attention) {
			// -1 means no badge. Only designation type 5 sets a badge and the red name color.
			int drawableRes = -1;
			int textColor = R.color.comm_text_color_black;
			if (attention != null) {
				switch (attention.getShowDesignationType()) {
				case 5:
					drawableRes = R.drawable.icon_neice_user;
					textColor = R.color.comm_text_color_red;
					break;
				default:
					break;
				}
			}
			if (drawableRes > 0) {
				vh.designationIv.setVisibility(View.VISIBLE);
				vh.designationIv.setImageResource(drawableRes);
			} else {
				vh.designationIv.setVisibility(View.GONE);
			}
			// The color is set on every bind, so a recycled row that was red goes back to black.
			vh.userNickTv.setTextColor(getResources().getColor(textColor));
		}
	}

	/**
	 * Static, so holders keep no reference to the activity. boundAttention is used only by the
	 * avatar check.
	 */
	static class ViewHolder {
		public CircleNetworkImageView headImg;
		public EmojiconTextView userNickTv;
		public EmojiconTextView userDesTv;
		public TextView followTv;
		public ImageView designationIv;
		public ImageView sexIv;
		public Attention boundAttention;
	}

	/***
	 * 
	 * 功能描述:关注的按钮处理
	 * 
	 *
	 */
	class myOnclickListener implements View.OnClickListener {
		/**
		 * The position captured when the row was bound; doOnclickView reads fansUserList at this
		 * index.
		 */
		private int position;

		myOnclickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.follow_tv) {
				// The callback ignores its isLogon argument and always runs doOnclickView.
				ServerUiUtils.checkLogonAndDoSomething(UserFansActivity.this,
						new ServerUiUtils.OnLogonCallback() {
							@Override
							public void onLogon(boolean isLogon) {
								doOnclickView(v, position);
							}
						});
			}
		}

	}

	/***
	 * 
	 * 功能描述:根据是否关注用户，进行不同的处理方法
	 * 
	 *
	 */
	private void doOnclickView(View v, int position) {
		final Attention attention = fansUserList.get(position);
		// Shows the confirm dialog when the type is non-zero, except on the user's own list with
		// type 1. Example: own list with type 1 goes straight to the direct branch with true;
		// another user's list with type 1 or 2 asks first; type 0 goes to the direct branch.
		if (attention.attentionType != 0
				&& (!isSelf || attention.attentionType != 1)) {
			// 已关注用户，先二次确认再提交服务器
			final SimpleDialog simpleDialog = new SimpleDialog(this);
			simpleDialog.setSimpleDes(R.string.confirm_unattention);
			simpleDialog
					.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
						@Override
						public void onConfirm(SimpleDialog dialog) {
							super.onConfirm(dialog);
							SystemUtils.asyncTaskExec(new AsyncTask<Object,Void,Integer>() {
								@Override
								protected Integer doInBackground(Object... params) {
									// Passes false to doAttentionOpt only after the user confirms
									// in the dialog.
									return AppLib
											.getInstance().userMgr
											.doAttentionOpt(
													attention, false, isSelf);
								}

								@Override
								protected void onPostExecute(Integer result) {
									// Any non-zero result shows a network error toast. The list is
									// redrawn either way, so the row shows the entry's current
									// attentionType.
									if (result != 0) {
										VToast.makeShort(R.string.svr_network_err);
									}
									fansListAdapter.notifyDataSetChanged();
								}
							});
						}
					});
			simpleDialog.show();

		} else {
			SystemUtils.asyncTaskExec(new AsyncTask<Object,Void,Integer>() {
				@Override
				protected Integer doInBackground(Object... params) {
					// Passes true with no confirmation; the result is handled the same way as in
					// the dialog branch.
					return AppLib
							.getInstance().userMgr
							.doAttentionOpt(
									attention, true, isSelf);
				}

				@Override
				protected void onPostExecute(Integer result) {
					if (result != 0) {
						VToast.makeShort(R.string.svr_network_err);
					}
					fansListAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Closes the activity when the up arrow is pressed.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		// Answers false to the base activity's shouldReconnectApCamera check for this screen.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from the first page and replaces the list instead of adding to it.
		updateRemoteData(true);
	}

}
