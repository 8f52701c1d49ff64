/*
 * Like target codes reuse ContentType's feed and reply values.
 */
package com.renmera.sns.configs;

public interface PraiseConfig {

    // 给feed点赞
    int TYPE_FEED = 1;

    // 给回复点赞
    int TYPE_REPLY = 2;

    // 点赞
    int OPERATER_PRAISE = 1;

    //取消赞
    int OPERATER_CANCLE_PRAISE = 2;
}
