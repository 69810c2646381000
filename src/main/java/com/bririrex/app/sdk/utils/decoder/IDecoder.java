/*
 * DecoderThread drives an implementation by calling decode() in a loop; frames come back as
 * CacheBitmap slots, and decodeEnd carries an error code when decoding finishes.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.view.Surface;

/**
 * A decoder of the device's video stream: received bytes go in with add2buffer, decode() turns
 * the complete frames into pictures, and getShowCacheBitmap() gives the frame due for display.
 */
public interface IDecoder {
    void init();

    void add2buffer(byte[] data, int len);

    void decode();

    /** Decodes one frame of the stream: its type and its bytes data[off, end). */
    void decodeFrame(int frameType, byte[] data, int off, int end);

    /** The surface a hardware decoder renders to. */
    void setSurface(Surface surface);

    void decodeEnd(int errCode);

    CacheBitmap getShowCacheBitmap();

    boolean isHwDecode();

    void resetBitmapBuff();

    void destory();
}
