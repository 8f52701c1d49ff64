/*
 * Debug-build constants for lithoengine; DEBUG comes from Boolean.parseBoolean, so it is evaluated
 * at class load rather than inlined as a compile-time constant.
 */
package com.renmera.lithoengine;

public final class LithoEngineBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.lithoengine";
  public static final String BUILD_TYPE = "debug";
  public static final boolean LOG_DEBUG = true;
}
