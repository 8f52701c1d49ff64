package com.renmera.photoselector;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.photoselector";
  public static final String BUILD_TYPE = "debug";
}
