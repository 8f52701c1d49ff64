/*
 * Holds property key names as string constants, each beginning with $, for use by other code.
 */
package com.renmera.log.codeless;

public final class Constants {

    /**
     * Private so the class is never instantiated; members are read statically.
     */
    private Constants() {

    }

    public static final String ELEMENT_CONTENT = "$element_content";
    public static final String ELEMENT_TYPE = "$element_type";
    public static final String SCREEN_NAME = "$screen_name";
    public static final String SCREEN_TITLE = "$screen_title";
    public static final String ELEMENT_ID = "$element_id";
    public static final String ELEMENT_POSITION = "$element_position";
    public static final String ELEMENT_PATH = "$element_path";

}
