// Stand-in for the Gson that the AWS Android SDK carries under com.amazonaws.com.google.gson (the served
// aws-android-sdk-core 2.16.13 lacks it): hands the work on to the served com.google.gson.Gson.
package com.amazonaws.com.google.gson;

import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
