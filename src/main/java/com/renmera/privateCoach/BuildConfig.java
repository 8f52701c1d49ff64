package com.renmera.privateCoach;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.privateCoach";
  public static final String BUILD_TYPE = "debug";
}
