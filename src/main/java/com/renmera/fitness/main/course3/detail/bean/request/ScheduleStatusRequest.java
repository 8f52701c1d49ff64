/*
 * Holds schedule status query values as public fields, with no accessors or checks.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

/**
 * 请求参数
 */
public class ScheduleStatusRequest {
    public String scheduleId;  //排课ID
    public String idxDateStr;
    public int appointStatus; //约课状态
    public int extraStatus;
}
