package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Appraisal tags of a coach. */
public class CoachTagBean extends CommonBean {
}
