/*
 * Carries a list of EvaluateTagSingleBean tags as a CommonBean payload; getData returns null until
 * data is set.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class EvaluateTagBean  extends CommonBean {

    private List<EvaluateTagSingleBean> data;

    public List<EvaluateTagSingleBean> getData() {
        return  data;
    }

    public void setData(List<EvaluateTagSingleBean> data) {
        this.data = data;
    }
}
