package com.renmera.business.groupcourse;

import java.io.Serializable;

/**
 * A tag of a group course (such as its kind or a promotion), shown as a label beside the course:
 * its id and its name.
 */
public class ClassTag implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
