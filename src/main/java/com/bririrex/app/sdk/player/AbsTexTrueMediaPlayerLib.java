/*
 * Serves as the TextureView-based counterpart of the SurfaceView player base. It holds frame
 * pacing, cache limits, pixel aspect, the data port, the parent and video sizes and the player
 * status. Subclasses implement init, setMediaPath, play-state queries, zooming, stopping and the
 * cache setter. The zoom and cache setters are abstract here, unlike in AbsMediaPlayerLib.
 */
package com.bririrex.app.sdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;

import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.VTimer;

public abstract class AbsTexTrueMediaPlayerLib {

    /**
     * Only declared here; this class never reads or writes it.
     */
    protected int unusedW;
    protected Context context;
    public TextureView mSurfaceView;
    protected VTimer timer;
    protected int zoomMode = 0;
    protected int videoOutputFlagO;
    protected int videoOutputFlagP;
    /** 播放器引用flag标识 */
    protected final int surfaceFlag = 1;
    /**
     * An int here, not a boolean as in AbsMediaPlayerLib; this class never changes it.
     */
    protected int initialized = 0;
    /**
     * Milliseconds per frame, recomputed by setPreViewFrameRate.
     */
    protected int frameInterval = 33;
    protected int cacheMaxFrame = 4;
    protected int cacheMinFrame = 3;
    protected int frameOffsetHigh = 5;
    protected int frameOffsetLow = -3;
    /** av数据接收的端口 */
    protected int avDataPort = NetworkContast.avDataPort;
    protected int aspectNumerator = 1;
    protected int aspectDenominator = 1;
    /**
     * Public lifecycle flags that this class only initialises to false.
     */
    public boolean isSurfaceCreate = false;
    public boolean isSurfaceChangeing = false;
    public boolean isDestry = false;
    public boolean firstFameShowed = false;

    public enum PLAYER_STATUS {
        /**
         * 播放器在销毁或未配置情况下
         */
        PLAYER_IDLE,
        /**
         * 播放器已初始化
         */
        PLAYER_INITED,
        /**
         * 播放器已就绪（加缓冲已满情况下）
         */
        PLAYER_PREPARED,
        /**
         * 播放器正准备就绪
         */
        PLAYER_PREPARING,

        PLAYER_LOADING,
        /**
         * 播放器正在播放
         */
        PLAYER_PLAYING,
        /**
         * 播放器已暂停
         */
        PLAYER_PAUSE,
        /**
         * 回放结束
         */
        PLAYER_PLAYBACK_END,
        /**
         * 播放器已停止
         */
        PLAYER_STOP,
        /**
         * 播放器异常时
         */
        PLAYER_ERR,
        /**
         * 播放完全部视频
         */
        PLAYER_END,

        PLAYER_UNCONNECT
    }
    
    public int getSurfaceParentWidth() {
        return surfaceParentWidth;
    }

    public int getSurfaceParentHeight() {
        return surfaceParentHeight;
    }


    protected int surfaceParentWidth;
    protected int surfaceParentHeight;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * Defaults to 2, the value AbsMediaPlayerLib uses for SURFACE_FIT_HORIZONTAL.
     */
    protected int curAspectRatio = 2;
    protected boolean destroyed = false;
    protected PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private Bundle callPlayerBundle;

    /**
     * Reuses one Bundle and clears it on each call, so an earlier result is overwritten. It holds
     * only "player" set to hashCode.
     */
    public Bundle getCallPlayerBundle() {
        if (callPlayerBundle == null) {
            callPlayerBundle = new Bundle();
        } else {
            callPlayerBundle.clear();
        }
        callPlayerBundle.putInt("player", hashCode());
        return callPlayerBundle;
    }

    public abstract void init();

    public abstract int setMediaPath(String path);

    public abstract boolean isPlaying();

    public abstract boolean isPause();

    public abstract void setStreamEncType(int type);

    public void setAvDataPort(int port) {
        this.avDataPort = port;
    }


    public abstract void updateZoomMode();

    public abstract void stop();

    /**
     * 设置缓冲帧数
     *
     * @param maxFrame cacheMaxFrame
     * @param minFrame cacheMinFrame
     */
    public abstract void setCachaBtimapFrame(int maxFrame, int minFrame);

    /**
     * Uses the same integer rule as the SurfaceView base: 25 fps gives 40 ms and offsets of ±8,
     * while 0 or a negative rate is logged and ignored.
     */
    @SuppressLint("LongLogTag")
    public void setPreViewFrameRate(int rate) {

        if (rate <= 0) {
            Log.v("AbsTexTrueMediaPlayerLib", "preViewFrameView = " + rate + ", invalid data.");
            return;
        }
        frameInterval = 1000 / rate;
        if (frameInterval >= 40) {
            frameOffsetHigh = 8;
            frameOffsetLow = -8;
        }
        Log.v("AbsTexTrueMediaPlayerLib", "preViewFrameView = " + rate + " FRAME_FRE = " + frameInterval);
    }

    public void setSurfaceParentWidth(int surfaceParentWidth) {
        this.surfaceParentWidth = surfaceParentWidth;
    }

    public void setSurfaceParentHeight(int surfaceParentHeight) {
        this.surfaceParentHeight = surfaceParentHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
