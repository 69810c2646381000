/*
 * Shows a device's album file list as a selectable grid, with a custom action bar that switches
 * between a browse layout and a multi-select layout. onCreate builds the AlbumListDisplay content
 * view, inflates the custom bar, and wires the display's selection callback. That callback drives
 * the select count, the select-all label and the bar layout through updateActionBarMenu. The
 * activity closes when the device disconnects, and refreshes the list on thumbnail-download
 * messages only when the intent says it came from the cameras screen. Listener registrations made
 * in onCreate are undone in onDestroy.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;

import java.text.MessageFormat;

/**
 * 卡片文件列表
 */
public class AlbumThumbActivity2New extends AbsActionbarActivity implements IMsgObserver, View.OnClickListener, IDeviceStateListener {
    public static final String  TAG                      = "AlbumThumbActivity2New";
    public static final int     FULL_IMG_REQUEST_CODE    = 0;
    public static final String  KEY_DELETE_MODE_ID       = "key_delete_mode_id";
    public static final String  KEY_DELETE_MODE_TYPE     = "key_delete_mode_type";
    //是否从CamerasFragment过来
    public static final String IS_FROM_CAMERASFRAGMENT = "is_from_camerasfragment";
    /********************************自定义菜单的操作****************************/
    private TextView              customAll;
    private TextView              customCancel;
    private TextView              customSelectNum;
    private View                  customSelectView;
    private RelativeLayout        customBack;
    /**
     * Last select-mode state reported by the selection callback, so the bar is rebuilt only when
     * the mode actually flips rather than on every count change.
     */
    private boolean               isSelectMode  = false;
    /**
     * Set from the callback's "all" flag; it decides whether the all button selects everything or
     * cancels the selection.
     */
    private boolean               isSelectAll   = false;
    /**
     * True whenever the intent carries KEY_DELETE_MODE_ID, whatever its value; only the key's
     * presence is checked.
     */
    private boolean               isDeleteMode  = false;

    /**
     * 标志是否是删除模式，区分照片，视频
     * 0 --- 图片
     * 1 --- 视频
     */
    private int                            deleteTypeMode;

    private ActionBar             actionBar;
    private AlbumListDisplay      flieView;
    private boolean               isFromCamerasFragment = false;

    public static final String    FROM_WHICH_ACTIVITY = "from_which_activity";
    public static final String    TITLE_KEY = "title_key";
    public static final String    FILE_LIST_KEY = "file_list_key";

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        updateActionBarMenu();
    }
    


    /**
     * 状态改变 -- All
     */
    private void updateSelectAllView() {
        // The label is only updated while selecting, because the all button is hidden (GONE)
        // outside select mode.
        if (flieView.isSelectMode()) {
            if (isSelectAll) {
                customAll.setText(R.string.album_fragment_select_file_un_select);
            } else {
                customAll.setText(R.string.comm_btn_check_all);
            }
        }
    }

    @Override
    public void disconnected(Device device) {
        // A null device still closes the screen, just without the toast.
        if (device != null) {
            VToast.makeLong(MessageFormat.format(getString(R.string.device_msg_disconncet), device.getName()));
        }
        finish();
    }

    @Override
    public boolean msgArrival(int what, Object arg1) {
        if (what == GlobalMsgID.LOACL_RESOURCE_THUMB_DOWNLOAD_FINISH) {
            // Thumbnail-finished messages are ignored unless the screen was opened with
            // IS_FROM_CAMERASFRAGMENT set to true.
            if ( isFromCamerasFragment ) {
                flieView.updateListAdapter();
            }
        }
        return false;
    }

    @Override
    public void connected(Device device) {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode and keeps the activity open; a second back then finishes
        // it.
        if(flieView.isSelectMode()) {
            flieView.exitSelectMode();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_select_all:
                if (isSelectAll) {
                    flieView.selectCancel();
                } else {
                    flieView.selectAll();
                }
                break;
            // This button toggles select mode, and updateActionBarMenu swaps its label to match
            // the mode.
            case R.id.custom_select_cancel:
                if (flieView.isSelectMode()) {
                    flieView.exitSelectMode();
                } else {
                    flieView.intoSelectMode(null);
                }
                break;
            case R.id.album_back_lay:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display must exist before initActionBar runs, because updateActionBarMenu queries
        // flieView.isSelectMode().
        flieView = new AlbumListDisplay(this);
        setContentView(flieView);

        AppLib.getInstance().devMgr.registerDeviceStateListener( this );

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isDeleteMode = bundle.containsKey(KEY_DELETE_MODE_ID);

            isFromCamerasFragment = bundle.getBoolean(IS_FROM_CAMERASFRAGMENT,false);

            // The default is 0, so a missing type shows the image title; any non-zero value is
            // treated as video by the ternaries in updateActionBarMenu.
            deleteTypeMode = bundle.getInt(KEY_DELETE_MODE_TYPE,0);
        }

        AppLib.getInstance().localResMgr.register(GlobalMsgID.LOACL_RESOURCE_THUMB_DOWNLOAD_FINISH, this);
        // The custom bar views are inflated before initActionBar, which dereferences them through
        // updateActionBarMenu.
        customSelectView = VViewInflate.inflate(R.layout.album_custom_select_layout, null);
        customCancel = customSelectView.findViewById(R.id.custom_select_cancel);
        customAll = customSelectView.findViewById(R.id.custom_select_all);
        customSelectNum = customSelectView.findViewById(R.id.custom_select_num);
        customBack = customSelectView.findViewById(R.id.album_back_lay);

        customAll.setVisibility(View.GONE);
        customBack.setVisibility(View.VISIBLE);

        customCancel.setOnClickListener(this);
        customAll.setOnClickListener(this);
        customBack.setOnClickListener(this);

        flieView.setOnFileSelectListener(new AlbumListDisplay.IFileSelectListener() {
            @Override
            public void selectNumCallBack(int num, boolean selectMode,boolean all) {
                isSelectAll = all;
                // The count is written first, but when the mode also changes, updateActionBarMenu
                // may overwrite it. In delete mode, entering select mode with 0 items briefly sets
                // "0 chosen" and is then replaced by the image or video title. Later count changes
                // in the same mode keep the count text.
                customSelectNum.setText(MessageFormat.format(getString(R.string.comm_title_choice_nums), num));
                updateSelectAllView();
                if (isSelectMode != selectMode) {
                    isSelectMode = selectMode;
                    updateActionBarMenu();
                }
            }
        });
        initActionBar();
        // init receives the intent only after the bar and the selection listener are set up, so
        // callbacks raised during init can update the bar.
        flieView.init(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flieView.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
    }

    @Override
    public boolean onHorizentalSlide(boolean horizontalCenter, int direction) {
        // The slide is consumed only when not selecting and when horizontalCenter is true;
        // otherwise it returns false.
        if (flieView != null && !flieView.isSelectMode() && horizontalCenter) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        flieView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Delete mode re-enters select mode on every resume, after a 20 ms delay posted to the UI
        // thread rather than immediately.
        if (isDeleteMode) {
            runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    flieView.intoSelectMode(null);
                }
            },20);
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * 控制ActionBar的UI
     */
    @Override
    public void updateActionBarMenu() {
        // Select mode shows the all button and hides back. Browse mode does the opposite and uses
        // the list title, or the image or video title in delete mode.
        if (flieView.isSelectMode()) {
            customAll.setVisibility(View.VISIBLE);
            customBack.setVisibility(View.GONE);

            if (isDeleteMode) {
                String title = getString(deleteTypeMode == 0 ? R.string.image_lable_descr_text : R.string.main_fragment_video);
                customSelectNum.setText(title);
            }

            customCancel.setText(R.string.album_fragment_select_file_back);
        } else {

            if (isDeleteMode) {
                String title = getString(deleteTypeMode == 0 ? R.string.image_lable_descr_text : R.string.main_fragment_video);
                customSelectNum.setText(title);
            } else {
                customSelectNum.setText(R.string.activity_title_remote_filelist);
            }

            customAll.setVisibility(View.GONE);
            customBack.setVisibility(View.VISIBLE);

            customCancel.setText(R.string.share_already_select);
        }

        // Only the custom-view flag is set, which turns off the title and home display options, so
        // the custom view is the whole bar content.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The same view instance is re-applied on every call, so each mode change reattaches it
        // with full-width, centred layout params.
        actionBar.setCustomView(customSelectView, layoutParams);

        // The parent Toolbar's padding and content insets are zeroed so the custom view spans the
        // full bar width. When the parent is not a Toolbar, this step is skipped.
        if (customSelectView.getParent() instanceof Toolbar) {
            Toolbar parent = (Toolbar) customSelectView.getParent();
            parent.setPadding(0, 0, 0, 0);
            parent.setContentInsetsAbsolute(0, 0);
        }
    }
}
