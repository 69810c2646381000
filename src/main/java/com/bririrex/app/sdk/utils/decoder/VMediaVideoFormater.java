/*
 * Frame width and height, as passed to IDecoderListener.formatChanged.
 */
package com.bririrex.app.sdk.utils.decoder;

/**
 * The size of the frames a decoder puts out.
 */
public class VMediaVideoFormater {
    public int width;
    public int height;
}
