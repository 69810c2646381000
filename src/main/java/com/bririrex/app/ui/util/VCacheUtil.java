/*
 * Owns the app-wide caches as static fields built once by init(), plus two in-memory maps for
 * per-user page data; every map access goes through the class lock. NetFileCache maps a key and a
 * url to a file under its base folder and downloads it on a miss. clearLastUserVCache empties the
 * maps and the user's cached objects when the account switches.
 */
package com.bririrex.app.ui.util;

import com.android.volley.toolbox.ImageLoader;
import com.beltetix.filecache.VCacheBitmap;
import com.beltetix.filecache.VCacheObject;
import com.beltetix.filecache.VCacheSDK;
import com.beltetix.filecache.utils.HttpDownloader;
import com.beltetix.filecache.utils.Utils;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's caches: objects kept in files (cacheObject), files fetched from the net
 * (cacheNetFile), images (cacheImageLoader, cacheBitmap) and the counts and lists of the user's
 * pages held in memory. SplashActivity sets them up with init().
 */
public class VCacheUtil {
    /** The prefix of the cached objects that belong to the logged-in user */
    private static final String USER_CACHE_PREFIX = "cache_obj_mine_";

    /**
     * All four stay null until init() has run, and callers read them directly.
     */
    public static VCacheObject cacheObject;
    public static NetFileCache cacheNetFile;
    public static ImageLoader cacheImageLoader;
    public static VCacheBitmap cacheBitmap;

    private static final Map<String, Object> memoryObjs = new HashMap<>();
    private static final Map<String, Long> memoryNums = new HashMap<>();

    public static synchronized void init() {
        // A second call returns at once, so init() can be called from several places; synchronized
        // keeps two threads from building the caches twice.
        if (cacheObject != null) {
            return;
        }
        // The SDK is set up first, so its image loader is read only afterwards.
        VCacheSDK.initSDK(VApplication.getContext());
        String root = StorageMgr.TRUNK_ANDROIDQ_PATH_ROOT;
        cacheObject = new VCacheObject(root + "object/");
        cacheNetFile = new NetFileCache(root + "netfile/");
        cacheImageLoader = VCacheSDK.imageLoader;
        cacheBitmap = VCacheBitmap.getInstance();
    }

    public static synchronized Object getMemoryObj(String key) {
        return memoryObjs.get(key);
    }

    public static synchronized long getMemoryNum(String key) {
        Long num = memoryNums.get(key);
        // A key that was never put reads as 0.
        return num == null ? 0 : num;
    }

    public static synchronized void putMemoryNum(String key, long num) {
        memoryNums.put(key, num);
    }

    /**
     * Drops what was kept for lastUser (its counts, lists and cached objects) when the account
     * changed or closed.
     */
    public static void clearLastUserVCache(User newUser, User lastUser) {
        if (lastUser == null) {
            return;
        }
        synchronized (VCacheUtil.class) {
            // Both maps are emptied whole, not only lastUser's entries.
            memoryObjs.clear();
            memoryNums.clear();
        }
        // Skipped when init() has not run.
        if (cacheObject != null) {
            cacheObject.clearCache(USER_CACHE_PREFIX, new ArrayList<String>());
        }
    }

    /**
     * Files fetched from the net, kept under one folder a key (a user) and named after the url.
     */
    public static class NetFileCache {
        private final String basePath;

        public NetFileCache(String basePath) {
            // Adds the trailing slash so the paths below can be joined by plain concatenation.
            this.basePath = basePath.endsWith("/") ? basePath : basePath + "/";
        }

        /**
         * The local path of url, fetched first when it is not there yet; a path that is no net
         * url is given back as it is, and null when the fetch failed. Not on the UI thread.
         */
        public String getFilePath(String key, String url) {
            if (url == null || !Utils.isNetworkUrl(url)) {
                return url;
            }
            // Hashing keeps the names file-safe, with one folder per key and one file per url, so
            // the same url under two keys is stored twice.
            File file = new File(basePath + Utils.Md5(key) + "/" + Utils.Md5(url));
            // An empty file counts as missing and is fetched again.
            if (file.exists() && file.length() > 0) {
                return file.getAbsolutePath();
            }
            // Downloads beside the final name and renames afterwards, so a partial download never
            // passes the check above.
            File tmp = new File(file.getAbsolutePath() + ".tmp");
            try {
                new HttpDownloader().downloadFile(url, tmp, null, false);
                if (tmp.renameTo(file)) {
                    return file.getAbsolutePath();
                }
            } catch (Exception e) {
                // A failed fetch removes the partial file and returns null.
                tmp.delete();
            }
            return null;
        }
    }
}
