/*
 * Build flags and package name for the abtest library's debug build.
 */
package com.renmera.abtest;

public final class AbTestBuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.abtest";
  public static final String BUILD_TYPE = "debug";
}
