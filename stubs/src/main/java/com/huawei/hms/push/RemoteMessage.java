/*
 * Stand-in for Huawei Mobile Services push (see HmsMessageService): a received push message,
 * holding its data string.
 */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
