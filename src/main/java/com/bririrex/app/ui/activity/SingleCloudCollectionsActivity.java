/*
 * Shows one cloud collection loaded from a local DAO by the id in the launching intent: a video at
 * the top, played through VideoOperateMgr, and a four-column grid of the collection's items below
 * it. onCreate builds the views, then the listeners, then starts an AsyncTask query whose
 * onPostExecute fills dataList, writes each item into the local image database and marks the items
 * whose file already exists on disk. A long press or the select button switches to select mode,
 * where selectSet drives the bottom share/download menu; selectSet is updated by the view holders
 * and by CLOUD_ITEM_SELECT_STATUS_CHANGE messages. Batch image downloads go through the shared
 * DownloadMgr, whose listener posts to uiHandler so progress and completion update the dialog and,
 * in share mode, hand the collected local paths to ShareUtils. A popup menu on the video offers
 * video download, video share and deletion of the whole collection.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudCollectionsDao;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollectionsContent;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollectionsItem;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.CloudAlbumutils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.EffectiveShapeView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.SimplePopupDlg;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with localResMgr for two message ids and with DownloadMgr for download
 * callbacks in initListener, and drops both registrations in onDestroy.
 */
public class SingleCloudCollectionsActivity extends AbsActionbarActivity implements View.OnClickListener {

    // 保存传递过来的相册ID
    public static final String COLLECTIONS_ID = "COLLECTIONS_ID";
    // 保存视频的标记
    public static final String CLOUD_COLECTIONS_VIDEO_TAG = "album_collections_";
    /**
     * Column count for the GridLayoutManager; the holder's square size calculation uses its own
     * literal 4 and must be kept in step with this value.
     */
    private final int              GRIDE_CLOUM_NUM    = 4;
    private final String   TAG            = "SingleCloudCollectionsActivity";
    /**
     * Replaced by the DAO result in getData's onPostExecute; until then the default-constructed
     * instance is what the header and popup read.
     */
    private CollectionsContent     collectionsContent = new CollectionsContent();
    private RecyclerView           collectionsRecylerview;
    private LinearLayout           videoContentLayout;
    private FrameLayout            headerLayout;
    private TextView backTextView, moreTextView, selectTextView, timeTextView,
            titleTextView;
    private VVideoView             videoView;
    private View                   coverView;

    // Image选择模式相关
    private boolean isImageSelectMode, isImageSelectAll;
    /**
     * Selected grid items, kept in step with each item's isSelect flag by every code path that
     * toggles one; membership relies on CollectionsItem's equals and hashCode.
     */
    private HashSet<CollectionsItem> selectSet = new HashSet<CollectionsItem>();

    /**
     * The adapter holds this same list object, so adding, sorting or flagging items here followed
     * by notifyDataSetChanged is how the grid refreshes.
     */
    private ArrayList<CollectionsItem> dataList = new ArrayList<CollectionsItem>();
    private CloudCollectionsDao dao = new CloudCollectionsDao();
    /**
     * Story id from the COLLECTIONS_ID extra, -1 when the extra is absent.
     */
    private long storyId;
    private WaitingDialog waitingDialog;
    private BottomDialog bottomDialog;
    private View bottomMenu;
    private LinearLayout shareLlayout;
    private LinearLayout downloadLlayout;
    private ImageView downloadIv;
    private ImageView shareIv;
    private boolean isShareMode;
    /**
     * bssid feeds CloudAlbumutils.getImagePath for every local image path; uuid is only passed
     * back to CloudAlbumActivity in backAction.
     */
    private String bssid, uuid;
    private boolean isfromPushMsgActivity;
    /**
     * Target path of the collection video in trunk storage, set by downloadVideo and read by
     * toShareEditActivity, so the share activity only gets a valid path after downloadVideo has
     * run.
     */
    private String savePath;
    /**
     * Files handed to DownloadMgr in the current batch; onDownFinish removes each finished entry,
     * and an empty list means the batch is done.
     */
    private ArrayList<VBaseFile> unDownloadFileList = new ArrayList<VBaseFile>();
    /**
     * Local paths of files finished in this activity's batches; entries are only ever appended.
     */
    private ArrayList<String> downloadFileList = new ArrayList<String>();
    private SingleCollestionsAdapter adapter;
    private DownloadMgr downloadMgr;
    private FileDownloadListener fileDownloadListener;
    private FileOperateProgressDialog progressDialog;
    /**
     * Batch size captured when a batch starts and used as the denominator of the "done/total"
     * counter in the progress dialog.
     */
    private int totalSize = 0;
    private SimplePopupDlg dlg;
    /**
     * VImage records built from the collection items and kept sorted by VBaseFile's natural order
     * after each addition pass.
     */
    private List<VBaseFile> fileList = new ArrayList<VBaseFile>();
    /**
     * Video area size computed in initView at a 16:9 ratio and used by initVideoData.
     */
    private int width;
    private int height;
    private ProgressBar progressBar;
    public static final String EXTRA_COLLECTIONS_FROM = "extra_collections_from";
    private boolean hasCollections;

    /**
     * Dispatches download events on the handler's thread: 0 shows the progress dialog, 1 updates
     * progress, 4 handles a finished file, 3 an error and 2 a cancel. The listener in initListener
     * posts only codes 1 and 4. Exceptions, including a failed cast of msg.obj, are caught and
     * logged so a bad message cannot crash the screen.
     */
    public WeakHandler<SingleCloudCollectionsActivity> uiHandler = new WeakHandler<SingleCloudCollectionsActivity>(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0: {
                        // 提示等待此时不能退出该界面。
                        showOperateFileDialog("正在下载，请勿离开！！！");
                        break;
                    }
                    case 1: {
                        onDownProgress((FileLoadInfo) msg.obj);
                        break;
                    }
                    case 4: {
                        onDownFinish((FileLoadInfo) msg.obj);
                        break;
                    }
                    case 3: {
                        onDownError((FileLoadInfo) msg.obj);
                        break;
                    }
                    case 2: {
                        onDownCancel((FileLoadInfo) msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must create the views before initListener attaches to them,
        // and initData needs the RecyclerView and header views already found. The action bar is
        // hidden because the layout supplies its own header.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cloudcollection);
        getSupportActionBar().hide();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the story id, then queries the DAO off the main thread while a loading dialog is
     * shown; onPostExecute runs on the main thread, so all view updates happen there.
     */
    private void getData() {
        storyId = getIntent().getLongExtra(COLLECTIONS_ID, -1);
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, CollectionsContent>() {

            @Override
            protected void onPreExecute() {
                waitingDialog = WaitingDialog.createGeneralDialog(SingleCloudCollectionsActivity.this, getString(R.string.comm_loading));
                waitingDialog.show(10000);
            }

            @Override
            protected CollectionsContent doInBackground(Object... params) {
                return dao.queryCollectionsContent(storyId);
            }

            @Override
            protected void onPostExecute(CollectionsContent collection) {
                waitingDialog.dismiss();
                // Sequence after loading: header date, video view, database sync of the items,
                // appending to the grid list, then filterDownloadData sorts and flags the items
                // and refreshes the grid.
                collectionsContent = collection;
                updateTimeData(collectionsContent.startTime);

                initVideoData();
                syncLocalData(collectionsContent.list);
                // Appends instead of replacing; getData runs once per onCreate, so the list starts
                // empty.
                dataList.addAll(collectionsContent.list);
                filterDownloadData();
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Chooses the header label: the today string when the time falls on the current day, the
     * yesterday string when it falls on the same day as TimeUtils.getBeginDay(-1), otherwise a
     * formatted date; the only caller passes collectionsContent.startTime, so the fallback formats
     * that same value.
     */
    private void updateTimeData(long time) {
        if (TimeUtils.isSameDay(System.currentTimeMillis(), time)) {
            timeTextView.setText(getString(R.string.title_today));
        } else if (TimeUtils.isSameDay(TimeUtils.getBeginDay(-1), time)) {
            timeTextView.setText(getString(R.string.title_yestoday));
        } else {
            timeTextView.setText(TimeUtils.formatCommonData(collectionsContent.startTime));
        }
    }

    /**
     * For each item, builds a VImage pointing at the local path CloudAlbumutils computes (resType
     * 3 is passed as a flag) and adds it to fileList. When the image database has no row for that
     * path, it inserts one; when a row exists but the file is gone, it updates the row by local
     * url. A row whose file is present is left unchanged.
     */
    private void syncLocalData(ArrayList<CollectionsItem> datas) {
        for (CollectionsItem item : datas) {
            VImage vImage;
            String localPath = CloudAlbumutils.getImagePath(bssid, item.hdurl, item.resType == 3);
            vImage = new VImage();
            // itemId is a long narrowed to int for both ids; values outside the int range wrap
            // around.
            vImage.id = (int) item.itemId;
            vImage.cloudAlbumId = (int) item.itemId;
            vImage.remoteUrl = item.hdurl;
            vImage.createTime = item.commitTime;
            vImage.type = 7;
            vImage.name = FileUtils.getFileName(vImage.remoteUrl);
            vImage.localUrl = localPath;
            vImage.thumUrl = item.thumUrl;
            vImage.albumsId = VAlbum.getIdByPath(localPath);
            vImage.isAssociateFile = true;
            vImage.isUrgentFile = false;
            vImage.isDeleted = false;
            vImage.isDownFinish = false;

            fileList.add(vImage);
            VImage dbImage = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(vImage.localUrl);

            if (dbImage == null) {
                AppLib.getInstance().localResMgr.imageDao.insert(vImage);
            } else {
                File file = new File(vImage.localUrl);
                if (!file.exists()) {
                    AppLib.getInstance().localResMgr.imageDao.updateByLocalUrl(vImage);
                }
            }

        }
        // Uses VBaseFile's Comparable ordering.
        Collections.sort(fileList);
    }



    /**
     * Creates a fresh VVideoView at width by height, adds it to the container and registers it
     * with VideoOperateMgr so onResume and onPause reach it. It then loads the collection URL and
     * cover and seeks to position 0. This must run after the content is loaded and after initView
     * has set width and height; every call adds another view.
     */
    private void initVideoData() {
        videoView = new VVideoView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
        lp.topMargin = 0;
        videoView.setSportViewLayout(width, height);
        videoView.setLayoutParams(lp);
        videoContentLayout.addView(videoView);
        VideoOperateMgr.getInstance().registerVideoView(this, videoView);

        // The duration argument comes from getVideoTime, which parses it from the URL's file name.
        VideoOperateMgr.getInstance().reInitVideoView(videoView,collectionsContent.videoUrl,2,false, getVideoTime(collectionsContent.videoUrl),collectionsContent.coverUrl,"0x695890",1010,568);
        VideoOperateMgr.getInstance().seekPlay(videoView, collectionsContent.videoUrl, 0, -1);

        videoView.setCloudColecVideo(true);
    }

    /**
     * Finds the header and grid views and inflates the select-mode bottom menu with delete hidden
     * and share and download visible. The menu is wrapped in a BottomDialog that is lifted by the
     * virtual navigation bar height. The video size is derived from the screen width using integer
     * math.
     */
    private void initView() {
        backTextView = findViewById(R.id.tv_back);
        moreTextView = (TextView) findViewById(R.id.tv_more);
        timeTextView = findViewById(R.id.tv_time);
        selectTextView = (TextView) findViewById(R.id.tv_select);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        collectionsRecylerview = findViewById(R.id.recyler_collections);
        videoContentLayout = findViewById(R.id.video_content_view);
        headerLayout = findViewById(R.id.fl_header);
        coverView = findViewById(R.id.cover_view);
        progressBar = findViewById(R.id.wait_progress);
        bottomMenu = View.inflate(this, R.layout.album_file_bottom_layout_2new, null);
        shareLlayout = bottomMenu.findViewById(R.id.file_share_btn_lay);
        downloadLlayout = bottomMenu.findViewById(R.id.file_down_btn_lay);
        shareIv = bottomMenu.findViewById(R.id.file_share_img);
        downloadIv = bottomMenu.findViewById(R.id.iv_file_down_icon);
        shareLlayout.setOnClickListener(this);
        downloadLlayout.setOnClickListener(this);
        shareLlayout.setVisibility(View.VISIBLE);
        bottomMenu.findViewById(R.id.file_delete_btn_lay).setVisibility(View.GONE);
        downloadLlayout.setVisibility(View.VISIBLE);

        bottomDialog = new BottomDialog(this, bottomMenu);
        int barHeight = DisplayUtils.getVirtualBarHeight(AppLib.getInstance().appContext, false);
        bottomDialog.setVirtualBarHeigh(barHeight);

        width = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607 px high, since the division
        // truncates 607.5.
        height = width * 9 / 16;
    }

    private void initListener() {
        backTextView.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
        selectTextView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_ALBUM_DOWNLOAD_SUCCESS, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.CLOUD_ITEM_SELECT_STATUS_CHANGE, this);
        downloadMgr = AppLib.getInstance().localResMgr.downMgr;
        // Only size changes and finishes are forwarded to uiHandler, as codes 1 and 4, instead of
        // touching views from the callback; start and cancel only log, and errors are ignored.
        fileDownloadListener = new FileDownloadListener() {

            @Override
            public void onStart(FileLoadInfo fileLoadInfo) {
                VLog.v(TAG, "download is start");
            }

            @Override
            public void onCanceled(FileLoadInfo fileLoadInfo) {
                VLog.v(TAG, "download is cancel");
            }

            @Override
            public void onDownloadSizeChanged(FileLoadInfo fileLoadInfo) {
                VLog.v(TAG, "download is onDownloadSizeChanged");
                uiHandler.sendMessage(uiHandler.obtainMessage(1, fileLoadInfo));
            }

            @Override
            public void onFinish(FileLoadInfo fileLoadInfo) {
                VLog.v(TAG, "download is finish");
                uiHandler.sendMessage(uiHandler.obtainMessage(4, fileLoadInfo));
            }

            @Override
            public void onDownError(FileLoadInfo fileLoadInfo) {
            }
        };

        // Returning true consumes every touch, so while the cover is visible in select mode the
        // video area underneath cannot be operated.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        downloadMgr.registerListener(fileDownloadListener);

    }

    /**
     * The adapter is attached before the async load, so the grid starts empty and fills when
     * getData's onPostExecute calls notifyDataSetChanged.
     */
    private void initImageData() {
        adapter = new SingleCollestionsAdapter(this, dataList);
        collectionsRecylerview.setLayoutManager(new GridLayoutManager(this, GRIDE_CLOUM_NUM));
        collectionsRecylerview.setAdapter(adapter);
        getData();
    }

    /**
     * The bssid extra must be read before getData's onPostExecute uses it to build paths; it is,
     * because initImageData starts the load afterwards.
     */
    private void initData() {
        uuid = getIntent().getStringExtra("extra_uuid");
        isfromPushMsgActivity = getIntent().getBooleanExtra(EXTRA_COLLECTIONS_FROM, false);
        bssid = getIntent().getStringExtra("extra_collision_bssid");
        initImageData();

    }

    /**
     * Inner class bound to the activity's dataList by reference, so the activity's list changes
     * show up here without copying.
     */
    public class SingleCollestionsAdapter extends RecyclerView.Adapter<SingleCollectionViewHoder> {

        private Context context;
        private ArrayList<CollectionsItem> dataList;

        public SingleCollestionsAdapter(Context context, ArrayList<CollectionsItem> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(SingleCollectionViewHoder holder, int position) {
            holder.bindData(dataList.get(position), position);
        }

        @Override
        public SingleCollectionViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated without a parent; the holder then forces the cover to a
            // computed square size.
            View view = View.inflate(context, R.layout.cloudcollections_item_common, null);
            return new SingleCollectionViewHoder(context, view);
        }

    }

    /**
     * Inner holder that reads and writes the activity's selectSet, select mode flag and adapter
     * directly. A tap on the select icon toggles selection, a tap on the cover opens a preview
     * (the select preview while in select mode), and a long press enters select mode.
     */
    public class SingleCollectionViewHoder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener, android.view.View.OnLongClickListener {

        private Context context;
        private EffectiveShapeView coverImage;
        private TextView timeTextView, videoTsTextView, downloadTag;
        private ImageView resTypeImage, selectImage;
        private android.widget.LinearLayout selectLayout;
        private int position;
        private CollectionsItem data;
        private TextView isDownload;

        public SingleCollectionViewHoder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            coverImage = itemView.findViewById(R.id.iv_cover);
            timeTextView = itemView.findViewById(R.id.tv_time);
            selectImage = itemView.findViewById(R.id.iv_select);
            resTypeImage = itemView.findViewById(R.id.iv_restype);
            videoTsTextView = itemView.findViewById(R.id.tv_video_duration);
            downloadTag = itemView.findViewById(R.id.tv_download_tag);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.ll_select);
            selectImage.setOnClickListener(this);

            // 统一图片显示格式
            coverImage.setOnClickListener(this);
            coverImage.setOnLongClickListener(this);
            coverImage.setBorderColor(Color.parseColor("#0A000000"));
            coverImage.setBorderWidth(1);

            initCoverImage();

        }

        private void initCoverImage() {
            // Prefers the width stored in VParams under "screen_width_tagint" and falls back to
            // the display metrics when that value is 0.
            int screen_width = (Integer) VParams.getParam("screen_width_tagint", 0);
            if (screen_width == 0) {
                screen_width = getResources().getDisplayMetrics().widthPixels;
            }
            // Square side is (screen width minus 40 dp) / 4; for example 1080 px at density 3
            // gives (1080 - 120) / 4 = 240 px.
            int gerideItemWidth = (screen_width - DisplayUtils.dip2px(context, 10 * 4)) / 4;
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            layoutParams.width = gerideItemWidth;
            layoutParams.height = gerideItemWidth;
            coverImage.setLayoutParams(layoutParams);
        }

        /**
         * Resource type codes: 1 and 3 are front and rear images, 2 and 4 the matching videos;
         * resType 3 is also the flag passed to CloudAlbumutils.getImagePath elsewhere.
         */
        private static final int FRONT_IMG = 1;
        private static final int FRONT_VIDEO = 2;
        private static final int REAR_IMG = 3;
        private static final int REAR_VIDEO = 4;
        private static final int NUM_COLUMN = 4;

        /**
         * Stores the item and position for the click handlers, loads the hdurl through Glide, then
         * applies the type, selection and download overlays.
         */
        public void bindData(final CollectionsItem data, int position) {
            this.data = data;
            this.position = position;
            Glide.with(context).load(data.hdurl).into(coverImage);
            timeTextView.setText(TimeUtils.formatDateHour(data.commitTime));
            updateResData(data);
            updateSelectData(data);
            updateDownloadData(data);

        }

        /**
         * The downloaded tag follows isDownload, which filterDownloadData sets from whether the
         * local file exists.
         */
        private void updateDownloadData(CollectionsItem data) {
            VLog.v(TAG, "updateDownloadData;data.isDownload" + data.isDownload);
            if (data.isDownload) {
                downloadTag.setVisibility(View.VISIBLE);
            } else {
                downloadTag.setVisibility(View.GONE);

            }
        }

        /**
         * Picks the front or rear camera icon from resType; the video types 2 and 4 also show the
         * duration label.
         */
        private void updateResData(CollectionsItem data) {
            int drawbleId = 0;
            boolean isShowTs = false;
            switch (data.resType) {
                case FRONT_IMG:
                    drawbleId = R.drawable.ic_camera_front;
                    break;
                case FRONT_VIDEO:
                    drawbleId = R.drawable.ic_camera_front;
                    isShowTs = true;
                    break;
                case REAR_IMG:
                    drawbleId = R.drawable.ic_camera_behind;
                    break;
                case REAR_VIDEO:
                    drawbleId = R.drawable.ic_camera_behind;
                    isShowTs = true;
                    break;
            }
            if (drawbleId == 0) {
                resTypeImage.setVisibility(View.GONE);
            }
            resTypeImage.setVisibility(View.VISIBLE);
            resTypeImage.setImageResource(drawbleId);
            if (isShowTs) {
                videoTsTextView.setVisibility(View.VISIBLE);
            } else {
                videoTsTextView.setVisibility(View.GONE);
            }

        }

        /**
         * The check icon reflects membership in selectSet, not the item's own isSelect flag;
         * outside select mode the whole overlay is hidden.
         */
        private void updateSelectData(CollectionsItem data) {
            if (isImageSelectMode) {
                selectLayout.setVisibility(View.VISIBLE);
                if (selectSet.size() > 0 && selectSet.contains(data)) {
                    selectImage.setImageResource(R.drawable.ic_file_selected);
                } else {
                    selectImage.setImageResource(R.drawable.ic_file_unselected);
                }

            } else {
                selectLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Flips isSelect and selectSet together so the two stay consistent, then refreshes the
            // counter and menu icons before rebinding the grid.
            if (id == R.id.iv_select) {
                if (data.isSelect) {
                    data.isSelect = false;
                    selectSet.remove(data);
                } else {
                    data.isSelect = true;
                    selectSet.add(data);
                }
                updateImageSelectView();
                adapter.notifyDataSetChanged();
            } else if (id == R.id.iv_cover) {
                if (!isImageSelectMode) {
                    toImagePreView();
                } else {
                    toImageSelectPreView();
                }
            }

        }

        /**
         * Passes the item's ids, urls and download state to the preview; is_front_res is true only
         * for resType 1, the front image.
         */
        private void toImagePreView() {

            Intent intent = new Intent(context, CloudAlbumImagePreviewActivity.class);
            intent.putExtra("REMOTE_PIC_ID", data.itemId);
            intent.putExtra("REMOTE_PIC_PATH", data.hdurl);
            intent.putExtra("REMOTE_PIC_DOWNLOAD_FLAG", data.isDownload);
            intent.putExtra("LOCAL_PIC_URL", data.localUrl);
            intent.putExtra("FROM_COLLECTIONS", true);
            intent.putExtra("is_from_urgent", false);
            intent.putExtra("PIC_DATE", data.commitTime);
            intent.putExtra("is_front_res", data.resType == FRONT_IMG);
            context.startActivity(intent);
        }

        /**
         * Passes the item's current membership in selectSet; msgArrival later reconciles selection
         * changes sent as CLOUD_ITEM_SELECT_STATUS_CHANGE by matching itemId.
         */
        private void toImageSelectPreView() {
            Intent intent = new Intent(context, CloudAlbumImageSelectActivity.class);
            intent.putExtra("is_select", selectSet.contains(data));
            intent.putExtra("item_id", data.itemId);
            intent.putExtra("pic_url", data.hdurl);
            intent.putExtra("pic_time", data.commitTime);
            intent.putExtra("res_type", data.resType);
            intent.putExtra("from_collections", true);
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            // toImageSelectMode returns early when the list is empty or select mode is already on;
            // returning false leaves the long click unconsumed.
            toImageSelectMode();
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches header buttons, the popup's video actions (download, share, delete), the
        // bottom menu's image share and download, and the more button, which stops playback before
        // opening the popup.
        int id = v.getId();
        if (id == R.id.tv_back) {
            backAction();
        } else if (id == R.id.tv_select) {
            if (isImageSelectMode) {
                exitImageSelectMode();
            } else {
                toImageSelectMode();
            }
        } else if (id == R.id.tv_title) {
            // The title acts as a select-all toggle only while in select mode;
            // updateImageSelectView runs afterwards so the title text and the count match the new
            // state.
            if (isImageSelectMode) {
                if (isImageSelectAll) {
                    cancelSelectAll();
                } else {
                    toSelectAll();
                }
                updateImageSelectView();
            }
        } else if (id == R.id.btn_pop_download) {
            downloadVideo(collectionsContent.videoUrl, null, false);
        } else if (id == R.id.btn_pop_share) {
            toShare();
        } else if (id == R.id.btn_pop_delete) {
            toDelete();
        } else if (id == R.id.file_share_btn_lay) {
            toDownloadImg(true);
        } else if (id == R.id.file_down_btn_lay) {
            toDownloadImg(false);
        } else if (id == R.id.tv_more) {
            VideoOperateMgr.getInstance().forceStopVideoPlay(videoView, false);
            showDeviceMorePop();
        }
    }

    /**
     * Measures the popup so its right edge sits 20 px inside the container's right edge; for
     * example a 1080 px container and a 300 px popup give x = -300 - 20 + 1080 = 760. The y offset
     * moves it up by 231 dp. The popup is kept in dlg so the download, share and delete paths can
     * dismiss it, and its buttons route back to onClick.
     */
    private void showDeviceMorePop() {
        View view = View.inflate(this, R.layout.btn_pop_operate_collections, null);
        TextView delete = view.findViewById(R.id.btn_pop_delete);
        TextView share = view.findViewById(R.id.btn_pop_share);
        TextView download = view.findViewById(R.id.btn_pop_download);
        int[] viewSize = DisplayUtils.getViewdSize(view);
        int xOffset = -viewSize[0] - 20 + videoContentLayout.getWidth();
        int yOffset = DisplayUtils.dip2px(this, -231.0F);
        dlg = new SimplePopupDlg(this, view);
        dlg.showAsDropDown(videoContentLayout, xOffset, yOffset);
        delete.setOnClickListener(this);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    private void toDelete() {
        // This first line dismisses the popup field; the local SimpleDialog declared next shadows
        // the field name for the rest of the method.
        dlg.dismiss();
        SimpleDialog dlg = new SimpleDialog(this);
        dlg.setSimpleDes(R.string.title_del_cloud_collections);
        dlg.isBackCancel = true;
        dlg.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // Builds a body of the form {"storyIds":[id]} with the single current story id;
                // JSONObject.put can throw JSONException, which is caught and logged.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(collectionsContent.storyId);
                try {
                    jsonObject.put("storyIds", jsonArray);
                    startDelTask(jsonObject.toString());
                } catch (Exception e) {
                    VLog.v(TAG, e.getMessage());
                }
            }
        });
        dlg.show();
    }

    /**
     * Runs the DAO delete off the main thread, toasts success or failure, and finishes the
     * activity in either case.
     */
    private void startDelTask(final String jsonTxt) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... objects) {
                return dao.delCloudAlbumCollections(jsonTxt);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    VToast.makeLong(getString(R.string.item_del_success_msg));
                } else {
                    VToast.makeLong(getString(R.string.item_del_fail_msg));
                }
                finish();
            }
        });
    }

    /**
     * Target path is the trunk path (type 1) plus CLOUD_COLECTIONS_VIDEO_TAG plus the display
     * name. If that file exists, it shares or reports already downloaded. Otherwise, if a cached
     * copy named by the URL's md5 exists, it copies the file and registers it with localResMgr,
     * falling back to a network download when the copy fails. With no cache it downloads directly.
     */
    private void downloadVideo(final String videoUrl, String fileName, final boolean isShare) {
        dlg.dismiss();
        File cacheFile = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(videoUrl));
        String dispName = SportHandHelper.getNetWorkVideoPath(videoUrl, null);
        //不支持265的设备在剪切、分享视频时去掉265格式缀
        if (PhoneMgr.supportHardDecode != PhoneMgr.HD_DECODE) {
            dispName = SportUtils.removeH265VideoName(dispName);
        }
        // savePath is built after the H.265 name adjustment, so the existence check, the copy and
        // startVideoDownload all use the same final name.
        savePath = StorageMgr.getTrunkPath(null, 1) + CLOUD_COLECTIONS_VIDEO_TAG + dispName;
        File videoFile = new File(savePath);

        if (videoFile.exists()) {
            if (isShare) {
                toShareEditActivity();
            } else {
                VToast.makeLong(getString(R.string.download_msg_video_lock_already_down));
            }
            dlg.dismiss();
            return;
        }

        if (cacheFile.exists()) {
            if (FileUtils.copyFile(cacheFile.getAbsolutePath(), savePath)) {
                AppLib.getInstance().localResMgr.saveDownFile(new File(savePath), true, null);
                if (isShare) {
                    toShareEditActivity();
                }
                VToast.makeLong(getString(R.string.title_download_finish));
            } else {
                VLog.v(TAG, "copy exception, redownload again. videoPath = " + videoUrl + ", fileName = " + dispName);
                startVideoDownload(videoUrl, dispName, isShare);
            }
        } else {
            startVideoDownload(videoUrl, dispName, isShare);
        }
    }

    protected void startVideoDownload(String videoUrl, String dispName, final boolean isShare) {

        // Progress runs 0 to 100 with the close button hidden and a close callback that does
        // nothing. The download callback returns early once the activity is hidden or finishing,
        // so no activity is started from a dead screen.
        final CaptureProgressDialog dlg = new CaptureProgressDialog(this);
        dlg.setCloseVisible(false);
        dlg.setMax(100);
        dlg.setProgressDes(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_download)));
        dlg.setCloseCallback(new VCallBack() {

            @Override
            public Object callBack(Object obj) {

                return null;
            }
        });

        dlg.setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {
            @Override
            public void onDownloaded(String path) {
                if (!isActivityShow() || isFinishing()) {
                    return;
                }
                if (isShare) {
                    toShareEditActivity();
                }
                VToast.makeLong(getString(R.string.title_download_finish));
            }
        });
        if (isActivityShow() && !isFinishing()) {
            // Builds the same tag-plus-name path under trunk type 1 that downloadVideo stored in
            // savePath, so toShareEditActivity finds the file it is handed.
            String dispName2 = CLOUD_COLECTIONS_VIDEO_TAG + dispName;
            String destPath = StorageMgr.getTrunkPath(null, 1) + dispName2;
            dlg.setBandWidthMode(1);
            dlg.startDownload(videoUrl, destPath, true, null);
        }
    }

    private void toShare() {
        downloadVideo(collectionsContent.videoUrl, null, true);

    }

    /**
     * Relies on savePath having been set by downloadVideo; the duration is parsed from the URL
     * again.
     */
    private void toShareEditActivity() {
        Intent intent = new Intent(this, VideoFilterActivity.class);
        intent.putExtra("key_src_video_path", savePath);
        intent.putExtra("key_video_duration", getVideoTime(collectionsContent.videoUrl));
        intent.putExtra("key_is_share_video", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Splits the file name returned by FileUtils.getUrlFileName on "_" and reads the last part as
     * seconds, returning milliseconds; for example a name a_b_30 gives 30 * 1000 = 30000. A null
     * or empty URL gives 0, and a last part that is not a number makes Long.parseLong throw.
     */
    private Long getVideoTime(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl))
            return 0L;
        String fileName = FileUtils.getUrlFileName(videoUrl);
        String[] strings = fileName.split("_");
        int lenght = strings.length;
        if (lenght > 0) {
            return Long.parseLong(strings[lenght - 1]) * 1000L;
        } else {
            return 0L;
        }
    }



    /**
     * Shows the bottom menu and the touch-blocking cover, hides back and more, disables the video
     * view and stops playback, then sets the flag before refreshing so the holders see select mode
     * when they rebind.
     */
    private void toImageSelectMode() {
        if (dataList.size() == 0 || isImageSelectMode) {
            return;
        }

        bottomDialog.show();
        coverView.setVisibility(View.VISIBLE);
        backTextView.setVisibility(View.GONE);
        moreTextView.setVisibility(View.GONE);
        videoView.setEnabled(false);
        isImageSelectMode = true;
        VideoOperateMgr.getInstance().forceStopVideoPlay(videoView, false);
        updateImageSelectView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reverses toImageSelectMode and is a no-op outside select mode. The header is refreshed
     * before the selection is cleared, and in that state the header shows the date instead of the
     * count.
     */
    private void exitImageSelectMode() {
        if (!isImageSelectMode) {
            return;
        }
        bottomDialog.dismiss();
        coverView.setVisibility(View.GONE);
        backTextView.setVisibility(View.VISIBLE);
        moreTextView.setVisibility(View.VISIBLE);
        videoView.setEnabled(true);
        isImageSelectMode = false;
        updateImageSelectView();
        adapter.notifyDataSetChanged();
        // Leaving select mode always empties selectSet, either through cancelSelectAll or
        // directly, and clears the selected items' isSelect flags.
        if (isImageSelectAll) {
            cancelSelectAll();
        } else {
            for (CollectionsItem item : selectSet) {
                item.isSelect = false;
            }
            selectSet.clear();
        }
    }

    /**
     * Skips when everything is already selected; otherwise it flags and adds every item. The title
     * click that calls it refreshes the header afterwards.
     */
    private void toSelectAll() {
        if (dataList.size() == selectSet.size() || isImageSelectAll) {
            return;
        }
        for (CollectionsItem item : dataList) {
            item.isSelect = true;
            selectSet.add(item);
        }
        isImageSelectAll = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only while the select-all flag is set; the flag stays true after individual
     * deselections until this method or exitImageSelectMode clears it.
     */
    private void cancelSelectAll() {
        if (!isImageSelectAll) {
            return;
        }
        if (selectSet.size() > 0) {
            for (CollectionsItem item : selectSet) {
                item.isSelect = false;
            }
            selectSet.clear();
        }
        isImageSelectAll = false;
        adapter.notifyDataSetChanged();

    }

    private void updateImageSelectView() {
        if (isImageSelectMode) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTextView.setText(getString(isImageSelectAll ? R.string.album_fragment_select_file_un_select : R.string.comm_btn_check_all));
            selectTextView.setText(getString(R.string.comm_btn_cancel));

            timeTextView.setText(String.format(getString(R.string.title_select_item_count), selectSet.size()));
            if (selectSet.isEmpty()) {
                shareIv.setBackgroundResource(R.drawable.ic_share_file_selected);
                downloadIv.setBackgroundResource(R.drawable.ic_file_download_selected);
            } else {
                shareIv.setBackgroundResource(R.drawable.ic_share_file_nor);
                downloadIv.setBackgroundResource(R.drawable.ic_file_download_normal);
                if (selectSet.size() > 9) {
                    shareIv.setBackgroundResource(R.drawable.ic_share_file_selected);
                }
            }
        } else {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleTextView.setText(getString(R.string.collections_content_title));
            selectTextView.setText(getString(R.string.share_already_select));
            timeTextView.setText(TimeUtils.formatYYMMddData(collectionsContent.startTime));
        }
    }
    /**
     * 显示操作提示框
     */
    private void showOperateFileDialog(String des) {
        // A new dialog replaces the field on every call. isBackCancel is false, and both the close
        // button and the back key route to cancelDownload; onKey returns false, so the key event
        // is not consumed.
        progressDialog = new FileOperateProgressDialog(this);
        progressDialog.isBackCancel = false;

        progressDialog.setMax(100);
        progressDialog.setProgressDes(des);
        progressDialog.setCloseCallback(new VCallBack() {
            @Override
            public Object callBack(Object obj) {
                cancelDownload();// 取消文件的下载
                return null;
            }
        });

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 取消文件下载
                    cancelDownload();
                }
                return false;
            }
        });
        progressDialog.show();
    }
    /**
     * Needs at least one selected item, and at most 9 when sharing. Files already on disk go
     * straight into urlList in share mode; the rest are queued as VImage records for DownloadMgr,
     * and their completions arrive at onDownFinish through uiHandler. When nothing needs
     * downloading, it shares immediately or reports that the files are already present. For
     * example, 3 selected with 1 local gives 1 path in urlList and 2 queued files.
     */
    private void toDownloadImg(boolean isShareMode) {
        this.isShareMode = isShareMode;
        if (selectSet.size() == 0) {
            VToast.makeLong(getString(R.string.cloudalbum_item_noselect_msg));
            return;
        } else if (selectSet.size() > 9 && this.isShareMode) {
            VToast.makeLong(getString(R.string.cloudalbum_item_img_msg));
            return;
        }

        for (CollectionsItem item : selectSet) {
            String localPath = CloudAlbumutils.getImagePath(bssid, item.hdurl, item.resType == 3);
            File file = new File(localPath);
            if (file.exists()) {
                if (this.isShareMode) {
                    urlList.add(localPath);
                }
            } else {
                VBaseFile vBaseFile = new VImage();
                vBaseFile.id = (int) item.itemId;
                vBaseFile.remoteUrl = item.hdurl;
                vBaseFile.createTime = item.commitTime;
                vBaseFile.type = 7;
                vBaseFile.name = FileUtils.getFileName(vBaseFile.remoteUrl);
                vBaseFile.localUrl = localPath;
                vBaseFile.albumsId = VAlbum.getOtherId();
                vBaseFile.isAssociateFile = true;
                vBaseFile.isUrgentFile = false;
                unDownloadFileList.add(vBaseFile);
            }
        }
        // Counts only files that still need downloading, so in the 3-selected example the dialog
        // counts up to 2.
        totalSize = unDownloadFileList.size();
        if (!unDownloadFileList.isEmpty()) {
            showOperateFileDialog(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_download)));
            downloadMgr.download(unDownloadFileList);// 下载批量的文件
        } else if (selectSet.size() > 0) {
            if (unDownloadFileList.isEmpty()) {
                if (this.isShareMode) {
                    toShareImgData();
                   return;
                }
                VToast.makeLong(getString(R.string.title_file_has_download));
            }
        }
    }

    /**
     * Saves each selected image through Volley's ImageLoader cache, with one SaveImageListener per
     * url, clearing stale share paths first, and then leaves select mode. noSelectTips only shows
     * a toast and returns nothing to this caller.
     */
    private void downFile(boolean isShare) {
        noSelectTips();
        if (isShare && urlList.size() > 0) {
            urlList.clear();
        }
        for (CollectionsItem item : selectSet) {
            ImageLoader imageLoader = VCacheUtil.cacheImageLoader;
            String hdurl = item.hdurl;
            imageLoader.get(hdurl, new SaveImageListener(hdurl, isShare), true);
        }
        exitImageSelectMode();
    }


    private ArrayList<String> urlList = new ArrayList<>();

    /**
     * Saves one loaded image to trunk storage (type 0) under a "down_" name and then either shares
     * it or records it in the local image database.
     */
    class SaveImageListener implements ImageLoader.ImageListener {

        String imageUrl;
        boolean shareAfterSave;

        public SaveImageListener(String imageUrl, boolean shareAfterSave) {
            super();
            this.imageUrl = imageUrl;
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

            // Keeps the URL's file name when one of its underscore parts has 13 or 14 characters,
            // for example a_1234567890123_b.jpg; otherwise it names the file by the current time
            // as yyyyMMddHHmmss.jpg.
            String name = "down_" + ((isContainTimestamp(imageUrl)) ? FileUtils.getFileName(imageUrl) : TimeUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss", true) + ".jpg");
            String savePath = StorageMgr.getTrunkPath(null, 0) + name;
            File f = new File(savePath);
            // An existing file stops the save only when not sharing; when sharing, the file is
            // overwritten and still collected.
            if (f.exists()) {
                if (!shareAfterSave) {
                    VToast.makeShort(MessageFormat.format(AppLib.getInstance().appContext.getString(R.string.comm_param_exist), name));
                    return;
                }
            }

            // Copies the cached file from disk first. When that fails it re-encodes the bitmap
            // from a copy, using RGB_565 when getConfig returns null; only the copy is recycled,
            // because the original bitmap belongs to the ImageLoader.
            boolean bl = FileUtils.copyFile(response.getDiskPath(), savePath);
            if (!bl) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    Bitmap.Config config = bitmap.getConfig();
                    if (config == null) config = Bitmap.Config.RGB_565;
                    Bitmap bt = bitmap.copy(config, false);
                    ImgUtils.saveBitmapToFile(bt, savePath);
                    bt.recycle();

                }
            }

            if (shareAfterSave) {
                urlList.add(savePath);
            }
            // Shares only once the number of saved paths reaches the selection size, using
            // showShare for one file and showShares for several, and returns without writing
            // database rows.
            if (shareAfterSave && urlList.size() == selectSet.size()) {
                ArrayList<Uri> fileUrlList = new ArrayList<Uri>();
                for (String url : urlList) {
                    fileUrlList.add(Uri.parse(VImage.makeImgLoaderUrl(url)));
                }
                if (fileUrlList.size() > 0) {
                    if (fileUrlList.size() == 1) {
                        ShareUtils.getInstance().showShare(SingleCloudCollectionsActivity.this, false, "", fileUrlList.get(0), ShareUtils.SHARE_TYPE_IMG);
                    } else {
                        ShareUtils.getInstance().showShares(SingleCloudCollectionsActivity.this, false, "", fileUrlList, ShareUtils.SHARE_TYPE_IMG);
                    }
                    return;
                }
            }

            // 图片下载完成插入到数据库
            File file = new File(savePath);
            // Records the saved file as a finished image in the other album, asks for a media scan
            // of its path, broadcasts the local file count change and toasts the saved path.
            if (file.exists()) {
                VImage vImage = new VImage(file);
                vImage.isDownFinish = true;
                vImage.fileSize = file.length();
                vImage.albumsId = VAlbum.getOtherId();
                AppLib.getInstance().localResMgr.imageDao.insert(vImage);
                AppLib.getInstance().localResMgr.imageDao.scanFileByPath(new String[]{vImage.localUrl});
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
                VToast.makeShort(MessageFormat.format(AppLib.getInstance().appContext.getString(R.string.comm_param_save), savePath));
            }
        }
    }

    /**
     * In share mode, converts urlList to image-loader URIs and clears it, then shares one file or
     * several. It always resets share mode and leaves select mode, even when there was nothing to
     * share.
     */
    private void toShareImgData() {
        if (isShareMode) {
            if (urlList.size() > 0) {
                ArrayList<Uri> fileUrlList = new ArrayList<Uri>();
                for (String url : urlList) {
                    fileUrlList.add(Uri.parse(VImage.makeImgLoaderUrl(url)));
                }
                urlList.clear();
                if (fileUrlList.size() > 0) {
                    if (fileUrlList.size() == 1) {
                        ShareUtils.getInstance().showShare(SingleCloudCollectionsActivity.this, false, "", fileUrlList.get(0), ShareUtils.SHARE_TYPE_IMG);
                    } else {
                        ShareUtils.getInstance().showShares(SingleCloudCollectionsActivity.this, false, "", fileUrlList, ShareUtils.SHARE_TYPE_IMG);
                    }
                }
            }
        }
        isShareMode = false;
        exitImageSelectMode();
    }

    private boolean isContainTimestamp(String filePath) {
        // True when any part of the URL file name, split on "_", is 13 or 14 characters long, for
        // example the middle part of a_1234567890123_b.jpg.
        String name = FileUtils.getUrlFileName(filePath);
        String names[] = name.split("_");
        for (String n : names) {
            if (n.length() == 13 || n.length() == 14) {
                return true;
            }
        }
        return false;
    }



    private void noSelectTips() {
        // Shows a toast only; the returns leave this method, and the caller continues either way.
        if (selectSet.size() == 0) {
            VToast.makeLong(getString(R.string.cloudalbum_item_noselect_msg));
           return;
        } else if (selectSet.size() > 9) {
            VToast.makeLong(getString(R.string.cloudalbum_item_img_msg));
            return;
        }

    }

    /**
     * 取消文件下载
     */
    private void cancelDownload() {
        // Cancels the queued batch in DownloadMgr, empties the queue so later finish callbacks
        // find no match, and leaves select mode.
        downloadMgr.canel(unDownloadFileList);
        unDownloadFileList.clear();
        exitImageSelectMode();
    }
    /**
     * 下载完成
     */
    private void onDownFinish(FileLoadInfo fileloadinfo) {
        // Matches the finished file against the queue by local url and moves it to the finished
        // list, also collecting it for sharing in share mode.
        for (VBaseFile bfile : unDownloadFileList) {
            if (bfile.localUrl.equals(fileloadinfo.localPath)) {
                downloadFileList.add(fileloadinfo.localPath);
                unDownloadFileList.remove(bfile);
                if (isShareMode) {
                    urlList.add(fileloadinfo.localPath);
                }
                // 列表已改动，不能继续遍历
                break;
            }
        }
        // Once the queue is empty it shows 100% with a counter like 2/2, dismisses the dialog and
        // refreshes the download flags. It broadcasts the file count change and
        // CLOUD_ALBUM_DOWNLOAD_SUCCESS, which msgArrival answers by re-running filterDownloadData,
        // then shares when in share mode.
        if (unDownloadFileList.isEmpty()) {
            updateOperateFileDialog(100, totalSize - unDownloadFileList.size(), totalSize);
            VToast.makeLong(getString(R.string.title_download_finish));
            progressDialog.dismiss();
            filterDownloadData();
            exitImageSelectMode();
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.CLOUD_ALBUM_DOWNLOAD_SUCCESS, null);
            if (isShareMode) {
                toShareImgData();
            }
        }
    }

    /**
     * 下载错误
     */
    private void onDownError(FileLoadInfo fileloadinfo) {
        // Reached only through message code 3; it toasts the error and leaves select mode, which
        // also clears the selection.
        VToast.makeLong(getString(R.string.title_download_erro));
        exitImageSelectMode();
    }

    /**
     * 文件下载取消.
     */
    private void onDownCancel(FileLoadInfo fileloadinfo) {

    }

    /**
     * 文件下载进度.
     */
    private void onDownProgress(FileLoadInfo fileloadinfo) {
        // The counter shows the file in progress as finished + 1; for example a total of 3 with 2
        // still queued gives 3 - 2 + 1 = 2, shown as 2/3.
        updateOperateFileDialog(fileloadinfo.getProgress(), totalSize - unDownloadFileList.size() + 1, totalSize);
    }

    private void updateOperateFileDialog(final int progress, final int downSize, final int totalSize) {
        // Posts through runOnUi and updates only while the dialog is showing, so progress arriving
        // after dismissal is dropped.
        this.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress, MessageFormat.format(getString(R.string.dialog_file_download_batch_title), downSize, totalSize));
                }
            }
        });
    }

    @Override
    public boolean msgArrival(int msgId, Object obj) {
        // A download-success broadcast re-checks local files on the UI thread. A select-status
        // message carries a CollectionsItem that is reconciled by itemId, after which the header
        // and grid refresh. Returns false in every case.
        if (msgId == GlobalMsgID.CLOUD_ALBUM_DOWNLOAD_SUCCESS) {
           runOnUi(new Runnable() {
               @Override
               public void run() {
                   filterDownloadData();
               }
           });
        } else  if (msgId == GlobalMsgID.CLOUD_ITEM_SELECT_STATUS_CHANGE) {
            CollectionsItem item = (CollectionsItem)obj;
            resetSelectData(item);
            updateImageSelectView();
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * The incoming item is a separate object, so it is matched by itemId rather than by set
     * membership. When the flags already agree, the loop stops; otherwise selectSet gains or loses
     * the list's own item and the flag is copied over.
     */
    private void resetSelectData(CollectionsItem item) {
        for (CollectionsItem data : dataList) {
            if (item.itemId != data.itemId) {
                continue;
            }
            if (data.isSelect == item.isSelect) {
                break;
            }
            if (data.isSelect && !item.isSelect) {
                selectSet.remove(data);
            } else if (!data.isSelect && item.isSelect) {
                selectSet.add(data);
            }
            data.isSelect = item.isSelect;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then backAction, which reopens CloudAlbumActivity
        // when the screen was opened from a push message.
        super.onBackPressed();
        backAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backAction();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void backAction() {
        // When opened from a push message, it starts CloudAlbumActivity in a new task with the
        // uuid before finishing, so the user lands on the album list; otherwise it only finishes.
        if (isfromPushMsgActivity) {
            Intent intent = new Intent(this, CloudAlbumActivity.class);
            intent.putExtra("extra_uuid", uuid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initListener, so neither localResMgr nor DownloadMgr
        // keeps calling into a destroyed activity.
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
        downloadMgr.unRegisterListener(fileDownloadListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle to VideoOperateMgr, which received this activity in
        // registerVideoView.
        VideoOperateMgr.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoOperateMgr.getInstance().onPause(this);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        // False because the layout's own header replaces the default action bar.
        return false;
    }

    /**
     * 标记本地已保存的图片.
     */
    private void filterData() {
        // For image types 1 and 3, checks trunk storage (type 0) for the same "down_" name
        // SaveImageListener would produce and sets isDownload and localUrl to match.
        for (CollectionsItem item : dataList) {
            if (item.resType == 1 || item.resType == 3) {
                String name = "down_" + (isContainTimestamp(item.hdurl) ? FileUtils.getFileName(item.hdurl) : TimeUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss", true) + ".jpg");
                String path = StorageMgr.getTrunkPath(null, 0) + name;
                if (new File(path).exists()) {
                    item.isDownload = true;
                    item.localUrl = path;
                } else {
                    item.isDownload = false;
                }
            }
        }
    }

    private void filterDownloadData() {
        // Sorts newest commitTime first; for example times 200 and 100 compare as -1, so 200 comes
        // first and equal times keep their relative order. Each item is then flagged by whether a
        // file exists at its CloudAlbumutils path, and the grid refreshes.
        Collections.sort(dataList, new java.util.Comparator<CollectionsItem>() {

            @Override
            public int compare(CollectionsItem lhs, CollectionsItem rhs) {
                long t1 = lhs.commitTime;
                long t2 = rhs.commitTime;
                if (t1 > t2) {
                    return -1;
                } else if (t1 < t2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (CollectionsItem item : dataList) {
            String path = CloudAlbumutils.getImagePath(bssid, item.hdurl, item.resType == 3);
            VLog.v(TAG,"filterDownloadData"+path+"data is exists"+new File(path).exists());
            if (new File(path).exists()) {
                item.isDownload = true;
                item.localUrl = path;
            } else {
                item.isDownload = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private String getImageSavePath(String pagerUrl) {
       // Trunk storage path (type 0) joined with the URL's file name.
       String name = FileUtils.getFileName(pagerUrl);
        String savePath = StorageMgr.getTrunkPath(null, 0) + name;
        return savePath;
    }

    private void showProgress(){
        // Changes visibility only when it differs from the current state.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePorgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds VImage records with id 0 and paths from getImageSavePath, appends them to fileList
     * and re-sorts it.
     */
    private void addToFileList(ArrayList<CollectionsItem> dataList) {
        for (CollectionsItem item : dataList) {
            String localPath = getImageSavePath(item.hdurl);

            VBaseFile vBaseFile = new VImage();
            vBaseFile.id = 0;
            vBaseFile.remoteUrl = item.hdurl;
            vBaseFile.createTime = item.commitTime;
            vBaseFile.type = 7;
            vBaseFile.name = FileUtils.getFileName(vBaseFile.remoteUrl);
            vBaseFile.localUrl = localPath;
            vBaseFile.thumUrl = item.thumUrl;
            vBaseFile.albumsId = VAlbum.getOtherId();
            vBaseFile.isAssociateFile = true;
            vBaseFile.isUrgentFile = false;
            fileList.add(vBaseFile);
        }

        Collections.sort(fileList);
    }
}
