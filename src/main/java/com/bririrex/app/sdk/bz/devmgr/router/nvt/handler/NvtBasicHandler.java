/*
 * Fills in outgoing basic-device commands and applies basic-device replies to the Device model. A
 * send starts from the api's nvtCmd, and the date, time and language settings get a value appended
 * from the phone clock or the app language. The result goes into msg.sendCmdStr while the method
 * returns an empty string. An error-free XML reply either goes to NvtBasicHelper to record
 * supported options or sets the device's free size.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.helper.NvtBasicHelper;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NvtBasicHandler implements IMsgHandler {
    private final static String TAG = "NvtBasicHandler";
    private NvtBasicHelper helper;
    
    public NvtBasicHandler() {
        helper = new NvtBasicHelper();
    }
    
    @Override
    public String getRealCmd(AbsApi api) {
        return api.nvtCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        // msg.device must be a non-null Device, since its params are read before the switch for
        // every api.
        Device device = (Device)msg.device;
        DeviceParamInfo params = device.params;
        String cmdDetail = getRealCmd(api);
        switch (api) {      
        case Basic_Device_SetDate:
            // Date and time come from the phone's default time zone at the moment of sending; a
            // send at 14:05:09 appends "14:05:09" to the time command.
            SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dataformat.format(new Date()); 
            cmdDetail += date;
            break;
        case Basic_Device_SetTime:
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");  
            String time = timeFormat.format(new Date()); 
            cmdDetail += time;
            break;
        case Basic_Device_SetLanguage:  
            // The array position is the value sent, so order matters: "EN" is 0, "ES" is 2, "JP"
            // is 9.
            String[] nvtLanguages = { "EN", "FR", "ES", "PO", "DE", "IT", "SC",
                    "TC", "RU", "JP" };
            String appLanStr = LanguageMgr.getAppLanStr().toUpperCase();
            int languageId = 0;
            for (int i = 0; i < nvtLanguages.length; i++) {
                // Matching is by substring, and the first hit in array order wins; an app language
                // containing none of the codes keeps languageId 0, the same value as English.
                if(appLanStr.contains(nvtLanguages[i])){
                    languageId = i;
                    break;
                }
            }
            cmdDetail += languageId;
            break;
        default:
            break;
        }
        // The finished command is handed back through the message, and callers get the empty
        // return value for every api.
        msg.sendCmdStr = cmdDetail;
        return "";
    }

    @Override
    public void handleMailMsg(Device device, Object objType, JSONObject json) {

    }

    @Override
    public void handleSynMsg(AbsApi api, RspMsg rsp) {
        if (!(rsp instanceof XmlRspMsg)) {
            return;
        }
        if(rsp.faultNo != 0)
            return;
        XmlRspMsg xmlRsp = (XmlRspMsg)rsp;
        if (xmlRsp.rstDom == null) {
            return;
        }
        Device device = (Device)rsp.device;
        DeviceParamInfo params = device.params;
        switch (api) {
        case Basic_Device_GetDevinfo:
            helper.handleSupportOption(device, params, xmlRsp.rstDom, xmlRsp);
            break;
        case Basic_Device_GetBaseinfo:
            // NvtUtils.getValue reads the numeric value of the reply, which is stored straight
            // into freeSize.
            params.freeSize = NvtUtils.getValue(xmlRsp);
            break;
        default:
            break;
        }
    }

}
