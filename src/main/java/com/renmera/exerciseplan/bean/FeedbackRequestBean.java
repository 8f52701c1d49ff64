/*
 * Request payload that pairs the inherited user id with a basic id and free-text feedback.
 */
package com.renmera.exerciseplan.bean;

public class FeedbackRequestBean extends BaseRequestBean {

    FeedbackRequestData requestData;

    public FeedbackRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(FeedbackRequestData requestData) {
        this.requestData = requestData;
    }

    public static class FeedbackRequestData {

        /**
         * Both fields start null because no constructor sets them; the getters return "" in that
         * case, and no length or content check is made on the feedback.
         */
        String basicId;
        String feedback;

        public String getBasicId() {
            return basicId == null ? "" : basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }

        public String getFeedback() {
            return feedback == null ? "" : feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
    }
}
