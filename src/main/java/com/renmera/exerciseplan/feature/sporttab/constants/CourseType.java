/*
 * String codes for the three course kinds: group, coach and training.
 */
package com.renmera.exerciseplan.feature.sporttab.constants;

public class CourseType {
    public static final String GROUP_COURSE = "1";
    public static final String COACH_COURSE = "2";
    public static final String TRAINING_COURSE = "3";


}
