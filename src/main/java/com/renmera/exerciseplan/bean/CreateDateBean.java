/*
 * Holds one create date as a String in a public field, which the getter returns as is, null
 * included.
 */
package com.renmera.exerciseplan.bean;

public class CreateDateBean {

    public String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
