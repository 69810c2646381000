// Stand-in for the Getui push SDK, a push service that no registry here serves and that is not
// rebuilt. initialize gives the phone a client id and hands it to the app's push receiver; a
// message that a run hands the service (pushMessage) goes to the receiver as the service delivers
// it: a broadcast (PushConsts.ACTION_PUSH) to the app's package with its payload.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private Context context;
    private String clientId;
    private long messageCount;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            // Makes the id on the phone from a random UUID, where the Getui SDK gets it from its
            // service after registering, so it can come later.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        deliver(new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID).putExtra("clientid", clientId));
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** The service's side: a message for this phone; false until the app has initialised the SDK. */
    public synchronized boolean pushMessage(String payload) {
        if (context == null) {
            return false;
        }
        messageCount++;
        deliver(new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "task" + messageCount).putExtra("messageid", clientId + "-" + messageCount));
        return true;
    }

    private void deliver(Intent intent) {
        intent.setAction(PushConsts.ACTION_PUSH).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
