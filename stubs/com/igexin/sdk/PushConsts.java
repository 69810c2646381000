// Stand-in for the constants of the Getui push SDK, a push service that no registry here serves and
// that is not rebuilt; see PushManager. The keys are those that the app's receiver reads.
package com.igexin.sdk;

public class PushConsts {
    /** The broadcast that the app's push receiver declares in its manifest */
    public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";
    /** Extra of the broadcast: what is handed on */
    public static final String CMD_ACTION = "action";
    /** A message for the app, its bytes under "payload" */
    public static final int GET_MSG_DATA = 10001;
    /** The client id that the service gave this phone, under "clientid" */
    public static final int GET_CLIENTID = 10002;
}
