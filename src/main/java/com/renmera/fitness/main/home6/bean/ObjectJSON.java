package com.renmera.fitness.main.home6.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Stores org.json's NULL sentinel for null values instead of plain null.
 */
public class ObjectJSON extends JSONObject {
    @Override
    public Object put(String name, Object value) throws JSONException {
        return super.put(name, null == value ? org.json.JSONObject.NULL : value);
    }
}
