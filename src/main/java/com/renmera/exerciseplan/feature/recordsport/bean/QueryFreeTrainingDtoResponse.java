/*
 * Response type that adds a list of QueryFreeTrainingDto records, as data, to the CommonResponse
 * fields.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class QueryFreeTrainingDtoResponse extends CommonResponse {
    public List<QueryFreeTrainingDto> data;
}
