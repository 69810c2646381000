/*
 * Sends control commands to a device over its CMD transport and routes replies to an IMsgHandler
 * chosen by the command's module and the device's API type. The synchronous path builds an
 * HttpSendMsg and lets the handler supply the command string and payload. It sends the message,
 * then either starts re-authentication or passes the reply to the handler. The asynchronous path
 * runs on a VRunnable thread and sends the plain ddpCmd with a JSON payload. The four-argument
 * synSendCtrlCmd is static synchronized, so its calls and pauses are serialized.
 */
package com.bririrex.app.sdk.api;

import androidx.annotation.Nullable;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.DevapiTypeMgr;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.HttpSendMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * 远程操作执行类
 */
public class RemoteOptor {
    private static final String TAG = "RemoteOptor";

    /**
     * Returns an empty RspMsg without sending when there is no handler or the handler gives no
     * command string for this API. The payload is built last because getSendCmdDetail receives msg
     * and can read the fields set just before it.
     */
    private static RspMsg sendCtrlCmd(ITransport trans, IMsgHandler msgHandler, HttpSendMsg msg, Object param) {
        RspMsg rsp;
        if(msgHandler == null) {
            rsp = new RspMsg();
            return rsp;
        }

        String apiDetailVer = msgHandler.getRealCmd((AbsApi)msg.sendCmd);
        if (StringUtils.isEmpty(apiDetailVer)){
            rsp = new RspMsg();
            return rsp;
        }
        msg.sendCmdStr = apiDetailVer;
        msg.httpMethod = DevapiTypeMgr.getInstance().getCmdHttpMethod(msg.device.devApiType);
        msg.paramObj = param;
        //获取实际发送的命令detail
        msg.payloadStr = msgHandler.getSendCmdDetail((AbsApi)msg.sendCmd,  msg);
        rsp = trans.sendSynCmd(msg);

        return rsp;
    }

    public static void download(String cabin, File targetFile, DownloadProgressListener listener){
    }

    public static void upload(String cabin, File targetFile, UploadProgressListener listener){
    }

    public static void asyncSendCtrlCmd(final Device device, final AbsApi absApi, @Nullable final JSONObject jsonObject){
        // A missing or disconnected device is only logged; otherwise the send runs on a new thread
        // and nothing is returned to the caller.
        if (device == null || !device.isConnected){
            VLog.e(TAG, "asynSendCtrlCmd 出错，device = " + device + "，absApi = " + absApi.toString() + "，data = " + jsonObject);
            return;
        }
        new VRunnable("asynSendCtrlCmd") {
            @Override
            public void vrun() {
                HttpSendMsg httpSendMsg = new HttpSendMsg(device);
                httpSendMsg.sendCmdStr = absApi.ddpCmd;
                // A null jsonObject leaves the payload unset.
                if (jsonObject != null) {
                    httpSendMsg.payloadStr = jsonObject.toString();
                }
                try {
                    // Only TransportUnInitiallizedException is caught here; on success the reply
                    // is stamped with the device and passed to the handler for the module of
                    // absApi.
                    RspMsg rspMsg = device.getTransportLayer(Device.CMD_TP).sendSynCmd(httpSendMsg);
                    rspMsg.device = device;
                    //消息处理
                    IMsgHandler msgHandler = DevapiTypeMgr.getInstance().getMsgHandler(absApi.module, device.devApiType);
                    msgHandler.handleSynMsg(absApi, rspMsg);
                } catch (TransportUnInitiallizedException e) {
                    VLog.e(TAG, e.toString());
                }
            }
        }.start();
    }

    public static RspMsg synSendCtrlCmd(Device dev, AbsApi sendCmd) {
        return synSendCtrlCmd(dev, sendCmd, null, null);
    }

    public static RspMsg synSendCtrlCmd(Device dev, AbsApi sendCmd, Object cmdParam) {
        return synSendCtrlCmd(dev, sendCmd, cmdParam, null);
    }

    /**
     * 同步发送基于CMD通道的控制命令, 不需检查是否初始化和连接.
     */
    public static synchronized RspMsg synSendCtrlCmd(Device dev, AbsApi sendCmd, Object cmdParam, IMsgHandler msgHandler) {
        RspMsg rspMsg = null;
        // A missing device yields COMN_FAILED without sending anything.
        if(dev == null) {
            rspMsg = new RspMsg();
            rspMsg.faultNo = ErrCode.COMN_FAILED;
            return rspMsg;
        }
        HttpSendMsg msg = new HttpSendMsg(dev);
        msg.sendCmd = sendCmd;
        // A handler given by the caller is used as is; otherwise one is looked up by module and
        // API type.
        if(msgHandler == null){
            msgHandler = DevapiTypeMgr.getInstance().getMsgHandler(sendCmd.module, dev.devApiType);
        }
        try {
            // For API type 1 the send is followed by a 100 ms pause while the class lock is still
            // held, so commands from every other thread wait too.
            if (dev.devApiType == 1){
                synchronized (RemoteOptor.class){
                    rspMsg = sendCtrlCmd(dev.getTransportLayer(Device.CMD_TP), msgHandler, msg, cmdParam);
                }
                TimeUtils.sleep(100);
            } else {
                rspMsg = sendCtrlCmd(dev.getTransportLayer(Device.CMD_TP), msgHandler, msg, cmdParam);
            }
        }catch (Throwable throwable){
            VLog.e(TAG, throwable);
            // Any failure during the send returns TRANSPORT_LAYER_ERR at once, with no device set
            // and no handler called.
            rspMsg = new RspMsg();
            rspMsg.faultNo = ErrCode.TRANSPORT_LAYER_ERR;
            return rspMsg;
        }
        rspMsg.device = dev;
        // This fault code sends the device to re-authentication instead of to the handler.
        if(rspMsg.faultNo == 1996488773 && AppLib.getInstance().devMgr != null) {
            VLog.v(TAG, "session错误");
            AppLib.getInstance().devMgr.reAuthOnSessionTimeOut(dev, 0, false);
        }else {
            if (msgHandler != null) {
                try {
                    msgHandler.handleSynMsg(sendCmd, rspMsg);
                } catch (Throwable throwable) {
                    VLog.e(TAG, throwable);
                }
            }
        }
        // A second 100 ms pause unless the device downloads one by one, so a type 1 device can
        // wait 200 ms in total.
        if (!VerConstant.isDeviceNeedDownloadOneByOne(dev)) {
            TimeUtils.sleep(100);
        }
        return rspMsg;
    }

}
