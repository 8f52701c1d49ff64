/*
 * Request for coaches near a point, limited by distance and city.
 */
package com.renmera.privateCoach.bean.req;

public class QueryNearbyCoachReqV6 {
    public Double lat;
    public Double lng;

    public Integer distance;   //附近距离
    public Integer cityId;   //城市


}
