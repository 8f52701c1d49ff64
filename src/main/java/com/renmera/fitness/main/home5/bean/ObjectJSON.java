/*
 * Acts as a fastjson JSONObject that stores one shared placeholder in place of null, so
 * null-valued keys stay in the map and serialize as null.
 */
package com.renmera.fitness.main.home5.bean;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ObjectJSON extends JSONObject {

    private static final JSONAware NULL_VALUE = new JSONAware() {
        @Override
        public String toJSONString() {
            return "null";
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    @Override
    public Object put(String key, Object value) throws JSONException {
        // As a result, get for such a key returns the placeholder object, not null.
        if (value == null)
            value = NULL_VALUE;
        return super.put(key, value);
    }
}
