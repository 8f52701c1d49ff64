/*
 * Flattens a request payload into a string-to-string parameter map and a JSON object string. A
 * payload that is a Map has its entries copied. Any other object is read field by field through
 * reflection. In both cases String values are kept as they are, other values become JSON text via
 * fastjson, and reserved names accepted by excludeField are dropped. convertToApiRequest runs the
 * two steps in order: parseDataParams builds the map, then converMapToDataStr serializes that same
 * map, so the request's data string and data params hold the same entries.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.TaggedLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReflectUtil {

    private static final String TAG = "ApiSDK.ReflectUtil";

    /**
     * With a null dataObj the returned ApiRequest has neither params nor data set.
     */
    public static ApiRequest convertToApiRequest(Object dataObj) {
        ApiRequest request = new ApiRequest();
        if (dataObj != null) {
            Map<String, String> params = parseDataParams(dataObj);
            // convert Map<String,String> params to String dataStr
            String dataStr = converMapToDataStr(params);
            // Exclusion is off for the string because parseDataParams has already filtered
            // reserved names on both the Map path and the reflection path.
            request.setDataParams(params);
            request.setData(dataStr);
        }
        return request;
    }

    public static String converMapToDataStr(Map<String, String> paramsMap) {
        return converMapToDataStr(paramsMap, false);
    }

    /**
     * Convert Map to a JSON object String.
     *
     * @param paramsMap            params to convert
     * @param excludeReservedfield If is true then skip fields rejected by
     *                             {@link #excludeField(String)}.
     * @return JSON object String
     */
    public static String converMapToDataStr(Map<String, String> paramsMap, boolean excludeReservedfield) {
        // Each kept entry is appended as a quoted key, a colon, a quoted value and a trailing
        // comma. Because the value goes through JSON.toJSONString as a String, JSON text made by
        // parseDataParams ends up quoted, e.g. value [1,2] is written as "[1,2]" rather than a
        // nested array.
        StringBuilder builder = new StringBuilder("{");
        if (paramsMap != null && paramsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                convertKeyValue(entry.getKey(), entry.getValue(), builder, excludeReservedfield);
            }
            // Removes the comma after the last entry. If every entry was skipped the builder holds
            // only "{" (length 1), nothing is deleted, and the result is "{}", the same as for a
            // null or empty map.
            int s = builder.length();
            if (s > 1) {
                builder.deleteCharAt(s - 1);
            }
        }
        builder.append("}");
        return builder.toString();
    }

    private static void convertKeyValue(String key, String value, StringBuilder builder, boolean excludeReservedfield) {
        // Entries whose key StringUtils.isBlank rejects, or whose value is null, are skipped
        // without a log; an empty-string value is still written.
        if (StringUtils.isBlank(key) || (value == null)) {
            return;
        }
        if (excludeReservedfield && excludeField(key)) {
            return;
        }
        // A failing serialization is logged and only that entry is left out, so the other entries
        // still reach the output.
        try {
            builder.append(new StringBuilder().append(JSON.toJSONString(key)).append(":").append(JSON.toJSONString(value))
                    .append(","));
        } catch (Exception e) {
            new TaggedLog(TAG).append("[converMapToDataStr] convert key=").append(key).append(",value=").append(value)
                    .append(" to dataStr error.").e(e);
        }
    }

    /**
     * Null keys or values and reserved names are dropped. String values are copied unchanged and
     * anything else becomes JSON text, e.g. an Integer 3 becomes "3" and a List of 1 and 2 becomes
     * "[1,2]".
     */
    private static Map<String, String> converObjectMapToStringMap(Map<String, Object> objectParamMap,
                                                                  boolean excludeReservedfield) {
        Map<String, String> result = new HashMap<String, String>();
        if ((objectParamMap == null) || (objectParamMap.isEmpty())) {
            return result;
        }
        Iterator<Map.Entry<String, Object>> iter = objectParamMap.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if ((key == null) || (value == null)) {
                continue;
            }
            if (excludeReservedfield && excludeField(key)) {
                continue;
            }

            if (value instanceof String) {
                result.put(key, ((String) value));
            } else {
                result.put(key, JSON.toJSONString(value));
            }
        }
        return result;
    }

    /**
     * Java picks this overload when the argument's static type is ApiInfo, so it goes straight to
     * reflection without the Map check of the Object overload.
     */
    public static Map<String, String> parseDataParams(ApiInfo apiInfo) {
        if (apiInfo == null) {
            return new HashMap<String, String>();
        }
        Class clazz = apiInfo.getClass();
        return parseFields(apiInfo, clazz);
    }

    /**
     * Parse biz param to map().
     *
     * Parse public & private field of dataObj, convert all to json
     * String(Map<String,String>).
     */
    public static Map<String, String> parseDataParams(Object dataObj) {
        if (dataObj == null) {
            return new HashMap<String, String>();
        }

        // Map payloads are filtered with exclusion on, matching the excludeField filter applied to
        // reflected fields.
        if (dataObj instanceof Map) { // 如果接口传的参数是Map对象
            // convert Map<String,Object> dataObj to Map<String,String>
            return converObjectMapToStringMap((Map<String, Object>) dataObj, true);
        } else {
            Class clazz = dataObj.getClass();
            return parseFields(dataObj, clazz);
        }
    }

    /**
     * Parse declared fields first, then public fields, to biz param
     * map(Map<String,String>).
     */
    private static Map<String, String> parseFields(Object obj, Class<?> clazz) {
        // getDeclaredFields returns every field declared on the class itself, whatever its access,
        // but none inherited. getFields then adds public fields, inherited ones included. That
        // second pass skips names already put, so a declared field's value wins over an inherited
        // public field of the same name.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        Field[] privateFields = clazz.getDeclaredFields(); // First declared
        // fields, then public.
        parseFieldsToMap(obj, privateFields, dataMap, false);
        Field[] publicFields = clazz.getFields();
        parseFieldsToMap(obj, publicFields, dataMap, true);
        return dataMap;
    }

    private static void parseFieldsToMap(Object obj, Field[] declaredFields, HashMap<String, String> paramMap,
                                         boolean withDuplicateField) {
        if ((declaredFields == null) || (declaredFields.length == 0)) {
            return;
        }
        String fieldName = null;
        Object value;
        for (int i = 0; i < declaredFields.length; i++) {
            // Reset per field so a failed reflective read leaves null and the field is skipped,
            // instead of reusing the previous field's value.
            value = null;
            try {
                fieldName = declaredFields[i].getName();
                if (excludeField(fieldName, paramMap, withDuplicateField)) { // 过滤字段
                    continue;
                }
                // setAccessible lets private fields be read. Static fields also come back from
                // getDeclaredFields and are read regardless of obj, which is why constants such as
                // API_NAME or serialVersionUID must be filtered by name.
                declaredFields[i].setAccessible(true);
                value = declaredFields[i].get(obj);
            } catch (Throwable e) {
                TaggedLog.e(TAG, "get biz param error through reflection.", e);
            }
            // Null fields never enter the map, so the duplicate check of the public pass sees only
            // names that had non-null values.
            if (value != null) {
                try {
                    if (value instanceof String) {
                        paramMap.put(fieldName, value.toString());
                    } else {
                        paramMap.put(fieldName, JSON.toJSONString(value));
                    }
                } catch (Throwable e) {
                    TaggedLog.e(TAG, "transform biz param to json string error.", e);
                }
            }
        }
    }

    /**
     * Applies the reserved-name filter always, and the filter on names already in paramMap only
     * when withDuplicateField is set (the public pass).
     */
    private static boolean excludeField(String fieldName, HashMap<String, String> paramMap, boolean withDuplicateField) {
        if (excludeField(fieldName)) {
            return true;
        }
        if (withDuplicateField && (paramMap.containsKey(fieldName))) { // 是否重复字段过滤
            return true;
        }
        return false;
    }

    /**
     * Excuding field from data map when upload to server.
     */
    public static boolean excludeField(String field) {
        // field must be non-null because indexOf is called on it; the callers in this class drop
        // null or blank keys first. Every check but the last is an exact, case-sensitive match,
        // while ORIGINALJSON ignores case, so originalJson is dropped too.
        if (field.indexOf("$") != -1) { // 过滤系统注入字段
            return true;
        }
        if ("API_NAME".equals(field)) { // 过滤接口名字段
            return true;
        }
        if ("API_VERSION".equals(field)) { // 过滤接口版本字段
            return true;
        }
        if ("NEED_LOGIN".equals(field)) { // 过滤接口是否需要登录字段
            return true;
        }
        if ("serialVersionUID".equals(field)) { // 过滤Java自动生成字段
            return true;
        }
        if ("ORIGINALJSON".equalsIgnoreCase(field)) {
            // 过滤自定义原始Json串字段
            return true;
        }
        return false;
    }
}
