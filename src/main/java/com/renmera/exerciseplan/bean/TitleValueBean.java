/*
 * Title and value pair, set by the constructor and replaceable by the setters; both getters return
 * "" when the field is null.
 */
package com.renmera.exerciseplan.bean;

public class TitleValueBean {
    String title;
    String value;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TitleValueBean(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
