/*
 * Measures, deletes, copies, downloads, writes and renames files for the app, and holds the
 * path-string helpers these use. The size readers and some deletions call the other FileUtils in
 * com.bririrex.app.sdk.utils, named in full because it shares this object's simple name. Those
 * calls catch any Throwable, log it, and return 0 or false. getSuffixByPath feeds isVideoPath,
 * isImagePath and changeNameFromFile. The only shared state is phoneTotalAndFree, which
 * queryPhoneTotalAndFree fills on its first call and returns from then on.
 */
package com.bririrex.app.sdk.utils.file

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.extentions.genImageSuffixList
import com.bririrex.app.sdk.extentions.genVideoSuffixList
import com.bririrex.app.sdk.extentions.matchTrue
import com.bririrex.app.sdk.utils.VLog
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.net.URL
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object FileUtils {

    private const val TAG = "FileUtils"

    /**
     * Private cache of (total, free) bytes; it is set only inside queryPhoneTotalAndFree, so the
     * free figure stays at its first reading for the life of the object.
     */
    private var phoneTotalAndFree: Pair<Long, Long>? = null

    /**
     * 清理应用临时文件夹
     */
    fun clearTemp() {
        // deleteFolder's default retainParent = true keeps the temp directory itself and deletes
        // only its direct children; File.delete removes only empty subdirectories.
        deleteFolder(FilePathUtils.getTempDir())
    }

    /**
     * 获取app文件缓存大小
     */
    fun getAppExtSize(): Long {
        try {
            val appFileDir = FilePathUtils.getExtPriFileDir(null)
            VLog.d(TAG, "getAppFileSize $appFileDir")

            // Any Throwable from path lookup or sizing is logged and the method falls back to 0.
            return com.bririrex.app.sdk.utils.FileUtils.getFileSize(File(appFileDir))
        }catch (e: Throwable) {
            VLog.e(TAG, e)
        }
        return 0L
    }

    /**
     * 获取应用私有缓存大小
     */
    fun getAppCacheSize(): Long {
        val context = AppLib.getInstance().appContext
        val cacheFolder = context.cacheDir.absolutePath
        // A missing external cache becomes an empty string, which getFolderSize reports as 0
        // instead of failing.
        val externalCacheFolder = context.externalCacheDir?.absolutePath ?: ""
        val codeCacheFolder = context.codeCacheDir.absolutePath + "/code_cache"

        // getFolderSize goes one level deep, so files nested in subfolders of these caches are not
        // added.
        return getFolderSize(cacheFolder) + getFolderSize(externalCacheFolder) + getFolderSize(codeCacheFolder)
    }

    /**
     * 获取应用相册文件缓存大小
     */
    fun getAppExtAlbumSize(): Long {
        try {
            // A null album path becomes an empty string before it is sized by the other FileUtils.
            val albumFolder = FileCompatUtils.getDCIMBeltetixPath() ?: ""
            VLog.d(TAG, "getAppAlbumSize $albumFolder")

            return com.bririrex.app.sdk.utils.FileUtils.getFileSize(File(albumFolder))
        } catch (e: Throwable) {
            VLog.e(TAG, e)
        }
        return 0L
    }

    /**
     * 获取应用图片缓存大小
     */
    fun getAppPicCacheSize(): Long {
        try {
            // Glide and Coil cache sizes are added, and a throw from either makes the whole result
            // 0.
            return com.bririrex.app.sdk.utils.FileUtils.getFileSize(File(FilePathUtils.getGlideCachePath())) +
                    com.bririrex.app.sdk.utils.FileUtils.getFileSize(File(FilePathUtils.getCoilCachePath()))
        }catch (e: Throwable) {
           VLog.e(TAG,e)
        }
        return 0L
    }

    /**
     * 获取文件夹大小
     */
    fun getFolderSize(folderPath: String?): Long {
        // Null or empty paths, missing paths, plain files, and empty or unlistable folders all
        // give 0.
        var result = 0L
        if (folderPath.isNullOrEmpty()) {
            VLog.d(TAG, "获取文件夹大小，路径为空")
            return result
        }
        val folder = File(folderPath)
        if (!folder.exists() || !folder.isDirectory) {
            VLog.d(TAG, "获取文件夹大小，path = $folderPath，文件不存在或不是文件夹")
            return result
        }
        val fileList = folder.listFiles()
        if (fileList.isNullOrEmpty()) {
            VLog.d(TAG, "获取文件夹大小，path = $folderPath，文件夹为空")
            return result
        }

        // Only direct children are summed; for a child directory File.length gives the directory
        // entry's own length, not its contents, so a folder holding a.txt (100 bytes) and
        // sub/b.txt (50 bytes) yields 100 plus sub's entry length.
        for (file in fileList) {
            result += file.length()
        }
        VLog.d(TAG, "获取文件夹大小，path = $folderPath，size = $result")
        return result
    }

    /**
     * 删除文件，路径为空时返回true，出现异常时返回false
     */
    @JvmStatic
    fun deleteFile(filePath: String?)  = try {
        // Short-circuits: a null or empty path returns true without calling the delegate.
        filePath.isNullOrEmpty() || com.bririrex.app.sdk.utils.FileUtils.deleteFile(filePath)
    } catch (e: Throwable) {
        false
    }

    /**
     * 删除文件，文件为空时返回true，出现异常时返回false
     */
    @JvmStatic
    fun deleteFile(file: File?) = if (file == null) {
        VLog.d(TAG, "删除文件，文件为空")
        true
    } else {
        try {
            // File.delete returns false, with no exception, for a missing file or a non-empty
            // directory, and that false is passed back as is.
            val result = file.delete()
            VLog.d(TAG, "删除文件 ${file.absolutePath}，结果为 $result")

            result
        } catch (e: Throwable) {
            VLog.e(TAG, "删除文件异常", e)

            false
        }
    }

    /**
     * 删除文件夹
     *
     * @param retainParent 是否保留文件夹自身
     */
    fun deleteFolder(targetPath: String, retainParent: Boolean = true) {
        // If the path is not an existing directory, a plain file there is deleted only when
        // retainParent is false. Otherwise the direct children are deleted, ignoring each delete
        // result.
        val folder = File(targetPath)
        if (!folder.exists() || !folder.isDirectory) {
            if (!retainParent) {
                folder.delete()
            }
        } else {
            for (it in folder.listFiles() ?: emptyArray()) {
                it.delete()
            }
            if (!retainParent) {
                folder.delete()
            }
        }
    }

    /**
     * 清除应用图片缓存
     */
    fun clearAppPicCache() {
        try {
            // Glide requires clearDiskCache to run off the main thread; if it throws, the catch
            // also skips the Coil folder deletion on the next line.
            Glide.get(AppLib.getInstance().appContext).clearDiskCache()

            com.bririrex.app.sdk.utils.FileUtils.DeleteFolder(FilePathUtils.getCoilCachePath(), null)
        } catch (e: Throwable) {
            VLog.e(TAG, e)
        }
    }

    /**
     * 复制文件
     * @return true表示成功，false表示失败
     */
    fun copyFile(srcFile: File, targetFile: File): Boolean {
        return try {
            // use closes both streams even on failure; the target is truncated first, so a failed
            // copy can leave a partial target file.
            srcFile.inputStream().use { inputStream ->
                targetFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            true
        } catch (e: Throwable) {
            VLog.e(TAG, e)
            false
        }
    }

    /**
     * 下载文件
     * @param remotePath 网络路径
     * @param targetPath 目标路径
     * @return true表示成功，false表示失败
     */
    suspend fun download(remotePath: String?, targetPath: String) : Boolean {
        // A null URL returns false without opening a connection.
        if (remotePath == null) {
            return false
        }

        var result = true
        // withContext suspends the caller until the IO work ends, so callers get the download
        // result before this function returns.
        withContext(Dispatchers.IO) {
            // The async block turns every exception into false, so await returns a Boolean and
            // never rethrows into the caller.
            val deferred = async(Dispatchers.IO) {
                try {
                    // The target file is overwritten, and data is copied in 1024-byte chunks.
                    URL(remotePath).openConnection().getInputStream().use { inputStream ->
                        FileOutputStream(targetPath).use { outputStream ->
                            inputStream.copyTo(outputStream, 1024)
                        }
                    }
                    true
                } catch(e: Throwable) {
                    VLog.e(TAG,e)
                    false
                }
            }
            result = deferred.await()
        }
        return result
    }

    // 获取公共空间容量信息
    fun queryPhoneTotalAndFree(): Pair<Long, Long> {
       // Once cached, the pair is returned without querying storage again.
       phoneTotalAndFree?.let {
           return it
       }
        val context = AppLib.getInstance().appContext
        // The test is strictly greater than O, so Android 8.0 (API 26) itself takes the StatFs
        // branch.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val storageStatManager =
                context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            // UUID_DEFAULT selects the primary internal shared storage volume.
            val total = storageStatManager.getTotalBytes(StorageManager.UUID_DEFAULT)
            val free = storageStatManager.getFreeBytes(StorageManager.UUID_DEFAULT)

            val result = Pair(total, free)
            FileUtils.phoneTotalAndFree = result
            result
        } else {
            val dir = Environment.getExternalStorageDirectory().absolutePath
            // StatFs reads block counts for the filesystem under the external storage directory.
            val stat = StatFs(dir + File.separator)

            val result = Pair(stat.totalBytes, stat.freeBytes)
            FileUtils.phoneTotalAndFree = result
            result
        }
    }

    /**
     * Android 8.0及以上查询存储信息
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun queryStorageStat(): StorageStats? {
        val context = AppLib.getInstance().appContext
        // This lookup runs outside the try, so NameNotFoundException propagates as declared; only
        // failures of queryStatsForUid become null.
        val uid = context.packageManager
            .getApplicationInfo(AppLib.getInstance().appContext.packageName, PackageManager.GET_META_DATA).uid

        val storageStatManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager

        return withContext(Dispatchers.IO) {
            try {
                storageStatManager.queryStatsForUid(StorageManager.UUID_DEFAULT, uid)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * 文件字节大小转文件大小字符串
     * @return 1，MB
     *          Pair(1, MB)
     */
    @JvmStatic
    fun getFileSizePair(fileSize: Long): Pair<String, String> {
        // Letters are stripped to get the number, and that number text is then removed to leave
        // the unit, e.g. "1.5MB" gives ("1.5", "MB"); other non-letter characters such as spaces
        // stay with the number.
        val fileSizeStr = com.bririrex.app.sdk.utils.FileUtils.showFileSize(fileSize)
        val sizeNum = fileSizeStr.replace("[a-zA-Z]".toRegex(), "")
        val sizeUnit = fileSizeStr.replace(sizeNum, "")

        return Pair(sizeNum, sizeUnit)
    }

    /**
     * 文件大小单位换算
     * @param originUnit 文件大小对应的单位
     * @param targetUnit 目标单位
     * @param stepSize 存储单位的大小。默认为1024
     * @return 返回float类型的数值，转化为String的时候注意保留小数
     */
    fun convert(originUnit: Unit, targetUnit: Unit, value: Float = 1f, stepSize: Int = 1024): Float {
        var data = value
        // A positive step difference divides and a negative one multiplies. For example, when the
        // target's step is 2 above the origin's, with stepSize 1024, 3145728 is divided by 1024^2
        // = 1048576 to give 3.
        val step = targetUnit.step - originUnit.step
        val factor = stepSize.toFloat().pow(abs(step))
        when {
            step > 0 -> {
                data /= factor
            }
            step == 0 -> {
            }
            else -> {
                data *= factor
            }
        }
        return data
    }

    /**
     * 根据文件绝对路径获取文件名
     *
     * @param path 文件绝对路径
     * @param includeSuffix 是否包含后缀
     */
    @JvmStatic
    fun getNameByPath(path: String, includeSuffix: Boolean = true): String {
        // A path without "/" is returned whole, even when includeSuffix is false. Otherwise the
        // name starts after the last slash and ends at path.length or at the last dot; a dot
        // before that slash is ignored. So "/x/photo.jpg" gives "photo.jpg" or "photo".
        return if (!path.contains("/")) {
            path
        } else {
            path.substring(
                path.lastIndexOf("/") + 1,
                includeSuffix.matchTrue(path.length,
                    path.lastIndexOf(".").takeIf { it >= path.lastIndexOf("/") + 1 } ?: path.length))
        }
    }

    /**
     * 根据文件绝对路径获取文件的后缀
     */
    fun getSuffixByPath(path: String): String {
        return if (!path.contains(".")) {
            ""
        } else {
            // The suffix keeps its leading dot, e.g. "a/b.MP4" gives ".MP4".
            path.substring(path.lastIndexOf("."), path.length)
        }
    }

    /**
     * 文件是否是视频文件
     */
    fun isVideoPath(path: String): Boolean {
        val suffix = getSuffixByPath(path)

        // The suffix is lowercased with its dot, so a match needs genVideoSuffixList to hold
        // entries in that form.
        return suffix.lowercase() in genVideoSuffixList()
    }

    /**
     * 文件是否是图片文件
     */
    fun isImagePath(path: String): Boolean {
        val suffix = getSuffixByPath(path)

        return suffix.lowercase() in genImageSuffixList()
    }

    /**
     * 将内容写入文本文件
     */
    @JvmStatic
    fun writeToTxt(txtPath: String, content: String) = writeToTxt(File(txtPath), content)

    /**
     * 将内容写入文本文件
     */
    @JvmStatic
    fun writeToTxt(txtFile: File, content: String) {
        // FileOutputStream truncates any existing file, and toByteArray encodes the text as UTF-8.
        FileOutputStream(txtFile).use {
            it.write(content.toByteArray())
        }
    }

    /**
     * 在目录下创建txt文件并追加写入内容，失败返回null
     */
    suspend fun writeTxt(dirPath: String, targetFileName: String, content: String) = when {
        // Returns null when dirPath is missing or not a directory.
        !File(dirPath).run { this.exists() && this.isDirectory} -> null
        else -> {
            // No separator is inserted, so dirPath must end with one: "/data/logs/" and "run" give
            // "/data/logs/run.txt".
            val path = "$dirPath$targetFileName.txt"
            // runBlocking blocks the calling thread until the IO write finishes, then returns the
            // File or null.
            runBlocking {
                val result = async(Dispatchers.IO) {
                    try {
                        val file = File(path).apply {
                            // createNewFile leaves an existing file alone, so new content is
                            // appended after the old.
                            createNewFile()
                        }
                        FileWriter(file, true).use {
                            it.append(content)
                        }
                        file
                    } catch (e: Exception) {
                        null
                    }
                }
                result.await()
            }
        }
    }

    /**
     * 修改文件名
     * @param oldFile 旧文件
     *
     * @return 新文件路径，失败返回null
     */
    fun changeNameFromFile(oldFile: File, targetName: String) =
        if (!oldFile.exists()) {
            null
        } else {
            val oldPath = oldFile.path
            // The old extension is kept, so targetName should not carry one: "/a/b.jpg" renamed to
            // "c" becomes "/a/c.jpg".
            val oldSuffix = getSuffixByPath(oldPath)
            val path = buildString {
                // A file with no parent gets a path that starts with the separator.
                append(oldFile.parent ?: "")
                append(File.separator)
                append(targetName)
                append(oldSuffix)
            }
            val newFile = File(path)
            // An existing target yields null without touching the old file.
            if (newFile.exists()) {
                null
            } else {
                // 重命名成功返回新路径，否则返回null
                oldFile.renameTo(newFile).matchTrue(path, null)
            }
        }
}
