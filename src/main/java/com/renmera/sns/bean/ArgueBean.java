/*
 * Serializable debate record: title, description, two named sides with vote counts, end time,
 * link, an ended flag and participant count.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class ArgueBean implements Serializable{

    public String argueId;
    public String title;
    public String description;
    public String positiveName;
    public String negativeName;
    public long positiveNum;
    public long negativeNum;
    public String endTime;
    public String skipUrl;
    public boolean end;
    public String optionType;
    public String peopleNum;
}
