/*
 * Uploads local files to three object stores (S3, Qiniu and AliYun OSS) and rewrites stored remote
 * URLs so they point at the current CDN hosts. preInit must run before any upload, because it
 * builds the three cloud managers, which stay null until then. Each upload method picks a temp
 * path, compressing images first when allowed, and builds a random object key. It then hands the
 * file to a manager with an OnLoadListener that copies progress and result fields into the
 * UploadInfo and forwards them to the caller's ISvrUploadListener. The CDN state is shared:
 * checkCdnChanged fills the static sCdn list of retired hosts and saves the current hosts and an
 * image clip template to SharedPreferences, and replaceCdnPath later reads both.
 */
package com.bririrex.app.sdk.bz.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.beltetix.cloudutils.LoadInfo;
import com.beltetix.cloudutils.OnLoadListener;
import com.beltetix.cloudutils.VCloudALiYunMgr;
import com.beltetix.cloudutils.VCloudQiniuMgr;
import com.beltetix.cloudutils.VCloudS3Mgr;
import com.beltetix.cloudutils.aliyun.FederationTokenCallback;
import com.beltetix.cloudutils.s3.VPupObjectRequest;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.cloud.model.CdnModel;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.listener.ISvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class CloudService extends AbsService {
	//测试appId
	public final static String APPID_TEST = "10012823";
	public static boolean isTest = false;
	/**
	 * SharedPreferences file, and the keys inside it, holding the current image, video and data
	 * hosts and the image clip template; written by checkCdnChanged and read by replaceCdnPath.
	 */
	private final static String SHARED_PREFS = "cdn";
	private final static String CDN_IMG     = "imgCdn";
	private final static String CDN_VIDEO   =   "videoCdn";
	private final static String CDN_DATA    = "dataCdn";
	private final static String IMG_CLIP    = "imgClip";
	/**
	 * Retired hosts: getCdnPath swaps any of these found in a URL for the current host. It is
	 * static, so every instance shares it, and checkCdnChanged replaces its whole content.
	 */
	public static List<String> sCdn = new ArrayList<>();

	/**
	 * Created in preInit; the upload methods dereference these without a null check.
	 */
	private VCloudS3Mgr s3Mgr;
	private VCloudQiniuMgr qiniuMgr;
	private VCloudALiYunMgr aLiYunMgr;

	/**
	 * Reassigned on every read and write rather than cached once.
	 */
	private SharedPreferences sp;


	public CloudService(Context context) {
		super(context);
	}

	/**
	 * Builds "typePath/yyyy/MM/dd/key" from today's UTC date, so two uploads made a moment apart
	 * can land under different day folders near midnight. A new formatter is made on each call,
	 * because SimpleDateFormat is not thread-safe and this static method shares no formatter.
	 */
	public static String doCreateCommRelativePath(String typePath, String key) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		StringBuilder builder = new StringBuilder();
		builder.append(typePath).append("/");
		builder.append(dateFormat.format(new Date())).append("/");
		builder.append(key);
		return builder.toString();
	}

	/**
	 * ORIGINAL sends the file at tempPath unchanged under name. Any other size is scaled to
	 * s3Image.with by s3Image.high, encoded in memory as JPEG at quality 75, and sent under
	 * getUrlFileName(name) + s3Image.imgName + "." + extension, so each size gets its own object
	 * key.
	 */
	private VPupObjectRequest doCreateRequest(String tempPath, UploadInfo uploadInfo,String name, S3_IMAGE s3Image) throws IOException {
		VPupObjectRequest request = null;
		if(s3Image == S3_IMAGE.ORIGINAL) {
			File upfile = new File(tempPath);
			request = VPupObjectRequest.getRequest(TokenMgr.getS3(uploadInfo, name),
					upfile);
		}else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Bitmap bitmap1 = ImgUtils.getImageScale(tempPath, s3Image.with,s3Image.high);
			bitmap1.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			String fileName = FileUtils.getUrlFileName(name);
			String imgName = s3Image.imgName;
			String ext = "."+ FileUtils.getFileExtension(name);
			name = fileName + imgName + ext;
			request = VPupObjectRequest.getRequest(TokenMgr.getS3(uploadInfo, name),
					bais, SystemUtils.getContentType(name));
		}
		return request;
	}

	private String getCdnPath(String remotePath, String change) {
		if (!StringUtils.isEmpty(remotePath)) {
			List<String> cdns = new ArrayList<>();
			cdns.addAll(sCdn);
			for (String cdn : cdns) {
				if (!StringUtils.isEmpty(cdn) && remotePath.contains(cdn)) {
					return remotePath.replace(cdn, change);
				}
			}
		}
		return remotePath;
	}

	/**
	 * Returns "" when the key has never been saved.
	 */
	private String getFromSp(String type) {
		sp = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		return sp.getString(type, "");
	}

	/**
	 * Key is seven random characters, the app version with dots as underscores, "_resType_", the
	 * resType, "_", then srcVideoName or else the local file name. For example, appVer "2.1.0",
	 * resType 1 and "a.jpg" give "<7 random>_2_1_0_resType_1_a.jpg". Each call yields a new key,
	 * and appVer must be non-null. With needPath the key is prefixed by the user's flag (or the
	 * current millis when logged out) and the type path.
	 */
	public static String getKey(UploadInfo uploadInfo, boolean needPath) {
		String appVer = AppLib.getInstance().appVer;
		appVer = appVer.replace(".","_");
		String keyHead = StringUtils.getRandomString(7) + "_" + appVer +
				"_resType_" + uploadInfo.resType  + "_";
		String key = keyHead + (StringUtils.isEmpty(uploadInfo.srcVideoName)
				? FileUtils.getFileName(uploadInfo.localPath) : uploadInfo.srcVideoName);
		if (!needPath) {
			return key;
		}
		StringBuilder builder = new StringBuilder();
		User user = AppLib.getInstance().userMgr.getUser();
		if (user == null) {
			builder.append(System.currentTimeMillis()).append("/");
		} else {
			builder.append(user.getFlag()).append("/");
		}
		builder.append(UploadInfo.getTypePath(uploadInfo.resType)).append("/").append(key);
		return builder.toString();
	}

	@Override
	public void init() {

	}

	/**
	 * TokenMgr is initialised before the managers that upload with its tokens.
	 */
	@Override
	public void preInit() {
		TokenMgr.init();
		qiniuMgr = new VCloudQiniuMgr(mContext);
		s3Mgr = new VCloudS3Mgr(mContext, VSDK.S3_COGNITO_POOL_ID, VSDK.S3_REGION, false);
		initALiYunMgr(mContext);
	}

	/**
	 * Starts from the _HW buckets and hosts. Outside the abroad server the domestic set is used,
	 * with the video endpoint equal to the main one. Abroad in Youmera mode the YOUMERA set is
	 * used, and any other abroad mode keeps the _HW set.
	 */
	private void initALiYunMgr(Context context){
		String endpoint = VSDK.ALIYUN_CLOUD_ENDPOINT;
		String videoEndPoint = VSDK.ALIYUN_CLOUD_ENDPOINT_VIDEO;
		String buckImg = VSDK.BUCKET_IMG_HW;
		String buckVideo = VSDK.BUCKET_VIDEO_HW;
		String buckData = VSDK.BUCKET_DATA_HW;
		String cdnImg = VSDK.ALI_OSS_IMG_CDNURL_HW;
		String cdnVideo = VSDK.ALI_OSS_VIDEO_CDNURL_HW;
		String cdnData = VSDK.ALI_OSS_DATA_CDNURL_HW;
		if (!ServerApiPre.isOnAbroad()) {
			endpoint = VSDK.ALIYUN_CLOUD_ENDPOINT;
			videoEndPoint = endpoint;
			buckImg = VSDK.BUCKET_IMG;
			buckVideo = VSDK.BUCKET_VIDEO;
			buckData = VSDK.BUCKET_DATA;
			cdnImg = VSDK.ALI_OSS_IMG_CDNURL;
			cdnVideo = VSDK.ALI_OSS_VIDEO_CDNURL;
			cdnData = VSDK.ALI_OSS_DATA_CDNURL;
		} else if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Youmera) {
			endpoint = VSDK.ALIYUN_CLOUD_ENDPOINT;
			videoEndPoint = VSDK.ALIYUN_CLOUD_ENDPOINT_VIDEO;
			buckImg = VSDK.BUCKET_IMG_YOUMERA;
			buckVideo = VSDK.BUCKET_VIDEO_YOUMERA;
			buckData = VSDK.BUCKET_DATA_YOUMERA;
			cdnImg = VSDK.ALI_OSS_IMG_CDNURL_YOUMERA;
			cdnVideo = VSDK.ALI_OSS_VIDEO_CDNURL_YOUMERA;
			cdnData = VSDK.ALI_OSS_DATA_CDNURL_YOUMERA;
		}
		// ALiYunSTSCall is the callback this manager receives for fetching temporary OSS
		// credentials.
		aLiYunMgr = new VCloudALiYunMgr(context, endpoint, videoEndPoint, new ALiYunSTSCall());
		aLiYunMgr.updateBucketName(buckImg,buckVideo,buckData);
		aLiYunMgr.updateCdnUrl(cdnImg,cdnVideo,cdnData);
	}

	@Override
	public void initData() {

	}

	/**
	 * A non-empty imgClip is saved on its own. When oldHost is null nothing else changes, so sCdn
	 * and the saved hosts stay as they were. Otherwise sCdn becomes oldHost and each new host is
	 * saved unless it appears in oldHost. imgCdn, videoCdn and dataCdn must be non-null then,
	 * since updateCdn calls equals on them.
	 */
	public synchronized void checkCdnChanged(CdnModel cdn) {
		String imgCdn = cdn.imgCdn;
		String imgClip = cdn.imgClip;
		String videoCdn = cdn.videoCdn;
		String dataCdn = cdn.dataCdn;
		VLog.v(TAG, "new img cdn = " + imgCdn);
		VLog.v(TAG, "new video cdn = " + videoCdn);
		VLog.v(TAG, "new data cdn = " + dataCdn);
		//切片参数更新后，存入sp中
		if (!StringUtils.isEmpty(imgClip)) {
			save2Sp(IMG_CLIP, imgClip);
		}
		if (cdn.oldHost != null) {
			VLog.v(TAG, "new oldHost = " + cdn.oldHost.toString());
		}
		if (cdn.oldHost != null) {
			sCdn.clear();
			sCdn.addAll(cdn.oldHost);
			updateCdn(CDN_IMG, imgCdn, cdn.oldHost);
            updateCdn(CDN_VIDEO, videoCdn, cdn.oldHost);
			updateCdn(CDN_DATA, dataCdn, cdn.oldHost);
		}
	}

	/**
	 * First swaps any retired host in temp for the saved host of type ("img", "video" or "data").
	 * With w or h equal to 0 that swapped URL is the result. Otherwise a sized URL is built from
	 * RemoteUtils.getImgUrls or from the clip template. Null or empty temp returns null.
	 */
	public String replaceCdnPath(String type, String temp, int w, int h) {
		if (temp == null || TextUtils.isEmpty(temp)) {
			return null;
		}
		String newPath;
		String spCdnKey = "";
		String imgClip = "";
		switch (type) {
			case "img":
				// The clip template is only read for "img", so video and data paths never take the
				// template branch below.
				imgClip = getFromSp(IMG_CLIP);
				spCdnKey = CDN_IMG;
				break;
			case "video":
				spCdnKey = CDN_VIDEO;
				break;
			case "data":
				spCdnKey = CDN_DATA;
				break;
			default:
				break;
		}
		String cdn = getFromSp(spCdnKey);
		String oldCdn = getCdnPath(temp, cdn);
		if (w == 0 || h == 0) {
			return oldCdn;
		}
		// True when no retired host was found and the URL does not already carry the saved host.
		// When the saved host is "", contains("") is always true, so this branch is skipped.
		if (temp.equals(oldCdn) && !temp.contains(cdn)) {
			newPath = RemoteUtils.getImgUrls(temp, w, h);
			VLog.v(TAG, "remote path = " + temp + "currentCdn = " + cdn + ", old change cdn path = " + newPath);
		} else if (imgClip != null && !TextUtils.isEmpty(imgClip)) {
			// The template's @p1 and @p2 become the width and height. For example, "?w=@p1&h=@p2"
			// with 200 by 100 appends "?w=200&h=100" to the swapped URL.
			newPath = oldCdn + imgClip.replace("@p1", w + "").replace("@p2", h + "");
			VLog.v(TAG, "remote path = " + temp + ",new change cdn path = " + newPath);
		} else {
			// Sizes the original temp, not the host-swapped URL.
			newPath = RemoteUtils.getImgUrls(temp, w, h);
			VLog.v(TAG, "remote path = " + temp + "currentCdn = " + cdn + ", old change cdn path = " + newPath);
		}
		return newPath;
	}

	/**
	 * These wrappers pass 0 by 0, so they only swap retired hosts and never add size parameters.
	 */
	public String replaceDataCdnPath(String temp) {
		return replaceCdnPath("data", temp, 0, 0);
	}

	public String replaceImgCdnPath(String temp) {
		return replaceCdnPath("img", temp, 0, 0);
	}

	public String replaceVideoCdnPath(String temp) {
		return replaceCdnPath("video", temp, 0, 0);
	}

	/**
	 * apply writes to disk asynchronously, but the in-memory value is updated at once, so a
	 * following getFromSp already sees it.
	 */
	private void save2Sp(String type, String cdn) {
		sp = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(type, cdn);
		edit.apply();
	}

	/**
	 * Posts the bucket, input key, codec and bitrate (sent as a string) as JSON and waits for the
	 * response. It returns the response's outputKey, which is "" when that field is absent, or
	 * null on a non-200 status, an empty body or any exception.
	 */
	public String transcodingVideo(String bucket, String inputKey, String codec,
	                               int bitrate) {
		String outputKey = null;
		HttpRequest request = HttpRequest.post(ServerApiV1.TRANS_CODING_VIDEO);
		request.contentType("application/json");
		try {
			JSONObject jo = new JSONObject();
			jo.put("bucketName", bucket);
			jo.put("inputKey", inputKey);
			jo.put("codec", codec);
			jo.put("bitrate", bitrate+"");
			request.send(jo.toString());
			int rspCode = request.code();
			String str = request.body();
			VLog.v(TAG,
					String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.TRANS_CODING_VIDEO,
							jo.toString(), rspCode, str));
			if (rspCode == HttpURLConnection.HTTP_OK && !StringUtils.isEmpty(str)) {
				JSONObject json = new JSONObject(str);
				outputKey = json.optString("outputKey");
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		return outputKey;
	}

	/**
	 * Saves cdn only when it is not one of the retired hosts. With list ["h1","h2"], "h2" is not
	 * saved and "h3" is.
	 */
	private void updateCdn(String type, String cdn, List<String> list) {
		boolean isCdn = true;
		for(String item : list){
			if (cdn.equals(item)){
				isCdn = false;
				break;
			}
		}
		VLog.v(TAG, "is cdn changed = " + isCdn + ", type = " + type + ", update after cdn = " + cdn);
		if (isCdn) {
			save2Sp(type, cdn);
		}
	}

	/**
	 * Runs the compression and request building on the calling thread. An image goes up as four
	 * objects (original plus three scaled sizes) through uploadMulti, and any other file goes up
	 * as one object. A failure building a request surfaces as IOException instead of reaching the
	 * listener.
	 */
	public void upload2S3(UploadInfo uploadInfo, final ISvrUploadListener uploadListener) throws IOException {
		final OnLoadListener loadListener = new OnLoadListener() {
			@Override
			public void onStart(LoadInfo loadInfo) {
				// A null loadInfo at start is only logged, and the caller's onStart is not called.
				if(loadInfo == null){
					VLog.v(TAG, "loadInfo is null" );
					return;
				}
				uploadInfo.remotePath = loadInfo.remotePath;
				VLog.v(TAG, "onStart upload: " + loadInfo);
				if(uploadListener != null)
					uploadListener.onStart(uploadInfo);
			}

			@Override
			public boolean onLoad(LoadInfo loadInfo, long sumSize, long loadSize) {
				uploadInfo.total = loadInfo.length;
				uploadInfo.current = loadInfo.loadSize;
				if(uploadListener!=null){
					uploadListener.onUploadSize(uploadInfo);
				}

				// Every listener in this class returns false from onLoad.
				return false;
			}

			@Override
			public void onSuccess(LoadInfo loadInfo) {
				uploadInfo.remotePath = loadInfo.remotePath;
				uploadInfo.imageAve = loadInfo.imageAve;

				VLog.v(TAG, "onSuccess upload: " + loadInfo);
				if(uploadListener != null)
					uploadListener.onFinish(uploadInfo);
			}

			@Override
			public void onError(int i, Exception e) {
				VLog.e(TAG, "onError upload errorCode: " + i, e);
				if(uploadListener != null)
					uploadListener.onUpError(uploadInfo, e);

			}

			@Override
			public void onCancel(LoadInfo loadInfo) {

			}
		};

		String tempPath = null;
		if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
			// Images are capped at 1920 px on the long edge and by compressMaxLenght. A null
			// result falls back to the untouched local file.
			tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
		}
		if(tempPath==null){
			tempPath = uploadInfo.localPath;
		}

		// No user or type-path prefix here; all four image objects derive from this one key, the
		// scaled ones adding their size name.
		String key = getKey(uploadInfo, false);
		if (uploadInfo.isImageFile()) {
			List<VPupObjectRequest> requestUploads = new ArrayList<>();
			requestUploads.add(doCreateRequest(tempPath, uploadInfo, key, S3_IMAGE.ORIGINAL));
			requestUploads.add(doCreateRequest(tempPath, uploadInfo, key, S3_IMAGE.HIGH));
			requestUploads.add(doCreateRequest(tempPath, uploadInfo, key, S3_IMAGE.MIDDLE));
			requestUploads.add(doCreateRequest(tempPath, uploadInfo, key, S3_IMAGE.LOW));
			s3Mgr.uploadMulti(requestUploads, loadListener);

		} else {
			s3Mgr.uploadSingle(TokenMgr.getS3(uploadInfo, key),
					new File(tempPath), loadListener);
		}
	}

	/**
	 * Uses a path-prefixed key from getKey(uploadInfo, true). On the main thread, compression and
	 * the file check are placed in a VTask's doBackground, and the upload is started from doPost,
	 * which generates the key only at that point.
	 */
	public void upload2Qiniu(final UploadInfo uploadInfo, final ISvrUploadListener uploadListener) {
        final OnLoadListener loadListener = new OnLoadListener() {
			@Override
			public void onCancel(LoadInfo info) {
			}

			@Override
			public void onError(int errorCode, Exception e) {
				VLog.e(TAG, "upload2Qiniu errorCode " + errorCode, e);
				if(uploadListener!=null) uploadListener.onUpError(uploadInfo, e);
			}

			@Override
			public boolean onLoad(LoadInfo loadInfo, long sumSize, long loadSize) {
				uploadInfo.total = loadInfo.length;
				uploadInfo.current = loadInfo.loadSize;
				if(uploadListener!=null) uploadListener.onUploadSize(uploadInfo);
				return false;
			}

			@Override
			public void onStart(LoadInfo info) {
				uploadInfo.remotePath = info.remotePath;
				VLog.v(TAG, "upload2Qiniu onStart upload: " + info);
				if(uploadListener!=null) uploadListener.onStart(uploadInfo);
			}

			@Override
			public void onSuccess(LoadInfo info) {
				uploadInfo.remotePath = info.remotePath;
				uploadInfo.imageAve = info.imageAve;

				VLog.v(TAG, "upload2Qiniu onSuccess upload: " + info);
				if(uploadListener != null)
					uploadListener.onFinish(uploadInfo);
			}
		};

		if(SystemUtils.isInMainThread()){
			new VTask<Object, String>() {
				@Override
				protected String doBackground(Object param) {
					String tempPath = null;
					if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
						tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
					}
					if(tempPath==null){
						tempPath = uploadInfo.localPath;
					}
					VLog.v(TAG, tempPath+" exists : "+ new File(tempPath).exists());
					return tempPath;
				}
				@Override
				protected void doPost(String tempPath) {
	                // getKey is evaluated here, so the random part is created when the upload
	                // starts.
	                qiniuMgr.upload(TokenMgr.getQiniu(uploadInfo,false), new File(tempPath), uploadInfo.des, getKey(uploadInfo, true), loadListener);
				}
			};
			return;
		}

		String tempPath = null;
		if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){

			tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
		}
		if(tempPath==null){
			tempPath = uploadInfo.localPath;
		}

		VLog.v(TAG, tempPath+" exists : "+new File(tempPath).exists());

		qiniuMgr.upload(TokenMgr.getQiniu(uploadInfo,false), new File(tempPath),
		                uploadInfo.des, getKey(uploadInfo, true), loadListener);
	}

	/**
	 * The bucket follows resType: 2 is video, 1, 4 and 6 are image, and 3, 5, 7, 8 or any unlisted
	 * value is data. The object key is the type path, UTC date folders and getKey without a user
	 * prefix, computed once before the upload.
	 */
	public void upload2ALiYun(final UploadInfo uploadInfo, final ISvrUploadListener uploadListener){
		String bucketName = VCloudALiYunMgr.BUCKET_DATA;
		switch (uploadInfo.resType){
			case 2:
				bucketName = VCloudALiYunMgr.BUCKET_VIDEO;
				break;
			case 1:
			case 4:
			case 6:
				bucketName = VCloudALiYunMgr.BUCKET_IMG;
				break;
			case 3:
			case 5:
			case 7:
			case 8:
				bucketName = VCloudALiYunMgr.BUCKET_DATA;
				break;
		}
		final String remoteKey = CloudService.doCreateCommRelativePath(UploadInfo.getTypePath(uploadInfo.resType),getKey(uploadInfo,false));
		final String buckName = bucketName;
		final OnLoadListener loadListener = new OnLoadListener() {
            @Override
            public void onStart(LoadInfo info) {
                uploadInfo.remotePath = info.remotePath;
                VLog.v(TAG, "upload2ALiYun onStart upload: " + info);
                if (uploadListener != null) uploadListener.onStart(uploadInfo);
            }

            @Override
            public boolean onLoad(LoadInfo info, long sumSize, long loadSize) {
                uploadInfo.total = info.length;
                uploadInfo.current = info.loadSize;
                if (uploadListener != null) uploadListener.onUploadSize(uploadInfo);
                return false;
            }

            @Override
            public void onSuccess(LoadInfo info) {
                uploadInfo.remotePath = info.remotePath;
                uploadInfo.imageAve = info.imageAve;

                VLog.v(TAG, "upload2ALiYun onSuccess upload: " + info);
                if (uploadListener != null) uploadListener.onFinish(uploadInfo);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                VLog.e(TAG, "upload2ALiYun errorCode " + errorCode, e);
                if (uploadListener != null) uploadListener.onUpError(uploadInfo, e);
            }

            @Override
            public void onCancel(LoadInfo info) {
            }
        };

		if(SystemUtils.isInMainThread()){
			new VTask<Object, String>() {
				@Override
				protected String doBackground(Object param) {
					String tempPath = null;
					if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
						tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
					}
					if(tempPath==null){
						tempPath = uploadInfo.localPath;
					}
					VLog.v(TAG, tempPath+" exists : "+ (tempPath != null ? new File(tempPath).exists() : false));
					return tempPath;
				}
				@Override
				protected void doPost(String tempPath) {
					// An empty temp path ends the upload here, and the listener is never called.
					if(StringUtils.isEmpty(tempPath)){
						VLog.v(TAG,"tempPath = null, return.");
						return ;
					}
					aLiYunMgr.upload(buckName, remoteKey, new File(tempPath), loadListener);
				}
			};
			return;
		}

		String tempPath = null;
		if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
			tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
		}
		if(tempPath==null){
			tempPath = uploadInfo.localPath;
		}

		VLog.v(TAG, tempPath+" exists : "+new File(tempPath).exists());

		aLiYunMgr.upload(bucketName, remoteKey, new File(tempPath), loadListener);
	}

	/**
	 * Uploads a data file (resType 5) under key, or under the file's own name when key is null;
	 * onFinish runs once the upload has succeeded. desc names the upload in the log only.
	 */
	public void upload2ALiYun(File file, String key, String desc, final Runnable onFinish){
		VLog.v(TAG, "upload2ALiYun " + file.getName() + ": " + desc);
		upload2ALiYun(file, key != null ? key : file.getName(), new ISvrUploadListener() {
			@Override
			public void onStart(Object userData) {
			}

			@Override
			public void onUploadSize(Object userData) {
			}

			// onUpError is empty, so a failed upload never runs onFinish and reports nothing to
			// the caller.
			@Override
			public void onFinish(Object userData) {
				if (onFinish != null) onFinish.run();
			}

			@Override
			public void onUpError(Object userData, Exception e) {
			}
		}, false);
	}

	/**
	 * Builds its own UploadInfo. A screenshot gets resType 8 and the key directly appended to the
	 * type path with no separator added; anything else gets resType 5 and the key as given. Both
	 * map to the data bucket. Compression is switched off, so the file itself is always uploaded,
	 * with no date folders in the key.
	 */
	public void upload2ALiYun(final File file, String key, final ISvrUploadListener uploadListener, boolean isScreenshot){
		final UploadInfo uploadInfo = new UploadInfo();
		String remoteKey;
		if(isScreenshot){
			uploadInfo.resType = 8;
			uploadInfo.des = UploadInfo.getTypePath(uploadInfo.resType);
			remoteKey = uploadInfo.des + key;
		} else {
			uploadInfo.resType = 5;
			uploadInfo.des = UploadInfo.getTypePath(uploadInfo.resType);
			remoteKey = key;
		}
		uploadInfo.localPath = file.getAbsolutePath();
		uploadInfo.createTime = System.currentTimeMillis();
		uploadInfo.duration = 0L;
		// Keeps the compression branches below from ever running, so tempPath is always file's
		// absolute path.
		uploadInfo.isAllowCompress = false;
		final OnLoadListener loadListener = new OnLoadListener() {
            @Override
            public void onStart(LoadInfo info) {
                uploadInfo.remotePath = info.remotePath;
                VLog.v(TAG, "upload2ALiYun onStart upload: " + info);
                if (uploadListener != null) uploadListener.onStart(uploadInfo);
            }

            @Override
            public boolean onLoad(LoadInfo info, long sumSize, long loadSize) {
                uploadInfo.total = info.length;
                uploadInfo.current = info.loadSize;
                if (uploadListener != null) uploadListener.onUploadSize(uploadInfo);
                return false;
            }

            @Override
            public void onSuccess(LoadInfo info) {
                uploadInfo.remotePath = info.remotePath;
                uploadInfo.imageAve = info.imageAve;

                VLog.v(TAG, "upload2ALiYun onSuccess upload: " + info);
                if (uploadListener != null) uploadListener.onFinish(uploadInfo);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                VLog.e(TAG, "upload2ALiYun errorCode " + errorCode, e);
                if (uploadListener != null) uploadListener.onUpError(uploadInfo, e);
            }

            @Override
            public void onCancel(LoadInfo info) {
            }
        };

		String bucketName = VCloudALiYunMgr.BUCKET_DATA;
		switch (uploadInfo.resType){
			case 2:
				bucketName = VCloudALiYunMgr.BUCKET_VIDEO;
				break;
			case 1:
			case 4:
			case 6:
				bucketName = VCloudALiYunMgr.BUCKET_IMG;
				break;
			case 3:
			case 5:
			case 7:
			case 8:
				bucketName = VCloudALiYunMgr.BUCKET_DATA;
				break;
		}
		final String buckName = bucketName;

		if(SystemUtils.isInMainThread()){
			new VTask<Object, String>() {
				@Override
				protected String doBackground(Object param) {
					String tempPath = null;
					if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
						tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
					}
					if(tempPath==null){
						tempPath = uploadInfo.localPath;
					}
					VLog.v(TAG, tempPath+" exists : "+ new File(tempPath).exists());
					return tempPath;
				}
				@Override
				protected void doPost(String tempPath) {
					aLiYunMgr.upload(buckName, remoteKey, new File(tempPath), loadListener);
				}
			};
			return;
		}

		String tempPath = null;
		if(uploadInfo.isAllowCompress && uploadInfo.isImageFile()){
			tempPath = ImgUtils.compressImageToMaxEdge(uploadInfo.localPath, 1920, uploadInfo.compressMaxLenght);
		}
		if(tempPath==null){
			tempPath = uploadInfo.localPath;
		}

		VLog.v(TAG, tempPath+" exists : "+new File(tempPath).exists());

		aLiYunMgr.upload(buckName, remoteKey, new File(tempPath), loadListener);
	}

	/**
	 * Fetches OSS temporary credentials for aLiYunMgr, sending cloudType 3 and resType -1 with the
	 * session cookie. The callback returns the raw body on HTTP 200, ServerUtils.handleErrRsp's
	 * result on any other status, and null on an exception.
	 */
	private class ALiYunSTSCall implements FederationTokenCallback {
		@Override
		public Object callback() {
			try {
				HttpRequest request = HttpRequest.post(String.format(ServerApiV1.STO_UPTOKEN_ALIYUN,""));
				request.contentType("application/json");
				request.header("Cookie", AppLib.getInstance().userMgr.cookie);
				JSONObject jo = new JSONObject();
				jo.put("cloudType", 3);
				jo.put("resType", -1);
				request.send(jo.toString());
				int rspCode = request.code();
				String code = request.body();
				// the response body carries the temporary upload credentials, so it is not logged
				VLog.v(TAG,
						String.format("url:%s|param:%s|rsp:%s", ServerApiV1.STO_UPTOKEN_ALIYUN,
								jo.toString(), rspCode));
				if (rspCode != HttpURLConnection.HTTP_OK) {
					return ServerUtils.handleErrRsp(code);
				}
				return code;
			} catch (Exception e) {
				VLog.e(TAG, e.toString());
			}
			return null;
		}
	}
}
