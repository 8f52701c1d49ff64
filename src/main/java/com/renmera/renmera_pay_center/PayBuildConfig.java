/*
 * Build constants for this library: its package name, and a debug build with DEBUG set true.
 */
package com.renmera.renmera_pay_center;

public final class PayBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.renmera.renmera_pay_center";
    public static final boolean DEBUG = true;
    public static final String BUILD_TYPE = "debug";
}
