/*
 * Holds one sport tab entry as one of three payloads: a CourseInfo, a
 * SmallGameDialogResponse.DataBean or a RunningHistoryDetailResult.DataBean. All three start null
 * and nothing stops more than one from being set, so a reader should check each for null.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

public class SportTabItem {


    private CourseInfo courseResponse;
    private SmallGameDialogResponse.DataBean gameResponse;
    private RunningHistoryDetailResult.DataBean runningResponse;

    public RunningHistoryDetailResult.DataBean getRunningResponse() {
        return runningResponse;
    }

    public void setRunningResponse(RunningHistoryDetailResult.DataBean runningResponse) {
        this.runningResponse = runningResponse;
    }

    public SmallGameDialogResponse.DataBean getGameResponse() {
        return gameResponse;
    }

    public void setGameResponse(SmallGameDialogResponse.DataBean gameResponse) {
        this.gameResponse = gameResponse;
    }

    public CourseInfo getCourseResponse() {
        return courseResponse;
    }

    public void setCourseResponse(CourseInfo courseResponse) {
        this.courseResponse = courseResponse;
    }
}
