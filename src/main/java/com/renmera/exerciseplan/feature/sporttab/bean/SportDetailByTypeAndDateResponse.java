/*
 * Carries a reply whose data is a public list of MotionDetailDto, read and set directly with no
 * accessors.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class SportDetailByTypeAndDateResponse extends CommonResponse {
    public List<MotionDetailDto> data;
}
