/*
 * Loops on the decoder until stopped; stopDecode clears the volatile flag and interrupts, so a
 * thread resting between rounds leaves at once rather than after its 2 ms sleep.
 */
package com.bririrex.app.sdk.utils.decoder;

/**
 * Runs a decoder's decode() over and over until stopDecode(), resting briefly between rounds.
 */
public class DecoderThread extends Thread {
    private static final long IDLE_MS = 2;
    private final IDecoder decoder;
    private volatile boolean running = true;

    public DecoderThread(String name, IDecoder decoder) {
        super(name);
        this.decoder = decoder;
        // Daemon, so a decoder left running does not keep the JVM alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (running) {
            decoder.decode();
            try {
                Thread.sleep(IDLE_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public void stopDecode() {
        running = false;
        interrupt();
    }
}
