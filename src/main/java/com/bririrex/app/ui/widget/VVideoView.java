/*
 * Wraps a SurfaceView-based video surface with a cover image, a loading overlay and an on-screen
 * control layer (OSD). The OSD holds a seek bar, play/pause, full-screen, sport-data toggle and
 * download button. Clicks do nothing until setOperateBean supplies a VideoOperateBean, whose
 * manager also provides the AbsMediaPlayerLib used for status, seeking and progress. While the OSD
 * is visible, uiHandler loops on CMD_UPDATE_CURRPOSITION every refreshInterval ms to refresh the
 * play icon and seek bar, and hides the OSD after several ticks with no interaction. Tapping the
 * load button loads sport data first when a sport path exists, then starts playback through the
 * bean; onDestry releases the sport manager and the handler.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib.PLAYER_STATUS;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerMgr;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.networkvideo.VideoOperateBean;

/**
 * 可以播放视频的控件
 */
public class VVideoView extends FrameLayout implements View.OnClickListener {
    /**
     * Message codes handled by uiHandler: the fade-out code hides the OSD, and the other drives
     * the periodic refresh loop.
     */
    private static final int HANDLER_FADE_OUT = 1;
    private static final int CMD_UPDATE_CURRPOSITION = 2;
    private Context context;
    private View root;
    public LinearLayout surfaceParentLayout;
    public RelativeLayout videoInfoLayout;
    public VNetworkImageView coverImg;
    public SurfaceView surfaceView;
    private View surfaceCover;
    public TextView timeText;
    public ImageView fullBtn;
    private TextView resolutionTv;//分辨率
    private TextView compressTv;//是否压缩
    private TextView hdVideoPlayTipTv;//高清播放提示
    private View palyCacheView;
    private CircleLoadPlayView playCacheBtn;
    private ProgressBar playCacheWait;
    private View seebarLayout;
    private SeekBar seekBar;
    private AbsMediaPlayerLib mediaPlayer;
    VideoOperateBean operateBean;
    /**
     * True while surfaceView is attached to surfaceParentLayout, so setSurfaceViewEnable adds or
     * removes it only once; adding a view that already has a parent would throw
     * IllegalStateException.
     */
    private boolean isSurfaceOk = true;
    private static final String TAG = "VVideoView";
    /**
     * Default feature flags; init pushes them through their setters so the child views start in
     * the matching state.
     */
    private boolean isSupportPause=true;
    private boolean isSupportFullPlay=true;
    private boolean isSupportStopResetCover=true;
    private boolean isSupportCacheProgress=false;
    /**
     * Delay in milliseconds between refresh ticks; counting from zero, the fifth tick hides the
     * OSD, about 2 s after showOsd at 500 ms, unless a click or seek-bar touch resets
     * refreshCount.
     */
    protected int refreshInterval = 500;
    protected int refreshCount = 0;
    private ImageView pauseImg;
    /**
     * True while the user drags the seek bar, so updateProgress does not move the thumb under the
     * finger.
     */
    protected boolean isTrackingTouch = false;
    public boolean isSharePreview;
    private SportHandlerView sportHandlerView;
    public SportHandlerMgr sportHandlerMgr;
    ImageView sportView;
    private int sportW;
    private int sportH;
    /**
     * Mirrors the sport preview state returned by previewSwitchShow and selects the open or closed
     * toggle icon.
     */
    boolean isSROpen = true;
    private boolean isSupportSport=true;
    public boolean isSupportShowOsd=true;
    public ImageView downVideoBtn;
    public interface OnPlayClickListener{
        void onSurfaceClick(View v ,VVideoView videoView);
        void onPlayBtnClick(View v ,VVideoView videoView);
        void onFullBtnClick(View v,VVideoView videoView);
    }
	
    public VVideoView(Context context) {
        super(context);
        init(context);
    }

    public VVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}

	public VVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

	/**
	 * Inflates the layout directly into this FrameLayout, binds the children, then replays the
	 * default flags through their setters so visibility matches the fields.
	 */
	private void init(Context context) {
		this.context = context;
		root = View.inflate(context, R.layout.widget_video_view_layout, this);
		surfaceParentLayout = findViewById(R.id.surface_parent_layout);
		resolutionTv = findViewById(R.id.resolution_text);
		compressTv = findViewById(R.id.compress_text);
		hdVideoPlayTipTv = findViewById(R.id.hdvideo_tip);
		videoInfoLayout = findViewById(R.id.video_info_layout);
		surfaceView = findViewById(R.id.surface_view);

		surfaceCover = findViewById(R.id.surface_cover_view);
		coverImg = findViewById(R.id.cover_img);
		timeText = findViewById(R.id.time_text);
		fullBtn = findViewById(R.id.full_btn);
		palyCacheView = findViewById(R.id.play_cache_btn_layout);
		playCacheBtn = findViewById(R.id.paly_load_view);
		playCacheWait = findViewById(R.id.wait_progress);
		seebarLayout = findViewById(R.id.controlbar_bottom);
		seekBar = findViewById(R.id.timeseek_bar);
		pauseImg = findViewById(R.id.pause);
		sportView = findViewById(R.id.sport_data_switch);
		downVideoBtn = findViewById(R.id.video_file_down_btn);

		surfaceParentLayout.setOnClickListener(this);
		fullBtn.setOnClickListener(this);
        playCacheBtn.setOnClickListener(this);
        downVideoBtn.setOnClickListener(this);
        surfaceView.setBackgroundResource(R.drawable.comm_empty_inexist);
		
        setSupportPause(isSupportPause);
        setSupportFullPlay(isSupportFullPlay);
        setSupportStopResetCover(isSupportStopResetCover);
        setSupportCacheProgress(isSupportCacheProgress);
        // Leaves the widget idle, with the overlay showing the load button, the spinner gone and
        // the OSD hidden, so the first tap on the button goes through initSportMgr.
        updatePlayCacheView(true, -1);

		initListener();
	}

	private void initListener() {
        pauseImg.setOnClickListener(this);
        sportView.setOnClickListener(this);
       
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// A user drag while the OSD is shown keeps the OSD from timing out and stops the
				// sport preview.
				if (fromUser && isOsdShowing()) {
					refreshCount = 0;
					if (sportHandlerMgr != null) {
					    sportHandlerMgr.setStopPreview();
					}
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isTrackingTouch = true;
				refreshCount = 0;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				//更新刷新次数
                uiHandler.removeMessages(CMD_UPDATE_CURRPOSITION);
                uiHandler.sendEmptyMessage(CMD_UPDATE_CURRPOSITION);
				mediaPlayer.seekTo((int) progress);
				isTrackingTouch = false;
				if (sportHandlerMgr != null) {
				    sportHandlerMgr.reSetPlayProgress();
				}
			}
		});
	}

    private WeakHandler<VVideoView> uiHandler = new WeakHandler<VVideoView>(this){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FADE_OUT:
                    hideOsd();
                    break;

                case CMD_UPDATE_CURRPOSITION:
                    // Clearing any queued tick keeps at most one refresh pending, however many
                    // times the loop is kicked.
                    uiHandler.removeMessages(CMD_UPDATE_CURRPOSITION);
                    refreshCount++;
                    // With the OSD hidden the loop stops here without rescheduling, though the
                    // count has already been incremented.
                    if (!isOsdShowing()) {
                        break;
                    }
                    updateViewPlayStatus(mediaPlayer.getStatus());
                    // The fifth tick hides the OSD; the tick scheduled just below then finds it
                    // hidden and ends the loop.
                    if (refreshCount > 4) {
                        VLog.v(TAG, "mRefreshCount hide OSD.");
                        hideOsd();
                        refreshCount = 0;
                    }
                    // When not playing, the loop keeps polling without moving the seek bar; when
                    // playing, updateProgress both reschedules and moves it.
                    if (mediaPlayer != null && mediaPlayer.getStatus() != PLAYER_STATUS.PLAYER_PLAYING) {
                        uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_CURRPOSITION, refreshInterval);
                    } else {
                        updateProgress();
                    }
                    break;

                default:
                    break;
            }
        }
    };
	
    /**
     * Subclasses can override these two drawable ids to restyle the play/pause button.
     */
    protected int getPlayBtnPlayId(){
        return R.drawable.player_sel_play;
    }
    protected int getPlayBtnPauseId(){
         return R.drawable.player_sel_pause;
    }
	
	/**
	 * The argument must be non-null; it receives the current stop-reset-cover flag, and
	 * mediaPlayer keeps its previous value when the bean has no operateMgr.
	 */
	public void setOperateBean(VideoOperateBean video) {
	    operateBean = video;
	    operateBean.isSupportStopResetCover = isSupportStopResetCover;
	    if (operateBean.operateMgr != null) {
	        mediaPlayer = operateBean.operateMgr.getMediaPlayer();
	    }
	}

	@Override
	public void onClick(View v) {
	    // Any click counts as interaction and restarts the OSD timeout.
	    refreshCount = 0;
	    if (operateBean == null) {
	        return;
	    }
		int id = v.getId();
		if (id == R.id.surface_parent_layout) {
            if(palyCacheView.getVisibility() == View.VISIBLE){
                return;
            }	
            if (palyCacheView.getVisibility() == View.VISIBLE) {
                return;
            }
            // With OSD control disabled, a surface tap goes to the bean's onSurfaceClick only when
            // pausing is supported; otherwise it is ignored.
            if (!isSupportShowOsd) {
                if(isSupportPause)
                    operateBean.onSurfaceClick(v, this);
                return;
            }
			if (isOsdShowing()) {
				hideOsd();
			} else {
				showOsd();
			}
		} else if (id == R.id.full_btn) {
            // Passes the latest sport support to the bean right before full-screen, so changes
            // made through setSupportSport are reflected.
            operateBean.isVideoNeedSport(isSupportSport);
            operateBean.onFullBtnClick(v, this);
		} else if (id == R.id.paly_load_view) {
		    // Taps are ignored while the spinner is visible, meaning loading is already under way.
		    if (playCacheWait.getVisibility() == View.VISIBLE) {
		        return;
		    }
		    initSportMgr( v);
		} else if (id == R.id.pause) {
		    // Only toggles between playing and paused; taps in idle, prepared, end or error states
		    // do nothing.
		    if (mediaPlayer.getStatus() == PLAYER_STATUS.PLAYER_PLAYING) {
		        mediaPlayer.pause();
		    } else if (mediaPlayer.getStatus() == PLAYER_STATUS.PLAYER_PAUSE) {
		        mediaPlayer.play();
		    }
		} else if (id == R.id.sport_data_switch) {
		    if (sportHandlerMgr != null) {
		        boolean showSport = sportHandlerMgr.previewSwitchShow();
		        isSROpen = showSport;
		       if (isSROpen) {
		           sportView.setImageResource(R.drawable.btn_player_sr_review_open);
		       }else {
		           sportView.setImageResource(R.drawable.btn_player_sr_review_close);
		       }
		    }
		} else if (id == R.id.video_file_down_btn) {
	           if (operateBean != null) {
	               operateBean.downVideo();
	           }
		}

	}
	
	/**
     * 有运动数据时先加载运动数据再播放，否则直接播放
     */
    private void initSportMgr(final View view) {
        // Sport data is used only when sport and OSD support are both on and a sport path exists;
        // the view is inflated lazily, the manager is created once and reused, and playback waits
        // for the manager's callback.
        if (isSupportSport
                && isSupportShowOsd
                && !StringUtils.isEmpty(operateBean.resourceSportPath)) {
            initeSportView();
            if (sportHandlerMgr==null) {
                sportHandlerMgr = new SportHandlerMgr(sportHandlerView, null,operateBean.operateMgr.getMediaPlayer());}
                sportHandlerMgr.setPreviewView(isSharePreview);
                sportHandlerMgr.startPlaySportVideo(operateBean.videoUrl, operateBean.resourceSportPath,operateBean.duration,
                            new IBaseInterface() {
                                @Override
                                public void callBack(Object obj) {
                                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The sport toggle stays hidden in share-preview mode.
                                            if (!isSharePreview) {
                                                sportView.setVisibility(View.VISIBLE);
                                            }
                                            operateBean.onPlayBtnClick(view, VVideoView.this);   
                                        }
                                    });
                                  
                                    
                                }
                            });
	    }else {//无资源
	        // Without sport resources, any sport views are hidden and playback starts at once.
	        if (sportHandlerView!=null) {
	            sportHandlerView.setVisibility(View.GONE);
	        }
	        sportView.setVisibility(View.GONE);
	        operateBean.onPlayBtnClick(view, this);
	    }
	}
    
    private void initeSportView() {
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so this null
        // check keeps the lookup and inflation from running a second time.
        if (sportHandlerView==null) {
            ViewStub videoStub = findViewById(R.id.widget_sport_handle_view_id);
            videoStub.inflate();
            sportHandlerView = findViewById(R.id.sport_view_water_lay_id);
            // A fixed size is applied only if setSportViewLayout already supplied both dimensions
            // as nonzero; later sizes are applied by that setter.
            if (sportH!=0&&sportW!=0) {
              LayoutParams params = (LayoutParams) sportHandlerView
                        .getLayoutParams();
                params.height = sportH;
                params.width = sportW;
                sportHandlerView.setLayoutParams(params);
                sportHandlerView.setFixationView(true);
                
            }
        }
    }
	
	/**
	 * 设置分辨率文字
	 */
	public void setResolutionTitle(String resolution) {
	    if (!StringUtils.isEmpty(resolution)) {
            resolutionTv.setVisibility(View.INVISIBLE);
            resolutionTv.setText(resolution);
        }else {
            resolutionTv.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * 设置压缩视频文字
	 */
	public void setCompressTvTitle(String compress) {
        if (!StringUtils.isEmpty(compress)) {
            compressTv.setVisibility(View.INVISIBLE);
            compressTv.setText(compress);
        }else {
            compressTv.setVisibility(View.INVISIBLE);
        }
    }
	
	public void setvideoInfoLayoutVisiable(boolean isVisiable) {
	    videoInfoLayout.setVisibility(isVisiable?View.VISIBLE:View.INVISIBLE);
	}
	/**
	 * 高清播放提示，两种情况下都隐藏
	 */
	public void setHdVideoPlayTipVisiable(boolean isVisiable) {
        if (isVisiable) {
            hdVideoPlayTipTv.setVisibility(View.INVISIBLE);
        }else {
            hdVideoPlayTipTv.setVisibility(View.INVISIBLE);
        }
    }
	
	public void setSurfaceViewEnable(boolean enable) {
	    // Re-adding at index 0 puts the surface beneath its siblings; the cover view is shown
	    // whenever the surface is detached.
	    synchronized (surfaceView) {
	        if (enable) {
                if (!isSurfaceOk) {
                    surfaceParentLayout.addView(surfaceView , 0);
                    isSurfaceOk = true;
                }
            } else {
                if (isSurfaceOk) {
                    surfaceParentLayout.removeView(surfaceView);
                    isSurfaceOk = false;
                }
            }
	        
	        surfaceCover.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
    }
	
	public void onDestry() {
	    // Sport data is cleared before the manager is destroyed, and the field is nulled so a
	    // later initSportMgr builds a new manager.
	    if (sportHandlerMgr!=null) {
	        sportHandlerMgr.clearData(0);
	        sportHandlerMgr.onDestry();
	        sportHandlerMgr = null;
        }
        uiHandler.destroy();
    }
	
	public boolean isOsdShowing() {
		// Visibility is read from the layout on every call, so the OSD view itself is the only
		// record of whether it is showing.
		return findViewById(R.id.control_osd).getVisibility() == View.VISIBLE;
	}

	public void showOsd() {
		findViewById(R.id.control_osd).setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			// Sends the first refresh tick at once instead of waiting a full interval.
			uiHandler.sendEmptyMessage(CMD_UPDATE_CURRPOSITION);
		}
		updateDownVideoBtn();
	}

	/***
	 * 设置封面图
	 */
	public void setCoverImage(int icon) {
	    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
	    coverImg.setImageBitmap(bitmap);
	}

    /**
     * 更新播放进度条
     */
    protected void updateProgress() {
        // Returns without rescheduling while dragging; onStopTrackingTouch restarts the loop.
        if (isTrackingTouch) {
            return;
        }
        uiHandler.sendEmptyMessageDelayed(CMD_UPDATE_CURRPOSITION, refreshInterval);
        // The maximum follows the player's total time, and the position is clamped to it: with a
        // current time of 10500 and a total of 10000, the bar shows 10000.
        if (mediaPlayer.getTotalTime() != seekBar.getMax()) {
            seekBar.setMax((int) mediaPlayer.getTotalTime());
        }
        long position = mediaPlayer.getCurTime();

        if (position > mediaPlayer.getTotalTime()) {
            position = mediaPlayer.getTotalTime();
        }
        seekBar.setProgress((int) position);
    }

	/**
	 * 隐藏更新导航OSD
	 */
	public void hideOsd() {
		findViewById(R.id.control_osd).setVisibility(View.GONE);
		if (uiHandler != null) {
		    // Cancels only refresh ticks; a queued fade-out message is left in place.
		    uiHandler.removeMessages(CMD_UPDATE_CURRPOSITION);
		}
	}

	public void setSurfaceParams(int surfaceServerWidth, int surfaceServerHeght) {
		    int currWidth = getWidth();
	        int currHeight = getHeight();
	        // Returns early when either height is zero, such as before this view has been laid
	        // out.
	        if (currHeight == 0 || surfaceServerHeght == 0) {
	            return;
	        }
	        float viewRatio = ((float) currWidth) / currHeight;
	        float videoRatio = ((float) surfaceServerWidth) / surfaceServerHeght;
	        android.view.ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
	        // Fits the video inside the view keeping its aspect ratio: for a 1080x720 view (1.5)
	        // and a 1920x1080 video (about 1.778), width becomes 1080 and height becomes 1080 /
	        // 1.778, about 607.
	        if (viewRatio > videoRatio) {
	            // Limited by view height
	            params.width = (int) (currHeight * videoRatio);
	            params.height = currHeight;
	        } else if (viewRatio < videoRatio) {
	            // Limited by view width
	            params.width = currWidth;
	            params.height = (int) (currWidth / videoRatio);
	        } else {
	            params.width = currWidth;
	            params.height = currHeight;
	        }
	        surfaceView.setLayoutParams(params);
	    }
	
	/**
	 * 播放状态改变时更新播放/暂停按钮图标
	 */
	public void updateViewPlayStatus(PLAYER_STATUS playerStatus) {
         // Prepared and playing show the pause icon; idle, paused, ended and error show the play
         // icon; any other state leaves the button unchanged.
         Log.v(TAG, "playerStatus:"+ playerStatus);
         if(playerStatus == PLAYER_STATUS.PLAYER_IDLE){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPlayId());
         }else if(playerStatus == PLAYER_STATUS.PLAYER_PREPARED){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPauseId());
         }else if(playerStatus == PLAYER_STATUS.PLAYER_PLAYING){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPauseId());
         }else if(playerStatus == PLAYER_STATUS.PLAYER_PAUSE){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPlayId());
         }else if(playerStatus == PLAYER_STATUS.PLAYER_END){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPlayId());
         }else if(playerStatus == PLAYER_STATUS.PLAYER_ERR){
             pauseImg.setEnabled(true);
             pauseImg.setImageResource(getPlayBtnPlayId());
         }
	}
	
	/***
	 * 更新播放进度：转圈ProgressBar or 百分比
	 */
	public void updatePlayCacheView(boolean isLoading, int percent) {
	    VLog.v(TAG, "updatePlayCacheView:"+isLoading+" "+percent);
		// A percent of -1 means ready to start: the load button is reset and shown and the OSD is
		// hidden; other values set the button's progress and show the button or the spinner
		// according to isSupportCacheProgress.
		if (isLoading) {
			palyCacheView.setVisibility(View.VISIBLE);
			if (percent == -1) {
			    playCacheBtn.setResume();
			    playCacheBtn.setVisibility(View.VISIBLE);
			    playCacheWait.setVisibility(View.GONE);
			    hideOsd();
			}else {
			    playCacheBtn.setLoadProgress(percent);
			    if (isSupportCacheProgress) {
			        playCacheBtn.setVisibility(View.VISIBLE);
			        playCacheWait.setVisibility(View.GONE);
                }else {
                    playCacheBtn.setVisibility(View.GONE);
                    playCacheWait.setVisibility(View.VISIBLE);
                }
			}
			
		} else {
			// Hiding the overlay is what lets surface taps toggle the OSD again.
			palyCacheView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * These flags are forwarded only when a bean is set and are not stored here, so calls made
	 * before setOperateBean are lost.
	 */
	public void setCloudAlbumAssociate(boolean value , String associatePath){
	    if(operateBean != null)
           operateBean.isCloudAlbumAssociate(value , associatePath);
	}
	
    public void setCloudColecVideo(boolean isCloudColec){
        if(operateBean != null)
           operateBean.isCloudColecVideo(isCloudColec);
    }
	
    
    public void setIsSuportSportView(boolean isSupport) {
        sportView.setVisibility(isSupport?View.VISIBLE : View.GONE);
    }
    
    public void setIsSupportSeekBar(boolean isSupport) {
        seebarLayout.setVisibility(isSupport?View.VISIBLE : View.INVISIBLE);
    }
	
	public void setSupportSport(boolean isSupport){
	    // Stored for later reads by the full-screen click and initSportMgr, and pushed to the bean
	    // now if one exists.
	    this.isSupportSport = isSupport;
	    if(operateBean!=null){
	        operateBean.isVideoNeedSport(isSupport);
	    }
    }
	
	
	public void setSupportFullPlay(boolean isSupport){
	    isSupportFullPlay = isSupport;
	    findViewById(R.id.full_btn).setVisibility(isSupportFullPlay?View.VISIBLE:View.GONE);
	}
	
	public void setSupportCacheProgress(boolean isCacheProgress){
	    this.isSupportCacheProgress = isCacheProgress;
	    // Sets only the initial button/spinner choice; updatePlayCacheView makes the choice again
	    // on each update.
	    if (isCacheProgress) {
            playCacheBtn.setVisibility(View.VISIBLE);
            playCacheWait.setVisibility(View.GONE);
        }else {
            playCacheBtn.setVisibility(View.GONE);
            playCacheWait.setVisibility(View.VISIBLE);
        }
	}
	
	public void setSportViewLayout(int w , int h) {
	    // Stored for initeSportView and applied at once if the sport view is already inflated;
	    // unlike at inflation, zero values are applied here too.
	    sportW = w;
	    sportH = h;
	    if (sportHandlerView != null) {
	        LayoutParams params = (LayoutParams) sportHandlerView
                    .getLayoutParams();
            params.height = sportH;
            params.width = sportW;
            sportHandlerView.setLayoutParams(params);
            sportHandlerView.setFixationView(true); 
        }
        
	}
	
	public void setSupportPause(boolean isSupportPause){
	    // Read only when the surface is tapped with OSD control disabled.
	    this.isSupportPause = isSupportPause;
	}
	
	/**false:不支持控制OSD层 **/
	public void setSupportShowOsd(boolean isShow){
		this.isSupportShowOsd = isShow;
	}

	
	public void setSupportStopResetCover(boolean isSupportStopResetCover){
	    this.isSupportStopResetCover = isSupportStopResetCover;
	    if (operateBean!=null){
	        operateBean.isSupportStopResetCover = isSupportStopResetCover;
	    }
	} 
	
	public void previewSwitchShow() {
	    // Valid only after initSportMgr has created the sport manager and before onDestry clears
	    // it.
	    sportHandlerMgr.previewSwitchShow();
	}
	
	private void updateDownVideoBtn() {
	    // The download button appears only for cloud-album-associated videos not yet downloaded,
	    // and is rechecked each time the OSD is shown.
	    if (operateBean != null&&operateBean.isCloudAlbumAssociate) {
	        downVideoBtn.setVisibility(operateBean.isVideoHasDownload()?View.GONE:View.VISIBLE);
        }else {
            downVideoBtn.setVisibility(View.GONE);
        }
    }
	
	
}
