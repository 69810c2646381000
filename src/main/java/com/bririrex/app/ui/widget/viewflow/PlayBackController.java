/*
 * Drives the playback overlay: it binds the buttons, labels and seek bar from a given layout and
 * sends their clicks to three optional listener interfaces. refreshControlBar keeps the seek bar
 * and the time labels in step with the player, and it caches the shown position for
 * getCurrentPlayTime. While the user drags the seek bar, the inherited hintShown flag blocks these
 * refreshes so that player updates don't move the thumb; the seek is applied on release. setVolume
 * and setLightness apply step changes clamped to 0–100 and show the new value in a hint label.
 * Both read mContext, so they need the constructor that takes a context, and brightness also needs
 * that context to be an Activity.
 */
package com.bririrex.app.ui.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.ui.player.OsdController;
import com.bririrex.app.ui.widget.VVideoView;

/**
 * 回放OSD控制Controller
 */
public class PlayBackController extends OsdController implements View.OnClickListener {
	
	private static final String TAG = "PlayBackController";
	
	/** OSD控制回调 **/
	private OnOsdControlListener mOnOsdControlListener;

	/** 上一个视频按钮 **/
	private ImageView mIvLastVideo;
	/** 播放和暂停按钮 **/
	private ImageView mIvPauseVideo;
	/** 下一个视频按钮 **/
	private ImageView mIvNextVideo;
	/** 当前播放时间 **/
	private TextView mTvCurrentVideoTime;
	/** 播放总时间 **/
	private TextView mTvTotalVideoTime;
	/** 视频进度条 **/
	private SeekBar mVideoSeekBar;
	/** 视频下载按钮 **/
	private ImageView mIvDownload;
	/** 返回按钮 **/
	private ImageView mIvBack;
	/** 视频时间标题 **/
	private TextView mTvVideoTime;
	/** 更多菜单按钮 **/
	private ImageView mIvMoreMenu;
	/** 分享按钮 **/
	private ImageView mIvShareMenu;
	/** 播放速率显示 **/
	private TextView mTvRate;
	/** 亮度和音量控制提示 **/
	private TextView mTvLightVolumeValue;
	
	private OnPlaybackDownloadListener mOnPlaybackDownloadListener;
	/** 菜单监听器 **/
	private OnMenuClickListener mOnMenuClickListener;
	
	/**
	 * Set only by refreshControlBar, so it holds the last shown position, clamped to the total
	 * time.
	 */
	private long mCurrentPlayTime;

	private Context mContext;
	
	/**
	 * This constructor leaves mContext unset, so the volume and brightness methods can't use it.
	 */
	public PlayBackController(AbsMediaPlayerLib mediaPlayer, View view) {
		super(mediaPlayer, view);
		init(view);
	}

	public PlayBackController(Context context, AbsMediaPlayerLib mediaPlayer, View view) {
		super(mediaPlayer, view);
		this.mContext = context;
		init(view);
	}
	
	/**
	 * The ids must exist in the given layout, because initListener calls methods on every view
	 * looked up here except the time labels and the rate and hint text views.
	 */
	private void init(View view) {
		mIvLastVideo = view.findViewById(R.id.iv_last_video);
		mIvPauseVideo = view.findViewById(R.id.iv_pause_video);
		mIvNextVideo = view.findViewById(R.id.iv_next_video);
		mTvCurrentVideoTime = view.findViewById(R.id.tv_current_video_time);
		mTvTotalVideoTime = view.findViewById(R.id.tv_total_video_time);
		mVideoSeekBar = view.findViewById(R.id.time_seek_bar);
		mIvDownload = view.findViewById(R.id.iv_download_playback);
		mIvBack = view.findViewById(R.id.iv_back);
		mTvVideoTime = view.findViewById(R.id.tv_video_time);
		
		mIvMoreMenu = view.findViewById(R.id.iv_more_menu);
		mIvShareMenu = view.findViewById(R.id.iv_share_menu);
		mTvRate = view.findViewById(R.id.tv_rate);
		mTvLightVolumeValue = view.findViewById(R.id.tv_light_volume_value);
		
		initListener();
	}

	private void initListener() {
		mIvLastVideo.setOnClickListener(this);
		mIvPauseVideo.setOnClickListener(this);
		mIvNextVideo.setOnClickListener(this);
		mIvDownload.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvMoreMenu.setOnClickListener(this);
		mIvShareMenu.setOnClickListener(this);
		
		mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				// Marks a drag in progress so the overridden refreshControlBar returns early
				// instead of resetting the thumb.
				hintShown = true;
				refreshCount = 0;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				int cur = seekbar.getProgress();
				// Calls the superclass refresh directly, because the override would return early
				// while hintShown is still true.
				PlayBackController.super.refreshControlBar();
				// The progress is in the player's time units, since the seek bar's max is set to
				// getTotalTime in refreshControlBar.
				mediaPlayer.seekTo(cur);
				hintShown = false;
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
				// Resets the inherited counter only for user moves while the overlay is visible.
				if (fromUser && isOsdShowing()) {
					refreshCount = 0;
				}
			}
		});
	}
	
	/**
	 * Takes the absolute value, converts milliseconds to seconds and keeps minutes modulo 60, so
	 * hours drop out: 3,725,000 ms gives 3725 s and formats as 02:05.
	 */
	private String getSeekTime(long seek) {
		long time = Math.abs(seek) ;
		time /= 1000;
		int minute = (int) (time/60%60); 
		int second = (int) (time%60);
		return String.format("%02d:%02d", minute, second);
	}
	
	/**
	 * 显示分享和更多菜单
	 */
	public void setMenuVisibility(int visibility) {
		mIvMoreMenu.setVisibility(visibility);
		mIvShareMenu.setVisibility(visibility);
	}
	
	/**
	 * 更新播放按钮状态
	 */
	public void updatePauseButton(int resId) {
		mIvPauseVideo.setImageResource(resId);
	}
	
	/**
	 * 设置上一个视频和下一个视频按钮是否展示
	 * @param lastSupport	上一个视频按钮是否展示
	 * @param nextSupport	下一个视频按钮是否展示
	 */
	public void setLastAndNextBtnSupport(boolean lastSupport, boolean nextSupport) {
		mIvLastVideo.setVisibility(lastSupport ? View.VISIBLE : View.GONE);
		mIvNextVideo.setVisibility(nextSupport ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 下载按钮控制
	 */
	public void setDownloadMenuVisibility(int visibility) {
		mIvDownload.setVisibility(visibility);
	}
	
	public void setOnOsdControlListener(OnOsdControlListener listener) {
		mOnOsdControlListener = listener;
	}

	public void setOnPlaybackDownloadListener(OnPlaybackDownloadListener listener) {
		mOnPlaybackDownloadListener = listener;
	}

	public long getCurrentPlayTime() {
		return mCurrentPlayTime;
	}
	
	public long getTotalPlayTime() {
		// Returns 0 when no player is set, where refreshControlBar shows nothing instead.
		if (mediaPlayer == null) {
			return 0;
		}
		return mediaPlayer.getTotalTime();
	}
	
	public void updateTitle(String title) {
		mTvVideoTime.setText(title);
	}

	@Override
	public void refreshControlBar() {
		// Skips the refresh during a seek-bar drag or when no player exists.
		if (hintShown || mediaPlayer == null) {
			return;
		}
		super.refreshControlBar();
		
		// The max follows the player's total time, cast to int, whenever the total changes.
		if(mediaPlayer.getTotalTime() != mVideoSeekBar.getMax()){
			mVideoSeekBar.setMax((int) mediaPlayer.getTotalTime());
		}
		long seekTime = mediaPlayer.getCurTime();
		// Clamps past-the-end positions and the ended state to the total, so with cur 10,050 and
		// total 10,000 the bar and label show 10,000.
		if (seekTime >= mediaPlayer.getTotalTime() || playEnded) {
			seekTime = mediaPlayer.getTotalTime();
		}
		mCurrentPlayTime = seekTime;
		mVideoSeekBar.setProgress((int) seekTime);
		mTvCurrentVideoTime.setText(getSeekTime(seekTime));
		mTvTotalVideoTime.setText(getSeekTime(mediaPlayer.getTotalTime()));
	}

	@Override
	public void hideControlHint() {
		mTvLightVolumeValue.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_last_video) {
			if (mOnOsdControlListener != null) {
				// Each OSD callback gets the clicked view and a null VVideoView.
				mOnOsdControlListener.onSwitchLastVideo(view, null);
			}
		} else if (id == R.id.iv_pause_video) {
			if (mOnOsdControlListener != null) {
				mOnOsdControlListener.onPauseVideo(view, null);
			}
		} else if (id == R.id.iv_next_video) {
			if (mOnOsdControlListener != null) {
				mOnOsdControlListener.onSwitchNextVideo(view, null);
			}
		} else if (id == R.id.iv_download_playback) {
			if (mOnPlaybackDownloadListener != null) {
				mOnPlaybackDownloadListener.onPlaybackDownload();
			}
		} else if (id == R.id.iv_back) {
			if (mOnOsdControlListener != null) {
				mOnOsdControlListener.onFinishVideo(view, null);
			}
		} else if (id == R.id.iv_more_menu) {
			if (mOnMenuClickListener != null) {
				mOnMenuClickListener.onMoreMenuClick(view);
			}
		} else if (id == R.id.iv_share_menu) {
			if (mOnMenuClickListener != null) {
				mOnMenuClickListener.onShareMenuClick(view);
			}
		}
	}

	@Override
	public void setVolume(int volume) {
		// The argument is a change added to the stored percentage, not an absolute level.
		int currentVolume = mVolume;
		int newVolume = currentVolume + volume;
		if (newVolume > 100) {
			newVolume = 100;
		}
		if (newVolume < 0) {
			newVolume = 0;
		}
		// If clamping leaves the value unchanged, for example +10 at 100, only the hint is shown
		// and the stream is not touched.
		if (newVolume == currentVolume) {
			showControlHint(mContext.getString(R.string.volume_hint) + newVolume);
			return;
		} else {
			mVolume = newVolume;
		}
		
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// Scales the percentage to the music stream's range with integer division, so 50 with a
		// max of 15 gives 7; flag 0 shows no system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume * maxVolume / 100, 0);
		
		showControlHint(mContext.getString(R.string.volume_hint) + newVolume);
	}
	
	@Override
	public void setLightness(int lightness) {
		int currentLightness = mLightness;
		int newLightness = currentLightness + lightness;
		if (newLightness > 100) {
			newLightness = 100;
		}
		if (newLightness < 0) {
			newLightness = 0;
		}
		if (newLightness == currentLightness) {
			showControlHint(mContext.getString(R.string.player_brightness) + newLightness);
			return;
		} else {
			mLightness = newLightness;
		}
		
		// Maps 0–100 to the 0–255 system brightness setting, so 50 becomes 127; writing system
		// settings needs the write-settings permission.
		Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, newLightness * 255 / 100);  
		//使用修改的亮度值刷新window的亮度值  
		WindowManager.LayoutParams lp;  
		lp  = ((Activity)mContext).getWindow().getAttributes(); 
		float f = (float)newLightness / 100;  
		// The window value is set only for values above 0, so at 0 the window keeps its previous
		// brightness.
		if(f > 0 && f <= 1)  
		{  
			lp.screenBrightness = f;
		}  
		((Activity)mContext).getWindow().setAttributes(lp);
		
		showControlHint(mContext.getString(R.string.player_brightness) + newLightness);
	}
	
	public void updateRate(String rateText) {
		mTvRate.setText(rateText);
	}
	
	public void setRateVisibility(int visibility) {
		mTvRate.setVisibility(visibility);
	}

	/**
	 * 显示亮度和音量值
	 */
	private void showControlHint(String text) {
		mTvLightVolumeValue.setVisibility(View.VISIBLE);
		mTvLightVolumeValue.setText(text);
		// Shows the label right away, then posts message 4 to the inherited handler.
		uiHandler.sendEmptyMessage(4);
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		mOnMenuClickListener = listener;
	}

	/**
	 * <视频播放activity中，osd（底部控制条）的点击监听器>
	 */
	public interface OnOsdControlListener {

		void onPauseVideo(View view, VVideoView videoView);

		void onSwitchNextVideo(View view, VVideoView videoView);

		void onSwitchLastVideo(View view, VVideoView videoView);

		void onFinishVideo(View view, VVideoView videoView);
	}

	/**
	 * 视频下载回调
	 */
	public interface OnPlaybackDownloadListener {

		void onPlaybackDownload();
	}
	
	/**
	 * 菜单监听器
	 */
	public interface OnMenuClickListener {
		
		void onMoreMenuClick(View view);
		void onShareMenuClick(View view);
	}
}
