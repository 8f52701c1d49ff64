package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** A training case of a lesson. */
public class TrainingCaseDetailBean extends CommonBean {
}
