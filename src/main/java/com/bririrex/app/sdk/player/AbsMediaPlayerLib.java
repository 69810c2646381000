/*
 * Provides the base for players that render into a SurfaceView. It holds playback settings (stream
 * types, frame pacing, cache sizes, transport, data port, status) that callers set before or
 * during the lifecycle, which subclasses implement. Zooming runs in two stages: updateZoomMode
 * posts STATE_SET_ZOOM to uiHandler. The handler then calls applyZoomMode with curAspectRatio and
 * the stored parent size. That method turns the visible video size, pixel aspect, display mode and
 * margins into LinearLayout params and a fixed buffer size for the view. init(SurfaceView) stores
 * the view and runs the abstract init() once for each view.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.player.utils.VPlayerUtil;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;

public abstract class AbsMediaPlayerLib {
    public static int         NANOS              = 1000000;

    // 播放业务类型
    public static final int   play_type_live     = 0;  // 直播
    /**
     * Playback types passed as the playType argument of setMediaPath.
     */
    public static final int   play_type_playback = 1;  // 回放
    public static final int   play_type_localfile= 2;  // 文件播放
    public static final int   play_type_network= 3;  // 文件播放

    public static final int   PLAYBACK_CACHE                = 5000;
    //文件播放的缓存时间
    public static final int   PLAY_LOCALFILE_CACHE          = 50;
    
    //压缩的图片网络播放缓存
    public static final int   PLAY_NETWORKFILE_CACHE_COMPRESS   = 1000;
    //未压缩的图片网络播放缓存
    public static final int   PLAY_NETWORKFILE_CACHE_UN_COMPRESS   = 2100;
    //网络播放缓存
    public static final int   PLAY_NETWORKFILE_CACHE        = 2000;
    
    /**
     * Display modes read by applyZoomMode. SURFACE_OLD is replaced by the current mode. A value
     * with no branch there, such as SURFACE_FILL, keeps the full parent size.
     */
    public static final int   SURFACE_BEST_FIT           = 1;
    public static final int   SURFACE_FIT_HORIZONTAL     = 2;
    public static final int   SURFACE_FIT_VERTICAL       = 3;
    public static final int   SURFACE_FILL               = 4;
    public static final int   SURFACE_16_9               = 5;  //按16：9原始比例显示
    public static final int   SURFACE_16_9_BOTTOM               = 16;  //宽铺满显示在底部
    public static final int   SURFACE_16_9_NOT_FULLSCREEN = 9;//16：9拉伸，但不填充全屏
    public static final int   SURFACE_4_3                = 6;
    public static final int   SURFACE_ORIGINAL           = 7;
    public static final int   SURFACE_OLD                = 8;  //历史的
    
    public boolean            isPlayBack;
    public PreviewListener    previewListener;
    protected int             fixedWidth;
    protected int             fixedHeight;
    
    /**
     * This class only stores these decode settings through their setters and never reads them.
     */
    protected boolean         hwDecodeMode       = false;
    /** The callback this player has on its surface, so a switch between players can remove it. */
    public SurfaceHolder.Callback surfaceCallback;
    protected int             streamEncType      = 0;
    protected int             streamDecodeType   = 0;
    protected int             streamRgbToType    = 44;
    /**
     * Milliseconds per frame; the default of 33 is about 30 fps. setPreViewFrameRate recomputes it
     * and may widen the two offsets below.
     */
    protected int             frameInterval      = 33;
    /**
     * Set together by setCachaBtimapFrame, which accepts any pair without checking max against
     * min.
     */
    protected int             cacheMaxFrame      = 4;
    protected int             cacheMinFrame      = 3;
    protected int             frameOffsetHigh      = 5;
    protected int             frameOffsetLow     = -3;
    /**
     * Parent size used for zooming. If either value is 0, applyZoomMode falls back to the screen
     * size.
     */
    protected int             surfaceParentWidth;
    protected int             surfaceParentHeight;
	protected Context         context;
    /**
     * Decoded size, as opposed to the visible size below. The visible size sets the aspect ratio,
     * and the decoded-to-visible ratio scales the layout so the visible part covers the computed
     * area.
     */
    protected int             videoWidth;
    protected int             videoHeight;
    protected int             videoVisibleWidth;            // video可视范围的宽
    protected int             videoVisibleHeight;           // video可视范围的高
    public float              pitch;
    public float              speed;
    public int                transport          = 0;
    /**
     * Starts at -1 and becomes 0 only through setPreviewCodeStreamExToCallBack(true).
     */
    public int                callbackError      = -1;
    public int                dropFrameType = 0;
    /** 是否是低码率 */
    public boolean            isNeedLowCoderate = false;
    /** 是否需要更新缩放 */
    public boolean            isNeedUpdateZoom = true;
    protected PLAYER_STATUS   playerStatus       = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * Set to true by updateZoomMode; nothing in this class clears it.
     */
    public boolean            isSurfaceChangeing = false;
    /** 当前显示比例类型 */
    protected int             curAspectRatio     = SURFACE_FIT_HORIZONTAL;
    /** SURFACE_FIT_HORIZONTAL模式下是否调整surface的上边距 */
    private boolean           showSurfaceViewBottom;
    
    protected int             zoomMode           = 0;
    /**
     * Pixel aspect ratio. 1/1 uses the visible width as is; any other ratio scales the width
     * before the video aspect is computed.
     */
    protected int             aspectNumerator    = 1;
    protected int             aspectDenominator  = 1;
    /**
     * Only feeds the alignedWidth value that applyZoomMode writes to its log.
     */
    protected int              alignMask          = 4;
    protected SurfaceHolder.Callback surfaceHolderCallback;
    
    /**
     * Caller margins. A nonzero value overrides the computed margin on that side; 0 keeps the
     * computed one.
     */
    private int  marginLeft  = 0;
    private int  marginTop  = 0;
    private int  marginRight  = 0;
    private int  marginBottom  = 0;
    
    /** 播放器引用flag标识 */
    protected final int       surfaceFlag        = 1;
	protected boolean         initialized        = false;
	/** init(SurfaceView) has run init() */
	private boolean           surfaceViewInited  = false;
	/** av数据接收的端口 */
	protected int             avDataPort          = NetworkContast.avDataPort;

    /**surface界面回调*/
    public WeakHandler<AbsMediaPlayerLib> uiHandler = new WeakHandler<AbsMediaPlayerLib>(this) {
        // Runs on the handler's looper, so the zoom is applied after updateZoomMode returns. It
        // ignores other message codes and skips zooming without a context, because the screen
        // metrics need one.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == STATE_SET_ZOOM){
                if(context == null){
                    VLog.i("AbsMediaPlayerLib", "handleMessage mContext == null,no setZoomMode");
                    return;
                }
                applyCurrentZoom(curAspectRatio);
            }
        };
    };

    /**
     * Always uses the stored parent size, so set it before calling updateZoomMode.
     */
    private void applyCurrentZoom(int type){
        applyZoomMode(type, surfaceParentWidth, surfaceParentHeight);
    }

    public int getSurfaceParentWidth() {
        return surfaceParentWidth;
    }

    public int getSurfaceParentHeight() {
        return surfaceParentHeight;
    }

    public void setSurfaceParentWidth(int surfaceParentWidth) {
        this.surfaceParentWidth = surfaceParentWidth;
    }

    public void setSurfaceParentHeight(int surfaceParentHeight) {
        this.surfaceParentHeight = surfaceParentHeight;
    }

	public SurfaceView mSurfaceView;
    
    private Bundle callPlayerBundle;
    
    /**
     * Reuses one Bundle and clears it on every call, so a bundle returned earlier is overwritten.
     * It only carries "player" set to this object's hashCode.
     */
    public Bundle getCallPlayerBundle() {
        if(callPlayerBundle == null){
            callPlayerBundle = new Bundle();
        }else{
            callPlayerBundle.clear();
        }
        callPlayerBundle.putInt("player", hashCode());
        return callPlayerBundle;
    }

    public abstract void init();
	
	/**
	 * Re-initialising an initialised player with the same SurfaceView is a no-op; a new view is
	 * stored before init() runs.
	 */
	public void init(SurfaceView surfaceView) {
	    // surfaceViewInited is set only after init() returns, so if init() throws, the next call
	    // with the same view runs init() again.
	    if(mSurfaceView == surfaceView && surfaceViewInited){
	        return;
	    }
	    updateSurfaceView(surfaceView);
		init();
		surfaceViewInited = true;
	}
	
	/**
	 * Swaps the view without running init() or clearing surfaceViewInited. A later init() with
	 * this same view is therefore a no-op if an earlier init completed.
	 */
	public void updateSurfaceView(SurfaceView surfaceView) {
		this.mSurfaceView = surfaceView;
	}

	public AbsMediaPlayerLib(SurfaceView mSurfaceView, Context context) {
		super();
		this.context=context;
		this.mSurfaceView = mSurfaceView;
	}
	
	/**
	 * Passing false leaves callbackError as it is, so it cannot be reset to -1 here.
	 */
	public void setPreviewCodeStreamExToCallBack(boolean flag) {
	    if(flag){
	        callbackError = 0;
	    }
    }

    public abstract void destory();
	
	public abstract int setMediaPath(String path, int playType) throws UnsupportPlayerException;
	
	public abstract void play();
	public abstract void pause();
	public abstract void stop();
	
	public abstract long getCurTime();
	public abstract long getTotalTime();

	/**
	 * Returns 0 unless a subclass overrides it; setPercent2Start below ignores its argument.
	 */
	public int getPercent2Start(){
	    return 0;
	}

	public void setPercent2Start(int startPercent){}
	
	public abstract boolean isPlaying();
	public abstract boolean isPause();
	public abstract void seekTo(long time);
	public abstract void restart(Context ctx);
	
	public abstract void refresh(String path,int fileType);
    /**
     * @category 视频文件播放使用，快进或快退后保持暂停状态
     */
    public void seekToPause(String urlP , int fileType , long curTime){}
	
	public abstract boolean snapshot(String path);
	public abstract boolean snapshot(String path, long time);
	/**
	 * These setters do nothing unless a subclass overrides them.
	 */
	public void setMute(boolean mute){}
	public void setOnErrorListener(MediaPlayer.OnErrorListener l){}
	public  void setOnCompleteListener(MediaPlayer.OnCompletionListener l){}
	public void setBufferDuration(int time){}
    public void setLooping(boolean flag){}
	public void setNetworkCache(int cacheTime){}
    public void setPlaybackShowCache(boolean flag){};
    public void setCacheView(View cacheCorver){};
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        this.showSurfaceViewBottom = showSurfaceViewBottom;
    }

	/**
	 * Returns 0 unless a subclass overrides it.
	 */
	public float getVideoDecodeFramesPerSecond(){
	    return 0;
	}

	public int getDecodeRType(){
	    return 0;
	}

    public float getVideoOutputFramesPerSecond(){
        return 0;
    }

    /**
     * Returns -1 unless a subclass overrides it; stopRecord does the same.
     */
    public int startRecord(String path){
        return -1;
    }

    public int stopRecord(){
        return -1;
    }
    
    /**
     * Drops usePlayer and delegates to the two-argument form. The three-int overload below drops
     * mode in the same way.
     */
    public int setMediaPath(String urlP , int fileType,  boolean usePlayer) throws UnsupportPlayerException {
		return setMediaPath(urlP, fileType);
	}
    
    public int setMediaPath(String path, int cache, int mode) throws UnsupportPlayerException {
        return setMediaPath(path, cache);
    }
	
	public void setRtspTransport(int transport) {
		this.transport = transport;
	}

    public void setNeedLowCoderate(boolean isNeedLowCoderate) {
        this.isNeedLowCoderate = isNeedLowCoderate;
    }

    public void setNeedUpdateZoom(boolean isNeedUpdateZoom) {
        this.isNeedUpdateZoom = isNeedUpdateZoom;
    }

    public void setPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setSpeedinessPlay(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
	
	/**
	 * Integer division: 25 fps gives 40 ms, which widens the offsets to ±8; 30 fps gives 33 ms and
	 * leaves them as they are. Once widened, the offsets are never narrowed again here. Any rate
	 * above 1000 gives an interval of 0.
	 */
	public void setPreViewFrameRate(int preViewFrameRate){
			
	        if(preViewFrameRate <= 0){
	            Log.v("AbsMediaPlayerLib","preViewFrameView = "+preViewFrameRate+", invalid data.");
	            return;
	        }
	        frameInterval = 1000/preViewFrameRate;
	        if(frameInterval >= 40){
	            frameOffsetHigh = 8;
	            frameOffsetLow = -8;
	        }
	        Log.v("AbsMediaPlayerLib","preViewFrameView = "+preViewFrameRate+" FRAME_FRE = "+frameInterval);
	}
	
	public void setHwDecodeMode(boolean mode){
		this.hwDecodeMode = mode;
	}
	public void setStreamEncType(int streamEncType) {
		this.streamEncType = streamEncType;
	}
	public void setStreamdecodeType(int streamdecodeType) {
		this.streamDecodeType = streamdecodeType;
	}
	public void setStreamrgbToType(int streamrgbToType) {
		this.streamRgbToType = streamrgbToType;
	}
	
	/**
	 * Each value overrides the computed margin only when nonzero.
	 */
	public void setMargin(int l,int t,int r ,int b){
	    this.marginLeft = l;
	    this.marginTop = t;
	    this.marginRight = r;
	    this.marginBottom = b;
	}

	/**
	 * When isNeedUpdateZoom is false, nothing happens and isSurfaceChangeing is left alone.
	 * Otherwise the work is posted to uiHandler, which later reads curAspectRatio as it stands at
	 * that time.
	 */
	public void updateZoomMode() {
		if(!isNeedUpdateZoom){
            return;
        }
        isSurfaceChangeing = true;
        /*使用handler避免锁定UI线程*/
        Message msg = uiHandler.obtainMessage(STATE_SET_ZOOM);
        uiHandler.sendMessage(msg);
    }
	
    /**
     * Computes a target video rectangle for modeType inside the parent or screen. It then sizes
     * the SurfaceView layout from that rectangle, sets the buffer to the visible video size,
     * places the view with margins and records the mode.
     */
    private void applyZoomMode(int modeType, int parentWidth,
            int parentHeight) {
        boolean mHeightScreen = false;
        // The parent size counts as known only when both sides are nonzero.
        if (parentWidth == 0 || parentHeight == 0) {
            mHeightScreen = false;
        } else {
            mHeightScreen = true;
        }

        int tmpParentWidth;
        int tmpParentHeight;
        // 显示区域高度：未指定父布局尺寸时按屏幕宽度16:9计算
        int visibleParentHeight;
        // Screen metrics are fetched in every case, because the bottom, fit-horizontal and
        // best-fit placements below measure against the screen.
        DisplayMetrics screen = VPlayerUtil.getDisplaySizeNoHasVirtualKey(context);
        if (mHeightScreen) {
            tmpParentWidth = parentWidth;
            tmpParentHeight = parentHeight;
            visibleParentHeight = parentHeight;
        }else{
            tmpParentWidth = screen.widthPixels;
            tmpParentHeight = screen.heightPixels;
            VLog.v("AbsMediaPlayerLib", "screen.width:"+tmpParentWidth+",screen.height :"+tmpParentHeight);
            // Without a parent size, the display area is taken as 16:9 of the screen width: 1080
            // wide gives 1080*9/16 = 607.
            visibleParentHeight = (tmpParentWidth*9)/16;
        }
        
        // Returns early when any parent or visible video side is 0. This also keeps the aspect
        // divisions below from dividing by zero.
        if (tmpParentWidth * tmpParentHeight == 0
                || getVideoVisibleWidth() * getVideoVisibleHeight() == 0) {
            VLog.w("AbsMediaPlayerLib", "Invalid surface size");
            return;
        }
        if (mSurfaceView == null) {
            VLog.w("AbsMediaPlayerLib", "Invalid surfaceView, return.");
            return;
        }
        final double video_aspect;
        // Example: 1280x720 visible at ratio 1 gives an aspect of 1.777. 960x720 with a 4/3 pixel
        // ratio gives a width of 1280 and the same aspect.
        final double video_aspect_tmp = (double) aspectNumerator / aspectDenominator;
        double tmpVideoWidth ;
        if (video_aspect_tmp == 1.0) {
            tmpVideoWidth = getVideoVisibleWidth();
            video_aspect = (double) getVideoVisibleWidth()
                    / getVideoVisibleHeight();
        } else {
            tmpVideoWidth = (video_aspect_tmp) * getVideoVisibleWidth();
            video_aspect = tmpVideoWidth / getVideoVisibleHeight();
        }
        final double deviceAspect = (double) tmpParentWidth / tmpParentHeight;
        // The defaults are the full parent, so a mode with no branch below fills it.
        int videoHeight = tmpParentHeight;
        int videoWidth = tmpParentWidth;
        if(modeType == SURFACE_OLD){
            modeType = curAspectRatio;
        }
        // Original mode keeps the native visible size, and shrinks it to fit only when the video
        // is larger than the parent.
        if(modeType == SURFACE_ORIGINAL){
            if (getVideoVisibleHeight() > tmpParentHeight
                    || tmpVideoWidth > tmpParentWidth) {
                // A parent narrower than the video fills the width. For example, 1080x1920
                // (0.5625) with a 1.777 video gives 1080 x ceil(607.5) = 608.
                if (deviceAspect < video_aspect) {
                    // 此处宽充满，高度按比例
                    videoWidth = tmpParentWidth;
                    double tmp = Math.ceil(videoWidth / video_aspect);
                    videoHeight = (int) tmp;
                } else {
                    // 此处高度充满，宽度按比例
                    videoHeight = tmpParentHeight;
                    double tmp = Math.ceil(videoHeight * video_aspect);
                    videoWidth = (int) tmp;
                }
            } else {
                videoWidth = (int) tmpVideoWidth;
                videoHeight = getVideoVisibleHeight();
            }
        }else if (modeType == SURFACE_16_9 || modeType == SURFACE_16_9_NOT_FULLSCREEN) {
            // Uses a fixed 16:9 box regardless of the video aspect. Both 16:9 modes share this
            // sizing; the not-fullscreen mode adds width later.
            if (deviceAspect < 16.0 / 9.0) {
                // 此处宽充满，高度按比例
                videoWidth = tmpParentWidth;
                double tmp = Math.ceil(videoWidth / (16.0 / 9.0));
                videoHeight = (int) tmp;
            } else {
                // 此处高度充满，宽度按比例
                videoHeight = tmpParentHeight;
                double tmp = Math.ceil(videoHeight * (16.0 / 9.0));
                videoWidth = (int) tmp;
            }
        } else if (modeType == SURFACE_4_3) {
            if (deviceAspect < 4.0 / 3.0) {
                // 此处宽充满，高度按比例
                videoWidth = tmpParentWidth;
                double tmp = Math.ceil(videoWidth / (4.0 / 3.0));
                videoHeight = (int) tmp;
            } else {
                // 此处高度充满，宽度按比例
                videoHeight = tmpParentHeight;
                double tmp = Math.ceil(videoHeight * (4.0 / 3.0));
                videoWidth = (int) tmp;
            }
        } else if (modeType == SURFACE_BEST_FIT) {
            if (deviceAspect < video_aspect) {
                // 此处宽充满，高度按比例
                videoWidth = tmpParentWidth;
                double tmp = Math.ceil(videoWidth / video_aspect);
                videoHeight = (int) tmp;
            } else {
                // 此处高度充满，宽度按比例
                videoHeight = tmpParentHeight;
                double tmp = Math.ceil(videoHeight * video_aspect);
                videoWidth = (int) tmp;
            }
        } else if (modeType == SURFACE_FIT_HORIZONTAL || modeType == SURFACE_16_9_BOTTOM) {
            // 此处宽充满，高度按比例
            videoWidth = tmpParentWidth;
            // The width always fills, so the height can exceed the parent when the video is taller
            // than the parent.
            double tmp = Math.ceil(videoWidth / video_aspect);
            videoHeight = (int) tmp;
        } else if (modeType == SURFACE_FIT_VERTICAL) {
            // 此处高度充满，宽度按比例
            videoHeight = tmpParentHeight;
            double tmp = Math.ceil(videoHeight * video_aspect);
            videoWidth = (int) tmp;
        }

        int vw = getVideoVisibleWidth();
        int unusedW = vw + alignMask;
        unusedW &= ~alignMask;

        // The layout params must be LinearLayout.LayoutParams, so the view has to sit in a
        // LinearLayout or this cast throws.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mSurfaceView
                .getLayoutParams();
        // Scales by decoded/visible size so the visible part covers the target. The division is on
        // ints: a decoded height of 1088, visible height 1080 and target 608 give 612. The width
        // skips this scaling when the parent size is known; the height always uses it.
        lp.width = mHeightScreen ? videoWidth : (int)Math
                .ceil((getVideoWidth() * videoWidth / getVideoVisibleWidth()));
        lp.height = (int)Math
                .ceil((getVideoHeight() * videoHeight / getVideoVisibleHeight()));
        final int par_num = videoWidth;
        final int par_den = videoHeight;
        final double aspect_ratio = par_num / (double)par_den;

        // Grows whichever side is short so the params match the target ratio. For example,
        // 1080x612 against a target of 1080/608 raises the height to 1088*612/608-like
        // proportions, here 1080/1.776 = 608 and so stays at 612 because the width is the short
        // side.
        if (lp.width / (double) lp.height > aspect_ratio)
            lp.height = (int)(lp.width / aspect_ratio);
        else
            lp.width = (int)Math.ceil((lp.height * aspect_ratio));

        // Adds the overshoot beyond the target once more, giving 2*size - target: 612 against 608
        // becomes 616.
        lp.height = lp.height + (lp.height - videoHeight);
        lp.width = lp.width + (lp.width - videoWidth);

        if (modeType == SURFACE_16_9_NOT_FULLSCREEN) {

            // The not-fullscreen 16:9 mode is 7 dp wider than the plain 16:9 mode.
            int offset = VPlayerUtil.dip2px(context, 7.0f);
            lp.width += offset;
        }
        // Margins are reset before the mode-specific placement, so values from a previous call do
        // not carry over.
        lp.leftMargin = 0;
        lp.topMargin = 0;

        // The buffer size is cached across calls. It is refreshed when the visible width changes;
        // a change in visible height alone does not refresh it.
        if ((fixedHeight == 0) || (fixedWidth == 0)) {
            fixedWidth = getVideoVisibleWidth() > 0 ? getVideoVisibleWidth()
                    : lp.width;
            fixedHeight = getVideoVisibleHeight() > 0 ? getVideoVisibleHeight()
                    : lp.height;
        }
        if (getVideoVisibleWidth() != 0
                && fixedWidth != getVideoVisibleWidth()) {
            fixedWidth = getVideoVisibleWidth();
            fixedHeight = getVideoVisibleHeight();
        }

        // The buffer stays at the visible video size while the layout size differs, so the view
        // scales the frames.
        mSurfaceView.getHolder().setFixedSize(fixedWidth, fixedHeight);
        // Shifts the view up by its excess over min(screen height, visible area). For example, a
        // height of 2000 against 607 gives a top margin of -1393, which aligns the bottom edges.
        if (modeType == SURFACE_16_9_BOTTOM) {// 底部对齐，全屏显示
           int tmpWh = screen.heightPixels < visibleParentHeight ? screen.heightPixels
                    : visibleParentHeight;
            if (tmpWh != 0) {
                int dc = lp.height - tmpWh;
                if (dc > 0) {
                    lp.topMargin = -dc;
                }
            }
        } else if(modeType == SURFACE_FIT_HORIZONTAL){
            // Uses half the excess, which centres the view vertically instead of aligning its
            // bottom.
            if(showSurfaceViewBottom){
                int tmpWh = screen.heightPixels < visibleParentHeight ? screen.heightPixels
                        : visibleParentHeight;
                 if (tmpWh != 0) {
                     int dc = lp.height - tmpWh;
                     if (dc > 0) {
                         lp.topMargin = -dc/2;
                     }
                 }
            }
        }else if(modeType == SURFACE_BEST_FIT){
                // Centres horizontally against the screen width even when a parent size was given.
                // The top margin equals the full vertical gap, which places the view at the bottom
                // of the area.
                if(lp.width < screen.widthPixels){
                    lp.leftMargin = (screen.widthPixels - lp.width)/2;
                }
                if(lp.height < (screen.heightPixels < visibleParentHeight ? screen.heightPixels
                        : visibleParentHeight)){
                    lp.topMargin = (screen.heightPixels < visibleParentHeight ? screen.heightPixels
                            : visibleParentHeight) - lp.height;
                }
        }
        if(marginLeft != 0){
            lp.leftMargin = marginLeft;
        }
        if(marginTop != 0){
            lp.topMargin = marginTop;
        }
        if(marginRight != 0){
            lp.rightMargin = marginRight;
        }
        if(marginBottom != 0){
            lp.bottomMargin = marginBottom;
        }
        // The stored mode is the resolved one, so a SURFACE_OLD request records the mode it
        // resolved to.
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();
        curAspectRatio = modeType;
        VLog.v("AbsMediaPlayerLib", "mSurfaceView size,mVideoVisibleWidth:"+getVideoVisibleWidth()+"-mVideoVisibleHeight"+getVideoVisibleHeight()+
                ",video.width:"+getVideoWidth()+",video.height :"+getVideoHeight()+",lp.width:"+lp.width+",lp.height :"+lp.height+",alignedWidth:"+unusedW+
                ",lp.leftMargin:"+lp.leftMargin+",lp.topMargin:"+lp.topMargin+",isShowSurfaceViewBottom:"+showSurfaceViewBottom
                +",tmpParentWidth:"+tmpParentWidth+",tmpParentHeight:"+visibleParentHeight+", modeType = "+modeType);
        VLog.v("AbsMediaPlayerLib", "mSurfaceView size,leftMargin:"+marginLeft+" topMargin:"+marginTop+" rightMargin:"+marginRight+ " bottomMargin:"+marginBottom+
                " ,setFixedSize ,videoWidth:"+fixedWidth+" videoHeight:"+fixedHeight);
    }

	public int getCurAspectRatio() {
		return curAspectRatio;
	}

	public void setCurAspectRatio(int curAspectRatio) {
		this.curAspectRatio = curAspectRatio;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}
	
	/**
	 * Nothing in this class assigns the video or visible sizes. They stay 0 unless a subclass sets
	 * them, and while they are 0, applyZoomMode returns early.
	 */
	public int getVideoVisibleWidth() {
		return videoVisibleWidth;
	}
	
	public int getVideoVisibleHeight() {
        return videoVisibleHeight;
    }

	/**
	 * 设置缓冲帧数
	 * @param cacheMaxFrame
	 * @param cacheMinFrame
	 */
    public void setCachaBtimapFrame(int cacheMaxFrame, int cacheMinFrame) {
        this.cacheMaxFrame = cacheMaxFrame;
        this.cacheMinFrame = cacheMinFrame;
        VLog.v("AbsMediaPlayerLib", "setCachaBtimapFrame max:" + this.cacheMaxFrame + " min:" + this.cacheMinFrame);
    }
    
    public boolean isShowSurfaceViewBottom() {
        return showSurfaceViewBottom;
    }
    
    public void setDropFrameType(int dropFrameType) {
        this.dropFrameType = dropFrameType;
    }

	public PLAYER_STATUS getStatus() {
		return playerStatus;
	}

	/**
	 * Nothing in this class changes the status except this setter.
	 */
	public void setStatus(PLAYER_STATUS playerStatus) {
		this.playerStatus = playerStatus;
	}

	public void setAvDataPort(int avDataPort) {
		this.avDataPort = avDataPort;
	}

	/* handler常量定义 */
	protected static final int STATE_SET_ZOOM = 1;
	public enum PLAYER_STATUS{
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
}
