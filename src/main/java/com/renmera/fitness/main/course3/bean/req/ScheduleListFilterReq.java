package com.renmera.fitness.main.course3.bean.req;

/**
 * The request data of the class filter query (ScheduleApi.scheduleListFilter): the city the filters
 * are asked for.
 */
public class ScheduleListFilterReq {
    public String cityId;
}
