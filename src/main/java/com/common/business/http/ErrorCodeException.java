/*
 * Checked exception holding a response code and its response; the message is "code: " plus the
 * code, followed by the msg when present.
 */
package com.common.business.http;

/**
 * 网络请求错误code码
 */
public class ErrorCodeException extends Exception {

    public final int code;
    public final BaseRespBean resp;

    public <T extends BaseRespBean> ErrorCodeException(int code, T resp) {
        super("code: " + code + (resp != null && resp.getMsg() != null ? resp.getMsg() : ""));
        this.code = code;
        this.resp = resp;
    }
}
