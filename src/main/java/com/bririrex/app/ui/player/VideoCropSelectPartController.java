/*
 * Drives the on-screen controls for device video playback inside a time-crop selection view: a
 * network receive rate, a clock for the frame being played, rewind, pause, fast-forward and a
 * stream-quality toggle, with a TimeCropSeekBarUI6 cursor kept in step with playback. Two VTimer
 * tasks do the polling. One samples TrafficStats every 2 s, and the other reads the player every
 * second, posting UI work to the application's global handler. Every seek goes through
 * changePlaybackLocation, which stops the clock, resolves a play point and its DevFileInfo off the
 * UI thread, restarts the clock and reports the file and offset to the listener. setDevice and
 * setTimeCropSeekBar must be called before seeking, since the switcher and seek bar are
 * dereferenced without checks.
 */
package com.bririrex.app.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.seekbar.timeseek.OnSeekBarDragListener;
import com.bririrex.app.ui.widget.seekbar.timeseek.TimeCropSeekBarUI6;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the four control views wired in initListener.
 */
public class VideoCropSelectPartController extends OsdController implements View.OnClickListener{

	private static final String TAG = "VideoCropSelectPartController";

	/** 快进快退一次10秒 */
	private static final int FORWARD_AND_BACK_TEN_S = 10;
	/** 隐藏控制提示消息 */
	private static final int HIDE_MEDIA_CONTROL_TIPS = 2;

	private Context mContext;

	private View mRootView;
	private TextView mTvTransportRate;
	/**
	 * Formatted rate text such as a size followed by "/S"; stays null until the rate task has a
	 * previous sample to compare against.
	 */
	private String mCurrentRate;
	/**
	 * Total received bytes at the previous rate sample; zero means no sample yet, so the next tick
	 * only stores a baseline.
	 */
	private long mLastRate;
	private long mLastTime;
	private VTimer mRateTimer;
	/**
	 * Absolute playback position in the unit of DevFileInfo.startTime, built from the file start
	 * plus player milliseconds divided by 1000; it is the resume point for onResume, pause and
	 * stream switching.
	 */
	private long mCurrentPlaybackTime;
	private TextView mTvCurrentRecordTime;
	private TextView mTvRewindFastForwardTips;
	private VTimer mCurrentTimeTimer;
	private ViewGroup mMediaControlLayout;
	private ImageView mBtnRewind;
	private ImageView mBtnPause;
	private ImageView mBtnFastForward;
	private TextView tvSmallStream;
	/**
	 * True while a finger is on the crop seek bar; it keeps the record time hidden and blocks
	 * hideOsd.
	 */
	private boolean mIsTouchTimeCropSeekBar;
	/**时间截取seekBar*/
	private TimeCropSeekBarUI6 mTimeCropSeekBar;

	private OnSeekBarDragListener mOnSeekBarDragListener;
	private PlaybackSwitcher mPlaybackSwitcher;
	private Device mDevice;
	private String mCurrentPlaybackFilename;
	/**
	 * True while the clock timer runs; clickPause reads it as the playing state.
	 */
	private boolean mIsCalculatingTime;
	/** 停止计算时间和码率标志 */
	private boolean mIsStopCalculate;
	private DevFileInfo mCurrentDevFileInfo;
	private OnVideoCropSelectPartOsdListener mOnVideoCropSelectPartOsdListener;

	/**
	 * initViews must run before initListener, which attaches to the views it looked up, and
	 * initData starts rate sampling at once, before any device is set.
	 */
	public VideoCropSelectPartController(Context ctx,AbsMediaPlayerLib mpLib,View osdRoot) {
		super(mpLib,osdRoot);
		mContext = ctx;
		initViews(osdRoot);
		initData();
		initListener();
	}

	private void initData() {
		calculateRate();
	}

	private void initListener() {
		mBtnRewind.setOnClickListener(this);
		mBtnPause.setOnClickListener(this);
		mBtnFastForward.setOnClickListener(this);
		tvSmallStream.setOnClickListener(this);
	}

	private void initViews(View root) {
		mRootView = root;
		mTvTransportRate = root.findViewById(R.id.tv_transport_rate);
		mTvCurrentRecordTime = root.findViewById(R.id.tv_current_record_time);
		mTvRewindFastForwardTips = root.findViewById(R.id.tv_rewind_fastforward_tips);
		mMediaControlLayout = root.findViewById(R.id.rl_media_control_layout);
		mBtnRewind =	root.findViewById(R.id.btn_rewind);
		mBtnPause = root.findViewById(R.id.pause);
		mBtnFastForward = root.findViewById(R.id.btn_fast_forward);
		tvSmallStream = root.findViewById(R.id.tv_small_stream);
		showOsd();
	}

	/**
	 * 计算码率的内部类
	 */
	private static final class RateTimerTask extends WeakTimerTask<VideoCropSelectPartController> {

		RateTimerTask(VideoCropSelectPartController controller) {
			super(controller);
		}

		/**
		 * Rate is the byte delta scaled to one second: 600,000 bytes received over 2000 ms gives
		 * 600,000 * 1000 / 2000 = 300,000 bytes per second, formatted by FileUtils.showFileSize.
		 */
		@Override
		protected void onWeakRun(final VideoCropSelectPartController controller) {
			//当前总下载数据
			long nowRate = TrafficStats.getTotalRxBytes();
			//当前时间
			long elapsedTime = System.currentTimeMillis();
			if (controller.mLastRate != 0) {
				long value = elapsedTime - controller.mLastTime;
				// A zero or negative gap, as after a clock change, falls back to 2000 ms, the
				// timer period, instead of dividing by zero.
				if (value <= 0) {
					value = 2000;
				}
				long currentRate = (nowRate - controller.mLastRate) * 1000 / value;
				controller.mCurrentRate = (FileUtils.showFileSize(currentRate) + "/S");
			}
			controller.mLastRate = nowRate;
			controller.mLastTime = elapsedTime;
			// The TextView is changed through the global UI handler because the task runs on the
			// timer's callback, and Android views may only be touched on the main thread.
			VApplication.getApplication().globalUiHanlder.post(new Runnable() {
				@Override
				public void run() {
					VLog.v(TAG, "current transport rate = "+controller.mCurrentRate);
					controller.mTvTransportRate.setText(controller.mCurrentRate);
				}
			});
		}
	}

	/**
	 * Seeds the baseline so the first tick, 500 ms later, already yields a rate; after that it
	 * samples every 2000 ms.
	 */
	private void calculateRate() {
		mLastRate = TrafficStats.getTotalRxBytes();
		mLastTime = System.currentTimeMillis();
		mRateTimer = new VTimer("rate_timer");
		mRateTimer.schedule(new RateTimerTask(this),500,2000);
	}

	/**
	 * 定时1S刷新框架时间的任务
	 */
	private static final class CurrentTimeTask extends WeakTimerTask<VideoCropSelectPartController> {

		/**
		 * Played time accumulated since the task started, seeded by calculateTime; S-file ticks
		 * add 30 times the real delta.
		 */
		long elapsedTime;
		DevFileInfo startFile;
		/**
		 * Player time seen on the previous tick; it starts at 0, so the first tick only records a
		 * value and moves nothing.
		 */
		long lastPlayTime;
		CurrentTimeTask(VideoCropSelectPartController controller,DevFileInfo startFile,long elapsedTime) {
			super(controller);
			this.elapsedTime = elapsedTime;
			this.startFile = startFile;
		}

		/**
		 * The prefix is parsed as a yyyyMMddHHmmss start time and playTime is added to it. For
		 * example, 5000 ms played shows the moment five seconds after the parsed start.
		 */
		private void setCurrentTimeText(long playTime,String prefix){
			long comeTimeFromStr = TimeUtils.getComeTimeFromStr(prefix, "yyyyMMddHHmmss")+playTime;
			String comeStr = TimeUtils.getTimePlayBackSeekBar(comeTimeFromStr,true);
			get().mTvCurrentRecordTime.setText(comeStr);
		}

		/**
		 * Each second it takes the player-time delta since the last tick and advances elapsedTime
		 * and the seek-bar cursor by that delta in seconds, then updates the rewind state and
		 * mCurrentPlaybackTime. All reads happen in the posted runnable on the UI thread.
		 */
		@Override
		protected void onWeakRun(final VideoCropSelectPartController controller) {
			VApplication.getApplication().globalUiHanlder.post(new Runnable() {
				@Override
				public void run() {
					if (controller.mediaPlayer != null) {
						long playTime = controller.mediaPlayer.getCurTime();
						String mCurrentPlaybackFileUrl = controller.mPlaybackSwitcher.getCurPlaybackFileUrl();
						float playDelta = playTime - lastPlayTime;
						// Skips the first tick and any tick where the player reports position 0,
						// so a fresh start or reset does not move the cursor.
						if (lastPlayTime != 0 && playTime != 0) {
							//S 文件按 30 倍计算时间
							int N = 30;
							if(PlaybackFileInfo.isSFile(mCurrentPlaybackFileUrl)) {
								// Only deltas strictly between 0 and 2000 ms count, so seeks,
								// pauses and jumps do not move the cursor. A 1000 ms delta moves
								// it by 1000 * 30 / 1000 = 30 and adds 30,000 to elapsedTime.
								if(playDelta < 2000 && playDelta > 0) {
									elapsedTime += playDelta*N;
									controller.mTimeCropSeekBar.setCursorX(playDelta*N/1000.0f);
									// Takes the text after the first underscore and, below, up to
									// the next underscore as the timestamp; a name that does not
									// split this way is logged, not thrown.
									String fileName = mCurrentPlaybackFileUrl.substring(mCurrentPlaybackFileUrl.indexOf("_")+1, mCurrentPlaybackFileUrl.length());
									try {
										String timeFlag = fileName.substring(0,fileName.indexOf("_"));
										setCurrentTimeText(playTime*N, timeFlag);
									}catch (Exception e){
										VLog.e(TAG,mCurrentPlaybackFileUrl + " " + fileName,e);
									}
								}
								controller.setRecordTimeVisibility(false);
							}else{
								controller.setRecordTimeVisibility(true);
								elapsedTime += playDelta;
								controller.mTimeCropSeekBar.setCursorX(playDelta/1000.0f);
								// For ordinary files the timestamp is the text between the last
								// "/" and the first "_" of the URL.
								String comeStr = mCurrentPlaybackFileUrl.substring(mCurrentPlaybackFileUrl.lastIndexOf("/") + 1, mCurrentPlaybackFileUrl.indexOf("_"));
								setCurrentTimeText(playTime,comeStr);
							}
						}
						if(null != startFile && controller.mCurrentDevFileInfo != null) {
							boolean isSame = StringUtils.isEqual(startFile.name, controller.mCurrentDevFileInfo.name);
							// In the first listed file, rewind needs at least 10,000 ms played.
							// Elsewhere it needs a file start at least 10 after the first file's
							// start: first start 100 and current start 105 gives 5, so rewind is
							// disabled.
							boolean canRewind = isSame ? playTime >= 10000 : (controller.mCurrentDevFileInfo.startTime - startFile.startTime) >= FORWARD_AND_BACK_TEN_S;
							controller.setRewindButtonEnable(canRewind);
						}else{
							controller.setRewindButtonEnable(true);
						}
						lastPlayTime = playTime;
						if(null != controller.mCurrentDevFileInfo){
							// File start 5000 and 12,345 ms played give 5000 + 12 = 5012, because
							// the integer division drops the sub-second part.
							controller.mCurrentPlaybackTime = controller.mCurrentDevFileInfo.startTime + playTime/1000;
						}
					}
				}
			});
		}
	}

	/**
	 * The button is changed only on a real state change, since the clock calls this every second.
	 * Disabling needs it fully enabled, enabling needs both flags false, and a mixed state is left
	 * alone.
	 */
	private void setRewindButtonEnable(boolean b){
		if (mBtnRewind.isEnabled() && mBtnRewind.isClickable() && !b) {
			mBtnRewind.setEnabled(false);
			mBtnRewind.setClickable(false);
			mBtnRewind.setBackgroundResource(R.drawable.ic_rewind_selected);
			return;
		}
		if ((mBtnRewind.isEnabled() != false) || (mBtnRewind.isClickable() != false) || !b) {
			return;
		}
		mBtnRewind.setEnabled(true);
		mBtnRewind.setClickable(true);
		mBtnRewind.setBackgroundResource(R.drawable.rewind_video_button_selector);
	}

	public void setCurrentPlaybackTime(long playTime){
		mCurrentPlaybackTime = playTime;
	}

	/**
	 * 计算当前时间
	 */
	private void calculateTime(long startTime) {
		// The first file of the device's list is the reference for the rewind check in
		// CurrentTimeTask; without a device or files it stays null and rewind stays enabled.
		DevFileInfo fistFile = null;
		if(mDevice != null) {
			List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice.getCurOprDev());
			if(null != devVideoFiles && !devVideoFiles.isEmpty()){
				fistFile = devVideoFiles.get(0);
			}
		}
		// Stops any running clock first so only one CurrentTimeTask runs; the new one fires
		// immediately, then every 1000 ms.
		stopCalculateTime();
		mCurrentTimeTimer = new VTimer("current_timer");

		mCurrentTimeTimer.schedule(new CurrentTimeTask(this ,fistFile,startTime),0,1000);
		mIsCalculatingTime = true;
	}

	/**
	 * 设置时间截取seekbar
	 * @param timeSeekBar
	 */
	public void setTimeCropSeekBar(TimeCropSeekBarUI6 timeSeekBar) {
		// Drag protocol: touch-down sets the touch flag, drag hides the record time and controls
		// and forwards the thumb, release restores the controls and seeks to the released time.
		mTimeCropSeekBar = timeSeekBar;
		mTimeCropSeekBar.setOnTimeCropSeekBarTouchListener(
				new TimeCropSeekBarUI6.ITimeCropSeekBar() {
					@Override
					public void onTimeCropSeekBarActionUp(long playTime) {
						refreshCount = 0;
						if(mOnSeekBarDragListener != null){
							mOnSeekBarDragListener.onActionUp(playTime);
						}
						setRecordTimeVisibility(true);
						setMediaControlVisibility(true);
						mIsTouchTimeCropSeekBar = false;

						// Seeking also restarts the clock, which the touch-down path leaves
						// running.
						changePlaybackLocation(playTime);
					}

					@Override
					public void onTimeCropSeekBarTouch(float x) {
						if(mOnSeekBarDragListener != null){
							mOnSeekBarDragListener.onActionDown(x);
						}
						mIsTouchTimeCropSeekBar = true;
					}

					@Override
					public void onTimeCropSeekBarTouchGetThumb(String filePath,long playTime) {
						if(mOnSeekBarDragListener != null){
							mOnSeekBarDragListener.onActionDrag(filePath,playTime);
						}

						setRecordTimeVisibility(false);
						setMediaControlVisibility(false);
					}
				}
		);
	}

	/**
	 * 刷新seekbar数据源
	 */
	public void setTimeCropSeekBarDataSource(List<PlaybackFileInfo> list) {
		// Requires setTimeCropSeekBar to have run first; mDevice is passed along with the list.
		mTimeCropSeekBar.setDataSource(list,mDevice);
	}

	private void setRecordTimeVisibility(boolean visibility) {
		if(visibility && !mIsTouchTimeCropSeekBar){
			// Only GONE and VISIBLE are switched; an INVISIBLE view is left as it is.
			if(mTvCurrentRecordTime.getVisibility() == View.GONE){
				mTvCurrentRecordTime.setVisibility(View.VISIBLE);
			}
		}else{
			if(mTvCurrentRecordTime.getVisibility() == View.VISIBLE){
				mTvCurrentRecordTime.setVisibility(View.GONE);
			}
		}
	}

	private void setMediaControlVisibility(boolean visibility) {
		if(visibility){
			if(mMediaControlLayout.getVisibility() == View.GONE){
				mMediaControlLayout.setVisibility(View.VISIBLE);
			}
		}else{
			if(mMediaControlLayout.getVisibility() == View.VISIBLE){
				mMediaControlLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void hideOsd() {
		// The OSD stays up while the crop seek bar is being dragged.
		if(mIsTouchTimeCropSeekBar){
			return;
		}
		super.hideOsd();
	}

	public void setDevice(Device device){
		mDevice = device;
		// The switcher wraps the inherited mediaPlayer, so the super constructor must have set it.
		// The live listener is registered under key 5, the same key onDestroy removes.
		mPlaybackSwitcher = new PlaybackSwitcher(mediaPlayer, mDevice, false);
		AppLib.getInstance().liveMgr.registeLiveListener(5, mStatusListener);
		// The quality toggle is shown only when the device reports supportSmallStream == 1.
		if(mDevice.supportSmallStream == 1){
			tvSmallStreamSetText();
			tvSmallStream.setVisibility(View.VISIBLE);
		}else {
			tvSmallStream.setVisibility(View.GONE);
		}
	}

	public void onResume() {
		// Acts only after onStop set the flag: it restarts both timers, clears the switcher's
		// current URL and re-seeks to the saved position.
		if(mIsStopCalculate){
			mIsStopCalculate = false;
			registerEventHandler();
			calculateRate();
			calculateTime(mCurrentPlaybackTime);
			if(mPlaybackSwitcher != null) {
				mPlaybackSwitcher.setCurPlaybackFileUrl("");
			}
			changePlaybackLocation(mCurrentPlaybackTime);
		}
	}

	public void onStop() {
		unregisterEventHandler();
		stopCalculateRate();
		stopCalculateTime();
		// The flag lets the next onResume restore exactly what was stopped here.
		mIsStopCalculate = true;
	}

	public void onDestroy() {
		stopCalculateRate();
		stopCalculateTime();
		unregisterEventHandler();
		// Unregisters key 5 only when a device was set, matching the registration in setDevice.
		if(mDevice != null)
		AppLib.getInstance().liveMgr.unRegisteLiveListener(5);
		if(uiHandler != null){
			// The inherited handler is destroyed and nulled, so no delayed tip message can be sent
			// afterwards.
			uiHandler.destroy();
			uiHandler = null;
		}
	}

	public void drawLive(boolean draw) {
		mTimeCropSeekBar.drawLive(draw);
	}

	public long getCurrentPlaybackTime() {
		return mCurrentPlaybackTime;
	}

	private void stopCalculateTime(){
		if(mCurrentTimeTimer != null){
			mCurrentTimeTimer.cancel();
			mCurrentTimeTimer = null;
			mIsCalculatingTime = false;
		}
	}

	private void stopCalculateRate() {
		if(mRateTimer != null){
			mRateTimer.cancel();
			mRateTimer = null;
		}
	}

	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
		// Both 265 and 4098 advance to the next file. The URL is taken from a Bundle's "url" entry
		// when the message carries one, otherwise from the current file name, and the listener is
		// told with offset 0.
		switch (msg.what) {
			case HIDE_MEDIA_CONTROL_TIPS:
				this.mTvRewindFastForwardTips.setVisibility(View.GONE);
				break;
			case 265:
			case 4098:
				DevFileInfo fileInfo = null;
				if(msg.obj != null){
					Bundle bundle = (Bundle) msg.obj;
					String url = bundle.getString("url");
					fileInfo = mPlaybackSwitcher.playbackNextFile(url);
				}else{
					fileInfo = mPlaybackSwitcher.playbackNextFile(mCurrentPlaybackFilename);
				}
				// When the switcher returns no next file, playback falls back to the first file of
				// the device list and the cursor is centred.
				if (null == fileInfo) {
					List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
					if(null != devVideoFiles &&!devVideoFiles.isEmpty()){
						DevFileInfo info = devVideoFiles.get(0);
						mCurrentPlaybackFilename = info.name;
						mCurrentDevFileInfo  = info;
						setCursorMiddle(0.0f);
						VLog.v(TAG, "single end, file is null, switch playback first file path = " + mCurrentPlaybackFilename);
					}
				} else {
					mCurrentPlaybackFilename = fileInfo.name;
					mCurrentDevFileInfo = fileInfo;
					VLog.v(TAG, "single end, switch playback file, path = " + mCurrentPlaybackFilename);
				}
				if(mOnVideoCropSelectPartOsdListener != null){
					mOnVideoCropSelectPartOsdListener.onPlaybackFileChanged(mCurrentPlaybackFilename,0L);
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("StaticFieldLeak")
	public void changePlaybackLocation(final long playbackStartTime) {
		// The clock is stopped on the caller's thread before the search, so ticks do not move the
		// cursor while the new point is resolved.
		stopCalculateTime();
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Boolean, Void>() {

			private PlaybackSwitcher.SearchPlayPoint point;

			@Override
			protected Void doInBackground(Object... o) {
				VLog.v(TAG, "playBackStartTime:" + playbackStartTime);
				mCurrentPlaybackTime = playbackStartTime;
				// If no point is found, the clock stays stopped, which clickPause then reads as
				// paused.
				point = mPlaybackSwitcher.toPlayback(2, playbackStartTime);
				if (null != point) {
					mCurrentPlaybackFilename = point.url;
					List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
					if(null != devVideoFiles &&!devVideoFiles.isEmpty()){
						for (DevFileInfo info: devVideoFiles) {
							// The DevFileInfo is matched by name, ignoring case, against the URL
							// the switcher returned.
							if(info.name.equalsIgnoreCase(mCurrentPlaybackFilename)){
								VLog.v(TAG, "currentDevFileInfo = " + info);
								mCurrentDevFileInfo = info;
								break;
							}
						}
					}
					// Restarts the clock with the target converted times 1000 as its seed.
					calculateTime(playbackStartTime * 1000);
				}
				VLog.v(TAG, "point = " + point);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				if(mOnVideoCropSelectPartOsdListener != null){
					// Runs on the UI thread after the search; it reports the point's offset, or 0
					// when no point was found.
					mOnVideoCropSelectPartOsdListener.onPlaybackFileChanged(mCurrentPlaybackFilename,point != null?point.offset:0);
				}
			}
		});
	}

	public void setCursorPercent(float percent) {
		mTimeCropSeekBar.setCursorPercent(percent);
	}

	public void setCursorMiddle(float offset) {
		mTimeCropSeekBar.setCursorMiddle(offset);
	}

	public interface OnVideoCropSelectPartOsdListener{
		/**
		 * 当回放文件路径改变时回调
		 * @param currentPlaybackFilename
		 * @param offset
		 */
		void onPlaybackFileChanged(String currentPlaybackFilename, long offset);

		/**
		 * 暂停
		 */
		void onPause();
	}

	private final ILiveStateListener mStatusListener = new ILiveStateListener() {

		@Override
		public void playbackListUpdate(int tpye, Object obj) {
			// Only type 0 lists that are non-empty reach the seek bar. They are first copied into
			// a new ArrayList, so later changes to the caller's list do not reach it.
			if (tpye == 0 && mDevice != null) {
				if(mTimeCropSeekBar != null && obj != null) {
					List<PlaybackFileInfo> list = (List) obj;
					if(!list.isEmpty()) {
						List<PlaybackFileInfo> temp = new ArrayList<>();
						temp.addAll(list);
						setTimeCropSeekBarDataSource(temp);
					}
				}
			}
		}

		@Override
		public void liveVideoStarted(int evenType,int what_arg2) {

		}

		@Override
		public void liveVideoEnd(int err,int camId) {

		}

		@Override
		public void recFrameData(int camId, CacheBitmap b) {

		}
	};

	public void setOnSeekBarDragListener(OnSeekBarDragListener listener){
		mOnSeekBarDragListener = listener;
	}

	public void setOnVideoCropOsdListener(OnVideoCropSelectPartOsdListener listener){
		mOnVideoCropSelectPartOsdListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on view id. The listener's onPause fires only for the pause button, after
		// clickPause.
		int id = view.getId();
		if (id == R.id.btn_rewind) {
			rewindProgress();

		} else if (id == R.id.tv_small_stream) {
			switchSmallStream();

		}else if (id == R.id.pause) {
			clickPause();
			if(mOnVideoCropSelectPartOsdListener != null){
				mOnVideoCropSelectPartOsdListener.onPause();
			}

		} else if (id == R.id.btn_fast_forward) {
			fastForwardProgress();
		}
	}

	private void switchSmallStream() {
		Device curOprDev = mDevice;
		// Toggles the flag on the shared Device object, relabels the button and re-seeks at
		// mCurrentPlaybackTime.
		curOprDev.isStartSmallStream = !curOprDev.isStartSmallStream;
		tvSmallStreamSetText();
		changePlaybackLocation(mCurrentPlaybackTime);
	}

	private void tvSmallStreamSetText(){
		Device curOprDev = mDevice;
		tvSmallStream.setText(curOprDev.isStartSmallStream?mContext.getString(R.string.palyer_2k_palyback_qualit_of_nd)
				:mContext.getString(R.string.palyer_2k_palyback_qualit_of_hd));
	}

	public void clickPause() {
		// If the clock runs, it shows the play icon and stops the clock. Otherwise it shows the
		// pause icon and resumes by seeking to the saved position.
		if (mIsCalculatingTime) {
			updatePauseResId(R.drawable.play_video_button_selector);
			stopCalculateTime();
		} else {
			updatePauseResId(R.drawable.pause_video_button_selector);
			changePlaybackLocation(mCurrentPlaybackTime);
		}
	}

	public void updatePauseResId(int btn_click_selector) {
		mBtnPause.setImageResource(btn_click_selector);
	}

	/**
	 * 快退按钮
	 */
	private void rewindProgress() {
		if(mCurrentDevFileInfo == null){
			return;
		}
		long curTime = mediaPlayer.getCurTime();
		// Target = file start + played seconds − 10. For example, start 1000 and 25,400 ms played
		// give 25 − 10 = 15, so the target is 1015.
		long afterTime = curTime/1000 - FORWARD_AND_BACK_TEN_S;
		long timeStamp = mCurrentDevFileInfo.startTime + afterTime;

		List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
		if(devVideoFiles == null || devVideoFiles.isEmpty()){
			return;
		}
		DevFileInfo devFileInfo = devVideoFiles.get(0);
		VLog.v(TAG, "switch first file timestamp = " + devFileInfo.startTime);
		// A target at or before the first file's start jumps to that start and disables rewind.
		if(timeStamp <= devFileInfo.startTime){
			//第一个文件
			VLog.v(TAG, "switch rewind, switch path = " + devFileInfo.name + "," +
					"rewind after timeStamp = " + timeStamp + ", first file timestamp = " + devFileInfo.startTime);
			mCurrentPlaybackFilename = devFileInfo.name;
			mCurrentDevFileInfo = devFileInfo;
			long startTime = devFileInfo.startTime;
			changePlaybackLocation(startTime);
			setRewindButtonEnable(false);
		}else{
			// Played length in seconds is the recorded span divided by compressRaito: a span of
			// 600 at ratio 30 gives 20.
			long duration = (long) ((mCurrentDevFileInfo.endTime - mCurrentDevFileInfo.startTime) / mCurrentDevFileInfo.compressRaito);
			long curTime1 = mediaPlayer.getCurTime()/1000;
			VLog.v(TAG, "switch rewind click before, curTime = " + curTime1 + ", duration = " + duration +
					", cur path = " + mCurrentDevFileInfo.name + ", timestamp = " + (mCurrentDevFileInfo.startTime+curTime1));
			// With under 10 s played, the jump crosses into the previous file.
			if(curTime1 < FORWARD_AND_BACK_TEN_S){
				timeStamp = rewindFastForwardSwitchFilePlay(true);
			}
			changePlaybackLocation(timeStamp);
		}
		// The −10 cursor move and the tip appear only when the target lies after the first file's
		// start; otherwise the cursor is centred.
		if(timeStamp > devFileInfo.startTime){
			updatePauseResId(R.drawable.pause_video_button_selector);
			mTimeCropSeekBar.setCursorX(-FORWARD_AND_BACK_TEN_S);
			mTvRewindFastForwardTips.setVisibility(View.VISIBLE);
			mTvRewindFastForwardTips.setText(mContext.getString(R.string.rewind_progress_ten_seconds));
			sendHideMediaControlTipMsg();
		}else{
			mTimeCropSeekBar.setCursorMiddle(0);
		}
	}

	private void sendHideMediaControlTipMsg() {
		//发送一秒后隐藏提示的消息
		Message msg1 = Message.obtain();
		msg1.what = HIDE_MEDIA_CONTROL_TIPS;
		// onMessage hides the tip when this arrives 1000 ms later.
		uiHandler.sendEmptyMessageDelayed(HIDE_MEDIA_CONTROL_TIPS, 1000);
	}

	/**
	 * 快进按钮
	 */
	private void fastForwardProgress() {
		if(mCurrentDevFileInfo == null){
			return;
		}
		long duration = (long) ((mCurrentDevFileInfo.endTime - mCurrentDevFileInfo.startTime) / mCurrentDevFileInfo.compressRaito);
		long allTime = duration * 1000;
		long curTime = mediaPlayer.getCurTime()/1000;
		// Target = file start + played seconds + 10, in the same unit as the file start.
		long afterTime = curTime + FORWARD_AND_BACK_TEN_S;
		long timeStamp = mCurrentDevFileInfo.startTime + afterTime;

		List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
		if(devVideoFiles == null || devVideoFiles.isEmpty()){
			return;
		}
		DevFileInfo latestFile = devVideoFiles.get(devVideoFiles.size() - 1);
		VLog.v(TAG, "switch latest file timestamp = " + latestFile.endTime);
		// Passing the newest file's end wraps playback round to the first file's start.
		if(timeStamp >= latestFile.endTime){
			//超过最新一个文件，回到第一个文件
			DevFileInfo devFileInfo = devVideoFiles.get(0);
			mCurrentPlaybackFilename = devFileInfo.name;
			mCurrentDevFileInfo = devFileInfo;
			timeStamp = devFileInfo.startTime;
			VLog.v(TAG, "switch fast, to first, fast timestamp = " + timeStamp + ", latest file timestamp = " + latestFile.endTime);
			changePlaybackLocation(timeStamp);
		}else{
			curTime = mediaPlayer.getCurTime();
			long curTime1 = curTime/1000;
			VLog.v(TAG, "switch fast click before, curTime = " + curTime1 + ", duration = " + duration +
					", cur path = " + mCurrentDevFileInfo.name + ", timestamp = " + (mCurrentDevFileInfo.startTime+curTime1));
			// Compares in milliseconds. With a 20 s file and 15,000 ms played, 20,000 − 15,000 =
			// 5000 < 10,000, so the jump moves into the next file.
			if(allTime - curTime < FORWARD_AND_BACK_TEN_S * 1000){
				timeStamp = rewindFastForwardSwitchFilePlay(false);
			}
			changePlaybackLocation(timeStamp);
		}

		if(timeStamp > devVideoFiles.get(0).startTime) {
			updatePauseResId(R.drawable.pause_video_button_selector);
			mTimeCropSeekBar.setCursorX(FORWARD_AND_BACK_TEN_S);
			mTvRewindFastForwardTips.setVisibility(View.VISIBLE);
			mTvRewindFastForwardTips.setText(mContext.getString(R.string.fast_forward_progress_ten_seconds));
			sendHideMediaControlTipMsg();
		}else{
			mTimeCropSeekBar.setCursorMiddle(0);
		}
	}

	/**
	 * 因快退不足十秒，切换文件回放
	 * @param isRewind true 快退， false 快进
	 */
	private long rewindFastForwardSwitchFilePlay(boolean isRewind) {
		// Returns the target in the neighbouring file and makes that file current. It returns the
		// first file's start when there is no neighbour, and 0 when the list is empty or the
		// current name is not found.
		long duration = (long) ((mCurrentDevFileInfo.endTime - mCurrentDevFileInfo.startTime) / mCurrentDevFileInfo.compressRaito);
		long curTime = mediaPlayer.getCurTime();
		long afterTime = duration * 1000 - curTime;
		List<DevFileInfo> devVideoFiles = AppLib.getInstance().liveMgr.getDevVideoFiles(mDevice);
		if(devVideoFiles == null || devVideoFiles.isEmpty()){
			return 0;
		}
		for (int i=0;i<devVideoFiles.size();i++) {
			DevFileInfo info = devVideoFiles.get(i);
			if(info.name.equals(mCurrentDevFileInfo.name)){
				if(isRewind){
					if(i - 1 < 0){
						//没有上一个文件，取第一个文件
						VLog.v(TAG, "switch file rewind, non last file, to first");
						return devVideoFiles.get(0).startTime;
					}
				}else{
					if(i + 1 > devVideoFiles.size() - 1){
						//没有下一个文件，取第一个文件
						VLog.v(TAG, "switch file fast forward, non next file, to first");
						return devVideoFiles.get(0).startTime;
					}
				}

				if(isRewind){
					i--;
				}else{
					i++;
				}
				DevFileInfo devFileInfo = devVideoFiles.get(i);
				mCurrentDevFileInfo = devFileInfo;
				mCurrentPlaybackFilename = devFileInfo.name;
				long time = (long) ((devFileInfo.endTime - devFileInfo.startTime) / devFileInfo.compressRaito);
				if(isRewind){
					// Rewind lands the unused part of the 10 s before the end of the previous
					// file: a 60 s previous file with 4 s played gives 60 − (10 − 4) = 54.
					time = time - (FORWARD_AND_BACK_TEN_S - curTime/1000);
				}else{
					// Forward lands the unused part after the next file's start: 4000 ms remaining
					// gives 10 − 4 = 6.
					time = FORWARD_AND_BACK_TEN_S - afterTime/1000;
				}
				long timeStamp = devFileInfo.startTime + time;
				VLog.v(TAG, "switch click after, file path = " + mCurrentDevFileInfo.name +", seekTime = " + time +
						", timeStamp = " + timeStamp + ", file start timestamp = " + devFileInfo.startTime);
				return timeStamp;
			}
		}
		return 0;
	}

	/**
	 * 获取当前回放文件路径
	 */
	public String getCurrentPlaybackFilePath() {
		StringBuffer filePath = new StringBuffer();
		// Prefers a local copy under the device's trunk path and falls back to the device's
		// playback URL when no such file exists.
		String s = StorageMgr.getTrunkPath(mDevice, 1);
		filePath.append(s).append(mCurrentPlaybackFilename);
		File file = new File(filePath.toString());
		if(!file.exists()){
			s = mDevice.getPlayBackFileUrl(mCurrentPlaybackFilename);
			filePath.delete(0,filePath.length());
			filePath.append(s);
		}else{
			VLog.v(TAG, "playback video path is exist, path = " + filePath.toString());
		}
		return filePath.toString();
	}

	/**
	 * 获取当前回放的DevFileInfo
	 */
	public DevFileInfo getCurrentPlaybackFile(){
		return mCurrentDevFileInfo;
	}

	/**
	 * 剩余回放时间（ms）
	 */
	public long getResidualTime() {
		// Duration in seconds times 1000 minus player milliseconds. A negative duration or no
		// current file gives 0, but the result is not clamped when the player is past the end.
		if(mCurrentDevFileInfo != null){
			long duration = (long) ((mCurrentDevFileInfo.endTime - mCurrentDevFileInfo
					.startTime) / mCurrentDevFileInfo.compressRaito);
			if(duration < 0){
				return 0;
			}
			long curTime = 0;
			if (mediaPlayer != null) {
				curTime = mediaPlayer.getCurTime();
			}
			long residualTime = (duration * 1000) - curTime;
			VLog.v(TAG, "duration = " + duration + ", curTime = " + curTime + ", residualTime = " + residualTime);
			return residualTime;
		}
		return 0;
	}
}
