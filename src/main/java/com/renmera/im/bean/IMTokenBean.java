package com.renmera.im.bean;

import com.renmera.net.model.CommonBean;

/** The IM token of the logged-in user. */
public class IMTokenBean extends CommonBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
