/*
 * Image model that takes its type and creation time from the file name when constructed, and keeps
 * a thumbnail path and a size text for list display. The File and Device constructors resolve a
 * directory and delegate to the name-and-directory constructor, which parses the name. The File
 * constructor then fills in the size, thumbnail and meta data if the file exists.
 * updateCacheImgUrl reuses an existing thumbnail, or generates one from the image and saves it.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VImage extends VBaseFile {
	private static final String			TAG					= "VImage";
	/**
	 * Group 1 is the type prefix and group 2 a 14-digit yyyyMMddHHmmss time with a year of 19xx or
	 * 20xx. Group 11 is an optional number of up to five digits after an underscore. Later
	 * optional groups allow a second number and an L, X or D flag before the JPG ending.
	 */
	private static final String	 		NAME_PATTERN		= "(G|N|A|ST|ND|R|U|C|D)_((19|20)[0-9]{2}(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])([0-5][0-9]))((_)?)([0-9]{0,5})((_)?)(([0-9]{0,5})?)((_)?)((L|X|D)?).JPG";
	public static final String	    SUFFIX_1 = ".JPG";
	public static final String	    SUFFIX_2 = ".jpg";


	/**
	 * 图片关联的视频
	 */
	public VVideo         attachVideo = null;
	public String           attachVideoUrl = null;
	
	/** G01行车仪照片所关联的视频路径 */
	public String				attachImgUrl;
	
	public VImage() {
		super();
	}

	private void initWhenDownloaded(File f) {
		// localUrl becomes the absolute path and fileSize is read from disk before thumbnails and
		// meta are computed, because those steps read localUrl.
		this.localUrl = f.getAbsolutePath();
		this.fileSize = f.length();
		this.updateThumbAndMeta();
	}
	
	public void updateThumbAndMeta(){
		// Without a local path nothing is updated; a missing name is taken from the file name in
		// the path.
		if (StringUtils.isEmpty(localUrl)) {
			return;
		}
		if (StringUtils.isEmpty(name)) {
			name = FileUtils.getFileName(localUrl);
		}
		// 初始化缓存图片或Gif文件的路径
		this.updateCacheImgUrl();
		// 生成元数据文件
		this.metaInfo = " " + SystemUtils.storageSize2Kb(new File(localUrl).length());
	}
	
	public VImage(File file) {
		// The directory gets a trailing slash because the delegated constructor joins it directly
		// to the name; the file must have a parent directory.
		this(file.getName(), file.getParentFile().getAbsoluteFile() + "/");
		if(file.exists()){
			initWhenDownloaded(file);
		}	
	}
	
	public VImage(String name, Device device) {
		this(name, StorageMgr.getTrunkPath(device, 0));
	}

	/**
	 * @function 根据文件名解析文件类型和创建时间
	 */
	public VImage(String name, String url) {
		this.name = name;
		// url must end with a separator, since the name is appended without one.
		localUrl = url + this.name;
		albumsId = VAlbum.getIdByPath(localUrl);
		Pattern p = Pattern.compile(NAME_PATTERN);
		Matcher m = p.matcher(name.toUpperCase(Locale.getDefault()));
		if (m.matches()) {
			String albumstr = m.group(1);
			// The name is matched in upper case. Prefixes G and U map to TYPE_GSENSOR; N, R, C and
			// D map to TYPE_NB; A maps to TYPE_SNAPSHOT; ST and ND fall through to TYPE_OTHER.
			if (albumstr.equals("G") || albumstr.equals("U")) {
				type = TYPE_GSENSOR;
			} else if (albumstr.equals("N") || albumstr.equals("R") || albumstr.equals("C") || albumstr.equals("D")) {
				type = TYPE_NB;
			}else if (albumstr.equals("A")) {
	            type = TYPE_SNAPSHOT;
	        }else {
	            type = TYPE_OTHER;
			}

			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

			String timestr = m.group(2);
			// If parsing fails, the current time is used and the error is logged.
			try {
				createTime = formatter.parse(timestr).getTime();
			} catch (ParseException e) {
				createTime = System.currentTimeMillis();
				VLog.e(TAG, e);
			}

			// For G_<14-digit time>_5.JPG, group 11 is 5, so 5000 ms is added to the parsed time.
			// At most 99999 seconds can be added, and 99999000 stays within int range. A number
			// that does not parse leaves the time unchanged.
			if (!StringUtils.isEmpty(m.group(11))) {
				try {
					int duration = Integer.parseInt(m.group(11));
					createTime += duration * 1000;
				} catch (Exception e) {
				}
			}
		}else {
		    // Names outside the pattern start as TYPE_OTHER. createTime is still 0 on a new
		    // object, so names accepted by NvtUtils.isNvtImage become TYPE_NB with their time from
		    // NvtUtils; otherwise the time is the file's last-modified time, or the current time
		    // if the file is absent.
		    type = TYPE_OTHER;
		    if (createTime<=0) {
		        if (NvtUtils.isNvtImage(this.name)) {
		            type = TYPE_NB;
		            createTime = NvtUtils.getNvtFileTime(this.name);
		        }else {
		            File file = new File(localUrl);
		            if (file.exists()) {
		                createTime = file.lastModified();
		            }else {
		                createTime = System.currentTimeMillis();
		            }
		        }
            }
		}
	}
	
	@Override
	public boolean isVideoFile(){
		return false;
	}
	
	@Override
	public boolean delete() {
		// Only the file at localUrl is removed; deleteLocal also removes the cached thumbnail.
		return FileUtils.deleteFile(this.localUrl);
	}
	
	/**
	 * @function 只删除缓存和本地文件，metadata不删除
	 */
	public boolean deleteLocal(){
		// The result reflects only the main file; the outcome of deleting the cache image is
		// ignored.
		boolean res = FileUtils.deleteFile(this.localUrl);
		if(this.cacheImgUrl != null){
			FileUtils.deleteFile(this.cacheImgUrl);
		}
		return res;
	}

	/** @function 文件使用base完整路径的url，为了兼容imageload */
	public static String makeImgLoaderUrl(String localUrl) {
		return localUrl != null ? "file://" + localUrl : "";
	}

	@Override
	public String toString() {
		return "VImage [attachVideo=" + attachVideo + ", attachVideoUrl=" + attachVideoUrl + ", id=" + id + ", localUrl=" + localUrl + ", remoteUrl=" + remoteUrl + ", name=" + name
						+ ", fileAttr=" + fileAttr + ", isNeedDelete=" + isNeedDelete + ", fileSize=" + fileSize + ", type=" + type + ", albumsId=" + albumsId + ", isNew=" + isNew
						+ ", isFave=" + isFave + ", isDeleted=" + isDeleted + ", location=" + location + ", longitude=" + longitude + ", latitude=" + latitude + ", createTime="
						+ createTime + ", metaInfo=" + metaInfo + ", cacheImgUrl=" + cacheImgUrl + ", isCheck=" + isCheck + "]";
	}

	@Override
	public void updateCacheImgUrl() {
		// Lookup order is the existing phone preview thumbnail, then the plain thumbnail. If
		// neither exists, cacheImgUrl is left on the preview path, and the new thumbnail is
		// written there.
		cacheImgUrl = createThumbPath(true);
		if(new File(cacheImgUrl).exists()){
			return;
		}
		
		cacheImgUrl = createThumbPath(false);
		if(new File(cacheImgUrl).exists()){
			return;
		}
		
		cacheImgUrl = createThumbPath(true);
		if(new File(cacheImgUrl).exists()){
			return;
		}
		
		Bitmap bitmap = null;
		// Screen level 1 doubles the thumbnail size to 320 by 180; other levels use 160 by 90.
		if(PhoneMgr.screenLevel ==1){
			bitmap = ImgUtils.getImageThumbnail(this.localUrl, THUMB_WIDTH*2, THUMB_HEIGHT * 2,false);
		}else{
			bitmap = ImgUtils.getImageThumbnail(this.localUrl, THUMB_WIDTH, THUMB_HEIGHT,false);
		}
		ImgUtils.saveBitmapToFile(bitmap, cacheImgUrl);
	}

}
