/*
 * Extends the collection summary with a full CollectionsItem for each entry of the same item array
 * that the parent reads for thumbnails.
 */
package com.bririrex.app.sdk.bz.cloudalbum.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionsContent extends CloudCollections{
    public ArrayList<CollectionsItem> list = new ArrayList<CollectionsItem>();
    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null)
            return;
        JSONArray array = jsonObject.optJSONArray("item");
        if (array == null)
            return;
        // A null entry still yields an item, which is added with its default values.
        for (int i = 0; i < array.length(); i++) {
            CollectionsItem item = new CollectionsItem();
            item.parseJson(array.optJSONObject(i));
            list.add(item);
        }

    }
}
