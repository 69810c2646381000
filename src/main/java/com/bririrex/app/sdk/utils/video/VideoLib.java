package com.bririrex.app.sdk.utils.video;

import com.bririrex.app.sdk.utils.VLog;

import java.nio.ByteBuffer;

/**
 * The Java side of the native (FFmpeg) video library, library "videolib": software H.264
 * decoding for the live preview and the album's video edits (compress, cut, join, mute, mix and
 * replace audio, extract frames). Stand-in: the native library is not part of these sources;
 * without it every operation returns -1 and decodes nothing.
 */
public class VideoLib {
    private static final String TAG = "VideoLib";
    private static final boolean LOADED = load();
    private static final VideoLib instance = new VideoLib();

    /** Whether an edit is running. */
    public volatile boolean isOprating = false;

    private static boolean load() {
        try {
            System.loadLibrary("videolib");
            return true;
        } catch (Throwable t) {
            VLog.w(TAG, "native video library not available: " + t);
            return false;
        }
    }

    public static VideoLib getInstance() {
        return instance;
    }

    public static boolean isAvailable() {
        return LOADED;
    }

    private int run(String op, String... args) {
        if (!LOADED) {
            return -1;
        }
        isOprating = true;
        try {
            return nativeCommand(op, args);
        } finally {
            isOprating = false;
        }
    }

    public int zipVideo(String in, String out) {
        return run("zip", in, out);
    }

    public int zipAndMuteVideo(String in, String out) {
        return run("zip_mute", in, out);
    }

    public int muteVideo(String in, String out) {
        return run("mute", in, out);
    }

    public int splitVideo(float startSec, float durationSec, String in, String out) {
        return run("split", String.valueOf(startSec), String.valueOf(durationSec), in, out);
    }

    public int delVideo(float fromSec, float toSec, String in, String out) {
        return run("del", String.valueOf(fromSec), String.valueOf(toSec), in, out);
    }

    public int concatVideo(String in1, String in2, String out) {
        return run("concat", in1, in2, out);
    }

    public int mixAudio(String in, String audio, String out, float offsetSec) {
        return run("mix", in, audio, out, String.valueOf(offsetSec));
    }

    public int zipAndMixAudio(String in, String audio, String out, float offsetSec) {
        return run("zip_mix", in, audio, out, String.valueOf(offsetSec));
    }

    public int replaceAudio(String in, String audio, String out, float offsetSec) {
        return run("replace", in, audio, out, String.valueOf(offsetSec));
    }

    public int zipAndReplaceAudio(String in, String audio, String out, float offsetSec) {
        return run("zip_replace", in, audio, out, String.valueOf(offsetSec));
    }

    /** Saves the frame at timeSec, scaled to resolution ("96x54"), as an image. */
    public int extractImgFromVideo(String in, String outImg, String resolution, float timeSec) {
        return run("frame", in, outImg, resolution, String.valueOf(timeSec));
    }

    /** Milliseconds; -1 when unknown. */
    public long getDuraion(String path) {
        return LOADED ? nativeGetDuration(path) : -1;
    }

    public void stopConvert() {
        if (LOADED) {
            nativeStop();
        }
    }

    public void stopAsync() {
        stopConvert();
    }

    public boolean isStoppedConvert() {
        return !isOprating;
    }

    public int nativeDecoderInit(int outPixFmt, int inPixFmt, int encType) {
        return LOADED ? decoderInit(outPixFmt, inPixFmt, encType) : -1;
    }

    public int nalUnitsFromDirectBuffer(ByteBuffer buffer, int len, long pts) {
        return LOADED ? decoderPutNal(buffer, len, pts) : -1;
    }

    public boolean isFrameReady() {
        return LOADED && decoderFrameReady();
    }

    public int getFrameWidth() {
        return LOADED ? decoderWidth() : 0;
    }

    public int getFrameHeight() {
        return LOADED ? decoderHeight() : 0;
    }

    public int getOutputByteSize() {
        return LOADED ? decoderOutputSize() : 0;
    }

    public long decodeFrameToDirectBuffer(ByteBuffer buffer) {
        return LOADED ? decoderGetFrame(buffer) : -1;
    }

    public void nativeDecoderDestroy() {
        if (LOADED) {
            decoderDestroy();
        }
    }

    private native int nativeCommand(String op, String[] args);

    private native long nativeGetDuration(String path);

    private native void nativeStop();

    private native int decoderInit(int outPixFmt, int inPixFmt, int encType);

    private native int decoderPutNal(ByteBuffer buffer, int len, long pts);

    private native boolean decoderFrameReady();

    private native int decoderWidth();

    private native int decoderHeight();

    private native int decoderOutputSize();

    private native long decoderGetFrame(ByteBuffer buffer);

    private native void decoderDestroy();
}
