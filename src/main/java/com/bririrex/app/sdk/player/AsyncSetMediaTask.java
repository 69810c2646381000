/*
 * Switches the wrapper player between its live and playback engines without blocking the caller.
 * doInBackground tears down the current engine and detaches both engines' surface callbacks.
 * onPostExecute then sets the new mode, re-inits the view and starts playback on a pool thread.
 * Both steps compare requestId with player.requestCounter, so a task overtaken by a newer
 * setMediaPath call does nothing.
 */
package com.bririrex.app.sdk.player;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

class AsyncSetMediaTask extends AsyncTask<Void, Void, Void> {
  final TcpAndMediaPlayerLib player;
  final int requestId;
  final boolean isLiveType;
  final String path;
  final int playType;
  final boolean autoPlay;

  AsyncSetMediaTask(
      TcpAndMediaPlayerLib player,
      int requestId,
      boolean isLiveType,
      String path,
      int playType,
      boolean autoPlay) {
    this.player = player;
    this.requestId = requestId;
    this.isLiveType = isLiveType;
    this.path = path;
    this.playType = playType;
    this.autoPlay = autoPlay;
  }

  @Override
  protected Void doInBackground(Void... voids) {
    // A newer setMediaPath request has superseded this one.
    if (requestId != player.requestCounter) return null;
    // curIsLive still holds the old mode here, because only onPostExecute changes it, so this
    // branch tears down the engine that was playing.
    if (player.curIsLive) {
      // A decoder in hardware mode gets a full destory(); otherwise the live player is only
      // stopped.
      if (player.tcpDirectPlayer.decoder != null && player.tcpDirectPlayer.decoder.isHwDecode()) {
        player.tcpDirectPlayer.destory();
      } else {
        player.tcpDirectPlayer.stop();
      }
    } else {
      if (player.isEnableProxy) {
        HttpMediaFileCacheMgr.getInstance().clearCache();
      }
      player.nativePlayer.destory();
    }
    player.tcpDirectPlayer.mSurfaceView.getHolder().removeCallback(player.tcpDirectPlayer.surfaceCallback);
    player.nativePlayer.mSurfaceView.getHolder().removeCallback(player.nativePlayer.surfaceCallback);
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    // Checked again because another request may have arrived while the background step ran.
    if (requestId != player.requestCounter) return;
    player.curIsLive = isLiveType;
    player.mSurfaceView.setVisibility(View.GONE);
    player.init();
    player.mSurfaceView.setVisibility(View.VISIBLE);
    // startPlayback runs on a pool thread rather than the UI thread; an UnsupportPlayerException
    // is only logged, so the caller never sees it.
    VThreadPool.start(new VRunnable("set_media") {
      @Override
      public void vrun() {
        try {
          player.startPlayback(path, playType, autoPlay);
        } catch (UnsupportPlayerException e) {
          VLog.e("TcpAndMediaPlayerLib", e);
        }
      }
    });
  }
}
