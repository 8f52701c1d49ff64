/*
 * Holds a message timestamp as separate hour, minute and second fields plus a UTC value, with
 * equality and hashing based on the clock fields.
 */
package com.belnolix.devicelib.tracker.api.entity;

public class MessageTime {
    public int msgWhenHH = 0;
    public int msgWhenMM = 0;
    public int msgWhenSS = 0;
    public long msgUTC   = 0;

    /**
     * Equality compares only hour, minute and second, so two times that differ only in msgUTC are
     * equal; hashCode uses the same three fields to stay consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        MessageTime that = (MessageTime) o;

        if (msgWhenHH != that.msgWhenHH) return false;
        if (msgWhenMM != that.msgWhenMM) return false;
        if (msgWhenSS != that.msgWhenSS) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = msgWhenHH;
        result = 31 * result + msgWhenMM;
        result = 31 * result + msgWhenSS;
        return result;
    }

    @Override
    public String toString() {
        return "AndroidMsgTime{" +
                "msgWhenHH=" + msgWhenHH +
                ", msgWhenMM=" + msgWhenMM +
                ", msgWhenSS=" + msgWhenSS +
                '}';
    }

}
