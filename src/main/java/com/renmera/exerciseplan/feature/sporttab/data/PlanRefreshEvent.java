/*
 * Mutable pair of a basic id string and an integer feedback code, set through the constructor or
 * setters. The fields are package-private, so same-package code can also read them directly.
 */
package com.renmera.exerciseplan.feature.sporttab.data;

public class PlanRefreshEvent {

    String basicId;
    int feedback;

    public PlanRefreshEvent(String basicId, int feedback) {
        this.basicId = basicId;
        this.feedback = feedback;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
