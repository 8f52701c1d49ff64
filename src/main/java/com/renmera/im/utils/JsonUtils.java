package com.renmera.im.utils;

import android.util.Log;

import java.util.List;

/**
 * Json数据与Bean对象转换工具类。
 */
public class JsonUtils {
    /**
     * The static block switches on fastjson JavaBean compatibility for the whole process the first
     * time this class loads. Every later fastjson call is affected.
     */
    private static final String tag = JsonUtils.class.getSimpleName();

    static {
        // 开启fastjson的JavaBean兼容模式
        com.alibaba.fastjson.util.TypeUtils.compatibleWithJavaBean = true;
    }

    /**
     * json字符串转对象
     *
     * @param json
     * @param classOfT
     * @param <T>
     * @return
     * @throws HttpException
     */
    public static <T> T jsonToBean(String json, Class<T> classOfT)
            throws HttpException {
        return com.alibaba.fastjson.JSON.parseObject(json, classOfT);
    }

    /**
     * json字符串转对象列表
     *
     * @param json
     * @param classOfT
     * @param <T>
     * @return
     * @throws HttpException
     */
    public static <T> List<T> jsonToList(String json, Class<T> classOfT)
            throws HttpException {
        return com.alibaba.fastjson.JSON.parseArray(json, classOfT);
    }

    /**
     * 对象转json字符串
     *
     * @param obj
     * @return
     * @throws HttpException
     */
    public static String beanToJson(Object obj) throws HttpException {
        String toJson = com.alibaba.fastjson.JSON.toJSONString(obj);
        // The full JSON is logged at error level on every call.
        Log.e(tag, "beanToJson: " + toJson);
        return toJson;
    }
}
