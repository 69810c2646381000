/*
 * Maps incoming reply action strings, such as captureRst, back to their constants, each tagged
 * with a group number.
 */
package com.bririrex.app.sdk.bz.devnet.api;

import com.bririrex.app.sdk.utils.VLog;

/**
 * 自定义消息返回定义  
 */
public enum  MqttMail {
    MAIL_switchCamRst(0,"switchCamRst"),
    
    MAIL_captureRst(1,"captureRst"),
    MAIL_DOWN_FHD(1,"downRst"),
    MAIL_ParkRst(1,"startParkModeRst"),
    MAIL_standbyRst(1,"startStandByRst"),
    ;
    
    public final int model;
    public final String action; 
    
    /**
     * Scans values() linearly with exact, case-sensitive matching. Null, empty or unknown actions
     * all yield null, so callers must null-check the result.
     */
    public static  MqttMail getByAction(String action){
        try{
            if(action==null || action.length()==0) 
                return null;
            
            for (MqttMail e :MqttMail.values()) {
                if(e.action.equals(action)){
                    return e;
                }
            } 
        }catch(Exception e){
            VLog.e("MqttMail", "unknow msg:"+action);
        }
       
        return null;
    }
   
    MqttMail(int mail,String action){
        this.model = mail;
        this.action = action;
    }

    
}
