/*
 * Three message category codes, numbered 0 to 2 in order.
 */
package com.renmera.sns.configs;

public interface MessageType {
    //回复@我的
    int MESSAGE_TYPE1 = 0;
    //点赞我的
    int MESSAGE_TYPE2 = 1;
    //系统通知
    int MESSAGE_TYPE3 = 2;

}
