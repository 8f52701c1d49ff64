/*
 * Serializable holder for one share item: an int type and four strings.
 */
package com.renmera.exerciseplan.bean;

import java.io.Serializable;

public class TodayShareItemBean implements Serializable {

    public int type;
    public String desc;
    public String name;
    public String subName;
    public String desc2;
}
