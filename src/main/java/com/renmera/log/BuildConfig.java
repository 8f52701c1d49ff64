package com.renmera.log;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.log";
  public static final String BUILD_TYPE = "debug";
  public static final String LOG_RELEASE_VERSION = "0.5.0";
  public static final String SDK_PROTOCOL_VERSION = "0.3.0";
}
