package com.renmera.privateCoach.bean.req;

/** The coach list query of the channel page: adds the sort and the instant-appointment filter. */
public class QueryCoachListReqV2 extends QueryCoachListReq {
    public int sortType;
    public boolean appointInstant;
}
