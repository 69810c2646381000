package com.bririrex.app.sdk.utils;

import org.json.JSONObject;

/**
 * A model that writes itself to JSON and reads itself back.
 */
public interface JsonAble {
    String toJson();

    void parseJson(JSONObject jsonObject);
}
