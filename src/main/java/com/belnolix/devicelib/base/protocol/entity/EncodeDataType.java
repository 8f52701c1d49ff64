/*
 * Pairs an int length with a byte array for outgoing data. Both are plain fields with accessors,
 * and toString prints both.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

/**
 *　　描述：发送数据类型
*/
public class EncodeDataType {

    /**
     * Stored separately from bytes; nothing here sets it from bytes.length, so the two can differ.
     */
    private int dataLegth = 0;
    private byte[] bytes = null;

    public EncodeDataType() {
    }

    public EncodeDataType(int dataLegth, byte[] bytes) {
        this.dataLegth = dataLegth;
        // Stores the caller's array reference, so later changes to that array show through
        // getBytes.
        this.bytes = bytes;
    }

    public int getDataLegth() {
        return dataLegth;
    }

    public void setDataLegth(int dataLegth) {
        this.dataLegth = dataLegth;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when bytes was never set.
        return "EncodeDataType{" +
                "dataLegth=" + dataLegth +
                ", bytes=" + Arrays.toString(bytes) +
                '}';
    }
}
