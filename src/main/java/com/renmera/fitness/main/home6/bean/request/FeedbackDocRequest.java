package com.renmera.fitness.main.home6.bean.request;

/**
 * 帖子负反馈（不感兴趣的原因）
 */
public class FeedbackDocRequest {
    private String docId;
    private String docType;
    private String feedbackKey;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getFeedbackKey() {
        return feedbackKey;
    }

    public void setFeedbackKey(String feedbackKey) {
        this.feedbackKey = feedbackKey;
    }
}
