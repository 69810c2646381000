/*
 * Puts two engines behind one player interface: a TcpDirectMediaPlayer for live streams and an
 * AbsMediaPlayerLib, initially NativeMediaPlayerLib, for recorded playback. curIsLive picks which
 * engine most calls go to. setMediaPath is the entry point: it bumps requestCounter, then either
 * hands a mode or URL change to AsyncSetMediaTask or restarts the current engine inline through
 * startPlayback. Playback URLs are made absolute against curDevIp and may be rerouted through a
 * local HttpMediaProxy. Layout and port setters reach both engines, and a native playback error
 * replaces that engine and replays the last URL.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.bririrex.app.sdk.player.proxy.HttpMediaFileCacheMgr;
import com.bririrex.app.sdk.player.proxy.HttpMediaProxy;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.VasyncTaskUtil;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoderListener;
import com.bririrex.app.sdk.utils.decoder.VMediaVideoFormater;

import java.util.List;

import org.videolan.libvlc.EventHandler;

public class TcpAndMediaPlayerLib extends AbsMediaPlayerLib implements IDecoderListener,PlayerSpecialOprateInterface {
	
	/**
	 * true routes calls to tcpDirectPlayer, false to nativePlayer; AsyncSetMediaTask.onPostExecute
	 * is the only place that changes it.
	 */
	public boolean curIsLive = true;
	/**
	 * Read in the constructor and in startPlayback. If it is set to true after construction,
	 * startPlayback starts mediaProxy on first use.
	 */
	public boolean isEnableProxy = false;
	/**
	 * URLs that already start with this prefix point at the local proxy, so startPlayback does not
	 * rewrite them again.
	 */
	public String playbackProxyHead = "http://127.0.0.1";
	public String playbackHead = "http";
	/**
	 * Last playback URL after the device prefix is added but before any proxy rewrite; the error
	 * retry and singleFilePlayEnd both use it.
	 */
	private String currentUrl = "";
	/**
	 * Last live URL; a non-blank value makes setMediaPath take the async path unless url is that
	 * same String object.
	 */
	private String liveUrl = "";
	private String curDevIp = "";
	private List devVideoFiles;
	private HttpMediaProxy mediaProxy;
	private MediaPlayer.OnCompletionListener nativeCompleteListener;
	TcpDirectMediaPlayer tcpDirectPlayer;
	AbsMediaPlayerLib nativePlayer;
	/**
	 * Incremented inside synchronized setMediaPath; each AsyncSetMediaTask keeps its own value and
	 * gives up once this moves on.
	 */
	int requestCounter = 0;


	@Override
	public void setPreViewFrameRate(int frameRate) {
		if(tcpDirectPlayer!=null){
			tcpDirectPlayer.setPreViewFrameRate(frameRate);
		}
	}

	
	public TcpAndMediaPlayerLib(SurfaceView sv, Context mContext,boolean smoothPlayer) {
		this(sv, mContext);
		// initialized is inherited state, set after the delegating constructor has built both
		// engines.
		initialized = smoothPlayer;
	}

	/**
	 * Replaces the failed playback player with a new NativeMediaPlayerLib. The surface is hidden
	 * and shown around init() so it is recreated for the new player. The new instance gets the
	 * completion listener set in the constructor, the current data port and layout settings.
	 */
	private void switchToSoftDecode(boolean isSmooth) {
		VLog.v("TcpAndMediaPlayerLib", "playback switch to softdecode?"+isSmooth);
		nativePlayer.destory();
		nativePlayer = new NativeMediaPlayerLib(mSurfaceView, context);
		nativePlayer.setOnCompleteListener(nativeCompleteListener);
		nativePlayer.setAvDataPort(avDataPort);
		nativePlayer.setCurAspectRatio(curAspectRatio);
		nativePlayer.setSurfaceParentWidth(surfaceParentWidth);
		nativePlayer.setSurfaceParentHeight(surfaceParentHeight);
		mSurfaceView.setVisibility(View.GONE);
		init();
		mSurfaceView.setVisibility(View.VISIBLE);
		
	}

	public TcpAndMediaPlayerLib(SurfaceView sv, Context mContext) {
		super(sv, mContext);
		tcpDirectPlayer = new TcpDirectMediaPlayer(sv, mContext,true);
		nativePlayer = new NativeMediaPlayerLib(sv, mContext);
		// Kept in a field so switchToSoftDecode can attach the same listener to the replacement
		// engine.
		nativePlayer.setOnCompleteListener(nativeCompleteListener = new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				singleFilePlayEnd();
			}
		});
		
		// On any native error this sets the global soft-decode flag, swaps in a fresh engine and
		// replays currentUrl with playType 1 (playback) and isAsync false; returning true marks
		// the error as handled.
		nativePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				VPlayerConfig.isPlaybackSoftDecode = true;
				switchToSoftDecode(true);
				try {
					setMediaPath(currentUrl, 1, false);
				} catch (UnsupportPlayerException e) {
					VLog.e("TcpAndMediaPlayerLib", e);
				}
				return true;
			}
		});
		if(isEnableProxy){
			mediaProxy = new HttpMediaProxy();
			mediaProxy.init();
			mediaProxy.start();
		}
	}
	
	@Override
	public void formatChanged(VMediaVideoFormater mediaVideoFormat) {
		// Decoder callbacks go only to the live engine; in playback mode they are dropped.
		if(curIsLive){
			tcpDirectPlayer.formatChanged(mediaVideoFormat);
		}
		
	}

	@Override
	public void onDecodeFristFrame(CacheBitmap firstFrameBmp) {
		if(curIsLive){
			tcpDirectPlayer.onDecodeFristFrame(firstFrameBmp);
		}
		
	}

	@Override
	public void decodeEnd(int resultCode) {
		if(curIsLive){
			tcpDirectPlayer.decodeEnd(resultCode);
		}
	}

	@Override
	public void init() {
		if(curIsLive){
			tcpDirectPlayer.init();
		}else{
			nativePlayer.init();
		}
		
	}

	@Override
	public void destory() {
		tcpDirectPlayer.destory();
		nativePlayer.destory();
		// mediaProxy is set to null so a later startPlayback with the proxy enabled builds a new
		// one.
		if(mediaProxy!=null){
			mediaProxy.stop();
			mediaProxy=null;
		}
		playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_END;
	}

	@Override
	public void play() {
		VLog.v("TcpAndMediaPlayerLib", "lib play");
		if (!curIsLive) {
			nativePlayer.play();
		}else{
			tcpDirectPlayer.play();
		}
		playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PLAYING;
	}
	
	@Override
	public void stop(){
		if (curIsLive) {
			tcpDirectPlayer.stop();
		} else {
			nativePlayer.stop();
		}
		playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_STOP;
	}
	@Override
	public void pause() {
		VLog.v("TcpAndMediaPlayerLib", "lib pause");
		if (!curIsLive) {
			nativePlayer.pause();
		}else{
			tcpDirectPlayer.pause();
		}
		playerStatus = AbsMediaPlayerLib.PLAYER_STATUS.PLAYER_PAUSE;
	}
	@Override
	public long getCurTime() {
		if(curIsLive){
			return tcpDirectPlayer.getCurTime();
		}else{
			return nativePlayer.getCurTime();
		}
	}
	
	@Override
	public long getTotalTime() {
		// Always 0 in either mode.
		return 0;
	}
	
	@Override
	public void seekTo(long time) {
		if(!curIsLive){
			nativePlayer.seekTo(time);
		}else{
			nativePlayer.seekTo(time);
		}
	}
	
	@Override
	public boolean snapshot(String imgPath,long time) {
		if(curIsLive){
			// The live engine has no timed snapshot, so time is ignored here.
			return tcpDirectPlayer.snapshot(imgPath);
		}else{
			return nativePlayer.snapshot(imgPath,time);
		}
	}
	@Override
	public boolean snapshot(String imgPath) {
		if(curIsLive){
			return tcpDirectPlayer.snapshot(imgPath);
		}else{
			return nativePlayer.snapshot(imgPath);
		}
	}
	

	
	@Override
	public int getVideoHeight() {
		if(curIsLive){
			return tcpDirectPlayer.videoHeight;
		}else{
			return nativePlayer.videoHeight;
		}
	}

	
	@Override
	public int getVideoVisibleHeight() {
		if(curIsLive){
			return tcpDirectPlayer.videoVisibleHeight;
		}else{
			return nativePlayer.videoVisibleHeight;
		}
	}

	
	@Override
	public int getVideoVisibleWidth() {
		if(curIsLive){
			return tcpDirectPlayer.videoVisibleWidth;
		}else{
			return nativePlayer.videoVisibleWidth;
		}
	}

	
	@Override
	public int getVideoWidth() {
		if(curIsLive){
			return tcpDirectPlayer.videoWidth;
		}else{
			return nativePlayer.videoWidth;
		}
	}


	
	@Override
	public AbsMediaPlayerLib.PLAYER_STATUS getStatus() {
		if(curIsLive){
			return tcpDirectPlayer.getStatus();
		}else{
			return nativePlayer.getStatus();
		}
	}
	
	@Override
	public boolean isPlaying() {
		if(curIsLive){
			return tcpDirectPlayer.isPlaying();
		}
		return nativePlayer.isPlaying();
	}

	@Override
	public boolean isPause() {
		if(curIsLive){
			return tcpDirectPlayer.isPause();
		}
		return nativePlayer.isPause();
	}

	final void startPlayback(String url, int isAsync, Boolean isNeedStatic) throws UnsupportPlayerException {
		if(curIsLive){
			liveUrl = url;
			tcpDirectPlayer.setMediaPath(url,isAsync);
		}else{
			currentUrl = url;
			if(!url.startsWith(playbackHead)){
				url = "http://" + curDevIp + "/" + url;
				currentUrl = url;
			}
			if(isEnableProxy&&!url.startsWith(playbackProxyHead)){
				// The proxy is created lazily on the first proxied playback if the constructor did
				// not start it.
				if(mediaProxy==null){
					mediaProxy = new HttpMediaProxy();
					mediaProxy.init();
					mediaProxy.start();
				}
				// The proxy needs the device IP to fetch the real file behind the rewritten local
				// URL.
				mediaProxy.setCurrentDevIpAdress(curDevIp);
				url = String.format("http://127.0.0.1:%s/%s",mediaProxy.getServerPort(),"---" + FileUtils.getFileName(url));
			}
			nativePlayer.setMediaPath(url,isAsync,isNeedStatic);
		}
	}
	@Override
	public void restart(Context con) {
		if(curIsLive){
			tcpDirectPlayer.restart(con);
		}else{
			nativePlayer.restart(con);
		}
	}
	
	@Override
	public void setCurAspectRatio(int viewmode) {
		// Each setter stores the value in this object as well as in both engines, so
		// switchToSoftDecode can copy it into a replacement engine.
		super.setCurAspectRatio(viewmode);
		if(tcpDirectPlayer!=null){
			tcpDirectPlayer.setCurAspectRatio(viewmode);
		}
		if(nativePlayer!=null){
			nativePlayer.setCurAspectRatio(viewmode);
		}
	}
	@Override
	public void setSurfaceParentHeight(int curAspectHeight) {
		super.setSurfaceParentHeight(curAspectHeight);
		if(tcpDirectPlayer!=null){
			tcpDirectPlayer.setSurfaceParentHeight(curAspectHeight);
		}
		if(nativePlayer!=null){
			nativePlayer.setSurfaceParentHeight(curAspectHeight);
		}
	}
	@Override
	public void setSurfaceParentWidth(int curAspectHeight) {
		super.setSurfaceParentWidth(curAspectHeight);
		if(tcpDirectPlayer!=null){
			tcpDirectPlayer.setSurfaceParentWidth(curAspectHeight);
		}
		if(nativePlayer!=null){
			nativePlayer.setSurfaceParentWidth(curAspectHeight);
		}
	}
	
	@Override
	public void setAvDataPort(int avDataPort) {
		this.avDataPort = avDataPort;
		if(tcpDirectPlayer!=null){
			tcpDirectPlayer.setAvDataPort(avDataPort);
		}
		if(nativePlayer!=null){
			nativePlayer.setAvDataPort(avDataPort);
		}
	}

	@Override
	public void refresh(String str, int netType) {
		if(curIsLive){
			tcpDirectPlayer.refresh(str,netType);
		}else{
			nativePlayer.refresh(str,netType);
		}
		
	}

	@Override
	public int setMediaPath(String url, int playType)throws UnsupportPlayerException {
		// Defaults isAsync to true.
		return setMediaPath( url, playType, true);
	}

	@Override
	public synchronized int setMediaPath(String url, int playType, boolean isAsync) throws UnsupportPlayerException {
		requestCounter++;
		int updateRequest = requestCounter;
		VLog.v("TcpAndMediaPlayerLib", "set media:"+url+",is live:"+curIsLive+",playType:"+playType);
		// playType 0 selects live; any other value selects playback.
		boolean isNeedTcpDirect = playType == 0;
		// A mode change, or a recorded live URL that differs from url, is handed to
		// AsyncSetMediaTask; otherwise the current engine is restarted on the calling thread.
		if (curIsLive != isNeedTcpDirect||(!TextUtils.isEmpty(liveUrl.trim())&&liveUrl!=url)) {
			VasyncTaskUtil.asyncTaskExec(new AsyncSetMediaTask(this, updateRequest, isNeedTcpDirect, url, playType, isAsync));

		} else {
			if (!curIsLive) {
				// Before a same-mode playback restart, the cache manager gets the device file list
				// and is then cleared.
				if(isEnableProxy){
					HttpMediaFileCacheMgr.getInstance().setDevVideoFiles(devVideoFiles);
					HttpMediaFileCacheMgr.getInstance().clearCache();
				}
				nativePlayer.destory();
				// Waits 100 ms after tearing down the native engine, blocking the caller, before
				// starting the new source.
				VThreadUtil.sleep(100);
			}
			startPlayback( url, playType, isAsync);
		}
		
		// Always returns 0, including when playback is deferred to the async task.
		return 0;
	}



	@Override
	public void singleFilePlayEnd() {
		// Reports which file ended by putting the file name of currentUrl under "url" in the
		// shared player bundle and posting it through EventHandler with code 4098.
		Bundle bunde = getCallPlayerBundle();
		String lastName = FileUtils.getFileName(currentUrl);
		bunde.putString("url", lastName);
		VLog.v("TcpAndMediaPlayerLib", "the url is end ,switch next,cur is:" + lastName);
		EventHandler.getInstance().callback(4098, bunde);
	}

	@Override
	public void setCurDevIp(String ipAddress) {
		// Only read by startPlayback, for relative playback URLs and for the proxy's device
		// address.
		curDevIp = ipAddress;
		
	}

	@Override
	public void setDevVideoFiles(List<? extends VPlayerFile> curDevVideoFiles) {
		// Kept until the next same-mode playback setMediaPath call, which passes it to
		// HttpMediaFileCacheMgr when the proxy is enabled.
		devVideoFiles = curDevVideoFiles;
	}

}
