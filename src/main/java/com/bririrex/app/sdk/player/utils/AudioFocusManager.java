/*
 * Requests and abandons transient audio focus on the music stream through one shared instance
 * built from the application context. Both operations do nothing unless the static
 * AUDIOFOCUS_BY_OFSELF switch is true. focusState records whether focus is held: 0 means not held,
 * and a successful request sets it to the stream type. When the system reports a permanent focus
 * loss, the manager abandons focus itself.
 */
package com.bririrex.app.sdk.player.utils;

import android.content.Context;
import android.media.AudioManager;

import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.VLog;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
  private final int focusType = AudioManager.STREAM_MUSIC;
  private final Context context;
  /**
   * 0 means no focus is held; after a granted request it holds the STREAM_MUSIC value.
   */
  private int focusState = 0;
  private AudioManager audioManager;
  private AbsMediaPlayerLib mediaPlayer;
  private static volatile AudioFocusManager instance;

  private AudioFocusManager(Context context) {
    this.context = context;
  }

  public static AudioFocusManager getInstance(Context context) {
    if (instance == null) {
      synchronized (AudioFocusManager.class) {
        if (instance == null) {
          // Only the first caller's context is used, converted to the application context; later
          // context arguments are ignored.
          instance = new AudioFocusManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }
  private static final String TAG = "AudioFocusManager";
  @Override
  public void onAudioFocusChange(int focusChange) {
    VLog.v(TAG, "onAudioFocusChange:" + focusChange);
    // Only a permanent loss is handled; transient loss and regain change nothing.
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_LOSS:
        releaseAudioFocus();
        break;
      default:
        break;
    }
  }

  /**
   * Global switch for every instance; while false, requestAudioFocus returns false and
   * releaseAudioFocus returns at once.
   */
  public static boolean AUDIOFOCUS_BY_OFSELF = false;

  /**
   * 取消音频焦点
   */
  public void releaseAudioFocus() {
    if(!AUDIOFOCUS_BY_OFSELF) {
      return;
    }
    // Nothing to abandon unless a request was granted.
    if (focusState == 0) {
      return;
    }
    if (audioManager == null) {
      VLog.v(TAG, "releaseAudioFocus:null==audioManager");
      return;
    }
    int result = audioManager.abandonAudioFocus(this);
    VLog.v(TAG, "releaseAudioFocus result:" + result);
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      focusState = 0;
    }
  }

  public boolean requestAudioFocus() {
    VLog.v(TAG, "requestAudioFocus isAudioFocus:" + focusState + " is Ofself?="+AUDIOFOCUS_BY_OFSELF);
    if(!AUDIOFOCUS_BY_OFSELF) {
      return false;
    }
    if (audioManager == null) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    // Asks for transient focus that lets other audio keep playing at lower volume; focusState
    // changes only when the request is granted.
    int result = audioManager.requestAudioFocus(this, focusType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    VLog.v(TAG, "requestAudioFocus result:" + result);
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      focusState = focusType;
      return true;
    }
    return false;
  }

  /**
   * Stores the player reference; no method here reads it.
   */
  public void setManagerMediaPlayer(AbsMediaPlayerLib manager) {
    mediaPlayer = manager;
  }
}
