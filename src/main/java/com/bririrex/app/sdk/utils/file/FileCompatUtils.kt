/*
 * Copies media and other files into the shared DCIM/geely album and resolves Uris for files,
 * choosing by Android version. On API 29 and up (isAndroidQ) it inserts rows into MediaStore;
 * below that it copies files directly and sends a media-scan broadcast. A file name is mapped to a
 * MIME type through the suffix table, and that type decides which MediaStore collection gets the
 * new row. copyToDCIMSpecified tries the requested DCIM location first and falls back to
 * copyMediaToDCIM, which uses the path getters, createDCIMFileUri and saveFile. getContentUri and
 * isUriFileExists find or check Uris for files that already exist, and loadImage uses
 * getContentUri before handing a path to Glide.
 */
package com.bririrex.app.sdk.utils.file

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.extentions.matchTrue
import com.bririrex.app.sdk.utils.FileUtils
import com.bririrex.app.sdk.utils.VLog

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic

/**
 * 文件兼容工具类(作用域存储)
 */
object FileCompatUtils {
    const val TAG = "FileCompatUtils"
    // 常量表
    private val SUFFIX_MIME_TABLE = arrayOf(
        arrayOf(".3gp", "video/3gpp"),
        arrayOf(".apk", "application/vnd.android.package-archive"),
        arrayOf(".asf", "video/x-ms-asf"),
        arrayOf(".avi", "video/x-msvideo"),
        arrayOf(".bin", "application/octet-stream"),
        arrayOf(".bmp", "image/bmp"),
        arrayOf(".c", "text/plain"),
        arrayOf(".class", "application/octet-stream"),
        arrayOf(".conf", "text/plain"),
        arrayOf(".cpp", "text/plain"),
        arrayOf(".doc", "application/msword"),
        arrayOf(
            ".docx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        ),
        arrayOf(".xls", "application/vnd.ms-excel"),
        arrayOf(
            ".xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ),
        arrayOf(".exe", "application/octet-stream"),
        arrayOf(".gif", "image/gif"),
        arrayOf(".gtar", "application/x-gtar"),
        arrayOf(".gz", "application/x-gzip"),
        arrayOf(".h", "text/plain"),
        arrayOf(".htm", "text/html"),
        arrayOf(".html", "text/html"),
        arrayOf(".jar", "application/java-archive"),
        arrayOf(".java", "text/plain"),
        arrayOf(".jpeg", "image/jpeg"),
        arrayOf(".jpg", "image/jpeg"),
        arrayOf(".js", "application/x-javascript"),
        arrayOf(".log", "text/plain"),
        arrayOf(".m3u", "audio/x-mpegurl"),
        arrayOf(".m4a", "audio/mp4a-latm"),
        arrayOf(".m4b", "audio/mp4a-latm"),
        arrayOf(".m4p", "audio/mp4a-latm"),
        arrayOf(".m4u", "video/vnd.mpegurl"),
        arrayOf(".m4v", "video/x-m4v"),
        arrayOf(".mov", "video/quicktime"),
        arrayOf(".mp2", "audio/x-mpeg"),
        arrayOf(".mp3", "audio/x-mpeg"),
        arrayOf(".mp4", "video/mp4"),
        arrayOf(".mpc", "application/vnd.mpohun.certificate"),
        arrayOf(".mpe", "video/mpeg"),
        arrayOf(".mpeg", "video/mpeg"),
        arrayOf(".mpg", "video/mpeg"),
        arrayOf(".mpg4", "video/mp4"),
        arrayOf(".mpga", "audio/mpeg"),
        arrayOf(".msg", "application/vnd.ms-outlook"),
        arrayOf(".ogg", "audio/ogg"),
        arrayOf(".pdf", "application/pdf"),
        arrayOf(".png", "image/png"),
        arrayOf(".pps", "application/vnd.ms-powerpoint"),
        arrayOf(".ppt", "application/vnd.ms-powerpoint"),
        arrayOf(
            ".pptx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        ),
        arrayOf(".prop", "text/plain"),
        arrayOf(".rc", "text/plain"),
        arrayOf(".rmvb", "audio/x-pn-realaudio"),
        arrayOf(".rtf", "application/rtf"),
        arrayOf(".sh", "text/plain"),
        arrayOf(".tar", "application/x-tar"),
        arrayOf(".tgz", "application/x-compressed"),
        arrayOf(".txt", "text/plain"),
        arrayOf(".wav", "audio/x-wav"),
        arrayOf(".wma", "audio/x-ms-wma"),
        arrayOf(".wmv", "audio/x-ms-wmv"),
        arrayOf(".wps", "application/vnd.ms-works"),
        arrayOf(".xml", "text/plain"),
        arrayOf(".z", "application/x-compress"),
        arrayOf(".zip", "application/x-zip-compressed"),
        arrayOf("", "*/*")
    )
    /**
     * android Q 及以上
     */
    @JvmStatic
    val isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

    /**
     * 根据 mime type 在对应的媒体库中创建文件 Uri
     */
    @TargetApi(29)
    private fun createFileUri(
        context: Context, relativePath: String,
        fileName: String, fileType: String
    ): Uri? {
        val uri: Uri = when {
            fileType.contains("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            fileType.contains("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            fileType.contains("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
        }
        // Any exception from insert is logged and turned into null, so callers get the same result
        // whether insert threw or returned null.
        return try {
            val values = ContentValues()
            values.apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                put(MediaStore.MediaColumns.MIME_TYPE, fileType)
            }

            // RELATIVE_PATH puts the row under that folder of shared storage. The returned Uri
            // points at an empty entry that saveFile fills afterwards.
            context.contentResolver.insert(uri, values)
        } catch (e: Exception) {
            VLog.e(TAG, e)
            null
        }
    }

    /**
     * 针对 Android 10 的作用域分区存储，在 DCIM/geely 下创建文件 Uri
     *
     * @param context 语境
     */
    fun createDCIMFileUri(context: Context, fileName: String): Uri? {
        // An empty name gives no Uri rather than a row with a blank display name.
        if (fileName.isEmpty()) {
            return null
        }
        val index = fileName.lastIndexOf(".")
        val relativePath: String = Environment.DIRECTORY_DCIM + "/geely"
        val format = if (index >= 0) fileName.substring(index) else ""
        val fileType: String = getMIMEType(format)
        return createFileUri(context, relativePath, fileName, fileType)
    }

    fun createDCIMFileUriSpecified(context: Context, parent: String, fileName: String): Uri? {
        if (fileName.isEmpty()) {
            return null
        }
        val index = fileName.lastIndexOf(".")
        // parent is appended below DCIM/geely: parent "trip" gives "DCIM/geely/trip", and an empty
        // parent gives just "DCIM/geely".
        val relativePath = Environment.DIRECTORY_DCIM + "/geely" + (if (parent.isEmpty()) "" else "/$parent")
        val format = if (index >= 0) fileName.substring(index) else ""
        val fileType: String = getMIMEType(format)
        return createFileUri(context, relativePath, fileName, fileType)
    }

    fun getDCIMBeltetixPath(): String {
        val dcimBeltetixDir = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/geely/"
        val file = File(dcimBeltetixDir)
        // Building the log string calls file.mkdirs(), so the directory is already created here
        // and createIfNoExists usually finds it existing. The returned path ends with a slash,
        // which getMiddlePath relies on.
        VLog.d(TAG, "getDCIMBeltetixPath 创建前是否存在，isExist = ${file.exists()}，是否创建成功，createSuccess = ${file.mkdirs()}")
        FileUtils.createIfNoExists(dcimBeltetixDir)
        return dcimBeltetixDir
    }

    fun getDCIMBeltetixPathNew(): String {
        // Resolves the same DCIM/geely folder through the public DCIM directory instead of the
        // storage root; within this object its result is only logged.
        val dcimBeltetixDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/geely/"
        val file = File(dcimBeltetixDir)
        // Same side effect as in getDCIMBeltetixPath: building the log message calls mkdirs().
        VLog.d(TAG, "getDCIMBeltetixPathNew 创建前是否存在，isExist = ${file.exists()}，是否创建成功，createSuccess = ${file.mkdirs()}")
        FileUtils.createIfNoExists(dcimBeltetixDir)
        return dcimBeltetixDir
    }

    /**
     * 保存文件
     *
     * @param context 语境
     * @param srcFile 原文件
     * @param targetUri 目标 uri
     * @return 是否保存成功
     */
    @TargetApi(29)
    fun saveFile(context: Context, srcFile: File?, targetUri: Uri?): Boolean {
        VLog.d(TAG, "saveFile 保存文件，srcFile = $srcFile，targetUri = $targetUri")

        // Both arguments must be non-null. A null targetUri is what createFileUri returns on
        // failure, so that case ends here with false.
        if (srcFile == null || targetUri == null) {
            VLog.d(TAG, "saveFile 保存文件失败，srcFile 或 targetUri 为 null")
            return false
        }

        try {
            // use closes both streams even when copyTo throws. The elvis branch runs only when
            // openOutputStream returns null, because otherwise the use block yields the byte count
            // from copyTo, which is never null.
            context.contentResolver.openOutputStream(targetUri)?.use { out ->
                FileInputStream(srcFile).use { inputs ->
                    inputs.copyTo(out)
                }
            } ?: run {
                // This return leaves saveFile itself, not just the run block, so no success is
                // logged.
                VLog.d(TAG, "saveFile 保存文件失败，未出现错误，可能 openOutputStream 为 null")
                return false
            }

            VLog.d(TAG, "saveFile 保存文件成功")
            return true
        } catch (e: Throwable) {
            // Any Throwable, including a failure to open srcFile, ends up here, and the method
            // falls through to false.
            VLog.e(TAG, "saveFile 保存文件失败，捕获错误", e)
        }

        return false
    }

    /**
     * 多媒体文件入库
     *
     * @param context
     * @param filePath 文件路径
     * @param isVideo
     */
    @JvmStatic
    fun getContentUri(context: Context, filePath: String, isVideo: Boolean): Uri {
        return getContentUri(context, File(filePath), isVideo)
    }

    private fun getMIMEType(suffix: String): String {
        // A linear scan that compares suffixes case-insensitively. The table's last entry has an
        // empty suffix, so "" also matches inside the loop.
        for (ss in SUFFIX_MIME_TABLE) {
            if (ss[0].equals(suffix, true)) {
                return ss[1]
            }
        }
        return SUFFIX_MIME_TABLE[SUFFIX_MIME_TABLE.size - 1][1]
    }

    /**
     * 将图片添加至系统（仅 Android Q 以下发送媒体扫描广播）
     *
     * @param imageUri 图片 uri
     */
    private fun galleryAddPic(context: Context, imageUri: Uri) {
        // From API 29 on, files are registered through MediaStore inserts instead, so no broadcast
        // is sent.
        if (!isAndroidQ) {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri)
            context.sendBroadcast(mediaScanIntent)
        }
    }

    // 设置媒体显示
    @JvmStatic
    fun loadImage(imageUrl: String, imageView: ImageView) {
        val context = imageView.context
        // 自适配
        var finalUrl: String = imageUrl
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("content://") && !imageUrl.startsWith("file://")) {
            if (imageUrl.contains("DCIM")) {
                val imageUri = getContentUri(context, imageUrl, false)
                finalUrl = imageUri.toString()
            }
        }
        VLog.d(TAG, "自适配加载图片，imageUrl = $imageUrl，finalUrl = $finalUrl")

        Glide.with(imageView.context).load(finalUrl).into(imageView)
    }

    // 复制文件到私有目录
    @JvmStatic
    @JvmOverloads
    fun copyFileToPriDir(srcFile: File?, priDir: String, fileName: String? = null): File? {
        if (srcFile == null) {
            return null
        }
        // Without a name, the copy is named after the source with a "copy_" prefix, so "a.jpg"
        // becomes "copy_a.jpg".
        val targetFileName = if (fileName.isNullOrEmpty()) "copy_" + srcFile.name else fileName
        // priDir and the name are joined with no separator, so priDir must end with "/".
        // "/data/x/files/" plus "copy_a.jpg" gives "/data/x/files/copy_a.jpg".
        val targetPath = priDir + targetFileName
        try {
            val targetFile = File(targetPath)

            // outputStream() creates or truncates the target, so an existing file with that name
            // is overwritten. The parent directory must already exist, or opening throws and null
            // is returned.
            srcFile.inputStream().use { inputs ->
                targetFile.outputStream().use { out ->
                    inputs.copyTo(out)
                }
            }

            return targetFile
        } catch (e: Throwable) {
            VLog.e(TAG, "copyFileToPriDir 出错", e)
        }
        return null
    }

    private fun getMiddlePath(originPath: String): String {
        // Calling getDCIMBeltetixPath also creates DCIM/geely as a side effect.
        val dcimBeltetixDir = getDCIMBeltetixPath()
        val oriParentPath = File(originPath).parent
        VLog.d(TAG, "采用 getMiddlePath 取得中段路径，dcimBeltetixDir = $dcimBeltetixDir，oriParentPath = $oriParentPath")
        // A path with no parent, such as a bare file name, gives "", which
        // createDCIMFileUriSpecified reads as "no subfolder".
        if (oriParentPath == null || oriParentPath.isEmpty() || dcimBeltetixDir.isEmpty()) {
            return ""
        }
        // The parent path has no trailing slash while dcimBeltetixDir has one.
        // "/sdcard/DCIM/geely/trip" therefore gives "trip", and a file directly in
        // "/sdcard/DCIM/geely" gives "".
        if (oriParentPath.contains(dcimBeltetixDir)) {
            return oriParentPath.replace(dcimBeltetixDir, "")
        }
        return ""
    }

    @JvmStatic
    fun copyMediaToDCIM(srcFile: File): Uri? {
        // The same name is used for both the MediaStore row and the legacy target file.
        val fileName = FileUtils.getFileName(srcFile.name)
        // Both getters create the album directory; the second result is used only in the log line
        // below.
        val dcimBeltetixDir = getDCIMBeltetixPath()
        val dcimBeltetixDirNew = getDCIMBeltetixPathNew()
        VLog.d(TAG, "copyMediaToDCIM，srcPath = ${srcFile.path}, dcimPath = $dcimBeltetixDir，dcimNewPath = $dcimBeltetixDirNew")

        if (isAndroidQ) {
            val context = AppLib.getInstance().appContext
            // 适配 Android Q 以上，将图片复制到 相册 中
            val preUri = createDCIMFileUri(context, fileName)
            VLog.d(TAG, "copyMediaToDCIM，高版本复制，uri = $preUri")
            if (!saveFile(context, srcFile, preUri)) {
                // A failed save would leave the newly inserted, empty row behind, so it is
                // deleted. runCatching keeps a failing delete from changing the null result.
                preUri?.let { runCatching { context.contentResolver.delete(it, null, null) } }
                return null
            }
            VLog.d(TAG, "copyMediaToDCIM，高版本复制完成")
            return preUri
        } else {
            // Success is judged by whether the target exists after the copy, not by copyFile's
            // return value.
            if (FileUtils.createIfNoExists(dcimBeltetixDir)) {
                val target = File(dcimBeltetixDir, fileName)
                FileUtils.copyFile(srcFile.absolutePath, target.absolutePath)
                if (target.exists()) {
                    // Uri.fromFile never returns null, so the let block always runs and the scan
                    // broadcast is sent.
                    val uri = Uri.fromFile(target)
                    uri?.let {
                        galleryAddPic(AppLib.getInstance().appContext, uri)
                    }

                    VLog.d(TAG, "copyMediaToDCIM，低版本复制完成，uri = $uri")

                    return uri
                } else {
                    VLog.d(TAG, "copyMediaToDCIM，低版本复制失败")
                }
            } else {
                VLog.d(TAG, "copyMediaToDCIM，创建父目录失败")
            }
            return null
        }
    }

    /**
     * 复制到相册指定路径
     */
    @JvmStatic
    fun copyToDCIMSpecified(srcPath: String, targetPath: String): Uri? {
        // The method sleeps 2000 ms here and 300 ms before returning, blocking the calling thread
        // for at least 2.3 s, so it must not run on the main thread.
        SystemClock.sleep(2000)
        val srcFile = File(srcPath)
        if (!srcFile.exists()) {
            VLog.d(TAG, "copyToDCIMSpecified，文件不存在，srcPath = $srcPath")
            return null
        }

        var uri: Uri? = null
        val targetFile = File(targetPath)
        val targetParentPath = targetFile.parent
        val dcimBeltetixDir = getDCIMBeltetixPath()
        val dcimBeltetixDirNew = getDCIMBeltetixPathNew()

        val targetFileName = FileUtils.getFileName(targetPath)
        VLog.d(TAG, "copyToDCIMSpecified，targetPath = $targetPath，targetFileName = $targetFileName" +
                "，dcimPath = $dcimBeltetixDir, dcimNewPath = $dcimBeltetixDirNew")

        // The MediaStore route is taken only on API 29+ when the target path contains "DCIM/".
        // Anywhere else, or on older versions, the file is copied directly to targetPath.
        if (isAndroidQ && targetPath.contains("DCIM/")) {
            // The subfolder below DCIM/geely is kept: "/storage/emulated/0/DCIM/geely/trip/a.mp4"
            // gives "trip" and a relative path of "DCIM/geely/trip". A DCIM path outside geely
            // gives "", so the file goes into DCIM/geely itself.
            val middlePath = getMiddlePath(targetPath)
            val context = AppLib.getInstance().appContext
            val preUri = createDCIMFileUriSpecified(context, middlePath, targetFileName)
            VLog.d(TAG, "copyToDCIMSpecified，高版本复制，uri = $preUri" +
                    "，取得中段路径，middlePath = $middlePath")
            if (saveFile(context, srcFile, preUri)) {
                uri = preUri
            } else {
                // As in copyMediaToDCIM, the empty row is removed so a failed save leaves no blank
                // entry. On this route the source file is kept.
                preUri?.let { runCatching { context.contentResolver.delete(it, null, null) } }
            }
            VLog.d(TAG, "copyToDCIMSpecified，高版本复制完成")
        } else {
            // The target's parent directory is created first, and the copy is attempted only if
            // that succeeds.
            if (FileUtils.createIfNoExists(targetParentPath)) {
                if (FileUtils.copyFile(srcFile.absolutePath, targetFile.absolutePath)) {
                    val oldUri = Uri.fromFile(targetFile)
                    oldUri?.let {
                        uri = oldUri
                        galleryAddPic(AppLib.getInstance().appContext, oldUri)
                    }
                    // On this route a successful copy becomes a move: the source is deleted after
                    // the broadcast has been sent.
                    FileUtils.deleteFile(srcFile.absolutePath)
                }
                VLog.d(TAG, "copyToDCIMSpecified，低版本复制完成，uri = $uri")
            }
        }

        // Any failed route ends in copyMediaToDCIM with the original source, which stores it in
        // DCIM/geely under the source's own name rather than the requested one. After a successful
        // legacy copy, uri is already set, so the deleted source is never needed here.
        if (uri == null) {
            // 无论如何最后的保底工作
            uri = copyMediaToDCIM(srcFile)
        }
        SystemClock.sleep(300)
        return uri
    }

    /**
     * 保存图片为 jpg
     */
    @JvmStatic
    fun saveBitmapToPriDir(bitmap: Bitmap, targetPath: String): File? {
        val file = File(targetPath)
        try {
            // The bitmap is always written as JPEG at quality 100, whatever extension targetPath
            // has. The parent directory must exist, and an existing file is overwritten.
            FileOutputStream(file).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    // Flushes before the nested use blocks close; closing the BufferedOutputStream
                    // also closes fos.
                    bos.flush()
                }
            }
            return file
        } catch (e: Throwable) {
            VLog.e(TAG, e)
        }
        return null
    }

    /**
     * 获取文件对应的 Uri：依次尝试媒体库查询、媒体库插入、FileProvider、Uri.fromFile
     */
    @JvmStatic
    fun getContentUri(context: Context, file: File, isVideo: Boolean): Uri {
        //音频：MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val uri = isVideo.matchTrue(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // The video flag picks both the collection and its DATA column. Audio files are looked up
        // as images.
        val dataName = isVideo.matchTrue(MediaStore.Video.Media.DATA, MediaStore.Images.Media.DATA)
        var fileUri: Uri? = null
        val filePath = file.absolutePath
        // Looks for an existing row whose DATA path equals the file's absolute path, selecting
        // only its _ID.
        val cursor: Cursor? = context.contentResolver.query(
            uri, arrayOf(MediaStore.MediaColumns._ID),
            "$dataName=? ", arrayOf(filePath), null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            cursor.close()
            fileUri = Uri.withAppendedPath(uri, "" + id)
        } else {
            if (file.exists()) {
                val values = ContentValues()
                values.put(dataName, filePath)
                try {
                    // Inserting a row with only the path registers an existing file. Failures are
                    // logged and leave fileUri null for the next fallback.
                    fileUri = context.contentResolver.insert(uri, values)
                } catch (e: Throwable) {
                    VLog.e(TAG, "通过 context.contentResolver.insert() 取得 Uri 时出错", e)
                }
                if (fileUri == null) {
                    VLog.d(TAG, "context.contentResolver.insert() 出错，尝试 FileProvider.getUriForFile()")
                    try {
                        // This works only if a FileProvider with this authority is declared and
                        // its paths cover the file. Otherwise the exception is logged and the
                        // Uri.fromFile fallback runs.
                        fileUri = FileProvider.getUriForFile(
                            context, "com.geely.apps.camera.takephoto.fileprovider", file
                        )
                    } catch (e: Throwable) {
                        VLog.e(TAG, "通过 FileProvider.getUriForFile() 取得 Uri 时出错", e)
                    }
                }

                if (fileUri == null) {
                    // fallback
                    VLog.d(TAG, "FileProvider.getUriForFile() 失败，尝试 Uri.fromFile()")
                    fileUri = Uri.fromFile(file)
                }
            } else {
                fileUri = Uri.fromFile(file)
            }
        }

        // Every branch assigns a non-null Uri, because withAppendedPath and Uri.fromFile both
        // return one, so the assertion holds.
        return fileUri!!
    }

    /**
     * 判断 Uri 对应的文件是否存在，同时检查 query 结果与 openInputStream 结果
     */
    @JvmStatic
    fun isUriFileExists(context: Context, uriStr: String?) : Boolean {
        if (uriStr == null || uriStr.isEmpty()) {
            return false
        }
        val uri = Uri.parse(uriStr)
        return isUriFileExists(context, uri)
    }

    @JvmStatic
    fun isUriFileExists(context: Context, uri: Uri?) : Boolean {
        if (uri == null) {
            return false
        }
        val contentResolver = context.contentResolver

        // 利用 query 判断
        var result = false
        try {
            // A null projection asks for all columns; only whether a first row exists matters.
            val cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                result = true
                cursor.close()
            }
        } catch (e: Throwable) {
            VLog.e(TAG, "判断 uri 是否存在，抛出错误", e)
        }

        var canOpen = false
        // 利用 openInputStream 获取流
        try {
            // Opening and closing at once shows the content can be opened. A null stream still
            // sets canOpen, since only a thrown error leaves it false.
            contentResolver.openInputStream(uri)?.close()
            canOpen = true
        } catch (e: Throwable) {
            VLog.e(TAG, "判断 uri 对应的文件是否存在，抛出错误 message = ${e.message}")
        }

        // Both checks must pass. A row whose content cannot be opened, or a stream with no
        // queryable row, gives false.
        return result && canOpen
    }
}
