/*
 * Five string key constants whose values differ from their names; for example, ACTIONBEAN is
 * curActCode.
 */
package com.renmera.business.session;

/**
 * 跳转Intent的Key
 */
public class IntentKeys {
    public static final String ACTIONDTOLIST = "actCodes";
    public static final String ACTIONBEAN    = "curActCode";
    public static final String TABINDEX      = "tabIndex";
    public static final String BASICID       = "basicId";
    public static final String COACHID       = "coachId";
}
