package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** The coach's latest question and answer on the coach page. */
public class CoachQASingleBean implements Serializable {
    private String question;
    private String reply;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
