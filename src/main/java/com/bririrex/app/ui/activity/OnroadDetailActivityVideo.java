/*
 * Shows one shared or local post, a Resfrag, with its video or images, a map of its GPS track and
 * photo markers, the author, like and collect counts, the fans who liked it, a paged comment list,
 * a follow button and an optional traffic-violation section. onCreate reads the Resfrag and a show
 * mode from the intent, and in local modes appends downloaded images found on disk. initData then
 * wires the views once and fills them from resFrag. When the first internet check succeeds,
 * QueryDataOnResumeTask replaces resFrag with the server copy, refreshes the views and loads
 * comments. Each server or disk call runs in a WAysnTask subclass whose onResult writes back into
 * the shared fields resFrag, commentList, favUsersList and markers.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.gpsmgr.model.VTrackInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter.OnVMapInitedCallback;
import com.bririrex.app.sdk.bz.map.IMapAdapter.VMapStatusChangeListener;
import com.bririrex.app.sdk.bz.map.IMapAdapter.VMarkerClickListener;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMarker;
import com.bririrex.app.sdk.bz.map.modle.VMarker.MergeInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.ResComment;
import com.bririrex.app.sdk.bz.paiyouq.model.ResEnshrine;
import com.bririrex.app.sdk.bz.paiyouq.model.ResFav;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.handlerview.ShareThirdPlatformHandler;
import com.bririrex.app.ui.networkvideo.OnVideoOperateListener;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ServerUiUtils.OnLogonCallback;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.OnRoadDriveScoreLayout;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog.OnSimpleDialogClickListenerAdapter;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 发现->列表详情页面
 */
public class OnroadDetailActivityVideo extends InternetNeedActivity
		implements OnRefreshListener<ListView>, OnClickListener, OnVideoOperateListener {
	/**
	 * Used as the log tag and also sent as the "from_which_activity" extra when opening
	 * TraceDetailActivity.
	 */
	public final static String TAG = "OnroadDetailActivityVideo";

	/**
	 * Number of comments asked for per query. It is also the divisor QueryResCommentsTask uses to
	 * decide whether a full page arrived and curCommentPage should advance.
	 */
	private static final int SHOW_COMMENT_PAGE_SIZE = 10;
	/**
	 * Sent as the "extra_max_length" long extra to the comment editor activity.
	 */
	private static final long COMMENT_MAX_LEGTH = 110;
	/**
	 * Page number used when re-fetching the newest comments after a comment is posted.
	 */
	private static final int SHOW_COMMENT_START_PAGE_NUM = 1;
	/**
	 * Cap for curCommentPage. Once it is reached, refreshComments stops issuing queries.
	 */
	private static final int SHOW_COMMENT_MAX_PAGE_NUM = 10;
	/**
	 * Used both as the page index for the older-comments query and as the list position that marks
	 * the header image area in the scroll listener.
	 */
	private static final int startIndex = 1;
	/**
	 * Designation type that gets the special badge icon and red name text in the title, comment
	 * rows and fan grid.
	 */
	private static final int SIGN_NEICE = 5;
	/**
	 * Request code for the emoji comment editor. Its result is handled in onActivityResult.
	 */
	public static final int REQ_CODE_EMOJI = 1;
	private StickyNavLayout stickNavLayout;
	// 视频查看模式
	public final static String EXTRA_SHOW_MODE = "extra_show_mode";
	/**
	 * The two image cache size extras are read in onCreate and forwarded to the image pager and
	 * travel detail pages, so those pages decode at the same size.
	 */
	public final static String EXTRA_IMAGE_CACHE_W = "extra_image_cache_width";
	public final static String EXTRA_IMAGE_CACHE_H = "extra_image_cache_height";
	/**
	 * Show modes select the layout and data source. isRemoteRes treats 1, 4 and 6 as server data.
	 * onCreate rewrites 7 to 1, and modes 2 and 5 read images from the local database.
	 */
	public final static int SHOW_MODE_SHARE_DETAIL = 1; // 图片查看模式
	public final static int SHOW_MODE_LOCAL_DETAIL = 2; // 本地列表跳转
	public static final int SHOW_MODE_PREVIEW = 3;// 视频精彩片段的预览
	public static final int SHOW_MODE_COMMENT = 4; // 评论
	/** 查看本地分享内容 */
	public static final int SHOW_MODE_LOCAL_ENSHIRE = 5;
	/** 查看远程的收藏信息 */
	public static final int SHOW_MODE_REMOTE_ENSHIRE = 6;
	/** 附近的分享 */
	public static final int SHOW_MODE_NEARBY = 7;
	/** 推送消息 */
	public static final int SHOW_MODE_PUSH_MSG = 8;

	/**
	 * Read only in preview mode, and passed to the video view in place of the resource path.
	 */
	public static final String EXTRA_SPOURT_DATA = "extra_spourt_data"; //精彩片段的预览数据

	/**
	 * Hosts BottomAdapter, whose single page is the comment list view.
	 */
	private ViewPager navViewPager;
	

	private BottomAdapter bottomAdapter;
	private CommentListAdapter commentAdapter;

	/**
	 * Shared by CommentListAdapter, the click listeners and the comment tasks.
	 * QueryResCommentsTask keeps this same reference to find the last comment id, and the list is
	 * sorted after every merge.
	 */
	private List<ResComment> commentList = new ArrayList<ResComment>();
	/**
	 * Pages of older comments loaded so far. It starts at 1 and is capped at
	 * SHOW_COMMENT_MAX_PAGE_NUM.
	 */
	private int curCommentPage = 1;
	private ShareThirdPlatformHandler sharePlatformHandler;

	private TextView commentNoView;
	private PullToRefreshListView commentListView;
	private EmojiconEditText newCommentEt;
	private ImageView trafficViolationStatusImg;
	private ImageView trafficSealImg;
	private LinearLayout dianzanLayout;
	/**
	 * Localized reply prefix plus a trailing space, built in onCreate. It is used both for the
	 * reply hint and when drawing reply comments.
	 */
	private String replayText;
	private int replayUserNameColor;
	/**
	 * Intent flag. onResume removes it before opening the comment editor, so the editor opens once
	 * rather than on every resume.
	 */
	public final static String IS_NEED_EXPAND_COMMOENT = "is_need_expand_commoent";

	/**
	 * onInternetResult does its work only while this is true and clears it at once.
	 */
	private boolean isFirstShow = true;
	/**
	 * Set in onCreate when nearby mode has no remoteLink and the view setup is skipped.
	 * QueryDataOnResumeTask then runs the full initData instead of a plain view update.
	 */
	private boolean isNeedReinitAllData = false;
	/**
	 * Makes BottomAdapter add commentView to the pager only once, since a view can have only one
	 * parent.
	 */
	private boolean isAddCommentListView;
	/**
	 * Default to the screen's short side and a 16:9 height, and become the single-image size in
	 * initContentImgs.
	 */
	private int imgCacheWidth = 0;
	private int imgCacheHeight = 0;
	private TextView totalMileTv;
	private TextView totalTimeTv;
	private TextView avgSpeedTv;
	private OnRoadDriveScoreLayout driveScoreLayout;
	private TextView fragDate;
	private TextView fragLoc;
	private ImageView fragLocImg;
	private TextView followTv;

	private TextView middlefavNumTv;
	private TextView middle_comment_title;
	private FavAdapter favAdapter;
	/**
	 * FavAdapter receives this same list object, so adding or removing here followed by
	 * notifyDataSetChanged updates the grid.
	 */
	private ArrayList<User> favUsersList = new ArrayList<User>();
	private GridView favGridView;
	private View commentView;

	// 维护所有图片控件
	private HashSet<ImageViewCacheHolder> imgCacheViews = new HashSet<ImageViewCacheHolder>();
	private VMapView mapViewWrap;
	private View mapView;
	/**
	 * Map abstraction obtained from the VMapView wrapper. Overlays are built for either the Google
	 * or the Baidu SDK, depending on GlobalConfig.IS_GOOGLE_MAP.
	 */
	private AbsMapAdapter mapCtrl;
	private ViewGroup.LayoutParams traceMapLp;

	private boolean isMeManualFav = false;
	private ViewGroup mainContentView;
	public static final int UPDATE_INFO = 0x31;
	/**
	 * Decode size for a full-width image, copied from imgCacheWidth and imgCacheHeight in
	 * initContentImgs.
	 */
	private int sigleWidth, sigleHeight;
	/**
	 * Width to height ratio used to derive contentHeight from contentWidth.
	 */
	private float singleImgRadio = 16f / 9f;
	private boolean isCommentEmpty = true;
	private Bitmap mAvatarDecorateBitmap;
	private ImageView avatarDecorateIv;
	private ImageView designation;
	private ImageView listFav;
	private ImageView iconMore;
	private CardView videoRoundLayout;
	/**
	 * Used as the fan grid's column count, as the most users FavAdapter shows, and as the page
	 * size of QueryFavUserTask.
	 */
	private static final int FAV_NUM = 6;
	/**
	 * One third of the single-image size in each dimension. Used to decode grid thumbnails and
	 * passed to the image pager when a grid cell is tapped.
	 */
	private int multiWidth, multiHeight;
	/**
	 * adjustView sets this first, so the padding change is tried once, on the first window focus.
	 */
	private boolean isViewAleadyAdjust = false;
	private View traceArea;
	
	// 布局填充完毕
	private boolean isInitView = false;
	// 是否需要更新图片显示列表
	private boolean isNeedUpdateImgList;
	// 当前手机屏幕宽高
	private DisplayMetrics dm;
	// 图片一行的个数
	public static final int LINE_IMG_NUM = 3;
	/**
	 * Preview payload read from EXTRA_SPOURT_DATA in preview mode only.
	 */
	private String spourtData;
	// 内容区宽高
	int contentWidth;
	/**
	 * contentWidth is the single width minus 14dp on each side, and contentHeight follows from the
	 * 16:9 ratio.
	 */
	int contentHeight;
	// 关注按钮背景的padding
	int followPadX;
	/**
	 * Paddings of the follow button, converted from 12dp, 7dp and 5dp in onCreate. The narrower
	 * horizontal value is used for the "already following" style.
	 */
	int followingPadX;
	int followPadY;
	
	/**
	 * Created in initContentImgs for each single video entry. onDestroy releases the one held
	 * here.
	 */
	private VVideoView videoView;
	/**
	 * Copied from the video ResObj. Quality 1 halves the video box height, and quality 6 adds
	 * bottom padding to loaded remote images.
	 */
	private int quality;
	/**
	 * Read from the intent in onCreate, where nearby mode is rewritten to share detail.
	 */
	private int showMode = SHOW_MODE_SHARE_DETAIL;
	/**
	 * The post on show. QueryDataOnResumeTask may replace it with the server copy, and finish
	 * returns it to the caller.
	 */
	private Resfrag resFrag;
	// 上次点赞点击的时间
	private long lastClickTime = 0;
	// 屏蔽快速点击的间隔时间
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Last known follow relation with the author. FollowListener reads it to choose between follow
	 * and unfollow.
	 */
	private Attention attention;
	/**
	 * Bounds of the track or photo points, set when DrawPolyLineTask finishes. The locate button
	 * uses them to re-fit the map.
	 */
	private VLatLngBounds mBounds;
	/**
	 * DrawPolyLineTask adds markers to this same list in doInBackground. updateMapMarker later
	 * merges them for the current zoom.
	 */
	private List<VMarker> markers = new ArrayList<VMarker>();
	/**
	 * Handles returned by addOverlay for marker icons, kept so updateMapMarker can remove them
	 * before redrawing.
	 */
	private List<Object> markerOverlay = new ArrayList<Object>();
	/**
	 * Zoom at which markers were last merged. A new merge happens only when the finished zoom
	 * differs.
	 */
	private float mapZoomlevel = 0;
	// 是否从主界面跳转过来的
	private boolean isJumpMainActivity = false;
	/**
	 * Resource service used by checkAvatarDecorate to find and decode the avatar decoration image.
	 */
	private ResourceService mResService;
	private EmojiconTextView userNickNameTv;
	
	private View travelLinkLayout;
	private EmojiconTextView travelLinkText;

	private EmojiconTextView fragTitleTv;
	private EmojiconTextView fragDesTv;
	private TextView viewedNumTv;
	private TextView favNumTv;
	private ImageView favImg;
	private TextView enshrineNumTv;
	private ImageView enshrineImg;
	private LinearLayout videoContentView;

	private TextView trafficViolationSite;
	private TextView trafficViolationType;
	private TextView trafficViolationTime;
	private TextWatcher newCommentTW;

	private TextView trafficCarPlate;
	private CircleNetworkImageView avatarIv;
	private CircleNetworkImageView circleNetworkView;

	// 点击图片进入图片浏览页
	private OnClickListener imgOnclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the ImgCacheHolder that initContentImgs tagged on the image. The holder says
			// whether the tap came from a grid cell and where the image sits in display order.
			ImgCacheHolder holder = (ImgCacheHolder) v.getTag(R.id.glide_image_holder);
			intoImagePage(holder.isMultiGrid, holder.position);
		}
	};

	// 评论列表项的点击：回复/删除评论或进入用户主页
	private OnClickListener imgListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reply icons, row roots and avatars all carry the row Holder as their tag, so the
			// row's list position can be read back here.
			int id = v.getId();
			if (id == R.id.reply_comment || id == R.id.root) {
				Holder holder = (Holder) v.getTag();
				// The adapter shows one placeholder row when the list is empty, and rows can
				// outlive a deletion. A position past the list end is ignored.
				if (holder.position >= commentList.size()) {
					return;
				}
				ResComment comment = commentList.get(holder.position);
				User currentUser = AppLib.getInstance().userMgr.getUser();
				if (currentUser == null) {
					VLog.v(TAG, "user is null");
					return;
				}
				// Tapping your own comment offers to delete it. Any other comment opens the editor
				// as a reply.
				if (comment.user != null && comment.user.id == currentUser.id) {
					deleteComment2Svr(comment.id, holder.position);
				} else {
					replayComment(comment);
				}
			} else if (id == R.id.user_avatar) {
				Holder holder = (Holder) v.getTag();
				User user = commentList.get(holder.position).user;
				if (user != null && user.id > 0) {
					Intent intent = new Intent(OnroadDetailActivityVideo.this, PersonalHomePageActivity.class);
					intent.putExtra("show_user", (Parcelable) user);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("extra_user", (Parcelable) user);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Local posts are toggled through LocalStoryService, and the icon and count are read back from
	 * resFrag afterwards. Server posts go through a login check and OptResEnshrineTask.
	 */
	private void addEnshrine() {
		if (resFrag.isLocalResFrag()) {// 如果是本地视频
            // 操作本地
            LocalStoryService.getInstance(this).doEnshrine(resFrag,
                    !resFrag.isEnshrine());
            if (resFrag.isEnshrine()) {
            	enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
				resFrag.enshrineByMe = true;
		     } else {
		    	enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
				resFrag.enshrineByMe = false;
		     }
            enshrineNumTv.setText(String.valueOf(resFrag.enshrineCount));
        } else {
        	submitEnshrine2Svr(resFrag);
        }
	}

	/**
	 * Drops taps that come within MIN_CLICK_DELAY_TIME of the last accepted tap. With taps at 0
	 * ms, 800 ms and 1200 ms, only the first and the third reach submitFav2Svr, and a gap of
	 * exactly 1000 ms is also dropped.
	 */
	private void addFav() {
		long currentTime = Calendar.getInstance().getTimeInMillis();

		if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
			return;
		}

		lastClickTime = currentTime;
		submitFav2Svr();
	}

	private void addFavUser(List<User> list, User user) {
		// The current user is put at the head of the grid only when no entry with the same id is
		// there already, so a repeated like does not add a second avatar.
		if (findMeInFavList() == null) {
			list.add(0, user);
		}
		favAdapter.notifyDataSetChanged();
	}

	/**
	 * Pads the violation site text on the right by the status icon width plus 8dp so the text
	 * stays clear of the icon. The width is known only after layout, which is why
	 * onWindowFocusChanged calls this.
	 */
	private void adjustView() {
		if (!isViewAleadyAdjust) {
			isViewAleadyAdjust = true;
			if (trafficViolationStatusImg != null && trafficViolationSite != null) {
				int trafficViolationStatusImgWidth = trafficViolationStatusImg.getWidth();
				trafficViolationSite.setPadding(0, 0, trafficViolationStatusImgWidth + DisplayUtils.dip2px(this, 8),
						0);
			}

		}
	}

	private void checkAvatarDecorate() {
		// Runs only when the resource service reports an update and the app is in one specific
		// mode.
		if (mResService.isShouldUpdate && GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix) {
			String avtarDecorateDir = mResService.getResIconDir(1) + "/";

            File f = new File(avtarDecorateDir);
			if (f.exists()) {
				// The crown image in resource icon folder 1 is decoded at 45 by 10 and later shown
				// over the author avatar in updateViewData.
				int decorateWidth = 45;
				int decorateHeight = 10;
				mAvatarDecorateBitmap = mResService.getBitmap(this, avtarDecorateDir + "avatar_crown.png",
						decorateWidth, decorateHeight);
			}
		}
	}

	/**
	 * Returns the users whose id is not already in favUsersList, keeping their order. If
	 * favUsersList holds id 7 and the query returns ids 7 and 9, only 9 is returned. A null input
	 * gives an empty list.
	 */
	private List<User> cleanData(List<User> list) {
		if (list == null) {
			return Collections.emptyList();
		}
		List<User> oldList = new ArrayList<User>();
		for (User o : list) {
			boolean isSame = false;
			for (User user : favUsersList) {
				if (user.id == o.id) {
					isSame = true;
					break;
				}
			}
			if (!isSame) {
				oldList.add(o);
			}
		}
		return oldList;
	}

	/**
	 * After a login check, opens the emoji editor with the current draft text, the emoji panel
	 * flag, the length cap and an optional reply bundle. The text comes back in onActivityResult
	 * under REQ_CODE_EMOJI.
	 */
	private void comment(final boolean openFace, final Bundle bundle) {
		ServerUiUtils.checkLogonAndDoSomething(this, new ServerUiUtils.OnLogonCallback() {

			@Override
			public void onLogon(boolean isOtheruser) {
				Intent intent = new Intent(OnroadDetailActivityVideo.this, EmojiconEditTextActivity.class);
				String eContent = newCommentEt.getText().toString();
				intent.putExtra("extra_open_face", openFace);
				intent.putExtra("extra_spannable", eContent);
				intent.putExtra("extra_max_length", COMMENT_MAX_LEGTH);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				startActivityForResult(intent, REQ_CODE_EMOJI);
			}

		});
	}

	private void confirmDelete(Resfrag resItem) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.isBackCancel = true;
		dialog.setSimpleDes(R.string.album_con_confirm_delete_file);
		dialog.setSimpleDialogClickListener(new OnSimpleDialogClickListenerAdapter() {
			@Override
			public void onConfirm(SimpleDialog dialog) {
				super.onConfirm(dialog);
				ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivityVideo.this, new ServerUiUtils.OnLogonCallback() {
					@Override
					public void onLogon(boolean isOtheruser) {
						// DodeleteTask reads showMode and resFrag when it is built and picks the
						// delete path from them.
						SystemUtils.asyncTaskExec(new DodeleteTask(OnroadDetailActivityVideo.this));
					}
				});
			}
		});
		dialog.show();
	}

	private void deleteComment2Svr(final long commentId, final int position) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setSimpleDes(R.string.dialog_delete_comment_content);
		dialog.setSimpleDialogClickListener(new OnSimpleDialogClickListenerAdapter() {
			@Override
			public void onConfirm(SimpleDialog dialog) {
				super.onConfirm(dialog);
				// The list position travels with the task so the row can be removed once the
				// server confirms.
				SystemUtils.asyncTaskExec(new DeleteResComment2SvrTask(OnroadDetailActivityVideo.this, commentId, position));
			}
		});
		dialog.show();
	}

	private void doShare(View view) {
		if(!resFrag.isDataOk()) {
			return;
		}
		// Posts that are only on the device go through a share-enable check and the share editor.
		// Server posts are shared to third parties directly.
		if (resFrag.isLocalResFrag()) {
			ShareUtils.checkShareEnable(this, new OnLogonCallback() {

				@Override
				public void onLogon(boolean isOtheruser) {
					Intent intent = new Intent(OnroadDetailActivityVideo.this, ShareEditActivity.class);
					intent.putExtra("extra_resfrag", (android.os.Parcelable) resFrag);
					startActivity(intent);
				}
			});
		} else {
			sharePlatformHandler.doShareFrag(resFrag, view, null);
		}

	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * Returns resFrag, with any count changes and the isDeleted mark, to the caller as RESULT_OK.
	 * When launched with "extra_jumpInto_main", the main activity is restarted before this page
	 * closes.
	 */
	@Override
	public void finish() {
		if (resFrag != null) {
			Intent it = new Intent();
			it.putExtra("extra_resfrag", (android.os.Parcelable) resFrag);
			setResult(Activity.RESULT_OK, it);
		}
		VLog.v(TAG, "isJumpMainActivity=" + isJumpMainActivity);
		if (isJumpMainActivity) {
			BaseMainActivity.restartActivity(this);
		}
		super.finish();
	}

	/**
	 * Matches by id against the logged-in user. Gives null when nobody is logged in or the user is
	 * not in the list.
	 */
	private User findMeInFavList() {
		if (favUsersList != null) {
			for (User user : favUsersList) {
				if (AppLib.getInstance().userMgr.getUser() != null && user.id == AppLib.getInstance().userMgr.getUser().id) {
					return user;
				}
			}
		}
		return null;
	}

	/**
	 * Masks the characters at indices 3 and 4 of plates five or more long. "AB12345" becomes
	 * "AB1**45", shorter plates are returned unchanged, and an empty plate becomes "".
	 */
	private String getAnonymousTrafficPlate(String plate) {
		if (StringUtils.isEmpty(plate)) {
			return "";
		}
		StringBuilder plateSb = new StringBuilder();
		if (plate.length() >= 5) {
			for (int i = 0; i < plate.length(); i++) {
				if (i > 2 && i < 5) {
					plateSb.append("*");
				} else {
					plateSb.append(plate.charAt(i));
				}

			}
			plate = plateSb.toString();
		}
		return plate;
	}

	/**
	 * Linear search. Null means the comment is no longer in the loaded list, in which case a reply
	 * is posted without a reply target.
	 */
	private ResComment getCommentById(long commentId) {
		for (ResComment resComment : commentList) {
			if (resComment.id == commentId) {
				return resComment;
			}
		}
		return null;
	}

	/**
	 * Builds i + 1 spaces, for example 3 spaces for i = 2, as a unique map key for a group with no
	 * description. Because the key trims to empty, no caption is drawn for that group.
	 */
	private String getKeyDes(int i) {
		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < i + 1; j++) {
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * Appends spaces until the key is unused. A second "Sea" becomes "Sea " and a third "Sea  ",
	 * so equal descriptions stay separate groups with the same visible caption.
	 */
	private String getOnlyKey(Set<String> set,String key) {
		if(set.contains(key)) {
			return getOnlyKey(set, key+" ");
		}
		return key;
	}
	
	/**
	 * Maps violation status codes to badge drawables. Codes 3, 7 and 8 share one image, 4 and 5
	 * each have their own, and 1, 2 and any other value fall back to the submitted badge.
	 */
	private int getTrafficVidolationStatusImg(int status) {
		int resId = R.drawable.traffic_status_submiited;
		switch (status) {
		case 1:
		case 2:
			resId = R.drawable.traffic_status_submiited;
			break;
		case 3:
		case 7:
		case 8:
			resId = R.drawable.traffic_status_accepted;
			break;
		case 4:
			resId = R.drawable.traffic_status_rejected;
			break;
		case 5:
			resId = R.drawable.traffic_status_exposure;
			break;
		default:
			break;
		}
		return resId;
	}


	private void initAttention(User resUser) {
		// A negative id hides the follow button. Otherwise the relation is queried only when
		// someone is logged in, and if not, the button is left as it is.
		if(resFrag.id < 0) {
			updateFollowBtn(null);
		} else {
			if (!AppLib.getInstance().userMgr.isLogon()) {
				return;
			}
			SystemUtils.asyncTaskExec(new QueryAttentonTask(this, resUser));
		}

	}

	/**
	 * Splits resobjs into ordered groups. With a traffic event, each object is its own group. An
	 * object with a description starts its own group keyed by that text, and runs of objects
	 * without one share a group. For objects a, b, c("x") and d, this gives " " with a and b, "x"
	 * with c, and four spaces with d.
	 */
	private void initContentImgs(Resfrag resItem) {
		LinearLayout imgsArea = mainContentView.findViewById(R.id.imgs_area);
		// Both containers are cleared because this runs again whenever initData is repeated after
		// a data refresh.
		videoContentView.removeAllViews();
		imgsArea.removeAllViews();
		imgsArea.setOrientation(LinearLayout.VERTICAL);
		videoContentView.setOrientation(LinearLayout.VERTICAL);
		// With no objects, both containers stay empty.
		int size = resItem.resobjs.size();
		if (size <= 0) {
			return;
		}
		Map<String, ArrayList<ResObj>> imgListMap = new LinkedHashMap<String, ArrayList<ResObj>>();
		ArrayList<ResObj> imgs = null;
		for (int i = 0; i < size; i++) {
			ResObj resObj2 = resItem.resobjs.get(i);
			String desp = resObj2.des;
			//交通违章的照片每张单独显示
			if (resFrag.trafficEvt!=null) {
				imgs = new ArrayList<ResObj>();
				imgListMap.put(getKeyDes(i), imgs);
				imgs.add(resObj2);
			}else if (!StringUtils.isEmpty(desp)) {
				desp = getOnlyKey(imgListMap.keySet(), desp);
				imgs = new ArrayList<ResObj>();
				imgs.add(resObj2);
				imgListMap.put(desp, imgs);
				imgs = null;
			}
			else {
				// Setting imgs to null after a described object makes the next undescribed object
				// start a new group instead of joining an earlier run.
				if (imgs == null) {
					imgs = new ArrayList<ResObj>();
					imgListMap.put(getKeyDes(i), imgs);
				}
				imgs.add(resObj2);
			}

		}

		sigleWidth = imgCacheWidth;
		sigleHeight = imgCacheHeight;
		// With a 1080 px cache width and 14dp equal to 42 px, contentWidth is 1080 - 84 = 996 and
		// contentHeight is 996 / (16/9) = 560.
		contentWidth = (int) (sigleWidth - (DisplayUtils.dip2px(this, 14) * 2));
		contentHeight = (int) (contentWidth / singleImgRadio);

		LinearLayout.LayoutParams lpTextView = null;

		LinearLayout.LayoutParams imgContainerLayoutlp;
		// A single entry's box has the full cache size, an 8dp top margin and 14dp side margins.
		imgContainerLayoutlp = new LinearLayout.LayoutParams(sigleWidth, sigleHeight);
		imgContainerLayoutlp.gravity = Gravity.CENTER;
		imgContainerLayoutlp.topMargin = DisplayUtils.dip2px(getApplicationContext(), 8);
		imgContainerLayoutlp.leftMargin = DisplayUtils.dip2px(getApplicationContext(), 14);
		imgContainerLayoutlp.rightMargin = DisplayUtils.dip2px(getApplicationContext(), 14);

		LinearLayout.LayoutParams lpOneLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpOneLine.gravity = Gravity.CENTER_VERTICAL;
		lpOneLine.topMargin = DisplayUtils.dip2px(getApplicationContext(), 8);
		LinearLayout.LayoutParams lpOtherLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpOneLine.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout lineLayout;

		lpTextView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		lpTextView.bottomMargin = 0;
		lpTextView.topMargin = 0;

		int gap = 8;
		// Grid cells are square. Each side is the screen's short side minus 28dp, split into
		// three: (1080 - 84) / 3 = 332 px. The gap of 8 is in raw pixels.
		int container_autoWith = (dm.widthPixels - DisplayUtils.dip2px(getApplicationContext(), 14) * 2) / LINE_IMG_NUM;
		multiWidth = sigleWidth / LINE_IMG_NUM;
		multiHeight = sigleHeight / LINE_IMG_NUM;

		// Each grid cell keeps an 8 px right and bottom gap from its neighbour.
		LinearLayout.LayoutParams lpImgContainer = new LinearLayout.LayoutParams(container_autoWith, container_autoWith);
		lpImgContainer.bottomMargin = gap;
		lpImgContainer.rightMargin = gap;
		int padLeft = DisplayUtils.dip2px(getApplicationContext(), 14);
		int padRight = DisplayUtils.dip2px(getApplicationContext(), 14);
		int padTop = DisplayUtils.dip2px(getApplicationContext(), 10);
		int padBottom = DisplayUtils.dip2px(getApplicationContext(), 10);
		// Counts image views in display order across all groups. The count is stored in each
		// ImgCacheHolder and later used as the pager position, which intoImagePage clamps into
		// range.
		int index = 0;
		ArrayList<ResObj> resObjs;
		for (Entry<String, ArrayList<ResObj>> item : imgListMap.entrySet()) {
			resObjs = item.getValue();
			// A group with one object is drawn full width, either as a video or as an image with
			// an optional address overlay.
			if (resObjs.size() == 1) {// 单张
				videoRoundLayout.setVisibility(View.VISIBLE);
				ResObj resObj = resObjs.get(0);
				// 视频
				 if(resObj.type==2){
					 quality = resObj.quality;
					 // Quality 1 makes the box half as tall as it is wide, so 996 wide gives 498
					 // high.
					 if(quality == 1)
					 {
						 imgContainerLayoutlp.height = imgContainerLayoutlp.width/2;
					 }
					 videoContentView.setVisibility(View.VISIBLE);
					 videoView = new VVideoView(this);
					 
					 videoView.setSportViewLayout(imgContainerLayoutlp.width, imgContainerLayoutlp.height);
					 LinearLayout.LayoutParams videoLp = new LinearLayout.LayoutParams(imgContainerLayoutlp.width, imgContainerLayoutlp.height);
					 videoLp.topMargin=0;
					 videoView.setLayoutParams(videoLp);
					 videoContentView.addView(videoView);
					 if (resFrag.trafficEvt != null) {
						 videoView.setSupportSport(false);
					 }
					 // The video container is sized to the video box. When it already has layout
					 // params, 10dp is added to its height.
					 ViewGroup.LayoutParams params = videoContentView.getLayoutParams();
					 if (params == null) {
						 params = new LinearLayout.LayoutParams(imgContainerLayoutlp.width, imgContainerLayoutlp.height);
					 } else {
						 params.width = imgContainerLayoutlp.width;
						 params.height = imgContainerLayoutlp.height + DisplayUtils.dip2px(getContext(), 10) ;
					 }
					 videoContentView.setLayoutParams(params);
					 // The rounded card around the video takes the same size and side margins as
					 // the video box.
					 LinearLayout.LayoutParams  videoCardViewLayoutLp = (LinearLayout.LayoutParams) videoRoundLayout.getLayoutParams();
					 videoCardViewLayoutLp.width = imgContainerLayoutlp.width;
					 videoCardViewLayoutLp.height = imgContainerLayoutlp.height;
					 videoCardViewLayoutLp.leftMargin = imgContainerLayoutlp.leftMargin;
					 videoCardViewLayoutLp.rightMargin = imgContainerLayoutlp.rightMargin;
					 videoRoundLayout.setLayoutParams(videoCardViewLayoutLp);
					 // Registration lets VideoOperateMgr forward resume, pause and play callbacks
					 // for this view.
					 VideoOperateMgr.getInstance().registerVideoView(this,videoView);
					 // The remote path is used when present, otherwise the local path. An H.265
					 // copy replaces it through the cloud manager's CDN rewrite when the phone
					 // reports hardware decode support.
					 String remotePath =  StringUtils.isEmpty(resObj.remotePath)?resObj.localPath:resObj.remotePath;
					 if (!StringUtils.isEmpty(resObj.remotePathH265) && PhoneMgr.supportHardDecode == PhoneMgr.HD_DECODE) {
						 remotePath = AppLib.getInstance().cloudMgr.replaceVideoCdnPath(resObj.remotePathH265);
					 }

					 // Preview plays the preview payload with full-screen play turned off and the
					 // compressed flag forced false.
					 if(showMode == SHOW_MODE_PREVIEW){
						 videoView.isSharePreview = true;
						 videoView.setSupportFullPlay(false);
						 VideoOperateMgr.getInstance().reInitVideoView(videoView, spourtData,
								 remotePath, resObj.quality,false,
								 resObj.duration,resObj.thumbPath,resObj.averageColor,sigleWidth,sigleHeight);
					 }else {
						 VideoOperateMgr.getInstance().reInitVideoView(videoView, resObj.resourcePath,
								remotePath, resObj.quality,resObj.isCompressed,
								resObj.duration,resObj.thumbPath,resObj.averageColor,sigleWidth,sigleHeight);
					 }
	 
				 }else {// 图片
					 View imgItemView = VViewInflate.inflate(R.layout.onroad_activity_detail_imagewithlocation, null);
					 VNetworkImageView imgView1 = imgItemView.findViewById(R.id.imgView);
					 View location_layout = imgItemView.findViewById(R.id.location_layout);
					 TextView tv_address = imgItemView.findViewById(R.id.location_text);
					 imgView1.setBackgroundColor(getResources().getColor(R.color.comm_image_unload_bg_color));
					 ImageViewCacheHolder imageViewCacheHolder = null;
					 // Remote modes load the server path and keep the average color for the
					 // placeholder. Local modes decode the file path with no color.
					 if (isRemoteRes()) {
						 imageViewCacheHolder = new ImageViewCacheHolder(imgView1,
								 resObj.remotePath, sigleWidth, sigleHeight,resObj.averageColor);
					 } else {
						 imageViewCacheHolder = new ImageViewCacheHolder(imgView1,
								 resObj.localPath, sigleWidth, sigleHeight);
					 }
					 imgCacheViews.add(imageViewCacheHolder);
					 updateImageCacheView(imageViewCacheHolder);
					 String str_address = resObj.getAddress();
					 // The address overlay is shown only for posts without a traffic event that
					 // have an address.
					 if (!StringUtils.isEmpty(str_address) && resItem.trafficEvt == null) {
						 location_layout.setVisibility(View.VISIBLE);
						 tv_address.setText(str_address);
					 } else {
						 location_layout.setVisibility(View.GONE);
					 }
	
					 imgItemView.setLayoutParams(imgContainerLayoutlp);
					 imgView1.setOnClickListener(imgOnclickListener);
					 // false marks a single full-width image, so the pager receives the
					 // single-image decode size.
					 imgView1.setTag(R.id.glide_image_holder, new ImgCacheHolder(index++, false));
					 imgView1.setScaleType(ScaleType.CENTER_CROP);
					 imgsArea.addView(imgItemView);
	
				 }
				 // Only real descriptions get a caption. Keys made of spaces trim to empty and are
				 // skipped.
				 if (!StringUtils.isEmpty(item.getKey().trim())) {
					 EmojiconTextView textView = new EmojiconTextView(this);
					 textView.setBackgroundResource(R.drawable.onroad_detail_text_background);
					 textView.setPadding(padLeft, padTop, padRight, padBottom);
					 textView.setLineSpacing(DisplayUtils.dip2px(getApplicationContext(), 6), 1);
					 textView.setLayoutParams(lpTextView);
					 textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							 getResources().getDimensionPixelSize(R.dimen.font_size_14));
					 // Two ideographic spaces indent the caption's first line.
					 textView.setString("\u3000\u3000" + item.getKey());
					 int strid = R.color.comm_text_hint_color;
					 textView.setTextColor(getResources().getColor(strid));
					 imgsArea.addView(textView);
				 }
			 }else {// 多张
	
				 // lineNum is the size divided by three, rounded up. Seven images give 3 rows of
				 // 3, 3 and 1, and six give 2 rows.
				 int lineNum = 0;
				 if (resObjs.size() % LINE_IMG_NUM > 0) {
					 lineNum = resObjs.size() / LINE_IMG_NUM + 1;
				 } else {
					 lineNum = resObjs.size() / LINE_IMG_NUM;
				 }
				 for (int i = 0; i < lineNum; i++) {
					 lineLayout = new LinearLayout(OnroadDetailActivityVideo.this);
					 // Only the first row uses lpOneLine, which carries the 8dp top margin.
					 if (i == 0) {
						 // topmargin
						 lineLayout.setLayoutParams(lpOneLine);
					 } else {
						 lineLayout.setLayoutParams(lpOtherLine);
					 }
					 for (int k = 0; k < LINE_IMG_NUM; k++) {
						 // num is the object's index within the group. The loop stops early on a
						 // short last row.
						 int num = i * LINE_IMG_NUM + k;
						 if (num >= resObjs.size()) {
							 break;
						 }
	
						 View inflate = LayoutInflater.from(OnroadDetailActivityVideo.this)
								 .inflate(R.layout.onroad_activity_detail_imagewithlocation, null);
						 VNetworkImageView imgView = inflate.findViewById(R.id.imgView);
						 View location_layout = inflate.findViewById(R.id.location_layout);
						 View location_img_right = inflate.findViewById(R.id.location_img_right);
						 // Grid cells never show the address text. Only the small location icon is
						 // shown, and only when the object has an address.
						 location_layout.setVisibility(View.GONE);
						 location_img_right.setVisibility(View.VISIBLE);
						 imgView.setBackgroundColor(getResources().getColor(R.color.comm_image_unload_bg_color));
						 ImageViewCacheHolder imageViewCacheHolder = null;
						 if (isRemoteRes()) {
							 imageViewCacheHolder = new ImageViewCacheHolder(imgView,
									 resObjs.get(num).remotePath, multiWidth, multiHeight,resObjs.get(num).averageColor);
						 } else {
							 imageViewCacheHolder = new ImageViewCacheHolder(imgView,
									 resObjs.get(num).localPath, multiWidth, multiHeight);
						 }
						 imgCacheViews.add(imageViewCacheHolder);
						 updateImageCacheView(imageViewCacheHolder);
	
						 String str_address = resObjs.get(num).getAddress();
						 if (!StringUtils.isEmpty(str_address)) {
							 location_img_right.setVisibility(View.VISIBLE);
						 } else {
							 location_img_right.setVisibility(View.GONE);
						 }
						 inflate.setLayoutParams(lpImgContainer);
						 imgView.setScaleType(ScaleType.CENTER_CROP);
						 imgView.setOnClickListener(imgOnclickListener);
						 imgView.setTag(R.id.glide_image_holder, new ImgCacheHolder(index++, true));
						 lineLayout.addView(inflate);
					 }
					 imgsArea.addView(lineLayout);
				 }
			 }

		}
		// The image area is forced to full width and wrapped height after its children change.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgsArea.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
		}
		imgsArea.setLayoutParams(layoutParams);



	}

	/**
	 * View lookups, the emoji bar and the map adapter are set up once, guarded by isInitView. The
	 * data-driven steps run on every call. initMapTrack and initContentImgs depend on views found
	 * in initView, so this order must hold.
	 */
	private void initData() {
		if (!isInitView) {
			initView();
			initEmojViews();
			initMapView();
			isInitView = true;
		}
		// These steps run each time resFrag changes, including after QueryDataOnResumeTask swaps
		// in the server copy.
		initAttention(resFrag.user);
		updateFavData();
		initMainWebLink();
		initMapTrack();
		initContentImgs(resFrag);
		initMode();
		updateViewData(resFrag);
		initTravelLinkLayout();
	}

	/**
	 * Needs initTrafficLayout to have run so the violation views exist, and needs at least one
	 * ResObj because the time is read from the first one.
	 */
	private void initDataTrafficLy() {
		
		VLog.v(TAG, "initDataTrafficLy resFrag.trafficEvt.carInfo = " + resFrag.trafficEvt.carInfo);
		CarInfo carInfo = resFrag.trafficEvt.carInfo;
		if (carInfo != null) {

			// Car type 0 gets the small plate background, and any other type the big one.
			trafficCarPlate.setBackgroundResource(
					carInfo.type == 0 ? R.drawable.traffic_car_plate_small : R.drawable.traffic_car_plate_big);

			VLog.v(TAG, "plate = " + resFrag.trafficEvt.carInfo.plate + ", getAnonymousTrafficPlate = "
					+ getAnonymousTrafficPlate(resFrag.trafficEvt.carInfo.plate));
			trafficCarPlate.setText(getAnonymousTrafficPlate(resFrag.trafficEvt.carInfo.plate));
		}

		// When the server gives no description, one is built from the area-code header and the
		// report type key.
		String showDes = resFrag.trafficEvt.wzdes;
		if (StringUtils.isEmpty(showDes)) {
			TrafficEvent trafficEvent = resFrag.trafficEvt;
			showDes = ErrCodeStr.getErrString(
					ErrCodeStr.getTrafficTypeHead(trafficEvent.areaCode, true,
							ReportTypeCode.getKeyByTypeCode(trafficEvent.type)),
					ReportTypeCode.getKeyByTypeCode(resFrag.trafficEvt.type));
		}
		trafficViolationType.setText(showDes);
		trafficViolationSite.setText(resFrag.trafficEvt.getShowAdress());
		// The first object's creation time is used when it is positive, otherwise the event's
		// submit date.
		long covertVideoStartTime = 0;
		if (resFrag.resobjs.get(0).createTime > 0) {
			covertVideoStartTime = resFrag.resobjs.get(0).createTime;
		} else {
			covertVideoStartTime = resFrag.trafficEvt.commitDate;
		}
		trafficViolationTime.setText(TimeUtils.formatFull(covertVideoStartTime, true));
		// The status badge appears only for statuses the event says can be shown. The seal image
		// follows isHandleStatus.
		if (resFrag.trafficEvt.isStatusSupportShow()) {
			trafficViolationStatusImg.setVisibility(View.VISIBLE);
			trafficViolationStatusImg
					.setImageResource(getTrafficVidolationStatusImg(resFrag.trafficEvt.status));
		} else {
			trafficViolationStatusImg.setVisibility(View.GONE);
		}

		if (resFrag.trafficEvt.isHandleStatus()) {
			trafficSealImg.setVisibility(View.VISIBLE);
		} else {
			trafficSealImg.setVisibility(View.GONE);
		}

	}

	/**
	 * The draft field cannot take focus, so tapping it opens the editor activity instead of the
	 * keyboard. The watcher enables the send button only while the field holds text.
	 */
	private void initEmojViews() {

		ImageView btn_show_emojs = findViewById(R.id.btn_to_show_emojs);
		btn_show_emojs.setOnClickListener(this);
		final Button btn_send_emoj_content = findViewById(R.id.btn_send_emoj_content);
		newCommentEt = findViewById(R.id.edit_emoj_content);
		newCommentEt.clearFocus();
		newCommentEt.setFocusable(false);
		newCommentEt.setFocusableInTouchMode(false);
		newCommentEt.setOnKeyListener(null);
		newCommentEt.setMovementMethod(ScrollingMovementMethod.getInstance());
		newCommentTW = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					btn_send_emoj_content.setEnabled(true);
				} else {
					btn_send_emoj_content.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		};
		newCommentEt.addTextChangedListener(newCommentTW);
		newCommentEt.setOnClickListener(this);
		btn_send_emoj_content.setOnClickListener(this);

	}

	/**
	 * The web link row is inflated only when adLink is non-empty. Its click goes to onClick, which
	 * opens WebActivity.
	 */
	private void initMainWebLink() {
		if (StringUtils.isEmpty(StringUtils.removeNull(resFrag.adLink))) {
			return;
		}
		((ViewStub)findViewById(R.id.web_url_viewstub)).inflate();
		findViewById(R.id.web_url_after_inflater).setOnClickListener(this);
	}

	/**
	 * Sizes the map at 16:9 of the short side minus 16dp: (1080 - 48) * 9 / 16 = 580. It then
	 * shows the trace area and wires the map listeners and buttons.
	 */
	private void initMapTrack() {
		traceMapLp = mapViewWrap.getLayoutParams();
		traceMapLp.width = LayoutParams.MATCH_PARENT;
		traceMapLp.height = (dm.widthPixels - DisplayUtils.dip2px(this, 16)) * 9 / 16;
		mapViewWrap.setLayoutParams(traceMapLp);

		LinearLayout expand_lay = findViewById(R.id.expand_lay);
		// A post with a track always shows the map. A post without one shows it only when some
		// object has a valid location, and otherwise the map views are removed.
		if (resFrag.track != null) {// 视频
			expand_lay.setVisibility(View.GONE);
			traceArea.setVisibility(View.VISIBLE);
		} else {// 图片
			expand_lay.setVisibility(View.GONE);
			boolean isHaveGPSInfo = false;
			if (resFrag.resobjs != null) {
				for (ResObj resObj : resFrag.resobjs) {
					VLatLng ll = resObj.getLatLng();
					if (ll != null && ll.isValid()) {
						isHaveGPSInfo = true;
						break;
					}
				}
			}
			if (isHaveGPSInfo) {
				traceArea.setVisibility(View.VISIBLE);
			} else {
				mapViewWrap.removeAllViews();
				traceArea.setVisibility(View.GONE);
			}
			findViewById(R.id.full_mode_btn).setVisibility(View.GONE);
		}
		mapViewWrap.setParentView(commentListView.getRefreshableView());
		mapView.setVisibility(View.VISIBLE);
		// Scale, zoom and compass controls, tilt and rotate gestures are all turned off once the
		// map is ready.
		mapCtrl.initData(new OnVMapInitedCallback() {
			@Override
			public void onMapInited() {
				mapCtrl.showScaleControl(false);
				mapCtrl.showZoomControls(false);
				mapCtrl.setCompassEnabled(false);
				mapCtrl.setOverlookingGesturesEnabled(false);
				mapCtrl.setRotateGesturesEnabled(false);
			}
		});
		// The marker bubble is measured unconstrained. Its natural size is passed to
		// DrawPolyLineTask so marker merging works in on-screen pixels.
		View inflate = VViewInflate.inflate(R.layout.track_marker_pup, null);
		inflate.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
		int markerW = inflate.getMeasuredWidth();
		int markerH = inflate.getMeasuredHeight();
		SystemUtils.asyncTaskExec(new DrawPolyLineTask(this, markerW, markerH));
		mapCtrl.setOnMapStatusChangeListener(new VMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(VMapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(VMapStatus mapStatus) {
				// Merging depends on the visible zoom bound, so markers are rebuilt only when the
				// zoom level changed.
				if (mapZoomlevel != mapStatus.getZoom()) {
					updateMapMarker();
					mapZoomlevel = mapStatus.getZoom();
				}

			}

			@Override
			public void onMapStatusChange(VMapStatus mapStatus) {
			}
		});

		mapCtrl.setOnMarkerClickListener(new VMarkerClickListener() {
			@Override
			public boolean onMarkerClick(VMapMarker mapMarker) {
				// Markers carry the image path under "key_path". A marker without it returns false
				// and is left to the map.
				if (!mapMarker.isHaveExtraInfoString()) {
					return false;
				}
				String path = mapMarker.getExtraInfoString("key_path");
				if (StringUtils.isEmpty(path)) {
					return false;
				}

				// Position starts at -1 and counts only type 1 and type 4 objects, matching
				// intoImagePage's list. With a video, image, image sequence, the second image maps
				// to position 1. A match on either the local or the remote path opens the pager,
				// and the click is consumed even without a match.
				int position = -1;
				for (ResObj res : resFrag.resobjs) {
					if (res.type == 1 || res.type == 4) {
						position++;
					}
					if (path.equals(res.localPath) || path.equals(res.remotePath)) {// 远程图片与本地图片修改标识均触发
						intoImagePage(false, position);
						break;
					}
				}
				return true;
			}
		});
		findViewById(R.id.location_mode_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-centres on the point bounds at a zoom that fits the map view. Errors are
				// logged and the map stays where it is.
				if (mBounds != null) {
					try {
						VLatLng nw = mBounds.getCenter();
						float zoomlevel = VLatLngBounds.zoomLevel(mapView.getWidth(), mapView.getHeight(), mBounds);
						mapCtrl.animateMapStatus(nw, zoomlevel, 1);
					} catch (Exception e) {
						VLog.e(TAG, e);
					}

				}

			}
		});

		// Full-screen track view exists only for posts with a track.
		findViewById(R.id.full_mode_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resFrag.track == null) {
					return;
				}
				Intent tInetnt = new Intent(OnroadDetailActivityVideo.this, TraceDetailActivity.class);
				tInetnt.putExtra("extra_resfrag", (android.os.Parcelable) resFrag);
				tInetnt.putExtra("from_which_activity", TAG);
				tInetnt.putExtra("from_which_mode", showMode);
				tInetnt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(tInetnt);

			}
		});
		avgSpeedTv = findViewById(R.id.avg_rate_text);
		totalTimeTv = findViewById(R.id.total_run_text);
		totalMileTv = findViewById(R.id.total_odograph_text);

		// A separate site row inside the map area, distinct from the traffic-layout field of the
		// same name, shown only when the event has a location.
		View trafficViolationSiteLy = findViewById(R.id.traffic_violation_site_ly);
		TextView trafficViolationSite = findViewById(R.id.traffic_violation_site_tv);
		if (resFrag.trafficEvt != null && !TextUtils.isEmpty(resFrag.trafficEvt.location)) {
			trafficViolationSiteLy.setVisibility(View.VISIBLE);
			trafficViolationSite.setText(resFrag.trafficEvt.getShowAdress());
		} else {
			trafficViolationSiteLy.setVisibility(View.GONE);
		}

	}

	/**
	 * Must run before initMapTrack, which uses mapViewWrap, mapCtrl and mapView.
	 */
	private void initMapView() {
		mapViewWrap = findViewById(R.id.trace_map_wrapper);
		mapCtrl = mapViewWrap.getAdapter();
		mapView = mapCtrl.getMapView();
	}

	/**
	 * Local modes hide the view, comment and like areas and disable pull-to-refresh. Share stays
	 * visible only if track sharing is supported. Preview hides the comment footer and divider,
	 * and other modes keep the full layout.
	 */
	private void initMode() {
		mainContentView.findViewById(R.id.comment_divide).setVisibility(View.VISIBLE);
		if (showMode == SHOW_MODE_LOCAL_DETAIL) {
			findViewById(R.id.viewed_area).setVisibility(View.GONE);
			findViewById(R.id.comment_area).setVisibility(View.GONE);
			findViewById(R.id.comment_area_line).setVisibility(View.GONE);
			findViewById(R.id.fav_area).setVisibility(View.GONE);
			findViewById(R.id.fav_area_line).setVisibility(View.GONE);

			if (!LanguageSupportChecker.isSupportTrackShare(null)) {
				findViewById(R.id.share_area).setVisibility(View.GONE);
			}
			this.commentListView.setMode(Mode.DISABLED);
			commentNoView.setVisibility(View.GONE);
		} else if (showMode == SHOW_MODE_LOCAL_ENSHIRE) {
			findViewById(R.id.viewed_area).setVisibility(View.GONE);
			findViewById(R.id.comment_area).setVisibility(View.GONE);
			findViewById(R.id.comment_area_line).setVisibility(View.GONE);
			findViewById(R.id.fav_area).setVisibility(View.GONE);
			findViewById(R.id.fav_area_line).setVisibility(View.GONE);
			if (!LanguageSupportChecker.isSupportTrackShare(null)) {
				findViewById(R.id.share_area).setVisibility(View.GONE);
			}
			this.commentListView.setMode(Mode.DISABLED);
			commentNoView.setVisibility(View.GONE);
		} else if (showMode == SHOW_MODE_PREVIEW) {
			findViewById(R.id.comment_foot_view).setVisibility(View.GONE);
			this.commentListView.setMode(Mode.DISABLED);
			commentNoView.setVisibility(View.GONE);
			mainContentView.findViewById(R.id.comment_divide).setVisibility(View.GONE);
		}
	}

	private void initTrafficLayout() {
		// A ViewStub can be inflated only once, so a non-null trafficCarPlate means the layout is
		// already in place.
		if(trafficCarPlate != null) {
			return;
		}
		((ViewStub)findViewById(R.id.stubview_traffic_event_layout)).inflate();
		View view = findViewById(R.id.traffic_event_after_inflater);
		trafficCarPlate = view.findViewById(R.id.traffic_car_plate);
		trafficViolationType = view.findViewById(R.id.traffic_violation_type);
		trafficViolationSite = view.findViewById(R.id.traffic_violation_site);
		trafficViolationTime = view.findViewById(R.id.traffic_violation_time);
		trafficViolationStatusImg = view.findViewById(R.id.traffic_violation_status);
		trafficSealImg = view.findViewById(R.id.traffic_seal_img);
	}

	/**
	 * Called from QueryTravelFragTask once the parent travel post is known. Clicks on the link
	 * reach onClick.
	 */
	private void initTravelLayout() {
		ViewStub travelLinkViewStub = mainContentView.findViewById(R.id.viewstub_travel_link_layout);
		travelLinkViewStub.inflate();
		travelLinkLayout = mainContentView.findViewById(R.id.after_viewstub_travel_link_layout);
		travelLinkText = travelLinkLayout.findViewById(R.id.travel_title_text);
		travelLinkLayout.setOnClickListener(this);
	}

	/**
	 * Only posts that belong to a travel story query their parent.
	 */
	private void initTravelLinkLayout() {
		if(resFrag.parentStoryId > 0) {
			SystemUtils.asyncTaskExec(new QueryTravelFragTask(this));
		}
	}

	/**
	 * Shows the content layout and hides the empty layout that nearby mode may have shown. It then
	 * finds the header views and builds the comment list, with the image and fan header as its
	 * first row.
	 */
	private void initView() {
		findViewById(R.id.comment_foot_view).setVisibility(View.VISIBLE);
		findViewById(R.id.stickNavLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.empty_layout).setVisibility(View.GONE);
		//empty view
		TextView emptyView = findViewById(R.id.empty_view);
		emptyView.setText(R.string.sim_rateplan_bug_exception);
		// 获取ViewPager对象
        navViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        stickNavLayout = findViewById(R.id.stickNavLayout);
 		stickNavLayout.setIsOnroadDetail(true);
 		traceArea = findViewById(R.id.track_info_area);
        driveScoreLayout = findViewById(R.id.drive_score_view);
		avatarIv = findViewById(R.id.user_avatar);
		avatarIv.setDefaultImageResId(R.drawable.user_img_unknown_user);
		avatarIv.setOnClickListener(this);
		avatarDecorateIv = findViewById(R.id.iv_avatar_decorate);
		designation = findViewById(R.id.designation);
		userNickNameTv = findViewById(R.id.user_nickname);
		fragDate = findViewById(R.id.frag_create_date);
		fragLoc = findViewById(R.id.frag_create_loc);
		fragLocImg = findViewById(R.id.loc_flag);
		fragTitleTv = findViewById(R.id.frag_title);
		fragDesTv = findViewById(R.id.des_area);

		favNumTv = findViewById(R.id.fav_num);
		favImg = findViewById(R.id.fav_img);
        enshrineNumTv = findViewById(R.id.enshrine_num);
        enshrineImg = findViewById(R.id.enshrine_img);
        findViewById(R.id.fav_area).setOnClickListener(this);
        findViewById(R.id.enshrine_area).setOnClickListener(this);
        findViewById(R.id.comment_area).setOnClickListener(this);
        findViewById(R.id.share_area).setOnClickListener(this);

		followTv = findViewById(R.id.follow_tv);
 		followTv.setOnClickListener(new FollowListener());

		videoRoundLayout = findViewById(R.id.video_round_layout);
		videoContentView = findViewById(R.id.id_stickynavlayout_indicator);

		//评论
		commentView = VViewInflate.inflate(R.layout.fragment_onroad_detail_layout, null);
 		// The comment list lives in a separately inflated layout that BottomAdapter places in the
 		// pager.
 		commentListView = commentView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		commentAdapter = new CommentListAdapter();
		commentListView.setAdapter(commentAdapter);

		mainContentView = (ViewGroup) VViewInflate.inflate(R.layout.onroad_detail_nav_head_layout, null);
 		viewedNumTv = mainContentView.findViewById(R.id.viewed_num);
		// The whole detail content becomes the list header, so images, map and comments scroll as
		// one list.
		commentListView.getRefreshableView().addHeaderView(mainContentView);
		// Pulling from the end calls onRefresh, which loads the next page of older comments.
		commentListView.setMode(Mode.PULL_FROM_END);
		commentListView.setOnRefreshListener(this);
		commentNoView = mainContentView.findViewById(R.id.comment_no);
		iconMore = mainContentView.findViewById(R.id.icon_more);
		iconMore.setOnClickListener(this);

 		// FavAdapter shares favUsersList, and the grid has exactly FAV_NUM columns.
 		favGridView = mainContentView.findViewById(R.id.fav_gridView_layout);
 		favGridView.setNumColumns(FAV_NUM);
 		favAdapter = new FavAdapter(favUsersList);
 		favGridView.setAdapter(favAdapter);

 		middlefavNumTv = mainContentView.findViewById(R.id.middle_fav_num_tv);
		listFav = mainContentView.findViewById(R.id.list_fav);
		listFav.setOnClickListener(this);


		middle_comment_title = mainContentView.findViewById(R.id.middle_comment_title);

		// The pager holds only the comment list page.
		bottomAdapter = new BottomAdapter();
		navViewPager.setAdapter(bottomAdapter);

        //给评论设置滚动事件
        commentListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Once the header has scrolled away, images are reloaded when the list comes back
				// to position 1 or 2, and the flag clears so this happens once per return.
				if (firstVisibleItem > startIndex) {
					isNeedUpdateImgList = true;
				}
				if (isNeedUpdateImgList) {
					if (firstVisibleItem == startIndex || firstVisibleItem == startIndex + 1) {
						isNeedUpdateImgList = false;
						updateAllImageCacheView();
					}
				}
				VLog.v(TAG, "firstVisibleItem=" + firstVisibleItem + " visibleItemCount" + visibleItemCount
						+ " totalItemCount=" + totalItemCount);

			}
		});
    }



	/**
	 * Collects type 1 and type 4 objects and clamps the position into range, so a position of 5
	 * with 3 images becomes 2. The decode size sent matches the layout that was tapped. Request
	 * code 14 makes onActivityResult reload the image views.
	 */
	private void intoImagePage(boolean isMultiGrid, int pos) {
		ArrayList<ResObj> imgs = new ArrayList<ResObj>();
		for (int i = 0; i < resFrag.resobjs.size(); i++) {
			ResObj resObj = resFrag.resobjs.get(i);
			if(resObj.type == 1 || resObj.type == 4){
				imgs.add(resObj);
			}
		}
		if (imgs.isEmpty()) {
			return;
		}
		if (pos < 0) {
			pos = 0;
		} else if (pos >= imgs.size()) {
			pos = imgs.size() - 1;
		}

		Intent intent = new Intent(getBaseContext(), OnroadImagesPagerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putParcelableArrayListExtra("imgs_extr", imgs);
		if (isMultiGrid) {
			intent.putExtra(EXTRA_IMAGE_CACHE_W, multiWidth);
			intent.putExtra(EXTRA_IMAGE_CACHE_H, multiHeight);
		} else {
			intent.putExtra(EXTRA_IMAGE_CACHE_W, sigleWidth);
			intent.putExtra(EXTRA_IMAGE_CACHE_H, sigleHeight);
		}
		intent.putExtra("img_pos", pos);

		startActivityForResult(intent, 14);
	}

	/**
	 * True only when someone is logged in and that user's id equals the author's. An author-less
	 * post gives false.
	 */
	private boolean isLoginAndSelf(Resfrag resItem) {
		if (resItem.user == null) {
			return false;
		}
		return AppLib.getInstance().userMgr.isLogon()
                && AppLib.getInstance().userMgr.getUser().id == resItem.user.id;
	}

	/**
	 * 是否是远程资源视频.
	 * 
	 * @return true:远程资源视频 false:本地资源视频
	 */
	private boolean isRemoteRes() {
		// Preview, push, nearby before its rewrite, and both local modes count as local.
		return showMode == SHOW_MODE_SHARE_DETAIL ||
				showMode == SHOW_MODE_COMMENT ||
				showMode == SHOW_MODE_REMOTE_ENSHIRE;
	}

	private void queryDataOnResume(final long id, final boolean isQueryNewComment) {

		SystemUtils.asyncTaskExec(new QueryDataOnResumeTask(this, id, isQueryNewComment));

	}

	/**
	 * Once SHOW_COMMENT_MAX_PAGE_NUM pages are loaded, no further queries are sent.
	 */
	private void refreshComments(boolean isRefresh) {
		if (curCommentPage >= SHOW_COMMENT_MAX_PAGE_NUM) {
			return;
		}
		SystemUtils.asyncTaskExec(new QueryResCommentsTask(this, isRefresh));
	}

	private void removeFavUser(List<User> list, User user) {
		for (User user2 : list) {
			if (user.id == user2.id) {
				// Breaking right after remove avoids the ConcurrentModificationException that
				// continuing the for-each would throw.
				list.remove(user2);
				break;
			}
		}

		favAdapter.notifyDataSetChanged();
		favAdapter.refreshFavCount();
	}

	/**
	 * The bundle carries the target comment id, which onActivityResult reads back to set
	 * replyToUser, and a hint made of the reply prefix plus the author's name.
	 */
	private void replayComment(ResComment comment) {
		if (comment != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("extra_commentId", comment.id);
			if (comment.user != null) {
				String hint = replayText + comment.user.getShowNickName();
				bundle.putString("extra_hit", hint);
			}
			comment(false, bundle);
		}
	}

	/**
	 * The text goes to the server only after a login check. InsertRescomment2SvrTask reloads the
	 * newest comments on success.
	 */
	private void submitComment2Svr(final ResComment comment) {
		ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivityVideo.this, new ServerUiUtils.OnLogonCallback() {

			@Override
			public void onLogon(boolean isOtheruser) {
				SystemUtils.asyncTaskExec(new InsertRescomment2SvrTask(OnroadDetailActivityVideo.this, comment));
			}

		});

	}

	private void submitEnshrine2Svr(final Resfrag resItem) {
		ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivityVideo.this, new ServerUiUtils.OnLogonCallback() {
			@Override
			public void onLogon(boolean isOtheruser) {
				SystemUtils.asyncTaskExec(new OptResEnshrineTask(OnroadDetailActivityVideo.this));
			}
		});

	}

	private void submitFav2Svr() {
		ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivityVideo.this, new ServerUiUtils.OnLogonCallback() {
			@Override
			public void onLogon(boolean isOtheruser) {
				SystemUtils.asyncTaskExec(new OptResFacTask(OnroadDetailActivityVideo.this));
			}
		});
	}

	/**
	 * Only SIGN_NEICE gets a badge and red title text. resId stays -1 for any other type, which
	 * hides the badge.
	 */
	private void upDateUserDesignation(Resfrag resItem) {
		int resId = -1;
		int strid = R.color.comm_text_color_black;
		switch (resItem.user.getShowDesignationType()) {
		case SIGN_NEICE:
			resId = R.drawable.icon_neice_user;
			strid = R.color.comm_text_color_red;
			break;

		default:
            strid = R.color.comm_text_color_black;
            break;
        }
        if (resId > 0) {
            designation.setVisibility(View.VISIBLE);
            designation.setImageResource(resId);
        } else {
            designation.setVisibility(View.GONE);
        }
        fragTitleTv.setTextColor(getResources().getColor(strid));
    }

	private void updateAllImageCacheView() {
		if (imgCacheViews == null) {
			return;
		}

		for (ImageViewCacheHolder imageViewCacheHolder : imgCacheViews) {
			updateImageCacheView(imageViewCacheHolder);
		}
	}

	/**
	 * A negative id has no server record, so no fan query is sent.
	 */
	private void updateFavData() {
		if(resFrag.id<0) {
			return;
		}
		SystemUtils.asyncTaskExec(new QueryFavUserTask(this));
	}

	/**
	 * With no author or no relation, the button is hidden. The relation type is copied into
	 * resFrag.user so later reads see the same state.
	 */
	private void updateFollowBtn(Attention att) {
		if (resFrag.user == null || att == null) {
			followTv.setVisibility(View.GONE);
			return;
		}
		resFrag.user.attentionType = att.attentionType;
		// The button is hidden when the relation belongs to the logged-in user.
		if (AppLib.getInstance().userMgr.getUser() != null && att.id == AppLib.getInstance().userMgr.getUser().id) {
        	followTv.setVisibility(View.GONE);
        } else {
            // Types 1 and 2 both show the "already following" style with narrower padding. Every
            // other type shows the follow style.
            switch (att.attentionType) {
            case 1:
                followTv.setText(R.string.onroad_follows_already);
                followTv.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                followTv.setBackgroundResource(R.drawable.onroad_following_bg);
                followTv.setPadding(followingPadX,followPadY,followingPadX,followPadY);
                break;
            case 2:
                followTv.setText(R.string.onroad_follows_already);
                followTv.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                followTv.setBackgroundResource(R.drawable.onroad_following_bg);
                followTv.setPadding(followingPadX,followPadY,followingPadX,followPadY);
                break;
			default:

				followTv.setText(R.string.onroad_follow);
				followTv.setTextColor(getResources().getColor(R.color.black_full));
				followTv.setBackgroundResource(R.drawable.onroad_not_follow_bg);
				followTv.setPadding(followPadX,followPadY,followPadX,followPadY);
				break;
			}
		}
	}
	
	private void updateImageCacheView(final ImageViewCacheHolder cacheHolder) {
		if (isRemoteRes()) {//远程
			// Remote images load through Glide from a URL sized to the holder. The placeholder
			// color comes from OnRoadFramgent.updateAvecolor with a "#" prefix, and the resized
			// result is disk-cached.
			Glide.with(this).
					load(RemoteUtils.getImgDownUrls(cacheHolder.imageUrl,cacheHolder.imgWidth,cacheHolder.imgHeight)).
					placeholder(new ColorDrawable(Color.parseColor("#" + OnRoadFramgent.updateAvecolor(cacheHolder.averageColor)))).
					diskCacheStrategy(DiskCacheStrategy.RESULT).into(cacheHolder.imgView);
			cacheHolder.imgView.setOnLoadedListener(new com.beltetix.filecache.widget.VNetworkImageView.OnLoadedListener() {
				@Override
				public void onLoaded(com.beltetix.filecache.widget.VNetworkImageView view) {
					// For quality 6 posts, a loaded image gets bottom padding of one eleventh of
					// its height, so 330 px tall gives 30 px.
					if (quality == 6){
						cacheHolder.imgView.setPadding(0,0,0,cacheHolder.imgHeight/11);
					}
				}
			});
		} else {//本地
			// Local images are decoded to a thumbnail by UpdateImageTask instead of being loaded
			// through Glide.
			SystemUtils.asyncTaskExec(new UpdateImageTask(this, cacheHolder));
		}

	}

	/**
	 * Removes the previous marker icons, then merges markers by the current zoom bound. Merged
	 * groups show a count badge, and single markers show their type icon.
	 */
	private void updateMapMarker() {
		try {
			for (Object marker : markerOverlay) {
				mapCtrl.removeOverlay(marker);
			}
			markerOverlay.clear();
			Map<VMarker, MergeInfo> merge = VMarker.mergeMarkers(mapCtrl.getZoomBound(), markers);
	
			for (Entry<VMarker, MergeInfo> entry : merge.entrySet()) {
				View inflate = VViewInflate.inflate(R.layout.track_marker_pup, null);
				if (entry.getValue().num > 1) {
					inflate.setBackgroundResource(R.drawable.track_marker_normol);
					((TextView) inflate.findViewById(R.id.num_text)).setText("" + entry.getValue().num);
				} else {
					if (entry.getKey().markerType == VMarker.MARKER_TYPE_SPEED_UP) {
						inflate.setBackgroundResource(R.drawable.track_point_type_accelertion);
					} else if (entry.getKey().markerType == VMarker.MARKER_TYPE_TURN_CORNER) {
						inflate.setBackgroundResource(R.drawable.track_point_type_turn);
					} else if (entry.getKey().markerType == VMarker.MARKER_TYPE_CAPABILITY) {
						inflate.setBackgroundResource(R.drawable.track_point_type_property);
					} else if (entry.getKey().markerType == VMarker.MARKER_TYPE_BRAKE) {
						inflate.setBackgroundResource(R.drawable.track_point_type_brake);
					} else if (entry.getKey().markerType == VMarker.MARKER_TYPE_CAPTURE) {
						inflate.setBackgroundResource(R.drawable.track_point_type_image);
					}
				}
	
				Bundle bundle = null;
				Object markerOYp = null;
				bundle = new Bundle();
				// The path, or the bound object's string form, is stored under "key_path" so the
				// marker click listener can find the matching image.
				bundle.putString("key_path", entry.getValue().firstObj().toString());
				// Google markers carry the path in the snippet, and Baidu markers carry it in a
				// Bundle.
				if (GlobalConfig.IS_GOOGLE_MAP) {
					com.google.android.gms.maps.model.BitmapDescriptor bdA = com.google.android.gms.maps.model.BitmapDescriptorFactory
							.fromBitmap(MapUtils.makeBitmapFromView(inflate));
					markerOYp = new com.google.android.gms.maps.model.MarkerOptions()
							.position(entry.getKey().lg.getGoogle()).icon(bdA)
							.snippet(VMapMarker.extraInfoGoogle("key_path", entry.getValue().firstObj().toString()));
				} else {
					com.baidu.mapapi.map.BitmapDescriptor bdA = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(inflate);
					markerOYp = new com.baidu.mapapi.map.MarkerOptions().position(entry.getKey().lg.getBaidu()).icon(bdA).extraInfo(bundle);
				}
				// Each new overlay handle is kept so the next call can remove it.
				markerOverlay.add(mapCtrl.addOverlay(markerOYp));
			}
		} catch (Exception e) {
			// Any map error stops the redraw quietly. It is called from onResume even before
			// markers exist.
			return;
		}
	}

	private void updateRemoteUserInfo(Resfrag resItem) {
		if (resItem.user != null) {
			// 判断是否是自己的视频，被分享的就隐藏掉关注按钮
			if (isLoginAndSelf(resItem)) {
				// The follow button is hidden on your own post.
				followTv.setVisibility(View.GONE);

			} else {
				followTv.setVisibility(View.VISIBLE);
			}
			avatarIv.setEnabled(true);
			avatarIv.setImageUrl(RemoteUtils.getImgDownUrls(resItem.user.coverPath));
			String NickName = resItem.user.getShowNickName();
			fragTitleTv.setString(StringUtils.getAnonymousStr(NickName));
			upDateUserDesignation(resItem);
			if (StringUtils.isEmpty(resItem.location)) {
				fragLocImg.setVisibility(View.INVISIBLE);
				fragLoc.setVisibility(View.INVISIBLE);
			} else {
				fragLocImg.setVisibility(View.VISIBLE);
				fragLoc.setVisibility(View.VISIBLE);
				fragLoc.setText(resItem.location);
			}
			fragLoc.setText(StringUtils.isEmpty(resItem.location) ? getString(R.string.comm_unknown) : resItem.location);
		} else if (showMode == SHOW_MODE_PREVIEW) {
			fragLoc.setText(StringUtils.isEmpty(resItem.location) ? getString(R.string.comm_unknown) : resItem.location);
		}
	}

	/**
	 * Replaces the author identity with a fixed icon, name and location, and disables the avatar
	 * so no profile can be opened.
	 */
	private void updateSecretUserInfo() {
		// 被分享的就隐藏掉关注和等级按钮
		designation.setVisibility(View.GONE);
		followTv.setVisibility(View.GONE);
		avatarIv.setImageResource(R.drawable.icon_traffic_protecter);
		avatarIv.setEnabled(false);
		fragTitleTv.setString(R.string.traffic_secret_name);
		fragTitleTv.setTextColor(getResources().getColor(R.color.comm_text_color_black));
		fragLoc.setText(R.string.traffic_secret_share_location);
	}

	/**
	 * Only traffic posts inflate and fill the violation section.
	 */
	private void updateTrafficViolationView() {

		if (resFrag.trafficEvt == null) {
			return;
		}

		initTrafficLayout();
		initDataTrafficLy();
	}

	/**
	 * Traffic posts show the real author only to the author. Other viewers see the placeholder
	 * identity.
	 */
	private void updateUserInfo(Resfrag resItem) {
		if (resItem.trafficEvt != null) {
			if (isLoginAndSelf(resItem)) {// 自己的预览
				// 正常显示
				updateRemoteUserInfo(resItem);
			} else {// 非自己的预览
				// 需要伪装，加个隐私眼睛
				updateSecretUserInfo();
			}
		} else {
			updateRemoteUserInfo(resItem);
		}
	}

	/**
	 * Refreshes counters, icons, author info and the traffic section from resFrag. It is called
	 * after server refreshes and after edit results, so it must not add views.
	 */
	private void updateViewData(Resfrag resItem) {

		// The drive score appears only for track posts without a traffic event.
		if (resFrag.track != null && resFrag.trafficEvt == null) {
			driveScoreLayout.setVisibility(View.VISIBLE);
			driveScoreLayout.updateData(resFrag);
		}

		if (!StringUtils.isEmpty(resFrag.des)) {
			fragDesTv.setString(resFrag.des);
			fragDesTv.setVisibility(View.VISIBLE);
		} else {
			fragDesTv.setVisibility(View.GONE);
		}
		favNumTv.setText(String.valueOf(resFrag.favCount));
		middlefavNumTv.setText(String.valueOf(resFrag.favCount));
		if (resFrag.favByMe) {
			favImg.setImageResource(R.drawable.icon_list_dianzan2);
			listFav.setImageResource(R.drawable.icon_list_dianzan2);
		} else {
			favImg.setImageResource(R.drawable.icon_list_dianzan_off2);
			listFav.setImageResource(R.drawable.icon_list_dianzan_off2);
		}

		// The view count is inserted into the localized template through MessageFormat.
		String viewedNumStr = MessageFormat.format(getString(R.string.viewed_num), String.valueOf(resFrag.showViewedCount));
		viewedNumTv.setText(viewedNumStr);
		enshrineNumTv.setText(String.valueOf(resFrag.enshrineCount));
		// && binds tighter than ||, so the icon is on when the server says collected, or when a
		// local post is collected locally.
		if (resFrag.enshrineByMe || resFrag.isLocalResFrag() && resFrag.isEnshrine()) {
			enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
		} else {
			enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
		}

		updateUserInfo(resFrag);

		// Preview shows the logged-in user's avatar, using the remote cover, or else an existing
		// local cover file, and the anonymized nickname.
		if (showMode == SHOW_MODE_PREVIEW && AppLib.getInstance().userMgr.isLogon()) {
            User currentlUser = AppLib.getInstance().userMgr.getUser();
            if (currentlUser != null && !StringUtils.isEmpty(currentlUser.coverPath)) {
    			avatarIv.setImageUrl(RemoteUtils.getImgDownUrls(currentlUser.coverPath));
            } else if (currentlUser != null && !StringUtils.isEmpty(currentlUser.localCoverPath)
                    && new File(currentlUser.localCoverPath).exists()) {
                avatarIv.setImageDrawable(Drawable.createFromPath(currentlUser.localCoverPath));
            }
			String userNickName = currentlUser != null ?currentlUser.getShowNickName() : "";

			fragTitleTv.setString(StringUtils.getAnonymousStr(userNickName));

		}
		// The decoration appears only if checkAvatarDecorate loaded it in onCreate.
		if (mAvatarDecorateBitmap != null) {
			avatarDecorateIv.setImageBitmap(mAvatarDecorateBitmap);
        }
		fragDate.setText(TimeUtils.formatSocailDateTime(getBaseContext(), resFrag.commitDate));
		updateTrafficViolationView();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQ_CODE_EMOJI) {
            if (data == null) {
                return;
            }
            // A comment is built only when the editor set "extra_submit" and returned non-empty
            // text.
            boolean canSubmit = data.getBooleanExtra("extra_submit", false);
            String spanableStr = data.getStringExtra("extra_spannable");
            VLog.v(TAG, "before resvered:" + spanableStr);

			// The reply target id, -1 when absent, from the bundle that replayComment passed to
			// the editor.
			long commentId  = data.getLongExtra("extra_commentId", -1);
            if (canSubmit && !StringUtils.isEmpty(spanableStr)) {

                ResComment comment = new ResComment();
				//设置评论时间
				comment.commitDate = System.currentTimeMillis();
				comment.comment = spanableStr;
				comment.fragId = resFrag.id;
				// The reply target is attached only when the id is positive and the comment is
				// still in the loaded list.
				if (commentId > 0) {
					ResComment resComment = getCommentById(commentId);
					if (resComment != null) {
						User replyToUser = resComment.user;
						if (replyToUser!=null) {
							comment.replyToUser = replyToUser;
						}
					}

				}

				submitComment2Svr(comment);
			}

		} else if (requestCode == 14) {
			// Returning from the image pager reloads all image views.
			updateAllImageCacheView();
		} else if (requestCode == 10) {
			if (data == null) {
				return;
			}
			// Request code 10 carries edited fields. A missing id of -1 leaves resFrag untouched,
			// and the track thumbnail is filled only when it was empty.
			long resId = data.getLongExtra("Resfrag.id", -1);
			if (resId != -1) {
				if (resFrag != null) {
					resFrag.title = data.getStringExtra("Resfrag.title");
					resFrag.des = data.getStringExtra("Resfrag.des");
					resFrag.location = data.getStringExtra("Resfrag.location");
					if (resFrag.track != null) {
						resFrag.track.startPos = data.getStringExtra("MotionTrack.startPos");
						resFrag.track.endPos = data.getStringExtra("MotionTrack.endPos");
						if (StringUtils.isEmpty(resFrag.track.thumbUrl)) {
							resFrag.track.thumbUrl = data.getStringExtra("MotionTrack.thumbUrl");
						}
					}
					updateViewData(resFrag);
				}

			}

		} else if (requestCode == UPDATE_INFO) {
			if (data==null) {
				return;
			}
			// The profile page returns the user, and the follow button is redrawn from it.
			User user = data.getParcelableExtra("user_from_other");
			Attention att = new Attention(user);
			updateFollowBtn(att);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.web_url_layout || v.getId() == R.id.web_url_after_inflater) {
			//打开web页面
			Intent intent = new Intent(OnroadDetailActivityVideo.this, WebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("web_url", resFrag.adLink);
			intent.putExtra("title", "");
			startActivity(intent);
		} else if (v.getId() == R.id.btn_to_show_emojs) {

			comment(true, null);

		} else if (v.getId() == R.id.edit_emoj_content) {
			comment(false, null);
		} else if (v.getId() == R.id.btn_send_emoj_content) {
			// The send button posts the inline draft text directly, with no reply target.
			String eContent = newCommentEt.getText().toString();
			if (eContent.length() > 0) {
				ResComment comment = new ResComment();
				comment.commitDate = System.currentTimeMillis();
				comment.comment = eContent;
				comment.fragId = resFrag.id;
				submitComment2Svr(comment);
			}

		} else if (v.getId() == R.id.comment_area) {
			comment(false, null);
		} else if (v.getId() == R.id.fav_area) {
			addFav();
		}else if (v.getId() == R.id.list_fav){
			addFav();
		} else if (v.getId() == R.id.enshrine_area) {
			addEnshrine();
		} else if (v.getId() == R.id.share_area) {
			doShare(v);
		} else if (v.getId() == R.id.user_avatar) {
			if (resFrag.user != null) {
				Intent intent = new Intent(OnroadDetailActivityVideo.this, PersonalHomePageActivity.class);
				intent.putExtra("show_user", (android.os.Parcelable) resFrag.user);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("extra_user", (android.os.Parcelable) resFrag.user);
			    startActivityForResult(intent,UPDATE_INFO);
			}

		} else if (v.getId() == R.id.after_viewstub_travel_link_layout ||
				v.getId() == R.id.travel_link_layout) {
			Intent intent = new Intent(OnroadDetailActivityVideo.this, OnroadTravelDetailActivity.class);
			intent.putExtra("extra_resfrag", (android.os.Parcelable) resFrag);
			intent.putExtra(EXTRA_IMAGE_CACHE_W, sigleWidth);
			intent.putExtra(EXTRA_IMAGE_CACHE_H, sigleHeight);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (v.getId() == R.id.icon_more) {
			if (favUsersList == null) {
				return;
			}
			Intent intent = new Intent(OnroadDetailActivityVideo.this, FavDetailUserActivity.class);
			intent.putExtra("max_fav_num", resFrag.favCount);
			intent.putExtra("frag_id", resFrag.id);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

	}

	/**
	 * Screen metrics are normalized before the intent is read, since the default cache sizes
	 * depend on them. Then the mode-specific data is gathered and initData runs, unless nearby
	 * mode has to wait for server data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onroad_video_detail_layout);


		// 背景透明
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getSupportActionBar().setTitle(R.string.activity_title_paiu_detail);
		sharePlatformHandler = new ShareThirdPlatformHandler(this, null);
		mResService = AppLib.getInstance().resMgr;
		checkAvatarDecorate();
		dm = DisplayUtils.getDisplaySize(this);
		// The short side becomes the width and the long side the height. A 1920 by 1080 landscape
		// reading gives width 1080 and height 1920, so layouts are always computed as portrait.
		int minSide = Math.min(dm.widthPixels, dm.heightPixels);
		dm.heightPixels = Math.max(dm.widthPixels, dm.heightPixels);
		dm.widthPixels = minSide;
		followPadX=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,getResources().getDisplayMetrics());
		followingPadX=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,getResources().getDisplayMetrics());
		followPadY=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,getResources().getDisplayMetrics());
		replayUserNameColor = R.color.color_ff5d64;
		replayText = getString(R.string.replay_to_pre)+" ";
		Intent intent = getIntent();
		resFrag = (Resfrag) intent.getParcelableExtra("extra_resfrag");
		showMode = intent.getIntExtra(EXTRA_SHOW_MODE, SHOW_MODE_SHARE_DETAIL);
		imgCacheWidth = intent.getIntExtra(EXTRA_IMAGE_CACHE_W, dm.widthPixels);
		// The default height is 16:9 of the width, so 1080 gives 607.
		imgCacheHeight = intent.getIntExtra(EXTRA_IMAGE_CACHE_H, dm.widthPixels * 9 / 16);
		// finish reads this flag to decide whether to restart the main activity.
		isJumpMainActivity = intent.getBooleanExtra("extra_jumpInto_main", false);
		VLog.v(TAG, "isJumpMainActivity=" + isJumpMainActivity);
		// Traffic posts get the violation title instead of the default one.
		if(resFrag!=null && resFrag.trafficEvt!=null) {
			getSupportActionBar().setTitle(R.string.activity_title_traffic_violation_detail);
		}

		setGestureEnable(false);
		// This activity receives play, pause, stop and full-play callbacks from VideoOperateMgr.
		VideoOperateMgr.getInstance().registerVideoOperateListener(this,this);
		// INIT DATA 初始化数据
		if (showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {

			// In local modes, images of this story that finished downloading and still exist on
			// disk are appended to resobjs.
			List<VImage> imgResList = AppLib.getInstance().localResMgr.imageDao.queryAllByStoryId(resFrag.id);
			for (VBaseFile vFile : imgResList) {
				if (vFile.isDownFinish) {
					File file = new File(vFile.localUrl);
					if (file.exists()) {
						resFrag.resobjs.add(ResObj.copyFromBaseFile(vFile));
					}
				}
			}
		}
		if (showMode == SHOW_MODE_PREVIEW) {
			spourtData = intent.getStringExtra(EXTRA_SPOURT_DATA);
		}
		// Nearby is shown as a share detail. Without a remoteLink, the empty layout is shown and
		// initData is deferred until QueryDataOnResumeTask sees isNeedReinitAllData.
		if (showMode == SHOW_MODE_NEARBY) {
        	showMode = SHOW_MODE_SHARE_DETAIL;
        	if (StringUtils.isEmpty(resFrag.remoteLink)) {
				isNeedReinitAllData = true;
				findViewById(R.id.comment_foot_view).setVisibility(View.GONE);
				findViewById(R.id.stickNavLayout).setVisibility(View.GONE);
				findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
				return;
			}
		}
		// View展示
		initData();

	}

	/**
	 * The more menu exists for remote and local modes. Preview and push modes get none.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isRemoteRes() || showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {
			getMenuInflater().inflate(R.menu.menu_share_detail_more, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Listener removal, share cleanup and map teardown share one try block. The video view is
	 * released after it.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (newCommentEt!=null && newCommentTW!= null) {
				newCommentEt.removeTextChangedListener(newCommentTW);
			}
			sharePlatformHandler.onDestroy();
			if (mapCtrl != null) {
				mapCtrl.onDestroy();
			}
		} catch (Exception e) {
		}
        if (videoView != null) {
            videoView.onDestry();
        }
        super.onDestroy();
	}

	/**
	 * A left swipe closes the page when there is no map wrapper or the wrapper reports isResume.
	 */
	@Override
	public boolean onHorizentalSlide(boolean isLeftSlide, int distance) {
		if (isLeftSlide && (mapViewWrap == null || mapViewWrap.isResume())) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mapCtrl != null) {
			mapCtrl.onLowMemory();
		}
	}

	/**
	 * The more menu differs by mode. Remote posts offer collect or uncollect plus either delete,
	 * for the owner or an admin, or report. Local posts offer only delete.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == R.id.more_menu) {
			android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Item 0 toggles collection. Item 1 checks the delete rights again at click
					// time and reports the post instead if they are missing.
					if (which == 0) {
						submitEnshrine2Svr(resFrag);
					}else if(which == 1){
						User currentUser = AppLib.getInstance().userMgr.getUser();
						if (currentUser != null && resFrag.user!= null && (resFrag.user.simpleEquals(currentUser) || AppLib.getInstance().userMgr.isAdmin(currentUser)) && currentUser.isLogon) {
							confirmDelete(resFrag);
						}else if (isRemoteRes()){
							Intent intent = new Intent(OnroadDetailActivityVideo.this,OnRoadReportActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("key_story_id",resFrag.id);
							startActivity(intent);
						}
					}
				}

			};
			String[] menu;
			User currentUser = AppLib.getInstance().userMgr.getUser();
			// The menu labels follow the same owner-or-admin test as the listener, so item 1 reads
			// delete or report to match.
			if (isRemoteRes()) {
				if (currentUser!= null && resFrag.user!= null && ((resFrag.user.simpleEquals(currentUser) || AppLib.getInstance().userMgr.isAdmin(currentUser)) &&currentUser.isLogon)) {
					VLog.v(TAG, "enshrineByMe=" + resFrag.enshrineByMe);
					String userFav;
					if (resFrag.enshrineByMe) {
						userFav = getString(R.string.comm_btn_unfave);
					} else {
						userFav = getString(R.string.comm_btn_fave);
					}

					menu = new String[] {userFav, getString(R.string.comm_btn_delete)};
				}else {
					String userFav;
					if (resFrag.enshrineByMe) {
						userFav = getString(R.string.comm_btn_unfave);
					} else {
						userFav = getString(R.string.comm_btn_fave);
					}
					menu = new String[] {userFav, getString(R.string.comm_btn_report)};
				}
			} else {
				// For local posts, the listener is replaced so item 0 deletes.
				listener = new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							confirmDelete(resFrag);
						}
					}
				};
				menu = new String[] {getString(R.string.comm_btn_delete)};
			}


			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setItems(menu, listener);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause(Activity activity, VVideoView videoView, String path) {

	}

	/**
	 * The info overlay is hidden on the first play, and onStop shows it again.
	 */
	@Override
	public void onPlay(Activity activity, VVideoView videoView, String path, boolean isFirstPlay) {
		if (isFirstPlay) {
			videoView.setvideoInfoLayoutVisiable(false);
		}
	}

	/**
	 * Pull-to-refresh asks for the next page of older comments rather than the newest ones.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshComments(false);

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mapCtrl != null) {
			mapCtrl.onResume();
		}
		// The follow state is queried again only after the views exist, since onResume also runs
		// before initData in the deferred nearby case.
		if (isInitView) {
			initAttention(resFrag.user);
		}
		// Map markers are redrawn on every resume.
		updateMapMarker();
		VideoOperateMgr.getInstance().onResume(this);
		if (getIntent().getBooleanExtra(IS_NEED_EXPAND_COMMOENT,false)) {

			// The extra is removed first so later resumes do not open the editor again.
			getIntent().removeExtra(IS_NEED_EXPAND_COMMOENT);
			comment(false, null);
		}


    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapCtrl != null) {
			mapCtrl.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStop(Activity activity, VVideoView videoView, String path) {
		 videoView.setvideoInfoLayoutVisiable(true);
	}

	/**
	 * On focus, layout widths are known, so the violation text padding can be computed.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			adjustView();
		}
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

	/**
	 * Acts only on the first call. Server posts, or posts waiting for server data, are queried
	 * when online, and comment mode also opens the editor. Offline with no comments loaded shows
	 * the "no comments" hint.
	 */
	@Override
	protected void onInternetResult(boolean internetOk) {
		if (isFirstShow) {
			isFirstShow = false;
			if (isNeedReinitAllData || !resFrag.isLocalResFrag()) {
				if (internetOk) {
					if (showMode == SHOW_MODE_COMMENT) {
						comment(false, null);
					}
					queryDataOnResume(resFrag.id, false);
				}

			}
			if (!internetOk && (commentList == null || commentList.size() <= 0)) {
				commentNoView.setText(getString(R.string.comm_commment_no));
				commentNoView.setVisibility(View.VISIBLE);

			}


		}


	}
	
	
    @Override
    protected void onPause() {
        super.onPause();
        if (mapCtrl != null) {
            mapCtrl.onPause();
        }
        VideoOperateMgr.getInstance().onPause(this);
    }


	/**
	 * Renders comments newest-first from commentList. When the list is empty, it still reports one
	 * row, which shows the empty layout and hides the comment title.
	 */
	class CommentListAdapter extends BaseAdapter {

		public int getCount() {
			return commentList != null && !commentList.isEmpty() ? commentList.size() : 1;
		}

		public Object getItem(int position) {
			if (commentList == null) {
				return null;
			}
			return commentList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // The row Holder is attached to the reply icon, root and avatar so imgListener can
            // recover the position.
            if (convertView == null) {
                holder = new Holder();
                convertView = VViewInflate.inflate(R.layout.paiu_comment_list_item, null);
                holder.rootView = convertView.findViewById(R.id.root);
                holder.emptyView = convertView.findViewById(R.id.empty_layout);
                holder.contentView = convertView.findViewById(R.id.content_layout);
                holder.userAvatarImg = convertView.findViewById(R.id.user_avatar);
                holder.userAvatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
                holder.nickName = convertView.findViewById(R.id.user_nickname);
                holder.commentDetail = convertView.findViewById(R.id.comment_datail);
                holder.commentDate = convertView.findViewById(R.id.comment_date);
                holder.commentFloor = convertView.findViewById(R.id.comment_floor);
                holder.newCommentIv = convertView.findViewById(R.id.reply_comment);
                holder.designation = convertView.findViewById(R.id.designation);
				holder.floorhostIv = convertView.findViewById(R.id.iv_floorhost_tag);
                holder.newCommentIv.setOnClickListener(imgListener);
                holder.newCommentIv.setTag(holder);
                holder.rootView.setOnClickListener(imgListener);
                holder.rootView.setTag(holder);
				holder.userAvatarImg.setOnClickListener(imgListener);
				holder.userAvatarImg.setTag(holder);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (commentList == null || commentList.isEmpty()) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                middle_comment_title.setVisibility(View.GONE);
                return convertView;
            } else {
                holder.emptyView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                middle_comment_title.setVisibility(View.VISIBLE);
            }

            // Comments with no user or a non-positive id show the default avatar and the anonymous
            // name.
            ResComment comment = commentList.get(position);
            if (comment.user == null || comment.user.id <= 0) {
                holder.userAvatarImg.setImageResource(R.drawable.user_img_unknown_user);
                holder.nickName.setText(R.string.comment_anonymous_user);
            } else {
                User user = comment.user;
                if (StringUtils.isEmpty(user.coverPath)) {
                    holder.userAvatarImg.setImageResource(R.drawable.user_img_unknown_user);
                } else {
                    holder.userAvatarImg.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
                }
                //楼主标识
				if (user.id == resFrag.user.id){
					// The author tag marks comments written by the post's author.
					holder.floorhostIv.setVisibility(View.VISIBLE);
				}else{
					holder.floorhostIv.setVisibility(View.GONE);
				}
                holder.nickName.setString(StringUtils.getAnonymousStr(user.getShowNickName()));
            }
            User replyToUser = comment.replyToUser;
            if (replyToUser != null) {
                // A reply is drawn as the reply prefix, the target's anonymized name in the reply
                // color with emoji phrases converted, a space, then the text.
                Spanned drawColor = com.bririrex.app.ui.util.TextUtils
                        .drawColor(
							StringUtils.phraseStr2EmojiText(StringUtils.getAnonymousStr(replyToUser.getShowNickName())),
								replayUserNameColor);
                holder.commentDetail.setStrings(replayText, drawColor, " ", comment.comment);
            } else {
				holder.commentDetail.setString(comment.comment);
            }
            holder.commentDate.setText(TimeUtils.formatSocailDateTime(getBaseContext(), comment.commitDate));
			
			// floorNum is the larger of commentCount and position + 1, and the floor shown is
			// floorNum - position. With 25 comments, row 0 reads floor 25 and row 3 reads floor
			// 22. With a count of 0, row 0 reads floor 1.
			int floorNum = (int)resFrag.commentCount;
			if (floorNum<= position) {
				floorNum = position+1;
			}
			String floorStr = MessageFormat.format(getString(R.string.comment_floor), String.valueOf(floorNum-position));
			holder.commentFloor.setText(floorStr);
			// Each row rewrites the header's comment title with floorNum, so the last row drawn
			// sets the count shown.
			String commentCount = "";
			if (floorNum != 0) {
				commentCount = MessageFormat.format(getString(R.string.commments), String.valueOf(floorNum));
			}else {
				commentCount = getString(R.string.comm_commment);
			}
			middle_comment_title.setText(commentCount);

			upDateCommentUserDesignation(holder,comment.user);
			// Saved so the click listeners can map this row back to commentList.
			holder.position = position;
            return convertView;
        }

		/**
		 * A null user gets no badge and black text. Only SIGN_NEICE gets the badge and red text.
		 */
		private void upDateCommentUserDesignation(Holder viewHolder, User user) {
			int resId = -1;
			int strid = R.color.comm_text_color_black;
			if (user != null) {
				switch (user.getShowDesignationType()) {
				case SIGN_NEICE:
					resId = R.drawable.icon_neice_user;
					strid = R.color.comm_text_color_red;
					break;

				default:
					strid = R.color.comm_text_color_black;
					break;
				}
			}
			if (resId > 0) {
				viewHolder.designation.setVisibility(View.VISIBLE);
				viewHolder.designation.setImageResource(resId);
			} else {
				viewHolder.designation.setVisibility(View.GONE);
			}
			viewHolder.nickName.setTextColor(getResources().getColor(strid));
		}
	}

	/**
	 * One Holder per recycled row, reached through the view tags.
	 */
	public static class Holder {
		public View contentView;
		public View rootView;
		public View emptyView;
		public CircleNetworkImageView userAvatarImg;
		public EmojiconTextView nickName;
		public EmojiconTextView commentDetail;
		public NetworkImageView contentImg;
		public TextView commentDate;
		public TextView commentFloor;
		public ImageView newCommentIv;
		public ImageView designation;
		public int position;
		public ImageView floorhostIv;
	}

	/**
	 * A one-page pager whose only page is the comment list view.
	 */
	private class BottomAdapter extends PagerAdapter{


		private View getLayoutViewByPosition(int position) {
			//默认为评论
			return commentView;
		}

		@Override
		public int getCount() {
			return 1;
		}


		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v.equals(obj);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pager =  getLayoutViewByPosition(position);
			// The flag keeps the same view from being added to the container twice.
			if(!isAddCommentListView){
				container.addView(pager);
				isAddCommentListView=true;
			}

			return pager;
		}

		@Override
		public void finishUpdate(View v) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void setPrimaryItem(View v, int position, Object obj) {
		}

		@Override
		public void startUpdate(View v) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}


	}

	/**
	 * Shows at most FAV_NUM fans from the shared favUsersList. Tapping an avatar opens that user's
	 * home page.
	 */
	class FavAdapter extends BaseAdapter {
		List<User> favUsers;

		public FavAdapter(List<User> favUsers) {
			super();
			this.favUsers = favUsers;
		}

		@Override
		public int getCount() {
			if (favUsersList == null) {
				return 0;
			}

			// Eight fans give a count of 6. Fewer are shown as they are.
			if (favUsers.size() > FAV_NUM) {
				return FAV_NUM;
			} else {
				return favUsers.size();
			}

		}

		@Override
		public User getItem(int position) {

			return favUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserHolder holder = null;
			User user = getItem(position);
			if (convertView == null) {
				holder = new UserHolder();
				convertView = VViewInflate.inflate(R.layout.onroad_fav_item_32dp, null);
				holder.avatarImg = convertView.findViewById(R.id.personal_head_img);
				holder.avatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
				holder.designation = convertView.findViewById(R.id.designation);
				convertView.setTag(holder);
				convertView.setOnClickListener(new myOnclickListener());

			} else {
				holder = (UserHolder) convertView.getTag();
			}
			holder.user = user;
			bindUserHolder(holder);
			// Every bound cell refreshes the "more" icon and like count, so they track the current
			// list size.
			refreshFavCount();
			return convertView;
		}

		/**
		 * Uses the remote cover when present, otherwise the default avatar. Only SIGN_NEICE shows
		 * the badge.
		 */
		void bindUserHolder(UserHolder holder) {
			User user = holder.user;
			if (user == null) {
				holder.avatarImg.setImageResource(R.drawable.user_img_unknown_user);
			} else if (!StringUtils.isEmpty(user.coverPath)) {
				holder.avatarImg.setImageUrl(RemoteUtils.getImgDownUrls(holder.user.coverPath));
			} else {
				holder.avatarImg.setImageResource(R.drawable.user_img_unknown_user);
			}

			int resId = -1;
			if (holder.user!=null &&  holder.user.getShowDesignationType() == SIGN_NEICE) {
				resId = R.drawable.icon_neice_user;
			}
			if (resId > 0) {
				holder.designation.setVisibility(View.VISIBLE);
				holder.designation.setImageResource(resId);
			} else {
				holder.designation.setVisibility(View.GONE);
			}

		}

		/**
		 * With no fans, the "more" icon and count are hidden. Otherwise both are shown with
		 * resFrag.favCount.
		 */
		void refreshFavCount() {
			VLog.v(TAG, resFrag.favCount + "");

			if (getCount() == 0) {
				iconMore.setVisibility(View.GONE);
				middlefavNumTv.setVisibility(View.GONE);
			} else {
				iconMore.setVisibility(View.VISIBLE);
				middlefavNumTv.setVisibility(View.VISIBLE);
			}
			middlefavNumTv.setText(String.valueOf(resFrag.favCount));
		}

		class UserHolder {
			CircleNetworkImageView avatarImg;
			ImageView designation;
			User user;

		}

		/**
		 * The cell's UserHolder tag gives the user to open.
		 */
		class myOnclickListener implements OnClickListener {

			@Override
			public void onClick(View v) {
				UserHolder tag = (UserHolder) v.getTag();
				if(tag.user!=null){
					Intent intent = new Intent(OnroadDetailActivityVideo.this, PersonalHomePageActivity.class);
					intent.putExtra("show_user", (Parcelable) tag.user);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

		}

	}

	/**
	 * Holds what is needed to reload one image view: its path or URL, decode size, and the average
	 * color for the remote placeholder.
	 */
	public static class ImageViewCacheHolder {
		public VNetworkImageView imgView;
		public String imageUrl;
		int imgHeight;
		int imgWidth;
		String averageColor;
	    public ImageViewCacheHolder(VNetworkImageView imgView, String imageUrl, int width, int height,String averageColor) {
            super();
            this.averageColor = averageColor;
            this.imageUrl = imageUrl;
            this.imgView = imgView;
            this.imgHeight = height;
            this.imgWidth = width;
        }
		public ImageViewCacheHolder(VNetworkImageView imgView, String imageUrl, int width, int height) {
			super();
			this.imageUrl = imageUrl;
			this.imgView = imgView;
			this.imgHeight = height;
			this.imgWidth = width;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof ImageViewCacheHolder)) {
				return false;
			}

			ImageViewCacheHolder that = (ImageViewCacheHolder) o;

			// Equality and hash depend only on the image view. A second holder for the same view
			// is not added to imgCacheViews, because HashSet.add keeps the existing element.
			return imgView != null ? imgView.equals(that.imgView) : that.imgView == null;

		}

		@Override
		public int hashCode() {
			return imgView != null ? imgView.hashCode() : 0;
		}

	}

	/**
	 * 当前点击处是多格还是单个布局，利于打开时读取本地缓存
	 */
	public static class ImgCacheHolder {
		public ImgCacheHolder(int position, boolean isMultiGrid) {
			super();
			this.position = position;
			this.isMultiGrid = isMultiGrid;
		}

		int position;
		boolean isMultiGrid;

	}

	/**
	 * Follows the author. Even on failure, the relation is rebuilt from the captured user, so the
	 * button redraws from that object.
	 */
	static class DoAttentionOptTask extends WAysnTask<OnroadDetailActivityVideo> {
		private User user;

		public DoAttentionOptTask(OnroadDetailActivityVideo t, User user) {
			super(t);
			this.user = user;
		}

		@Override
		protected Integer doInBackground(Object[] params) {
			return AppLib.getInstance().userMgr.doAttentionOpt(user,true, false);
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			int rst = (Integer) result;
			// A non-zero result shows a network error toast, but the button is still redrawn.
			if (rst != 0) {
				VToast.makeShort(R.string.svr_network_err);
			}
			if (t != null) {
				t.attention = new Attention(user);
				t.updateFollowBtn(t.attention);
			}

		}
	}

	/**
	 * Unfollows the author. The result handling is the same as the follow task's.
	 */
	static class DoCancelAttentionOptTask extends WAysnTask<OnroadDetailActivityVideo> {
		private User user;

		public DoCancelAttentionOptTask(OnroadDetailActivityVideo t, User user) {
			super(t);
			this.user = user;
		}

		@Override
		protected Integer doInBackground(Object[] params) {
			return AppLib.getInstance().userMgr.doAttentionOpt(user,false, false);
		}

		@Override
		protected void onResult(Object result) {
			int rst = (Integer) result;
			if (rst != 0) {
				VToast.makeShort(R.string.svr_network_err);
			}
			OnroadDetailActivityVideo t = getT();
			if (t != null) {
				t.attention = new Attention(user);
				t.updateFollowBtn(t.attention);
			}
		}
	}

	/**
	 * Captures the mode and post at construction, so doInBackground does not read the activity.
	 */
	static class DodeleteTask extends WAysnTask<OnroadDetailActivityVideo> {

		int startMode;
		Resfrag resItem;

		public DodeleteTask(OnroadDetailActivityVideo t) {
			super(t);
			startMode = t.showMode;
			resItem = t.resFrag;
		}

		@Override
		protected void onResult(Object result) {
			Integer rst = (Integer) result;
			OnroadDetailActivityVideo t= getT();
			if(t==null) {
				return;
			}
			// Success marks the post deleted and closes the page, so finish returns isDeleted to
			// the caller.
			if (rst == 0) {
				t.resFrag.isDeleted = true;
				t.finish();
				VToast.makeShort(R.string.comm_file_del_done);
			} else {
				VToast.makeShort(R.string.comm_file_del_failed);
			}
		}

		@Override
		protected Integer doInBackground(Object[] params) {
			// Local detail deletes the local story, and local collection un-collects locally; both
			// always return 0. Remote collection un-collects on the server, and every other mode
			// deletes the post on the server.
			if (startMode == SHOW_MODE_LOCAL_DETAIL) {
				LocalStoryService.instance().doDelete(resItem);
				return 0;
			} else if (startMode == SHOW_MODE_LOCAL_ENSHIRE) {
				LocalStoryService.instance().doEnshrine(resItem,false);
				return 0;
			}else if (startMode == SHOW_MODE_REMOTE_ENSHIRE) {
				return AppLib.getInstance().userMgr.storageMgr.optResEnshrine(null, false, resItem.id);
			}
			else {
				return AppLib.getInstance().userMgr.storageMgr.fragDao.deleteFrag(resItem.id);
			}
		}
	}

	/**
	 * Deletes one comment on the server, then removes its row by the position captured when it was
	 * tapped.
	 */
	private static class DeleteResComment2SvrTask extends WAysnTask<Context> {

		private long commentId;
		private int position;

		DeleteResComment2SvrTask(Context t, long commentId, int position) {
			super(t);
			this.commentId = commentId;
			this.position = position;
		}

		@Override
		protected void onResult(Object result) {
			Integer rst = (Integer) result;
			OnroadDetailActivityVideo t = (OnroadDetailActivityVideo) getT();
			if (t == null || t.isFinishing()) {
				return;
			}
			// On success, commentCount drops by one, which moves the floor numbers.
			if (rst == 0) {
				VToast.makeShort(R.string.comm_file_del_done);
				t.resFrag.commentCount = t.resFrag.commentCount - 1;
				t.commentList.remove(position);
				t.commentAdapter.notifyDataSetChanged();
			} else {
				VToast.makeLong(R.string.svr_network_err);
			}
		}

		@Override
		protected Integer doInBackground(Object[] params) {
			return AppLib.getInstance().userMgr.storageMgr.deleteResComment2Svr(commentId);
		}
	}

	/**
	 * Builds map data in doInBackground. Without a track, it bounds and marks photo locations and
	 * returns no line. With a track, it reads the GPS file, bounds the points and marks photos and
	 * driving events. onResult draws the line, start and end icons and the bounds overlay, then
	 * zooms to fit.
	 */
	static class DrawPolyLineTask extends WAysnTask<OnroadDetailActivityVideo> {

		private int markerW;
		private int markerH;
		private VLatLngBounds mBounds;
		Resfrag resFrag;
		boolean isRemoteRes;
		List markerList;
		/**
		 * The marker size is measured by the caller. markerList is the activity's own markers
		 * list, which this task fills.
		 */
		public DrawPolyLineTask(OnroadDetailActivityVideo t, int markerW, int markerH) {
			super(t);
			this.markerW = markerW;
			this.markerH = markerH;
			this.resFrag = t.resFrag;
			this.isRemoteRes = t.isRemoteRes();
			this.markerList = t.markers;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = (OnroadDetailActivityVideo) getT();
			if(t == null) {
				return;
			}
			List<VLatLng> gpses = (List<VLatLng>) result;
			t.mBounds = mBounds;
			try {
				// Without points, only the bounds overlay and the zoom are applied.
				if (gpses!=null&&gpses.size() > 0) {
					Object opssi = null;
					if (GlobalConfig.IS_GOOGLE_MAP) {

						List<LatLng> ggLatlng = MapUtils.getGGLatlng(gpses);
						opssi = new PolylineOptions().width(6).color(OverlayFactory.getTrackColor()).addAll(ggLatlng);
					} else {
						List<com.baidu.mapapi.model.LatLng> bdLatlng = MapUtils.getBDLatlng(gpses);
						opssi = new com.baidu.mapapi.map.PolylineOptions().width(6).color(OverlayFactory.getTrackColor()).points(bdLatlng);
					}

					t.mapCtrl.addOverlay(opssi);

					// Start and end are read back from the polyline options, so they are the first
					// and last points drawn.
					VLatLng start = null;
					VLatLng end = null;
					if (GlobalConfig.IS_GOOGLE_MAP) {
						start = new VLatLng(((PolylineOptions) opssi).getPoints().get(0));
						end = new VLatLng(
								((PolylineOptions) opssi).getPoints().get(((PolylineOptions) opssi).getPoints().size() - 1));
					} else {
						start = new VLatLng(((com.baidu.mapapi.map.PolylineOptions) opssi).getPoints().get(0));
						end = new VLatLng(((com.baidu.mapapi.map.PolylineOptions) opssi).getPoints()
								.get(((com.baidu.mapapi.map.PolylineOptions) opssi).getPoints().size() - 1));
					}
					Object oo = null;
					View vStart = VViewInflate.inflate(R.layout.track_maker_start, null);
					if (GlobalConfig.IS_GOOGLE_MAP) {
						com.google.android.gms.maps.model.BitmapDescriptor bdA = com.google.android.gms.maps.model.BitmapDescriptorFactory
								.fromBitmap(MapUtils.makeBitmapFromView(vStart));
						oo = new com.google.android.gms.maps.model.MarkerOptions().position(start.getGoogle()).anchor(0.5F, 0.5F)
								.icon(bdA);
					} else {
						com.baidu.mapapi.map.BitmapDescriptor bdA =  com.baidu.mapapi.map.BitmapDescriptorFactory
								.fromView(vStart );
						oo =  new com.baidu.mapapi.map.MarkerOptions().position(start.getBaidu()).anchor(0.5F, 0.5F)
								.icon(bdA);
					}
					t.mapCtrl.addOverlay(oo);

					View vEnd = VViewInflate.inflate(R.layout.track_maker_end, null);
					if (GlobalConfig.IS_GOOGLE_MAP) {
						com.google.android.gms.maps.model.BitmapDescriptor bdAG = com.google.android.gms.maps.model.BitmapDescriptorFactory
								.fromBitmap(MapUtils.makeBitmapFromView(vEnd));
						oo = new com.google.android.gms.maps.model.MarkerOptions().position(end.getGoogle()).anchor(0.5F, 0.5F)
								.icon(bdAG);
					} else {
						com.baidu.mapapi.map.BitmapDescriptor bdAB = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(vEnd);
						oo =  new com.baidu.mapapi.map.MarkerOptions().position(end.getBaidu()).anchor(0.5F, 0.5F)
								.icon(bdAB);
					}
					t.mapCtrl.addOverlay(oo);
				}
				// Any exception while drawing is printed and stops the rest of the map setup.
				t.mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
				VLatLng mapcenter = t.mBounds.getCenter();
				float zoom = VLatLngBounds.zoomLevel(t.mapView.getWidth(), t.mapView.getHeight(), t.mBounds);
				// Before layout, the map width is 0, so the zoom is computed from the screen's
				// short side and the map height dimen.
				if (t.mapView.getWidth() == 0) {
					int height = t.getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
					zoom = VLatLngBounds.zoomLevel(t.dm.widthPixels, height, t.mBounds);
				}
				t.mapCtrl.animateMapStatus(mapcenter, zoom, 1);
				t.updateMapMarker();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<VLatLng> doInBackground(Object... params) {
			VLatLng lg = null;
			List<VLatLng> latLngs = null;
			// Without a track, photo locations alone give the bounds and markers.
			if (resFrag.track == null) {
				if (resFrag.resobjs == null || resFrag.resobjs.isEmpty()) {
					return null;
				}
				mBounds = new VLatLngBounds();
				for (ResObj resobj : resFrag.resobjs) {
					lg = resobj.getLatLng();
					if (lg == null || !lg.isValid()) {
						continue;
					}
					VLog.v(TAG, "ResObj.getLatLng  " + lg);
					mBounds.putLagLng(lg);
					String path = isRemoteRes ? resobj.remotePath : resobj.localPath;
					markerList.add(new VMarker(lg, markerW, markerH).bind(path));
					// Traffic posts stop after the first valid photo location, so one marker is
					// shown.
					if (resFrag.trafficEvt!=null && markerList.size()>=1) {
						VLog.v(TAG, "resFrag.trafficEvt != null && markers.size() >= 1");
						return null;
					}
				}
				return null;
			} else {
				String gpsDataPath = resFrag.track.gpsDataPath;
				// Remote tracks are read from the network file cache, keyed by the author's id and
				// nickname joined with "@".
				if (isRemoteRes) {
					String userKey = resFrag.user.id + "@" + resFrag.user.nickName;
					gpsDataPath = VCacheUtil.cacheNetFile.getFilePath(userKey, gpsDataPath);
				}
				VTrackInfo vt = new VTrackInfo();
				if (!StringUtils.isEmpty(gpsDataPath)) {
					latLngs = MapUtils.getLatlngs(new File(gpsDataPath), vt);
				}
				if (latLngs != null) {
					mBounds = new VLatLngBounds();
					// Fewer than two points draw nothing and leave the bounds empty.
					if (latLngs.size() < 2) {
						return null;
					} else {
						// 资源的位点不能超过10000个
						if (latLngs.size() >= 10000) {
							// At 10000 or more points, only the first 9999 are kept, so 12000
							// points give 9999.
							latLngs = latLngs.subList(0, 9999);
						}
						for (VLatLng latlgs : latLngs) {
							mBounds.putLagLng(latlgs);
						}
					}

					// Photos become markers only when their creation time falls within the track's
					// valid start and end times.
					if (!(resFrag.resobjs == null || resFrag.resobjs.isEmpty())) {
						for (ResObj resObj : resFrag.resobjs) {
							try {
								lg = null;
								// Remote photos take their time from a VImage built from the
								// object name and their location from the object. Local photos
								// take both from the JPEG file.
								if (isRemoteRes) {
									VBaseFile baseFile = new VImage(null, resObj.name);
									if (vt.validStart.time <= baseFile.createTime
											&& baseFile.createTime <= vt.validEnd.time) {
										lg = resObj.getLatLng();
									}
								} else {
									// A local object without a file path cannot be dated, so it is
									// skipped.
									if (StringUtils.isEmpty(resObj.localPath)) {
										continue;
									}
									VBaseFile baseFile = new VImage(new File(resObj.localPath));
									if (vt.validStart.time <= baseFile.createTime
											&& baseFile.createTime <= vt.validEnd.time) {
										lg = MapUtils.getMapGpsByJpegFile(new File(resObj.localPath));
									}
								}

								if (lg == null || !lg.isValid()) {
									continue;
								}
								String path = isRemoteRes ? resObj.remotePath : resObj.localPath;
								markerList.add(new VMarker(lg, markerW, markerH).bind(path));

							} catch (Exception e) {
								continue;
							}

						}
					}

					// Track points of types 0, 1, 7 and 8 are skipped. Type 2 is kept only when
					// its property is valid, and every other type becomes a typed marker.
					if (resFrag.track.trackPointDatas != null && !resFrag.track.trackPointDatas.isEmpty()) {
						for (TrackPointData mo : resFrag.track.trackPointDatas) {
							if (mo.type != 1 && mo.type != 0
									&& mo.type != 7 && mo.type != 8
									&& (mo.type != 2 || mo.isPropertyValid())) {

								markerList.add(
										new VMarker(TrackPointData.getVMakerType(mo.type),
												new VLatLng(mo.latitude, mo.longitude,mo.gpsType),
												markerW, markerH)
														.bind(mo));
							}

						}
					}

					return latLngs;
				}
			}

			return null;
		}

	}

	/**
	 * Posts a comment. On success, the draft is cleared and the post is fetched again with the
	 * newest comments.
	 */
	static class InsertRescomment2SvrTask extends WAysnTask<Context> {

		private ResComment comment;

		public InsertRescomment2SvrTask(Context t, ResComment comment) {
			super(t);
			this.comment = comment;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = (OnroadDetailActivityVideo) getT();
			if (t == null || t.isFinishing()) {
				return;
			}
			Integer rst = (Integer) result;
			// The re-fetch passes true so QueryResCommentsTask loads page one and merges it into
			// the list.
			if (rst == 0) {
				VToast.makeLong(R.string.comment_add_ok);
				t.newCommentEt.setText("");
				VLog.v(TAG, "insertResComment2Svr ok");
				t.queryDataOnResume(t.resFrag.id, true);

			} else if (65545 == rst) {
				// For result 65545, the lock time is shown when the user manager has one,
				// otherwise a general limit message.
				if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
					VToast.makeLong(MessageFormat.format(t.getString(R.string.limt_error_tip),AppLib.getInstance().userMgr.getLockTime()));
				}else {
					VToast.makeLong(R.string.account_share_commit_limt_error);
				}
			} else if (196613 == rst) {
				// Result 196613 shows the sensitive words message.
				VToast.makeLong(R.string.sensitive_words);
			} else {

				VToast.makeLong(R.string.svr_network_err);
			}

		}

		@Override
		protected Integer doInBackground(Object[] params) {
			return AppLib.getInstance().userMgr.storageMgr.insertResComment2Svr(comment);
		}
	}

	/**
	 * Toggles collection of a server post and, on success, flips the flag and count shown.
	 */
	static class OptResEnshrineTask extends WAysnTask<OnroadDetailActivityVideo> {

		private Resfrag resFrag;

		public OptResEnshrineTask(OnroadDetailActivityVideo t) {
			super(t);
			resFrag = t.resFrag;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null) {
				return;
			}
			Integer rst = (Integer) result;
			// The count moves by one in the direction opposite to the old flag, then the flag
			// flips.
			if (rst == 0) {
				if (t.resFrag.enshrineByMe) {
					t.resFrag.enshrineCount -= 1;
				} else {
					t.resFrag.enshrineCount += 1;
					VToast.makeShort(R.string.onroad_msg_enshrine_success);
				}

				t.resFrag.enshrineByMe = !t.resFrag.enshrineByMe;
				t.enshrineNumTv.setText(String.valueOf(t.resFrag.enshrineCount));
				if (t.resFrag.enshrineByMe || t.resFrag.isLocalResFrag() && t.resFrag.isEnshrine()) {
					t.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
				} else {
					t.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
				}

			} else {
				VToast.makeLong(R.string.svr_network_err);
			}
		}

		@Override
		protected Integer doInBackground(Object[] params) {
			// When the post is not in the local post table, 0 is returned without a server call,
			// and onResult still treats this as success.
			boolean isExist = AppLib.getInstance().userMgr.storageMgr.fragDao.isResFragmentExist(resFrag.id);
			if (!isExist) {
				return 0;
			}
			// The current flag picks the call: collected posts are removed, otherwise a
			// ResEnshrine for this post is added.
			if (resFrag.enshrineByMe) {
				Integer optResult = AppLib.getInstance().userMgr.storageMgr.optResEnshrine(null, false,
						resFrag.id);
				return optResult;

			} else {
				ResEnshrine enshrine = new ResEnshrine();
				enshrine.fragId = resFrag.id;
				Integer optResult = AppLib.getInstance().userMgr.storageMgr.optResEnshrine(enshrine, true, resFrag.id);
				return optResult;

			}

		}

	}

	/**
	 * Toggles the like on the server. On success, it updates the count, both like icons and the
	 * fan grid. Failures change nothing on screen.
	 */
	static class OptResFacTask extends WAysnTask<OnroadDetailActivityVideo> {

		private Resfrag resFrag;

		public OptResFacTask(OnroadDetailActivityVideo t) {
			super(t);
			resFrag = t.resFrag;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			Integer rst = (Integer) result;
			// Success adds or removes the logged-in user in the fan grid to match the new flag.
			if (rst == 0) {
				if (t == null) {
					return;
				}
				if (t.resFrag.favByMe) {
					t.resFrag.favCount -= 1;
				} else {
					t.resFrag.favCount += 1;
				}

				t.resFrag.favByMe = !t.resFrag.favByMe;
				t.favNumTv.setText(String.valueOf(t.resFrag.favCount));
				if (t.resFrag.favByMe) {
					t.favImg.setImageResource(R.drawable.icon_list_dianzan2);
					t.listFav.setImageResource(R.drawable.icon_list_dianzan2);
					t.addFavUser(t.favUsersList, AppLib.getInstance().userMgr.getUser());
				} else {
					t.favImg.setImageResource(R.drawable.icon_list_dianzan_off2);
					t.listFav.setImageResource(R.drawable.icon_list_dianzan_off2);
					t.removeFavUser(t.favUsersList, AppLib.getInstance().userMgr.getUser());
				}
			}
		}

		@Override
		protected Integer doInBackground(Object[] params) {

			// An existing like is removed, otherwise a ResFav for this post is added.
			if (resFrag.favByMe) {
				Integer optResult = AppLib.getInstance().userMgr.storageMgr.optResFav(null, false,
						resFrag.id);
				return optResult;

			} else {
				ResFav fav = new ResFav();
				fav.fragId = resFrag.id;
				Integer optResult = AppLib.getInstance().userMgr.storageMgr.optResFav(fav, true, resFrag.id);
				return optResult;

			}

		}

	}

	/**
	 * A null relation leaves the follow button as it is.
	 */
	static class QueryAttentonTask extends WAysnTask<OnroadDetailActivityVideo> {

		private User user;

		public QueryAttentonTask(OnroadDetailActivityVideo t, User user) {
			super(t);
			this.user = user;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null || result == null) {
				return;
			}
			Attention att = (Attention) result;
			t.attention = att;
			t.updateFollowBtn(att);

		}

		@Override
		protected Attention doInBackground(Object[] params) {
			return AppLib.getInstance().userMgr.queryAttentonInfo(user);
		}

	}

	/**
	 * Loads the first FAV_NUM fans. A network exception gives null, which onResult ignores.
	 */
	static class QueryFavUserTask extends WAysnTask<OnroadDetailActivityVideo> {
		long fragId;

		public QueryFavUserTask(OnroadDetailActivityVideo t) {
			super(t);
			fragId = t.resFrag.id;
		}

		@Override
		protected List<User> doInBackground(Object... params) {
			List<User> queryFavUser;
			try {
				queryFavUser = AppLib.getInstance().userMgr.storageMgr.fragDao.queryFavUser(fragId, 1, FAV_NUM);
				return queryFavUser;
			} catch (CommNetworkException e) {
				VLog.e(TAG, e);
			}
			return null;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null || result == null) {
				return;
			}
			List<User> users = (List<User>) result;
			// cleanData drops users already shown, so a like added locally before this result is
			// not listed twice.
			users = t.cleanData(users);
			t.favUsersList.addAll(users);
			t.favAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Looks up the parent travel post, stores its id in resFrag, inflates the link row and shows
	 * the travel title when present.
	 */
	static class QueryTravelFragTask extends WAysnTask<OnroadDetailActivityVideo> {
		long parentStoryId;
		
		public QueryTravelFragTask(OnroadDetailActivityVideo t) {
			super(t);
			parentStoryId = t.resFrag.parentStoryId;
		}
		
		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null || result == null) {
				return;
			}
			Resfrag travelFrag = (Resfrag) result;
			t.resFrag.parentStoryId = travelFrag.id;
			t.initTravelLayout();
			if(!StringUtils.isEmpty(travelFrag.title)) {
				t.travelLinkText.setText(travelFrag.title);
			}
		}

		@Override
		protected Resfrag doInBackground(Object... params) {
			try {
				return AppLib.getInstance().userMgr.storageMgr.fragDao.queryTravelFrag(parentStoryId);
			} catch (CommNetworkException e) {
				e.printStackTrace();
			}
			return null;
		}

	}


	/**
	 * Loads a page of comments and merges it into commentList without duplicates, then sorts and
	 * redraws.
	 */
	static class QueryResCommentsTask extends WAysnTask<OnroadDetailActivityVideo> {

		long fragId;
		private boolean isQueryNew;
		List<ResComment> cachedComments;

		public QueryResCommentsTask(OnroadDetailActivityVideo t, boolean isQueryNew) {
			super(t);
			this.isQueryNew = isQueryNew;
			fragId = t.resFrag.id;
			cachedComments = t.commentList;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<ResComment> doInBackground(Object... params) {
			// A new query reads page one. Otherwise it reads after the id of the last loaded
			// comment, or -1 when none is loaded.
			if (isQueryNew) {
				return AppLib.getInstance().userMgr.storageMgr.queryResComments(fragId, SHOW_COMMENT_START_PAGE_NUM,
						SHOW_COMMENT_PAGE_SIZE);
			} else {
				long prevId = -1;
				if (cachedComments != null && cachedComments.size() > 0) {
					ResComment lastComment = cachedComments.get(cachedComments.size() - 1);
					prevId = lastComment.id;
				}
				return AppLib.getInstance().userMgr.storageMgr.queryResComments(prevId, fragId, startIndex,
						SHOW_COMMENT_PAGE_SIZE);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null) {
				return;
			}
			List<ResComment> comments = (List<ResComment>) result;
			if (comments != null && comments.size() > 0) {
				t.commentAdapter.notifyDataSetInvalidated();//这段代码是刷新数据
				// Comments already in the list, by ResComment.equals, are skipped, and the merged
				// list is sorted by ResComment's natural order.
				for (ResComment comment : comments) {
					if (!t.commentList.contains(comment)) {
						t.commentList.add(comment);
					}
				}
				if (t.commentList.size() > 0) {
					Collections.sort(t.commentList);
				}
				t.commentAdapter.notifyDataSetChanged();
				// An older-page query advances curCommentPage only when the list size is a
				// multiple of the page size. 20 comments advance it, 23 do not, and the value
				// stops at the cap.
				if (!isQueryNew && t.commentList.size() % SHOW_COMMENT_PAGE_SIZE == 0) {
					t.curCommentPage++;
					if (t.curCommentPage >= SHOW_COMMENT_MAX_PAGE_NUM) {
						t.curCommentPage = SHOW_COMMENT_MAX_PAGE_NUM;
					}
				}
			} else if (comments == null) {
				// Null means the query failed and shows an error. An empty list just means there
				// is nothing more.
				VToast.makeLong(R.string.svr_network_err);
			}

			if (t.commentList.size() <= 0) {
				t.commentNoView.setText(t.getString(R.string.comm_commment_no));
				t.commentNoView.setVisibility(View.VISIBLE);
			} else {
				t.commentNoView.setVisibility(View.GONE);
			}
			// The pull-to-refresh indicator is always closed, whether the query succeeded or not.
			t.commentListView.onRefreshComplete();
		}

	}

	/**
	 * Fetches the post from the server, replaces resFrag, and then loads comments.
	 */
	static class QueryDataOnResumeTask extends WAysnTask<OnroadDetailActivityVideo> {
		private long resFragId;
		private boolean isQueryNewComment;

		public QueryDataOnResumeTask(OnroadDetailActivityVideo t, long id, boolean isQueryNewComment) {
			super(t);
			resFragId = id;
			this.isQueryNewComment = isQueryNewComment;

		}

		@Override
		protected void onResult(Object result) {
			VLog.v(TAG, "querySingleFrag rst=" + result);
			if (getT() != null) {

				OnroadDetailActivityVideo t = getT();
				SvrRstWrapper rst = (SvrRstWrapper) result;
				try {
					if (rst.faultNo == 0 && rst.obj != null) {
						t.resFrag = (Resfrag) rst.obj;
						// A deferred nearby page gets the full initData once. Afterwards, only the
						// view data is updated.
						if (t.isNeedReinitAllData) {
							t.isNeedReinitAllData = false;
							t.initData();
						} else {
							t.updateViewData(t.resFrag);
						}

						VLog.v(TAG, "querySingleFrag refreshComments " + isQueryNewComment);
						t.refreshComments(isQueryNewComment);
					} else if (rst.faultNo == 196609) {
						// Result 196609 marks the post deleted and closes the page with the
						// missing-resource message.
						t.resFrag.isDeleted = true;
						t.finish();
						VToast.makeLong(R.string.svr_res_miss_err);
					} else {
						// Any other failure shows the "no comments" hint when nothing is loaded,
						// plus a network error.
						if (t.commentList == null || t.commentList.size() <= 0) {
							t.commentNoView.setText(t.getString(R.string.comm_commment_no));
							t.commentNoView.setVisibility(View.VISIBLE);
						}
						VToast.makeLong(R.string.svr_network_err);
					}
				} catch (Exception e) {
					VLog.e(TAG, e);
				}

			}
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SvrRstWrapper doInBackground(Object... params) {
			VLog.v(TAG, "querySingleFrag");
			return AppLib.getInstance().userMgr.storageMgr.querySingleFrag(resFragId);
		}

	}


	/**
	 * Decodes a local file to a thumbnail at the holder's size and puts it into the holder's view.
	 */
	static class UpdateImageTask extends WAysnTask<OnroadDetailActivityVideo> {
		private ImageViewCacheHolder holder;

		public UpdateImageTask(OnroadDetailActivityVideo t, ImageViewCacheHolder cacheHolder) {
			super(t);
			holder = cacheHolder;
		}

		@Override
		protected void onResult(Object result) {
			OnroadDetailActivityVideo t = getT();
			if (t == null) {
				return;
			}
			if (holder.imgView == null) {
				return;
			}
			try {
				holder.imgView.setImageBitmap((Bitmap) result);
			} catch (Exception e) {
			}
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
            try {
                return ImgUtils.getImageThumbnail(holder.imageUrl, holder.imgWidth, holder.imgHeight);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError, the decode returns null after asking for garbage
                // collection.
                System.gc();
            }
            return null;
        }
    }

	@Override
	public void onIntoFullPlay(Activity activity, VVideoView videoView, String path) {

	}

	/**
	 * Follows the author when no relation is known or its type is neither 1 nor 2. Otherwise it
	 * unfollows, after a login check.
	 */
	class FollowListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			final User fromUser = resFrag.user;
			if (fromUser == null) {
				return;
			}
			ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivityVideo.this, new OnLogonCallback() {

				@Override
				public void onLogon(boolean isOtheruser) {
					// 未关注则关注，已关注则取消关注
					if (attention == null || (attention.attentionType != 1 && attention.attentionType != 2)) {
						// Both tasks redraw the button from the captured author when they finish.
						SystemUtils.asyncTaskExec(new DoAttentionOptTask(OnroadDetailActivityVideo.this, fromUser));
					} else {
						SystemUtils.asyncTaskExec(new DoCancelAttentionOptTask(OnroadDetailActivityVideo.this, fromUser));
					}

				}

			});
		}
	}
}
