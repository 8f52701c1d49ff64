/*
 * Integer error codes for a failed door open: ten consecutive values from 209999 to 210008.
 */
package com.renmera.fitness.main.opencode.constant;

/**
 * 开门错误码
 */
public class ErrorCodes {


    /**
     * 无定位信息   开门失败，错误码:209999
     */
    public static final int NO_LOCATION_CODE = 209999;
    /**
     * Each value is distinct and one above the last; a duplicate would make two failures
     * indistinguishable.
     */
    public static final int STORE_GUARD_ERROR_CODE = 210000;
    public static final int STORE_INFO_ERROR_CODE = 210001;
    public static final int STORE_DIATANCE_TOO_FAR_ERROR_CODE = 210002;
    public static final int STORE_SUSPEND_ERROR_CODE = 210003;
    public static final int STORE_IS_ABOUT_TO_OPEN_CODE = 210004;
    public static final int STORE_GUARD_BAD_CODE = 210005;
    public static final int NOT_LANVIVIA_VIP_CODE = 210006;
    public static final int NOT_LANVIVIA_STAFF_CODE = 210007;
    public static final int CHEAP_USER_TO_HIGH_PRICE_CODE = 210008;

}
