/*
 * Wraps an AbsMediaPlayerLib for a light player activity and forwards snapshot, path and seek
 * calls to it. updatePlayerLib swaps the library after construction. The lifecycle hooks and
 * isPreview are empty defaults for subclasses.
 */
package com.bririrex.app.ui.player;

import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AbsLightPlayerActivity;

public class AbsLightPlayerController {
    public String TAG = getClass().getSimpleName();
    protected AbsLightPlayerActivity activity;
    protected AbsMediaPlayerLib playerLib;

    public void updatePlayerLib(AbsMediaPlayerLib playerLib) {
        this.playerLib = playerLib;
    }

    public AbsLightPlayerController(AbsLightPlayerActivity activity,AbsMediaPlayerLib playerLib) {
        this.activity = activity;
        this.playerLib = playerLib;
    }

    public boolean isPreview() {
        return false;
    }

    public boolean snapshoot(String filePath, long seekTime) {
        // Uses whichever library was set most recently by the constructor or updatePlayerLib.
        return playerLib.snapshot(filePath, seekTime);
    }

    /**
     * synchronized so that a path change and its seek are not interleaved with another call. A
     * seekTime of -1 skips the seek; any exception is logged and not rethrown.
     */
    public synchronized void toNative(String filePath, long seekTime) {
        try {
            playerLib.setMediaPath(filePath, 2);
            if (-1 != seekTime) {
                playerLib.seekTo(seekTime);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    public void onStop() {
        
    }

    public void onPause() {
        
    }

    public void onResume() {

    }

    public void onDestroy() {

    }
}
