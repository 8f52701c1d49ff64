/*
 * Response carrying the weight records that WeightPageData uses as trend data.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class WeightRecordResponse extends CommonResponse {

    public List<WeightRecordDto> data;
}
