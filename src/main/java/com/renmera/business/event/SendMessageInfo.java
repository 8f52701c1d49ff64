/*
 * Pairs a send type and a message type as public, mutable string fields set by the constructor.
 */
package com.renmera.business.event;

/**
 * 发送信息
 */
public class SendMessageInfo {
    public String sendType;
    public String messageType;

    public SendMessageInfo(String sendType,String messageType){
        this.sendType = sendType;
        this.messageType =  messageType;
    }
}
