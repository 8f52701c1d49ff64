/*
 * Four distinct request codes, 0 to 3, one per picker.
 */
package com.renmera.sns.configs;

public interface RequestCode {

    // 请求地址
    int REQUEST_ADDR_CODE = 0;

    // 请求话题
    int REQUEST_TOPIC_CODE = 1;

    // 请求社群
    int REQUEST_COMMUNITY_CODE = 2;

    // 请求推荐教练
    int REQUEST_RECOMMEND_CODE = 3;
}
