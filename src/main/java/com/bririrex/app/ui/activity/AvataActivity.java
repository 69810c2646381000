/*
 * Lets the user view an avatar and, when it is their own, replace it by picking a gallery image or
 * taking a photo, cropping it square and uploading it. The menu click opens a bottom dialog whose
 * options start the gallery or camera, and onActivityResult routes each result by request code: 2
 * for the gallery, 1 for the camera, and 3 or the uCrop code for a finished crop. Every crop
 * writes to one shared temporary JPEG that the next step reads back. The isFromCamera and degree
 * fields carry the photo's rotation from the camera result to the final save. That save updates
 * the stored user, notifies listeners and uploads in the background.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.listener.AbsSvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class AvataActivity extends AbsMediaPageActivity implements View.OnClickListener {
    private static final String TAG = "AvataActivity";
    /**
     * Shared scratch file for camera output and crop output; each new pick or capture deletes it
     * first so a stale image is never read back.
     */
    private static final String TEMP_IMAGE_PATH = StorageMgr.TRUNK_PATH_IMAGE + "tempAvatar.jpg";
    /**
     * Target size passed to ImgUtils.getImageScale when the cropped file is loaded back.
     */
    private static final int HEAD_IMG_WIDTH = 400;
    private static final int HEAD_IMG_HEIGHT = 400;
    private AlertDialog dialog;
    private TextView selectLocalPicTv;
    private TextView takePicTv;
    private TextView cancelTv;
    private VNetworkImageView avataImgView;
    private ImageView menuImageView;
    private TextView backTv;
    /**
     * True only when the shown user is the logged-in user; it decides whether the change-avatar
     * menu stays visible.
     */
    private boolean isSelf;
    private User user;
    /**
     * Rotation read from the captured photo in the camera result; it is reset to 0 for gallery
     * picks and used only when isFromCamera is true.
     */
    private int degree;
    private boolean isFromCamera;
    /**
     * Takes 90 degrees off the rotation on models matched by isRotate; for example a read degree
     * of 90 becomes 0 there and stays 90 on other devices.
     */
    private int ReviseRotate(int degree){
       return isRotate() ? degree - 90 : degree;
    }

    /**
     * Upload callback handed to updateAvatar; errors arrive off the UI thread, so the toast is
     * posted with runOnUiThread and skipped once the activity is no longer shown.
     */
    private AbsSvrUploadListener listener = new AbsSvrUploadListener() {
        @Override
        public void onFinish(Object b) {
            super.onFinish(b);
        }

        @Override
        public void onUpError(Object a, Exception b) {
            if (isActivityShow())
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        VToast.makeLong(R.string.svr_network_err);

                    }

                });
        }
    };

    /**
     * Builds a fixed list of model, SDK and release triples and reports whether the current device
     * equals any of them, using PhoneModel.equals.
     */
    private boolean isRotate() {
        List<UserInfoActivity.PhoneModel> phoneModes = new ArrayList<UserInfoActivity.PhoneModel>();
        phoneModes.add(new UserInfoActivity.PhoneModel("SM-N7508V", "18", "4.3"));
        phoneModes.add(new UserInfoActivity.PhoneModel("SM-G9350", "23", "6.0.1"));
        UserInfoActivity.PhoneModel model = new UserInfoActivity.PhoneModel(Build.MODEL, Build.VERSION.SDK,Build.VERSION.RELEASE);
        for (UserInfoActivity.PhoneModel phoneModel : phoneModes) {
            if (phoneModel.equals(model)){
                return true;
            }
        }
        return false;
    }


    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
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
     * Saves the cropped avatar, shows it and uploads it, only when the internet is reachable;
     * otherwise it shows a network error toast. The caller recycles pic right after this returns,
     * so nothing here may keep a reference to it past the synchronous save. Relies on user having
     * been set from the intent in onCreate.
     */
    @SuppressLint("SimpleDateFormat")
    private void saveCropAvatorAndUpload(final Bitmap pic) {
        VLog.v(TAG, "head image - bitmap = " + pic);

        if (pic != null) {

            if (NetworkUtils.isInternetConnected()) {
                Bitmap picD = pic;
                // Only camera photos with a nonzero rotation are turned, by the model-adjusted
                // angle from ReviseRotate; gallery picks have degree reset to 0.
                if (isFromCamera && degree != 0) {
                    picD = ImgUtils.rotaingImageView(ReviseRotate(degree), pic);
                }

                File destFile = new File(user.getLocalDftCoverPath());
                // Writes the bitmap into the cover cache directory under the file name of the
                // user's default cover path, so the drawable loaded on the next line comes from
                // that path.
                ImgUtils.saveBitmap(StorageMgr.CACHE_PATH_COVER, destFile.getName(), picD, true);

                avataImgView.setImageDrawable(Drawable.createFromPath(user.getLocalDftCoverPath()));
                if (picD != null && picD.isRecycled()) {
                    picD.recycle();
                }

                // The user record is updated and the avatar-changed message is sent before the
                // upload starts, so other screens switch to the local file at once.
                user.localCoverPath = destFile.getAbsolutePath();
                AppLib.getInstance().userMgr.userDao.update(user);
                AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_AVATAR_CHANGED, user);
                Runnable upAva = new Runnable() {
                    public void run() {
                        AppLib.getInstance().userMgr.storageMgr.updateAvatar(user.localCoverPath, user, listener);
                    }
                };
                // The upload runs inside an AsyncTask so network work stays off the UI thread; its
                // result reaches the screen only through listener.
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>(){
                    @Override
                    protected Void doInBackground(Object... params) {
                        upAva.run();
                        return null;
                    }
                });

            } else {
                VToast.makeLong(R.string.svr_network_err);
            }
        }

    }

    /**
     * Builds the bottom-anchored, full-width, transparent choice dialog. Its three text views
     * route to this activity's onClick, which starts the gallery or camera and dismisses the
     * dialog.
     */
    @SuppressLint("SimpleDateFormat")
    private void showSetAvatar() {

        DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        FileUtils.deleteFile(TEMP_IMAGE_PATH);
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setType("image/*");
                        startActivityForResult(intentFromGallery, 2);
                        break;
                    case 1:
                        String file = TEMP_IMAGE_PATH;
                        FileUtils.deleteFile(file);
                        File picture = new File(file);
                        if (!CommonUtil.hasCamera(AvataActivity.this)) {
                            break;
                        }
                        Intent intentFromCapture = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uriForFile = FileProvider.getUriForFile(AvataActivity.this, "com.geely.apps.camera.takephoto.fileprovider", new File(file));
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                        startActivityForResult(intentFromCapture, 1);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = VViewInflate.inflate(R.layout.dialog_select_avatar, null);
        selectLocalPicTv = view.findViewById(R.id.tv_select_local_pic);
        takePicTv = view.findViewById(R.id.tv_take_pic);
        cancelTv = view.findViewById(R.id.tv_cancel);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // A transparent decor background with zero padding lets the inflated layout fill the full
        // width at the screen bottom.
        window.getDecorView().setBackgroundColor(getResources().getColor(R.color.comm_transparent_00));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.setView(view);
        dialog.show();
        selectLocalPicTv.setOnClickListener(this);
        takePicTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * Opens the uCrop screen for a 1:1 crop capped at 500 by 500 pixels, with a circular dimmed
     * overlay and no grid, frame or bottom controls. The result returns to onActivityResult under
     * UCrop.REQUEST_CROP and is written to outUri.
     */
    private void startCropImage(Uri uri, Uri outUri, int iMoveX, int iMoveY, int requestCode, boolean outPutX, boolean sourceFile) {
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, outUri);
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(500, 500);
        options.setAllowedGestures(3, 0, 3);
        options.setToolbarTitle("裁剪");
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);
        options.setMaxScaleMultiplier(3f);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    private void startImageAction(Uri uri, int outputX, int outputY,
                                  int requestCode, boolean isCrop) {
        startImageAction(uri, uri, outputX, outputY, requestCode, isCrop, true);
    }

    /**
     * Builds a crop or get-content intent asking for a square JPEG of outputX by outputY written
     * to an output location. On API levels above 25 with sourceFile set, the input is swapped for
     * the MediaStore content URI of the temporary file from getImageContentUri.
     */
    private void startImageAction(Uri inuri, Uri outuri, int outputX, int outputY,
                                  int requestCode, boolean isCrop, boolean sourceFile) {
        Intent intent = null;
        if (isCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        if (Build.VERSION.SDK_INT > 25 && sourceFile){
            inuri = getImageContentUri(this,new File(TEMP_IMAGE_PATH));
        }
        VLog.v(TAG, "startImageAction inputUri:" + inuri);
        intent.setDataAndType(inuri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT > 25 && sourceFile){
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    new File(TEMP_IMAGE_PATH));        }
        else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);

        }
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * A cancelled result from any request ends here before the user, files or crop state are
     * touched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Bitmap bitmap = null;
        switch (requestCode) {
            case 2: {
                isFromCamera = false;
                degree = 0;

                // Gallery path: the user's local background file is deleted if present, then the
                // picked URI is cropped into the temporary file.
                if (new File(user.getLocalBgPath()).exists()) {
                    VLog.v(TAG, user.getLocalBgPath() + " is delete ");
                    FileUtils.deleteFile(user.getLocalBgPath());
                }
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri inputUri = data.getData();
                if (inputUri == null) {
                    return;
                } else {
                    // When ImgUtils resolves the content URI to a filesystem path, a file URI
                    // built from it replaces the original as the crop input; otherwise the content
                    // URI is passed on.
                    String path=ImgUtils.getPath_above19(this,inputUri);
                    VLog.v(TAG, "inputUri:" + inputUri + " " + path);
                    if (path != null) {
                        File destFile1 = new File(path);
                        inputUri= Uri.fromFile(destFile1);
                    }
                    Uri outputUri = Uri.fromFile(new File(TEMP_IMAGE_PATH));
                    startCropImage(inputUri, outputUri, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT,
                            3, true, false);
                }
                break;
            }

            // Camera path: the photo was written to the temporary file via EXTRA_OUTPUT, so it
            // exists only when capture succeeded; the same file is both crop input and output.
            case 1: {
                if (new File(user.getLocalBgPath()).exists()) {
                    VLog.v(TAG, user.getLocalBgPath() + " is delete ");
                    FileUtils.deleteFile(user.getLocalBgPath());
                }
                String path = TEMP_IMAGE_PATH;
                File destFile = new File(path);
                if (resultCode == RESULT_OK && destFile.exists()) {
                    isFromCamera = true;
                    // The rotation is captured here, before cropping rewrites the file, so
                    // saveCropAvatorAndUpload can still turn the final bitmap.
                    degree = ImgUtils.readPictureDegree(path);
                    VLog.v(TAG, "camera degree:"+degree);

                    {
                        Uri u = Uri.fromFile(destFile);
                        grantUriPermission("com.android.camera", u,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startCropImage(u, u, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT, 3, true, true);
                    }
                }
            }
            break;

            // Crop results are read from the temporary file, scaled toward 400 by 400, saved and
            // uploaded, and then the bitmap is recycled.
            case 3: {
                try {
                    bitmap = ImgUtils.getImageScale(TEMP_IMAGE_PATH, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT);
                } catch (Exception e) {
                    VLog.e(TAG, e.toString());
                }
                if (bitmap != null) {
                    saveCropAvatorAndUpload(bitmap);
                    bitmap.recycle();
                }
                break;
            }
            // The uCrop result is loaded from TEMP_IMAGE_PATH, the output URI both capture and
            // gallery flows pass to startCropImage. A failed load only logs, and nothing is saved.
            case UCrop.REQUEST_CROP:
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    File  destFile1 = new File(new URI(resultUri.toString()));
                    bitmap = ImgUtils.getImageScale(TEMP_IMAGE_PATH, HEAD_IMG_WIDTH, HEAD_IMG_HEIGHT);
                } catch (Exception e) {
                    VLog.e(TAG, e.getMessage());
                }
                if (bitmap != null) {
                    saveCropAvatorAndUpload(bitmap);
                    bitmap.recycle();
                }

                Log.v(TAG, "resultUri:" + resultUri);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_img_menu:
                showSetAvatar();
                break;
            // Gallery option: clears the temporary file so a stale crop cannot be read, then
            // starts an image pick with request code 2.
            case R.id.tv_select_local_pic:
                FileUtils.deleteFile(TEMP_IMAGE_PATH);
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setType("image/*");
                startActivityForResult(intentFromGallery, 2);
                dialog.dismiss();
                break;
            // Camera option: stops quietly when there is no camera; otherwise the capture app
            // writes into the temporary file through a FileProvider URI with read permission
            // granted, with request code 1.
            case R.id.tv_take_pic:
                String file = TEMP_IMAGE_PATH;
                FileUtils.deleteFile(file);
                File picture = new File(file);
                if (!CommonUtil.hasCamera(AvataActivity.this)) {
                    break;
                }
                Intent intentFromCapture = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile =  FileProvider.getUriForFile(AvataActivity.this, "com.geely.apps.camera.takephoto.fileprovider", new File(file));
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                startActivityForResult(intentFromCapture, 1);
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Shows the avatar from the intent's local path if that file exists, else from the remote
     * path. A remote image is requested at once, and a background check may replace it with the
     * unknown-user drawable when it returns true. The menu stays visible only when the passed user
     * is the logged-in account.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avata_activity_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.comm_text_color_black));
        avataImgView = this.findViewById(R.id.account_img);
        menuImageView = findViewById(R.id.iv_img_menu);
        backTv = findViewById(R.id.tv_back);
        avataImgView.getLayoutParams();
        DisplayMetrics displaySize = DisplayUtils.getDisplaySize(this);
        int maxlenth = displaySize.widthPixels < displaySize.heightPixels ? displaySize.widthPixels : displaySize.heightPixels;
        final String remoteCoverPath = getIntent().getStringExtra("avata_remote");
        final String localCoverPath = getIntent().getStringExtra("avata_local");
        if (!StringUtils.isEmpty(localCoverPath) && new File(localCoverPath).exists()) {
            avataImgView.setImageDrawable(Drawable.createFromPath(localCoverPath));
        } else if (!StringUtils.isEmpty(remoteCoverPath)) {
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Object... objects) {
                    return RemoteUtils.getRemoteFileContentLength(AvataActivity.this, remoteCoverPath);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    if (aBoolean) {
                        avataImgView.setImageDrawable(getResources().getDrawable(R.drawable.user_img_unknown_user));
                    } else {
                        avataImgView.setImageUrl(RemoteUtils.getImgDownUrls(remoteCoverPath));
                    }
                }
            });
            avataImgView.setImageUrl(RemoteUtils.getImgDownUrls(remoteCoverPath));

        }
        user = getIntent().getParcelableExtra("extra_user");
        if (user != null) {
            // A null loginName becomes empty so the equals call below cannot fail on it.
            if(user.loginName==null){
                user.loginName="";
            }
            User sysUser = AppLib.getInstance().userMgr.getUser();
            // With no system user, or one not logged on, isSelf stays false and the menu is
            // hidden.
            isSelf = sysUser == null ? false : (sysUser.isLogon && user.loginName.equals(sysUser.loginName));
        }
        if(!isSelf){
            menuImageView.setVisibility(View.GONE);

        }
        menuImageView.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }
}
