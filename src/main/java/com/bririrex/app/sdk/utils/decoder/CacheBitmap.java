/*
 * Mutable slot with public fields, shared between decoder and player; a new slot starts free with
 * no bitmap.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.graphics.Bitmap;

/**
 * A slot of a decoder's frame cache: the decoded frame, the time it is due for display (dts), and
 * whether the slot may be written again.
 */
public class CacheBitmap {
    public Bitmap bitmap;
    public long dts;
    public boolean isFree = true;
}
