package com.games.gp.sdks.ad.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-process key-to-object store that the channel's classes share; no server.
 */
public class Redis {
    private static final Map<String, Object> values = new HashMap<String, Object>();

    public static void setKey(String key, Object value) {
        values.put(key, value);
    }

    public static Object getKey(String key) {
        return values.get(key);
    }
}
