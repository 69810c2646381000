/*
 * Builds path strings for the app's internal, external-private, cache and media directories from
 * the application context held by AppLib. Every directory getter returns a path ending in "/", so
 * the file getters append a file name directly. The external getters create their directory
 * through FileUtils.createIfNoExists before returning. When Android reports no external directory,
 * most getters fall back to an empty prefix, giving a path rooted at "/". The music getter is the
 * exception and returns an empty string instead.
 */
package com.bririrex.app.sdk.utils.file

import android.os.Environment
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr
import com.bririrex.app.sdk.extentions.matchTrue
import com.bririrex.app.sdk.utils.FileUtils

object FilePathUtils {
    const val TAG = "FilePathUtils"

    //存放文件的根节点
    const val MEDIA_STORE_ROOT = "geely"

    /**
     * 应用内部存储（内置存储）私有目录：/data/data/包名/
     */
    @JvmStatic
    fun getIntDir(): String {
        //内部存储目录
        return "${AppLib.getInstance().appContext.filesDir.parentFile?.path ?: ""}/"
    }

    /**
     * 获取 temp 目录
     */
    @JvmStatic
    fun getTemp(): String {
        // Returns a StorageMgr constant, which is separate from getTempDir, and creates nothing.
        return StorageMgr.CACHE_PATH_TEMP
    }

    @Suppress("unused")
    fun getExtPubDir() {
    }

    /**
     * 应用外部存储（外置存储）私有目录：/storage/emulated/0/Android/data/包名/
     */
    fun getExtPriDir(): String {
        //外置存储
        return "${AppLib.getInstance().appContext.externalCacheDir?.parent ?: ""}/"
    }

    /**
     * 应用外部存储（外置存储）缓存目录：/storage/emulated/0/Android/data/包名/cache
     */
    fun getExtPriCacheDir(folderName: String? = null): String {
        //外置存储
        val builder = StringBuilder("${AppLib.getInstance().appContext.externalCacheDir?.absolutePath ?: ""}/")
        // A null or empty name gives the cache root itself, for example ".../cache/", while "temp"
        // gives ".../cache/temp/".
        if (!folderName.isNullOrEmpty()) {
            builder.append("$folderName/")
        }
        val path = builder.toString()
        // Runs on every call, including when externalCacheDir is null and the path is just "/".
        FileUtils.createIfNoExists(path)
        return path
    }

    /**
     * 应用外部存储（外置存储）文件根目录：/storage/emulated/0/Android/data/包名/files
     */
    @JvmStatic
    fun getExtPriFileDir(folderName: String?): String {
        //外置存储
        val path = "${AppLib.getInstance().appContext.getExternalFilesDir(folderName)?.absolutePath ?: ""}/"
        FileUtils.createIfNoExists(path)
        return path
    }

    /**
     * 获取产品信息目录
     */
    fun getProductInfoDir(): String {
        // Gives ".../files/product_info/"; the log, sundry and record getters below follow the
        // same pattern under files.
        return getExtPriFileDir("product_info")
    }

    /**
     * 获取 log 目录
     */
    @JvmStatic
    fun getExtPriLogDir(): String {
        return getExtPriFileDir("log")
    }

    /**
     * 获取 sundry 目录
     */
    fun getSundryDir(): String {
        return getExtPriFileDir("sundry")
    }

    /**
     * 获取记录目录
     */
    fun getRecordPath(): String {
        return getExtPriFileDir("record")
    }

    /**
     * 获取临时目录
     */
    @JvmStatic
    fun getTempDir(): String {
        // Under the cache directory, not files, so the system may clear it.
        return getExtPriCacheDir("temp")
    }

    /**
     * 获取视频缩略图目录
     */
    fun getVideoThumbDir(): String {
        return getExtPriCacheDir("video_thumb")
    }

    /**
     * 获取录制音频的临时文件路径
     */
    fun getRecordTempPath(): String {
        // The name is fixed, so each new recording path points at the same file as the previous
        // one.
        return getTempDir() + "temp_record.mp3"
    }

    /**
     * 获取裁剪后的临时文件地址
     */
    fun getTempCroppedPath(): String {
        // Time is reduced to whole seconds, for example 1234567890 ms becomes
        // "temp_crop_1234567.jpg", so two calls within the same second return the same path.
        return getTempDir() + "temp_crop_" + (System.currentTimeMillis() / 1000) + ".jpg"
    }

    /**
     * 获取视频封面临时文件路径
     */
    fun getVideoCoverPath(): String {
        // The name is fixed, so each video cover shares one path.
        return getTempDir() + "video_cover.jpg"
    }

    @JvmStatic
    fun getEmptyDeviceVideoLocalPath(): String {
        // Only the sundry directory is created here; the video file itself is not.
        return getSundryDir() + "empty_device_video.mp4"
    }

    @JvmStatic
    fun getEmptyDeviceVideoFirstFramePath(): String {
        return getSundryDir() + "empty_device_video_first_frame.jpg"
    }

    fun getPauseSnapshotDir(flag: String = ""): String {
        // Sits directly in the cache root; the default empty flag yields "pause_snapshot_.png".
        return "${getExtPriCacheDir()}pause_snapshot_$flag.png"
    }


    /**
     * 获取音乐目录
     */
    fun getExtPriMusicDir(): String {
        //外置存储
        val path = AppLib.getInstance().appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath ?: ""
        val parentPath = (path.length == 0).matchTrue("", "$path/")
        // An empty path is returned as is, without trying to create a directory.
        if (parentPath.isNotEmpty()) {
            FileUtils.createIfNoExists(parentPath)
        }
        return parentPath
    }

    /**
     * 获取提取音乐目录
     */
    fun getExtPriMusicExtractDir(): String {
        //外置存储
        return "${getExtPriMusicDir()}extract/"
    }

    /**
     * 获取 glide 的缓存目录
     */
    @Suppress("unused")
    fun getGlideCachePath(): String {
        // Only builds the string under internal cacheDir; the directory is not created here.
        return "${AppLib.getInstance().appContext.cacheDir.absolutePath}/image_manager_disk_cache"
    }

    fun getCoilCachePath(): String {
        // Same as the Glide path: internal cacheDir is used, so there is no empty-prefix fallback
        // and nothing is created.
        return "${AppLib.getInstance().appContext.cacheDir.absolutePath}/image_cache"
    }
}
