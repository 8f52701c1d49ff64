/*
 * Holds a running id; the getter returns an empty string instead of null.
 */
package com.renmera.exerciseplan.model;

public class RunningInfo2 {
    public String getRunningId() {
        return runningId == null ? "" : runningId;
    }

    public void setRunningId(String runningId) {
        this.runningId = runningId;
    }

    /**
     * The field is public, so direct reads can still see null.
     */
    public String runningId;

    public RunningInfo2(String runningId) {
        this.runningId = runningId;
    }
}
