/*
 * Wraps Gson with one shared instance built by getGsonBuilder. That builder applies a custom
 * field-naming strategy and GsonIgnoreExclusionStrategy for both directions, constructed with true
 * for serialization and false for deserialization. toJson and fromJson catch every exception, log
 * it and return null, so a null result can mean either a failure or a null input. The getAs*
 * helpers read one member of a JsonObject and return a default when the object or member is
 * missing or JSON null. The private constructor throws, which blocks instantiation.
 */
package com.bririrex.app.sdk.utils.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bririrex.app.sdk.utils.KeepSecretTypeAdapterFactory;
import com.bririrex.app.sdk.utils.VLog;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final String TAG = "GsonUtils";
    /**
     * A single shared instance. getKeepSecretGson does not change it, because that method builds a
     * separate Gson.
     */
    private static final Gson gson = getGsonBuilder().create();
    
    private GsonUtils() {
        throw new UnsupportedOperationException();
    }
    
    @Nullable
    public static String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (Exception e) {
            VLog.e(TAG, "toJson " + e);
        }
        return null;
    }
    
    @Nullable
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            VLog.e(TAG, "fromJson " + e);
        }
        return null;
    }

    @Nullable
    public static <T> T fromJson(String json, Type clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            VLog.e(TAG, "fromJson " + e);
        }
        return null;
    }

    public static Gson getGson() {
        return gson;
    }
    
    /**
     * Builds a new Gson on every call, with KeepSecretTypeAdapterFactory added on top of the
     * shared configuration.
     */
    public static Gson getKeepSecretGson() {
        return getGsonBuilder()
                .registerTypeAdapterFactory(new KeepSecretTypeAdapterFactory())
                .create();
    }
    
    public static GsonBuilder getGsonBuilder() {
        return new GsonBuilder()
                .setFieldNamingStrategy(new GsonFieldNamingStrategy())  //设置字段命名策略
                .addSerializationExclusionStrategy(new GsonIgnoreExclusionStrategy(true)) //设置序列化排除策略
                .addDeserializationExclusionStrategy(new GsonIgnoreExclusionStrategy(false)); //设置反序列化排除策略
    }
    
    public static boolean isInvalid(JsonElement jsonElement) {
        return jsonElement == null || jsonElement.isJsonNull();
    }
    
    public static boolean isInvalidJO(JsonElement jsonElement) {
        return isInvalid(jsonElement) || !jsonElement.isJsonObject();
    }
    
    /**
     * Returns "" for a missing object, a missing member or a JSON null. Non-primitive values are
     * passed to getAsString without any catch here.
     */
    public static String getAsString(JsonObject jo, String name) {
        String result = "";
        if (jo != null && !jo.isJsonNull() && jo.has(name)) {
            JsonElement jeTemp = jo.get(name);
            if(jeTemp != null && !jeTemp.isJsonNull()) {
                result = jeTemp.getAsString();
            }
        }
        return result;
    }
    
    /**
     * Returns 0 when the member is absent, so an absent member cannot be told apart from a real 0.
     * A non-numeric string such as "abc" makes getAsInt throw, and that exception is not caught
     * here.
     */
    public static int getAsInt(JsonObject jo, String name) {
        int result = 0;
        if (jo != null && !jo.isJsonNull() && jo.has(name)) {
            JsonElement jeTemp = jo.get(name);
            if(jeTemp != null && !jeTemp.isJsonNull()) {
                result = jeTemp.getAsInt();
            }
        }
        return result;
    }
    
    @Nullable
    public static JsonObject getAsJsonObject(JsonObject jo, String name) {
        JsonObject result = null;
        if (jo != null && !jo.isJsonNull() && jo.has(name)) {
            JsonElement jeTemp = jo.get(name);
            if(jeTemp != null && !jeTemp.isJsonNull()) {
                result = jeTemp.getAsJsonObject();
            }
        }
        return result;
    }
    
    @Nullable
    public static JsonElement getAsJsonElement(JsonObject jo, String name) {
        JsonElement result = null;
        if (jo != null && !jo.isJsonNull() && jo.has(name)) {
            JsonElement jeTemp = jo.get(name);
            if(jeTemp != null && !jeTemp.isJsonNull()) {
                result = jeTemp;
            }
        }
        return result;
    }

    /**
     * Unlike the other helpers, this one catches nothing: malformed text throws, and a valid root
     * that is not an object, such as "[1]", fails in getAsJsonObject.
     */
    public static JsonObject toElement(String jsonText) {
        return new JsonParser().parse(jsonText).getAsJsonObject();
    }
}
