/*
 * Downloads album images and videos from a device or a cloud album into local storage and records
 * them in the local image and video tables. downloadImage and downloadVideo each build a progress
 * listener. They hand it either to an HttpDownloader, for cloud album items fetched by remote URL
 * into a temp file, or to the device router. The listener callbacks then update the shared
 * FileLoadInfo, the DAO, the download manager and the FileDownloadListener. On a size-checked
 * finish, the temp file is copied to the final path, GPS is read, and the record is marked
 * finished. downloadThumb queues thumbnail names and drains the queue on one background runnable,
 * while the interrupt flags are polled by listeners through isInterrupt.
 */
package com.bririrex.app.sdk.bz.albummgr.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.file.FileCompatUtils;
import com.bririrex.app.sdk.utils.file.FilePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 资源文件下载处理
 */
public class DownloadHandler {
    private static final String TAG = "DownloadHandler";
    public static final String THUMB_SUFFIX = "_T.jpg";
    /**
     * Local resource service used here for DAO access, bitmap compositing, writing JPEG EXIF data
     * and posting app messages.
     */
    private LocalResService resSev;
    /**
     * Manager told the outcome of each image or video through onDownOk or onDownError.
     */
    private DeviceDownloadMgr mgr;
    /**当前下载的视频信息**/
    public FileLoadInfo videoLoadInfo = new FileLoadInfo();
    /**当前下载的图片信息**/
    public FileLoadInfo imageLoadInfo = new FileLoadInfo();

    /**
     * Polled by the image listener's isInterrupt. downloadImage resets it to false on entry, so
     * setting it only affects a download already in progress.
     */
    protected boolean imageInterrupted = false;

    /**
     * Polled by the video and small-stream listeners. downloadVideo clears it on entry and checks
     * it after the small-stream download to decide whether the main transfer runs at all.
     */
    protected boolean downInterrupted = false;

    private final Device mDev;
    /**
     * Untyped list of thumbnail base names waiting to be fetched. downloadThumb appends to it and
     * the worker removes from index 0, so names are handled first in, first out. Duplicates are
     * not filtered here; the worker skips any name whose cached file already exists.
     */
    protected ArrayList pendingThumbNames = new ArrayList();
    /**
     * Set on every downloadThumb call that leaves work queued. The worker loop stops as soon as
     * this is false.
     */
    protected boolean thumbPending = false;
    /**
     * Keeps a second thumbnail worker from starting while one is draining the queue. The worker
     * clears it when its loop ends.
     */
    protected boolean thumbRunning = false;
    private final int albumId;
    private FileDownloadListener mListener;
    /**
     * Separate locks for video and image, so one image and one video download can run side by
     * side. Two calls of the same kind run one after the other.
     */
    private Object downVideoLock = new Object();
    private Object downImageLock = new Object();
    /**
     * Only stores collaborators; nothing is downloaded until one of the download methods is
     * called.
     */
    public DownloadHandler(LocalResService resSev, DeviceDownloadMgr mgr, Device mDev, int albumId, FileDownloadListener mListener) {
        this.resSev = resSev;
        this.mgr = mgr;
        this.mDev = mDev;
        this.albumId = albumId;
        this.mListener = mListener;
    }

    /**
     * 合成两张关联的图片
     */
    private void compoundTowBitmap(VImage tmpImage, JpegGpsInfo info) {
        // Only normal (TYPE_NB) images from device models that support overlay pictures are paired
        // and combined. Every other image returns at once.
        if (tmpImage.type != VBaseFile.TYPE_NB || !VerConstant.isSuportOverlayPictrue(mDev.model)) {
            return;
        }
        // The partner is found by the file name part before the first underscore: an "R" image
        // looks for its "N" partner, and any other prefix looks for "R". For example, "R_0001.jpg"
        // splits to "R", so otherSuffix becomes "N".
        String otherSuffix = FileUtils.getFileName(tmpImage.localUrl)
                .split("_")[0]
                .equals("R")?"N":"R";
        // The partner is looked up by the same createTime with the opposite prefix.
        VImage otherCompoundImg = resSev.queryAttachImgUrl(tmpImage.createTime, otherSuffix);
        // A partner that already has an attachImgUrl is treated as already paired, so each pair is
        // linked and composed only once.
        if (otherCompoundImg != null && otherCompoundImg.attachImgUrl == null) {
            tmpImage.attachImgUrl = otherCompoundImg.localUrl;
            VLog.v(TAG,"attachImgUrl="+otherCompoundImg.localUrl);
            if (tmpImage.attachImgUrl != null) {
                // Both records are linked to each other and saved before decoding, so the pairing
                // is stored even if compositing later fails.
                otherCompoundImg.attachImgUrl = tmpImage.localUrl;
                resSev.imageDao.update(otherCompoundImg);
                resSev.imageDao.update(tmpImage);
                String ImgUrlR,ImgUrlN;
                // The R image is always the front bitmap and the N image the picture-in-picture
                // one, whichever of the two finished downloading last.
                if (otherSuffix.equals("N")){
                    ImgUrlR = tmpImage.localUrl;
                    ImgUrlN = otherCompoundImg.localUrl;
                }else {
                    ImgUrlR = otherCompoundImg.localUrl;
                    ImgUrlN = tmpImage.localUrl;
                }
                try {
                    Bitmap bitmapFront= BitmapFactory.decodeFile(ImgUrlR);
                    Bitmap bitmapPip = BitmapFactory.decodeFile(ImgUrlN);
                    Bitmap bitmap = resSev.maskingAndCompoundBitmap(bitmapPip,bitmapFront);
                    if (bitmap != null && !bitmap.isRecycled()){
                        // The combined bitmap is saved under a new name in the R image's folder,
                        // and the R file's EXIF data plus the given GPS info is written into it.
                        String saveImgUrl = getSaveImgUrl(ImgUrlR);
                        ImgUtils.saveBitmapToFile(bitmap,saveImgUrl);
                        resSev.setJpegExInfo(ImgUrlR,saveImgUrl,info);
                    }
                }catch(OutOfMemoryError e){
                    VLog.e(TAG,"attachImgUrl error:"+e);
                    System.gc();
                    try {
                        Bitmap bitmapFront= BitmapFactory.decodeFile(ImgUrlR);
                        Bitmap bitmapPip = BitmapFactory.decodeFile(ImgUrlN);
                        Bitmap bitmap = resSev.maskingAndCompoundBitmap(bitmapPip,bitmapFront);
                        if (bitmap != null && !bitmap.isRecycled()){
                            String saveImgUrl = getSaveImgUrl(ImgUrlR);
                            ImgUtils.saveBitmapToFile(bitmap,saveImgUrl);
                            resSev.setJpegExInfo(ImgUrlR,saveImgUrl,info);
                        }
                    }catch(OutOfMemoryError e2){
                        VLog.e(TAG,"attachImgUrl error2:"+e2);
                    }

                }
            }

        }

    }

    /**
     * 下载视频对应的小流视频
     */
    private void downThumnailVideo(final VVideo video) {
        // Skipped for devices whose devApiType is 1, devices without small-stream support, and
        // locked videos.
        if (mDev.devApiType == 1 || !mDev.isSuportSmallStream() || video.isLocked) return;
        final File thumbFile = new File(video.getThubmVideoPath());
        // The listener only logs progress. An error, a stop or an undersized result deletes the
        // partial file, so the next loop pass can try again.
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public boolean isInterrupt() {
                return downInterrupted;
            }

            @Override
            public void onDownloadSize(long downloadSize) {
            }

            @Override
            public void onStart(long fileSize) {
                VLog.v(TAG,video.name+":onStart thumnailVideo");
            }

            @Override
            public void onDownError(TransportException e) {
                VLog.w(TAG, video.getThubmVideoName() + " download thumnailVideo error, downSize = " + thumbFile.length());
                thumbFile.delete();
            }

            @Override
            public void onStopped(String targetUrl) {
                VLog.w(TAG, video.getThubmVideoName() + " download thumnailVideo stopped, downSize = " + thumbFile.length());
                thumbFile.delete();
            }

            @Override
            public void onFinish(String downedFilePath) {
                // A result below 1000 bytes is treated as broken and sent through onDownError,
                // which deletes it. Debug builds first keep a copy under errorFile for inspection.
                if (thumbFile.length() < 1000){
                    if (GlobalConfig.IS_DEBUG_MODE) {
                        String dirPathMin = StorageMgr.CACHE_PATH_ROOT + "errorFile/";
                        FileUtils.createIfNoExists(dirPathMin);
                        FileUtils.copyFile(downedFilePath, dirPathMin + FileUtils.getFileName(downedFilePath));
                    }
                    this.onDownError(new TransportException("文件大小异常"));
                }else {
                    VLog.v(TAG, video.name + " download thumnailVideo finish, downSize = " + thumbFile.length());
                }
            }
        };

        // Up to three passes. Each pass downloads only while the file is missing, so after a
        // success the remaining passes just log that it exists. An interrupt ends the loop early.
        for (int i = 0; i < 3; i++) {
            if (downInterrupted) break;
            if (!thumbFile.exists()){
                try {
                    mDev.getTransportLayer(Device.FILE_TP).download(video.getThubmVideoName(), thumbFile, listener, mDev.isUnLimitBrandWidth());
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    // A thrown exception is turned into onDownError so that any partial file is
                    // removed as well.
                    listener.onDownError(new TransportException(e));
                }
            }else {
                VLog.v(TAG, "file " + video.getThubmVideoName() + " has exist.");
            }
        }
    }

    /**
     * Builds a fresh name in the same folder as the given image. For example, "/a/R_1.jpg" at a
     * clock value of 12345 gives "/a/f_img_12345.jpg".
     */
    private String getSaveImgUrl(String tmpImageUrl) {
        VLog.v(TAG,"imageUrl = "+tmpImageUrl);
        File file = new File(tmpImageUrl);
        String saveImgUrl = file.getParent()+File.separator+"f_img_"+System.currentTimeMillis()+".jpg";
        VLog.v(TAG,"saveImgUrl = "+saveImgUrl);
        return saveImgUrl;
    }

    /**
     * Super download is requested for locked videos and for every video in the Custom_NE app mode.
     * A null video gives false.
     */
    private boolean isNeedSuperDownload(VVideo video){
        if (video == null) return false;
        if (video.isLocked) return true;
        if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_NE) return true;
        return false;
    }

    /**
     * 下载一张图片
     */
    public void downloadImage(final VImage targetImage) {
        // The whole call holds downImageLock, so a second downloadImage waits until this one
        // returns. imageLoadInfo is replaced with a fresh object for each call.
        synchronized (downImageLock) {
            imageInterrupted = false;
            final File imageFile = new File(targetImage.localUrl);
            // Bytes land in a same-named file in the cache temp folder and are copied to localUrl
            // only after the size check passes, so a partial download never appears at the final
            // path.
            final File tmpImageTemp = new File(StorageMgr.CACHE_PATH_TEMP + FileUtils.getFileName(targetImage.localUrl));
            imageLoadInfo = new FileLoadInfo(targetImage.localUrl, targetImage.name);
            imageLoadInfo.isLoading = true;
            DownloadProgressListener listener = new DownloadProgressListener() {
                // Holds the database record chosen in onStart; onFinish uses it, so it depends on
                // onStart having been called first.
                VImage tmpImage = null;
                @Override
                public boolean isInterrupt() {
                    return imageInterrupted;
                }

                @Override
                public void onDownloadSize(long downloadSize) {
                    imageLoadInfo.loadSize = downloadSize;
                    mListener.onDownloadSizeChanged(imageLoadInfo);
                }

                @Override
                public void onStart(long fileSize) {
                    targetImage.fileSize = fileSize;
                    imageLoadInfo.fileSize = fileSize;
                    // Reuses the stored record for this local path if one exists, otherwise
                    // inserts the target itself. In both cases the record carries the size
                    // reported here.
                    tmpImage = resSev.imageDao.queryByFilePath(targetImage.localUrl,false);
                    if (tmpImage == null) {
                        tmpImage = targetImage;
                        tmpImage.isAssociateFile = VerConstant.isSupportPostCam(mDev);
                        resSev.imageDao.insert(targetImage);
                    } else {
                        tmpImage.fileSize = fileSize;
                        tmpImage.isAssociateFile = VerConstant.isSupportPostCam(mDev);
                        resSev.imageDao.update(tmpImage);
                    }
                    mListener.onStart(imageLoadInfo);
                }

                @Override
                public void onDownError(TransportException e) {
                    // Each failure increments downNum on the target before the manager and the
                    // listener are told.
                    targetImage.downNum++;
                    mgr.onDownError(targetImage);
                    VLog.e("FileCompatUtils", targetImage.name + " 下载出错, tempFile.path = " + tmpImageTemp.getPath() + "，downSize = " + tmpImageTemp.length()
                            + "，message= " + e.getMessage());
                    tmpImageTemp.delete();
                    mListener.onDownError(imageLoadInfo);
                }

                @Override
                public void onStopped(String targetUrl) {
                    VLog.w("FileCompatUtils", targetImage.name + " download stopped, downSize = " + tmpImageTemp.length());
                    tmpImageTemp.delete();
                    mListener.onCanceled(imageLoadInfo);
                }

                @Override
                public void onFinish(String downedFilePath) {
                    File file = new File(downedFilePath);
                    // The finished file is rejected if it is under 1000 bytes or shorter than the
                    // size reported at onStart. For example, 4096 bytes against a reported 5000
                    // goes to onDownError.
                    if (file.length() < 1000 || file.length() < targetImage.fileSize) {
                        if (GlobalConfig.IS_DEBUG_MODE) {
                            String dirPathMin = StorageMgr.CACHE_PATH_ROOT + "errorFile/";
                            FileUtils.createIfNoExists(dirPathMin);
                            FileUtils.copyFile(downedFilePath, dirPathMin + FileUtils.getFileName(downedFilePath));
                        }
                        this.onDownError(new TransportException("文件大小异常"));
                    } else {
                        // The copy must come first because GPS is read from imageFile, the final
                        // path, not from the temp file.
                        FileCompatUtils.copyToDCIMSpecified(tmpImageTemp.getPath(),targetImage.localUrl);
                        JpegGpsInfo jpegGpsInfo = MapUtils.readGpsByJpegFile(imageFile.getAbsolutePath());
                        if (jpegGpsInfo != null) {
                            tmpImage.latitude = jpegGpsInfo.latitude;
                            tmpImage.longitude = jpegGpsInfo.longitude;
                        }
                        // Compositing runs after GPS is read so the combined image can receive the
                        // location in its EXIF data.
                        compoundTowBitmap(tmpImage,jpegGpsInfo);    //合成两张图
                        // Cloud album items are stored under a local type: urgent files as
                        // G-sensor and all others as normal.
                        if (targetImage.type == VBaseFile.TYPE_CLOUD_ALBUM) {
                            if (targetImage.isUrgentFile) tmpImage.type = VBaseFile.TYPE_GSENSOR;
                            else tmpImage.type = VBaseFile.TYPE_NB;
                        }
                        tmpImage.isDownFinish = true;
                        tmpImage.isDeleted = false;
                        // The record is looked up again by path just before saving, to choose
                        // between insert and an update keyed by localUrl.
                        final VImage image =  resSev.imageDao.queryByFilePath(tmpImage.localUrl);
                        VLog.v("FileCompatUtils", "onFinish tmpImage = " + image);
                        if (image == null) {
                            resSev.imageDao.insert(tmpImage);
                        } else {
                            resSev.imageDao.updateByLocalUrl(tmpImage);
                        }
                        // Asks for a scan of the new file path after the record is saved.
                        resSev.imageDao.scanFileByPath(new String[]{tmpImage.localUrl});
                        VLog.w("FileCompatUtils", targetImage.name + " download finish, downSize = " + imageFile.length() + " " + tmpImage.createTime + " " + tmpImage.albumsId + " " + tmpImage.type + "image localurl"+tmpImage.localUrl);
                        mgr.onDownOk(targetImage);
                        mListener.onFinish(imageLoadInfo);
                    }

                }
            };
            // Cloud album items are fetched over HTTP from remoteUrl into the temp file; all
            // others go through the device router with the same listener.
            if (!imageFile.exists()) {
                if (targetImage.type == VBaseFile.TYPE_CLOUD_ALBUM) {
                    try {
                        HttpDownloader downloader = new HttpDownloader();
                        VLog.v("FileCompatUtils", "下载图片，downloadFile，baseFile.remoteUrl = " + targetImage.remoteUrl +
                                "，tempFile.path = " + tmpImageTemp.getPath());
                        downloader.downloadFile(targetImage.remoteUrl, tmpImageTemp, listener,false);
                    } catch (Exception e) {
                        VLog.e("FileCompatUtils", e);
                        // Errors the downloader has already reported to the listener are not
                        // reported again, which would otherwise increment downNum twice and notify
                        // the manager twice.
                        if (!isReportedByDownloader(e)) {
                            listener.onDownError(new TransportException(e));
                        }
                    }
                } else {
                    try {
                        VLog.v("FileCompatUtils", "下载图片，downloadFile，baseFile.name = " + targetImage.name);
                        DeviceRouterMgr.getInstance()
                            .router
                            .downloadImage(mDev, targetImage, listener);
                    } catch (Exception e) {
                        VLog.e("FileCompatUtils", e);
                        listener.onDownError(new TransportException(e));
                        if (tmpImageTemp.exists()) {
                            tmpImageTemp.delete();
                        }
                    }
                }
            } else {
                // A file already at the final path counts as downloaded without any transfer, with
                // both sizes set to its length.
                imageLoadInfo.fileSize = imageLoadInfo.loadSize = imageFile.length();
                mgr.onDownOk(targetImage);
                mListener.onFinish(imageLoadInfo);
                VLog.v("FileCompatUtils", "file " + targetImage.name + " has exist.");
            }
            // These messages go out whenever the final file exists after the attempt, including
            // the already-present case.
            if (imageFile.exists()) {
                resSev.notifyMessage(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, targetImage.localUrl);
                resSev.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
            }
            // Cleared once the call ends, whatever the outcome; isDownloading relies on this flag.
            imageLoadInfo.isLoading = false;
        }

    }

    /**
     * 下载缩略图
     */
    public void downloadThumb(Collection<VBaseFile> baseFiles) {
        // A null collection adds nothing but still lets queued names be drained.
        if (baseFiles != null) {
            for (VBaseFile baseFile : baseFiles) {
                // Only the base name taken from localUrl is queued; the cache path and remote name
                // are derived from it later.
                pendingThumbNames.add(FileUtils.getUrlFileName(baseFile.localUrl));
            }
        }
        if (pendingThumbNames.isEmpty()) return;
        thumbPending = true;
        // While a worker is running, newly queued names are picked up by its loop instead of
        // starting another worker.
        if (thumbRunning) return;
        thumbRunning = true;
        new VRunnable("res_down_thumb") {
            // Written by onStart and compared with the saved file's length after each download.
            long expectedSize;
            DownloadProgressListener listener = new DownloadProgressListener() {
                @Override
                public boolean isInterrupt() {
                    // Thumbnail downloads cannot be interrupted through the listener; only
                    // clearing thumbPending stops the loop between files.
                    return false;
                }

                @Override
                public void onDownloadSize(long downloadSize) {
                }

                @Override
                public void onStart(long fileSize) {
                    expectedSize = fileSize;
                }

                @Override
                public void onDownError(TransportException e) {
                    VLog.e(TAG,e);
                }

                @Override
                public void onStopped(String targetUrl) {
                }

                @Override
                public void onFinish(String downedFilePath) {
                    VLog.v(TAG,"onFinish "+downedFilePath);
                }
            };

            @Override
            public void vrun() {
                // Runs until the queue is empty or thumbPending becomes false.
                while (!pendingThumbNames.isEmpty() && thumbPending) {
                    String thumbName = (String) pendingThumbNames.remove(0);
                    String dir = StorageMgr.getCachePath(mDev, 0);
                    // Cached thumbnail path is the device cache folder plus the name and
                    // "_thumb.JPG". For example, name "A001" gives "<cache>A001_thumb.JPG".
                    String thumbLocalImage = dir + thumbName + "_thumb.JPG";
                    File file = new File(thumbLocalImage);
                    // The remote name is resolved by the router against the collection passed to
                    // the call that started this worker, as captured by the runnable.
                    String rname = DeviceRouterMgr.getInstance().router.getRemoteName(thumbName, baseFiles);
                    // Thumbnails already cached are skipped without any request.
                    if (file.exists()) {
                        continue;
                    }
                    try {
                        // Devices that need one-by-one transfers get a 200 ms pause before each
                        // thumbnail.
                        if (VerConstant.isDeviceNeedDownloadOneByOne(mDev)) {
                            VLog.v(TAG, "miniOne down res thumb.  sleep " + 200);
                            TimeUtils.sleep(200);
                        }
                        mDev.getTransportLayer(Device.FILE_TP).download(rname, file, listener, mDev.isUnLimitBrandWidth());
                        // A result under 1000 bytes or not exactly the size reported at onStart is
                        // deleted. The name is not re-queued, so it is only retried if queued
                        // again.
                        if (file.length() < 1000 || file.length() !=expectedSize) {
                            file.delete();
                            continue;
                        }
                    } catch (Exception e) {
                        file.delete();
                        VLog.e(TAG, e);
                    }
                }
                // Once the loop ends, the running flag is cleared and a finish message is posted,
                // even if some thumbnails failed.
                thumbRunning = false;
                resSev.notifyMessage(GlobalMsgID.LOACL_RESOURCE_THUMB_DOWNLOAD_FINISH, null);
            }
        }.start();
    }

    /**
     * 下载一个视频
     */
    public void downloadVideo(final VVideo targetVideo) {
        // The interrupt flag is cleared before waiting for the lock.
        downInterrupted = false;
        synchronized (downVideoLock){
            // Locked videos and Custom_NE mode switch the device into super download before any
            // transfer.
            if (isNeedSuperDownload(targetVideo)) {
                AppLib.getInstance().devMgr.setSuperDownloadEnable(mDev, true);
            }
            String localPath = targetVideo.localUrl;
            final File tmpVideo = new File(localPath);
            // The video's temp file goes in the FilePathUtils temp folder under the same name, and
            // is copied to localPath only after the size check.
            final File tmpVideoTemp = new File(FilePathUtils.getTemp() + FileUtils.getFileName(localPath));
            videoLoadInfo = new FileLoadInfo(localPath, targetVideo.name);
            videoLoadInfo.isLoading = true;
            // Inside this listener, tmpVideo is the database record, which shadows the outer
            // tmpVideo File for the final path.
            DownloadProgressListener listener = new DownloadProgressListener() {
                /** 当前的视频信息**/
                VVideo tmpVideo = null;

                @Override
                public boolean isInterrupt() {
                    return downInterrupted;
                }

                @Override
                public void onDownloadSize(long downloadSize) {
                    videoLoadInfo.loadSize = downloadSize;
                    mListener.onDownloadSizeChanged(videoLoadInfo);
                }

                @Override
                public void onDownError(TransportException e) {
                    // Each failure increments downNum, deletes the temp file, then tells the
                    // manager and the listener.
                    targetVideo.downNum++;
                    VLog.w("FileCompatUtils", targetVideo.name + " download error, tempFile.path = " + tmpVideoTemp.getPath() + "，downSize = " + tmpVideoTemp.length());
                    VLog.e("FileCompatUtils", "下载出错，message = " + e.getMessage());
                    tmpVideoTemp.delete();
                    mgr.onDownError(targetVideo);
                    mListener.onDownError(videoLoadInfo);
                }

                @Override
                public void onStopped(String targetUrl) {
                    VLog.w("FileCompatUtils", targetVideo.name + " download stopped, downSize = " + tmpVideoTemp.length());
                    tmpVideoTemp.delete();
                    mListener.onCanceled(videoLoadInfo);
                }

                @Override
                public void onStart(long fileSize) {
                    videoLoadInfo.fileSize = fileSize;
                    targetVideo.fileSize = fileSize;
                    // Reuses the stored record for this local path if present, otherwise inserts
                    // the target. In both cases the record carries the size reported here.
                    tmpVideo = resSev.videoDao.queryByFilePath(targetVideo.localUrl,false);
                    if (tmpVideo == null) {
                        tmpVideo = targetVideo;
                        tmpVideo.isAssociateFile = VerConstant.isSupportPostCam(mDev);
                        resSev.videoDao.insert(targetVideo);
                    } else {
                        tmpVideo.fileSize = fileSize;
                        tmpVideo.isAssociateFile = VerConstant.isSupportPostCam(mDev);
                        resSev.videoDao.update(tmpVideo);
                    }
                    VLog.v("FileCompatUtils", "onStart 开始下载：" + targetVideo.name);
                    mListener.onStart(videoLoadInfo);
                }

                @Override
                public void onFinish(String downedFilePath) {
                    VLog.v("FileCompatUtils","下载完成，onFinish 调用，downedFilePath = "+downedFilePath);
                    File file = new File(downedFilePath);
                    // The same rule as for images: under 1000 bytes or shorter than the size
                    // reported at onStart is an error.
                    if (file.length() < 1000 || file.length() < targetVideo.fileSize) {
                        if (GlobalConfig.IS_DEBUG_MODE) {
                            String dirPathMin = StorageMgr.CACHE_PATH_ROOT + "errorFile/";
                            FileUtils.createIfNoExists(dirPathMin);
                            FileUtils.copyFile(downedFilePath, dirPathMin + FileUtils.getFileName(downedFilePath));
                        }
                        this.onDownError(new TransportException("文件大小异常"));
                    } else {
                        // The temp file is copied to the target path before the duration and GPS
                        // are read, because both are read from localUrl, not from the temp file.
                        FileCompatUtils.copyToDCIMSpecified(tmpVideoTemp.getPath(), localPath);
                        // Cloud album items get a local type, urgent as G-sensor and others as
                        // normal, and their duration is read from the copied file.
                        if (targetVideo.type == VBaseFile.TYPE_CLOUD_ALBUM){
                            if (targetVideo.isUrgentFile) tmpVideo.type = VBaseFile.TYPE_GSENSOR;
                            else tmpVideo.type = VBaseFile.TYPE_NB;
                            tmpVideo.duration = VideoOperateService.getVideoDuration(tmpVideo.localUrl);
                            tmpVideo.isDeleted = false;
                        }
                        // GPS is read from the video at localUrl for every video, with the first
                        // element as latitude and the second as longitude.
                        String[] location = MapUtils.readGpsByVideoFile(tmpVideo.localUrl);
                        if (location != null) {
                            tmpVideo.latitude = location[0];
                            tmpVideo.longitude = location[1];
                        }
                        tmpVideo.isDownFinish = true;
                        tmpVideo.isDeleted = false;
                        tmpVideo.isAssociateFile = VerConstant.isSupportPostCam(mDev);
                        // The record is looked up again by localPath to choose between insert and
                        // an update keyed by localUrl.
                        final VVideo video = resSev.videoDao.queryByFilePath(localPath);
                        VLog.v("FileCompatUtils", "onFinish tmpVideo = " + video+"video duration"+tmpVideo.duration);
                        if (video == null) {
                            resSev.videoDao.insert(tmpVideo);
                            VLog.v("FileCompatUtils", "下载完成，数据库中不存在该 Video，插入 localPath = " + localPath);
                        } else {
                            resSev.videoDao.updateByLocalUrl(tmpVideo);
                            VLog.v("FileCompatUtils", "下载完成，数据库中存在该 Video，更新 localPath = " + localPath);
                        }
                        resSev.videoDao.scanFileByPath(new String[]{tmpVideo.localUrl});
                        // A thumbnail job is queued only when the local resource manager has a
                        // thumbnail util.
                        if(AppLib.getInstance().localResMgr.thumbUtil != null){
                            AppLib.getInstance().localResMgr.thumbUtil.addJob(tmpVideo);
                        }
                        VLog.v("FileCompatUtils", targetVideo.name + " download finish, downSize = " + tmpVideoTemp.length()+"，video type = "+tmpVideo.type+"，video localurl = "+tmpVideo.localUrl);
                        mgr.onDownOk(targetVideo);
                        mListener.onFinish(videoLoadInfo);
                        // The motion track is refreshed after each finished video.
                        AppLib.getInstance().sportsTrackMgr.updateMotionTrack();
                    }
                }
            };
            // The small-stream video is downloaded first, synchronously and under the lock. An
            // interrupt during it skips the main video and reports a cancel instead.
            downThumnailVideo(targetVideo);
            if (!downInterrupted) {
                // A file already at localPath counts as downloaded, with both sizes set to its
                // length and no transfer.
                if (!tmpVideo.exists()) {
                    if (targetVideo.type == VBaseFile.TYPE_CLOUD_ALBUM) {
                        try {
                            HttpDownloader downloader = new HttpDownloader();
                            VLog.v("FileCompatUtils", "下载云相册视频，downloadFile，baseFile.remoteUrl = " + targetVideo.remoteUrl +
                                "，tempFile.path = " + tmpVideoTemp.getPath());
                            downloader.downloadFile(targetVideo.remoteUrl, tmpVideoTemp, listener, false);
                        } catch (Exception e) {
                            VLog.e("FileCompatUtils", e);
                            // Errors the downloader already reported are not passed to onDownError
                            // a second time.
                            if (!isReportedByDownloader(e)) {
                                listener.onDownError(new TransportException(e));
                            }
                        }
                    } else {
                        try {
                            VLog.v("FileCompatUtils", "下载非云相册视频，downloadFile，baseFile.name = " + targetVideo.name);
                            DeviceRouterMgr.getInstance()
                                            .router
                                            .downloadVideo(mDev, targetVideo, listener);
                        } catch (Exception e) {
                            VLog.e("FileCompatUtils", e);
                            listener.onDownError(new TransportException(e));

                        }
                    }
                } else {
                    videoLoadInfo.fileSize = videoLoadInfo.loadSize = tmpVideo.length();
                    VLog.v("FileCompatUtils", "file " + targetVideo.name + " has exist.");
                    mgr.onDownOk(targetVideo);
                    mListener.onFinish(videoLoadInfo);
                }
                // Unlike images, only the file-count message is posted for videos.
                if (tmpVideo.exists())
                    resSev.notifyMessage(GlobalMsgID.ALBUM_LOCAL_FILE_NUMBER_CHANGE, null);
                videoLoadInfo.isLoading = false;
            } else {
                // Cancel path: no transfer was attempted, the listener is told, and isLoading is
                // cleared.
                mListener.onCanceled(videoLoadInfo);
                videoLoadInfo.isLoading = false;
            }
        }
    }

    /** HttpDownloader reports an empty reply or a short download to the listener before it throws. */
    private static boolean isReportedByDownloader(Exception e) {
        // Matching is by message prefix only. A null message gives false, so the caller reports
        // that exception itself.
        String msg = e.getMessage();
        return msg != null && (msg.startsWith("the content Length is null")
                || msg.startsWith("the download size is not equal contentLength"));
    }

    /**
     * True only while a download of the same kind is in progress for the same local path.
     * isVideoFile picks which load info is checked, and null gives false.
     */
    public boolean isDownloading(VBaseFile baseFile) {
        if (baseFile == null) return false;
        if (baseFile.isVideoFile()) {
            return videoLoadInfo.isLoading && videoLoadInfo.localPath.equals(baseFile.localUrl) ? true : false;
        } else {
            return imageLoadInfo.isLoading && imageLoadInfo.localPath.equals(baseFile.localUrl) ? true : false;
        }
    }
}
