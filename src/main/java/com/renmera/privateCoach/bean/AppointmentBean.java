package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to booking a lesson. */
public class AppointmentBean extends CommonBean {
}
