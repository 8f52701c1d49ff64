/*
 * Shared intent extra keys, flag values, a fixed tip text and page-name labels for the course
 * pages.
 */
package com.renmera.exerciseplan.feature.sporttab.constants;

public class CourseConstants {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_IS_LIST = "islist";

    public static final String NO_CALENDAR_VIEW = "1";
    public static final String NO_COMMENT_CASE = "1";

    public static final String uncommentTip = "您还有3节课待评价";

    public static final String[] szPageName = {"团体课", "私人教练", "训练营"};


    /**
     * Not final, so any code can change it, and the new value is seen by every reader in the
     * process.
     */
    public static boolean needUncommentTip = true;

}
