package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** An appraisal tag with the number of appraisals that carry it. */
public class EvaluateTagSingleBean implements Serializable {
    private int id;
    private String tagName;
    private int tagCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }
}
