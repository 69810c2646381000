/*
 * Answers questions about a video file. Its duration, width and height are read as ints through
 * MediaMetadataRetriever. It also checks whether MediaCodec has both a decoder for the file's
 * video track and an encoder for the same type and size. Each call opens and releases its own
 * retriever or extractor, and every failure comes back as 0 or false, never as a thrown exception.
 */
package com.bririrex.app.sdk.utils.video.mc;

import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;

/**
 * What a video file is: its duration and size, and whether the phone's MediaCodec can both decode
 * and encode its video.
 */
public class MediaHelper {
    private static final String TAG = "MediaHelper";

    /**
     * Opens the file at the Uri's path rather than the Uri itself, so only file-path Uris work;
     * any runtime failure gives null.
     */
    private static String meta(Uri uri, int key) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(uri.getPath());
            return r.extractMetadata(key);
        } catch (RuntimeException e) {
            VLog.w(TAG, "metadata of " + uri + ": " + e);
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int toInt(String s) {
        try {
            // Trims before parsing, so " 1200 " gives 1200; null or non-numeric text gives 0.
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Milliseconds; 0 when unknown. */
    public static int GetDuration(Uri uri) {
        return toInt(meta(uri, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    public static int GetWidth(Uri uri) {
        return toInt(meta(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }

    public static int GetHeight(Uri uri) {
        return toInt(meta(uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    /**
     * Whether the file's video track is of a type the phone has a MediaCodec decoder and encoder
     * for.
     */
    public static boolean isSupport(String path) {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(path);
            for (int i = 0; i < ex.getTrackCount(); i++) {
                MediaFormat f = ex.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                // Only the first video track is judged, because the loop returns on it; a file
                // with no video track gives false.
                if (mime != null && mime.startsWith("video/")) {
                    MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    if (list.findDecoderForFormat(f) == null) {
                        return false;
                    }
                    // The encoder is looked up for the same MIME type at the track's width and
                    // height, so a size no encoder takes makes the whole check false.
                    MediaFormat enc = MediaFormat.createVideoFormat(mime, f.getInteger(MediaFormat.KEY_WIDTH), f.getInteger(MediaFormat.KEY_HEIGHT));
                    return list.findEncoderForFormat(enc) != null;
                }
            }
            return false;
        } catch (IOException | RuntimeException e) {
            VLog.w(TAG, "isSupport " + path + ": " + e);
            return false;
        } finally {
            ex.release();
        }
    }
}
