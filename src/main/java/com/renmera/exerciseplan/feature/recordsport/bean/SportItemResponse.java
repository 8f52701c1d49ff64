/*
 * Wraps a list of SportItemDto items as one result, used as the item part of
 * RecordSportMergeResponse.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.util.List;

public class SportItemResponse {
    public List<SportItemDto> sportItems;
}
