package com.common.business.permission;

import android.Manifest;

/**
 * Runtime permissions requested together, by purpose.
 */
public class PermissionGroups {
    public static final String[] CAREMA = PermissionConstants.CAREMA;
    public static final String[] STORAGE = PermissionConstants.STORAGE;
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
