/*
 * Loads the native library once, at class initialization, and has every public method forward to
 * its private native counterpart only when that load worked. Otherwise the int methods return -1
 * and stop() does nothing, so callers must test each result or isAvailable(). The
 * JniDecoderListener passed to decode receives the native callbacks.
 */
package com.bririrex.app.sdk.utils.decoder;

import com.bririrex.app.sdk.utils.VLog;

import java.nio.ByteBuffer;

/**
 * The Java side of the native RTSP/H.264 decoder (library "rtspdecoder"): decode() reads the
 * stream of a URL and calls the listener for each decoded frame, which is then copied out with
 * decodeFrameToDirectBuffer. The native library is not part of these sources; without it every
 * call reports failure (-1) instead of decoding.
 */
public class RtspH264Decoder {
    private static final String TAG = "RtspH264Decoder";
    /**
     * Computed once when the class initializes; Throwable is caught so that an
     * UnsatisfiedLinkError leaves this false instead of failing class loading.
     */
    private static final boolean LOADED = load();

    /** Told of each decoded frame's size, or of the error that ended decoding. */
    public interface JniDecoderListener {
        void onDecoded(float width, float height, int errCode);
    }

    private static boolean load() {
        try {
            System.loadLibrary("rtspdecoder");
            return true;
        } catch (Throwable t) {
            VLog.w(TAG, "native rtsp decoder not available: " + t);
            return false;
        }
    }

    public static boolean isAvailable() {
        return LOADED;
    }

    public int init(int outPixFmt, boolean showLog) {
        // outPixFmt and showLog reach the native init unchanged; -1 here can also mean the native
        // init itself failed.
        return LOADED ? nativeInit(outPixFmt, showLog) : -1;
    }

    public int setOptions(String key, String value, int flags) {
        return LOADED ? nativeSetOptions(key, value, flags) : -1;
    }

    /** Decodes the stream until it ends or stop(); the listener gets each frame. */
    public int decode(String url, JniDecoderListener listener) {
        return LOADED ? nativeDecode(url, listener) : -1;
    }

    public int getOutputByteSize() {
        return LOADED ? nativeGetOutputByteSize() : -1;
    }

    public int decodeFrameToDirectBuffer(ByteBuffer buffer) {
        return LOADED ? nativeDecodeFrameToDirectBuffer(buffer) : -1;
    }

    public void stop() {
        if (LOADED) {
            nativeStop();
        }
    }

    private native int nativeInit(int outPixFmt, boolean showLog);

    private native int nativeSetOptions(String key, String value, int flags);

    private native int nativeDecode(String url, JniDecoderListener listener);

    private native int nativeGetOutputByteSize();

    private native int nativeDecodeFrameToDirectBuffer(ByteBuffer buffer);

    private native void nativeStop();
}
