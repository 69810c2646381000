/*
 * Reads a collision alarm record. The two dates come from the outer JSON; everything else comes
 * from an extend JSON string nested inside a content JSON string, so three parse levels are
 * needed. After the URLs are read, parseLocation turns the coordinates into an address. Any parse
 * error ends the work silently and keeps the fields set so far.
 */
package com.bririrex.app.sdk.bz.cloudalbum.model;

import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.JsonAble;

import org.json.JSONObject;

public class CollisionMsg extends JsonAble{
    public long commitDate;
    public long reportTime;
    public double latitude;
    public double longitude;
    public int alarmType;

    public String frontHdurl;
    public String frontVideoUrl;
    public String rearVideoUrl;
    public String rearHdurl;
    public String rearThumUrl;
    public String frontThumUrl;
    public String qualityFileName;
    public String location;

    public boolean isDataExpiredState;
    public String devUuid;

    /**
     * JSON key names, held as instance fields. The coordinates come from the transLatitude and
     * transLongitude keys.
     */
    public String kcommitDate = "commitDate",
    kreportTime = "reportTime",
    klongitude = "transLongitude",
    klatitude = "transLatitude",
    kalarmType = "alarmType",
    kFonthdurl = "frontHdUrl",
    kvideoUrl = "frontVideoUrl",
    krearHdUrl = "rearHdUrl",
    krearVideoUrl = "rearVideoUrl",
    kFrontThumUrl = "frontThumbUrl",
    kRearThumUrl = "rearThumbUrl",
    kqualityFileName = "qualitySnapFileName";

    /**
     * Returns the address from the location lookup, or null when the lookup finds nothing.
     */
    private String parseLocation(double lat, double lon) {
        VLocationInfo loc = GpsUtils.transLocation(new VLatLng(lat,lon,0));
        if(loc!=null){
            return loc.getAddress();
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        // Read before the try, so these values survive a failure in the nested parsing.
        commitDate = jsonObject.optLong(kcommitDate);
        reportTime = jsonObject.optLong(kreportTime);
        try {
            JSONObject content = new JSONObject(jsonObject.optString("content"));
            JSONObject extend = new JSONObject(content.optString("extend"));
            longitude = extend.optDouble(klongitude);
            latitude = extend.optDouble(klatitude);
            frontHdurl = extend.optString(kFonthdurl);
            rearHdurl = extend.optString(krearHdUrl);
            frontVideoUrl = extend.optString(kvideoUrl);
            rearVideoUrl = extend.optString(krearVideoUrl);
            // The thumbnail fields are set to the same URLs as the HD images.
            rearThumUrl = rearHdurl;
            frontThumUrl = frontHdurl;

            devUuid = extend.optString("deviceUuid");
            // Runs last, so any earlier exception leaves location null. It is also null when the
            // lookup finds nothing.
            location = parseLocation(latitude,longitude);
        } catch (Exception e) {
        }
    }

    @Override
    public String toJson() {
        return null;
    }

}
