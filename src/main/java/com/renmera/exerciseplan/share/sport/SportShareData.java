/*
 * Carries a sport info result and a free-training query response together in two public fields,
 * both null until a caller assigns them.
 */
package com.renmera.exerciseplan.share.sport;

import com.renmera.exerciseplan.bean.TSportInfoResult;
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDtoResponse;

public class SportShareData {
    public TSportInfoResult sportInfoResponse;
    public QueryFreeTrainingDtoResponse freeTrainingDtoResponse;
}
