/*
 * Shows one story (a shared post, a local draft or a traffic event) on a single screen: a comment
 * list whose header holds the author, a map with the track or photo markers, the grouped images
 * and videos, and the like, collect, share and delete controls. onCreate reads the story and show
 * mode from the intent and builds the views. It then calls initData, unless the story must be
 * fetched first, in which case QueryDataOnResumeTask calls it once the story arrives. Each network
 * or disk step runs in a static WAysnTask subclass that copies what it needs from the activity in
 * its constructor and writes back to the activity's fields in onResult. The show mode decides
 * whether images load as remote URLs through Glide or as local thumbnails, which controls appear,
 * and what delete does.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.gpsmgr.model.VTrackInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMarker;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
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
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


public class OnroadDetailActivity2New extends InternetNeedActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener, OnVideoOperateListener {
    public static final String TAG = "OnroadDetailActivity2New";
    public static final String IS_NEED_EXPAND_COMMOENT = "is_need_expand_commoent";
    /**
     * Minimum gap in milliseconds between two accepted like taps; addFav drops any tap that comes
     * sooner after the last accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Request code for EmojiconEditTextActivity. Its result, handled in onActivityResult, is
     * turned into a ResComment and sent to the server.
     */
    public static final int REQ_CODE_EMOJI = 1;
    
    /**
     * Intent extra keys read in onCreate. The two cache-size keys are also put on the intents for
     * the image pager and the travel detail screen, so those screens request images at the same
     * size.
     */
    public static final String EXTRA_SHOW_MODE = "extra_show_mode";
    public static final String EXTRA_IMAGE_CACHE_W = "extra_image_cache_width";
    public static final String EXTRA_IMAGE_CACHE_H = "extra_image_cache_height";
    /**
     * First index passed to queryFavUser when QueryFavUserTask loads the liker avatars.
     */
    private static final int startIndex = 1;
    
    /**
     * Show modes read from EXTRA_SHOW_MODE. isRemoteRes treats modes 1, 4 and 6 as server stories.
     * Modes 2 and 5 are local stories, whose images come from the local image DAO in onCreate.
     * Mode 3 is a preview. onCreate turns mode 7 into 1, and mode 8 takes the default branch of
     * every mode check.
     */
    public static final int SHOW_MODE_SHARE_DETAIL = 1;
    public static final int SHOW_MODE_LOCAL_DETAIL = 2;
    public static final int SHOW_MODE_PREVIEW = 3;
    public static final int SHOW_MODE_COMMENT = 4;
    public static final int SHOW_MODE_LOCAL_ENSHIRE = 5;
    public static final int SHOW_MODE_REMOTE_ENSHIRE = 6;
    public static final int SHOW_MODE_NEARBY = 7;
    public static final int SHOW_MODE_PUSH_MSG = 8;
    /**
     * Number of liker avatars. It is the grid's column count, the page size used by
     * QueryFavUserTask, and the cap in FavAdapter.getCount.
     */
    private static final int FAV_NUM = 6;
	/**
	 * Designation type that shows the icon_neice_user badge and a red name, for the story author,
	 * the likers and the commenters alike.
	 */
	private static final int SIGN_NEICE = 5;
    /**
     * Time of the last like tap that addFav accepted. It starts at 0, so the first tap always
     * passes.
     */
    private long                   lastClickTime      = 0L;
    private ViewGroup              mainContentView;
    private AbsMapAdapter          mapCtrl;
    private View                   mapView;
    private VMapView               mapViewWrap;
    private ViewGroup.LayoutParams traceMapLp;
    private TextView               totalTimeTv, totalMileTv;
    private TextView               avgSpeedTv;
    private TextWatcher            newCommentTW;
    /**
     * Falls back to SHOW_MODE_SHARE_DETAIL when the intent carries no mode.
     */
    private int                    showMode           = SHOW_MODE_SHARE_DETAIL;
    private List<ResComment>       commentList        = new ArrayList<ResComment>();
    /**
     * Comment paging. curCommentPage grows only after a load-more returns a full page.
     * refreshComments stops querying once the page reaches SHOW_COMMENT_MAX_PAGE_NUM.
     */
    private static final int       SHOW_COMMENT_MAX_PAGE_NUM = 10;
    private static final int       SHOW_COMMENT_PAGE_SIZE    = 10;
    private static final int       SHOW_COMMENT_START_PAGE_NUM = 1;
    private int                    curCommentPage     = 1;
    private EmojiconEditText       newCommentEt;
    private PullToRefreshListView  commentListView;
    private TextView commentNoView;
    private CommentListAdapter commentAdapter;
    private View                   traceArea;
    private OnRoadDriveScoreLayout driveScoreLayout;
    /**
     * The story being shown. It is taken from the intent in onCreate and replaced when
     * QueryDataOnResumeTask succeeds. Most methods and listeners read it without a null check, so
     * it must hold a story before any of them run.
     */
    private Resfrag                resFrag;
    private CircleNetworkImageView avatarIv;
    private CircleNetworkImageView circleNetworkView;
    private EmojiconTextView       userNickNameTv,fragTitleTv;
    private TextView               fragDate;
    private TextView               fragLoc;
    private ImageView              fragLocImg;
    private EmojiconTextView				 fragDesTv;
    private TextView               favNumTv, viewedNumTv;
    private ImageView              favImg, listFav;
    private TextView               enshrineNumTv;
    private ImageView              enshrineImg;
    private View                   delArea;
    private LinearLayout           toggleLayout;
    private ImageView              followBtn;
    private TextView               followTv;
    /**
     * Attention record returned by QueryAttentonTask for the story author.
     */
    private Attention              attention;
    /**
     * Lets onInternetResult act only on the first connectivity report after creation.
     */
    private boolean isFirstShow = true;
    /**
     * Set in onCreate for a nearby-mode story without a remoteLink. It holds back initData until
     * QueryDataOnResumeTask has fetched the full story, and that task clears it before calling
     * initData.
     */
    private boolean isNeedReinitAllData = false;
    private boolean isMeManualFav = false;
    private boolean              isCommentEmpty     = true;
    /**
     * Maximum comment length passed to the editor as a long extra.
     */
    private static final long COMMENT_MAX_LEGTH    = 110L;
    private TextView               middle_comment_title,middlefavNumTv;
    /**
     * Display size with widthPixels forced to the shorter side and heightPixels to the longer side
     * in onCreate, so layout maths always assumes portrait.
     */
    private DisplayMetrics         dm;
    /**
     * Request code for the author's profile page. Its result carries user_from_other, whose
     * attention state redraws the follow button.
     */
    public static final int UPDATE_INFO               = 49;
    /**
     * Likers shown in the grid. FavAdapter holds this same list, so additions and removals show
     * after notifyDataSetChanged.
     */
    private ArrayList<User> favUsersList = new ArrayList<User>();
    private FavAdapter favAdapter;
    private GridView favGridView;
    /**
     * Cache size for full-width media from the intent. The defaults are the screen width and 9/16
     * of it, e.g. 1080 and 607 on a 1080px-wide screen.
     */
    private  int imgCacheWidth = 0;
    private  int imgCacheHeight = 0;
    /**
     * Size of single, full-width media, copied from the cache size in initContentImgs. It is also
     * passed on to the pager and the travel detail screen.
     */
    private int sigleWidth;
    private int sigleHeight;
    /**
     * Width-to-height ratio of 16:9 (16 / 9 ≈ 1.7777778), used to derive contentHeight from
     * contentWidth.
     */
    private float singleImgRadio = 1.7777778F;
	private ImageView designation;
	private ImageView iconMore;
	private LinearLayout dianzanLayout;
	private ShareThirdPlatformHandler sharePlatformHandler;
    /**
     * Markers built by DrawPolyLineTask on its worker thread and redrawn by updateMapMarker, which
     * merges them for the current zoom.
     */
    private List<VMarker> markers = new ArrayList<>();
    /**
     * Overlay handles returned by addOverlay, kept so that updateMapMarker can remove the previous
     * markers before it draws new ones.
     */
    private List<Object> markerOverlay = new ArrayList<>();
    /**
     * Zoom at which the markers were last merged. A status change at the same zoom skips the
     * redraw.
     */
    private float mapZoomlevel = 0;
    /**
     * From extra_jumpInto_main. When it is true, finish restarts the main activity before closing.
     */
    private boolean isJumpMainActivity = false;
    /**
     * Bounds of the track or the photo positions, set by DrawPolyLineTask. The location button
     * recentres the map on them.
     */
    private VLatLngBounds mBounds;
    public OnroadDetailActivity2New() {
        super();
    }

    /**
     * Runs once, on the first window focus, when the status stamp has been laid out and its width
     * is known. If the stamp is GONE its width is 0 and only the 8dp gap is kept.
     */
    private void adjustView(){
        // Later focus changes, e.g. returning from another screen, must not add the padding again.
        if(isViewAleadyAdjust){
            return;
        }
        isViewAleadyAdjust = true;
        // keep the address text clear of the status stamp on its right
        if(trafficViolationStatusImg != null
                && trafficViolationSite!=null){
            // Right padding is the stamp width plus 8dp, e.g. a 96px stamp on a 3x screen gives 96
            // + 24 = 120px.
            int trafficViolationStatusImgPadding = trafficViolationStatusImg.getWidth();
            trafficViolationSite.setPadding(0,0
                    ,trafficViolationStatusImgPadding
                            +DisplayUtils.dip2px(this,8),0);
        }
    }
    
    /**
     * Every image holder built by initContentImgs. Holders are equal when they share an image
     * view, so the set keeps one holder per view, and updateAllImageCacheView reloads each view
     * once.
     */
    private HashSet<ImageViewCacheHolder> imgCacheViews = new HashSet<>();
    private boolean isViewAleadyAdjust = false;
    
    /**
     * Shared click handler for the comment rows. The reply icon and the row itself open the reply
     * editor, while the avatar opens the commenter's profile. Each view's tag is the row's Holder,
     * whose position getView refreshes.
     */
    private View.OnClickListener imgListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id==R.id.reply_comment||id==R.id.root) {
                Holder tag = (Holder) v.getTag();
                // The placeholder row shown when there are no comments keeps a Holder position of
                // 0 while commentList is empty, so this check stops a reply from being opened on
                // it.
                if(tag.position>=commentList.size()){
                    return;
                }
                ResComment resComment = commentList.get(tag.position);
                replayComment(resComment);
            } else if (id==R.id.user_avatar) {
                Holder tag = (Holder) v.getTag();
                User   user = commentList.get(tag.position).user;
                // Only commenters with a positive id open a profile; getView labels the others as
                // anonymous.
                if (user != null && user.id > 0) {
                    Intent oneIntent = new Intent(OnroadDetailActivity2New.this, PersonalHomePageActivity.class);
                    oneIntent.putExtra("show_user", (Parcelable)user);
                    oneIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    oneIntent.putExtra("extra_user", (Parcelable)user);
                    startActivity(oneIntent);
                }
            }
        }
    };
    
    /**
     * Opens the image pager. The ImgCacheHolder stored under R.id.glide_image_holder gives the
     * image's running index and whether it sits in a grid row, which decides the cache size passed
     * on.
     */
    private View.OnClickListener imgOnclickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ImgCacheHolder holder = (ImgCacheHolder)v.getTag(R.id.glide_image_holder);
            intoImagePage(holder.isGridItem,
                    holder.imageIndex);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled editor, pager or profile page
        // changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE_EMOJI:
                if (data == null) {
                    return;
                }
                // The editor returns extra_submit true when the user sent the text, and
                // extra_commentId when the text is a reply.
                Boolean isCommnet = data.getBooleanExtra("extra_submit", false);
                String text = data.getStringExtra("extra_spannable");
                VLog.v(TAG, "before resvered:" + text);
                long commentId = data.getLongExtra("extra_commentId", -1);
                if (isCommnet && !StringUtils.isEmpty(text)) {
                    ResComment resComment = new ResComment();
                    resComment.commitDate = System.currentTimeMillis();
                    resComment.comment = text;
                    resComment.fragId = resFrag.id;
                    // A positive comment id makes this a reply. The target is looked up in the
                    // loaded commentList and its author becomes replyToUser. If that comment is
                    // not loaded, the text goes out as a plain comment.
                    if (commentId > 0) {
                        ResComment tempResComment = getCommentById(commentId);
                        if (tempResComment != null) {
                            User user = tempResComment.user;
                            if (user != null) {
                                resComment.replyToUser = user;
                            }
                        }
                    }
                    submitComment2Svr(resComment);

                }
                break;
            case UPDATE_INFO:
                if(data==null) {
                    return;
                }
                // The profile page returns its user, and an Attention built from it redraws the
                // follow button.
                User user = data.getParcelableExtra("user_from_other");
                updateFollowBtn(new Attention(user));
                break;
            // Return from the image pager opened by intoImagePage with request code 14; every
            // image view is reloaded.
            case 14:
            	updateAllImageCacheView();
            	break;
            // Result carrying edited story fields. Each field is overwritten, so an absent extra
            // sets it to null, but the track thumbnail is taken only when the track has none yet.
            case 10:
                if(data==null) {
                    return;
                }
                Long fragid=data.getLongExtra("Resfrag.id", -1);
                // The -1 default means the result carries no story id, so nothing is changed.
                if(fragid==-1) {
                    return;
                }
                if(resFrag!=null){
                    resFrag.title=data.getStringExtra("Resfrag.title");
                    resFrag.des=data.getStringExtra("Resfrag.des");
                    resFrag.location=data.getStringExtra("Resfrag.location");
                    if(resFrag.track!=null){
                        resFrag.track.startPos=data.getStringExtra("MotionTrack.startPos");
                        resFrag.track.endPos=data.getStringExtra("MotionTrack.endPos");
                        if(StringUtils.isEmpty(resFrag.track.thumbUrl)) {
                            resFrag.track.thumbUrl=data.getStringExtra("MotionTrack.thumbUrl");
                        }    
                    }
                    updateViewData(resFrag);
                }
               
            default:
                break;
        }
    }
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids open the story's adLink: the layout before the stub is inflated and the view
        // after.
        if(id==R.id.web_url_layout||id==R.id.web_url_after_inflater) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webIntent.putExtra("web_url", resFrag.adLink);
            webIntent.putExtra("title", "");
            startActivity(webIntent);
            return;
        }
        // The emoji button opens the editor with the face panel open, while the read-only input
        // box opens it without the panel.
        if (id == R.id.btn_to_show_emojs) {
            comment(true, null);
        } else if (id == R.id.edit_emoj_content) {
            comment(false, null);
        } else if (id == R.id.btn_send_emoj_content) {
            // Sends the inline box text directly; an empty box sends nothing.
            String content = newCommentEt.getText().toString();
            if (content.length() > 0) {
                ResComment resComment = new ResComment();
                resComment.commitDate = System.currentTimeMillis();
                resComment.comment = content;
                resComment.fragId = resFrag.id;
                submitComment2Svr(resComment);
            }
        } else if (id == R.id.comment_area) {
            comment(false, null);
        } else if (id == R.id.fav_area) {
            addFav();
        } else if (id == R.id.list_fav) {
            addFav();
        } else if (id == R.id.enshrine_area) {
            addEnshrine();
        } else if (id == R.id.share_area) {
            doShare(v);
        } else if (id == R.id.user_avatar) {
            // Uses a result request with UPDATE_INFO so that a follow change made on the profile
            // page comes back and redraws the follow button.
            User   user = resFrag.user;
            if (user != null) {
                Intent oneIntent = new Intent(OnroadDetailActivity2New.this, PersonalHomePageActivity.class);
                oneIntent.putExtra("show_user", (Parcelable)user);
                oneIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                oneIntent.putExtra("extra_user", (Parcelable)user);
                startActivityForResult(oneIntent,UPDATE_INFO);
            }
        } else if (id == R.id.delete_btn) {
            // Both branches ask for logon first and then show the delete confirmation.
            if (showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {
                ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean isLogon) {
                        confirmDelete(resFrag);
                    }
                });
            } else {
                ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
                    
                    @Override
                    public void onLogon(boolean isLogon) {
                        confirmDelete(resFrag);
                    }
                });
            }
        } else if (id == R.id.after_viewstub_travel_link_layout || id == R.id.travel_link_layout) {
            // Passes the single-media cache size so the travel screen loads images at the same
            // size as here.
            Intent travelDetailIntent = new Intent(this, OnroadTravelDetailActivity.class);
            travelDetailIntent.putExtra("extra_resfrag", (Parcelable)resFrag);
            travelDetailIntent.putExtra(EXTRA_IMAGE_CACHE_W, sigleWidth);
            travelDetailIntent.putExtra(EXTRA_IMAGE_CACHE_H, sigleHeight);
            travelDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(travelDetailIntent);
        } else if (id == R.id.icon_more) {
            // Opens the full liker list with the story's total like count and id.
            if(favUsersList==null) {
                return;
            }
            Intent intent = new Intent(this,FavDetailUserActivity.class);
            intent.putExtra("max_fav_num",resFrag.favCount);
            intent.putExtra("frag_id",resFrag.id);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        }
    }
    
    /**
     * Local stories toggle collection through LocalStoryService at once and redraw from the
     * story's own state. Remote stories go through logon and OptResEnshrineTask, which updates the
     * count only when the server accepts.
     */
    private void addEnshrine() {
        if (resFrag.isLocalResFrag()) {
            LocalStoryService.getInstance(this).doEnshrine(resFrag, !resFrag.isEnshrine());
            // isEnshrine is read after the toggle, so the icon and enshrineByMe follow the new
            // state.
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
    
    private void addFav() {
        // Example: with taps at t, t+800ms and t+1500ms, the first and third pass and the second
        // is dropped, so a quick double tap cannot toggle the like twice.
        long curtime = Calendar.getInstance().getTimeInMillis();
        if (curtime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curtime;
            OnroadDetailActivity2New.this.submitFav2Svr();
        }
    }

    private void doShare(View v) {
        // Nothing happens until the story reports isDataOk.
        if (!resFrag.isDataOk()) {
            return;
        }
        // A local story must first be published, so after ShareUtils.checkShareEnable passes it
        // opens ShareEditActivity. A remote story goes straight to the third-party share handler,
        // anchored at the tapped view.
        if (resFrag.isLocalResFrag()) {
            ShareUtils.checkShareEnable(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean isLogon) {
                    Intent oneIntent = new Intent(OnroadDetailActivity2New.this, ShareEditActivity.class);
                    oneIntent.putExtra("extra_resfrag", (Parcelable)resFrag);
                    startActivity(oneIntent);
                }
            });
        } else {
            sharePlatformHandler.doShareFrag(resFrag,v,null);
        }
    }

    /**
     * Follow control for the story author. Bit 0 of attentionType marks an existing follow: that
     * case asks for confirmation before cancelling, and otherwise the follow is sent at once. Both
     * tasks redraw the button through updateFollowBtn.
     */
    class FollowListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final User user = resFrag.user;
            if(user==null) {
                return;
            }
            ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean isLogon) {
                    // The bit test reads the activity's current story, while the tasks act on the
                    // user captured when the tap happened.
                    Resfrag resfrag = resFrag;
                    if(resfrag!=null&&resfrag.user!=null) {
                        if ((resfrag.user.attentionType&1)==1) {
                            InfoSimpleDlg cancelDlg = DialogUitls.createConfirmDlg(OnroadDetailActivity2New.this, getString(R.string.onroad_unfollow_je));
                            cancelDlg.setConfirmBtnText(getString(R.string.onroad_quite_follow));
                            cancelDlg.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemUtils.asyncTaskExec(new DoCancelAttentionOptTask(OnroadDetailActivity2New.this, user));
                                }
                            });
                            cancelDlg.show();
                            return;
                        }
                        if ((resfrag.user.attentionType&1)==0) {
                            SystemUtils.asyncTaskExec(new DoAttentionOptTask(OnroadDetailActivity2New.this, user));
                        }
                    }
                }
            });
        }
    }
    
    
    /**
     * Shows a confirmation that closes on back. When the user confirms, DodeleteTask takes the
     * story and show mode from the activity and picks the delete action by mode.
     */
    private void confirmDelete(final Resfrag resFrag) {
        final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(this, getString(R.string.album_con_confirm_delete_file));
        dlg.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                SystemUtils.asyncTaskExec(new DodeleteTask(OnroadDetailActivity2New.this));
            }
        });
        dlg.isBackCancel=true;
        dlg.show();
    }

    private void refreshComments(boolean isQueryNew) {
        // Once the page counter reaches 10, neither pull-to-refresh nor a story refetch loads
        // comments any more. isQueryNew asks for the first page again instead of the next one.
        if (curCommentPage >= SHOW_COMMENT_MAX_PAGE_NUM) {
            return;
        }
        SystemUtils.asyncTaskExec(new QueryResCommentsTask(this, isQueryNew));
    }

    /**
     * Puts the big header layout into the list as its header view, so the story scrolls together
     * with its comments, and pulling at the end loads more comments. Views found through
     * mainContentView belong to the header, while plain findViewById finds the activity's bottom
     * bar. It must run before initMapView and initData, which read mainContentView.
     */
    private void initView() {
        commentListView = this.findViewById(R.id.onroad_detail_pull_refresh_list);
        commentAdapter = new CommentListAdapter();
        commentListView.setAdapter(commentAdapter);
        mainContentView = (ViewGroup) VViewInflate.inflate(R.layout.onroad_activity_detail_list_head_new, null);
        commentListView.getRefreshableView().addHeaderView(mainContentView);
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentListView.setOnRefreshListener(this);
        commentNoView = mainContentView.findViewById(R.id.comment_no);
        traceArea = mainContentView.findViewById(R.id.track_info_area);
        driveScoreLayout = mainContentView.findViewById(R.id.drive_score_view);

        avatarIv = mainContentView.findViewById(R.id.user_avatar);
        avatarIv.setDefaultImageResId(R.drawable.user_img_unknown_user);
        avatarIv.setOnClickListener(this);
        iconMore = mainContentView.findViewById(R.id.icon_more);
        iconMore.setOnClickListener(this);
        favGridView = mainContentView.findViewById(R.id.fav_gridView_layout);
        // One row of FAV_NUM columns; FavAdapter never reports more than FAV_NUM cells.
        favGridView.setNumColumns(FAV_NUM);
        favAdapter = new FavAdapter(favUsersList);
        favGridView.setAdapter(favAdapter);

        middlefavNumTv = mainContentView.findViewById(R.id.middle_fav_num_tv);
        listFav = mainContentView.findViewById(R.id.list_fav);
        listFav.setOnClickListener(this);
        designation = mainContentView.findViewById(R.id.designation);
        userNickNameTv = mainContentView.findViewById(R.id.user_nickname);
        fragDate = mainContentView.findViewById(R.id.frag_create_date);
        fragLoc = mainContentView.findViewById(R.id.frag_create_loc);
        fragLocImg = mainContentView.findViewById(R.id.loc_flag);
        fragTitleTv = mainContentView.findViewById(R.id.frag_title);
        fragDesTv = mainContentView.findViewById(R.id.des_area);
        middle_comment_title= mainContentView.findViewById(R.id.middle_comment_title);

        favNumTv = findViewById(R.id.fav_num);
        favImg = findViewById(R.id.fav_img);
        viewedNumTv = findViewById(R.id.viewed_num);
        enshrineNumTv = findViewById(R.id.enshrine_num);
        enshrineImg = findViewById(R.id.enshrine_img);
        this.findViewById(R.id.fav_area).setOnClickListener(this);
        this.findViewById(R.id.enshrine_area).setOnClickListener(this);
        this.findViewById(R.id.comment_area).setOnClickListener(this);
        this.findViewById(R.id.share_area).setOnClickListener(this);
        delArea = this.findViewById(R.id.delete_btn);
        
        toggleLayout = mainContentView.findViewById(R.id.toggle_layout);
        followBtn = mainContentView.findViewById(R.id.toggleBtn);
        followTv = mainContentView.findViewById(R.id.follow_tv);
        toggleLayout.setOnClickListener(new FollowListener());
    }
    
    /**
     * The input box is made non-focusable so tapping it never raises a keyboard here. Instead the
     * tap reaches onClick, which opens EmojiconEditTextActivity. The watcher enables send only
     * while the box holds text; code changes the box, e.g. it is cleared after a comment is
     * accepted.
     */
    private void initEmojViews() {
        ImageView emojBtn = findViewById(R.id.btn_to_show_emojs);
        emojBtn.setOnClickListener(this);
        final Button sendBtn = findViewById(R.id.btn_send_emoj_content);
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
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setEnabled(false);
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
        sendBtn.setOnClickListener(this);
    }

    /**
     * Fills imgs_area with the story's media. The objects are first grouped into an
     * insertion-ordered map. A group of one becomes a full-width video, or an image followed by
     * its description, and a larger group becomes rows of LINE_IMG_NUM small images. The running
     * index i counts image views only, not videos, and is stored in each image's ImgCacheHolder
     * for the pager.
     */
    private void initContentImgs(Resfrag resfrag) {

        LinearLayout imgsArea = mainContentView.findViewById(R.id.imgs_area);
        imgsArea.removeAllViews();
        imgsArea.setOrientation(LinearLayout.VERTICAL);
        int size = resfrag.resobjs.size();
        // With no objects the area is left empty after removeAllViews.
        if(size<=0){
            return;
        }
        // group the objects: one described object per group, undescribed neighbours share a group
        Map<String,List<ResObj>> resobjsMap =new LinkedHashMap<String, List<ResObj>>();
        List<ResObj> resObjList = null;
        int i =0;
        for (i =0;i < size;i++) {
            ResObj rs = resfrag.resobjs.get(i);
            String keyDesc = rs.des;
            // Traffic event stories give each object its own group under a blank key. Otherwise
            // undescribed objects join the current run, and each described object gets its own
            // group keyed by its text, which ends the run. Example: objects without, without, "A",
            // without give groups " " with objects 0 and 1, "A" with object 2, and a four-space
            // key with object 3.
            if(resFrag.trafficEvt!=null
                        ||(StringUtils.isEmpty(keyDesc))){
                if(resFrag.trafficEvt!=null){
                    resObjList=new ArrayList<>();
                    resobjsMap.put(getKeyDes(i),resObjList);
                    resObjList.add(rs);
                    continue;
                }
                if(resObjList==null){
                    resObjList=new ArrayList<>();
                    resobjsMap.put(getKeyDes(i),resObjList);
                }
                resObjList.add(rs);
            }else{
                String onlyKey =getOnlyKey(resobjsMap.keySet(),keyDesc);
                resObjList = new ArrayList<>();
                resObjList.add(rs);
                resobjsMap.put(onlyKey,resObjList);
                resObjList = null;
            }
        }

        // contentWidth is the single width less 16dp on each side, and contentHeight follows the
        // 16:9 ratio, e.g. 1080 - 2 * 48 = 984 and 984 / 1.7777778 ≈ 553 on a 3x screen.
        sigleWidth =  imgCacheWidth;
        sigleHeight =  imgCacheHeight;
        contentWidth = sigleWidth;
        contentWidth -= DisplayUtils.dip2px(this,16)*2;
        contentHeight = (int)(contentWidth/singleImgRadio);
        LinearLayout.LayoutParams sigleImgParams = new LinearLayout.LayoutParams(sigleWidth
                , sigleHeight);
        sigleImgParams.gravity = Gravity.CENTER;
        sigleImgParams.topMargin = DisplayUtils.dip2px(getApplicationContext(), 8);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        rowParams.topMargin = DisplayUtils.dip2px(getApplicationContext(), 8);

        LinearLayout.LayoutParams labelRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.CENTER_VERTICAL;
        descParams.bottomMargin = 0;
        descParams.topMargin = 0;

        // Grid cells are square: the screen width less 8dp on each side, split into LINE_IMG_NUM
        // columns, e.g. (1080 - 48) / 3 = 344px. The grid cache size is a third of the single
        // size, e.g. 360x202 for 1080x607. The 8 margins are raw pixels.
        int imgWidth=(dm.widthPixels-DisplayUtils.dip2px(getApplicationContext(), 8)*2)/LINE_IMG_NUM;
        multiWidth = sigleWidth/LINE_IMG_NUM;
        multiHeight = sigleHeight/LINE_IMG_NUM;
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
        imgParams.bottomMargin= 8;
        imgParams.rightMargin= 8;
        int dpAround = DisplayUtils.dip2px(getApplicationContext(), 8);
        int dpTopButtom = DisplayUtils.dip2px(getApplicationContext(), 10);
        i=0;
        for (Map.Entry<String,List<ResObj>> temp : resobjsMap.entrySet()) {
            // A group is never empty, because every map entry gets its object when it is created.
            if(temp.getValue().size()<=1){
                ResObj resObj = temp.getValue().get(0);
                // Type 2 is a video. Registering the view with VideoOperateMgr lets the activity's
                // onResume and onPause reach it.
                if(resObj.type==2) {
                    VVideoView videoView = new VVideoView(this);
                    videoView.setLayoutParams(sigleImgParams);
                    imgsArea.addView(videoView);

                    VideoOperateMgr.getInstance().registerVideoView(this, videoView);
                    // Prefers the remote path and falls back to the local one. The H.265 path
                    // replaces both only when the phone reports hardware decoding, after the cloud
                    // manager maps it to its CDN address.
                    String videoUrl = StringUtils.isEmpty(resObj.remotePath) ? resObj.localPath : resObj.remotePath;
                    if(!StringUtils.isEmpty(resObj.remotePathH265)
                            && PhoneMgr.supportHardDecode == PhoneMgr.HD_DECODE){
                        videoUrl = AppLib.getInstance().cloudMgr.replaceVideoCdnPath(resObj.remotePathH265);
                    }
                    // In preview the compressed flag is forced to false; other modes pass the
                    // object's own flag.
                    if(showMode == SHOW_MODE_PREVIEW){
                        VideoOperateMgr.getInstance().reInitVideoView(videoView, videoUrl, resObj.quality, false, resObj.duration, resObj.thumbPath,
                                resObj.averageColor, sigleWidth, sigleHeight);
                    } else{
                        VideoOperateMgr.getInstance().reInitVideoView(videoView, videoUrl, resObj.quality, resObj.isCompressed, resObj.duration, resObj.thumbPath,
                                resObj.averageColor, sigleWidth, sigleHeight);
                    }
                }else{
                    View imgLay = VViewInflate.inflate(R.layout.onroad_activity_detail_imagewithlocation, null);
                    VNetworkImageView nextImgView = (VNetworkImageView) imgLay
                            .findViewById(R.id.imgView);
                    View locationLayout = imgLay.findViewById(R.id.location_layout);
                    TextView tv = imgLay.findViewById(R.id.location_text);
                    nextImgView.setBackgroundColor(getResources().getColor(R.color.comm_image_unload_bg_color));
                    ImageViewCacheHolder holder;
                    // Remote images load by URL with their average colour as the placeholder,
                    // while local ones load from their file path without a colour.
                    if (isRemoteRes()) {
                        holder = new ImageViewCacheHolder(nextImgView, temp.getValue().get(0).remotePath
                                , sigleWidth
                                , sigleHeight,temp.getValue().get(0).averageColor);
                    } else {
                        holder = new ImageViewCacheHolder(nextImgView, temp.getValue().get(0).localPath
                                , sigleWidth
                                , sigleHeight);
                    }
                    imgCacheViews.add(holder);
                    updateImageCacheView(holder);
                    
                    String address = temp.getValue().get(0).getAddress();
                    // The address strip is hidden for objects with no address and for every
                    // traffic event, whose address appears on the event card instead.
                    if (StringUtils.isEmpty(address) || resfrag.trafficEvt!=null) {
                        locationLayout.setVisibility(View.GONE);
                    } else {
                        locationLayout.setVisibility(View.VISIBLE);
                        tv.setText(address);
                    }
                    imgLay.setLayoutParams(sigleImgParams);
                    nextImgView.setOnClickListener(imgOnclickListener);
                    // i++ gives this image its pager index, and false marks it as a full-size
                    // single image.
                    nextImgView.setTag(R.id.glide_image_holder, new ImgCacheHolder(i++,false));
                    nextImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgsArea.addView(imgLay);
                }
                // Generated keys are all spaces and trim to empty, so they show no description. A
                // described key is shown indented by two full-width spaces, together with any
                // trailing spaces getOnlyKey added.
                if (!StringUtils.isEmpty(temp.getKey().trim())) {
                    EmojiconTextView textView = new EmojiconTextView(this);
                    textView.setBackgroundResource(R.drawable.onroad_detail_text_background);
                    textView.setPadding(dpAround,dpTopButtom, dpAround, dpTopButtom);
                    textView.setLineSpacing(DisplayUtils.dip2px(getApplicationContext(), 6), 1.0f);
                    textView.setLayoutParams(descParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_14));
                    textView.setString("\u3000\u3000"+temp.getKey());
                    textView.setTextColor(getResources().getColor(R.color.comm_text_hint_color));
                    imgsArea.addView(textView);
                }
            }else{
                // Row count is a ceiling division, e.g. 7 images with 3 per row give 7 / 3 = 2
                // with a remainder, so 3 rows, the last holding one image.
                int sigleLineImgNum = 0;
                int imgCount=temp.getValue().size();
                if(imgCount%LINE_IMG_NUM>0){
                    sigleLineImgNum = (imgCount/LINE_IMG_NUM)+1;
                }else{
                    sigleLineImgNum=imgCount/LINE_IMG_NUM;
                }

                for (int j = 0; j < sigleLineImgNum; j++) {
                    LinearLayout linContent = new LinearLayout(this);

                    // Only the first row of a group gets the 8dp top margin, which separates it
                    // from the previous group.
                    if (j == 0) {
                        linContent.setLayoutParams(rowParams);
                    } else {
                        linContent.setLayoutParams(labelRowParams);
                    }

                    for (int k = 0; k < OnroadDetailActivity2New.LINE_IMG_NUM; k++) {
                        // Ends the last, partly filled row.
                        if (j * LINE_IMG_NUM + k >= imgCount) {
                            break;
                        }
                        View imgLay = LayoutInflater.from(this).inflate(R.layout.onroad_activity_detail_imagewithlocation, null);
                        VNetworkImageView nextImgView = imgLay.findViewById(R.id.imgView);
                        View locationLayout = imgLay.findViewById(R.id.location_layout);
                        View locationIv = imgLay.findViewById(R.id.location_img_right);
                        // Grid cells never show the address text, only a small pin, and only when
                        // the object has an address.
                        locationLayout.setVisibility(View.GONE);
                        locationIv.setVisibility(View.VISIBLE);
                        nextImgView.setBackgroundColor(getResources().getColor(R.color.comm_image_unload_bg_color));
                        ImageViewCacheHolder holder;
                        if (isRemoteRes()) {
                            holder = new ImageViewCacheHolder(nextImgView, temp.getValue().get( j * LINE_IMG_NUM + k).remotePath
                                    , multiWidth
                                    , multiHeight
                                    ,temp.getValue().get( j * LINE_IMG_NUM + k).averageColor);
                        } else {
                            holder = new ImageViewCacheHolder(nextImgView, temp.getValue().get( j * LINE_IMG_NUM + k).localPath
                                    , multiWidth
                                    , multiHeight);
                        }
                        imgCacheViews.add(holder);
                        updateImageCacheView(holder);
                        String address = temp.getValue().get( j * LINE_IMG_NUM + k).getAddress();
                        if (StringUtils.isEmpty(address)) {
                            locationIv.setVisibility(View.GONE);
                        } else {
                            locationIv.setVisibility(View.VISIBLE);
                        }
                        imgLay.setLayoutParams(imgParams);
                        nextImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        nextImgView.setOnClickListener(imgOnclickListener);
                        nextImgView.setTag(R.id.glide_image_holder, new ImgCacheHolder(i++,true));
                        linContent.addView(imgLay);
                    }
                    imgsArea.addView(linContent);
                }
            }
        }
        // Forces the area to full width and wrapped height whether or not the layout already gave
        // it params.
        ViewGroup.LayoutParams lp = imgsArea.getLayoutParams();
        if(lp==null){
            lp=new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imgsArea.setLayoutParams(lp);
    }
    
    // appends spaces until the key is not yet taken
    private String getOnlyKey( Set<String> keySet,String keyDesc) {
        // Example: with "Sea" and "Sea " already taken, "Sea" becomes "Sea  ", so both groups
        // survive in the map, each under its own key.
        if(keySet.contains(keyDesc)){
            keyDesc+=" ";
            return getOnlyKey(keySet,keyDesc);
        }else{
            return keyDesc;
        }
    }
    
    // blank key of i+1 spaces, unique per group and shown as no description
    private String getKeyDes(int i) {
        // Example: i = 2 gives three spaces. Lengths differ for every index, so two generated keys
        // never clash.
        StringBuilder sb = new StringBuilder();
        for(int j=0;j<i+1;j++){
            sb.append(" ");
        }
        return sb.toString();
    }
    
    /**
     * Images per grid row. It also divides the single cache size to get the grid cache size.
     */
    public static final int LINE_IMG_NUM = 3;
    private int  multiWidth,multiHeight;
    int contentWidth;
    int contentHeight;

    /**
     * Takes the map adapter and its view from the VMapView wrapper in the header. It must run
     * after initView, which inflates mainContentView.
     */
    private void initMapView(Bundle savedInstanceState) {
        mapViewWrap = mainContentView.findViewById(R.id.trace_map_wrapper);
        mapCtrl = mapViewWrap.getAdapter();
        mapView = mapCtrl.getMapView();
    }

    /**
     * Adjusts the controls to the show mode. Local stories (modes 2 and 5) lose the view count,
     * comments and likes, keep share only when LanguageSupportChecker allows track sharing, and
     * stop pull-to-refresh. Preview also hides the comment footer and divider. The delete button
     * is hidden in every mode, and deletion stays in the options menu.
     */
    private void initMode() {
        delArea.setVisibility(View.GONE);
        findViewById(R.id.comment_divide).setVisibility(View.VISIBLE);
        if (showMode == SHOW_MODE_LOCAL_DETAIL) {
            findViewById(R.id.viewed_area).setVisibility(View.GONE);
            findViewById(R.id.comment_area).setVisibility(View.GONE);
            findViewById(R.id.comment_area_line).setVisibility(View.GONE);
            findViewById(R.id.fav_area).setVisibility(View.GONE);
            findViewById(R.id.fav_area_line).setVisibility(View.GONE);
            if(!LanguageSupportChecker.isSupportTrackShare(null)){
                findViewById(R.id.share_area).setVisibility(View.GONE);
            }
            commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
            commentNoView.setVisibility(View.GONE);
        } else if(showMode == SHOW_MODE_LOCAL_ENSHIRE){
            findViewById(R.id.viewed_area).setVisibility(View.GONE);
            findViewById(R.id.comment_area).setVisibility(View.GONE);
            findViewById(R.id.comment_area_line).setVisibility(View.GONE);
            findViewById(R.id.fav_area).setVisibility(View.GONE);
            findViewById(R.id.fav_area_line).setVisibility(View.GONE);
            if(!LanguageSupportChecker.isSupportTrackShare(null)){
                findViewById(R.id.share_area).setVisibility(View.GONE);
            }
            commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
            commentNoView.setVisibility(View.GONE);
        }
        else if (showMode == SHOW_MODE_REMOTE_ENSHIRE) {
            delArea.setVisibility(View.GONE);
        } else if (showMode == SHOW_MODE_PREVIEW) {
            findViewById(R.id.comment_foot_view).setVisibility(View.GONE);
            commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
            commentNoView.setVisibility(View.GONE);
            findViewById(R.id.comment_divide).setVisibility(View.GONE);
        }

    }
    
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    @Override
    public boolean onHorizentalSlide(boolean supportSlideInactVision, int direction) {
        if (supportSlideInactVision) {
            if (mapViewWrap != null && !mapViewWrap.isResume()) {
                return false;
            }
            finish();
            return true;
        }
        return false;
    }
    
    /**
     * A ViewStub is gone from the hierarchy after its first inflate, so on later calls
     * findViewById returns null and the already inflated card is found by its new id. This lets
     * updateViewData call it each time it runs.
     */
    private void initTrafficLayout() {
        ViewStub inflat = mainContentView.findViewById(R.id.stubview_traffic_event_ly);
        if (inflat != null) {
            inflat.inflate();
        }
        View viewCustom = mainContentView.findViewById(R.id.traffic_event_after_inflater);
        trafficCarPlate = viewCustom.findViewById(R.id.traffic_car_plate);
        trafficViolationType = (TextView) viewCustom
            .findViewById(R.id.traffic_violation_type);
        trafficViolationSite = (TextView) viewCustom
            .findViewById(R.id.traffic_violation_site);
        trafficViolationTime = (TextView) viewCustom
            .findViewById(R.id.traffic_violation_time);
        trafficViolationStatusImg = viewCustom.findViewById(R.id.traffic_violation_status);
        trafficSealImg = viewCustom.findViewById(R.id.traffic_seal_img);
    }

    /**
     * Called by QueryTravelFragTask once the parent travel story is found. The inflated link is
     * wired to onClick, which opens OnroadTravelDetailActivity.
     */
    private void initTravelLayout() {
        ViewStub inflat = mainContentView.findViewById(R.id.viewstub_travel_link_layout);
        inflat.inflate();
        travelLinkLayout = mainContentView
            .findViewById(R.id.after_viewstub_travel_link_layout);
        travelLinkText = travelLinkLayout.findViewById(R.id.travel_title_text);
        travelLinkLayout.setOnClickListener(this);
    }
    
    /**
     * The link block appears only for a story with an adLink. Its click opens WebActivity with
     * that link.
     */
    private void initMainWebLink() {
        if (StringUtils.isEmpty(StringUtils.removeNull(resFrag.adLink))){
            return;
        }
        ViewStub inflat = mainContentView.findViewById(R.id.web_url_viewstub);
        inflat.inflate();
        View viewCustom = mainContentView.findViewById(R.id.web_url_after_inflater);
        viewCustom.setOnClickListener(this);
    }
    
    /**
     * A positive parentStoryId means the story belongs to a travel story, whose title is fetched
     * for the link.
     */
    private void initTravelLinkLayout() {
        if(resFrag.parentStoryId > 0 ){
            SystemUtils.asyncTaskExec(new QueryTravelFragTask(this));
        }
    }

    /**
     * Fills the traffic event card. The plate background depends on whether car type is 0. The
     * violation text falls back from wzdes to an ErrCodeStr lookup built from the area code and
     * type. The time shown is the first object's createTime when it is positive, otherwise the
     * event's commitDate, so the story needs at least one object.
     */
    private void initDataTrafficLy() {
        CarInfo carInfo = resFrag.trafficEvt.carInfo;
        if(carInfo!=null){
            trafficCarPlate.setBackgroundResource(
                    carInfo.type ==0? R.drawable.traffic_car_plate_small:R.drawable.traffic_car_plate_big
            );
            trafficCarPlate.setText(resFrag.trafficEvt.carInfo.plate);
        }
        String trafficType = resFrag.trafficEvt.wzdes;
        if(StringUtils.isEmpty(trafficType)){
            TrafficEvent trafficEvent = resFrag.trafficEvt;
            trafficType = ErrCodeStr.getErrString(ErrCodeStr.getTrafficTypeHead(trafficEvent.areaCode, true, ReportTypeCode.getKeyByTypeCode(trafficEvent.type)), ReportTypeCode.getKeyByTypeCode(resFrag.trafficEvt.type));
        }
        trafficViolationType.setText(trafficType);
        trafficViolationSite.setText(resFrag.trafficEvt.getShowAdress());
        long commitTime = resFrag.resobjs.get(0).createTime>0?resFrag.resobjs.get(0).createTime
                : resFrag.trafficEvt.commitDate;
        trafficViolationTime.setText(TimeUtils.formatFull(commitTime,true));
        // The status stamp shows only for statuses the event allows; its width then sets the
        // address padding in adjustView.
        if(resFrag.trafficEvt.isStatusSupportShow()){
            trafficViolationStatusImg.setVisibility(View.VISIBLE);
            trafficViolationStatusImg.setImageResource(getTrafficVidolationStatusImg(resFrag.trafficEvt.status));
        }else{
            trafficViolationStatusImg.setVisibility(View.GONE);
        }
        if(resFrag.trafficEvt.isHandleStatus()){
            trafficSealImg.setVisibility(View.VISIBLE);
        }else{
            trafficSealImg.setVisibility(View.GONE);
        }
    }
    
    /**
     * Maps event status to a stamp drawable. Statuses 1 and 2 share one image, and 3, 7 and 8
     * share another. Statuses 4 and 5 each have their own, and any other value falls back to the
     * first image.
     */
    private int getTrafficVidolationStatusImg(int status) {
        switch (status){
            case 1:
            case 2:
                return R.drawable.traffic_status_submiited;
            case 3:
                return R.drawable.traffic_status_accepted;
            case 4:
                return R.drawable.traffic_status_rejected;
            case 5:
                return R.drawable.traffic_status_exposure;
            case 7:
                return R.drawable.traffic_status_accepted;
            case 8:
                return R.drawable.traffic_status_accepted;
        }
        return R.drawable.traffic_status_submiited;
    }

    private void initMapTrack() {
        traceMapLp = mapViewWrap.getLayoutParams();
        traceMapLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 16:9 of the screen width less 16dp, e.g. (1080 - 48) * 9 / 16 = 580px on a 3x screen.
        traceMapLp.height = (dm.widthPixels - DisplayUtils.dip2px(this, 16)) * 9 / 16;
        mapViewWrap.setLayoutParams(traceMapLp);

        LinearLayout linearLayout = mainContentView.findViewById(R.id.expand_lay);
        // With a track the map always shows. Without one it shows only when some object has a
        // valid position, and the full-screen button is hidden because TraceDetailActivity needs a
        // track.
        if (resFrag.track != null) {
            linearLayout.setVisibility(View.GONE);
            traceArea.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            boolean isHaveValidMarkers = false;
            if (resFrag.resobjs != null) {
                Iterator<ResObj> iterator = resFrag.resobjs.iterator();
                while (iterator.hasNext()) {
                    ResObj resObj = iterator.next();
                    VLatLng latlng = resObj.getLatLng();
                    if (latlng != null && latlng.isValid()) {
                        isHaveValidMarkers = true;
                        break;
                    }
                }
            }
            if (isHaveValidMarkers) {
                traceArea.setVisibility(View.VISIBLE);
            } else {
                mapViewWrap.removeAllViews();
                traceArea.setVisibility(View.GONE);
            }

            mainContentView.findViewById(R.id.full_mode_btn).setVisibility(View.GONE);
        }

        // The wrapper gets the list view as its parent view.
        mapViewWrap.setParentView(commentListView.getRefreshableView());
        mapView.setVisibility(View.VISIBLE);
        // Map controls and gestures are turned off only after the map reports it is ready.
        mapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
            @Override
            public void onMapInited() {
                mapCtrl.showScaleControl(false);
                mapCtrl.showZoomControls(false);
                mapCtrl.setCompassEnabled(false);
                mapCtrl.setOverlookingGesturesEnabled(false);
                mapCtrl.setRotateGesturesEnabled(false);
            }
        });
        // A marker view is measured without constraints once, so that DrawPolyLineTask can build
        // every VMarker with the marker's pixel size.
        final View markerView = VViewInflate.inflate(R.layout.track_marker_pup, null);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = markerView.getMeasuredWidth(), height = markerView.getMeasuredHeight();
        SystemUtils.asyncTaskExec(new DrawPolyLineTask(this, width,height));
        mapCtrl.setOnMapStatusChangeListener(new IMapAdapter.VMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(VMapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(VMapStatus mapStatus) {
                // Markers are merged again only when the zoom changed; a pan at the same zoom
                // keeps the current overlays.
                if (mapZoomlevel != mapStatus.getZoom()) {
                    updateMapMarker();
                    mapZoomlevel = mapStatus.getZoom();
                }
            }

            @Override
            public void onMapStatusChange(VMapStatus mapStatus) {
            }
        });
        mapCtrl.setOnMarkerClickListener(new IMapAdapter.VMarkerClickListener() {
            @Override
            public boolean onMarkerClick(VMapMarker marker) {
                // Only markers with a key_path extra open an image, and the path is matched
                // against each object's local or remote path.
                if (!marker.isHaveExtraInfoString()) {
                    return false;
                }
                String path = marker.getExtraInfoString("key_path");
                if (StringUtils.isEmpty(path)) {
                    return false;
                }

                // imgPos counts only images, matching the filtered list that intoImagePage
                // hands to the pager.
                int imgPos = -1;
                for (ResObj obj : resFrag.resobjs) {
                    if (obj.type != 1 && obj.type != 4) {
                        continue;
                    }
                    imgPos++;
                    if (path.equals(obj.localPath) || path.equals(obj.remotePath)) {
                        intoImagePage(false,imgPos);
                        break;
                    }
                }
                // A marker that carries a path consumes the click even when no object matches.
                return true;
            }
        });
        mainContentView.findViewById(R.id.location_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBounds is null until DrawPolyLineTask delivers. Recentring errors are logged
                // and ignored.
                if(mBounds!=null){
                    try {
                        VLatLng center = mBounds.getCenter();
                        float zoomLevel = VLatLngBounds.zoomLevel(mapView.getWidth(), mapView.getHeight(), mBounds);
                        mapCtrl.animateMapStatus(center, zoomLevel,1);
                    } catch (Exception e) {
                        VLog.e(TAG,e);
                    }
                }
            }
        });

        mainContentView.findViewById(R.id.full_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full trace screen with the story and this screen's mode, but only when
                // the story has a track.
                if (resFrag.track == null) {
                    return;
                }
                Intent intent = new Intent(OnroadDetailActivity2New.this, TraceDetailActivity.class);
                intent.putExtra("extra_resfrag", (Parcelable)resFrag);
                intent.putExtra("from_which_activity", "OnroadDetailActivity2New");
                intent.putExtra("from_which_mode", showMode);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        avgSpeedTv = mainContentView.findViewById(R.id.avg_rate_text);
        totalTimeTv = mainContentView.findViewById(R.id.total_run_text);
        totalMileTv = mainContentView.findViewById(R.id.total_odograph_text);
        View trafficViolationSiteLy = mainContentView.findViewById(R.id.traffic_violation_site_ly);
        TextView trafficViolationSiteTv = mainContentView.findViewById(R.id.traffic_violation_site_tv);
        // The site row under the map appears only for traffic events with a location.
        if (resFrag.trafficEvt != null &&!TextUtils.isEmpty(resFrag.trafficEvt.location)) {
            trafficViolationSiteLy.setVisibility(View.VISIBLE);
            trafficViolationSiteTv.setText(resFrag.trafficEvt.getShowAdress());
        } else {
            trafficViolationSiteLy.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the previous marker overlays, then merges the markers for the current zoom bound and
     * draws one overlay each. A merged group shows its count on a plain background, and a lone
     * marker shows an icon for its type. Any exception is swallowed, so a call with no map data
     * draws nothing.
     */
    private void updateMapMarker() {
        try {
            for (Object obj : markerOverlay) {
                mapCtrl.removeOverlay(obj);
            }
            markerOverlay.clear();

            for (Map.Entry<VMarker, VMarker.MergeInfo> temp : VMarker.mergeMarkers(mapCtrl.getZoomBound(), markers).entrySet()) {
                View markerView = VViewInflate.inflate(R.layout.track_marker_pup, null);
                if (temp.getValue().num > 1) {
                    markerView.setBackgroundResource(R.drawable.track_marker_normol);
                    TextView tv = markerView.findViewById(R.id.num_text);
                    tv.setText(temp.getValue().num + "");
                } else {
                    int type = temp.getKey().markerType;
                    if (type == VMarker.MARKER_TYPE_SPEED_UP) {
                        markerView.setBackgroundResource(R.drawable.track_point_type_accelertion);
                    } else if (type == VMarker.MARKER_TYPE_TURN_CORNER) {
                        markerView.setBackgroundResource(R.drawable.track_point_type_turn);
                    } else if (type == VMarker.MARKER_TYPE_CAPABILITY) {
                        markerView.setBackgroundResource(R.drawable.track_point_type_property);
                    } else if (type == VMarker.MARKER_TYPE_BRAKE) {
                        markerView.setBackgroundResource(R.drawable.track_point_type_brake);
                    } else if (type == VMarker.MARKER_TYPE_CAPTURE) {
                        markerView.setBackgroundResource(R.drawable.track_point_type_image);
                    }
                }
                Bundle extraInfo = new Bundle();
                // The click key is the first bound object's toString. For markers bound to a path
                // string this is the path itself, which onMarkerClick matches against the objects.
                extraInfo.putString("key_path", temp.getValue().firstObj().toString());
                Object markerOpt;
                // GlobalConfig.IS_GOOGLE_MAP picks the map SDK. Google markers carry the key in
                // the snippet and Baidu markers carry it in the extra Bundle.
                if (GlobalConfig.IS_GOOGLE_MAP) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory
                        .fromBitmap(MapUtils.makeBitmapFromView(markerView));
                    markerOpt = new com.google.android.gms.maps.model.MarkerOptions()
                        .position(temp.getKey().lg.getGoogle()).icon(descriptor)
                        .snippet(VMapMarker.extraInfoGoogle("key_path", temp.getValue().firstObj().toString()));
                }else{
                    com.baidu.mapapi.map.BitmapDescriptor descriptor = com.baidu.mapapi.map.BitmapDescriptorFactory
                            .fromView(markerView);
                    markerOpt = new  com.baidu.mapapi.map.MarkerOptions()
                            .position(temp.getKey().lg.getBaidu()).icon(descriptor).extraInfo(extraInfo);
                }
                markerOverlay.add(mapCtrl.addOverlay(markerOpt));
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Only modes 1, 4 and 6 read from the server. Every other mode, preview included, reads local
     * files.
     */
    private boolean isRemoteRes(){
        return (showMode == SHOW_MODE_SHARE_DETAIL || showMode == SHOW_MODE_COMMENT || showMode == SHOW_MODE_REMOTE_ENSHIRE);
    }
    
    private TextView trafficViolationType;
    private TextView trafficViolationSite;
    private TextView trafficViolationTime;
    private ImageView trafficViolationStatusImg;
    private View travelLinkLayout;
    private EmojiconTextView travelLinkText;
    private ImageView trafficSealImg;
    private TextView trafficCarPlate;

    /**
     * Remote images go through Glide with a server-resized URL and a placeholder in the object's
     * average colour. Local ones are decoded to a thumbnail off the main thread by
     * UpdateImageTask.
     */
    private void updateImageCacheView(ImageViewCacheHolder holder) {
        if (isRemoteRes()) {
            Glide.with(this).load(RemoteUtils.getImgDownUrls(holder.imageUrl, holder.cacheWidth, holder.cacheHeight))
                    .placeholder(new ColorDrawable(Color.parseColor("#" + OnRoadFramgent.updateAvecolor(holder.averageColor))))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.imgView);
        } else {
            SystemUtils.asyncTaskExec(new UpdateImageTask(this, holder));
        }
    }

    /**
     * Reloads every image view, e.g. after returning from the pager.
     */
    private void updateAllImageCacheView() {
        if (imgCacheViews == null) {
            return;
        }
        for (ImageViewCacheHolder holder : imgCacheViews) {
            updateImageCacheView(holder);
        }
    }
    
    /**
     * Only traffic event stories get the event card.
     */
    private void updateTrafficViolationView() {
        if(resFrag.trafficEvt!=null){
            initTrafficLayout();
            initDataTrafficLy();
        }
    }
    
    /**
     * Hides who posted a traffic event: a fixed avatar that cannot be tapped, a fixed name and
     * location text, and no badge or follow button.
     */
    private void updateSecretUserInfo() {
        designation.setVisibility(View.GONE);
        toggleLayout.setVisibility(View.GONE);
        avatarIv.setImageResource(R.drawable.icon_traffic_protecter);
        avatarIv.setEnabled(false);
        fragTitleTv.setString(R.string.traffic_secret_name);
        fragTitleTv.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        fragLoc.setText(R.string.traffic_secret_share_location);
    }

    /**
     * Badge and name colour for the story author. SIGN_NEICE shows the badge and a red name, while
     * any other type hides the badge and uses black.
     */
    private void upDateUserDesignation(Resfrag resFrag) {
        int icon = -1;
        int color = R.color.comm_text_color_black;
        if (resFrag.user.getShowDesignationType() == SIGN_NEICE) {
            icon = R.drawable.icon_neice_user;
            color = R.color.comm_text_color_red;
        }
        if (icon > 0) {
            designation.setVisibility(View.VISIBLE);
            designation.setImageResource(icon);
        } else {
            designation.setVisibility(View.GONE);
        }
        fragTitleTv.setTextColor(getResources().getColor(color));
    }

    /**
     * Fills the header from the story author: the follow button is hidden on one's own story, then
     * the avatar URL, nickname, badge and location are set. With no author the header is left as
     * it was.
     */
    private void updateRemoteUserInfo(Resfrag resFrag) {
        if (resFrag.user != null) {
            if(isLoginAndSelf(resFrag)){
                toggleLayout.setVisibility(View.GONE);
            }else{
                toggleLayout.setVisibility(View.VISIBLE);
            }
            avatarIv.setEnabled(true);
            avatarIv.setImageUrl(RemoteUtils.getImgDownUrls(resFrag.user.coverPath));
            String nickName = resFrag.user.getShowNickName();
            fragTitleTv.setString(nickName);
            upDateUserDesignation(resFrag);
            if (StringUtils.isEmpty(resFrag.location)) {
                fragLocImg.setVisibility(View.INVISIBLE);
                fragLoc.setVisibility(View.INVISIBLE);
            } else {
                fragLocImg.setVisibility(View.VISIBLE);
                fragLoc.setVisibility(View.VISIBLE);
                fragLoc.setText(resFrag.location);
            }
            fragLoc.setText(StringUtils.isEmpty(resFrag.location)?getString(R.string.comm_unknown):resFrag.location);
        }
    }
    
    /**
     * A traffic event shows its author only to that author; everyone else sees the anonymous
     * placeholder.
     */
    private void updateUserInfo(Resfrag resFrag) {
        if(resFrag.trafficEvt!=null){
            if(isLoginAndSelf(resFrag)){
                updateRemoteUserInfo(resFrag);
            }else{
                updateSecretUserInfo();
            }        
        }else{
            updateRemoteUserInfo(resFrag);
        }
    }
    
    /**
     * Refreshes every header and footer field from the story. It is called from initData, after an
     * edit result and after QueryDataOnResumeTask. In each of these calls the parameter is the
     * same object as this.resFrag.
     */
    private void updateViewData(Resfrag resFrag) {
        // The drive score shows only for a track that is not a traffic event.
        if (resFrag.track != null && resFrag.trafficEvt == null) {
            driveScoreLayout.setVisibility(View.VISIBLE);
            driveScoreLayout.updateData(this.resFrag);
        }
        if(!StringUtils.isEmpty(this.resFrag.des)){
        	fragDesTv.setString(this.resFrag.des);
        	fragDesTv.setVisibility(View.VISIBLE);
        }else{
            fragDesTv.setVisibility(View.GONE);
        }
        favNumTv.setText(String.valueOf(this.resFrag.favCount));
        middlefavNumTv.setText(String.valueOf(this.resFrag.favCount));
        if (this.resFrag.favByMe) {
            favImg.setImageResource(R.drawable.icon_list_dianzan2);
            listFav.setImageResource(R.drawable.icon_list_dianzan2);
        } else {
            favImg.setImageResource(R.drawable.icon_list_dianzan_off2);
            listFav.setImageResource(R.drawable.icon_list_dianzan_off2);
        }
        String viewedNum = MessageFormat.format(getString(R.string.viewed_num), String.valueOf(this.resFrag.showViewedCount));
        viewedNumTv.setText(viewedNum);
        enshrineNumTv.setText(String.valueOf(resFrag.enshrineCount));
        // The collect icon is on when the server says so, or when a local story is marked as
        // collected.
        if (resFrag.enshrineByMe || (resFrag.isLocalResFrag() && resFrag.isEnshrine())) {
            enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
        } else {
            enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
        }
        updateUserInfo(resFrag);
        // In preview, a logged-in user's local cover file (when it exists) and nickname replace
        // the author's; a null user gives an empty name.
        if (showMode == SHOW_MODE_PREVIEW && AppLib.getInstance().userMgr.isLogon()) {
            User user = AppLib.getInstance().userMgr.getUser();
            if (user != null
                && !StringUtils.isEmpty(user.localCoverPath)
                && new File(user.localCoverPath).exists()) {
                avatarIv.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
            }

            String nickName = user == null ? "" : user.getShowNickName();
            fragTitleTv.setString(nickName);
        }
        
        fragDate.setText(TimeUtils.formatSocailDateTime(getBaseContext(), resFrag.commitDate));
        // The traffic card is filled last, after the user info, so the secret placeholder and the
        // event details both apply.
        updateTrafficViolationView();

    }
    
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Builds the map content off the main thread. The constructor copies the story, the remote
     * flag and the shared markers list. doInBackground reads the track file or the objects'
     * positions, fills mBounds and markers, and returns the points to draw. onResult then draws
     * the line with start and end markers, adds a bounds polygon, zooms and draws the markers.
     */
    static class DrawPolyLineTask extends WAysnTask<OnroadDetailActivity2New>{
        private Resfrag         resFrag;
        private boolean         remoteRes;
        private List            markers;
        private int             markerW;
        private int             markerH;

        public DrawPolyLineTask(OnroadDetailActivity2New odan, int width,int height) {
            super(odan);
            this.markerW = width;
            this.markerH = height;
            resFrag=odan.resFrag;
            remoteRes=odan.isRemoteRes();
            markers=odan.markers;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan = (OnroadDetailActivity2New) getT();
            if (odan == null) {
                return;
            }
            List latlngList = null;
            if(pRet!=null) {
                latlngList = (List)pRet;
            }
            // mBounds stays null when neither the track nor any object gave a position. Then
            // getCenter below fails into the catch, which leaves the map unzoomed and draws no
            // markers.
            odan.mBounds = this.mBounds;
            try {
                // Null or an empty list means no line; only the bounds polygon, the zoom and the
                // markers follow.
                if (latlngList != null && latlngList.size() > 0) {
                    Object polyOpts;
                    if (GlobalConfig.IS_GOOGLE_MAP) {
                        List<LatLng> newLatlngList = MapUtils.getGGLatlng(latlngList);
                        polyOpts = new com.google.android.gms.maps.model.PolylineOptions().width(6)
                            .color(OverlayFactory.getTrackColor()).addAll(newLatlngList);
                    } else {
                        List<com.baidu.mapapi.model.LatLng> newLatlngList = MapUtils.getBDLatlng(latlngList);
                        polyOpts = new com.baidu.mapapi.map.PolylineOptions().width(6)
                            .color(OverlayFactory.getTrackColor()).points(newLatlngList);
                    }
                    odan.mapCtrl.addOverlay(polyOpts);
                    // Start and end markers sit on the first and last points of the line, centred
                    // by the 0.5 anchor.
                    VLatLng start, end;
                    if (GlobalConfig.IS_GOOGLE_MAP) {
                        PolylineOptions newPolyOpts = (PolylineOptions)polyOpts;
                        start = new VLatLng(newPolyOpts.getPoints().get(0));
                        end = new VLatLng(newPolyOpts.getPoints().get(newPolyOpts.getPoints().size() - 1));
                    } else {
                        com.baidu.mapapi.map.PolylineOptions newPolyOpts = (com.baidu.mapapi.map.PolylineOptions)polyOpts;
                        start = new VLatLng(newPolyOpts.getPoints().get(0));
                        end = new VLatLng(newPolyOpts.getPoints().get(newPolyOpts.getPoints().size() - 1));
                    }
                    View startMarker = VViewInflate.inflate(R.layout.track_maker_start, null);
                    Object startMarkerOpt;
                    if (GlobalConfig.IS_GOOGLE_MAP) {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory
                            .fromBitmap(MapUtils.makeBitmapFromView(startMarker));
                        startMarkerOpt = new com.google.android.gms.maps.model.MarkerOptions().position(start.getGoogle())
                            .anchor(0.5f, 0.5f).icon(descriptor);
                    }else{
                        com.baidu.mapapi.map.BitmapDescriptor descriptor = com.baidu.mapapi.map.BitmapDescriptorFactory
                                .fromView(startMarker);
                        startMarkerOpt = new com.baidu.mapapi.map.MarkerOptions().position(start.getBaidu())
                                .anchor(0.5f, 0.5f).icon(descriptor);
                    }
                    odan.mapCtrl.addOverlay(startMarkerOpt);
                    
                    View endMarker = VViewInflate.inflate(R.layout.track_maker_end, null);
                    Object endMarkerOpt;
                    if (GlobalConfig.IS_GOOGLE_MAP) {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory
                            .fromBitmap(MapUtils.makeBitmapFromView(endMarker));
                        endMarkerOpt = new com.google.android.gms.maps.model.MarkerOptions().position(end.getGoogle())
                            .anchor(0.5f, 0.5f).icon(descriptor);
                    }else{
                        com.baidu.mapapi.map.BitmapDescriptor descriptor = com.baidu.mapapi.map.BitmapDescriptorFactory
                                .fromView(endMarker);
                        endMarkerOpt = new com.baidu.mapapi.map.MarkerOptions().position(end.getBaidu())
                            .anchor(0.5f, 0.5f).icon(descriptor);
                    }
                    odan.mapCtrl.addOverlay(endMarkerOpt);
                }

                // The bounds polygon overlay is added whether or not a line was drawn.
                odan.mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));

                VLatLng center = odan.mBounds.getCenter();
                float zoomLevel = VLatLngBounds.zoomLevel(odan.mapView.getWidth(), odan.mapView.getHeight(), odan.mBounds);
                // map not laid out yet: fall back to screen width and the default map height
                if(odan.mapView.getWidth()==0){
                    int mapHeight = odan.getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
                    zoomLevel = VLatLngBounds.zoomLevel(odan.dm.widthPixels, mapHeight, odan.mBounds);
                }
                // Markers are drawn after the zoom is set, because merging depends on the zoom
                // bound.
                odan.mapCtrl.animateMapStatus(center, zoomLevel,1);
                odan.updateMapMarker();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private VLatLngBounds mBounds;

        @Override
        protected List doInBackground(Object... pRequest) {
            MotionTrack track = resFrag.track;
            if (track != null) {
                String trackPath = track.gpsDataPath;
                // Remote track files are looked up in the network file cache under a key of author
                // id, "@" and nickname.
                if (remoteRes) {
                    trackPath = VCacheUtil.cacheNetFile.getFilePath(resFrag.user.id + "@" + resFrag.user.nickName, trackPath);
                }
                VTrackInfo info = new VTrackInfo();
                List latlngList = null;
                if (!StringUtils.isEmpty(trackPath)) {
                    // getLatlngs also fills info with the valid start and end times used to filter
                    // photos below.
                    latlngList = MapUtils.getLatlngs(new File(trackPath), info);
                }
                if (latlngList != null) {
                    mBounds = new VLatLngBounds();
                    // Fewer than two points cannot form a line. Returning null leaves empty bounds
                    // and no markers.
                    if (latlngList.size() < 2) {
                        return null;
                    }
                    // Long tracks are cut to the first 9999 points, e.g. 12000 points become 9999.
                    if (latlngList.size() >= 10000) {
                        latlngList = latlngList.subList(0, 9999);
                    }
                    Iterator<VLatLng> iterator = latlngList.iterator();
                    while (iterator.hasNext()) {
                        mBounds.putLagLng(iterator.next());
                    }

                    if (resFrag.resobjs != null && !resFrag.resobjs.isEmpty()) {
                        for (ResObj obj : resFrag.resobjs) {
                            try {
                                VLatLng mapGpsByJpegFile = null;
                                // only images taken within the valid track time get a marker
                                if (remoteRes) {
                                    // Remote images take their time from a VImage built from the
                                    // object name and their position from the object. Local ones
                                    // take both from the JPEG file.
                                    VImage             remoteImageFile = new VImage(null, obj.name);
                                    if (info.validStart.time <= remoteImageFile.createTime
                                        && remoteImageFile.createTime <= info.validEnd.time) {
                                        mapGpsByJpegFile = obj.getLatLng();
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(obj.localPath)) {
                                        VImage localImageFile = new VImage(new File(obj.localPath));
                                        if (info.validStart.time <= localImageFile.createTime
                                            && localImageFile.createTime <= info.validEnd.time) {
                                            mapGpsByJpegFile = MapUtils.getMapGpsByJpegFile(new File(obj.localPath));
                                        }
                                    }
                                }
                                if (mapGpsByJpegFile != null && mapGpsByJpegFile.isValid()) {
                                    String path = "";
                                    if (remoteRes) {
                                        path = obj.remotePath;
                                    } else {
                                        path = obj.localPath;
                                    }
                                    // Markers are bound to the path matching the mode, so a marker
                                    // click can find the object again.
                                    markers.add(new VMarker(mapGpsByJpegFile, markerW, markerH).bind(path));

                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Drive event points become markers, except types 0, 1, 7 and 8, and type 2
                    // points whose property data is not valid.
                    if (resFrag.track.trackPointDatas != null && !resFrag.track.trackPointDatas.isEmpty()) {
                        for (TrackPointData trackPointData : resFrag.track.trackPointDatas) {
                            if (trackPointData.type != 1
                                && trackPointData.type != 0
                                && trackPointData.type != 7
                                && trackPointData.type != 8
                                && !(trackPointData.type == 2
                                    && !trackPointData.isPropertyValid())) {
                                markers.add(new VMarker(TrackPointData.getVMakerType(trackPointData.type),
                                    new VLatLng(trackPointData.latitude, trackPointData.longitude, trackPointData.gpsType),
                                    markerW, markerH).bind(trackPointData));
                            }
                        }
                    }
                    return latlngList;
                }
            } else {
                // Without a track, each positioned object extends the bounds and becomes a marker.
                // For a traffic event the first such object ends the scan, so it gets a single
                // marker, and no line is drawn in either case.
                if (resFrag.resobjs != null && !resFrag.resobjs.isEmpty()) {
                    mBounds = new VLatLngBounds();
                    for (ResObj obj : resFrag.resobjs) {
                        VLatLng latlng = obj.getLatLng();
                        if (latlng != null && latlng.isValid()) {
                            VLog.v(TAG, "ResObj.getLatLng  " + latlng);
                            mBounds.putLagLng(latlng);
                            String path = "";
                            if (remoteRes) {
                                path = obj.remotePath;
                            } else {
                                path = obj.localPath;
                            }
                            markers.add(new VMarker(latlng,markerW,markerH).bind(path));
                            if(resFrag.trafficEvt!=null&&markers.size()>=1){
                                VLog.v(TAG, "resFrag.trafficEvt != null && markers.size() >= 1");
                                return null;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * The pager receives only objects of type 1 or 4. The position is clamped into that list, so
     * a stale index still opens a valid page.
     */
    private void intoImagePage(boolean isGridItem,
            int imgPos) {
        ArrayList<ResObj> objs = new ArrayList<ResObj>();
        for (int i = 0; i < resFrag.resobjs.size(); i++) {
            ResObj obj = resFrag.resobjs.get(i);
            if (obj.type == 1 || obj.type == 4) {
                objs.add(obj);
            }
        }
        if (objs.isEmpty()) {
            return;
        }
        if (imgPos < 0) {
            imgPos = 0;
        } else if (imgPos >= objs.size()) {
            imgPos = objs.size() - 1;
        }
        Intent intent = new Intent(this.getBaseContext(), OnroadImagesPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra("imgs_extr", objs);
        // Grid images open with the grid cache size and single images with the full size, so the
        // pager can reuse what is already loaded.
        if(isGridItem) {
            intent.putExtra(OnroadDetailActivity2New.EXTRA_IMAGE_CACHE_W, multiWidth);
            intent.putExtra(OnroadDetailActivity2New.EXTRA_IMAGE_CACHE_H, multiHeight);
        }else{
            intent.putExtra(OnroadDetailActivity2New.EXTRA_IMAGE_CACHE_W, sigleWidth);
            intent.putExtra(OnroadDetailActivity2New.EXTRA_IMAGE_CACHE_H, sigleHeight);
        }
        intent.putExtra("img_pos", imgPos);
        // Request code 14 makes onActivityResult reload every image view on return.
        startActivityForResult(intent, 14);
    }
    
    /**
     * True only when a user is logged in and that user's id equals the author's id.
     */
    private boolean isLoginAndSelf(Resfrag reFrag) {
        if(reFrag.user==null){
            return false;
        }
        if(AppLib.getInstance().userMgr.isLogon()&&AppLib.getInstance().userMgr.getUser().id == reFrag.user.id){
            return true;
        }else{
            return false;
        }
    }

    private void queryDataOnResume(long lastId, boolean isQueryNewComment) {
        SystemUtils.asyncTaskExec(new QueryDataOnResumeTask(this, lastId, isQueryNewComment));
    }

    @SuppressWarnings("unchecked")
    static class QueryResCommentsTask extends WAysnTask<OnroadDetailActivity2New> {
        private boolean isQueryNew;
        List            comments;
        long            fragId;

        public QueryResCommentsTask(OnroadDetailActivity2New odan, boolean isQueryNew) {
            super(odan);
            this.isQueryNew = isQueryNew;
            this.fragId = odan.resFrag.id;
            comments = odan.commentList;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            List                           resComments = null;
            if(pRet!=null) {
                resComments = (List<ResComment>) pRet;
            }
            if (resComments != null && resComments.size() > 0) {
                
                // The adapter is told its data is invalid before the list is changed and refreshed
                // after.
                odan.commentAdapter.notifyDataSetInvalidated();
                Iterator<ResComment> iterator = resComments.iterator();
                while (iterator.hasNext()) {
                    ResComment resComment = iterator.next();
                    // contains relies on ResComment.equals to skip comments already loaded. The
                    // list is then sorted in ResComment's natural order.
                    if (!odan.commentList.contains(resComment)) {
                        odan.commentList.add(resComment);
                    }
                }
                if (odan.commentList.size() > 0) {
                    Collections.sort(odan.commentList);
                }
                odan.commentAdapter.notifyDataSetChanged();
                // The page advances only on a load-more that leaves a multiple of 10 comments,
                // e.g. 20 after the second full page. It is capped at 10, where refreshComments
                // stops.
                if (!this.isQueryNew && (odan.commentList.size() % SHOW_COMMENT_PAGE_SIZE == 0)) {
                    odan.curCommentPage += 1;
                    if (odan.curCommentPage >= SHOW_COMMENT_MAX_PAGE_NUM) {
                        odan.curCommentPage = SHOW_COMMENT_MAX_PAGE_NUM;
                    }
                }
            } else {
                // null means the query failed and is shown as a network error; an empty list just
                // means no more comments.
                if (resComments == null) {
                    VToast.makeLong(R.string.svr_network_err);
                }
            }
            if (odan.commentList.size() <= 0) {
                odan.commentNoView.setText(odan.getString(R.string.comm_commment_no));
                odan.commentNoView.setVisibility(View.VISIBLE);

            } else {
                odan.commentNoView.setVisibility(View.GONE);
            }
            // Ends the pull animation in every outcome.
            odan.commentListView.onRefreshComplete();
        }

        @Override
        protected List doInBackground(Object... pRequest) {
            // A new-comment query always asks for the first page. Otherwise the last loaded
            // comment's id anchors the next page, and -1 is used when none are loaded.
            if (isQueryNew) {
                return AppLib.getInstance().userMgr.storageMgr.queryResComments(fragId, SHOW_COMMENT_START_PAGE_NUM, SHOW_COMMENT_PAGE_SIZE);
            }
            List comments = this.comments;
            long pageId = -1;
            if (comments != null && comments.size() > 0) {
                pageId = ((ResComment)comments.get(comments.size() - 1)).id;
            }
            return AppLib.getInstance().userMgr.storageMgr.queryResComments(pageId, fragId, SHOW_COMMENT_START_PAGE_NUM, SHOW_COMMENT_PAGE_SIZE);
        }
    }
    
    @SuppressWarnings("unchecked")
    static class QueryFavUserTask extends WAysnTask<OnroadDetailActivity2New> {
        long fragId;

        public QueryFavUserTask(OnroadDetailActivity2New odan) {
            super(odan);
            fragId = odan.resFrag.id;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            if(odan!=null && pRet!=null) {
                List<User> favUsers = odan.cleanData((List<User>) pRet);
                odan.favUsersList.addAll(favUsers);
                odan.favAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected List doInBackground(Object... pRequest) {
            try {
                return AppLib.getInstance().userMgr.storageMgr.fragDao.queryFavUser(fragId, startIndex, FAV_NUM);
            } catch (CommNetworkException e) {
                VLog.e(TAG,e);
            }
            return null;
        }
    }
    
    /**
     * Refetches the story by id. On success the fetched story replaces resFrag, then the screen is
     * either built in full, when onCreate held it back, or just refreshed, and comments reload.
     * Fault 196609 marks the shown story deleted and closes with the svr_res_miss_err message, so
     * finish returns it flagged. Other faults show a network error.
     */
    static class QueryDataOnResumeTask extends WAysnTask<OnroadDetailActivity2New> {
        private long resFragId;
        private boolean isQueryNewComment;
        public QueryDataOnResumeTask(OnroadDetailActivity2New odan, long resFragId, boolean isQueryNewComment) {
            super(odan);
            this.resFragId=resFragId;
            this.isQueryNewComment=isQueryNewComment;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onResult(Object pRet) {
            VLog.v(TAG , "querySingleFrag rst="+pRet);
            if(getT()!=null){
                final OnroadDetailActivity2New odan     = getT();
                try {
                    SvrRstWrapper restWapper = (SvrRstWrapper)pRet;
                    if (restWapper.faultNo == 0 && restWapper.obj != null) {
                        odan.resFrag = (Resfrag)restWapper.obj;
                        if(odan.isNeedReinitAllData){
                            odan.isNeedReinitAllData = false;
                            odan.initData();
                        }else{
                            odan.updateViewData(odan.resFrag);
                        }
                        VLog.v(TAG, "querySingleFrag refreshComments "+isQueryNewComment);
                        odan.refreshComments(isQueryNewComment);
                    } else if (restWapper.faultNo == 196609) {
                        odan.resFrag.isDeleted = true;
                        odan.finish();
                        VToast.makeLong(R.string.svr_res_miss_err);
                    } else {
                        if (odan.commentList == null || odan.commentList.size() <= 0) {
                            odan.commentNoView.setText(odan.getString(R.string.comm_commment_no));
                            odan.commentNoView.setVisibility(View.VISIBLE);
                        }
                        VToast.makeLong(R.string.svr_network_err);
                    }
                } catch (Exception e) {
                }
            }
        }

        @SuppressWarnings("rawtypes")
        @Override
        protected SvrRstWrapper doInBackground(Object... pRequest) {
            VLog.v(TAG , "querySingleFrag");
            return AppLib.getInstance().userMgr.storageMgr.querySingleFrag(resFragId);
        }

    }
    
    @Override
    protected void onInternetResult(boolean isConnected) {
        if (isFirstShow) {
            isFirstShow = false;
            if (isConnected && (isNeedReinitAllData || !resFrag.isLocalResFrag())) {
                
                if (showMode == SHOW_MODE_COMMENT) {
                    comment(false, null);
                }
                    queryDataOnResume(resFrag.id, false);
            }
            if (!isConnected) {
                if (commentList == null || commentList.size() <= 0) {
                    commentNoView.setText(getString(R.string.comm_commment_no));
                    commentNoView.setVisibility(View.VISIBLE);
                }
            }
            
        }
    }
    
    
    /**
     * Grid adapter over favUsersList that never shows more than FAV_NUM avatars.
     */
    class FavAdapter extends BaseAdapter {

        List favUsers;

        public FavAdapter(List<User> list) {
            super();
            this.favUsers=list;
        }

        @Override
        public int getCount() {
            if (favUsersList == null) {
                return 0;
            }
            if (favUsers.size() > FAV_NUM) {
                return FAV_NUM;
            } else {
                return favUsers.size();
            }
        }

        @Override
        public User getItem(int pPosition) {
            return (User) favUsers.get(pPosition);
        }

        @Override
        public long getItemId(int pPosition) {
            return pPosition;
        }

        @Override
        public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
            final User    user  = getItem(pPosition);
            final UserHolder holder;
            View             rowView;
            if (pConvertView == null) {
                holder = new UserHolder();
                rowView = VViewInflate.inflate(R.layout.onroad_fav_item_32dp, null);
                holder.avatarImg = rowView.findViewById(R.id.personal_head_img);
                holder.avatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
                holder.designation = rowView.findViewById(R.id.designation);
                rowView.setTag(holder);
                rowView.setOnClickListener(new myOnclickListener());
            } else {
                holder = (UserHolder) pConvertView.getTag();
                rowView = pConvertView;
            }
            holder.user = user;
            bindUserHolder(holder);
            // Every bound cell also refreshes the more icon and the like count text.
            refreshFavCount();
            return rowView;
        }
        
        void bindUserHolder(UserHolder holder) {
            User user = holder.user;
            if (user == null) {
                holder.avatarImg.setImageResource(R.drawable.user_img_unknown_user);
            } else {
                if (!StringUtils.isEmpty(holder.user.coverPath)) {
                    holder.avatarImg.setImageUrl(RemoteUtils.getImgDownUrls(holder.user.coverPath));
                } else {
                    holder.avatarImg.setImageResource(R.drawable.user_img_unknown_user);
                }
            }
            int icon = -1;
            if (user != null && user.getShowDesignationType() == SIGN_NEICE) {
                icon = R.drawable.icon_neice_user;
            }
            if (icon > 0) {
                holder.designation.setVisibility(View.VISIBLE);
                holder.designation.setImageResource(icon);
            } else {
                holder.designation.setVisibility(View.GONE);
            }
        }
        
        /**
         * The more icon and count show only while at least one avatar is listed. The number is the
         * story's total likes, not the list size.
         */
        void refreshFavCount(){
            VLog.v(TAG, resFrag.favCount+"");
            if (getCount() !=0) {
                iconMore.setVisibility(View.VISIBLE);
                middlefavNumTv.setVisibility(View.VISIBLE);
            }else{
                iconMore.setVisibility(View.GONE);
                middlefavNumTv.setVisibility(View.GONE);
            }
            middlefavNumTv.setText(String.valueOf(resFrag.favCount));
        }
        
        class UserHolder {
            CircleNetworkImageView avatarImg;
            ImageView designation;
            User    user;
        }
        
        class myOnclickListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {
                UserHolder holder = (FavAdapter.UserHolder)v.getTag();
                if (holder.user != null ) {
                    Intent oneIntent = new Intent(OnroadDetailActivity2New.this, PersonalHomePageActivity.class);
                    oneIntent.putExtra("show_user", (Parcelable)holder.user);
                    oneIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(oneIntent);
                }
            }
        }
    }

    /**
     * Decodes a local thumbnail at the holder's cache size. An OutOfMemoryError triggers a GC
     * request and yields null, which onResult sets on the view.
     */
    static class UpdateImageTask extends WAysnTask<OnroadDetailActivity2New> {

        private  ImageViewCacheHolder holder;

        public UpdateImageTask(OnroadDetailActivity2New odan,ImageViewCacheHolder holder) {
            super(odan);
            this.holder = holder;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            if(odan == null){
                return;
            }
            if(holder.imgView==null){
                return;
            }
            try {
                holder.imgView.setImageBitmap((Bitmap)pRet);
            } catch (Exception e) {
            }
        }

        @Override
        protected Bitmap doInBackground(Object... pRequest) {
            try {
                return ImgUtils.getImageThumbnail(holder.imageUrl, holder.cacheWidth, holder.cacheHeight);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return null;
            
        }
        
    }

    /**
     * Looks up the viewer's attention to the author and redraws the follow button; a null answer
     * changes nothing.
     */
    static class QueryAttentonTask extends WAysnTask<OnroadDetailActivity2New> {
        private User resFraguser;

        public QueryAttentonTask(OnroadDetailActivity2New odan,User user) {
            super(odan);
            this.resFraguser = user;
        }

        @Override
        protected void onResult(Object pRet) {

            final OnroadDetailActivity2New odan     = getT();
            if(odan!=null&&pRet!=null){
                odan.attention = (Attention)pRet;
                odan.updateFollowBtn((Attention)pRet);
            }
        }

        @Override
        protected Attention doInBackground(Object[] params) {
            return AppLib.getInstance().userMgr.queryAttentonInfo(resFraguser);
        }
    }

    /**
     * Sends a follow. Whatever the result code, the button is redrawn from an Attention built from
     * the same user, and a non-zero code also shows a network error.
     */
    static class DoAttentionOptTask extends WAysnTask<OnroadDetailActivity2New> {
        private User user;
        public DoAttentionOptTask(OnroadDetailActivity2New odan,User user) {
            super(odan);
            this.user = user;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            if(((Integer)pRet)!=0) {
                VToast.makeShort(R.string.svr_network_err);
            }
            odan.updateFollowBtn(new Attention(user));
        }

        @Override
        protected Integer doInBackground(Object[] params) {
            return AppLib.getInstance().userMgr.doAttentionOpt(user, true,false);
        }
    }

    /**
     * Sends an unfollow. As with the follow, the button is redrawn from the user whatever the
     * result code.
     */
    static class DoCancelAttentionOptTask extends WAysnTask<OnroadDetailActivity2New> {
        private User user;
        public DoCancelAttentionOptTask(OnroadDetailActivity2New odan,User user) {
            super(odan);
            this.user = user;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            if(((Integer)pRet)!=0) {
                VToast.makeShort(R.string.svr_network_err);
            }
            odan.updateFollowBtn(new Attention(user));
        }

        @Override
        protected Integer doInBackground(Object[] params) {
            return AppLib.getInstance().userMgr.doAttentionOpt(user, false,false);
        }
    }

    /**
     * Copies the attention type into the author and redraws. The button is hidden when there is no
     * author or attention, or when the attention belongs to the logged-in user. Types 1 and 2 show
     * a followed state and remove the click handler. Any other type shows the follow prompt with a
     * new FollowListener.
     */
    private void updateFollowBtn(Attention attention) {
        User user = resFrag.user;
        if(user==null || attention == null){
            toggleLayout.setVisibility(View.GONE);
            return;
        }
        user.attentionType = attention.attentionType;
        if(AppLib.getInstance().userMgr.getUser()!=null&&attention.id ==AppLib.getInstance().userMgr.getUser().id){
            toggleLayout.setVisibility(View.GONE);
            return;
        }
        if (attention.attentionType==1) {
            toggleLayout.setOnClickListener(null);
            followTv.setText(R.string.onroad_follows_already);
            followTv.setTextColor(getResources().getColor(R.color.comm_text_hint_color));
            followBtn.setBackgroundResource(R.drawable.icon_follow);
        }else if (attention.attentionType==2){
            toggleLayout.setOnClickListener(null);
            followTv.setText(R.string.onroad_follows_already);
            followTv.setTextColor(getResources().getColor(R.color.comm_text_hint_color));
            followBtn.setBackgroundResource(R.drawable.icon_both_follow);
        }else{
            toggleLayout.setOnClickListener(new FollowListener());
            followTv.setText(R.string.onroad_add_follow);
            followTv.setTextColor(getResources().getColor(R.color.comm_text_color_theme));
            followBtn.setBackgroundResource(R.drawable.icon_no_follow);
        }
    }

    /**
     * A negative story id hides the follow button, and a logged-out viewer keeps the default
     * state. It runs on create and on every resume.
     */
    private void initAttention(final User user) {
        if(resFrag.id < 0){
            updateFollowBtn(null);
            return;
        }
        if(!AppLib.getInstance().userMgr.isLogon()){
            return;
        }
        SystemUtils.asyncTaskExec(new QueryAttentonTask(OnroadDetailActivity2New.this,user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onroad_activity_detail_new);
        super.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getSupportActionBar().setTitle(R.string.activity_title_paiu_detail);
        sharePlatformHandler = new ShareThirdPlatformHandler(this, null);
        dm = DisplayUtils.getDisplaySize(OnroadDetailActivity2New.this);
        // Forces portrait sizes: a 2340x1080 landscape report becomes width 1080 and height 2340.
        int smallWith = Math.min(dm.widthPixels, dm.heightPixels);
        dm.heightPixels = Math.max(dm.widthPixels, dm.heightPixels);
        dm.widthPixels = smallWith;

        replayUserNameColor = R.color.comm_text_color_theme;
        replayText = getString(R.string.replay_to_pre) + " ";
        resFrag = (Resfrag)getIntent().getParcelableExtra("extra_resfrag");
        showMode = getIntent().getIntExtra(EXTRA_SHOW_MODE, SHOW_MODE_SHARE_DETAIL);
        imgCacheWidth = getIntent().getIntExtra(EXTRA_IMAGE_CACHE_W, dm.widthPixels);
        imgCacheHeight = getIntent().getIntExtra(EXTRA_IMAGE_CACHE_H, (dm.widthPixels * 9 / 16));
        isJumpMainActivity = getIntent().getBooleanExtra("extra_jumpInto_main",false);
        VLog.v(TAG, "isJumpMainActivity=" + isJumpMainActivity);
        if(resFrag!=null&&resFrag.trafficEvt!=null){
            this.getSupportActionBar().setTitle(R.string.activity_title_traffic_violation_detail);
        }
        setGestureEnable(true);
        VideoOperateMgr.getInstance().registerVideoOperateListener(this, this);

        // Local modes append the story's downloaded images from the local image DAO, skipping
        // files that no longer exist on disk.
        if (showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {
            List<VImage> imgList = AppLib.getInstance().localResMgr.imageDao.queryAllByStoryId(resFrag.id);
            Iterator<VImage> iterator = imgList.iterator();
            while (iterator.hasNext()) {
                VBaseFile base = iterator.next();
                if (base.isDownFinish && new File(base.localUrl).exists()) {
                    resFrag.resobjs.add(ResObj.copyFromBaseFile(base));
                }
            }
        }
        initView();
        initEmojViews();
        initMapView(savedInstanceState);
        // Nearby mode is shown as a share detail. Without a remoteLink the full build waits for
        // the fetched story.
        if (showMode != SHOW_MODE_COMMENT) {
            if(showMode==SHOW_MODE_NEARBY){
                showMode=SHOW_MODE_SHARE_DETAIL;
                if(StringUtils.isEmpty(resFrag.remoteLink)){
                    isNeedReinitAllData=true;
                }

            }
        }
        if (!isNeedReinitAllData) {
            initData();
        }
    }
    
    /**
     * Builds every part of the header from resFrag. It is called from onCreate, or from
     * QueryDataOnResumeTask when the story had to be fetched first.
     */
    private void initData() {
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
     * A negative id marks a story not on the server, so no likers are queried.
     */
    private void updateFavData() {
        if(resFrag.id<0){
            return;
        }
        SystemUtils.asyncTaskExec(new QueryFavUserTask(this));
    }
    
    /**
     * Keeps users whose id is not already in favUsersList, comparing by id only. A null input
     * gives an empty list.
     */
    private List<User> cleanData(List<User> dataList) {
        if (dataList == null) {
            return Collections.emptyList();
        }
        List<User> cleanList = new ArrayList<User>();
        for (User data : dataList) {
            boolean isExit = false;
            for(User userTemp:favUsersList){
                if(userTemp.id==data.id){
                    isExit=true;
                    break;
                }
            }
            if (isExit) {
                continue;
            }
            cleanList.add(data);
        }
        return cleanList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapCtrl != null) {
            mapCtrl.onResume();
        }
        initAttention(resFrag.user);
        updateMapMarker();
        VideoOperateMgr.getInstance().onResume(this);
        Intent intent = getIntent();
        if(intent.getBooleanExtra(IS_NEED_EXPAND_COMMOENT,false)){
            intent.removeExtra(IS_NEED_EXPAND_COMMOENT);
            comment(false, null);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapCtrl != null) {
            mapCtrl.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapCtrl != null) {
            mapCtrl.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // Errors during teardown are ignored, so super.onDestroy always runs.
        try {
            if (newCommentEt != null && newCommentTW != null) {
                newCommentEt.removeTextChangedListener(newCommentTW);
            }
            sharePlatformHandler.onDestroy();
            if (mapCtrl != null) {
                mapCtrl.onDestroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling at the end of the list loads the next comment page.
        refreshComments(false);
    }

    /**
     * Reply prefix from R.string.replay_to_pre plus a space, set in onCreate. It is used in reply
     * hints and when rendering reply comments.
     */
    private String replayText;
    private int    replayUserNameColor;
    
    /**
     * Equality and hash use only the image view, so imgCacheViews keeps one holder per view.
     */
    public static class ImageViewCacheHolder {
        public VNetworkImageView imgView;
        public String            imageUrl;
        String            averageColor;
        int               cacheWidth;
        int               cacheHeight;

        public ImageViewCacheHolder(VNetworkImageView imgView, String imageUrl,int cacheWidth,int cacheHeight,String averageColor) {
            super();
            this.averageColor = averageColor;
            this.imageUrl = imageUrl;
            this.imgView = imgView;
            this.cacheHeight = cacheHeight;
            this.cacheWidth = cacheWidth;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ImageViewCacheHolder)) return false;

            ImageViewCacheHolder that = (ImageViewCacheHolder) o;

            return !(imgView != null ? !imgView.equals(that.imgView) : that.imgView != null);

        }

        @Override
        public int hashCode() {
            return imgView != null ? imgView.hashCode() : 0;
        }

        /**
         * Leaves averageColor null. It is used for local images, whose load path never reads the
         * colour.
         */
        public ImageViewCacheHolder(VNetworkImageView imgView, String imageUrl,int cacheWidth,int cacheHeight) {
            super();
            this.imageUrl = imageUrl;
            this.imgView = imgView;
            this.cacheHeight = cacheHeight;
            this.cacheWidth = cacheWidth;
        }
    }

    /**
     * position is refreshed on every getView, so the shared listener knows which comment a
     * recycled row currently shows.
     */
    public static class Holder {
        public NetworkImageView        contentImg;
        public CircleNetworkImageView  userAvatarImg;
        public EmojiconTextView nickName;
        public EmojiconTextView commentDetail;
        public TextView commentFloor;
        public TextView commentDate;
        public ImageView newCommentIv,designation;
        public int         position;
        public View rootView;
        public View contentView;
        public View emptyView;
    }

    /**
     * Pager index of an image and whether it sits in a grid row.
     */
    public static class ImgCacheHolder {
        public ImgCacheHolder(int imageIndex, boolean isGridItem) {
            this.imageIndex = imageIndex;
            this.isGridItem = isGridItem;
        }

        int imageIndex;
        boolean isGridItem;
    }

    /**
     * Comment list adapter that reports one row when there are no comments; getView then shows the
     * empty layout without reading commentList.
     */
    class CommentListAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            if (commentList == null || commentList.isEmpty()) {
                return 1;
            } else {
                return commentList.size();
            }
        }

        @Override
        public Object getItem(int pPosition) {
            if (commentList == null) {
                return null;
            }
            return commentList.get(pPosition);
        }
        
        @Override
        public long getItemId(int pPosition) {
            return pPosition;
        }
        
        @Override
        public View getView(int pPosition, View convertView, ViewGroup pArg2) {
            Holder tag = null;
            View v;
            if (convertView == null) {
                tag = new Holder();
                v = VViewInflate.inflate(R.layout.paiu_comment_list_item, null);

                tag.rootView = v.findViewById(R.id.root);
                tag.emptyView = v.findViewById(R.id.empty_layout);
                tag.contentView = v.findViewById(R.id.content_layout);
                tag.userAvatarImg = v.findViewById(R.id.user_avatar);
                tag.userAvatarImg.setDefaultImageResId(R.drawable.user_img_unknown_user);
                tag.nickName = (EmojiconTextView) v.findViewById(R.id.user_nickname);
                tag.commentDetail = v.findViewById(R.id.comment_datail);
                tag.commentDate = v.findViewById(R.id.comment_date);
                tag.commentFloor=v.findViewById(R.id.comment_floor);
                tag.newCommentIv = v.findViewById(R.id.reply_comment);
                tag.designation = v.findViewById(R.id.designation);
                tag.newCommentIv.setOnClickListener(imgListener);
                tag.newCommentIv.setTag(tag);

                tag.rootView.setOnClickListener(imgListener);
                tag.rootView.setTag(tag);

                tag.userAvatarImg.setOnClickListener(imgListener);
                tag.userAvatarImg.setTag(tag);

                v.setTag(tag);
            } else {
                tag = ((Holder) convertView.getTag());
                v = convertView;
            }

            if (commentList == null || commentList.isEmpty()) {
                tag.emptyView.setVisibility(View.VISIBLE);
                tag.contentView.setVisibility(View.GONE);
                // The comments title is shown only while there is at least one comment.
                middle_comment_title.setVisibility(View.GONE);
            } else {
                tag.emptyView.setVisibility(View.GONE);
                tag.contentView.setVisibility(View.VISIBLE);
                middle_comment_title.setVisibility(View.VISIBLE);
                ResComment resComment = commentList.get(pPosition);
                User commentUser = resComment.user;
                if (commentUser != null && commentUser.id > 0) {
                    if (StringUtils.isEmpty(commentUser.coverPath)) {
                        tag.userAvatarImg.setImageResource(R.drawable.user_img_unknown_user);
                    } else {
                        tag.userAvatarImg.setImageUrl(RemoteUtils.getImgDownUrls(commentUser.coverPath));
                    }
                    tag.nickName.setString(commentUser.getShowNickName());
                } else {
                    tag.userAvatarImg.setImageResource(R.drawable.user_img_unknown_user);
                    tag.nickName.setText(R.string.comment_anonymous_user);
                }
                if (resComment.replyToUser != null) {
                    CharSequence replyCommentUser = StringUtils.phraseStr2EmojiText(resComment.replyToUser.getShowNickName());
                    Spanned commentUserStr = com.bririrex.app.ui.util.TextUtils
                        .drawColor(replyCommentUser, replayUserNameColor);

                    tag.commentDetail.setStrings(replayText, commentUserStr, " ", resComment.comment);
                } else {
                    tag.commentDetail.setString(resComment.comment);
                }
                tag.commentDate.setText(TimeUtils.formatSocailDateTime(OnroadDetailActivity2New.this.getBaseContext(), resComment.commitDate));
                // floor numbers count down from the total comment count
                int up=(int) resFrag.commentCount;
                // If commentCount lags behind the loaded list, up is raised so the floor never
                // drops below 1. E.g. commentCount 5 at position 7 gives up 8 and floor 1, while
                // commentCount 12 at position 0 gives floor 12.
                if(up<=pPosition){
                    up=pPosition+1;
                }
                String floor=MessageFormat.format(getString(R.string.comment_floor), String.valueOf(up-pPosition));
                tag.commentFloor.setText(floor);
                String title;
				// The title shows the count when it is non-zero and a plain label otherwise.
				if (up != 0) {
					title = MessageFormat.format(getString(R.string.commments),String.valueOf(up));
				} else {
					title = getString(R.string.comm_commment);
				}
                middle_comment_title.setText(title);
                upDateCommentUserDesignation(tag, commentUser);
                tag.position = pPosition;

            }
            return v;
        }

        /**
         * Uses the same badge and colour rule as the story author.
         */
        private void upDateCommentUserDesignation(Holder tag,User user) {
            int icon = -1;
            int color = R.color.comm_text_color_black;
            if (user != null && user.getShowDesignationType() == SIGN_NEICE) {
                icon = R.drawable.icon_neice_user;
                color = R.color.comm_text_color_red;
            }
            if (icon > 0) {
                tag.designation.setVisibility(View.VISIBLE);
                tag.designation.setImageResource(icon);
            } else {
                tag.designation.setVisibility(View.GONE);
            }
            tag.nickName.setTextColor(getResources().getColor(color));
        }
    }



    /**
     * Linear scan of the loaded comments; returns null when the comment is not loaded.
     */
    private ResComment getCommentById(long commentId) {
        Iterator<ResComment> ite = commentList.iterator();
        while (ite.hasNext()) {
            ResComment tem = ite.next();
            if (tem.id == commentId) {
                return tem;
            }
        }
        return null;
    }

    /**
     * Opens the editor with the target comment id and a hint made of the reply prefix and the
     * nickname. onActivityResult uses the id to set replyToUser.
     */
    private void replayComment(ResComment tempResComment) {
        if (tempResComment != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_commentId", tempResComment.id);
            if (tempResComment.user != null) {
                bundle.putString("extra_hit", replayText + tempResComment.user.getShowNickName());
            }
            comment(false, bundle);
        }
    }

    /**
     * After the logon check, starts the editor with the current inline text, the face panel flag
     * and the 110-character limit. Extra arguments, such as a reply id, are added last.
     */
    private void comment(final boolean isFace, final Bundle args) {
        ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                Intent oneIntent = new Intent(OnroadDetailActivity2New.this, EmojiconEditTextActivity.class);
                String oldCommentText = newCommentEt.getText().toString();
                oneIntent.putExtra("extra_open_face", isFace);
                oneIntent.putExtra("extra_spannable", oldCommentText);
                oneIntent.putExtra("extra_max_length", COMMENT_MAX_LEGTH);
                oneIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (args != null) {
                    oneIntent.putExtras(args);
                }
                startActivityForResult(oneIntent, REQ_CODE_EMOJI);
            }
        });
    }

    /**
     * Every server action below asks for logon first and then runs its task.
     */
    private void submitComment2Svr(final ResComment comment) {
        ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                SystemUtils.asyncTaskExec(new InsertRescomment2SvrTask(OnroadDetailActivity2New.this, comment));

            }
        });

    }

    private void submitEnshrine2Svr(Resfrag resFrag) {
        ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                SystemUtils.asyncTaskExec(new OptResEnshrineTask(OnroadDetailActivity2New.this));
            }
        });
    }

    private void submitFav2Svr() {
        ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
            @Override
            public void onLogon(boolean isLogon) {
                SystemUtils.asyncTaskExec(new OptResFacTask(OnroadDetailActivity2New.this));
            }
        });
    }

    /**
     * Toggles the server collection. The story is copied at construction, so doInBackground adds
     * or removes according to enshrineByMe at that moment. onResult flips the flag and count only
     * on 0. A story that no longer exists on the server returns 0 without a request, so the state
     * still flips.
     */
    static class OptResEnshrineTask extends WAysnTask<OnroadDetailActivity2New> {

        private Resfrag resFrag;

        public OptResEnshrineTask(OnroadDetailActivity2New odan) {
            super(odan);
            this.resFrag = odan.resFrag;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            int isSuc = (Integer)pRet;
            if (isSuc == 0) {
                if (odan.resFrag.enshrineByMe) {
                    odan.resFrag.enshrineCount--;
                } else {
                    odan.resFrag.enshrineCount++;
                }
                odan.resFrag.enshrineByMe = !odan.resFrag.enshrineByMe;
                odan.enshrineNumTv.setText(String.valueOf(odan.resFrag.enshrineCount));
                if (odan.resFrag.enshrineByMe || (odan.resFrag.isLocalResFrag() && odan.resFrag.isEnshrine())) {
                    odan.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
                } else {
                    odan.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
                }
            } else {
                VToast.makeLong(R.string.svr_network_err);
            }
        }

        @Override
        protected Integer doInBackground(Object[] params) {
            int errCode = 0;
            if (!AppLib.getInstance().userMgr.storageMgr.fragDao.isResFragmentExist(resFrag.id)) {
                errCode = 0;
            } else if (resFrag.enshrineByMe) {
                errCode = AppLib.getInstance().userMgr.storageMgr.optResEnshrine(null, false, resFrag.id);
            } else {
                ResEnshrine en = new ResEnshrine();
                en.fragId = resFrag.id;
                errCode = AppLib.getInstance().userMgr.storageMgr.optResEnshrine(en, true, resFrag.id);
            }
            return errCode;
        }
    }

    /**
     * Toggles the like. On 0 it flips favByMe, moves favCount by one, swaps both icons, and adds
     * or removes the viewer's avatar. Other codes change nothing and show no message.
     */
    static class OptResFacTask extends WAysnTask<OnroadDetailActivity2New> {

        private Resfrag resFrag;

        public OptResFacTask(OnroadDetailActivity2New odan) {
            super(odan);
            this.resFrag = odan.resFrag;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            int isSuc = (Integer)pRet;
            if (isSuc == 0) {
                if(odan.resFrag.favByMe){
                    odan.resFrag.favCount --;
                }else{
                    odan.resFrag.favCount ++;
                }
                odan.resFrag.favByMe = !odan.resFrag.favByMe;
                odan.favNumTv.setText(String.valueOf(odan.resFrag.favCount));
                if (odan.resFrag.favByMe) {
                    odan.favImg.setImageResource(R.drawable.icon_list_dianzan2);
                    odan.listFav.setImageResource(R.drawable.icon_list_dianzan2);
                    // The count in the grid header is updated through FavAdapter.refreshFavCount,
                    // which runs as the grid rebinds its cells.
                    odan.addFavUser(odan.favUsersList, AppLib.getInstance().userMgr.getUser());
                } else {
                    odan.favImg.setImageResource(R.drawable.icon_list_dianzan_off2);
                    odan.listFav.setImageResource(R.drawable.icon_list_dianzan_off2);
                    odan.removeFavUser(odan.favUsersList,AppLib.getInstance().userMgr.getUser());
                }
            }
        }

        @Override
        protected Integer doInBackground(Object[] params) {
            int errCode = 0;
            if (resFrag.favByMe) {
                errCode = AppLib.getInstance().userMgr.storageMgr.optResFav(null, false, resFrag.id);
            } else {
                ResFav fav = new ResFav();
                fav.fragId = resFrag.id;
                errCode = AppLib.getInstance().userMgr.storageMgr.optResFav(fav, true, resFrag.id);
            }
            return errCode;
        }
    }
    /**
     * The viewer's avatar goes first, and only if it is not already listed.
     */
    private void addFavUser(List<User> favUsers, User user){
        if(findMeInFavList()==null) {
            favUsers.add(0, user);
        }
        favAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first user with the same id. refreshFavCount is called directly because a grid
     * left empty binds no cells, so getView would not refresh the count.
     */
    private void removeFavUser(List<User> favUsers, User user){
        Iterator<User> iterator = favUsers.iterator();
        while (iterator.hasNext()){
            User tempUser = iterator.next();
            if(user.id==tempUser.id) {
                iterator.remove();
                break;
            }
        }
        favAdapter.notifyDataSetChanged();
        favAdapter.refreshFavCount();
    }

    /**
     * Returns the logged-in user's entry in the liker list, or null when no one is logged in or
     * the user is not listed.
     */
    private User findMeInFavList(){
        if(favUsersList==null) {
            return null;
        }
        if(AppLib.getInstance().userMgr.getUser()==null){
            return null;
        }
        for(User tempUser:favUsersList){
            if(tempUser.id==AppLib.getInstance().userMgr.getUser().id) {
                return tempUser;
            }
        }
        return null;
    }

    /**
     * Fetches the parent travel story. When it is found, its id is stored back on the story, and
     * the link is inflated and given the parent's title.
     */
    static class QueryTravelFragTask extends WAysnTask<OnroadDetailActivity2New> {

        long parentStoryId;

        public QueryTravelFragTask(OnroadDetailActivity2New odan) {
            super(odan);
            this.parentStoryId = odan.resFrag.parentStoryId;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New odan     = getT();
            if (!(odan == null || pRet == null)) {
                Resfrag parentResfrag = (Resfrag)pRet;
                odan.resFrag.parentStoryId = parentResfrag.id;
                odan.initTravelLayout();
                if (!StringUtils.isEmpty(parentResfrag.title)) {
                    odan.travelLinkText.setText(parentResfrag.title);
                }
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
     * Sends a comment. On 0 it clears the inline box and refetches the story with
     * isQueryNewComment true, so the first comment page reloads, including the new comment. Code
     * 65545 shows the posting-limit message, with the lock time when the user manager has one.
     * Code 196613 shows the sensitive_words message.
     */
    static class InsertRescomment2SvrTask extends WAysnTask<OnroadDetailActivity2New> {

        private ResComment comment;
        public InsertRescomment2SvrTask(OnroadDetailActivity2New odan, ResComment resComment) {
            super(odan);
            this.comment = resComment;
        }

        @Override
        protected void onResult(Object pRet) {
            final OnroadDetailActivity2New  odan = getT();
            Integer resultCode = (Integer) pRet;
            if (resultCode == 0) {
                VToast.makeLong(R.string.comment_add_ok);
                odan.newCommentEt.setText("");
                VLog.v(TAG, "insertResComment2Svr ok");
                odan.queryDataOnResume(odan.resFrag.id, true);
            } else if (65545 == resultCode) {
                if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
                    VToast.makeLong(MessageFormat.format(odan.getResources().getString(R.string.limt_error_tip), AppLib.getInstance().userMgr.getLockTime()));
                } else {
                    VToast.makeLong(R.string.account_share_commit_limt_error);
                }
            } else if (196613 == resultCode) {
                VToast.makeLong(R.string.sensitive_words);
            } else {
                VToast.makeLong(R.string.svr_network_err);
            }
        }
        
        @Override
        protected Integer doInBackground(Object... params) {
            return AppLib.getInstance().userMgr.storageMgr.insertResComment2Svr(comment);
        }
    }

    /**
     * Picks the delete action from the mode captured at construction. Local detail deletes through
     * LocalStoryService, local collection only uncollects, remote collection uncollects on the
     * server, and every other mode deletes the story on the server. Both local actions report 0.
     */
    static class DodeleteTask extends WAysnTask<OnroadDetailActivity2New> {
        int showMode;
        Resfrag resFrag;

        public DodeleteTask(OnroadDetailActivity2New odan) {
            super(odan);
            showMode = odan.showMode;
            resFrag = odan.resFrag;
        }

        @Override
        protected void onResult(Object pRet) {
            Integer resultCode = (Integer) pRet;
            final OnroadDetailActivity2New odan = getT();
            if (odan == null) {
                return;
            }
            // On success the story is flagged deleted before finish, which returns it to the
            // caller.
            if (resultCode == 0) {
                odan.resFrag.isDeleted = true;
                odan.finish();
                VToast.makeShort(R.string.comm_file_del_done);
            } else {
                VToast.makeShort(R.string.comm_file_del_failed);
            }
        }

        @Override
        protected Integer doInBackground(Object[] params) {
            Integer errCode = 0;
            if (showMode == SHOW_MODE_LOCAL_DETAIL) {
                LocalStoryService.instance().doDelete(resFrag);
                return errCode;
            }
            if (showMode == SHOW_MODE_LOCAL_ENSHIRE) {
                LocalStoryService.instance().doEnshrine(resFrag, false);
                return errCode;
            }
            if (showMode == SHOW_MODE_REMOTE_ENSHIRE) {
                return AppLib.getInstance().userMgr.storageMgr.optResEnshrine(null, false, resFrag.id);
            }
            return AppLib.getInstance().userMgr.storageMgr.fragDao.deleteFrag(resFrag.id);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            adjustView();
        }
    }

    @Override
    public void finish() {
        if(resFrag!=null) {
            Intent data = new Intent();
            data.putExtra("extra_resfrag", (Parcelable)resFrag);
            setResult(RESULT_OK, data);
        }
        VLog.v(TAG, "isJumpMainActivity=" + isJumpMainActivity);
        if (isJumpMainActivity) {
            BaseMainActivity.restartActivity(this);
        }
        super.finish();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.more_menu) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            submitEnshrine2Svr(resFrag);
                            break;
                        case 1:
                            if(isRemoteRes()) {
                                Intent intent = new Intent(OnroadDetailActivity2New.this, OnRoadReportActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("key_story_id", resFrag.id);
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {
                                confirmDelete(resFrag);
                            } else {
                                ServerUiUtils.checkLogonAndDoSomething(OnroadDetailActivity2New.this, new ServerUiUtils.OnLogonCallback() {
                                    
                                    @Override
                                    public void onLogon(boolean isLogon) {
                                        confirmDelete(resFrag);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            User user=AppLib.getInstance().userMgr.getUser();
            String[] items = null;
            if (isRemoteRes() ) {
                if(user!=null && resFrag.user!=null && (resFrag.user.simpleEquals(user)||AppLib.getInstance().userMgr.isAdmin(user))&&user.isLogon){
                    VLog.v(TAG, "enshrineByMe=" + resFrag.enshrineByMe);
                    items = resFrag.enshrineByMe ? new String[] { getString(R.string.comm_btn_unfave),
                            getString(R.string.comm_btn_report),
                            getString(R.string.comm_btn_delete) }: new String[] { getString(R.string.comm_btn_fave),
                            getString(R.string.comm_btn_report),
                            getString(R.string.comm_btn_delete) };
                }else {
                    items = resFrag.enshrineByMe ? new String[] { getString(R.string.comm_btn_unfave),
                            getString(R.string.comm_btn_report)}: new String[] { getString(R.string.comm_btn_fave),
                            getString(R.string.comm_btn_report)};
                }
            } else {
                items = new String[] { getString(R.string.comm_btn_delete) };
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            confirmDelete(resFrag);
                        }
                    }
                };
            }
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setItems(items, listener);
            build.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more menu appears for remote and local stories, but not in preview or in other
        // modes.
        if (isRemoteRes() || showMode == SHOW_MODE_LOCAL_DETAIL || showMode == SHOW_MODE_LOCAL_ENSHIRE) {
            getMenuInflater().inflate(R.menu.menu_share_detail_more, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onIntoFullPlay(Activity activity, VVideoView videoView, String newWvUrl) {
    }
    
    @Override
    public void onPause(Activity activity, VVideoView videoView, String newWvUrl) {

    }
    
    @Override
    public void onStop(Activity activity, VVideoView videoView, String newWvUrl) {
        // The video info overlay comes back when playback stops and is hidden when a video is
        // replayed.
        videoView.setvideoInfoLayoutVisiable(true);
    }

    @Override
    public void onPlay(Activity activity, VVideoView videoView, String newWvUrl, boolean isReplay) {
        if (isReplay) {
            videoView.setvideoInfoLayoutVisiable(false);
        }
    }
}
