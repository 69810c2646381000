/*
 * Plays an RTSP stream by letting an RtspDecoderHandle decode frames into cached bitmaps and
 * drawing those bitmaps onto a SurfaceView from a dedicated refresh thread. setMediaPath starts
 * decoding on a background runnable, and the decoder reports back through the IDecoderListener
 * callbacks. The first decoded frame marks the player as playing and starts the refresh thread.
 * That thread takes the newest bitmap, draws it scaled into surfaceRect, frees its cache slot, and
 * paces itself from frameInterval and the decoder's count of ready bitmaps, asking the decoder to
 * drop images when drawing falls behind. Surface callbacks keep surfaceRect and the surface flags
 * current, and destroying the surface stops playback.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.RtspDecoderHandle;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;

/**
 * Player backend that draws decoded frames itself instead of handing the surface to a native
 * player, sharing the decoder's cache counters (validCacheBitmapNum, isNeedDropImage,
 * refrshBitmapSlowNum) with the refresh thread.
 */
public class RtspDirectMediaPlayer extends AbsMediaPlayerLib implements IDecoderListener {

    private static final String TAG = "RtspDirectMediaPlayer";

    /**
     * At most one refresh thread is referenced here; every stop path calls stopLoop and then
     * clears the field, and onDecodeFristFrame starts a thread only when this is null.
     */
    private RefreshFrameThread refreshThread;
    public  RtspDecoderHandle  decoder;
    /**
     * Counts draw rounds skipped while isSurfaceChangeing is set; after 6 skips drawing resumes
     * even if the resize has not been reported as finished.
     */
    private int changeFrameCount;
    /**
     * Created lazily by the refresh thread when isShowDropFrameNum is set, and cancelled when that
     * thread exits.
     */
    private VTimer             logTimer;
    /**
     * Frames drawn since the last logTimer tick; only incremented when decoder logging is on, and
     * reset to 0 by each tick.
     */
    private int                refreshNum;
    /** 缩放、全屏显示的区域 */
    protected Rect             surfaceRect = new Rect();
    /**
     * Makes onDecodeFristFrame act once per session; stop and destory clear it so the next stream
     * fires the event again.
     */
    private boolean            firstFrameShown = false;
    /**
     * The refresh thread draws only while this is true; it is set by surfaceCreated or
     * isSurfaceReady and cleared by surfaceDestroyed.
     */
    public boolean             isSurfaceCreate = false;
    
    /**
     * True until setMediaPath starts a stream; surfaceDestroyed and destory set it back.
     */
    public volatile boolean            isDestry             = true;
    
    /**
     * Render loop that owns the Canvas lock/post cycle; it runs until stopLoop clears running,
     * then cancels the log timer and tells the preview listener the stream ended.
     */
    private class RefreshFrameThread extends Thread {
        /**
         * Volatile because stopLoop writes it from another thread while run reads it every round.
         */
        private volatile boolean running = false;
        private Object           lockObj = new Object();

        public RefreshFrameThread(String name) {
            super(name);
            running = true;
        }

        /**
         * Clears the flag before notifying, so a thread woken from its 5-unit wait sees running
         * false and leaves the loop; the caller does not wait for the thread to finish.
         */
        public void stopLoop() {
            running = false;
            synchronized (lockObj) {
                lockObj.notify();
            }
        }

        @Override
        public void run() {
            VLog.v(TAG, "RefreshFrameThread started...");
            long wTime;
            CacheBitmap cmap;
            Canvas canvas = null;
            wTime = 0;
            // One round per frame: fetch a bitmap, draw it if possible, then wait or signal
            // lateness.
            while (running) {
                long startTime = System.nanoTime();
                long t1 = startTime;
                //获取最新一帧图片
                cmap = decoder.getShowCacheBitmap();
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "getShowCacheBitmap cost = " + (System.nanoTime() - t1) + ", cmap == null？: " + (cmap == null));
                }
                // No frame is ready yet, so the thread sleeps up to 5 ms on lockObj (stopLoop can
                // cut this short) and retries without running the pacing step.
                if (cmap == null) {
                    try {
                        synchronized (lockObj) {
                            lockObj.wait(5);
                        }
                        continue;
                    } catch (InterruptedException e) {
                        continue;
                    }
                    
                }
                
                try {
                    if (isSurfaceCreate) {
                        
                        /*
                         * surface 尺寸变化期间，最多跳过 6 帧的绘制
                         */
                        if (isSurfaceChangeing && changeFrameCount < 6) {
                            changeFrameCount++;
                        } else {
                            changeFrameCount = 0;
                            isSurfaceChangeing = false;
                            // A canvas left locked by an earlier round, when that round failed
                            // before posting, is posted here before a new lock. A second
                            // lockCanvas on the same holder while the first is still held would
                            // fail.
                            if (canvas != null) {
                                mSurfaceView.getHolder().unlockCanvasAndPost(canvas);
                            }
                            // Skips the draw when the surface is invalid; the bitmap stays
                            // unfreed, so the same or a newer one is drawn next round.
                            if (mSurfaceView.getHolder().getSurface().isValid()) {
                                canvas = mSurfaceView.getHolder().lockCanvas();
                                // If the bitmap is missing or recycled, nothing is drawn, the slot
                                // is not marked free and validCacheBitmapNum is left unchanged.
                                if (canvas != null && cmap.bitmap != null && !cmap.bitmap.isRecycled()) {
                                    long t3 = System.nanoTime();
                                    // A null source rectangle scales the whole bitmap into
                                    // surfaceRect, which surfaceChanged sets to the full surface
                                    // size.
                                    canvas.drawBitmap(cmap.bitmap, null, surfaceRect, null);
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.v(TAG, "cmap.dts " + " drawBitmap=" + (System.nanoTime() - t3));
                                    }
                                    if (previewListener != null) {
                                        previewListener.callPreviewData(null, cmap.bitmap, 1);
                                    }
                                    // Marking the slot free lets the decoder reuse it, and the
                                    // decrement lowers the ready count that the pacing step below
                                    // reads.
                                    cmap.isFree = true;
                                    decoder.validCacheBitmapNum--;
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        refreshNum++;
                                        Log.v(TAG, "cmap.dts=" + cmap.dts + ", wTime = " + wTime + ", drawBitmap cost = " + (System.nanoTime() - startTime));
                                    }
                                }
                                // The canvas is always posted in the same round, even if the
                                // surface became invalid or started resizing while drawing.
                                if (canvas != null) {
                                    Canvas locked = canvas;
                                    canvas = null;
                                    mSurfaceView.getHolder().unlockCanvasAndPost(locked);
                                }

                            } else {
                                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.v(TAG, "mSurfaceView.getHolder().getSurface().isValid()");
                                }
                            }
                        }
                    }
                    // Pacing target: one frameInterval in NANOS units, minus the time this round
                    // took, plus an adjustment from the buffer level: +10 when fewer than
                    // cacheMinFrame bitmaps are ready (slow down so the buffer fills), -3 when
                    // more than cacheMaxFrame are ready (speed up to drain it). Example:
                    // frameInterval 40, a round costing 12 units, buffer below the minimum gives
                    // 40 - 12 + 10 = 38 units of wait.
                    synchronized (lockObj) {
                        int adjustTime = 0;
                        if (decoder.validCacheBitmapNum < cacheMinFrame && decoder.validCacheBitmapNum >= 0) {
                            adjustTime = 10;
                        } else if (decoder.validCacheBitmapNum > cacheMaxFrame) {
                            adjustTime = -3;
                        }
                        wTime = (NANOS * frameInterval) - (System.nanoTime() - startTime) + adjustTime * NANOS;
                        if (wTime > 0) {
                            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(TAG, "before lockObj.wait wTime = " + wTime + " adjustTime = " + adjustTime + " nanoTime:" + System.nanoTime());
                            }
                            long nanoTime = System.nanoTime();
                            // Busy-waits on System.nanoTime instead of blocking, ending at wTime
                            // or at 1000 * NANOS, whichever comes first; lockObj is held
                            // throughout, so a stopLoop call blocks on its synchronized block
                            // until the spin ends.
                            while(true){
                                long cost = System.nanoTime() - nanoTime;
                                if(cost >= wTime || cost> 1000 * NANOS){
                                    break;
                                }
                            }
                            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(TAG,
                                        "after lockObj.wait wTime = " + wTime + " cost:" + (System.nanoTime() - nanoTime) + " nanoTime:" + System.nanoTime());
                            }
                        } else if (wTime < -NANOS * 20) {
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum = 0;
                                decoder.isNeedDropImage = true;
                                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.v(TAG, "show slow wTime 111 = " + wTime + ", need drop image.");
                                }
                            }
                        } else if (wTime < -NANOS * 10) {
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 3) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.v(TAG, "show slow wTime 222 = " + wTime + ", need drop image.");
                                    }
                                }
                            }
                        } else if (wTime < -NANOS * 5) {
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 4) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.v(TAG, "show slow wTime 333 = " + wTime + ", need drop image.");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                } finally {
                    // The timer is created at most once per thread run, because logTimer stays
                    // non-null until the thread exits.
                    if (VPlayerConfig.isShowDropFrameNum && logTimer == null) {
                        logTimer = new VTimer("log_refresh_num");
                        logTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.e(TAG, "refreshNum num = " + refreshNum + ", validCacheBitmapNum = " + decoder.validCacheBitmapNum);
                                }
                                refreshNum = 0;
                            }
                        }, 1000, 1000);
                    }
                }
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "runOneRoune cost = " + (System.nanoTime() - startTime));
                }
            }
            // Exit path: code 2 tells the preview listener that no more frames will follow the
            // code 1 per-frame calls.
            VLog.v(TAG, "RefreshFrameThread exit...");
            if (VPlayerConfig.isShowDropFrameNum && logTimer != null) {
                VLog.v(TAG, "destory countRefreshFrameTimer.cancel() ");
                logTimer.cancel();
                logTimer = null;
            }
            if (previewListener != null) {
                previewListener.callPreviewData(null, null, 2);
            }
        }
    }
    
    /**
     * Only builds the surface callback; init registers it on the holder, and destory removes it.
     */
    public RtspDirectMediaPlayer(SurfaceView surfaceView, Context ctx) {
        super(surfaceView, ctx);
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                VLog.v(TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format+"mSurfaceView.getWidth():"+mSurfaceView.getWidth()+",mSurfaceView.getHeight():"+mSurfaceView.getHeight());
                // Frames are stretched to the full new surface size, because drawBitmap targets
                // this rectangle.
                surfaceRect.set(0, 0, width, height);
                // Clearing the flag lets the next round draw without waiting out the 6-frame skip.
                isSurfaceChangeing = false;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VLog.v(TAG, "--surfaceCreated-- "+holder.getSurface().isValid());
                isSurfaceCreate = true;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isSurfaceCreate = false;
                VLog.v(TAG, "--surfaceDestroyed--");
                isDestry = true;
                // Drawing needs the surface, so losing it stops both the refresh thread and the
                // decoder.
                stop();
            }
        };
    }
    
    /**
     * Sets isSurfaceCreate when the holder's surface is already valid and not in the middle of
     * being created, so drawing can start without waiting for surfaceCreated; init ignores the
     * return value.
     */
    private boolean isSurfaceReady() {
        if(mSurfaceView==null||mSurfaceView.getHolder() == null){
            return false;
        }
        if(mSurfaceView.getHolder().isCreating()){
            return false;
        }
        if (mSurfaceView.getHolder().getSurface().isValid()) {
            VLog.v(TAG, "mSurfaceView.isValid=true");
            isSurfaceCreate = true;
            return true;
        }
        return false;
    }

    @Override
    public void destory() {
        VLog.v(TAG, "destory");
        isDestry = true;
        this.stop();
        // 移除掉surfaceView回调
        if(this.mSurfaceView != null){
            this.mSurfaceView.getHolder().removeCallback(this.surfaceCallback);
        }
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        firstFrameShown = false;
    }

    @Override
    public long getCurTime() {
        // No position or duration is tracked for this stream; both time getters return 0.
        return 0;
    }

    @Override
    public long getTotalTime() {
        return 0;
    }

    @Override
    public int setMediaPath(final String path, int st) throws UnsupportPlayerException {
        if (decoder != null && !decoder.isInited) {
            this.init();
        }
        VLog.v(TAG, "LIVE set media:" + path);
        playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
        isDestry = false;
        decoder.rgbToType = streamRgbToType;
        new VRunnable("playing ") {
            @Override
            public void vrun() {
                try {
                    // Stops any refresh thread from the previous stream before decoding starts;
                    // onDecodeFristFrame starts a new one when this stream's first frame arrives.
                    stopFrameThread();
                    decoder.setRtspUrl(path);
                    decoder.decode();
                } catch (Exception e) {
                    // On failure the player is stopped first, then an error event flagged
                    // isOutFromVlc is raised so listeners can tell it came from this decoder path.
                    stop();
                    VLog.e(TAG, e);
                    Bundle bundle = getCallPlayerBundle();
                    bundle.putBoolean("isOutFromVlc", true);
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
                }
            }
        }.start();
        return 0;
    }
    
    @Override
    public void formatChanged(VMediaVideoFormater fmt) {
        videoHeight = fmt.height;
        videoVisibleHeight = fmt.height;
        videoWidth = fmt.width;
        videoVisibleWidth = fmt.width;
        if (videoWidth % 8 != 0) {
            videoWidth += (8 - videoWidth % 8);
        }
        if (videoHeight % 8 != 0) {
            videoHeight += (8 - videoHeight % 8);
        }
        aspectNumerator = 1;
        aspectDenominator = 1;
        updateZoomMode();
    }

    @Override
    public void init() {
        VLog.v(TAG, "init");
        // 添加view监听
        this.mSurfaceView.getHolder().addCallback(this.surfaceCallback);
        isSurfaceReady();
        decoder = new RtspDecoderHandle(this);
        decoder.init();
        decoder.setRtspTransport(transport);
        // 设置回调函数
        this.decoder.setDecoderListener(this);
    }
    
    /**
     * Delegates to the decoder; it does nothing before init has created one.
     */
    public void resetBitmapBuff(){
        if(decoder != null){
            decoder.resetBitmapBuff();
        }
    }

    @Override
    public boolean isPlaying() {
        if(playerStatus == PLAYER_STATUS.PLAYER_PLAYING){
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isPause() {
        if(playerStatus == PLAYER_STATUS.PLAYER_PAUSE){
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
        VLog.v(TAG, "pause");
        if (refreshThread != null) {
            refreshThread.stopLoop();
            refreshThread = null;
        } 
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public void play() {
        VLog.v(TAG, "play");
        if (decoder != null) {
            refreshThread = new RefreshFrameThread("frame_refresh");
            refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
            refreshThread.start();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void restart(Context ctx) {

    }

    @Override
    public void refresh(String path, int playType) {

    }

    @Override
    public void seekTo(long position) {

    }

    @Override
    public void stop() {
        VLog.v(TAG, "stop");
        if (refreshThread != null) {
            refreshThread.stopLoop();
            refreshThread = null;
        }
        if (decoder != null) {
            decoder.decodeEnd(0);
        }
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        firstFrameShown = false;
        uiHandler.removeMessages(1);
    }


    @Override
    public void onDecodeFristFrame(CacheBitmap cmap) {
        if (!firstFrameShown) {            
            firstFrameShown = true;
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            VLog.v(TAG, "the rtsp first frame is come.");
            EventHandler.getInstance().callback(0, getCallPlayerBundle());
            // 启动帧刷新线程
            if (refreshThread == null) {
                refreshThread = new RefreshFrameThread("frame_refresh");
                refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
                refreshThread.start();
            }
        }
    }

    @Override
    public void decodeEnd(int what) {
        if (what != 0) {
            Bundle bundle = getCallPlayerBundle();
            bundle.putBoolean("isOutFromVlc", true);
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
        }
    }
    
    /**
     * Called from the decode runnable so a restarted stream never shares the refresh thread of the
     * one before it.
     */
    public void stopFrameThread(){
        if (refreshThread != null) {
            refreshThread.stopLoop();
            refreshThread = null;
        } 
    }

    @Override
    public boolean snapshot(String filePath) {
        return false;
    }
    
    @Override
    public boolean snapshot(final String fileName, long time){
        return false;
    }
    
}
