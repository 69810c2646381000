/*
 * Holds one cloud album entry, an image or a video, filled from a server JSON record by parseJson.
 * The outer record supplies the dates and the id. Its content field is itself a JSON string, so it
 * is parsed a second time to get the position, the URLs and resType, and resType then sets
 * isVideo. Parse errors are swallowed, so callers get whatever fields were set before the error.
 */
package com.bririrex.app.sdk.bz.cloudalbum.model;

import android.text.TextUtils;

import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.JsonAble;

import org.json.JSONObject;

public class CloudAlbumData extends JsonAble{

    public int DATA_TYPE;
    public String location;
    public double latitude;
    public double longitude;
    public long id;
    public long commitDate;
    public long reportTime;
    /** The time of the event: when it was reported. */
    public long eventTime;
    public int alarmType;
    /**
     * Takes one of the four constants below. The two video values make parseJson set isVideo.
     */
    public int resType;
    
    public int totalPage;
    public String thumUrl;
    public String hdurl;
    public String videoUrl;
    public String localUrl;
    public boolean isVideo = false;
    public boolean isSelect;
    public boolean isDownload;


    // resType
    public static final int FRONT_IMG = 1;  // 前视图片
    public static final int FRONT_VIDEO = 2;  // 前视视频
    public static final int REAR_IMG = 3;  // 后视图片
    public static final int REAR_VIDEO = 4;  // 后视视频


    /**
     * Returns the district name for the position, or null when the lookup yields nothing or an
     * empty district.
     */
    private String getLocationInfo(VLatLng latlon) {
        VLocationInfo locationinfo = GpsUtils.transLocation(latlon);
        if(locationinfo==null)
            return null;
        String address = locationinfo.district;
        if(address==null|| TextUtils.isEmpty(address)){
            return null;
        }
        return address;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        try {
            commitDate = jsonObject.optLong("commitDate");
            reportTime = jsonObject.optLong("reportTime");
            eventTime = reportTime;
            id = jsonObject.optLong("id");
            // content arrives as a string, not a nested object. If it is missing or not valid
            // JSON, this constructor throws, and only the dates and id set above are kept.
            JSONObject content = new JSONObject(jsonObject.optString("content"));
            // Coordinates are sent scaled by 100, so 3123.45 becomes 31.2345. A missing key gives
            // NaN, and NaN divided by 100 stays NaN.
            latitude = content.optDouble("latitude")/100;
            longitude = content.optDouble("longitude")/100;
            hdurl = content.optString("url");
            thumUrl = content.optString("thumbUrl");
            resType = content.optInt("resType");
            // Only the two video resType values mark the entry as a video; every other value
            // leaves isVideo false.
            if(resType==FRONT_VIDEO||resType==REAR_VIDEO){
                isVideo = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String toJson() {
        return null;
    }

}
