/*
 * Pairs a phone number with an array of message type codes; the array is stored and returned by
 * reference, not copied.
 */
package com.renmera.business.bean;

public class PushNoRead {

    String phoneNum;
    int[] messageTypeArray;

    public int[] getMessageTypeArray() {
        return messageTypeArray;
    }

    public void setMessageTypeArray(int[] messageTypeArray) {
        this.messageTypeArray = messageTypeArray;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
