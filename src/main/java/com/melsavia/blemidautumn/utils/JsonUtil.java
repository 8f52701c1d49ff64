package com.melsavia.blemidautumn.utils;

import com.google.gson.Gson;

/**
 * JSON of the SDK's settings and results, through Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** null for null text. */
    public static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }
}
