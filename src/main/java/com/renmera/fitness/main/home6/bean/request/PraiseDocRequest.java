package com.renmera.fitness.main.home6.bean.request;

/**
 * 帖子点赞/取消点赞
 */
public class PraiseDocRequest {
    private String docId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
