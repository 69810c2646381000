/*
 * The first-frame callback passes the CacheBitmap slot itself, and a size change passes a
 * VMediaVideoFormater.
 */
package com.bririrex.app.sdk.utils.decoder;

/**
 * What a player hears from its decoder: the first frame, a change of frame size, and the end of
 * decoding with its error code.
 */
public interface IDecoderListener {
    void onDecodeFristFrame(CacheBitmap cacheBitmap);

    void formatChanged(VMediaVideoFormater formater);

    void decodeEnd(int errCode);
}
