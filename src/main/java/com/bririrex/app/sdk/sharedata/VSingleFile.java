/*
 * Keeps one current file for each kind in a single folder under the temp cache path. getSingle
 * creates that folder and builds the target path from the kind's prefix plus a caller's name. The
 * returned SFResult can then delete the kind's other files. Files belong to a kind only by name
 * prefix, so deletion acts on whatever is in the folder at that moment. cleanFolder ages files out
 * by modification time, and isMine checks whether a path sits directly in the folder.
 */
package com.bririrex.app.sdk.sharedata;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;

import java.io.File;

/**
 * Files the app keeps one of for each kind (SFKey), such as the snapshot of the drive score it
 * shares: each lives in one folder, named after its kind.
 */
public class VSingleFile {
    /**
     * One day: 24*60*60*1000 = 86,400,000 ms, the age past which cleanFolder(false) deletes a
     * file.
     */
    private static final long KEEP_MS = 24L * 60 * 60 * 1000;

    public enum SFKey {
        snapshot_drive_score("SF_drive_score_"),
        snapshot_drive_track("SF_drive_track_");

        private final String name;

        SFKey(String name) {
            this.name = name;
        }

        /** The prefix of the kind's file names. */
        public String getName() {
            return name;
        }
    }

    /**
     * Where a file of a kind is to be written (targetPath); its older files can be dropped first.
     */
    public static class SFResult {
        public final SFKey key;
        public final String targetPath;

        SFResult(SFKey key, String targetPath) {
            this.key = key;
            this.targetPath = targetPath;
        }

        /**
         * Deletes the kind's other files, and the target too when includeTarget.
         */
        public void delHistorys(boolean includeTarget) {
            // listFiles gives null when the folder is missing or unreadable, and then there is
            // nothing to delete.
            File[] files = getFolder().listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                // Absolute paths are compared, so with target ".../SF_drive_score_42" and
                // includeTarget false, every other "SF_drive_score_*" file goes and _42 stays.
                if (f.getName().startsWith(key.getName())
                        && (includeTarget || !f.getAbsolutePath().equals(new File(targetPath).getAbsolutePath()))) {
                    f.delete();
                }
            }
        }
    }

    public static File getFolder() {
        return new File(StorageMgr.CACHE_PATH_TEMP, "single");
    }

    public static void checkFolder() {
        File folder = getFolder();
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * The folder is created first so the caller can write straight to targetPath; name "1" under
     * snapshot_drive_score gives "SF_drive_score_1".
     */
    public static SFResult getSingle(SFKey key, String name) {
        checkFolder();
        return new SFResult(key, new File(getFolder(), key.getName() + name).getAbsolutePath());
    }

    /**
     * Whether the path is one of these files.
     */
    public static boolean isMine(String path) {
        if (path == null) {
            return false;
        }
        // Only the immediate parent is compared, so a file in a subfolder of the folder does not
        // count.
        String parent = new File(path).getAbsoluteFile().getParent();
        return getFolder().getAbsolutePath().equals(parent);
    }

    /**
     * Deletes the folder's files: all of them with all, else those older than a day.
     */
    public static void cleanFolder(boolean all) {
        File[] files = getFolder().listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (all || now - f.lastModified() > KEEP_MS) {
                f.delete();
            }
        }
    }
}
