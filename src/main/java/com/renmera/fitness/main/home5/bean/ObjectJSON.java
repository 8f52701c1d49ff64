package com.renmera.fitness.main.home5.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ObjectJSON extends JSONObject {

    @Override
    public Object put(String key, Object value) throws JSONException {
        if (value == null)
            value = org.json.JSONObject.NULL;
        return super.put(key, value);
    }
}
