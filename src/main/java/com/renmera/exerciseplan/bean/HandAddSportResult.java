package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer to adding a sport item by hand: data is the id of the new record.
 */
public class HandAddSportResult extends CommonResponse {

    private String data;

    public String getData() {
        return data;
    }
}
