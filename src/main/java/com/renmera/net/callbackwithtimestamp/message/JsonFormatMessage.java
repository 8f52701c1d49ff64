/*
 * Carries the FailureEvent for a reply body that could not be parsed, plus its AnalysisBean, to
 * the main-thread handler as a Message object.
 */
package com.renmera.net.callbackwithtimestamp.message;

import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;

public class JsonFormatMessage {
    /**
     * Its ApiResponse has a null data object but keeps the raw body text.
     */
    private ApiCallbacks.FailureEvent exceptionJsonFormat;
    private AnalysisBean analysisBean;

    public ApiCallbacks.FailureEvent getExceptionJsonFormat() {
        return exceptionJsonFormat;
    }

    public void setExceptionJsonFormat(ApiCallbacks.FailureEvent exceptionJsonFormat) {
        this.exceptionJsonFormat = exceptionJsonFormat;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
