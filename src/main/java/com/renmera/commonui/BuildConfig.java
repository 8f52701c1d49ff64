package com.renmera.commonui;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.commonui";
  public static final String BUILD_TYPE = "debug";
}
