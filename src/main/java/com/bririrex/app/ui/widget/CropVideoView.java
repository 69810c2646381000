/*
 * Shows a video preview for cropping, playing local files directly and http URLs through a local
 * caching proxy, and reacting to player events. playVideo is the entry point. It creates the
 * player the first time, registers uiHandler with EventHandler, and then routes the URL to
 * startProxy or startNoProxy. Events arrive in uiHandler, which toggles the buffering spinner and
 * the CropVideoDownHanler's download layout, stops on errors and moves on to the next device file
 * at end of playback. The handler and device are set through their setters, and destory
 * unregisters the handler and releases the player and proxy.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.player.proxy.HttpServer;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.CropVideoDownHanler;
import com.bririrex.app.ui.networkvideo.HttpProxyServer;

import java.io.File;
import java.util.List;

import org.videolan.libvlc.EventHandler;

/**
 * 视频裁剪预览
 */
public class CropVideoView extends FrameLayout implements View.OnClickListener {

    public SurfaceView surfaceView;
    private static final String TAG = "CropVideoView";
    private EventHandler  eventHandler;
    public AbsMediaPlayerLib mediaPlayer;
    public LinearLayout surfaceParentLayout;
    private HttpProxyServer proxy;
    /**
     * Becomes true when the cache reaches 100 while the spinner shows during playback; while
     * false, showing the spinner also disables the download layout; stop() resets it.
     */
    public boolean          isBufferFistAble         = false; // 标识是否开始播放的缓冲
    /**
     * Never set back to true, so only the first buffering message of this view's lifetime applies
     * the zoom mode from that path.
     */
    private boolean isFistUpdateZoom = true;     // 第一次更新缩放模式
    private View palyCacheView;
    public ImageView playCacheBtn;
    public ProgressBar playCacheWait;
    private CropVideoDownHanler cropVideoDownHanler;
    /**
     * Set when the surface is tapped to pause, and cleared when the play button is tapped, even if
     * that tap is then ignored.
     */
    private boolean           isPauseByUser;  // 用户暂停标识
    private HttpServer.ProxyDownListener proxyDownListener;
    private Context context;
    private Device mdev;
    /**
     * The URL last given to playVideo that started playback, kept as passed rather than as the
     * proxy or cache path; it is used to avoid restarting and to replay from the button.
     */
    private String playingUrl;



    public CropVideoView(Context context) {
        super(context);
        init(context);
    }
    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and makes the surface area and the play button share
     * onClick.
     */
    private void init(Context context) {
        this.context=context;
        View convertView = View.inflate(context, R.layout.crop_video_view_layout, this);
        surfaceParentLayout = convertView.findViewById(R.id.surface_parent_layout);
        surfaceView = convertView.findViewById(R.id.surface_view);
        palyCacheView = convertView.findViewById(R.id.play_cache_btn_layout);
        playCacheBtn = convertView.findViewById(R.id.paly_load_view);
        playCacheWait = convertView.findViewById(R.id.wait_progress);
        surfaceParentLayout.setOnClickListener(this);
        playCacheBtn.setOnClickListener(this);
    }

    // 初始化播放器
    private void initMediaPlayer() {
        // Created once and reused by later playVideo calls.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayerFactory.getMediaPlayerLib(surfaceView, VApplication.getContext(),
                    16, false);
            mediaPlayer.init();
            mediaPlayer.setHwDecodeMode(true);
        }
    }

    // 注册播放的监听
    private void registePlayerMsgNotifier() {
        // The guard keeps repeated playVideo calls from adding uiHandler more than once;
        // unRegistePlayerMsgNotifier clears it so a later call can register again.
        if (eventHandler == null) {
            eventHandler = EventHandler.getInstance();
            eventHandler.addHandler((uiHandler));
        }
    }

    // 取消播放的监听
    private void unRegistePlayerMsgNotifier() {
        if (eventHandler != null) {
            eventHandler.removeHandler((uiHandler));
            eventHandler = null;
        }
    }

    // 播放器消息处理
    protected WeakHandler uiHandler = new WeakHandler<CropVideoView>(this) {
        @Override
        public void handleMessage(android.os.Message msg) {
            VLog.v(TAG, "handleMessage msg=" + msg.arg1 + " " + msg.arg2 + " " + msg.toString());
            switch (msg.what) {
            case EventHandler.MediaPlayerPlaying: // 更新本地播放进度
                if (cropVideoDownHanler != null && cropVideoDownHanler.isFileDowned()) {
                    cropVideoDownHanler.updaLocalPlaySeekbar();
                }
                break;
            case 259: // 缓冲进度
                if (isFistUpdateZoom) {
                    isFistUpdateZoom = false;
                    updateZoomMode();
                }
                Bundle data = (Bundle) msg.obj;
                if (data != null) {
                    int cacheValue = data.getInt("cache_value");
                    // A full cache does not hide the spinner at once; it schedules message 515 to
                    // hide it 1500 ms later, and only if the spinner is showing.
                    if (cacheValue >= 100) {
                        if (playCacheWait.getVisibility() == View.VISIBLE) {
                            if (cropVideoDownHanler.isInPlayback()) {
                                isBufferFistAble = true;
                            }
                            uiHandler.sendEmptyMessageDelayed(515, 1500);
                        }
                    } else if (cacheValue > 0) {
                        // A partial cache shows the spinner only during playback, and before the
                        // first full buffer it also disables the download layout until message 515
                        // re-enables it.
                        if (playCacheWait.getVisibility() != View.VISIBLE && cropVideoDownHanler.isInPlayback()) {
                            playCacheWait.setVisibility(View.VISIBLE);
                            if (!isBufferFistAble) {
                                cropVideoDownHanler.corpDownLayout.setEnabled(false);
                            }
                        }
                    }
                }
                break;
            case 515: // 隐藏缓冲进度条
                if (playCacheWait.getVisibility() == View.VISIBLE) {
                    playCacheWait.setVisibility(View.GONE);
                    cropVideoDownHanler.corpDownLayout.setEnabled(true);
                }
                break;
            case EventHandler.MediaPlayerVout: // 更新缩放模式
                updateZoomMode();
                break;
            case EventHandler.MediaPlayerEncounteredError: // 代理下载出错
                stop();
                if (cropVideoDownHanler != null) {
                    cropVideoDownHanler.corpDownLayout.setEnabled(true);
                }
                updateViewPlayStatus(AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_ERR);
                break;
            case EventHandler.MediaPlayerEndReached: // 播放下一个文件
                // The finished file's url from the bundle is matched by name against the device
                // list to pick the next file.
                if (msg.obj != null && ((Bundle) msg.obj).getString("url") != null) {
                    playbackNextFile(((Bundle) msg.obj).getString("url"));
                }
                break;
            default:
                break;
            }
        }
    };

    // 更新缩放模式
    private void updateZoomMode() {
        // Parent size is taken from this view's current width and height, which are 0 before the
        // view has been laid out.
        mediaPlayer.setCurAspectRatio(2);
        mediaPlayer.setShowSurfaceViewBottom(true);
        mediaPlayer.setSurfaceParentWidth(getWidth());
        mediaPlayer.setSurfaceParentHeight(getHeight());
        VLog.v(TAG, "sufaceLayout width3=" + mediaPlayer.getSurfaceParentWidth() + " height=" + mediaPlayer.getSurfaceParentHeight());
    }

    /**
     * An empty URL is ignored. The same URL that is already playing is not restarted, but seekTo
     * is still applied; a negative seekTo skips seeking. A non-null listener routes through
     * startProxy, and a null one plays directly.
     */
    public void playVideo(String videoUrl, long seekTo, HttpServer.ProxyDownListener listener) {
        VLog.v(TAG, "playVideo--videoUrl:" + videoUrl + ",seekTo:" + seekTo + ",listener:" + listener);
        if (StringUtils.isEmpty(videoUrl)) {
            VLog.w(TAG, "playVideo url is empty");
            return;
        }
        proxyDownListener = listener;
        initMediaPlayer();
        registePlayerMsgNotifier();
        boolean needPlay = true;
        if (videoUrl.equals(playingUrl) && mediaPlayer.isPlaying()) {
            needPlay = false;
        }
        if (needPlay) {
            playingUrl = videoUrl;
            if (listener != null) {
                startProxy(videoUrl, listener);
            } else {
                startNoProxy(videoUrl);
            }
        }
        if (seekTo >= 0) {
            mediaPlayer.seekTo(seekTo);
        }
    }

    /**
     * 播放下一个文件
     */
    public DevFileInfo playbackNextFile(String name) {
        // Returns the entry after the one whose name matches ignoring case. With files [a, b, c],
        // the name "B" gives c, while "c", an unknown name or an exception while starting returns
        // null. mdev must have been set through setcurrentDev first.
        DevFileInfo file = null;
        List<DevFileInfo> videos = AppLib.getInstance().liveMgr.getDevVideoFiles(mdev.getCurOprDev());
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).name.equalsIgnoreCase(name) && i + 1 < videos.size()) {
                file = videos.get(i + 1);
                break;
            }
        }
        if (file == null) {
            return null;
        }
        try {
            String url = mdev.getCurOprDev().getPlayBackFileUrl(file.name);
            // A null listener makes playVideo go through startNoProxy instead of the proxy.
            playVideo(url, 0, null);
            cropVideoDownHanler.initSportData(url, file.startTime);
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
        return file;
    }

    /**
     * Any running proxy is stopped first. A non-http path plays directly and the listener is told
     * it finished with the same path. An http URL whose cache file, named by the md5 of the URL,
     * already exists plays from that file. Otherwise a new proxy serves it.
     */
    private synchronized void startProxy(String url, HttpServer.ProxyDownListener pd) {
        if (proxy != null) {
            proxy.stop();
            proxy = null;
        }
        if (!url.startsWith("http")) {
            startNoProxy(url);
            if (pd != null) {
                pd.onFinish(url, url, true);
            }
            return;
        }  else {
            boolean needProxy = true;
            File f = new File(StorageMgr.CACHE_VIDEO_FILE + StringUtils.md5hash(url));
            if (f.exists()) {
                needProxy = false;
                startNoProxy(f.getAbsolutePath());

                if (pd != null) {
                    pd.onFinish(url, f.getAbsolutePath(), true);
                }
            }

            if (!needProxy) {
                return;
            }
        }

        // The old source is stopped before the player is pointed at the new proxy address.
        mediaPlayer.stop();

        proxy = new HttpProxyServer(url,proxyCallback);
        // 添加下载监听
        proxy.addProxyDownListener(pd);
        try {
            mediaPlayer.setLooping(false);
            mediaPlayer.setMediaPath(String.format("http://127.0.0.1:%s/%s", proxy.getPort(), url), 3);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * Both error callbacks post the same error message, so proxy failures follow the same
     * stop-and-show-button path as player errors.
     */
    private HttpServer.HttpServerCallBack proxyCallback =new HttpServer.HttpServerCallBack() {
        @Override
        public void onError() {
            Message msg = Message.obtain();
            msg.what = EventHandler.MediaPlayerEncounteredError;
            uiHandler.sendMessage(msg);

        }

        @Override
        public void onNetError() {
            Message msg = Message.obtain();
            msg.what = EventHandler.MediaPlayerEncounteredError;
            uiHandler.sendMessage(msg);

        }

        @Override
        public void notifyMessage(String msg) {
        }
    };


    /**
     * An http URL plays as given with type 1 and no looping. A local path must exist, or the
     * method returns without touching the player; otherwise it becomes a file URL with type 2 and
     * looping on.
     */
    private synchronized void startNoProxy(String url) {
        boolean startLoop = false;
        int type=1;
        if (!url.startsWith("http")) {
            File f = new File(url);
            if (!f.exists()) {
                VLog.v(TAG, "localFile don't exist:" + url);
                return;
            }
            type = 2;
            startLoop = true;
            url = VVideo.makeFileUrl(f.getAbsolutePath());
        }
        try {
            mediaPlayer.stop();
            mediaPlayer.setMediaPath(url,type);
            mediaPlayer.setLooping(startLoop);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * 停止下载并保存文件
     */
    public void stopDownFile(long id) {
        // Saving hands the download to the proxy, and dropping the reference stops later stop or
        // destory calls from stopping it again; without a proxy nothing happens.
        if (proxy != null) {
            VLog.v(TAG, "stopDownFile:" + id);
            proxy.stopAndSave(id);
            proxy = null;
        }
    }

    /**
     * Also hides the spinner and resets the first-buffer flag, but leaves the event handler
     * registered.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (proxy != null) {
            proxy.stop();
            proxy = null;
        }
        playCacheWait.setVisibility(View.GONE);
        isBufferFistAble = false;
    }

    public HttpServer getProxy() {
        return proxy;
    }

    public void updateViewPlayStatus(AbsMediaPlayerLib.PLAYER_STATUS playerStatus) {
        Log.v(TAG, "playerStatus:" + playerStatus);
        // While a download handler exists and its file is not yet downloaded, the button stays
        // hidden whatever the status is.
        if (cropVideoDownHanler != null && !cropVideoDownHanler.isFileDowned()) {
            playCacheBtn.setVisibility(GONE);
            return;
        }
        // Idle, pause, end and error show the play button, and prepared and playing hide it; other
        // statuses leave it unchanged.
        if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_IDLE) {
            playCacheBtn.setVisibility(VISIBLE);
        } else if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PREPARED) {
            playCacheBtn.setVisibility(GONE);
        } else if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING) {
            playCacheBtn.setVisibility(GONE);
        } else if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
            playCacheBtn.setVisibility(VISIBLE);
        } else if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END) {
            playCacheBtn.setVisibility(VISIBLE);
        } else if (playerStatus == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_ERR) {
            playCacheBtn.setVisibility(VISIBLE);
        }
    }

    public void setCropVideoDownHanler(CropVideoDownHanler cropDownHanler) {
        cropVideoDownHanler = cropDownHanler;
    }


    /**
     * 注销摧毁view
     */
    public void destory() {
        // Unregisters events before releasing the player and proxy, so no player message reaches
        // uiHandler after this point.
        VLog.v(TAG, "destory");
        unRegistePlayerMsgNotifier();
        playCacheBtn.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            mediaPlayer.destory();
            mediaPlayer.updateSurfaceView(null);
        }
        proxyDownListener = null;
        if (proxy != null) {
            proxy.stop();
            proxy = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paly_load_view) { //开始循环播放按钮
            isPauseByUser = false;
            if (cropVideoDownHanler != null && !cropVideoDownHanler.isFileDowned()) {
                return;
            }
            // A paused player resumes in place; otherwise playingUrl restarts from 0 without a
            // proxy, and a null playingUrl is dropped by playVideo's empty check.
            if (mediaPlayer != null && mediaPlayer.getStatus() == AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE) {
                mediaPlayer.play();
            } else {
                playVideo(playingUrl, 0, null);
            }
        } else if (id == R.id.surface_parent_layout) { // 暂停循环播放按钮
            if (cropVideoDownHanler != null && !cropVideoDownHanler.isFileDowned()) {
                return;
            }
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            isPauseByUser = true;
            playCacheBtn.setVisibility(VISIBLE);
        }
    }

    public void setcurrentDev(Device dev) {
        mdev = dev;
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    public boolean isPauseByUser() {
        return isPauseByUser;
    }

    public HttpServer.ProxyDownListener getProxyDownListener() {
        return proxyDownListener;
    }

    private void zipVideo() {
    }


}
