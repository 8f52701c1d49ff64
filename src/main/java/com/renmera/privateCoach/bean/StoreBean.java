package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Stores of an area. */
public class StoreBean extends CommonBean {
}
