/*
 * Splits a raw device push buffer into NUL-separated JSON messages, reorders them and hands each
 * to ApsMail.dispatchMail with the bound device. handleData is synchronized because every call
 * clears and refills the one shared msgList before dispatching from it.
 */
package com.bririrex.app.sdk.api;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 设备的速报数据
 */
public class QuickMsgHandler implements IDataHandler{
    private static final String TAG = "QuickMsgHandler";
    /**
     * A single NUL character; split reads it as a regex that matches only that character.
     */
    private static final String MSG_SPLIT = new String(new byte[]{0});
    private Device device;
    //零时的消息列表
    private LinkedList<JSONObject> msgList = new LinkedList<>();

    public QuickMsgHandler(Device device) {
        this.device = device;
    }

    @Override
    public void handleData(AsynRspMsg rspMsg) {

    }

    @Override
    public synchronized void handleData(byte[] buffer, int length) {
        String msgData;
        try {
             msgData = new String(buffer, 0, length, "UTF-8");
        }catch ( Exception e ){
            VLog.e(TAG,e);
            return;
        }
        String[] msgDataArr = msgData.split(MSG_SPLIT);
        //每次清除列表再重新添加
        msgList.clear();
        for(String data : msgDataArr) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msgId;
                msgId = jsonObject.getString("msgid");
                if (msgId.equals(ApsMail.MSG_EventOccured.msgId)){
                    VLog.v(TAG,jsonObject.toString());
                    // Event and gsensor messages are pushed to the front, so the newest of them go
                    // first; for example A(other), E1(event), G(gsensor), E2(event) becomes E2, G,
                    // E1, A.
                    msgList.add(0,jsonObject);
                }
                // gsensor数据放在消息列表头部
                else if (msgId.equals(ApsMail.MSG_GsensorData.msgId)){
                    msgList.add(0,jsonObject);
                }else{
                    msgList.add(jsonObject);
                }
            }catch (Exception e){
                // A segment that is not valid JSON or has no msgid is logged and skipped, and the
                // remaining segments are still parsed.
                VLog.e(TAG,"buff less than msgData!!!!!  " + data , e);
            }
        }
        //发送邮件
        for (JSONObject jsonObject : msgList){
            try {
                // Each dispatch has its own try, so one failing message does not stop the later
                // ones.
                ApsMail.dispatchMail(jsonObject,device);
            }catch (Exception e){
                VLog.e(TAG, e);
            }
        }
    }

    @Override
    public void handleDataException(int exception) {

    }
}
