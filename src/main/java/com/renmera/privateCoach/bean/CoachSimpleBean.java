package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to adding, changing or deleting an address. */
public class CoachSimpleBean extends CommonBean {
}
