/*
 * Plays a live video stream on a TextureView. Stream data is received over a TCP or UDP transport
 * and passed through an AVDataHandler to a decoder. A DecoderThread runs the decoder. When the
 * decoder works in software, a RefreshFrameThread takes the decoded bitmaps and draws them on the
 * view's canvas at a paced rate; when it works in hardware, it is given a Surface on the view's
 * texture instead. setMediaPath stops the previous session and then builds the new one on a
 * background task. stop tears down the transport, refresh thread and decode thread in that order.
 * Decoder format changes go through a WeakHandler to the UI thread to update the view's layout.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.transport.LongConnTransport;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.TransportFactory;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.impl.tcp.TcpTransport;
import com.bririrex.app.sdk.transport.impl.udp.UdpTransport;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.VasyncTaskUtil;
import com.bririrex.app.sdk.utils.decoder.AbsH264Decoder;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecoderThread;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;
import com.bririrex.app.sdk.widget.WeakHandler;

import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;

/**
 * 基于TextureView的视频预览播放器
 * 
 */
public class TcpTexTrueViewMediaPlayer extends AbsTexTrueMediaPlayerLib implements IDecoderListener {
    private static String TAG = "TcpTexTrueViewMediaPlayer";

    /**
     * Created once by init and reused across setMediaPath calls; setMediaPath also locks on it so
     * that sessions are set up one at a time.
     */
    private LongConnTransport transport;

    public AbsH264Decoder decoder;

    private DecoderThread decodeThread;

    /**
     * Set by play or onDecodeFristFrame, and only for a software decoder. pause and stop clear it.
     */
    private RefreshFrameThread refreshThread;

    /**
     * Software render loop. Each round takes one cached bitmap from the decoder and draws it
     * scaled into drawRect. It then paces itself to frameInterval, adjusting the wait by how many
     * decoded bitmaps are queued, and asks the decoder to drop images when drawing falls behind.
     */
    private class RefreshFrameThread extends Thread {
        private volatile boolean running = true;
        /**
         * Used both for the short 5 ms wait when no bitmap is ready and for the notify from
         * stopRefresh, which ends that wait early.
         */
        private Object lockObject = new Object();

        public RefreshFrameThread(String name) {
            super(name);
        }

        /**
         * running is cleared before the notify, so a woken wait sees the loop condition as false
         * and the thread exits.
         */
        public void stopRefresh() {
            running = false;
            synchronized (lockObject) {
                lockObject.notify();
            }
        }

        @Override
        public void run() {
            VLog.v(TAG, "RefreshFrameThread started...");

            Canvas canvas = null;
            long wTime= 0;
            while (running) {
                long start = System.currentTimeMillis();
                CacheBitmap cmap = decoder.getShowCacheBitmap();
                if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                    Log.v(TAG, "getShowCacheBitmap cost = " +
                            (System.currentTimeMillis() - start) + ", cmap == null？: " + (cmap == null));
                }
                if (cmap == null) {
                    try {
                        synchronized (lockObject) {
                            lockObject.wait(5);
                        }
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                try {
                    if (isSurfaceCreate) {
                        // While a size change is pending, up to six rounds that have a bitmap skip
                        // drawing so the layout can settle. On the round where initialized has
                        // reached 6, the counter and flag are reset and drawing resumes.
                        if (isSurfaceChangeing && initialized < 6) {
                            initialized++;
                        } else {
                            initialized = 0;
                            isSurfaceChangeing = false;
                            // A canvas kept from an earlier round, locked during a size change and
                            // never posted, is posted first, because the view cannot be locked
                            // again until it is.
                            if (canvas != null) {
                                mSurfaceView.unlockCanvasAndPost(canvas);
                            }
                            if (mSurfaceView.isAvailable()) {
                                canvas = mSurfaceView.lockCanvas();
                                if (canvas != null) {
                                    if (cmap.bitmap != null && !cmap.bitmap.isRecycled()) {
                                        long s = System.currentTimeMillis();
                                        canvas.drawBitmap(cmap.bitmap, null, drawRect, null);
                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            Log.v(TAG, "cmap.dts  drawBitmap=" + (System.currentTimeMillis() - s));
                                        }

                                        //设置位图无效
                                        cmap.isFree = true;
                                        decoder.validCacheBitmapNum--;

                                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                            unusedW++;
                                            Log.v(TAG, "cmap.dts="+cmap.dts +", wTime = " + wTime + ", drawBitmap cost = " +
                                                    (System.currentTimeMillis() - start));
                                        }
                                    }
                                    // The canvas is posted right away only when no size change
                                    // started during this draw; otherwise it is held and posted at
                                    // the next draw or on exit.
                                    if (isSurfaceCreate && !isSurfaceChangeing) {
                                        mSurfaceView.unlockCanvasAndPost(canvas);
                                        canvas = null;
                                    }
                                }
                            } else {
                                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.v(TAG, "mSurfaceView.getHolder().getSurface().isValid()");
                                }
                            }
                        }
                    }

                    synchronized (lockObject) {
                        int adjustTime = 0;
                        // Fewer queued bitmaps than frameOffsetLow adds cacheMaxFrame to the wait,
                        // which slows display so the queue can refill. More than frameOffsetHigh
                        // adds cacheMinFrame instead.
                        if (decoder.validCacheBitmapNum < frameOffsetLow && decoder.validCacheBitmapNum >= 0) {
                            adjustTime = cacheMaxFrame;
                        } else if (decoder.validCacheBitmapNum > frameOffsetHigh) {
                            adjustTime = cacheMinFrame;
                        }

                        // Example: frameInterval 40, a round costing 12 ms and no adjustment gives
                        // wTime 28, so the loop waits 28 ms. A round costing 65 ms gives -25,
                        // which takes the branch for the slowest case.
                        wTime = frameInterval - (System.currentTimeMillis() - start) + adjustTime;
                        if(wTime > 0l){
                            if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                                Log.v(TAG, "before lockObj.wait wTime = " + wTime + " adjustTime = " + adjustTime );
                            }
                            long startWait = System.currentTimeMillis();
                            // busy-wait until the frame interval has passed, at most about one second
                            do {
                                long costTime = System.currentTimeMillis() - startWait;
                                if (costTime >= wTime || costTime > 1000) {
                                    break;
                                }
                            } while (true);
                            if(VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.v(TAG, "after lockObj.wait wTime = " + wTime + " cost:" + (System.currentTimeMillis() - startWait));
                            }
                        }else if(wTime < -20l){
                            if(decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum = 0;
                                decoder.isNeedDropImage = true;
                                if(VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.v(TAG, "show slow wTime 111 = " + wTime + ", need drop image.");
                                }
                            }
                        }else if(wTime < -10l){
                            if(decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 3) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                                        Log.v(TAG, "show slow wTime 222 = " + wTime + ", need drop image.");
                                    }
                                }
                            }
                        }else if(wTime < -5l){
                            if(decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 4) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if(VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                        Log.v(TAG, "show slow wTime 333 = " + wTime + ", need drop image.");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    VLog.e(TAG, e);
                } finally {
                    // The timer is created once per thread lifetime when drop-frame logging is on.
                    // It reports unusedW, the count of frames drawn, every second and resets it,
                    // and the thread cancels it on exit.
                    if (VPlayerConfig.isShowDropFrameNum && timer == null) {
                        timer = new VTimer("log_refresh_num");
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                    Log.e(TAG, "refreshNum num = " + unusedW + ", validCacheBitmapNum = " + decoder.validCacheBitmapNum);
                                }
                                unusedW = 0;
                            }
                        }, 1000, 1000);
                    }
                }

                if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                    Log.v(TAG, "runOneRoune cost = " + (System.currentTimeMillis() - start));
                }
            }
            // A canvas still held from a size change is posted on exit so the view is not left
            // locked.
            if (canvas != null) {
                try {
                    mSurfaceView.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                canvas = null;
            }
            VLog.v(TAG, "RefreshFrameThread exit...");
            if (VPlayerConfig.isShowDropFrameNum && timer != null) {
                VLog.v(TAG, "destory countRefreshFrameTimer.cancel() ");
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Message 1 applies the layout for curAspectRatio on the UI thread. updateZoomMode posts it
     * and stop removes any pending one.
     */
    public WeakHandler<TcpTexTrueViewMediaPlayer> uiHandler = new WeakHandler<TcpTexTrueViewMediaPlayer>(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateLayout(curAspectRatio);
            }
        }
    };

    /**
     * drawRect follows the texture's size, so each frame is scaled to fill the whole view.
     * Returning false from the destroyed callback leaves the SurfaceTexture unreleased by the
     * TextureView; destory releases it itself.
     */
    public TcpTexTrueViewMediaPlayer(TextureView surfaceView, Context context) {
        this.context = context;
        mSurfaceView = surfaceView;

        mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                drawRect.set(0, 0, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                VLog.v(TAG, "--onSurfaceTextureDestroyed--");
                isSurfaceCreate = false;
                // Marking the player destroyed also ends the hardware decoder's wait for a texture
                // in setMediaPath.
                isDestry = true;
                stop();
                return false;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                VLog.v(TAG, "--onSurfaceTextureAvailable--");
                drawRect.set(0, 0, width, height);
                isSurfaceCreate = true;
            }
        });
    }

    /**
     * Sets isSurfaceCreate from the view's current state. init ignores the return value.
     */
    private boolean checkSurfaceAvailable() {
        if(mSurfaceView != null && mSurfaceView.isAvailable()){
            VLog.v(TAG, "mSurfaceView.isValid=true");

            isSurfaceCreate = true;
            return true;
        }

        return false;
    }

    @Override
    public void decodeEnd(int zoomModeLocal) {
        if (zoomModeLocal != 0) {
            Bundle b = getCallPlayerBundle();
            b.putBoolean("isOutFromVlc", true);
            if(transport != null && transport.getConInfo() != null){
                ConnInfo connInfo = transport.getConInfo();
                b.putString("playingurl", connInfo.ipAddr);
                b.putInt("playingport", connInfo.port);
            }
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, b);
        }
    }

    public void destory() {
        VLog.v(TAG, "destory");

        isDestry = true;
        // The thread is captured first because stop nulls refreshThread. Joining it means the loop
        // has posted any held canvas before the texture is released below.
        RefreshFrameThread rt = refreshThread;
        stop();
        if (rt != null) {
            try {
                rt.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }

        if (mSurfaceView != null && mSurfaceView.getSurfaceTexture() != null) {
            mSurfaceView.getSurfaceTexture().release();
        }

        firstFameShowed = false;
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * The reported size is rounded up to a multiple of 8. For example, a width of 1082 leaves 2,
     * so 6 is added to give 1088, while a width of 720 stays 720. A 1:1 aspect ratio is then set,
     * and a layout update is queued.
     */
    @Override
    public void formatChanged(VMediaVideoFormater format) {
        videoOutputFlagO = format.height;
        videoOutputFlagP = format.width;
        videoWidth = videoOutputFlagP % 8 == 0 ? videoOutputFlagP : (videoOutputFlagP + (8 - videoOutputFlagP % 8));
        videoHeight = videoOutputFlagO % 8 == 0 ? videoOutputFlagO : (videoOutputFlagO + (8 - videoOutputFlagO % 8));
        aspectNumerator = 1;
        aspectDenominator = 1;
        updateZoomMode();
    }

    @Override
    public void init() {
        VLog.v(TAG, "init");

        checkSurfaceAvailable();
        // The factory receives the destroyed flag passed to the second constructor. encodeType
        // comes from zoomMode, which setStreamEncType sets.
        decoder = MediaDecoderFactory.getLiveDecoder(context, destroyed);

        decoder.encodeType = zoomMode;
        decoder.init();
        decoder.setDecoderListener(this);

        if (transport == null) {
            // The transport type is fixed the first time init runs; later calls keep the existing
            // transport and only give it a handler for the new decoder.
            if(VPlayerConfig.isUseUdpReceicePreviewData){
                transport = (UdpTransport) TransportFactory.getTransportLayer(TransportFactory.TYPE_UDP);
            } else {
                transport = (TcpTransport) TransportFactory.getTransportLayer(TransportFactory.TYPE_TCP);
            }
        }
        transport.setDataHandler(new AVDataHandler(decoder));
    }

    @Override
    public boolean isPause() {
        return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        return playerStatus == PLAYER_STATUS.PLAYER_PLAYING;
    }

    /**
     * Only the first frame after a stop or destroy counts. It moves the player to playing, sends
     * event code 0, and starts the refresh thread for a software decoder.
     */
    @Override
    public void onDecodeFristFrame(CacheBitmap cmap) {
        if (!firstFameShowed) {
            playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
            firstFameShowed = true;
            VLog.v(TAG, "the tcp first frame is come.");
            EventHandler.getInstance().callback(0, getCallPlayerBundle());

            if (refreshThread == null && decoder != null && !decoder.isHwDecode()) {
                refreshThread = new RefreshFrameThread("frame_refresh");
                refreshThread.setPriority(8);
                refreshThread.start();
            }
        }
    }

    /**
     * Stops only the display loop. The transport and decode thread keep running, so decoded
     * bitmaps keep building up in the decoder's cache.
     */
    public void pause() {
        VLog.v(TAG, "pause");

        if (refreshThread != null) {
            refreshThread.stopRefresh();
            refreshThread = null;
        }

        playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
    }

    /**
     * Starts a refresh thread for a software decoder when none is running. pause and stop clear
     * the running one.
     */
    public void play() {
        VLog.v(TAG, "play");

        if (refreshThread == null && decoder != null && !decoder.isHwDecode()) {
            refreshThread = new RefreshFrameThread("frame_refresh");
            refreshThread.setPriority(8);
            refreshThread.start();
        }
        playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
    }

    public void resetBitmapBuff(){
        if(decoder != null) {
            decoder.resetBitmapBuff();
        }
    }

    /**
     * max and min become the high and low thresholds that the refresh loop compares with the
     * decoder's queued bitmap count.
     */
    @Override
    public void setCachaBtimapFrame(int max, int min) {
        frameOffsetHigh = max;
        frameOffsetLow = min;
        VLog.v(TAG, "setCachaBtimapFrame max:" + frameOffsetHigh
                + " min:" + frameOffsetLow);
    }

    @Override
    public int setMediaPath(String url) {
        // Initialises a missing decoder, and a software decoder that was torn down. A hardware
        // decoder instead gets its Surface in the background task below.
        if(decoder == null || (!decoder.isInited && !decoder.isHwDecode())){
            init();
        }

        ConnInfo connInfo = new ConnInfo();
        connInfo.ipAddr = url;
        // Uses avDataPort when it is positive, otherwise the default data port.
        connInfo.port = avDataPort > 0 ? avDataPort : NetworkContast.avDataPort;

        VLog.v(TAG, "LIVE set media:" + url + ", connInfo.ipAddr = " + connInfo.ipAddr
                + ", connInfo.port = " + connInfo.port
                + ", avDataPort = " + avDataPort);

        isDestry = false;
        playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
        // The method returns 0 before any connection is made. Failures show up only as an error
        // event from the background task.
        VasyncTaskUtil.asyncTaskExec(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    synchronized (transport) {
                        // Tears down any previous session under the transport lock before the new
                        // one is built.
                        stop();

                        //创建硬件解码器要等画布创建好后再进行
                        if(decoder!=null&&decoder.isHwDecode()){
                            if (isDestry) {
                                return null;
                            }
                            // Polls every 20 ms until the view has a texture.
                            // onSurfaceTextureDestroyed or destory setting isDestry ends the wait.
                            while (!isDestry && mSurfaceView.getSurfaceTexture() == null) {
                                VThreadUtil.sleep(20);
                            }
                            VLog.v(TAG, "decoder setSurface");
                            Surface surface = new Surface(mSurfaceView.getSurfaceTexture());
                            decoder.setSurface(surface);
                        }
                        // A fresh handler is set because init may have replaced the decoder since
                        // the transport was last set up.
                        transport.setDataHandler(new AVDataHandler(decoder));
                        transport.init(connInfo);
                        transport.start();

                        decodeThread = new DecoderThread("decode_thread", decoder);
                        decodeThread.setPriority(Thread.MAX_PRIORITY);
                        decodeThread.start();
                        playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                    }
                } catch (Exception e) {
                    // On any failure the partial session is torn down, and an error event marked
                    // as coming from outside VLC is sent.
                    stop();
                    VLog.e(TAG, e);
                    Bundle b = getCallPlayerBundle();
                    b.putBoolean("isOutFromVlc", true);
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, b);
                }
                return null;
            }

            protected void onPostExecute(Object result) {
                handleResult((Void) result);
            }

            ;

            protected void handleResult(Void result) {
            }

            ;
        });
        return 0;
    }

    @Override
    public void setStreamEncType(int type) {
        zoomMode = type;
    }

    @Override
    public void stop() {
        VLog.v(TAG, "stop");

        if (transport != null) {
            try {
                transport.stop(false);
            } catch (TransportUnInitiallizedException e) {
                e.printStackTrace();
            }
        }

        if (refreshThread != null) {
            refreshThread.stopRefresh();
            refreshThread = null;
        }

        if (decodeThread != null) {
            decodeThread.stopDecode();
            decodeThread = null;
        }

        firstFameShowed = false;
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;

        uiHandler.removeMessages(1);
    }

    /**
     * Starts the skip-frames window in the refresh loop and queues the layout change on the UI
     * thread.
     */
    @Override
    public void updateZoomMode() {
        isSurfaceChangeing = true;
        Message sizeChanged = uiHandler.obtainMessage(1);
        uiHandler.sendMessage(sizeChanged);
    }

    private void updateLayout(int curAspectRatio) {

        applyLayoutParams(curAspectRatio, surfaceParentWidth, surfaceParentHeight);

    }

    /**
     * The view must sit in a LinearLayout, or the cast throws. width and height only decide
     * whether to resize; the sizes applied are always the surfaceParentWidth and
     * surfaceParentHeight fields.
     */
    private void applyLayoutParams(int curAspectRatio, int width, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSurfaceView.getLayoutParams();

        if (width > 0 && height > 0) {
            lp.width = surfaceParentWidth;
            lp.height = surfaceParentHeight;
        }
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();
        this.curAspectRatio = curAspectRatio;
        VLog.v(TAG, "mSurfaceView lp.width:" + lp.width + ",lp.height :" + lp.height
                + ",lp.leftMargin:" + lp.leftMargin
                + ",lp.topMargin:" + lp.topMargin);
    }

    /**
     * Destination rectangle for drawing each frame; the texture callbacks keep it the same size as
     * the view.
     */
    protected Rect drawRect = new Rect();

    /**
     * The destroyed flag set here is passed to the decoder factory the next time init runs.
     */
    public TcpTexTrueViewMediaPlayer(TextureView surfaceView, Context context, boolean destroyed) {
        this(surfaceView, context);
        this.destroyed = destroyed;
    }

}
