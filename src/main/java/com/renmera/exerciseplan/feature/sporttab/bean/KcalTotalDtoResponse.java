/*
 * Response wrapper whose data field holds one KcalTotalDto totals object.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

public class KcalTotalDtoResponse extends CommonResponse {
    
    public KcalTotalDto data;
}
