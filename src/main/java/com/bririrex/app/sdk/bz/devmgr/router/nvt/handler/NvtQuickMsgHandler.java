/*
 * Receives raw pushed data from the device, parses it as an NVT XML reply and reacts to one
 * command code only. For that code it updates the shared Device's recording flag and, when motion
 * detection is on, notifies the device manager with the status. The async message and exception
 * callbacks do nothing.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.transport.phraser.third.nvt.NVTRawRspHandler;
import com.bririrex.app.sdk.utils.VLog;

public class NvtQuickMsgHandler implements IDataHandler{
    private final static String TAG = "NvtQuickMsgHandler";
    private NVTRawRspHandler phraser;
    private Device device;
    
    public NvtQuickMsgHandler(Device device) {
        this.device = device;
        phraser = new NVTRawRspHandler();
    }

    @Override
    public void handleDataException(int type) {
        
    }

    @Override
    public void handleData(AsynRspMsg rsp) {
        
    }

    /**
     * synchronized, so pushes arriving on different threads update recordInfo one at a time.
     */
    @Override
    public synchronized void handleData(byte[] data, int len) {
        try {
            long cmd = 0;
            long status = 0;
            // Only the first len bytes are decoded, as UTF-8.
            String mailStrs = new String(data, 0, len, "UTF-8");
            VLog.v(TAG, "handleData mailStrs:" + mailStrs);
            RspMsg resp = phraser.phrase(mailStrs, "Status".contains(mailStrs) ? 200 : -1);
            // The parsed reply is cast to XmlRspMsg; any failure in parsing, casting or reading
            // elements is caught below and only logged.
            cmd = NvtUtils.getElementInt((XmlRspMsg) resp, "Cmd");
            // Data for any other command code is ignored.
            if(cmd != 3020){
                return;
            }
            status = NvtUtils.getElementInt((XmlRspMsg) resp, "Status");
            if(device != null){
                // A Status of 1 marks recording as started; any other value marks it stopped.
                device.recordInfo.isStarted = status == 1;
                if(device.params.motionCheck == 1){//motion 记录
                    // The notification carries the raw status and goes out only while motionCheck
                    // is 1.
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.NVT_SPORTS_SENSE_MSG, status);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }
}
