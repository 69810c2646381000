/*
 * Shows a local album screen with three tabbed lists (video, photo and urgent) and a shared header
 * that switches between browsing and multi-select. onCreate builds the three AlbumListDisplay
 * views in a fixed order so their positions in mAlbumViewList match the tab indices, then wires
 * the listeners and clicks the starting tab, which mounts one view in the container. Each view
 * reports selection changes through two shared listeners, which copy the mode and select-all flags
 * into this activity and redraw the header; the back and select buttons then act on the current
 * view using those flags. Unless the screen is opened from an event, a connection task also runs
 * and, on success, refreshes the existing views' data. Pause and resume are forwarded to every
 * view that has not been released.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.handlerview.AlbumPhotosModeView2New;
import com.bririrex.app.ui.handlerview.AlbumUrgentModeView2New;
import com.bririrex.app.ui.handlerview.AlbumVideoModeView2New;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.VToast;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：视频、图片相册列表界面
 */
public class LocalAlbumActivity extends AbsActionbarActivity implements View.OnClickListener{
    /**
     * 日志标签
     */
    private final static String TAG = "LocalAlbumActivity";

    /**
     * tab索引：视频、照片、紧急相册
     */
    private static final int INDEX_TAB_VIDEO = 0, INDEX_TAB_IMAGE = 1, INDEX_TAB_URGENT = 2;

    /**
     * 从事件通知打开
     */
    public static final String IS_FROM_EVENT = "is_from_event";
    /**
     * 从应用存储打开
     */
    public static final String IS_FROM_APP_STORAGE = "is_from_app_storage";
    /**
     * 是否打开紧急相册
     */
    public static final String INDEX_URGENT = "index_urgent";

    /**
     * 当前相册索引
     */
    private int     mCurrentAlbumIndex;
    /**
     * 是否选择全部
     */
    private boolean mIsSelectAll;
    /**
     * 是否选择模式
     */
    private boolean mIsSelectMode;

    /**
     * 底部Tab布局
     */
    private LinearLayout         mTabLayout;
    /**
     * 相册容器
     */
    private FrameLayout          mAlbumContainer;
    /**
     * 返回、标题、选择
     */
    private TextView             mBtnAlbumBack, mTvAlbumTitle, mBtnAlbumSelect;
    /**
     * 视频Tab、照片Tab、紧急Tab
     */
    private TextView             mBtnAlbumVideo, mBtnAlbumImage, mBtnAlbumUrgent;
    /**
     * 相册视图列表
     */
    private List<AlbumListDisplay> mAlbumViewList = new ArrayList<AlbumListDisplay>();

    /**
     * Concrete references to the same three objects stored in mAlbumViewList, used for typed
     * listener setup and for forwarding lifecycle calls; onDestroy sets them back to null, and the
     * null checks in onPause and onResume rely on that.
     */
    private AlbumVideoModeView2New mAlbumVideoView;
    private AlbumPhotosModeView2New       mAlbumImageView;
    private AlbumUrgentModeView2New       mAlbumUrgentView;
    
    /**
     * @Description: 获取指定索引的相册视图
     * @return AlbumListDisplay
     */
    private AlbumListDisplay getCurrentAlbumView(int index) {
        // Plain list lookup: the index must lie in 0..size-1 (0 to 2 once loadAlbumViews has run),
        // because get throws for any other value instead of returning null.
        return mAlbumViewList.get(index);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        getSupportActionBar().hide();

        // Only launches that did not come from an event notification start the connection task;
        // event launches skip it and never get the initData(false) refresh below.
        boolean isFromEvent = getIntent().getBooleanExtra(IS_FROM_EVENT, false);
        if (!isFromEvent) {
            AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(new NetworkConnectListener() {
                @Override
                public void onException(int code) {
                }

                @Override
                public void onConnectResult(boolean isToNet, boolean isReConnected) {
                    // 联网失败直接返回
                    if (!isToNet) {
                        // On a failed connection only a toast is shown; the views already built in
                        // initViews stay as they are.
                        VToast.makeShort(R.string.svr_network_err);
                    } else {
                        // onDestroy nulls the list, so a result that arrives after it creates an
                        // empty one here, which then takes the load branch.
                        if (mAlbumViewList == null) {
                            mAlbumViewList = new ArrayList<AlbumListDisplay>();
                        }
                        // An empty list means the views were never built, so they are created
                        // here; normally initViews has already filled the list with three entries,
                        // and the else branch asks each existing view to refresh with
                        // initData(false).
                        if (mAlbumViewList.isEmpty()) {
                            mAlbumViewList.clear();
                            loadAlbumViews();
                        } else {
                            for (AlbumListDisplay display : mAlbumViewList) {
                                display.initData(false);
                            }
                        }
                    }
                }

                @Override
                public boolean onConnecting() {
                    return false;
                }

                @Override
                public boolean onPreConn(boolean isToNet, boolean isReConnected) {
                    return false;
                }
            });
        }

        // initViews must run before initListener, since it builds the album views whose listeners
        // initListener sets and whose tab it opens with performClick.
        initViews();
        initListener();
    }

    /**
     * @Description: 初始化相册视图
     */
    private void loadAlbumViews() {
        // The app-storage flag from the launching intent is copied into a new intent handed to
        // each view's initialize, so that extra is the only one the views receive.
        boolean isFromAppStorage = getIntent().getBooleanExtra(IS_FROM_APP_STORAGE, false);
        
        Intent intent = new Intent();
        intent.putExtra(IS_FROM_APP_STORAGE, isFromAppStorage);
        mAlbumVideoView = new AlbumVideoModeView2New(this);
        mAlbumImageView = new AlbumPhotosModeView2New(this);
        mAlbumUrgentView = new AlbumUrgentModeView2New(this);
        mAlbumVideoView.initialize(intent);
        mAlbumImageView.initialize(intent);
        mAlbumUrgentView.initialize(intent);

        // add(index, element) requires index <= size, so on an empty list these inserts must run
        // in this order to put video at 0, image at 1 and urgent at 2, matching the INDEX_TAB
        // constants that getCurrentAlbumView is called with.
        mAlbumViewList.add(INDEX_TAB_VIDEO, mAlbumVideoView);
        mAlbumViewList.add(INDEX_TAB_IMAGE, mAlbumImageView);
        mAlbumViewList.add(INDEX_TAB_URGENT, mAlbumUrgentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Each view gets its own onDestroy before the reference is dropped; the nulled fields make
        // any later onPause or onResume skip that view.
        if (mAlbumVideoView != null) {
            mAlbumVideoView.onDestroy();
            mAlbumVideoView = null;
        }
        if (mAlbumImageView != null) {
            mAlbumImageView.onDestroy();
            mAlbumImageView = null;
        }
        if (mAlbumUrgentView != null) {
            mAlbumUrgentView.onDestroy();
            mAlbumUrgentView = null;
        }

        // The list is cleared and nulled only when it has entries; an empty list is left in place.
        if (mAlbumViewList != null && !mAlbumViewList.isEmpty()) {
            mAlbumViewList.clear();
            mAlbumViewList = null;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
        // For request code 121 the current tab's view is told about a delete result: any non-zero
        // result code passes true, so RESULT_OK (-1) gives true and RESULT_CANCELED (0) gives
        // false.
        case 121:
            AlbumListDisplay albumView = getCurrentAlbumView(mCurrentAlbumIndex);
            if (albumView != null) {
                albumView.deleteFilesUpdate(resultCode == 0 ? false : true);
            }
            break;
        default:
            // Any other request code is handled by the base class.
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /**
     * @Description: 初始化视图
     */
    private void initViews() {
        mBtnAlbumBack = findViewById(R.id.btn_album_back);
        mTvAlbumTitle = findViewById(R.id.tv_album_title);
        mBtnAlbumSelect = findViewById(R.id.btn_album_select);
        mTabLayout = findViewById(R.id.ll_tab_layout);
        mBtnAlbumVideo = findViewById(R.id.btn_album_video);
        mBtnAlbumImage = findViewById(R.id.btn_album_image);
        mBtnAlbumUrgent = findViewById(R.id.btn_album_urgent);
        mAlbumContainer = findViewById(R.id.fl_album_container);

        // The album views are built here on every creation, before any connection result, so the
        // list already holds three views when initListener runs.
        loadAlbumViews();
    }

    /**
     * @Description: 初始化监听器
     */
    private void initListener() {
        mBtnAlbumBack.setOnClickListener(this);
        mBtnAlbumSelect.setOnClickListener(this);
        mBtnAlbumVideo.setOnClickListener(this);
        mBtnAlbumImage.setOnClickListener(this);
        mBtnAlbumUrgent.setOnClickListener(this);

        // All three views share one pair of listeners, so whichever view reports last decides the
        // header state.
        mAlbumVideoView.setOnFileSelectListener(mFileSelectListener);
        mAlbumImageView.setOnFileSelectListener(mFileSelectListener);
        mAlbumUrgentView.setOnFileSelectListener(mFileSelectListener);

        mAlbumVideoView.setOnFileSelectTypeListener(mFileSelectTypeListener);
        mAlbumImageView.setOnFileSelectTypeListener(mFileSelectTypeListener);
        mAlbumUrgentView.setOnFileSelectTypeListener(mFileSelectTypeListener);

        // The INDEX_URGENT extra chooses the starting tab; performClick routes through onClick and
        // switchTabAlbum, so the container and the tab styling are set up the same way as for a
        // user tap.
        boolean isUrgent = getIntent().getBooleanExtra(INDEX_URGENT, false);
        if (isUrgent) {
            mBtnAlbumUrgent.performClick();
        }else{
            mBtnAlbumVideo.performClick();
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // In select mode updateSelectViews relabels the back button as check-all or unselect, so
        // here it toggles the selection instead of closing the screen.
        if (id == R.id.btn_album_back) {
            if (mIsSelectMode) {
                updateSelectAll();
            } else {
                finish();
            }
        } else if (id == R.id.btn_album_select) {
            updateSelectMode();
        } else if (id == R.id.btn_album_image || id == R.id.btn_album_video || id == R.id.btn_album_urgent) {
            // A click on any of the three tabs goes to switchTabAlbum with the clicked view's id.
            switchTabAlbum(view.getId());
        }
    }

    /**
     * 更新全选状态
     */
    private void updateSelectAll() {
        AlbumListDisplay albumView = getCurrentAlbumView(mCurrentAlbumIndex);
        if (albumView == null) {
            return;
        }
        // mIsSelectAll comes from the last selectNumCallBack, so this toggle follows what the view
        // last reported.
        if (mIsSelectAll) { // 取消全选
            albumView.selectCancel();
        } else { // 全选
            albumView.selectAll();
        }
    }
    
    /**
     * 更新选择模式
     */
    private void updateSelectMode() {
        AlbumListDisplay albumView = getCurrentAlbumView(mCurrentAlbumIndex);
        if (albumView == null) {
            return;
        }
        // 判断模式
        if (albumView.isSelectMode()) {
            albumView.exitSelectMode();
        } else {
            albumView.intoSelectMode(null);
        }
    }
    
    /**
     * @Title: switchTabAlbum 
     * @Description: Tab切换处理
     * @param id void
     */
    private void switchTabAlbum(int id){
        //切换相册
        mCurrentAlbumIndex = INDEX_TAB_VIDEO;
        // An unrecognised id leaves the index at the video default set just above.
        if(id == R.id.btn_album_video){
            mCurrentAlbumIndex = INDEX_TAB_VIDEO;
        }else if (id == R.id.btn_album_image){
            mCurrentAlbumIndex = INDEX_TAB_IMAGE;
        }else if(id == R.id.btn_album_urgent){
            mCurrentAlbumIndex = INDEX_TAB_URGENT;
        }
        
        // Only one album view sits in the container at a time: the previous one is removed before
        // the chosen view is added, filling the container in both directions.
        mAlbumContainer.removeAllViews();
        FrameLayout.LayoutParams albumParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mAlbumContainer.addView(getCurrentAlbumView(mCurrentAlbumIndex), albumParams);
        
        updateTabs(id);
    }
    
    /**
     * @Title: updateTabs 
     * @Description: 更新TAB显示
     * @param id void
     */
    private void updateTabs(int id){
        // Every child of the tab layout is cast to TextView, so the layout must hold only TextView
        // children; the child whose id matches is styled as selected and all others as unselected.
        for(int i = 0; i < mTabLayout.getChildCount();i++){
            TextView tv = (TextView) mTabLayout.getChildAt(i);
            if(tv == null){
                continue;
            }
            if(tv.getId() == id){
                tv.getPaint().setFakeBoldText(true);
                tv.setTextColor(ContextCompat.getColor(this, R.color.black_full));
                // 3 dp is converted to pixels for the current density, e.g. 9 px at density 3.0,
                // and the int cast drops any fraction; unselected tabs get 0 dp, which is 0 px.
                tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                DrawableUtils.updateBottomDrawable(this, tv, R.drawable.live_tab_selected_circle);
            }else{
                tv.getPaint().setFakeBoldText(false);
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_6d6d6d));
                tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                DrawableUtils.updateNonDrawable(this, tv);
            }
        }
    }
    
    /**
     * 文件选择监听器
     */
    private AlbumListDisplay.IFileSelectListener mFileSelectListener = new AlbumListDisplay.IFileSelectListener() {
        @Override
        public void selectNumCallBack(int number, boolean isSelectMode, boolean isSelectAll) {
            // The flags are stored before updateSelectViews runs, because it reads them to choose
            // the header texts; the number argument is not used here.
            mIsSelectMode = isSelectMode;
            mIsSelectAll = isSelectAll;
            updateSelectViews();
        }
    };

    private AlbumListDisplay.IFileSelectTypeListener mFileSelectTypeListener = new AlbumListDisplay.IFileSelectTypeListener() {
        @Override
        public void selectFileType(int number, int imageNum, int videoNum) {
            // The title suffix depends on which counts are non-zero: both gives the mixed title,
            // only images the image title, only videos the video title, and when both are zero the
            // suffix stays empty.
            String type = "";
            if(imageNum != 0 && videoNum!= 0){
                type = getString(R.string.select_file_project_title);
            }
            if (imageNum != 0 && videoNum == 0) {
                type = getString(R.string.select_file_image_title);
            }

            if (imageNum == 0 && videoNum != 0) {
                type = getString(R.string.select_file_video_title);
            }
            // MessageFormat fills the select_file_title pattern with number as argument 0 and the
            // type text as argument 1; numeric arguments get the locale's grouping, e.g. 1234
            // becomes 1,234 in an English locale.
            mTvAlbumTitle.setText(MessageFormat.format(getString(R.string.select_file_title), number, type));
        }
    };

    @Override
    public void onBackPressed() {
        // In select mode, back first cancels a full selection through updateSelectAll
        // (mIsSelectAll is true, so it calls selectCancel); otherwise it toggles the current
        // view's select mode. super.onBackPressed is never called, and outside select mode the
        // activity simply finishes.
        if (mIsSelectMode) {
            if (mIsSelectAll) {
                updateSelectAll();
            } else {
                updateSelectMode();
            }
        } else {
            finish();
        }
    }

    /**
     * 更新视图
     */
    private void updateSelectViews(){
        // INVISIBLE rather than GONE keeps the tab bar's space in the layout while selecting.
        if(mIsSelectMode){
            // 选择
            mTabLayout.setVisibility(View.INVISIBLE);
            // The back button's label names the action it will take next: unselect when all files
            // are selected, check-all otherwise.
            mBtnAlbumBack.setText(getString(mIsSelectAll ? R.string.album_fragment_select_file_un_select : R.string.comm_btn_check_all));
            mBtnAlbumSelect.setText(getString(R.string.comm_btn_cancel));

            // 清除左右两侧图标
            DrawableUtils.updateNonDrawable(this, mBtnAlbumBack);
            DrawableUtils.updateNonDrawable(this, mBtnAlbumSelect);
        }else{
            // 非选择
            mTabLayout.setVisibility(View.VISIBLE);
            // Leaving select mode restores the back icon and resets the title that selectFileType
            // had replaced with the selection count.
            mBtnAlbumBack.setText("");
            mBtnAlbumSelect.setText(getString(R.string.share_already_select));
            mTvAlbumTitle.setText(getString(R.string.local_album));
            
            // 设置左侧返回图标
            DrawableUtils.updateLeftDrawable(this, mBtnAlbumBack, R.drawable.common_nav_back);
            DrawableUtils.updateNonDrawable(this, mBtnAlbumSelect);
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to each view still held; the null checks cover the fields
		// cleared in onDestroy.
		if(mAlbumVideoView != null){
			mAlbumVideoView.onPause();
		}
		if(mAlbumImageView != null){
			mAlbumImageView.onPause();
		}
		if(mAlbumUrgentView != null){
		    mAlbumUrgentView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mAlbumVideoView != null){
			mAlbumVideoView.onResume();
		}
		if(mAlbumImageView != null){
			mAlbumImageView.onResume();
		}
		if(mAlbumUrgentView != null){
		    mAlbumUrgentView.onResume();
		}
        // enableAutoGrivate is called with false, false on every resume, after the views have
        // resumed.
        enableAutoGrivate(false, false);
	}
	
	@Override
	protected boolean shouldReconnectApCamera() {
		// This screen answers false to the base class's shouldReconnectApCamera hook.
		return false;
	}
}
