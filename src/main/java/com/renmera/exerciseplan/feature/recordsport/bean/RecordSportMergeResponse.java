/*
 * Bundles three separate results (the top ids, the duration and the sport item list) into one
 * serializable object so they can be handled together.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;

public class RecordSportMergeResponse implements Serializable {
    public SportTopResponse sportTopResponse;
    public SportDurationResponse sportDurationResponse;
    public SportItemResponse sportItemResponse;

    /**
     * Stores the three parts as given; none is checked, so a null argument stays null.
     */
    public RecordSportMergeResponse(SportTopResponse sportTopResponse,SportDurationResponse sportDurationResponse,SportItemResponse sportItemResponse){
        this.sportTopResponse = sportTopResponse;
        this.sportDurationResponse = sportDurationResponse;
        this.sportItemResponse = sportItemResponse;
    }
}
