/*
 * Carries a server response that adds one boolean flag, wrapped in the nested Data2 holder, to
 * whatever CommonResponse already carries.
 */
package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class ExperienceOfficerResult extends CommonResponse implements Serializable {

    /**
     * Null until set, so check it before reading the flag.
     */
    private Data2 data;

    public Data2 getData() {
        return data;
    }

    public void setData(Data2 data) {
        this.data = data;
    }

    public static class Data2 {

        private boolean isTem;

        public boolean isTem() {
            return isTem;
        }

        public void setTem(boolean tem) {
            isTem = tem;
        }

    }
}
