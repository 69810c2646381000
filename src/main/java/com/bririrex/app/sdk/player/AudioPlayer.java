/*
 * Keeps one lazily made MediaPlayer behind a process-wide instance; play, stop and release are
 * synchronized on it, so calls from different threads run one at a time.
 */
package com.bririrex.app.sdk.player;

import android.media.MediaPlayer;

import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;

/**
 * Plays one audio file at a time (the music laid under an edited video), from its start.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer instance = new AudioPlayer();

    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return instance;
    }

    /**
     * Plays the file from its start, looping with loop; a null or empty path only stops.
     */
    public synchronized void play(String path, boolean loop) {
        // Resetting first returns a reused MediaPlayer to its idle state, where setDataSource is
        // allowed again.
        stop();
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
            }
            player.setDataSource(path);
            player.setLooping(loop);
            // prepare() is synchronous: the calling thread waits until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            VLog.e(TAG, "play " + path, e);
            // After a failure the player is dropped, so the next play starts with a new
            // MediaPlayer.
            release();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            } catch (IllegalStateException e) {
                VLog.w(TAG, e);
            }
        }
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
