package com.renmera.sdk.common.core.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from beans, through Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T deserialize(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String serialize(Object object) {
        return GSON.toJson(object);
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
