/*
 * Plays an RTSP stream by decoding frames into bitmaps and drawing them onto a TextureView from a
 * dedicated refresh thread. setMediaPath creates the RtspDecoderHandle if needed and starts
 * decoding through a VRunnable. The decoder reports back through the IDecoderListener methods: the
 * first frame sets the playing state and starts the refresh thread, a format change schedules a
 * relayout on uiHandler, and a nonzero decode end raises an error event. The refresh thread and
 * decoder share validCacheBitmapNum, refrshBitmapSlowNum and isNeedDropImage to balance drawing
 * speed against the frame buffer, while the surface listener keeps drawRect and isSurfaceCreate in
 * step with the texture.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.RtspDecoderHandle;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;
import com.bririrex.app.sdk.widget.WeakHandler;

import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;

/**
 * 课以包装为RTSP的播放器,采用解码显示的渲染方式
 *
 */
public class RtspTexTrueViewMediaPlayer extends AbsTexTrueMediaPlayerLib implements IDecoderListener {
    private static String logTag = "RtspTexTrueViewMediaPlayer";
    /**
     * Destination of every drawn frame; the surface listener keeps it equal to the full texture
     * size, so each bitmap is scaled to fill the view whatever its own size.
     */
    protected Rect drawRect = new Rect();
    private RefreshFrameThread refreshThread;
    /**
     * Created in init and read on every refresh round; the refresh thread lowers its
     * validCacheBitmapNum and sets its drop flags.
     */
    public RtspDecoderHandle decoder;

    /**
     * Message 1 is the only one handled: it reapplies the layout with curAspectRatio.
     * updateZoomMode posts it and stop removes any still pending.
     */
    public WeakHandler<RtspTexTrueViewMediaPlayer> uiHandler = new WeakHandler<RtspTexTrueViewMediaPlayer>(this) {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                refreshLayout(curAspectRatio);
                break;
            default:
                break;
            }
        }
    };

    public RtspTexTrueViewMediaPlayer(TextureView tv, Context ctx) {
        context = ctx;
        mSurfaceView = tv;
        mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture texture) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                // Keeps the draw target equal to the new texture size so frames keep filling the
                // view.
                drawRect.set(0, 0, width, height);
            }

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture texture, int width, int height) {
                VLog.v(logTag, "--onSurfaceTextureAvailable--");
                drawRect.set(0, 0, width, height);
                // Lets the refresh thread draw; while this is false every fetched frame is
                // skipped, though pacing still runs.
                isSurfaceCreate = true;
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                VLog.v(logTag, "--onSurfaceTextureDestroyed--");
                isSurfaceCreate = false;
                // Stops the thread and decoder; returning false means the view does not release
                // the SurfaceTexture itself, and destory releases it.
                isDestry = true;
                stop();
                return false;
            }
        });
    }

    static String getTag() {
        return logTag;
    }

    @Override
    public void setStreamEncType(int streamEncType) {

    }

    @Override
    public void decodeEnd(int errorCode) {
        // Zero is a normal end and raises nothing; any other code becomes a
        // MediaPlayerEncounteredError event carrying the same isOutFromVlc flag that setMediaPath
        // sets on failure.
        if (errorCode != 0) {
            Bundle bundle = getCallPlayerBundle();
            bundle.putBoolean("isOutFromVlc", true);
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
        }
    }

    public void destory() {
        VLog.v(logTag, "destory");
        isDestry = true;
        // Copied first because stop clears refreshThread, and the copy is needed to join the
        // thread afterwards.
        RefreshFrameThread rt = refreshThread;
        stop();
        if (rt != null) {
            try {
                // Waits for the loop to exit so a held canvas is posted and the timer cancelled
                // before the texture is released; an interrupt restores the flag and skips the
                // wait.
                rt.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (mSurfaceView != null) {
            SurfaceTexture t = mSurfaceView.getSurfaceTexture();
            if (t != null) {
                // Releases the texture the view kept because onSurfaceTextureDestroyed returned
                // false.
                t.release();
            }
        }
        firstFameShowed = false;
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    private class RefreshFrameThread extends Thread {
        /**
         * Cleared by stopThread and checked once per round, so the loop ends only after the
         * current round, including its pacing wait, completes.
         */
        private volatile boolean running = true;
        /**
         * Used for the short wait when no frame is ready and held through pacing; stopThread
         * notifies on it to cut the short wait.
         */
        private Object lock = new Object();

        public RefreshFrameThread(String name) {
            super(name);
        }

        /**
         * Takes the same lock the pacing step holds during its busy wait, so a call can block for
         * up to that wait, about a second at most.
         */
        public void stopThread() {
            running = false;
            synchronized (lock) {
                lock.notify();
            }
        }
        @Override
        public void run() {
            VLog.v(getTag(), "RefreshFrameThread started...");
            CacheBitmap cmap = null;
            Canvas canvas = null;
            long waitTime = 0;
            while (running) {
                long begin = System.currentTimeMillis();
                long start = begin;
                cmap = decoder.getShowCacheBitmap();
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(getTag(),
                            "getShowCacheBitmap cost = "+(System.currentTimeMillis()-start)+", cmap == null : "+(cmap==null));
                }

                // No frame ready: wait up to 5 ms or until stopThread notifies, then poll again
                // without pacing.
                if (cmap == null) {
                    try {
                        synchronized (lock) {
                            lock.wait(5);
                        }
                    } catch (InterruptedException e) {
                        // 被打断时直接进入下一轮
                    }
                    continue;
                }
                try {
                    if (isSurfaceCreate) {
                        // 尺寸变化期间跳过若干帧
                        if (isSurfaceChangeing && initialized < 6) {
                            initialized++;
                        } else {
                            initialized = 0;
                            isSurfaceChangeing = false;
                            // A canvas kept locked from an earlier round, when a size change began
                            // mid-draw, is posted before a new one is locked.
                            if (canvas != null) {
                                mSurfaceView.unlockCanvasAndPost(canvas);
                            }
                            if (mSurfaceView.isAvailable()) {
                                canvas = mSurfaceView.lockCanvas();

                                if (canvas != null) {

                                    // A missing or recycled bitmap is neither drawn nor marked
                                    // free, but the canvas is still posted below.
                                    if (cmap.bitmap != null && !cmap.bitmap.isRecycled()) {
                                        start = System.currentTimeMillis();
                                        canvas.drawBitmap(cmap.bitmap, null, drawRect, null);
                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            Log.v(getTag(), "cmap.dts  drawBitmap="+(System.currentTimeMillis() - start));
                                        }
                                        // Returns the cache slot to the decoder and lowers the
                                        // ready-frame count that the pacing step reads.
                                        cmap.isFree = true;
                                        decoder.validCacheBitmapNum --;
                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            unusedW++;
                                            Log.v(getTag(), "cmap.dts="+cmap.dts+", wTime = "+waitTime+", "
                                                    + "drawBitmap cost = "+(System.currentTimeMillis()-begin));
                                        }
                                    }
                                    // If a size change began during this draw, the canvas stays
                                    // locked and is posted on a later round or when the loop ends.
                                    if (isSurfaceCreate && !isSurfaceChangeing) {

                                        mSurfaceView.unlockCanvasAndPost(canvas);
                                        canvas = null;
                                    }
                                }
                            } else if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(getTag(), "mSurfaceView.getHolder().getSurface().isValid()");
                            }
                        }
                    }

                    // waitTime is frameInterval minus this round's cost, nudged by buffer level.
                    // With frameInterval 40, a 12 ms round and fewer ready frames than
                    // frameOffsetLow, waitTime is 40 - 12 + 10 = 38 ms; above frameOffsetHigh the
                    // nudge is -10/3, which is -3 in integer division, so frames come faster and
                    // drain the buffer.
                    synchronized (lock) {
                        int adjustTime = 0;
                        int maxAdjustTime = 10;
                        // A negative count falls outside this branch and gets no slow-down.
                        if(decoder.validCacheBitmapNum < frameOffsetLow && decoder.validCacheBitmapNum >= 0){
                            adjustTime = maxAdjustTime;

                        }else if(decoder.validCacheBitmapNum>frameOffsetHigh){
                            adjustTime = -maxAdjustTime/3;
                        }else{
                            adjustTime = 0;
                        }
                        // 刷新花销
                        waitTime = frameInterval - (System.currentTimeMillis()-begin);
                        waitTime += adjustTime;
                        if (waitTime > 0) {
                            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(getTag(), "before lockObj.wait wTime = "+waitTime + " adjustTime = " + adjustTime);
                            }
                            start = System.currentTimeMillis();
                            // 忙等到刷新时刻,最长约1秒
                            long theTime = 0;
                            // Busy-waits rather than sleeping, still holding lock, until waitTime
                            // has passed or just over 1000 ms elapsed, whichever comes first.
                            do {
                                theTime = System.currentTimeMillis() - start;
                            } while (theTime < waitTime && theTime <= 1000);
                            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(getTag(),"after lockObj.wait wTime = " + waitTime+" cost:"+(System.currentTimeMillis()-start));
                            }
                        }else
                            if (waitTime <-20) {
                                if(decoder.validCacheBitmapNum>=5){
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.v(getTag(), "show slow wTime 111 = " + waitTime+", need drop image.");
                                    }
                                }
                            } else if(waitTime <-10){
                                if(decoder.validCacheBitmapNum>=5){
                                    decoder.refrshBitmapSlowNum ++;
                                    if(decoder.refrshBitmapSlowNum >= 3){
                                        decoder.refrshBitmapSlowNum = 0;
                                        decoder.isNeedDropImage = true;
                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            Log.v(getTag(), "show slow wTime 222 = " + waitTime+", need drop image.");
                                        }
                                    }
                                }
                            }else if(waitTime <-5){
                                if(decoder.validCacheBitmapNum>=5){
                                    decoder.refrshBitmapSlowNum ++;
                                    if(decoder.refrshBitmapSlowNum >= 4){
                                        decoder.refrshBitmapSlowNum = 0;
                                        decoder.isNeedDropImage = true;
                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            Log.v(getTag(), "show slow wTime 333 = " + waitTime+", need drop image.");
                                        }
                                    }
                                }
                            }
                    }

                } catch (Exception e) {
                    // An exception ends only this round; the loop keeps running.
                    VLog.e(getTag(), e);

                } finally {
                    // Creates one VTimer on first need; after a one-second delay and then every
                    // second it logs the drawn-frame count, which grows only while decoder logging
                    // is on, and resets it.
                    if (VPlayerConfig.isShowDropFrameNum) {
                        if(timer == null){
                            timer = new VTimer("log_refresh_num");
                            timer.schedule(new TimerTask() {
                                
                                @Override
                                public void run() {
                                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.e(getTag(), "refreshNum num = " + unusedW+", validCacheBitmapNum = "+decoder.validCacheBitmapNum);
                                    }
                                    unusedW = 0;
                                }
                            }, 1000, 1000);
                        }
                    }
                }
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(getTag(), "runOneRoune cost = "+(System.currentTimeMillis()-begin));
                }
            }
            // Posts a canvas left locked by a size change so the surface is not left locked once
            // the thread ends.
            if (canvas != null) {
                try {
                    mSurfaceView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    VLog.e(getTag(), e);
                }
                canvas = null;
            }
            VLog.v(getTag(), "RefreshFrameThread exit...");
            
            if (VPlayerConfig.isShowDropFrameNum) {
                // The timer is cancelled with the thread, so a later thread creates a fresh one.
                if(timer != null){
                    VLog.v(getTag(), "destory countRefreshFrameTimer.cancel() ");
                    timer.cancel();
                    timer = null;
                }
            }
        }


    }

    @Override
    public void formatChanged(VMediaVideoFormater format) {
        // Rounds each dimension up to a multiple of 8: a height of 1081 leaves 1 over, so 7 is
        // added for 1088, while a width of 1920 stays 1920.
        videoOutputFlagO = format.height;
        videoOutputFlagP = format.width;
        int m = videoOutputFlagO % 8;
        videoHeight = videoOutputFlagO + (m == 0 ? 0 : (8 - m));
        m = videoOutputFlagP % 8;
        videoWidth = videoOutputFlagP + (m == 0 ? 0 : (8 - m));

        // Pixel aspect is reset to square before the relayout is scheduled.
        aspectNumerator = 1;
        aspectDenominator = 1;
        updateZoomMode();
    }

    @Override
    public void init() {
        VLog.v(logTag, "init");
        // Marks the surface usable if the texture is already available, in case that happened
        // before the constructor's listener could report it.
        isSurfaceAvailable();
        decoder = new RtspDecoderHandle();
        decoder.init();
        decoder.setDecoderListener(this);
    }

    @Override
    public boolean isPause() {
        return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        return playerStatus == PLAYER_STATUS.PLAYER_PLAYING;
    }

    @Override
    public void onDecodeFristFrame(CacheBitmap bitmap) {
        // Only the first frame after a stop or destory acts, since those clear firstFameShowed.
        if (!firstFameShowed) {
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            firstFameShowed = true;
            VLog.v(logTag, "the tcp first frame is come.");
            EventHandler.getInstance().callback(0, getCallPlayerBundle());

            if (refreshThread == null) {
                refreshThread = new RefreshFrameThread("frame_refresh");
                // Runs the refresh thread at priority 8, above normal, and starts one only if none
                // is running.
                refreshThread.setPriority(Thread.NORM_PRIORITY + 3);
                refreshThread.start();
            }
        }
    }

    /**
     * Stops drawing but, unlike stop, leaves the decoder running and firstFameShowed set, so play
     * only needs to start a new refresh thread.
     */
    public void pause() {
        VLog.v(logTag, "pause");
        if (refreshThread != null) {
            refreshThread.stopThread();
            refreshThread = null;
        }
        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    /**
     * Starts a refresh thread when a decoder exists and none is running. pause and stop clear the
     * running one.
     */
    public void play() {
        VLog.v(logTag, "play");
        if (refreshThread == null && decoder != null) {
            refreshThread = new RefreshFrameThread("frame_refresh");
            refreshThread.setPriority(Thread.NORM_PRIORITY + 3);
            refreshThread.start();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    public void resetBitmapBuff() {
        if(decoder != null){
            decoder.resetBitmapBuff();
        }
    }

    @Override
    public void setCachaBtimapFrame(int max, int min) {
        // Ready-frame thresholds for pacing: above max the refresh speeds up, below min it slows
        // down.
        frameOffsetHigh = max;
        frameOffsetLow = min;
        VLog.v(logTag, "setCachaBtimapFrame max:" + frameOffsetHigh + " min:" + frameOffsetLow);
    }
    
    @Override
    public int setMediaPath(final String mediaPath) {
        // Creates and initializes the decoder when none exists or it is not yet initialized.
        if (decoder==null||!decoder.isInited)
            init();
        VLog.v(logTag, "LIVE set media:" + mediaPath);
        playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
        isDestry = false;
        // The stream is opened inside vrun and setMediaPath returns 0 at once, so open failures
        // surface only as an error event.
        new VRunnable("playing ") {

            @Override
            public void vrun() {
                try {
                    // Ends any refresh thread from a previous stream; onDecodeFristFrame starts a
                    // new one for this stream.
                    stopFrameThread();
                    decoder.setRtspUrl(mediaPath);
                    decoder.decode();
                } catch (Exception e) {
                    RtspTexTrueViewMediaPlayer.this.stop();
                    VLog.e(logTag, e);

                    Bundle bundle = getCallPlayerBundle();
                    bundle.putBoolean("isOutFromVlc", true);
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
                }
            }

        }.start();
        return 0;
    }

    @Override
    public void stop() {
        VLog.v(logTag, "stop");
        // The thread is signalled but not joined, so a round may still finish after stop returns;
        // destory is the variant that waits.
        if (refreshThread != null) {
            refreshThread.stopThread();
            refreshThread = null;
        }
        if (decoder != null) {
            decoder.decodeEnd(0);
        }
        firstFameShowed = false;
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        // Drops a pending relayout so it does not run after the stop.
        uiHandler.removeMessages(1);
    }
    
    public void stopFrameThread(){
        if (refreshThread != null) {
            refreshThread.stopThread();
            refreshThread = null;
        }
    }
    

    @Override
    public void updateZoomMode() {
        // Raising isSurfaceChangeing makes the refresh thread skip frames while the layout message
        // is handled.
        isSurfaceChangeing = true;
        Message msg = uiHandler.obtainMessage(1);
        uiHandler.sendMessage(msg);
    }

    private void refreshLayout(int aspectRatio) {
        applyLayoutParams(aspectRatio, surfaceParentWidth, surfaceParentHeight);
    }

    private boolean isSurfaceAvailable() {
        if (mSurfaceView != null && mSurfaceView.isAvailable()) {
            VLog.v(logTag, "mSurfaceView.isValid=true");
            isSurfaceCreate = true;
            return true;
        }
        return false;
    }

    private void applyLayoutParams(int aspectRatio, int parentWidth, int parentHeight) {
        // The cast needs the TextureView to carry LinearLayout params, or a ClassCastException is
        // thrown. The size is set only when both parent dimensions are positive; the aspect ratio
        // is only stored, not used for sizing.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSurfaceView.getLayoutParams();
        if (parentWidth > 0 && parentHeight > 0) {
            lp.width = surfaceParentWidth;
            lp.height = surfaceParentHeight;
        }
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();

        this.curAspectRatio = aspectRatio;
        VLog.v(logTag, "mSurfaceView lp.width:" + lp.width + ",lp.height :" + lp.height + ",lp.leftMargin:" + lp.leftMargin
                + ",lp.topMargin:" + lp.topMargin);
    }
}
