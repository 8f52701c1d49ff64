package com.common.business.http;

import com.google.gson.JsonElement;

/**
 * The envelope of a response as RxHttp reads it: business code, the action the server asks for,
 * the message, a url some actions open, and the data still as JSON (parsed into the caller's bean).
 */
public class BaseRespBean {
    private int code;
    private int act;
    private String msg;
    private String url;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public int getAct() {
        return act;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseRespBean{code=" + code + ", act=" + act + ", msg='" + msg + "', data=" + data + "}";
    }
}
