package com.renmera.login.event;

/**
 * Posted on the event bus when a third-party (WeChat) login request fails: result is "onError"
 * (with the server's code and message) or "onFailure" (the request did not go through).
 */
public class LoginResultEvent {
    private String result;
    private int code;
    private String msg;

    public String getResult() { return result; }

    public void setResult(String result) { this.result = result; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }
}
