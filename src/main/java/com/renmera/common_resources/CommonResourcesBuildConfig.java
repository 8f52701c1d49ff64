/*
 * Compile-time constants for the common resources module: debug flag, application id, debug build
 * type, an empty flavor and version name, and version code -1.
 */
package com.renmera.common_resources;

public final class CommonResourcesBuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.renmera.common_resources";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
