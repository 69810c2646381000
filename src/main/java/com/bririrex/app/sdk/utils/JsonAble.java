/*
 * Subclasses pair toJson with parseJson, which fills this instance from a JSONObject.
 */
package com.bririrex.app.sdk.utils;

import org.json.JSONObject;

/**
 * A model that writes itself to JSON and reads itself back.
 */
public abstract class JsonAble {
    public abstract String toJson();

    public abstract void parseJson(JSONObject jsonObject);
}
