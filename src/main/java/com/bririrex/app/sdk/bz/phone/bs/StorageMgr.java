/*
 * Lays out the app's on-disk folders and answers storage questions. Static string fields hold
 * every media, trunk and cache path; initDirectoryUrl rebuilds them from the platform's external
 * files directory and the package name, and init creates the folders from whatever values the
 * fields hold at that moment, places .nomedia markers and clears the temporary cache once free
 * space reaches the configured threshold. Per-camera folders are named by putting a trimmed bssid
 * in place of the "other" token in three folder-name templates. Most static helpers either build
 * such paths or scan folders that start with a template's prefix, to list images, videos,
 * thumbnails and album names. Because the paths are mutable statics shared by every caller, values
 * read before initDirectoryUrl still point at the defaults built from the data directory.
 * Byte-count formatting, RAM and external storage totals, album record counts from the DAOs and a
 * server configuration properties file are handled here as well.
 */
package com.bririrex.app.sdk.bz.phone.bs;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.db.VImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VVideoDao;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.cloud.CloudService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.model.ResStatis;
import com.bririrex.app.sdk.bz.phone.model.VSDCardInfo;
import com.bririrex.app.sdk.bz.report.service.TrafficService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.contast.UpdateContast;
import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.sharedata.VSingleFile;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeKtUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * sdcard管理器，生成一些文件夹路径
 *
 */
public class StorageMgr extends AbsMgr {
    private static final String TAG = "StoreMrg";
    private PhoneMgr phoneMgr;
    private Context context;
    /**
     * Created in init; isArriveDoorsill, and the two space checks built on it, dereference it, so
     * none of them may run before init.
     */
    private VSDCardInfo currCardInfo;
    public String orderId = null;
    public String payMoney = null;

    /**
     * Token that the folder-name templates below replace with a device name, and the fallback name
     * when no device or bssid is given.
     */
    public static final String OTHER = "other";
    /**
     * On Android a file with this name makes the media scanner skip the folder, so thumbnails,
     * caches and playback files stay out of the gallery; createNomedia and createTrunkPathByName
     * keep it as a plain file.
     */
    public static final String SHUN_ALBUM_TAG = ".nomedia";

    private static final String NAME_CAR_BRAND = "carbrand/";
    private static final String NAME_RESOURCE = "resource/";
    private static final String NAME_PRODUCT = "product/";
    private static final String NAME_TRACK = "track/";
    private static final String NAME_LOG = "log/";
    private static final String NAME_THUMB = "thumb/";
    private static final String NAME_CACHEROOT = "cacheRoot/";
    private static final String NAME_PB = "pb/";
    private static final String NAME_MUSIC = "music/";
    private static final String NAME_COVER = "cover/";
    private static final String NAME_OWNER = "owner/";
    private static final String NAME_TEMPLATE = "template/";
    private static final String NAME_IPSDATA = "ipsdata/";
    private static final String NAME_SPORT = "sport/";
    private static final String NAME_COMPRESS = "compress/";
    private static final String NAME_CACHE = "cache/";
    private static final String NAME_TMP = "tmp/";

    public static String NAME_ROOT = "beltetix/";
    public static String NAME_IMAGE = "image/";
    public static String NAME_VIDEO = "video/";
    /**
     * Every path below is a non-final static computed once from the data directory when the class
     * loads. A derived path does not follow its parent when the parent changes, so
     * initDirectoryUrl reassigns each one after changing the roots.
     */
    public static String SDCARD_ROOT_PATH = Environment.getDataDirectory().getAbsolutePath();
    public static String TRUNK_PATH_ROOT = SDCARD_ROOT_PATH + "/" + Environment.DIRECTORY_DCIM + "/" + NAME_ROOT;
    public static String TRUNK_PATH_ROOT_OLD = SDCARD_ROOT_PATH + "/" + NAME_ROOT;
    public static String TRUNK_PATH_IMAGE = TRUNK_PATH_ROOT + NAME_IMAGE;
    public static String TRUNK_PATH_IMAGE_OLD = TRUNK_PATH_ROOT_OLD + NAME_IMAGE;
    public static String TRUNK_PATH_VIDEO = TRUNK_PATH_ROOT + NAME_VIDEO;
    public static String TRUNK_PATH_VIDEO_OLD = TRUNK_PATH_ROOT_OLD + NAME_IMAGE;

    public static String CACHE_PATH_ROOT = SDCARD_ROOT_PATH + "/Android/data/com.bririrex.vcameraclient/";
    public static String CACHE_PATH_COVER = CACHE_PATH_ROOT + NAME_COVER;
    public static String CACHE_PATH_OWNER = CACHE_PATH_ROOT + NAME_OWNER;
    public static String CACHE_PATH_LOG = CACHE_PATH_ROOT + NAME_LOG;
    public static String CACHE_PATH_MUSIC = CACHE_PATH_ROOT + NAME_MUSIC;
    public static String CACHE_PATH_WATER = CACHE_PATH_ROOT + "waterdefault/";
    public static String CACHE_PATH_VIDEO = CACHE_PATH_ROOT + "videodefault/";
    public static String CACHE_PATH_PB = CACHE_PATH_ROOT + NAME_PB;
    public static String CACHE_PATH_TRACK = CACHE_PATH_ROOT + NAME_TRACK;
    /**
     * Private, so other classes reach thumbnail folders only through getCachePath, the
     * getThumbPath helpers and getThumbFiles.
     */
    private static String CACHE_PATH_THUMB = CACHE_PATH_ROOT + NAME_THUMB;
    public static String IPS_DATA_FILE = CACHE_PATH_ROOT + NAME_IPSDATA;
    /**
     * Root for trunk data kept under the app's own files folder rather than DCIM; TRUNK_PATH_TRACK
     * hangs off it, and initLocalConfigFile reads config.info from here.
     */
    public static String TRUNK_ANDROIDQ_PATH_ROOT = CACHE_PATH_ROOT + NAME_CACHEROOT;
    public static String TRUNK_PATH_TRACK = TRUNK_ANDROIDQ_PATH_ROOT + NAME_TRACK;
    public static String TRUNK_PATH_TRACK_OLD = TRUNK_PATH_ROOT_OLD + NAME_TRACK;
    public static String TRUNK_PATH_TRACK_SPORT = TRUNK_PATH_TRACK + NAME_SPORT;

    //临时根目录
    public static String CACHE_PATH_TEMP = CACHE_PATH_ROOT + "tmp/";
    //临时相机日志目录
    public static String CACHE_PATH_TEMP_CAMERAS_LOG = CACHE_PATH_TEMP+"cameras_log/";
    //临时相机硬件诊断文件目录
    public static String CACHE_PATH_TEMP_EQUIP_LOG = CACHE_PATH_TEMP+"equip_log/";
    //临时回放文件缓存目录
    public static String CACHE_PATH_TEMP_PLAYBACK = CACHE_PATH_TEMP+"pbproxycache/";
    //临时缓存目录
    public static String CACHE_TEMP_CACHE = CACHE_PATH_TEMP+"cache/";
    public static String CACHE_TEMP_COMPRESS = CACHE_PATH_TEMP+NAME_COMPRESS;
    public static String CACHE_TEMP_TRACK=CACHE_PATH_TEMP+NAME_TRACK;
    public static String CACHE_TEMP_CAR_BRAND=CACHE_PATH_TEMP+ NAME_CAR_BRAND;
    public static String CACHE_TEMP_RESOURCE=CACHE_PATH_TEMP+NAME_RESOURCE;
    public static String CACHE_TEMP_PRODUCT=CACHE_PATH_TEMP+NAME_PRODUCT;
    public static String CACHE_PATH_TEMPLATE=CACHE_PATH_TEMP+NAME_TEMPLATE;
    public static String CACHE_PATH_SPORT=CACHE_PATH_TEMP+NAME_SPORT;

    //离线视频文件缓存目录
    public static String CACHE_VIDEO_FILE = CACHE_TEMP_CACHE+NAME_VIDEO;

    public static final String NAME_OTHER = "other/";
    /**
     * Folder-name templates for per-device subfolders. The text up to and including the last dot
     * is the prefix that the folder scans match on, and the trailing "other" is replaced by the
     * device name. initDirectoryUrl rewrites the middle part once.
     */
    public static String TRUNK_SON_IMAGE_NAME = "image.beltetix.other/";
    public static String TRUNK_SON_VIDEO_NAME = "video.beltetix.other/";
    public static String TRUNK_SON_TRACK_NAME = "track.beltetix.other/";

    /**
     * Only stores the references; no folder is created until init runs.
     */
    public StorageMgr(PhoneMgr phoneMgr, Context context) {
        this.phoneMgr = phoneMgr;
        this.context = context;
    }

    /**
     * Builds the folder tree from the current static paths, then creates the card info object and
     * checks it against the configured app storage size. When the threshold is reached, the
     * temporary cache is cleared at once. currCardInfo is assigned just before the check because
     * isArriveDoorsill dereferences it.
     */
    @Override
    public void init() {
        initDirectoryStructure();
        currCardInfo = new VSDCardInfo();
        boolean dor = isArriveDoorsill(phoneMgr.config.appStorageSize);
        if (dor) {
          clearCache();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * 检查存储空间
     *
     * @return 当前空间是否足够App继续使用
     */
    public boolean updateSDCardSpaceAlarm() {
        // The result is true while there is still enough space; it is sent as the message payload
        // and also returned.
        boolean ret = true;
        ret = !isArriveDoorsill(phoneMgr.config.appStorageSize);
        phoneMgr.notifyMessage(GlobalMsgID.PHONE_STORE_FREE_SPACE_CHANGE, ret, false);
        return ret;
    }

    /***
     * 是否允许下载
     *
     * @return 存储空间未到门槛值时返回true
     */
    public boolean isAllowDownload() {
        return !isArriveDoorsill(phoneMgr.config.appStorageSize);
    }

    /**
     * 检查存储空间，是否到了门槛值
     * @param bytes 门槛值
     * @return 是否到了门槛值
     */
    public boolean isArriveDoorsill(long bytes) {
        // Delegates entirely to the card info created in init. The threshold is in bytes, and
        // every caller in this class passes phoneMgr.config.appStorageSize.
        return currCardInfo.isArriveDoorsill(bytes);
    }

    /**
     * For each cache and temp folder, makes sure a .nomedia entry exists as a regular file: a
     * missing one is created, and a directory of that name is deleted and replaced by a file.
     * createNewFile throws when the parent folder is absent, so this must run after
     * initDirectoryStructure has made the folders. All folders share one try block, so an
     * exception at one folder skips every folder after it and is only logged.
     */
    private void createNomedia() {
        try {
            //生成缩略图文件
            File filte = new File(CACHE_PATH_THUMB + SHUN_ALBUM_TAG);
            if (!new File(CACHE_PATH_THUMB + SHUN_ALBUM_TAG).exists()) {
                new File(CACHE_PATH_THUMB, SHUN_ALBUM_TAG).createNewFile();
            } else if (filte.isDirectory()) {
                filte.delete();
                new File(CACHE_PATH_THUMB, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成回放文件
            File filtePB = new File(CACHE_PATH_PB + SHUN_ALBUM_TAG);
            if (!filtePB.exists()) {
                new File(CACHE_PATH_PB, SHUN_ALBUM_TAG).createNewFile();
            } else if (filtePB.isDirectory()) {
                filtePB.delete();
                new File(CACHE_PATH_PB, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成封面文件
            File filteCOVER = new File(CACHE_PATH_COVER + SHUN_ALBUM_TAG);
            if (!filteCOVER.exists()) {
                new File(CACHE_PATH_COVER, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteCOVER.isDirectory()) {
                filteCOVER.delete();
                new File(CACHE_PATH_COVER, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成头像文件
            File filteOwner = new File(CACHE_PATH_OWNER + SHUN_ALBUM_TAG);
            if (!filteOwner.exists()) {
                new File(CACHE_PATH_OWNER, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteOwner.isDirectory()) {
                filteOwner.delete();
                new File(CACHE_PATH_OWNER, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成轨迹文件
            File filteTrack = new File(CACHE_PATH_TRACK + SHUN_ALBUM_TAG);
            if (!filteTrack.exists()) {
                new File(CACHE_PATH_TRACK, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteTrack.isDirectory()) {
                filteTrack.delete();
                new File(CACHE_PATH_TRACK, SHUN_ALBUM_TAG).createNewFile();
            }

            //音乐路径
            File filteMusic = new File(CACHE_PATH_MUSIC + SHUN_ALBUM_TAG);
            if (!filteMusic.exists()) {
                new File(CACHE_PATH_MUSIC, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteMusic.isDirectory()) {
                filteMusic.delete();
                new File(CACHE_PATH_MUSIC, SHUN_ALBUM_TAG).createNewFile();
            }

            //默认水印图目录
            File filteWater = new File(CACHE_PATH_WATER + SHUN_ALBUM_TAG);
            if (!filteWater.exists()) {
                new File(CACHE_PATH_WATER, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteWater.isDirectory()) {
                filteWater.delete();
                new File(CACHE_PATH_WATER, SHUN_ALBUM_TAG).createNewFile();
            }
            //默认视频底板目录
            File filteVideo = new File(CACHE_PATH_VIDEO + SHUN_ALBUM_TAG);
            if (!filteVideo.exists()) {
                new File(CACHE_PATH_VIDEO, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteVideo.isDirectory()) {
                filteVideo.delete();
                new File(CACHE_PATH_VIDEO, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成模板文件
            File filteTemplate = new File(CACHE_PATH_TEMPLATE + SHUN_ALBUM_TAG);
            if (!filteTemplate.exists()) {
                new File(CACHE_PATH_TEMPLATE, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteTemplate.isDirectory()) {
                filteTemplate.delete();
                new File(CACHE_PATH_TEMPLATE, SHUN_ALBUM_TAG).createNewFile();
            }

            //TRUNK运动轨迹数据
            File filteTrunkSport = new File(TRUNK_PATH_TRACK_SPORT + SHUN_ALBUM_TAG);
            if (!filteTrunkSport.exists()) {
                new File(TRUNK_PATH_TRACK_SPORT, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteTrunkSport.isDirectory()) {
                filteTrunkSport.delete();
                new File(TRUNK_PATH_TRACK_SPORT, SHUN_ALBUM_TAG).createNewFile();
            }

            //缓存运动轨迹数据
            File filteSport = new File(CACHE_PATH_SPORT + SHUN_ALBUM_TAG);
            if (!filteSport.exists()) {
                new File(CACHE_PATH_SPORT, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteSport.isDirectory()) {
                filteSport.delete();
                new File(CACHE_PATH_SPORT, SHUN_ALBUM_TAG).createNewFile();
            }

            //生成压缩文件
            File filteCompress = new File(CACHE_TEMP_COMPRESS + SHUN_ALBUM_TAG);
            if (!filteCompress.exists()) {
                new File(CACHE_TEMP_COMPRESS, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteCompress.isDirectory()) {
                filteCompress.delete();
                new File(CACHE_TEMP_COMPRESS, SHUN_ALBUM_TAG).createNewFile();
            }
            //生成车标文件
            File filteCarbrand = new File(CACHE_TEMP_CAR_BRAND + SHUN_ALBUM_TAG);
            if (!filteCarbrand.exists()) {
                new File(CACHE_TEMP_CAR_BRAND, SHUN_ALBUM_TAG).createNewFile();
            } else if (filteCarbrand.isDirectory()) {
            filteCarbrand.delete();
            new File(CACHE_TEMP_CAR_BRAND, SHUN_ALBUM_TAG).createNewFile();
        }

        //生成资源文件
        File filteResource = new File(CACHE_TEMP_RESOURCE + SHUN_ALBUM_TAG);
        if (!filteResource.exists()) {
            new File(CACHE_TEMP_RESOURCE, SHUN_ALBUM_TAG).createNewFile();
        } else if (filteResource.isDirectory()) {
            filteResource.delete();
            new File(CACHE_TEMP_RESOURCE, SHUN_ALBUM_TAG).createNewFile();
        }
        //生成产品文件
        File filteProduct = new File(CACHE_TEMP_PRODUCT + SHUN_ALBUM_TAG);
        if (!filteProduct.exists()) {
            new File(CACHE_TEMP_PRODUCT, SHUN_ALBUM_TAG).createNewFile();
        } else if (filteProduct.isDirectory()) {
            filteProduct.delete();
            new File(CACHE_TEMP_PRODUCT, SHUN_ALBUM_TAG).createNewFile();
        }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }


    /**
     * Handles only type 0: it gives thumb/<trimmed bssid>/ for a device and thumb/other/ for null.
     * Every other type returns null, so callers must check the result.
     */
    public static String getCachePath(Device device, int type) {
        if (type == 0) {
            if (device != null) {
                return CACHE_PATH_THUMB + FileUtils.forceTrimFileName(device.bssid)
                        + File.separator;
            } else {
                return CACHE_PATH_THUMB + OTHER + File.separator;
            }
        } else {
            return null;
        }
    }

    /**
     * 根据设备获取路径
     *
     * @param device 相机，为空时使用other
     * @param type   文件类型
     */
    public static String getTrunkPath(Device device, int type) {
        // A null device maps to the shared "other" folders; otherwise the bssid is trimmed before
        // it becomes part of the folder name.
        if (device == null) {
            return getTrunkPathByName(OTHER, type);
        }
        return getTrunkPathByName(FileUtils.forceTrimFileName(device.bssid), type);
    }

    /**
     * 根据bssid获取图片路径
     *
     * @param bssid 相机的bssid
     */
    public static String getTrunkPathByBssid(String bssid) {
        // Always the image folder (type 0). Unlike getTrunkPathBySsid there is no empty check, so
        // a null bssid goes straight to forceTrimFileName.
        return getTrunkPathByName(FileUtils.forceTrimFileName(bssid), 0);
    }

    /**
     * 根据名称获取路径
     *
     * @param bssid 相机的bssid
     * @param type  文件类型
     */
    public static String getTrunkPathBySsid(String bssid, int type) {
        // A null or empty bssid, as StringUtils.isEmpty judges it, falls back to the "other"
        // folders.
        if (StringUtils.isEmpty(bssid)) {
            return getTrunkPathByName(OTHER, type);
        }
        return getTrunkPathByName(FileUtils.forceTrimFileName(bssid), type);
    }
    /**
     * 根据名称获取路径，可区分后摄文件夹
     *
     * @param bssid 相机的bssid
     * @param type  文件类型
     * @param rear  true 使用后摄文件夹
     */
    public static String getTrunkPathBySsid(String bssid, int type,boolean rear) {
        // An empty bssid goes to the two-argument overload, so the rear flag is ignored and the
        // shared front folder is returned.
        if (StringUtils.isEmpty(bssid)) {
            return getTrunkPathByName(OTHER, type);
        }
        return getTrunkPathByName(FileUtils.forceTrimFileName(bssid), type,rear);
    }
    /**
     * 根据名称获取路径
     *
     * @param name 相机的bssid
     * @param type 文件类型
     * @return 对应的路径，未知类型返回null
     */
    public static String getTrunkPathByName(String name, int type) {
        // String.replace throws on a null replacement, so a null name is mapped to "other" before
        // any template is filled.
        if (name == null) {
            name = OTHER;
        }
        if (type == 0) {
            // The bssid replaces "other" in the template, so name "AABB" with type 0 gives
            // TRUNK_PATH_IMAGE + "image.beltetix.AABB/". Types: 0 image, 1 video, 2 track, 3 the
            // video folder's cache/ subfolder. Any other type gives null.
            return TRUNK_PATH_IMAGE + TRUNK_SON_IMAGE_NAME.replace(OTHER, name);
        } else if (type == 1) {
            return TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name);
        } else if (type == 2) {
            return TRUNK_PATH_TRACK + TRUNK_SON_TRACK_NAME.replace(OTHER, name);
        } else if (type == 3) {
            return TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name)
                    + "cache" + File.separator;
        } else {
            return null;
        }
    }

    /**
     * 根据名称获取路径，可区分后摄文件夹
     *
     * @param name 相机的bssid
     * @param type 文件类型
     * @param rear true 使用后摄文件夹
     * @return 对应的路径，未知类型返回null
     */
    public static String getTrunkPathByName(String name, int type,boolean rear) {
        if (name == null) {
            name = OTHER;
        }
        if (type == 0) {
            if (rear) {
                // Rear-camera files get a separate sibling folder, "image.beltetix.AABB_ddp_rear/".
                // Track and cache paths (types 2 and 3) ignore the rear flag.
                return TRUNK_PATH_IMAGE + TRUNK_SON_IMAGE_NAME.replace(OTHER, name + "_ddp_rear");
            } else {
                return TRUNK_PATH_IMAGE + TRUNK_SON_IMAGE_NAME.replace(OTHER, name);
            }
        } else if (type == 1) {
            if (rear) {
                return TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name + "_ddp_rear");
            } else {
                return TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name);
            }

        } else if (type == 2) {
            return TRUNK_PATH_TRACK + TRUNK_SON_TRACK_NAME.replace(OTHER, name);
        } else if (type == 3) {
            return TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name)
                    + "cache" + File.separator;
        } else {
            return null;
        }
    }

    /**
     * 根据设备创建存储路径，设备为空时使用other
     *
     * @param device 相机
     */
    public static void createTrunkPathByDevice(Device device) {
        if (device == null) {
            createTrunkPathByName(OTHER);
        } else {
            createTrunkPathByName(FileUtils.forceTrimFileName(device.bssid));
        }
    }

    /**
     * 根据文件名创建存储路径，目录不存在会立即新建出来
     *
     * @param name 相机的Bssid
     */
    public static void createTrunkPathByName(String name) {
        // A null name creates nothing. Otherwise it creates the image, video and track folders for
        // this name, the video folder's cache/ subfolder and thumb/<name>/, and puts a .nomedia
        // file in both folders that hold thumbnails or cached clips. Existing folders are left as
        // they are, so repeated calls only check them again.
        if (name == null)
            return;
        try {
            {
                FileUtils.createIfNoExists(TRUNK_PATH_IMAGE + TRUNK_SON_IMAGE_NAME.replace(OTHER, name));
                FileUtils.createIfNoExists(TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name));
                FileUtils.createIfNoExists(TRUNK_PATH_TRACK + TRUNK_SON_TRACK_NAME.replace(OTHER, name));
                // getTrunkPathByName type 3 and getThumbVideoPathByFileLocalUrl build this same
                // cache/ path, so the pieces must stay in step.
                String cacheSmall = TRUNK_PATH_VIDEO + TRUNK_SON_VIDEO_NAME.replace(OTHER, name)
                        + "cache" + File.separator;
                FileUtils.createIfNoExists(cacheSmall);
                File filte = new File(cacheSmall + ".nomedia");
                if (!filte.exists()) {
                    new File(cacheSmall, ".nomedia").createNewFile();
                } else if (filte.isDirectory()) {
                    filte.delete();
                    new File(cacheSmall, ".nomedia").createNewFile();
                }
                // Uses the name as given, which for createTrunkPathByDevice is the trimmed bssid,
                // the same folder getCachePath returns for type 0.
                FileUtils.createIfNoExists(CACHE_PATH_THUMB + name + "/");

                File filte2 = new File(CACHE_PATH_THUMB + name + "/.nomedia");
                if (!filte2.exists()) {
                    new File(CACHE_PATH_THUMB + name + "/", ".nomedia").createNewFile();
                } else if (filte2.isDirectory()) {
                    filte2.delete();
                    new File(CACHE_PATH_THUMB + name + "/", ".nomedia").createNewFile();
                }
            }
        } catch (Exception e) {
            // Errors are only logged at verbose level, and any folders already made are left in
            // place.
            VLog.v(TAG,"createTrunkPathByName error:"+e);
        }
    }
    /**
     * 根据GPS数据路径获取缩略图目录
     *
     * @param gpsDataPath GPS数据文件路径
     */
    public static String getThumbPathByGpsDataPath(String gpsDataPath) {
        // A null path goes to the shared thumb/other/ folder.
        if (gpsDataPath == null)
            return CACHE_PATH_THUMB+OTHER+ File.separator;
        String file_prefix="";
        // The thumbnail folder name comes from the second-to-last path segment. For
        // ".../image.beltetix.AABB/x.gps" that segment is "image.beltetix.AABB", and the text after its
        // last dot gives thumb/AABB/. Paths with fewer than three segments, or with no dot in that
        // segment, fall back to thumb/other/.
        String filePaths[] = gpsDataPath.split("/");
        if(filePaths.length>2){
            file_prefix = filePaths[filePaths.length - 2];
            if (file_prefix.contains(".")) {
                return CACHE_PATH_THUMB +
                        file_prefix.substring(file_prefix.lastIndexOf(".") + 1)+ File.separator;
            } else {
                return CACHE_PATH_THUMB+OTHER+ File.separator;
            }
        }else{
            return CACHE_PATH_THUMB+OTHER+ File.separator;
        }
    }
    /**
     * 根据本地文件路径获取缩略图目录
     *
     * @param fileLocalUrl 本地文件路径
     */
    public static String getThumbPathByFileLocalUrl(String fileLocalUrl) {
        // Derives the folder the same way as getThumbPathByGpsDataPath. A parent folder
        // "video.x.AABB_ddp_rear" gives thumb/AABB_ddp_rear/, and parent names that are too short
        // or have no dot give thumb/other/. Only '/' is treated as a separator.
        if (fileLocalUrl == null)
            return CACHE_PATH_THUMB+OTHER+ File.separator;
        String file_prefix="";
        String filePaths[] = fileLocalUrl.split("/");
        if(filePaths.length>2){
            file_prefix = filePaths[filePaths.length - 2];
            if (file_prefix.contains(".")) {
                return CACHE_PATH_THUMB +
                        file_prefix.substring(file_prefix.lastIndexOf(".") + 1)+ File.separator;
            } else {
                return CACHE_PATH_THUMB+OTHER+ File.separator;
            }
        }else{
            return CACHE_PATH_THUMB+OTHER+ File.separator;
        }
    }

    /**
     * 根据原文件路径获取抓拍视频缓存路径
     */
    public static String getThumbVideoPathByFileLocalUrl(String fileLocalUrl) {
        // Returns the file's parent folder plus cache/, for example "/a/video.x.AABB/clip.mp4"
        // gives "/a/video.x.AABB/cache/". The argument must be non-null and contain a '/', or
        // substring throws.
        return fileLocalUrl.substring(0,fileLocalUrl.lastIndexOf("/"))+ File.separator+ "cache" + File.separator;
    }

    /**
     * 获取mp4视频封面路径
     */
    public static List<String> getThumbVideoPaths() {
        // Collects only bare file names, not full paths, from the cache/ subfolder of every
        // per-device video folder, skipping the .nomedia marker. A name that occurs in two device
        // folders appears twice.
        List<String> pathsList= new ArrayList<>();
        File trunkVideoPath = new File(StorageMgr.TRUNK_PATH_VIDEO);
        if(trunkVideoPath!=null){
            File file[] = trunkVideoPath.listFiles();
            if(file!=null){
                // The prefix is the template up to and including its last dot, e.g.
                // "image.beltetix.", so the loop only matches per-device folders.
                String file_prefix = TRUNK_SON_VIDEO_NAME.substring(0,
                        TRUNK_SON_VIDEO_NAME.lastIndexOf(".") + 1);
                for (File f :file){
                    // The length check rejects a folder named exactly the prefix, which would
                    // carry no device name.
                    if((f.getName().length() > file_prefix.length()) && (f.getName().startsWith(file_prefix))){
                        File fc = new File(f.getAbsolutePath()+"/cache/");
                        String[] videoName = fc.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return !filename.equals(".nomedia");
                            }
                        });
                        if(videoName!=null){
                            for(String name : videoName){
                                pathsList.add(name);
                            }
                        }
                    }
                }
            }
        }
        return pathsList;
    }

    /**
     * Walks thumb/ two levels deep. Top-level files ending in _thumb.JPG are deleted as a side
     * effect and never returned. In each subfolder, regular files other than .nomedia are returned
     * when their MotionTrack_ prefix matches the flag: true selects motion-track thumbnails, false
     * selects all others. An empty or unreadable thumb folder gives an empty list.
     */
    public static List<File> getThumbFiles(boolean isMotionTrack) {
        List<File> result = new ArrayList<File>();
        File filtPath = new File(CACHE_PATH_THUMB);
        File [] fileOne = filtPath.listFiles();
        if(fileOne==null ||fileOne.length==0){
            return result;
        }
        for(File file : fileOne){
            if(file.isFile()&&file.getName().endsWith("_thumb.JPG")){
                file.delete();
                continue;
            }
            // listFiles returns null for a plain file, so any other top-level file is skipped
            // here.
            File [] fileTwo = file.listFiles();
            if(fileTwo==null ||fileTwo.length==0){
                continue;
            }
            for(File file2 : fileTwo){
                if(file2.isFile() && !file2.getName().contains(".nomedia")){
                    boolean isMotionTrackItem = file2.getName().startsWith("MotionTrack_");
                    if(isMotionTrack == isMotionTrackItem){
                        result.add(file2);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取图片文件夹对应的附属视频文件夹名
     *
     * @param imageFolderName 图片文件夹名
     * @return 视频文件夹名，不匹配时返回null
     */
    public static String getImageAttachVideoFolderPath(String imageFolderName) {
        // The cut uses the template's last dot position, not the argument's: with
        // "image.beltetix.other/", characters from index 12 onward are taken. A name is accepted only
        // if it is longer than the whole template, including "other/".
        String file_prefix = TRUNK_SON_IMAGE_NAME.substring(0,
                TRUNK_SON_IMAGE_NAME.lastIndexOf(".") + 1);
        boolean b = (imageFolderName.startsWith(file_prefix))
                && (imageFolderName.length() > TRUNK_SON_IMAGE_NAME.length());
        if (b) {
            // The tail after the template prefix replaces "other" in the video template, so an
            // image folder name ending in AABB gives the video folder name with AABB and the
            // template's own trailing slash.
            return TRUNK_SON_VIDEO_NAME.replace(
                    OTHER, imageFolderName.substring(TRUNK_SON_IMAGE_NAME.lastIndexOf(".") + 1));
        }
        return null;
    }

    /**
     * 是否有SDcard
     */
    public static boolean isSDCardAvailable() {
        return CommonUtil.sdCardIsAvailable();
    }

    /**
     * 当前可用的根路径：有SD卡时使用外部存储目录，否则使用数据目录
     */
    public static String getMaxAvailableRootPath() {
        // Falls back to the data directory when no card is mounted; initDirectoryUrl stores the
        // result in SDCARD_ROOT_PATH, the base of the DCIM paths.
        if (!CommonUtil.sdCardIsAvailable()) {
            return Environment.getDataDirectory().getAbsolutePath(); //获取根目录
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 创建所需的目录结构
     */
    private void initDirectoryStructure() {
        // Creates every trunk and cache folder from the static paths as they stand now, so folders
        // land under the recomputed locations only if initDirectoryUrl has already run.
        FileUtils.createIfNoExists(TRUNK_PATH_ROOT);
        FileUtils.createIfNoExists(TRUNK_PATH_IMAGE);
        FileUtils.createIfNoExists(TRUNK_PATH_VIDEO);
        FileUtils.createIfNoExists(TRUNK_PATH_TRACK);
        FileUtils.createIfNoExists(TRUNK_PATH_TRACK_SPORT);
        // VLog is given the log path here; the folder itself is created a few lines below.
        VLog.udateStoragePath(CACHE_PATH_LOG);
        FileUtils.createIfNoExists(CACHE_PATH_ROOT);
        FileUtils.createIfNoExists(CACHE_PATH_COVER);
        FileUtils.createIfNoExists(CACHE_PATH_OWNER);
        FileUtils.createIfNoExists(CACHE_PATH_LOG);
        FileUtils.createIfNoExists(CACHE_PATH_MUSIC);
        FileUtils.createIfNoExists(CACHE_PATH_WATER);
        FileUtils.createIfNoExists(CACHE_PATH_VIDEO);
        FileUtils.createIfNoExists(CACHE_PATH_TEMPLATE);
        FileUtils.createIfNoExists(CACHE_PATH_PB);
        FileUtils.createIfNoExists(CACHE_PATH_TEMP);
        FileUtils.createIfNoExists(CACHE_PATH_THUMB);
        FileUtils.createIfNoExists(CACHE_PATH_TRACK);
        FileUtils.createIfNoExists(CACHE_PATH_SPORT);
        FileUtils.createIfNoExists(IPS_DATA_FILE);
        FileUtils.createIfNoExists(CACHE_TEMP_CACHE);
        FileUtils.createIfNoExists(CACHE_TEMP_COMPRESS);
        FileUtils.createIfNoExists(CACHE_TEMP_TRACK);
        FileUtils.createIfNoExists(CACHE_TEMP_CAR_BRAND);
        FileUtils.createIfNoExists(CACHE_TEMP_RESOURCE);
        FileUtils.createIfNoExists(CACHE_TEMP_PRODUCT);
        // The shared "other" device folders exist after init, so lookups with no device have a
        // target. createNomedia needs every folder above to exist already. cacheVideoFolder then
        // empties and recreates the offline video cache, so that cache does not survive an init.
        createTrunkPathByName(OTHER);
        createNomedia();
        cacheVideoFolder();
        Log.v(TAG, "initDirectoryUrl " + CACHE_PATH_ROOT + " " + CACHE_PATH_WATER + " " + TRUNK_PATH_TRACK_SPORT);
    }

    /**
     * 根据应用的外部文件目录重新计算所有路径
     */
    public void initDirectoryUrl() {
        // The reassignments below only change strings; the folders themselves are made by
        // initDirectoryStructure.
        SDCARD_ROOT_PATH = getMaxAvailableRootPath();
        String appFilesPath = context.getExternalFilesDir(null).getAbsolutePath();
        // Example: a files folder .../Android/data/com.example.foo/files becomes
        // .../com.example.foo, and the text after its last dot gives "/foo". String.replace
        // removes every "/files" occurrence, not only the last one.
        String appDataPath = appFilesPath.replace("/files", "");
        // 以包名最后一段作为根目录名
        String rootFolder = "/" + appDataPath.substring(appDataPath.lastIndexOf(".")).substring(1);
        if (rootFolder.equals("/vcameraclient")) {
            rootFolder = "/beltetix";
        }
        // The child folder templates swap "beltetix" for the root name, so "image.beltetix.other/"
        // becomes "image.foo.other/". Every prefix check and replace of OTHER elsewhere depends on
        // these templates.
        TRUNK_SON_IMAGE_NAME = TRUNK_SON_IMAGE_NAME.replace("beltetix", rootFolder.substring(1));
        TRUNK_SON_VIDEO_NAME = TRUNK_SON_VIDEO_NAME.replace("beltetix", rootFolder.substring(1));
        TRUNK_SON_TRACK_NAME = TRUNK_SON_TRACK_NAME.replace("beltetix", rootFolder.substring(1));
        // From here each derived path is reassigned after its parent, because the field
        // initialisers ran only once and kept the old roots. CACHE_PATH_ROOT now becomes the files
        // folder itself rather than the package folder.
        TRUNK_PATH_ROOT = SDCARD_ROOT_PATH + "/" + Environment.DIRECTORY_DCIM + rootFolder + "/";
        TRUNK_PATH_ROOT_OLD = SDCARD_ROOT_PATH + rootFolder + "/";
        CACHE_PATH_ROOT = appFilesPath + "/";
        TRUNK_PATH_IMAGE = TRUNK_PATH_ROOT + NAME_IMAGE;
        TRUNK_PATH_IMAGE_OLD = TRUNK_PATH_ROOT_OLD + NAME_IMAGE;
        TRUNK_PATH_VIDEO = TRUNK_PATH_ROOT + NAME_VIDEO;
        TRUNK_PATH_VIDEO_OLD = TRUNK_PATH_ROOT_OLD + NAME_VIDEO;
        CACHE_PATH_COVER = CACHE_PATH_ROOT + NAME_COVER;
        CACHE_PATH_OWNER = CACHE_PATH_ROOT + NAME_OWNER;
        CACHE_PATH_LOG = CACHE_PATH_ROOT + NAME_LOG;
        CACHE_PATH_MUSIC = CACHE_PATH_ROOT + NAME_MUSIC;
        CACHE_PATH_WATER = CACHE_PATH_ROOT + "waterdefault/";
        CACHE_PATH_VIDEO = CACHE_PATH_ROOT + "videodefault/";
        CACHE_PATH_PB = CACHE_PATH_ROOT + NAME_PB;
        CACHE_PATH_TRACK = CACHE_PATH_ROOT + NAME_TRACK;
        CACHE_PATH_THUMB = CACHE_PATH_ROOT + NAME_THUMB;
        IPS_DATA_FILE = CACHE_PATH_ROOT + NAME_IPSDATA;
        TRUNK_ANDROIDQ_PATH_ROOT = CACHE_PATH_ROOT + NAME_CACHEROOT;
        TRUNK_PATH_TRACK = TRUNK_ANDROIDQ_PATH_ROOT + NAME_TRACK;
        TRUNK_PATH_TRACK_OLD = TRUNK_PATH_ROOT_OLD + NAME_TRACK;
        TRUNK_PATH_TRACK_SPORT = TRUNK_PATH_TRACK + NAME_SPORT;
        CACHE_PATH_TEMP = CACHE_PATH_ROOT + "tmp/";
        CACHE_PATH_TEMP_CAMERAS_LOG = CACHE_PATH_TEMP + "cameras_log/";
        CACHE_PATH_TEMP_EQUIP_LOG = CACHE_PATH_TEMP + "equip_log/";
        CACHE_PATH_TEMP_PLAYBACK = CACHE_PATH_TEMP + "pbproxycache/";
        CACHE_TEMP_CACHE = CACHE_PATH_TEMP + "cache/";
        CACHE_TEMP_COMPRESS = CACHE_PATH_TEMP + NAME_COMPRESS;
        CACHE_TEMP_TRACK = CACHE_PATH_TEMP + NAME_TRACK;
        CACHE_TEMP_CAR_BRAND = CACHE_PATH_TEMP + NAME_CAR_BRAND;
        CACHE_TEMP_RESOURCE = CACHE_PATH_TEMP + NAME_RESOURCE;
        CACHE_TEMP_PRODUCT = CACHE_PATH_TEMP + NAME_PRODUCT;
        CACHE_PATH_TEMPLATE = CACHE_PATH_TEMP + NAME_TEMPLATE;
        CACHE_PATH_SPORT = CACHE_PATH_TEMP + NAME_SPORT;
        CACHE_VIDEO_FILE = CACHE_TEMP_CACHE + NAME_VIDEO;
        // Runs after the reassignments because it reads config.info under
        // TRUNK_ANDROIDQ_PATH_ROOT, which has only just been recomputed.
        initLocalConfigFile();
        VSingleFile.checkFolder();
    }

    /**
     * Union of device names taken from the per-device video and image folders. For "video.x.AABB"
     * the text after the last dot, "AABB", is added, and the set keeps one copy of a name found in
     * both trees. A device name that contained a dot would be cut to its last part.
     */
    public static HashSet<String> getAlbumFolderNames() {
        HashSet<String> albumFolderNames = new HashSet<>();
        File videoDir = new File(TRUNK_PATH_VIDEO);
        {
            File [] names = videoDir.listFiles();
            if(names !=null) {
                String file_prefix = TRUNK_SON_VIDEO_NAME.substring(0,
                        TRUNK_SON_VIDEO_NAME.lastIndexOf(".") + 1);
                for (File name : names) {
                    String nameStr =name.getName();
                    if ((nameStr.length() > file_prefix.length()) && (nameStr.startsWith(file_prefix))) {
                        albumFolderNames.add(nameStr.substring(nameStr.lastIndexOf(".") + 1));
                    }
                }
            }
        }
        File imageDir = new File(TRUNK_PATH_IMAGE);
        {
            File [] names = imageDir.listFiles();
            if(names !=null) {
                String file_prefix = TRUNK_SON_IMAGE_NAME.substring(0,
                        TRUNK_SON_IMAGE_NAME.lastIndexOf(".") + 1);
                for (File name : names) {
                    String nameStr =name.getName();
                    if ((nameStr.length() > file_prefix.length()) && (nameStr.startsWith(file_prefix))) {
                        albumFolderNames.add(nameStr.substring(nameStr.lastIndexOf(".") + 1));
                    }
                }
            }
        }
        return albumFolderNames;
    }



    /**
     * Decodes the bundled PNG asset and writes it as a JPEG at quality 50 into the image root,
     * TRUNK_PATH_IMAGE, not into a per-device folder. The path is returned whatever happened, so
     * the path alone does not show that the file was written.
     */
    public static String copyDefaultCoverToDeviceFolder(Device device) {
        String localFile;
        String folderPath = TRUNK_PATH_IMAGE;
        String file_name = "default_share_camear_icon.jpg";
        localFile = folderPath + file_name;
        VLog.v(TAG, "before localFile:" + localFile);
        FileOutputStream fos = null;
        Bitmap tempBmp = null;
        try {
            BufferedInputStream buf = null;
            InputStream is = AppLib.getInstance().appContext.getAssets().open
                    ("default_share_camear_icon.png");
            buf = new BufferedInputStream(is);
            fos = new FileOutputStream(localFile);
            tempBmp = BitmapFactory.decodeStream(buf);
        } catch (FileNotFoundException e) {
            VLog.e("StoreMrg", e);
        } catch (IOException e) {
            VLog.e("StoreMrg", e);
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Writing is skipped when the asset or the output file could not be opened, because fos
        // then stays null.
        if (fos != null) {
            boolean flag = tempBmp.compress(format, 50, fos);
            VLog.d("", "localFile:" + localFile + " flag:" + flag);
        }
        return localFile;
    }


    /**
     * 以最大的单位来格式化大小,如果不够一个单位,
     * 就以最小单位来表示。这里的最小单位为KB,最大单位为TB
     *
     * @param size 字节数
     * @return 格式化后的大小
     */
    public static String formatSize(long size) {
        // The loop counts how often the kilobyte count can still be divided, capped at 4 (TB).
        // Example: 5,000,000 bytes gives temp 4882 and then 4, so mun is 2 and the result is
        // "4.77M". The test is strictly greater than 1024, so 1,048,576 bytes stays in the KB
        // branch as "1024.00KB". Sizes under 1 KB, and the -1 from getTotalExternalMemorySize,
        // also take the KB branch.
        String SPACE_SIZE = "0.00";
        int mun = 1;
        long temp = size / 1024;
        while (temp > 1024 && mun < 4) {
            mun++;
            temp = temp / 1024;
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        switch (mun) {
            case 1: //KB
                SPACE_SIZE = decimalFormat.format(size / 1024f) + "KB";
                break;
            case 2: //MB
                SPACE_SIZE = decimalFormat.format(size / (1024f * 1024f)) + "M";
                break;
            case 3: //GB
                SPACE_SIZE = decimalFormat.format(size / (1024f * 1024f * 1024f)) + "GB";
                break;
            case 4: //TB
                SPACE_SIZE = decimalFormat.format(size / (1024f * 1024f * 1024f * 1024f)) + "T";
                break;
            default:
                SPACE_SIZE = "0.00";
        }

        return SPACE_SIZE;
    }

    /**
     * Deletes the whole temporary cache folder, the one getCacheSize measures, and recreates it
     * empty. The offline video folder sits inside it, so cacheVideoFolder must run after the
     * delete to recreate it and point the player at it again.
     */
    public void clearCache() {
        //删除缓存
        FileUtils.DeleteFolder(CACHE_TEMP_CACHE, null);
        new File(CACHE_TEMP_CACHE).mkdirs();
        //创建离线txt文件
        VSingleFile.checkFolder();
        //创建离线视频文件缓存夹
        cacheVideoFolder();
    }

    public void cacheVideoFolder() {
        // Recomputed from CACHE_TEMP_CACHE on each call so it follows paths changed by
        // initDirectoryUrl. The folder is emptied before the player is given it, so cached clips
        // do not outlive a call.
        CACHE_VIDEO_FILE = CACHE_TEMP_CACHE+"video/";
        FileUtils.DeleteFolder(CACHE_VIDEO_FILE, null);
        FileUtils.createIfNoExists(CACHE_VIDEO_FILE);
        VPlayerConfig.updateTemPath(CACHE_VIDEO_FILE);
        VPlayerConfig.setTempCachePath(CACHE_VIDEO_FILE);
    }

    public long getCacheSize() {
        //获取缓存大小
        return FileUtils.getFileSize(new File(CACHE_TEMP_CACHE));
    }

    /**
     * Reads only the first line of /proc/meminfo, such as "MemTotal:  3842184 kB"; stripping the
     * non-digits gives 3842184, and multiplying by 1024 gives bytes. If that line lacks MemTotal,
     * indexOf returns -1 and substring throws. That, a read error, or a kB count beyond the int
     * range all end in the catch, and 0 is returned.
     */
    public static long getTotalMemorySize() {
        try {
            // 只读取第一行，缓冲区限制为2048字节
            FileReader fis = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fis, 2048);
            String linemem = br.readLine();
            if (linemem == null) linemem = "";
            String txtSplash = linemem.substring(linemem.indexOf("MemTotal:"));
            br.close();
            return Integer.parseInt(txtSplash.replaceAll("\\D+", "")) * 1024L;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return 0L;
    }

    public static String getTotalMemory() {
        return formatSize(getTotalMemorySize());
    }

    /**
     * Total size of the external storage volume in bytes, blocks times block size in long
     * arithmetic; -1 when no card is available.
     */
    public static long getTotalExternalMemorySize() {
        if (isSDCardAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public static String getTotalExternalMemory() {
        return formatSize(getTotalExternalMemorySize());
    }

    //获取当前资源状态信息
    public ResStatis getCurResStatis(VVideoDao videoDao, VImageDao imageDao) {
        // Counts come from full DAO queries. Deleted records are skipped; every other image or
        // video adds to its total, and also to its new count when isNew is set. Videos of type 0
        // are counted again in geventNum and newGeventNum, so a new type-0 video raises four
        // counters.
        ResStatis stati = new ResStatis();
        List<VImage> imgList = imageDao.queryAll();
        for (VImage imagFile : imgList) {
            if (imagFile.isDeleted) {
                continue;
            }
            stati.imgNum++;
            if (imagFile.isNew) {
                stati.newImgNum++;
            }
        }
        List<VVideo> vdoList = videoDao.queryAll();
        for (VVideo vdoFile : vdoList) {
            if (vdoFile.isDeleted) {
                continue;
            }
            stati.videoNum++;
            boolean newVdo = vdoFile.isNew;
            if (newVdo) {
                stati.newVideoNum++;
            }
            if (vdoFile.type == 0) {
                stati.geventNum++;
                if (newVdo) {
                    stati.newGeventNum++;
                }
            }
        }
        return stati;
    }

    public String getDeviceCoverSaveUrl(Device item) {
        // Keyed by the device's macAddr rather than its bssid; item must be non-null, and this
        // method only builds the string without creating any folder.
        return CACHE_PATH_COVER + item.macAddr + "/device_cover.jpg";
    }

    /**
     * 获取全部本地图片
     */
    public static List<File> getAllImages() throws IOException {
        // Lists non-hidden regular files directly inside each per-device image folder, without
        // going deeper. It also writes a report of their paths, relative to TRUNK_PATH_IMAGE, with
        // start and end times and a count, to imageScan.txt in the VLog folder.
        StringBuilder report = new StringBuilder(
                "开始扫描 " + StorageMgr.TRUNK_PATH_IMAGE + " 目录下的所有图片，时间：" + TimeKtUtils.getFormattedTime(System.currentTimeMillis()));
        report.append("\n");
        List<File> localImages = new ArrayList<>();
        File fileOne = new File(StorageMgr.TRUNK_PATH_IMAGE);
        File [] childs = fileOne.listFiles();
        if(childs !=null) {
            String file_prefix = StorageMgr.TRUNK_SON_IMAGE_NAME.substring(0,
                    StorageMgr.TRUNK_SON_IMAGE_NAME.lastIndexOf(".") + 1);
            for (File name : childs) {
                String nameStr =name.getName();
                if ((nameStr.length() > file_prefix.length()) && (nameStr.startsWith(file_prefix))) {

                    // On Android a name starting with a dot counts as hidden, so .nomedia is
                    // dropped both by this filter and by isHidden below.
                    File [] child = name.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return !filename.equals(".nomedia");
                        }
                    });
                    if(child !=null) {
                        for(File file : child) {
                            if (file.isFile() && !file.isHidden()) {
                                localImages.add(file);
                                report.append(file.getPath().replace(StorageMgr.TRUNK_PATH_IMAGE, ""));
                                report.append("\n");
                            }
                        }
                    }
                }
            }
        }
        report.append("扫描结束，时间：" + TimeKtUtils.getFormattedTime(System.currentTimeMillis()) + "，总共有 "+localImages.size()+ " 个图片");

        com.bririrex.app.sdk.utils.file.FileUtils.writeToTxt(VLog.FolderPath + "imageScan.txt", report.toString());
        return localImages;
    }

    /**
     * 获取全部本地视频
     */
    public static List<File> getAllVideos() throws IOException {
        // Same scan as getAllImages but over the video folders; files that
        // FileOptUtils.isBackupFile reports are left out, and the report goes to videoScan.txt.
        StringBuilder report = new StringBuilder(
            "开始扫描 " + StorageMgr.TRUNK_PATH_VIDEO + " 目录下的所有视频，时间：" + TimeKtUtils.getFormattedTime(System.currentTimeMillis()));
        report.append("\n");
        List<File> localVideos = new ArrayList<>();
        File fileOne = new File(StorageMgr.TRUNK_PATH_VIDEO);
        File [] childs = fileOne.listFiles();
        if(childs !=null) {
            String file_prefix = StorageMgr.TRUNK_SON_VIDEO_NAME.substring(0,
                    StorageMgr.TRUNK_SON_VIDEO_NAME.lastIndexOf(".") + 1);
            for (File name : childs) {
                String nameStr =name.getName();
                if ((nameStr.length() > file_prefix.length()) && (nameStr.startsWith(file_prefix))) {
                    File [] child = name.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							return !filename.equals(".nomedia");
						}
					});
                    if(child !=null) {
                        for(File file : child) {
                            // The cache/ subfolder is a directory and fails isFile, so cached
                            // clips inside it are not listed as videos.
                            if (file.isFile() && !FileOptUtils.isBackupFile(file.getName()) && !file.isHidden()) {
                                localVideos.add(file);
                                report.append(file.getPath().replace(StorageMgr.TRUNK_PATH_VIDEO, ""));
                                report.append("\n");
                            }
                        }
                    }
                }
            }
        }

        report.append("扫描结束，时间：" + TimeKtUtils.getFormattedTime(System.currentTimeMillis()) + "，总共有 "+localVideos.size()+ " 个视频");

        com.bririrex.app.sdk.utils.file.FileUtils.writeToTxt(VLog.FolderPath + "videoScan.txt", report.toString());
        return localVideos;
    }

    /**读取外部配置文件来确定一些参数
     */
    private static void initLocalConfigFile() {
        // Reads optional overrides from config.info under TRUNK_ANDROIDQ_PATH_ROOT as Java
        // properties. The finally block runs even after the early return, so UpdateContast,
        // ServerApiPre and CloudService are set up on every call. When the file is absent they get
        // null strings and false flags, and isInnerTest keeps GlobalConfig.IS_DEBUG_MODE.
        String server_update_pre = null;
        String server_api_pre = null;
        String server_api_pre_https = null;
        String server_api_pre_port_https = null;
        String server_api_pre_port_http = null;
        String server_mic_api_pre_http = null;
        String server_mic_api_pre_https = null;
        String server_api_shoppingPre = null;
        String server_api_sharePre = null;
        boolean isInnerTest = GlobalConfig.IS_DEBUG_MODE;
        //海外标识
        boolean is_api_abroad = false;
        //4G内网测试标识
        boolean is_4g_inner_test=false;

        // These locals shadow the instance fields of the same name; this static method cannot
        // reach those fields and writes to TrafficService instead.
        String orderId=null;
        String payMoney =null;
        FileInputStream uniFis = null;
        try {
            String dir = TRUNK_ANDROIDQ_PATH_ROOT;
            String pathStr = dir + "config.info";
            File path = new File(pathStr);
            boolean e = path.exists();
            if (!e || !path.isFile()) {
                return;
            }
            uniFis = new FileInputStream (path);

            Properties properties = new Properties();
            properties.load(uniFis);

            server_update_pre = properties.getProperty("server_update_pre");
            server_api_pre = properties.getProperty("server_api_pre_http");
            server_api_pre_https = properties.getProperty("server_api_pre_https");
            server_mic_api_pre_http = properties.getProperty("server_mic_api_pre_http");
            server_mic_api_pre_https = properties.getProperty("server_mic_api_pre_https");
            server_api_pre_port_http = properties.getProperty("server_api_pre_port_http");
            server_api_pre_port_https = properties.getProperty("server_api_pre_port_https");
            server_api_sharePre = properties.getProperty("server_api_share_http");
            server_api_shoppingPre = properties.getProperty("server_api_shopping_http");
            // Concatenating with "" turns a missing key into "null", so only the exact lowercase
            // text true sets a flag; any other value, or no value, gives false.
            is_api_abroad = "true".equals("" + properties.getProperty("server_api_pre_abroad"));
            isInnerTest = "true".equals("" + properties.getProperty("server_api_test"));
            is_4g_inner_test = "true".equals(""+properties.getProperty("server_api_4g_innertest"));
            orderId = properties.getProperty("server_api_orderId");
            payMoney = properties.getProperty("server_api_payMoney");
        } catch (Exception ex) {
            VLog.e("GlobalConfig.initLocalConfigFile", ex);
        } finally {
            IoUtils.closeSilently(uniFis);
            UpdateContast.init(server_update_pre);
            ServerApiPre.init(server_api_pre, server_api_pre_https, server_api_pre_port_http, server_api_pre_port_https,
                server_mic_api_pre_http, server_mic_api_pre_https, server_api_sharePre, server_api_shoppingPre, is_api_abroad,is_4g_inner_test);
            CloudService.isTest = isInnerTest;
            // TrafficService keeps its current order and amount unless the file supplies them,
            // whereas the server prefixes above are passed on even when null.
            if(orderId !=null){
                TrafficService.orderId = orderId;
            }
            if(payMoney !=null){
                TrafficService.payMoney =payMoney;
            }
        }

    }
}
