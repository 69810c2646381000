/*
 * Wraps one private SharedPreferences file, opened once by init(), behind untyped getParam and
 * putParam calls; typeOf picks the SharedPreferences getter or setter for each key, from its
 * suffix or else from the Java type of the value. Reads that meet a stored value of another type
 * fall back to the default, and writes go out asynchronously through apply().
 */
package com.bririrex.app.sdk.sharedata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's small persistent settings, in shared preferences. A key's suffix names its type
 * (_tagboolean, _tagint, _taglong, _tagfloat, _tagstring, _tagset); a key without one takes the
 * type of the default or value it is used with. Before init() reads give the default and writes
 * are dropped.
 */
public class VParams {
    private static final String PREFS_NAME = "vparams";
    private static final String KEY_AGREE_PRIVACY = "app_privacy_policy_is_agree_tagboolean";

    /**
     * Volatile, and each method reads it once into a local, so a call sees either no file or the
     * opened one.
     */
    private static volatile SharedPreferences prefs;

    public static synchronized void init(Context context) {
        // Only the first call with a context opens the file; later calls change nothing.
        if (prefs == null && context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static String typeOf(String key, Object sample) {
        // The text after the last "_tag" must match a type exactly: "x_tagint" gives int,
        // "x_tagint2" falls back to the sample.
        int i = key.lastIndexOf("_tag");
        if (i >= 0) {
            String t = key.substring(i + 4);
            switch (t) {
                case "boolean":
                case "int":
                case "long":
                case "float":
                case "string":
                case "set":
                    return t;
                default:
                    break;
            }
        }
        if (sample instanceof Boolean) return "boolean";
        if (sample instanceof Integer) return "int";
        if (sample instanceof Long) return "long";
        if (sample instanceof Float) return "float";
        if (sample instanceof Set) return "set";
        // A key without a suffix and a null or String sample is treated as text.
        return "string";
    }

    /**
     * The value stored under key, or dft when there is none.
     */
    public static Object getParam(String key, Object dft) {
        SharedPreferences sp = prefs;
        if (sp == null || key == null || !sp.contains(key)) {
            return dft;
        }
        try {
            switch (typeOf(key, dft)) {
                case "boolean":
                    // These defaults matter only if the key is removed between contains() and the
                    // read.
                    return sp.getBoolean(key, false);
                case "int":
                    return sp.getInt(key, 0);
                case "long":
                    return sp.getLong(key, 0L);
                case "float":
                    return sp.getFloat(key, 0f);
                case "set":
                    // Copied so the caller may change the set without touching what the
                    // preferences hold.
                    return new HashSet<>(sp.getStringSet(key, new HashSet<String>()));
                default:
                    return sp.getString(key, null);
            }
        } catch (ClassCastException e) {
            return dft;
        }
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void putParam(String key, Object value) {
        SharedPreferences sp = prefs;
        if (sp == null || key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor e = sp.edit();
        switch (typeOf(key, value)) {
            case "boolean":
                // Text is converted to the key's type: "12" under a _tagint key stores 12, text
                // that is not a number throws NumberFormatException, and any text but "true"
                // stores false for a boolean.
                e.putBoolean(key, value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString()));
                break;
            case "int":
                e.putInt(key, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
                break;
            case "long":
                e.putLong(key, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
                break;
            case "float":
                e.putFloat(key, value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString()));
                break;
            case "set":
                // A value that is not a Set under a _tagset key throws ClassCastException.
                e.putStringSet(key, new HashSet<>((Set<String>) value));
                break;
            default:
                e.putString(key, value.toString());
                break;
        }
        // apply() updates memory now and writes to disk in the background.
        e.apply();
    }

    public static void remove(String key) {
        SharedPreferences sp = prefs;
        if (sp != null && key != null) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * Whether the user has agreed to the privacy policy.
     */
    public static boolean isAgreePrivacy() {
        // agreeing keeps the version agreed to (PrivacyUtils); the flag is an older version's
        return (Boolean) getParam(KEY_AGREE_PRIVACY, false) || (Integer) getParam("app_privacy_policy_version_tagint", 0) > 0;
    }
}
