package com.melsavia.blemidautumn.utils;

/**
 * JSON of the parsed device data handed to the app.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }
}
