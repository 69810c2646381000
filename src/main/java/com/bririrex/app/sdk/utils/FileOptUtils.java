/*
 * Helpers for album files in shared storage. Deleting maps each file path to its media store row,
 * collects the row URIs and hands them to a system delete request shown from the activity. The
 * folder move runs once for images and once for videos. It changes nothing when the source is
 * missing or the target already exists.
 */
package com.bririrex.app.sdk.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Album files on the phone's shared storage: deleting them through the media store, which asks the
 * user on Android 11 and later, telling the copies set aside from the album's own files, and
 * moving the album from its old folder to DCIM.
 */
public class FileOptUtils {
    private static final String TAG = "FileOptUtils";

    /**
     * Copies set aside while a file is rewritten: ".bak" or ".tmp" names, or hidden ones.
     */
    public static boolean isBackupFile(String path) {
        if (path == null) {
            return false;
        }
        // The name is compared in lower case, so "IMG.BAK" counts.
        String name = FileUtils.getFileName(path).toLowerCase(Locale.US);
        return name.startsWith(".") || name.endsWith(".bak") || name.endsWith(".tmp");
    }

    /**
     * Asks the media store to delete the files, the user confirming; the answer comes to the
     * activity's onActivityResult with requestCode. Whether the request was shown.
     */
    public static boolean deleletPathsByMedia(Activity activity, int requestCode, List<String> paths) {
        // createDeleteRequest exists from Android 11 (R), so older versions return false at once
        // without touching the media store.
        if (activity == null || paths == null || paths.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        ContentResolver resolver = activity.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        // Rows are looked up by the DATA column, the file path the media store recorded; a path it
        // has not indexed matches no row and is skipped.
        Uri files = MediaStore.Files.getContentUri("external");
        for (String path : paths) {
            Cursor c = resolver.query(files, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            if (c == null) {
                continue;
            }
            try {
                if (c.moveToFirst()) {
                    // Only the first matching row is used; its _ID is appended to the files URI.
                    uris.add(ContentUris.withAppendedId(files, c.getLong(0)));
                }
            } finally {
                c.close();
            }
        }
        // When no path matched a row there is nothing to ask about, so no dialog is shown.
        if (uris.isEmpty()) {
            return false;
        }
        try {
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, uris);
            activity.startIntentSenderForResult(pi.getIntentSender(), requestCode, null, 0, 0, 0);
            return true;
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            VLog.e(TAG, "deleletPathsByMedia", e);
            return false;
        }
    }

    /**
     * Collects the localUrl of each non-null file and delegates; a null list, or one with no
     * usable paths, ends in an empty list and returns false.
     */
    public static boolean deleletFilesByMedia(Activity activity, int requestCode, List<? extends VBaseFile> files) {
        List<String> paths = new ArrayList<>();
        if (files != null) {
            for (VBaseFile f : files) {
                if (f != null && f.localUrl != null) {
                    paths.add(f.localUrl);
                }
            }
        }
        return deleletPathsByMedia(activity, requestCode, paths);
    }

    /**
     * Moves the album's folders from their old place to DCIM, where one is not there yet.
     */
    public static void moveOldFolderToDCIM() {
        move(StorageMgr.TRUNK_PATH_IMAGE_OLD, StorageMgr.TRUNK_PATH_IMAGE);
        move(StorageMgr.TRUNK_PATH_VIDEO_OLD, StorageMgr.TRUNK_PATH_VIDEO);
    }

    private static void move(String from, String to) {
        // Null or identical paths mean there is nothing to move.
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        File src = new File(from);
        File dst = new File(to);
        // A move happens only when the target is absent, which keeps existing DCIM contents; an
        // old folder next to an existing new one stays where it is.
        if (!src.isDirectory() || dst.exists()) {
            return;
        }
        // The parent is made first, because renameTo cannot create missing folders.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        // renameTo can fail, for example across file systems; the failure is only logged, and the
        // old folder remains.
        if (!src.renameTo(dst)) {
            VLog.w(TAG, "moveOldFolderToDCIM: cannot move " + from + " to " + to);
        }
    }
}
