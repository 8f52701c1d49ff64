/*
 * Stand-in for the Qiyu customer service SDK's event of a connection to a staff member (not served
 * by any registry here): its result code (200 connected).
 */
package com.qiyukf.unicorn.api.event.entry;

public class ConnectionStaffResultEntry {

    private final int code;

    public ConnectionStaffResultEntry(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
