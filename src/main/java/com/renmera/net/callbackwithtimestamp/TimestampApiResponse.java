/*
 * ApiResponse that also carries a response timestamp as a long, with plain accessors.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiResponse;

/**
 * des: 携带响应时间戳的返回数据
 */

public class TimestampApiResponse extends ApiResponse {
    private long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
