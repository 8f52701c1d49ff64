/*
 * Stand-in for the Getui push SDK's result of unbinding an alias (com.igexin.sdk.message, not served by any
 * registry here): the request's serial number and the result code ("0" on success).
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
