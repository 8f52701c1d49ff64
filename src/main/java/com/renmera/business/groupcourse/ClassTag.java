package com.renmera.business.groupcourse;

import java.io.Serializable;

/**
 * A tag of a group class (e.g. "燃脂"), as the class lists give it; shown as a small label.
 */
public class ClassTag implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
