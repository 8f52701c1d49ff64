/*
 * Serializable holder for one response timestamp, passed with results to TimestampCallback
 * handlers.
 */
package com.renmera.net.callbackwithtimestamp;

import java.io.Serializable;

public class AnalysisBean implements Serializable {
    long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
