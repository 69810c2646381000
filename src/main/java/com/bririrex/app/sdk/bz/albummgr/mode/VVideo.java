/*
 * Models one video file in a local album, deriving its category, creation time, bit-rate tier and
 * duration from the file name, and tracking where its cover image and small preview video live.
 * The name-taking constructor does the parsing, and the File constructor adds size, cache paths
 * and meta text when the file exists on disk. Cover and preview paths are kept in the cacheImgUrl
 * and thumbVideo fields, filled lazily by updateCacheImgUrl and updateCacheThumbVideoUrl and then
 * read by the getters. Display duration is computed once and cached in showDuration.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频文件
 */
public class VVideo extends VBaseFile {

    private static final String TAG = "VVideo";
    /**
     * 视频码率。
     * <p>
     * 大视频码率
     */
    public static final int CODE_RATE_BIG = 0;
    /**
     * 中视频码率
     */
    public static final int CODE_RATE_MIDDLE = 1;
    /**
     * 小视频码率
     */
    public static final int CODE_RATE_SMALL = 2;
    /**
     * 未知视频码率
     */
    public static final int CODE_RATE_NUKNOWN = 3;

    /**
     * 第三视频码率
     */
    public static final int CODE_RATE_THIRD = 4;
    //文件名正则表达式
    private static final String NAME_PATTERN = "((Q|S|G|N|L|UE|ND|R|U|O)?)((_)?)((19|20)[0-9]{2}(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])([0-5][0-9]))_((B|S|T)?)((_)?)([0-9]{0,10})((_)?)([0-9]{0,10})((_S|_A|_H)?).(FLV|MP4|MOV)";

    public static final String SUFFIX_1 = ".FLV";
    public static final String SUFFIX_2 = ".flv";

    public int codeRate = CODE_RATE_BIG;
    /** 如果是S文件包含开始时间位置在文件里的时间offset,否则为0 */
    public long  startTime  = 0;
    /** 如果是S文件包含结束时间位置在文件里的时间offset,否则为0 */
    public long  endTime    = 0;
    /** 如果是S文件包含文件的原始总时长,N文件为截取到的实际视频时长 */
    public long  duration   = 0;
    /** 临时回放的文件 */
    public boolean isTempPlaybackFile = false;

    /** 是否为专辑合集，用于记录查询信息用的，无需入库 */
    public boolean isAlbumCollections;
    /** 记录尝试缩略图获取的次数 */
    public int obtainThumbUrlNum;

    private String showDuration = "";
    private String thumbVideo = null;
    private long todayTime = TimeUtils.weeHours(new Date(), 0).getTime();

    @Override
    public boolean isVideoFile() {
        return true;
    }

    @Override
    public boolean delete() {
        // The preview video is removed only after the main file is deleted, and its result is
        // ignored.
        if (!FileUtils.deleteFile(localUrl)) return false;
        FileUtils.deleteFile(thumbVideo);
        return true;
    }

    /**
     * Maps a derived video to the full-rate file two folders up, named by cutting the file name at
     * its last underscore and keeping the extension. For example, /a/b/c/V_123.MP4 becomes
     * /a/b/V.MP4, returned only if that file exists and is non-empty. A name with no underscore
     * makes substring throw.
     */
    public static String getRateBigVideo(String mp4NvtPath) {
        File file = new File(mp4NvtPath);
        String carPhotoDir = file.getParent();
        String mp4NvtParentDir = new File(carPhotoDir).getParent();
        String name = FileUtils.getUrlFileName(mp4NvtPath);
        String tempFileName = name.substring(0, name.lastIndexOf("_"));
        String suff = mp4NvtPath.substring(mp4NvtPath.lastIndexOf("."));
        VLog.d("VVideo", "suff:" + suff);
        String bigName = mp4NvtParentDir + "/" + tempFileName + suff;
        VLog.d("VVideo", "bigName:" + bigName);
        File ff = new File(bigName);
        VLog.d("VVideo", "ff.exists():" + ff.exists());
        if (ff.exists() && ff.length() > 0) {
            return bigName;
        } else {
            return null;
        }
    }

    public static String getThumbVideo(String url) {
        String thumbVideo = StorageMgr.getThumbVideoPathByFileLocalUrl(url) + FileUtils.getUrlFileName(url) + "_S.mp4";
        if (url.startsWith("file://")) {
            thumbVideo = thumbVideo.substring(thumbVideo.indexOf("/") + 2);
        }
        VLog.d(TAG, "thumbVideo:" + thumbVideo);
        File ff = new File(thumbVideo);
        VLog.d(TAG, "thumbVideo:" + thumbVideo);
        if (ff.exists() && ff.length() > 0) {
            return thumbVideo;
        } else {
            return null;
        }
    }

    public VVideo() {
        super();
    }

    public VVideo(File file) {
        // The trunk always ends in a slash, so localUrl becomes parent plus name until
        // initWhenDownloaded replaces it with the absolute path.
        this(file.getName(), file.getParentFile().getAbsoluteFile() + "/", false);
        if (file.exists()) {
            initWhenDownloaded(file);
        }
    }

    public VVideo(String fileName, Device dev) {
        this(fileName, StorageMgr.getTrunkPath(dev, 1));
    }
    public VVideo(String fileName, Device dev, boolean tempPlayback) {
        this(fileName, StorageMgr.getTrunkPath(dev, 1), tempPlayback);
    }
    public VVideo(String fileName, String trunk) {
        this(fileName, trunk, false);
    }
    /**
     * Parses the name after setting localUrl and albumsId. For example, G<stamp>_S_120.MP4 gives
     * TYPE_GSENSOR, CODE_RATE_SMALL and a 120000 ms duration.
     */
    public VVideo(String fileName, String trunk, boolean tempPlayback) {
        isTempPlaybackFile = tempPlayback;
        name = fileName;
        localUrl = trunk + name;
        albumsId = VAlbum.getIdByPath(localUrl);
        /* 根据文件名解析时间 */
        Pattern tmpPattern = Pattern.compile(NAME_PATTERN);
        Matcher tmpMatcher = tmpPattern.matcher(name.toUpperCase(Locale.getDefault()));
        if (tmpMatcher.matches()) {
            // An empty prefix, and S, Q or O, all fall through to TYPE_OTHER.
            if (tmpMatcher.group(1).equals("G") || tmpMatcher.group(1).equals("U")) {
                type = TYPE_GSENSOR;
            } else if (tmpMatcher.group(1).equals("N") || tmpMatcher.group(1).equals("R")) {
                type = TYPE_NB;
            } else if (tmpMatcher.group(1).equals("L")) {
                type = TYPE_LOCK;
            } else if (tmpMatcher.group(1).equals("UE")) {
                type = TYPE_URGENCY;
            } else if (tmpMatcher.group(1).equals("ND")) {
                type = TYPE_NET_DOWN;
            } else {
                type = TYPE_OTHER;
            }
            // Parsed in the default locale and time zone. A failed parse falls back to the current
            // time.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try {
                createTime = dateFormat.parse(tmpMatcher.group(5)).getTime();
            } catch (ParseException e) {
                createTime = System.currentTimeMillis();
                VLog.e(TAG, e);
            }
            String cr = tmpMatcher.group(12);
            // The parser only ever yields the big, small or third rate. A missing letter counts as
            // big.
            if (cr.equals("B")) {
                codeRate = CODE_RATE_BIG;
            } else if (cr.equals("S")) {
                codeRate = CODE_RATE_SMALL;
            } else if (cr.equals("T")) {
                codeRate = CODE_RATE_THIRD;
            } else {
                codeRate = CODE_RATE_BIG;
            }

            String d = tmpMatcher.group(16);
            //加上用于回放的N文件时长
            if (!StringUtils.isEmpty(tmpMatcher.group(19)) && !isTempPlaybackFile) {
                if(type != 3) {
                    try {
                        //类型不为3时才加
                        createTime += Integer.parseInt(d) * 1000;
                    } catch (Exception e) {
                    }
                }
                d = tmpMatcher.group(19);
            }

            if (!StringUtils.isEmpty(d)) {
                try {
                    duration = Long.parseLong(d) * 1000;
                } catch (Exception e) {
                }
            }
        } else {
            type = TYPE_OTHER;
            // Names that do not match get a time only if none is set yet, trying the device's own
            // naming scheme first, then the file's modification time, then the current time.
            if (createTime <= 0) {
                if (NvtUtils.isNvtVideo(this.name)) {
                    type = TYPE_NVT_BACK;
                    createTime = NvtUtils.getNvtFileTime(this.name);
                } else {
                    File file = new File(localUrl);
                    if (file.exists()) {
                        //以表文件时间为准
                        createTime = file.lastModified();
                    } else {
                        createTime = System.currentTimeMillis();
                    }
                }

            }

        }
    }

    private void initWhenDownloaded(File file) {
        localUrl = file.getAbsolutePath();
        this.fileSize = file.length();
        updateCacheImgUrl();
        updateCacheThumbVideoUrl();
        updateMetaInfo(file);
    }

    public static String makeFileUrl(String path) {
        if (path != null) {
            return "file://" + path;
        }
        return null;
    }

    public static boolean isThumbVideo(String vidUrl) {
        if (vidUrl.endsWith("_S.mp4")) {
            return true;
        }
        return false;
    }


    /**
     * Prefers the real length read from the file, and caches it only when it is at least one
     * second. Otherwise it uses the name-derived duration. For non-temporary S files, that
     * duration is divided by the compression ratio of the name, so 60000 ms at ratio 2 shows 30000
     * ms. If neither source gives a value, it returns an empty string without caching, so the next
     * call tries again.
     */
    public String getShowDuration() {
        if (!StringUtils.isEmpty(showDuration)) {
            return showDuration;
        }
        try {
            long videoTime = VideoOperateService.getVideoDuration(localUrl);
            if (videoTime >= 1000) {
                showDuration = TimeUtils.generateTimeMinSec(videoTime);
                return showDuration;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        if (duration > 0) {
            long time = duration;
            if (!isTempPlaybackFile && PlaybackFileInfo.isSFile(name)) {
                time = (long) (duration / PlaybackFileInfo.getCompressRaitoByName(name));
            }
            showDuration = TimeUtils.generateTimeMinSec(time);
            return showDuration;
        }

        return "";
    }

    /**
     * Lazily fills thumbVideo, then derives a sibling working file name by dropping the extension
     * and appending .process.mp4.
     */
    public String getThubmVideoProcessPath() {
        if (StringUtils.isEmpty(thumbVideo)) {
            updateCacheThumbVideoUrl();
        }
        return FileUtils.getFileNameNoEx(thumbVideo) + ".process.mp4";
    }

    public String getThubmVideoPath() {
        if (StringUtils.isEmpty(thumbVideo)) {
            updateCacheThumbVideoUrl();
        }
        return thumbVideo;
    }

    public String getThubmVideo() {
        // This returns null if thumbVideo has not been set yet. Unlike getThubmVideoPath, it never
        // computes the path itself.
        if (thumbVideo == null) {
            return null;
        }
        File thumbVideoFile = new File(thumbVideo);
        if (thumbVideoFile.exists()
                && thumbVideoFile.length() > 0) {
            return thumbVideo;
        } else {
            return null;
        }
    }

    /**
     * Built from localUrl alone, with no folder, matching the file name used by
     * updateCacheThumbVideoUrl.
     */
    public String getThubmVideoName() {
        return FileUtils.getUrlFileName(localUrl) + "_S.mp4";
    }

    /**更新文件缩略图缓存地址*/
    @Override
    public void updateCacheImgUrl() {
        if (StringUtils.isEmpty(name))  name = FileUtils.getFileName(localUrl);
        // The true-flag path is checked first. If neither file exists, cacheImgUrl is left at the
        // false-flag path, which is where any fetched image is copied.
        cacheImgUrl = createThumbPath(true);
        VLog.v(TAG, "updateCacheImgUrl cacheImgUrl = " + cacheImgUrl + " exists() = " + (new File(cacheImgUrl)).exists());
        if ((new File(cacheImgUrl)).exists()) return;

        cacheImgUrl = createThumbPath(false);
        if ((new File(cacheImgUrl)).exists()) return;
        {
            VAlbum album = null;
            // Only files in a real album can be traced to a device, via the album's devName.
            if (albumsId != VAlbum.getOtherId()) {
                album = AppLib.getInstance().localResMgr.albumDao.queryFirstById(albumsId);
            }
            if (album == null) {return;}

            Device dev = AppLib.getInstance().devMgr.getDevByBSSID(album.devName);
            // Queries the connected device once per whole second of duration, starting at
            // createTime plus the zone's raw offset. A 30000 ms clip makes up to 30 requests. It
            // stops on the first non-empty path or when the device disconnects. The log shows the
            // time after it is advanced, one second past the queried one.
            if (dev!=null&&dev.isConnected &&dev.devApiType != 1) {
                long createTime = this.createTime;
                long videoTime = this.duration / 1000;
                //预主动的检索一遍缩略图
                for (int i = 0; i < videoTime&&dev.isConnected; i++) {
                    String thumbImgPath = AppLib.getInstance().liveMgr.getDevPlaybackMgr(dev).getThumbImgByTime(createTime + TimeZone.getDefault().getRawOffset());
                    createTime += 1000;
                    VLog.v(TAG, "getThumbImgByTime time = " + createTime + ", srcPath = " + thumbImgPath);
                    if (!StringUtils.isEmpty(thumbImgPath)) {
                        FileUtils.copyFile(thumbImgPath, cacheImgUrl);
                        return;
                    }
                }
            }
        }

    }

    public void updateCacheThumbVideoUrl() {
        if (StringUtils.isEmpty(name))  name = FileUtils.getFileName(localUrl);
        // Only sets the path and never checks that the file exists. getThubmVideo does that check.
        thumbVideo = StorageMgr.getThumbVideoPathByFileLocalUrl(localUrl) + FileUtils.getUrlFileName(localUrl) + "_S.mp4";
    }

    public void setThumb(Bitmap thumbBitmap) {
        VLog.v(TAG, "setThumb ");
        // Checks the false-flag path first, the reverse of updateCacheImgUrl, and keeps an
        // existing file there. Otherwise the bitmap is saved to the true-flag path.
        cacheImgUrl = createThumbPath(false);
        if ((new File(cacheImgUrl)).exists())  return;

        cacheImgUrl = createThumbPath(true);
        VLog.v(TAG, "cacheImgUrl: " + cacheImgUrl);

        ImgUtils.saveBitmapToFile(thumbBitmap, cacheImgUrl);
    }

    public void updateMetaInfo(File file) {
        if (file == null) return;
        // Holds only a leading space and the size in KB taken from file.length().
        this.metaInfo = " " + SystemUtils.storageSize2Kb(file.length());
    }

    private void updateMetaInfo(String suffix) {
        metaInfo = suffix + " " + SystemUtils.storageSize2Kb(new File(cacheImgUrl).length());

    }

    public String getThumbImg() {
        // Requires cacheImgUrl to be set first by updateCacheImgUrl or setThumb, since a null path
        // makes the File constructor throw.
        if ((new File(cacheImgUrl)).exists())  return cacheImgUrl;
        return null;
    }

    @Override
    public String toString() {
        return "VVideo [codeRate=" + codeRate + ", id=" + id + ", localUrl=" + localUrl + ", remoteUrl=" + remoteUrl
                + ", name=" + name + ", fileAttr=" + fileAttr + ", isNeedDelete=" + isNeedDelete + ", fileSize="
                + fileSize + ", type=" + type + ", albumsId=" + albumsId + ", isNew=" + isNew + ", isFave=" + isFave
                + ", isDeleted=" + isDeleted + ", location=" + location + ", longitude=" + longitude + ", latitude="
                + latitude + ", createTime=" + createTime + ", metaInfo=" + metaInfo + ", cacheImgUrl=" + cacheImgUrl
                + ", isCheck=" + isCheck + ", startTime=" + startTime
                + ", endTime=" + endTime + ", duration=" + duration + ", showDuration='" + showDuration + '\''
                + ", thumbVideo='" + thumbVideo + '\'' + "]";
    }
}
