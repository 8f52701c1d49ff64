package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to posting an appraisal. */
public class AddCommentSuccessBean extends CommonBean {
}
