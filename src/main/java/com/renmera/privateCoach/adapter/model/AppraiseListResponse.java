package com.renmera.privateCoach.adapter.model;

import com.renmera.net.model.CommonBean;
import com.renmera.privateCoach.appraise.Appraise;

import java.util.List;

/** A page of a coach's appraisals, as the appraisal fragment reads it. */
public class AppraiseListResponse extends CommonBean {
    private List<Appraise> data;

    public List<Appraise> getData() {
        return data;
    }
}
