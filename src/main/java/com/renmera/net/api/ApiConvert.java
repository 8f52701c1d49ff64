/*
 * Turns request inputs into their wire forms. A parameter object becomes an ApiRequest that
 * carries a JSON body and a parsed field map, and a string map becomes a JSON string with excluded
 * keys removed. Both paths rely on ReflectUtil, for field parsing and for deciding which keys to
 * drop, and on fastjson for serialization.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.TaggedLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiConvert {
    private final static String TAG = "ApiSDK.ApiConvert";

    /**
     * DO 对象转成 ApiRequest
     */
    public static ApiRequest inputDoToApiRequest(ApiInfo apiInfo, Object doParams) {
        // Without an ApiInfo there is nothing to describe the call, so callers get null and must
        // handle it.
        if (apiInfo == null) {
            return null;
        }
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setApiInfo(apiInfo);

        // ---------处理json格式---------
        if (apiInfo.getContentType().equals(ContentTypeEnum.JSON)) {
            if (doParams == null) {
                apiRequest.setData("{}");
                return apiRequest;
            }
            String jsonStr = JSON.toJSONString(doParams);
            apiRequest.setData(jsonStr);
            if (TaggedLog.isPrintLog()) {
                TaggedLog.d(TAG, apiRequest.getData());
            }
        } else {
            if (doParams == null) {
                return apiRequest;
            }
        }

        // ---------处理json格式 end---------

        // ---------处理params---------
        try {
            // Reached for both content types once doParams is non-null. A failure is logged and
            // leaves dataParams unset; the request is still returned.
            apiRequest.setDataParams(ReflectUtil.parseDataParams(doParams));
        } catch (Throwable e) {
			TaggedLog.e(TAG, "Parsing object to json string failed.", e);
        }
        // ---------处理params end---------

        return apiRequest;
    }

    /**
     * HashMap 转 json 字符串
     */
    public static String converMapToDataStr(Map<String, String> param) {
        // Works on a copy, so removing excluded keys never changes the caller's map. A null or
        // empty input serializes the empty copy as "{}".
        Map<String, String> tempMap = new HashMap<String, String>();
        if (param != null && !param.isEmpty()) {
            tempMap.putAll(param);
            // 去除特殊字段
            Iterator<Map.Entry<String, String>> entries = tempMap.entrySet().iterator();
            // Keys are removed through the iterator, because calling tempMap.remove during the
            // loop would throw ConcurrentModificationException.
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                if (ReflectUtil.excludeField(key)) {
                    entries.remove();
                }
            }
        }
        try {
            return JSON.toJSONString(tempMap);
        } catch (Throwable e) {
			TaggedLog.e(TAG, "Parsing object to json string failed.", e);
        }
        // Reached only when serialization threw, so callers always get a JSON object string.
        return "{}";
    }




}
