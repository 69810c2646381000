/*
 * Shows a user's profile page: avatar, nickname, signature, location, sex, follow and fan counts,
 * a follow button and a pager of tabs. onCreate reads the intent's user, decides whether it is the
 * logged-on account and builds two or three tab fragments before the views that depend on that
 * count. Camera or gallery picks for the profile background pass through a crop into one fixed
 * file, which is then scaled, saved and uploaded. Network work runs in WAysnTask or AsyncTask
 * subclasses whose results write back into the activity's user, attention and isDoingFollow fields
 * and refresh the views.
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalConfig.APP_MODE;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.usermgr.listener.AbsSvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.ui.fragment.AbsTabFragment;
import com.bririrex.app.ui.fragment.CollectionFragment;
import com.bririrex.app.ui.fragment.DriveFragment;
import com.bririrex.app.ui.fragment.ShareFragment;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ServerUiUtils.OnLogonCallback;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.customactionbar.CustomActionBar;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog.OnSimpleDialogClickListenerAdapter;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout.IcallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能详细描述: 个人首页展示
 */
@SuppressLint("NewApi") 
public class PersonalHomePageActivity extends AbsActionbarActivity implements OnClickListener{
    
    private static final String TAG = "PersonalHomePageActivity";

    /**
     * Intent extra keys. SHOWING_USER carries the user both in and back out through finish(), and
     * USER_FROM_OTHER is added only by the back button.
     */
    public static final String SHOWING_USER = "show_user";
    public static final String NUM_COLLECTIONS = "num_collections";
    public static final String NUM_SHARES = "num_shares";
    public static final String USER_FROM_OTHER = "user_from_other";
    public static final String IS_MY_FANS_FLAG = "is_my_fans_flag";
    
    /**
     * 800 by 400 keeps the crop at the same 2:1 ratio that startImageAction requests through
     * aspectX and aspectY.
     */
    private static final int HEAD_IMG_WIDTH = 800; //背景图宽度
    private static final int HEAD_IMG_HEIGHT = 400; //背景图高度
    /**
     * One temporary file serves as the camera's output, the gallery crop's output and the source
     * read after request code 3. The dialog's camera and gallery choices and logout all delete it.
     */
    private static final String PERSONAL_BG_PATH = StorageMgr.TRUNK_PATH_IMAGE + "personbg.jpg"; //背景图路径

    /**
     * Request code for the profile editor. It is kept apart from 1, 2 and 3, which
     * onActivityResult uses for camera, gallery and crop.
     */
    private static final int MODIFY_USER_INFOS = 101;
    private EmojiconTextView person_sex;
    private EmojiconTextView person_nickname;
    private EmojiconTextView person_location;
    private EmojiconTextView person_signature;
    private TextView num_follows;
    private TextView num_fans;
    private CircleNetworkImageView personal_head_img;
    
    //actionbar
    private CustomActionBar actionbar;
    
    /**
     * Read from the IS_MY_FANS_FLAG extra and not used in any branch here.
     */
    private boolean isMyFans;
    /**
     * Replaced by the account manager's own User when initMyself finds the shown user is the
     * logged-on one, so edits go to that object.
     */
    private User user;    //传递过来的user
    private TextView tvFollow;
    private TextView tvFans;
    private int offsetWidth;

    private AbsTabFragment[] fragment;
    private HomePageViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Set by onActivityResult: true after a camera capture, false after a gallery pick.
     * saveCropAvatorAndUpload rotates only when it is true.
     */
    private boolean isFromCamera;
    /**
     * EXIF rotation read from the captured file and passed through ReviseRotate before the bitmap
     * is rotated.
     */
    private int degree;
    private List<Integer> person_bg_img_id = new ArrayList<>();
    
    private TextView tv_drive_score;
    private TextView tv_shares_num;
    private TextView tv_collections_num;
    
    /**
     * Tab positions in the pager. Defaults are share 0, collect 1, count 2, with no drive tab
     * (-1). initFragmentView shifts all three by one and adds a tab when the drive summary
     * applies.
     */
    private int indexDrive = -1;
    private int indexShare = 0;
    private int indexCollect = 1;
    private int fragmentCount = 2;
    
    private WaitingDialog waitDialog;
    private TextView attentionStatusTv;
    private int statusBarHeight;
    private int screenWidth;
    private StickyNavLayout stickNavLayout;

    private AccountService userMgr;
    /**
     * Guards against starting a second follow or unfollow while one is pending.
     * AttentionTask.onResult or a cancelled confirm dialog clears it.
     */
    private boolean isDoingFollow;
    /**
     * Follow state of the shown user. Created lazily from the user in updateAttentionStatus and
     * replaced by UpdateRemoteTask and AttentionTask.
     */
    private Attention attention;
    private boolean isSelf = false;
    private int sharedNum = 0;
    private int collectNum = 0;
    
    /**
     * The order matters. stickNavLayout must be found before iniBundleData calls setIsSelf on it,
     * and getStatusBarHeight sets screenWidth for updatePersonBg. iniBundleData fixes
     * fragmentCount and the tab indexes before initView sizes the pager and hides the drive tab.
     * updateTabs(0) then highlights the first tab, which is drive when present and otherwise
     * share.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_homepage);
        StatusBarCompat.setStatusBarColor(this, 0xff000000);
        userMgr = AppLib.getInstance().userMgr;
        stickNavLayout = findViewById(R.id.stickNavLayout);
        getStatusBarHeight();
        iniBundleData();
        initView();
        initActionbarView();
        updateUserInfos();
        upDateUserDesignation(user);
        updateAttentionStatus();
        updateFollowAndFansNum();
        initListener();
        updateTabs(0);
    }

    /**
     * Starts a background refresh of the counts and follow state, then redraws the profile from
     * the local user. This picks up changes made while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateRemoteData();
        updateUserInfos();
        upDateUserDesignation(user);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the activity's own waiting dialog so it is not left attached to a destroyed
        // window.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        super.onDestroy();
    }
    
    
    /**
     * Lowers the angle by 90 only on the devices listed in isRotate. For example, an EXIF value of
     * 90 becomes 0 there and stays 90 elsewhere.
     */
    private int ReviseRotate(int degree){
        if(isRotate()){
            degree-=90;
        }
        return degree;
    }
    private void checkActionBarUseResBg() {
        // Uses the resource manager's color only when an update is flagged and the app runs in the
        // BelteTix mode. initActionbarView sets white right after calling this, so the later call
        // decides the action bar color.
        ResourceService resService = AppLib.getInstance().resMgr;
        if (resService.isShouldUpdate && GlobalConfig.appMode == APP_MODE.BelteTix) {
            int color = resService.getColor(resService.mResColor);
            actionbar.setBackgroundColor(color);
            StatusBarCompat.setStatusBarColor(this, color);
        }
    }
    
    /**
     * 根据给定的URI解码图片
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the content resolver cannot open the URI; the exception is only
        // logged. The stream is handed to closeSilently in finally whether or not decoding
        // succeeded.
        Bitmap bitmap = null;
        InputStream is =null;
        try {
            is = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            VLog.e(TAG, e);
        }finally{
            IoUtils.closeSilently(is);
        }
        return bitmap;
    }
    
    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns that row's content URI. With no match it inserts a new row for an existing file, or
     * returns null when the file is absent.
     */
    public static Uri getImageContentUri(Context context, File f) {
        String filePath = f.getAbsolutePath();
        
        String[] selectionArgs = { filePath };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID }, 
                MediaStore.Images.ImageColumns.DATA + "=? ", 
                selectionArgs, null);
        Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id + "");
        } else {
            if (f.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                return context.getContentResolver().insert(mUri, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and caches it along with the
     * screen width in pixels. updatePersonBg scales the background to that width.
     */
    private void getStatusBarHeight(){
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        DisplayMetrics dsMetrics = getResources().getDisplayMetrics();
        screenWidth =dsMetrics.widthPixels;
    }
    /**
     * Any exception in these steps is logged and swallowed, so a failure ends the rest of the
     * block. In that case setIsSelf or the log line is skipped.
     */
    private void iniBundleData(){
        try {
            user = getIntent().getParcelableExtra(SHOWING_USER);
            isMyFans = getIntent().getBooleanExtra(IS_MY_FANS_FLAG, false);
            // Counts come from an in-memory cache under fixed keys. They feed the pager adapter's
            // title strings.
            collectNum = (int) VCacheUtil.getMemoryNum("cache_obj_mine_enshrine");
            sharedNum = (int) VCacheUtil.getMemoryNum("cache_obj_mine_share_activity");
            // Must run before initFragmentView, which reads isSelf to decide whether the drive tab
            // exists.
            initMyself();
            initFragmentView();
            //向stickyNav传递是否为本人
            stickNavLayout.setIsSelf(isSelf);
            VLog.v(TAG, "bundleUserId="+user.id+",sharedNum="+sharedNum+",collectNum="+collectNum);
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
        }
    }
    /**
     * The action bar's function button shows an edit icon for the logged-on user and a "more"
     * label for anyone else. onClick routes both through icon_function.
     */
    private void initActionbarView(){
        person_bg_img_id.addAll(Arrays.asList(new Integer[] { R.drawable.person_bg_1, R.drawable.person_bg_2,
                R.drawable.person_bg_3, R.drawable.person_bg_4, R.drawable.person_bg_5 }));
        actionbar = findViewById(R.id.custom_actionbar);
        checkActionBarUseResBg();
        actionbar.setBackgroundColor( ContextCompat.getColor(this, R.color.white_full ));
        actionbar.setOnClickListener(this);
        if(isSelf){
            actionbar.setFuncBtnIcon(R.drawable.person_edit_button_selector);
        }else {
            actionbar.setFuncBtnTxt(getString(R.string.comm_more));
        }
    }
    
    /**
     * Worked case: for the logged-on user with a valid half-year summary, indexes go from (-1, 0,
     * 1) to (0, 1, 2) and count goes from 2 to 3. Drive is then first, share second, collect
     * third. Each fragment gets the same user.
     */
    private void initFragmentView(){
        
        if(isSelf &&LocalStoryService.instance().halfYearTotalInfo.isValid()){
            indexDrive+=1; indexShare+=1; indexCollect+=1;
            fragmentCount +=1;
        }
        
        fragment = new AbsTabFragment[fragmentCount];
        if(indexDrive >=0)
        fragment[indexDrive] = new DriveFragment();
        fragment[indexShare] = new ShareFragment();
        fragment[indexCollect] = new CollectionFragment();
        for (AbsTabFragment absTabFragment : fragment) {
            absTabFragment.setUser(user);
        }
    }
    
    /**
     * With no drive tab its header label is hidden, so only the share and collect labels can be
     * tapped.
     */
    private void initIndictor() {
        if(indexDrive<0){
            findViewById(R.id.tv_drive_score).setVisibility(View.GONE);
        }
    }
    
    /**
     * A null user counts as someone else. Otherwise isPhoneSelfLogon decides, and a match swaps in
     * the account manager's user.
     */
    private boolean initMyself(){
        if(user ==null){
            isSelf=false;
            return isSelf;
        }
        isSelf = user.isPhoneSelfLogon();
        if(isSelf){
            user = AppLib.getInstance().userMgr.getUser();
        }
       return isSelf;
    }
    
    private void initView() {
        // The header's alpha callback is registered with an empty body, so scrolling the sticky
        // header changes nothing here.
        stickNavLayout.setCallBack(new IcallBack() {    
            @Override
            public void getAlpha(int alpha) {
            }
        });
        
        tv_drive_score = findViewById(R.id.tv_drive_score);
        // Each header label selects its tab by the index fields. setCurrentItem passes false to
        // jump without animation, and the label styling is updated directly rather than waiting
        // for onPageSelected.
        tv_drive_score.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(indexDrive);
                viewPager.setCurrentItem(indexDrive,false);
            }
        });
        
        tv_shares_num = findViewById(R.id.tv_shares_num);
        tv_shares_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(indexShare);
                viewPager.setCurrentItem(indexShare,false);
            }
        });

        tv_collections_num = findViewById(R.id.tv_collections_num);
        tv_collections_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(indexCollect);
                viewPager.setCurrentItem(indexCollect,false);
            }
        });
        
        initIndictor();
        
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        // A limit of fragmentCount - 1 keeps every tab's fragment alive. With three tabs the limit
        // is 2.
        viewPager.setOffscreenPageLimit(fragmentCount - 1);
        FragmentManager fm = getSupportFragmentManager();
        adapter = new HomePageViewPagerAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            private boolean isAnim = false;
            private int pos=0;
            
            @Override
            public void onPageScrollStateChanged(int state) {
           	  
                // ViewPager reports 1 for dragging and 2 for settling.
                if (state == 1) {
                    isAnim = true;
                } else if (state == 2) {
                    isAnim = false;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
            	pos = position;
            	// Keeps the header label styling in step with swipes, the same way label taps do.
            	updateTabs(position);
            }
        });

        tvFollow = findViewById(R.id.tv_follow);
        tvFans = findViewById(R.id.tv_fans);
        num_fans = findViewById(R.id.num_fans);
        num_follows = findViewById(R.id.num_follows);
        tvFollow.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        num_fans.setOnClickListener(this);
        num_follows.setOnClickListener(this);

        // A 1dp white border is drawn around the circular avatar.
        personal_head_img = findViewById(R.id.personal_head_img);
        personal_head_img.setBorderColor(getResources().getColor(R.color.comm_text_color_white));
        personal_head_img.setBorderWidth(DisplayUtils.dip2px(getContext(), 1));
        person_nickname = findViewById(R.id.person_nickname);
        person_signature = findViewById(R.id.person_signature);
        person_location = findViewById(R.id.person_location);
        personal_head_img.setOnClickListener(this);
        person_sex = findViewById(R.id.person_sex);
        attentionStatusTv = findViewById(R.id.attention_status_tv);
        attentionStatusTv.setOnClickListener(this);
    }
    
    /**
     * Builds two hard-coded model, SDK and release triples and compares them with the running
     * device using PhoneModel.equals. All three fields must match.
     */
    private boolean isRotate(){
        List<PhoneModel> list = new ArrayList<>();
        PhoneModel phoneModel1 = new PhoneModel("SM-N7508V", "18", "4.3");
        PhoneModel phoneModel2 = new PhoneModel("SM-G9350", "23", "6.0.1");
        list.add(phoneModel1);
        list.add(phoneModel2);
        PhoneModel localModel = new PhoneModel(android.os.Build.MODEL, android.os.Build.VERSION.SDK, android.os.Build.VERSION.RELEASE);
        for (PhoneModel l : list) {
        	if(l.equals(localModel)) return true;
		}
        return false;
    }
    
    private void logout() {
        SystemUtils.asyncTaskExec(new LogoutTask(this));
    }
    @SuppressLint("SimpleDateFormat")
    private void saveCropAvatorAndUpload(Bitmap bitmap) {
        VLog.v(TAG, "head image - bitmap = " + bitmap + ", bitmap.width = " + bitmap.getWidth()
                + ", bitmap.height = " + bitmap.getHeight());
        if (NetworkUtils.isInternetConnected()) {
            // Rotation is applied only to photos taken with the camera. Gallery picks reset
            // isFromCamera to false.
            if (isFromCamera && degree != 0) {
                bitmap = ImgUtils.rotaingImageView(ReviseRotate(degree), bitmap);
            }
            File bgFile = new File(user.getLocalBgPath());
            ImgUtils.saveBitmap(StorageMgr.CACHE_PATH_COVER, bgFile.getName(), bitmap, true);
            if (null != bitmap && bitmap.isRecycled()) {
                bitmap.recycle();
            }
            user.localBackGroundPath = bgFile.getAbsolutePath();
            AppLib.getInstance().userMgr.userDao.update(this.user);
            //本地先刷新
            AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_AVATAR_CHANGED, this.user);
            // The upload runs on the thread pool with the shared listener. Only its error callback
            // is handled.
            VThreadPool.start(new VRunnable("updateUserBg") {
                @Override
                public void vrun() {
                    AppLib.getInstance().userMgr.storageMgr.updateUserBg(user.localBackGroundPath, user, listener);
                }
            });
        } else {
            VToast.makeLong(R.string.svr_network_err);
        }
    }
    
    /**
     * Upload errors reach the user as a toast posted to the UI thread. It is shown only while the
     * activity is visible.
     */
    private AbsSvrUploadListener listener = new AbsSvrUploadListener() {

        @Override
        public void onUpError(Object object, Exception error) {
            if (isActivityShow()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VToast.makeLong(R.string.svr_network_err);
                    }
                });
            }
        }
        
    };
    
    /**
     * Item 0 is the report entry from showMoreMenu. Item 1, cancel, has no action of its own.
     */
    private DialogInterface.OnClickListener dlgListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                SystemUtils.asyncTaskExec(new ReportAsyncTask(user));
            }
        }
    };

    private void showMoreMenu() {
        String[] items = new String[] { getString(R.string.comm_btn_report), getString(R.string.comm_btn_cancel) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, dlgListener);
        builder.show();
    }
    
    /**
     * Pages are the fragment instances built in initFragmentView, and each tab title comes from
     * its fragment's getTitle. The count follows fragmentCount, so the fragment array must be
     * built before the adapter is attached.
     */
    class HomePageViewPagerAdapter extends FragmentStatePagerAdapter {
        String worksTitle =  MessageFormat.format(PersonalHomePageActivity.this.getString(R.string.user_personal_works), sharedNum);
        String collectTitle = MessageFormat.format(PersonalHomePageActivity.this.getString(R.string.activity_title_collect), collectNum);
        public HomePageViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentCount;
        }

        @Override
        public Fragment getItem(int position) {
            return fragment[position];
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return fragment[position].getTitle();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void showSetPersonBg() {
        
        // Choice 0 picks an image from the gallery (request 2) and choice 1 takes a photo (request
        // 1). Both first delete the fixed background file, so the exists() check after capture
        // reflects only a new photo.
        DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                case 0:
                    FileUtils.deleteFile(PERSONAL_BG_PATH);
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                    break;
                case 1:// 拍照
                    FileUtils.deleteFile(PERSONAL_BG_PATH);
                    File pf = new File(PERSONAL_BG_PATH);
                    // Without a camera the dialog closes after the old file was already deleted,
                    // and no activity is started.
                    if (!CommonUtil.hasCamera(PersonalHomePageActivity.this))
                        return;
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The camera writes through a FileProvider URI for the fixed file. The flags
                    // and grantUriPermission give the capture app read and write access to it.
                    Uri backgoundUri = FileProvider.getUriForFile(PersonalHomePageActivity.this,
                            "com.geely.apps.camera.takephoto.fileprovider", pf);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, backgoundUri);
                    PersonalHomePageActivity.this.grantUriPermission("com.android.camera", Uri.fromFile(pf),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1);
                    break;
                }
            }
        };

        Builder builder = new Builder(this);
        builder.setItems(getResources().getStringArray(R.array.user_avatar_item), lis);
        builder.setTitle(getString(R.string.user_bg_set));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flow is 1 (capture) or 2 (gallery) leading to 3 (crop done), which leads to upload.
        // 101 returns from the profile editor.
        VLog.v(TAG, "requestCode=" +requestCode+",resultCode="+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:// 相机
            String backgoundTmpPath = PERSONAL_BG_PATH;
            File backgoundTmp = new File(backgoundTmpPath);
            // Continues only when the camera reported OK and actually wrote the fixed file.
            if (resultCode == RESULT_OK && backgoundTmp.exists()) {
                isFromCamera = true;
                degree = ImgUtils.readPictureDegree(backgoundTmpPath);
                VLog.v(TAG, "camera degree:" + degree);
                Uri backgoundUri = Uri.fromFile(backgoundTmp);
                grantUriPermission("com.android.camera", Uri.fromFile(backgoundTmp),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Crops the captured file in place: the same URI is used as input and output,
                // requesting 800 by 400 with result code 3.
                startImageAction(backgoundUri, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT, 3, true);
            }
            break;
        case 2:
            // A null intent or a missing data URI, for example after the picker was backed out of,
            // skips the crop.
            if (null != data && null != data.getData()) {
                isFromCamera = false;
                Uri uri = data.getData();
                if (null == uri) {
                    return;
                }
                // When the picked content URI resolves to a file path, a file URI is used as the
                // crop input. Otherwise the content URI is passed as is. The crop always writes to
                // the fixed background file.
                String path = ImgUtils.getPath_above19(this, uri);
                VLog.v(TAG, "inputUri:" + uri + " " + path);
                Uri inputUri = uri;
                if (path != null) {
                    inputUri = Uri.fromFile(new File(path));
                }
                
                uri = Uri.fromFile(new File(PERSONAL_BG_PATH));
                startImageAction(inputUri, uri, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT, 3, true, false);
            }
            break;
        case 3: {
            // Code 3 reads whatever is at the fixed path, scaled to 800x400, and uploads it only
            // when the crop finished with RESULT_OK.
            Bitmap bitmap = ImgUtils.getImageScale(PERSONAL_BG_PATH, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT);
            if (resultCode == RESULT_OK && null != bitmap) {
                saveCropAvatorAndUpload(bitmap);
              }
            break;
        }
        case MODIFY_USER_INFOS:
            //个人信息页返回后刷新
            updateUserInfos();
            break;
        default:
            break;
        }
    }

    /**
     * Convenience form that crops a file in place, using the same URI for input and output.
     */
    private void startImageAction(Uri uri, int outputX, int outputY, int requestCode, boolean isCrop) {
        startImageAction(uri, uri, outputX, outputY, requestCode, isCrop, true);
    }

    /**
     * isCrop chooses the system crop action or ACTION_GET_CONTENT; every call here passes true.
     * The extras ask for a 2:1 scaled JPEG written to outputUri, and return-data false keeps the
     * image out of the result intent. The directReturn flag leads to the same output extra either
     * way.
     */
    private void startImageAction(Uri inputUri, Uri outputUri, int outputX, int outputY, int requestCode, boolean isCrop, boolean directReturn) {
        Intent intent = null;
        if (isCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        if (directReturn) {
            intent.putExtra("output", outputUri);
        } else {
            intent.putExtra("output", outputUri);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    private void initListener(){
        
    }
    /**
     * Uses the fixed local file only for the logged-on user, scaled to the screen width and 200dp
     * high. Otherwise it uses the first bundled background, 174dp high, when the user has no
     * remote background path. A decode that returns null ends the method early.
     */
    private void updatePersonBg(){
        File file = new File(PERSONAL_BG_PATH);
        String bgPath = PERSONAL_BG_PATH;
        int bgHeight;
        bgHeight = DisplayUtils.dip2px(this, 200);
        Bitmap initBitmap;
        if(file.exists() && isSelf){
            Uri uri = Uri.fromFile(new File(bgPath));
            initBitmap = decodeUriAsBitmap(uri);
            if(initBitmap == null) return;
            initBitmap = Bitmap.createScaledBitmap(initBitmap, screenWidth, bgHeight, true);
        }else if(StringUtils.isEmpty(user.backgroundPath)){
            initBitmap = ImgUtils.drawableToBitmap(getResources().getDrawable(R.drawable.person_bg_1));
            if(initBitmap == null) return;
            bgHeight = DisplayUtils.dip2px(this, 174);
            initBitmap = Bitmap.createScaledBitmap(initBitmap, screenWidth, bgHeight, true);
        }
    }
    /**
     * Holds the activity through WAysnTask, so getT() may return null. Every callback checks that
     * before touching it.
     */
    static class LogoutTask extends WAysnTask<PersonalHomePageActivity> {

        WaitingDialog waitDialog;
        public LogoutTask(PersonalHomePageActivity t) {
            super(t);
            // Copies the activity's dialog, but onPreExecute replaces it with a new one. The task
            // then owns the dialog it dismisses, and onDestroy does not touch it.
            waitDialog = t.waitDialog;
        }
        @Override
        protected void onResult(Object object) {
            PersonalHomePageActivity self = getT();
            // Returns before any UI work when the activity is gone, finishing or destroyed.
            if(self==null || self.isFinishing() || self.isDestroy()) return;
            int ret = (Integer)object;
            try {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            } catch (Exception e) {
            }
            if (self.isFinishing() || !self.isActivityShow()) {// 当前activity已经finish
                return;
            }
            // 0 from logoutServer means success: the user is marked logged off and the screen
            // closes. Any other value shows a network error.
            if (ret == 0) {
                self.user.isLogon = false;
                VToast.makeShort(R.string.user_logout);
                self.finish();
            } else {
                VToast.makeLong(R.string.svr_network_err);
            }
        }
        @Override
        protected Integer doInBackground(Object... params) {
            // Removes the temporary background file before the server call, so it is gone even if
            // logout fails.
            FileUtils.deleteFile(PERSONAL_BG_PATH);
            return AppLib.getInstance().userMgr.logoutServer();
        }
        @Override
        protected void onPreExecute() {
            waitDialog = WaitingDialog.createGeneralDialog(getT(), getT().getString(R.string.account_logout_wait));
            waitDialog.show(10);
        }
    }
    
    /**
     * Holds only the user, not the activity, so the result toast does not depend on the screen
     * still being open. A null user short-circuits to false and shows the network error toast.
     */
    static class ReportAsyncTask extends AsyncTask<Object, Void, Boolean> {
        User user;
        ReportAsyncTask(User user){
            this.user = user;
        }
        @Override
        protected Boolean doInBackground(Object... params) {
            if(user==null) return false;
            return AppLib.getInstance().userMgr.reportUser(this.user.id);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            if(result){
                VToast.makeShort(R.string.onroad_msg_report_success);
            }else {
                VToast.makeShort(R.string.svr_network_err);
            }
        }
    }
    
    private void upDateUserDesignation(User user) {
        user.getShowDesignationType();
    }
    /**
     * Redraws every profile field from the current user object. onCreate, onResume and the return
     * from the profile editor all call it.
     */
    private void updateUserInfos(){
        updateUserAvator();
        updateUserNickName();
        updateUserDes();
        updateUserLoc();
        updateUserSex();
        updatePersonBg();
        updateUserLevel();
    }
    
    private void updateUserAvator(){
        //非本人且有远程头像时从服务端加载，否则使用本地头像
        if(!isSelf && !StringUtils.isEmpty(user.coverPath)){
            personal_head_img.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
            // The remote URL is set at once, then a background check decides the final image. A
            // true result swaps in the unknown-user drawable, and false sets the remote URL again.
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Object[] params) {
                    return RemoteUtils.getRemoteFileContentLength(PersonalHomePageActivity.this, user.coverPath);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if(result){
                        personal_head_img.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
                    }else {
                        personal_head_img.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
                    }
                }
            });
        }else if(!StringUtils.isEmpty(user.localCoverPath) && new File(user.localCoverPath).exists()){
            personal_head_img.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
        }else{
            personal_head_img.setImageResource(R.drawable.user_img_unknown_user);
        }
    }
    private void updateUserNickName(){
        // A non-empty display name passes through getAnonymousStr; an empty one falls back to the
        // anonymous-user string.
        if(!StringUtils.isEmpty(user.getShowNickName())){
            person_nickname.setString(StringUtils.getAnonymousStr(user.getShowNickName()));
        }else{
            person_nickname.setString(R.string.comment_anonymous_user);
        }
    }
    private void updateUserDes(){
        if(!StringUtils.isEmpty(user.des)){
            person_signature.setString(user.des);
        }else{
            // An empty signature hides the view. This method never sets it back to VISIBLE.
            person_signature.setVisibility(View.GONE);
        }
    }
    private void updateUserLoc(){
        if(!StringUtils.isEmpty(user.location)){
            person_location.setText(user.location);
        }else {
            person_location.setText(R.string.comm_unknown);
        }
    }
    private void updateUserLevel() {
    }
    
    private void updateUserSex(){

        // Sex code 1 shows the male label and icon and 2 shows the female one. Any other value,
        // including 0, hides the view.
        if(user.sex==1){
            person_sex.setVisibility(View.VISIBLE);
            person_sex.setText(getString(R.string.user_personal_male));
            DrawableUtils.updateLeftDrawable(this, person_sex, R.drawable.icon_homepage_male);
        }else if(user.sex ==2){
            person_sex.setVisibility(View.VISIBLE);
            person_sex.setText(getString(R.string.user_personal_female));
            DrawableUtils.updateLeftDrawable(this, person_sex, R.drawable.icon_homepage_female);
        }else {
            person_sex.setVisibility(View.GONE);
        }
    }

    // 更新关注的状态
    private void updateAttentionStatus() {
        // The follow button is hidden on the user's own page. Types 1 and 2 both render as
        // "already following" in grey; every other value, including 0, renders the black "follow"
        // label.
        if (isSelf) {
            attentionStatusTv.setVisibility(View.GONE);
        }else {
            attentionStatusTv.setVisibility(View.VISIBLE);
            if (attention==null) {
                attention = new Attention(user);
            }
            switch (attention.attentionType) {
            case 1://关注
                attentionStatusTv.setText(R.string.onroad_follows_already);
                attentionStatusTv.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                break;
            case 2://互相关注
                attentionStatusTv.setText(R.string.onroad_follows_already);
                attentionStatusTv.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                break;
            default://未关注
                attentionStatusTv.setText(R.string.onroad_follow);
                attentionStatusTv.setTextColor(getResources().getColor(R.color.black_full));
                break;
            }
        }
        
    }

    private void updateRemoteData(){
        SystemUtils.asyncTaskExec(new UpdateRemoteTask(this));
    }
    
    /**
     * Runs both network queries off the UI thread. onResult refreshes the counts and follow
     * button, or shows a network toast when doInBackground returned -1.
     */
    static class UpdateRemoteTask extends WAysnTask<PersonalHomePageActivity> {

        public UpdateRemoteTask(PersonalHomePageActivity t) {
            super(t);
        }

        @Override
        protected void onResult(Object obj) {
            PersonalHomePageActivity self = getT();
            if(self==null || self.isFinishing() || self.isDestroy()) return;
            int ret = (Integer)obj;
            if(ret==-1){
                VToast.makeShort(R.string.svr_network_err);
                 return;
            }
            self.updateFollowAndFansNum();
            self.updateAttentionStatus();
        }

        @Override
        protected Integer doInBackground(Object... params) {
            PersonalHomePageActivity self = getT();
            if(self==null) return -1;
            // A null count result aborts with -1. The follow-state query is sent only when viewing
            // someone else.
            if (self.userMgr.queryAttentonNums(self.user) == null) {
                return -1;
            }
            if (!self.isSelf) {
                // 请求关注状态
                Attention queried = self.userMgr.queryAttentonInfo(self.user);
                if (null == queried) {
                    return -1;
                }
                // The query result is stored on the activity while still on the background thread.
                // The UI reads it afterwards in onResult.
                self.attention = queried;
            }
            return 0;
        }
        
    }

    /**
     * inviteNum feeds the fans label and followNum feeds the follows label. AttentionTask adjusts
     * inviteNum locally after a follow or unfollow.
     */
    private void updateFollowAndFansNum() {
        VLog.v(TAG, "inviteNum="+user.inviteNum+",followNum"+user.followNum);
        num_fans.setText(String.valueOf(user.inviteNum));
        num_follows.setText(String.valueOf(user.followNum));
    }
    
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
        // The viewer gets at most one non-empty path: the local avatar when its file exists, else
        // the remote cover path, else both empty.
        case R.id.personal_head_img://用户头像：查看
            String localCoverPath = "", remoteCoverPath = "";
            if(!StringUtils.isEmpty(user.localCoverPath) && new File(user.localCoverPath).exists()){
                localCoverPath = user.localCoverPath;
            }else if (!StringUtils.isEmpty(user.coverPath)) {
                remoteCoverPath = user.coverPath;
            }
            intent = new Intent(this,AvataActivity.class);
            intent.putExtra("avata_remote", remoteCoverPath);
            intent.putExtra("avata_local", localCoverPath);
            startActivity(intent);
            break;
        case R.id.attention_status_tv:
            doOnClickAttention();
            break;
        case R.id.tv_fans:
        // Both the fans label and its number open the same list, passing the shown user.
        // SINGLE_TOP avoids stacking a second copy of that activity.
        case R.id.num_fans:// 粉丝
            intent = new Intent(this, UserFansActivity.class);
            intent.putExtra("extra_user", (Parcelable) user);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            break;
        case R.id.tv_follow:
        case R.id.num_follows:// 关注
            intent = new Intent(this, UserFollowActivity.class);
            intent.putExtra("extra_user", (Parcelable) user);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            break;
        // Returns the possibly updated user under USER_FROM_OTHER. finish() also adds it under
        // SHOWING_USER.
        case R.id.icon_back:// 标题栏返回
            intent = getIntent();
            intent.putExtra(USER_FROM_OTHER, (Parcelable) user);
            setResult(RESULT_OK, intent);
            finish();
            break;
        // For the logged-on user this opens the profile editor for a result, which refreshes the
        // page on return. For anyone else it opens the report menu.
        case R.id.icon_function:// 一个按钮，二用
            if (isSelf) {
                intent = new Intent(getContext(), UserInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, MODIFY_USER_INFOS);
            } else {
                showMoreMenu();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Ignores taps while one operation is pending. Following starts at once; unfollowing first
     * asks for confirmation, and cancelling clears the guard.
     */
    public void doOnClickAttention() {
        if (isDoingFollow) {
            return;
        }
        ServerUiUtils.checkLogonAndDoSomething(this, new OnLogonCallback() {
            
            @Override
            public void onLogon(boolean result) {
                isDoingFollow = true;
                if(attention.attentionType == 0){
                    SystemUtils.asyncTaskExec(new AttentionTask(PersonalHomePageActivity.this));
                }else {
                    SimpleDialog svrDialog = new SimpleDialog(PersonalHomePageActivity.this);
                    svrDialog.setSimpleDes(R.string.confirm_unattention);
                    svrDialog.setSimpleDialogClickListener(new OnSimpleDialogClickListenerAdapter() {
                        @Override
                        public void onCancel(SimpleDialog dialog) {
                            super.onCancel(dialog);
                            isDoingFollow = false;
                        }
                        @Override
                        public void onConfirm(SimpleDialog dialog) {
                            super.onConfirm(dialog);
                            SystemUtils.asyncTaskExec(new AttentionTask(PersonalHomePageActivity.this));
                        }
                    });
                    svrDialog.show();
                }                
            }
        });
    }
    
    /**
     * The constructor captures, at creation time, a fresh Attention built from the user and the
     * direction to send. follow is true when the current type is 0, meaning not followed.
     */
    static class AttentionTask extends WAysnTask<PersonalHomePageActivity>{
        Attention attention;
        boolean follow;
        AccountService userMgr;

        public AttentionTask(PersonalHomePageActivity t) {
            super(t);
            attention = new Attention(t.user);
            follow = t.attention.attentionType==0;
            userMgr = t.userMgr;
        }

        @Override
        protected void onResult(Object ret) {
            Integer req = (Integer) ret;
            PersonalHomePageActivity self = getT();
            if(self==null || self.isFinishing() || self.isDestroy()) return;
            // A non-zero result shows a network toast. The steps after it still run, moving
            // inviteNum by one and installing the task's Attention.
            if(req!=0){
                VToast.makeShort(R.string.svr_network_err);
            }
            if(follow){
                self.user.inviteNum++;
            } else{
                self.user.inviteNum--;
            }
            // Installs the Attention object that was passed to doAttentionOpt, redraws the button
            // and counts, then releases the isDoingFollow guard.
            self.attention = this.attention;
            self.updateAttentionStatus();
            self.updateFollowAndFansNum();
            self.isDoingFollow = false;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return userMgr.doAttentionOpt(attention,follow,false);
        }
        
    }

    /**
     * Every exit path, including logout, puts the current user back into the launching intent
     * under SHOWING_USER and reports RESULT_OK.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        if(user !=null){
            intent.putExtra(SHOWING_USER, (Parcelable) user);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    /**
     * Appends the count after a space only when it is positive. For example, 5 gives the label
     * plus " 5", and 0 leaves the plain label.
     */
    public void upDateCollectNum(int num) {
    	tv_collections_num.setText(getString(R.string.activity_title_collect) + (num > 0? " "+num:""));
    }
    
    public void upDateSharedNum(int num) {
    	tv_shares_num.setText(getString(R.string.user_personal_works) + (num > 0? " "+num:""));
    }
    
    /**
     * Highlights the label whose index equals position and resets the other two. A position
     * matching no index changes nothing. With no drive tab, indexDrive is -1, which no pager
     * position equals.
     */
    public void updateTabs(int position) {
    	
    	if (position == indexDrive) {
    		tabChecked(tv_drive_score);
            tabUnChecked(tv_shares_num);
            tabUnChecked(tv_collections_num);
    	}else if (position == indexShare) {
    		tabChecked(tv_shares_num);
            tabUnChecked(tv_drive_score);
            tabUnChecked(tv_collections_num);
		}else if (position == indexCollect) {
			tabChecked(tv_collections_num);
            tabUnChecked(tv_drive_score);
            tabUnChecked(tv_shares_num);
		}
    }

    // 选中的标签：加粗、黑色并显示底部圆点
    private void tabChecked(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextColor(ContextCompat.getColor(this, R.color.black_full));
        // Adds 5dp between the text and the bottom dot; tabUnChecked sets the padding back to 0
        // and removes the drawable.
        tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()));
        DrawableUtils.updateBottomDrawable(this, tv, R.drawable.live_tab_selected_circle);
    }

    private void tabUnChecked(TextView tv) {
        tv.getPaint().setFakeBoldText(false);
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_6d6d6d));
        tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getResources().getDisplayMetrics()));
        DrawableUtils.updateNonDrawable(this, tv);
    }
    
    /**
     * Value type for device matching in isRotate. equals and hashCode use the same three fields,
     * so equal objects also hash the same.
     */
    static class PhoneModel{
        String model;
        String sdkVersion;
        String releaseVersion;
        public PhoneModel(String model, String sdkVersion, String releaseVersion){
            this.model = model;
            this.sdkVersion = sdkVersion;
            this.releaseVersion = releaseVersion;
        }
        @Override
        public boolean equals(Object o) {
        	// Compares model, SDK and release in turn, treating two nulls as equal and one null as
        	// a mismatch.
        	if (this == o)  
        		return true;  
        	if (o == null || getClass() != o.getClass())
        		return false;  
        	PhoneModel other = (PhoneModel)o;
			if (this.model != null? !this.model.equals(other.model):other.model != null) {
				return false;
			}
			if (this.sdkVersion != null? !this.sdkVersion.equals(other.sdkVersion):other.sdkVersion != null) {
				return false;
			}
			if (this.releaseVersion != null? !this.releaseVersion.equals(other.releaseVersion):other.releaseVersion != null) {
				return false;
			}
        	return true;
        }
        
        @Override  
        public int hashCode() {  
        	// Folds the three field hashes with the usual multiplier of 31, counting a null field
        	// as 0.
        	int result = this.model != null ? this.model.hashCode() : 0;  
        	result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);  
        	result = 31 * result + (releaseVersion != null ? releaseVersion.hashCode() : 0);  
        	return result; 
        }
    }
}
