/*
 * Debug-build flags for the business library, with LOG_DEBUG off and DEBUG on.
 */
package com.renmera.business;

public final class BusinessBuildConfig {
  public static final boolean LOG_DEBUG = false;
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.business";
  public static final String BUILD_TYPE = "debug";
}
