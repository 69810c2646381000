/*
 * Each constant pairs a width and height with the suffix for that copy's file name. ORIGINAL has
 * zero size and an empty suffix.
 */
package com.bririrex.app.sdk.bz.cloud;

/**
 * The sizes an image is uploaded in to S3: the original, and scaled copies whose names carry
 * imgName before the extension.
 */
public enum S3_IMAGE {
    ORIGINAL(0, 0, ""),
    HIGH(1280, 720, "_h"),
    MIDDLE(640, 360, "_m"),
    LOW(320, 180, "_l");

    public final int with;
    public final int high;
    public final String imgName;

    S3_IMAGE(int with, int high, String imgName) {
        this.with = with;
        this.high = high;
        this.imgName = imgName;
    }
}
