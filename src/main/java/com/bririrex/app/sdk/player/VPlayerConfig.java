/*
 * Process-wide player settings held in static fields that any thread may read or set, plus one
 * instance holding a main-thread Handler; the cache path is normalized to end with '/' whenever it
 * is set.
 */
package com.bririrex.app.sdk.player;

import android.os.Handler;
import android.os.Looper;

/**
 * What the players may use on this phone, learned as they run (1 yes, 0 no, -1 unknown), their
 * debug switches, and the folder where played files are cached.
 */
public class VPlayerConfig {
    private static final VPlayerConfig instance = new VPlayerConfig();

    /**
     * Debug and mode switches; all start off.
     */
    public static boolean IS_DEV_MOD = false;
    public static boolean IS_SHOW_DECODER_LOG = false;
    public static boolean isShowDropFrameNum = false;
    public static boolean isSavePriviewH264 = false;
    public static boolean isForceDropProfff3 = false;
    public static boolean isPlaybackSoftDecode = false;
    public static boolean isUseUdpReceicePreviewData = false;
    /** IJK player: 1 until it fails on this phone. */
    public static int isSupportIJKPlay = 1;
    /** Android's own MediaPlayer: unknown until it has played. */
    public static int isSupportNativePlay = -1;
    /** Hardware (MediaCodec) decoding of the live stream. */
    public static int isSupportMdCodec = 0;

    /**
     * Volatile, so a path set on one thread is seen by players on others; "" means none is set.
     */
    private static volatile String tempCachePath = "";

    /** Posts to the main thread. */
    public final Handler globalUiHanlder = new Handler(Looper.getMainLooper());

    public static VPlayerConfig getInstance() {
        return instance;
    }

    /** The cache folder, ending with '/'. */
    public static String getTempCachePath() {
        return tempCachePath;
    }

    public static void setTempCachePath(String path) {
        if (path == null) {
            path = "";
        }
        // For example "a" becomes "a/" and null becomes "".
        if (!path.isEmpty() && !path.endsWith("/")) {
            path += "/";
        }
        tempCachePath = path;
    }

    /**
     * Moves the cache to a new folder, making it; what the old one held is left behind.
     */
    public static void updateTemPath(String path) {
        setTempCachePath(path);
        if (!tempCachePath.isEmpty()) {
            // The path is kept even when mkdirs fails, since its result is not read.
            new java.io.File(tempCachePath).mkdirs();
        }
    }

    /** Whether the decoders log each step. */
    public static void setVideoLibShowLog(boolean show) {
        IS_SHOW_DECODER_LOG = show;
    }
}
