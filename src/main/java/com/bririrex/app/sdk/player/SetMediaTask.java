/*
 * Runs one player switch's playMediaPath call as a named VRunnable.
 */
package com.bririrex.app.sdk.player;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

/**
 * Sets the live media of a player switch on a pool thread, unless a newer switch has come since.
 */
class SetMediaTask extends VRunnable {
    private final PlayerSwitchTask task;

    SetMediaTask(PlayerSwitchTask task, String threadName) {
        super(threadName);
        this.task = task;
    }

    @Override
    public void vrun() {
        // A task whose serial no longer equals the owner's mediaRequestSerial is stale: for
        // example one made with serial 1 returns once the owner is at 2.
        if (task.requestSerial != task.owner.mediaRequestSerial) {
            return;
        }
        try {
            task.owner.playMediaPath(task.path, task.playType, task.autoPlay);
        } catch (UnsupportPlayerException e) {
            VLog.e("TcpAndExoPlayerLib", e);
        }
    }
}
