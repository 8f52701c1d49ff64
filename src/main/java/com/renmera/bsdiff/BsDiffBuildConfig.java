/*
 * Build flags for the bsdiff library, with DEBUG on and LOG_DEBUG off.
 */
package com.renmera.bsdiff;

public final class BsDiffBuildConfig {
  public static final boolean DEBUG = true;
  public static final boolean LOG_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.bsdiff";
  public static final String BUILD_TYPE = "debug";
}
