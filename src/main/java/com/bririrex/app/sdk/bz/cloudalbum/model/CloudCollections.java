/*
 * Builds a collection summary from a server JSON record: the thumbnail URL of each item in its
 * item array, the cover and video URLs, the start time and the end coordinates. parseJson then
 * turns the end coordinates into a city-plus-district text and downloads the cover image. Because
 * of that download, parsing does blocking network I/O on the calling thread.
 */
package com.bririrex.app.sdk.bz.cloudalbum.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.JsonAble;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudCollections extends JsonAble {

    public String videoUrl;
    public long storyId;
    public String coverUrl;
    public int totoalPage;
    public long startTime;
    public long reportTime;
    public double endlatitue;
    public double endLongitude;
    public String addr;
    public Bitmap coverBitmap;
    public boolean isSelect;
    public boolean isLastItem;
    /**
     * Filled by parseJson, which appends without clearing, so parsing twice into the same object
     * duplicates the entries.
     */
    public ArrayList<String> lastImageShowList = new ArrayList<String>();

    /**
     * Opens the URL and decodes the stream on the calling thread. Returns null when the URL is
     * malformed, when the read fails, or when the data is not a decodable image.
     */
    private Bitmap decodeBitmap(String url) {
        Bitmap bmp = null;
        URL picurl = null;
        try {
            picurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (picurl == null)
            return null;
        try {
            bmp = BitmapFactory.decodeStream(picurl.openStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public String getLocation(VLatLng latlon) {
        if(latlon==null)
            return null;
        VLocationInfo locationinfo = GpsUtils.transLocation(latlon);
        if (locationinfo == null)
            return null;
        // Plain concatenation with no separator: city "A" and district "B" give "AB".
        String address = locationinfo.city + locationinfo.district;
        return address;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        JSONArray content = jsonObject.optJSONArray("item");
        if (content != null) {
            try {
                // An entry that is null, or whose content is not valid JSON, throws and ends the
                // loop. Thumbnails added before that entry are kept.
                for (int i = 0; i < content.length(); i++) {
                    String json = content.optJSONObject(i).optString("content");
                    JSONObject jo = new JSONObject(json);
                    lastImageShowList.add(jo.optString("thumbUrl"));
                }
            } catch (Exception e) {
            }
        }
        // These fields are read even when the item loop failed. Missing numbers give 0 and missing
        // coordinates give NaN.
        storyId = jsonObject.optLong("storyId");
        coverUrl = jsonObject.optString("thumbUrl");
        videoUrl = jsonObject.optString("videoUrl");
        endlatitue = jsonObject.optDouble("endLatitude");
        endLongitude = jsonObject.optDouble("endLongitude");
        startTime = jsonObject.optLong("startTime");
        VLatLng latlon = new VLatLng(endlatitue,endLongitude,0);
        // If transLocation returns null, getLocation returns null; a null city or district is
        // joined as the text "null".
        addr = getLocation(latlon);
        // Runs last and blocks until the cover download finishes or fails.
        coverBitmap = decodeBitmap(coverUrl);

    }

    @Override
    public String toJson() {
        return null;
    }

}
