/*
 * Request fields for changing the share images of one schedule entry.
 */
package com.renmera.fitness.main.course3.bean.req;

public class ModifyScheduleShareImagesReq {
    public String idxDate;
    public String scheduleId;
    public String shareImages;

}
