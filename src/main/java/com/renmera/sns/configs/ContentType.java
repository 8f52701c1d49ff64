/*
 * Integer codes 1 to 3 that tell content kinds apart.
 */
package com.renmera.sns.configs;

public interface ContentType {

    // feed
    int TYPE_FEED = 1;

    // 回复
    int TYPE_REPLY = 2;

    // 删除
    int TYPE_DELETE = 3;
}
