/*
 * Build-time constants for this library: a debug flag, its package name and its build type.
 */
package com.renmera.login;

public final class LoginBuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.renmera.login";
    public static final String BUILD_TYPE = "debug";

}
