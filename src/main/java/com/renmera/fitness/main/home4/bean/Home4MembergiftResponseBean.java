/*
 * Response model built on the shared common response type. It adds an act string and a nested
 * payload holding two strings, showImgUrl and skipUrl.
 */
package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

public class Home4MembergiftResponseBean extends CommonResponse {

    private String act;
    /**
     * Null until setData runs, so getData returns null when the response carried no payload.
     */
    private MembergiftData data;

    public MembergiftData getData() {
        return data;
    }

    public void setData(MembergiftData data) {
        this.data = data;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Plain holder with no defaults or checks; either address may be null.
     */
    public static class MembergiftData {
        private String skipUrl;
        private String showImgUrl;

        public String getShowImgUrl() {
            return showImgUrl;
        }

        public void setShowImgUrl(String showImgUrl) {
            this.showImgUrl = showImgUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }

}
