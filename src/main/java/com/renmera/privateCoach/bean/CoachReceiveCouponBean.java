package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to taking a coach's coupon. */
public class CoachReceiveCouponBean extends CommonBean {
}
