/*
 * Switches the combined player between live and playback mode in three phases, and each phase
 * first compares its seq with outer.requestSeq and stops if a newer setMediaPath call has taken
 * over. onPreExecute tears down the player of the current mode. doInBackground detaches both
 * players' surface callbacks. onPostExecute flips outer.curIsLive, re-initialises, and hands the
 * path to applyMediaPath on the thread pool.
 */
package com.bririrex.app.sdk.player;

import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.async.VTask;

class SetMediaPathTask extends VTask<Void, Void> {
    final TcpAndIjkPlayerLib outer;
    final int seq;
    final boolean live;
    final String path;
    final int apCmd;
    final boolean autoPlay;

    SetMediaPathTask(TcpAndIjkPlayerLib tcpAndIjkPlayerLib, int seq, boolean live, String path, int apCmd, boolean autoPlay) {
        this.outer = tcpAndIjkPlayerLib;
        this.seq = seq;
        this.live = live;
        this.path = path;
        this.apCmd = apCmd;
        this.autoPlay = autoPlay;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Example: if requests with seq 1 and 2 overlap, task 1 sees requestSeq 2 here and leaves
        // all teardown to task 2.
        if (seq != outer.requestSeq) return;
        if (outer.curIsLive) {
            // A live player decoding in hardware is destroyed outright; otherwise stopping it is
            // enough.
            if (outer.livePlayer.decoder!=null&&outer.livePlayer.decoder.isHwDecode()) {
                outer.livePlayer.destory();
            } else {
                outer.livePlayer.stop();
            }
        } else {
            if (outer.isEnableProxy) {
                HttpMediaFileCacheMgr.getInstance().clearCache();
            }
            outer.backPlayer.destory();
        }
    }

    @Override
    protected Void doInBackground(Void arg) {
        if (seq != outer.requestSeq) return null;
        if (outer.livePlayer.mSurfaceView != null && outer.livePlayer.mSurfaceView.getHolder() != null) {
            outer.livePlayer.mSurfaceView.getHolder().removeCallback(outer.livePlayer.surfaceCallback);
        }
        if (outer.backPlayer.mSurfaceView != null && outer.backPlayer.mSurfaceView.getHolder() != null) {
            outer.backPlayer.mSurfaceView.getHolder().removeCallback(outer.backPlayer.ijkSurfaceCallback);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void arg) {
        if (seq != outer.requestSeq) return;
        outer.curIsLive = live;
        // Hiding and then showing makes Android release and recreate the SurfaceView's surface
        // around init(), so the player set up for the new mode gets a fresh surface.
        if (outer.mSurfaceView != null) {
            outer.mSurfaceView.setVisibility(View.GONE);
        }
        outer.init();
        if (outer.mSurfaceView != null) {
            outer.mSurfaceView.setVisibility(View.VISIBLE);
        }
        VThreadPool.start(new VRunnable("set_media") {
            @Override
            public void vrun() {
                // Checked again because the pool may run this after a later request has bumped
                // requestSeq.
                if (seq != outer.requestSeq) return;
                outer.applyMediaPath(path, apCmd, autoPlay);
            }
        });
    }
}
