package com.renmera.net.model;

import java.io.Serializable;

/**
 * The common envelope of a response: business code and messages. Beans of each call extend it with
 * their data.
 */
public class CommonResponse implements Serializable {
    private int code;
    private String msg;
    private String resultmessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResultmessage() {
        return resultmessage;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'}";
    }
}
