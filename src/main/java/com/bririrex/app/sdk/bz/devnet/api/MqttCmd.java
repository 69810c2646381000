/*
 * Lists the outgoing command actions. Each constant has a group number, the action string to send,
 * a reply timeout and a qos value, and the shorter constructors default qos to 0 and the broadcast
 * topic to null.
 */
package com.bririrex.app.sdk.bz.devnet.api;

/**
 * 自定义消息定义  
 */
public enum  MqttCmd {
    LIVE_START(0,"startLive", 0, 2),
    LIVE_STOP(0,"stopLive", 0, 2),
    LIVE_KEEP(0,"keepLive", 0, 2),
    LIVE_SWITCH_MEDIA(0,"switchCam", 3000L, 2),
    LIVE_STATUS(0,"querryStatus", 5000L, 2),
    LIVE_COVER(0,"cover", 5000L),  
    
    OPT_MIC_OPEN(1,"micOpen", 5000L, 2),
    OPT_MIC_CLOSE(1,"micClose",  5000L, 2),
    OPT_CAPTURE(1,"capture", 5000L, 2),
    OPT_DOWN_FHD(1,"down", 15000L, 2),
    OPT_STATUS_PARKING(1,"startParkMode",  5000L, 2),
    OPT_STATUS_STANDBY(1,"startStandBy",  5000L, 2),
    OPT_STATUS_WAKEN(1,"startWaken",  5000L, 0),
    
    P2P_CALL(2,"call", 5000L),  
    P2P_accept(2,"accept", 5000L),
    P2P_rejuct(2,"rejuct", 5000L),
    ;
    public final int model;
    public final String action; 
    public final long timeout;
    public final int qos;
    public final String broadcastTopic;

   
    /**
     * A zero timeout marks a command that expects no reply: LIVE_START has timeout 0, so this
     * returns false, while LIVE_COVER with 5000 returns true.
     */
    public boolean hasResult() {
        return timeout > 0;
    }
    
    
    MqttCmd(int model,String action,long timeout){
        this(model,action, timeout,0, null);
    }
    MqttCmd(int model,String action,long timeout,int qos){
        this(model,action, timeout,qos, null);
    }
    
    /**
     * No constant passes a broadcast topic, so broadcastTopic is null for all of them.
     */
    MqttCmd(int model,String action, long timeout,int qos,String broadcastTopic) {
        this.model = model;
        this.action = action;
        this.timeout = timeout;
        this.qos = qos;
        this.broadcastTopic = broadcastTopic;
    }
}
