/*
 * Fills a DeviceParamInfo from device XML replies. handleConfigAllOptions reads each command's
 * menu into option lists. handleConfigAllParams reads command/value pairs as current settings; it
 * also updates the device's record state and posts a notification. filterValue cleans each option
 * array before it is stored.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.helper;

import android.util.Log;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 设备配置信息回复消息处理
 * 
 * 
 */
public class NvtConfigHelper {
    private static final String TAG = "NvtConfigHelper";
    
    /**
     * Keeps order and drops null, empty and filter-equal entries; for example, {"1", null, "OFF",
     * "3"} with "OFF" gives {"1", "3"}. With "" as the filter, only null and empty entries go.
     */
    private String[] filterValue(String[] values,String filter){
        List<String> list =  new ArrayList<String>();
        for (String value : values) {
            if(value!=null && value.length()!=0){
                if(filter!=null && filter.equals(value))
                    continue;
                list.add(value);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * 设置可用的配置选项
     * @param info
     * @param resXml
     */
    @SuppressWarnings("unused")
    public void handleConfigAllOptions(Device dev, DeviceParamInfo info, Document resXml) {
        NodeList itemNodeList = resXml.getChildNodes();
        if (itemNodeList.getLength() <= 0) {
            return;
        }
        itemNodeList = itemNodeList.item(0).getChildNodes();
        Map<Integer, Node> map = new HashMap<Integer, Node>();
        for (int i = 0; i < itemNodeList.getLength(); i++) {
            int cmdId = 0;
            Node item = itemNodeList.item(i);
            NodeList tempList = item.getChildNodes();
            for (int j = 0; j < tempList.getLength(); j++) {
                Node node = tempList.item(j);
                if ("Cmd".equals(node.getNodeName())) {
                    cmdId = Integer.parseInt(node.getTextContent());
                } else if ("MenuList".equals(node.getNodeName())) {
                    map.put(cmdId, node);
                } else {
                    continue;
                }
            }
        }
        Log.v(TAG, "mapIterator***:" + map.size());
        for (Map.Entry<Integer, Node> entry : map.entrySet()) {
            NodeList optionNodeList = entry.getValue().getChildNodes();
            int optionLen = optionNodeList.getLength();
            int cmdId = entry.getKey();
            // The array is sized by all MenuList children, whitespace text included, and filled by
            // Index. For example, 3 Options with whitespace between give 7 children: slots 0 to 2
            // are filled and the rest stay null until filterValue removes them. Index must come
            // before Id within an Option, or the Id lands at the previous slot or at 0.
            String[] options = new String[optionLen];
            for (int i = 0; i < optionLen; i++) {
                int index = 0;
                String optionValue = "";
                Node item = optionNodeList.item(i);
                if (!"Option".equals(item.getNodeName())) {
                    continue;
                }
                NodeList tempList = item.getChildNodes();
                for (int j = 0; j < tempList.getLength(); j++) {
                    Node node = tempList.item(j);
                    if ("Index".equals(node.getNodeName())) {
                        index = Integer.parseInt(node.getTextContent());
                    } else if ("Id".equals(node.getNodeName())) {
                        optionValue = node.getTextContent();
                        options[index] = optionValue;
                        Log.v(TAG, "mapIterator===" + entry.getKey() + "  index:" + index + "=" + options[index]);
                    } else {
                        continue;
                    }
                }
            }
            if (cmdId == AbsApi.Config_Snapshot_ImageSize.nvtKey) {
                    info.captureSizeOptions = filterValue(options,"");
                    // Runs after filtering, so every entry is non-empty; "VGA" is relabelled "2M".
                    for (int i=0;i<info.captureSizeOptions.length;i++){
                        if(info.captureSizeOptions[i].equals("VGA"))
                            info.captureSizeOptions[i] = "2M";
                    }
            } else if (cmdId == AbsApi.Config_Video_FileDuration.nvtKey) {//录像分段option
                info.recordFileDurationOptions = filterValue(options,"OFF");
            } else if (cmdId == AbsApi.Config_Video_FrameRate.nvtKey) {
                info.videoFrameRateOptions = filterValue(options,"");
            }
        }
    }

    /**
     * 设置配置项当前值
     * @param info
     * @param resXml
     */
    public void handleConfigAllParams(Device dev, DeviceParamInfo info, Document resXml, XmlRspMsg xmlResMsg) {
        NodeList cmdNodeList = resXml.getChildNodes();
        if (cmdNodeList.getLength() <= 0) {
            return;
        }
        cmdNodeList = cmdNodeList.item(0).getChildNodes();
        int length = cmdNodeList.getLength();
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < length; i++) {
            if (cmdNodeList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            list.add((Element) cmdNodeList.item(i));
        }
        for (int i = 0; i < list.size(); i += 2) {
            int cmdId = Integer.parseInt(list.get(i).getTextContent());
            int valueId = Integer.parseInt(list.get(i + 1).getTextContent());
            if (cmdId == AbsApi.Config_Snapshot_ImageSize.nvtKey) {
                info.captureSize = valueId;
            } else if (cmdId == AbsApi.Config_Video_FrameRate.nvtKey) {
                info.videoFrameRate = valueId;
            } else if (cmdId == AbsApi.Config_Video_FileDuration.nvtKey) {
                // Stored one lower than the device value; for example, 3 is kept as 2.
                info.recordFileDuration = valueId - 1;
            } else if (cmdId == AbsApi.Config_Video_WideDynamic.nvtKey) {
                info.wdrSwitch = valueId;
            } else if (cmdId == AbsApi.Config_Video_MotionCheck.nvtKey) {
                info.motionCheck = valueId;
            } else if (cmdId == AbsApi.Config_Video_Watermark.nvtKey) {
                info.videoOsd = valueId;
            } else if (cmdId == AbsApi.Config_Voice_Microphone.nvtKey) {
                info.voiceMicrophone = valueId;
            } else if (cmdId == AbsApi.Config_Video_AutoRecord.nvtKey) {
                info.autoRecord = valueId;
            } else if (cmdId == AbsApi.Config_Snapshot_SensorLevel.nvtKey) {
                // The device scale is reversed: 0 becomes 3, 1 becomes 2, 2 becomes 1, and any
                // other value becomes 0. Parking sensitivity below uses the same mapping.
                if (valueId == 0) {
                    info.gSensor = 3;
                } else if (valueId == 1) {
                    info.gSensor = 2;
                } else if (valueId == 2) {
                    info.gSensor = 1;
                } else {
                    info.gSensor = 0;
                }
            } else if (cmdId == AbsApi.Config_Parking_Sensor.nvtKey) {
                if (valueId == 0) {
                    info.parkingSensor = 3;
                } else if (valueId == 1) {
                    info.parkingSensor = 2;
                } else if (valueId == 2) {
                    info.parkingSensor = 1;
                } else {
                    info.parkingSensor = 0;
                }
            } else if (cmdId == AbsApi.Config_Video_DisplayMode.nvtKey) {
                info.displayMode = valueId;
            } else if (cmdId == AbsApi.Media_Video_GetRecordStatus.nvtKey) {
                // A value of 0 means recording has stopped, and any other value is passed to
                // started. The notification carries the resulting isStarted flag in either case.
                if (valueId == 0) {
                    dev.recordInfo.stoped();
                } else {
                    dev.recordInfo.started(valueId);
                }
                // 通知录像状态变化
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE, dev.recordInfo.isStarted);
            } else {
                VLog.v(TAG, "handleBaseinfo not defind config: " + valueId);
            }
        }
    }

}
