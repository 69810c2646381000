/*
 * Shows a public-account QR code screen whose button saves the bundled QR image into the public
 * DCIM folder. It refuses to save when external storage is unavailable or the target file already
 * exists. After a successful write, it registers the file with MediaStore and asks the image DAO
 * to scan the path.
 */
package com.bririrex.app.ui.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VToast;

import java.io.File;
import java.text.MessageFormat;

public class WeChatPublicActivity extends AbsActionbarActivity {
    private static final String TAG = "WeChatPublicActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_public);
        getSupportActionBar().setTitle(R.string.beltetix_wechat_public);
        findViewById(R.id.btn_save_qrcode).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Saving needs external storage, so the click stops here with a toast when none is
                // available.
                if(!CommonUtil.sdCardIsAvailable()){
                    VToast.makeLong(R.string.no_sdcard_des);
                    return;
                }
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.wechat_icon_public_service);
                if(bitmap != null){
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+ File.separator+"beltetix_wechat_qrcode.jpg";
                    // An existing file at the fixed path is never overwritten; the user gets an
                    // "already exists" toast instead.
                    if (new File(path).exists()) {
                        VToast.makeShort(MessageFormat.format(getString(R.string.comm_param_exist), getString(R.string.image_lable_descr_text)).trim());
                        return;
                    }
                    VLog.v(TAG, "save path = " + path);
                    if(ImgUtils.saveBitmapToFile(bitmap,path)){
                        ContentValues values = new ContentValues();
                        // The new file is recorded in MediaStore by its absolute path and then
                        // scanned, which lets it appear among the device's images.
                        values.put(MediaStore.Images.Media.DATA,path);
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                        AppLib.getInstance().localResMgr.imageDao.scanFileByPath(path);
                        VToast.makeShort(R.string.comm_msg_save_success);
                    }else{
                        VToast.makeShort(R.string.comm_msg_save_failed);
                    }
                }else{
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button simply closes the screen, with no result set.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
