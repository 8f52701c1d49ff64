package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Descriptions of the appraisal stars. */
public class StarDescBean extends CommonBean {
}
