/*
 * Checked exception holding a response-requested action number and that response; the message
 * appends the response msg only when both are non-null.
 */
package com.common.business.http;

/**
 * 网络请求操作异常，如需要重新登录等
 */
public class ErrorActionException extends Exception {

    public final int action;
    public final BaseRespBean resp;

    public <T extends BaseRespBean> ErrorActionException(int action, T resp) {
        super("action: " + action + (resp != null && resp.getMsg() != null ? resp.getMsg() : ""));
        this.action = action;
        this.resp = resp;
    }
}
