/*
 * Stand-in for the Getui push SDK's command result (com.igexin.sdk.message, not served by any
 * registry here): the action code tells which command it answers (10009 tag, 10010 bind alias,
 * 10011 unbind alias, 10006 feedback).
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
