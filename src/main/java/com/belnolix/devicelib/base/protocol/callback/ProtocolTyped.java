/*
 * Lets implementers report and change an integer protocol type.
 */
package com.belnolix.devicelib.base.protocol.callback;

public interface ProtocolTyped {

    int getProtocolType();

    void setProtocolType(int type);
}
