/*
 * Carries the ErrorEvent for a request that failed before any reply, plus an AnalysisBean stamped
 * at failure time, to the main-thread handler.
 */
package com.renmera.net.callbackwithtimestamp.message;

import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;

public class RequestFailMessage {
    /**
     * Read in handleMessage; a null event makes the handler skip the message entirely.
     */
    private ApiCallbacks.ErrorEvent resquestFail;
    private AnalysisBean analysisBean;

    public ApiCallbacks.ErrorEvent getResquestFail() {
        return resquestFail;
    }

    public void setResquestFail(ApiCallbacks.ErrorEvent resquestFail) {
        this.resquestFail = resquestFail;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
