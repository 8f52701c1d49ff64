package com.renmera.fitness.main.home6.bean;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Stores a null marker that fastjson writes as JSON null for null values instead of plain null.
 */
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
    public Object put(String name, Object value) throws JSONException {
        return super.put(name, null == value ? NULL_VALUE : value);
    }
}
