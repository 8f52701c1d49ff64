/*
 * Response holding data with one redirectUrl string; data and redirectUrl stay null unless filled.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * 落地页需要的json
 */
public class LandingUrlBean extends CommonResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String redirectUrl;

    }
}
