/*
 * Plays a live video stream that arrives over a TCP or UDP transport. setMediaPath builds the
 * connection info, starts the transport with an AVDataHandler wrapped around the decoder, and
 * launches a DecoderThread. With software decoding, a RefreshFrameThread takes cached bitmaps from
 * the decoder, paints them onto the SurfaceView, paces itself by frameInterval and asks the
 * decoder to drop frames when it falls behind. With hardware decoding, the decoder is handed the
 * surface instead. The surface callback maintains isSurfaceCreate and surfaceRect, which the
 * refresh thread reads, while decoder callbacks report the first frame, format changes and errors
 * through EventHandler.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bririrex.app.sdk.transport.LongConnTransport;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.TransportFactory;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.impl.tcp.TcpTransport;
import com.bririrex.app.sdk.transport.impl.udp.UdpTransport;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.decoder.AbsH264Decoder;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecoderThread;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;

public class TcpDirectMediaPlayer extends AbsMediaPlayerLib implements IDecoderListener {
  private static final String TAG = "TcpDirectMediaPlayer";
  private DecoderThread decodeThread;
  /**
   * Counts rounds that the refresh loop skips while isSurfaceChangeing is set; once it reaches 6,
   * the loop resets it and forces drawing to resume.
   */
  private int surfaceChangeFrameCount;
  private RefreshFrameThread refreshThread;
  public AbsH264Decoder decoder;
  private VTimer logTimer;
  /**
   * Counts bitmaps drawn, and only while the decoder log is enabled; the logTimer resets it every
   * second.
   */
  private int refreshNum;
  /**
   * Destination for every drawn bitmap, sized to the full surface by surfaceChanged, so frames are
   * scaled to fill it.
   */
  protected Rect surfaceRect = new Rect();
  /**
   * Makes firstFrameArrived act once per play; stop and destory clear it.
   */
  private boolean firstFrameShown = false;
  private LongConnTransport transport;
  public boolean isTcpPause = false;
  private boolean surfaceResetting = false;
  public boolean isSurfaceCreate = false;
  /**
   * Set by surfaceDestroyed and destory, cleared by setMediaPath; the setMediaPath worker polls it
   * so it can abandon waiting for a valid hardware surface.
   */
  public boolean isDestry = false;
  

  /**
   * Software render loop: at most one instance is referenced at a time, it is created by play or
   * firstFrameArrived, and it ends when stopRefresh clears running.
   */
  private class RefreshFrameThread extends Thread{
    private final Object lock = new Object();
    private volatile boolean running = true;
    
    public RefreshFrameThread(String name) {
      super(name);
    }
    
    /**
     * Notifying the lock wakes a thread parked in lock.wait(5) at once; the loop then sees running
     * false at its next check and exits.
     */
    public void stopRefresh() {
      running = false;
      synchronized (lock) {
        lock.notify();
      }
    }
    
    @Override
    public void run() {
      VLog.v(TAG, "RefreshFrameThread started...");
      // The canvas survives across rounds: if it was locked but not posted because the surface was
      // changing, it is posted before the next lock or after the loop ends.
      Canvas canve = null;
      while(running) {
        long current_time = System.currentTimeMillis();
        CacheBitmap cmap = TcpDirectMediaPlayer.this.decoder.getShowCacheBitmap();
        if(VPlayerConfig.IS_SHOW_DECODER_LOG){
          Log.v(TAG, "getShowCacheBitmap\uff1a"+(System.currentTimeMillis() - current_time) + ",cmap == null\uff1f: "+ (cmap == null));
        }
        // No decoded bitmap ready yet: wait up to 5 ms and poll again; an interrupt also just
        // loops, so only running ends the thread.
        if (cmap == null) {
          try {
            //wait briefly for the next decoded frame
            synchronized (lock) {
              lock.wait(5);
              continue;
            }
          } catch (InterruptedException e) {
            continue;
          }
        }
        try {
          if (isSurfaceCreate) {
            // Skips drawing for 6 rounds after a surface change; on the 7th round the counter
            // resets and isSurfaceChangeing is forced false, so drawing resumes even if
            // surfaceChanged never clears it.
            if (isSurfaceChangeing && surfaceChangeFrameCount < 6) {
              surfaceChangeFrameCount ++;
            }else {
              surfaceChangeFrameCount = 0;
              isSurfaceChangeing = false;
              //release a canvas still locked from a previous round
              if (canve != null) {
                mSurfaceView.getHolder().unlockCanvasAndPost(canve);
              }
              if (TcpDirectMediaPlayer.this.mSurfaceView.getHolder().getSurface().isValid()) {
                canve = TcpDirectMediaPlayer.this.mSurfaceView.getHolder().lockCanvas();
                if (canve != null) {
                  if (cmap.bitmap != null && !cmap.bitmap.isRecycled()) {
                    long showTime = System.currentTimeMillis();
                    canve.drawBitmap(cmap.bitmap, null, surfaceRect, null);
                    if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                      Log.v(TAG, "cmap.dts  drawBitmap="+(System.currentTimeMillis() - showTime));
                    }
                    // Marking the slot free and decrementing validCacheBitmapNum hands the bitmap
                    // back to the decoder's cache; this happens only when the bitmap was actually
                    // drawn.
                    cmap.isFree = true;
                    decoder.validCacheBitmapNum --;
                    if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                      refreshNum ++;
                    }
                  }
                  // The canvas is posted only while the surface exists and is not changing;
                  // otherwise it stays locked and is posted at the top of the next draw or after
                  // the loop.
                  if (isSurfaceCreate && !isSurfaceChangeing) {
                    mSurfaceView.getHolder().unlockCanvasAndPost(canve);
                    canve = null;
                  }
                }
              }else if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                Log.v(TAG, "mSurfaceView.getHolder().getSurface().isValid()");
              }
            }
          }
          synchronized (lock) {
            long wTime;
            int offset =0;
            // Cache depth adjusts pacing: fewer valid bitmaps than cacheMinFrame adds
            // frameOffsetHigh, more than cacheMaxFrame adds frameOffsetLow. For example,
            // frameInterval 40 and a 12 ms round give wTime = 28 plus the offset.
            if (decoder.validCacheBitmapNum < cacheMinFrame && decoder.validCacheBitmapNum >= 0) {
              offset = frameOffsetHigh;
            }else if(decoder.validCacheBitmapNum > cacheMaxFrame){
              offset = frameOffsetLow;
            }else {
              offset = 0;
            }
            
            wTime = frameInterval - (System.currentTimeMillis() - current_time) + offset;
            if (wTime > 0) {
              if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                Log.v(TAG, "before lockObj.wait wTime = "+wTime+" adjustTime = "+offset);
              }
              long showTime = System.currentTimeMillis();
              // Spins instead of sleeping and is capped at 1000 ms whatever wTime is; because the
              // spin holds lock, a concurrent stopRefresh blocks until it ends.
              while((System.currentTimeMillis() - showTime) <wTime && (System.currentTimeMillis() - showTime) <=1000){}
              if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                Log.v(TAG, "after lockObj.wait wTime = "+wTime+" cost:"+(System.currentTimeMillis() - showTime));
              }
            } else if (wTime < -20) {//刷新太慢，需要丢帧
              if (decoder.validCacheBitmapNum >= 5) {
                decoder.refrshBitmapSlowNum = 0;
                decoder.isNeedDropImage = true;
                if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                  Log.v(TAG, "show slow wTime 111 = "+wTime+", need drop image.");
                }
              }
            }else if (wTime < -10) {//刷新太慢，需要丢帧
              if (decoder.validCacheBitmapNum >= 5) {
                decoder.refrshBitmapSlowNum++;
                if (decoder.refrshBitmapSlowNum >= 3) {
                  decoder.refrshBitmapSlowNum =0;
                  decoder.isNeedDropImage = true;
                  if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                    Log.v(TAG, "show slow wTime 222 = "+wTime+", need drop image.");
                  }
                }
              }
            }else if (wTime < -5) {//刷新太慢，需要丢帧
              if (decoder.validCacheBitmapNum >= 5) {
                decoder.refrshBitmapSlowNum++;
                if (decoder.refrshBitmapSlowNum >= 4) {
                  decoder.refrshBitmapSlowNum =0;
                  decoder.isNeedDropImage = true;
                  if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                    Log.v(TAG, "show slow wTime 333 = "+wTime+", need drop image.");
                  }
                }
              }
            }
          }
        } catch (Exception e) {
          VLog.e(TAG, e);
        }finally {
          // Creates the once-per-second logger lazily on the first round; it is cancelled when the
          // loop exits.
          if(VPlayerConfig.isShowDropFrameNum && logTimer == null){
            logTimer = new VTimer("log_refresh_num");
            logTimer.schedule(new TimerTask() {
              
              @Override
              public void run() {
                if(VPlayerConfig.IS_SHOW_DECODER_LOG){
                  Log.e(TAG, "refreshNum num = "+refreshNum + " port:"+avDataPort+", validCacheBitmapNum = "+decoder.validCacheBitmapNum);
                }
                refreshNum = 0;
              }
            }, 1000, 1000);
          }
        }
        if(VPlayerConfig.IS_SHOW_DECODER_LOG){
          Log.v(TAG, "runOneRoune cost = "+(System.currentTimeMillis() - current_time));
        }
      }
      // Posts any canvas still held so the surface is not left locked after the thread ends.
      if (canve != null) {
        try {
          mSurfaceView.getHolder().unlockCanvasAndPost(canve);
        } catch (Exception e) {
          VLog.e(TAG, e);
        }
        canve = null;
      }
      VLog.v(TAG, "RefreshFrameThread exit...");
      if(VPlayerConfig.isShowDropFrameNum && logTimer != null){
        VLog.v(TAG, "destory countRefreshFrameTimer.cancel() ");
        logTimer.cancel();
        logTimer = null;
      }
    }
  }
  
  /**
   * Builds the surface callback here; it is registered in init and removed in destory.
   */
  public TcpDirectMediaPlayer(SurfaceView surfaceView, Context playerContext) {
    super(surfaceView, playerContext);
    surfaceCallback = new SurfaceHolder.Callback() {
      
      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
          // Clearing isSurfaceCreate stops the refresh loop from drawing, and isDestry makes a
          // waiting setMediaPath worker return; playback is then stopped.
          isSurfaceCreate = false;
          VLog.v(TAG, "--surfaceDestroyed--");
          isDestry = true;
          stop();
      }
      
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
          VLog.v(TAG, "--surfaceCreated-- "+holder.getSurface().isValid());
          isSurfaceCreate = true;
          if (decoder != null && decoder.isHwDecode()) {
            holder.getSurface().isValid();
          }
      }
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width,  int height) {
          VLog.v(TAG, "--surfaceChanged--:width-" + width + ",height-" + height
              + ",format:" + format+"mSurfaceView.getWidth():"+mSurfaceView.getWidth()+",mSurfaceView.getHeight():"+mSurfaceView.getHeight());
          // Sets the draw target to the new surface size and lets drawing resume immediately.
          surfaceRect.set(0, 0, width, height);
          isSurfaceChangeing = false;
      }
    };
  }

  /**
   * isNeedInit is stored in initialized, which init passes to MediaDecoderFactory.getLiveDecoder.
   */
  public TcpDirectMediaPlayer(SurfaceView surfaceView, Context playerContext, boolean isNeedInit) {
    this(surfaceView, playerContext);
    initialized = isNeedInit;
  }

  /**
   * Each call creates a new decoder and configures it before decoder.init; the transport, chosen
   * as UDP or TCP by config, is created only once and then rebound to the new decoder.
   */
  @Override
  public void init() {
    //初始化时开始触发SurfaceChanged回调
    mSurfaceView.getHolder().addCallback(surfaceCallback);
    checkSurfaceValid();
    decoder = MediaDecoderFactory.getLiveDecoder(context, initialized);
    applyDecoderConfig();
    decoder.init();
    decoder.setDecoderListener(this);
    if (transport == null) {
      if (VPlayerConfig.isUseUdpReceicePreviewData) {
        transport = (UdpTransport) TransportFactory.getTransportLayer(TransportFactory.TYPE_UDP);
      }else {
        transport = (TcpTransport) TransportFactory.getTransportLayer(TransportFactory.TYPE_TCP);
      }
    }
    transport.setDataHandler(new AVDataHandler(decoder));
  }
  
  /**
   * Copies the current stream settings into the decoder; low coderate is disabled whenever
   * dropFrameType is 2.
   */
  private void applyDecoderConfig() {
    this.decoder.encodeType = streamEncType;
    this.decoder.decodeType = streamDecodeType;
    this.decoder.rgbToType = streamRgbToType;
    this.decoder.dropFrameType = dropFrameType;
    this.decoder.isNeedLowCoderate = isNeedLowCoderate && dropFrameType != 2;
    VLog.v(TAG, "init encType\uff1a"+streamEncType+" decType\uff1a"+streamDecodeType+" rgbType\uff1a"+streamRgbToType+" dropFrameType:"+dropFrameType);
  }

  /**
   * Returns false while the holder is still creating; it only ever sets isSurfaceCreate, never
   * clears it, and init ignores the result.
   */
  private boolean checkSurfaceValid() {
    if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
      if (mSurfaceView.getHolder().isCreating()) {
        return false;
      }
      if (mSurfaceView.getHolder().getSurface().isValid()) {
        VLog.v(TAG, "mSurfaceView.isValid=true");
        isSurfaceCreate = true;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void play() {
    VLog.v(TAG, "play");
    if (refreshThread == null && decoder != null && !decoder.isHwDecode()) {
      refreshThread = new RefreshFrameThread("frame_refresh");
      refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
      refreshThread.start();
    }
    playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
  }

  @Override
  public void refresh(String path, int videoClarity) {

  }

  /**
   * Stops only the drawing; the transport and decode thread keep running. isTcpPause is not
   * cleared anywhere in this class.
   */
  @Override
  public void pause() {
    VLog.v(TAG, "pause");
    isTcpPause = true;
    if (refreshThread != null) {
      refreshThread.stopRefresh();
      refreshThread = null;
    }
    playerStatus = PLAYER_STATUS.PLAYER_PAUSE;
  }

  @Override
  public void restart(Context context) {

  }

  @Override
  public void seekTo(long secondTime) {

  }

  @Override
  public long getTotalTime() {
    return 0;
  }

  @Override
  public long getCurTime() {
    return 0;
  }

  public void resetBitmapBuff(){
    if(decoder != null)
      decoder.resetBitmapBuff();
  }
  
  /** Re-attaches the surface callback and toggles the view's visibility on the UI thread so the surface is recreated. */
  public void resetSurface() {
    surfaceResetting = true;
    if (VPlayerConfig.getInstance().globalUiHanlder != null) {
      VPlayerConfig.getInstance().globalUiHanlder.post(new Runnable() {
        @Override
        public void run() {
          TcpDirectMediaPlayer.this.mSurfaceView.getHolder().removeCallback(surfaceCallback);
          TcpDirectMediaPlayer.this.mSurfaceView.setVisibility(View.GONE);
          TcpDirectMediaPlayer.this.mSurfaceView.getHolder().addCallback(surfaceCallback);
          TcpDirectMediaPlayer.this.mSurfaceView.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  /**
   * Returns 0 at once; connecting happens on a separate VRunnable thread and reports failure
   * through EventHandler. UDP always uses udpAvDataPort; TCP uses avDataPort when positive, so
   * avDataPort 0 falls back to NetworkContast.avDataPort.
   */
  @Override
  public int setMediaPath(String mediaPath, int videoClarity)
      throws UnsupportPlayerException {
    if (decoder != null && !decoder.isInited && !decoder.isHwDecode()) {
      init();
    }
    applyDecoderConfig();//force refresh decoder config
    final ConnInfo connInfo = new ConnInfo();
    connInfo.ipAddr = mediaPath;
    if (VPlayerConfig.isUseUdpReceicePreviewData) {
      connInfo.port = NetworkContast.udpAvDataPort;
    }else {
      connInfo.port = avDataPort > 0 ? avDataPort : NetworkContast.avDataPort;
    }
    VLog.v(TAG, "LIVE set media:" + mediaPath + ", connInfo.ipAddr = " + connInfo.ipAddr + ", connInfo.port = " + connInfo.port
        + ", NetworkContast.avDataPort = " + NetworkContast.avDataPort + ", avDataPort = " + avDataPort);
    playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
    isDestry = false;
    new VRunnable("playing ") {
      @Override
      public void vrun() {
        try {
          if (transport == null) {
            VLog.v(TAG, "avTransport == null,init");
            TcpDirectMediaPlayer.this.init();
          }
          // Locking the transport serializes overlapping setMediaPath workers; stop first tears
          // down the previous transport and threads.
          synchronized (transport) {
            TcpDirectMediaPlayer.this.stop();
            if (decoder != null && decoder.isHwDecode()) {
              VLog.v(TAG, "@@@@@@@@@@@@ surface is valid:"+mSurfaceView.getHolder().getSurface().isValid());
              if (isDestry) {
                return ;
              }
              //wait until the surface is valid or the player is destroyed
              while(!isDestry && !mSurfaceView.getHolder().getSurface().isValid()){
                VThreadUtil.sleep(20);
              }
              if (isDestry) {//检测surface视图的有效性过程中，当前播放页可能已经被切换掉了
                return ;
              }
              // The hardware path runs init again, creating a fresh decoder that receives the
              // surface; the data handler is rebound below so the transport feeds this decoder.
              TcpDirectMediaPlayer.this.init();
              VLog.v(TAG, "decoder setSurface");
              decoder.setSurface(mSurfaceView.getHolder().getSurface());
              decoder.setDecoderListener(TcpDirectMediaPlayer.this);
            }
            transport.setDataHandler(new AVDataHandler(decoder));
            transport.init(connInfo);
            transport.start();
            decoder.tcpPort = connInfo.port;
            // The decode thread runs at maximum priority, above the refresh thread's MAX_PRIORITY
            // - 2.
            decodeThread = new DecoderThread("decode_thread", decoder);
            decodeThread.setPriority(Thread.MAX_PRIORITY);
            decodeThread.start();
            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
          }
        } catch (Exception e) {
          // On failure, playback is stopped. If a hardware decoder failed before any decode thread
          // was created, MediaCodec support is switched off and the decoder is ended, then an
          // error event is sent.
          TcpDirectMediaPlayer.this.stop();
          if (decodeThread == null && decoder != null && decoder.isHwDecode()) {
            VPlayerConfig.isSupportMdCodec = 0;
            try {
              decoder.decodeEnd(0);
            } catch (Exception e2) {
            }
          }
          VLog.e(TAG, e);
          Bundle bundle = getCallPlayerBundle();
          bundle.putBoolean("isOutFromVlc", true);
          EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
        }
      }
    }.start();
    return 0;
  }

  /**
   * Sets isDestry before stop so a pending setMediaPath worker gives up; an initialized hardware
   * decoder is ended, since destory does not rely on a decode thread for that.
   */
  @Override
  public void destory() {
    VLog.v(TAG, "destory");
    isDestry = true;
    stop();
    if (mSurfaceView != null) {
      mSurfaceView.getHolder().removeCallback(surfaceCallback);
    }
    if (decoder != null && decoder.isHwDecode()) {
      if (decoder.isInited) {
        VLog.v(TAG, "decodeThread==null,decoder decodeEnd");
        try {
            decoder.decodeEnd(0);
        } catch (Exception e) {
        }
      }
    }
    playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    firstFrameShown = false;
  }
  
  /**
   * Stops the transport, then both threads, resets status and the first-frame flag, and drops
   * pending uiHandler message 1.
   */
  @Override
  public void stop() {
    VLog.v(TAG, "stop");
    if(transport != null){
      try {
        transport.stop(false);
      } catch (TransportUnInitiallizedException e) {
        e.printStackTrace();
      }
    }
    if(refreshThread != null){
      refreshThread.stopRefresh();
      refreshThread = null;
    }
    if (decodeThread != null) {
      decodeThread.stopDecode();
      decodeThread = null;
    }
    playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    firstFrameShown = false;
    uiHandler.removeMessages(1);
  }

  @Override
  public boolean isPlaying() {
    return playerStatus == PLAYER_STATUS.PLAYER_PLAYING;
  }

  @Override
  public boolean isPause() {
    return playerStatus == PLAYER_STATUS.PLAYER_PAUSE;
  }

  @SuppressWarnings("deprecation")
  @Override
  public boolean snapshot(String path, long gOPSize) {
    return false;
  }

  @Override
  public boolean snapshot(String path) {
    return false;
  }

  /**
   * An id of 0 means a normal end and sends nothing; any other id raises an error event carrying
   * the current address and port when known.
   */
  @Override
  public void decodeEnd(int expMessageId) {
      if (expMessageId != 0) {
          Bundle bundle = getCallPlayerBundle();
          bundle.putBoolean("isOutFromVlc", true);
          if (transport != null && transport.getConInfo() != null) {
              ConnInfo connInfo = transport.getConInfo();
              bundle.putString("playingurl", connInfo.ipAddr);
              bundle.putInt("playingport", connInfo.port);
          }
          EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, bundle);
      }
  }

  /**
   * Keeps the visible size as reported but rounds the buffer size up to a multiple of 8, for
   * example 1920x1080 stays the same and 1084 becomes 1088; the sample aspect is fixed at 1:1.
   */
  @Override
  public void formatChanged(VMediaVideoFormater formater) {
    this.videoVisibleHeight = formater.height;
    this.videoVisibleWidth = formater.width;
    int sarNum = 1;
    int sarDen = 1;
    videoWidth = formater.width;
    videoHeight = formater.height;
    int k = videoWidth % 8;
    if(k != 0){
        videoWidth = videoWidth + (8 - k);
    }
    k = videoHeight % 8;
    if(k != 0){
        videoHeight = videoHeight + (8 - k);
    }
    aspectNumerator = sarNum;
    aspectDenominator = sarDen;
    updateZoomMode();
  }

  /**
   * Returns true only on the first call after a stop: it marks the player as playing, sends event
   * 0, and starts the refresh thread for software decoding.
   */
  private boolean firstFrameArrived() {
      if (!firstFrameShown) {
          firstFrameShown = true;
          playerStatus = PLAYER_STATUS.PLAYER_PLAYING;
          VLog.v(TAG, "the tcp first frame is come.");
          EventHandler.getInstance().callback(0, getCallPlayerBundle());
          if (refreshThread == null && decoder != null && !decoder.isHwDecode()) {
              refreshThread = new RefreshFrameThread ("frame_refresh");
              refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
              refreshThread.start();
          }
          return true;
      }
      return false;
  }
  
  @Override
  public void onDecodeFristFrame(CacheBitmap firstbitmap) {
    //当第一帧到达时，需要将播放状态的标识变更为播放中
      firstFrameArrived();
  }
}
