/*
 * Parses one member of a collection. The commit time and id come from the outer record; the
 * position, full URL and resType come from a content field that holds a JSON string.
 */
package com.bririrex.app.sdk.bz.cloudalbum.model;

import com.bririrex.app.sdk.utils.JsonAble;
import com.bririrex.app.sdk.utils.RemoteUtils;

import org.json.JSONObject;

public class CollectionsItem extends JsonAble{

    public long commitTime;
    public long itemId;
    public String thumUrl;
    public String hdurl;
    public String videoUrl;

    public double longitude;
    public double latitude;
    public boolean isVideo = false;
    public int resType;
    public boolean isSelect;
    public String localUrl;
    public boolean isDownload;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        try {
            commitTime = jsonObject.optLong("commitDate");
            itemId = jsonObject.optLong("itemId");
            // Invalid or missing content throws here, leaving only the two values above set.
            JSONObject content = new JSONObject(jsonObject.optString("content"));
            longitude = content.optDouble("latitude");
            latitude = content.optDouble("longitude");
            hdurl = content.optString("url");
            // The thumbnail URL is derived from the full URL with the size arguments 84 and 84,
            // not read from the JSON.
            thumUrl = RemoteUtils.getImageThumPic(hdurl,84,84);
            resType = content.optInt("resType");
        } catch (Exception e) {
        }
    }

    @Override
    public String toJson() {
        return null;
    }


}
