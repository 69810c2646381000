/*
 * Reads the command ids a device reports as supported and sets the four management flags on the
 * shared DeviceRouterMgr supporter. Each reply sets every flag again, so an id missing from the
 * list turns its feature off.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.helper;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 设备信息回复消息处理
 * 
 * 
 */
public class NvtBasicHelper {
    private static final String TAG = "NvtBasicHelper";

    /**
     * 设置支持设备配置的option
     * @param info
     * @param resXml
     */
    public void handleSupportOption(Device dev, DeviceParamInfo info, Document resXml, XmlRspMsg xmlResMsg) {
        NodeList cmdNodeList = resXml.getChildNodes();
        if (cmdNodeList.getLength() <= 0) {
            return;
        }
        cmdNodeList = cmdNodeList.item(0).getChildNodes();
        int length = cmdNodeList.getLength();
        List<Integer> optionList = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            if (cmdNodeList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            int option = Integer.parseInt(cmdNodeList.item(i).getTextContent());
            optionList.add(option);
        }

        // Each flag is true only when the matching AbsApi nvtKey appears among the parsed ids.
        DeviceRouterMgr.getInstance().supporter.setSupportWifiName(optionList.contains(AbsApi.Manage_Wifi_Name.nvtKey));
        DeviceRouterMgr.getInstance().supporter.setSupportPassword(optionList.contains(AbsApi.Manage_Wifi_Password.nvtKey));
        DeviceRouterMgr.getInstance().supporter.setSupportFormatSdcard(optionList.contains(AbsApi.Manage_Sdcard_Format.nvtKey));
        DeviceRouterMgr.getInstance().supporter.setSupportResetDevice(optionList.contains(AbsApi.Manage_Reset_Config.nvtKey));

    }


}
