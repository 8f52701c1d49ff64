/*
 * Filter payload that getScheduleRecommend wraps in CommonRequest; cityId is an int that reads 0
 * when unset, while the boxed fields and lists can stay null.
 */
package com.renmera.webview.appoint.api;

import java.util.List;

public class ScheduleRecommendRequest {
    public int cityId;
    public Double lat;
    public Double lon;
    public List<String> classIdList;
    public List<String> storeIdList;
    public List<String> coachIdList;
    public Integer distance;
    public Integer saleState;
    public Integer appointState;
    public String sceneSourceId;
}
