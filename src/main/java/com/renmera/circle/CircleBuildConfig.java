/*
 * Compile-time constants for the circle library: debug flags switched on, its package name and the
 * debug build type.
 */
package com.renmera.circle;

public final class CircleBuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.renmera.circle";
    public static final String BUILD_TYPE = "debug";
    public static final boolean LOG_DEBUG = true;
}
