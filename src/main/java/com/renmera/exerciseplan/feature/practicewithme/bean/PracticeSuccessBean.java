package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The server's answer to a plan change (submit, modify or close the cycle): data is true when it was done.
 */
public class PracticeSuccessBean extends CommonResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
