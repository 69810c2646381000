/*
 * One device inside an ApplyRepair request, which turns itself into the JSONObject sent for
 * upload. encoding() writes uuid and sn (an empty string when null) and the fault text, part info
 * and model as given. It also adds two fields built as JSON text: terminalInfo from
 * getTerminalInfo, which reads app, device and phone versions from AppLib, and faultImg from
 * getImages, which wraps each path in an {"img": path} object. A JSON error makes encoding return
 * null.
 */
package com.bririrex.app.sdk.bz.repairmgr.model;

import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairDevice implements Serializable {

    private static final long serialVersionUID = 4157590290476133369L;

    public String uuid;
    public String sn;
    public String terminalInfo;
    public String faultDes;
    public List<String> faultImg;
    public String partInfo;//配件的选择信息
    public String model;

    @Override
    public String toString() {
        return "RepairDevice{" +
                "uuid='" + uuid + '\'' +
                ", sn='" + sn + '\'' +
                ", terminalInfo='" + terminalInfo + '\'' +
                ", faultDes='" + faultDes + '\'' +
                ", faultImg=" + faultImg +
                ", partInfo='" + partInfo + '\'' +
                ", model='" + model + '\'' +
                '}';
    }

    /**
     * 合成问题照片上传字段json
     */
    private String getImages() {
        String rst = null;
        try {
            // A null or empty list leaves rst null, and putting null into a JSONObject drops the
            // faultImg key instead of sending an empty string; only a null list sends an empty
            // string.
            if (faultImg != null && !faultImg.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject;
                int size = faultImg.size();
                String filePath;
                // The array index comes from faultImg itself, so a skipped path leaves a gap. For
                // paths ["a", "", "b"], put(0) and put(2) run, JSONArray pads index 1 with null,
                // and the result is [{"img":"a"},null,{"img":"b"}].
                for (int i = 0; i < size; i++) {
                    filePath = faultImg.get(i);
                    if (filePath != null && !TextUtils.isEmpty(filePath)) {
                        jsonObject = new JSONObject();
                        jsonObject.put("img", filePath);
                        jsonArray.put(i, jsonObject);
                    }
                }
                rst = jsonArray.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rst;
    }

    /**
     * 合成各个设备版本信息
     */
    private String getTerminalInfo() {
        String rst = null;

        try {
            Device device = AppLib.getInstance().devMgr.getCurConnectDev();
            String appVersion = AppLib.getInstance().appVer;
            // Without a connected device, deviceVersion becomes an empty string rather than
            // failing, while the other three values are still read from AppLib at call time.
            String deviceVersion = device != null ? device.version : "";
            String clientModel = AppLib.getInstance().phoneMgr.getModelName();
            String clientVersion = AppLib.getInstance().phoneMgr.getSystemVerInfo();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("deviceVersion", deviceVersion);
            jsonObject.put("clientModel", clientModel);
            jsonObject.put("clientVersion", clientVersion);

            rst = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rst;
    }

    public JSONObject encoding() {
        JSONObject rst = null;

        try {
            rst = new JSONObject();
            rst.put("uuid", uuid != null ? uuid : "");
            rst.put("sn", sn != null ? sn : "");
            // terminalInfo and faultImg are stored as strings holding JSON text, so the receiver
            // gets nested JSON inside string values rather than nested objects.
            rst.put("terminalInfo", getTerminalInfo());//所有版本信息的json字符串

            // faultDes, partInfo and model are put as they are; a null value removes its key,
            // unlike uuid and sn, which fall back to an empty string.
            rst.put("faultDes", faultDes);//用户输入的问题描述
            rst.put("faultImg", faultImg != null ? getImages() : "");//图片路径转化的[{"img": 图片路径},]格式字符串
            rst.put("partInfo", partInfo);//配件内容
            rst.put("model", model);//机型
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error throws away the partly built object.
            rst = null;
        }

        return rst;
    }
}
