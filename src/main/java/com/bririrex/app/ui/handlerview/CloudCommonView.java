/*
 * Shows one device's cloud album entries in a grid with sticky day headers, and supports
 * pull-to-refresh paging, multi-select, share, download and delete. setData saves the event type
 * and calls getAlbumList, which fetches one page from CloudAlbumDao on a background task and
 * appends it to dataList; dataList is the same list object the GridAdapter shows. Each page is
 * mirrored into local image and video records by syncLocalData, and filterDownloadData marks which
 * entries already exist on disk. A long press enters select mode, where selectSet and the image
 * and video counters track the picks. Share and download go through downloadUrgentFile, which
 * queues missing files on DownloadMgr; listener callbacks post DOWN_* messages to uiHandler, which
 * updates the progress dialog and shares once the queue drains. getAlbumList and the path helpers
 * read uuid and bssid, so setUuid and setBssid are expected before setData.
 */
package com.bririrex.app.ui.handlerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.cloudalbum.model.CloudAlbumData;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.CloudAlbumImagePreviewActivity;
import com.bririrex.app.ui.activity.CloudAlbumImageSelectActivity;
import com.bririrex.app.ui.activity.CloudAlbumVideoSelectActivity;
import com.bririrex.app.ui.activity.CloudCollectionsActivity;
import com.bririrex.app.ui.activity.CloudVideoPreViewActivity;
import com.bririrex.app.ui.util.CloudAlbumutils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.EffectiveShapeView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersSimpleAdapter;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshStickNavGridView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册列表
 *
 */
@SuppressLint("NewApi")
public class CloudCommonView extends AbsHandlerView implements IMsgObserver {
    /**
     * Message codes for uiHandler's switch; the download listener posts DOWN_PROGRESS and
     * DOWN_FINISH with the FileLoadInfo as msg.obj.
     */
    public static final int             DOWN_START     = 0;
    public static final int             DOWN_PROGRESS  = 1;
    public static final int             DOWN_CANCEL    = 2;
    public static final int             DOWN_ERROR     = 3;
    public static final int             DOWN_FINISH    = 4;
    public static final int             LIST_DATA_CHANGE    = 5;

    /**
     * Entries currently shown, kept newest commitDate first by sortData. The same instance is
     * handed to GridAdapter, so it must be cleared or changed in place and never replaced, or the
     * grid would keep showing the old list.
     */
    public ArrayList<CloudAlbumData> dataList        = new ArrayList<>();
    /**
     * VImage and VVideo mirrors built by syncLocalData from dataList; removeData drops entries
     * from it by id together with dataList.
     */
    private List<VBaseFile>          fileList        = new ArrayList<VBaseFile>();
    public GridAdapter               adapter;
    public LinearLayout              collectionLayout;
    public PullToRefreshStickNavGridView pullToRefreshStickNavGridView;
    protected String                 bssid;
    public boolean                   isCollectionsEmpty;
    public RelativeLayout            captureTitleLayout;
    /**
     * Receives selection counts from updateSelectNum; may be null, which updateSelectNum checks.
     */
    protected IFileSelectListener    fileSelectListener;
    private LinearLayout             shareLlayout;
    private LinearLayout             downloadLlayout;
    private LinearLayout             delLlayout;
    private ImageView                ivFileShareImg;
    private MainViewAdapter          contentViewAdapter;
    private final String             TAG            = "CloudCommonView";
    private CloudAlbumDao            dao = new CloudAlbumDao();
    private TextView                 emptyTv;
    private ImageView                emptyIv;
    private WaitingDialog            deleteDialog;
    public  FrameLayout               headerLayout;
    public  TextView                 collectsTv;
    public TextView                  titleTv;
    public String                    uuid;
    public View                      coverView;
    private View                     emptyView;
    private View                     mainView;
    public View                      view;
    private View                     bottomMenu;
    private BottomDialog bottomDialog;
    private DownloadMgr              downloadMgr;
    private FileDownloadListener     fileDownloadListener;
    /**
     * Entries the user picked in select mode. Every path that adds or removes here also changes
     * videoselectNum or imgselectNum, so the two counters sum to its size.
     */
    private HashSet<CloudAlbumData> selectSet = new HashSet<>();
    public boolean                   isSelectMode;
    private FileOperateProgressDialog progressDialog;
    /**
     * Per-kind selection counts used for share limits: at most one video, or at most nine images,
     * never both kinds together. toSelectMode and cancelSelectAll reset them to zero.
     */
    private int                      videoselectNum;
    private int                      imgselectNum;
    private Device                   mDev;
    private ViewPager                viewPager;                    // 内容ViewPager
    private View contentView;//内容视图
    /**
     * Number of the first page; a load with pageNum at this value replaces the whole list instead
     * of appending.
     */
    private final int PAGE_ONE = 1;
    public Context context;
    private OnClickListener bottomMenuListener;
    /**
     * True while a first-page load started by getAlbumList is in flight. onPreExecute calls
     * setRefreshing, which can fire onPullDownToRefresh; this flag makes that callback return
     * early instead of starting a second query.
     */
    private boolean isAutoRefresh = false;
    /**
     * Next page to ask the DAO for; it grows by one after each non-empty page and goes back to
     * PAGE_ONE on manual refresh.
     */
    private int pageNum = 1;
    /**
     * Set when the user taps the empty layout to reload; showEmptyView and refreshEnd then wait
     * 3000 ms before acting and clear the flag afterwards.
     */
    private boolean emtyViewrefresh = false;
    /**
     * Item type last given to setData, reused by pull-down and empty-view reloads and tested by
     * updateViewScrollStatus.
     */
    private int eventType;
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * Guards MainViewAdapter so the single grid page is added to the pager only once.
     */
    private boolean isAddView = false;
    /**
     * Files handed to DownloadMgr and not yet finished. onDownFinish removes each one as its path
     * completes, and its size against totalSize gives the counts shown in the dialog.
     */
    private ArrayList<VBaseFile> unDownloadFileList = new ArrayList<>();
    /**
     * Size of unDownloadFileList when the current batch was started; fixed for the whole batch.
     */
    private int totalSize = 0;
    /**
     * Marks a reload the user started, so the reply calls listener.onRefresh exactly once before
     * the flag is cleared.
     */
    private boolean isRefreshbyHand;
    /**
     * Local paths to share: files already on disk when the selection was scanned, plus each path
     * reported finished by onDownFinish.
     */
    private ArrayList<String>        urlList = new ArrayList<>();
    /**
     * Turns download events into UI work: the listener posts messages here, so the dialog and
     * adapter are updated on this handler's looper instead of on the listener's calling thread.
     */
    public WeakHandler<CloudCommonView> uiHandler = new WeakHandler<CloudCommonView>(this) {
        @Override
        public void handleMessage(Message msg) {
            // Only the five DOWN_* codes are handled; any other what value falls through and is
            // ignored.
            switch (msg.what){
                case DOWN_ERROR:
                    onDownError((FileLoadInfo) msg.obj);
                    break;
                case DOWN_START:
                     // DOWN_START builds a new progress dialog each time it arrives;
                     // showOperateFileDialog does not reuse the previous one.
                     showOperateFileDialog("正在下载，请勿离开！！！");
                    break;
                case DOWN_PROGRESS:
                    onDownProgress((FileLoadInfo) msg.obj);
                    break;
                case DOWN_CANCEL:
                    onDownCancel((FileLoadInfo) msg.obj);
                    break;
                case DOWN_FINISH:
                    onDownFinish((FileLoadInfo) msg.obj);
                    break;
            }
        }
    };
    /**
     * Set through setonRefreshListener. getAlbumList and onPullUpToRefresh call it without a null
     * check, so it has to be set before a manual refresh or a pull-up.
     */
    private OnRefreshListener listener;
    /**
     * Set by doShare; when the last queued download finishes, onDownFinish calls toShareData.
     * toShareData and cancelDownload clear it.
     */
    private boolean isShareMode;

    /**
     * Each constructor stores the context before init runs, because init and initBottomMenu use
     * the context field.
     */
    public CloudCommonView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CloudCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CloudCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Builds two layouts: contentView holds the pager, header, titles and cover; view holds the
     * grid and its empty layout and becomes the pager's only page. downloadMgr is fetched before
     * initListener registers on it, and initBottomMenu casts the context to Activity, so this view
     * needs an Activity context.
     */
    private void init() {
        contentView = VViewInflate.inflate(R.layout.cloud_album_content_layout, null);
        viewPager=contentView.findViewById(R.id.id_stickynavlayout_viewpager);
        view = View.inflate(context, R.layout.item_layout_cloud_album, null);
        mainView = view.findViewById(R.id.content_main_layout);
        titleTv = contentView.findViewById(R.id.tv_title);
        collectsTv = contentView.findViewById(R.id.tv_collcts);
        collectionLayout = contentView.findViewById(R.id.ll_collections);
        captureTitleLayout = contentView.findViewById(R.id.ll_capture);
        headerLayout = contentView.findViewById(R.id.id_stickynavlayout_topview);
        coverView = contentView.findViewById(R.id.cover_view);

        pullToRefreshStickNavGridView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The adapter gets dataList itself, not a copy, so later changes to dataList show in the
        // grid after notifyDataSetChanged.
        adapter = new GridAdapter(context, dataList);
        pullToRefreshStickNavGridView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_layout);
        emptyTv = emptyView.findViewById(R.id.empty_view);
        emptyIv = emptyView.findViewById(R.id.iv_empty);

        // BOTH enables pull-down refresh and pull-up load-more; select mode switches to DISABLED
        // and exitSelectMode restores BOTH.
        pullToRefreshStickNavGridView.setMode(PullToRefreshBase.Mode.BOTH);

        // Shared download manager; the listener registered on it in initListener is removed again
        // in onDestroy or destoryView.
        downloadMgr = AppLib.getInstance().localResMgr.downMgr;
        initBottomMenu();
        initListener();
        contentViewAdapter = new MainViewAdapter();
        viewPager.setAdapter(contentViewAdapter);
        addView(contentView);
    }



    /**
     * Builds the share, download and delete bar that toSelectMode shows in a BottomDialog. A
     * single click listener is used for all buttons and switches on the clicked view's id.
     */
    private void initBottomMenu() {
        bottomMenuListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectSet.isEmpty() && (v.getId() != R.id.file_down_btn_lay_txt|| v.getId() != R.id.file_down_btn_lay)) {
                    VToast.makeShort(R.string.album_msg_select_zero);
                    return;
                }
                switch (v.getId()) {
                    case R.id.file_share_btn_lay:
                        // A user banned from posting gets a toast, with the lock time when one is
                        // known, and select mode is left without sharing anything.
                        if (AppLib.getInstance().userMgr.isBannedToPost()) {
                            if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
                                VToast.makeLong(MessageFormat.format(getString(R.string.limt_error_tip),
                                        AppLib.getInstance().userMgr.getLockTime()));
                            } else {
                                VToast.makeLong(R.string.account_share_commit_limt_error);
                            }
                            exitSelectMode();
                            return;
                        }
                        // Records a share statistic before any download or share begins.
                        AppLib.getInstance().statisticMgr
                                .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_SHARE_NUM));
                        doShare();

                        break;
                    case R.id.file_down_btn_lay:
                    case R.id.file_down_btn_lay_txt:
                        // Download only: the files are fetched without the share step.
                        downFile(false);

                        break;
                    // Delete asks for confirmation first; the actual removal happens in
                    // doDeleteItems.
                    case R.id.file_delete_btn_lay:
                    case R.id.file_delete_btn_lay_txt:
                        doDelete();
                        break;
                }
            }
        };
        bottomMenu = VViewInflate.inflate(R.layout.album_file_bottom_layout_2new, null);
        shareLlayout = bottomMenu.findViewById(R.id.file_share_btn_lay);
        ivFileShareImg = bottomMenu.findViewById(R.id.file_share_img);
        delLlayout = bottomMenu.findViewById(R.id.file_delete_btn_lay);
        downloadLlayout = bottomMenu.findViewById(R.id.file_down_btn_lay);
        shareLlayout.setOnClickListener(bottomMenuListener);
        downloadLlayout.setOnClickListener(bottomMenuListener);
        delLlayout.setOnClickListener(bottomMenuListener);
        shareLlayout.setVisibility(View.VISIBLE);
        delLlayout.setVisibility(View.VISIBLE);
        downloadLlayout.setVisibility(View.VISIBLE);
        // BottomDialog is given the Activity and the bottom layout, plus the virtual navigation
        // bar height from DisplayUtils.
        bottomDialog = new BottomDialog((Activity) context, bottomMenu);
        int virtualBarHeight = DisplayUtils.getVirtualBarHeight(AppLib.getInstance().appContext, false);
        bottomDialog.setVirtualBarHeigh(virtualBarHeight);
    }

    /**
     * Prepares a share of the selection: clears urlList so paths from an earlier share do not
     * carry over, then applies the share limits. For example, 2 images plus 1 video hits the mixed
     * rule, and 10 images hits the over-nine rule. Either way noSelectTips shows why and nothing
     * is downloaded.
     */
    private void doShare() {
        VLog.v(TAG,"doShare");
        if(urlList.size()>0){
            urlList.clear();
        }
        if(videoselectNum>1 || imgselectNum>9 || (imgselectNum>=1 && videoselectNum >=1)){
            noSelectTips();
            return;
        }
        // isShareMode is set before downloading starts, so onDownFinish knows to share once the
        // queue is empty; when every file is already local, downloadUrgentFile shares right away.
        isShareMode = true;
        downloadUrgentFile(true);
    }

    private void downFile(boolean needShare) {
        downloadUrgentFile(false);
    }

    /**
     * Shows a confirmation dialog that the back key can cancel; only onConfirm leads to
     * doDeleteItems.
     */
    private void doDelete() {
        VLog.v(TAG,"doDelete");
        SimpleDialog simpleDialog = new SimpleDialog(context);
        simpleDialog.setSimpleDes(R.string.album_con_confirm_delete_file);
        simpleDialog.isBackCancel = true;
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                doDeleteItems();
            }
        });
        simpleDialog.show();
    }

    /**
     * 删除项
     */
    private void doDeleteItems() {
        // Builds the request body from the selected ids, e.g. a selection with ids 5 and 9 gives
        // {"ids":[5,9]}, in HashSet iteration order.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        Iterator<CloudAlbumData> iterator = selectSet.iterator();
        while (iterator.hasNext()){
            CloudAlbumData data = iterator.next();
            array.put(data.id);
        }
        try {
            jsonObject.put("ids",array);
        }catch (Exception ex){
            VLog.v(TAG,ex.getMessage());
        }
        // The DAO delete runs off the UI thread. onPreExecute creates deleteDialog before the task
        // starts, so it already exists when onPostExecute dismisses it.
        AsyncTask deleteTask = new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] objects) {
                return dao.deleteCloudAlbum(jsonObject.toString());
            }
            // On success each selected id is removed from the lists. This must happen before
            // exitSelectMode, which clears selectSet, or there would be nothing left to remove.
            // The empty view appears when the list ends up empty.
            @Override
            protected void onPostExecute(Boolean result) {
                if(result){
                    Iterator<CloudAlbumData> iterator = selectSet.iterator();
                    while (iterator.hasNext()){
                        CloudAlbumData data = iterator.next();
                        removeData(data.id);
                    }
                    VToast.makeLong(getString(R.string.item_del_success_msg));
                    if(dataList.size()==0){
                        showEmptyView();
                    }
                }else{
                    VToast.makeLong(getString(R.string.item_del_fail_msg));
                }
                // The dialog is dismissed and select mode left whether the delete succeeded or
                // failed.
                deleteDialog.dismiss();
                exitSelectMode();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute() {
                deleteDialog = WaitingDialog.createGeneralDialog(context, getString(R.string.title_item_del));
                deleteDialog.show(300);
            }
        };
        SystemUtils.asyncTaskExec(deleteTask);
    }

    /**
     * Removes every entry with this id from both dataList and fileList. Iterator.remove is used so
     * the lists can change during the loop without a ConcurrentModificationException.
     */
    private void removeData(long id) {
        Iterator<CloudAlbumData> iterator = dataList.iterator();
        while (iterator.hasNext()){
            CloudAlbumData data = iterator.next();
            if(data.id == id){
               iterator.remove();
            }
        }
        Iterator<VBaseFile> iterator1 = fileList.iterator();
        while (iterator1.hasNext()){
            VBaseFile data = iterator1.next();
            if(data.id == id){
                iterator1.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Subscribes to four local-resource messages that msgArrival handles; destoryView unregisters
     * this view again.
     */
    private void initListener() {
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_ALBUM_DOWNLOAD_SUCCESS,this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_VIDEO_DOWNLOAD_SUCCESS,this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_VIDEO_DEL_SUCCESS,this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_ITEM_SELECT_STATUS_CHANGE, this);
        //监听下载状态
        fileDownloadListener = new FileDownloadListener() {

            @Override
            public void onStart(FileLoadInfo loadInfo) {
                VLog.v(TAG,"download is start");
            }

            // Finish is posted to uiHandler so onDownFinish updates the queue, dialog and grid on
            // the handler's looper.
            @Override
            public void onFinish(FileLoadInfo loadInfo) {
                VLog.v(TAG,"download is finish");
                //修改列表状态
                uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_FINISH, loadInfo));
            }

            @Override
            public void onCanceled(FileLoadInfo loadInfo) {
                VLog.v(TAG,"download is cancel");
            }

            // Each size change posts DOWN_PROGRESS, which refreshes the dialog's percentage and
            // its counter.
            @Override
            public void onDownloadSizeChanged(FileLoadInfo loadInfo) {
                VLog.v(TAG,"download is onDownloadSizeChanged");
                uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_PROGRESS, loadInfo));
            }

            @Override
            public void onDownError(FileLoadInfo loadInfo) {

            }
        };
        //注册监听
        downloadMgr.registerListener(fileDownloadListener);
        pullToRefreshStickNavGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            // Manual pull-down: shows the offline toast if needed, skips the call when an
            // automatic first-page load is already running, then reloads from page one. Mode goes
            // back to BOTH because an empty later page may have switched it to PULL_FROM_START.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                isNetWorkAvailable();
                VLog.v(TAG,"onPullDownToRefresh;isAutoRefresh:"+isAutoRefresh);
                if(isAutoRefresh){
                    return;
                }
                pageNum = PAGE_ONE;
                isRefreshbyHand = true;
                pullToRefreshStickNavGridView.setMode(PullToRefreshBase.Mode.BOTH);
                getAlbumList(eventType);
            }

            // Pull-up only notifies the outside listener; this view does not fetch the next page
            // here itself.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                listener.loadMore();
            }

        });
        // Tapping the title opens CloudCollectionsActivity with uuid and bssid, except in select
        // mode, where the tap is ignored.
        titleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelectMode){
                    return;
                }
                Intent intent = new Intent(context, CloudCollectionsActivity.class);
                intent.putExtra("extra_uuid",uuid);
                intent.putExtra("extra_collision_bssid",bssid);
                context.startActivity(intent);
            }
        });

        //emptyview点击刷新
        mainView.setOnClickListener(new OnClickListener() {
            // Tapping the main layout, which holds the empty view, hides the empty view, shows the
            // grid and reloads page one. emtyViewrefresh makes the spinner stop and any new empty
            // state appear 3000 ms later instead of at once.
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                pullToRefreshStickNavGridView.setVisibility(View.VISIBLE);
                pageNum = PAGE_ONE;
                emtyViewrefresh = true;
                isRefreshbyHand = true;
                getAlbumList(eventType);
            }
        });
    }

    /**
     * 同步更新本地列表数据
     * @param dataList
     */
    private void syncLocalData(ArrayList<CloudAlbumData> dataList) {
        // For each entry, builds a local VVideo or VImage at the path CloudAlbumutils gives for
        // this bssid and adds it to fileList. If no local record has that path, it is inserted; if
        // one exists but its file is missing, the record is updated by localUrl; otherwise the
        // record is left as it is.
        VImage vImage;
        VVideo vVideo;
        // Every mirrored file gets the album id that VAlbum derives from the bssid.
        int albumId = VAlbum.getIdByBssid(bssid);
        for(CloudAlbumData data : dataList){
            if(data.isVideo){
                boolean isRearVideo = false;
                // Rear videos get their own save path, chosen by the flag passed to
                // getVideoSavePath.
                if(data.resType == CloudAlbumData.REAR_VIDEO){
                    isRearVideo = true;
                }
                String filePath = CloudAlbumutils.getVideoSavePath(bssid, data.hdurl,isRearVideo);
                vVideo = new VVideo();
                // The local id is the cloud id narrowed to int, while cloudAlbumId keeps the full
                // long value.
                vVideo.id = (int) data.id;
                vVideo.cloudAlbumId = data.id;
                vVideo.remoteUrl = data.hdurl;
                vVideo.createTime = data.commitDate;
                vVideo.type = 7;
                vVideo.name = FileUtils.getFileName(vVideo.remoteUrl);
                vVideo.localUrl = filePath;
                vVideo.albumsId = albumId;
                vVideo.thumUrl = data.thumUrl;
                vVideo.isAssociateFile = true;
                vVideo.isDownFinish = false;
                vVideo.isDeleted = false;
                // An alarmType of 74 marks the file not urgent; every other value marks it urgent.
                if(data.alarmType == 74){
                    vVideo.isUrgentFile = false;
                }else{
                    vVideo.isUrgentFile = true;
                }
                fileList.add(vVideo);
                VVideo queryVideo = AppLib.getInstance().localResMgr.videoDao.queryByFilePath(vVideo.localUrl);
                if(queryVideo == null){
                    AppLib.getInstance().localResMgr.videoDao.insert(vVideo);
                }else{
                    File file1 = new File(vVideo.localUrl);
                    if(!file1.exists()){
                        AppLib.getInstance().localResMgr.videoDao.updateByLocalUrl(vVideo);
                    }
                }
            }else{
                boolean isFrontRes = false;
                // The flag is true for REAR_IMG and is passed as the third argument of
                // getImagePath, the same way filterDownloadData and downloadUrgentFile pass it, so
                // all three compute the same path.
                if(data.resType==CloudAlbumData.REAR_IMG){
                    isFrontRes = true;
                }
                String filePath = CloudAlbumutils.getImagePath(bssid, data.hdurl,isFrontRes);
                vImage = new VImage();
                vImage.id = (int) data.id;
                vImage.cloudAlbumId = data.id;
                vImage.remoteUrl = data.hdurl;
                vImage.createTime = data.commitDate;
                vImage.type = 7;
                vImage.name = FileUtils.getFileName(vImage.remoteUrl);
                vImage.localUrl = filePath;
                vImage.thumUrl = data.thumUrl;
                vImage.albumsId = albumId;
                vImage.isAssociateFile = true;
                vImage.isDownFinish = false;
                vImage.isDeleted = false;
                if(data.alarmType == 74){
                    vImage.isUrgentFile = false;
                }else{
                    vImage.isUrgentFile = true;
                }
                fileList.add(vImage);
                VImage localimage = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(vImage.localUrl);
                if(localimage == null){
                    AppLib.getInstance().localResMgr.imageDao.insert(vImage);
                }else{
                    File file1 = new File(vImage.localUrl);
                    if(!file1.exists()){
                        AppLib.getInstance().localResMgr.imageDao.updateByLocalUrl(vImage);
                    }

                }
            }
        }
    }

    /**
     * Loads one page for the given item type. onPreExecute starts the spinner for page one,
     * doInBackground queries by type, pageNum and uuid, and onPostExecute merges the result on the
     * UI thread.
     */
    private void getAlbumList(final int itemType) {
        VLog.v(TAG,"getAlbumList;"+"eventType"+itemType);
        isNetWorkAvailable();

        AsyncTask texAsTask = new AsyncTask<Object, Void, ArrayList<CloudAlbumData>>() {

            @Override
            protected ArrayList<CloudAlbumData> doInBackground(Object[] params) {
                return dao.queryCloudAlbum(itemType,pageNum, uuid);
            }

            // A null list means the query failed: the spinner stops, the auto flag clears and the
            // no-network toast shows, and dataList is left unchanged.
            @Override
            protected void onPostExecute(ArrayList<CloudAlbumData> list) {

                if(list == null){
                    refreshEnd();
                    isAutoRefresh = false;
                    VToast.makeShort(R.string.track_rank_no_network_alert);
                    return;
                }
                // A successful reply to a manual reload calls listener.onRefresh once, even when
                // the page turns out to be empty.
                if(isRefreshbyHand){
                    isRefreshbyHand = false;
                    listener.onRefresh();
                }
                // Example: pageNum 1 with an empty reply shows the empty view. pageNum 3 with an
                // empty reply keeps pageNum at 3 and switches to PULL_FROM_START, so pull-up
                // load-more stops. pageNum 1 with data clears the old entries first.
                if((pageNum == PAGE_ONE && list.size() == 0)){
                    showEmptyView();
                    return;
                }else{
                    if(pageNum == PAGE_ONE){
                        clearData();
                    }
                    if(list.size()>0){
                        pageNum++;
                    }else{
                        pullToRefreshStickNavGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The entries already held are sorted first, then the new page is appended in
                    // the order the DAO returned it.
                    sortData();
                    dataList.addAll(list);
                    // syncLocalData mirrors entries into the local database, then
                    // filterDownloadData sets isDownload and localUrl from what is on disk, before
                    // the grid redraws.
                    syncLocalData(dataList);
                    filterDownloadData();
                    adapter.notifyDataSetChanged();

                }
                refreshEnd();
                isAutoRefresh = false;
            }

            // Only a first-page load shows the refresh spinner; later pages rely on the pull-up
            // indicator.
            @Override
            protected void onPreExecute() {
                if(pageNum == PAGE_ONE){
                    isAutoRefresh = true;
                    pullToRefreshStickNavGridView.setRefreshing();
                }
            }
        };
        SystemUtils.asyncTaskExec(texAsTask);
    }

    /**
     * Clears in place because the adapter holds the same dataList instance.
     */
    private void clearData() {
        if(!dataList.isEmpty()){
            dataList.clear();
        }
        if(!fileList.isEmpty()){
            fileList.clear();
        }
    }

    /**
     * When the reload came from tapping the empty view, the swap back to the empty layout waits
     * 3000 ms, matching refreshEnd; otherwise it happens at once.
     */
    public void showEmptyView() {
        if(emtyViewrefresh){
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshStickNavGridView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emtyViewrefresh = false;
                }
            },3000);
        }else{
            pullToRefreshStickNavGridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills each entry's location text in the background. A lookup is made only when an entry's
     * commitDate falls on a different day than the previous looked-up one; later entries on that
     * same day copy its text. Example: entries at 10:00 and 08:00 on one day plus one from the day
     * before need two lookups. This assumes dataList is already sorted by date.
     */
    private void updateLocationInfo() {
        AsyncTask locationTask = new AsyncTask<Object, Void, Void>() {

            @Override
            protected Void doInBackground(Object[] params) {
                long lastDate = 0;
                String lastLocation = "";
                for (CloudAlbumData tlData : dataList) {
                    if (!TimeUtils.isSameDay(tlData.commitDate, lastDate)) {
                            VLocationInfo loc = GpsUtils.transLocation(new VLatLng(tlData.latitude, tlData.longitude, 0));
                        // A failed lookup gives an empty string, so updateLocation hides the
                        // location row for that day.
                        if (loc != null) {
                            tlData.location = loc.toLocation();
                        } else {
                            tlData.location = "";
                        }
                        lastLocation = tlData.location;
                        lastDate = tlData.commitDate;
                    } else {
                        tlData.location = lastLocation;
                    }
                }
                return null;
            }

            // Redraws on the UI thread after all locations are filled in.
            protected void onPostExecute(Void result) {
                adapter.notifyDataSetChanged();
            }
        };
        SystemUtils.asyncTaskExec(locationTask);
    }

    /**
     * Stops the pull-to-refresh spinner, after 3000 ms when the reload came from the empty view,
     * and clears that flag when it fires.
     */
    private void refreshEnd() {
        if(emtyViewrefresh){
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        pullToRefreshStickNavGridView.onRefreshComplete();
                        emtyViewrefresh = false;
                }
            },3000);
        }else{
            pullToRefreshStickNavGridView.onRefreshComplete();
        }
    }

    /**
     * Cached views of one day header, stored as the header view's tag.
     */
    public class HeaderViewHoder {
        public TextView timeTextView;
        public TextView locTextView;
        public VNetworkImageView coverImage;
        public ImageView arrowImageView;
    }

    /**
     * Cached views of one grid cell; data holds the entry last bound to the cell, which
     * updateResData reads.
     */
    public class CommonViewHoder {
        public CloudAlbumData data;
        public EffectiveShapeView coverImage;
        public TextView timeTextView;
        public TextView downloadTv;
        public TextView videoTs;
        public ImageView selectIv;
        public LinearLayout selectLayout;
        public ImageView restypeIv;

    }
    //排序
    public void sortData(ArrayList<CloudAlbumData> list) {
        // A null list is ignored. The order is newest reportTime first.
        if(list == null){
            return;
        }
        // 按表面时间排序
        Collections.sort(list, new Comparator<CloudAlbumData>() {
            @Override
            public int compare(CloudAlbumData t0, CloudAlbumData t1) {
                // Equal times return 0, and Collections.sort keeps equal elements in their input
                // order.
                if (t0.reportTime > t1.reportTime) {
                    return -1;
                }
                if (t0.reportTime < t1.reportTime) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Sorts dataList in place, newest commitDate first, e.g. 1000, 3000, 2000 becomes 3000, 2000,
     * 1000. Sticky headers group consecutive positions by getHeaderId, so this order keeps each
     * day's entries together under one header.
     */
    private void sortData() {
        // 按提交时间倒序排序
        Collections.sort(dataList, new Comparator<CloudAlbumData>() {
            @Override
            public int compare(CloudAlbumData t0, CloudAlbumData t1) {
                // Uses comparisons instead of subtracting the two long values, which could
                // overflow when narrowed to int.
                if (t0.commitDate > t1.commitDate) {
                    return -1;
                }
                if (t0.commitDate < t1.commitDate) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Builds the folder from StorageMgr with index 0 for this bssid, then appends the file name
     * taken from hdurl.
     */
    private String getImagePath(CloudAlbumData data) {
        String videoName = FileUtils.getFileName(data.hdurl);
        String folderPath = StorageMgr.getTrunkPathBySsid(bssid, 0);
        return folderPath + videoName;
    }

    /**
     * Reads the last "_"-separated part of the URL's file name as seconds and formats it as a time
     * text, e.g. a name ending in "_120" gives 120000 ms. Any parse failure is logged and gives an
     * empty string.
     */
    private String getVideoTime(String videoName) {
        try {
            String fileName = FileUtils.getUrlFileName(videoName);
            String[] params = fileName.split("_");
            int length = params.length;
            if (length > 0) {
                return TimeUtils.generateDesTime(Long.parseLong(params[length - 1]) * 1000);
            }
        } catch (Exception ex) {
            VLog.v(TAG, ex.getMessage());
        }
        return "";

    }

    /**
     * Same parsing as getVideoTime, but returns milliseconds. Any failure gives 0, and getView
     * then leaves the duration text unchanged.
     */
    private long getVideoTs(String videoName) {
        try {
            String fileName = FileUtils.getUrlFileName(videoName);
            String[] params = fileName.split("_");
            int length = params.length;
            if (length > 0) {
                return Long.parseLong(params[length - 1]) * 1000;
            }
        } catch (Exception ex) {
            VLog.v(TAG, ex.getMessage());
        }
        return 0;
    }

    /**
     * Entry point for loading a type. The type is saved for later refreshes; pageNum is not reset
     * here, so the page requested is whatever pageNum currently holds. The empty-state text is
     * then updated to match the type.
     */
    public void setData(int type) {
        VLog.v(TAG,"setData;"+"type"+type+"pageNum="+pageNum);
        eventType = type;
        getAlbumList(type);
        updateViewScrollStatus();
    }

    /**
     * 视频保存路径
     */
    private String getVideoSavePath(CloudAlbumData data) {
        // Takes the name after the last "/". When PhoneMgr does not report HD_DECODE support, the
        // name is passed through SportUtils.removeH265VideoName; the folder comes from StorageMgr
        // with index 1.
        String videoName = data.hdurl.substring(data.hdurl.lastIndexOf("/") + 1);
        boolean isH265 = PhoneMgr.supportHardDecode == PhoneMgr.HD_DECODE;
        if (!isH265) {
            videoName = SportUtils.removeH265VideoName(videoName);
        }
        String folderPath = StorageMgr.getTrunkPathBySsid(bssid, 1);
        return folderPath + videoName;
    }

    /**
     * Returns the reverse-geocoded address, or null when the lookup fails or the address is empty.
     */
    private String getLocationInfo(VLatLng latLng) {
        VLocationInfo info = GpsUtils.transLocation(latLng);
        if (info != null) {
            String addr = info.address;
            if (addr != null && !TextUtils.isEmpty(addr)) {
                return addr;
            }
        }
        return null;
    }


    /**
     * Adapter over the shared dataList with sticky day headers. Cell clicks, long presses and
     * select-box taps are wired in getView and change the outer view's selection state.
     */
    public class GridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
        private ArrayList<CloudAlbumData>      list       = new ArrayList<>();
        private Context                        context;
        /**
         * Column count used to size square cells in initViewHeight.
         */
        private final int NUM_COLUMN = 4;
        /**
         * A long press on any cell enters select mode; returning false leaves the long press
         * unconsumed.
         */
        private OnLongClickListener onLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toSelectMode();
                return false;
            }
        };

        public GridAdapter(Context context, ArrayList<CloudAlbumData> list) {

            this.context = context;
            this.list = list;
        }

        /**
         * Appends to the adapter's list, which is the outer dataList, so the new items land there
         * too.
         */
        public void refresh(ArrayList<CloudAlbumData> list) {
            VLog.v(TAG,"add items");
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Positions double as ids, so ids change whenever items are inserted or removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * An out-of-range position is caught and logged; data then stays null and both update
         * helpers return without touching the recycled views.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            VLog.v(TAG,"getHeaderView"+position);
            HeaderViewHoder viewHoder = null;
            CloudAlbumData cloudAlbumData = null;
            try {
                cloudAlbumData = list.get(position);
                VLog.v(TAG,"id:"+cloudAlbumData.id+"data.hdurl"+cloudAlbumData.hdurl+"data.date"+cloudAlbumData.commitDate);
            }catch (Exception ex){
                VLog.e(TAG,ex.getMessage());
            }
            if (convertView == null) {
                viewHoder = new HeaderViewHoder();
                convertView = VViewInflate.inflate(R.layout.cloudcommonview_item_header, null);
                viewHoder.timeTextView = convertView.findViewById(R.id.tv_time);
                viewHoder.locTextView = convertView.findViewById(R.id.tv_loc);
                viewHoder.arrowImageView = convertView.findViewById(R.id.iv_arrow_right);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (HeaderViewHoder) convertView.getTag();
            }
            updateHeaderTime(viewHoder,cloudAlbumData);
            updateLocation(viewHoder,cloudAlbumData);
            return convertView;
        }

        /**
         * An empty location hides both the text and the arrow; otherwise the text is set. The
         * arrow stays hidden in both cases.
         */
        private void updateLocation(HeaderViewHoder viewHoder, CloudAlbumData data) {
           if(data==null){
               return;
           }
            if(TextUtils.isEmpty(data.location)){
                viewHoder.arrowImageView.setVisibility(View.GONE);
                viewHoder.locTextView.setVisibility(View.GONE);
            }else{
                viewHoder.arrowImageView.setVisibility(View.GONE);
                String location = data.location;
                viewHoder.locTextView.setText(location);
            }
        }

        /**
         * Shows "today" when commitDate is the same day as now, "yesterday" when it matches the
         * day from TimeUtils.getBeginDay(-1), and the formatted date otherwise.
         */
        private void updateHeaderTime(HeaderViewHoder viewHoder, CloudAlbumData data) {
            if(data==null){
                return;
            }
            if(TimeUtils.isSameDay(System.currentTimeMillis(),data.commitDate)){
                viewHoder.timeTextView.setText(getString(R.string.title_today));
            }else if(TimeUtils.isSameDay(TimeUtils.getBeginDay(-1),data.commitDate)){
                viewHoder.timeTextView.setText(getString(R.string.title_yestoday));
            }else{
                viewHoder.timeTextView.setText(TimeUtils.formatCommonData(data.commitDate));
            }
        }

        /**
         * Positions whose commitDate gives the same day value share one sticky header, so grouping
         * depends on dataList being date-sorted.
         */
        @Override
        public long getHeaderId(int position) {
            VLog.v(TAG,"getHeaderId"+position);
            return TimeUtils.getTimeDay(list.get(position).commitDate);
        }

        /**
         * Binds one cell using the holder pattern: views are looked up once when the cell is
         * inflated, then reused through the tag. Select state, thumbnail, type icon, duration,
         * time and download badge are refreshed on every bind, because recycled cells keep
         * whatever the previous entry left.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(list.size()==0){
                return null;
            }
            final CloudAlbumData data = list.get(position);
            CommonViewHoder viewHoder = null;
            if (convertView == null) {
                viewHoder = new CommonViewHoder();
                convertView = VViewInflate.inflate(R.layout.cloudcommonview_item_common, null);
                viewHoder.coverImage = convertView.findViewById(R.id.iv_cover);
                viewHoder.timeTextView = convertView.findViewById(R.id.tv_time);
                viewHoder.selectIv = convertView.findViewById(R.id.iv_select);
                viewHoder.selectLayout = convertView.findViewById(R.id.ll_select);
                viewHoder.restypeIv = convertView.findViewById(R.id.iv_restype);
                viewHoder.downloadTv= convertView.findViewById(R.id.tv_download_tag);
                viewHoder.videoTs = convertView.findViewById(R.id.tv_video_duration);
                viewHoder.coverImage.setBorderColor(Color.parseColor("#0A000000"));
                viewHoder.coverImage.setBorderWidth(1);
                // Cells are sized only when inflated; recycled cells keep that square size.
                initViewHeight(viewHoder);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (CommonViewHoder) convertView.getTag();
            }
            viewHoder.data = data;
            if(list.isEmpty()){
                pullToRefreshStickNavGridView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // In select mode, data.isSelect is rewritten from selectSet on each bind, so selectSet
            // decides which cells show the selected icon.
            if (isSelectMode) {
                viewHoder.selectLayout.setVisibility(View.VISIBLE);
                if (selectSet.size() > 0 && selectSet.contains(data)) {
                    data.isSelect = true;
                    viewHoder.selectIv.setImageResource(R.drawable.ic_file_selected);
                } else {
                    data.isSelect = false;
                    viewHoder.selectIv.setImageResource(R.drawable.ic_file_unselected);
                }
            } else {
                viewHoder.selectLayout.setVisibility(View.GONE);
            }
            VLog.v(TAG,"video thumurl"+data.thumUrl);
            // Glide loads the thumbnail URL and caches the source data on disk.
            Glide.with(context).load(data.thumUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHoder.coverImage);
            // For one model string returned by VerConstant.modeMatchMethod for mDev, the type icon
            // is hidden and updateResData is skipped.
            if(VerConstant.modeMatchMethod(mDev).equals("BelteTix Mini5")){
                viewHoder.restypeIv.setVisibility(View.GONE);
            }else{
                updateResData(data,viewHoder);
            }
            // This runs after updateResData, so for video entries a non-zero parsed duration
            // replaces the text updateResData set.
            if (data.isVideo) {
                viewHoder.videoTs.setVisibility(View.VISIBLE);
                if(getVideoTs(data.hdurl)!=0){
                    viewHoder.videoTs.setText(TimeUtils.generateTimeMinSec(getVideoTs(data.hdurl)));
                }
            } else {
                viewHoder.videoTs.setVisibility(View.GONE);
            }
            //时间
            viewHoder.timeTextView.setText(TimeUtils.formatDateHour(data.commitDate));

            // The badge reflects isDownload as last set by filterDownloadData.
            if(data.isDownload){
                viewHoder.downloadTv.setVisibility(View.VISIBLE);
            }else{
                viewHoder.downloadTv.setVisibility(View.GONE);
            }

            // A tap opens the single-item select screen in select mode, and the preview otherwise.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelectMode){
                        toSelectActivity(data);
                    }else{
                        toPreviewActivity(data);
                    }
                }
            });
            convertView.setOnLongClickListener(onLongClickListener);
            // Toggles this entry: flips isSelect, adds it to or removes it from selectSet, and
            // moves the matching counter by one. Then updateSelectNum refreshes the share icon and
            // the listener, and the grid redraws.
            viewHoder.selectLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonViewHoder viewHoder = (CommonViewHoder) view.getTag();
                    if (data.isSelect) {
                        data.isSelect = false;
                        selectSet.remove(data);
                        if (data.isVideo) {
                            videoselectNum--;
                        } else {
                            imgselectNum--;
                        }
                    } else {
                        data.isSelect = true;
                        selectSet.add(data);
                        if (data.isVideo) {
                            videoselectNum++;
                        } else {
                            imgselectNum++;
                        }
                    }
                    updateSelectNum();
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Maps resType to an icon and a media kind: 1 and 2 use the front icon, 3 and 4 the behind
         * icon, 2 and 4 count as video. Any other value hides the icon and the duration. For
         * videos the duration text comes from getVideoTime.
         */
        private void updateResData(CloudAlbumData data, CommonViewHoder viewHoder) {
            int type = data.resType;
            int restypeResId = -1;
            boolean isVideo = false;
            switch (type){
                case 1:
                    isVideo = false;
                    restypeResId = R.drawable.ic_camera_front;
                    break;
                case 2:
                    isVideo = true;
                    restypeResId = R.drawable.ic_camera_front;
                    break;
                case 3:
                    isVideo = false;
                    restypeResId = R.drawable.ic_camera_behind;
                    break;
                case 4:
                    isVideo = true;
                    restypeResId = R.drawable.ic_camera_behind;
                    break;
            }
            if(restypeResId == -1){
                viewHoder.restypeIv.setVisibility(View.GONE);
            }else{
                viewHoder.restypeIv.setVisibility(View.VISIBLE);
                viewHoder.restypeIv.setImageResource(restypeResId);
            }
            if(isVideo){
                viewHoder.videoTs.setVisibility(View.VISIBLE);
                getVideoTime(viewHoder.data.hdurl);
                viewHoder.videoTs.setText(getVideoTime(viewHoder.data.hdurl));
            }else{
                viewHoder.videoTs.setVisibility(View.GONE);
            }
            VLog.v(TAG,"position"+data.hdurl+"isVideo:"+data.isVideo);
        }

        /**
         * Makes cells square: the screen width, from VParams or else the display metrics, minus
         * 40dp, divided by four columns. Example: 1080 px at density 3 gives (1080 − 120) / 4 =
         * 240 px per side.
         */
        private void initViewHeight(CommonViewHoder viewHoder) {
            int w = (int) VParams.getParam("screen_width_tagint", 0);
            if (w == 0) {
                w = getResources().getDisplayMetrics().widthPixels;
            }
            int viewWidth = (w-DisplayUtils.dip2px(context,40))/NUM_COLUMN;
            ViewGroup.LayoutParams layoutParams = viewHoder.coverImage.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewWidth;
            viewHoder.coverImage.setLayoutParams(layoutParams);
        }


        /**
         * Images open CloudAlbumImagePreviewActivity; alarmType 54 sets is_from_urgent to true,
         * any other value sets it to false. Front and rear videos open CloudVideoPreViewActivity.
         * Any other resType opens nothing.
         */
        private void toPreviewActivity(CloudAlbumData data) {
            Intent intent;
            if(data.resType ==  CloudAlbumData.FRONT_IMG || data.resType == CloudAlbumData.REAR_IMG){
                boolean isFrontpic = false;
                if(data.resType == CloudAlbumData.FRONT_IMG){
                    isFrontpic = true;
                }
                if(data.alarmType == 54){
                    intent = new Intent(context, CloudAlbumImagePreviewActivity.class);
                    intent.putExtra("REMOTE_PIC_ID", data.id);
                    intent.putExtra("REMOTE_PIC_PATH", data.hdurl);
                    intent.putExtra("REMOTE_PIC_DOWNLOAD_FLAG", data.isDownload);
                    intent.putExtra("LOCAL_PIC_URL", data.localUrl);
                    intent.putExtra("FROM_COLLECTIONS", false);
                    intent.putExtra("is_from_urgent", true);
                    intent.putExtra("PIC_DATE", data.commitDate);
                    intent.putExtra("device_bssid",bssid);
                    intent.putExtra("is_front_res", isFrontpic);
                }else{
                    intent = new Intent(context, CloudAlbumImagePreviewActivity.class);
                    intent.putExtra("REMOTE_PIC_ID", data.id);
                    intent.putExtra("REMOTE_PIC_PATH", data.hdurl);
                    intent.putExtra("REMOTE_PIC_DOWNLOAD_FLAG", data.isDownload);
                    intent.putExtra("LOCAL_PIC_URL", data.localUrl);
                    intent.putExtra("FROM_COLLECTIONS", false);
                    intent.putExtra("is_from_urgent", false);
                    intent.putExtra("device_bssid",bssid);
                    intent.putExtra("PIC_DATE", data.commitDate);
                    intent.putExtra("is_front_res", isFrontpic);
                }
                context.startActivity(intent);
            }else if(data.resType ==  CloudAlbumData.FRONT_VIDEO || data.resType ==  CloudAlbumData.REAR_VIDEO){
                boolean isfront = false;
                if(data.resType == CloudAlbumData.FRONT_VIDEO){
                    isfront = true;
                }
                intent = new Intent(context, CloudVideoPreViewActivity.class);
                intent.putExtra("REMOTE_VIDEO_ID", data.id);
                intent.putExtra("REMOTE_VIDEO_PATH", data.hdurl);
                intent.putExtra("REMOTE_VIDEO_DOWNLOAD_FLAG", data.isDownload);
                intent.putExtra("LOCAL_VIDEO_URL", data.localUrl);
                intent.putExtra("FROM_COLLECTIONS", false);
                intent.putExtra("video_date", data.commitDate);
                intent.putExtra("video_thum_url",data.thumUrl);
                intent.putExtra("device_bssid",bssid);
                intent.putExtra("device_res_type",isfront);
                context.startActivity(intent);
            }
        }

        /**
         * Opens the single-item select screen with the item's current membership in selectSet.
         * Image types get the image screen; every other resType gets the video screen with the
         * parsed duration in milliseconds.
         */
        private void toSelectActivity(CloudAlbumData data) {
            if(data.resType ==  CloudAlbumData.FRONT_IMG || data.resType == CloudAlbumData.REAR_IMG){
                Intent intent = new Intent(context, CloudAlbumImageSelectActivity.class);
                intent.putExtra("is_select",selectSet.contains(data));
                intent.putExtra("item_id",data.id);
                intent.putExtra("pic_url",data.hdurl);
                intent.putExtra("pic_time",data.commitDate);
                intent.putExtra("res_type",data.resType);
                intent.putExtra("from_collections",false);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, CloudAlbumVideoSelectActivity.class);
                intent.putExtra("is_select", selectSet.contains(data));
                intent.putExtra("item_id",data.id);
                intent.putExtra("video_url",data.hdurl);
                intent.putExtra("pic_time",data.commitDate);
                intent.putExtra("res_type",data.resType);
                intent.putExtra("duration",getVideoTs(data.hdurl));
                context.startActivity(intent);
            }
        }
    }

    public void setonRefreshListener(OnRefreshListener listener){
        this.listener = listener;
    }

    /**
     * onRefresh is called after the reply to a manual reload arrives; loadMore is called on each
     * pull-up.
     */
    public interface OnRefreshListener{
        void onRefresh();
        void loadMore();
    }

    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    /**
     * Pager adapter with one page, which is always the grid layout view.
     */
    class MainViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so equality with the
         * view identifies it.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view.equals(obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The same view instance is returned every time. isAddView stops it from being added to
         * the container twice, which would fail because a view can have only one parent.
         */
        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View frame = null;
            frame = getLayoutViewByPosition(position);
            if(!isAddView){
                container.addView(view);
                isAddView = true;
            }
            return frame;
        }
        private View getLayoutViewByPosition(int position) {
            return view;
        }
    }

    /**
     * selectNum is selectSet's size; isSelectAll is true only when dataList is non-empty and every
     * entry is selected.
     */
    public interface IFileSelectListener {
        void selectNumCallBack(int selectNum, boolean isSelectMode, boolean isSelectAll);
    }

    final int  modeNone         = 0;
    final int  modeOne          = 1;
    int modeTwo          = 2;
    private int         state              = modeNone;

    /**
     * Only detaches the download listener; destoryView also unregisters from localResMgr messages.
     */
    @Override
    public void onDestroy() {
        if (fileDownloadListener != null&&downloadMgr!=null) {
            downloadMgr.unRegisterListener(fileDownloadListener);
        }
    }

    public void destoryView(){
        if(downloadMgr!=null){
            downloadMgr.unRegisterListener(fileDownloadListener);
        }
        AppLib.getInstance().localResMgr.unRegister(this);
        // Once downloadMgr is null, a later onDestroy skips unregistering a second time.
        downloadMgr = null;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
    @Override
    public void refreshUI() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLowMemory() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Applies a select-state change reported by message to the dataList entry with the same id.
     * Nothing changes if the state already matches. Otherwise the stored entry, not the incoming
     * object, is added to or removed from selectSet, its counter moves by one, and the flag is
     * copied. Example: stored video unselected, message selected, so videoselectNum goes from 0 to
     * 1.
     */
    private void initCheckedData(CloudAlbumData newData) {
        Iterator<CloudAlbumData> iterator = dataList.iterator();
        while (iterator.hasNext()){
            CloudAlbumData oldData = iterator.next();
            if(newData.id == oldData.id){
                if(oldData.isSelect == newData.isSelect){
                        return;
                }
                if(oldData.isSelect && !newData.isSelect){
                    selectSet.remove(oldData);
                    if(oldData.isVideo){
                        videoselectNum--;
                    }else{
                        imgselectNum--;
                    }
                }else if(!oldData.isSelect && newData.isSelect){
                    selectSet.add(oldData);
                    if(oldData.isVideo){
                        videoselectNum++;
                    }else{
                        imgselectNum++;
                    }
                }
                oldData.isSelect = newData.isSelect;
                updateSelectNum();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks the disk for each entry, using the same path helpers and rear flags as syncLocalData
     * and downloadUrgentFile. When the file exists, the entry is marked downloaded and localUrl
     * points at it; when it is missing, only isDownload is cleared.
     */
    private  void filterDownloadData() {
        for(CloudAlbumData data:dataList){
            int resType = data.resType;
            if(resType==CloudAlbumData.FRONT_IMG||resType==CloudAlbumData.REAR_IMG){
                String imagePath = CloudAlbumutils.getImagePath(bssid, data.hdurl, resType == CloudAlbumData.REAR_IMG);
                File file = new File(imagePath);
                if(file.exists()){
                    data.isDownload = true;
                    data.localUrl = imagePath;
                }else{
                    data.isDownload = false;
                }
            }else{
                boolean isRearVideo = false;
                if(data.resType == CloudAlbumData.REAR_VIDEO){
                    isRearVideo = true;
                }
                String filePath = CloudAlbumutils.getVideoSavePath(bssid, data.hdurl,isRearVideo);
                File file1 = new File(filePath);
                if(file1.exists()){
                    data.isDownload = true;
                    data.localUrl = filePath;
                }else{
                    data.isDownload = false;
                }
            }
        }
    }

    //事件消息处理
    @Override
    public boolean msgArrival(int what, final Object arg) {
        // Returns false in every case. Download-success messages re-check the disk and redraw. A
        // delete message carries the id as a Long, and the removal runs through runOnUi. A
        // select-state message carries a CloudAlbumData.
        switch (what) {
            case GlobalMsgID.CLOUD_ALBUM_DOWNLOAD_SUCCESS:
            case GlobalMsgID.CLOUD_VIDEO_DOWNLOAD_SUCCESS:
                filterDownloadData();
                adapter.notifyDataSetChanged();
                break;
            case GlobalMsgID.CLOUD_VIDEO_DEL_SUCCESS:
               // The arg is unboxed from Long, so it has to be a non-null Long.
               final long videoId = (Long) arg;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        removeData(videoId);
                    }
                });
                break;
            case GlobalMsgID.CLOUD_ITEM_SELECT_STATUS_CHANGE:
                CloudAlbumData newData = (CloudAlbumData) arg;
                initCheckedData(newData);
                break;
            default:
                break;
        }
        return false;
    }

    public void setOnFileSelectListener(IFileSelectListener fileSelectListener) {
        this.fileSelectListener = fileSelectListener;
    }

    /**
     * Uses the same rule as doShare: the share icon turns to its over-limit image when there is
     * more than one video, more than nine images, or a mix. Example: 10 images gives imgselectNum
     * 10, over 9. The listener is then told the count and whether all entries are selected.
     */
    private void updateSelectNum() {
        if(videoselectNum > 1 || imgselectNum>9 ||(imgselectNum>=1 && videoselectNum >=1)){
            ivFileShareImg.setBackground(getResources().getDrawable(R.drawable.ic_share_file_selected));
        }else{
            ivFileShareImg.setBackground(getResources().getDrawable(R.drawable.file_share_button_selector));
        }
        if (fileSelectListener != null) {
            fileSelectListener.selectNumCallBack(selectSet.size(), isSelectMode, dataList.size() > 0 && dataList.size() == selectSet.size());
        }
    }

    /**
     * 是否是多选模式
     *
     * @return
     */
    public boolean getSelectMode() {
        return isSelectMode;
    }

    /**
     * Does nothing outside select mode. Otherwise it hides the bar and cover, restores both pull
     * modes, clears the selection and re-checks the disk, since downloads may have just finished.
     * The counters are not reset here; toSelectMode and cancelSelectAll do that.
     */
    public void exitSelectMode() {
        if (!isSelectMode) {
            return;
        }
        isSelectMode = false;
        bottomDialog.dismiss();
        pullToRefreshStickNavGridView.setMode(PullToRefreshBase.Mode.BOTH);
        coverView.setVisibility(View.GONE);
        selectSet.clear();
        filterDownloadData();
        updateSelectNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignored when already selecting or when there is nothing to select. Pulling is disabled so a
     * refresh cannot replace dataList under the selection; the cover is shown only when
     * isCollectionsEmpty is false.
     */
    public void toSelectMode() {
        if (isSelectMode || dataList.size()==0) {
            return;
        }
        isSelectMode = true;
        bottomDialog.show();
        if(!isCollectionsEmpty){
            coverView.setVisibility(View.VISIBLE);
        }
        pullToRefreshStickNavGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        videoselectNum = 0;
        imgselectNum = 0;
        updateSelectNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns early when the set is already as large as the list.
     */
    public void toSelectAll() {
        if(selectSet.size() == dataList.size()){
            return;
        }
        // Items already in the set are skipped, so each item adds to the counters only once.
        for(int i=0;i<dataList.size();i++){
            CloudAlbumData data = dataList.get(i);
            if(!selectSet.add(data)){
                continue;
            }
            if(data.isVideo){
                videoselectNum++;
            }else{
                imgselectNum++;
            }
        }
        updateSelectNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the selection but stays in select mode; a no-op when nothing is selected.
     */
    public void cancelSelectAll() {
        if(selectSet.size()==0){
            return;
        }
        videoselectNum = 0;
        imgselectNum = 0;
        selectSet.clear();
        updateSelectNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the rules in a fixed order and shows only the first that applies: empty, mixed, more
     * than nine images, more than one video. Example: 12 images plus 1 video shows the mixed
     * message, not the image-count one.
     */
    private void noSelectTips() {

        if(selectSet.size()==0){
            VToast.makeLong(getString(R.string.cloudalbum_item_noselect_msg));
            return;
        }
        if(imgselectNum>0 && videoselectNum>0){
            VToast.makeLong(getString(R.string.cloudalbum_item_select_imgandvideo_msg));
            return;
        }
        if(imgselectNum>9){
            VToast.makeLong(getString(R.string.cloudalbum_item_img_msg));
            return;
        }
        if(videoselectNum>1){
            VToast.makeLong(getString(R.string.cloudalbum_item_video_msg));
        }
    }

    /**
     * Creates a new dialog with a 0–100 scale each time. Both the close button and the back key
     * call cancelDownload; the key listener returns false, so the key is not consumed here.
     */
    private void showOperateFileDialog(String msg) {
        progressDialog = new FileOperateProgressDialog(context);
        progressDialog.isBackCancel = false;
        progressDialog.setMax(100);
        progressDialog.setProgressDes(msg);
        //closecallback
        progressDialog.setCloseCallback(new VCallBack() {
            @Override
            public Object callBack(Object param) {
                cancelDownload();
                return null;
            }
        });
        //backkey监听，监听返回键逻辑
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelDownload();
                }
                return false;
            }
        });
        progressDialog.show();
    }

    /**
     * Splits the selection into files already on disk, whose paths go into urlList, and missing
     * files, which go into unDownloadFileList as new VVideo or VImage records. Example: 3 selected
     * images with 1 on disk gives one path in urlList, two queued, and totalSize 2. With nothing
     * to fetch, it shares at once or reports that everything is already downloaded.
     */
    private void downloadUrgentFile(boolean needShare) {
        if(needShare){
            // doShare has already rejected the over-limit cases, so here noSelectTips can only
            // show the empty-selection toast, and the scan continues afterwards.
            noSelectTips();
        }
        int albumId = VAlbum.getIdByBssid(bssid);
        Iterator<CloudAlbumData> iterator = selectSet.iterator();
        while (iterator.hasNext()){
            CloudAlbumData data = iterator.next();
            if(data.isVideo){
                boolean isRearVideo = false;
                if(data.resType == CloudAlbumData.REAR_VIDEO){
                    isRearVideo = true;
                }
                String filePath = CloudAlbumutils.getVideoSavePath(bssid, data.hdurl,isRearVideo);
                File file = new File(filePath);
                if(file.exists()){
                    urlList.add(filePath);
                    continue;
                }
                VVideo vVideo = new VVideo();
                vVideo.id = (int) data.id;
                vVideo.remoteUrl = data.hdurl;
                vVideo.type = 7;
                vVideo.name = FileUtils.getFileName(vVideo.remoteUrl);
                vVideo.localUrl = filePath;
                vVideo.albumsId = albumId;
                vVideo.createTime = data.commitDate;
                vVideo.isAssociateFile = true;
                if(data.alarmType == 74){
                    vVideo.isUrgentFile = false;
                }else{
                    vVideo.isUrgentFile = true;
                }
                unDownloadFileList.add(vVideo);
            }else{
                boolean isFrontRes = false;
                // True for REAR_IMG, matching how syncLocalData and filterDownloadData pass this
                // flag to getImagePath.
                if(data.resType==CloudAlbumData.REAR_IMG){
                    isFrontRes = true;
                }
                final String filePath = CloudAlbumutils.getImagePath(bssid, data.hdurl,isFrontRes);
                File file = new File(filePath);
                if(file.exists()){
                    urlList.add(filePath);
                    continue;
                }
                VImage vImage = new VImage();
                vImage.id = (int) data.id;
                vImage.remoteUrl = data.hdurl;
                vImage.createTime = data.commitDate;
                vImage.type = 7;
                vImage.name = FileUtils.getFileName(vImage.remoteUrl);
                vImage.localUrl = filePath;
                vImage.albumsId = albumId;
                vImage.isAssociateFile = true;
                if(data.alarmType == 74){
                    vImage.isUrgentFile = false;
                }else{
                    vImage.isUrgentFile = true;
                }
                unDownloadFileList.add(vImage);

            }
        }
        // totalSize is captured once per batch; the dialog counters compare it with the shrinking
        // queue.
        totalSize = unDownloadFileList.size();
        if (unDownloadFileList.size() > 0) {
            downloadMgr.download(unDownloadFileList);
            showOperateFileDialog(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_download)));
        } else {
            if(needShare){
                toShareData();
            }else{
                // An empty selection downloads nothing and shows no "already downloaded" toast.
                if(selectSet.isEmpty()){
                    return;
                }
                VToast.makeLong(getString(R.string.title_file_has_download));

            }
        }
    }

    /**
     * 调用系统分享
     */
    private void toShareData() {
        // Treats the share as images when there are several paths or a single path containing
        // "jpg". Several paths go to showShares, one to showShare; paths become URIs through
        // VImage.makeImgLoaderUrl. Any other single path is shared as a video through
        // VVideo.makeFileUrl. Example: ["a.jpg"] is a single image, ["v.mp4"] is a video.
        if(urlList.size()>1||(urlList.size()==1 && urlList.get(0).contains("jpg"))){
            ArrayList< Uri > shareUrilist= new ArrayList<Uri>();
            for(String url:urlList){
                shareUrilist.add(Uri.parse(VImage.makeImgLoaderUrl(url)));
            }
            if(shareUrilist.size()>0){
                if(shareUrilist.size()==1){
                    ShareUtils.getInstance().showShare(context, false, "",
                            shareUrilist.get(0), ShareUtils.SHARE_TYPE_IMG);
                }else {
                    ShareUtils.getInstance().showShares(context, false, "",
                            shareUrilist, ShareUtils.SHARE_TYPE_IMG);
                }
            }
        }else{
            String fineName = VVideo.makeFileUrl(urlList.get(0));
            Uri fileUri = Uri.parse(fineName);
            ShareUtils.getInstance().showShare(context, false, "", fileUri,10000L, ShareUtils.SHARE_TYPE_VIDEO);
        }
        // Share mode and select mode both end after the share screen is requested.
        isShareMode = false;
        exitSelectMode();
    }

    /**
     * Removes the queued file whose localUrl equals the finished path and adds that path to
     * urlList. The loop breaks right after the removal, so the for-each never continues over the
     * changed list. Example: totalSize 3 with 1 left after this finish shows 2 of 3. When the
     * queue empties, the dialog closes, the disk is re-checked, select mode ends and a pending
     * share runs.
     */
    private void onDownFinish(FileLoadInfo task) {
        //将完成的任务踢出正在下载列表
        for(VBaseFile file:unDownloadFileList){
            if(task.localPath.equals(file.localUrl)){
                unDownloadFileList.remove(file);
                urlList.add(task.localPath);
                break;
            }
        }
        // Progress of the file that just finished, shown with the updated count before the
        // possible final jump to 100.
        int progress = task.getProgress();
        updateOperateFileDialog(progress, totalSize - unDownloadFileList.size(), totalSize);
        if (unDownloadFileList.size() == 0) {
            updateOperateFileDialog(100, totalSize - unDownloadFileList.size(), totalSize);
            if (progressDialog != null) {
                VToast.makeShort(context.getString(R.string.title_download_finish));
                progressDialog.dismiss();
            }
            //刷新页面
            filterDownloadData();
            adapter.notifyDataSetChanged();
            exitSelectMode();
            if(isShareMode){
                toShareData();
            }
        }
    }

    /**
     * The counter shows the file currently in progress: with 3 queued and none finished, totalSize
     * − 3 + 1 gives 1 of 3.
     */
    private void onDownProgress(FileLoadInfo fileLoadInfo) {
        int progress = fileLoadInfo.getProgress();
        updateOperateFileDialog(progress, totalSize - unDownloadFileList.size()+1, totalSize);
    }

    private void onDownCancel(FileLoadInfo fileLoadInfo) {
    }

    private void onDownError(FileLoadInfo fileLoadInfo) {
    }

    private void asyncLocalDataBase(FileLoadInfo task) {
        if(task.isVideoFile()){

        }

    }

    /**
     * 更新Dialog状态
     *
     * @param progress
     */
    private void updateOperateFileDialog(final int progress, final int downSuccessfulNum, final int totalNum) {

        // Posted to the UI thread, and skipped when the dialog was never created or is no longer
        // showing, e.g. after a cancel.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    return;
                }
                progressDialog.setProgress(progress, MessageFormat.format(getString(R.string.dialog_file_download_batch_title), downSuccessfulNum, totalNum));
            }
        });
    }

    /**
     * Cancels the queued files in DownloadMgr, then empties the queue so later finish events match
     * nothing, and leaves share mode and select mode.
     */
    private void cancelDownload() {
        downloadMgr.canel(unDownloadFileList);
        unDownloadFileList.clear();
        isShareMode = false;
        exitSelectMode();
    }


    /**
     * Sets the empty-state image and text for the current type: 74 uses the capture no-data
     * string, every other type the urgent no-data string.
     */
    private void updateViewScrollStatus() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pullToRefreshStickNavGridView.getLayoutParams();
        if(eventType==74){
            emptyIv.setImageResource(R.drawable.ic_video_nodata);
            emptyTv.setText(context.getString(R.string.title_capture_nodata));
        }else{
            emptyIv.setImageResource(R.drawable.ic_video_nodata);
            emptyTv.setText(context.getString(R.string.title_urgent_nodata));
        }

    }
    /**
     * Returns nothing, so callers go on with their query either way. When offline it stops the
     * spinner, shows the empty view if there is no data, and shows the no-network toast.
     */
    private void isNetWorkAvailable(){
        boolean isNetAvailable = NetworkUtils.isInternetConnected();
        if(!isNetAvailable){
            VLog.v(TAG,"network erro!");
            pullToRefreshStickNavGridView.onRefreshComplete();
            if(dataList!=null){
                if(dataList.isEmpty()){
                    showEmptyView();
                }
            }
            VToast.makeShort(R.string.track_rank_no_network_alert);
        }
    }
}
