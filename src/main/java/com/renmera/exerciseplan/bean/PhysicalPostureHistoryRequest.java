package com.renmera.exerciseplan.bean;

/**
 * The user's physical posture tests, all of them (an empty requestData).
 */
public class PhysicalPostureHistoryRequest extends BaseRequestBean {

    private PostureHistoryRequestData requestData;

    public void setRequestData(PostureHistoryRequestData requestData) {
        this.requestData = requestData;
    }

    public static class PostureHistoryRequestData {
    }
}
