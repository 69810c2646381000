/*
 * Performs a mode or path switch in two stages for RtspAndIjkPlayerLib. First, on a background
 * thread, it destroys whichever player curIsLive still marks as active and detaches both players'
 * surface callbacks. Then, on the main thread, it sets curIsLive to the wanted mode and re-inits
 * behind a hide and show of the surface. Finally it starts playMedia on a VThreadPool thread. Both
 * stages compare seq against the player's requestSeq and return early if a newer setMediaPath has
 * run, so only the latest request takes effect.
 */
package com.bririrex.app.sdk.player;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

 class SwitchMediaTask extends AsyncTask<Object,Object,Void> {
     final RtspAndIjkPlayerLib playerLib;
     /**
      * The requestSeq value taken when this task was created.
      */
     final int seq;
     final boolean wantLive;
     final String path;
     final int playType;
     /**
      * Passed to playMedia as its switchCurrent argument.
      */
     final boolean start;

    SwitchMediaTask(RtspAndIjkPlayerLib playerLib, int seq,boolean wantLive,String path,int playType,boolean start){
        this.playerLib = playerLib;
        this.seq = seq;
        this.wantLive = wantLive;
        this.path = path;
        this.playType = playType;
        this.start = start;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        if(seq != playerLib.requestSeq){
            //只执行最新的一个
            return null;
        }
        VLog.v("RtspAndIjkPlayerLib","player --curIsLive "+playerLib.curIsLive);
        // curIsLive still holds the old mode here, so this tears down the player being switched
        // away from.
        if(!playerLib.curIsLive){
            if (playerLib.isEnableProxy) {
                HttpMediaFileCacheMgr.getInstance().clearCache();
            }
            playerLib.playbackPlayerLib.destory();
        } else {
            playerLib.rtspPlayerLib.destory();
        }
        // Both callbacks are removed whatever the mode, before init runs again in onPostExecute.
        playerLib.rtspPlayerLib.mSurfaceView.getHolder().removeCallback(playerLib.rtspPlayerLib.rtspIjkSurfaceCallback);
        playerLib.playbackPlayerLib.mSurfaceView.getHolder().removeCallback(playerLib.playbackPlayerLib.surfaceCallback);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
         if(seq != playerLib.requestSeq){
             return;
         }

        // Must come before init(), which routes on curIsLive; otherwise the old player would be
        // re-initialised.
        playerLib.curIsLive = wantLive;
        playerLib.mSurfaceView.setVisibility(View.GONE);
        playerLib.init();
        playerLib.mSurfaceView.setVisibility(View.VISIBLE);

        VThreadPool.start(new VRunnable("set_media") {
            @Override
            public void vrun() {
                // Any exception from playMedia, checked ones included, is thrown on this pool
                // thread and not back to the caller of setMediaPath.
                playerLib.playMedia(path,playType,start);
            }
        });

    }
}
