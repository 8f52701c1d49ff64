package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

/**
 * The answer of the user's rights request (app/api/v1/rights/find); no caller reads its data.
 */
public class UserRightsResponse extends CommonBean {
}
