/*
 * Two independent halves: Jackson binding through one static mapper, and org.json helpers for the
 * general-parameter format. createIntGeneralObj and createStringGeneralObj build one array entry,
 * packGeneralKey builds the query, and unpackGeneralRes2Comm flattens a reply into key to value.
 * The turn* methods map a JSON string to an int or a boolean, or an int back to a string, through
 * parallel arrays.
 */
package com.bririrex.app.sdk.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collection;

/**
 * JSON of the servers (read with Jackson into model classes) and of the devices' general
 * parameters: {"int_params":[{"key":k,"value":1}],"string_params":[{"key":k,"value":"v"}]}, which
 * a query names by {"array":[k, ...]}.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    /**
     * Used by the toObject overload that takes no mapper; it is private and never returned, so no
     * caller can change its settings.
     */
    private static final ObjectMapper MAPPER = newObjectMapper();

    private static ObjectMapper newObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /** A mapper that skips the fields a model does not have. */
    public static ObjectMapper getObjectMapper() {
        // Returns a new mapper on every call, so a caller may reconfigure it without affecting the
        // shared one.
        return newObjectMapper();
    }

    public static <T> T toObject(Class<T> clazz, String json) throws IOException {
        return toObject(MAPPER, clazz, json);
    }

    public static <T> T toObject(ObjectMapper mapper, Class<T> clazz, String json) throws IOException {
        return mapper.readValue(json, clazz);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> T toObjectList(ObjectMapper mapper, String json, Class<? extends Collection> collectionClass, Class<?> elementClass) throws IOException {
        // The collection and element classes make the generic type Jackson needs: ArrayList.class
        // with a model class reads a JSON array into an ArrayList of that model; the cast to T is
        // unchecked and follows the caller's assignment.
        JavaType type = mapper.getTypeFactory().constructCollectionType(collectionClass, elementClass);
        return (T) mapper.readValue(json, type);
    }

    public static JSONObject createIntGeneralObj(String key, Integer value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", key);
            // A null value is sent as 0, so the entry always carries a value.
            obj.put("value", value == null ? 0 : value);
        } catch (JSONException e) {
            VLog.e(TAG, e);
        }
        return obj;
    }

    public static JSONObject createStringGeneralObj(String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", key);
            obj.put("value", value == null ? "" : value);
        } catch (JSONException e) {
            VLog.e(TAG, e);
        }
        return obj;
    }

    /** The query of general parameters by their keys. */
    public static String packGeneralKey(String[] keys) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        // Null keys give {"array":[]}; keys a and b give {"array":["a","b"]}.
        if (keys != null) {
            for (String k : keys) {
                arr.put(k);
            }
        }
        try {
            obj.put("array", arr);
        } catch (JSONException e) {
            VLog.e(TAG, e);
        }
        return obj.toString();
    }

    /**
     * The general parameters of a reply as one object of key to value; an empty object for null.
     */
    public static JSONObject unpackGeneralRes2Comm(JSONObject res) {
        JSONObject ret = new JSONObject();
        if (res == null) {
            return ret;
        }
        // int_params is read before string_params, so a key found in both ends with its string
        // value.
        for (String name : new String[]{"int_params", "string_params"}) {
            JSONArray arr = res.optJSONArray(name);
            if (arr == null) {
                continue;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item == null || !item.has("key")) {
                    continue;
                }
                try {
                    // org.json removes a key when it is put with a null value, so an entry without
                    // a value is left out and also clears any earlier value under that key.
                    ret.put(item.optString("key"), item.opt("value"));
                } catch (JSONException e) {
                    VLog.e(TAG, e);
                }
            }
        }
        return ret;
    }

    /** The int that stands at the index of the json's string value in keys; -1 when none. */
    public static int turnString2Int(JSONObject json, String key, String[] keys, int[] values) {
        if (json == null || !json.has(key)) {
            return -1;
        }
        String v = json.optString(key);
        // Matching ignores case and stops at the shorter array: keys {on, off} with values {1, 0}
        // turn On into 1 and any other text into -1.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (keys[i].equalsIgnoreCase(v)) {
                return values[i];
            }
        }
        return -1;
    }

    /** The string that stands at the index of value in values; the first string when none. */
    public static String turnInt2String(int value, int[] values, String[] strings) {
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        // With no match the first string is returned, and null only when strings is empty.
        return strings.length > 0 ? strings[0] : null;
    }

    /** The boolean that stands at the index of the json's string value in keys; false when none. */
    public static boolean turnString2Boolean(JSONObject json, String key, String[] keys, boolean[] values) {
        if (json == null) {
            return false;
        }
        String v = json.optString(key);
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (keys[i].equalsIgnoreCase(v)) {
                return values[i];
            }
        }
        return false;
    }

    /** Whether the json's value under key is trueValue. */
    public static boolean turn2Boolean(JSONObject json, String key, String trueValue) {
        return json != null && trueValue != null && trueValue.equalsIgnoreCase(json.optString(key));
    }
}
