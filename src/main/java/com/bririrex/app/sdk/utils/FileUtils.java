/*
 * Static path and file helpers. Path parsing works on plain strings and accepts both '/' and '\'
 * as separators, so device paths and URLs are handled like local ones. getFileName is the base
 * that the name and extension helpers build on, and the URL helpers strip the query and fragment
 * first. File operations return a boolean or a size instead of throwing. IO failures are logged
 * and give false, and missing files give false or 0.
 */
package com.bririrex.app.sdk.utils;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files and folders by path: names and extensions, copies, deletes, sizes and zips.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * The extensions are lowercase, and callers lowercase before looking them up.
     */
    private static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList(
            "mp4", "mov", "avi", "mkv", "3gp", "ts", "flv", "wmv", "m4v", "h264", "h265"));
    private static final Set<String> AUDIO_EXT = new HashSet<>(Arrays.asList(
            "mp3", "aac", "wav", "m4a", "amr", "ogg", "flac", "wma"));

    /**
     * Makes the folder and its parents when missing; whether it exists afterwards.
     */
    public static boolean createIfNoExists(String dir) {
        if (dir == null) {
            return false;
        }
        File f = new File(dir);
        // The second isDirectory covers mkdirs returning false because the folder appeared in the
        // meantime, for example made by another thread.
        return f.isDirectory() || f.mkdirs() || f.isDirectory();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // A path that does not exist already counts as deleted.
        return !f.exists() || f.delete();
    }

    /**
     * Deletes the folder's contents, keeping the files whose names are in excludes; the folder
     * itself goes too when nothing is kept. Whether all that was to go is gone.
     */
    public static boolean DeleteFolder(String path, String[] excludes) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        // Excludes are compared only with names directly inside this folder. Subfolders are
        // cleared with no excludes, so a kept name deeper down is deleted.
        Set<String> keep = excludes == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(excludes));
        boolean ok = true;
        boolean kept = false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (keep.contains(f.getName())) {
                    kept = true;
                    continue;
                }
                // &= keeps going after a failure, so as much as possible is removed while the
                // result still reports false.
                ok &= f.isDirectory() ? DeleteFolder(f.getAbsolutePath(), null) : f.delete();
            }
        }
        // A kept entry means the folder cannot be empty, so the folder is not removed. For
        // example, excludes ["a.txt"] in a folder holding a.txt and b.txt deletes only b.txt and
        // returns whether that worked.
        if (!kept) {
            ok &= dir.delete();
        }
        return ok;
    }

    /**
     * Copies a file, making the target's folder; whether the copy is complete.
     */
    public static boolean copyFile(String src, String dst) {
        if (src == null || dst == null) {
            return false;
        }
        File in = new File(src);
        if (!in.isFile()) {
            return false;
        }
        File out = new File(dst);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(in));
            // FileOutputStream truncates an existing target, so the copy overwrites it.
            os = new BufferedOutputStream(new FileOutputStream(out));
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            os.flush();
            // Equal lengths are the completeness check, read after flush so that buffered bytes
            // are counted.
            return out.length() == in.length();
        } catch (IOException e) {
            VLog.e(TAG, "copyFile " + src + " -> " + dst, e);
            return false;
        } finally {
            IoUtils.closeSilently(is);
            IoUtils.closeSilently(os);
        }
    }

    /** The name after the last '/' (or '\'). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no separator the index is -1, so the whole string is returned.
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** The path's name without its extension. */
    public static String getFileNameNoEx(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like ".nomedia" whole; "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The path without its name and the separator before it. */
    public static String getFileUrlNoName(String path) {
        if (path == null) {
            return null;
        }
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        // "a/b/c.jpg" gives "a/b"; a bare name gives "".
        return i < 0 ? "" : path.substring(0, i);
    }

    /** The extension, without the dot; "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot is returned: "a.tar.gz" gives "gz", and ".nomedia"
        // gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getName());
    }

    /**
     * Drops everything from the first '?' and then from the first '#', so "x.mp4?t=1#a" gives
     * "x.mp4".
     */
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        int h = url.indexOf('#');
        return h >= 0 ? url.substring(0, h) : url;
    }

    /** The file name of a URL, without its query. */
    public static String getUrlFileName(String url) {
        return getFileName(stripQuery(url));
    }

    /** The extension of a URL's file name. */
    public static String getUrlExtension(String url) {
        return getFileExtension(stripQuery(url));
    }

    /**
     * A device path without its drive, "A:\DCIM\x.jpg" giving "DCIM/x.jpg".
     */
    public static String getFilePathNoDriver(String path) {
        if (path == null) {
            return null;
        }
        String p = path.replace('\\', '/');
        int colon = p.indexOf(":/");
        if (colon >= 0 && colon <= 2) {
            p = p.substring(colon + 2);
        }
        return p;
    }

    /**
     * A name that every file system takes: characters other than letters, digits, '.', '-' and
     * '_' are dropped (a BSSID 00:08:22:2E:AC:4D gives 0008222EAC4D, as VAlbum.getIdByPath and
     * StringUtils.toWifiBssid read it).
     */
    public static String forceTrimFileName(String name) {
        if (name == null) {
            return "";
        }
        // The class is ASCII only, so accented and other non-ASCII letters are dropped as well.
        return name.replaceAll("[^A-Za-z0-9._\\-]", "");
    }

    public static boolean isVideo(String path) {
        // Uses the URL form so that a query after the extension does not hide it; matching ignores
        // case, so "A.MP4" is a video.
        return VIDEO_EXT.contains(getUrlExtension(path).toLowerCase(Locale.US));
    }

    public static boolean isAudio(String path) {
        return AUDIO_EXT.contains(getUrlExtension(path).toLowerCase(Locale.US));
    }

    /** The size of a file, or of all the files in a folder. */
    public static long getFileSize(File file) {
        // A folder's size is the sum over its whole tree; listFiles gives null when a folder
        // cannot be read, which adds 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /** A size in bytes as B, KB, MB or GB with up to two decimals. */
    public static String showFileSize(long size) {
        // 1023 gives "1023B", 1536 gives "1.50KB" and 1572864 gives "1.50MB"; Locale.US keeps the
        // decimal point a dot.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /** A storage size, from MB on, in whole or one-decimal G and M. */
    public static String showFileSizeForStorage(long size) {
        // Works in MB throughout: 500 MB gives "500M", 1536 MB gives "1.5G", and sizes under half
        // a MB round to "0M".
        double mb = size / (1024.0 * 1024.0);
        if (mb < 1024) {
            return String.format(Locale.US, "%.0fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }

    /**
     * Writes the bitmap as a JPEG (quality 0 or less takes 90); whether it was written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(f));
            // A quality of 0 or less becomes 90, and anything above 100 is capped at 100, the
            // range compress accepts.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality <= 0 ? 90 : Math.min(quality, 100), os);
        } catch (IOException e) {
            VLog.e(TAG, "saveBitmapToFile " + path, e);
            return false;
        } finally {
            IoUtils.closeSilently(os);
        }
    }

    /**
     * Packs the files (folders with their contents) into the zip, under the folder rootName when
     * it is not empty; whether it was written.
     */
    public static boolean zipFiles(List<File> files, File zipFile, String rootName) {
        if (files == null || zipFile == null) {
            return false;
        }
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        // rootName is made to end in one '/', so "logs" and "logs/" both put the entries under
        // logs/.
        String root = rootName == null || rootName.isEmpty() ? "" : (rootName.endsWith("/") ? rootName : rootName + "/");
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            for (File f : files) {
                zip(zos, f, root);
            }
            // finish writes the zip's central directory, without which the archive cannot be read.
            zos.finish();
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "zipFiles " + zipFile, e);
            return false;
        } finally {
            IoUtils.closeSilently(zos);
        }
    }

    /**
     * Adds one file or, recursively, a folder. A folder becomes an entry whose name ends in '/',
     * so empty folders survive, and its children go under that prefix. Missing files are skipped.
     */
    private static void zip(ZipOutputStream zos, File f, String prefix) throws IOException {
        if (f == null || !f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            String dir = prefix + f.getName() + "/";
            zos.putNextEntry(new ZipEntry(dir));
            zos.closeEntry();
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    zip(zos, c, dir);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(prefix + f.getName()));
        InputStream is = new BufferedInputStream(new FileInputStream(f));
        try {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                zos.write(buf, 0, n);
            }
        } finally {
            is.close();
        }
        // The entry is closed only after the file's bytes are copied; if reading fails, the
        // exception leaves the zip unfinished and zipFiles returns false.
        zos.closeEntry();
    }
}
