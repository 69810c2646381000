/*
 * Carries out a change of mode for a TcpAndExoPlayerLib in three VTask stages. The pre-execute
 * stage stops or destroys the live player when leaving live, or clears the proxy file cache when
 * leaving playback with the proxy on. The background stage unhooks both players' surface
 * callbacks. The post-execute stage destroys the playback player if it was active, sets curIsLive
 * to the target, reinitialises the owner behind a hidden surface and starts the requested media.
 * Every stage first compares requestSerial with the owner's mediaRequestSerial and does nothing
 * once a newer setMediaPath call has incremented it.
 */
package com.bririrex.app.sdk.player;

import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.async.VTask;

class PlayerSwitchTask extends VTask<Void, Void> {
    final TcpAndExoPlayerLib owner;
    final int requestSerial;
    final boolean targetIsLive;
    final String path;
    final int playType;
    final boolean autoPlay;

    PlayerSwitchTask(TcpAndExoPlayerLib owner, int requestSerial, boolean targetIsLive, String path, int playType,
            boolean autoPlay) {
        this.owner = owner;
        this.requestSerial = requestSerial;
        this.targetIsLive = targetIsLive;
        this.path = path;
        this.playType = playType;
        this.autoPlay = autoPlay;
    }

    @Override
    protected Void doInBackground(Void param) {
        return removeSurfaceCallbacks(param);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyPlayerSwitch(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (requestSerial != owner.mediaRequestSerial) {
            return;
        }
        // owner.curIsLive still holds the mode being left here; a live player on a hardware
        // decoder is fully destroyed, any other live player is only stopped.
        if (owner.curIsLive) {
            if (owner.livePlayer.decoder != null && owner.livePlayer.decoder.isHwDecode()) {
                owner.livePlayer.destory();
            }
            else {
                owner.livePlayer.stop();
            }
        }
        else if (owner.isEnableProxy) {
            HttpMediaFileCacheMgr.getInstance().clearCache();
        }
    }

    protected Void removeSurfaceCallbacks(Void param) {
        if (requestSerial != owner.mediaRequestSerial) {
            return null;
        }
        if (owner.livePlayer.mSurfaceView != null && owner.livePlayer.mSurfaceView.getHolder() != null) {
            owner.livePlayer.mSurfaceView.getHolder().removeCallback(owner.livePlayer.surfaceCallback);
        }
        if (owner.backPlayer.mSurfaceView != null && owner.backPlayer.mSurfaceView.getHolder() != null) {
            owner.backPlayer.mSurfaceView.getHolder().removeCallback(owner.backPlayer.surfaceCallback);
        }
        return null;
    }

    protected void applyPlayerSwitch(Void result) {
        if (requestSerial != owner.mediaRequestSerial) {
            return;
        }
        // curIsLive is still the old mode, so the playback player is destroyed only when leaving
        // playback; setting it on the next line is what makes init() prepare the target player.
        if (!owner.curIsLive) {
            owner.backPlayer.destory();
        }
        owner.curIsLive = targetIsLive;
        if (owner.mSurfaceView != null) {
            owner.mSurfaceView.setVisibility(View.GONE);
        }
        owner.init();
        if (owner.mSurfaceView != null) {
            owner.mSurfaceView.setVisibility(View.VISIBLE);
        }
        if (owner.curIsLive) {
            VThreadPool.start(new SetMediaTask(this, "set_media"));
        }
        else {
            try {
                owner.playMediaPath(path, playType, autoPlay);
            }
            catch (UnsupportPlayerException e) {
                // A failure to start playback ends here, logged and not rethrown.
                VLog.e("TcpAndExoPlayerLib", e);
            }
        }
    }
}
