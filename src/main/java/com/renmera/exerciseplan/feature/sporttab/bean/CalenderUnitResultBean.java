package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The sport calendar's answer for a day: its unit (the day's plan lesson, rest day or tip) in data.
 */
public class CalenderUnitResultBean extends CommonResponse implements Serializable {

    private CalenderUnitListBean data;

    public CalenderUnitListBean getData() {
        return data;
    }
}
