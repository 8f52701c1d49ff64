/*
 * Response carrying a list of weight records, null until assigned.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class WeightRecordHistoryResponse extends CommonResponse {
    public List<WeightRecordDto> data;
}
