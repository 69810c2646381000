/*
 * A main-thread Handler that forwards each message's what and obj to the current activity that
 * VApplication holds.
 */
package com.bririrex.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririrex.app.VApplication;

/**
 * The app's UI message handler: a message sent to it goes, on the main thread, to the screen in
 * front when that screen takes UI messages (UiMsgId).
 */
public class UiMsgHandler extends Handler {
    private final Context context;

    public UiMsgHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity cur = VApplication.getApplication().curActivity;
        // A message reaches only an activity that implements UiMsgId and is not finishing; with no
        // current activity, or any other kind, it is dropped.
        if (cur instanceof UiMsgId && !cur.isFinishing()) {
            ((UiMsgId) cur).onMsg(msg.what, msg.obj);
        }
    }
}
