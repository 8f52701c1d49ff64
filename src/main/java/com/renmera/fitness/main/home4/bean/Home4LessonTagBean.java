package com.renmera.fitness.main.home4.bean;

/**
 * A tag of a recommended group course: its text and its type (0: a class tag, 1: a purpose).
 */
public class Home4LessonTagBean {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
