/*
 * The base of the light live player screen. The player and controller are built in onPostCreate,
 * after the subclass's onCreate has set up its views. Player events arrive through a main-thread
 * handler registered with EventHandler, and handlePlayerEvent maps them to hooks that subclasses
 * override. isFinished, set by finish() and onDestroy, stops further events from reaching the
 * hooks. Lifecycle calls are forwarded to the controller when it exists, and onDestroy unregisters
 * the handler before tearing down the controller and then the player.
 */
package com.bririrex.app.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.ui.player.AbsLightPlayerController;

import org.videolan.libvlc.EventHandler;

/**
 * The base of the light live player screen: once the screen has its views (after onCreate) it
 * builds its player (createPlayer) and controller (createController), and it turns the player's
 * events into the screen's hooks on the UI thread.
 */
public abstract class AbsLightPlayerActivity extends AbsActionbarActivity {
    protected final String logTag2 = getClass().getSimpleName();
    protected Device device;
    protected AbsMediaPlayerLib player;
    protected AbsLightPlayerController controller;
    protected AbsMapAdapter mapAdapter;
    /** Set once the screen is finishing; the hooks then do nothing */
    protected boolean isFinished = false;
    private boolean isVisible = false;

    /**
     * Registered with EventHandler in onPostCreate; a message's what is the event and its obj is
     * the event's parameter.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinished) {
                handlePlayerEvent(msg.what, msg.obj);
            }
        }
    };

    protected abstract AbsMediaPlayerLib createPlayer();

    protected abstract AbsLightPlayerController createController();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skipped when the screen is already finishing or was redirected to SplashActivity, so no
        // player is made and no handler is registered.
        if (isFinishing() || !flagEnabled) {
            return;
        }
        player = createPlayer();
        // The player is made first, so createController can already use it.
        controller = createController();
        EventHandler.getInstance().addHandler(handler);
    }

    /**
     * The player's events (EventHandler) and the screen's own messages.
     */
    protected void handlePlayerEvent(int event, Object param) {
        switch (event) {
            case EventHandler.MediaPlayerPlaying:
                startPlayback();
                break;
            case EventHandler.MediaPlayerEncounteredError:
                onPlayError();
                break;
            case EventHandler.MediaPlayUnsupport:
                // MediaPlayUnsupport is reported through onPlayEnded.
                onPlayEnded();
                break;
            case EventHandler.MediaPlayerEndReached:
                // Only a String parameter is passed on as the url; any other parameter gives null.
                onUrlPlayEnd(param instanceof String ? (String) param : null);
                break;
            default:
                break;
        }
    }

    /** The picture is playing */
    protected void startPlayback() {
    }

    protected void onPlayError() {
    }

    /** The player can't play the stream in this mode */
    protected void onPlayEnded() {
    }

    /** The recording at url played to its end */
    protected void onUrlPlayEnd(String url) {
    }

    protected void onBufferUpdate(int percent) {
    }

    /** The controller turned to a recording (its info), or to live (null) */
    public void onPlayFile(Object file) {
    }

    /** The controller's playing time, in ms */
    public void onPlayProgress(long playTime, long curTime) {
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLandscape() {
        return !isPortrait();
    }

    /**
     * Shows or hides the status bar (hidden in landscape).
     */
    public void setStatusBarVsibility(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // The controller is null until onPostCreate, and stays null when that step was skipped,
        // hence the check.
        if (controller != null) controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        if (controller != null) controller.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controller != null) controller.onStop();
    }

    @Override
    public void finish() {
        // Set before super.finish so that events arriving while the screen closes are ignored.
        isFinished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isFinished = true;
        // The handler is unregistered first so no new events are queued, then the queued ones are
        // removed, and only then are the controller and player destroyed.
        EventHandler.getInstance().removeHandler(handler);
        handler.removeCallbacksAndMessages(null);
        if (controller != null) controller.onDestroy();
        if (player != null) player.destory();
        super.onDestroy();
    }
}
