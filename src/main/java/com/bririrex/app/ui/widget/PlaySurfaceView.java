/*
 * Plays a local or remote video on a SurfaceView and keeps a play button, a loading spinner, a
 * pause button and a cover image in step with the player. Callers either pass a layout to init, or
 * call playVideo or downVideo, which create a player if there is none. Remote URLs go straight to
 * the player, or through a local HTTP proxy when a ProxyDownListener is supplied. Player events
 * and proxy errors both arrive as messages on msgHandler, which updates the buttons, the spinner
 * and the zoom. destory unregisters the handler and drops the player and the proxy; a later
 * playVideo builds them again.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.player.proxy.HttpServer;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.networkvideo.HttpProxyServer;

import java.io.File;

import org.videolan.libvlc.EventHandler;

public class PlaySurfaceView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "PlaySurfaceView";

    /**
     * Null until init gets a supported type or a play call creates one; destory sets it back to
     * null.
     */
    public AbsMediaPlayerLib mediaPlayer;

    public SurfaceView surfaceView;
    public LinearLayout surfaceParentLayout;
    public ImageView playCacheBtn;
    public YoumeraLoadingView playCacheWait;
    private TextView playCacheWaitTxt;
    protected View playPauseBtn;
    /**
     * Non-null only while msgHandler is registered with the EventHandler singleton, so it doubles
     * as the registration flag.
     */
    private EventHandler eventHandler;
    /**
     * Local proxy for the current proxied playback; null when playing directly and after stop,
     * destory, stopDownFile or playStopDownFile.
     */
    private HttpProxyServer proxy;
    private Context context;
    /**
     * Only set by setPlayVideoParameters and 0 until then; the play button replay and downVideo
     * seek to it.
     */
    private long seekTime;
    private VNetworkImageView ivPlaybackCover;
    private View cacheWaitLayout;

    private OnPlayClickListener onPlayClickListener;

    /** 视频宽度，高度 **/
    private int videoWidth;
    /**
     * Together with videoWidth, zero until updateZoomMode first reads a non-zero view size, then
     * kept for every later zoom update.
     */
    private int videoHeight;
    /**
     * Last URL given to a play call or a setter; the play button replays it.
     */
    private String playingUrl;
    private HttpServer.ProxyDownListener proxyDownListener;
    /**
     * Set when the user taps pause and cleared by the play button; decides whether the replay goes
     * through the proxy.
     */
    private boolean isPauseByUser;
    /**
     * Makes only the first cache-progress message (259) run updateZoomMode.
     */
    private boolean isFistUpdateZoom = true;
    /** 是否支持暂停，默认支持暂停 **/
    private boolean isSupportPause = true;
    /** 是否循环播放，默认true, 要在视频播放前设置 **/
    private boolean isPlayLoop = true;
    /** 是否显示暂停按钮，默认显示 **/
    private boolean isPauseVisible = true;

    // 处理播放器事件消息
    protected WeakHandler msgHandler = new WeakHandler<PlaySurfaceView> (this) {
        @Override
        public void handleMessage(Message msg) {
            // mediaPlayer may be null here, for example for a proxy error posted after destory.
            VLog.v(TAG, "handleMessage:" + msg.what + "----" + (mediaPlayer != null ? mediaPlayer.getStatus() : null) + " " +msg);
            switch (msg.what) {
                case EventHandler.MediaPlayerVout:
                    updateZoomMode();
                    break;
                case EventHandler.MediaPlayerEndReached:
                    updateViewPlayStatus();
                    break;
                case EventHandler.MediaPlayerPlaying:
                    updateViewPlayStatus();
                    // Playing while the spinner is still shown hides it 500 ms later through
                    // message 515, not at once.
                    if(playCacheWait.getVisibility() == View.VISIBLE){
                        msgHandler.sendEmptyMessageDelayed(515, 500);
                    }
                    break;
                case 259:
                    //当缓存到100的时候，消失等待对话框
                    if(isFistUpdateZoom){
                        isFistUpdateZoom = false;
                        updateZoomMode();
                    }
                    if(msg.obj!=null){
                        // The value is read as an int from the "cache_value" key; for example 100
                        // posts 515 after 1500 ms, while 42 shows the spinner if it is hidden.
                        float percent = ((Bundle) msg.obj).getInt("cache_value");
                        if(percent >= 100) {

                            if(playCacheWait.getVisibility() == View.VISIBLE) {
                                msgHandler.sendEmptyMessageDelayed(515, 1500);
                            }
                        } else {
                        if(playCacheWait.getVisibility() != View.VISIBLE){
                            playCacheWait.setVisibility(View.VISIBLE);
                        }
                        }
                    }
                    break;
                case EventHandler.MediaPlayerPaused:
                    updateViewPlayStatus();
                    break;
                // 515 is posted only by this handler; destory's removeCallbacksAndMessages drops
                // any that are still pending.
                case 515:
                    // 延迟隐藏等待动画
                    if(playCacheWait.getVisibility() == View.VISIBLE){
                        playCacheWait.setVisibility(View.GONE);
                    }
                    break;
                case EventHandler.MediaPlayerEncounteredError:
                    // Hides the spinner and shows the play button, so the user can retry through
                    // onClick.
                    playCacheWait.setVisibility(View.GONE);
                    playCacheBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Given to every HttpProxyServer built in startProxy; it turns proxy failures into the same
     * error message the player posts.
     */
    private HttpServer.HttpServerCallBack proxyCallback = new HttpServer.HttpServerCallBack() {

        @Override
        public void onError() {
            Message msg = Message.obtain();
            // Both proxy failures post the same code 266, which hides the spinner and shows the
            // play button.
            msg.what = EventHandler.MediaPlayerEncounteredError;
            msgHandler.sendMessage(msg);
        }
        /** 设备网络异常 **/
        @Override
        public void onNetError() {
            Message msg = Message.obtain();
            msg.what = EventHandler.MediaPlayerEncounteredError;
            msgHandler.sendMessage(msg);
        }

        @Override
        public void notifyMessage(String msg) {}


    };

    /**
     * Does not inflate anything; init must be called before any other method of this view.
     */
    public PlaySurfaceView(Context context) {
        super(context);
    }
    public PlaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Defaults to player type 16 with hardware decoding off.
        init(context, 16, false);
    }

    /**
     * Inflates the layout into this view, registers for player events and builds the player. The
     * switch only accepts types 4, 7, 16 and 17. Any other value leaves mediaPlayer unchanged, null on
     * first init, and playVideo later creates a type-16 player.
     */
    public AbsMediaPlayerLib init(Context context, int playerType, boolean isHardWare) {
        this.context = context;
        // Inflates with this view as the root, so the layout's children are attached here.
        View layout_surface = View.inflate(context, R.layout.play_surface_video_view_layout, this);
        surfaceParentLayout = layout_surface.findViewById(R.id.surface_parent_layout);
        surfaceView = layout_surface.findViewById(R.id.surface_view);
        playCacheBtn = layout_surface.findViewById(R.id.paly_load_view);
        playCacheWait = layout_surface.findViewById(R.id.wait_progress);
        playCacheWaitTxt = layout_surface.findViewById(R.id.waitting_text);
        playPauseBtn = findViewById(R.id.play_pause);
        ivPlaybackCover = layout_surface.findViewById(R.id.iv_playback_cover);
        cacheWaitLayout = findViewById(R.id.play_cache_btn_layout);


        surfaceParentLayout.setOnClickListener(this);
        playCacheBtn.setOnClickListener(this);

        playPauseBtn.setOnClickListener(this);

        registePlayerMsgNotifier();
        switch (playerType) {
            case 4:
                mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(), 4, isHardWare);
                break;
            case 7:
                mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(), 7, isHardWare);
                break;
            case 16:
                mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(), 16, isHardWare);
                break;
            case 17:
                mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(), 17, isHardWare);
                break;
        }
        return mediaPlayer;
    }

    //初始化播放器
    private void initMediaPlayer(){
        if (mediaPlayer!=null) {
            return;
        }
        mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(), 16, false);
    }

    /**
     * Calling it twice registers only once; unRegistePlayerMsgNotifier clears the flag so
     * registration can happen again.
     */
    private void registePlayerMsgNotifier(){
        if(eventHandler == null){
            eventHandler = EventHandler.getInstance();
            eventHandler.addHandler(msgHandler);
        }
    }

    private void unRegistePlayerMsgNotifier(){
        if(eventHandler != null){
            eventHandler.removeHandler(msgHandler);
            eventHandler = null;
        }
    }

    /**
     * True while the play button or the spinner is shown; onClick then ignores pause taps.
     */
    public boolean ispalyCache() {
        return playCacheBtn.getVisibility()==View.VISIBLE || playCacheWait.getVisibility()==View.VISIBLE;
    }

    public void setPlaybackCover(@NonNull String url, boolean visible){
        if(visible){
            // The image is loaded only when visible; hiding the cover leaves the last image in the
            // ImageView.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivPlaybackCover);
        }
        ivPlaybackCover.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Play button: resume a paused player, otherwise restart playingUrl at seekTime.
        if(v.getId() == R.id.paly_load_view){
            if (mediaPlayer != null && mediaPlayer.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
                mediaPlayer.play();
            } else {
                // After a user pause the replay passes no listener, so startNoProxy plays the URL
                // directly; passing null also clears the stored proxyDownListener.
                if (isPauseByUser) {
                    playVideo(playingUrl, seekTime, null);
                } else {
                    playVideo(playingUrl, seekTime, proxyDownListener);
                }
            }
            //播放,标识改变
            isPauseByUser = false;
            playCacheBtn.setVisibility(View.GONE);
            if(onPlayClickListener != null)onPlayClickListener.onPlayBtnClick(v, this);

        } else if(v.getId() == R.id.surface_parent_layout){
            if(onPlayClickListener != null)onPlayClickListener.onSurfaceClick(v, this);

        } else if (v.getId() == R.id.play_pause) {
            // Pause is ignored while pausing is disabled or while the play button or spinner is
            // visible.
            if (!isSupportPause) {
                return;
            }
            if (ispalyCache()) {
                return;
            }
            if(mediaPlayer != null)mediaPlayer.pause();
            //点击了暂停
            isPauseByUser = true;
            playCacheBtn.setVisibility(View.VISIBLE);
            if(onPlayClickListener != null)onPlayClickListener.onPauseBtnClick(v, this);
        }
    }

    /**
     * Works like playVideo, but startProxy runs with isPlayAndDown false and the seek uses the
     * stored seekTime rather than a parameter.
     */
    public void downVideo(String videoUrl, HttpServer.ProxyDownListener listener) {
        VLog.v(TAG, "playVideo--videoUrl:" + videoUrl + ",seekTo:"+seekTime+",listener:"+listener);
        if(StringUtils.isEmpty(videoUrl))return;

        proxyDownListener = listener;
        initMediaPlayer();
        registePlayerMsgNotifier();

        // Restarts only when the URL changed or the player is not playing; for the same URL
        // already playing it only seeks.
        if(!videoUrl.equals(playingUrl) || !mediaPlayer.isPlaying()) {
            playingUrl = videoUrl;
            if(listener != null){
                startProxy(videoUrl, listener,false);
            } else {
                startNoProxy(videoUrl);
            }
        }
        if(seekTime >= 0)mediaPlayer.seekTo(seekTime);
    }

    /**
     * A negative seekTo skips the seek; an empty URL returns before any state changes.
     */
    public void playVideo(String videoUrl, long seekTo, HttpServer.ProxyDownListener listener) {
        VLog.v(TAG, "playVideo--videoUrl:" + videoUrl + ",seekTo:" + seekTo + ",listener:" + listener);
        if (StringUtils.isEmpty(videoUrl)) return;

        proxyDownListener = listener;
        initMediaPlayer();
        registePlayerMsgNotifier();

        if (!videoUrl.equals(playingUrl) || !mediaPlayer.isPlaying()) {
            playingUrl = videoUrl;
            if (listener != null) {
                startProxy(videoUrl, listener, true);
            } else {
                startNoProxy(videoUrl);
            }
        }
        // Example: the same URL already playing with seekTo 5000 does no restart and only seeks to
        // 5000.
        if (seekTo >= 0) mediaPlayer.seekTo(seekTo);
    }


    /**
     * 设置硬件解码模式
     */
    public void setHwDecodeMode(boolean isOpen) {
        // Needs a player, so call it after init or a play call.
        mediaPlayer.setHwDecodeMode(isOpen);
    }

    /** 设置是否有回放按钮 **/
    public void setPauseVisible(boolean visible){
        isPauseVisible = visible;
    }
    /** 是否循环播放 **/
    public void setPlayLoop(boolean loop){
        isPlayLoop = loop;
    }

    public void setPlayback(boolean isPlayback){
        if (mediaPlayer != null) {
            mediaPlayer.setPlayBack(isPlayback);
        }
    }

    private void startNoProxy(String path) {
        // Shares this lock with startProxy, which calls in here while holding it; Java monitors
        // are reentrant.
        synchronized (this) {
            int url_type;
            boolean isLooping;

            // Any path that does not start with "http" is a local file; a missing file returns
            // without stopping the current video.
            if (!path.startsWith("http")) {
                //本地文件不存在
                File temfile = new File(path);
                if(!temfile.exists()) {
                    VLog.v(TAG, "localFile don't exist:"+path);
                    return;
                }
                //本地文件
                path = VVideo.makeFileUrl(temfile.getAbsolutePath());
                // Local files loop as isPlayLoop says and use type 2 as a file URL; "http" paths
                // use type 1 and never loop.
                isLooping = isPlayLoop;
                url_type = 2;
            }else{
                isLooping = false;
                url_type = 1;
            }

            // Exceptions are only logged, so a failed start leaves the player stopped.
            try {
                mediaPlayer.stop();
                mediaPlayer.setMediaPath(path, url_type);
                mediaPlayer.setLooping(isLooping);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        }
    }

    private void startProxy(String path, HttpServer.ProxyDownListener listener,boolean isPlayAndDown) {
        synchronized (this) {
            // The previous proxy is stopped first, so at most one proxy is held at a time.
            if(proxy!=null){
                proxy.stop();
                proxy = null;
            }
            if(!path.startsWith("http")){
                startNoProxy(path);
                // A non-http path plays directly, and the listener is told at once, with the path
                // given as both source and result.
                if(listener != null){
                    listener.onFinish(path, path, true);
                }
                return;
            }

            // The cache file name is CACHE_VIDEO_FILE plus the MD5 of the URL; when it exists it
            // is played from disk without a proxy.
            File tempfile = new File(StorageMgr.CACHE_VIDEO_FILE+ StringUtils.md5hash(path));
            //如果是临时文件，判断对应的文件是否存在，存在直接就不代理就直接播放，
            if(tempfile.exists()){
                startNoProxy(tempfile.getAbsolutePath());
                if(listener!=null){
                    listener.onFinish(path, tempfile.getAbsolutePath(), true);
                }
                return;
            }

            mediaPlayer.stop();

            proxy = new HttpProxyServer(path, proxyCallback);
            proxy.setPlayStopSave(true);
            proxy.addProxyDownListener(listener);
            try {
                mediaPlayer.setLooping(false);
                int port = proxy.getPort();
                String realUrl = String.format("http://127.0.0.1:%s/%s", port, path);
                mediaPlayer.setMediaPath(realUrl, 3);
                // Download-only mode: the path is set, then the player is stopped while the proxy
                // keeps fetching.
                if(!isPlayAndDown)mediaPlayer.stop();
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        }
    }

    public void destory() {
        VLog.v(TAG, "destory");
        // Unregistering and clearing queued messages first drops pending events, including a
        // delayed 515.
        unRegistePlayerMsgNotifier();
        msgHandler.removeCallbacksAndMessages(null);
        playCacheBtn.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            mediaPlayer.destory();
            // The surface is detached after the player is destroyed, and the field is cleared so
            // initMediaPlayer builds a new one.
            mediaPlayer.updateSurfaceView(null);
            mediaPlayer = null;
        }
        proxyDownListener = null;
        if (proxy != null) {
            proxy.stop();
            proxy = null;
        }
    }

    /**
     * Unlike destory, keeps the player and the handler registration, so the view can play again.
     */
    public void stop(){
        if(mediaPlayer!=null)mediaPlayer.stop();
        if (proxy != null) {
            proxy.stop();
            proxy = null;
        }
        playCacheWait.setVisibility(GONE);
    }

    /**
     * 停止下载
     */
    public void stopDownFile(long playStopTime) {
        // Does nothing without a proxy; the reference is dropped, so a second call is also a
        // no-op.
        if (proxy != null) {
            VLog.v(TAG, "stopDownFile:"+playStopTime);
            proxy.stopAndSave(playStopTime);
            proxy = null;
        }
    }

    public void playStopDownFile(long playStopTime) {
        // Same as stopDownFile but calls playStopAndSave on the proxy.
        if (proxy != null) {
            VLog.v(TAG, "playStopDownFile:"+playStopTime);
            proxy.playStopAndSave(playStopTime);
            proxy = null;
        }
    }

    public String getPlayingUrl(){
        return playingUrl;
    }

    /**
     * Stores values without starting playback; the play button uses them later.
     */
    public void setPlayVideoParameters(String videoUrl,long seekTo,HttpServer.ProxyDownListener listener){
        proxyDownListener = listener;
        playingUrl = videoUrl;
        seekTime = seekTo;
    }

    public boolean isPauseByUser() {
        return isPauseByUser;
    }

    public AbsMediaPlayerLib getMediaPlayer(){
        return mediaPlayer;
    }
    public HttpServer getProxy(){
        return proxy;
    }
    public HttpServer.ProxyDownListener getProxyDownListener(){
        return proxyDownListener;
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * Callbacks fired by onClick after the view has handled the tap itself.
     */
    public interface OnPlayClickListener {
        void onPlayBtnClick(View v, PlaySurfaceView view);

        void onPauseBtnClick(View v, PlaySurfaceView view);

        void onSurfaceClick(View v, PlaySurfaceView view);
    }

    public void updateViewPlayStatus() {
        // Shows the play button for idle, pause, end, error and playback end, and hides it for
        // prepared and playing; it does nothing when isPauseVisible is false.
        if(!isPauseVisible)return;
        AbsMediaPlayerLib.PLAYER_STATUS status = mediaPlayer.getStatus();
        if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE){
            if(playCacheBtn.getVisibility()==View.GONE){
                playCacheBtn.setVisibility(View.VISIBLE);
            }
        }
        else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PREPARED){
            if(playCacheBtn.getVisibility()==View.VISIBLE){
                playCacheBtn.setVisibility(View.GONE);
            }
        }else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING){
            if(playCacheBtn.getVisibility()==View.VISIBLE){
                playCacheBtn.setVisibility(View.GONE);
            }
        }else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
            if(playCacheBtn.getVisibility()==View.GONE){
                playCacheBtn.setVisibility(View.VISIBLE);
            }
        }else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END){
            if(playCacheBtn.getVisibility()==View.GONE){
                playCacheBtn.setVisibility(View.VISIBLE);
            }
        }else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_ERR){
            if(playCacheBtn.getVisibility()==View.GONE){
                playCacheBtn.setVisibility(View.VISIBLE);
            }
        }else if(status == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYBACK_END){
            if(playCacheBtn.getVisibility()==View.GONE){
                playCacheBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 修改播放按钮背景图片
     * */
    public void setPlayCacheBtnBackground(int resId) {
        playCacheBtn.setBackgroundResource(resId);
    }

    /** 是否支持暂停 **/
    public void setSupportPause(boolean isSupportPause) {
        this.isSupportPause = isSupportPause;

        // Also hides or shows the pause button to match.
        playPauseBtn.setVisibility(isSupportPause ? VISIBLE : GONE);
    }

    private void updateZoomMode () {
        // Aspect mode 2 with the surface at the bottom, sized to the captured width and height.
        mediaPlayer.setCurAspectRatio(2);
        mediaPlayer.setShowSurfaceViewBottom(true);
        // Example: before layout getWidth returns 0, so the size is read again on the next call;
        // once a size such as 1080x608 is stored it is kept.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = getWidth();
            videoHeight = getHeight();
        }
        mediaPlayer.setSurfaceParentWidth(videoWidth);
        mediaPlayer.setSurfaceParentHeight(videoHeight);
        mediaPlayer.updateZoomMode();
        VLog.v(TAG, "sufaceLayout width=" + mediaPlayer.getSurfaceParentWidth()+" height="+mediaPlayer.getSurfaceParentHeight());
    }

    /**
     * Changes only playingUrl; a later playVideo with this URL while playing will not restart.
     */
    public void updatePlayUrl(String playUrl){
        playingUrl = playUrl;
    }
    /**
     * 通过传入参数设置surfaceView的大小
     */
    public void setSurfaceViewSize(int width, int height) {
        // Does not touch videoWidth or videoHeight, so the next Vout event sizes the surface from
        // those stored values again.
        mediaPlayer.setCurAspectRatio(2);
        mediaPlayer.setShowSurfaceViewBottom(true);
        mediaPlayer.setSurfaceParentWidth(width);
        mediaPlayer.setSurfaceParentHeight(height);
        mediaPlayer.updateZoomMode();
    }

    /**
     * 显示等待缓存转圈，说明在等待缓存
     *
     * @param visible
     */
    public void setCacheWaitLayout(boolean visible) {
        // Controls the layout around the play button, which is separate from the playCacheWait
        // spinner.
        cacheWaitLayout.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
