/*
 * Reads frames of a video file with MediaMetadataRetriever, either one at a time (getImgFromVideo,
 * extractImgFromVideo) or as a series at a fixed step (extractImgsFromVideo). Each call opens and
 * releases its own retriever. Times come in as seconds or microseconds and reach the retriever as
 * microseconds. The only shared state is the volatile stopped flag: extractImgsFromVideo clears it
 * on entry and checks it before each frame, and stop() or stopAsync() sets it from another thread.
 * The re-encoding methods take a VideoResamplerListener but return ERR_UNSUPPORTED without calling
 * it.
 */
package com.bririrex.app.sdk.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.video.mc.VideoResampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Video work on the phone's MediaCodec. Frames are taken with MediaMetadataRetriever. The
 * re-encoding edits (compress, mute, keep, audio mixing and replacing, transcoding, overlays) are a
 * stand-in: they return -1 at once, which makes the callers fall back to VideoLib.
 */
public class VideoMcLib {
    private static final String TAG = "VideoMcLib";
    /**
     * The value every re-encoding method below returns.
     */
    public static final int ERR_UNSUPPORTED = -1;
    /**
     * An eager singleton that every caller shares through getInstance, so the stopped flag is
     * shared too: one stop() halts whichever extraction is running.
     */
    private static final VideoMcLib instance = new VideoMcLib();

    /**
     * Volatile so that a stop() made on another thread is seen by the extraction loop at its next
     * frame.
     */
    private volatile boolean stopped;

    /** Told of each frame as extractImgsFromVideo takes it. */
    public interface OnExtractImgListener {
        void onExtractImg(Bitmap imgBitmap);
    }

    public static VideoMcLib getInstance() {
        return instance;
    }

    /** Saves the frame at timeUs as a JPEG; 0 when saved, -1 otherwise. */
    public static int getImgFromVideo(String in, String outImg, long timeUs) {
        // A null frame and a failed save both give -1.
        Bitmap b = frame(in, timeUs);
        return b != null && ImgUtils.saveBitmapToFile(b, outImg) ? 0 : -1;
    }

    private static Bitmap frame(String in, long timeUs) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(in);
            // Negative times are clamped to 0. OPTION_CLOSEST_SYNC returns the sync frame nearest
            // the time, not the exact frame at it.
            return r.getFrameAtTime(Math.max(0, timeUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            VLog.w(TAG, "frame of " + in + ": " + e);
            return null;
        } finally {
            // Release runs on success and on failure alike; an exception while releasing is
            // swallowed so it cannot replace the frame or the null result.
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The frame at timeSec; null when it cannot be had. */
    public Bitmap extractImgFromVideo(String in, float timeSec) {
        // Seconds are turned into microseconds: 1.5 s gives 1,500,000 µs.
        return frame(in, (long) (timeSec * 1000 * 1000));
    }

    /**
     * A frame every stepSec seconds of the video, scaled down to a thumbnail with small; each is
     * also handed to the listener. Stops early on stop().
     */
    public List<Bitmap> extractImgsFromVideo(float stepSec, String in, boolean small, OnExtractImgListener listener) {
        List<Bitmap> list = new ArrayList<>();
        // Because the flag is cleared here, a stop() made before this call has no effect; only a
        // stop() during the loop ends it early.
        stopped = false;
        // A zero or negative step would never advance t, so it gives an empty list.
        if (stepSec <= 0) {
            return list;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(in);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0 and so no frames. A non-numeric duration throws
            // NumberFormatException, which the RuntimeException catch below takes.
            long durationMs = d == null ? 0 : Long.parseLong(d);
            // Example: stepSec 2 on a 5000 ms video takes frames at 0, 2 and 4 s; at t = 6 the
            // loop stops, since 6000 is not below 5000.
            for (float t = 0; t * 1000 < durationMs && !stopped; t += stepSec) {
                Bitmap b = r.getFrameAtTime((long) (t * 1000 * 1000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A time the retriever gives no frame for is skipped, so the list may hold fewer
                // frames than there were steps.
                if (b == null) {
                    continue;
                }
                if (small) {
                    // Scales and centre-crops the frame to 96×54. OPTIONS_RECYCLE_INPUT recycles
                    // the full-size frame, so only the thumbnail may be used after this.
                    b = android.media.ThumbnailUtils.extractThumbnail(b, 96, 54, android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                list.add(b);
                if (listener != null) {
                    listener.onExtractImg(b);
                }
            }
        } catch (RuntimeException e) {
            VLog.w(TAG, "frames of " + in + ": " + e);
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    public void setAddOverlayBitmap(Bitmap bitmap) {
    }

    public int zipVideo(String in, String out, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int zipAndMuteVideo(String in, String out, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int muteVideo(String in, String out, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int keepVideo(String in, String out, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int zipAndMixAudio(String in, String audio, String out, long offsetMs, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int zipAndReplaceAudio(String in, String audio, String out, long offsetMs, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int replaceAudio(String in, String audio, String out, float offsetSec, boolean keepQuality, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public int transcodingVideoInner(String in, String out, VideoResampler.VideoResamplerListener l) {
        return ERR_UNSUPPORTED;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Does the same as stop(): both only raise the flag, which the loop checks before its next
     * frame, and neither waits for the loop to end.
     */
    public void stopAsync() {
        stopped = true;
    }
}
