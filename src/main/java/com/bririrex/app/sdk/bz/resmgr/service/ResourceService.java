/*
 * Manages downloadable resource packs on local storage for type 1, the UI resources, and type 3,
 * the product resources. A tar archive is downloaded into a per-type parent folder and unpacked
 * into an extraction folder. The pack folder is then copied either into old_resource, which is the
 * active set, or into new_resource, where it waits to be promoted. The pack's folder name, color
 * and upload time go into one SharedPreferences file per type, and every later path lookup is
 * rebuilt from that stored folder name. The class also scales images by screen density into
 * Bitmaps and state-based Drawables, parses color strings and switches launcher components on or
 * off.
 */
package com.bririrex.app.sdk.bz.resmgr.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.resmgr.ResConst;
import com.bririrex.app.sdk.bz.resmgr.db.ResourceNao;
import com.bririrex.app.sdk.bz.resmgr.handler.ProductResourceHandler;
import com.bririrex.app.sdk.bz.resmgr.model.DeviceProduct;
import com.bririrex.app.sdk.bz.resmgr.model.ResourceModel;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.thumb.CompressUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceService extends AbsService {
    /**
     * SharedPreferences file used for resource type 3; every other type uses
     * RESOURCE_SHARED_PREFS, as chosen by getSharedPrefsKey.
     */
    private static final String PRODUCT_SHARED_PREFS = "product";
    private static final String RESOURCE_SHARED_PREFS = "resource";
    /**
     * Preference key for the folder name of the active pack under old_resource/. unTarResource
     * writes it when loadNew is false, and reloadRes writes it when a staged pack is promoted.
     */
    private static final String OLD_RES_DIR = "oldResDir";
    /**
     * Preference key for the folder name of the staged pack under new_resource/. unTarResource
     * writes it when loadNew is true, and reloadRes reads it when promoting.
     */
    private static final String NEW_RES_TEMP_DIR = "newResTempDir";
    private static final String UPDATE_COLOR = "updateColor";
    /**
     * Preference key for the upload time of the last unpacked archive; isTarFileShouldUpdate
     * compares against it.
     */
    private static final String UPLOAD_TIME = "uploadTime";
    private static final String TAG = "ResourceService";
    /**
     * Loaded in init from the "resource" preferences under UPDATE_COLOR, so it only reflects type
     * 1 packs and is empty until one has been unpacked.
     */
    public String mResColor;       //资源配置的颜色
    public boolean isShouldUpdate;
    /**
     * Stays null unless init finds the active type 1 pack folder at construction time.
     */
    public Drawable mActionBarDrawable;
    private ResourceNao mResNao;
    private HttpDownloader mHttpDownloader;
    private ProductResourceHandler mProductResHandler;

    public ResourceService(Context context) {
        super(context);
        // init runs here, so every field is ready as soon as the constructor returns, and init
        // reads mContext right after the superclass constructor.
        init();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        mResNao = new ResourceNao();
        mHttpDownloader = new HttpDownloader();
        mProductResHandler = new ProductResourceHandler();

        // If no pack name is stored, getResDirName returns an empty string and this resolves to
        // old_resource// itself.
        String resDir = StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/" + getResDirName(1) + "/";
        if (new File(resDir).exists()) {
            int windowWith = mContext.getResources().getDisplayMetrics().widthPixels;
            // The screen width is turned into dp and then back into pixels inside getDrawable. For
            // example, 1080 px at density 3.0 gives 360 dp, which becomes 1080 px again, and the
            // 48 dp height becomes 144 px.
            mActionBarDrawable = getDrawable(mContext, resDir + "navBar_background.png", (int) (windowWith / mContext.getResources().getDisplayMetrics().density + 0.5f),
                    48);
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(RESOURCE_SHARED_PREFS, Context.MODE_PRIVATE);
        mResColor = sharedPreferences.getString(UPDATE_COLOR, "");
    }

    @Override
    public void initData() {
    }

    /**
     * Runs queryResource(1) on a background task and handles the result in doPost. Every branch,
     * whether the query fails, returns an error code, or passes or fails the version check, ends
     * in the same resetComponentName call with the same arguments, so the result only affects what
     * gets logged.
     */
    public void checkResUpdate(final PackageManager packageManager, final String defaultHomeConstName,
                               final String settingConstName, final String deviceHomeConstName) {
        //检测是否需要更新
        new VTask<Void, ResourceModel>() {
            @Override
            protected void doPost(ResourceModel result) {
                if (result != null) {
                    if (result.errorCode == 0) {
                        String minVersion = result.androidMinVersion;
                        String currentVersion = (String) VParams.getParam("app_last_version_tagstring", "v1.0.0.1");

                        if (minVersion != null && currentVersion != null && !TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(currentVersion)) {
                            VLog.v(ResourceService.getTag(), "current version = " + currentVersion + ", resource update version = " + minVersion);
                            if (GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix && CommonUtil.versionCompare(currentVersion, minVersion) != -1) {
                                String beltetixResDir = StorageMgr.CACHE_TEMP_RESOURCE + "beltetix_resource/";
                                if (new File(beltetixResDir).exists()) {
                                    resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                                } else {
                                    resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                                }
                            } else {
                                resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                            }
                        } else {
                            resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                        }
                    } else {
                        resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                    }
                } else {
                    resetComponentName(packageManager, deviceHomeConstName, defaultHomeConstName, settingConstName);
                }
            }

            @Override
            protected ResourceModel doBackground(Void param) {
                // A faultNo of 0 marks a successful server reply; any other value makes doPost
                // receive null.
                SvrRstWrapper svrRstWrapper = mResNao.queryResource(1);
                if (svrRstWrapper.faultNo == 0) {
                    return (ResourceModel) svrRstWrapper.obj;
                }
                return null;
            }
        };
    }

    /**
     * Does nothing unless GlobalConfig.isBeltetixCustom() is true. It enables the device-home
     * component and disables the default-home and setting components, so only the first remains
     * active. Any exception, for example from a class name the PackageManager does not know, is
     * logged and swallowed, and the elapsed time is still logged.
     */
    public void resetComponentName(PackageManager packageManager, String deviceHomeConstName, String defaultHomeConstName, String settingConstName) {
        if (!GlobalConfig.isBeltetixCustom()) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            ComponentName deviceHomeComponentName = new ComponentName(mContext, deviceHomeConstName);
            ComponentName defaultHomeComponentName = new ComponentName(mContext, defaultHomeConstName);
            ComponentName settingComponentName = new ComponentName(mContext, settingConstName);
            enableComponentName(packageManager, deviceHomeComponentName);
            disableComponentName(packageManager, defaultHomeComponentName);
            disableComponentName(packageManager, settingComponentName);
        } catch (Exception ex) {
            VLog.e(TAG, ex.toString());
        }
        VLog.v(TAG, "resetComponentName cost = " + (System.currentTimeMillis() - start));
    }

    private void disableComponentName(PackageManager packageManager, ComponentName componentName) {
        // DONT_KILL_APP applies the change without stopping the running process.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void enableComponentName(PackageManager packageManager, ComponentName componentName) {
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public DeviceProduct queryDeviceProducts() {
        return mResNao.queryDeviceProducts();
    }

    /**
     * Runs synchronously on the caller's thread, so it must not be called from the main thread if
     * mResNao performs network I/O. Returns null whenever faultNo is nonzero.
     */
    public ResourceModel queryResource(int resourceType) {
        SvrRstWrapper svrRstWrapper = mResNao.queryResource(resourceType);
        if (svrRstWrapper.faultNo == 0) {
            return (ResourceModel) svrRstWrapper.obj;
        }
        return null;
    }

    /**
     * 重新加载资源配置文件
     */
    public void reloadRes(int resourceType, String cacheTempDir) {
        // Promotes the staged pack. If new_resource/ exists, the current old_resource/ is wiped,
        // old_resource/<staged name> is created, the name is stored as OLD_RES_DIR, the files are
        // copied across and new_resource/ is deleted.
        String resDir = cacheTempDir + "new_resource/";
        if (new File(resDir).exists()) {
            if (new File(cacheTempDir + "old_resource/").exists()) {
                FileUtils.DeleteFolder(cacheTempDir + "old_resource/", null);
            }
            String tempDirName = getNewResTempDirName(resourceType);
            String resTempDir = cacheTempDir + "old_resource/" + tempDirName;
            // The preference write, the copy and the cleanup happen only when mkdirs actually
            // creates the folder. If it fails, the staged files stay in new_resource/ and the old
            // pack is already gone.
            if (new File(resTempDir).mkdirs()) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences(getSharedPrefsKey
                        (resourceType), Context.MODE_PRIVATE).edit();
                editor.putString(OLD_RES_DIR, tempDirName);
                editor.apply();

                copyFiles(resDir + tempDirName, resTempDir);
                FileUtils.DeleteFolder(resDir, null);
            }
        }
    }

    /**
     * 判断全部图片是否下载对应
     */
    public boolean isAllIconsExists() {
        // Checks the active type 1 pack directory against ResConst.iconNames.
        boolean isAllExists = true;
        File file = new File(getResIconDir(1));
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                List<String> fileNameList = new ArrayList<>();
                for (File f : files) {
                    VLog.v(TAG, "local already download file name = " + f.getName());
                    fileNameList.add(f.getName());
                }
                VLog.v(TAG, "local res file size = " + fileNameList.size());
                VLog.v(TAG, "icon names size = " + ResConst.iconNames.length);
                List<String> iconList = Arrays.asList(ResConst.iconNames);
                // Returns true only when the file count equals the number of expected icon names
                // and every local file name is one of them. For example, 12 expected names and 12
                // local files with one unexpected name gives false. An empty iconNames list always
                // gives false.
                if (iconList.isEmpty() || fileNameList.size() != iconList.size() || iconList.containsAll(fileNameList) == false) {
                    isAllExists = false;
                }
            } else {
                isAllExists = false;
            }
        } else {
            isAllExists = false;
        }
        VLog.v(TAG, "is all icon exists " + isAllExists);
        return isAllExists;
    }

    /**
     * 判断启动页图片是否存在
     */
    public boolean isSplashPicExists() {
        // Looks for launchImage.png directly inside the active type 1 pack folder.
        File splashPic = new File(StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/" + getResDirName(1) + "/" + "launchImage.png");
        boolean isExists = splashPic.exists();
        VLog.v(TAG, "splash pic path = " + splashPic.getAbsolutePath());
        VLog.v(TAG, "is splash pic exists = " + isExists);
        return isExists;
    }

    /**
     * 获取启动页图片
     */
    public Bitmap getSplashPic(int width, int height) {
        File splashPic = new File(StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/" + getResDirName(1) + "/" + "launchImage.png");
        VLog.v(TAG, "get splash pic path = " + splashPic.getAbsolutePath());
        // The width and height go straight to ImgUtils as pixel bounds, with no density scaling,
        // unlike getBitmap.
        return ImgUtils.getImageThumbnail(splashPic.getAbsolutePath(), width, height);
    }

    /**
     * 获取资源tar包文件夹名称
     */
    public String getResDirName(int resourceType) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSharedPrefsKey(resourceType), Context.MODE_PRIVATE);
        // Returns the stored active pack folder name, or an empty string before any pack has been
        // unpacked or promoted.
        return sharedPreferences.getString(OLD_RES_DIR, "");
    }

    /**
     * 判断资源tar包能否被更新
     */
    public boolean isTarFileShouldUpdate(long uploadTime, int resourceType) {
        boolean isUpdate = false;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSharedPrefsKey(resourceType), Context.MODE_PRIVATE);
        // Any difference counts as an update, including an older upload time. With nothing stored
        // the default is 0, so any nonzero uploadTime returns true.
        if (sharedPreferences.getLong(UPLOAD_TIME, 0) != uploadTime) {
            isUpdate = true;
        }
        VLog.v(TAG, "local upload time = " + sharedPreferences.getLong(UPLOAD_TIME, 0) + ", new upload time = " + uploadTime);
        VLog.v(TAG, "is tar file should update = " + isUpdate);
        return isUpdate;
    }

    /**
     * 判断所有图片是否都不为空
     */
    public boolean isBitmapsNotNull(Bitmap... bitmaps) {
        // Short-circuits on the first null. With no arguments the loop never runs and the method
        // returns true.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                VLog.v(TAG, "have bitmap null");
                return false;
            }
        }
        VLog.v(TAG, "bitmaps not null");
        return true;
    }

    /**
     * 判断所有drawable是否都不为空
     */
    public boolean isDrawablesNotNull(Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (drawable == null) {
                VLog.v(TAG, "have drawable null");
                return false;
            }
        }
        VLog.v(TAG, "drawables not null");
        return true;
    }

    /**
     * 检测资源tar包的本地文件是否存在
     */
    public boolean isResTarExist(int resourceType, String tarUrl) {
        VLog.v(TAG, "tarUrl = " + tarUrl);
        // Only the file-name part of the URL is used, so two URLs ending in the same file name map
        // to the same local file.
        String tarFileName = FileUtils.getFileName(tarUrl);
        File file = new File(getResParentDir(resourceType) + tarFileName);
        boolean isExist = file.exists();
        VLog.v(TAG, "tar file path = " + file.getAbsolutePath());
        VLog.v(TAG, "is tar file exist = " + isExist);
        return isExist;
    }

    public boolean isResDirExist(String dirName) {
        File dirFile = new File(dirName);
        return dirFile.exists();
    }

    public void downloadResTar(final ResourceModel resourceModel, final boolean loadNew) {
        downloadResTar(resourceModel, loadNew, null);
    }

    /**
     * Downloads on a background AsyncTask and then unpacks the archive. The callback receives 0 on
     * success, or -1 for a failed download, a failed unpack or any exception. It is invoked from
     * onPostExecute, which runs on the main thread.
     */
    public void downloadResTar(final ResourceModel resourceModel, final boolean loadNew, final VCallBack callBack) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected Integer doInBackground(Object... params) {
                try {
                    String tarUrl = resourceModel.url;
                    VLog.v(ResourceService.getTag(), "start download res tar....." + tarUrl);
                    String tarFileName = FileUtils.getFileName(tarUrl);
                    File file = new File(getResParentDir(resourceModel.resourceType) + tarFileName);
                    // A leftover archive with the same name is removed first, so the existence
                    // check after the download reflects only this attempt.
                    if (file.exists()) {
                        file.delete();
                    }
                    mHttpDownloader.downloadFile(tarUrl, file, null, false);
                    // Success of the download is judged only by whether the file exists
                    // afterwards.
                    if (file.exists()) {
                        return unTarResource(resourceModel, loadNew);
                    } else {
                        VLog.v(ResourceService.getTag(), "res tar download failed, tar file = " + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (callBack != null) {
                    callBack.callBack(result);
                }
            }
        });
    }

    /**
     * 解压tar文件并保存相关信息到sharedPreference中, loadNew 为true，复制到新资源缓存目录，否则复制到资源配置目录
     **/
    public Integer unTarResource(ResourceModel resourceModel, boolean loadNew) {
        // Extracts the archive into getUnTarDir and expects a top-level folder named after the
        // part of the file name before the first dot. For example, "res_v2.tar.gz" must produce
        // "res_v2/". That folder is copied into new_resource/ when loadNew is true, or into
        // old_resource/ otherwise. Returns 0 on success or -1 if a folder cannot be created or the
        // expected folder is missing.
        String tarFileName = FileUtils.getFileName(resourceModel.url);
        File unTarFilePath = new File(getUnTarDir(resourceModel.resourceType));
        if (!unTarFilePath.exists()) {
            if (!unTarFilePath.mkdirs()) {
                VLog.v(TAG, "unTar dir create failed");
                return -1;
            }
        }
        // The archive is read from getResParentDir, the same location downloadResTar writes to, so
        // both methods must agree on the resource type.
        CompressUtils.unTargzFile("tar", getResParentDir(resourceModel.resourceType) + tarFileName, unTarFilePath.getAbsolutePath());

        String[] tarFrarts = tarFileName.split("\\.");
        if (tarFrarts.length > 0) {
            File resDir = new File(getUnTarDir(resourceModel.resourceType) + tarFrarts[0]);
            if (resDir.exists()) {
                // All preference writes for this unpack go through this one editor and are applied
                // together at the end. A -1 return inside the branch therefore leaves the
                // preferences unchanged.
                SharedPreferences.Editor editor = mContext.getSharedPreferences(getSharedPrefsKey(resourceModel.resourceType), Context.MODE_PRIVATE).edit();
                if (loadNew) {
                    File newResTempDir = new File(getNewResTempDir(resourceModel.resourceType));
                    if (!newResTempDir.exists()) {
                        if (!newResTempDir.mkdirs()) {
                            VLog.v(TAG, "new res temp dir create failed");
                            return -1;
                        }
                    }
                    File resFile = new File(getNewResTempDir(resourceModel.resourceType) + tarFrarts[0]);
                    if (!resFile.exists()) {
                        resFile.mkdirs();
                    }
                    copyFiles(getUnTarDir(resourceModel.resourceType) + tarFrarts[0], resFile.getAbsolutePath());
                    // Only the staged name is recorded here. OLD_RES_DIR keeps pointing at the
                    // previous pack until reloadRes promotes this one.
                    editor.putString(NEW_RES_TEMP_DIR, tarFrarts[0]);
                } else {
                    File oldResTempDir = new File(getResDir(resourceModel.resourceType));
                    if (!oldResTempDir.exists()) {
                        if (!oldResTempDir.mkdirs()) {
                            VLog.v(TAG, "old res dir create failed");
                            return -1;
                        }
                    }
                    File resFile = new File(getResDir(resourceModel.resourceType) + tarFrarts[0]);
                    if (!resFile.exists()) {
                        resFile.mkdirs();
                    }
                    copyFiles(getUnTarDir(resourceModel.resourceType) + tarFrarts[0], resFile.getAbsolutePath());
                    editor.putString(OLD_RES_DIR, tarFrarts[0]);
                }
                // Color and upload time are stored for both destinations, so isTarFileShouldUpdate
                // treats a staged but not yet promoted pack as already current.
                editor.putString(UPDATE_COLOR, resourceModel.color);
                editor.putLong(UPLOAD_TIME, resourceModel.uploadTime);
                editor.apply();
            } else {
                VLog.v(TAG, "res dir no exists");
                return -1;
            }

        } else {
            return -1;
        }

        return 0;
    }

    /**
     * Without an extraction folder for type 1, the active pack is wiped instead of being replaced.
     * Otherwise the staged pack is promoted through reloadRes.
     */
    public void updateResource() {
        String cacheTempDir = StorageMgr.CACHE_TEMP_RESOURCE;
        if (!new File(cacheTempDir + "beltetix_resource/").exists()) {
            FileUtils.DeleteFolder(cacheTempDir + "old_resource/", null);
            return;
        }
        reloadRes(1, cacheTempDir);
    }

    /**
     * tar包的父目录
     */
    public String getResParentDir(int resourceType) {
        // Type 3 uses the product cache root, and every other value, including 1, falls back to
        // the resource cache root. The same mapping is used by getResDir, getNewResTempDir and
        // getUnTarDir.
        switch (resourceType) {
            case 1:
                return StorageMgr.CACHE_TEMP_RESOURCE;
            case 3:
                return StorageMgr.CACHE_TEMP_PRODUCT;
            default:
                return StorageMgr.CACHE_TEMP_RESOURCE;
        }
    }

    /**
     * 获取保存旧资源配置的目录
     */
    public String getResDir(int resourceType) {
        switch (resourceType) {
            case 1:
                return StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/";
            case 3:
                return StorageMgr.CACHE_TEMP_PRODUCT + "old_resource/";
            default:
                return StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/";
        }
    }

    /**
     * 获取保存新资源配置的缓存目录
     */
    private String getNewResTempDir(int resourceType) {
        switch (resourceType) {
            case 1:
                return StorageMgr.CACHE_TEMP_RESOURCE + "new_resource/";
            case 3:
                return StorageMgr.CACHE_TEMP_PRODUCT + "new_resource/";
            default:
                return StorageMgr.CACHE_TEMP_RESOURCE + "new_resource/";
        }
    }

    /**
     * 获取保存新资源配置的缓存目录名称
     */
    private String getNewResTempDirName(int resourceType) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSharedPrefsKey(resourceType), Context.MODE_PRIVATE);
        return sharedPreferences.getString(NEW_RES_TEMP_DIR, "");
    }

    /**
     * 获取解压tar文件的目录
     */
    public String getUnTarDir(int resourceType) {
        switch (resourceType) {
            case 1:
                return StorageMgr.CACHE_TEMP_RESOURCE + "beltetix_resource/";
            case 3:
                // Type 3 unpacks into product/ while every other type unpacks into
                // beltetix_resource/. updateResource checks for the latter.
                return StorageMgr.CACHE_TEMP_PRODUCT + "product/";
            default:
                return StorageMgr.CACHE_TEMP_RESOURCE + "beltetix_resource/";
        }
    }

    /**
     * 根据resourceType获取sharedPreferance的key
     */
    private String getSharedPrefsKey(int resourceType) {
        // Only type 3 is separated out, so type 1 and any unknown type share the "resource"
        // preferences and overwrite each other's keys.
        switch (resourceType) {
            case 3:
                return PRODUCT_SHARED_PREFS;
            default:
                return RESOURCE_SHARED_PREFS;
        }
    }

    public int getDeviceImageResId(String device) {
        return mProductResHandler.getDeviceImageResId(device);
    }

    public String getDeviceImagePath(String device) {
        String deviceImage = mProductResHandler.getDeviceImagePath(device);
        // The path is built from the active product pack folder, meaning product preferences and
        // OLD_RES_DIR. Null is returned when the handler has no image name for the device.
        String deviceImagePath = getResProductDir(3) + "/" + deviceImage;
        if (deviceImage != null && !StringUtils.isEmpty(deviceImage)) {
            return deviceImagePath;
        } else {
            return null;
        }
    }

    public String getDevicePublicName(String device) {
        return mProductResHandler.getDevicePublicName(device);
    }

    public String getResIconDir(int resourceType) {
        // Always uses the resource cache root, even when resourceType is 3, and only the stored
        // folder name varies with the type.
        return StorageMgr.CACHE_TEMP_RESOURCE + "old_resource/" + getResDirName(resourceType);
    }

    public String getResProductDir(int resourceType) {
        // The mirror of getResIconDir, always rooted at the product cache.
        return StorageMgr.CACHE_TEMP_PRODUCT + "old_resource/" + getResDirName(resourceType);
    }

    /**
     * Accepts "0x"-prefixed hex or "#"-prefixed strings, and anything else yields opaque white.
     * For "0xFF3366", parseColor gives 0xFF3366, the mask keeps the low 24 bits, "%06x" gives
     * "ff3366" and the result is "#ff3366". For "0x80FF3366" the alpha byte is masked off, so the
     * same opaque color results.
     */
    public int getColor(String color) {
        if (color.startsWith("0x")) {
            int parseColor = parseColor(color);
            return Color.parseColor(formatColor(String.format("%06x", parseColor & 0xFFFFFF)));
        } else if (color.startsWith("#")) {
            // Color.parseColor throws IllegalArgumentException for a malformed "#" string, and the
            // exception is not caught here.
            return Color.parseColor(color);
        }
        //默认白色
        return Color.argb(255, 255, 255, 255);
    }

    /**
     * 转换每个十六进制数字
     */
    private int parseColor(String digitsStr) {
        // Reads the characters after the two-character prefix as hex digits, so the caller must
        // pass a string that starts with "0x". More than eight digits overflow the int silently.
        // An empty digit part returns 0.
        int value = 0;
        for (int i = 2; i < digitsStr.length(); i++) {
            char charValue = digitsStr.charAt(i);

            switch (charValue) {
                case '0':
                    value = value * 16 + 0;
                    break;
                case '1':
                    value = value * 16 + 1;
                    break;
                case '2':
                    value = value * 16 + 2;
                    break;
                case '3':
                    value = value * 16 + 3;
                    break;
                case '4':
                    value = value * 16 + 4;
                    break;
                case '5':
                    value = value * 16 + 5;
                    break;
                case '6':
                    value = value * 16 + 6;
                    break;
                case '7':
                    value = value * 16 + 7;
                    break;
                case '8':
                    value = value * 16 + 8;
                    break;
                case '9':
                    value = value * 16 + 9;
                    break;
                case 'A':
                    value = value * 16 + 10;
                    break;
                case 'B':
                    value = value * 16 + 11;
                    break;
                case 'C':
                    value = value * 16 + 12;
                    break;
                case 'D':
                    value = value * 16 + 13;
                    break;
                case 'E':
                    value = value * 16 + 14;
                    break;
                case 'F':
                    value = value * 16 + 15;
                    break;
                case 'a':
                    value = value * 16 + 10;
                    break;
                case 'b':
                    value = value * 16 + 11;
                    break;
                case 'c':
                    value = value * 16 + 12;
                    break;
                case 'd':
                    value = value * 16 + 13;
                    break;
                case 'e':
                    value = value * 16 + 14;
                    break;
                case 'f':
                    value = value * 16 + 15;
                    break;
                default:
                    // Any character that is not a hex digit aborts with NumberFormatException,
                    // which getColor passes on to its caller.
                    throw new NumberFormatException();
            }
        }
        VLog.v(TAG, "parse color = " + value);
        return value;
    }

    private String formatColor(String color) {
        // Strings longer than six characters lose their first two characters, so an eight-digit
        // "AARRGGBB" value becomes "#RRGGBB". Input shorter than six characters is returned
        // unchanged apart from the added "#".
        if (color.length() > 6) {
            VLog.v(TAG, "format color = #" + color.substring(2, color.length()));
            return "#" + color.substring(2, color.length());
        }
        VLog.v(TAG, "format color = #" + color);
        return "#" + color;
    }

    public Drawable getShareDrawable(Context context, String pickPath, String uncheckPath) {
        // A 30 dp square converted to pixels and rounded; at density 2.0 this gives 60 px.
        int winWidth = (int) (context.getResources().getDisplayMetrics().density * 30.0f + 0.5f);
        Bitmap pickBitmap = ImgUtils.getImageThumbnail(pickPath, winWidth, winWidth);
        Bitmap uncheckBitmap = ImgUtils.getImageThumbnail(uncheckPath, winWidth, winWidth);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // If either image fails to load, an empty StateListDrawable is returned rather than null,
        // so isDrawablesNotNull cannot detect the failure.
        if (pickBitmap != null && uncheckBitmap != null) {
            BitmapDrawable pickDrawable = new BitmapDrawable(context.getResources(), pickBitmap);
            BitmapDrawable uncheckDrawable = new BitmapDrawable(context.getResources(), uncheckBitmap);
            // 按下与未按下状态
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, uncheckDrawable);
            // While pressed the view shows the uncheck image, and otherwise it shows the pick
            // image.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, pickDrawable);
        }
        return stateListDrawable;
    }

    public Drawable getSelectorDrawable(Context context, String pressNolmalPath, String pressSelectedPath) {
        int winWidth = (int) (context.getResources().getDisplayMetrics().density * 30.0f + 0.5f);
        Bitmap pressNolmalBitmap = ImgUtils.getImageThumbnail(pressNolmalPath, winWidth, winWidth);
        Bitmap pressSelectedBitmap = ImgUtils.getImageThumbnail(pressSelectedPath, winWidth, winWidth);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressNolmalBitmap != null && pressSelectedBitmap != null) {
            BitmapDrawable pressNolmalDrawable = new BitmapDrawable(context.getResources(), pressNolmalBitmap);
            BitmapDrawable pressSelectedDrawable = new BitmapDrawable(context.getResources(), pressSelectedBitmap);
            // pressed
            stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}, pressNolmalDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_pressed}, pressSelectedDrawable);
            // focused
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressSelectedDrawable);
            // other
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, pressNolmalDrawable);
        }
        return stateListDrawable;
    }

    public Drawable getOnRoadSelectorDrawable(Context context, String pressNolmalPath, String pressSelectedPath) {
        int winWidth = (int) (context.getResources().getDisplayMetrics().density * 30.0f + 0.5f);
        Bitmap pressNolmalBitmap = ImgUtils.getImageThumbnail(pressNolmalPath, winWidth, winWidth);
        Bitmap pressSelectedBitmap = ImgUtils.getImageThumbnail(pressSelectedPath, winWidth, winWidth);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressNolmalBitmap != null && pressSelectedBitmap != null) {
            BitmapDrawable pressNolmalDrawable = new BitmapDrawable(context.getResources(), pressNolmalBitmap);
            BitmapDrawable pressSelectedDrawable = new BitmapDrawable(context.getResources(), pressSelectedBitmap);
            // pressed
            stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}, pressSelectedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_pressed}, pressSelectedDrawable);
            // focused
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressSelectedDrawable);
            // other
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, pressNolmalDrawable);
        }
        return stateListDrawable;
    }

    public Drawable getDrawable(Context context, String path) {
        // Defaults to a 30 by 30 dp square.
        return getDrawable(context, path, 30);
    }

    public Drawable getDrawable(Context context, String path, int width, int height) {
        // The sizes are given in dp and converted to pixels with rounding; 48 dp at density 1.5
        // becomes 72 px.
        int winWidth = (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
        int winHeight = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = ImgUtils.getImageThumbnail(path, winWidth, winHeight);
        // Even when the image cannot be loaded, a BitmapDrawable is still returned, not null.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public Drawable getDrawable(Context context, String path, int size) {
        return getDrawable(context, path, size, size);
    }

    public Bitmap getBitmap(Context context, String path, int size) {
        return getBitmap(context, path, size, size);
    }

    /**
     * Same dp-to-pixel conversion as getDrawable, but it returns the Bitmap itself, which may be
     * null.
     */
    public Bitmap getBitmap(Context context, String path, int width, int height) {
        int winWidth = (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
        int winHeight = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
        return ImgUtils.getImageThumbnail(path, winWidth, winHeight);
    }

    /**
     * 复制文件夹中文件到指定文件夹中
     */
    private void copyFiles(String dirPath, String targetDirPath) {
        File dir = new File(dirPath);
        VLog.v(TAG, "dirPath = " + dirPath);
        VLog.v(TAG, "targetDirPath = " + targetDirPath);
        // If the source folder is missing, nothing is copied and no error is reported.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    String filePath = dirPath + File.separator + file.getName();
                    String targetFilePath = targetDirPath + File.separator + file.getName();
                    if (file.isDirectory()) {
                        // Subfolders are recursed into with the same target folder, so nested
                        // files land directly in targetDirPath rather than in matching subfolders.
                        // Two files with the same name in different subfolders end up at the same
                        // target path.
                        copyFiles(filePath, targetDirPath);
                    } else {
                        VLog.v(TAG, "filePath = " + filePath + ", targetFilePath = " + targetFilePath);
                        FileUtils.copyFile(filePath, targetFilePath);
                    }
                }
            }
        }
    }

    /**
     * Package-private so the anonymous task classes above can log under the same tag.
     */
    static String getTag() {
        return TAG;
    }
}
