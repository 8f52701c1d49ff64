/*
 * Carries a parsed reply, wrapped as an ApiResultBase, together with its AnalysisBean from the
 * OkHttp thread to the main-thread handler as a Message object.
 */
package com.renmera.net.callbackwithtimestamp.message;

import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;

public class CommonExceptionMessage {
    private ApiCallbacks.ApiResultBase commonException;
    /**
     * Holds the response arrival time taken in onResponse.
     */
    private AnalysisBean analysisBean;

    public ApiCallbacks.ApiResultBase getCommonException() {
        return commonException;
    }

    public void setCommonException(ApiCallbacks.ApiResultBase commonException) {
        this.commonException = commonException;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }
}
