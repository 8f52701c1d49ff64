package com.renmera.renmera_sensors_data;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.renmera_sensors_data";
  public static final String BUILD_TYPE = "debug";
}
