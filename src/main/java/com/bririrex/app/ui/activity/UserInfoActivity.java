/*
 * Shows a user's profile and, when the profile belongs to the logged-in user, lets them edit
 * nickname, signature, sex, location and avatar. onCreate sets isSelf by comparing the passed
 * user's login name with the logged-in user's, and that flag decides which rows get click
 * listeners, which rows are visible and how onResume reloads data. Nickname and signature edits
 * run in fragments swapped into fragmentArea over mainArea, and backActionInner reverses that
 * swap. An avatar change flows from a gallery pick or camera capture (request 2 or 1), through the
 * system crop screen (request 3), into saveCropAvatorAndUpload. Sex and location edits change the
 * user object first, push it with updateUser, and roll back when the result is nonzero.
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.listener.AbsSvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.UserNickNameFragment;
import com.bririrex.app.ui.fragment.UserSignatureFragment;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends AbsActionbarActivity implements
        View.OnClickListener {
    private static final String TAG = "UserInfoActivity";
    /**
     * Shared scratch file for the whole avatar flow: the camera writes here, the crop screen
     * writes its output here, and request 3 reads it back. It is deleted before each new pick or
     * capture.
     */
    private static final String TEMP_IMAGE_PATH = StorageMgr.TRUNK_PATH_IMAGE + "tempAvatar.jpg";
    /**
     * Appended to a literal "<font color" prefix to form an opening font tag, so Html.fromHtml
     * colours the point totals.
     */
    public static final String POINT_COLOR_SLIP = "=\"#f36858\">";
    public static final String POINT_COLOR_SLIP2 = "=\"#ffffff\">";

    private View rootView;
    private ViewGroup mainArea;
    private ViewGroup fragmentArea;
    /**
     * Fragment now shown in fragmentArea. backActionInner lets its onBack consume a back press
     * first, and clears it once the fragment area closes.
     */
    private AbsFragment curFragment;

    /**
     * Profile being shown. In onCreate and onResume it is replaced by the manager's logged-in user
     * when isSelf, or by the background query result when not.
     */
    private User user;
    private String[] sexItems;
    private CircleNetworkImageView headIV;
    private EmojiconTextView nickTV;
    private TextView loginTV;
    private TextView userSexTV;
    private TextView userLocTv;
    private EmojiconTextView userSignaTv;
    private TextView pointsNumTv;
    private TextView sharedNumTv;
    private ImageView sharedNextIv;
    private View advandInfoly;
    private TextView advandStatus;

    /**
     * Both fields are set in onActivityResult (request 1 sets true plus the EXIF angle, request 2
     * sets false) and read in saveCropAvatorAndUpload.
     */
    private boolean isFromCamera;// 区分拍照旋转
    private int degree;// 旋转的角度
    private WaitingDialog waitDialog;
    private PopupWindow avatorPop;
    /**
     * Set by switch2OtherFragment and cleared by backActionInner, so a second fragment cannot be
     * opened while one is already being shown.
     */
    private boolean actionSwitch = false;
    /**
     * Defaults to true, so with no extras or a null extra user the screen treats itself as the
     * logged-in user's own profile.
     */
    private boolean isSelf = true;
    /**
     * Share count from the background query in onResume. A click on the shared row opens the list
     * only when this is above zero.
     */
    private int sharedNum = 0;

    /**
     * Used both as the crop output size and as the bound when the crop result is read back in
     * request 3.
     */
    private static final int HEAD_IMG_WIDTH = 200;
    private static final int HEAD_IMG_HEIGHT = 200;






    /**
     * Lowers the angle by 90 only on devices matched by isRotate. For example, EXIF 90 becomes 0
     * on such a device and stays 90 elsewhere.
     */
    private int ReviseRotate(int degree){
        if (isRotate()) {
            return degree-90;
        }
        return degree;
    }


    /**
     * When fragmentArea is visible, the current fragment may consume the press unless finish is
     * true. With more than one back-stack entry one entry is popped; otherwise the fragment area
     * is animated out, mainArea is animated in and the title is reset. When no fragment is shown
     * the activity finishes.
     */
    private void backActionInner(boolean finish) {
        if (fragmentArea.getVisibility() == View.VISIBLE) {
            FragmentManager fm = getSupportFragmentManager();
            int backStackCount = fm.getBackStackEntryCount();
            if (curFragment != null && curFragment.onBack() && !finish) {
                return;
            }
            if (backStackCount > 1) {
                fm.popBackStack();
            } else {
                curFragment = null;
                // Closing the last fragment hands the FragmentManager and fragmentArea to the exit
                // animation's listener, then refreshes the main area so edits made in the fragment
                // show up.
                mainArea.setAnimation(AnimationUtils.loadAnimation(this, getCloseEnter()));
                mainArea.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, getCloseExit());
                anim.setAnimationListener(new AbsFragment.FragmentCloseExitAnimListener(fm, fragmentArea));
                fragmentArea.setAnimation(anim);
                getSupportActionBar().setTitle(R.string.activity_title_userinfo);
                //触发页面刷新
                refreshView();
            }
        } else {
            finish();
        }
        // Reached on every path except the early return, which allows switch2OtherFragment to open
        // a fragment again.
        actionSwitch = false;
    }

    /**
     * 尝试从Uri中提取位图。
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the stream cannot be opened. The stream is closed in finally whether
        // or not decoding succeeded.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            VLog.e(TAG, e);
            bitmap = null;
        } finally {
            IoUtils.closeSilently(inputStream);
        }
        return bitmap;
    }

    @Override
    public void backAction() {
        backActionInner(false);
    }

    @Override
    public void finish() {
        // Every way out of this screen reports RESULT_OK to the caller, including a plain back
        // press.
        this.setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean msgArrival(int msgId, Object param) {
        // Broadcast sent by saveCropAvatorAndUpload. The image is reloaded from the message's
        // localCoverPath, and only the own-profile case registers for it, in initListener.
        if (msgId == GlobalMsgID.SVR_USER_AVATAR_CHANGED) {
            User u = (User) param;
            headIV.setImageDrawable(Drawable.createFromPath(u.localCoverPath));
        }
        return super.msgArrival(msgId, param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from the camera, gallery or crop screen ends the flow with nothing changed.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
        // Camera result: removes the file at getLocalBgPath, reads the EXIF angle of the captured
        // temp file, and launches the crop with request code 3, using the temp file as both input
        // and output.
        case 1:
            if (new File(user.getLocalBgPath()).exists()) {
                VLog.v(TAG,user.getLocalBgPath() + " is delete ");
                FileUtils.deleteFile(user.getLocalBgPath());
            }
            File imgf = new File(TEMP_IMAGE_PATH);
            if (resultCode == RESULT_OK && imgf.exists()) {
                isFromCamera = true;
                degree = ImgUtils.readPictureDegree(TEMP_IMAGE_PATH);
                VLog.v(TAG,"camera degree:" + degree);
                Uri imgFile = Uri.fromFile(imgf);
                // Lets the camera package read and write the temp file's URI before it is passed
                // into the crop intent.
                grantUriPermission("com.android.camera", imgFile,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startImageAction(imgFile, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT, 3, true);
            }
            break;
        // Gallery result: the picked URI is turned into a file URI when getPath_above19 resolves a
        // path, and the crop is launched with isCamera false so its output goes to the temp file.
        case 2:
            isFromCamera = false;
            if (new File(user.getLocalBgPath()).exists()) {
                VLog.v(TAG,user.getLocalBgPath() + " is delete ");
                FileUtils.deleteFile(user.getLocalBgPath());
            }
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                break;
            }

            String inputfile = ImgUtils.getPath_above19(this, uri);
            VLog.v(TAG,"inputUri:" + uri + " " + inputfile);
            if (inputfile != null) {
                uri = Uri.fromFile(new File(inputfile));
            }
            startImageAction(uri, Uri.fromFile(new File(TEMP_IMAGE_PATH)), HEAD_IMG_WIDTH,
                    HEAD_IMG_HEIGHT, 3, true, false);
            break;
        // Crop result: the temp file is read back scaled to 200x200. Any exception is logged and
        // leaves bitmap null, so nothing is saved or uploaded.
        case 3:
            Bitmap bitmap = null;
            try {
                bitmap = ImgUtils.getImageScale(TEMP_IMAGE_PATH, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT);
            } catch (Exception e) {
                VLog.e(TAG, e.toString());
            }
            if (bitmap != null) {
                saveCropAvatorAndUpload(bitmap);
                // Recycled once saveCropAvatorAndUpload returns; the upload task reads the saved
                // file path, not this bitmap.
                bitmap.recycle();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_head) {
            // 点击头像栏不做处理
        } else if (id == R.id.setting_nick_layout) {
            // Both fragments get this screen's user object through setParameters. refreshView
            // re-reads its nickName and des once the fragment closes.
            curFragment = new UserNickNameFragment();
            curFragment.setParameters(this.user);
            switch2OtherFragment(curFragment);
        } else if (id == R.id.setting_sex_layout) {
            setSex();
        } else if (id == R.id.setting_location_layout) {
            setLocationInfo();
        } else if (id == R.id.setting_signature_layout) {
            curFragment = new UserSignatureFragment();
            curFragment.setParameters(this.user);
            switch2OtherFragment(curFragment);
        } else if (id == R.id.avator_iv) {
            // Local path is passed only when the file exists and the remote path only when it is
            // non-empty; otherwise empty strings go to AvataActivity.
            String localCover = "";
            String remoteCover = "";
            if (!StringUtils.isEmpty(user.localCoverPath) && (new File(user.localCoverPath).exists())) {
                localCover = user.localCoverPath;
            }
            if (!StringUtils.isEmpty(user.coverPath)) {
                remoteCover = user.coverPath;
            }
            Intent avataIntent = new Intent(this, AvataActivity.class);
            avataIntent.putExtra("avata_remote", remoteCover);
            avataIntent.putExtra("avata_local", localCover);
            avataIntent.putExtra("extra_user", (android.os.Parcelable) user);
            startActivity(avataIntent);
        } else if (id == R.id.setting_shared_layout) {
            if(sharedNum > 0){
                Intent sharedIntent = new Intent(this, MineShareActivity.class);
                sharedIntent.putExtra("extra_user", (android.os.Parcelable) user);
                startActivity(sharedIntent);
            }
        } else if (id == R.id.user_value_layout) {
            Intent pointsIntent = new Intent(this, UserPointActivity.class);
            startActivity(pointsIntent);
        } else if (id == R.id.setting_advand_info_layout) {
            Intent intent = new Intent(this, UserAdvandInfoEditActivity.class);
            // Takes the secrecy info from the logged-in user, not from the user field, and adds
            // the extra only when it is non-null.
            if (AppLib.getInstance().userMgr.getUser().secrecyInfo != null) {
                intent.putExtra("advand_info_bundle",
                        (android.os.Parcelable) AppLib.getInstance().userMgr.getUser().secrecyInfo);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the extras are read, because updateUserInfo and the avatar setup
        // below write into them.
        setContentView(R.layout.account_info);
        getSupportActionBar().setTitle(R.string.activity_title_userinfo);
        setGestureEnable(true);

        rootView = findViewById(R.id.root);
        fragmentArea = findViewById(R.id.fragment_area_layout);
        mainArea = findViewById(R.id.main_area_layout);
        headIV = findViewById(R.id.avator_iv);
        nickTV = findViewById(R.id.user_nick_tv);
        loginTV = findViewById(R.id.user_login_tv);
        userSexTV = findViewById(R.id.user_sex_tv);
        userLocTv = findViewById(R.id.user_loc_tv);
        userSignaTv = findViewById(R.id.user_signature_tv);
        sexItems = getResources().getStringArray(R.array.user_sex_item);
        pointsNumTv = findViewById(R.id.points_num);
        sharedNumTv = findViewById(R.id.user_shared_num);
        sharedNextIv = findViewById(R.id.user_shared_next);
        advandInfoly = findViewById(R.id.setting_advand_info_layout);
        advandStatus = findViewById(R.id.advand_info_tv);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            user = b.getParcelable("extra_user");
            if (user != null) {
                // A null loginName is replaced by an empty string so the equals comparison below
                // cannot fail on it.
                if(user.loginName == null){
                    user.loginName = "";
                }
                User loginUser = AppLib.getInstance().userMgr.getUser();
                isSelf = loginUser != null && loginUser.isLogon
                        && user.loginName.equals(loginUser.loginName);
            }
        }

        //设置用户账户相关信息
        if(isSelf){
            // For the own profile the manager's user replaces the passed one, so edits act on the
            // logged-in user object.
            user = AppLib.getInstance().userMgr.getUser();
            if (user.point != null) {
                // The string resource is a MessageFormat pattern taking two arguments, total
                // points then this week's points, each wrapped in a coloured font tag.
                pointsNumTv.setText(Html.fromHtml(MessageFormat.format(getString(R.string.point_total_label_param),
                        ("<font color" + POINT_COLOR_SLIP + user.point.totalPoints + "</font>"), ("<font color" + POINT_COLOR_SLIP + user.point.curWeekPoints + "</font>"))));
            }
        }


        updateUserInfo();

        // Prefers an existing local cover file. Otherwise it loads the remote cover with a
        // placeholder, and when neither exists the view keeps its layout default.
        if (!StringUtils.isEmpty(user.localCoverPath) && new File(user.localCoverPath).exists()) {
                headIV.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
        } else if (!StringUtils.isEmpty(user.coverPath)) {
            headIV.setDefaultImageResId(R.drawable.user_img_unknown_user);
            headIV.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
        }
        initListener();
        initDisplay();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still shows the (empty) options menu.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        // Pairs with the register call in initListener for the own profile.
        AppLib.getInstance().userMgr.unRegister(GlobalMsgID.SVR_USER_AVATAR_CHANGED, this);
    }

    @Override
    public boolean onHorizentalSlide(boolean leftSlide, int moveX) {
        // Only a left slide is handled, as a non-forced back; other slides fall through
        // unconsumed.
        if (leftSlide) {
            backActionInner(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            // Up passes finish=true, so the current fragment's onBack cannot intercept it.
            backActionInner(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so changes made in UserAdvandInfoEditActivity show when
        // returning.
        updateAdvandInfoStatus();
        if (!isSelf) {
            // Another user's profile: queryUser and the share count run off the UI thread. A null
            // user or any exception yields 0, which shows the "no shares" text and hides the
            // arrow.
            AsyncTask<Object, Void, Integer> task = new AsyncTask<Object, Void, Integer>() {

                @Override
                protected Integer doInBackground(Object... params) {
                    try {
                        User u = AppLib.getInstance().userMgr.queryUser();
                        if (u != null) {
                            // The user field is replaced from the background thread; onPostExecute
                            // then redraws the fields from it.
                            user = u;
                            return AppLib.getInstance().userMgr.storageMgr.fragDao.queryUserFragCount(user.id);
                        }
                    } catch (CommNetworkException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    sharedNum = result;
                    updateUserInfo();
                    if(result == 0){
                        sharedNumTv.setText(R.string.user_info_shared_no);
                        sharedNextIv.setVisibility(View.INVISIBLE);
                    } else {
                        sharedNumTv.setText(String.valueOf(result));
                        sharedNextIv.setVisibility(View.VISIBLE);
                    }
                }
            };
            SystemUtils.asyncTaskExec(task);
        } else {
            // Own profile: the user is re-read from the manager on each resume so points changed
            // on other screens are shown.
            user = AppLib.getInstance().userMgr.getUser();
            if (user.point != null) {
                pointsNumTv.setText(Html.fromHtml(MessageFormat.format(getString(R.string.point_total_label_param),
                        ("<font color" + POINT_COLOR_SLIP + user.point.totalPoints + "</font>"), ("<font color" + POINT_COLOR_SLIP + user.point.curWeekPoints + "</font>"))));
            }

        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * 切换到其他的fragment页面
     */
    public void switch2OtherFragment(AbsFragment f) {
        // A null fragment or an already open one is ignored. The back-stack entry added here is
        // what backActionInner counts to decide between popping and closing.
        if (f == null) {
            return;
        }
        if (actionSwitch) {
            return;
        }
        actionSwitch = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.replace(R.id.fragment_area_layout, f);
        t.addToBackStack(null);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved.
        t.commitAllowingStateLoss();
        // The open animations run only when the area was hidden; a later replace just swaps the
        // fragment.
        if (fragmentArea.getVisibility() != View.VISIBLE) {
            fragmentArea.setAnimation(AnimationUtils.loadAnimation(this, getOpenEnter()));
            fragmentArea.setVisibility(View.VISIBLE);
            mainArea.setAnimation(AnimationUtils.loadAnimation(this, getOpenExit()));
            mainArea.setVisibility(View.GONE);
        }
    }

    private void startImageAction(Uri inputUri, int viewWidth, int viewHeight, int type, boolean isClip) {
        // Camera path: the same URI is used as crop input and output, with isCamera true.
        startImageAction(inputUri, inputUri, viewWidth, viewHeight, type, isClip, true);
    }

    private void startImageAction(Uri inputUri, Uri imgUri, int width, int height, int type, boolean supportCrop, boolean isCamera) {
        Intent intent = null;
        // supportCrop picks the crop action; otherwise GET_CONTENT is used with the same extras.
        // type is the request code returned to onActivityResult.
        if(supportCrop){
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent("android.intent.action.GET_CONTENT", null);
        }
        // On SDK above 25 with a camera shot, the input is replaced by a MediaStore content URI
        // for the temp file, and that same URI also receives the output.
        if(Build.VERSION.SDK_INT > 25 && isCamera) {
            inputUri = getImageContentUri(this,new File(TEMP_IMAGE_PATH));
        }

        VLog.v(TAG,"startImageAction inputUri:" + inputUri);
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        if(Build.VERSION.SDK_INT > 25 && isCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, inputUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        }
        // return-data false means the result comes back through the output file, which is why
        // request 3 reads TEMP_IMAGE_PATH.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 去除人脸识别
        startActivityForResult(intent, type);

    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        // On a match the URI is built from the media base URI plus the row _ID. Otherwise a new
        // row is inserted for an existing file, and null is returned when the file is missing.
        if (cursor != null && cursor.moveToFirst()) {
            int  id   = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 保存裁剪的图片到缓存目录，并上传到服务器
     */
    @SuppressLint("SimpleDateFormat")
    private void saveCropAvatorAndUpload(final Bitmap bitmap) {
        VLog.v(TAG, "head image - bitmap = " + bitmap);
        // Without a network connection only a toast is shown; the file, database and avatar view
        // stay unchanged.
        if (bitmap != null) {
            if (NetworkUtils.isInternetConnected()) {
                Bitmap roundBitmap = ImgUtils.toRoundCorner(bitmap, 180);
                // Rotation applies only to camera shots with a non-zero EXIF angle; gallery picks
                // keep degree from an earlier shot but are skipped because isFromCamera is false
                // for them.
                if (isFromCamera && degree != 0) {
                    roundBitmap = ImgUtils.rotaingImageView(ReviseRotate(degree), roundBitmap);
                }
                // The rounded image is saved into the cover cache directory under the file name of
                // getLocalDftCoverPath, and that path becomes localCoverPath.
                File dest = new File(user.getLocalDftCoverPath());
                ImgUtils.saveBitmap(StorageMgr.CACHE_PATH_COVER, dest.getName(),roundBitmap,true);
                headIV.setImageBitmap(roundBitmap);
                if(roundBitmap != null && roundBitmap.isRecycled()){
                    roundBitmap.recycle();
                }
                user.localCoverPath = dest.getAbsolutePath();
                // Saves the user locally and broadcasts the change before the upload starts, so
                // listeners see the new cover at once. The upload result reaches the listener
                // field.
                AppLib.getInstance().userMgr.userDao.update(user);
                AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_AVATAR_CHANGED, user);
                //上传头像
                AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
                    @Override
                    protected Void doInBackground(Object... params) {
                        AppLib.getInstance().userMgr.storageMgr.updateAvatar(user.localCoverPath,user,listener);
                        return null;
                    }
                };
                SystemUtils.asyncTaskExec(task);
            } else {
                VToast.makeLong(R.string.svr_network_err);
            }

        }
    }

    private void setSex() {

        // The tapped index is stored as user.sex and is later used to index sexItems. The label
        // changes before the server call and is reverted with a toast when updateUser returns
        // nonzero.
        DialogInterface.OnClickListener osl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final int oldSex = user.sex;
                user.sex = which;
                userSexTV.setText(sexItems[user.sex]);
                AsyncTask<Object, Void, Integer> task = new AsyncTask<Object, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Object... params) {
                        return AppLib.getInstance().userMgr.updateUser(user);
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if (result == 0) {
                            // Saved locally only after the server accepts the change.
                            AppLib.getInstance().userMgr.userDao.update(user);
                        } else {
                            user.sex = oldSex;
                            userSexTV.setText(sexItems[user.sex]);
                            VToast.makeShort(R.string.comm_msg_save_failed);
                        }
                    }
                };
                SystemUtils.asyncTaskExec(task);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.user_title_set_sex));
        builder.setItems(sexItems, osl);
        builder.show();
    }

    /**
     * 行驶位置
     */
    private void setLocationInfo() {
        // Item 0 fills the location from GPS, item 1 clears it, and any other index resends the
        // user unchanged. The label is refreshed only in onPostExecute, after success or rollback.
        DialogInterface.OnClickListener osl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                final String oldLocation = user.location;
                AsyncTask<Object, Void, Integer> task = new AsyncTask<Object, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Object... params) {
                        if (which == 0) {
                            VLocationInfo locationInfo = AppLib.getInstance().gpsMgr.getLocation(5);
                            // A missing location or an empty short address returns -1, which takes
                            // the rollback-and-toast branch without contacting the server.
                            if (locationInfo == null || StringUtils.isEmpty(locationInfo.getShortAdress(2,"·"))) {
                                return -1;
                            }
                            user.location = locationInfo.getShortAdress(2,"·");
                        } else if (which == 1) {
                            user.location = "";
                        }
                        return AppLib.getInstance().userMgr.updateUser(user);
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if (result == 0) {
                            AppLib.getInstance().userMgr.userDao.update(user);
                        } else {
                            user.location = oldLocation;
                            VToast.makeShort(R.string.comm_msg_save_failed);
                        }
                        userLocTv.setText(StringUtils.isEmpty(user.location) ? getString(R.string.comm_unknown) : user.location);
                    }
                };
                SystemUtils.asyncTaskExec(task);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.user_title_set_location));
        builder.setItems(getResources().getStringArray(R.array.user_location_item), osl);
        builder.show();

    }

    @SuppressLint("SimpleDateFormat")
    private void showSetAvatar() {

        // Item 0 opens the gallery with request 2. Item 1 opens the camera with request 1, or does
        // nothing when the device has no camera. The temp file is deleted first so request 1's
        // exists check reflects only the new capture.
        DialogInterface.OnClickListener osl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                case 0:// 从相册获取
                    FileUtils.deleteFile(TEMP_IMAGE_PATH);
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                    break;
                case 1:
                    FileUtils.deleteFile(TEMP_IMAGE_PATH);
                    File file = new File(TEMP_IMAGE_PATH);
                    if (!CommonUtil.hasCamera(UserInfoActivity.this)) {
                        return;
                    }
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The camera gets a FileProvider URI for the temp file rather than a file URI.
                    Uri imageFileUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.geely.apps.camera.takephoto.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
                }

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(getResources().getStringArray(R.array.user_avatar_item), osl);
        builder.setTitle(getString(R.string.user_title_set_avatar));
        builder.show();

    }

    /**
     * 显示用户的相关的值
     */
    private void updateUserInfo() {
        // Nickname and login name pass through getAnonymousStr. user.sex must be a valid index
        // into sexItems; empty location and signature show placeholder strings.
        nickTV.setString(StringUtils.getAnonymousStr(user.getShowNickName()));
        loginTV.setText(StringUtils.getAnonymousStr(user.getShowLoginName()));
        userSexTV.setText(sexItems[user.sex]);
        userLocTv.setText(StringUtils.isEmpty(user.location) ? getString(R.string.comm_unknown) : user.location);
        userSignaTv.setString(StringUtils.isEmpty(user.des) ? getString(R.string.content_unfilled) : user.des);
       
    }

    /**
     * 刷新页面显示
     */
    private void refreshView() {
        // Runs after a fragment closes. It reads nickName directly, whereas updateUserInfo uses
        // getShowNickName.
        nickTV.setString(StringUtils.getAnonymousStr(user.nickName));
        userSignaTv.setString(StringUtils.isEmpty(user.des) ? getString(R.string.content_unfilled) : user.des);
        if (user.point != null) {
            pointsNumTv.setText(Html.fromHtml(MessageFormat.format(getString(R.string.point_total_label_param),
                    ("<font color" + POINT_COLOR_SLIP + user.point.totalPoints + "</font>"), ("<font color" + POINT_COLOR_SLIP + user.point.curWeekPoints + "</font>"))));
        }

    }

    /**
     * Another user's profile only reacts to the avatar and shared rows. The own profile wires
     * every edit row and subscribes to avatar changes, and onDestroy unsubscribes.
     */
    private void initListener() {
        headIV.setOnClickListener(this);
        if (!isSelf) {
            findViewById(R.id.setting_shared_layout).setOnClickListener(this);
        } else {
            findViewById(R.id.layout_head).setOnClickListener(this);
            findViewById(R.id.setting_nick_layout).setOnClickListener(this);
            findViewById(R.id.setting_sex_layout).setOnClickListener(this);
            findViewById(R.id.setting_location_layout).setOnClickListener(this);
            findViewById(R.id.setting_signature_layout).setOnClickListener(this);
            findViewById(R.id.setting_advand_info_layout).setOnClickListener(this);
            findViewById(R.id.user_value_layout).setOnClickListener(this);
            AppLib.getInstance().userMgr.register(GlobalMsgID.SVR_USER_AVATAR_CHANGED, this);
        }

    }

    private void initDisplay() {
        // The shared row appears only for other users. For them the edit arrows are hidden and the
        // points row is removed.
        findViewById(R.id.setting_shared_layout).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        if(!isSelf){
            findViewById(R.id.img_arrows_head).setVisibility(View.INVISIBLE);
            findViewById(R.id.user_nick_next).setVisibility(View.INVISIBLE);
            findViewById(R.id.user_sex_next).setVisibility(View.INVISIBLE);
            findViewById(R.id.user_loc_next).setVisibility(View.INVISIBLE);
            findViewById(R.id.user_signature_next).setVisibility(View.INVISIBLE);
            findViewById(R.id.user_value_layout).setVisibility(View.GONE);
        }

        //不支持积分时不显示积分信息
        if (!LanguageSupportChecker.isSupportMotorScore(null)) {
            findViewById(R.id.user_value_layout).setVisibility(View.GONE);
        }

    }

    /**
     * 判断是否需要将拍照之后的图片旋转
     * <p>
     */
    private boolean isRotate() {
        // The list is rebuilt on each call. The device matches only when the model, SDK string and
        // release all equal one entry.
        List<PhoneModel> models = new ArrayList<>();
        PhoneModel p1 = new PhoneModel("SM-N7508V", "18", "4.3");
        PhoneModel p2 = new PhoneModel("SM-G9350", "23", "6.0.1");
        models.add(p1);
        models.add(p2);

        PhoneModel curModel = new PhoneModel(Build.MODEL, Build.VERSION.SDK, Build.VERSION.RELEASE);

        for (PhoneModel pm : models) {
            if (pm.equals(curModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Upload callback passed to updateAvatar. Errors raise a toast on the UI thread, and only
     * while the activity is shown.
     */
    private AbsSvrUploadListener listener = new AbsSvrUploadListener(){

        @Override
        public void onFinish(Object param) {
            super.onFinish(param);
        }

        @Override
        public void onUpError(Object param, Exception e) {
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
     * Value type for isRotate's device match; all three fields take part in equality.
     */
    static class PhoneModel {
        String model;
        String sdkVersion;
        String releaseVersion;

        public PhoneModel(String model,String sdkVersion,String releaseVersion){
            this.model = model;
            this.sdkVersion = sdkVersion;
            this.releaseVersion = releaseVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PhoneModel that = (PhoneModel) o;

            // Field-by-field comparison that treats two nulls as equal.
            if (model != null ? !model.equals(that.model) : that.model != null) return false;
            if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null)
                return false;
            return releaseVersion != null ? releaseVersion.equals(that.releaseVersion) : that.releaseVersion == null;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields with factor 31, consistent with equals.
            int result = model != null ? model.hashCode() : 0;
            result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
            result = 31 * result + (releaseVersion != null ? releaseVersion.hashCode() : 0);
            return result;
        }
    }
    
    /**
     * The row is visible only when bank card support is on. The status is empty when the logged-in
     * user has valid secrecy info; otherwise it shows the same string used for "no shares".
     */
    private void updateAdvandInfoStatus(){
        if(GlobalConfig.isSupportBankcard()){
            advandInfoly.setVisibility(View.VISIBLE);
        } else {
            advandInfoly.setVisibility(View.GONE);
        }
        if(AppLib.getInstance().userMgr.getUser() != null && AppLib.getInstance().userMgr.getUser().secrecyInfo != null 
                && AppLib.getInstance().userMgr.getUser().secrecyInfo.isValid()){
            advandStatus.setText("");
        } else {
            advandStatus.setText(R.string.user_info_shared_no);
        }
    }
}
