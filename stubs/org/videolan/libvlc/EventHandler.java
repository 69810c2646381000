// Stand-in for the old libvlc's EventHandler (org.videolan.libvlc), which no served libvlc has any more (libvlc-all
// 3.x dropped it): the players' event bus. callback(event, bundle) sends each registered Handler a Message whose
// what is the event and whose obj is the bundle. The event numbers are those the app's players send and its
// handlers switch on.
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
    public static final int MediaPlayerPlaying = 260;
    public static final int MediaPlayerPaused = 261;
    public static final int MediaPlayerStopped = 262;
    public static final int MediaPlayerEndReached = 265;
    public static final int MediaPlayerEncounteredError = 266;
    public static final int MediaPlayerVout = 274;
    public static final int MediaSetDataSource = 276;
    public static final int MediaPlayUnsupport = 4097;

    private static final EventHandler INSTANCE = new EventHandler();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void callback(int event, Bundle bundle) {
        for (Handler h : handlers) {
            // Unlike old libvlc, which put the event into the bundle under "event" and sent the
            // bundle as the message's data, this leaves the bundle unchanged and gives the event
            // only as what.
            Message msg = Message.obtain(h, event, bundle);
            h.sendMessage(msg);
        }
    }
}
