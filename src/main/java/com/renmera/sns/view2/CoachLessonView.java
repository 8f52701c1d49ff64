/*
 * Receives three coach lesson results together in one refreshCoachLesson call.
 */
package com.renmera.sns.view2;

import com.renmera.sns.bean.CampCoachLessonResult;
import com.renmera.sns.bean.MemberCoachLessonResult;
import com.renmera.sns.bean.PtCoachLessonResult;

public interface CoachLessonView {

    public void refreshCoachLesson(PtCoachLessonResult ptCoachLessonResult, MemberCoachLessonResult memberCoachLessonResult, CampCoachLessonResult campCoachLessonResult);

}
