/*
 * A plain record of one device file in a playlist; compressRaito starts at 1, so a file that never
 * sets it plays at normal speed.
 */
package com.bririrex.app.sdk.player;

/**
 * A recorded file that the player plays in a list: its name on the device, the span it recorded
 * (seconds) and how much faster than real time it plays (compressRaito, 1 for normal).
 */
public class VPlayerFile {
    public String name;
    public long startTime;
    public long endTime;
    public float compressRaito = 1f;
}
