// Stand-in for the Qiniu player's AVOptions (com.pili.pldroid.player), which no registry serves: named settings
// for the player.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";

    private final Map<String, Integer> ints = new HashMap<>();

    public void setInteger(String key, int value) {
        ints.put(key, value);
    }

    public int getInteger(String key, int def) {
        Integer v = ints.get(key);
        return v == null ? def : v;
    }
}
