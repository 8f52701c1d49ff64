package com.renmera.exerciseplan.feature.sportdata.model.bean;

import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean;
import com.renmera.exerciseplan.bean.SportPhotosBean;

/**
 * The group class detail page's answers, merged; classCount and classUnit come from the total
 * record's "团课" entry (the page sets them).
 */
public class GroupCourseDataBean {
    public CoachListBean coachListBean;
    public TypeListBean typeListBean;
    public SportPhotosBean sportPhotosBean;
    public GetTotalExerciseRecordBean totalRecord;
    public String classCount = "0";
    public String classUnit = "";
}
