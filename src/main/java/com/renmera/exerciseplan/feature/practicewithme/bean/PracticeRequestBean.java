/*
 * Request wrapper whose requestData carries no fields, for calls that need only the base request
 * content.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

public class PracticeRequestBean extends BaseRequestBean {

    EmptyRequestData requestData;

    public EmptyRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(EmptyRequestData requestData) {
        this.requestData = requestData;
    }

    /**
     * Has no fields at all and serves only as the requestData type.
     */
    public static class EmptyRequestData {}
}
