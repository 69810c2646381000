/*
 * Holds one boot-screen ad record, loaded from the local database at construction and refreshed
 * from the server by queryBootScreen, and keeps the matching image file on disk. A successful
 * reply updates or inserts the record and then syncs the image. An error reply marks the record
 * unused and deletes its image. The static folderPath is set only by checkFolder, so getAdBitmap
 * and that error branch rely on an earlier call having run it.
 */
package com.bririrex.app.sdk.bz.bootscreenmgr.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.bootscreenmgr.db.AppBootScreenDao;
import com.bririrex.app.sdk.bz.bootscreenmgr.db.AppBootScreenNao;
import com.bririrex.app.sdk.bz.bootscreenmgr.model.AppBootScreen;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class AppBootScreenService extends AbsService {
	public static final String tag = "AppBootScreenService";
	public AppBootScreen appBootScreen;
	private AppBootScreenDao appBootScreenDao;
	private AppBootScreenNao appBootScreenNao;
	private static final String FOLDER_NAME = "adimage/";
	private static String folderPath;

	public AppBootScreenService(Context context) {
		super(context);
		init();
	}

	// Keeps only the current ad image in the folder; downloads it when missing or different
	private void deleteAdImageAndDownNewImage(AppBootScreen appBootScreen) {
		checkFolder();
		String fileName = FileUtils.getFileName(appBootScreen.adImage);
		String localfilePath = folderPath + fileName;
		File rootFile = new File(folderPath);
		// Only the first entry is examined, so the folder is expected to hold at most the current
		// image; a name match (case ignored) skips the download.
		File[] allFiles = rootFile.listFiles();
		if (null == allFiles || allFiles.length == 0) {
			appBootScreenNao.startDownRemotePic(appBootScreen.adImage, localfilePath, null);
		} else {
			File locFile = allFiles[0];
			if (!locFile.getName().equalsIgnoreCase(fileName)) {
				locFile.delete();
				appBootScreenNao.startDownRemotePic(appBootScreen.adImage, localfilePath, null);
			}
		}
	}

	private boolean isAdImageExist() {
		checkFolder();
		String fileName = FileUtils.getFileName(appBootScreen.adImage);
		String localfilePath = folderPath + fileName;
		File localFile = new File(localfilePath);
		return localFile.exists();
	}

	public void checkFolder() {
		String rootPath = StorageMgr.getMaxAvailableRootPath();
		// Rebuilt on every call from the root StorageMgr reports, giving
		// <root>/Android/data/<package>/tmp/adimage/; the folder itself is not created here.
		folderPath = rootPath + "/Android/data/" + mContext.getPackageName() + "/tmp/" + FOLDER_NAME;
	}

	/**
	 * Needs a non-null record and folderPath already set, for example after isNeedShowBootAd has
	 * returned true.
	 */
	public Bitmap getAdBitmap() {
		String fileName = FileUtils.getFileName(appBootScreen.adImage);
		String filePath = folderPath + fileName;
		return ImgUtils.getImageFromLocal(filePath);
	}

	@Override
	public void init() {
		appBootScreenDao = new AppBootScreenDao(mContext);
		// Only the first stored row is used; when there are none, appBootScreen stays null until a
		// successful query.
		List<AppBootScreen> dbList = appBootScreenDao.queryAll();
		if (null != dbList && dbList.size() > 0) {
			appBootScreen = dbList.get(0);
		}
		appBootScreenNao = new AppBootScreenNao();
	}

	public boolean isNeedShowBootAd() {
		if (appBootScreen == null) {
			return false;
		}
		// The file check, which also sets folderPath, runs only when isNeedShow passes.
		return appBootScreen.isNeedShow() && isAdImageExist();
	}

	@Override
	public void initData() {

	}

	public void queryBootScreen() {
		SvrRstWrapper<String> svrRstWrapper = appBootScreenNao.queryBootScreen();
		// Fault 0 means HTTP 200; any other result leaves the record and the image untouched.
		if (svrRstWrapper.faultNo == 0) {
			try {
				JSONObject jsonObject = new JSONObject(svrRstWrapper.obj);
				// A missing or null error_code means the reply carries an ad; its fields are
				// copied and isUse is set to 1.
				if (jsonObject.isNull("error_code")) {
					AppBootScreen localBootScreen = new AppBootScreen();
					localBootScreen.showTime = jsonObject.optInt("showTime");
					localBootScreen.startTime = jsonObject.optLong("startTime");
					localBootScreen.endTime = jsonObject.optLong("endTime");
				    localBootScreen.adLink = jsonObject.optString("adLink");
					localBootScreen.adImage = jsonObject.optString("adImage");
					localBootScreen.isUse = 1;
					localBootScreen.resType = jsonObject.optInt("resType");
					
					// An equal record is neither written nor replaced, but the image sync below
					// still runs; a different one takes the stored id, so update rewrites the same
					// row.
					if (null != appBootScreen && !localBootScreen.equals(appBootScreen)) {
						localBootScreen.id = appBootScreen.id;
						appBootScreen = localBootScreen;
						appBootScreenDao.update(localBootScreen);
					} else if (null == appBootScreen) {
						appBootScreen = localBootScreen;
						appBootScreenDao.insert(localBootScreen);
					}
					deleteAdImageAndDownNewImage(appBootScreen);
				} else {
					// When error_code is present, the stored record is kept but marked unused and
					// its image is deleted; if there is no stored record, nothing happens.
					if (null != appBootScreen) {
						appBootScreen.isUse = 0;
						appBootScreenDao.update(appBootScreen);
						String fileName = FileUtils.getFileName(appBootScreen.adImage);
						String locfilePath = folderPath + fileName;
						if (new File(locfilePath).exists()) {
							new File(locfilePath).delete();
						}
					}
				}
			} catch (Exception e) {
				VLog.e(tag, e.getStackTrace().toString());
			}
		}
	}
	
	@Override
	public void preInit() {
		
	}
}
