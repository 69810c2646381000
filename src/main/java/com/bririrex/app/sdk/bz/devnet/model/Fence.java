/*
 * Models an alarm fence whose shape is kept as a JSON string in gpsData. makerCricle writes a
 * circle in that format, and analyze reads it back once, caching position, radius and location.
 * The getters trigger that parse when they are first called. makeByPushMsg builds an alarm record
 * from a push message.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fence {
    private String location;
    private VLatLng position;
    private int radius;

    public int scope = 3;

    public long id;//围栏id
    public String name;//报警围栏名称
    public String tag;//app标记
    public long endTime;//报警结束时间
    public long startTime;//报警开始时间
    public int type;//0 名字（文本）1 圆形
    public String gpsData;//围栏GPS数据
    public int triggerMode;// 触发类型 1为进入触发，2为离开触发
    public int isHide;
    public String code;
    public VLatLng occur;

    public static Fence makeByPushMsg(VPushMsg pushMsg){
        Fence ret = new Fence();
        // Start and end both take the push creation time; if the content is not valid JSON, name
        // becomes "" and triggerMode becomes 2.
        ret.endTime = ret.startTime = pushMsg.msgCreatTime;
        try {
            JSONObject jF = new JSONObject(pushMsg.msgContent);
            ret.name = jF.optString("fenceName");
            ret.triggerMode = jF.optInt("triggerMode");
        }catch (Exception e){
            ret.name = "";
            ret.triggerMode = 2;
        }
        return ret;
    }

    public static String makerCricle(String name,VLatLng position,int radius){
        JSONObject result = new JSONObject();
        try {
            //描述围栏形状
            result.put("type",1);
            result.put("radius",radius);
            result.put("location",name);
            //描述围栏坐标点
            JSONArray ds = new JSONArray();
            // The point is a single "lat,lon,gpsType" string, which analyze splits on commas back
            // into its three parts.
            ds.put(position.latitude+","+position.longitude+","+position.gpsType);
            result.put("data",ds);

        }catch (Exception e){
            VLog.e("Fence.makerCricle", e);
        }
        return result.toString();
    }

    private void weakAnalyze(){
        try {
            // Any parse failure is swallowed, so after a failed parse the getters return a null
            // position and a radius of 0.
            analyze();
        }catch (Exception e){}
    }

    public void analyze() throws JSONException{
        // A non-null position marks the data as already parsed, so later calls return at once and
        // a changed gpsData is not read again.
        if(this.position != null)
            return;

        JSONObject json = new JSONObject(this.gpsData);
        //围栏坐标点
        JSONArray jDatas = json.optJSONArray("data");
        String[] ss = jDatas.getString(0).split(",");

        this.position = new VLatLng(Double.parseDouble(ss[0]), Double.parseDouble(ss[1]), Integer.parseInt(ss[2]));
        this.radius = json.optInt("radius");
        this.location = json.optString("location");
    }

    public String getLocation(){
        weakAnalyze();
        return location;
    }

    public VLatLng getPosition(){
         weakAnalyze();
        return position;
    }

    public int getRadius(){
        weakAnalyze();
        return radius;
    }
}
