/*
 * Serializable holder for four text fields of a goods introduction: content, fit person, lesson
 * time and advice. Each has a plain getter and setter with no checks, and unset fields stay null.
 * LessonDetailBean.DataBean stores one as goodsIntroduction.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;

public class GoodsIntroductionBean implements Serializable {

    private String content;
    private String fitPerson;
    private String lessonTime;
    private String advise;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFitPerson() {
        return fitPerson;
    }

    public void setFitPerson(String fitPerson) {
        this.fitPerson = fitPerson;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public String getAdvise() {
        return advise;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }
}
