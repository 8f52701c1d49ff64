/*
 * Response holding one String value inside a Serializable data wrapper; data stays null until
 * assigned.
 */
package com.renmera.exerciseplan.bean;

import java.io.Serializable;

public class PunchCardBgResponse implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String Fitness_APP_PunchCardChallenge_Week_List;
    }

}
