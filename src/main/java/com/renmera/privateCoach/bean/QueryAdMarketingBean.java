package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** The marketing advert of a page. */
public class QueryAdMarketingBean extends CommonBean {
}
