package com.lanvivia.renmera_bridge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvivia.renmera_bridge";
  public static final String BUILD_TYPE = "release";
}
