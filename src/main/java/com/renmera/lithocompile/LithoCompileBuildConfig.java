/*
 * Compile-time constants for the lithocompile library's debug build: debug flags on, build type
 * "debug", and its package name.
 */
package com.renmera.lithocompile;

public final class LithoCompileBuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.lithocompile";
  public static final String BUILD_TYPE = "debug";
  public static final boolean LOG_DEBUG = true;
}
