/*
 * String codes for exercise state: not set, no exercise today, and exercised.
 */
package com.renmera.exerciseplan.feature.sporttab.constants;

public class ExerciseStatus {

    public static final String NOT_SETTING = "0";
    public static final String TODAY_NO_EXERCISE = "1";
    public static final String HAS_EXERCISED = "2";

}
