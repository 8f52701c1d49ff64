/*
 * Holds a weight plan's status, id, summary response and trend records together.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean;

public class WeightPageData {
    public int weightPlanStatus;
    public String weightPlanId;
    public WeightPlanResponse topData;
    public WeightRecordResponse weightTrendData;
}
