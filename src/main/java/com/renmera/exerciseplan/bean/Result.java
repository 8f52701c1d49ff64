/*
 * Response whose payload is a single boolean, false until set, read through isData.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

public class Result extends CommonResponse {
    public boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
