/*
 * Response whose data holds a flag for showing a URL, a prompt text and the detail URL.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class PunchYearCardResponse extends CommonResponse{



    public DataBean data;

    public static class DataBean implements Serializable{

        public boolean showURL;
        public String prompt;
        public String detailURL;
    }
}
